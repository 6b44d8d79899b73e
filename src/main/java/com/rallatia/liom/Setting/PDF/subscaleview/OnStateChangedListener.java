package com.rallatia.liom.Setting.PDF.subscaleview;

import android.graphics.PointF;

/**
 * An event listener for pan/zoom events.
 */
@SuppressWarnings("unused")
public interface OnStateChangedListener {

    /**
     * Called when the scale changes.
     */
    void onScaleChanged(float newScale, int origin);

    /**
     * Called when the view center changes.
     */
    void onCenterChanged(PointF newCenter, int origin);

}
