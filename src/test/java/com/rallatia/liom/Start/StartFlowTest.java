/*
 * Drives the whole app under Robolectric against a LiomServer started on a free local port for
 * each test, whose accounts and issued codes the tests read and seed. The helpers advance the main
 * looper in 50 ms steps while sleeping briefly on the wall clock, so answers from the server reach
 * the app as they arrive. The tests either walk the onboarding pages, or store a signed-up user
 * with signedUp before launch. Pages are then found through the fragment in R.id.frame and the
 * views inside it.
 */
package com.rallatia.liom.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonParser;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Calander.FragCalendar;
import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.Main.Moshavere.MoshavereList.FragMoshavere;
import com.rallatia.liom.BroadTest;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.FragSetting.FragSetting;
import com.rallatia.liom.NotifyActivity;
import com.rallatia.liom.Other.Sync.FragProccess;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.FreshStart;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.WrapViewPagerNew;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom.Main.Calander.FragMonth;
import com.rallatia.liom.Main.Forum.FragForum;
import com.rallatia.liom.Main.Forum.ProfileForum.FragProfileTalar;
import com.rallatia.liom.tools.DayEntity;
import com.rallatia.liom.Start.UserInfoNew.FragGetInfoNew;
import com.rallatia.liom.Start.UserInfoNew.Pages.*;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.respons.UserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.LiomServer;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * A new server for each test. Its accounts map is keyed by token and its codes map by mobile
     * number, and the tests both seed these and check them.
     */
    LiomServer server;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, and port() reads back the one chosen.
        server = new LiomServer().start(0);
        System.setProperty("liom.server", "http://127.0.0.1:" + server.port());
        FreshStart.clear();
    }

    @After
    public void tearDown() {
        // Stopping the server and clearing the property keeps one test's address from reaching the
        // next.
        server.stop();
        System.clearProperty("liom.server");
    }

    /** Runs the app's clock for ms, letting the server's answers in as they come. */
    static void run(long ms) throws InterruptedException {
        // Each step moves the app's clock 50 ms but sleeps only 10 ms of real time, so run(600)
        // takes 12 steps. The sleep gives the server's threads time to post their answers before
        // the looper runs again.
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** Runs the app's clock until the condition holds, for 15 s of the wall clock at most (a busy machine's budget). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before every 50 ms step, so it returns at once when the
        // condition already holds. The final assert reports a timeout.
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean() && System.currentTimeMillis() < end; )
            run(50);
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits, 60 s of wall clock at most, until the app shows what the condition looks for. */
    static void seen(BooleanSupplier condition) throws InterruptedException {
        // The assert sits inside the loop, so the failure message names the page showing at the
        // moment time ran out.
        for (long end = System.currentTimeMillis() + 60000; !condition.getAsBoolean(); run(50))
            assertTrue("waited 60 s on " + page(), System.currentTimeMillis() < end);
    }

    static Fragment page() {
        // Reads through MainActivity.getGlobal(), not a stored activity, so it still works after
        // the app starts a new MainActivity, as the English test's restart does.
        return MainActivity.getGlobal().getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** The onboarding page of this class, among the pager's pages. */
    static View step(Class<?> type) {
        // Only pages that are currently children of the pager can be found, and the first page of
        // the given class wins.
        ViewGroup pager = ((FragGetInfoNew) page()).getViewPager();
        for (int i = 0; i < pager.getChildCount(); i++)
            if (type.isInstance(pager.getChildAt(i)))
                return pager.getChildAt(i);
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    static void click(View in, int id) throws InterruptedException {
        // performClick returns true only when the view has a click listener. The 600 ms run then
        // lets the resulting page change or dialog settle before the next step.
        assertTrue(in.findViewById(id).performClick());
        run(600);
    }

    /** Turns the picker id of the open picker sheet to value, as a swipe does. */
    static void turn(int id, int value) {
        // The method is reached by reflection because it is not public. The picker is looked up
        // inside the open sheet, R.id.relRelDialog.
        ReflectionHelpers.callInstanceMethod(MainActivity.getGlobal().findViewById(R.id.relRelDialog).findViewById(id), "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    /** Turns the days picker of the open picker sheet to value and confirms. */
    static void pick(int value) throws InterruptedException {
        turn(R.id.npkRememberDays, value);
        click(MainActivity.getGlobal().findViewById(R.id.relRelDialog), R.id.btnSumbit);
    }


    /** A user who went through the onboarding on this device: her row, her flag and her account's token. */
    void signedUp() {
        // The token is registered with the server so that requests the app sends with it belong to
        // this account.
        LiomServer.Account account = new LiomServer.Account();
        account.id = 1;
        account.token = "token1";
        server.accounts.put(account.token, account);
        Context app = RuntimeEnvironment.getApplication();
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DAY_OF_YEAR, -10);
        // Calendar months count from 0, hence the + 1. The date is built without zero padding, in
        // the form the Setting conversions accept.
        String miladi = last.get(Calendar.YEAR) + "-" + (last.get(Calendar.MONTH) + 1) + "-" + last.get(Calendar.DAY_OF_MONTH);
        ContentValues cv = new ContentValues();
        cv.put(mDataBase.ColID, 1);
        cv.put(mDataBase.ColCountry, "fa");
        cv.put(mDataBase.ColName, "سارا");
        cv.put(mDataBase.ColMaritalStatus, "single");
        cv.put(mDataBase.ColBirthDate, "");
        cv.put(mDataBase.ColCycle, "6");
        cv.put(mDataBase.ColLength, "28");
        // Both forms of the last period's start are stored, the Shamsi one and the toOrganizeDate
        // one.
        cv.put(mDataBase.ColLastTime, Setting.toShamsi(miladi));
        cv.put(mDataBase._ColLastTime, Setting.toOrganizeDate(miladi));
        mDataBase db = new mDataBase(app);
        db.createDB();
        // The null passed here takes no insert callback.
        db.insert("tbl_User_Properties", cv, null);
        db.close();
        // This flag is what sends a later launch past the onboarding, as
        // secondStartGoesPastTheOnboarding checks.
        mLocalData.setUserInfo(app, true);
        mLocalData.setInstallDate(app, new DateManager().getTodayDate(false, false, "-1"));
        mLocalData.setName(app, "سارا");
        mLocalData.SetToken(app, account.token);
    }

    static MainActivity launch(Intent intent) throws InterruptedException {
        // setup() runs the activity through create, start and resume. The 500 ms run then lets the
        // first page show.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        FreshStart.passSplash();
        run(500);
        return activity;
    }

    @Test
    public void firstStartWalksTheOnboarding() throws Exception {
        activity = launch(null);
        assertTrue(page() instanceof FragGetInfoNew);
        WrapViewPagerNew pager = ((FragGetInfoNew) page()).getViewPager();
        // The pager's items count up from 0: country, user info, notifications, cycle, password,
        // mobile, confirmation code and friend's code. Each step asserts the index it should
        // reach.
        click(step(RelCountry.class), R.id.btnNext);
        assertEquals(1, pager.getCurrentItem());
        ((EditText) step(RelUserInfo.class).findViewById(R.id.ed_name)).setText("سارا");
        click(step(RelUserInfo.class), R.id.btnSingle);
        click(step(RelUserInfo.class), R.id.btnNext);
        assertEquals(2, pager.getCurrentItem());
        click(step(RelNotif.class), R.id.btnNext);
        assertEquals(3, pager.getCurrentItem());
        View cycle = step(RelCycleInfo.class);
        click(cycle, R.id.txtPeriod);
        pick(5);
        click(cycle, R.id.txtLengtht);
        pick(8);
        click(cycle, R.id.linLastTime);
        pick(20);
        click(cycle, R.id.btnNext);
        assertEquals(4, pager.getCurrentItem());
        View password = step(RelSetPassword.class);
        ((EditText) password.findViewById(R.id.edtPassword)).setText("1234");
        ((EditText) password.findViewById(R.id.edtPasswordHint)).setText("1234");
        click(password, R.id.btnNext);
        assertEquals(5, pager.getCurrentItem());
        ((EditText) step(RelSetMobile.class).findViewById(R.id.edtLoginCode)).setText("09121234567");
        click(step(RelSetMobile.class), R.id.btnOks);
        until(() -> pager.getCurrentItem() == 6);
        View confirm = step(RelConfirmCode.class);
        ((EditText) confirm.findViewById(R.id.edtLoginCode)).setText(server.codes.get("09121234567"));
        click(confirm, R.id.txtAcceptCode);
        until(() -> pager.getCurrentItem() == 7);
        // a friend's code that no one has: the server's refusal in the snack bar
        ((EditText) step(RelFreindsCode.class).findViewById(R.id.edtLoginCode)).setText("L99999");
        click(step(RelFreindsCode.class), R.id.btnOks);
        TextView snack = activity.findViewById(R.id.txtSnackBar);
        // seen rather than until, so the wait for the snack bar's text has the longer budget.
        seen(() -> snack.isShown() && snack.getText().toString().equals("این کد معرف پیدا نشد."));
        click(step(RelFreindsCode.class), R.id.btnSkip);
        // Skipping the friend's code finishes the onboarding on the forum page.
        until(() -> page() instanceof FragForum);
        assertTrue(mLocalData.getUserInfo(activity));
        UserData user = new UserData();
        new DataBaseAccess().setUserProperties(activity, user);
        assertEquals("سارا", user.getName());
        assertEquals("single", user.getMarital_status());
        assertEquals("6", user.getCycle());
        assertEquals("28", user.getLength());
        assertEquals("1234", user.getPassword());
        assertEquals("09121234567", user.getMobile());
        // The token the app stored locally must name the account the server created for this
        // mobile number.
        LiomServer.Account account = server.accounts.get(mLocalData.getToken(activity));
        assertEquals("09121234567", account.mobile);
        // The profile reaches the server after the pages have moved on, so this waits for the name
        // rather than reading it at once.
        until(() -> account.user.has("name"));
        assertEquals("سارا", account.user.get("name").getAsString());
    }

    @Test
    public void englishOnboardingStoresTheMiladiDatesPicked() throws Exception {
        // English on the country page: the app restarts in English
        launch(null);
        click(step(RelCountry.class), R.id.linEN);
        click(MainActivity.getGlobal().findViewById(R.id.relMessageBox), R.id.btnOkMessage);
        // peek leaves the intent in place, so getNextStartedActivity on the next line can take it
        // for the restarted launch.
        until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        activity = launch(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // After the restart the pager opens on the user-info page, with no country step.
        View info = step(RelUserInfo.class);
        ((EditText) info.findViewById(R.id.ed_name)).setText("Sara");
        click(info, R.id.linBirthDay);
        turn(R.id.npkRememberMonth, 3);
        turn(R.id.npkRememberYear, 20);   // the 20th year back from three years ago
        pick(15);     // born 15 March, 22 years ago
        click(info, R.id.btnSingle);
        click(info, R.id.btnNext);
        click(step(RelNotif.class), R.id.btnNext);
        View cycle = step(RelCycleInfo.class);
        click(cycle, R.id.txtPeriod);
        pick(5);      // 6 days
        click(cycle, R.id.txtLengtht);
        pick(8);      // every 28 days
        click(cycle, R.id.linLastTime);
        pick(18);     // 10 days ago, the 18th of the last 28 days
        click(cycle, R.id.btnNext);
        click(step(RelSetPassword.class), R.id.btnSkip);
        click(step(RelSetMobile.class), R.id.btnSkip);
        // The message box confirms going on without a mobile number.
        click(activity.findViewById(R.id.relMessageBox), R.id.btnOkMessage);
        click(step(RelFreindsCode.class), R.id.btnSkip);
        until(() -> page() instanceof FragForum);
        UserData user = new UserData();
        new DataBaseAccess().setUserProperties(activity, user);
        // LocalDate prints zero-padded ISO dates, so the stored Miladi date must be padded as
        // well.
        String last = LocalDate.now().minusDays(10).toString();
        assertEquals(last, user.get_mlast_time());
        assertEquals(Setting.toShamsi(last), user.getLast_time());
        assertEquals(Setting.toShamsi((LocalDate.now().getYear() - 22) + "-3-15"), user.getBirthday());
        click(activity.findViewById(R.id.relFooter), R.id.linHome);
        // the main page's simple circle (the friends page's default) names the day of the cycle
        until(() -> page() instanceof FragMain && ((TextView) activity.findViewById(R.id.txtStatusTitle)).getText().toString().startsWith("11 day"));
        // and the calendar marks this month from the last period on: 6 period days, 3, 9 fertile days, 5, 5 PMS days
        click(activity.findViewById(R.id.relFooter), R.id.linTools);
        until(() -> shownMonth() != null);
        List<DayEntity> days = ReflectionHelpers.getField(shownMonth(), "days");
        // The loop assumes the month page holds a cell marked as today.
        int today = 0;
        while (!days.get(today).isToday())
            today++;
        StringBuilder want = new StringBuilder(), shown = new StringBuilder();
        for (int i = 0; i < days.size(); i++) {
            // A cell at distance d from the last period's start is cycle day d % 28 + 1, with d =
            // 10 + i - today. Today's cell gives 10 % 28 + 1 = 11, and the cell 10 before it gives
            // day 1. Cells 28 days on wrap back to day 1, and a negative d marks a day before the
            // last period.
            int day = 10 + i - today < 0 ? 0 : (10 + i - today) % 28 + 1;   // none before the last period
            // Days 1–6 are the period, 10–18 fertile and 24–28 PMS; days 7–9 and 19–23 are
            // unmarked.
            want.append(day == 0 ? '.' : day <= 6 ? 'p' : day >= 10 && day <= 18 ? 'f' : day >= 24 ? 'm' : '.');
            // When a cell carries several marks, period wins over fertile and fertile over PMS, to
            // match the expected string.
            shown.append(days.get(i).isPr() ? 'p' : days.get(i).isFertility() ? 'f' : days.get(i).isPms() ? 'm' : '.');
        }
        assertEquals(want.toString(), shown.toString());
    }

    /** The calendar's page of this month, once all three month pages have marked their days (none left computing). */
    private FragMonth shownMonth() {
        // A month page counts as drawn once its private recyclerView has an adapter.
        FragMonth shown = null;
        int drawn = 0;
        if (page() instanceof FragCalendar)
            for (androidx.fragment.app.Fragment f : page().getChildFragmentManager().getFragments())
                if (f instanceof FragMonth && ((RecyclerView) ReflectionHelpers.getField(f, "recyclerView")).getAdapter() != null) {
                    drawn++;
                    if (((FragMonth) f).offset == 0)
                        shown = (FragMonth) f;
                }
        // Anything other than three drawn pages returns null, so until keeps waiting while a page
        // is still computing.
        return drawn == 3 ? shown : null;
    }

    @Test
    public void secondStartGoesPastTheOnboarding() throws Exception {
        signedUp();
        launch(null);
        assertTrue(page() instanceof FragMain);
        // The server counts launch requests made with this token, and one start must send exactly
        // one.
        assertEquals(1, server.accounts.get("token1").launches);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")   // tall enough for every row of the sync page, which starts its step when shown
    public void loginTakesTheIssuedCodeOnly() throws Exception {
        LiomServer.Account account = new LiomServer.Account();
        account.id = 1;
        account.token = "token1";
        account.mobile = "09121234567";
        // The account already holds a profile: a 30-day length and a last period. Gson's parser
        // accepts the unquoted keys and single quotes.
        account.user = JsonParser.parseString("{name:'مریم',cycle:'5',length:'30',last_time:'2025-05-01',marital_status:'married'}").getAsJsonObject();
        server.accounts.put(account.token, account);
        activity = launch(null);
        click(step(RelCountry.class), R.id.btnNext);
        click(step(RelUserInfo.class), R.id.btnLogin);
        View dialog = activity.findViewById(R.id.relMainDialogs);
        EditText edit = dialog.findViewById(R.id.edtLoginCode);
        edit.setText("09121234567");
        click(dialog, R.id.txtAcceptCode);
        // Waits until the server has issued a code and the dialog has moved on to the code entry,
        // which shows the phone number.
        until(() -> server.codes.containsKey("09121234567") && dialog.findViewById(R.id.txtPhoneNumber).getVisibility() == View.VISIBLE);
        String code = server.codes.get("09121234567");
        // Picks whichever of two codes differs from the one issued, so the wrong entry is always
        // wrong.
        edit.setText(code.equals("1111") ? "2222" : "1111");
        click(dialog, R.id.txtAcceptCode);
        until(() -> dialog.findViewById(R.id.txtWrong).getVisibility() == View.VISIBLE);
        // A wrong code must leave the device without a signed-in user.
        assertFalse(mLocalData.getUserInfo(activity));
        edit.setText(code);
        click(dialog, R.id.txtAcceptCode);
        until(() -> page() instanceof FragProccess);
        assertEquals("token1", mLocalData.getToken(activity));
        UserData user = new UserData();
        new DataBaseAccess().setUserProperties(activity, user);
        assertEquals("مریم", user.getName());
        // The length comes from the server's copy of the account, not from any input, which shows
        // the restored profile was written locally.
        assertEquals("30", user.getLength());
        // the restored account's drawer
        activity.showDrawer();
        assertEquals("مریم", ((TextView) activity.findViewById(R.id.txtUserName)).getText().toString());
        // her profile from the drawer, once the sync has brought her to the main page
        seen(() -> page() instanceof FragMain);
        activity.showDrawer();
        click(activity.findViewById(R.id.relDrawer), R.id.linProfile);
        seen(() -> page() instanceof FragProfileTalar && ((EditText) activity.findViewById(R.id.edtUserName)).getText().toString().equals("مریم"));
    }

    @Test
    public void footerTabsOpenTheirPages() throws Exception {
        signedUp();
        activity = launch(null);
        // The two arrays run in parallel: tab i must open page i. Home is last, so the run also
        // leaves the forum page.
        Class<?>[] pages = {FragMoshavere.class, FragCalendar.class, FragForum.class, FragMain.class};
        int[] tabs = {R.id.linMoshavere, R.id.linTools, R.id.linChat, R.id.linHome};
        for (int i = 0; i < tabs.length; i++) {
            click(activity.findViewById(R.id.relFooter), tabs[i]);
            assertTrue(pages[i].getSimpleName(), pages[i].isInstance(page()));
        }
    }

    @Test
    public void deepLinkOfANotificationOpensItsPage() throws Exception {
        signedUp();
        // Set before NotifyActivity starts, so that it is handed on to the intent for
        // MainActivity.
        nValue.getGlobal().StartjoinModel = "#calendar";
        Robolectric.buildActivity(NotifyActivity.class).setup();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        launch(next);
        assertTrue(page() instanceof FragCalendar);
        until(() -> shownMonth() != null);   // its month pages done, so no work of theirs runs on into the next test
    }

    @Test
    public void notificationActionHandsItsKey() throws Exception {
        signedUp();
        // The action string of the broadcast becomes the key extra of the intent it starts.
        new BroadTest().onReceive(RuntimeEnvironment.getApplication(), new Intent("calendar"));
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("calendar", next.getStringExtra("key"));
        launch(next);
        assertTrue(page() instanceof FragCalendar);
        until(() -> shownMonth() != null);   // its month pages done, so no work of theirs runs on into the next test
    }

    @Test
    public void drawerOpensItsPages() throws Exception {
        signedUp();
        activity = launch(null);
        // the main page's menu button
        click(activity.findViewById(R.id.relHeader), R.id.relRight);
        View drawer = activity.findViewById(R.id.relDrawer);
        assertEquals("سارا", ((TextView) drawer.findViewById(R.id.txtUserName)).getText().toString());
        click(drawer, R.id.relSettings);
        assertTrue(page() instanceof FragSetting);
        // Opening a page from the drawer must also close the drawer.
        assertFalse(activity.isShowDrawer);
    }

    @Test
    public void logOutFromTheForumsDrawerStartsAnew() throws Exception {
        signedUp();
        // A stored mobile number sets up a signed-in state before the forum's drawer is opened.
        mLocalData.setMobile(RuntimeEnvironment.getApplication(), "09121234567");
        activity = launch(null);
        click(activity.findViewById(R.id.relFooter), R.id.linChat);
        click(page().getView(), R.id.relRight);
        click(activity.findViewById(R.id.relDrawer), R.id.btnLogin);
        // After the cancel button, the token is cleared, the sign-up flag is reset and
        // MainActivity is started again, as the asserts below check.
        click(activity.findViewById(R.id.relMessageBox), R.id.btnCancelMessage);
        assertEquals("", mLocalData.getToken(activity));
        assertFalse(mLocalData.getUserInfo(activity));
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void connectivityChangeSendsTheStartRequests() throws Exception {
        signedUp();
        activity = launch(null);
        click(activity.findViewById(R.id.relFooter), R.id.linTools);
        // The list is cleared first, so it can only refill through requests sent after the
        // connectivity broadcast.
        nValue.getGlobal().getShop_itemList().clear();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        until(() -> !nValue.getGlobal().getShop_itemList().isEmpty());
    }
}
