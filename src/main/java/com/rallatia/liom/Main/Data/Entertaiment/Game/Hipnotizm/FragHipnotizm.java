/*
 * Runs a pendulum-and-hand animation screen for one entry of a Hobbies_V2 list, with ticking
 * sounds, a bookmark toggle, sharing and a route back to the opening screen. setBack must supply
 * the list, index and origin tag before the view is created, because onCreateView reads the
 * bookmark flag from that entry. setStyle starts the first swing of relRotate. Each swing's end
 * restarts the swing and schedules two hand ticks through the two Handlers, so the loop feeds
 * itself until the fragment is destroyed. The fields count, hand and voice are shared by the click
 * listeners, the animation listeners and the delayed runnables, and set the swing speed, the
 * hand's start angle and whether ticks are heard.
 */
package com.rallatia.liom.Main.Data.Entertaiment.Game.Hipnotizm;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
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

import java.util.List;

public class FragHipnotizm extends mFragment {

    View parent;
    /**
     * Entries from the opening screen, set by setBack and read at position for the bookmark,
     * sharing and the return list.
     */
    List<Hobbies_V2> modelParent;
    int position;
    /**
     * Origin tag set by setBack; mBackPressed matches it case-sensitively, and the default empty
     * string matches none of its cases.
     */
    String TAG = "";
    /**
     * Copied from the entry: 1 shows the blue icon and any other value shows the plain one; the
     * toggle only ever writes 0 or 1.
     */
    int isBookmark;
    /**
     * Speed step: each swing direction lasts 1000 - count*200 ms. It starts at 0 (1000 ms) and
     * later cycles 1, 2, 3 (800, 600, 400 ms).
     */
    int count = 0;
    boolean voice = true;
    GameAssets gameAssets;
    /**
     * Stays false until the first handler1 tick; after that, every handler tick starts the hand at
     * 1 degree instead of 0.
     */
    boolean hand = false;
    /**
     * Current swing; animate with infinet true only reattaches a listener to it, so it must
     * already have been built by setStyle.
     */
    RotateAnimation rotate;
    /**
     * Hold the delayed hand ticks; onDestroy clears both so no pending tick runs after
     * destruction.
     */
    Handler handlerIn1 = new Handler();
    Handler handlerIn2 = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.game_accelermeter, container, false);
        gameAssets = new GameAssets(getContext());
        // setBack must run first; a null list or an out-of-range position throws here.
        isBookmark = modelParent.get(position).getBookmark();
        Metrix.newEvent("hyogj");

        // setStyle runs before setClicks because it creates rotate, which the viewTest1 listener
        // reuses through animate(..., true).
        setStyle();
        setClicks();
        // Background music is paused for the game and resumed in mBackPressed under the same
        // setting.
        if (mLocalData.getBackSound(getContext()))
            MainActivity.getGlobal().pauseBackSound();

        return parent;

    }

    private void setClicks() {

        parent.findViewById(R.id.imgVoiceRotate).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            // On reloads the voice_light clip through MediaPlayerViews, and off calls
            // disableMediaPlayer; animateHand also checks this flag before playing each tick.
            voice = voice ? false : true;
            if (voice) {
                gameAssets.MediaPlayerViews(false, R.raw.voice_light);
                ((ImageView) parent.findViewById(R.id.imgVoiceRotate)).setImageResource(R.drawable.sound);
            } else {
                gameAssets.disableMediaPlayer();
                ((ImageView) parent.findViewById(R.id.imgVoiceRotate)).setImageResource(R.drawable.sound_no);
            }

        });

        parent.findViewById(R.id.viewTest1).setOnClickListener(view -> {
            // With infinet true only the listener on the running swing is replaced, so these
            // angles and this duration are unused. When that swing ends, count advances once (e.g.
            // 0 to 1, giving 800 ms swings), however many taps came during the swing.
            animate(-30, 30, 1000, true);
        });

        // count is still 0 here, so the first hand tick fires after 1000 ms and the return tick
        // 1000 ms after that.
        handler((1000 - (count * 200)), 0, 2, true);

        parent.findViewById(R.id.imgHomeRotate).setOnClickListener(view -> {
            mAnimation.PressClick(view).setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Navigation waits until the press animation has finished.
                    mBackPressed();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        });

        parent.findViewById(R.id.imgBookMark).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            if (isBookmark == 0) {
                isBookmark = 1;
                ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.blue_bookmark);
            } else {
                isBookmark = 0;
                ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.bookmark_icon);

            }

            new Setting().changeSvgColor(getContext(), ((ImageView) parent.findViewById(R.id.imgBookMark)), R.color.colorGray);
            // Persists the new flag for this entry through GameAssets.
            gameAssets.onUpdate(getContext(), modelParent.get(position), isBookmark);
        });

        parent.findViewById(R.id.imgShareSeekBar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                // Shares the entry's text with an image resolved from getImg when getImage is
                // null, otherwise with the fixed share_pic drawable.
                MainActivity.getGlobal().share(modelParent.get(position).getImage() == null ? Setting.getImageId(modelParent.get(position).getImg(), getContext()) : R.drawable.share_pic, modelParent.get(position).getText());
            }
        });


    }

    private void setStyle() {
        // Clears any existing player before loading voice_light, matching voice starting as true.
        gameAssets.disableMediaPlayer();
        parent.findViewById(R.id.hand).setPivotX(getResources().getDimension(R.dimen._250sdp));
        parent.findViewById(R.id.hand).setPivotY(getResources().getDimension(R.dimen._200sdp));
        gameAssets.MediaPlayerViews(false, R.raw.voice_light);
        mAnimation.CycleRollInfinit((parent.findViewById(R.id.dang2)), 1000);

        parent.findViewById(R.id.relRotate).setPivotX(getResources().getDimension(R.dimen._40sdp));
        parent.findViewById(R.id.relRotate).setPivotY(getResources().getDimension(R.dimen._6sdp));

        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);

        // First swing: -25 to 25 degrees and back, 1000 ms each way; its end listener keeps the
        // loop going.
        animate(-25, 25, 1000, false);

        new Setting().changeSvgColor(getContext(), ((ImageView) parent.findViewById(R.id.imgVoiceRotate)), R.color.colorGray);
        new Setting().changeSvgColor(getContext(), ((ImageView) parent.findViewById(R.id.imgShareSeekBar)), R.color.colorGray);
        new Setting().changeSvgColor(getContext(), ((ImageView) parent.findViewById(R.id.imgHomeRotate)), R.color.colorGray);

        if (isBookmark == 1)
            ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.blue_bookmark);
        else
            ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.bookmark_icon);
        new Setting().changeSvgColor(getContext(), ((ImageView) parent.findViewById(R.id.imgBookMark)), R.color.colorGray);
    }

    private void animate(double start, double end, long speed, boolean infinet) {

        // Only the non-infinite path builds a new animation; the infinite path falls through and
        // just swaps the listener on the existing rotate.
        if (!infinet) {
            // Pivot at the horizontal centre and top edge makes the view swing from its top. One
            // reverse repeat runs start to end and back, 2*speed ms in all, and fill-after holds
            // the last frame.
            rotate = new RotateAnimation((float) start, (float) end,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            rotate.setDuration(speed);
            rotate.setFillEnabled(true);
            rotate.setFillAfter(true);
            rotate.setRepeatCount(1);
            rotate.setRepeatMode(Animation.REVERSE);
            parent.findViewById(R.id.relRotate).startAnimation(rotate);
        }
        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only a listener attached with infinet true advances count, and 4 wraps to 1. The
                // swing built next gets a non-infinite listener, so the step happens once per
                // viewTest1 tap.
                if (infinet) {
                    count++;
                    if (count > 3)
                        count = 1;
                }
                // Restarting from the end callback keeps the swing running indefinitely. Each
                // restart queues hand ticks at about speed and 2*speed ms, i.e. mid-swing and at
                // its end.
                animate(-25, 25, (1000 - (count * 200)), false);
                handler((1000 - (count * 200)), 0, 2, true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }


    /**
     * Only start is used, as the delay in ms; end, speed and infinet are ignored.
     */
    public void handler(int start, int end, int speed, boolean infinet) {

        handlerIn1.postDelayed(() -> {
            // The first tick turns the hand from 0 to -1 degrees and later ticks from 1 to -1,
            // since handler1 sets hand after its own tick.
            if (hand) {

                animateHand(1, -1, 200);
            } else {
                animateHand(0, -1, 200);
            }
            // The delay is computed when this runnable runs, so a count change since scheduling
            // already applies.
            handler1((1000 - (count * 200)));
        }, start);

    }

    public void handler1(int start) {
        handlerIn2.postDelayed(() -> {

            // Return tick from -1 to 1 degrees; setting hand here changes the start angle of every
            // later handler tick.
            animateHand(-1, 1, 200);
            hand = true;

        }, start);
    }

    private void animateHand(double start, double end, long speed) {
        // Pivot at the right edge and vertical centre, 200 ms, held at the end angle; each
        // finished tick plays ClickAlarm while voice is on.
        Animation mRoteteAnim = new RotateAnimation((float) start, (float) end,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRoteteAnim.setDuration(speed);
        mRoteteAnim.setFillEnabled(true);
        mRoteteAnim.setFillAfter(true);
        mRoteteAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (voice)
                    mSoundManager.getGlobal().ClickAlarm();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        parent.findViewById(R.id.hand).startAnimation(mRoteteAnim);
    }


    @Override
    public void onDestroy() {

        // Removes every pending hand tick from both queues.
        if (handlerIn1 != null)
            handlerIn1.removeCallbacksAndMessages(null);
        if (handlerIn2 != null)
            handlerIn2.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    /**
     * Returns this for chaining and must be called before the view is created.
     */
    public FragHipnotizm setBack(String TAG, List<Hobbies_V2> model, int position) {
        this.TAG = TAG;
        this.modelParent = model;
        this.position = position;
        return this;
    }

    @Override
    public void mBackPressed() {
        // Stops the game clip and restores background music if that setting is on, before leaving.
        super.mBackPressed();
        gameAssets.disableMediaPlayer();
        if (mLocalData.getBackSound(getContext()))
            MainActivity.getGlobal().playBackgroundSound();

        // Only these four exact tags open a screen; any other tag, including the empty default,
        // opens none after super.mBackPressed.
        if (TAG.equals("PassTime"))
            MainActivity.getGlobal().FinishFragStartFrag(new FragEntertainmentNew());
        else if (TAG.equals("Main"))
            MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
        else if (TAG.equals("Entertaiment"))
            MainActivity.getGlobal().FinishFragStartFrag(new FragEntertainmentList().setType("game").setModel(modelParent, "Entertaiment"));
        else if (TAG.equals("save"))
            MainActivity.getGlobal().FinishFragStartFrag(new FragSaves());
    }
}
