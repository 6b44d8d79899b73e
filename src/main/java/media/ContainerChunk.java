/*
 * Chunk that adds two extra time values and an array of per-index sample counts to TimedChunk.
 * ChunkSampleStream reads the array to bound reads and skips.
 */
package media;

import tracks.SampleSource;

import mediautil.Preconditions;

import datasource.DataSourceFactory;
import datasource.DataSpec;

import androidx.media3.common.Format;

public abstract class ContainerChunk extends TimedChunk {
    
    public SampleSource sampleQueue;
    /**
     * Starts null and must be filled in before getSampleSize is called.
     */
    public int[] sampleSizes;
    
    public final long startTime;
    public final long endTime;

    public ContainerChunk(
            DataSourceFactory dataSourceFactory,
            DataSpec dataSpec,
            Format trackFormat,
            int trackSelectionReason,
            Object trackSelectionData,
            long startTimeUs,
            long endTimeUs,
            long startTime,
            long endTime,
            long chunkIndex) {

        super(
                dataSourceFactory,
                dataSpec,
                trackFormat,
                trackSelectionReason,
                trackSelectionData,
                startTimeUs,
                endTimeUs,
                chunkIndex);
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * checkNotNull rejects an unset array before indexing; an index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public final int getSampleSize(int sampleDescriptionIndex) {
        Preconditions.checkNotNull(sampleSizes);
        return sampleSizes[sampleDescriptionIndex];
    }
}
