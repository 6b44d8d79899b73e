package com.rallatia.liom._Core.DB;

import android.content.ContentValues;
import android.content.Context;

import com.rallatia.liom.Main.Calander.AdapterMonth;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom._Core.requset.Sycn.PillValues;
import com.rallatia.liom._Core.requset.Sycn.TODO.TODO;
import com.rallatia.liom._Core.respons.Events.Event;
import com.rallatia.liom._Core.respons.Events.Pill;
import com.rallatia.liom._Core.respons.Reminders.ReminderData;
import com.rallatia.liom.tools.DayEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SaveInDB {
    Context context;
    /**
     * Day used by checkTodoIfExists, by the pill list in updateEvents and updateTodoInDb, and by
     * InsertMonthEventTbl, which expects three "/"-separated numeric parts.
     */
    String date;
    boolean todoEmpty = true;
    boolean zero = true;
    /**
     * Filled by checkTodoIfExists through setTodoList.
     */
    List<TODO> todos = new ArrayList<>();

    Setting setting = new Setting();

    public Context getContext() {
        return context;
    }

    public SaveInDB(Context context, String date) {
        this.context = context;
        this.date = date;
    }

    /**
     * Updates row 1 of the user properties table. date goes into the last-time columns and s into
     * the before-last columns, and each is also written, converted through toMiladi and
     * toOrganizeDate, into the underscore-prefixed column.
     */
    public void updateUserInfo(String s) {
        mDataBase db = new mDataBase(getContext());
        db.createDB();


        String sql = "UPDATE tbl_User_Properties SET " +
                mDataBase.ColLastTime + " =  '" + date + "' ," +
                mDataBase._ColLastTime + " =  '" + setting.toOrganizeDate(setting.toMiladi(date)) + "' ," +
                mDataBase._ColDateBeforeLastTime + " =  '" + setting.toOrganizeDate(setting.toMiladi(s)) + "' ," +
                mDataBase.ColDateBeforeLastTime + " =   '" + s + "'  where " + mDataBase.ColID + " = 1";

        db.getWritableDatabase().execSQL(sql);
        db.close();


    }

    /**
     * Inserts the reminder row, or updates it by the reminder's own id when isUpdate is true. A
     * madeBy of -1 means the type column takes the reminder's getIsCustome value; any other madeBy
     * is stored as the type directly.
     */
    public void ReminderSaveInDB(ReminderData reminderData, int madeBy, boolean isUpdate) {
        mDataBase db = new mDataBase(context);
        db.createDB();
        ContentValues cv = new ContentValues();

        cv.put(mDataBase.ColID, reminderData.getId());
        cv.put(mDataBase.ColActive, reminderData.getFlag());
        cv.put(mDataBase.ColTitle, reminderData.getText());
        cv.put(mDataBase.ColDate, setting.toOrganizeDate(reminderData.getDate()));
        cv.put(mDataBase.ColTime, reminderData.getTime());
        cv.put(mDataBase.ColSound, reminderData.getSound());
        if (madeBy == -1) {
            cv.put(mDataBase.ColType, reminderData.getIsCustome());
        } else {

            cv.put(mDataBase.ColType, madeBy);

        }
        if (!isUpdate) {

            db.insert("tbl_Reminders", cv, null);
        } else {
            db.update("tbl_Reminders", cv,
                    mDataBase.ColID, String.valueOf(reminderData.getId()), null);

        }

        db.close();

    }

    /**
     * Chooses update or insert by whether an events row with this id exists; section matters only
     * for the update. The database is opened here, passed down and closed after the chosen method
     * returns, and neither helper closes it.
     */
    public void SetEvents(double id,
                          String date, Event event, int section, EventsState listener, DayEntity dayEntity, AdapterMonth month) {

        mDataBase db = new mDataBase(getContext());
        db.createDB();

        boolean exists = db.checkIfExists(
                "tbl_Events",
                mDataBase.ColID,
                String.valueOf(id), -1);

        if (exists) {

            updateEvents(db, id, section, event, listener, month, dayEntity);

        } else {

            InsertEvents(db, id, date, event, listener, month, dayEntity);

        }
        db.close();


    }

    public void InsertEvents(mDataBase db, double id, String date,
                             Event event, EventsState listener, AdapterMonth month, DayEntity dayEntity) {

        checkTodoIfExists();
        ContentValues cv = new ContentValues();


        Gson gson = new Gson();
        String myJson;

        // The day's pills become a JSON array of "name:value" strings, e.g. ["name:2"], which is
        // stored in the pill column.
        List<String> finalList = epList(getContext(), date);
        myJson = gson.toJson(finalList);

        cv.put(mDataBase.ColID, id);
        // In both branches ColDate ends up holding the Shamsi form and _ColDate the Miladi form.
        // Under a non-English setting date arrives as Shamsi and is converted to Miladi; under the
        // English setting it is the reverse.
        if (!Setting.isEnLang()) {
            cv.put(mDataBase.ColDate, setting.toOrganizeDate(date));
            cv.put(mDataBase._ColDate, setting.toOrganizeDate(setting.toMiladi(date)));


        } else {
            cv.put(mDataBase.ColDate, setting.toOrganizeDate(setting.toShamsi(date)));
            cv.put(mDataBase._ColDate, setting.toOrganizeDate(date));
        }



        cv.put(mDataBase.ColWater, event.getWater());
        cv.put(mDataBase.COlFeels, event.getOverall());
        cv.put(mDataBase.ColWeight, event.getWeight());
        cv.put(mDataBase.ColNote, event.getNote());
        cv.put(mDataBase.ColPill, myJson);
        cv.put("col_hobby", event.getHobby());
        cv.put("col_sleep", event.getSleep());
        cv.put("col_sex", event.getSex());
        cv.put("col_temp", event.getTemp());


        db.insert("tbl_Events", cv,

                new dbResults() {
                    @Override
                    public void onSuccessed() {

                        listener.success();
                        // The day's marker is recomputed only when a month view is given.
                        if (month != null) {

                            if (Integer.parseInt(event.getWater().equals("") ? "0" : event.getWater()) == 0 &&
                                    event.getOverall() == 0 &&
                                    (int) Float.parseFloat(event.getWeight().equals("") ? "0" : event.getWeight()) == 0 &&
                                    event.getNote().length() == 0 && zero && todoEmpty &&
                                    (event.getSex().equals("[]") || event.getSex().equals("")) &&
                                    (event.getTemp().equals("") || event.getTemp().equals("0"))
                                    && (event.getHobby().equals("[]") || event.getHobby().equals(""))
                                    && event.getSleep() == 0) {

                                InsertMonthEventTbl(0);
                                dayEntity.setHasEvent(2);

                            } else {

                                InsertMonthEventTbl(1);
                                dayEntity.setHasEvent(1);

                            }


                        }

                    }

                    @Override
                    public void onError() {
                        listener.error();
                    }
                });

    }

    /**
     * Updates only the columns of one section of the day's events row, then runs the same
     * empty-day check as InsertEvents. It does not close db; SetEvents does.
     */
    public void updateEvents(mDataBase db, double id,
                             int section, Event event, EventsState listener, AdapterMonth month, DayEntity dayEntity) {
        checkTodoIfExists();
        Gson gson = new Gson();
        String myJson;

        List<String> finalList = epList(getContext(), date);
        myJson = gson.toJson(finalList);

        // An empty weight becomes "0" so Float.parseFloat below does not throw. An empty water
        // value is read as "0" as well.
        if (event.getWeight().equals("")) {
            // The caller's Event object is changed here, so it still holds "0" after this method
            // returns.
            event.setWeight("0");
        }
        String water = event.getWater().equals("") ? "0" : event.getWater();

        // The SET clause depends on section: 0 is water, 1 weight, 2 overall feeling, 3 note, 10
        // pill JSON, 11 hobby, 12 sleep, 13 sex and 14 temp. Weight is added to every section
        // except 1, where it is the only column. For 0, 2 and 3 it is added only when the value is
        // nonzero or non-empty. E.g. section 2 with overall 3 and weight "60" sets COlFeels = 3
        // and ColWeight = 60.0.
        String sql = "UPDATE " + "tbl_Events" + " SET " +


                (section == 0 ? (
                        Integer.parseInt(water) == 0 ?

                                mDataBase.ColWater + " = " + Integer.parseInt(water) :
                                mDataBase.ColWater + " = " + Integer.parseInt(water) + " , " +
                                        mDataBase.ColWeight + " = " + Float.parseFloat(event.getWeight())

                ) :

                        section == 1 ? mDataBase.ColWeight + " = " + Float.parseFloat(event.getWeight()) :
                                section == 2 ? (event.getOverall() == 0 ? mDataBase.COlFeels + " = " + event.getOverall() :
                                        mDataBase.COlFeels + " = " + event.getOverall() + " , " +
                                                mDataBase.ColWeight + " = " + Float.parseFloat(event.getWeight())) :
                                        section == 3 ? (event.getNote().length() == 0 ? mDataBase.ColNote + " =  '" + escapeSql(event.getNote()) + "' " :
                                                mDataBase.ColNote + " =  '" + escapeSql(event.getNote()) + "'  , " +
                                                        mDataBase.ColWeight + " = " + Float.parseFloat(event.getWeight())) :
                                                section == 10 ? mDataBase.ColPill + " =  '" + escapeSql(myJson) + "'  , " +
                                                        mDataBase.ColWeight + " = " + Float.parseFloat(event.getWeight()) :
                                                        section == 11 ? "col_hobby" + " =  '" + escapeSql(event.getHobby()) + "'  , " +
                                                                mDataBase.ColWeight + " = " + Float.parseFloat(event.getWeight()) :
                                                                section == 12 ? "col_sleep" + " = " + event.getSleep() + " , " +
                                                                        mDataBase.ColWeight + " = " + Float.parseFloat(event.getWeight()) :
                                                                        section == 13 ? "col_sex" + " = '" + escapeSql(event.getSex()) + "' , " +
                                                                                mDataBase.ColWeight + " = " + Float.parseFloat(event.getWeight()) :
                                                                                section == 14 ? "col_temp" + " = '" + escapeSql(event.getTemp()) + "' , " +
                                                                                        mDataBase.ColWeight + " = " + Float.parseFloat(event.getWeight()) : "") +

                " where " + mDataBase.ColID + " = " + id;


        db.getWritableDatabase().execSQL(sql);
        listener.success();

        // Same empty-day test and marker update as in the InsertEvents success callback.
        if (month != null) {

            if (Integer.parseInt(event.getWater().equals("") ? "0" : event.getWater()) == 0 &&
                    event.getOverall() == 0 &&
                    (int) Float.parseFloat(event.getWeight().equals("") ? "0" : event.getWeight()) == 0 &&
                    event.getNote().length() == 0 && zero && todoEmpty &&
                    (event.getSex().equals("[]") || event.getSex().equals("")) &&
                    (event.getTemp().equals("") || event.getTemp().equals("0"))
                    && (event.getHobby().equals("[]") || event.getHobby().equals(""))
                    && event.getSleep() == 0) {

                InsertMonthEventTbl(0);
                dayEntity.setHasEvent(2);

            } else {

                InsertMonthEventTbl(1);
                dayEntity.setHasEvent(1);

            }
        }
    }

    public void updateTodoInDb(String text, int id, int valued, DayEntity dayEntity, AdapterMonth month, Event event) {

        epList(getContext(), date);
        mDataBase db = new mDataBase(getContext());
        db.createDB();

        text = text.equals("") ? " " : text;

        String sql = "UPDATE " + "tbl_Events_todo" + " SET " +
                mDataBase.ColtodoTExt + " =  '" + escapeSql(text) + "'" + "," +
                mDataBase.ColTODOState + " = " + valued + " where " + mDataBase.ColID + " = " + id;

        db.getWritableDatabase().execSQL(sql);
        db.close();

        checkTodoIfExists();

        if (month != null) {

            if (Integer.parseInt(event.getWater().equals("") ? "0" : event.getWater()) == 0 &&
                    event.getOverall() == 0 &&
                    (int) Float.parseFloat(event.getWeight().equals("") ? "0" : event.getWeight()) == 0 &&
                    event.getNote().length() == 0 && zero && todoEmpty) {

                InsertMonthEventTbl(0);
                dayEntity.setHasEvent(2);

            } else {

                InsertMonthEventTbl(1);
                dayEntity.setHasEvent(1);

            }


        }

    }

    /**
     * Writes the month marker row for the date field, updating an existing row with that id or
     * else inserting one; both result callbacks are empty. date must split into at least three
     * parts, or the array index throws.
     */
    public void InsertMonthEventTbl(int value) {

        mDataBase db = new mDataBase(getContext());
        db.createDB();
        ContentValues cv = new ContentValues();

        String[] array = date.split("/");


        // The id is the three date parts joined and parsed as an int, e.g. "7/08/09" gives 70809
        // with month "08"; any leading zero of the first part is lost.
        cv.put(mDataBase.ColID, Integer.parseInt(array[0] + array[1] + array[2]));
        cv.put(mDataBase.ColDate, date);
        cv.put(mDataBase.ColHasEvent, value);
        cv.put(mDataBase.ColMonth, array[1]);

        boolean exists = db.checkIfExists(
                "month_event_tbl",
                mDataBase.ColID,
                array[0] + array[1] + array[2], -1);

        if (exists) {

            db.update("month_event_tbl", cv,
                    mDataBase.ColID, array[0] + array[1] + array[2], new dbResults() {
                        @Override
                        public void onSuccessed() {


                        }

                        @Override
                        public void onError() {

                        }
                    });
            db.close();

        } else {

            db.insert("month_event_tbl", cv, new dbResults() {
                @Override
                public void onSuccessed() {


                }

                @Override
                public void onError() {
                }
            });

            db.close();
        }


    }

    /**
     * Builds "name:value" strings for the pill values recorded on date, joining each value to its
     * pill by id; values whose id matches no pill are left out. Any nonzero value sets zero to
     * false, even one with no matching pill.
     */
    public List<String> epList(Context context, String date) {

        List<PillValues> listOfPillValues = new ArrayList<>();
        List<Pill> pills = new ArrayList<>();
        List<String> finalList = new ArrayList<>();

        new DataBaseAccess().userPillVal(context, listOfPillValues, setting.toOrganizeDate(date));

        new DataBaseAccess().userPillsList(context, pills);


        for (int i = 0; i < listOfPillValues.size(); i++) {

            if (listOfPillValues.get(i).getValue() != 0) {

                zero = false;

            }
            for (int j = 0; j < pills.size(); j++) {

                if (Integer.parseInt(listOfPillValues.get(i).get_pill()) == pills.get(j).getId()) {

                    finalList.add(pills.get(j).getName() + ":" + listOfPillValues.get(i).getValue());
                }


            }
        }
        return finalList;

    }

    private void checkTodoIfExists() {

        new DataBaseAccess().setTodoList(context, todos, date);
        for (int j = 0; j < todos.size(); j++) {


            if (!todos.get(j).getTitle().equals("اضافه کردن")
                    && !todos.get(j).getTitle().trim().equals("")) {
                todoEmpty = false;


            }
        }



    }

    // doubles single quotes so the text can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}
