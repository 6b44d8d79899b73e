/*
 * Runs a balloon-pumping mini game: each tap on the pump plays a sound, optionally vibrates, jerks
 * the pump down and grows the balloon until it bursts into particles and a new balloon image
 * appears. setBack must be called before the view is created, because onCreateView and the share
 * and bookmark handlers read modelParent at position. onCreateView loads the assets, applies the
 * initial icon styles through setStyle and wires the buttons through setClicks. Pump taps go
 * through onClick, then FullBalloon, then Increase, which share the pumps, scale and imageIndex
 * counters. mBackPressed resumes the background sound and opens a screen chosen by the TAG string.
 */
package com.rallatia.liom.Main.Data.Entertaiment.Game.Ballon;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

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
import com.rallatia.liom.Setting.mSoundManager;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

import ir.metrix.Metrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.samlss.bloom.Bloom;
import me.samlss.bloom.effector.BloomEffector;

public class FragBallon extends mFragment implements View.OnClickListener {
    View parent;
    /**
     * Holds drawable resource ids rather than views; they are shuffled once in setStyle so the
     * balloon colours come in a random order.
     */
    ArrayList<Integer> imageViews = new ArrayList<>();
    /**
     * The balloon's current scale factor, raised by 0.3 on each pump and reset to 1 when it
     * bursts.
     */
    public float scale = 1f;

    int imageIndex = 0;
    /**
     * Starts at 1 but is reset to 0 after a burst, so the first balloon bursts on the 5th tap and
     * every later one on the 6th.
     */
    int pumps = 1;
    /**
     * Both flags are inverted: soundOff true mutes the sounds, and vibrate true turns vibration
     * off, which matches the vibrate_no icon.
     */
    boolean soundOff , vibrate = false;
    Handler handler = new Handler();

