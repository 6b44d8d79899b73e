/*
 * Listener whose center and scale callbacks do nothing, so subclasses override only the event they
 * need.
 */
package com.rallatia.liom.Setting.PDF.subscaleview;

import android.graphics.PointF;

@SuppressWarnings("WeakerAccess")
public class DefaultOnStateChangedListener implements OnStateChangedListener {

    @Override
    public void onCenterChanged(PointF newCenter, int origin) {

    }

    @Override
    public void onScaleChanged(float newScale, int origin) {

    }
}
