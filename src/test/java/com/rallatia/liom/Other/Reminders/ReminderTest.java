package com.rallatia.liom.Other.Reminders;

import static com.rallatia.liom.Other.OtherApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.rallatia.liom.Other.FragSetting.FragSettingNotif;
import com.rallatia.liom.Other.Reminders.AlarmManager.AlaramManager;
import com.rallatia.liom.Other.Reminders.AlarmManager.NotifReceiver;
import com.rallatia.liom.R;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.respons.Reminders.ReminderData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
    public void ownReminderNotifiesWhenItsTimeComes() throws Exception {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, at.get(Calendar.SECOND) > 40 ? 2 : 1);
        at.set(Calendar.SECOND, 0);
        ShadowSettings.setCanDrawOverlays(false);   // no overlay permission: the alarm posts a notification
        open(new FragReminder());
        until(() -> ((ViewPager) view(R.id.viewPagerForum)).getAdapter() != null);
        click(R.id.txtRemember);
        ViewPager pager = view(R.id.viewPagerForum);
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i) instanceof com.rallatia.liom.Other.Reminders.Custom._RelCustom_items)
                pager.getChildAt(i).findViewById(R.id.txtAdd).performClick();
        idle();
        ((EditText) view(R.id.edtRemember)).setText("قرص آهن");
        click(R.id.txtAcceptRemember);   // name
        pick(R.id.npkRememberYear, at.get(Calendar.HOUR_OF_DAY) + 1);
        pick(R.id.npkRememberMonth, at.get(Calendar.MINUTE) + 1);
        click(R.id.txtAcceptRemember);   // time
        click(R.id.txtAcceptRemember);   // date: today
        until(() -> view(R.id.viewPagerForum) != null);
        assertTrue(posted().isEmpty());

        while (System.currentTimeMillis() < at.getTimeInMillis())   // the clock reaches it
            Thread.sleep(500);
        assertEquals(1, fire(NotifReceiver.class, "NotifReminder"));
        assertEquals(1, posted().size());
        assertTrue(posted().get(0).extras.getString(Notification.EXTRA_TITLE).contains("قرص آهن"));
    }

    @Test
    public void withOverlayPermissionTheAlarmOpensTheAlarmScreen() {
        Calendar now = Calendar.getInstance();
        mDataBase db = new mDataBase(activity);
        db.getWritableDatabase().execSQL("INSERT INTO tbl_Reminders (ColID, ColActive, ColTitle, ColTime, ColType, ColSound, ColColor, ColColor2, ColDesc, ColTag) "
                + "VALUES (88, 1, 'ویتامین', ?, 2, 2, '9db9d2', '6e89ab', 'با آب', 'drug')", new Object[]{now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE)});
        db.close();
        new AlaramManager(activity, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), 88, false);
        android.app.AlarmManager alarmManager = (android.app.AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        android.content.Intent screen = null;
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms())
            if (shadowOf(alarm.operation).isActivityIntent())
                screen = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(com.rallatia.liom.AlarmActivity.class.getName(), screen.getComponent().getClassName());
        com.rallatia.liom.AlarmActivity alarm = org.robolectric.Robolectric.buildActivity(com.rallatia.liom.AlarmActivity.class, screen).setup().get();
        assertEquals("ویتامین", ((android.widget.TextView) alarm.findViewById(R.id.textTitle)).getText().toString());
    }

    /** Turns a picker as a finger does, so its listener hears the new value. */
    private void pick(int id, int value) {
        ReflectionHelpers.callInstanceMethod(view(id), "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, value), ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    @Test
    public void monthlyPeriodReminderComesBeforeThePeriod() throws Exception {
        open(new FragSettingNotif());
        click(R.id.switchBtn);   // off: no monthly reminder is left
        assertEquals(0, fire(NotifReceiver.class, "KEYSHARED"));
        click(R.id.switchBtn);   // on again
        assertTrue(fire(NotifReceiver.class, "KEYSHARED") > 0);
        assertTrue(posted().size() > 0);
    }

    @Test
    public void weekdayReminderIsSetAgainForItsNextDay() {
        ReminderData data = new ReminderData(77, 0, "ورزش", "07:30", "1403/1/1", 2, 0, "9db9d2", "6e89ab", "", "sport");
        Calendar in3 = Calendar.getInstance();
        in3.add(Calendar.DAY_OF_YEAR, 3);
        List<String> days = new ArrayList<>();
        days.add(String.valueOf(in3.get(Calendar.DAY_OF_WEEK)));
        mDataBase db = new mDataBase(activity);
        db.createDB();
        db.getWritableDatabase().execSQL("INSERT INTO tbl_Reminders (ColID, ColActive, ColTitle, ColTime, ColType, ColDays) VALUES (77, 0, 'ورزش', '07:30', 2, ?)",
                new Object[]{"[\"" + days.get(0) + "\"]"});
        db.close();
        new AlaramManager(activity, -1, -1, -1, true).afterAlarm(activity);
        android.app.AlarmManager alarmManager = (android.app.AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Calendar when = Calendar.getInstance();
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms())
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("NotifReminder", 0) == 77)
                when.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(in3.get(Calendar.DAY_OF_YEAR), when.get(Calendar.DAY_OF_YEAR));
        assertEquals(7, when.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, when.get(Calendar.MINUTE));
    }
}
