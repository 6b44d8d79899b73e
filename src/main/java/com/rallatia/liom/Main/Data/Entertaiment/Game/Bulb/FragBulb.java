/*
 * Runs a grid-popping game: a 56-cell RecyclerView is filled with RelBulb_item cells, and dragging
 * a finger across it reports hit positions through BreakIcon. setCounter takes the running score,
 * shows it and, after every multiple of 56, starts a new round by raising number and rebinding the
 * grid after 500 ms. The sound and vibration toggles are exposed through getters for other code.
 * setBack supplies the item list and the return route; a null list hides the bookmark and makes
 * share fall back to defaults.
 */
package com.rallatia.liom.Main.Data.Entertaiment.Game.Bulb;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import java.util.List;

public class FragBulb extends mFragment {
    View parent;
    List<Hobbies_V2> modelParent;
    RecyclerView recyclerView;
    String TAG = "";
    int position;
    AdapterBulb adapterChild;
    /**
     * True means muted, since it shows the sound_no icon; vibrateBulb is likewise true when
     * vibration is off.
     */
    boolean sound;
    GameAssets gameAssets;
    /**
     * Total hits so far across all rounds, not reset between rounds.
     */
    int counter = 0;
    int isBookmark;
    boolean vibrateBulb = false;
    /**
     * The current round number. A round ends when counter reaches number*56, for example at 56 and
     * then at 112.
     */
    private int number = 1;


    /**
     * Cleared at the end of each round.
     */
    List<ModelBulb> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.game_bulb, container, false);

        Metrix.newEvent("ylsnz");
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);



        gameAssets = new GameAssets(getContext());


        new Setting().changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgBookMark), R.color.colorGray);
        new Setting().changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgHome), R.color.colorGray);
        new Setting().changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgClientBulb), R.color.colorGray);
        new Setting().changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgVoice), R.color.colorGray);
        new Setting().changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgShare), R.color.colorGray);

        initValues();
        if (mLocalData.getBackSound((getContext()))) {
            MainActivity.getGlobal().pauseBackSound();
        }
        return parent;
    }

    /**
     * Needed for the delayed round reset; onDestroy clears it so that the reset cannot run after
     * teardown.
     */
    Handler handler = new Handler();

    private void initValues() {
        // -1 marks that there is no item list, which later hides the bookmark button entirely.
        if (modelParent == null)
            isBookmark = -1;
        else
            isBookmark = modelParent.get(position).getBookmark();
        ((TextView) parent.findViewById(R.id.textNumberBoom)).setText("0");
        recyclerView = parent.findViewById(R.id.recyclerChild);
        adapterChild = new AdapterBulb(FragBulb.this, gameAssets);
        // Hands the adapter and the value 7 to Setting.SetGridRecyclerAdapter to lay out the grid.
        Setting.SetGridRecyclerAdapter(recyclerView, adapterChild, 7);

        if (isBookmark == -1) {
            // The icon is hidden, which keeps the bookmark click handler below, which reads
            // modelParent, unreachable when the list is null.
            parent.findViewById(R.id.imgBookMark).setVisibility(View.GONE);
        } else {
            if (isBookmark == 1) {
                ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.blue_bookmark);
                new Setting().changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgBookMark), R.color.colorGray);
            } else {
                ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.bookmark_icon);
                new Setting().changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgBookMark), R.color.colorGray);
            }
        }
        parent.findViewById(R.id.imgVoice).setOnClickListener(v -> {
            sound = !sound;
            mAnimation.PressClick(v);
            if (sound) {
                ((ImageView) parent.findViewById(R.id.imgVoice)).setImageResource(R.drawable.sound_no);
            } else {
                ((ImageView) parent.findViewById(R.id.imgVoice)).setImageResource(R.drawable.sound);
            }
        });
        parent.findViewById(R.id.imgClientBulb).setOnClickListener(v -> {
            vibrateBulb = !vibrateBulb;
            if (!vibrateBulb) {
                ((ImageView) parent.findViewById(R.id.imgClientBulb)).setImageResource(R.drawable.vibrate);
            } else {
                ((ImageView) parent.findViewById(R.id.imgClientBulb)).setImageResource(R.drawable.vibrate_no);
            }
        });

        parent.findViewById(R.id.imgHome).setOnClickListener(v ->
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
        parent.findViewById(R.id.imgShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                // With no list, it shares share_pic with empty text; otherwise an item without
                // getImage shares the drawable resolved from getImg.
                MainActivity.getGlobal().share(modelParent != null ? (modelParent.get(position).getImage() == null ? Setting.getImageId(modelParent.get(position).getImg(), getContext()) : R.drawable.share_pic) : R.drawable.share_pic, modelParent != null ? modelParent.get(position).getText() : "");
            }
        });

    }

    /**
     * Only ACTION_MOVE events report hits, so a tap without a drag breaks nothing. Returning true
     * consumes every touch event, so the RecyclerView's own touch handling never runs.
     */
    public void setTouchListener(BreakIcon breakIcon) {
        recyclerView.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                int p = recyclerView.getChildAdapterPosition(child);
                // Stops hits once the round target is reached, until the delayed handler raises
                // number. For example, at counter 56 in round 1 no hit is reported until number
                // becomes 2.
                if (counter < (number * 56)) {
                    breakIcon.Break(p, 1);
                }
            }

            return true;
        });
    }

    @Override
    public void onDestroy() {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public FragBulb setBack(String back, List<Hobbies_V2> data, int pos) {
        TAG = back;
        modelParent = data;
        position = pos;
        return this;
    }

    public boolean isSound() {
        return sound;
    }

    public boolean isVibrateBulb() {
        return vibrateBulb;
    }


    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
        // Only an exact match ends a round, so the score must rise one step at a time to trigger
        // it.
        if (counter == (number * 56)) {
            list.clear();
            mSoundManager.getGlobal().HandAlarm();
            // The 500 ms delay lets the end-of-round sound play before the grid is rebound.
            // Setting the adapter again makes every cell bind once more.
            handler.postDelayed(() -> {
                number++;
                adapterChild.notifyDataSetChanged();
                recyclerView.setAdapter(adapterChild);
            }, 500);
        }
        ((TextView) parent.findViewById(R.id.textNumberBoom)).setText(counter + "");
    }


    @Override
    public void mBackPressed() {
        super.mBackPressed();
        gameAssets.disableMediaPlayer();
        if (mLocalData.getBackSound(getContext())) {
            MainActivity.getGlobal().playBackgroundSound();
        }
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
