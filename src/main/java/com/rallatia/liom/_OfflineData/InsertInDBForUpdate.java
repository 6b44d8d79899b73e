/*
 * Brings locally stored signs, hobby tools, reminders and pills into line with the lists that
 * OffLineData builds in code. The update methods pair stored rows with offline items by title and
 * type, by link or by tag, then write selected columns back through mDataBase, keyed by row id.
 * The changeLang methods first apply the language saved in mLocalData to the context, rebuild the
 * offline lists and overwrite only the text columns of each row with the same id. The four
 * per-item lang writers each create, set up and close their own mDataBase, while the other methods
 * use the one passed in.
 */
package com.rallatia.liom._OfflineData;

import android.content.ContentValues;
import android.content.Context;

import com.rallatia.liom.Other.Signs.ModelSign;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.LocaleHelper;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.respons.Events.Pill;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;
import com.rallatia.liom._Core.respons.Reminders.ReminderData;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.ArrayList;
import java.util.List;

public class InsertInDBForUpdate {


    /**
     * Used only by updateSignsSuggest; every other method builds its own OffLineData instance.
     */
    private OffLineData offLineData = new OffLineData() ;

    Context context;
    public InsertInDBForUpdate(Context context) {
        this.context = context ;
        // Installs a process-wide ViewPump with a Calligraphy font interceptor, choosing the Latin
        // font when Setting.isEnLang() is true and the other font otherwise; every construction
        // runs this init again.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath(Setting.isEnLang() ?"fonts/poppins_light.ttf":"fonts/dana_fa_num_regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
    }

    /**
     * Re-points each stored sign at the table id that the current offline definitions give it.
     * Stored and offline signs are paired when both title and type are equal, and only the
     * ColIDinTBL column of new_sign_tbl is rewritten, for the row whose ColID is the stored sign's
     * id. An empty stored list leaves the table untouched.
     */
    public void updateSignsSuggest(mDataBase dataBase){

        List<ModelSign> signOld = new ArrayList<>();
        DataBaseAccess dataBaseAccess = new DataBaseAccess();
        dataBaseAccess.getAllSigns(context,signOld);

        List<ModelSign> signNew = new ArrayList<>();
        // The offline signs of all five groups are joined into one list, and each stored sign is
        // compared against all of them.
        signNew.addAll(offLineData.setBeforePeriodSign());
        signNew.addAll(offLineData.setNowPeriodSign());
        signNew.addAll(offLineData.setPsychicSign());
        signNew.addAll(offLineData.setSecretionsSign());
        signNew.addAll(offLineData.setOtherSign());

        ContentValues contentValues = new ContentValues() ;

        if (!signOld.isEmpty()){
            for (ModelSign signOld1:signOld
            ) {
                for (ModelSign signNew1:signNew
                ) {
                    // Example: a stored sign with id 7 takes idInTbl 12 from an offline sign with
                    // the same title and type, so row 7 gets ColIDinTBL 12. If several offline
                    // signs match, each one writes in turn and the last write wins.
                    if (signOld1.getTitle().equals(signNew1.getTitle())&&signOld1.getType().equals(signNew1.getType())){
                        signOld1.setIdInTbl(signNew1.getIdInTbl());
                        // Cleared on each match so that the shared ContentValues carries only this
                        // one column.
                        contentValues.clear();
                        contentValues.put(mDataBase.ColIDinTBL,signOld1.getIdInTbl());
                        dataBase.update("new_sign_tbl",contentValues,mDataBase.ColID , String.valueOf(signOld1.getId()),null);
                        dataBase.close();
                    }
                }
            }
        }
    }

