package com.rallatia.liom.Main.Data;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rallatia.liom.Main.Data.Entertaiment.Music.MusicNotif.CreateNotification;
import com.rallatia.liom.Main.Data.Entertaiment.Music.MusicNotif.LocalService;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.FreshStart;
import com.rallatia.liom.R;
import com.rallatia.liom.SignedUpUser;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Start.FragSplash;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.LiomServer;

/** The running app against a replacement server of its own, with one signed-in account, and what a user does. */
public abstract class ContentApp {
    protected LiomServer server;
    protected LiomServer.Account account = new LiomServer.Account();
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected LocalService service;

    @Before
    public void startApp() throws Exception {
        FreshStart.clear();
        server = new LiomServer().start(0);
        System.setProperty("liom.server", "http://127.0.0.1:" + server.port());
        account.id = 1;
        account.token = "content";
        account.name = "سارا";
        server.accounts.put(account.token, account);
        // every sound, link or raw resource, is a minute long (MediaPlayer.create of a raw sound leaves
        // Robolectric's player without one, so each player gets it as it is made)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.doSetDataSource(DataSource.toDataSource("sound")));
        Context app = RuntimeEnvironment.getApplication();
        mLocalData.SetToken(app, account.token);
        mLocalData.setName(app, account.name);
        mLocalData.setUserInfo(app, true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        SignedUpUser.store(activity, account.name);
        FreshStart.passSplash();
        until("the splash to end", () -> !(page() instanceof FragSplash));
        // the main page's start (a database read, then the server's daily check) ends before it is left
        until("the main page", () -> !mLocalData.getTodayDate(app).isEmpty());
        // the system would start the bound playback service in a new process; here the test hands its binder over
        CreateNotification.register = false;
        service = Robolectric.buildService(LocalService.class).create().get();
        Intent intent = new Intent(activity, LocalService.class);
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(activity, LocalService.class), service.onBind(intent));
        // as on a phone, onServiceDisconnected comes only when the service's process goes, not on an unbind
        shadowOf(activity.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("liom.server");
    }

    protected void open(Fragment page) {
        MainActivity.getGlobal().FinishFragStartFrag(page);
        settle();
    }

    protected Fragment page() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Runs what is due on the main thread, lets 50 ms pass (Robolectric ends view animations then) and lays
     * the window out, tall enough to show every row. */
    protected void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void until(String what, BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); settle()) {
            assertTrue("waited for " + what + " on " + page() + " showing " + texts(activity.getWindow().getDecorView()),
                    System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected TextView text(String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    private String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView && view.isShown())
            all.append('|').append(((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }

    private TextView text(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text))
            return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    /** Taps the view showing this text, or the nearest tappable view around it. */
    protected void tap(String text) {
        until("\"" + text + "\" on screen", () -> text(text) != null);
        View view = text(text);
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        tap(view);
    }

    protected void tap(View view) {
        assertNotNull(view);
        view.performClick();
        settle();
    }

    protected void tap(int id) {
        tap(activity.findViewById(id));
    }
}
