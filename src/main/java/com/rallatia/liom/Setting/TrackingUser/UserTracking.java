package com.rallatia.liom.Setting.TrackingUser;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.rallatia.liom.Other.Reminders.AlarmManager.NotifReceiver;

import java.util.Calendar;

/**
 * Schedules an article notification for a Gregorian date and time. It goes through NotifReceiver
 * like the welcome notifications; tapping it opens the page named by showFragment.
 */
public class UserTracking {
    private final Context context;
    private final Calendar calendar = Calendar.getInstance();
    private String page = "";

    public UserTracking(Context context) {
        this.context = context;
    }

    /**
     * date is {year, month, day}, month 1-based.
     */
    public UserTracking setDate(int[] date) {
        calendar.set(date[0], date[1] - 1, date[2]);
        return this;
    }

    public UserTracking setTime(int hour, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        return this;
    }

    public UserTracking showFragment(String page) {
        this.page = page;
        return this;
    }

    /**
     * notifId keeps the alarms apart; a new one with the same id replaces the old. The flag is
     * false at every call.
     */
    public void buildNotification(String msg, int notifId, boolean flag) {
        Intent intent = new Intent(context, NotifReceiver.class).setAction(page)
                .putExtra("AfterLogin", "AfterLogin").putExtra("title", msg).putExtra("desc", "");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }
}
