/*
 * Runs a three-lamp traffic-light screen for one entry of a Hobbies_V2 list, with optional click
 * sound and vibration, a bookmark toggle, sharing and a route back to the opening screen. A lamp
 * tap goes through onClick, which gives feedback and calls one enable method. That method toggles
 * its own flag, clears the other two and passes the new state to chaneColor, which either shows
 * the big light in that lamp's colour or hides it. As a result, at most one changeLight flag is
 * true, and the tapped lamp is disabled for 300 ms through the clicks Handler. setBack must run
 * before the view is created.
 */
package com.rallatia.liom.Main.Data.Entertaiment.Game.Light;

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

import java.util.List;

public class FragLight extends mFragment implements View.OnClickListener  {

    View parent;
    /**
     * Entries from the opening screen, read at position for the bookmark, sharing and the return
     * list.
     */
    List<Hobbies_V2> modelParent;
    int position;
    /**
     * Origin tag compared case-sensitively in mBackPressed; the empty default matches no case.
     */
    String TAG = "";
    int isBookmark;
    /**
     * Lamp flags: 1 is yellow, 2 green and 3 red. Green starts true to match the green tint
     * setStyle gives the big light.
     */
    boolean changeLight1 = false;
    boolean changeLight2 = true;
    boolean changeLight3 = false;
    /**
     * True means the click sound is off; only onClick reads it.
     */
    boolean sounfOff = false;
    /**
     * Read only in onClick, before each lamp change.
     */
    boolean vibrate = false;
    GameAssets gameAssets;
    /**
     * Queues lamp re-enable runnables; onDestroy clears it.
     */
    Handler clicks = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.game_light, container, false);
        gameAssets = new GameAssets(getContext());
        // setBack must run first; a null list or an out-of-range position throws here.
        isBookmark = modelParent.get(position).getBookmark();
        Metrix.newEvent("vrlsk");

        setStyle();
        // Background music is paused here and resumed in mBackPressed under the same setting.
        setClicks();
        if (mLocalData.getBackSound(getContext()))
            MainActivity.getGlobal().pauseBackSound();

        return parent;

    }

    private void setClicks() {

        parent.findViewById(R.id.imgVoiceLight).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            // Only changes the flag and icon; no player is touched, and the toggle only mutes the
            // ClickAlarm in onClick.
            sounfOff = sounfOff ? false : true;

            if (sounfOff) {

                ((ImageView) parent.findViewById(R.id.imgVoiceLight)).setImageResource(R.drawable.sound_no);
            } else {

                ((ImageView) parent.findViewById(R.id.imgVoiceLight)).setImageResource(R.drawable.sound);
            }
        });

        parent.findViewById(R.id.imgClientLight).setOnClickListener(view -> {

            // Takes effect from the next lamp tap, since only onClick reads this flag.
            vibrate = vibrate ? false : true;

            // vibrate == true means vibration is turned off
            if (vibrate)

                ((ImageView) parent.findViewById(R.id.imgClientLight)).setImageResource(R.drawable.vibrate_no);
            else
                ((ImageView) parent.findViewById(R.id.imgClientLight)).setImageResource(R.drawable.vibrate);

        });

        parent.findViewById(R.id.imgHomeLight).setOnClickListener(view -> {
            mAnimation.PressClick(view).setAnimationListener(new Animation.AnimationListener() {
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
            });

        });

        // All three lamps share onClick, which dispatches on the view id.
        parent.findViewById(R.id.lightGreen).setOnClickListener(this);
        parent.findViewById(R.id.lightRed).setOnClickListener(this);
        parent.findViewById(R.id.lightYellow).setOnClickListener(this);

        parent.findViewById(R.id.imgBookMark).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            // 0 becomes 1 and any other value becomes 0.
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

        parent.findViewById(R.id.imgShareLight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                // Uses the image resolved from getImg when getImage is null, otherwise the fixed
                // share_pic drawable.
                MainActivity.getGlobal().share(modelParent.get(position).getImage() == null ? Setting.getImageId(modelParent.get(position).getImg(), getContext()) : R.drawable.share_pic, modelParent.get(position).getText());
            }
        });


    }

    private void setStyle() {

        gameAssets.disableMediaPlayer();
        // The big light starts green to match changeLight2; its visibility is not set here.
        Setting.setIconTinitColor(getContext(), (((ImageView) parent.findViewById(R.id.lightGreen))), R.color.green);
        Setting.setIconTinitColor(getContext(), ((ImageView) parent.findViewById(R.id.light)), R.color.green);
        Setting.setIconTinitColor(getContext(), ((ImageView) parent.findViewById(R.id.lightRed)), R.color.colorRed);
        Setting.setIconTinitColor(getContext(), ((ImageView) parent.findViewById(R.id.lightYellow)), R.color.yellow);
        new Setting().changeSvgColor(getContext(), ((ImageView) parent.findViewById(R.id.imgClientLight)), R.color.colorGray);
        new Setting().changeSvgColor(getContext(), ((ImageView) parent.findViewById(R.id.imgVoiceLight)), R.color.colorGray);
        new Setting().changeSvgColor(getContext(), ((ImageView) parent.findViewById(R.id.imgHomeLight)), R.color.colorGray);
        new Setting().changeSvgColor(getContext(), ((ImageView) parent.findViewById(R.id.imgShareLight)), R.color.colorGray);
        MainActivity.getGlobal().setHeaderAndFooter(false,"",false);

        if (isBookmark == 1)
            ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.blue_bookmark);
        else
            ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.bookmark_icon);
        new Setting().changeSvgColor(getContext(), ((ImageView) parent.findViewById(R.id.imgBookMark)), R.color.colorGray);

    }

    public void enableYellow() {
        // Example: with green on, tapping yellow sets changeLight1 true, clears green and shows a
        // yellow light; tapping yellow again sets it false and hides the light.
        changeLight1 = changeLight1 ? false : true;
        changeLight2 = false;
        changeLight3 = false;
        chaneColor(parent.findViewById(R.id.lightYellow), changeLight1, R.color.yellow);

    }

    public void enableGreen() {

        // Yellow and red clear this flag, so a tap on green after either of them turns the light
        // on again in green.
        changeLight2 = changeLight2 ? false : true;
        changeLight1 = false;
        changeLight3 = false;
        chaneColor(parent.findViewById(R.id.lightGreen), changeLight2, R.color.green);

    }

    public void enableRed() {

        changeLight3 = changeLight3 ? false : true;
        changeLight1 = false;
        changeLight2 = false;
        chaneColor(parent.findViewById(R.id.lightRed), changeLight3, R.color.colorRed);

    }

    public void chaneColor(View src, boolean action, int color) {

        // Disabling the tapped lamp until setHandler re-enables it 300 ms later drops rapid repeat
        // taps.
        src.setEnabled(false);
        setHandler(src);
        mAnimation.PressClick(src);
        // True shows the big light tinted with the given colour; false uses GONE, so the light
        // takes no layout space.
        if (action) {
            parent.findViewById(R.id.light).setVisibility(View.VISIBLE);
            Setting.setIconTinitColor(getContext(), ((ImageView) parent.findViewById(R.id.light)), color);
        } else
            parent.findViewById(R.id.light).setVisibility(View.GONE);

    }

    @Override
    public void onClick(View view) {

        // Feedback runs before the lamp change on every lamp tap, with 50 passed to SetVibrate.
        if (!vibrate)
            gameAssets.SetVibrate(50);
        if (!sounfOff)
            mSoundManager.getGlobal().ClickAlarm();

        // Ids other than the three lamps match no case and change nothing.
        switch (view.getId()) {
            case R.id.lightGreen:
                enableGreen();
                break;
            case R.id.lightRed:
                enableRed();
                break;
            case R.id.lightYellow:
                enableYellow();
                break;
        }

    }

    public void setHandler(View src) {

        // Each call posts its own runnable for the given view, so several lamps can wait to be
        // re-enabled at once.
        clicks.postDelayed(() -> src.setEnabled(true), 300);
    }


    @Override
    public void onDestroy() {
        // Removes pending re-enables so none of them runs after destruction.
        if (clicks != null)
            clicks.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Returns this for chaining and must be called before the view is created.
     */
    public FragLight setBack(String TAG, List<Hobbies_V2> model, int position) {
        this.TAG = TAG;
        this.modelParent = model;
        this.position = position;
        return this;
    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // Stops any clip and restores background music if that setting is on, before leaving.
        gameAssets.disableMediaPlayer();
        if (mLocalData.getBackSound(getContext()))
            MainActivity.getGlobal().playBackgroundSound();

        // Only these four exact tags open a screen; any other tag opens none after
        // super.mBackPressed.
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
