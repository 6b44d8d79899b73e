/*
 * Schedules period-related reminder notifications from year/month/day strings and records each
 * scheduled id in the notification table. Each Set method parses its date and compares it with
 * today through language-dependent integer date ids. When a slot in notifModels still holds id -1,
 * or a rescheduling condition holds, it derives an id from the target date, stores it with
 * onUpdate, then schedules it with setNotif. Whether a companion slot has empty text decides which
 * slot is used. The Set methods rely on the context and list given to the two-argument
 * constructor.
 */
package com.rallatia.liom.Main.Calander;

import android.content.Context;

import com.rallatia.liom.Other.Reminders.AlarmManager.NotifManager;
import com.rallatia.liom.Setting.DateMiladi;
import com.rallatia.liom.Setting.DateShamsi;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.respons.NotifModel;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RemindMonth {

    Setting setting = new Setting();
    /**
     * Gregorian year, month and day of the latest setNotif call, overwritten on every call.
     */
    int[] Miladi;
    Context context;
    /**
     * Read at fixed positions 0 through 9 below, so the list needs at least ten entries; a notif
     * id of -1 is treated as not yet scheduled.
     */
    List<NotifModel> notifModels;

    /**
     * Leaves context and notifModels null, so an instance built this way can't run the scheduling
     * methods.
     */
    public RemindMonth() {
    }

    public RemindMonth(Context context, List<NotifModel> Value) {
        this.context = context;
        this.notifModels = Value ;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////

    public void setNotif(int year, int month, int day, String key, int id) {

        //Years above 1900 are already Gregorian, others are converted

        if (year > 1900) {
            Miladi = new int[]{year, month, day};
        } else {
            DateMiladi dateMiladi = new DateMiladi();
            Miladi = dateMiladi.toGregorian(year, month, day);
        }

        // Every Set method calls this only after onUpdate, so the id handed to NotifManager
        // matches the one stored under the same name.
        NotifManager notifManager = new NotifManager(context);
        notifManager.setNotificationReminder(Miladi, 13, 56, id, key);

    }

    //////////////////////////////////////////////////////////////////////////////////////////


    public void SetPRNotifs(String startTime) {

        //region Get user start date period and current date


        String[] temp = setting.textSeprator(startTime, "/");
        // Needs at least three numeric parts; fewer throws ArrayIndexOutOfBoundsException, and a
        // non-number throws NumberFormatException.
        int yearToStartSend = Integer.parseInt(temp[0]);
        int monthToStartSend = Integer.parseInt(temp[1]);
        int dayToStartSend = Integer.parseInt(temp[2]);


        // Rebuilt from the first three parts only, so any text after the day is dropped before the
        // date id is computed.
        String calendarPeriodStartTime = temp[0] + "/" + temp[1] + "/" + temp[2];

        // Today's parts feed only the month and day tests of the second-reminder branches.
        String[] current = setting.textSeprator(nValue.getGlobal().getCurrentDate(), "/");
        int yearNow = Integer.parseInt(current[0]);
        int monthNow = Integer.parseInt(current[1]);
        int dayNow = Integer.parseInt(current[2]);


        //endregion


        if (notifModels.get(7).getText().equals("")) {
            // First reminder: only while today's id is below the start date's id and entry 0 has
            // never been scheduled.
            if (getTodayDateBasedOnAppLanguage() < getDateBasedOnAppLanguage(calendarPeriodStartTime) && notifModels.get(0).getNotifId() == -1) {
                // Appending "4" makes the id dateId*10+4, so a date id of 20240315 gives
                // 202403154, which still fits in an int; a date id above 214748364 would make
                // parseInt throw.
                notifModels.get(0).setNotifId(Integer.parseInt(getDateBasedOnAppLanguage(calendarPeriodStartTime) + "4"));
                // Stored before scheduling, so the table row for this name carries the same id
                // given to setNotif.
                onUpdate(context, notifModels.get(0).getName(), notifModels.get(0).getNotifId());
                //send
                setNotif(yearToStartSend, monthToStartSend, dayToStartSend, notifModels.get(0).getName(), notifModels.get(0).getNotifId());
            } else if (notifModels.get(0).getNotifId() != -1 && monthNow == monthToStartSend && dayToStartSend > dayNow && notifModels.get(3).getNotifId() == -1) {
                // Second reminder: reached once entry 0 has an id and entry 3 has none, the
                // current month equals the start month and the start day is still ahead. It reuses
                // the same date-derived id, so entries 0 and 3 end up with equal ids.
                notifModels.get(3).setNotifId(Integer.parseInt(getDateBasedOnAppLanguage(calendarPeriodStartTime) + "4"));
                onUpdate(context, notifModels.get(3).getName(), notifModels.get(3).getNotifId());
                //send
                setNotif(yearToStartSend, monthToStartSend, dayToStartSend, notifModels.get(3).getName(), notifModels.get(3).getNotifId());
            }

        } else {
            if (getTodayDateBasedOnAppLanguage() < getDateBasedOnAppLanguage(calendarPeriodStartTime) && notifModels.get(7).getNotifId() == -1) {
                notifModels.get(7).setNotifId(Integer.parseInt(getDateBasedOnAppLanguage(calendarPeriodStartTime) + "4"));
                onUpdate(context, notifModels.get(7).getName(), notifModels.get(7).getNotifId());
                //send
                setNotif(yearToStartSend, monthToStartSend, dayToStartSend, notifModels.get(7).getName(), notifModels.get(7).getNotifId());
            } else if (notifModels.get(7).getNotifId() != -1 && monthNow == monthToStartSend && dayToStartSend > dayNow) {
                // This branch has no not-yet-scheduled guard: every call during the start month
                // before the start day stores the same id again and calls setNotif again.
                notifModels.get(7).setNotifId(Integer.parseInt(getDateBasedOnAppLanguage(calendarPeriodStartTime) + "4"));
                onUpdate(context, notifModels.get(7).getName(), notifModels.get(7).getNotifId());
                //send
                setNotif(yearToStartSend, monthToStartSend, dayToStartSend, notifModels.get(7).getName(), notifModels.get(7).getNotifId());
            }
        }

    }

    /**
     * Same pattern for the due date: entry 8's text chooses between entries 1 then 4 and entry 8
     * alone.
     */
    public void SetFRNotifs(String dueDate) {

        //region Get user due date and current date


        String[] temp = setting.textSeprator(dueDate, "/");
        int yearToStartSend = Integer.parseInt(temp[0]);
        int monthToStartSend = Integer.parseInt(temp[1]);
        int dayToStartSend = Integer.parseInt(temp[2]);


        String dueDate_lunar_temp = temp[0] + "/" + temp[1] + "/" + temp[2];

        String[] current = setting.textSeprator(nValue.getGlobal().getCurrentDate(), "/");
        int yearNow = Integer.parseInt(current[0]);
        int monthNow = Integer.parseInt(current[1]);
        int dayNow = Integer.parseInt(current[2]);
        //endregion

        if (notifModels.get(8).getText().equals("")) {
            if (getTodayDateBasedOnAppLanguage() < getDateBasedOnAppLanguage(dueDate_lunar_temp) && notifModels.get(1).getNotifId() == -1) {
                notifModels.get(1).setNotifId(Integer.parseInt(getDateBasedOnAppLanguage(dueDate_lunar_temp) + "4"));
                onUpdate(context, notifModels.get(1).getName(), notifModels.get(1).getNotifId());
                //Send
                setNotif(yearToStartSend, monthToStartSend, dayToStartSend, notifModels.get(1).getName(), notifModels.get(1).getNotifId());
            } else if (notifModels.get(1).getNotifId() != -1 && notifModels.get(4).getNotifId() == -1 && monthNow == monthToStartSend && dayToStartSend > dayNow) {
                notifModels.get(4).setNotifId(Integer.parseInt(getDateBasedOnAppLanguage(dueDate_lunar_temp) + "4"));
                onUpdate(context, notifModels.get(4).getName(), notifModels.get(4).getNotifId());
                //Send
                setNotif(yearToStartSend, monthToStartSend, dayToStartSend, notifModels.get(4).getName(), notifModels.get(4).getNotifId());
            }
        } else {

            if (getTodayDateBasedOnAppLanguage() < getDateBasedOnAppLanguage(dueDate_lunar_temp) && notifModels.get(8).getNotifId() == -1) {
                notifModels.get(8).setNotifId(Integer.parseInt(getDateBasedOnAppLanguage(dueDate_lunar_temp) + "4"));
                onUpdate(context, notifModels.get(8).getName(), notifModels.get(8).getNotifId());
                //Send
                setNotif(yearToStartSend, monthToStartSend, dayToStartSend, notifModels.get(8).getName(), notifModels.get(8).getNotifId());
            } else if (notifModels.get(8).getNotifId() != -1 && monthNow == monthToStartSend && dayToStartSend > dayNow) {
                // As with entry 7, this repeats on every call while the month matches and the due
                // day is still ahead.
                notifModels.get(8).setNotifId(Integer.parseInt(getDateBasedOnAppLanguage(dueDate_lunar_temp) + "4"));
                onUpdate(context, notifModels.get(8).getName(), notifModels.get(8).getNotifId());
                //Send
                setNotif(yearToStartSend, monthToStartSend, dayToStartSend, notifModels.get(8).getName(), notifModels.get(8).getNotifId());
            }

        }

    }

    /**
     * Same pattern for the end date: entry 9's text chooses between entries 2 then 5 and entry 9
     * alone.
     */
    public void SetPMSNotifs(String endDate) {


        //region Get user end date and current date


        String[] temp = setting.textSeprator(endDate, "/");
        int yearToStartSend = Integer.parseInt(temp[0]);
        int monthToStartSend = Integer.parseInt(temp[1]);
        int dayToStartSend = Integer.parseInt(temp[2]);


        String endDate_lunar_temp = temp[0] + "/" + temp[1] + "/" + temp[2];

        String[] current = setting.textSeprator(nValue.getGlobal().getCurrentDate(), "/");
        int yearNow = Integer.parseInt(current[0]);
        int monthNow = Integer.parseInt(current[1]);
        int dayNow = Integer.parseInt(current[2]);


        //endregion

        if (notifModels.get(9).getText().equals("")) {
            if (getTodayDateBasedOnAppLanguage() < getDateBasedOnAppLanguage(endDate_lunar_temp) && notifModels.get(2).getNotifId() == -1) {
                notifModels.get(2).setNotifId(Integer.parseInt(getDateBasedOnAppLanguage(endDate_lunar_temp) + "4"));
                onUpdate(context, notifModels.get(2).getName(), notifModels.get(2).getNotifId());
                //Send
                setNotif(yearToStartSend, monthToStartSend, dayToStartSend, notifModels.get(2).getName(), notifModels.get(2).getNotifId());
            } else if (notifModels.get(2).getNotifId() != -1 && monthNow == monthToStartSend && dayToStartSend > dayNow && notifModels.get(5).getNotifId() == -1) {
                notifModels.get(5).setNotifId(Integer.parseInt(getDateBasedOnAppLanguage(endDate_lunar_temp) + "4"));
                onUpdate(context, notifModels.get(5).getName(), notifModels.get(5).getNotifId());
                //Send
                setNotif(yearToStartSend, monthToStartSend, dayToStartSend, notifModels.get(5).getName(), notifModels.get(5).getNotifId());
            }
        } else {
            if (getTodayDateBasedOnAppLanguage() < getDateBasedOnAppLanguage(endDate_lunar_temp) && notifModels.get(9).getNotifId() == -1) {
                notifModels.get(9).setNotifId(Integer.parseInt(getDateBasedOnAppLanguage(endDate_lunar_temp) + "4"));
                onUpdate(context, notifModels.get(9).getName(), notifModels.get(9).getNotifId());
                //Send
                setNotif(yearToStartSend, monthToStartSend, dayToStartSend, notifModels.get(9).getName(), notifModels.get(9).getNotifId());
            } else if (notifModels.get(9).getNotifId() != -1 && monthNow == monthToStartSend && dayToStartSend > dayNow) {
                notifModels.get(9).setNotifId(Integer.parseInt(getDateBasedOnAppLanguage(endDate_lunar_temp) + "4"));
                onUpdate(context, notifModels.get(9).getName(), notifModels.get(9).getNotifId());
                //Send
                setNotif(yearToStartSend, monthToStartSend, dayToStartSend, notifModels.get(9).getName(), notifModels.get(9).getNotifId());
            }
        }

    }

    /**
     * Schedules entry 6 once for the due date, with no companion entry and no second reminder, so
     * today's date string is not parsed here.
     */
    public void setHunderedPercent(String dueDate){

        //region Get user due date


        String[] temp = setting.textSeprator(dueDate, "/");
        int yearToStartSend = Integer.parseInt(temp[0]);
        int monthToStartSend = Integer.parseInt(temp[1]);
        int dayToStartSend = Integer.parseInt(temp[2]);


        String dueDate_temp = temp[0] + "/" + temp[1] + "/" + temp[2];

        //endregion

        if (getTodayDateBasedOnAppLanguage() < getDateBasedOnAppLanguage(dueDate_temp) && notifModels.get(6).getNotifId() == -1) {
            notifModels.get(6).setNotifId(Integer.parseInt(getDateBasedOnAppLanguage(dueDate_temp) + "4"));
            onUpdate(context, notifModels.get(6).getName(), notifModels.get(6).getNotifId());
            //Send
            setNotif(yearToStartSend, monthToStartSend, dayToStartSend, notifModels.get(6).getName(), notifModels.get(6).getNotifId());

        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////

    public void onUpdate(Context context,String notifName ,int notifID ){
        mDataBase dataBase = new mDataBase(context);
        // Only the int id is concatenated into the SQL; the title is bound through the ?
        // placeholder, and every row with that title gets the new id.
        String str = "UPDATE " + "tbl_Notif" + " SET " + mDataBase.ColNotifKey + " = " + notifID + " where " + mDataBase.ColTitle + " = ?";
        dataBase.getWritableDatabase().execSQL(str, new Object[]{notifName});
        // A new helper is opened and closed on each call, so no connection is kept between the Set
        // methods' writes.
        dataBase.close();
    }

    /**
     * Builds today's date from DateShamsi's year, month and date fields as a slash string. It
     * converts that string with toMiladi when the app language is "en", turning '-' into '/', and
     * then makes an integer id with toOrganizeDateID. The result can then be compared with
     * getDateBasedOnAppLanguage's ids.
     */
    public int getTodayDateBasedOnAppLanguage() {
        int Date2;
        Calendar calendar = Calendar.getInstance();
        Date div = calendar.getTime();
        DateShamsi dateShamsi = new DateShamsi(div);
        String date = dateShamsi.year + "/" + dateShamsi.month + "/" + dateShamsi.date;

        if (mLocalData.getLanguage(context).equals("en")) {
            Date2 = Integer.parseInt(setting.toOrganizeDateID(setting.toMiladi(date).replace("-", "/")));
        } else {
            Date2 = Integer.parseInt(setting.toOrganizeDateID(date));
        }

        return Date2;
    }

    /**
     * Accepts '-' or '/' separators and treats a first part above 2020 as Gregorian and anything
     * else as Shamsi. It converts to the app language's calendar before building the id. With
     * English, "2024/3/15" goes straight to toOrganizeDateID and "1403/1/1" goes through toMiladi;
     * otherwise the reverse holds. Years of 2020 and below, Gregorian ones included, take the
     * Shamsi path.
     */
    public int getDateBasedOnAppLanguage(String date) {


        String[] temp;

        if (!date.contains("/"))
            temp = date.split("-");
        else
            temp = date.split("/");


        if (Setting.isEnLang()) {
            //en
            if (Integer.parseInt(temp[0]) > 2020) {
                //gregorian
                return Integer.parseInt(setting.toOrganizeDateID(date));
            } else {
                //shamsi
                return Integer.parseInt(setting.toOrganizeDateID(setting.toMiladi(date)));
            }
        } else {
            //fa
            if (Integer.parseInt(temp[0]) > 2020) {
                //gregorian
                return Integer.parseInt(setting.toOrganizeDateID(setting.toShamsi(date)));
            } else {
                //shamsi
                return Integer.parseInt(setting.toOrganizeDateID(date));
            }
        }

    }
}