    /**
     * Upserts the offline tool list into tbl_hobby_v2, then deletes stored tools whose link no
     * longer appears in that list.
     */
    public void HobbiesTools(mDataBase dataBase){

        List<Hobbies_V2> list = new ArrayList<>();
        OffLineData offLineData = new OffLineData() ;
        DataBaseAccess dataBaseAccess = new DataBaseAccess();
        dataBaseAccess.setHobbiesV2FilterTab(context,list,-1,"tools",false);

        List<Hobbies_V2> tools = offLineData.toolsList(3) ;

        // The upsert runs only when at least one tool row is already stored under the tools tab;
        // with none stored, nothing is inserted here, though the removal pass below still runs.
        if (!list.isEmpty()){

            for (int i = 0; i < tools.size(); i++) {
                updateDB(tools.get(i),dataBase);
            }
        }

        // Remove stored tools whose link is no longer in the offline list
        DataBaseAccess dataBaseAccess1 = new DataBaseAccess();
        dataBaseAccess1.setHobbiesV2FilterTab(context,list,-1,"tools",false);
        for (int i = 0; i < list.size(); i++) {
            boolean founded = false ;
            for (int i1 = 0; i1 < tools.size(); i1++) {
                // Links are compared with equals, so a stored row survives if any offline tool has
                // the same link. For example, stored links A, B and C checked against offline A
                // and C delete only B's row.
                if (list.get(i).getLink().equals(tools.get(i1).getLink())){
                    founded = true ;
                    break;
                }
            }
            if (!founded){
                // The row is removed by its stored id, not by its link.
                String removeSql = "DELETE FROM tbl_hobby_v2 WHERE " + mDataBase.ColID + " = " + list.get(i).getId();
                dataBase.getWritableDatabase().execSQL(removeSql);
            }
        }
    }

    /**
     * Writes one tool: an unseen link gets a full row insert with every column, while a link
     * already present gets only its ColOrder updated.
     */
    void updateDB(Hobbies_V2 hobbies_v2,mDataBase dataBase){

        ContentValues contentValues = new ContentValues();
        // Existence is decided by link, but the update below targets the row whose ColID equals
        // the offline item's id, so link and id must point at the same row for the order change to
        // land.
        boolean exists = dataBase.checkIfExists("tbl_hobby_v2", mDataBase.ColLink,hobbies_v2.getLink() , -1) ;

        if (!exists) {
            contentValues.put(mDataBase.ColID, hobbies_v2.getId());
            contentValues.put(mDataBase.ColIimg, hobbies_v2.getImg());
            contentValues.put(mDataBase.ColBookmark, hobbies_v2.getBookmark());
            contentValues.put(mDataBase.ColPrice, hobbies_v2.getPrice());
            contentValues.put(mDataBase.ColIsNew, hobbies_v2.getIsNew());
            contentValues.put(mDataBase.ColIS_Buy, hobbies_v2.getBought());
            contentValues.put(mDataBase.ColVip, hobbies_v2.getVip());
            contentValues.put(mDataBase.ColTitle, hobbies_v2.getTitle());
            contentValues.put(mDataBase.ColDesc, hobbies_v2.getText());
            contentValues.put(mDataBase.ColLink, hobbies_v2.getLink());
            contentValues.put(mDataBase.ColSImage, hobbies_v2.getImage());
            contentValues.put(mDataBase.ColShare, hobbies_v2.getTextShare());
            contentValues.put(mDataBase.ColType, hobbies_v2.getType());
            contentValues.put(mDataBase.ColTag, hobbies_v2.getTab());
            contentValues.put(mDataBase.ColNameOwner, hobbies_v2.getNameOwner());
            contentValues.put(mDataBase.ColImgOwner, hobbies_v2.getImgOwner());
            contentValues.put(mDataBase.ColshareText, hobbies_v2.getShareText());
            contentValues.put(mDataBase.ColPreview, hobbies_v2.getPreview());
        }
        // Order is set in both branches, so a reordering of offline tools reaches stored rows
        // while their other columns keep their stored values.
        contentValues.put(mDataBase.ColOrder, hobbies_v2.getOrder());
        if (exists) {
            dataBase.update("tbl_hobby_v2", contentValues,
                    mDataBase.ColID, String.valueOf(hobbies_v2.getId()), null);
            dataBase.close();
        } else {
            dataBase.insert("tbl_hobby_v2", contentValues, null);
        }
    }

    /**
     * Rewrites the title of every stored sign from the offline sign definitions, matching rows by
     * sign id.
     */
    public void changeLangSign(){
        // The saved language is applied before the offline lists are built, because the titles
        // written back are taken from those lists.
        LocaleHelper.setLocale(context, mLocalData.getLanguage(context));
        List<ModelSign> signs = new ArrayList<>();
        OffLineData offLineData = new OffLineData() ;
        signs.addAll(offLineData.setBeforePeriodSign());
        signs.addAll(offLineData.setNowPeriodSign());
        signs.addAll(offLineData.setOtherSign());
        signs.addAll(offLineData.setPsychicSign());
        signs.addAll(offLineData.setSecretionsSign());

        if (!signs.isEmpty()){

            for (int i = 0; i < signs.size(); i++) {
                updateTitleLangInDB(signs.get(i));
            }
        }
    }

