/*
 * Draws one voice message in the chat list as a bubble with a play/download button, a seek bar, a
 * duration and a sender avatar. onStart binds the row to a list position, styles it for the user
 * or server side, and shows the download-spinner or play/pause state taken from the message model.
 * Taps and seek-bar drags write back to that same message object. They also send play, pause,
 * release, download or finish requests to the IPlayVoice callback, which reports the list position
 * that currently owns the player.
 */
package com.rallatia.liom.VoiceChat.Voice;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.VoiceChat.IPlayVoice;
import com.rallatia.liom._Core.requset.Moshavere.doctor;
import com.rallatia.liom._Core.respons.Moshavere.moshaver_messgae_item;

import java.util.List;

public class RelItemVoice extends CustomRel implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    Setting setting = new Setting();
    private ImageView imgPlay, imgServer, imgUser;
    private doctor doctor;
    private CircularProgressBar progressBarDownload;
    private TextView txtDuration;
    private IPlayVoice iPlayVoice;
    private SeekBar seekBar;
    private moshaver_messgae_item modelChat;
    private RelativeLayout relParentVoice;
    /**
     * Drawable shown in the user avatar on every user-side row bound by this view.
     */
    private int userImageResource;
    private int position;
    /**
     * Row count passed into onStart, used instead of listChat.size() to decide whether this row is
     * the last one.
     */
    private int sizeOfList;
    private List<moshaver_messgae_item> listChat;

    /**
     * The doctor may be null, in which case the server avatar keeps whatever image the layout
     * gives it. Click and seek listeners are attached once here, and the bound message is swapped
     * on each onStart call.
     */
    public RelItemVoice(Context context, IPlayVoice iPlayVoice, int userImageResource, doctor doctor) {
        super(context, R.layout.rel_item_chat);
        this.doctor = doctor;
        this.iPlayVoice = iPlayVoice;
        this.userImageResource = userImageResource;
        imgPlay = findViewById(R.id.imgPlay);
        seekBar = findViewById(R.id.seekBar);
        imgUser = findViewById(R.id.imgUser);
        imgServer = findViewById(R.id.imgServer);
        txtDuration = findViewById(R.id.txtTimeDuration);
        relParentVoice = findViewById(R.id.relParentVoice);
        progressBarDownload = findViewById(R.id.prDownload);
        imgPlay.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);

    }

    /**
     * Must run before any click or seek event, because those handlers read modelChat, which is
     * null until then; position must be a valid index into list.
     */
    public void onStart(List<moshaver_messgae_item> list, int position, int size) {
        sizeOfList = size;
        listChat = list;
        this.position = position;
        modelChat = list.get(position);
        setStyleOfMedia(modelChat);
        if (modelChat.isDownload()) {
            onMusicLoaded();
            imgPlay.setImageResource(modelChat.isPlay() ? R.drawable.ic_pause : R.drawable.ic_play1);
            // Duration is stored as a string and parsed here, so a non-numeric value throws
            // NumberFormatException.
            long lastPosition = Long.parseLong(modelChat.getDuration());
            seekBar.setMax((int) lastPosition);
            seekBar.setProgress(modelChat.getTimePassed());
            // A message whose elapsed time has reached its length, e.g. duration "5000" with 5000
            // passed, reports playback as finished to the callback.
            if (modelChat.getTimePassed() >= lastPosition) {
                iPlayVoice.finish();
            }
        } else if (modelChat.isDownloading()) {
            imgPlay.setImageResource(R.drawable.ic_file_download);
            onMusicLoading(modelChat);
        } else {
            onMusicLoaded();
            imgPlay.setImageResource(R.drawable.ic_file_download);

        }
        // While playing, the label counts elapsed time; otherwise it shows the full length.
        long time = 0;
        if (modelChat.isPlaying())
            time = modelChat.getTimePassed();
        else time = Long.parseLong(modelChat.getDuration());
        // Divides by 1000 before formatting, so 65000 becomes 65 whole units, dropping any
        // remainder.
        time /= 1000;
        txtDuration.setText(setting.GetTimerString((int) time));
    }

    private void onMusicLoading(moshaver_messgae_item modelChat) {
        progressBarDownload.setVisibility(VISIBLE);
        // A download at 0 percent is drawn as 10 so the ring shows a visible arc instead of an
        // empty circle.
        progressBarDownload.setProgress(modelChat.getPercentOfDownload() == 0 ? 10 : modelChat.getPercentOfDownload());
        Animation shake_anim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
        progressBarDownload.startAnimation(shake_anim);
    }

    private void onMusicLoaded() {
        progressBarDownload.clearAnimation();
        progressBarDownload.setVisibility(GONE);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgPlay) {
            if (modelChat.isDownload()) {
                // Toggles the model's flag first, so the branch below sees the new state.
                modelChat.setPlaying(!modelChat.isPlay());
                // When another row holds the player, it is released before this row plays or
                // pauses.
                if (position != iPlayVoice.getCurrentPosition())
                    iPlayVoice.release();
                if (modelChat.isPlay())
                    iPlayVoice.play(modelChat.getText(), position);
                else iPlayVoice.pause();
            } else if (!modelChat.isDownloading()) {
                Animation shake_anim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
                progressBarDownload.startAnimation(shake_anim);
                progressBarDownload.setVisibility(VISIBLE);
                if (position != iPlayVoice.getCurrentPosition())
                    iPlayVoice.release();
                iPlayVoice.startDownload(position);
            }
        }
    }

    private void setStyleOfMedia(moshaver_messgae_item modelChat) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relParentVoice.getLayoutParams();
        int margin = (int) getResources().getDimension(R.dimen._20sdp);
        int top = (int) getResources().getDimension(R.dimen._10sdp);
        int bottom = (int) getResources().getDimension(R.dimen._5sdp);
        // User rows get the 20sdp gap on the left and sit flush right; server rows are the mirror
        // image.
        params.setMargins(
                modelChat.getIsUser() == 1 ? margin : 0,
                top,
                modelChat.getIsUser() == 1 ? 0 : margin,
                bottom);
        // Clears the opposite anchor first, so a view bound again for the other sender is never
        // anchored to both avatars.
        params.removeRule(modelChat.getIsUser() == 1 ? RelativeLayout.END_OF : RelativeLayout.START_OF);
        params.addRule(
                modelChat.getIsUser() == 1 ? RelativeLayout.START_OF : RelativeLayout.END_OF,
                modelChat.getIsUser() == 1 ? R.id.imgUser : R.id.imgServer);

        relParentVoice.setLayoutParams(params);
        relParentVoice.setBackgroundResource(modelChat.getIsUser() == 1 ?
                R.drawable.shape_green_light : Setting.isDark() ?
                R.drawable.shape_btn_light_sorme_15 : R.drawable.shape_cerv_light);

        imgUser.setVisibility(modelChat.getIsUser() == 1 ? VISIBLE : GONE);
        imgServer.setVisibility(modelChat.getIsUser() == 0 ? VISIBLE : GONE);
        imgUser.setImageResource(userImageResource);
        // Only the last message of a run from the same sender shows its avatar
        if (position + 1 != sizeOfList) {
            if (listChat.get(position).getIsUser() == 1 && listChat.get(position + 1).getIsUser() == 1)
                imgUser.setVisibility(INVISIBLE);
            else if (listChat.get(position).getIsUser() == 1 && listChat.get(position + 1).getIsUser() != 1)
                imgUser.setVisibility(VISIBLE);
            // The doctor's picture is loaded only for the server row that ends a run, matching
            // where the avatar is visible.
            if (listChat.get(position).getIsUser() == 0 && listChat.get(position + 1).getIsUser() == 0)
                imgServer.setVisibility(INVISIBLE);
            else if (listChat.get(position).getIsUser() == 0 && listChat.get(position + 1).getIsUser() != 0) {
                imgServer.setVisibility(VISIBLE);
                if (doctor != null)
                    setting.LoadImageWhitoutSize(getContext(), findViewById(R.id.imgServer), doctor.getImage() != null ?
                            doctor.getImage() : "", R.drawable.place_holder_s);
            }
        } else {
            // The last row, and any row showing the server avatar, loads the doctor's picture. A
            // null image is passed as an empty string so the placeholder applies.
            if (doctor != null)
                setting.LoadImageWhitoutSize(getContext(), findViewById(R.id.imgServer), doctor.getImage() != null ?
                        doctor.getImage() : "", R.drawable.place_holder_s);
        }

        // Button tint and duration text contrast with the bubble colour: dark on the light user
        // bubble, white on the server one.
        imgPlay.setColorFilter(modelChat.getIsUser() == 1 ? getResources().getColor(R.color.veryDarkSorme) : getResources().getColor(R.color.white));
        imgPlay.setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor(modelChat.getIsUser() == 1 ? "#C3EAE4" : "#414A6A"),
                0, 200));
        txtDuration.setTextColor(modelChat.getIsUser() == 1 ? getResources().getColor(R.color.veryDarkSorme) : getResources().getColor(R.color.white));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Only drags by the user count; the setProgress call in onStart also fires this listener
        // and must not change playback.
        if (!b)
            return;
        // Seeking stops playback and stores the new offset on the message; the shared player is
        // paused only when it belongs to this row.
        if (modelChat.isDownload()) {
            modelChat.setPlaying(false);
            modelChat.setTimePassed(i);
            if (iPlayVoice.getCurrentPosition() == position)
                iPlayVoice.pause();
        }
    }

    /**
     * Drag start and stop need no handling, since onProgressChanged already applies each seek
     * step.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
