/*
 * Sets up a counselling test run and offers the steps a user takes. Before each test it starts
 * LiomServer on a free port, points the app at it through the liom.server system property,
 * registers one account with id 1 and token "moshavere" and stores that token and user data
 * locally. Only then does it build MainActivity and wait until the splash has gone and the main
 * page has written today's date. Subclasses then move through pages with open(), tap() and see(),
 * all of which lean on settle() to advance Robolectric's main looper and lay out the window, and
 * with until() to poll in real time. They check the server directly with call(). After each test
 * the server is stopped and the property cleared.
 */
package com.rallatia.liom.Main.Moshavere;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.FreshStart;
import com.rallatia.liom.R;
import com.rallatia.liom.SignedUpUser;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom.Start.FragSplash;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.LiomServer;

/** The running app against a replacement server of its own with one signed-in account, and what a user does. */
public abstract class MoshavereApp {
    protected LiomServer server;
    /**
     * This same object is put into server.accounts, so tests set account.silver before acting and
     * read it afterwards to see what the server charged.
     */
    protected LiomServer.Account account = new LiomServer.Account();
    protected MainActivity activity;

    @Before
    public void startApp() throws Exception {
        FreshStart.clear();
        // Port 0 lets the system choose a free port, and the actual port is read back through
        // port() wherever a URL is built.
        server = new LiomServer().start(0);
        // The property must be set before the activity is built at the next steps, so every
        // request the app makes goes to this server.
        System.setProperty("liom.server", "http://127.0.0.1:" + server.port());
        account.id = 1;
        account.token = "moshavere";
        server.accounts.put(account.token, account);
        // voices play a minute of sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Context app = RuntimeEnvironment.getApplication();
        // Token, name and user flag are written before the activity exists, so the app starts as a
        // signed-in user.
        mLocalData.SetToken(app, account.token);
        mLocalData.setName(app, "سارا");
        mLocalData.setUserInfo(app, true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SignedUpUser.store(activity, "سارا");
        mLocalData.setInstallDate(activity, new DateManager().getTodayDate(false, false, "-1"));
        FreshStart.passSplash();
        // The splash must be gone before anything else is opened, or the splash's own navigation
        // could replace the page a test opens.
        until("the splash to end", () -> !(page() instanceof FragSplash));
        // the main page's start (a database read, then the server's daily check) ends before it is left
        until("the main page", () -> !mLocalData.getTodayDate(app).isEmpty());
        // Counselling state and shop items are reset here so each test starts without values the
        // app's start may have filled in.
        MoshavereSingleton.setGlobal(null);
        nValue.getGlobal().getShop_itemList().clear();
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps later tests from aiming at a port whose server has already
        // stopped.
        System.clearProperty("liom.server");
    }

    /**
     * Swaps the current page for the given fragment through the activity, then settles once so the
     * new page is created and laid out.
     */
    protected void open(Fragment page) {
        MainActivity.getGlobal().FinishFragStartFrag(page);
        settle();
    }

    protected Fragment page() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Runs what is due, lets 50 ms pass and lays the window out (rows are made, animations move on). */
    protected void settle() {
        // Advancing the Robolectric clock by 50 ms runs posted tasks and timers that fall due in
        // that span, including animation steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View root = activity.getWindow().getDecorView();
        // The window is measured 480 wide by 10000 high so a RecyclerView has room to create many
        // rows at once, since it only makes the rows that fit.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 10000);
        // Drawing into a 1x1 bitmap runs each view's draw pass, which some views need before they
        // change their state; the final idle() runs whatever layout and drawing posted.
        root.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void until(String what, BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each settle, so a condition that already holds returns
        // at once. Each failed check sleeps 10 ms of real time so background threads such as
        // network calls can finish, and after 15 s of wall time the assertion fails with "waited
        // for" and the description.
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); settle()) {
            assertTrue("waited for " + what, System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** The shown text view with this text, else one whose text holds it. */
    protected TextView text(String text) {
        // An exact match wins over a substring match anywhere in the window. In each pass the
        // first hit in depth-first order is returned, so a duplicate label further down is never
        // reached.
        TextView exact = text(activity.getWindow().getDecorView(), text, true);
        return exact != null ? exact : text(activity.getWindow().getDecorView(), text, false);
    }

    private TextView text(View view, String text, boolean exact) {
        // isShown() is false when the view or any ancestor is not visible, so hidden screens under
        // the current one do not count as matches.
        if (view instanceof TextView && view.isShown() && (exact ? ((TextView) view).getText().toString().equals(text)
                : ((TextView) view).getText().toString().contains(text)))
            return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), text, exact);
            if (found != null)
                return found;
        }
        return null;
    }

    protected void see(String text) throws InterruptedException {
        until("\"" + text + "\" on screen", () -> text(text) != null);
    }

    /** Taps the view showing this text, or the nearest tappable view around it. */
    protected void tap(String text) throws InterruptedException {
        see(text);
        View view = text(text);
        // Rows usually take the click on a parent layout, not on the text itself, so the loop
        // climbs until it finds a clickable view or reaches the top of the view tree.
        while (!view.isClickable() && view.getParent() instanceof View)
            view = (View) view.getParent();
        // If no ancestor is clickable, the click lands on the topmost view and changes nothing; a
        // later wait then times out.
        view.performClick();
        settle();
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /** What the server answers this account for module/action (a body posts it). */
    protected JsonObject call(String pair, String body) throws Exception {
        // The request goes straight to the server under this account's Token header and bypasses
        // the app, so a test can set up or inspect server state.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + pair).openConnection();
        c.setRequestProperty("Token", account.token);
        if (body != null) {
            // Writing a body makes HttpURLConnection send a POST; with no body it sends a GET.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream() throws on an HTTP error status, so a failing call ends the test. The
        // reply must be a single JSON object.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Picks topic and sub-topic on the counselling home and writes the question. */
    protected void compose(String title, String question) throws InterruptedException {
        open(new com.rallatia.liom.Main.Moshavere.MoshavereList.FragMoshavere());
        // These three taps must come in this order: the category, then the control that opens the
        // sub-topic choice, then the sub-topic, each matched by its on-screen text.
        tap("قاعدگی");
        tap("موضوع سوال");
        tap("نامنظمی پریود");
        ((TextView) view(R.id.edtTitle)).setText(title);
        ((TextView) view(R.id.edtPost)).setText(question);
        // The wait lasts until the app's silver balance equals the server account's, so a later
        // send decides between credit and payment on the current balance.
        until("the balance", () -> nValue.getGlobal().getSilver() == account.silver);
    }
}
