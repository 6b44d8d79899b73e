// Stand-in for UniversalVideoView by linsea (not served by any registry), own code: the controller
// area over the video; a tap on it pauses or resumes the UniversalVideoView it is set on.
package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UniversalMediaController extends FrameLayout {

    public UniversalMediaController(Context context) {
        super(context);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void attach(UniversalVideoView videoView) {
        setOnClickListener(v -> {
            if (videoView.isPlaying())
                videoView.pause();
            else
                videoView.start();
        });
    }
}
