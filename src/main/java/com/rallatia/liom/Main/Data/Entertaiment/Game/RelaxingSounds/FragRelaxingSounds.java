/*
 * Screen that mixes seven looping ambient sound tracks, each with its own SeekBar volume slider,
 * plus mute, bookmark, share and home buttons for one item of a Hobbies_V2 list. setBack must
 * supply the list, the index and the return tag before the view is created, because onCreateView
 * runs OnStart, which reads the item and builds the players. Every player starts playing at volume
 * 0, and onProgressChanged sets a player's volume from its slider unless the mute flag gearVoice
 * is on. mBackPressed releases every player, restarts the app's background sound if that setting
 * is on, and opens the screen chosen by the tag.
 */
package com.rallatia.liom.Main.Data.Entertaiment.Game.RelaxingSounds;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

import java.util.ArrayList;
import java.util.List;

public class FragRelaxingSounds extends mFragment implements SeekBar.OnSeekBarChangeListener {
    View parent;
    /**
     * Holds the seven players in one fixed order so the loop helpers can act on all of them at
     * once; it is filled once, by setMusic.
     */
    List<MediaPlayer> mediaPlayerList = new ArrayList<>();
    MediaPlayer mediaPlayer1, mediaPlayer2, mediaPlayer3, mediaPlayerbird ,mediaPlayerWave , mediaPlayerRiver , mediaPlayerKeyBoard;
    /**
     * Return tag read by mBackPressed; the empty default matches no branch there, so without
     * setBack nothing is opened on back.
     */
    String TAG = "";
    /**
     * 1 when the item is bookmarked; the click handler treats 0 as not bookmarked and any other
     * value as bookmarked.
     */
    int isBookmark;
    List<Hobbies_V2> modelParent;
    int position;
    GameAssets gameAssets;
    /**
     * True while mute is on; while set, slider moves are ignored and every volume stays at 0.
     */
    boolean gearVoice = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //// init view
        parent = inflater.inflate(R.layout.game_ralaxing_sounds, container, false);
        // Created before OnStart because the bookmark handler and mBackPressed both use it.
        this.gameAssets = new GameAssets(getContext());
        Metrix.newEvent("mlsts");
        //// setting
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        // Must run before the bookmark icon is chosen below, since it is what loads isBookmark
        // from the item; it also needs parent to be inflated already.
        OnStart();
        if (isBookmark == 1)
            ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.blue_bookmark);
        else
            ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.bookmark_icon);
        ///// color bookmark
        new Setting().changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgBookMark), R.color.colorGray);
        // The app's background sound is paused here and restarted in mBackPressed under the same
        // setting, so it does not play over the ambient tracks.
        if (mLocalData.getBackSound(getContext()))
            MainActivity.getGlobal().pauseBackSound();

        return parent;
    }

    public void OnStart() {
        // Needs setBack to have run first, because modelParent and position come only from there.
        isBookmark = modelParent.get(position).getBookmark();
        new Setting().changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgHome), R.color.colorGray);
        new Setting().changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgVoiceSeekBar), R.color.colorGray);
        new Setting().changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgShareSeekBar), R.color.colorGray);
        // Players are built and started before any click handler exists, so a mute tap always
        // finds a filled list.
        setMusic();
        ///// click on voice
        parent.findViewById(R.id.imgVoiceSeekBar).setOnClickListener(view-> {
            mAnimation.PressClick(view);
            // The flag is flipped before resumeMusic runs, because onProgressChanged does nothing
            // while gearVoice is true.
            gearVoice = !gearVoice ;
            if(gearVoice) {
                ((ImageView) parent.findViewById(R.id.imgVoiceSeekBar)).setImageResource(R.drawable.sound_no);
                clearMusic();
            }else {
                ((ImageView) parent.findViewById(R.id.imgVoiceSeekBar)).setImageResource(R.drawable.sound);
                resumeMusic();
            }
        });
        //// on Click HOME
        parent.findViewById(R.id.imgHome).setOnClickListener(v -> {
            // Going back waits for the press animation to finish, so the tap feedback plays out
            // before this fragment is replaced.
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
        //// click on bookmark
        parent.findViewById(R.id.imgBookMark).setOnClickListener(view->{
            mAnimation.PressClick(view);

            if (isBookmark == 0) {
                isBookmark = 1;
                ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.blue_bookmark);
            }else {
                isBookmark = 0;
                ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.bookmark_icon);
            }
            ///// color bookmark
            new Setting().changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgBookMark), R.color.colorGray);
            // Hands the toggled value and the current item to GameAssets after the icon has
            // changed.
            gameAssets.onUpdate(getContext(), modelParent.get(position), isBookmark);
        });
        //// click on share
        parent.findViewById(R.id.imgShareSeekBar).setOnClickListener(view->{
            // The shared image is the item's local drawable found from getImg when getImage is
            // null, and the fixed share_pic drawable otherwise; the shared text is the item's
            // text.
            mAnimation.PressClick(view);
            //// open dialog share
            MainActivity.getGlobal().share(modelParent.get(position).getImage() == null
                    ? Setting.getImageId(modelParent.get(position).getImg(), getContext()) : R.drawable.share_pic, modelParent.get(position).getText());
        });

    }

    private void setMusic() {
        mediaPlayer2 = MediaPlayer.create(getContext(), R.raw.fire_test);
        mediaPlayer1 = MediaPlayer.create(getContext(), R.raw.water);
        mediaPlayer3 = MediaPlayer.create(getContext(), R.raw.wind);
        mediaPlayerbird = MediaPlayer.create(getContext(), R.raw.morning_voice);
        mediaPlayerWave = MediaPlayer.create(getContext(), R.raw.wave);
        mediaPlayerRiver = MediaPlayer.create(getContext(), R.raw.river);
        mediaPlayerKeyBoard = MediaPlayer.create(getContext(), R.raw.keyborad);
        mediaPlayerList.add(mediaPlayer2);
        mediaPlayerList.add(mediaPlayer1);
        mediaPlayerList.add(mediaPlayer3);
        mediaPlayerList.add(mediaPlayerbird);
        mediaPlayerList.add(mediaPlayerWave);
        mediaPlayerList.add(mediaPlayerRiver);
        mediaPlayerList.add(mediaPlayerKeyBoard);
        // Order matters: looping is set before start, all tracks then start and are muted at once,
        // so moving a slider only has to raise a volume. The sliders are wired between start and
        // mute.
        setLooping();
        startMusic();
        seekBarChangeListener();
        clearMusic();
    }

    private void setLooping() {
        for (int i = 0; i < mediaPlayerList.size(); i++)
            mediaPlayerList.get(i).setLooping(true);
    }

    private void startMusic() {
        for (int i = 0; i < mediaPlayerList.size(); i++)
            mediaPlayerList.get(i).start();
    }

    private void clearMusic() {
        // Volume 0 leaves each player running rather than pausing it, so unmuting carries on from
        // the current point of each loop.
        for (int i = 0; i < mediaPlayerList.size(); i++)
            mediaPlayerList.get(i).setVolume(0, 0);

    }

    private void resumeMusic() {
        // Replays each slider's current progress through onProgressChanged with fromUser false to
        // restore every volume after unmute; for example, a river slider left at 40 sets the river
        // player back to 0.4.
        onProgressChanged(((SeekBar) parent.findViewById(R.id.riverS)) , ((SeekBar) parent.findViewById(R.id.riverS)).getProgress() , false);
        onProgressChanged(((SeekBar) parent.findViewById(R.id.waterS)) , ((SeekBar) parent.findViewById(R.id.waterS)).getProgress() , false);
        onProgressChanged(((SeekBar) parent.findViewById(R.id.fireS)) , ((SeekBar) parent.findViewById(R.id.fireS)).getProgress() , false);
        onProgressChanged(((SeekBar) parent.findViewById(R.id.windS)) , ((SeekBar) parent.findViewById(R.id.windS)).getProgress() , false);
        onProgressChanged(((SeekBar) parent.findViewById(R.id.birdS)) , ((SeekBar) parent.findViewById(R.id.birdS)).getProgress() , false);
        onProgressChanged(((SeekBar) parent.findViewById(R.id.waveS)) , ((SeekBar) parent.findViewById(R.id.waveS)).getProgress() , false);
        onProgressChanged(((SeekBar) parent.findViewById(R.id.keyS)) , ((SeekBar) parent.findViewById(R.id.keyS)).getProgress() , false);

    }

    private void removeAllMediaPlayer() {
        // Stops and releases each player by index; released players cannot play again, so this
        // runs only when leaving the screen.
        for (int i = 0; i < mediaPlayerList.size(); i++)
            cancel(mediaPlayerList, i);
    }

    /**
     * The fragment itself listens to all seven sliders, and onProgressChanged tells them apart by
     * view id.
     */
    private void seekBarChangeListener() {
        ((SeekBar) parent.findViewById(R.id.fireS)).setOnSeekBarChangeListener(this);
        ((SeekBar) parent.findViewById(R.id.waterS)).setOnSeekBarChangeListener(this);
        ((SeekBar) parent.findViewById(R.id.windS)).setOnSeekBarChangeListener(this);
        ((SeekBar) parent.findViewById(R.id.birdS)).setOnSeekBarChangeListener(this);
        ((SeekBar) parent.findViewById(R.id.waveS)).setOnSeekBarChangeListener(this);
        ((SeekBar) parent.findViewById(R.id.keyS)).setOnSeekBarChangeListener(this);
        ((SeekBar) parent.findViewById(R.id.riverS)).setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The volume is progress divided by 100 and is applied to both channels, so progress 75
        // gives 0.75 on left and right. A slider id not listed here changes nothing.
        if (!gearVoice) {
            if (seekBar.getId() == R.id.fireS) {
                float fire = progress / 100f;
                mediaPlayer2.setVolume(fire, fire);
            } else if (seekBar.getId() == R.id.waterS) {
                float water = progress / 100f;
                mediaPlayer1.setVolume(water, water);
            } else if (seekBar.getId() == R.id.waveS) {
                float wave = progress / 100f;
                mediaPlayerWave.setVolume(wave, wave);
            }else if (seekBar.getId() == R.id.birdS){
                float bird = progress / 100f;
                mediaPlayerbird.setVolume(bird,bird);
            } else if (seekBar.getId() == R.id.windS){
                float wind = progress / 100f;
                mediaPlayer3.setVolume(wind,wind);
            }else if (seekBar.getId() == R.id.keyS){
                float key = progress / 100f;
                mediaPlayerKeyBoard.setVolume(key,key);
            }else if (seekBar.getId() == R.id.riverS) {
                float river = progress / 100f;
                mediaPlayerRiver.setVolume(river, river);
            }
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Stops and releases the player at position. The entry stays in the list.
     */
    private void cancel(List<MediaPlayer> mediaPlayer, int position) {
        // Stop comes before release, and once released the player must not be used again.
        if (mediaPlayer != null) {
            mediaPlayer.get(position).stop();
            mediaPlayer.get(position).release();
        }
    }

    /**
     * Must be called before the fragment's view is created: position indexes model, and Tag picks
     * the return screen in mBackPressed. It returns this so the call can be chained.
     */
    public FragRelaxingSounds setBack(String Tag, List<Hobbies_V2> model, int position) {
        this.TAG = Tag;
        this.modelParent = model;
        this.position = position;
        return this;
    }

    ///// back pressed
    @Override
    public void mBackPressed() {
        // Players are released and the background sound restored before the next fragment starts,
        // so no ambient track keeps playing after leaving.
        super.mBackPressed();
        //// remove all mediaPlayer
        removeAllMediaPlayer();
        gameAssets.disableMediaPlayer();
        //// resume music
        if (mLocalData.getBackSound(getContext()))
            MainActivity.getGlobal().playBackgroundSound();

        //// return to fragment
        if (TAG.equals("PassTime")) {
            // Each tag opens one screen, and the Entertaiment branch rebuilds the game list from
            // the same model. Any other tag opens nothing.
            MainActivity.getGlobal().FinishFragStartFrag(new FragEntertainmentNew());
        } else if (TAG.equals("Main")) {

            MainActivity.getGlobal().FinishFragStartFrag(new FragMain());

        } else if (TAG.equals("Entertaiment")) {

            MainActivity.getGlobal().FinishFragStartFrag(new FragEntertainmentList().setType("game").setModel(modelParent,"Entertaiment"));

        } else if (TAG.equals("save")) {
            //// open fragSave
            MainActivity.getGlobal().FinishFragStartFrag(new FragSaves());
        }
    }
}
