/*
 * Runs a looping breathing exercise screen. A 6000 ms progress-bar animation from 0 to 300 runs
 * alongside an image growing from 0.6 to full scale, then both reverse, and the end of each phase
 * starts the next. setBack must be called before the view is created, because the bookmark icon,
 * sharing and back navigation all read the caller's list, position and tag. The buttons toggle the
 * bookmark (saved through gameAssets when a list exists), share, switch sound, and go home.
 * mBackPressed stops the audio and picks the destination screen from the tag.
 */
package com.rallatia.liom.Main.Data.Entertaiment.Game.Breathing;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallatia.liom.Main.Data.Entertaiment.All.FragEntertainmentList;
import com.rallatia.liom.Main.Data.Entertaiment.Game.GameAssets;
import com.rallatia.liom.Main.Data.EntertainmentNew.FragSelfCare;
import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.FragSaves.FragSaves;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Ads.AdManager;
import com.rallatia.liom.Setting.ProgressBarAnimation;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

import java.util.List;

public class Breathing extends mFragment {
    private ProgressBar progressBar;
    TextView mTextField;
    View parent;
    GameAssets gameAssets;
    private List<Hobbies_V2> modelParent;
    /**
     * isBookmark is 0 or 1; it is read from the selected item and flipped by the bookmark button.
     */
    private int position, isBookmark;
    /**
     * With an empty tag, mBackPressed matches no branch, so only the superclass handling and the
     * audio stop run.
     */
    String TAG = "";
    boolean soundEnable = true;
    Setting setting = new Setting();
    Handler handler = new Handler();

    /**
     * Returns this for chaining. When the list is non-null, position must be a valid index, since
     * the view setup, sharing and bookmarking all call get(position).
     */
    public Breathing setBack(String tag, List<Hobbies_V2> hobbies_V2s, int position) {
        TAG = tag;
        this.modelParent = hobbies_V2s;
        this.position = position;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.game_breathing, container, false);
        gameAssets = new GameAssets(getContext());
        // Without a list the bookmark starts off (0).
        isBookmark = modelParent != null ? modelParent.get(position).getBookmark() : 0;

        mTextField = parent.findViewById(R.id.mTextField);
        progressBar = parent.findViewById(R.id.progressBar);

        AdManager adManager = new AdManager();
        adManager.setCustomAdView(parent.findViewById(R.id.relAd));
        adManager.setAdmobView(parent.findViewById(R.id.adView), AdManager.ADMOB_BANNER);
        adManager.getCount("game", "banner");

