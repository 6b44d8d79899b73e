package com.rallatia.liom.Setting;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Ads.AdManager;

import java.io.File;

/**
 * Page with an ExoPlayer. The subclass picks the source (setLink or localVideo), then
 * initializeVideoPlayer puts the player into a container of its layout and starts it. Turning the
 * phone to landscape makes it full screen and back; the player pauses with the page and is
 * released with its view.
 */
public class mVideoParent extends mFragment {
    private ExoPlayer exoPlayer;
    private View playerView;
    private Uri uri;
    private boolean addTapsell, fullScreen, btnFullScreen;
    private IFullScreen fullScreenListener;

    public interface IFullScreen {
        void onFullScreen(boolean fullScreen);
    }

    public void setLink(String link) {
        uri = Uri.parse(link);
    }

    /** A downloaded video: liomVideo<id>.mp4 in the public Download folder, else in Downloads. */
    public void localVideo(int id) {
        File file = new File(Environment.getExternalStoragePublicDirectory("Download"), "liomVideo" + id + ".mp4");
        if (!file.exists())
            file = new File(Environment.getExternalStoragePublicDirectory("Downloads"), "liomVideo" + id + ".mp4");
        uri = Uri.fromFile(file);
    }

    /** When set, an interstitial ad is asked for before the video starts. */
    public void setAddTapsell(boolean show) {
        addTapsell = show;
    }

    public void initializeVideoPlayer(View parent, int id, IFullScreen listener) {
        playerView = LayoutInflater.from(getContext()).inflate(R.layout.video_player_view, (ViewGroup) parent.findViewById(id), true);
        fullScreenListener = listener;
        initializePlayer();
    }

    /** Loads the chosen source into the player (made on first use) and plays it. */
    public void initializePlayer() {
        if (exoPlayer == null) {
            exoPlayer = new ExoPlayer.Builder(getContext()).build();
            exoPlayer.setVideoSurfaceView((SurfaceView) playerView.findViewById(R.id.surfaceVideo));
        }
        if (addTapsell)
            new AdManager().setTapsellView(null, null, AdManager.TAPSELL_InterstitialAd);
        exoPlayer.setMediaItem(MediaItem.fromUri(uri));
        exoPlayer.prepare();
        exoPlayer.setPlayWhenReady(true);
    }

    public ExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    public View getPlayerView() {
        return playerView;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Full screen also hides the status bar. */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (fullScreen)
            getLifecycleActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else
            getLifecycleActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Whether full screen came from the player's button rather than from turning the phone. */
    public boolean isBtnFullScreen() {
        return btnFullScreen;
    }

    public void setBtnFullScreen(boolean btnFullScreen) {
        this.btnFullScreen = btnFullScreen;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (playerView == null || btnFullScreen)
            return;
        setFullScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        fullScreenListener.onFullScreen(fullScreen);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (exoPlayer != null)
            exoPlayer.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (exoPlayer != null)
            exoPlayer.release();
        exoPlayer = null;
    }
}
