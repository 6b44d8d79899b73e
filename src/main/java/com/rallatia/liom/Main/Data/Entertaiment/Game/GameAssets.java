/*
 * Gathers helpers shared by the game and tool screens: screen size, one MediaPlayer at a time,
 * vibration, routing tag strings to fragments through MainActivity, and persisting bookmark and
 * download flags. A bookmark change flows onUpdate → onUpdateSave → saveInDBSave, writing
 * tbl_hobby_v2, then tbl_hobby_save, then inserting or overwriting the full saved row. Download
 * changes take only the first two steps. Each database step opens its own mDataBase. height and
 * width stay 0 until setHeight runs.
 */
package com.rallatia.liom.Main.Data.Entertaiment.Game;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.DisplayMetrics;

import com.rallatia.liom.Main.Data.Entertaiment.Game.Break.FragBreak;
import com.rallatia.liom.Main.Data.Entertaiment.Game.Breathing.Breathing;
import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.Main.Tools.BMI.BMILogin.FragBMI;
import com.rallatia.liom.Main.Tools.Diagnosis.FragDiagnosis;
import com.rallatia.liom.Main.Tools.Gender.FragGedner;
import com.rallatia.liom.Main.Tools.MenstrualReport.FragMenstrualReport;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Lift.FragLift;
import com.rallatia.liom.Other.Partner.FragPartner2;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom._Core.DB.dbResults;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

import java.util.ArrayList;
import java.util.List;

public class GameAssets {
    /**
     * Screen size in pixels, filled in by setHeight.
     */
    public int height;
    public int width;
    /**
     * The one tracked player; null when none is active.
     */
    MediaPlayer mediaPlayer;
    Context context;

    public GameAssets(Context context) {
        this.context = context;
    }

