package com.rallatia.liom.Main.Calander;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;

import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.FreshStart;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.mDataBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import server.LiomServer;

/**
 * The running app for the calendar, main-page and dialog tests: the host activity, a replacement
 * server with a signed-up user, and a cycle stored the way the cycle dialog stores it.
 */
public class CalApp {
    public static LiomServer server;
    public static MainActivity activity;

    public static MainActivity start() throws Exception {
        FreshStart.clear();
        server = new LiomServer().start(0);
        System.setProperty("liom.server", "http://127.0.0.1:" + server.port());
        LiomServer.Account account = new LiomServer.Account();
        account.id = 1;
        account.token = "token1";
        server.accounts.put(account.token, account);
        Context app = RuntimeEnvironment.getApplication();
        nValue.getGlobal().setContext(app);
        mLocalData.SetToken(app, account.token);
        mLocalData.setUserInfo(app, true);
        mLocalData.setInstallDate(app, Setting.getTodayDate(false, false, ""));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the splash goes on to the main page after its pause
        FreshStart.passSplash();
        until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof FragMain);
        // the main page's start (a database read, then the server's daily check) ends before it is left
        until(() -> !mLocalData.getTodayDate(app).isEmpty());
        return activity;
    }

    public static void stop() {
        server.stop();
        System.clearProperty("liom.server");
    }

    /** The user row with the last period daysAgo days back (Miladi calendar), as ChangeInfoDialog saves it. */
    public static void storeCycle(int daysAgo, int cycle, int length) {
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DAY_OF_YEAR, -daysAgo);
        storeCycle(last.get(Calendar.YEAR) + "-" + (last.get(Calendar.MONTH) + 1) + "-" + last.get(Calendar.DAY_OF_MONTH), cycle, length);
    }

    public static void storeCycle(String miladi, int cycle, int length) {
        ContentValues cv = new ContentValues();
        cv.put(mDataBase.ColID, 1);
        cv.put(mDataBase.ColName, "سارا");
        cv.put(mDataBase.ColBirthDate, "0");
        cv.put(mDataBase.ColMaritalStatus, "single");
        cv.put(mDataBase.ColCycle, String.valueOf(cycle));
        cv.put(mDataBase.ColLength, String.valueOf(length));
        cv.put(mDataBase.ColLastTime, Setting.toOrganizeDate(Setting.toShamsi(miladi)));
        cv.put(mDataBase._ColLastTime, Setting.toOrganizeDate(miladi));
        cv.put(mDataBase.ColMarridDate, "");
        cv.put(mDataBase.ColPartnerName, "");
        cv.put(mDataBase.ColTokenBot, "");
        mDataBase db = new mDataBase(activity);
        db.createDB();
        db.getWritableDatabase().delete("tbl_User_Properties", null, null);
        db.getWritableDatabase().delete("tbl_Specifications", null, null);
        db.getWritableDatabase().insert("tbl_User_Properties", null, cv);
        db.close();
        mLocalData.setInfoUpdate(activity, true);
        mLocalData.setLastMonthCal(activity, false);
        nValue.getGlobal().setTodayPos(0);
    }

    /** One column of the first row that the query finds, or null. */
    public static String query(String sql, String... args) {
        mDataBase db = new mDataBase(activity);
        db.createDB();
        try (Cursor c = db.getReadableDatabase().rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            db.close();
        }
    }

    public static void open(Fragment page) {
        MainActivity.getGlobal().FinishFragStartFrag(page);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (server answers and background work end there). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean())
                return;
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Turns the shown step of the cycle dialog to value (-n: the n-th value from the top) as a finger would, then accepts the step. */
    public static void pick(int value) {
        NumberPicker picker = find(view(R.id.relMainDialogs), v -> v.getId() == R.id.npkRememberDays);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, picker.getValue(), value < 0 ? picker.getMaxValue() + 1 + value : value);
        click(find(view(R.id.relMainDialogs), v -> v.getId() == R.id.txtAcceptRemember));
    }

    public static <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    public static void click(View v) {
        v.performClick();
        idle();
    }

    public static void click(int id) {
        click(view(id));
    }

    /** The first shown view under root (depth first) that matches. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, Predicate<View> match) {
        if (root == null || !root.isShown()) return null;
        if (match.test(root)) return (T) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), match);
                if (v != null) return (T) v;
            }
        return null;
    }
}
