/*
 * Schedules broadcasts to NotifReceiver through the system AlarmManager for reminders, a weekly
 * noon alert, a daily 21:00 alert, a profile prompt, a birthday and two post-login messages. Each
 * method builds an Intent with its own action and extras and wraps it in a PendingIntent keyed by
 * a request code. Alarms matching an existing PendingIntent replace it, so the same code and
 * action overwrite or cancel earlier alarms. One-shot alarms use setExactAndAllowWhileIdle on API
 * 23 and above, setExact on KitKat and set otherwise. setNotif reads the Miladi, hour, minute and
 * key fields, so setNotificationReminder must fill them before it schedules; the birthday and
 * login methods overwrite the shared alarmManager and notifPIntent fields.
 */
package com.rallatia.liom.Other.Reminders.AlarmManager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.Setting;

import java.util.Calendar;

public class NotifManager {

    PendingIntent notifPIntent;
    AlarmManager alarmManager ;
    Setting setting = new Setting();
    Context context;
    /**
     * Holds year, month (1 to 12) and day, in that order.
     */
    int[] Miladi;
    int hourNotif ;
    int minNotif ;
    /**
     * First trigger time, in epoch milliseconds, of the weekly alarm set in setNotifAfterWeek.
     */
    long timeInsta;
    String sharedPrefKey ;
    public NotifManager(Context context){
        this.context = context;
    }

