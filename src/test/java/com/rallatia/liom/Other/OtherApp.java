package com.rallatia.liom.Other;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.FreshStart;
import com.rallatia.liom.R;
import com.rallatia.liom.SignedUpUser;
import com.rallatia.liom.Start.FragSplash;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.ReportStats;
import com.rallatia.liom._Core.GeneratePeriodDates;
import com.rallatia.liom._Core.respons.UserData;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mLocalData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

import server.LiomServer;

/**
 * The running app for the tests of Other/: the host activity, a replacement server with a signed-up
 * user, pages opened through the host, and waiting for the server's answers.
 */
public class OtherApp {
    public static LiomServer server;
    public static MainActivity activity;

    /** A signed-up user's app, started as the launcher does and past its splash. */
    public static MainActivity start() throws Exception {
        FreshStart.clear();
        server = new LiomServer().start(0);
        System.setProperty("liom.server", "http://127.0.0.1:" + server.port());
        LiomServer.Account account = new LiomServer.Account();
        account.id = 1;
        account.token = "token1";
        account.name = "سارا";
        server.accounts.put(account.token, account);
        Context app = RuntimeEnvironment.getApplication();
        mLocalData.SetToken(app, account.token);
        mLocalData.setName(app, account.name);
        mLocalData.setUserInfo(app, true);
        mLocalData.setInstallDate(app, com.rallatia.liom.Setting.DateManager.getTodayDateForNotif(true));
        // the app's short sounds (reminder ding) play as half a second of nothing
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        launch();
        signUp();
        FreshStart.passSplash();
        until(() -> !(page() instanceof FragSplash));
        // the main page's start (a database read, then the server's daily check) ends before it is left
        until(() -> !mLocalData.getTodayDate(app).isEmpty());
        return activity;
    }

    public static MainActivity launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity;
    }

    public static Fragment page() {
        return MainActivity.getGlobal().getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** The user row of a finished sign-up: last period 20 days ago, 6 days long, a 28-day cycle. */
    public static void signUp() {
        SignedUpUser.store(activity, "سارا");
        UserData user = new UserData();
        new DataBaseAccess().setUserProperties(activity, user);
        new ReportStats(activity).saveStats(user.get_mlast_time(), Setting.counter(user.get_mlast_time(), 27));
        new GeneratePeriodDates(activity, user).setNotificationCycleMonth();
    }

    public static void stop() {
        server.stop();
        System.clearProperty("liom.server");
    }

    public static void open(Fragment page) {
        MainActivity.getGlobal().FinishFragStartFrag(page);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers of the server arrive on it). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        until(condition, 10);
    }

    public static void until(BooleanSupplier condition, int seconds) throws InterruptedException {
        for (long end = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean())
                return;
        }
        assertTrue("timed out on " + page(), condition.getAsBoolean());
    }

    public static <T extends View> T view(int id) {
        return MainActivity.getGlobal().findViewById(id);
    }

    public static void click(int id) {
        view(id).performClick();
        idle();
    }

    public static String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    public static boolean shown(int id) {
        return view(id) != null && view(id).isShown();
    }

    /** Fires the set alarms whose intent goes to the given component and carries the extra. */
    public static int fire(Class<?> target, String extra) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        int fired = 0;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            PendingIntent operation = alarm.operation;
            if (operation != null && shadowOf(operation).getSavedIntent().getComponent() != null
                    && shadowOf(operation).getSavedIntent().getComponent().getClassName().equals(target.getName())
                    && shadowOf(operation).getSavedIntent().hasExtra(extra)) {
                alarms.fireAlarm(alarm);
                fired++;
            }
        }
        idle();
        return fired;
    }
}
