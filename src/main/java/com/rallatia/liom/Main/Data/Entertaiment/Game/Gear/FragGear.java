/*
 * Runs a gear toy screen: the user drags a central handle around its centre, and the handle, the
 * surrounding gear images and an extra image turn by the same angle step, some in the mirrored
 * direction, while a tick sound plays at set angles. onTouch converts each touch point into a
 * clockwise angle, unwraps it so it stays continuous, and passes the old and new angles to the
 * rotate helpers. On release the handle is animated back and every angle is reset to zero.
 * Bookmark, share, home and the sound toggle work as in the other game screens, and setBack must
 * be called before onCreateView because onCreateView reads modelParent.get(position).
 */
package com.rallatia.liom.Main.Data.Entertaiment.Game.Gear;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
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

public class FragGear extends mFragment implements View.OnTouchListener {
    /**
     * The handle's position, recorded on every touch and put back on release.
     */
    float x1, y1;
    View parent;
    /**
     * Posts delayed tick sounds; onDestroy clears it so no tick fires after the screen is gone.
     */
    Handler handlerGear = new Handler();
    private ImageView imageview2, wheel, imageView3, imageView4, bruch, imageView6;
    /**
     * When true, the game is muted: ticks are skipped and the icon shows sound_no.
     */
    boolean gearVoice = false;
    boolean mpIdle = true;
    GameAssets gameAssets;
    MediaPlayer mp;
    /**
     * Makes a slow-drag tick fire only once: it is cleared after a tick and set again once the
     * angle moves to a different multiple of 10.
     */
    boolean test = true;
    /**
     * Angles in degrees, measured clockwise from straight up; mCurrAngle keeps growing past ±180
     * while the drag goes round.
     */
    private double mCurrAngle = 0;
    private double mPrevAngle = 0;
    private double mPrevAngle1 = 0;
    RotateAnimation rotate;
    int isBookmark;
    List<Hobbies_V2> modelParent;
    int position;
    String TAG = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.game_gear, container, false);
        // Read before setStyle, which draws the icon from it; initValues must then run before
        // clicks, which uses bruch and gameAssets.
        isBookmark = modelParent.get(position).getBookmark();
        Metrix.newEvent("xwsit");
        setStyle();
        initValues();
        clicks();
        if (mLocalData.getBackSound(getContext()))
            MainActivity.getGlobal().pauseBackSound();
        return parent;
    }

    private void setStyle() {
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        new Setting().changeSvgColor(getContext(), ((ImageView) parent.findViewById(R.id.imgHomeGear)), R.color.colorGray);
        new Setting().changeSvgColor(getContext(), ((ImageView) parent.findViewById(R.id.imgVoiceGear)), R.color.colorGray);
        new Setting().changeSvgColor(getContext(), ((ImageView) parent.findViewById(R.id.imgShareGear)), R.color.colorGray);
        if (isBookmark == 1)
            ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.blue_bookmark);
        else
            ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.bookmark_icon);
        new Setting().changeSvgColor(getContext(), ((ImageView) parent.findViewById(R.id.imgBookMark)), R.color.colorGray);
    }

    private void clicks() {
        parent.findViewById(R.id.imgVoiceGear).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            gearVoice = !gearVoice;
            if (gearVoice) {
                ((ImageView) parent.findViewById(R.id.imgVoiceGear)).setImageResource(R.drawable.sound_no);
            } else
                ((ImageView) parent.findViewById(R.id.imgVoiceGear)).setImageResource(R.drawable.sound);
        });
        bruch.setOnTouchListener(this);
        parent.findViewById(R.id.imgHomeGear).setOnClickListener(v -> mAnimation.PressClick(v).setAnimationListener(new Animation.AnimationListener() {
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
        parent.findViewById(R.id.imgBookMark).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            if (isBookmark == 0) {
                isBookmark = 1;
                ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.blue_bookmark);
            } else {
                isBookmark = 0;
                ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.bookmark_icon);
            }
            gameAssets.onUpdate(getContext(), modelParent.get(position), isBookmark);
        });
        parent.findViewById(R.id.imgShareGear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                MainActivity.getGlobal().share(modelParent.get(position).getImage() == null ? Setting.getImageId(modelParent.get(position).getImg(), getContext()) : R.drawable.share_pic,
                        modelParent.get(position).getText());
            }
        });

    }


    private void initValues() {
        gameAssets = new GameAssets(getContext());
        // Created on the application context and released in onDestroy.
        mp = MediaPlayer.create(MainActivity.getGlobal().getApplicationContext(), R.raw.test_gear);
        wheel = ((ImageView) parent.findViewById(R.id.imageView1));
        imageview2 = ((ImageView) parent.findViewById(R.id.imageView2));
        imageView3 = ((ImageView) parent.findViewById(R.id.imageView3));
        imageView4 = ((ImageView) parent.findViewById(R.id.imageView4));
        imageView6 = ((ImageView) parent.findViewById(R.id.imageView6));
        bruch = ((ImageView) parent.findViewById(R.id.imageViewCenter));//markaz

    }


    private double sub;
    private int lastTickAngle = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touch coordinates are relative to the handle view, so half its size gives the point the
        // angle is measured from.
        float bruchWidth = bruch.getWidth() / 2;
        float bruchHeight = bruch.getHeight() / 2;
        float bruchWidth1 = imageView3.getWidth() / 2;
        float bruchHeight1 = imageView3.getHeight() / 2;
        float xtouch = event.getX();
        float ytouch = event.getY();
        x1 = bruch.getX();
        y1 = bruch.getY();
        // atan2(dx, centreY − y) gives the clockwise angle from straight up: a touch right of
        // centre gives 90°, one above gives 0°, and one below gives 180°.
        double rotateAngle = Math.atan2((xtouch - bruchWidth), (bruchHeight - ytouch));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops every running rotation, so a new drag does not mix with the last one's
                // animations.
                wheel.clearAnimation();
                bruch.clearAnimation();
                imageView3.clearAnimation();
                imageview2.clearAnimation();
                imageView4.clearAnimation();
                imageView6.clearAnimation();
                mCurrAngle = Math.toDegrees(rotateAngle);

                break;
            case MotionEvent.ACTION_MOVE:
                mPrevAngle = mCurrAngle;
                // The same angle formula using imageView3's half-size; it is only kept for
                // animateEnd when the finger lifts.
                mPrevAngle1 = Math.toDegrees(Math.atan2((xtouch - bruchWidth1), (bruchHeight1 - ytouch)));
                mCurrAngle = Math.toDegrees(rotateAngle);
                double delta = mCurrAngle - mPrevAngle;
                // Unwraps the jump across ±180: prev 170 and raw −170 give delta −340,
                // round(−0.944) = −1 turns that into +20, so mCurrAngle becomes 190 and the motion
                // stays smooth.
                delta -= 360 * Math.round(delta / 360);
                mCurrAngle = mPrevAngle + delta;
                // The gear pairs get the step and its negative, so paired gears turn opposite
                // ways; imageView6 turns opposite to the handle over 1000 ms.
                mAnimation.animateMain1(mPrevAngle, mCurrAngle, -mPrevAngle, -mCurrAngle, 1000, wheel, imageview2);
                mAnimation.animateMain2(mPrevAngle, mCurrAngle, -mPrevAngle, -mCurrAngle, 1000, imageView3, imageView4);
                Aniamte2(-mPrevAngle, -mCurrAngle, 1000);
                Animate(mPrevAngle, mCurrAngle);

                break;

            case MotionEvent.ACTION_UP:
                bruch.setEnabled(false);
                // The x1 and y1 recorded at this event are written back right after animateEnd
                // starts.
                mAnimation.animateEnd(bruch, x1, y1, mPrevAngle1);
                bruch.setX(x1);
                bruch.setY(y1);
                // The player is only stopped and reset when sound is on and it has been marked as
                // started.
                if (gearVoice == false)
                    if (!mpIdle) {
                        mp.stop();
                        mp.reset();
                        mpIdle = true;
                    }
                // Cleared so the next drag begins from zero rather than from the last angle.
                mCurrAngle = 0;
                mPrevAngle = 0;
                mPrevAngle1 = 0;
                break;

        }
        // Consuming every event keeps the MOVE and UP events coming to this listener.
        return true;
    }

    /**
     * Plays ticks based on the step size, then sets the handle's rotation at once.
     */
    private void Animate(double fromDegrees, double toDegrees) {
        if (gearVoice == false) {
            // fast turns tick on every 3rd degree, slow turns once per 10 degrees
            sub = toDegrees - fromDegrees;
            // A delta above 10 or below -9 counts as fast. The delta is already kept within 180
            // degrees when crossing straight down.
            if ((sub > 10) || (sub < -9)) {
                // The int cast truncates, so 12.7 counts as 12, a multiple of 3, and a tick is
                // posted 50 ms later.
                if ((int) toDegrees % 3 == 0) {
                    handlerGear.postDelayed(() -> mSoundManager.getGlobal().TickAlarm(), 50);
                }
            } else if ((int) toDegrees % 10 == 0) {
                // For example, a move to 20.4 plays one tick and records 20; later moves that
                // still truncate to 20 stay silent; the first move to 30 only re-arms the flag,
                // and the tick plays on the next move that lands on a multiple of 10.
                if (test) {
                    lastTickAngle = (int) toDegrees;
                    mSoundManager.getGlobal().TickAlarm();
                    test = false;
                }
                if (lastTickAngle != (int) toDegrees)
                    test = true;

            }
        }

        // The +90 offset and the 0.48 pivot match the handle image's drawing; duration 0 with
        // fillAfter holds the new angle at once.
        rotate = new RotateAnimation((float) fromDegrees + 90, (float) toDegrees + 90, Animation.RELATIVE_TO_SELF, 0.48f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotate.setDuration(0);
        rotate.setFillEnabled(true);
        rotate.setFillAfter(true);
        bruch.startAnimation(rotate);

    }

    /**
     * Turns only imageView6 at a constant speed, and fillAfter keeps it at the final angle.
     */
    private void Aniamte2(double fromDegrees2, double toDegrees2, long durationMillis) {
        RotateAnimation rotate = new RotateAnimation((float) fromDegrees2, (float) toDegrees2,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotate.setDuration(durationMillis);
        rotate.setFillEnabled(true);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setFillAfter(true);
        imageView6.startAnimation(rotate);
    }


    @Override
    public void onDestroy() {
        // Pending ticks are removed before the player is released, so none can run against a
        // screen that is gone.
        if (handlerGear != null)
            handlerGear.removeCallbacksAndMessages(null);
        if (mp != null) {
            mp.release();
            mp = null;
        }
        super.onDestroy();
    }

    /**
     * Returns this so the return screen, list and index can be set in the same line as the
     * constructor.
     */
    public FragGear setBack(String from, List<Hobbies_V2> modelParent, int position) {
        TAG = from;
        this.modelParent = modelParent;
        this.position = position;
        return this;
    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // Stops GameAssets' player; the tick handler and mp are cleaned up only in onDestroy.
        gameAssets.disableMediaPlayer();
        if (mLocalData.getBackSound(getContext()))
            MainActivity.getGlobal().playBackgroundSound();
        if (TAG.equals("PassTime")) {
            MainActivity.getGlobal().FinishFragStartFrag(new FragEntertainmentNew());
        } else if (TAG.equals("Main")) {
            MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
        } else if (TAG.equals("Entertaiment")) {
            MainActivity.getGlobal().FinishFragStartFrag(new FragEntertainmentList().setType("game").setModel(modelParent, "Entertaiment"));
        }else if (TAG.equals("save")) {
            MainActivity.getGlobal().FinishFragStartFrag(new FragSaves());
        }

    }


}
