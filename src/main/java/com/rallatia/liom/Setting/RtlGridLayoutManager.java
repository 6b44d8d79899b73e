/*
 * Grid layout manager whose columns always fill from the right, whatever the device's layout
 * direction.
 */
package com.rallatia.liom.Setting;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid that always lays its columns out right to left.
 */
public class RtlGridLayoutManager extends GridLayoutManager {
    public RtlGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public RtlGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    protected boolean isLayoutRTL() {
        // Forcing true puts item 0 in the rightmost column even under a left-to-right locale.
        return true;
    }
}