    int position;
    List<Hobbies_V2> modelParent;
    /**
     * Names the screen that opened this game; mBackPressed matches it against fixed strings.
     */
    String TAG = "";
    /**
     * Bookmark state of the current item, read as 0 or 1. The click handler turns any value other
     * than 0 into 0.
     */
    int isBookmark;
    GameAssets gameAssets;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.game_balloon, container, false);
        gameAssets = new GameAssets(getContext());
        gameAssets.disableMediaPlayer();
        // Throws if setBack was not called first, because modelParent has no null check here.
        isBookmark = modelParent.get(position).getBookmark();
        setStyle();
        setClicks();
        Metrix.newEvent("zukxm");
        // The background music is paused only when the stored preference has it on, which mirrors
        // the resume in mBackPressed.
        if (mLocalData.getBackSound(getContext()))
            MainActivity.getGlobal().pauseBackSound();
        return parent;
    }

    private void setClicks() {
        parent.findViewById(R.id.imgVoiceBallon).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            soundOff = !soundOff;
            if (soundOff) {
                ((ImageView) parent.findViewById(R.id.imgVoiceBallon)).setImageResource(R.drawable.sound_no);
            } else {
                ((ImageView) parent.findViewById(R.id.imgVoiceBallon)).setImageResource(R.drawable.sound);
            }
        });
        parent.findViewById(R.id.imgClientBallon).setOnClickListener(v -> {
            vibrate = !vibrate;
            if (!vibrate) {
                ((ImageView) parent.findViewById(R.id.imgClientBallon)).setImageResource(R.drawable.vibrate);
            } else {
                ((ImageView) parent.findViewById(R.id.imgClientBallon)).setImageResource(R.drawable.vibrate_no);
            }
        });
        parent.findViewById(R.id.dastePumb).setOnClickListener(this);
        parent.findViewById(R.id.imgHomeBallon).setOnClickListener(v ->
                mAnimation.PressClick(v).setAnimationListener(new Animation.AnimationListener() {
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
                })
        );
        parent.findViewById(R.id.imgShareBallon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                // An item with no getImage value shares the drawable that Setting.getImageId
                // resolves from getImg; otherwise it shares the generic share_pic.
                MainActivity.getGlobal().share(modelParent.get(position).getImage() == null ? Setting.getImageId(modelParent.get(position).getImg(), getContext()) : R.drawable.share_pic, modelParent.get(position).getText());
            }
        });
        parent.findViewById(R.id.imgBookMark).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            if (isBookmark == 0) {
                isBookmark = 1;
                ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.blue_bookmark);
            } else {
                isBookmark = 0;
                ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.bookmark_icon);
            }
            // The icon is recoloured after every image change because setImageResource replaces
            // the tinted drawable.
            new Setting().changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgBookMark), R.color.colorGray);
            // Sends the toggled state to GameAssets each time, so repeated taps alternate between
            // 1 and 0.
            gameAssets.onUpdate(getContext(), modelParent.get(position), isBookmark);

        });
    }

    private void setStyle() {
        gameAssets.disableMediaPlayer();
        parent.findViewById(R.id.dastePumb).clearAnimation();

        imageViews.add(R.drawable.asset_1);
        imageViews.add(R.drawable.asset_3);
        imageViews.add(R.drawable.asset_4);
        imageViews.add(R.drawable.asset_7);
        imageViews.add(R.drawable.asset_6);
        imageViews.add(R.drawable.asset_5);
        // The shuffle happens before the first image is shown, so index 0 is random on each visit.
        Collections.shuffle(imageViews);

        ((ImageView) parent.findViewById(R.id.balloon)).setImageResource(imageViews.get(imageIndex));
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);


        new Setting().changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgVoiceBallon), R.color.colorGray);
        new Setting().changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgClientBallon), R.color.colorGray);
        new Setting().changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgShareBallon), R.color.colorGray);
        new Setting().changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgHomeBallon), R.color.colorGray);

        if (isBookmark == 1) {
            ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.blue_bookmark);

        } else {
            ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.bookmark_icon);
        }
        new Setting().changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgBookMark), R.color.colorGray);
    }

    /**
     * Steps the balloon one pump. Below the burst threshold it animates from the previous scale to
     * the new one, for example 1.3 to 1.6 on the third pump. At the threshold it bursts, resets
     * the counters and shows the next shuffled image.
     */
    public void Increase() {
        pumps++;
        scale += 0.3;
        if (pumps < 6) {
            parent.findViewById(R.id.balloon).setVisibility(View.VISIBLE);
            mAnimation.myScale(parent.findViewById(R.id.balloon), scale - 0.3f, scale - 0.3f, scale, scale, 0, 100);
        } else {
            pumps = 0;
            scale = 1f;
            imageIndex++;
            // Bloom particles are anchored at the centre of the balloon view, which is half its
            // width and half its height.
            Bloom.with(getLifecycleActivity()).setParticleRadius(5.f).setEffector(new BloomEffector.Builder().setDuration(400).setAnchor(parent.findViewById(R.id.balloon).getWidth() / 2, parent.findViewById(R.id.balloon).getHeight() / 2).build()).boom(parent.findViewById(R.id.balloon));
            parent.findViewById(R.id.balloon).clearAnimation();
            // Scales the new balloon from 0 up to 1 over 300 ms so it appears to inflate from
            // nothing.
            mAnimation.myScale(parent.findViewById(R.id.balloon), 0, 0, 1, 1, 0, 300);

            ((ImageView) parent.findViewById(R.id.balloon)).setImageResource(imageViews.get(imageIndex));
            // imageIndex reaches 5, the last of the six ids, before it wraps to 0. The next burst
            // then increments it to 1 before showing.
            if (imageIndex > 4) {
                imageIndex = 0;
            }
        }
    }

    public void FullBalloon() {
        // The pump stays disabled until its drop animation ends, so fast taps cannot start
        // overlapping animations.
        parent.findViewById(R.id.dastePumb).setEnabled(false);
        mAnimation.myTrans_ToBottomGame(parent.findViewById(R.id.dastePumb), 0, 100, 0.05f).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                parent.findViewById(R.id.dastePumb).clearAnimation();
                parent.findViewById(R.id.dastePumb).setEnabled(true);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Runs right away instead of in onAnimationEnd, so the balloon grows at the same time as
        // the pump moves.
        Increase();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.dastePumb:
                // pumps is read before Increase runs: a value of 5 means this tap makes it 6 and
                // bursts the balloon, so the break sound plays instead.
                if (pumps < 5 && !soundOff) {
                    mSoundManager.getGlobal().BallonAlarm();
                } else {
                    if (!soundOff) {
                        mSoundManager.getGlobal().BreakAlarm();

                    }
                }
                // Vibrates for 50 ms only when the inverted vibrate flag is false.
                if (!vibrate)
                    gameAssets.SetVibrate(50);
                FullBalloon();

                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Drops any callbacks still queued on this handler so that none run after the fragment is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Supplies the return route, the item list and the index of the item being played, and returns
     * this so it can be chained.
     */
    public FragBallon setBack(String back, List<Hobbies_V2> model, int pos) {
        TAG = back;
        modelParent = model;
        position = pos;
        return this;
    }


    @Override
    public void mBackPressed() {
        super.mBackPressed();
        gameAssets.disableMediaPlayer();
        if (mLocalData.getBackSound(getContext()))
            MainActivity.getGlobal().playBackgroundSound();

        // A TAG value matching none of these strings opens no new screen.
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
