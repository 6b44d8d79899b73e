/*
 * Plays a hobby's video full-width and overlays a RelFinishVideoDIalog asking for a comment when
 * playback ends or back is pressed. setModel must run before the view is created, because
 * onCreateView reads the link from the model it stores. Two flags drive back handling: the video
 * view's scale callback sets isFullScreen, and isFinished records whether the dialog overlay is
 * showing. The window is marked secure while the screen is up, which makes Android block
 * screenshots and screen recording.
 */
package com.rallatia.liom.Other.Lift;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.rallatia.liom.R;
import com.rallatia.liom.Setting.IAnimationEnd;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mUniversalMediaController;
import com.rallatia.liom.Setting.mUniversalVideoView;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

import ir.metrix.Metrix;

import java.util.List;

public class FragVideoLift extends mFragment {
    String linkDL;
    mUniversalVideoView mVideoView;
    mUniversalMediaController mMediaController;
    boolean isFinished, isFullScreen;
    Setting setting = new Setting();
    Hobbies_V2 hobbies_v2;
    View parent;
    List<Hobbies_V2> modelParent;
    /**
     * Returns this so the call can be chained when the fragment is created; this class stores the
     * list argument but never reads it.
     */
    public FragVideoLift setModel(List<Hobbies_V2> h, Hobbies_V2 body) {
        hobbies_v2 = body;
        modelParent = h;
        return this;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_video_player_lift, container, false);
        Metrix.newEvent("vaxiu");
        getLifecycleActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        mVideoView = (mUniversalVideoView) parent.findViewById(R.id.videoView);
        mMediaController = (mUniversalMediaController) parent.findViewById(R.id.media_controller);
        mVideoView.setMediaController(mMediaController);
        linkDL = hobbies_v2.getLink();
        // The isFinished guard stops a second completion event from adding a second dialog while
        // one is showing.
        mVideoView.setOnCompletionListener(mp -> {
            if (!isFinished) {
                isFinished = true;
                ((RelativeLayout) parent.findViewById(R.id.relDialog)).addView(new RelFinishVideoDIalog(getContext(), hobbies_v2,FragVideoLift.this));
                // The overlay fades in over 500 ms, and clearing the animation when it ends leaves
                // the view in its final state.
                setting.OnAnimationEnd(mAnimation.myFadeIn(parent.findViewById(R.id.relDialog), 0, 500), new IAnimationEnd() {
                    @Override
                    public void TheEnd() {
                        parent.findViewById(R.id.relDialog).clearAnimation();
                    }
                });
            }
        });

        mVideoView.setVideoViewCallback(new mUniversalVideoView.VideoViewCallback() {
            @Override
            public void onScaleChange(boolean  isFullscreen) {
                // Kept so that a back press can tell whether to leave fullscreen first.
                FragVideoLift.this.isFullScreen = isFullscreen;
                if (isFullscreen) {
                    ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mVideoView.setLayoutParams(layoutParams);

                } else {
                    ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Outside fullscreen the player's height is fixed at the _150sdp dimension.
                    layoutParams.height = (int) parent.getContext().getResources().getDimension(R.dimen._150sdp);
                    mVideoView.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onPause(MediaPlayer mediaPlayer) {
            }

            @Override
            public void onStart(MediaPlayer mediaPlayer) {
            }

            @Override
            public void onBufferingStart(MediaPlayer mediaPlayer) {
            }

            @Override
            public void onBufferingEnd(MediaPlayer mediaPlayer) {
            }});

        loadFromInternet();
        return parent;
    }

    public void loadFromInternet() {
        if (linkDL.startsWith("https") == false) {
            linkDL = linkDL.replaceFirst("http", "https");
        }
        mVideoView.setVideoPath(linkDL);
        mVideoView.start();
    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // Back first leaves fullscreen and restores the 150sdp height; only when not fullscreen
        // does it toggle the finish dialog.
        if (isFullScreen) {
            isFullScreen = false;
            mVideoView.setFullscreen(false,1);
            ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) parent.getContext().getResources().getDimension(R.dimen._150sdp);
            mVideoView.setLayoutParams(layoutParams);
        }
        else {
            // A back press while the dialog shows removes it and clears the flag. Otherwise back
            // shows the dialog, even if the video has not ended.
            if (isFinished) {
                isFinished = false;
                ((RelativeLayout)parent.findViewById(R.id.relDialog)).removeAllViews();
            } else {
                isFinished = true;
                ((RelativeLayout) parent.findViewById(R.id.relDialog)).addView(new RelFinishVideoDIalog(getContext(), hobbies_v2,FragVideoLift.this));
                setting.OnAnimationEnd(mAnimation.myFadeIn(parent.findViewById(R.id.relDialog), 0, 500), () -> {
                    parent.findViewById(R.id.relDialog).clearAnimation();
                });
            }
        }
    }
}
