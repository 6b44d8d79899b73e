/*
 * Runs a tap game where image targets rise from the bottom of the screen and burst with a particle
 * effect when tapped. The five targets in lists are shuffled and split into two lanes: indices 0–1
 * take turns in one lane and 2–4 in the other. A java.util.Timer posts each tick to the UI thread
 * to move them. Tapping a lane's active target resets it, advances that lane's index and restarts
 * the timer. setBack must supply the item list and position before the view is created.
 */
package com.rallatia.liom.Main.Data.Entertaiment.Game.Break;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallatia.liom.Main.Data.Entertaiment.All.FragEntertainmentList;
import com.rallatia.liom.Main.Data.Entertaiment.Game.GameAssets;
import com.rallatia.liom.Main.Data.EntertainmentNew.FragSelfCare;
import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.FragSaves.FragSaves;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Ads.AdManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mSoundManager;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

import ir.metrix.Metrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import me.samlss.bloom.Bloom;
import me.samlss.bloom.effector.BloomEffector;

public class FragBreak extends mFragment implements View.OnClickListener {

    /**
     * move and move1 are the y positions of the current lane-one and lane-two targets; visibility
     * is a separate countdown that holds lane two back until it drops below 700.
     */
    public int move, move1;
    public int pos;
    public int visibility;
    /**
     * count indexes lists for lane one and stays in 0–1; count1 indexes lane two and stays in 2–4.
     */
    public int count = 0, count1 = 2;
    /**
     * Pixels subtracted per tick: Speed for lane one, Speed1 for lane two and the visibility
     * countdown.
     */
    float Speed, Speed1;
    ImageView breakImage;
    boolean boom1 = false;
    boolean boom2 = false;
    Timer timer;
    GameAssets game;
    boolean voiceBreak = true;
    View view;
    Random random = new Random();
    List<Hobbies_V2> modelParent;
    /**
     * isBookmark is the item's bookmark flag as 0 or 1, toggled and persisted by the bookmark
     * button.
     */
    int position, isBookmark;
    /**
     * Names the screen to return to; mBackPressed matches it against four fixed values.
     */
    String TAG = "";
    List<BreakModel> lists = new ArrayList<>();
    Setting setting = new Setting();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.grame_break, container, false);
        game = new GameAssets(getContext());
        // modelParent and position come from setBack, so it must have run before this line.
        isBookmark = modelParent.get(position).getBookmark();
        Metrix.newEvent("kpvct");
        // initValues must fill lists before setClicks attaches listeners to the views in it.
        initValues();
        setStyle();
        setClicks();
        AdManager adManager=new AdManager();
        adManager.setCustomAdView((RelativeLayout) view.findViewById(R.id.relAd));
        adManager.setAdmobView(view.findViewById(R.id.adView),AdManager.ADMOB_BANNER);
        adManager.getCount("game","banner");
        return view;
    }

    private void initValues() {
        // Each target pairs a view with a tick period of 8 to 15 milliseconds.
        lists.add(new BreakModel(10, view.findViewById(R.id.breakImage)));
        lists.add(new BreakModel(11, view.findViewById(R.id.breakImage1)));
        lists.add(new BreakModel(15, view.findViewById(R.id.breakImage2)));
        lists.add(new BreakModel(9, view.findViewById(R.id.breakImage3)));
        lists.add(new BreakModel(8, view.findViewById(R.id.breakImage4)));


        game.disableMediaPlayer();
        // Must run before the speeds and start positions below, which all derive from game.height.
        game.setHeight();
        breakImage = view.findViewById(R.id.breakImage);
        pos = random.nextInt(5);
        // Shuffling decides which two views form lane one and which three form lane two; each view
        // keeps its own period.
        Collections.shuffle(lists);
        // Speeds scale against a 1280-pixel reference: at height 1280, Speed is 3 and Speed1 is
        // 3.5 pixels per tick; at 1920, 4.5 and 5.25.
        Speed = (3 * game.height / 1280f);
        Speed1 = (3.5f * game.height / 1280f);
        lists.get(count).getViews().setVisibility(View.VISIBLE);
        move = visibility = move1 = game.height;
        // The period always comes from the current lane-one target, so count sets the pace of both
        // lanes.
        Timer(lists.get(count).getSpeed());
    }

    private void setClicks() {
        view.findViewById(R.id.imgVoiceBreak).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            voiceBreak = !voiceBreak;
            if (voiceBreak) {
                ((ImageView) view. findViewById(R.id.imgVoiceBreak)).setImageResource(R.drawable.sound);
            } else {
                ((ImageView) view. findViewById(R.id.imgVoiceBreak)).setImageResource(R.drawable.sound_no);
            }
        });
        // The fragment handles taps on all five targets; onClick decides which lane was hit.
        for (int i = 0; i < lists.size(); i++) {
            lists.get(i).getViews().setOnClickListener(this);
        }
        // Leaving waits for the press animation to end before mBackPressed replaces the fragment.
        view.findViewById(R.id.imgHomeBreak).setOnClickListener(v -> mAnimation.PressClick(v).setAnimationListener(new Animation.AnimationListener() {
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
        view.findViewById(R.id.imgBookMark).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            // Any value other than 0 becomes 0.
            if (isBookmark == 0) {
                isBookmark = 1;
                ((ImageView) view.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.blue_bookmark);
            } else {
                isBookmark = 0;
                ((ImageView) view.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.bookmark_icon);
            }
            setting.changeSvgColor(getContext(), ((ImageView) view.findViewById(R.id.imgBookMark)), R.color.colorGray);
            // onUpdate also sets the flag on the in-memory item.
            game.onUpdate(getContext(), modelParent.get(position), isBookmark);

        });
        view.findViewById(R.id.imgShareBreak).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                // When the item's image value is null, the share picture is resolved from its img
                // name; otherwise a fixed share drawable is used.
                MainActivity.getGlobal().share(modelParent.get(position).getImage() == null ? setting.getImageId(modelParent.get(position).getImg(), getContext()) : R.drawable.share_pic, modelParent.get(position).getText());
            }
        });
    }

    private void setStyle() {
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        setting.changeSvgColor(getContext(), ((ImageView) view.findViewById(R.id.imgVoiceBreak)), R.color.colorGray);
        setting.changeSvgColor(getContext(), ((ImageView) view. findViewById(R.id.imgShareBreak)), R.color.colorGray);
        setting.changeSvgColor(getContext(), ((ImageView) view. findViewById(R.id.imgHomeBreak)), R.color.colorGray);
        if (isBookmark == 1) {
            ((ImageView) view.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.blue_bookmark);
        } else {
            ((ImageView) view.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.bookmark_icon);
        }
        setting.changeSvgColor(getContext(), ((ImageView) view.findViewById(R.id.imgBookMark)), R.color.colorGray);
    }

    /**
     * Each call creates a new Timer whose first tick comes after one period; every caller cancels
     * the previous timer first so only one runs.
     */
    private void Timer(int speed) {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Timer ticks run on a background thread, so view changes are posted to the UI
                // thread.
                MainActivity.getGlobal().runOnUiThread(() -> {
                    // Compound assignment truncates back to int: with Speed 4.5, move goes 1920,
                    // 1915, 1910, so positive positions drop 5 per tick.
                    move -= Speed;
                    visibility -= Speed1;
                    lists.get(count).getViews().setY(move);
                    // first lane: views 0 and 1
                    if (move < -100) {
                        // A lane-one target more than 100 pixels above the top is parked hidden at
                        // the bottom and the other lane-one view takes over; the timer keeps its
                        // old period until next restarted.
                        move = game.height;
                        lists.get(count).getViews().setY(move);
                        lists.get(count).getViews().setVisibility(View.INVISIBLE);
                        count += 1;
                        if (count > 1) {
                            count = 0;
                        }
                        lists.get(count).getViews().setVisibility(View.VISIBLE);
                    }
                    // second lane: views 2 to 4
                    if (visibility < 700) {
                        lists.get(count1).getViews().setVisibility(View.VISIBLE);
                        move1 -= Speed1;
                        lists.get(count1).getViews().setY(move1);
                        if (lists.get(count1).getViews().getY() < -100) {
                            // Resetting visibility to the screen height makes lane two wait out
                            // the full countdown again.
                            move1 = game.height;
                            visibility = move1;
                            lists.get(count1).getViews().setY(move1);
                            lists.get(count1).getViews().setVisibility(View.INVISIBLE);
                            count1 += 1;

                            if (count1 > 4) {
                                count1 = 2;
                            }
                            lists.get(count1).getViews().setVisibility(View.VISIBLE);
                            // Restarting lets the period follow the current lane-one target.
                            timer.cancel();
                            Timer(lists.get(count).getSpeed());
                        }
                    }
                });
            }
        };
        long period = speed;
        timer.scheduleAtFixedRate(timerTask, period, period);

    }

    @Override
    public void onClick(View view) {
        if (voiceBreak) {
            mSoundManager.getGlobal().BreakAlarm();
        }
        // Identity comparison with each lane's current view picks the lane; a view matching
        // neither only plays the sound.
        if (view == lists.get(count).getViews()) {
            boom2();
        } else if (view == lists.get(count1).getViews()) {
            boom1();
        }
    }

    /**
     * Stops ticking, bursts and parks the lane-one target, passes the turn on, then restarts the
     * timer at the new target's period.
     */
    public void boom2() {
        boom2 = true;
        boom1 = false;
        timer.cancel();
        Bloom(lists.get(count).getViews().getWidth() / 2, lists.get(count).getViews().getWidth() / 2, lists.get(count).getViews());
        lists.get(count).getViews().setVisibility(View.INVISIBLE);
        move = game.height;
        lists.get(count).getViews().setY(move);

        count += 1;
        // After the increment count is 1 or 2; from 2 either check sets it back to 0, so lane one
        // alternates 0, 1, 0.
        if (count == count1) {
            count = 0;
        }

        if (count > 1) {
            count = 0;
        }
        lists.get(count).getViews().setVisibility(View.VISIBLE);
        if (boom2) {
            Timer(lists.get(count).getSpeed());
        }
    }

    /**
     * Resets the lane-two position and countdown to the screen height, so the next lane-two view
     * again waits for visibility to fall below 700.
     */
    private void boom1() {

        boom2 = false;
        boom1 = true;
        timer.cancel();

        Bloom(lists.get(count1).getViews().getWidth() / 2, lists.get(count1).getViews().getWidth() / 2, lists.get(count1).getViews());
        lists.get(count1).getViews().setVisibility(View.INVISIBLE);
        lists.get(count1).getViews().setY(move1);
        visibility = game.height;
        lists.get(count1).getViews().setY(visibility);

        move1 = game.height;

        count1 += 1;
        if (count1 > 4) {
            count1 = 2;
        }
        lists.get(count1).getViews().setVisibility(View.VISIBLE);
        if (boom1) {
            Timer(lists.get(count).getSpeed());
        }
    }

    /**
     * Particle burst of radius 5 over target lasting 400 ms; both callers pass half the view's
     * width for both anchor coordinates.
     */
    private void Bloom(int Cx, int Cy, ImageView target) {
        Bloom.with(getLifecycleActivity())
                .setParticleRadius(5f)
                .setEffector(new BloomEffector.Builder()
                        .setDuration(400)
                        .setAnchor(Cx, Cy)
                        .build())
                .boom(target);
    }

    /**
     * Returns this so it can be chained when the fragment is created; supplies what onCreateView
     * reads and the TAG used on back.
     */
    public FragBreak setBack(String TAG, List<Hobbies_V2> models, int position) {
        this.TAG = TAG;
        modelParent = models;
        this.position = position;
        return this;
    }

    @Override
    public void mBackPressed() {
        // A TAG matching none of the four values starts no new fragment here.
        super.mBackPressed();
        timer.cancel();
        game.disableMediaPlayer();
        MainActivity.getGlobal().getInterstitialAd();
        if (TAG.equals("PassTime")) {
            MainActivity.getGlobal().FinishFragStartFrag(new FragSelfCare());
        } else if (TAG.equals("Main")) {
            MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
        }else if (TAG.equals("Entertaiment")) {
            MainActivity.getGlobal().FinishFragStartFrag(new FragEntertainmentList().setType("game").setModel(modelParent,"Entertaiment").setIsAd(true));
        }else if (TAG.equals("save")) {
            MainActivity.getGlobal().FinishFragStartFrag(new FragSaves());
        }

    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops ticks from posting changes to views that are gone.
        timer.cancel();
        super.onDestroyView();
    }
}
