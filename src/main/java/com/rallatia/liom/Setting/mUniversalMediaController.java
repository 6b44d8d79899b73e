package com.rallatia.liom.Setting;

import android.content.Context;
import android.util.AttributeSet;

import com.universalvideoview.UniversalMediaController;

/**
 * The app's media controller for mUniversalVideoView, placed in layouts under this name.
 */
public class mUniversalMediaController extends UniversalMediaController {
    public mUniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
