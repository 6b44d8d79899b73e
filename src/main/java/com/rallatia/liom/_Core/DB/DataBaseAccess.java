/*
 * Reads and writes the app's local SQLite tables and copies rows into model objects for pills,
 * events, hobbies, reminders, reports, signs, forum items, wishes and books. Most methods follow
 * one pattern: create an mDataBase helper, call createDB, build a query by string concatenation,
 * run it through ReadFromDB, and walk the cursor from moveToFirst until isAfterLast. Each row goes
 * into a caller-supplied list or model, and the method then closes the cursor and the helper.
 * Results mostly come back by filling the arguments rather than through return values. Several
 * instance fields (the month counters, listNew, dayLists, myID) keep their values between calls on
 * one DataBaseAccess instance, so the statistics and report-id methods depend on earlier calls.
 */
package com.rallatia.liom._Core.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.rallatia.liom.Main.Main.SelectSuggest.SuggestModel;
import com.rallatia.liom.Main.Tools.wisheslist.wishesfragment.BookListModel;
import com.rallatia.liom.Main.Tools.wisheslist.wishesmodel.WishesListModel;
import com.rallatia.liom.Other.Signs.ModelSign;
import com.rallatia.liom.Other.Statistic.Situation.StatisticModelFake;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.CustomTimerPicker.utils.PersianCalendarUtils;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.reoprtModel.Reports;
import com.rallatia.liom._Core.DB.reoprtModel.ReportsData;
import com.rallatia.liom._Core.Status.Specifications;
import com.rallatia.liom._Core.requset.AdIDList;
import com.rallatia.liom._Core.requset.Sign.SignList;
import com.rallatia.liom._Core.requset.Sycn.PillValues;
import com.rallatia.liom._Core.requset.Sycn.TODO.TODO;
import com.rallatia.liom._Core.requset.TImerEventModel;
import com.rallatia.liom._Core.respons.Advice.Advices;
import com.rallatia.liom._Core.respons.Advice.Advise_ID;
import com.rallatia.liom._Core.respons.EntertainmentNew.CatObject;
import com.rallatia.liom._Core.respons.Events.DayEvents;
import com.rallatia.liom._Core.respons.Events.Event;
import com.rallatia.liom._Core.respons.Events.Pill;
import com.rallatia.liom._Core.respons.Forum.Forum_Item;
import com.rallatia.liom._Core.respons.Forum.owner_info;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;
import com.rallatia.liom._Core.respons.NotifModel;
import com.rallatia.liom._Core.respons.Reminders.ReminderData;
import com.rallatia.liom._Core.respons.UserData;
import com.rallatia.liom._Core.respons.userProperties;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DataBaseAccess {
    /**
     * Shared converter, used only when setEventPills inserts a new event row and derives its
     * _ColDate; the other methods create a fresh Setting where they need one.
     */
    private Setting setting = new Setting();

    /**
     * Appends pill rows to allPillsModelL. A pill_id of -1 selects the whole pill table; any other
     * value keeps rows whose ColID equals it. Column 0 becomes the id, column 2 the name and
     * column 1 the description, so the pill table's column order must stay fixed. The list is not
     * cleared first, so repeated calls on the same list accumulate entries.
     */
    public void allPillsList(Context context, List<Pill> allPillsModelL, int pill_id) {
        Cursor cursor;
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        if (pill_id != -1) {
            String query = "select * from " + "pill" + " where " + mDataBase.ColID + "=" + pill_id;
            cursor = DB.ReadFromDB(query);


        } else {

            String query = "select * from " + "pill";
            cursor = DB.ReadFromDB(query);

        }
        // On an empty result the count check below skips the loop, so the target list is left
        // exactly as passed in; the other readers rely on the same guard.
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                Pill model = new Pill();
                model.setId(cursor.getInt(0));
                model.setName(cursor.getString(2));
                model.setDescription(cursor.getString(1));
                model.setDescription(cursor.getString(1));
                allPillsModelL.add(model);
                cursor.moveToNext();
            }
        }

        // The cursor is released before its helper is closed, and the other readers keep this same
        // order at their ends.
        cursor.close();
        DB.close();

    }

    /**
     * Same mapping as allPillsList, but over user_pill_tbl with no filter. Positions 0, 1 and 2 of
     * that table must therefore hold id, description and name in the same layout as the pill
     * table.
     */
    public void userPillsList(Context context, List<Pill> userPillList) {
        mDataBase DB = new mDataBase(context);
        DB.createDB();

        String query = "select * from " + "user_pill_tbl";
        Cursor cursor = DB.ReadFromDB(query);

        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                Pill model = new Pill();
                model.setId(cursor.getInt(0));
                model.setName(cursor.getString(2));
                model.setDescription(cursor.getString(1));
                model.setDescription(cursor.getString(1));
                userPillList.add(model);
                cursor.moveToNext();
            }
        }

        cursor.close();
        DB.close();

    }

    /**
     * Fills one caller-owned TImerEventModel from timer_event_table. Every row writes into the
     * same object, so with several rows the model ends up holding the last row the cursor returns.
     * With no rows it stays untouched. Columns are found by name, so their order in the table does
     * not matter here.
     */
    public void userTimerEvent(Context context, TImerEventModel model) {
        Cursor cursor;
        mDataBase DB = new mDataBase(context);
        DB.createDB();

        String query = "select * from " + "timer_event_table";
        cursor = DB.ReadFromDB(query);


        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                model.setId(cursor.getInt(cursor.getColumnIndex(mDataBase.ColID)));
                model.setStartDate(cursor.getString(cursor.getColumnIndex(mDataBase.ColStartDate)));
                model.setFinishDate(cursor.getString(cursor.getColumnIndex(mDataBase.ColEndDate)));
                model.setStartColor(cursor.getString(cursor.getColumnIndex(mDataBase.ColStartColor)));
                model.setCenterColor(cursor.getString(cursor.getColumnIndex(mDataBase.ColCenterColor)));
                model.setEndColor(cursor.getString(cursor.getColumnIndex(mDataBase.ColEndColor)));
                model.setTextColor(cursor.getString(cursor.getColumnIndex(mDataBase.ColTextColor)));
                // col_success is stored as an integer flag. 0 maps to false and any other stored
                // value, such as 1 or 2, maps to true.
                model.setSuccess(cursor.getInt(cursor.getColumnIndex("col_success")) == 0 ? false : true);
                cursor.moveToNext();
            }
        }


        cursor.close();
        DB.close();

    }

    /**
     * Appends pill-value rows. An empty date returns the whole table; any other value keeps only
     * rows whose ColDate text equals it exactly, so the caller must pass the stored format. A null
     * date throws NullPointerException at the equals check.
     */
    public void userPillVal(Context context, List<PillValues> allPillListModelNew, String date) {

        Cursor cursor;
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        if (date.equals("")) {
            String query = "select * from " + "user_pill_value_tbl";
            cursor = DB.ReadFromDB(query);

        } else {
            String query = "select * from " + "user_pill_value_tbl" + " where " + mDataBase.ColDate + "= '" + date + "'";
            cursor = DB.ReadFromDB(query);

        }

        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                PillValues model = new PillValues();
                model.setId(cursor.getInt(0));
                // The pill reference in column 1 is read as an integer and turned back into text,
                // so a stored 7 becomes "7" in the model.
                model.set_pill(String.valueOf(cursor.getInt(1)));
                model.setValue(cursor.getInt(2));
                model.setDate(cursor.getString(3));
                // Column 3 fills date by position, while the _ColDate column is found by name.
                // That second date is the one userPillValWithDate filters on.
                model.set_date(cursor.getString(cursor.getColumnIndex(mDataBase._ColDate)));
                allPillListModelNew.add(model);
                cursor.moveToNext();
            }
        }

        cursor.close();
        DB.close();


    }

    /**
     * Appends pill values whose _ColDate lies between startDate and endDate, both ends inclusive.
     * Results are ordered by pill id ascending, so values for the same pill sit together. BETWEEN
     * compares text here, so both bounds and the stored values must share one zero-padded format:
     * a month written as 1 sorts after one written as 10.
     */
    public void userPillValWithDate(Context context, List<PillValues> allPillListModelNew, String startDate, String endDate) {

        mDataBase DB = new mDataBase(context);
        DB.createDB();
        String query = "select * from " + "user_pill_value_tbl" + " where " + mDataBase._ColDate + " BETWEEN '" + startDate + "' AND '" + endDate + "'" + " order by " + mDataBase.ColPilliD + " asc";

        Cursor cursor = DB.ReadFromDB(query);

        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                PillValues model = new PillValues();
                model.setId(cursor.getInt(0));
                model.set_pill(String.valueOf(cursor.getInt(1)));
                model.setValue(cursor.getInt(2));
                model.setDate(cursor.getString(3));
                model.set_date(cursor.getString(cursor.getColumnIndex(mDataBase._ColDate)));
                allPillListModelNew.add(model);
                cursor.moveToNext();
            }
        }

        cursor.close();
        DB.close();


    }


    /**
     * Appends hobby rows from tbl_hobby_v2 chosen by four branches. An unsaved type of the form
     * name@id gives the same type minus that id. saved gives bookmarked rows of the type. Any
     * other non-empty type gives every row of that type, and an empty type gives the whole table.
     */
    public void setHobbiesV2(Context context, List<Hobbies_V2> models, String type, boolean saved) {
        Cursor cursor;
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        // Branch order matters here. The name@id form is only recognised when saved is false; with
        // saved true the whole type string, @ included, is matched against ColType.
        if (!saved && type.contains("@")) {
            // Example: "x@12" selects rows of type x whose id is not 12. Integer.parseInt throws
            // if the part after @ is not a number. A type ending in @ splits into one element, so
            // separated[1] throws ArrayIndexOutOfBoundsException.
            String[] separated = type.split("@");
            String query = "select * from " + "tbl_hobby_v2" + " where " + "(" + mDataBase.ColType + "= '" + separated[0] + "' and " + mDataBase.ColID + "<>" + Integer.parseInt(separated[1]) + ")";
            cursor = DB.ReadFromDB(query);

        } else if (saved) {
            String query = "select * from " + "tbl_hobby_v2" + " where " + "(" + mDataBase.ColType + "= '" + type + "' and " + mDataBase.ColBookmark + "=1)";
            cursor = DB.ReadFromDB(query);

        } else if (!type.equals("")) {
            String query = "select * from " + "tbl_hobby_v2" + " where " + mDataBase.ColType + "= '" + type + "'";
            cursor = DB.ReadFromDB(query);

        } else {

            String query = "select * from " + "tbl_hobby_v2";
            cursor = DB.ReadFromDB(query);
        }
        // Columns 0 to 18 are read by position and the later ones by name, so the tbl_hobby_v2
        // layout up to column 18 must not be reordered.
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                Hobbies_V2 model = new Hobbies_V2();
                model.setId(cursor.getInt(0));
                model.setImg(cursor.getString(1));
                model.setBookmark(cursor.getInt(2));
                model.setPrice(cursor.getInt(3));
                model.setIsNew(cursor.getInt(4));
                model.setBought(cursor.getInt(5));
                model.setVip(cursor.getInt(6));
                model.setTitle(cursor.getString(7));
                model.setText(cursor.getString(8));
                model.setLink(cursor.getString(9));
                model.setImage(cursor.getString(10));
                model.setTextShare(cursor.getString(11));
                model.setType(cursor.getString(12));
                model.setDownloaded(cursor.getInt(13));
                model.setTab(cursor.getInt(14));
                model.setNameOwner(cursor.getString(15));
                model.setImgOwner(cursor.getString(16));
                model.setShareText(cursor.getString(17));
                // A null preview becomes an empty string so views need no null check; the other
                // text columns pass null through unchanged.
                model.setPreview(cursor.getString(18) == null ? "" : cursor.getString(18));
                model.setCat(cursor.getInt(cursor.getColumnIndex("col_cat")));
                model.setcLike(cursor.getInt(cursor.getColumnIndex(mDataBase.ColLike)));
                model.setcComments(cursor.getInt(cursor.getColumnIndex(mDataBase.ColComment)));
                // Any positive stored value counts as seen. This matches the true that
                // setSeenForHobbies writes into the same column.
                model.setSeen(cursor.getInt(cursor.getColumnIndex(mDataBase.isSeen)) > 0);
                model.setAction(cursor.getString(cursor.getColumnIndex(mDataBase.ColAction)));
                models.add(model);
                cursor.moveToNext();
            }
        }


        cursor.close();
        DB.close();


    }

    /**
     * Applies the same selection rules as setHobbiesV2, but to tbl_hobby_save and without the
     * name@id form, so an @ in type is matched literally. ColAction is not read, so that field
     * keeps the Hobbies_V2 default.
     */
    public void setHobbiesV2Saves(Context context, List<Hobbies_V2> models, String type, boolean saved) {
        Cursor cursor;
        mDataBase DB = new mDataBase(context);
        DB.createDB();

        if (saved) {
            String query = "select * from " + "tbl_hobby_save" + " where " + "(" + mDataBase.ColType + "= '" + type + "' and " + mDataBase.ColBookmark + "=1)";
            cursor = DB.ReadFromDB(query);

        } else if (!type.equals("")) {
            String query = "select * from " + "tbl_hobby_save" + " where " + mDataBase.ColType + "= '" + type + "'";
            cursor = DB.ReadFromDB(query);

        } else {

            String query = "select * from " + "tbl_hobby_save";
            cursor = DB.ReadFromDB(query);
        }
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                Hobbies_V2 model = new Hobbies_V2();
                model.setId(cursor.getInt(0));
                model.setImg(cursor.getString(1));
                model.setBookmark(cursor.getInt(2));
                model.setPrice(cursor.getInt(3));
                model.setIsNew(cursor.getInt(4));
                model.setBought(cursor.getInt(5));
                model.setVip(cursor.getInt(6));
                model.setTitle(cursor.getString(7));
                model.setText(cursor.getString(8));
                model.setLink(cursor.getString(9));
                model.setImage(cursor.getString(10));
                model.setTextShare(cursor.getString(11));
                model.setType(cursor.getString(12));
                model.setDownloaded(cursor.getInt(13));
                model.setTab(cursor.getInt(14));
                model.setNameOwner(cursor.getString(15));
                model.setImgOwner(cursor.getString(16));
                model.setShareText(cursor.getString(17));
                model.setPreview(cursor.getString(18) == null ? "" : cursor.getString(18));
                model.setCat(cursor.getInt(cursor.getColumnIndex("col_cat")));
                model.setcLike(cursor.getInt(cursor.getColumnIndex(mDataBase.ColLike)));
                model.setcComments(cursor.getInt(cursor.getColumnIndex(mDataBase.ColComment)));
                model.setSeen(cursor.getInt(cursor.getColumnIndex(mDataBase.isSeen)) > 0);
                models.add(model);
                cursor.moveToNext();
            }
        }


        cursor.close();
        DB.close();


    }

    /**
     * Variant of setHobbiesV2 that narrows the bookmarked branch by tag and the typed branch by
     * category. With saved true, tag 2 means any tag among bookmarked rows of the type, while any
     * other tag also requires ColTag to equal it. With saved false and a plain type, only rows
     * whose col_cat equals catNumber are returned. catNumber plays no part in the saved and
     * name@id branches.
     */
    public void setHobbiesV2New(Context context, List<Hobbies_V2> models, String type, boolean saved, int catNumber, int tag) {
        Cursor cursor;
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        if (!saved && type.contains("@")) {
            String[] separated = type.split("@");
            String query = "select * from " + "tbl_hobby_v2" + " where " + "(" + mDataBase.ColType + "= '" + separated[0] + "' and " + mDataBase.ColID + "<>" + Integer.parseInt(separated[1]) + ")";
            cursor = DB.ReadFromDB(query);

        } else if (saved) {

            if (tag == 2) {
                String query = "select * from " + "tbl_hobby_v2" + " where " + "(" + mDataBase.ColType + "= '" + type + "' and " + mDataBase.ColBookmark + "=1)";
                cursor = DB.ReadFromDB(query);
            } else {
                String query = "select * from " + "tbl_hobby_v2" + " where " + "(" + mDataBase.ColType + "= '" + type + "' and " + mDataBase.ColBookmark + "=1" + " and " + mDataBase.ColTag + " = " + tag + ")";
                cursor = DB.ReadFromDB(query);
            }
        } else if (!type.equals("")) {
            // Same filter as CheckExistsCatInDB, so that method tells a caller in advance whether
            // this branch will return any rows.
            String query = "select * from " + "tbl_hobby_v2" + " where " + "(" + mDataBase.ColType + "= '" + type + "' and " + "col_cat" + " = " + catNumber + ")";
            cursor = DB.ReadFromDB(query);

        } else {

            String query = "select * from " + "tbl_hobby_v2";
            cursor = DB.ReadFromDB(query);
        }
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                Hobbies_V2 model = new Hobbies_V2();
                model.setId(cursor.getInt(0));
                model.setImg(cursor.getString(1));
                model.setBookmark(cursor.getInt(2));
                model.setPrice(cursor.getInt(3));
                model.setIsNew(cursor.getInt(4));
                model.setBought(cursor.getInt(5));
                model.setVip(cursor.getInt(6));
                model.setTitle(cursor.getString(7));
                model.setText(cursor.getString(8));
                model.setLink(cursor.getString(9));
                model.setImage(cursor.getString(10));
                model.setTextShare(cursor.getString(11));
                model.setType(cursor.getString(12));
                model.setDownloaded(cursor.getInt(13));
                model.setTab(cursor.getInt(14));
                model.setNameOwner(cursor.getString(15));
                model.setImgOwner(cursor.getString(16));
                model.setShareText(cursor.getString(17));
                model.setPreview(cursor.getString(18) == null ? "" : cursor.getString(18));
                model.setCat(cursor.getInt(cursor.getColumnIndex("col_cat")));
                model.setcLike(cursor.getInt(cursor.getColumnIndex(mDataBase.ColLike)));
                model.setcComments(cursor.getInt(cursor.getColumnIndex(mDataBase.ColComment)));
                model.setSeen(cursor.getInt(cursor.getColumnIndex(mDataBase.isSeen)) > 0);
                model.setAction(cursor.getString(cursor.getColumnIndex(mDataBase.ColAction)));
                models.add(model);
                cursor.moveToNext();
            }
        }


        cursor.close();
        DB.close();


    }

    /**
     * Same branches as setHobbiesV2New without the name@id form, but the table depends on the
     * branch. The two saved branches read bookmarked rows from tbl_hobby_v2, while the category
     * and unfiltered branches read tbl_hobby_save. One positional mapping serves both tables, so
     * they must share the column layout up to column 18.
     */
    public void setHobbiesV2SavesNew(Context context, List<Hobbies_V2> models, String type, boolean saved, int catNumber, int tag) {
        Cursor cursor;
        mDataBase DB = new mDataBase(context);
        DB.createDB();

        if (saved) {
            if (tag == 2) {
                String query = "select * from " + "tbl_hobby_v2" + " where " + "(" + mDataBase.ColType + "= '" + type + "' and " + mDataBase.ColBookmark + "=1)";
                cursor = DB.ReadFromDB(query);
            } else {
                String query = "select * from " + "tbl_hobby_v2" + " where " + "(" + mDataBase.ColType + "= '" + type + "' and " + mDataBase.ColBookmark + "=1" + " and " + mDataBase.ColTag + " = " + tag + ")";
                cursor = DB.ReadFromDB(query);
            }
        } else if (!type.equals("")) {
            String query = "select * from " + "tbl_hobby_save" + " where " + "(" + mDataBase.ColType + "= '" + type + "' and " + "col_cat" + " = " + catNumber + ")";
            cursor = DB.ReadFromDB(query);

        } else {

            String query = "select * from " + "tbl_hobby_save";
            cursor = DB.ReadFromDB(query);
        }
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                Hobbies_V2 model = new Hobbies_V2();
                model.setId(cursor.getInt(0));
                model.setImg(cursor.getString(1));
                model.setBookmark(cursor.getInt(2));
                model.setPrice(cursor.getInt(3));
                model.setIsNew(cursor.getInt(4));
                model.setBought(cursor.getInt(5));
                model.setVip(cursor.getInt(6));
                model.setTitle(cursor.getString(7));
                model.setText(cursor.getString(8));
                model.setLink(cursor.getString(9));
                model.setImage(cursor.getString(10));
                model.setTextShare(cursor.getString(11));
                model.setType(cursor.getString(12));
                model.setDownloaded(cursor.getInt(13));
                model.setTab(cursor.getInt(14));
                model.setNameOwner(cursor.getString(15));
                model.setImgOwner(cursor.getString(16));
                model.setShareText(cursor.getString(17));
                model.setPreview(cursor.getString(18) == null ? "" : cursor.getString(18));
                model.setCat(cursor.getInt(cursor.getColumnIndex("col_cat")));
                model.setcLike(cursor.getInt(cursor.getColumnIndex(mDataBase.ColLike)));
                model.setcComments(cursor.getInt(cursor.getColumnIndex(mDataBase.ColComment)));
                model.setSeen(cursor.getInt(cursor.getColumnIndex(mDataBase.isSeen)) > 0);
                model.setAction(cursor.getString(cursor.getColumnIndex(mDataBase.ColAction)));
                models.add(model);
                cursor.moveToNext();
            }
        }


        cursor.close();
        DB.close();


    }

    /**
     * Marks one tbl_hobby_v2 row as seen by writing true into isSeen where ColID equals id. The
     * callbacks are empty, so a failed update is silent and the caller learns nothing. The hobby
     * readers later turn the stored value back into a seen flag when it is positive.
     */
    public void setSeenForHobbies(Context context, int id, Hobbies_V2 model) {

        mDataBase DB = new mDataBase(context);
        DB.createDB();
        ContentValues values = new ContentValues();
        values.put(mDataBase.isSeen, true);
        // The update helper takes the key column and its value as text, hence the id is turned
        // into a string by appending an empty string.
        DB.update("tbl_hobby_v2", values, mDataBase.ColID, id + "", new dbResults() {
            @Override
            public void onSuccessed() {
            }

            @Override
            public void onError() {

            }
        });
        DB.close();

    }

    /**
     * Returns true when at least one tbl_hobby_v2 row has this type and col_cat. It uses the same
     * filter as the plain-type branch of setHobbiesV2New. Only the row count is checked, so the
     * cursor is never moved.
     */
    public boolean CheckExistsCatInDB(Context context, String type, int catNumber) {
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        boolean searchResult = false;
        String query = "select * from " + "tbl_hobby_v2" + " where " + "(" + mDataBase.ColType + "= '" + type + "' and " + "col_cat" + " = " + catNumber + ")";
        Cursor cursor = DB.ReadFromDB(query);
        if (cursor.getCount() > 0) {
            searchResult = true;
        }

        cursor.close();
        DB.close();
        return searchResult;

    }

    //user  properties
    public void setUserProperties(Context context, UserData model) {
        // Copies the user profile from tbl_User_Properties into the caller's UserData. Each row
        // overwrites the same model, so with several rows the last one wins and with none the
        // model is unchanged. All columns are looked up by name.
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        String query = "select * from " + "tbl_User_Properties";

        Cursor cursor = DB.ReadFromDB(query);

        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                model.setName(cursor.getString(cursor.getColumnIndex(mDataBase.ColName)));
                model.setBirthday(cursor.getString(cursor.getColumnIndex(mDataBase.ColBirthDate)));
                model.setMarital_status(cursor.getString(cursor.getColumnIndex(mDataBase.ColMaritalStatus)));
                model.setMobile(cursor.getString(cursor.getColumnIndex(mDataBase.ColNumber)));
                model.setEmail(cursor.getString(cursor.getColumnIndex(mDataBase.ColEmail)));
                model.setCycle(cursor.getString(cursor.getColumnIndex(mDataBase.ColCycle)));
                model.setLength(cursor.getString(cursor.getColumnIndex(mDataBase.ColLength)));
                model.setLast_time(cursor.getString(cursor.getColumnIndex(mDataBase.ColLastTime)));
                model.setPassword(cursor.getString(cursor.getColumnIndex(mDataBase.ColPassword)));
                model.setCountry(cursor.getString(cursor.getColumnIndex(mDataBase.ColCountry)));
                model.setAvatar(cursor.getInt(cursor.getColumnIndex(mDataBase.ColAvatar)));
                model.setSocialAvatar(cursor.getInt(cursor.getColumnIndex(mDataBase.ColSocialAvatar)));
                model.setDate_before_last_time(cursor.getString(cursor.getColumnIndex(mDataBase.ColDateBeforeLastTime)));
                model.setPartnerName(cursor.getString(cursor.getColumnIndex(mDataBase.ColPartnerName)));
                model.setPermision1(cursor.getInt(cursor.getColumnIndex(mDataBase.ColPermision1)));
                model.setPermision2(cursor.getInt(cursor.getColumnIndex(mDataBase.ColPermision2)));
                model.setPermision3(cursor.getInt(cursor.getColumnIndex(mDataBase.ColPermision3)));
                // The married date and the bot token fall back to empty strings when null. The
                // other text fields, such as name or email, keep a null.
                model.setMarridDate(cursor.getString(cursor.getColumnIndex(mDataBase.ColMarridDate)) == null ? "" : cursor.getString(cursor.getColumnIndex(mDataBase.ColMarridDate)));
                model.setTokenBot(cursor.getString(cursor.getColumnIndex(mDataBase.ColTokenBot)) == null ? "" : cursor.getString(cursor.getColumnIndex(mDataBase.ColTokenBot)));
                model.setHeight(cursor.getString(cursor.getColumnIndex(mDataBase.ColHeight)));
                model.setWeight(cursor.getString(cursor.getColumnIndex(mDataBase.ColWeight)));
                // The underscore-prefixed last-time columns are read beside the plain ones. This
                // is the same two-date pairing the event and specification tables keep in ColDate
                // and _ColDate.
                model.set_mlast_time(cursor.getString(cursor.getColumnIndex(mDataBase._ColLastTime)));
                model.set_mdate_before_last_time(cursor.getString(cursor.getColumnIndex(mDataBase._ColDateBeforeLastTime)));
                cursor.moveToNext();
            }
        }

        cursor.close();
        DB.close();

    }


    /**
     * Reads tbl_Events in two modes. With a non-null models list, each row becomes a new Event
     * that is appended to it. With models null, the passed model is reused for every row and ends
     * up holding the last row's values. An empty date reads the whole table.
     */
    public void setEvents(Context context, Event model, String date, List<Event> models) {
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        Cursor cursor;
        if (date.equals("")) {
            String query = "select * from " + "tbl_Events";
            cursor = DB.ReadFromDB(query);

        } else {
            // A non-empty date is compared with ColID without quotes, so it must be text that
            // SQLite reads as an id value.
            String query = "select * from " + "tbl_Events" + " where " + mDataBase.ColID + " = " + date;
            cursor = DB.ReadFromDB(query);

        }

        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                // A fresh Event is needed per row when collecting into a list; otherwise every
                // list entry would be the same object, holding only the last row.
                if (models != null) {
                    model = new Event();
                }

                model.setId(cursor.getInt(0));
                model.setDate(cursor.getString(1));
                model.setWater(cursor.getString(2));
                model.setOverall(cursor.getInt(3));
                model.setWeight(cursor.getString(4));
                model.setNote(cursor.getString(5));
                model.set_date(cursor.getString(cursor.getColumnIndex(mDataBase._ColDate)));
                model.setSex(cursor.getString(cursor.getColumnIndex("col_sex")));
                model.setTemp(cursor.getString(cursor.getColumnIndex("col_temp")));
                model.setHobby(cursor.getString(cursor.getColumnIndex("col_hobby")));
                model.setSleep(cursor.getInt(cursor.getColumnIndex("col_sleep")));
                if (models != null) {
                    models.add(model);
                }
                cursor.moveToNext();
            }
        }


        cursor.close();
        DB.close();

    }

    /**
     * Appends events whose _ColDate lies between date and date2 inclusive, or equals date exactly
     * when date2 is null. Unlike setEvents it does not read temperature or hobby, so those fields
     * stay at the Event defaults.
     */
    public void setEventsDate(Context context, String date, String date2, List<Event> models) {
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        Cursor cursor;
        if (date2 != null) {
            String query = "select * from " + "tbl_Events" + " where " + mDataBase._ColDate + " BETWEEN '" + date + "' AND '" + date2 + "'";
            cursor = DB.ReadFromDB(query);
        } else {
            String query = "select * from " + "tbl_Events" + " where " + mDataBase._ColDate + " = '" + date + "'";
            cursor = DB.ReadFromDB(query);
        }

        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                Event model = new Event();
                model.setId(cursor.getInt(0));
                model.setDate(cursor.getString(1));
                model.setWater(cursor.getString(2));
                model.setOverall(cursor.getInt(3));
                model.setWeight(cursor.getString(4));
                model.setNote(cursor.getString(5));
                model.set_date(cursor.getString(cursor.getColumnIndex(mDataBase._ColDate)));
                model.setSex(cursor.getString(cursor.getColumnIndex("col_sex")));
                model.setSleep(cursor.getInt(cursor.getColumnIndex("col_sleep")));
                models.add(model);
                cursor.moveToNext();
            }
        }


        cursor.close();
        DB.close();

    }

    /**
     * Returns the water text of the first tbl_Events row whose ColID equals date, compared as
     * quoted text. It returns "0" when no row matches; a stored null comes back as null rather
     * than "0".
     */
    public String getWaterFromEvents(Context context, String date) {
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        String values = "0";

        Cursor cursor = DB.ReadFromDB("select " + mDataBase.ColWater + " From tbl_Events " + "where " + mDataBase.ColID + " = " + "'" + date + "'");

        cursor.moveToFirst();
        if (cursor.getCount() > 0) {

            values = cursor.getString(cursor.getColumnIndex(mDataBase.ColWater));

        }

        cursor.close();
        DB.close();

        return values;
    }

    /**
     * Stores the most frequent non-zero sleep value among events with _ColDate between date and
     * date2. Rows are grouped by col_sleep, counted, sorted by count descending and limited to
     * one. For example, sleep values 3, 3, 5 and 0 give groups 3 (count 2) and 5 (count 1), so 3
     * is stored. With no qualifying rows models is left as it was, and ties fall to SQLite's row
     * order.
     */
    public void getAvgSleepFromEvents(Context context, String date, String date2, Event models) {
        mDataBase DB = new mDataBase(context);
        DB.createDB();

        Cursor cursor = DB.ReadFromDB("SELECT " + "col_sleep" + " , " + "COUNT (" + "col_sleep" + ")" + " As" + "  count " + " " + " FROM " + "tbl_Events" + " where " + mDataBase._ColDate + " BETWEEN '" + date + "' AND '" + date2 + "'" + " And " + "col_sleep" + " <> 0 " + " GROUP BY " + "col_sleep" + " " + "ORDER BY " + " count desc" + " limit 1");

        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {

                models.setSleep(cursor.getInt(cursor.getColumnIndex("col_sleep")));
                cursor.moveToNext();
            }
        }

        cursor.close();
        DB.close();

    }

    /**
     * Appends the day markers stored for one month number in month_event_tbl. Columns 1, 2 and 3
     * are read by position as date, event flag and month, and column 0 is skipped.
     */
    public void monthEvents(Context context, List<DayEvents> listEvents, int month) {
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        String query = "select * from " + "month_event_tbl" + " where " + mDataBase.ColMonth + " = " + month;
        Cursor cursor = DB.ReadFromDB(query);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                DayEvents model = new DayEvents();
                model.setDate(cursor.getString(1));
                model.setHasEvent(cursor.getInt(2));
                model.setMonth(cursor.getInt(3));
                listEvents.add(model);
                cursor.moveToNext();
            }
        }

        cursor.close();

        DB.close();

    }

    /**
     * Appends every stored suggestion, each built from its text and type columns.
     */
    public void setSuggest(Context context, List<SuggestModel> models) {
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        String query = "select * from " + mDataBase.Suggest_tbl;
        Cursor cursor = DB.ReadFromDB(query);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                SuggestModel model = new SuggestModel(cursor.getString(cursor.getColumnIndex(mDataBase.ColTextSuggest)), cursor.getString(cursor.getColumnIndex(mDataBase.ColTypeSuggest)));
                models.add(model);
                cursor.moveToNext();
            }
        }

        cursor.close();

        DB.close();

    }

    /**
     * Inserts one Suggest_tbl row per list item, in list order, without removing earlier rows, so
     * calling it twice stores each suggestion twice. The callbacks only log success or failure,
     * and the method reports nothing to its caller.
     */
    public void InsertSuggest(Context context, List<SuggestModel> models) {

        mDataBase DB = new mDataBase(context);
        DB.createDB();
        // One ContentValues is reused across the loop. Both keys are overwritten for each item, so
        // every insert carries only the current item's text and type.
        ContentValues values = new ContentValues();
        for (int i = 0; i < models.size(); i++) {

            values.put(mDataBase.ColTextSuggest, models.get(i).getText());
            values.put(mDataBase.ColTypeSuggest, models.get(i).getType());
            DB.insert(mDataBase.Suggest_tbl, values, new dbResults() {
                @Override
                public void onSuccessed() {

                    Log.i("SuggestAdd", " smile ");

                }

                @Override
                public void onError() {
                    Log.i("SuggestError", " cry ");
                }
            });
        }
        DB.close();


    }

    /**
     * Appends to-do rows from tbl_Events_todo. Columns 0 to 3 map by position to id, date, status
     * and title. The date argument picks one of three filters, described at each branch.
     */
    public void setTodoList(Context context, List<TODO> listEvents, String date) {
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        Cursor cursor;
        // "searchByTitle" is a keyword rather than a date. It returns only rows whose to-do text
        // differs from the fixed literal in this query.
        if (date.equals("searchByTitle")) {
            String query = "select * from " + "tbl_Events_todo" + " where " + mDataBase.ColtodoTExt + "<>" + "'" + "اضافه کردن" + "'";
            cursor = DB.ReadFromDB(query);
        } else if (date.equals("searchByTitle") || date.equals("")) {
            String query = "select * from " + "tbl_Events_todo";
            cursor = DB.ReadFromDB(query);
        } else {
            // Any other value is matched exactly against the stored ColDate text.
            String query = "select * from " + "tbl_Events_todo" + " where " + mDataBase.ColDate + " = " + "'" + date + "'";
            cursor = DB.ReadFromDB(query);
        }

        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                TODO model = new TODO();

                model.set_id(cursor.getInt(0));
                model.setDate(cursor.getString(1));
                model.setTodo_status(cursor.getInt(2));
                model.setTitle(cursor.getString(3));
                listEvents.add(model);
                cursor.moveToNext();
            }
        }


        cursor.close();

        DB.close();

    }

    /**
     * Appends specification rows, either all of them when date is empty or those whose ColDate
     * equals date exactly. Every column is found by name, and each one except the two dates is
     * read as an integer flag.
     */
    public void setSpecifications(Context context, List<Specifications> specifications, String date) {

        mDataBase DB = new mDataBase(context);
        DB.createDB();
        Cursor cursor;
        if (date.equals("")) {
            String query = "select * from " + "tbl_Specifications";
            cursor = DB.ReadFromDB(query);

        } else {
            String query = "select * from " + "tbl_Specifications" + " where " + mDataBase.ColDate + " = '" + date + "'";
            cursor = DB.ReadFromDB(query);
        }
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                Specifications specification = new Specifications();
                specification.setId(cursor.getInt(cursor.getColumnIndex(mDataBase.ColID)));
                specification.setDate(cursor.getString(cursor.getColumnIndex(mDataBase.ColDate)));
                specification.set_Date(cursor.getString(cursor.getColumnIndex(mDataBase._ColDate)));
                specification.setPr(cursor.getInt(cursor.getColumnIndex(mDataBase.ColISP)));
                specification.setIsFirstP(cursor.getInt(cursor.getColumnIndex(mDataBase.ColIsFirstDayOfP)));
                specification.setIsEndP(cursor.getInt(cursor.getColumnIndex(mDataBase.ColIsEndOfP)));
                specification.setWithBeforeFertility(cursor.getInt(cursor.getColumnIndex(mDataBase.ColwithBeforeFertility)));
                specification.setFertility(cursor.getInt(cursor.getColumnIndex(mDataBase.ColFertility)));
                specification.setIsFirstF(cursor.getInt(cursor.getColumnIndex(mDataBase.ColIsFirstF)));
                specification.setIsEndF(cursor.getInt(cursor.getColumnIndex(mDataBase.ColIsEndF)));
                specification.setWithBeforePms(cursor.getInt(cursor.getColumnIndex(mDataBase.ColWithBeforePms)));
                specification.setPms(cursor.getInt(cursor.getColumnIndex(mDataBase.ColPms)));
                specification.setIsFirstPMS(cursor.getInt(cursor.getColumnIndex(mDataBase.ColIsFirstPMS)));
                specification.setIsEndPms(cursor.getInt(cursor.getColumnIndex(mDataBase.COlIsEndPms)));
                specification.setEvent(cursor.getInt(cursor.getColumnIndex(mDataBase.ColHasEvent)));
                specification.setHundredPercent(cursor.getInt(cursor.getColumnIndex(mDataBase.ColHundred)));

                specifications.add(specification);
                cursor.moveToNext();
            }
        }


        cursor.close();

        DB.close();

    }

    /**
     * Range variant over _ColDate rather than ColDate. With enddate set it keeps rows between date
     * and enddate, both inclusive. The mapping is identical to the single-date overload.
     */
    public void setSpecifications(Context context, List<Specifications> specifications, String date, String enddate) {

        mDataBase DB = new mDataBase(context);
        DB.createDB();
        Cursor cursor;
        if (enddate != null) {
            String query = "select * from " + "tbl_Specifications" + " where " + mDataBase._ColDate + " BETWEEN '" + date + "' AND '" + enddate + "'";
            cursor = DB.ReadFromDB(query);
        } else {
            // With enddate null the range is open-ended and keeps every row on or after date. The
            // comparison is textual, so date must use the stored zero-padded format.
            String query = "select * from " + "tbl_Specifications" + " where " + mDataBase._ColDate + " >=" + "'" + date + "'";
            cursor = DB.ReadFromDB(query);
        }
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                Specifications specification = new Specifications();
                specification.setId(cursor.getInt(cursor.getColumnIndex(mDataBase.ColID)));
                specification.setDate(cursor.getString(cursor.getColumnIndex(mDataBase.ColDate)));
                specification.set_Date(cursor.getString(cursor.getColumnIndex(mDataBase._ColDate)));
                specification.setPr(cursor.getInt(cursor.getColumnIndex(mDataBase.ColISP)));
                specification.setIsFirstP(cursor.getInt(cursor.getColumnIndex(mDataBase.ColIsFirstDayOfP)));
                specification.setIsEndP(cursor.getInt(cursor.getColumnIndex(mDataBase.ColIsEndOfP)));
                specification.setWithBeforeFertility(cursor.getInt(cursor.getColumnIndex(mDataBase.ColwithBeforeFertility)));
                specification.setFertility(cursor.getInt(cursor.getColumnIndex(mDataBase.ColFertility)));
                specification.setIsFirstF(cursor.getInt(cursor.getColumnIndex(mDataBase.ColIsFirstF)));
                specification.setIsEndF(cursor.getInt(cursor.getColumnIndex(mDataBase.ColIsEndF)));
                specification.setWithBeforePms(cursor.getInt(cursor.getColumnIndex(mDataBase.ColWithBeforePms)));
                specification.setPms(cursor.getInt(cursor.getColumnIndex(mDataBase.ColPms)));
                specification.setIsFirstPMS(cursor.getInt(cursor.getColumnIndex(mDataBase.ColIsFirstPMS)));
                specification.setIsEndPms(cursor.getInt(cursor.getColumnIndex(mDataBase.COlIsEndPms)));
                specification.setEvent(cursor.getInt(cursor.getColumnIndex(mDataBase.ColHasEvent)));
                specification.setHundredPercent(cursor.getInt(cursor.getColumnIndex(mDataBase.ColHundred)));
                specifications.add(specification);
                cursor.moveToNext();
            }
        }


        cursor.close();

        DB.close();

    }

    /**
     * Appends reports whose period covers date, meaning ColStartDate is at or before date and
     * ColEndDate is at or after it. Both comparisons are textual and inclusive. Only id, start and
     * end are read, so active stays at the Reports default.
     */
    public void reportStatsForLessDate(Context context, List<Reports> reportsList, String date) {
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        String query = "select * from " + mDataBase.reportTBL + " where " + mDataBase.ColStartDate + " <=" + "'" + date + "'" + " and " + mDataBase.ColEndDate + " >=" + "'" + date + "'";
        Cursor cursor = DB.ReadFromDB(query);

        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                Reports reports = new Reports();
                reports.setId(cursor.getInt(cursor.getColumnIndex(mDataBase.ColID)));
                reports.setStartDate(cursor.getString(cursor.getColumnIndex(mDataBase.ColStartDate)));
                reports.setEndDate(cursor.getString(cursor.getColumnIndex(mDataBase.ColEndDate)));
                reportsList.add(reports);
                cursor.moveToNext();
            }
        }


        cursor.close();

        DB.close();

    }

    /**
     * Appends reminders from tbl_Reminders. A reminderType of -1 reads every type ordered by
     * ColActive ascending. Type 2 is ordered by ColActive and then by date, newest first. Any
     * other type is ordered by ColActive ascending only.
     */
    public void setReminders(Context context, List<ReminderData> listEvents, int reminderType) {
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        Cursor cursor;
        if (reminderType != -1) {
            if (reminderType == 2) {
                // The desc applies only to ColDate, because SQL binds a direction to the column
                // just before it; ColActive stays ascending.
                String query = "select * from " + "tbl_Reminders" + " where " + mDataBase.ColType + " = " + reminderType + " order by " + mDataBase.ColActive + "," + mDataBase.ColDate + " desc";
                cursor = DB.ReadFromDB(query);
            } else {
                String query = "select * from " + "tbl_Reminders" + " where " + mDataBase.ColType + " = " + reminderType + " order by " + mDataBase.ColActive + " asc";
                cursor = DB.ReadFromDB(query);
            }

        } else {
            String query = "select * from " + "tbl_Reminders" + " order by " + mDataBase.ColActive + " asc ";
            cursor = DB.ReadFromDB(query);

        }

        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                ReminderData model = new ReminderData();
                Gson gson = new Gson();
                // dayLists is reset to a new empty list for each row. A row whose days JSON is
                // null therefore gets an empty list instead of the previous reminder's days.
                dayLists = new ArrayList<>();
                // The days column holds a JSON string array, which Gson turns into a String array,
                // or into null when the column is null.
                days = gson.fromJson(cursor.getString(cursor.getColumnIndex(mDataBase.ColDays)), String[].class);
                if (days != null && dayLists != null) {
                    // Arrays.asList returns a fixed-size view over days, so adding to or removing
                    // from a reminder's day list later throws UnsupportedOperationException.
                    dayLists = Arrays.asList(days);
                }

                // Columns 0 to 10 are read by position; the repeat settings after them are found
                // by name.
                model.setId(cursor.getInt(0));
                model.setFlag(cursor.getInt(1));
                model.setText(cursor.getString(2));
                model.setDate(cursor.getString(3));
                model.setTime(cursor.getString(4));
                model.setIsCustome(cursor.getInt(5));
                model.setSound(cursor.getInt(6));
                model.setBackColor(cursor.getString(7));
                model.setBackColor2(cursor.getString(8));
                model.setDescc(cursor.getString(9));
                model.setTag(cursor.getString(10));
                model.setIgnoreRepeatHour(cursor.getString(cursor.getColumnIndex(mDataBase.ColIgnoreRepeatHour)));
                model.setCountOfRepeatInDay(cursor.getInt(cursor.getColumnIndex(mDataBase.ColCountRepeatOfDay)));
                model.setDaysReminderList(dayLists);
                listEvents.add(model);
                cursor.moveToNext();
            }
        }


        cursor.close();

        DB.close();

    }

    /**
     * Appends the tbl_advice row whose ColID equals the given number, or nothing if there is none.
     * Only the id is read, so the call in effect tests whether that advice id is stored.
     */
    public void setAdviceID(Context context, List<Advise_ID> listEvents, int date) {
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        String query = "select * from " + "tbl_advice" + " where " + mDataBase.ColID + " = " + date;
        Cursor cursor = DB.ReadFromDB(query);

        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                Advise_ID model = new Advise_ID();

                model.setId(cursor.getInt(0));
                listEvents.add(model);
                cursor.moveToNext();
            }
        }


        cursor.close();

        DB.close();

    }

    /**
     * Uses the same saved, typed and unfiltered branches as setHobbiesV2, without the name@id
     * form. It maps a reduced set of fields: positions 0 to 13, the preview at 18 and the action
     * column. Tab, owner, category, like, comment and seen fields stay at their defaults.
     */
    public void setMyHobbiesV2(Context context, List<Hobbies_V2> models, String type, boolean saved) {
        Cursor cursor;
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        if (saved) {
            String query = "select * from " + "tbl_hobby_v2" + " where " + "(" + mDataBase.ColType + "= '" + type + "' and " + mDataBase.ColBookmark + "=1)";
            cursor = DB.ReadFromDB(query);
        } else if (!type.equals("")) {
            String query = "select * from " + "tbl_hobby_v2" + " where " + mDataBase.ColType + "= '" + type + "'";
            cursor = DB.ReadFromDB(query);
        } else {
            String query = "select * from " + "tbl_hobby_v2";
            cursor = DB.ReadFromDB(query);

        }
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                Hobbies_V2 model = new Hobbies_V2();
                model.setId(cursor.getInt(0));
                model.setImg(cursor.getString(1));
                model.setBookmark(cursor.getInt(2));
                model.setPrice(cursor.getInt(3));
                model.setIsNew(cursor.getInt(4));
                model.setBought(cursor.getInt(5));
                model.setVip(cursor.getInt(6));
                model.setTitle(cursor.getString(7));
                model.setText(cursor.getString(8));
                model.setLink(cursor.getString(9));
                model.setImage(cursor.getString(10));
                model.setTextShare(cursor.getString(11));
                model.setType(cursor.getString(12));
                model.setDownloaded(cursor.getInt(13));
                model.setPreview(cursor.getString(18) == null ? "" : cursor.getString(18));
                model.setAction(cursor.getString(cursor.getColumnIndex(mDataBase.ColAction)));
                models.add(model);
                cursor.moveToNext();
            }
        }


        cursor.close();
        DB.close();


    }

    /**
     * Finds tbl_hobby_v2 rows whose title matches Title under SQL LIKE, with Title passed as a
     * bound argument. Wildcards must be part of Title: "%tea%" finds titles that contain tea,
     * while plain "tea" matches only a whole title equal to it, ignoring ASCII case. The query
     * runs through rawQuery on the writable database instead of ReadFromDB. It maps the same
     * reduced field set as setMyHobbiesV2.
     */
    public void searchHobbies(Context context, List<Hobbies_V2> models, String Title) {
        Cursor cursor;
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        String query = "SELECT * FROM " + "tbl_hobby_v2" + " WHERE " + mDataBase.ColTitle + " LIKE ?";
        cursor = DB.getWritableDatabase().rawQuery(query, new String[]{Title});

        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                Hobbies_V2 model = new Hobbies_V2();
                model.setId(cursor.getInt(0));
                model.setImg(cursor.getString(1));
                model.setBookmark(cursor.getInt(2));
                model.setPrice(cursor.getInt(3));
                model.setIsNew(cursor.getInt(4));
                model.setBought(cursor.getInt(5));
                model.setVip(cursor.getInt(6));
                model.setTitle(cursor.getString(7));
                model.setText(cursor.getString(8));
                model.setLink(cursor.getString(9));
                model.setImage(cursor.getString(10));
                model.setTextShare(cursor.getString(11));
                model.setType(cursor.getString(12));
                model.setDownloaded(cursor.getInt(13));
                model.setPreview(cursor.getString(18) == null ? "" : cursor.getString(18));
                model.setAction(cursor.getString(cursor.getColumnIndex(mDataBase.ColAction)));
                models.add(model);
                cursor.moveToNext();
            }
        }


        cursor.close();
        DB.close();


    }

    /**
     * Appends signs of one type from new_sign_tbl. When filter is true only rows whose ColCheck is
     * 1 are kept. Columns 0 to 5 map by position to id, title, icon, check, type and image.
     */
    public void setNewSign(Context context, List<ModelSign> sign, String type, boolean filter) {
        Cursor cursor;
        mDataBase DB = new mDataBase(context);
        DB.createDB();

        if (!filter) {
            String query = "select * from " + "new_sign_tbl" + " where " + mDataBase.ColType + " = '" + type + "'";
            cursor = DB.ReadFromDB(query);
        } else {
            String query = "select * from " + "new_sign_tbl" + " where " + mDataBase.ColType + " = '" + type + "'" + " And " + mDataBase.ColCheck + "=1";
            cursor = DB.ReadFromDB(query);
        }
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                ModelSign modelSign = new ModelSign();
                modelSign.setId(cursor.getInt(0));
                modelSign.setTitle(cursor.getString(1));
                modelSign.setIcon(cursor.getString(2));
                modelSign.setCheck(cursor.getInt(3));
                modelSign.setType(cursor.getString(4));
                modelSign.setImage(cursor.getString(5));
                // Here the id-in-table column is found by name, while getAllSigns and getAllSign
                // read it from position 6.
                modelSign.setIdInTbl(cursor.getString(cursor.getColumnIndex(mDataBase.ColIDinTBL)));
                sign.add(modelSign);
                cursor.moveToNext();
            }
        }


        cursor.close();
        DB.close();

    }

    /**
     * Appends every sign row, whatever its check flag, with all seven fields read by position.
     * getAllSign keeps only the checked rows.
     */
    public void getAllSigns(Context context, List<ModelSign> sign) {
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        String query = "select * from " + "new_sign_tbl";
        Cursor cursor = DB.ReadFromDB(query);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                ModelSign modelSign = new ModelSign();
                modelSign.setId(cursor.getInt(0));
                modelSign.setTitle(cursor.getString(1));
                modelSign.setIcon(cursor.getString(2));
                modelSign.setCheck(cursor.getInt(3));
                modelSign.setType(cursor.getString(4));
                modelSign.setImage(cursor.getString(5));
                modelSign.setIdInTbl(cursor.getString(6));
                sign.add(modelSign);
                cursor.moveToNext();
            }
        }


        cursor.close();
        DB.close();


    }

    /**
     * Appends only signs whose ColCheck is 1, across all types. It is the typeless counterpart of
     * setNewSign with filter set.
     */
    public void getAllSign(Context context, List<ModelSign> sign) {
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        String query = "select * from " + "new_sign_tbl" + " where " + mDataBase.ColCheck + " = 1";
        Cursor cursor = DB.ReadFromDB(query);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                ModelSign modelSign = new ModelSign();
                modelSign.setId(cursor.getInt(0));
                modelSign.setTitle(cursor.getString(1));
                modelSign.setIcon(cursor.getString(2));
                modelSign.setCheck(cursor.getInt(3));
                modelSign.setType(cursor.getString(4));
                modelSign.setImage(cursor.getString(5));
                modelSign.setIdInTbl(cursor.getString(6));
                sign.add(modelSign);
                cursor.moveToNext();
            }
        }


        cursor.close();
        DB.close();

    }

    /**
     * Appends every sign_tag_tbl row as a SignList holding its tag and name, both found by column
     * name.
     */
    public void setSignWithTag(Context context, List<SignList> listTag) {
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        String query = "select * from " + "sign_tag_tbl";
        Cursor cursor = DB.ReadFromDB(query);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                SignList signList = new SignList();
                signList.setTag(cursor.getString(cursor.getColumnIndex(mDataBase.ColTag)));
                signList.setName(cursor.getString(cursor.getColumnIndex(mDataBase.ColName)));
                listTag.add(signList);
                cursor.moveToNext();
            }
        }


        cursor.close();
        DB.close();

    }

    List<String> stringList = new ArrayList<>();
    /**
     * Scratch list for setReminders. It is reassigned for each reminder row before being handed to
     * that model, so reminders never share one list object.
     */
    List<String> dayLists = new ArrayList<>();
    List<Advise_ID> adiveceList = new ArrayList<>();
    List<String> stringListsAdvice = new ArrayList<>();
    List<Advices> AdvicesListMain = new ArrayList<>();
    /**
     * Raw days array decoded from JSON in setReminders. It backs the fixed-size list built from it
     * for the current row.
     */
    String[] days;
    String[] pillArray;
    Advise_ID[] adviceModels;
    String[] split;
    String[] splitAdvice;
    /**
     * Pill names decoded from column 6 for the event row being read in getStatisticsModel.
     */
    String[] pillss;
    /**
     * Days contributed by each month, where index 0 is month 1 and index 11 is month 12.
     * compareMonth fills one slot, sums all twelve and zeroes them again before returning.
     */
    int[] monthsNumber = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Per-month flag that persists across compareMonth calls on this instance. Once a month has
     * been counted, later calls for it add 0 days. This keeps getStatisticsModel from expanding
     * one month twice when several events fall in it.
     */
    boolean[] addOne = {false, false, false, false, false, false, false, false, false, false, false, false};
    /**
     * Day count produced by the latest compareMonth call.
     */
    int size = 0;

    /**
     * Appends one StatisticModelFake per day of the given month to models and returns how many it
     * appended. Months 1 to 6 get 31 days and months 7 to 11 get 30. Month 12 gets 30 in a Persian
     * leap year and 29 otherwise. For example, the first call with month 7 adds days 1 to 30 and
     * returns 30, while a second call with 7 on the same instance adds nothing and returns 0. A
     * month outside 1 to 12 matches no case and also returns 0.
     */
    public int compareMonth(int month, int year, List<StatisticModelFake> models) {
        switch (month) {
            case 1:
                monthsNumber[0] = addOne[0] ? 0 : 31;
                addOne[0] = true;
                break;
            case 2:
                monthsNumber[1] = addOne[1] ? 0 : 31;
                addOne[1] = true;
                break;
            case 3:
                monthsNumber[2] = addOne[2] ? 0 : 31;
                addOne[2] = true;
                break;
            case 4:
                monthsNumber[3] = addOne[3] ? 0 : 31;
                addOne[3] = true;
                break;
            case 5:
                monthsNumber[4] = addOne[4] ? 0 : 31;
                addOne[4] = true;
                break;
            case 6:
                monthsNumber[5] = addOne[5] ? 0 : 31;
                addOne[5] = true;
                break;
            case 7:
                monthsNumber[6] = addOne[6] ? 0 : 30;
                addOne[6] = true;
                break;
            case 8:
                monthsNumber[7] = addOne[7] ? 0 : 30;
                addOne[7] = true;
                break;
            case 9:
                monthsNumber[8] = addOne[8] ? 0 : 30;
                addOne[8] = true;
                break;
            case 10:
                monthsNumber[9] = addOne[9] ? 0 : 30;
                addOne[9] = true;
                break;
            case 11:
                monthsNumber[10] = addOne[10] ? 0 : 30;
                addOne[10] = true;
                break;
            case 12:
                if (PersianCalendarUtils.isPersianLeapYear(year)) {
                    monthsNumber[11] = addOne[11] ? 0 : 30;
                } else
                    monthsNumber[11] = addOne[11] ? 0 : 29;
                addOne[11] = true;
                break;
        }
        // monthsNumber is zeroed at the end of every call, so only the slot set in this call can
        // be non-zero, and size equals that one month's count.
        size = monthsNumber[0] + monthsNumber[1] + monthsNumber[2] + monthsNumber[3] + monthsNumber[4] + monthsNumber[5] +
                monthsNumber[6] + monthsNumber[7] + monthsNumber[8] + monthsNumber[9] + monthsNumber[10] + monthsNumber[11];
        // Days are numbered from 1 up to size inclusive, and each carries the requested month and
        // year.
        for (int i = 1; i < size + 1; i++) {
            StatisticModelFake waterModel2 = new StatisticModelFake(i, month, year);
            models.add(waterModel2);
        }
        Arrays.fill(monthsNumber, 0);
        return size;

    }

    /**
     * Model for the event row currently being read by getStatisticsModel; it is replaced for each
     * row.
     */
    StatisticModelFake waterModel;

    /**
     * Builds the statistics data from every tbl_Events row, each becoming a model with overall
     * score, water, organized date, weight and pill list. With fromSearch true these models are
     * returned in a new list and nothing else changes. Otherwise they are added to listNew,
     * trimmed to the current month and the four before it, and sorted by year and month. They then
     * drive day placeholders in modelsNew for each month from the earliest kept event up to the
     * current date. The current month is always expanded last.
     */
    public List<StatisticModelFake> getStatisticsModel(Context context, List<StatisticModelFake> modelsNew, boolean fromSearch) {
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        Gson gson = new Gson();
        int yearInt, monthInt;
        String string_yearMonth, string_yearMonth_old;
        List<StatisticModelFake> listNewT = new ArrayList<>();
        listNewT.clear();
        if (!fromSearch) {
            // modelsNew is cleared only outside search mode, so a search call leaves the caller's
            // day placeholders as they were.
            modelsNew.clear();
        }
        // Rows are read in ascending ColDate text order.
        Cursor cursor = DB.ReadFromDB("SELECT * FROM " + "tbl_Events" + " ORDER BY " + mDataBase.ColDate + " ASC ");
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                waterModel = new StatisticModelFake();
                waterModel.setOverAll(cursor.getInt(3));
                waterModel.setWater(cursor.getString(2));
                waterModel.setDate(new Setting().toOrganizeDate(cursor.getString(1)));
                // Column 6 is parsed as a JSON string array, the same shape setEventPills writes.
                // A null column gives null here and an empty pill list just below.
                pillss = gson.fromJson(cursor.getString(6), String[].class);
                waterModel.setWeight(cursor.getString(4));
                if (pillss != null) {
                    stringLists = Arrays.asList(pillss);
                } else {
                    stringLists = new ArrayList<>();
                }
                waterModel.setPills(stringLists);

                split = cursor.getString(1).split("/");
                listNewT.add(waterModel);
                cursor.moveToNext();
            }


            // Search mode returns before listNew and the month counters are touched, so it does
            // not affect later statistics calls.
            if (fromSearch) {
                cursor.close();
                DB.close();
                return listNewT;
            }
            // listNew is an instance field and is not cleared here, so it still holds entries
            // added by earlier calls on this instance.
            listNew.addAll(listNewT);
            // Today's date from DateManager is split on '/' with the year first and the month
            // second. limitMonthFun then removes from listNew each entry of this batch that falls
            // outside that five-month window.
            limitMonthFun(Integer.parseInt(new DateManager().getTodayDateForNotif(true).split("/")[0]), Integer.parseInt(new DateManager().getTodayDateForNotif(true).split("/")[1]), listNewT);
            // Sorts by the year and month parts joined and parsed as one integer. With a two-digit
            // month, year Y month 03 gives key Y03 and sorts before Y11, and any later year sorts
            // after an earlier one.
            Collections.sort(listNew, new Comparator<StatisticModelFake>() {
                @Override
                public int compare(StatisticModelFake waterModel, StatisticModelFake t1) {
                    int t1_90_4_monthDate = Integer.parseInt(waterModel.getDate().split("/")[0] + waterModel.getDate().split("/")[1]);
                    int t2_90_4_monthDate = Integer.parseInt(t1.getDate().split("/")[0] + t1.getDate().split("/")[1]);
                    return t1_90_4_monthDate - t2_90_4_monthDate;
                }
            });
            if (!listNew.isEmpty()) {
                // The earliest kept entry sets the starting year and month for the walk below.
                // Nothing is expanded from event data when the window removed every entry.
                yearInt = Integer.parseInt(listNew.get(0).getDate().split("/")[0]);
                monthInt = Integer.parseInt(listNew.get(0).getDate().split("/")[1]);
                string_yearMonth = yearInt + "" + (monthInt > 9 ? monthInt : "0" + monthInt);
                // A month is expanded only if its zero-padded year-month key is not later than the
                // key of the global current date, so no placeholders are made for future months.
                if (Integer.parseInt(string_yearMonth) <= Integer.parseInt((nValue.getGlobal().getCurrentDate().split("/")[0]) + ((Integer.parseInt(nValue.getGlobal().getCurrentDate().split("/")[1])) > 9 ? (nValue.getGlobal().getCurrentDate().split("/")[1]) : "0" + nValue.getGlobal().getCurrentDate().split("/")[1])))
                    compareMonth(monthInt, yearInt, modelsNew);
                // The walk advances monthInt by one whenever an entry's month differs from it, and
                // rolls over to month 1 of the next year after month 12. Entries from a month
                // already expanded call compareMonth again, which adds nothing because addOne is
                // set. For example, sorted entries in months 1, 1 and 2 of one year add 31 days
                // for month 1, then 0, then 31 for month 2.
                for (int i = 0; i < listNew.size(); i++) {
                    if (i != 0) {
                        if (monthInt != Integer.parseInt(listNew.get(i).getDate().split("/")[1])) {
                            monthInt++;
                        }
                        if (monthInt > 12) {
                            yearInt++;
                            monthInt = 1;
                        }
                        string_yearMonth_old = yearInt + "" + (monthInt > 9 ? monthInt : "0" + monthInt);
                        if (Integer.parseInt(string_yearMonth_old) <= Integer.parseInt((nValue.getGlobal().getCurrentDate().split("/")[0]) + ((Integer.parseInt(nValue.getGlobal().getCurrentDate().split("/")[1])) > 9 ? (nValue.getGlobal().getCurrentDate().split("/")[1]) : "0" + nValue.getGlobal().getCurrentDate().split("/")[1]))) {
                            compareMonth(monthInt, yearInt, modelsNew);
                        }
                    }
                }
            }
        }
        // The current month is expanded even when tbl_Events is empty. If the walk already reached
        // it, addOne makes this call add nothing.
        compareMonth(Integer.parseInt(nValue.getGlobal().getCurrentDate().split("/")[1]), Integer.parseInt(nValue.getGlobal().getCurrentDate().split("/")[0]), modelsNew);
        cursor.close();
        DB.close();
        // Callers receive the listNew field itself rather than a copy, so later calls on this
        // instance change the list they hold.
        return listNew;

    }

    /**
     * Event models kept for the statistics screen; getStatisticsModel fills it and limitMonthFun
     * prunes it.
     */
    List<StatisticModelFake> listNew = new ArrayList<>();
    /**
     * The five year-month pairs of the current window, rebuilt on each limitMonthFun call.
     */
    List<StatisticModelFake> limitList = new ArrayList<>();
    /**
     * Running year and month while limitMonthFun steps backwards through the window.
     */
    int limitYear, limitMonth;

    /**
     * Removes from listNew each entry of listNewT whose year and month fall outside the given
     * month and the four before it. For year Y and month 2 the window is (Y,2), (Y,1), (Y-1,12),
     * (Y-1,11) and (Y-1,10). Entries of listNew that are not in listNewT are never removed here.
     */
    public void limitMonthFun(int year, int month, List<StatisticModelFake> listNewT) {
        limitList.clear();
        limitMonth = month;
        limitYear = year;
        StatisticModelFake limitList1 = new StatisticModelFake(limitMonth, limitYear);
        limitList.add(limitList1);

        // Four backward steps give five months in all, wrapping from month 1 to month 12 of the
        // previous year.
        for (int i = 0; i < 4; i++) {
            limitMonth--;
            if (limitMonth < 1) {
                limitMonth = 12;
                limitYear--;
            }
            StatisticModelFake limitList2 = new StatisticModelFake(limitMonth, limitYear);
            limitList.add(limitList2);
        }


        for (int i = 0; i < listNewT.size(); i++) {
            boolean canAdd = false;
            for (int j = 0; j < limitList.size(); j++) {
                // The entry key joins the stored year and month text, while the window key pads
                // the month to two digits. So a date beginning Y/02 gives Y02 and matches (Y,2),
                // but a month stored without padding would match nothing and be removed.
                int t1_90_4_monthDate = Integer.parseInt(listNewT.get(i).getDate().split("/")[0] + listNewT.get(i).getDate().split("/")[1]);
                int t2_90_4_monthDate = Integer.parseInt(limitList.get(j).getYear() + "" + (limitList.get(j).getMonth() > 9 ? limitList.get(j).getMonth() : "0" + limitList.get(j).getMonth()));
                if (t1_90_4_monthDate == t2_90_4_monthDate)
                    canAdd = true;
            }
            if (!canAdd) {
                // List.remove(Object) drops the first matching element, so each call removes one
                // occurrence from listNew.
                listNew.remove(listNewT.get(i));
            }

        }


    }

    /**
     * Walks every tbl_Events row ordered by ColWeight descending and keeps the text of column 4
     * from the last row. That is the final value in SQLite's descending order of the stored
     * weights. It returns "0" when the table has no rows.
     */
    public String setMinWeight(Context context) {
        mDataBase DB = new mDataBase(context);
        Cursor cursor = DB.ReadFromDB("SELECT * FROM " + "tbl_Events" + " ORDER BY " + mDataBase.ColWeight + " DESC ");
        cursor.moveToFirst();
        String min = "0";
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                min = cursor.getString(4);
                cursor.moveToNext();
            }
        }
        cursor.close();
        DB.close();
        return min;
    }

    /**
     * Refills the listNew parameter, which shadows the field of the same name, with day
     * placeholders for one month through compareMonth. Because addOne persists on the instance, a
     * month already counted here or in getStatisticsModel leaves the list empty.
     */
    public void chooseSpecificMonth(int month, int year, List<StatisticModelFake> listNew) {
        listNew.clear();
        compareMonth(month, year, listNew);

    }

    /**
     * Pill list for the event row being read in getStatisticsModel. The field is reassigned, not
     * cleared, for each row, so every model keeps its own list.
     */
    List<String> stringLists = new ArrayList<>();

    /**
     * Appends stored notifications. The notification id comes from column 5, name, time, text and
     * date from columns 1 to 4, and colours and icon resource numbers are found by column name.
     */
    public void setNotifList(Context context, List<NotifModel> notifModels) {
        Cursor cursor;
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        String query = "select * from " + "tbl_Notif";
        cursor = DB.ReadFromDB(query);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                NotifModel model = new NotifModel();
                model.setNotifId(cursor.getInt(5));
                model.setName(cursor.getString(1));
                model.setTime(cursor.getString(2));
                model.setText(cursor.getString(3));
                model.setDate(cursor.getString(4));
                model.setBgColor(cursor.getString(cursor.getColumnIndex(mDataBase.ColbgColor)));
                model.setTxtDescColor(cursor.getString(cursor.getColumnIndex(mDataBase.ColDescColor)));
                model.setTxtHeadColor(cursor.getString(cursor.getColumnIndex(mDataBase.ColHeaderColor)));
                model.setSmallIcon(cursor.getInt(cursor.getColumnIndex(mDataBase.ColSmallIcon)));
                model.setLargeIcon(cursor.getInt(cursor.getColumnIndex(mDataBase.ColLargeIcon)));
                notifModels.add(model);
                cursor.moveToNext();
            }
        }

        cursor.close();
        DB.close();

    }

    /**
     * Appends forum posts whose ColType equals type. Each post gets a new owner_info holding the
     * stored owner picture and name, so no two posts share an owner object.
     */
    public void setForum(Context context, List<Forum_Item> models, String type) {
        Cursor cursor;
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        String query = "select * from " + "forum_table" + " where " + mDataBase.ColType + " = " + "'" + type + "'";
        cursor = DB.ReadFromDB(query);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                Forum_Item model = new Forum_Item();
                owner_info owner_info = new owner_info();
                model.setIdP(cursor.getInt(cursor.getColumnIndex(mDataBase.ColID)));
                model.setTitle(cursor.getString(cursor.getColumnIndex(mDataBase.ColTitle)));
                model.setQuestion(cursor.getString(cursor.getColumnIndex(mDataBase.ColDesc)));
                model.setcLike(cursor.getInt(cursor.getColumnIndex(mDataBase.ColCLike)));
                model.setcComments(cursor.getInt(cursor.getColumnIndex(mDataBase.ColcComent)));
                model.setAnswered(cursor.getInt(cursor.getColumnIndex(mDataBase.ColIsAnswered)));
                model.setIsAdminOffline(cursor.getInt(cursor.getColumnIndex(mDataBase.ColIsAdmin)));
                model.setIsSelfOffline(cursor.getInt(cursor.getColumnIndex(mDataBase.ColIsSelf)));
                model.setStatus(cursor.getInt(cursor.getColumnIndex(mDataBase.ColStatus)));
                model.setCatId(cursor.getInt(cursor.getColumnIndex(mDataBase.ColCatID)));
                model.setTimestamp(cursor.getString(cursor.getColumnIndex(mDataBase.ColTime)));
                model.setTypeTabs(cursor.getString(cursor.getColumnIndex(mDataBase.ColType)));
                owner_info.setProfilePic(cursor.getString(cursor.getColumnIndex(mDataBase.ColImage)));
                owner_info.setName(cursor.getString(cursor.getColumnIndex(mDataBase.ColName)));
                model.setOwnerInfo(owner_info);

                models.add(model);
                cursor.moveToNext();
            }
        }

        cursor.close();
        DB.close();

    }

    /**
     * Appends forum categories, using Forum_Item as the carrier: the title goes into text, the
     * image into icon, along with id and count.
     */
    public void setCategory(Context context, List<Forum_Item> models) {
        Cursor cursor;
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        String query = "select * from " + "category_table";
        cursor = DB.ReadFromDB(query);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                Forum_Item model = new Forum_Item();

                model.setIdP(cursor.getInt(cursor.getColumnIndex(mDataBase.ColID)));
                model.setText(cursor.getString(cursor.getColumnIndex(mDataBase.ColTitle)));
                model.setIcon(cursor.getString(cursor.getColumnIndex(mDataBase.ColImage)));
                model.setCount(cursor.getInt(cursor.getColumnIndex(mDataBase.ColCount)));

                models.add(model);
                cursor.moveToNext();
            }
        }

        cursor.close();
        DB.close();

    }

    /**
     * Appends entertainment categories of one type, with icon, banner, description, price, shop id
     * and purchase flag all found by column name.
     */
    public void setEntertainmentCategory(Context context, List<CatObject> models, String type) {
        Cursor cursor;
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        String query = "select * from " + mDataBase.tblCatEntertainment + " where " + mDataBase.ColType + " = " + "'" + type + "'";
        cursor = DB.ReadFromDB(query);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                CatObject model = new CatObject();
                model.setId(cursor.getInt(cursor.getColumnIndex(mDataBase.ColID)));
                model.setIcon(cursor.getString(cursor.getColumnIndex(mDataBase.ColImage)));
                model.setBanner(cursor.getString(cursor.getColumnIndex(mDataBase.ColBanner)));
                model.setType(cursor.getString(cursor.getColumnIndex(mDataBase.ColType)));
                model.setCount(cursor.getInt(cursor.getColumnIndex(mDataBase.ColCount)));
                model.setText(cursor.getString(cursor.getColumnIndex(mDataBase.ColDesc)));
                model.setPrice(cursor.getInt(cursor.getColumnIndex(mDataBase.ColPrice)));
                model.setShopID(cursor.getInt(cursor.getColumnIndex(mDataBase.ColShopID)));
                model.setBought(cursor.getInt(cursor.getColumnIndex(mDataBase.ColIS_Buy)));
                models.add(model);
                cursor.moveToNext();
            }
        }

        cursor.close();
        DB.close();

    }

    /**
     * Copies the gold and silver balances and the post price from user_data_table into the
     * caller's model. The last row wins, and an empty table leaves the model unchanged.
     */
    public void userProperties(Context context, userProperties model) {
        Cursor cursor;
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        String query = "select * from " + "user_data_table";
        cursor = DB.ReadFromDB(query);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                model.setGolden(cursor.getInt(cursor.getColumnIndex(mDataBase.ColGolden)));
                model.setPriceSendPost(cursor.getString(cursor.getColumnIndex(mDataBase.ColPriceSendPost)));
                model.setSilver(cursor.getInt(cursor.getColumnIndex(mDataBase.ColSilver)));
                cursor.moveToNext();
            }
        }

        cursor.close();
        DB.close();

    }

    /**
     * Fills one caller-owned report whose ColStartDate equals startDate; when active is true the
     * row must also have ColActive equal to 1. If several rows match the last one wins, and with
     * none the report stays as passed.
     */
    public void specificReport(Context context, String startDate, Reports report, boolean active) {
        Cursor cursor;
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        if (active) {
            String query = "select * from " + mDataBase.reportTBL + " where " + mDataBase.ColStartDate + " ='" + startDate + "' and " + mDataBase.ColActive + " = 1";
            cursor = DB.ReadFromDB(query);
        } else {
            String query = "select * from " + mDataBase.reportTBL + " where " + mDataBase.ColStartDate + " ='" + startDate + "'";
            cursor = DB.ReadFromDB(query);
        }

        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {

                report.setId(cursor.getInt(cursor.getColumnIndex(mDataBase.ColID)));
                report.setStartDate(cursor.getString(cursor.getColumnIndex(mDataBase.ColStartDate)));
                report.setEndDate(cursor.getString(cursor.getColumnIndex(mDataBase.ColEndDate)));
                report.setActive(cursor.getInt(cursor.getColumnIndex(mDataBase.ColActive)));
                cursor.moveToNext();
            }
        }

        cursor.close();
        DB.close();

    }

    /**
     * Id found by the latest matching specificReportGetId call; it persists on the instance
     * between calls.
     */
    int myID = -1;

    /**
     * Returns the id of a report whose start and end dates both equal the arguments, reading at
     * most one row. When no row matches it returns myID unchanged. That is -1 only if no earlier
     * call on this instance found a report.
     */
    public int specificReportGetId(Context context, String startDate, String endDate) {
        Cursor cursor;
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        String query = "select * from " + mDataBase.reportTBL + " where " + mDataBase.ColStartDate + " ='" + startDate + "' and " + mDataBase.ColEndDate + " = '" + endDate + "' limit 1";
        cursor = DB.ReadFromDB(query);

        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {

                myID = cursor.getInt(cursor.getColumnIndex(mDataBase.ColID));
                cursor.moveToNext();
            }
        }

        cursor.close();
        DB.close();
        return myID;

    }

    /**
     * Appends reports in table order, only the active ones when active is true, with id, dates and
     * active flag read by name.
     */
    public void specificReportList(Context context, List<Reports> reports, boolean active) {
        Cursor cursor;
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        if (active) {
            String query = "select * from " + mDataBase.reportTBL + " where " + mDataBase.ColActive + " = 1";
            cursor = DB.ReadFromDB(query);
        } else {
            String query = "select * from " + mDataBase.reportTBL;
            cursor = DB.ReadFromDB(query);
        }


        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                Reports report = new Reports();
                report.setId(cursor.getInt(cursor.getColumnIndex(mDataBase.ColID)));
                report.setStartDate(cursor.getString(cursor.getColumnIndex(mDataBase.ColStartDate)));
                report.setEndDate(cursor.getString(cursor.getColumnIndex(mDataBase.ColEndDate)));
                report.setActive(cursor.getInt(cursor.getColumnIndex(mDataBase.ColActive)));
                reports.add(report);
                cursor.moveToNext();
            }
        }

        cursor.close();
        DB.close();

    }

    /**
     * Active reports come back oldest start first. With active false every report comes back
     * newest start first, so the flag changes both the filter and the sort direction.
     */
    public void ReportList_SortDate(Context context, List<Reports> reports, boolean active) {
        Cursor cursor;
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        if (active) {
            String query = "select * from " + mDataBase.reportTBL + " where " + mDataBase.ColActive + " = 1 " + "order by " + mDataBase.ColStartDate + " ASC ";
            cursor = DB.ReadFromDB(query);
        } else {
            String query = "select * from " + mDataBase.reportTBL + " order by " + mDataBase.ColStartDate + " DESC ";
            cursor = DB.ReadFromDB(query);
        }


        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                Reports report = new Reports();
                report.setId(cursor.getInt(cursor.getColumnIndex(mDataBase.ColID)));
                report.setStartDate(cursor.getString(cursor.getColumnIndex(mDataBase.ColStartDate)));
                report.setEndDate(cursor.getString(cursor.getColumnIndex(mDataBase.ColEndDate)));
                report.setActive(cursor.getInt(cursor.getColumnIndex(mDataBase.ColActive)));
                reports.add(report);
                cursor.moveToNext();
            }
        }

        cursor.close();
        DB.close();

    }

    /**
     * Appends every stat row stored for report _id, matched through _ColID. Each value is read
     * from the ColCount column as text.
     */
    public void specificReportsData(Context context, int _id, List<ReportsData> reportsData) {
        Cursor cursor;
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        String query = "select * from " + mDataBase.reportStatsTBL + " where " + mDataBase._ColID + " =" + _id;
        cursor = DB.ReadFromDB(query);

        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                ReportsData reportsData1 = new ReportsData();
                reportsData1.setId(cursor.getInt(cursor.getColumnIndex(mDataBase.ColID)));
                reportsData1.set_id(cursor.getInt(cursor.getColumnIndex(mDataBase._ColID)));
                reportsData1.setType(cursor.getString(cursor.getColumnIndex(mDataBase.ColType)));
                reportsData1.setValue(cursor.getString(cursor.getColumnIndex(mDataBase.ColCount)));
                reportsData.add(reportsData1);
                cursor.moveToNext();
            }
        }

        cursor.close();
        DB.close();

    }

    /**
     * Fills one ReportsData with the stat of the given type for report _id. If several rows match
     * the last one wins; with none the object stays as passed.
     */
    public void specificReportsData(Context context, int _id, ReportsData reportsData1, String type) {
        Cursor cursor;
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        String query = "select * from " + mDataBase.reportStatsTBL + " where " + mDataBase._ColID + " =" + _id + " AND " + mDataBase.ColType + " = '" + type + "'";
        cursor = DB.ReadFromDB(query);

        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {

                reportsData1.setId(cursor.getInt(cursor.getColumnIndex(mDataBase.ColID)));
                reportsData1.set_id(cursor.getInt(cursor.getColumnIndex(mDataBase._ColID)));
                reportsData1.setType(cursor.getString(cursor.getColumnIndex(mDataBase.ColType)));
                reportsData1.setValue(cursor.getString(cursor.getColumnIndex(mDataBase.ColCount)));
                cursor.moveToNext();
            }
        }

        cursor.close();
        DB.close();

    }

    /**
     * Same query and mapping as the typed specificReportsData overload; the report id simply comes
     * from reportID here.
     */
    public void specificReportsDataItem(Context context, ReportsData reportsData1, String type, int reportID) {
        Cursor cursor;
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        String query = "select * from " + mDataBase.reportStatsTBL + " where " + mDataBase._ColID + " = " + reportID + " and " + mDataBase.ColType + " = " + "'" + type + "'";
        cursor = DB.ReadFromDB(query);

        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {

                reportsData1.setId(cursor.getInt(cursor.getColumnIndex(mDataBase.ColID)));
                reportsData1.set_id(cursor.getInt(cursor.getColumnIndex(mDataBase._ColID)));
                reportsData1.setType(cursor.getString(cursor.getColumnIndex(mDataBase.ColType)));
                reportsData1.setValue(cursor.getString(cursor.getColumnIndex(mDataBase.ColCount)));
                cursor.moveToNext();
            }
        }

        cursor.close();
        DB.close();

    }

    /**
     * Stores the pill list of one event as JSON, keyed by the event id. If tbl_Events already has
     * that id, only ColPill is rewritten. Otherwise a new row is inserted holding the id, the
     * pills and both date forms derived from date. For example, pills a and b are stored as the
     * text ["a","b"], which getStatisticsModel later parses back into a list.
     */
    public void setEventPills(Context context, int id, List<String> pills, String paid, int catNumber, String date) {

        mDataBase DB = new mDataBase(context);
        DB.createDB();
        String query = "select * from " + "tbl_Events" + " where " + mDataBase.ColID + " = " + id;
        Cursor cursor = DB.ReadFromDB(query);
        Gson gson = new Gson();
        // Existence is decided from the row count alone; the cursor is never moved.
        if (cursor.getCount() > 0) {
            String gs = gson.toJson(pills);

            String query2 = "UPDATE " + "tbl_Events" + " SET " + mDataBase.ColPill + " =  '" + gs + "' where " + mDataBase.ColID + " = " + id;
            // The update runs through execSQL on the writable database, so no dbResults callback
            // reports its outcome.
            DB.getWritableDatabase().execSQL(query2);
        } else {
            ContentValues values = new ContentValues();
            String gs = gson.toJson(pills);
            values.put(mDataBase.ColID, id);
            values.put(mDataBase.ColPill, gs);
            // ColDate gets date organized as given, while _ColDate gets it converted with toMiladi
            // first. The range queries in this class filter on _ColDate.
            values.put(mDataBase.ColDate, new Setting().toOrganizeDate(date));
            values.put(mDataBase._ColDate, setting.toOrganizeDate(new Setting().toMiladi(date)));
            DB.insert("tbl_Events", values, new dbResults() {
                @Override
                public void onSuccessed() {

                    Log.i("lssssss", " smile ");

                }

                @Override
                public void onError() {
                    Log.i("lssssss", " cry ");
                }
            });
        }
        cursor.close();
        DB.close();

    }

    /**
     * With orderBy true, returns hobbies of the type on tab tabNumber sorted by ColOrder
     * ascending. Without it, every hobby of the type comes back in table order and tabNumber plays
     * no part. This reader fills the order field but not the seen flag.
     */
    public void setHobbiesV2FilterTab(Context context, List<Hobbies_V2> models, int tabNumber, String type, boolean orderBy) {

        Cursor cursor;
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        if (orderBy) {
            String query = "select * from " + "tbl_hobby_v2" + " where " + mDataBase.ColType + " = '" + type + "'" + " and " + mDataBase.ColTag + " = " + tabNumber + " order by " + mDataBase.ColOrder + " asc ";
            cursor = DB.ReadFromDB(query);
        } else {
            String query = "select * from " + "tbl_hobby_v2" + " where " + mDataBase.ColType + " = '" + type + "'";
            cursor = DB.ReadFromDB(query);
        }


        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                Hobbies_V2 model = new Hobbies_V2();

                model.setId(cursor.getInt(0));
                model.setImg(cursor.getString(1));
                model.setBookmark(cursor.getInt(2));
                model.setPrice(cursor.getInt(3));
                model.setIsNew(cursor.getInt(4));
                model.setBought(cursor.getInt(5));
                model.setVip(cursor.getInt(6));
                model.setTitle(cursor.getString(7));
                model.setText(cursor.getString(8));
                model.setLink(cursor.getString(9));
                model.setImage(cursor.getString(10));
                model.setTextShare(cursor.getString(11));
                model.setType(cursor.getString(12));
                model.setDownloaded(cursor.getInt(13));
                model.setTab(cursor.getInt(14));
                model.setNameOwner(cursor.getString(15));
                model.setImgOwner(cursor.getString(16));
                model.setShareText(cursor.getString(17));
                model.setPreview(cursor.getString(18) == null ? "" : cursor.getString(18));
                model.setCat(cursor.getInt(cursor.getColumnIndex("col_cat")));
                model.setcLike(cursor.getInt(cursor.getColumnIndex(mDataBase.ColLike)));
                model.setcComments(cursor.getInt(cursor.getColumnIndex(mDataBase.ColComment)));
                model.setOrder(cursor.getInt(cursor.getColumnIndex(mDataBase.ColOrder)));
                model.setAction(cursor.getString(cursor.getColumnIndex(mDataBase.ColAction)));
                models.add(model);
                cursor.moveToNext();
            }
        }


        cursor.close();
        DB.close();

    }

    /**
     * Appends one AdIDList per ad_id_table row carrying its ColID value.
     */
    public void setAdID(Context context, List<AdIDList> ad) {

        mDataBase DB = new mDataBase(context);
        DB.createDB();
        String query = "select * from " + "ad_id_table";
        Cursor cursor = DB.ReadFromDB(query);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                AdIDList adIDList = new AdIDList();
                adIDList.setId(cursor.getInt(cursor.getColumnIndex(mDataBase.ColID)));
                ad.add(adIDList);
                cursor.moveToNext();
            }
        }
        cursor.close();
        DB.close();

    }

    /**
     * Appends one AdIDList per super_id_table row, taking the id from ColSuperID rather than
     * ColID.
     */
    public void setSuperID(Context context, List<AdIDList> ad) {

        mDataBase DB = new mDataBase(context);
        DB.createDB();
        String query = "select * from " + "super_id_table";
        Cursor cursor = DB.ReadFromDB(query);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                AdIDList adIDList = new AdIDList();
                adIDList.setId(cursor.getInt(cursor.getColumnIndex(mDataBase.ColSuperID)));
                ad.add(adIDList);
                cursor.moveToNext();
            }
        }
        cursor.close();
        DB.close();
    }

    /**
     * Table and column names for the wish list. getWishesList reads positions 0 to 5 as id, name,
     * date, owner, content and achieve flag, so the table's column order must follow that
     * sequence.
     */
    public static final String WISHES_LIST_TABLE_NAME = "tbl_wishes_list";
    public static final String COL_ID_WISH = "col_id_wish";
    public static final String COL_WISHFUL_NAME = "col_wishful_name";
    public static final String COL_OWNER_WISH = "col_owner_wish";
    public static final String COL_CONTENT_WISH = "col_content_wish";
    public static final String COL_DATE_WISH = "col_date_wish";
    public static final String COL_WISH_ACHIEVE = "col_wish_achieve";
    /**
     * Base select for getWishesList, which appends its own ordering.
     */
    private static final String SQL_COMMAND_GET_WISHES = "SELECT * FROM " + WISHES_LIST_TABLE_NAME;

    /**
     * Inserts a wish with its date stored as given, without conversion. On success the helper's
     * getId() is written back into the model, so later updates can address the new row by id.
     */
    public static void addWish(Context context, WishesListModel wishesListModel) {
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        ContentValues values = new ContentValues();
        values.put(COL_WISHFUL_NAME, wishesListModel.getWishfulName());
        values.put(COL_DATE_WISH, wishesListModel.getWishDate());
        // The owner flag is stored through ContentValues' boolean put and read back with getInt in
        // getWishesList.
        values.put(COL_OWNER_WISH, wishesListModel.isWishOwner());
        values.put(COL_CONTENT_WISH, wishesListModel.getWishContent());
        values.put(COL_WISH_ACHIEVE, wishesListModel.getWishAchieve());

        DB.insert(WISHES_LIST_TABLE_NAME, values, new dbResults() {
            @Override
            public void onSuccessed() {
                wishesListModel.setId(DB.getId());
            }

            @Override
            public void onError() {

            }
        });
        DB.close();
    }

    /**
     * Saves a wish after converting its date with toShamsi. When isExist is true, every row with
     * the same wishful name is updated, the name being passed as a bound argument. Otherwise a new
     * row is inserted. Unlike addWish, this method does not update the model's id.
     */
    public static void insertUpdateWish(Context context, WishesListModel wishesListModel, boolean isExist) {
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        ContentValues values = new ContentValues();
        values.put(COL_WISHFUL_NAME, wishesListModel.getWishfulName());
        // The date is converted to Shamsi here, while addWish stores getWishDate unchanged, so
        // rows written by the two methods can hold different date forms.
        values.put(COL_DATE_WISH, new Setting().toShamsi(wishesListModel.getWishDate()));
        values.put(COL_OWNER_WISH, wishesListModel.isWishOwner());
        values.put(COL_CONTENT_WISH, wishesListModel.getWishContent());
        values.put(COL_WISH_ACHIEVE, wishesListModel.getWishAchieve());
        // The update matches on the wishful name, not the id, so two wishes with the same name are
        // both overwritten.
        if (isExist)
            DB.getWritableDatabase().update(WISHES_LIST_TABLE_NAME, values, COL_WISHFUL_NAME + "=?", new String[]{wishesListModel.getWishfulName()});
        else
            DB.insert(WISHES_LIST_TABLE_NAME, values, new dbResults() {

                @Override
                public void onError() {

                }

                @Override
                public void onSuccessed() {

                }
            });
        DB.close();
    }

    /**
     * Returns a new list of all wishes, lower achieve values first and each group in ascending
     * date text order.
     */
    public List<WishesListModel> getWishesList(Context context) {
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        List<WishesListModel> list = new ArrayList<>();
        Cursor cursor = DB.ReadFromDB(SQL_COMMAND_GET_WISHES + " order by " + COL_WISH_ACHIEVE + " ASC " + " , " + COL_DATE_WISH + " asc");

        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                WishesListModel wishesListModel = new WishesListModel();
                wishesListModel.setId(cursor.getInt(0));
                wishesListModel.setWishfulName(cursor.getString(1));
                wishesListModel.setWishDate(cursor.getString(2));
                wishesListModel.setWishOwner(cursor.getInt(3));
                wishesListModel.setWishContent(cursor.getString(4));
                wishesListModel.setWishAchieve(cursor.getInt(5));
                list.add(wishesListModel);
                cursor.moveToNext();
            }
        }
        cursor.close();
        DB.close();
        return list;
    }

    /**
     * Sets the achieve flag of the wish whose COL_ID_WISH equals idWish. The callbacks are empty,
     * so a failure is silent.
     */
    public void updateSpecificWishesTable(Context context, String idWish, int isWished) {
        mDataBase DB = new mDataBase(context);
        DB.createDB();
        ContentValues values = new ContentValues();
        values.put(COL_WISH_ACHIEVE, isWished);
        DB.update(WISHES_LIST_TABLE_NAME, values, COL_ID_WISH, idWish, new dbResults() {
            @Override
            public void onSuccessed() {

            }

            @Override
            public void onError() {

            }
        });
        DB.close();
    }
    /**
     * Book
     */
    public static final String BOOK_TABLE = "tbl_book";
    /**
     * Column names for tbl_book. COL_LIST_CAT, declared further down, completes the set and uses
     * the same col_cat name as the hobby table.
     */
    public static final String COL_ID_BOOK = "col_id_book";
    public static final String COL_NAME_BOOK = "col_name_book";
    public static final String COL_STATE_BOOK = "col_state_book";
    public static final String COL_AUTHOR_NAME_BOOK = "col_author_name_book";
    public static final String COL_IMAGE_RESOURCE_BOOK = "col_image_book";
    public static final String COL_THE_SUMMARY_OF_THE_BOOK = "col_summary_book";
    public static final String COL_RELEASE_YEAR_BOOK = "col_release_year_book";
    public static final String COL_RELEASE_TYPE = "col_release_type";

    /**
     * Writes one book keyed by its id, updating the row when checkIfExists finds that id and
     * inserting it otherwise. cat arrives as text and is parsed to an integer, so a non-numeric
     * cat throws NumberFormatException before anything is written.
     */
    public void addBook(Context context, BookListModel bookListModel, String cat) {
        mDataBase db = new mDataBase(context);
        db.createDB();
        ContentValues values = new ContentValues();
        values.put(COL_ID_BOOK, bookListModel.getId());
        values.put(COL_NAME_BOOK, bookListModel.getBookName());
        values.put(COL_STATE_BOOK, bookListModel.getState());
        values.put(COL_AUTHOR_NAME_BOOK, bookListModel.getAuthorName());
        values.put(COL_IMAGE_RESOURCE_BOOK, bookListModel.getImageResource());
        values.put(COL_THE_SUMMARY_OF_THE_BOOK, bookListModel.getSummary());
        values.put(COL_RELEASE_YEAR_BOOK, bookListModel.getReleaseYear());
        values.put(COL_RELEASE_TYPE, bookListModel.getType());
        values.put(COL_LIST_CAT, Integer.parseInt(cat));
        if (db.checkIfExists(BOOK_TABLE, COL_ID_BOOK, "" + bookListModel.getId(), -1))
            db.update(BOOK_TABLE, values, COL_ID_BOOK, String.valueOf(bookListModel.getId()), new dbResults() {
                @Override
                public void onSuccessed() {

                }

                @Override
                public void onError() {

                }
            });
        else
            db.insert(BOOK_TABLE, values, new dbResults() {
                @Override
                public void onSuccessed() {

                }

                @Override
                public void onError() {

                }
            });
        db.close();
    }

    /**
     * Appends books whose release type equals type and whose category equals cat, with every
     * column found by name.
     */
    public void getBookListMain(Context context, List<BookListModel> bookListMain, String type, int cat) {
        mDataBase db = new mDataBase(context);
        db.createDB();
        // Type is compared as quoted text and cat as a bare number, the same forms in which
        // addBook stores them.
        Cursor cursor = db.ReadFromDB("select * from " + BOOK_TABLE + " where " + COL_RELEASE_TYPE + " = '" + type + "' and " + COL_LIST_CAT + " = " + cat);

        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                BookListModel bookListModel = new BookListModel();
                bookListModel.setId(cursor.getInt(cursor.getColumnIndex(COL_ID_BOOK)));
                bookListModel.setBookName(cursor.getString(cursor.getColumnIndex(COL_NAME_BOOK)));
                bookListModel.setState(cursor.getInt(cursor.getColumnIndex(COL_STATE_BOOK)));
                bookListModel.setAuthorName(cursor.getString(cursor.getColumnIndex(COL_AUTHOR_NAME_BOOK)));
                bookListModel.setImageResource(cursor.getString(cursor.getColumnIndex(COL_IMAGE_RESOURCE_BOOK)));
                bookListModel.setSummary(cursor.getString(cursor.getColumnIndex(COL_THE_SUMMARY_OF_THE_BOOK)));
                bookListModel.setReleaseYear(cursor.getInt(cursor.getColumnIndex(COL_RELEASE_YEAR_BOOK)));
                bookListModel.setType(cursor.getString(cursor.getColumnIndex(COL_RELEASE_TYPE)));
                // The category is read back as text even though addBook stores it as an integer.
                bookListModel.setCat(cursor.getString(cursor.getColumnIndex(COL_LIST_CAT)));
                bookListMain.add(bookListModel);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
    }

    /**
     * Appends every book of one release type, whatever its category, using the same mapping as
     * getBookListMain.
     */
    public void getMyBookListMain(Context context, List<BookListModel> bookListMain, String type) {
        mDataBase db = new mDataBase(context);
        db.createDB();
        Cursor cursor = db.ReadFromDB("select * from " + BOOK_TABLE + " where " + COL_RELEASE_TYPE + " = '" + type + "'");

        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                BookListModel bookListModel = new BookListModel();
                bookListModel.setId(cursor.getInt(cursor.getColumnIndex(COL_ID_BOOK)));
                bookListModel.setBookName(cursor.getString(cursor.getColumnIndex(COL_NAME_BOOK)));
                bookListModel.setState(cursor.getInt(cursor.getColumnIndex(COL_STATE_BOOK)));
                bookListModel.setAuthorName(cursor.getString(cursor.getColumnIndex(COL_AUTHOR_NAME_BOOK)));
                bookListModel.setImageResource(cursor.getString(cursor.getColumnIndex(COL_IMAGE_RESOURCE_BOOK)));
                bookListModel.setSummary(cursor.getString(cursor.getColumnIndex(COL_THE_SUMMARY_OF_THE_BOOK)));
                bookListModel.setReleaseYear(cursor.getInt(cursor.getColumnIndex(COL_RELEASE_YEAR_BOOK)));
                bookListModel.setType(cursor.getString(cursor.getColumnIndex(COL_RELEASE_TYPE)));
                bookListModel.setCat(cursor.getString(cursor.getColumnIndex(COL_LIST_CAT)));
                bookListMain.add(bookListModel);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
    }

    /* Cat book */
    public final static String COL_LIST_CAT = "col_cat";

    /**
     * Sets the state column of the book whose COL_ID_BOOK equals idWish to whichBs. The callbacks
     * write their outcome into a one-element array because an anonymous class can only capture
     * effectively final locals, and the array element stays writable.
     */
    public void updateSpecificBookTable(Context context, String idWish, boolean isAdd, int whichBs) {
        mDataBase db = new mDataBase(context);
        db.createDB();
        boolean[] isSuccessfully = {false};
        ContentValues values = new ContentValues();
        values.put(COL_STATE_BOOK, whichBs);
        db.update(BOOK_TABLE, values, COL_ID_BOOK, idWish, new dbResults() {
            @Override
            public void onSuccessed() {
                isSuccessfully[0] = true;
            }

            @Override
            public void onError() {
                isSuccessfully[0] = false;
            }
        });
        db.close();


    }

}
