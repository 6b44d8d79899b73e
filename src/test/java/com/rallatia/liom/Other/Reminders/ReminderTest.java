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
        // a minute that does not end while the test runs
        while (Calendar.getInstance().get(Calendar.SECOND) > 50)
            Thread.sleep(500);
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
        click(R.id.txtAcceptRemember);   // time: now
        click(R.id.txtAcceptRemember);   // date: today
        until(() -> view(R.id.viewPagerForum) != null);
        assertTrue(posted().isEmpty());

        assertEquals(1, fire(NotifReceiver.class, "NotifReminder"));
        assertEquals(1, posted().size());
        assertTrue(posted().get(0).extras.getString(Notification.EXTRA_TITLE).contains("قرص آهن"));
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
