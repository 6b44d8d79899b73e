package com.rallatia.liom.Other.Reminders.AlarmManager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.rallatia.liom.AlarmActivity;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.respons.Reminders.ReminderData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Alarms of the reminders. With isNotifEnable (no overlay permission) an alarm posts a notification
 * through NotifReceiver (extra NotifReminder); otherwise it sends "liomAlarm" to AlertReceiver and
 * opens AlarmActivity. Both look up the reminder due at the alarm's hour and minute.
 */
public class AlaramManager {
    Context context;
    boolean isNotifEnable;

    /**
     * hour -1 (or code 0) only builds the manager. Otherwise the alarm is set for hour:min today,
     * or tomorrow once that minute has begun, under request code code.
     */
    public AlaramManager(Context context, int hour, int min, int code, boolean isNotifEnable) {
        this.context = context;
        this.isNotifEnable = isNotifEnable;
        if (hour >= 0 && code > 0) {
            Calendar calendar = at(Calendar.getInstance(), hour, min);
            if (calendar.getTimeInMillis() <= System.currentTimeMillis())
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            setAlarm(calendar.getTimeInMillis(), code);
        }
    }

    /**
     * Miladi is {year, month 1-12, day}.
     */
    public void setNotificationReminder(int[] Miladi, int hour, int min, int code) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Miladi[0], Miladi[1] - 1, Miladi[2]);
        setAlarm(at(calendar, hour, min).getTimeInMillis(), code);
    }

    /**
     * Sets again every custom reminder that repeats on week days, for its next listed day after
     * now; the reminder's id is the request code.
     */
    public void afterAlarm(Context context) {
        List<ReminderData> reminders = new ArrayList<>();
        new DataBaseAccess().setReminders(context, reminders, 2);
        for (ReminderData reminder : reminders) {
            if (reminder.getDaysReminderList() == null || reminder.getDaysReminderList().isEmpty())
                continue;
            String[] time = reminder.getTime().split(":");
            Calendar calendar = at(Calendar.getInstance(), Integer.parseInt(time[0]), Integer.parseInt(time[1]));
            // Days are Calendar.DAY_OF_WEEK numbers (1 = Sunday); a week ahead always holds one.
            for (int i = 0; i < 8; i++) {
                if (calendar.getTimeInMillis() > System.currentTimeMillis()
                        && reminder.getDaysReminderList().contains(String.valueOf(calendar.get(Calendar.DAY_OF_WEEK)))) {
                    setAlarm(calendar.getTimeInMillis(), reminder.getId());
                    break;
                }
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
        }
    }

    /**
     * Drops the alarm set under code.
     */
    public void cancel(int code) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (PendingIntent pendingIntent : intents(code))
            alarmManager.cancel(pendingIntent);
    }

    private Calendar at(Calendar calendar, int hour, int min) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private void setAlarm(long time, int code) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (PendingIntent pendingIntent : intents(code)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            else
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
    }

    private List<PendingIntent> intents(int code) {
        List<PendingIntent> intents = new ArrayList<>();
        if (isNotifEnable) {
            Intent intent = new Intent(context, NotifReceiver.class).setAction("liomAlarm");
            intent.putExtra("NotifReminder", code);
            intents.add(PendingIntent.getBroadcast(context, code, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        } else {
            intents.add(PendingIntent.getBroadcast(context, code,
                    new Intent(context, AlertReceiver.class).setAction("liomAlarm"), PendingIntent.FLAG_UPDATE_CURRENT));
            intents.add(PendingIntent.getActivity(context, code,
                    new Intent(context, AlarmActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_UPDATE_CURRENT));
        }
        return intents;
    }
}