    /**
     * Stores the target date, time and key, then schedules at once. CurrentDayInWeek becomes the
     * request code, so each value keeps at most one pending alarm. Returns this for chaining.
     */
    public NotifManager setNotificationReminder(int[] Miladi , int hourNotif , int minNotif , int CurrentDayInWeek ,String sharedPrefKey){
        this.Miladi = Miladi;
        this.hourNotif = hourNotif;
        this.minNotif = minNotif;
        this.sharedPrefKey = sharedPrefKey;
        setNotif(CurrentDayInWeek, false);
        return  this;
    }
    /**
     * a is the request code. With cancel true the calendar is not set and nothing is scheduled;
     * the matching PendingIntent is rebuilt and both the alarm and the token are cancelled.
     */
    public void setNotif(int a, boolean cancel) {
        Calendar calendar = Calendar.getInstance();
        if (!cancel) {

            calendar.set(Calendar.YEAR, Miladi[0]);
            // Calendar months are zero-based, so Miladi[1] = 3 becomes MONTH 2 (March). Seconds
            // are fixed at 30, while milliseconds keep the current time's value.
            calendar.set(Calendar.MONTH, Miladi[1] - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Miladi[2]);

            calendar.set(Calendar.HOUR_OF_DAY, hourNotif);
            calendar.set(Calendar.MINUTE, minNotif);
            calendar.set(Calendar.SECOND, 30);
        }
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent notifIntent = new Intent(context, NotifReceiver.class);
        notifIntent.putExtra("KEYSHARED", sharedPrefKey);
        notifIntent.setAction("KEYSHARED");
        notifPIntent = PendingIntent.getBroadcast(context, a, notifIntent, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !cancel)
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), notifPIntent);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !cancel)
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), notifPIntent);
        else if (!cancel)
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), notifPIntent);
        if (cancel) {
            if (notifPIntent != null) {
                // FLAG_CANCEL_CURRENT drops any existing token with this code and action before
                // cancelling, so the alarm registered with it is removed.
                notifPIntent = PendingIntent.getBroadcast(context, a, notifIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                alarmManager.cancel(notifPIntent);
                notifPIntent.cancel();
            }
        }

    }
    /**
     * Sets a weekly alarm at 12:00:00 with action "Instagram" and extra Action = 404. 86400000 ms
     * is one day and 604800000 ms is seven days. Called at 14:00, noon has passed, so the first
     * trigger is tomorrow at 12:00 and then every seven days.
     */
    public void setNotifAfterWeek(int code){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        Intent intent = new Intent(context, NotifReceiver.class);
        intent.putExtra("Action", 404);
        intent.setAction("Instagram");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, code, intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // if today's noon has already passed, start tomorrow
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            timeInsta = calendar.getTimeInMillis() + 86400000L;
        } else {
            timeInsta = calendar.getTimeInMillis();
        }

        am.setRepeating(AlarmManager.RTC_WAKEUP, timeInsta, 604800000L, pendingIntent);
    }

    /**
     * Every evening at 21:00 the Water broadcast asks for the day's unrecorded events.
     */
    public void setNotifWater(int code){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // After 21:00 the first trigger moves to tomorrow, and INTERVAL_DAY repeats it daily.
        if (calendar.getTimeInMillis() < System.currentTimeMillis())
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        Intent intent = new Intent(context, NotifReceiver.class);
        intent.putExtra("Water", "Water");
        intent.setAction("Water");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, code, intent, 0);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Three days after sign-up, at noon, a welcome notification invites the user to her profile.
     */
    public void setProfileNotif(int code){
        Calendar calendar = Calendar.getInstance();
        // Seconds are left at the current value, and set() schedules a single alarm whose timing
        // the system may defer on KitKat and above.
        calendar.add(Calendar.DAY_OF_YEAR, 3);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        Intent intent = new Intent(context, NotifReceiver.class);
        intent.putExtra("AfterLogin", "AfterLogin");
        intent.putExtra("title", "پروفایلت رو کامل کن 🌸");
        intent.putExtra("desc", "با یه عکس و اسم قشنگ تو توییتر دخترونه بدرخش");
        intent.setAction("#welcome");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, code, intent, 0);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    public void setNotifBirthday(String birthday){
        // The converted date is split on "-", with the month at index 1 and the day at index 2.
        String birthdays =setting.toMiladi(birthday);

        // this year if the birthday is still ahead, otherwise next year
        Miladi = new int[]{DateManager.currentMonthMiladi(context) < Integer.parseInt(birthdays.split("-")[1])
                || (DateManager.currentMonthMiladi(context) == Integer.parseInt(birthdays.split("-")[1]) && DateManager.currentDayMiladi(context) <Integer.parseInt(birthdays.split("-")[2])) ?
                DateManager.currentYearMiladi(context) : DateManager.currentYearMiladi(context)+1, Integer.parseInt(birthdays.split("-")[1]),Integer.parseInt(birthdays.split("-")[2])};

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Miladi[0]);
        calendar.set(Calendar.MONTH, Miladi[1] - 1);
        calendar.set(Calendar.DAY_OF_MONTH, Miladi[2]);

        // Fires at 11:11:30 under the fixed request code 90806066, so there is only ever one
        // birthday alarm.
        calendar.set(Calendar.HOUR_OF_DAY, 11);
        calendar.set(Calendar.MINUTE, 11);
        calendar.set(Calendar.SECOND, 30);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent notifIntent = new Intent(context, NotifReceiver.class);
        notifIntent.putExtra("Birthday", "birthday");
        notifIntent.setAction("#Birthday");
        notifPIntent = PendingIntent.getBroadcast(context, 90806066, notifIntent, 0);
        // Removes any earlier birthday alarm before the new one is set.
        if (notifPIntent != null)
            alarmManager.cancel(notifPIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), notifPIntent);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), notifPIntent);
        else
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), notifPIntent);

    }
    /**
     * Sets two one-shot alarms with codes 100150 and 100151. With i = 0 it fires tomorrow at the
     * current hour and minute with action "#forum". With i = 1 it fires two days ahead, at 16:00
     * if called before 08:00 and otherwise at the current hour and minute, with action
     * "#calendar". Called at 07:20 this gives tomorrow 07:20:30 and 16:00:30 two days later; at
     * 14:05 it gives 14:05:30 on both days.
     */
    public void setNotifAfterLogin(){
        for (int i =0; i<2; i++){
            Calendar calendar = Calendar.getInstance();

            calendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
            calendar.set(Calendar.MONTH, Calendar.getInstance().get(Calendar.MONTH));
            calendar.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            int  hourOfDay , Secend ;
            if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) <8 && i ==1){
                hourOfDay = 16 ; Secend = 0 ;
            }else if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) <8 && i ==2){
                hourOfDay = 22; Secend = 0 ;
            }else{
                hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                // Secend holds the minute, not the second, and is written to Calendar.MINUTE
                // below.
                Secend= Calendar.getInstance().get(Calendar.MINUTE);
            }

            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, Secend);
            calendar.set(Calendar.SECOND, 30);

            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent notifIntent = new Intent(context, NotifReceiver.class);
            notifIntent.putExtra("AfterLogin", "AfterLogin");
            if (i ==0){
                notifIntent.putExtra("title", "توییتر دخترونه کاملا امن و ناشناس😍");
                notifIntent.putExtra("desc", " میتونی بدون شناسایی شدن سوالاتو بپرسی و پیام بدی");
                notifIntent.setAction("#forum");
                calendar.add(Calendar.DAY_OF_YEAR , 1);
            }
            else if (i ==1) {

                notifIntent.putExtra("title", "یه دونه از تو، توی دنیا هست مراقب خوبیات باش❤️");
                notifIntent.putExtra("desc", "لیوم همیشه حواسش بهت هست");
                notifIntent.setAction("#calendar");
                calendar.add(Calendar.DAY_OF_YEAR , 2);
            }

            // Each message has its own request code, so the two alarms don't replace each other,
            // and calling again replaces both.
            notifPIntent = PendingIntent.getBroadcast(context, 100150 + i, notifIntent, 0);
            if (notifPIntent != null)
                alarmManager.cancel(notifPIntent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), notifPIntent);
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), notifPIntent);
            else
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), notifPIntent);
        }
    }
}
