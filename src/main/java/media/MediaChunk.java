/*
 * Base Loadable that wraps a data source factory in a StatsDataSource and holds the chunk's spec,
 * track format, selection details and time range.
 */
package media;

import source.LoadIds;

import datasource.DataSourceFactory;
import datasource.DataSpec;
import datasource.StatsDataSource;

import upstream.Loadable;

import androidx.media3.common.Format;

public abstract class MediaChunk implements Loadable {
    
    public final int trackType;
    public final Format trackFormat;
    public final int trackSelectionReason;
    public final Object trackSelectionData;
    public final long startTimeUs;
    public final long endTimeUs;
    /**
     * Not taken from any constructor argument; see the constructor.
     */
    public final long chunkIndex;
    public final StatsDataSource dataSource;
    public final DataSpec dataSpec;

    public MediaChunk(
        DataSourceFactory dataSourceFactory, DataSpec dataSpec, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long startTimeUs, long endTimeUs) {
        // Each chunk gets its own StatsDataSource wrapper around the shared factory.
        this.dataSource = new StatsDataSource(dataSourceFactory);
        this.dataSpec = dataSpec;
        this.trackType = trackType;
        this.trackFormat = trackFormat;
        this.trackSelectionReason = trackSelectionReason;
        this.trackSelectionData = trackSelectionData;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        // Takes the current value of the shared LoadIds.nextId counter and advances it, so ids
        // follow creation order.
        this.chunkIndex = LoadIds.nextId.getAndIncrement();
    }
}
