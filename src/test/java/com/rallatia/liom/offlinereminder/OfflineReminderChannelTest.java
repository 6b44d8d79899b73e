/*
 * Acts as the Dart side of two method channels on a started MainActivity: the reminder channel,
 * which schedules, lists, cancels and reports alarms, and the token channel. call sends one method
 * call through the Flutter engine's messenger and returns the result, turning error and
 * notImplemented replies into test failures. alarm builds the argument map that the tests
 * schedule, each due at the shared fireAt. fire schedules one alarm, sends the app to the
 * background, fires the alarm through the shadow AlarmManager and opens the reminder screen it
 * started. The registry the channel reports must follow each step, since firing, done and snooze
 * all change what getScheduledAlarms and consumeHandledActions return.
 */
package com.rallatia.liom.offlinereminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

/** Plays the Dart side of the offline-reminder and token channels against a started MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NullCallbackKeyguardShadow.class)
public class OfflineReminderChannelTest {
    private static final String REMINDERS = "com.rallatia.liom/offline_reminder";
    private static final String TOKEN = "com.rallatia.liom/token";

    private ActivityController<MainActivity> main;
    private BinaryMessenger messenger;
    private ShadowAlarmManager alarms;
    private NotificationManager notifications;
    /**
     * Set one hour (3,600,000 ms) after the test starts, so every scheduled alarm lies in the
     * future; trigger times and clock text are compared against this one value.
     */
    private final long fireAt = System.currentTimeMillis() + 3_600_000L;

    @Before
    public void startApp() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Every call goes through this messenger, and pendingLaunchIsHandedOverOnce points it at
        // another activity's engine.
        messenger = main.get().getFlutterEngine().getDartExecutor().getBinaryMessenger();
        Context context = main.get();
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void scheduleOneAlarmRegistersItAndStatusListsIt() {
        assertEquals(true, call(REMINDERS, "scheduleOneAlarm", args("alarm", alarm("occ-1", 101))));
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The trigger time is the fireAtMillis from the map, unchanged.
        assertEquals(fireAt, alarms.getScheduledAlarms().get(0).triggerAtTime);
        Map<?, ?> status = (Map<?, ?>) call(REMINDERS, "getScheduledAlarms", null);
        assertEquals(1, status.get("registered_count"));
        // The status also reports whether AlarmManager's alarms agree with the channel's own
        // registry.
        assertEquals(true, status.get("alarm_manager_matches_registry"));
        Map<?, ?> listed = (Map<?, ?>) ((List<?>) status.get("alarms")).get(0);
        assertEquals("occ-1", listed.get("occurrence_id"));
        assertEquals("قرص آهن", listed.get("title"));
    }

    @Test
    public void firingAlarmShowsReminderScreenWithTitleAndTime() {
        OfflineReminderActivity screen = fire();
        assertEquals("قرص آهن", ((TextView) screen.findViewById(R.id.offline_reminder_title)).getText().toString());
        String hhmm = new SimpleDateFormat("HH:mm", Locale.US).format(new Date(fireAt));
        StringBuilder persian = new StringBuilder();
        // Shifts each ASCII digit to the digit at the same offset from '۰' and keeps the colon, so
        // 09:05 becomes ۰۹:۰۵.
        for (char c : hhmm.toCharArray()) persian.append(Character.isDigit(c) ? (char) ('۰' + c - '0') : c);
        assertEquals(persian.toString(), ((TextView) screen.findViewById(R.id.offline_reminder_clock)).getText().toString());
        assertNotNull(shadowOf(notifications).getNotification(101));
        // Once an alarm has fired, it is no longer counted as registered.
        assertEquals(0, ((Map<?, ?>) call(REMINDERS, "getScheduledAlarms", null)).get("registered_count"));
    }

    @Test
    public void doneCancelsNotificationAndRecordsAction() {
        OfflineReminderActivity screen = fire();
        screen.findViewById(R.id.offline_reminder_done).performClick();
        assertNull(shadowOf(notifications).getNotification(101));
        assertTrue(screen.isFinishing());
        Map<?, ?> action = (Map<?, ?>) ((List<?>) call(REMINDERS, "consumeHandledActions", null)).get(0);
        assertEquals("done", action.get("action"));
        assertEquals("occ-1", action.get("occurrenceId"));
        // Consuming drains the queue, so the second call returns an empty list.
        assertTrue(((List<?>) call(REMINDERS, "consumeHandledActions", null)).isEmpty());
    }

    @Test
    public void snoozeSchedulesTheReminderAgain() {
        OfflineReminderActivity screen = fire();
        screen.findViewById(R.id.offline_reminder_snooze).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(1); // 30 minutes
        // The snooze choice takes effect through work on the main thread, so the looper is idled
        // before the alarm is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, alarms.getScheduledAlarms().size());
        long due = System.currentTimeMillis() + 30 * 60_000L;
        // The new trigger is measured from now, not from fireAt; the 10 s margin covers the time
        // that passes between the click and this check.
        assertTrue(Math.abs(alarms.getScheduledAlarms().get(0).triggerAtTime - due) < 10_000L);
        Map<?, ?> listed = (Map<?, ?>) ((List<?>) ((Map<?, ?>) call(REMINDERS, "getScheduledAlarms", null)).get("alarms")).get(0);
        // The rescheduled alarm gets a new occurrence id built from occ-1, and notification id 102
        // instead of 101.
        assertTrue(((String) listed.get("occurrence_id")).startsWith("occ-1-snooze-"));
        assertEquals(102, listed.get("notification_id"));
        Map<?, ?> action = (Map<?, ?>) ((List<?>) call(REMINDERS, "consumeHandledActions", null)).get(0);
        assertEquals("snooze", action.get("action"));
        assertNull(shadowOf(notifications).getNotification(101));
    }

    @Test
    public void cancelAllAlarmsClearsThem() {
        call(REMINDERS, "scheduleAlarms", args("alarms", Arrays.asList(alarm("occ-1", 101), alarm("occ-2", 201))));
        assertEquals(2, alarms.getScheduledAlarms().size());
        // cancelAllAlarms returns how many alarms it cancelled.
        assertEquals(2, call(REMINDERS, "cancelAllAlarms", null));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(0, ((Map<?, ?>) call(REMINDERS, "getScheduledAlarms", null)).get("registered_count"));
    }

    @Test
    public void malformedAlarmIsDroppedAndTheRestScheduled() {
        Map<String, Object> bad = alarm("occ-bad", 301);
        // Without fireAtMillis the entry is skipped; requested is 2 rather than 3, so the skipped
        // entry is not counted as requested either.
        bad.remove("fireAtMillis");
        Map<?, ?> result = (Map<?, ?>) call(REMINDERS, "scheduleAlarms",
                args("alarms", Arrays.asList(alarm("occ-1", 101), bad, alarm("occ-2", 201))));
        assertEquals(2, result.get("registered"));
        assertEquals(2, result.get("requested"));
        assertEquals(2, alarms.getScheduledAlarms().size());
    }

    @Test
    public void tokenIsSetReadAndDeleted() {
        assertEquals("success", call(TOKEN, "setToken", args("token", "abc123")));
        assertEquals("abc123", call(TOKEN, "getToken", null));
        assertEquals("success", call(TOKEN, "deleteToken", null));
        // After deletion, getToken answers with an empty string, not null.
        assertEquals("", call(TOKEN, "getToken", null));
    }

    @Test
    public void pendingLaunchIsHandedOverOnce() {
        OfflineReminderAlarm alarm = OfflineReminderAlarm.Companion.fromMap(alarm("occ-9", 901));
        // The alarm's fields are written into the launch intent together with the
        // from_offline_reminder flag.
        Intent launch = alarm.writeTo(new Intent(main.get(), MainActivity.class)).putExtra("from_offline_reminder", true);
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The new activity has its own engine, so later calls must go through its messenger to
        // reach its channels.
        messenger = opened.getFlutterEngine().getDartExecutor().getBinaryMessenger();
        Map<?, ?> payload = (Map<?, ?>) call(REMINDERS, "consumePendingLaunch", null);
        assertEquals("occ-9", payload.get("occurrenceId"));
        assertEquals("قرص آهن", payload.get("title"));
        // A second consume returns null, so the pending launch is handed over only once.
        assertNull(call(REMINDERS, "consumePendingLaunch", null));
    }

    /** The app goes to the background, the alarm fires, and the started reminder screen is returned. */
    private OfflineReminderActivity fire() {
        call(REMINDERS, "scheduleOneAlarm", args("alarm", alarm("occ-1", 101)));
        // Pausing and stopping sends the app to the background, so the alarm fires with no
        // activity in the foreground.
        main.pause().stop();
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        // The fired alarm must start OfflineReminderActivity; building the screen from that same
        // intent gives it the alarm's extras.
        Intent started = shadowOf(main.get().getApplication()).getNextStartedActivity();
        assertEquals(OfflineReminderActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(OfflineReminderActivity.class, started).setup().get();
    }

    private Map<String, Object> alarm(String occurrenceId, int notificationId) {
        Map<String, Object> alarm = new HashMap<>();
        alarm.put("reminderId", 12);
        alarm.put("occurrenceId", occurrenceId);
        alarm.put("title", "قرص آهن");
        alarm.put("iconKey", "pill");
        alarm.put("isPre", false);
        alarm.put("userId", "u-5");
        alarm.put("fireAtMillis", fireAt);
        alarm.put("notificationId", notificationId);
        return alarm;
    }

    private static Map<String, Object> args(String key, Object value) {
        Map<String, Object> args = new HashMap<>();
        args.put(key, value);
        return args;
    }

    private Object call(String channel, String method, Object arguments) {
        // A one-slot array lets the anonymous Result store the reply.
        Object[] reply = new Object[1];
        messenger.send(channel, new MethodCall(method, arguments), new MethodChannel.Result() {
            public void success(Object result) {
                reply[0] = result;
            }

            public void error(String code, String message, Object details) {
                throw new AssertionError(method + ": " + code + " " + message);
            }

            public void notImplemented() {
                throw new AssertionError(method + " not implemented");
            }
        });
        // This is read right after send returns, so only a reply delivered during send is seen; a
        // later reply would leave null here.
        return reply[0];
    }
}