        // style runs after isBookmark is known so the bookmark icon matches the stored state.
        style();
        clicks();
        setting.setTypeFace(mTextField);
        // The loop starts only after mTextField and progressBar are bound, since setTimer uses
        // both.
        setTimer();
        return parent;
    }

    private void style() {
        setting.changeSvgColor(getContext(), parent.findViewById(R.id.imgHomeBallon), R.color.colorGray);
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        setting.changeSvgColor(getContext(), parent.findViewById(R.id.imgVoiceNight), R.color.colorGray);
        setting.changeSvgColor(getContext(), parent.findViewById(R.id.imgVoiceNight), R.color.colorGray);
        ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(isBookmark == 1 ? R.drawable.blue_bookmark : R.drawable.bookmark_icon);
        setting.changeSvgColor(getContext(), parent.findViewById(R.id.imgBookMark), R.color.colorGray);
    }

    /**
     * Each call runs one cycle of two 6000 ms phases (12 seconds), then calls itself again from
     * the second animation's end callback, so the cycle repeats for as long as the animations keep
     * finishing.
     */
    public void setTimer() {
        mTextField.setText("دم");
        Animation anim = anim(0, 300);
        progressBar.startAnimation(anim);
        mAnimation.scaleImageSlowInhaleExhale(parent.findViewById(R.id.img), 0.6f, 0.6f, 1f, 1f, 0, 6000);
        // The second phase starts only when the first progress animation ends, keeping the label,
        // bar and image in step.
        setting.OnAnimationEnd(anim, () -> {
            Animation anim2 = anim(300, 0);
            mTextField.setText("بازدم");
            progressBar.startAnimation(anim2);
            mAnimation.scaleImageSlowInhaleExhale(parent.findViewById(R.id.img), 1f, 1f, 0.6f, 0.6f, 0, 6000);
            setting.OnAnimationEnd(anim2, this::setTimer);
        });
    }

    /**
     * Builds a 6000 ms ProgressBarAnimation between the two values; anim(0, 300) fills the bar and
     * anim(300, 0) empties it.
     */
    private Animation anim(int from, int to) {
        ProgressBarAnimation anim = new ProgressBarAnimation(progressBar, from, to);
        anim.setDuration(6000);
        return anim;
    }

    private void clicks() {
        setting.changeSvgColor(getContext(), parent.findViewById(R.id.imgBookMark), R.color.colorGray);
        setting.changeSvgColor(getContext(), parent.findViewById(R.id.imgShareBallon), R.color.colorGray);
        parent.findViewById(R.id.imgBookMark).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            if (isBookmark == 0) {
                isBookmark = 1;
                ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.blue_bookmark);
            } else {
                isBookmark = 0;
                ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.bookmark_icon);
            }
            if (modelParent != null)
                gameAssets.onUpdate(getContext(), modelParent.get(position), isBookmark);
        });

        parent.findViewById(R.id.imgShareBallon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                // The item's named image resource is used only when a list exists and getImage()
                // is null; otherwise the default share picture is used.
                int img = modelParent != null && modelParent.get(position).getImage() == null ? setting.getImageId(modelParent.get(position).getImg(), getContext()) : R.drawable.share_pic;
                String content = modelParent != null ? modelParent.get(position).getText() : "تو اپلکیشن لیوم کلی بازی و سرگرمی هست که بهت کمک میکنه تا دوران پریودی بهتری رو پشت سر بذاری";
                MainActivity.getGlobal().share(img, content);
            }
        });
        // Sound starts as soon as the buttons are wired, matching soundEnable's initial true.
        gameAssets.MediaPlayerViews(true, R.raw.breathingout_in);
        parent.findViewById(R.id.imgHomeBallon).setOnClickListener(view ->
                setting.OnAnimationEnd(mAnimation.PressClick(view), this::mBackPressed));
        parent.findViewById(R.id.imgVoiceNight).setOnClickListener(view -> {
            // The flag is flipped first, so the checks below act on the new state.
            soundEnable = !soundEnable;
            mAnimation.PressClick(view);
            if (soundEnable) {
                ((ImageView) parent.findViewById(R.id.imgVoiceNight)).setImageResource(R.drawable.sound);
                gameAssets.MediaPlayerViews(true, R.raw.breathingout_in);
            }
            if (!soundEnable) {
                ((ImageView) parent.findViewById(R.id.imgVoiceNight)).setImageResource(R.drawable.sound_no);
                gameAssets.disableMediaPlayer();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the image and bar animations when the view is torn down, with a null check on each
        // view.
        if (parent != null && parent.findViewById(R.id.img) != null) {
            parent.findViewById(R.id.img).clearAnimation();
        }
        if (parent != null && parent.findViewById(R.id.progressBar) != null) {
            parent.findViewById(R.id.progressBar).clearAnimation();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // Audio stops on every back press, whatever the tag. Then "PassTime", "Main",
        // "Entertaiment" and "save" each open a different screen, and any other tag opens none.
        gameAssets.disableMediaPlayer();
        // back
        if (TAG.equals("PassTime"))
            MainActivity.getGlobal().FinishFragStartFrag(new FragSelfCare());
        else if (TAG.equals("Main"))
            MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
        else if (TAG.equals("Entertaiment"))
            MainActivity.getGlobal().FinishFragStartFrag(
                    new FragEntertainmentList()
                            .setType("game")
                            .setModel(modelParent, "Entertaiment")
                            .setIsAd(true)
            );
        else if (TAG.equals("save"))
            MainActivity.getGlobal().FinishFragStartFrag(
                    new FragSaves()
            );

    }
}
