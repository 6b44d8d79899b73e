/*
 * Exercises reminders from end to end through Robolectric shadows. Custom reminders are made
 * through the reminder dialog, which is reached from a statistics tip, and their alarms are fired
 * by hand. Daily reminders are switched on and off, an alarm with overlay permission opens
 * AlarmActivity, the monthly period reminder is toggled, and a weekday reminder is set again for
 * its next day. reminderAlarms picks out alarms by the NotifReminder extra in their saved intent,
 * and posted reads the shadow NotificationManager.
 */
package com.rallatia.liom.Other.Reminders;

import static com.rallatia.liom.Other.OtherApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rallatia.liom.Other.FragSetting.FragSettingNotif;
import com.rallatia.liom.Other.Reminders.AlarmManager.AlaramManager;
import com.rallatia.liom.Other.Reminders.AlarmManager.NotifReceiver;
import com.rallatia.liom.Other.Reminders.General._RelGeneral_items;
import com.rallatia.liom.Other.Statistic.FragStatistics;
import com.rallatia.liom.R;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.respons.Reminders.ReminderData;
import com.rallatia.liom.tools.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    @Before
    public void setUp() throws Exception {
        start();
    }

    @After
    public void tearDown() {
        stop();
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void statisticsTipOpensRemindersWhoseAlarmNotifies() throws Exception {
        Calendar at = Calendar.getInstance(), later = Calendar.getInstance();
        // Aims at the next whole minute, or the one after it once the second is past 40, so at
        // 10:15:45 the alarm is 10:17:00 and the dialog steps finish first. Seconds and
        // milliseconds are zeroed because the trigger time is later matched exactly.
        at.add(Calendar.MINUTE, at.get(Calendar.SECOND) > 40 ? 2 : 1);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // Two hours ahead, so this reminder is scheduled but never fired in this test.
        later.add(Calendar.HOUR_OF_DAY, 2);
        ShadowSettings.setCanDrawOverlays(false);   // no overlay permission: the alarm posts a notification
        open(new FragStatistics().statistics(Utils.getInstance(activity).getDays(0), true, 0, 0, 0));
        click(R.id.txtSituation);
        click(R.id.relAdvices);   // the water tip: "#reminder"
        until(() -> page() instanceof FragReminder && ((ViewPager) view(R.id.viewPagerForum)).getAdapter() != null);
        add("قرص آهن", at);
        add("آب", later);
        // One alarm for each added reminder, and nothing is posted until one of them fires.
        assertEquals(2, reminderAlarms().size());
        assertTrue(posted().isEmpty());

        // Waits on the real clock until the pill's minute has passed, then fires by hand only the
        // alarm whose trigger time equals it.
        while (System.currentTimeMillis() < at.getTimeInMillis())   // the clock reaches the pill's alarm
            Thread.sleep(500);
        for (ShadowAlarmManager.ScheduledAlarm alarm : reminderAlarms())
            if (alarm.triggerAtTime == at.getTimeInMillis())
                shadowOf((android.app.AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm);
        // Runs the work queued by the fired alarm before the notifications are counted.
        idle();
        assertEquals(1, posted().size());
        assertTrue(posted().get(0).extras.getString(Notification.EXTRA_TITLE).contains("قرص آهن"));

        click(R.id.txtDay);   // the daily reminders, all off at first
        // The list fills in later than the tab click, so the test waits for rows before taking the
        // first one.
        until(() -> ((RecyclerView) pageOf(_RelGeneral_items.class).findViewById(R.id.recyclerReminder)).getChildCount() > 0);
        SwitchCompat water = ((RecyclerView) pageOf(_RelGeneral_items.class).findViewById(R.id.recyclerReminder)).getChildAt(0).findViewById(R.id.switchReminder);
        // Counts relative to the alarms already set, so the two custom reminders do not affect the
        // difference.
        int before = reminderAlarms().size();
        water.performClick();   // on: an alarm every day at its time
        assertEquals(before + 1, reminderAlarms().size());
        water.performClick();   // off again
        assertEquals(before, reminderAlarms().size());
    }

    /** Adds an own reminder through the dialog's steps; an empty name is refused first. */
    private void add(String name, Calendar at) throws InterruptedException {
        click(R.id.txtRemember);
        // The custom page is looked up only after its tab is clicked; pageOf returns null while it
        // is not among the pager's children.
        pageOf(com.rallatia.liom.Other.Reminders.Custom._RelCustom_items.class).findViewById(R.id.txtAdd).performClick();
        idle();
        click(R.id.txtAcceptRemember);   // no name yet: the dialog stays at the name
        assertTrue(shown(R.id.edtRemember));
        ((EditText) view(R.id.edtRemember)).setText(name);
        click(R.id.txtAcceptRemember);   // name
        // npkRememberYear takes the hour and npkRememberMonth the minute, each plus one, so for
        // 14:05 they get 15 and 6.
        pick(R.id.npkRememberYear, at.get(Calendar.HOUR_OF_DAY) + 1);
        pick(R.id.npkRememberMonth, at.get(Calendar.MINUTE) + 1);
        click(R.id.txtAcceptRemember);   // time
        click(R.id.txtAcceptRemember);   // date: today
        // The dialog closes back to FragReminder; the next add or assertion waits until the pager
        // has its adapter again.
        until(() -> page() instanceof FragReminder && ((ViewPager) view(R.id.viewPagerForum)).getAdapter() != null);
    }

    /**
     * Returns the first child of the pager that is of the given class, or null; ViewPager holds
     * only the pages near the current one as children.
     */
    private android.view.View pageOf(Class<?> type) {
        ViewPager pager = view(R.id.viewPagerForum);
        for (int i = 0; i < pager.getChildCount(); i++)
            if (type.isInstance(pager.getChildAt(i)))
                return pager.getChildAt(i);
        return null;
    }

    /** The set alarms of reminders that post a notification. */
    private List<ShadowAlarmManager.ScheduledAlarm> reminderAlarms() {
        List<ShadowAlarmManager.ScheduledAlarm> alarms = new ArrayList<>();
        // Alarms without a PendingIntent operation are skipped before their saved intent is read.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((android.app.AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            if (alarm.operation != null && shadowOf(alarm.operation).getSavedIntent().hasExtra("NotifReminder"))
                alarms.add(alarm);
        return alarms;
    }

    @Test
    public void withOverlayPermissionTheAlarmOpensTheAlarmScreen() {
        Calendar now = Calendar.getInstance();
        mDataBase db = new mDataBase(activity);
        // Stores reminder 88 at the current hour and minute without zero padding, for example 9:5
        // at 09:05.
        db.getWritableDatabase().execSQL("INSERT INTO tbl_Reminders (ColID, ColActive, ColTitle, ColTime, ColType, ColSound, ColColor, ColColor2, ColDesc, ColTag) "
                + "VALUES (88, 1, 'ویتامین', ?, 2, 2, '9db9d2', '6e89ab', 'با آب', 'drug')", new Object[]{now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE)});
        db.close();
        // Schedules reminder 88 for the current time through the app's own scheduler.
        new AlaramManager(activity, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), 88, false);
        android.app.AlarmManager alarmManager = (android.app.AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        android.content.Intent screen = null;
        // Of the scheduled alarms, the one whose PendingIntent starts an activity gives the screen
        // intent; if there are several, the last one wins.
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms())
            if (shadowOf(alarm.operation).isActivityIntent())
                screen = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(com.rallatia.liom.AlarmActivity.class.getName(), screen.getComponent().getClassName());
        // Builds AlarmActivity from that exact intent, so its title must come from row 88.
        com.rallatia.liom.AlarmActivity alarm = org.robolectric.Robolectric.buildActivity(com.rallatia.liom.AlarmActivity.class, screen).setup().get();
        assertEquals("ویتامین", ((android.widget.TextView) alarm.findViewById(R.id.textTitle)).getText().toString());
    }

    /** Turns a picker as a finger does, so its listener hears the new value. */
    private void pick(int id, int value) {
        // setValueInternal(int, boolean) is private in NumberPicker; passing true makes it notify
        // like a touch would.
        ReflectionHelpers.callInstanceMethod(view(id), "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, value), ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    @Test
    public void monthlyPeriodReminderComesBeforeThePeriod() throws Exception {
        open(new FragSettingNotif());
        click(R.id.switchBtn);   // off: no monthly reminder is left
        // With the switch off the count must be exactly zero; after switching back on it must be
        // above zero and a notification must be posted.
        assertEquals(0, fire(NotifReceiver.class, "KEYSHARED"));
        click(R.id.switchBtn);   // on again
        assertTrue(fire(NotifReceiver.class, "KEYSHARED") > 0);
        assertTrue(posted().size() > 0);
    }

    @Test
    public void weekdayReminderIsSetAgainForItsNextDay() {
        ReminderData data = new ReminderData(77, 0, "ورزش", "07:30", "1403/1/1", 2, 0, "9db9d2", "6e89ab", "", "sport");
        Calendar in3 = Calendar.getInstance();
        // Three days ahead, so the only stored weekday is never today. On a Monday this is
        // Thursday, whose DAY_OF_WEEK is 5, stored as ["5"].
        in3.add(Calendar.DAY_OF_YEAR, 3);
        List<String> days = new ArrayList<>();
        days.add(String.valueOf(in3.get(Calendar.DAY_OF_WEEK)));
        mDataBase db = new mDataBase(activity);
        db.createDB();
        db.getWritableDatabase().execSQL("INSERT INTO tbl_Reminders (ColID, ColActive, ColTitle, ColTime, ColType, ColDays) VALUES (77, 0, 'ورزش', '07:30', 2, ?)",
                new Object[]{"[\"" + days.get(0) + "\"]"});
        db.close();
        // The -1 values and true select the path that sets the next alarms, which afterAlarm then
        // runs.
        new AlaramManager(activity, -1, -1, -1, true).afterAlarm(activity);
        android.app.AlarmManager alarmManager = (android.app.AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Calendar when = Calendar.getInstance();
        // If no alarm carries id 77, when stays at now and the day check fails; if several do, the
        // last one wins.
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms())
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("NotifReminder", 0) == 77)
                when.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(in3.get(Calendar.DAY_OF_YEAR), when.get(Calendar.DAY_OF_YEAR));
        assertEquals(7, when.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, when.get(Calendar.MINUTE));
    }
}