    /**
     * Reads metrics through MainActivity's window, not the stored context.
     */
    public void setHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        MainActivity.getGlobal().getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.height = dm.heightPixels;
        this.width = dm.widthPixels;
    }

    /**
     * Only one player is tracked. A second call stops and releases the previous player before
     * creating the new one.
     */
    public void MediaPlayerViews(boolean loop, int mediaId) {
        disableMediaPlayer();
        // create returns an already prepared player, so start can follow directly.
        mediaPlayer = MediaPlayer.create(context, mediaId);
        mediaPlayer.setLooping(loop);
        mediaPlayer.start();
    }

    /**
     * time is passed to Vibrator.vibrate as milliseconds.
     */
    public void SetVibrate(int time) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(time);
    }

    public void disableMediaPlayer() {
        // The null check plus resetting to null makes repeat calls no-ops, which lets
        // MediaPlayerViews call this unconditionally.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void startGame(String tagGame, List<Hobbies_V2> list, String TAG, int position) {
        // Tags not starting with '#' open nothing; unknown '#' tags show an update warning and
        // return to the main screen.
        if (tagGame.startsWith("#")) {
            switch (tagGame) {
                case "#ballon":
                    // TAG, list and position are passed on so the game can bookmark the item and
                    // navigate back to where it was opened.
                    MainActivity.getGlobal().FinishFragStartFrag(new FragBreak().setBack(TAG, list, position));
                    break;
                case "#breathing":
                    MainActivity.getGlobal().FinishFragStartFrag(new Breathing().setBack(TAG, list, position));
                    break;
                default:
                    MainActivity.getGlobal().showSnackBar("warning",MainActivity.getGlobal().getResources().getString(R.string.update),2500);
                    MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
            }
        }

    }

    public void startTools(String id) {
        // Matching is exact and case-sensitive; an id matching no case, such as "#gender", does
        // nothing.
        switch (id) {
            case ("#GENDER"):
                MainActivity.getGlobal().FinishFragStartFrag(new FragGedner().setBack("Main"));
                break;
            case ("#diagnos"):
                MainActivity.getGlobal().FinishFragStartFrag(new FragDiagnosis().setBack("Main"));
                break;
            case ("#Prevent"):
                // Same fragment as #diagnos, switched to its prevent page and opened with a slide
                // animation.
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragDiagnosis().changePage("prevent").setBack("Main"), R.anim.slide_in_up, R.anim.slide_in_down);
                break;
            case ("#BMI"):
                MainActivity.getGlobal().FinishFragStartFrag(new FragBMI().setBack("Main"));
                break;
            case ("#reportCycle"):
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragMenstrualReport(), R.anim.slide_in_up, R.anim.slide_in_down);
                break;
            case ("#LOVE"):
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragPartner2().setBack("main"),R.anim.slide_in_up, R.anim.slide_in_down);
                break;
            case ("#LIFT"):
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragLift<>().setBack("main",1), R.anim.slide_in_up, R.anim.slide_in_down);
                break;
                case ("#Tokhmak"):
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragGedner().builder("tokhmak"), R.anim.slide_in_up, R.anim.slide_in_down);
                break;
            case ("#OMEN"):
                // The dialog opens only when mLocalData.isFall returns true; otherwise a warning
                // snackbar is shown.
                if (mLocalData.isFall(context))
                    MainActivity.getGlobal().fallMainDialog(new ArrayList<>());
                else MainActivity.getGlobal().showSnackBar("warning","عزیزم برای امروز فال نداری",1500);
                break;
        }
    }

    /**
     * Sets the flag on the in-memory item first, then on the tbl_hobby_v2 row with the same id,
     * with both values concatenated into the SQL text.
     */
    public void onUpdate(Context context, Hobbies_V2 list, int isBookmark) {
        mDataBase db = new mDataBase(context);
        list.setBookmark(isBookmark);
        String qu = "UPDATE tbl_hobby_v2 SET " + mDataBase.ColBookmark + " = " + isBookmark + " where " + mDataBase.ColID + " = " + list.getId();
        db.getWritableDatabase().execSQL(qu);
        db.close();


        // Carries the change on into the saved-items table.
        onUpdateSave(context, list, isBookmark);
    }

    public void onUpdateSave(Context context, Hobbies_V2 list, int isBookmark) {
        mDataBase db = new mDataBase(context);
        list.setBookmark(isBookmark);
        // Changes no rows when the item is not saved yet; saveInDBSave, called next, covers that
        // case by inserting.
        String qu = "UPDATE tbl_hobby_save SET " + mDataBase.ColBookmark + " = " + isBookmark + " where " + mDataBase.ColID + " = " + list.getId();
        db.getWritableDatabase().execSQL(qu);
        db.close();
        saveInDBSave(list);
    }

    /**
     * Copies the item's fields into one tbl_hobby_save row keyed by id: an existing row is
     * updated, otherwise a new one is inserted. Uses the constructor's context, not a parameter.
     */
    public void saveInDBSave(Hobbies_V2 list) {
        mDataBase db = new mDataBase(context);
        db.createDB();
        ContentValues cv = new ContentValues();
        cv.put(mDataBase.ColID, list.getId());
        cv.put(mDataBase.ColIimg, list.getImg());
        cv.put(mDataBase.ColBookmark, list.getBookmark());
        cv.put(mDataBase.ColPrice, list.getPrice());
        cv.put(mDataBase.ColIsNew, list.getIsNew());
        cv.put(mDataBase.ColIS_Buy, list.getBought());
        cv.put(mDataBase.ColVip, list.getVip());
        cv.put(mDataBase.ColTitle, list.getTitle());
        cv.put(mDataBase.ColDesc, list.getText());
        cv.put(mDataBase.ColLink, list.getLink());
        cv.put(mDataBase.ColSImage, list.getImage());
        cv.put(mDataBase.ColShare, list.getTextShare());
        cv.put(mDataBase.ColType, list.getType());
        cv.put(mDataBase.ColTag, list.getTab());
        cv.put(mDataBase.ColNameOwner, list.getNameOwner());
        cv.put(mDataBase.ColImgOwner, list.getImgOwner());
        cv.put(mDataBase.ColshareText, list.getShareText());
        cv.put(mDataBase.ColPreview, list.getPreview());

        if (db.checkIfExists("tbl_hobby_save", mDataBase.ColID, String.valueOf(list.getId()), -1)) {
            // Both callbacks are empty, so the caller learns nothing of the outcome either way.
            db.update("tbl_hobby_save", cv, mDataBase.ColID, String.valueOf(list.getId()), new dbResults() {
                @Override
                public void onError() {

                }

                @Override
                public void onSuccessed() {

                }
            });
        } else {
            db.insert("tbl_hobby_save", cv, new dbResults() {
                @Override
                public void onError() {

                }

                @Override
                public void onSuccessed() {

                }
            });
        }
    }

    /**
     * Same first step as onUpdate, applied to the downloaded flag.
     */
    public void onUpdateMusic(Context context, Hobbies_V2 list, int isDownload) {
        mDataBase db = new mDataBase(context);
        list.setDownloaded(isDownload);
        String qu = "UPDATE tbl_hobby_v2 SET " + mDataBase.ColDownloaded + " = " + isDownload + " where " + mDataBase.ColID + " = " + list.getId();
        db.getWritableDatabase().execSQL(qu);
        db.close();


        onUpdateSaveMusic(context, list, isDownload);
    }

    /**
     * Unlike onUpdateSave it does not go on to insert, so an item absent from tbl_hobby_save stays
     * absent and the UPDATE changes no rows.
     */
    public void onUpdateSaveMusic(Context context, Hobbies_V2 list, int isDownload) {
        mDataBase db = new mDataBase(context);
        list.setDownloaded(isDownload);
        String qu = "UPDATE tbl_hobby_save SET " + mDataBase.ColDownloaded + " = " + isDownload + " where " + mDataBase.ColID + " = " + list.getId();
        db.getWritableDatabase().execSQL(qu);
        db.close();
    }
}
