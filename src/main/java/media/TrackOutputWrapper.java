/*
 * TrackOutput that forwards every call to a replaceable delegate, which is switched to a
 * discarding output to drop samples. SegmentExtractor sets delegate and endTimeUs, so they must be
 * set before any call reaches this wrapper. It also remembers the last format it forwarded so the
 * extractor can re-send it to a new delegate.
 */
package media;

import extractor.CryptoData;
import extractor.NullTrackOutput;
import extractor.TrackOutput;

import mediautil.MediaUtil;
import mediautil.ParsableByteArray;

import androidx.media3.common.Format;

import input.ExtractorInput;

import outputs.TrackOutputDefaults;

public final class TrackOutputWrapper implements TrackOutput {
    
    public final int trackType;
    public final Format formatOverride;
    /**
     * Per-wrapper sink that discards what it receives, used whenever samples must be dropped.
     */
    public final NullTrackOutput discardOutput;

    /**
     * Null until SegmentExtractor assigns it; a forwarded call before then throws
     * NullPointerException.
     */
    public TrackOutput delegate;
    /**
     * Samples timed at or after this are dropped; -9223372036854775807 turns the check off.
     */
    public long endTimeUs;
    public Format outputFormat;

    public TrackOutputWrapper(int id, int trackType, Format formatOverride) {
        this.trackType = trackType;
        this.formatOverride = formatOverride;
        this.discardOutput = new NullTrackOutput();
    }

    @Override
    public final void setFormat(Format format) {
        // With an override present, format.d(formatOverride) is both stored and forwarded in place
        // of the raw format.
        Format finalFormat = formatOverride != null ? format.d(formatOverride) : format;
        outputFormat = finalFormat;
        TrackOutput delegate = this.delegate;
        int sdkInt = MediaUtil.SDK_INT;
        delegate.setFormat(finalFormat);
    }

    @Override
    public final int sampleFromInput(ExtractorInput input, int length, boolean allowEndOfInput) {
        // Both input methods end at the delegate's sampleFromInput.
        return readFromInput(input, length, allowEndOfInput);
    }

    @Override
    public final void appendSampleData(int length, ParsableByteArray data) {
        TrackOutputDefaults.appendSampleData(this, data, length);
    }

    @Override
    public final void sampleMetadata(
            long timeUs, int flags, int size, int offset, CryptoData cryptoData) {

        // The switch to discarding stays in effect for all later samples until SegmentExtractor
        // reassigns delegate; e.g. with endTimeUs 5000000, a sample at 4999999 passes but one at
        // 5000000 does not.
        if (endTimeUs != -9223372036854775807L && timeUs >= endTimeUs) {
            delegate = discardOutput;
        }
        TrackOutput delegate = this.delegate;
        int sdkInt = MediaUtil.SDK_INT;
        delegate.sampleMetadata(timeUs, flags, size, offset, cryptoData);
    }

    @Override
    public final int readFromInput(ExtractorInput input, int length, boolean allowEndOfInput) {
        TrackOutput delegate = this.delegate;
        int sdkInt = MediaUtil.SDK_INT;
        return delegate.sampleFromInput(input, length, allowEndOfInput);
    }

    @Override
    public final void appendData(ParsableByteArray data, int length, int offset) {
        TrackOutput delegate = this.delegate;
        int sdkInt = MediaUtil.SDK_INT;
        // offset is not passed on; only data and length reach the delegate.
        delegate.appendSampleData(length, data);
    }
}
