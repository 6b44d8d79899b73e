// Stand-in for UniversalVideoView by linsea (not served by any registry), own code, on Android's
// VideoView: reports start, pause and buffering to a VideoViewCallback, and switches full screen by
// turning the activity and telling the callback, which resizes the view.
package com.universalvideoview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

public class UniversalVideoView extends VideoView {

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }

    private VideoViewCallback callback;
    private MediaPlayer player;
    private MediaPlayer.OnPreparedListener preparedListener;

    public UniversalVideoView(Context context) {
        this(context, null);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPreparedListener(mp -> {
            player = mp;
            if (preparedListener != null)
                preparedListener.onPrepared(mp);
        });
        setOnInfoListener((mp, what, extra) -> {
            if (callback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START)
                callback.onBufferingStart(mp);
            else if (callback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END)
                callback.onBufferingEnd(mp);
            return false;
        });
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    /**
     * The library's controller draws its own play, seek and full-screen controls; this one only
     * turns a tap on the controller's area into pause or resume.
     */
    public void setMediaController(UniversalMediaController controller) {
        controller.attach(this);
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void start() {
        super.start();
        if (callback != null)
            callback.onStart(player);
    }

    @Override
    public void pause() {
        super.pause();
        if (callback != null)
            callback.onPause(player);
    }

    public void setFullscreen(boolean fullscreen) {
        setFullscreen(fullscreen, fullscreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * screenOrientation is an ActivityInfo.SCREEN_ORIENTATION_* value.
     */
    public void setFullscreen(boolean fullscreen, int screenOrientation) {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper)
            context = ((ContextWrapper) context).getBaseContext();
        if (context instanceof Activity)
            ((Activity) context).setRequestedOrientation(screenOrientation);
        if (callback != null)
            callback.onScaleChange(fullscreen);
    }
}