    public void updateTitleLangInDB(ModelSign sign) {

        // A separate database handle is created, set up and closed for each sign.
        mDataBase dataBase = new mDataBase(context);
        dataBase.createDB();

        ContentValues cv = new ContentValues();
        cv.put(mDataBase.ColTitle, sign.getTitle());

        dataBase.update("new_sign_tbl",
                cv, mDataBase.ColID, String.valueOf(sign.getId()), null);


        dataBase.close();
    }

    /**
     * Rewrites reminder text and description from the offline general reminders, pairing stored
     * and offline reminders by tag.
     */
    public void changeLangReminder(){
        LocaleHelper.setLocale(context, mLocalData.getLanguage(context));
       List<ReminderData>  reminderDAtaDB = new ArrayList<>();
       DataBaseAccess dataBaseAccess = new DataBaseAccess();
       dataBaseAccess.setReminders(context,reminderDAtaDB,1);

       OffLineData offLineData = new OffLineData();
        List<ReminderData> reminderList = offLineData.listReminderGeneralDatas();

        for (int i = 0; i < reminderDAtaDB.size(); i++) {
            for (int j = 0; j < reminderList.size(); j++) {
                if (reminderDAtaDB.get(i).getTag().equals(reminderList.get(j).getTag())) {
                    // The stored id is copied onto the offline item so that the write below
                    // targets the stored row; a stored reminder whose tag has no offline match is
                    // left as it is.
                    reminderList.get(j).setId(reminderDAtaDB.get(i).getId());
                    updateReminderLangInDB(reminderList.get(j));
                }

            }
        }

    }

    public void updateReminderLangInDB(ReminderData reminderData) {

        mDataBase dataBase = new mDataBase(context);
        dataBase.createDB();

        ContentValues cv = new ContentValues();
        // getText fills the title column and getDescc fills the description column.
        cv.put(mDataBase.ColTitle, reminderData.getText());
        cv.put(mDataBase.ColDesc, reminderData.getDescc());
        dataBase.update("tbl_Reminders",
                cv, mDataBase.ColID, String.valueOf(reminderData.getId()), null);

        dataBase.close();

    }

    /**
     * Rewrites the title and preview of each offline tool's row, matched by id, from a copy of the
     * offline tool list.
     */
    public void changeLangTools(){

        LocaleHelper.setLocale(context, mLocalData.getLanguage(context));
        OffLineData offLineData = new OffLineData() ;
        List<Hobbies_V2> v2List = new ArrayList<>(offLineData.toolsList(3));

        if (!v2List.isEmpty()){
            for (int i = 0; i < v2List.size(); i++) {
                updateToolsLangInDB(v2List.get(i));
            }
        }
    }

    public void updateToolsLangInDB(Hobbies_V2 hobbies_v2) {

        LocaleHelper.setLocale(context, mLocalData.getLanguage(context));
        mDataBase dataBase = new mDataBase(context);
        dataBase.createDB();

        ContentValues cv = new ContentValues();
        cv.put(mDataBase.ColTitle, hobbies_v2.getTitle());
        cv.put(mDataBase.ColPreview, hobbies_v2.getPreview());

        dataBase.update("tbl_hobby_v2",
                cv, mDataBase.ColID, String.valueOf(hobbies_v2.getId()), null);

        dataBase.close();

    }

    /**
     * Rewrites pill name and description from the offline pill list, matching rows by pill id.
     */
    public void changeLangPills(){

        LocaleHelper.setLocale(context, mLocalData.getLanguage(context));
        OffLineData offLineData = new OffLineData() ;
        List<Pill> pills = offLineData.pillList();
        if (!pills.isEmpty()){
            for (int i = 0; i < pills.size(); i++) {
                updatePillsLangInDB(pills.get(i));
            }
        }
    }

    public void updatePillsLangInDB(Pill pill) {

        mDataBase dataBase = new mDataBase(context);
        dataBase.createDB();

        ContentValues cv = new ContentValues();
        cv.put(mDataBase.ColPillName, pill.getName());
        cv.put(mDataBase.ColPillDesc, pill.getDescription());

        dataBase.update("pill",
                cv, mDataBase.ColID, String.valueOf(pill.getId()), null);

        dataBase.close();

    }

}
