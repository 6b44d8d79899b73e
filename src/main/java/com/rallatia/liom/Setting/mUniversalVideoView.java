package com.rallatia.liom.Setting;

import android.content.Context;
import android.util.AttributeSet;

import com.universalvideoview.UniversalVideoView;

/**
 * The app's video view, placed in layouts under this name.
 */
public class mUniversalVideoView extends UniversalVideoView {
    public mUniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
