/*
 * Sits between an ExtractorOutput and the per-chunk sample consumers. Each track id the extractor
 * reports is wrapped in a TrackOutputWrapper that forwards samples to the current SampleSource's
 * output, or discards them when there is none. startOrSeek must run first: the first call
 * initialises the output, and later calls seek back and re-point every wrapper. endTracks then
 * freezes the track set by collecting one format per wrapper; formats and seekMap are kept for
 * callers to read.
 */
package media;

import extractor.ExtractorOutput;
import extractor.ExtractorSettings;
import extractor.SeekMap;
import extractor.TrackOutput;
import extractor.TrackOutputHost;

import builders.FileQueueBuilder;

import android.util.SparseArray;

import mediautil.Preconditions;

import tracks.SampleSource;

import androidx.media3.common.Format;

public final class SegmentExtractor implements TrackOutputHost, Extractor {
    public static final FileQueueBuilder EXTRACTOR_FACTORY;
    public static final ExtractorSettings DEFAULT_SETTINGS;

    @Override
    public final void endTracks() {
        SparseArray sparseArray = this.trackOutputs;
        // Array order follows the SparseArray's key order, not the order in which tracks were
        // created.
        Format[] formatArr = new Format[sparseArray.size()];
        for (int i = 0; i < sparseArray.size(); i++) {
            Format format = ((TrackOutputWrapper) sparseArray.valueAt(i)).outputFormat;
            // Every track must have received a format by now, or this throws.
            Preconditions.checkNotNull(format);
            formatArr[i] = format;
        }
        this.formats = formatArr;
    }

    @Override
    public final void setSeekMap(SeekMap seekMap) {
        this.seekMap = seekMap;
    }

    /**
     * The value passed as timeOffsetUs becomes each wrapper's endTimeUs, the time from which that
     * wrapper drops samples.
     */
    public final void startOrSeek(SampleSource trackOutputProvider, long startTimeUs, long timeOffsetUs) {
        this.trackOutputProvider = trackOutputProvider;
        this.timeOffsetUs = timeOffsetUs;
        boolean initialized = this.outputInitialized;
        ExtractorOutput extractorOutput = this.extractorOutput;
        if (!initialized) {
            extractorOutput.init(this);
            // On the first call, a start of -9223372036854775807 means no initial seek at all.
            if (startTimeUs != -9223372036854775807L) {
                extractorOutput.seek(0L, startTimeUs);
            }
            this.outputInitialized = true;
            return;
        }
        // On later calls that same value seeks to 0 instead of being skipped.
        long seekTimeUs = startTimeUs == -9223372036854775807L ? 0L : startTimeUs;
        extractorOutput.seek(0L, seekTimeUs);
        for (int i = 0; i < this.trackOutputs.size(); i++) {
            TrackOutputWrapper trackOutputWrapper = (TrackOutputWrapper) this.trackOutputs.valueAt(i);
            // A null provider sends every track to its own discarding output.
            if (trackOutputProvider == null) {
                trackOutputWrapper.delegate = trackOutputWrapper.discardOutput;
            } else {
                // The wrapper's last known format is re-sent to the new output, so it has a format
                // before any samples arrive.
                trackOutputWrapper.endTimeUs = timeOffsetUs;
                TrackOutput output = trackOutputProvider.getTrackOutput(trackOutputWrapper.trackType);
                trackOutputWrapper.delegate = output;
                Format format = trackOutputWrapper.outputFormat;
                if (format != null) {
                    output.setFormat(format);
                }
            }
        }
    }

    @Override
    public final TrackOutput track(int id, int type) {
        SparseArray sparseArray = this.trackOutputs;
        TrackOutputWrapper trackOutputWrapper = (TrackOutputWrapper) sparseArray.get(id);
        if (trackOutputWrapper == null) {
            // New tracks are rejected once endTracks has built formats.
            Preconditions.checkState(this.formats == null);
            // Only tracks of the primary type get primaryTrackFormat as an override.
            trackOutputWrapper = new TrackOutputWrapper(id, type, type == this.primaryTrackType ? this.primaryTrackFormat : null);
            SampleSource sampleSource = this.trackOutputProvider;
            long endTimeUs = this.timeOffsetUs;
            if (sampleSource == null) {
                trackOutputWrapper.delegate = trackOutputWrapper.discardOutput;
            } else {
                trackOutputWrapper.endTimeUs = endTimeUs;
                TrackOutput output = sampleSource.getTrackOutput(type);
                trackOutputWrapper.delegate = output;
                Format format2 = trackOutputWrapper.outputFormat;
                if (format2 != null) {
                    output.setFormat(format2);
                }
            }
            // Stored under the extractor's id, which later calls look up.
            sparseArray.put(id, trackOutputWrapper);
        }
        return trackOutputWrapper;
    }

    /**
     * Maps track id to TrackOutputWrapper.
     */
    public final SparseArray trackOutputs;
    public boolean outputInitialized;
    public SampleSource trackOutputProvider;

    public long timeOffsetUs;
    public Format[] formats;

    public final int primaryTrackType;
    public final Format primaryTrackFormat;

    public final ExtractorOutput extractorOutput;
    public SeekMap seekMap;

    public SegmentExtractor(ExtractorOutput extractorOutput, int primaryTrackType, Format primaryTrackFormat) {
        this.extractorOutput = extractorOutput;
        this.primaryTrackType = primaryTrackType;
        this.primaryTrackFormat = primaryTrackFormat;
        this.trackOutputs = new SparseArray();
    }

    static {

        // Shared static instances, built once when the class loads.
        FileQueueBuilder fileQueueBuilder = new FileQueueBuilder(0);
        fileQueueBuilder.factory = new org.slf4j.helpers.e_2(4);
        EXTRACTOR_FACTORY = fileQueueBuilder;
        DEFAULT_SETTINGS = new ExtractorSettings(0);
    }
}
