/*
 * Runs when an alarm broadcast with action "liomAlarm" arrives and fires every reminder due at the
 * current minute. It gives its reminderData list to DataBaseAccess.setReminders, then walks that
 * list and compares each reminder's time with the current hour and minute. A match passes only for
 * custom type 2 reminders with no in-day repeat count and, if weekdays are set, only on one of
 * those weekdays. For each match it picks a new flag, writes it to tbl_Reminders through
 * onUpdateDB and starts the global mSoundManager, so all due reminders are handled in one pass.
 */
package com.rallatia.liom.Other.Reminders.AlarmManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.provider.Settings;

import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mSoundManager;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.respons.Reminders.ReminderData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AlertReceiver extends BroadcastReceiver {
    /**
     * Fixed when the receiver is constructed, so the weekday test below uses the day the instance
     * was created.
     */
    Calendar calendar = Calendar.getInstance();
    List<ReminderData> reminderData = new ArrayList<>();
    boolean isDays = false;

    private Setting setting = new Setting();
    private DateManager dateManager = new DateManager();

    @Override
    public void onReceive(Context context, Intent intent) {

        // Broadcasts with any other action are ignored.
        if (intent.getAction().equalsIgnoreCase("liomAlarm")) {

            Date today = new Date();
            // Formatting as "HH:mm:ss" and joining the first two parts gives a four-digit key,
            // e.g. 09:05:12 becomes "0905".
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            String NowTime = sdf.format(today);
            String[] clock = setting.textSeprator(NowTime, ":");
            String NowTimes = clock[0] + clock[1];

            new DataBaseAccess().setReminders(context, reminderData, -1);

            for (int i = 0; i < reminderData.size(); i++) {

                intent.getIntExtra("ID_KEY", 0);
                intent.getIntExtra("REQUEST_CODE_KEY", 0);

                String[] time = setting.textSeprator(reminderData.get(i).getTime(), ":");
                String hourTime = time[0];
                String minTime = time[1];
                // Stored times may lack leading zeros, so both parts are padded to match NowTimes:
                // "9:5" becomes "09" + "05" = "0905", and both sides parse to 905. Without the
                // minute padding it would be "095" (95) and never match.
                if (Integer.parseInt(hourTime) < 10)
                    hourTime = '0' + hourTime;

                if (Integer.parseInt(minTime) < 10)
                    minTime = '0' + minTime;

                String ReminderTimes = hourTime + minTime;

                if (reminderData.get(i).getIsCustome() == 2 && Integer.parseInt(ReminderTimes) == Integer.parseInt(NowTimes) && reminderData.get(i).getCountOfRepeatInDay() == 0) {

                    isDays = false;
                    // Calendar.DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, and each stored
                    // weekday string is compared as an integer on that scale.
                    for (int c = 0; c < reminderData.get(i).getDaysReminderList().size(); c++) {

                        if (calendar.get(Calendar.DAY_OF_WEEK) == Integer.parseInt(reminderData.get(i).getDaysReminderList().get(c))) {
                            isDays = true;
                        }
                    }

                    // An empty weekday list means the reminder fires on any day.
                    if (!reminderData.get(i).getDaysReminderList().isEmpty() && !isDays)
                        continue;

                    // Weekday reminders get flag 0 and AlaramManager.afterAlarm is called with -1
                    // arguments; reminders without weekdays get flag 3 instead.
                    if (!reminderData.get(i).getDaysReminderList().isEmpty()) {
                        reminderData.get(i).setFlag(0);

                        new AlaramManager(context, -1, -1, -1, isNotifEnable(context)).afterAlarm(context);
                    } else {
                        reminderData.get(i).setFlag(3);
                    }

                    onUpdateDB(reminderData.get(i), context);

                    mSoundManager.getGlobal().OnCreate(context);

                }
            }
        }
    }

    /**
     * Writes only the reminder's flag into the active column of the row with its id. The helper is
     * opened and createDB is called before the writable database is taken, and the helper is
     * closed after the update.
     */
    public void onUpdateDB(ReminderData reminderData, Context context) {

        mDataBase myDB = new mDataBase(context);
        myDB.createDB();
        final String sql = "UPDATE tbl_Reminders SET " + mDataBase.ColActive + " = " + reminderData.getFlag() + " WHERE " + mDataBase.ColID + " = " + reminderData.getId();
        SQLiteDatabase db = myDB.getWritableDatabase();
        db.execSQL(sql);
        myDB.close();
    }

    /**
     * Returns true only on API 23 and above when overlay permission is not granted; below 23 it
     * always returns false.
     */
    public boolean isNotifEnable(Context context) {
        boolean can = false;
        if (Build.VERSION.SDK_INT >= 23)
            if (Settings.canDrawOverlays(context))
                can = false;
            else
                can = true;

        return can;
    }
}
