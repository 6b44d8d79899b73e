/*
 * Exposes one track of a chunked load as a SampleStream, reading from that track's SampleQueue
 * under the control of the parent host. Reads and skips stop while the host has a reset pending.
 * When the host holds a pending chunk, they never go past that chunk's recorded boundary for this
 * track. The first successful read or skip reports the track's format to the host's event
 * dispatcher, once.
 */
package media;

import source.SampleQueue;
import source.SampleStream;

import tracks.ClassNamePair;

import decoder.InputBuffer;

import events.EventDispatcher;

public final class ChunkSampleStream implements SampleStream {
    public final ChunkHost parent;
    public final ChunkHost chunkSource;
    public final SampleQueue sampleQueue;
    public final int trackIndex;
    /**
     * Set after the first format report, so notifyDownstreamFormat does nothing on later calls.
     */
    public boolean notifiedFormat;

    public ChunkSampleStream(ChunkHost parent, ChunkHost chunkSource, SampleQueue sampleQueue, int trackIndex) {
        this.parent = parent;
        this.chunkSource = chunkSource;
        this.sampleQueue = sampleQueue;
        this.trackIndex = trackIndex;
    }

    @Override
    public final void maybeThrowError() {
    }

    public final void notifyDownstreamFormat() {
        if (!this.notifiedFormat) {
            ChunkHost chunkSource = this.parent;
            EventDispatcher eventDispatcher = chunkSource.eventDispatcher;
            int[] trackTypes = chunkSource.trackTypes;
            int i = this.trackIndex;
            // Reports the host's type and format for this track with the host's last seek
            // position; the 0 and null are passed as the remaining event arguments.
            eventDispatcher.downstreamFormatChanged(trackTypes[i], chunkSource.trackFormats[i], 0, null, chunkSource.lastSeekPositionUs);
            this.notifiedFormat = true;
        }
    }

    @Override
    public final boolean isReady() {
        ChunkHost chunkSource = this.parent;
        // Not ready during a pending reset, whatever the queue holds.
        return !chunkSource.isPendingReset() && this.sampleQueue.isReady(chunkSource.loadingFinished);
    }

    @Override
    public final int readData(ClassNamePair formatHolder, InputBuffer buffer, int readFlags) {
        ChunkHost chunkSource = this.parent;
        if (!chunkSource.isPendingReset()) {
            ContainerChunk chunk = chunkSource.pendingChunk;
            SampleQueue sampleQueue = this.sampleQueue;
            // Reads only while the queue's read index is below the pending chunk's entry at
            // trackIndex + 1; e.g. entry 5 and read index 5 falls through to -3.
            if (chunk == null || chunk.getSampleSize(this.trackIndex + 1) > sampleQueue.getReadIndex()) {
                notifyDownstreamFormat();
                return sampleQueue.read(formatHolder, buffer, readFlags, chunkSource.loadingFinished);
            }
        }
        // -3 is returned both during a pending reset and at the pending chunk's boundary.
        return -3;
    }

    @Override
    public final int skipData(long positionUs) {
        int min;
        ChunkHost chunkSource = this.parent;
        if (chunkSource.isPendingReset()) {
            return 0;
        }
        boolean loadingFinished = chunkSource.loadingFinished;
        SampleQueue sampleQueue = this.sampleQueue;
        int skipCount = sampleQueue.getSkipCount(positionUs, loadingFinished);
        ContainerChunk chunk = chunkSource.pendingChunk;
        if (chunk != null) {
            // Caps the skip at what remains before the boundary; e.g. skipCount 10, entry 7 and
            // read index 4 skip 3.
            min = Math.min(skipCount, chunk.getSampleSize(this.trackIndex + 1) - sampleQueue.getReadIndex());
        } else {
            min = skipCount;
        }
        sampleQueue.skip(min);
        // Format is reported only when something was actually skipped.
        if (min > 0) {
            notifyDownstreamFormat();
        }
        return min;
    }
}
