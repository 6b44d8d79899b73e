/*
 * Runs a day/night toy screen: dragging a SeekBar fades a dark overlay in, and releasing it snaps
 * to full day or full night and, when sound is on, plays a matching ambient clip (crickets for
 * night, the morning clip for day) through GameAssets. Call setBack before the fragment is shown,
 * because onCreateView reads the item at modelParent.get(position). The sound, bookmark and slider
 * handlers all share the night and soundEnable flags. The bookmark toggle is saved through
 * GameAssets.onUpdate. Going back stops the clip, resumes the app's background music if that
 * setting is on, and opens the screen named by TAG.
 */
package com.rallatia.liom.Main.Data.Entertaiment.Game.DayNight;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.rallatia.liom.Main.Data.Entertaiment.All.FragEntertainmentList;
import com.rallatia.liom.Main.Data.Entertaiment.Game.GameAssets;
import com.rallatia.liom.Main.Data.EntertainmentNew.FragEntertainmentNew;
import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.FragSaves.FragSaves;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

import ir.metrix.Metrix;

import java.util.List;

public class FragNight extends mFragment implements SeekBar.OnSeekBarChangeListener {
    View parent;
    /**
     * Holds 0 or 1, read from the item and flipped by the bookmark button.
     */
    int isBookmark;
    int position;
    /**
     * The last overlay opacity from 0 to 1, set on every progress change and read when the drag
     * ends to choose day or night.
     */
    float Alpha;
    GameAssets gameAssets;
    /**
     * Chooses which clip ComapareNightDay plays; it starts false, so the screen opens in day mode.
     */
    boolean night = false;
    boolean soundEnable = true;
    List<Hobbies_V2> modelParent;
    /**
     * Names the screen to return to; with the default empty string no branch in mBackPressed
     * matches, so no new screen is started.
     */
    String TAG = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.game_night, container, false);
        // The app's background music is paused here and resumed in mBackPressed, so only the
        // game's ambient clip is heard.
        if (mLocalData.getBackSound(getContext()))
            MainActivity.getGlobal().pauseBackSound();
        // initValues must run before setStyle, because setStyle draws the bookmark icon from the
        // isBookmark value that initValues sets.
        initValues();
        setStyle();
        Metrix.newEvent("grbdz");
        return parent;
    }

    private void initValues() {
        gameAssets = new GameAssets(getContext());
        parent.findViewById(R.id.imgVoiceNight).setOnClickListener(v -> {
            soundEnable = !soundEnable;
            mAnimation.PressClick(v);
            // When sound is turned back on, the clip for the current mode starts again; when it is
            // turned off, the player is stopped.
            if (soundEnable) {
                ((ImageView) parent.findViewById(R.id.imgVoiceNight)).setImageResource(R.drawable.sound);
                ComapareNightDay();
            }
            if (!soundEnable) {
                ((ImageView) parent.findViewById(R.id.imgVoiceNight)).setImageResource(R.drawable.sound_no);
                gameAssets.disableMediaPlayer();
            }
        });
        // Since night is still false, this starts the day clip as the screen opens.
        ComapareNightDay();
        // Throws if setBack was not called first, because modelParent would still be null.
        isBookmark = modelParent.get(position).getBookmark();
        ((SeekBar) parent.findViewById(R.id.nightS)).setOnSeekBarChangeListener(this);
        parent.findViewById(R.id.imgBookMark).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            if (isBookmark == 0) {
                isBookmark = 1;
                ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.blue_bookmark);
            } else {
                isBookmark = 0;
                ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.bookmark_icon);
            }
            // The icon is recoloured after each image swap, since setting a new drawable replaces
            // the tinted one.
            new Setting().changeSvgColor(getContext(), ((ImageView) parent.findViewById(R.id.imgBookMark)), R.color.colorGray);
            gameAssets.onUpdate(getContext(), modelParent.get(position), isBookmark);
        });
        parent.findViewById(R.id.imgShareNight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                // If the item has no image value, the share picture is looked up by the name in
                // getImg(); otherwise a generic share drawable is used.
                MainActivity.getGlobal().share(modelParent.get(position).getImage() == null ? Setting.getImageId(modelParent.get(position).getImg(), getContext()) : R.drawable.share_pic,
                        modelParent.get(position).getText());
            }
        });
        ComapareNightDay();
    }

    private void setStyle() {
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        new Setting().changeSvgColor(getContext(), ((ImageView) parent.findViewById(R.id.imgHomeNight)), R.color.colorGray);
        new Setting().changeSvgColor(getContext(), ((ImageView) parent.findViewById(R.id.imgShareNight)), R.color.colorGray);
        new Setting().changeSvgColor(getContext(), ((ImageView) parent.findViewById(R.id.imgVoiceNight)), R.color.colorGray);
        parent.findViewById(R.id.backCenter).setBackground(Setting.setBackGradiantFullRad(getContext(), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)));
        parent.findViewById(R.id.imgCenter).setBackground(Setting.setBackGradiantWithRadiuse(Color.parseColor("#e5e4df"), Color.parseColor("#f7f7f7"), Color.parseColor("#eeedeb"),
                MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp),
                MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp),
                MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp),
                MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)));
        // The top and bottom fade strips both go from translucent black to transparent over the
        // picture.
        parent.findViewById(R.id.imgFadeTop).setBackground(Setting.setBackGradiantWithRadiuse(Color.parseColor("#40000000"), Color.TRANSPARENT, 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp), MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp), 0, 0));
        parent.findViewById(R.id.imgFadeBot).setBackground(Setting.setBackGradiantWithRadiuse(Color.parseColor("#40000000"), Color.TRANSPARENT, 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp), MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp), 0, 0));
        // Navigation waits for the press animation to end, so the click feedback is seen before
        // the screen is replaced.
        parent.findViewById(R.id.imgHomeNight).setOnClickListener(v -> mAnimation.PressClick(v).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBackPressed();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }));
        if (isBookmark == 1)
            ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.blue_bookmark);
        else
            ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.bookmark_icon);
        new Setting().changeSvgColor(getContext(), ((ImageView) parent.findViewById(R.id.imgBookMark)), R.color.colorGray);
    }

    /**
     * Does nothing while sound is off; otherwise it stops the player and starts the crickets clip
     * for night or the morning clip for day.
     */
    private void ComapareNightDay() {
        if (soundEnable) {
            gameAssets.disableMediaPlayer();
            if (night)
                gameAssets.MediaPlayerViews(true, R.raw.cricket);
            else
                gameAssets.MediaPlayerViews(true, R.raw.morning_voice);

        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        parent.findViewById(R.id.imgDark).setVisibility(View.VISIBLE);
        // For example, progress 30 on a bar with max 100 gives an overlay opacity of 0.3.
        Alpha = ((float) progress / seekBar.getMax());
        parent.findViewById(R.id.imgDark).setAlpha(Alpha);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Snaps to the nearer end: 0.49 animates progress to 0 (day), while 0.5 or more animates
        // it to 100 (night); each animated step calls onProgressChanged, so the overlay fades
        // along.
        if (Alpha < 0.5) {
            ObjectAnimator.ofInt(seekBar, "progress", 0).setDuration(300).start();
            night = false;
        } else {
            night = true;
            ObjectAnimator.ofInt(seekBar, "progress", 100).setDuration(300).start();
        }
        ComapareNightDay();
    }

    /**
     * Returns this so it can be chained onto the constructor before the fragment is shown.
     */
    public FragNight setBack(String from, List<Hobbies_V2> modelParent, int position) {
        TAG = from;
        this.modelParent = modelParent;
        this.position = position;
        return this;
    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();
        gameAssets.disableMediaPlayer();
        if (mLocalData.getBackSound(getContext()))
            MainActivity.getGlobal().playBackgroundSound();
        if (TAG.equals("PassTime")) {
            MainActivity.getGlobal().FinishFragStartFrag(new FragEntertainmentNew());
        } else if (TAG.equals("Main")) {
            MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
        } else if (TAG.equals("Entertaiment")) {
            MainActivity.getGlobal().FinishFragStartFrag(new FragEntertainmentList().setType("game").setModel(modelParent, "Entertaiment"));
        } else if (TAG.equals("save")) {
            MainActivity.getGlobal().FinishFragStartFrag(new FragSaves());
        }

    }


}
