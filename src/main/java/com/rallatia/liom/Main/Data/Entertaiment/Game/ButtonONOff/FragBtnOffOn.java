/*
 * A full-screen toy game in which the player flips a power switch, moves a lever between two sides
 * and presses three colored buttons. Each action plays a sound and vibrates unless muted. setBack
 * must be called before the view is created, because setStyle reads the hobby at position from
 * modelParent and builds the GameAssets that the click handlers use. While the screen is open it
 * pauses the app's background sound. Leaving through home or back restores that sound and opens
 * the screen chosen by the TAG passed to setBack.
 */
package com.rallatia.liom.Main.Data.Entertaiment.Game.ButtonONOff;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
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

public class FragBtnOffOn extends mFragment implements View.OnClickListener {
    View parent;

    /**
     * Toggled by the power button; true hides the shadow overlay and false shows it.
     */
    boolean changeAction = false;
    /**
     * Both flags mean muted: true turns off sound or vibration respectively, and both start
     * enabled.
     */
    boolean soundOff = false;
    boolean vibrate = false;
    GameAssets gameAssets;

    List<Hobbies_V2> modelParent;
    /**
     * isBookmark holds 0 or 1 and mirrors the bookmark state of the hobby at position.
     */
    int position, isBookmark;
    String TAG = "";
    Handler handler = new Handler();
    /**
     * Lever side: true keeps the hand unmirrored with the right indicator red, false mirrors it
     * with the left indicator red.
     */
    boolean isRight = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.game_on_off, container, false);
        setStyle();
        setClicks();
        Metrix.newEvent("ttysb");

        // Background music is paused here and resumed in mBackPressed only under this same
        // setting.
        if(mLocalData.getBackSound(getContext())) {
            MainActivity.getGlobal().pauseBackSound();
        }
        return parent;
    }

    private void setClicks() {
        parent.findViewById(R.id.redImage).setOnClickListener(this);
        parent.findViewById(R.id.greenImage).setOnClickListener(this);
        parent.findViewById(R.id.yellowImage).setOnClickListener(this);


        parent.findViewById(R.id.imgVoiceOnOff).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            soundOff=!soundOff;
            if(soundOff){
                ((ImageView)parent.findViewById(R.id.imgVoiceOnOff)).setImageResource(R.drawable.sound_no);
            }else{
                ((ImageView)parent.findViewById(R.id.imgVoiceOnOff)).setImageResource(R.drawable.sound);
            }
        });

        parent.findViewById(R.id.imgClientOnOff).setOnClickListener(v -> {
            vibrate=!vibrate;
            // The icon follows the reversed flag, so the vibrate icon shows while vibration is
            // active.
            if(!vibrate){
                ((ImageView)parent.findViewById(R.id.imgClientOnOff)).setImageResource(R.drawable.vibrate);
            }else{
                ((ImageView)parent.findViewById(R.id.imgClientOnOff)).setImageResource(R.drawable.vibrate_no);
            }
        });

        parent.findViewById(R.id.imgShareOnOff).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                // When the hobby has no image, the shared picture is resolved from its img name;
                // otherwise a fixed share picture is used.
                MainActivity.getGlobal().share(
                        modelParent.get(position).getImage() == null ?
                                Setting.getImageId(modelParent.get(position).getImg(), getContext()) :
                                R.drawable.share_pic,
                        modelParent.get(position).getText());


            }
        });


        parent.findViewById(R.id.hand).setOnClickListener(v-> {
            if (!soundOff)
                mSoundManager.getGlobal().ClickAlarm();

            if (!vibrate)
                gameAssets.SetVibrate(50);

            // Each tap flips the lever and redraws it at once.
            isRight = !isRight;
            handleController();
        });



        parent.findViewById(R.id.powerImage).setOnClickListener(v -> {
            if(!soundOff){
                mSoundManager.getGlobal().ClickAlarm();
            }
            if(!vibrate){
                gameAssets.SetVibrate(50);
            }
            changeAction = !changeAction;
            // On hides the shadow and shows layer_1; off shows the shadow and layer_2.
            if (changeAction) {
                parent.findViewById(R.id.shadowOnOff).setVisibility(View.GONE);
                ((ImageView) parent.findViewById(R.id.powerImage)).setImageResource(R.drawable.layer_1);
            } else {
                parent.findViewById(R.id.shadowOnOff).setVisibility(View.VISIBLE);
                ((ImageView) parent.findViewById(R.id.powerImage)).setImageResource(R.drawable.layer_2);
            }
        });



        parent.findViewById(R.id.imgHomeOnOff).setOnClickListener(v -> {
            // Navigation waits for the press animation to end, so the animation is seen before the
            // fragment leaves.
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
            });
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
            (new Setting()).changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgBookMark), R.color.colorGray);
            // Saves the new bookmark value for the current hobby through GameAssets.
            gameAssets.onUpdate(getContext(), modelParent.get(position), isBookmark);
        });
    }



    private void setStyle() {
        // handleController runs before gameAssets exists, which works because it only touches
        // views.
        handleController();
        // Requires that setBack has already supplied the list and a valid position.
        isBookmark = modelParent.get(position).getBookmark();
        gameAssets = new GameAssets(getContext());
        MainActivity.getGlobal().setHeaderAndFooter(false,"",false);
        (new Setting()).changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgVoiceOnOff), R.color.colorGray);
        (new Setting()).changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgClientOnOff), R.color.colorGray);
        (new Setting()).changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgShareOnOff), R.color.colorGray);
        (new Setting()).changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgHomeOnOff), R.color.colorGray);
        Setting.setIconTinitColor(getContext(),parent.findViewById(R.id.g1Left),R.color.light_gray);
        Setting.setIconTinitColor(getContext(),parent.findViewById(R.id.g1Right),R.color.colorRed);
        Setting.setIconTinitColor(getContext(),parent.findViewById(R.id.redImage),R.color.colorRed);
        Setting.setIconTinitColor(getContext(),parent.findViewById(R.id.yellowImage),R.color.yellow);
        Setting.setIconTinitColor(getContext(),parent.findViewById(R.id.greenImage),R.color.green);

        if (isBookmark == 1) {

            ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.blue_bookmark);
        } else {

            ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.bookmark_icon);
        }
        (new Setting()).changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgBookMark), R.color.colorGray);



    }




    @Override
    public void onClick(View v) {
        // Each colored button is disabled for 100 ms after a press, which limits rapid taps so
        // sounds and vibrations do not stack.
        v.setEnabled(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setEnabled(true);
            }
        }, 100);
        mAnimation.PressClick(v);
        if(!soundOff){
            mSoundManager.getGlobal().DingAlarm();
        }
        if(!vibrate){
            gameAssets.SetVibrate(50);
        }
    }

    public void handleController(){
        // The same 27sdp offset goes on the left margin for the right position or on the right
        // margin for the left position. The hand is mirrored with scaleX -1 in the left position,
        // and the indicator on the active side turns red.
        FrameLayout.LayoutParams params= (FrameLayout.LayoutParams) parent.findViewById(R.id.hand).getLayoutParams();
        if(isRight){
            params.setMargins((int)(MainActivity.getGlobal().getResources()).getDimension(R.dimen._27sdp),0,0,0);
            parent.findViewById(R.id.hand).setScaleX(1);
            Setting.setIconTinitColor(getContext(),parent.findViewById(R.id.g1Left),R.color.light_gray);
            Setting.setIconTinitColor(getContext(),parent.findViewById(R.id.g1Right),R.color.colorRed);
        }else{
            params.setMargins(0,0,(int)(MainActivity.getGlobal().getResources()).getDimension(R.dimen._27sdp),0);
            parent.findViewById(R.id.hand).setScaleX(-1);
            Setting.setIconTinitColor(getContext(),parent.findViewById(R.id.g1Left),R.color.colorRed);
            Setting.setIconTinitColor(getContext(),parent.findViewById(R.id.g1Right),R.color.light_gray);
        }

        // The params are set back so the changed margins take effect in the layout.
        parent.findViewById(R.id.hand).setLayoutParams(params);
    }
    /**
     * Chainable setter that returns this. TAG names the screen to return to, and modelParent with
     * position selects the hobby used for bookmarking and sharing.
     */
    public FragBtnOffOn  setBack(String TAG, List<Hobbies_V2> modelParent, int position) {
        this.TAG = TAG;
        this.modelParent = modelParent;
        this.position = position;
        return this;
    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // Stops the game's media player; background music restarts only if the user's
        // background-sound setting is on.
        gameAssets.disableMediaPlayer();
        if(mLocalData.getBackSound(getContext())) {
            MainActivity.getGlobal().playBackgroundSound();

        }
        // An unrecognized TAG, including the default empty string, opens no replacement screen.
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
