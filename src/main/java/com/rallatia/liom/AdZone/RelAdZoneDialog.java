/*
 * Builds the content of an ad dialog from an ad_item: it fills the title, optional topic text and
 * action button, then shows a video or an image through setContent. The action button counts the
 * ad, stops any countdown, closes open dialogs and opens the action as a web link or a deep link.
 * With a positive wait time, back is blocked while txtTimer counts down; when it ends, the timer
 * area and imgBlack become close controls. Without a wait time the timer is hidden and imgBlack
 * closes the dialog straight away.
 */
package com.rallatia.liom.AdZone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Ads.AdManager;
import com.rallatia.liom.Setting.CountDownEvent;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DeepLinks;
import com.rallatia.liom._Core.requset.Ads.ad_item;
import com.universalvideoview.UniversalVideoView;

public class RelAdZoneDialog extends RelativeLayout {
    /**
     * The countdown started in the constructor is removed through this same instance, either by
     * the action button or by onFinish.
     */
    Setting setting = new Setting();
    ad_item item;
    int dialogSize;
    public static int NORMAL_DIALOG = 100;
    public static int NORMAL_DIALOG_WITH_TEXT = 140;

    /**
     * mVideoView is bound right after inflation and used by setContent; isFullScreen keeps the
     * last scale state from the video callback, and linkDL the video URL after the https rewrite.
     */
    UniversalVideoView mVideoView;
    boolean isFullScreen ;
    String linkDL ;
    public RelAdZoneDialog(Context context, ad_item item, int dialogSize) {
        super(context);
        this.dialogSize = dialogSize;
        this.item = item;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_ad_zone_dialog, this, true);
        mVideoView = (UniversalVideoView) findViewById(R.id.videoView);
        // NORMAL_DIALOG hides the topic text; any other value, including NORMAL_DIALOG_WITH_TEXT,
        // shows it.
        if (dialogSize == NORMAL_DIALOG)
            findViewById(R.id.txtTopic).setVisibility(GONE);
        else
            findViewById(R.id.txtTopic).setVisibility(VISIBLE);

        ((TextView) findViewById(R.id.txtAcceptRemember)).setText(item.getBtnText());
        ((TextView) findViewById(R.id.txtTopic)).setText(item.getText());
        ((TextView) findViewById(R.id.txtCorner)).setText(item.getTitle());
        // The button background is set only when btnColor is non-null and longer than one
        // character; otherwise the layout's own background stays.
        if (item.getBtnColor() != null && item.getBtnColor().length() > 1)
            findViewById(R.id.txtAcceptRemember).setBackground(setting.setBackGradiantFullRad(getContext() , Color.parseColor(item.getBtnColor()),Color.parseColor(item.getBtnColor()),getContext().getResources().getDimension(R.dimen._10sdp)));

        // Unlike the banner, the action does not wait for the press animation; it runs straight
        // after starting it.
        findViewById(R.id.txtAcceptRemember).setOnClickListener(v -> {
            new AdManager().countAd(item.getId() , item.getTarget() , item.getType() , 1);
            // Stopping the countdown here keeps back from staying blocked after the dialog is
            // closed through the button.
            if (item.getWaitTime() > 0) {
                setting.removeCountDown();
                nValue.getGlobal().setBlockBack(false);
            }
            mAnimation.PressClick(v);
            if (MainActivity.getGlobal().isMainDialogShow)
                MainActivity.getGlobal().hideMainDialogs();
            if (MainActivity.getGlobal().showAdDialog)
                MainActivity.getGlobal().hideAdDialog();

            if(item.getAction().startsWith("http")) // is Link
            {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getAction()));
                getContext().startActivity(intent);

            } // End IF
            else // use deeplink
            {
                new DeepLinks(item.getAction()).onStart();
            }
        });
        // titleColor is parsed with no null or length check, so it must hold a valid color string.
        findViewById(R.id.txtCorner).setBackground(setting.setBackGradiantWithRadiuse(Color.parseColor(item.getTitleColor())  , Color.parseColor(item.getTitleColor())  ,Color.parseColor(item.getTitleColor()) , 0,getContext().getResources().getDimension(R.dimen._15sdp),0,MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp) ));
        // The media is set before the timer starts.
        setContent(item.getIsVideo());
        if (item.getWaitTime() > 0)
        {
            findViewById(R.id.relTimer).setVisibility(VISIBLE);
            setting.countDownTimer(item.getWaitTime(), new CountDownEvent() {
                @Override
                public void onTick(long second) {
                    // Back blocking is set on every tick, so it holds from the first tick until
                    // onFinish clears it.
                    nValue.getGlobal().setBlockBack(true);
                    findViewById(R.id.txtTimer).setVisibility(VISIBLE);
                    ((TextView) findViewById(R.id.txtTimer)).setText(String.valueOf(second));
                }

                @Override
                public void onFinish() {
                    nValue.getGlobal().setBlockBack(false);
                    findViewById(R.id.txtTimer).clearAnimation();
                    findViewById(R.id.txtTimer).setVisibility(GONE);
                    // No close listener is attached in this path until the countdown ends; then
                    // both imgBlack and relTimer close the ad dialog.
                    findViewById(R.id.imgBlack).setOnClickListener(v -> {
                        MainActivity.getGlobal().hideAdDialog();
                    });
                    ((ImageView) findViewById(R.id.imgTimer)).setImageResource(R.drawable.cancel_avatar);
                    findViewById(R.id.relTimer).setOnClickListener(v -> MainActivity.getGlobal().hideAdDialog());
                    setting.removeCountDown();
                }
            });
        }
        else
        {
            findViewById(R.id.relTimer).setVisibility(GONE);
            findViewById(R.id.imgBlack).setOnClickListener(v -> {
                MainActivity.getGlobal().hideAdDialog();
            });
        }
    }

    /**
     * isVideo equal to 1 plays a video; any other value shows an image.
     */
    private void setContent(int isVideo) {
        if (isVideo == 1)
        {
            findViewById(R.id.imgLogo).setVisibility(GONE);
            findViewById(R.id.framLayout).setVisibility(VISIBLE);
            linkDL = item.getImg() ;
            if(!linkDL.startsWith("https"))
                linkDL = linkDL.replaceFirst("http" , "https") ;
            mVideoView.setVideoPath(linkDL);
            mVideoView.setVideoViewCallback(new UniversalVideoView.VideoViewCallback() {
                // The requested state is recorded, but fullscreen is switched off at once, so the
                // video stays inside the dialog.
                @Override public void onScaleChange(boolean isFullscreen) {
                    isFullScreen = isFullscreen;
                    mVideoView.setFullscreen(false , 1);
                }

                @Override
                public void onPause(MediaPlayer mediaPlayer) { // Video pause
                }

                @Override
                public void onStart(MediaPlayer mediaPlayer) { // Video start/continue play
                }

                @Override
                public void onBufferingStart(MediaPlayer mediaPlayer) {// steam start loading
                }

                @Override
                public void onBufferingEnd(MediaPlayer mediaPlayer) {// steam end loading
                }
            });
            // Playback starts as soon as the content is set, with no user action.
            mVideoView.start();
        }
        else // is an image
        {
            findViewById(R.id.imgLogo).setVisibility(VISIBLE);
            findViewById(R.id.framLayout).setVisibility(GONE);
            // Unlike the banner, this load passes place_holder_b as an extra drawable argument.
            setting.LoadImageWhitoutSize(getContext() , (ImageView) findViewById(R.id.imgLogo), item.getImg(),R.drawable.place_holder_b);
        }
    }
}
