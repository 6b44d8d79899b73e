/*
 * Runs RequestManager against a local LiomServer with a set-up MainActivity, and checks that what
 * the server sends back lands in local storage, the global nValue, the database and the screen.
 * Each test starts a fresh server on a free port and puts its address in the liom.server property,
 * which tearDown clears. The tests cannot hook these results directly, so waitFor polls a
 * condition while the main looper runs.
 */
package com.rallatia.liom._Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.respons.DR1.DataModelResponse;
import com.rallatia.liom._Core.respons.userProperties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import server.LiomServer;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    private LiomServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new LiomServer().start(0);
        System.setProperty("liom.server", "http://127.0.0.1:" + server.port());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("liom.server");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks the condition, then sleeps 10 ms and idles the main looper, for up to 10 s; on
        // timeout the assert below fails with "no reply".
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10))
            shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no reply", done.getAsBoolean());
    }

    @Test
    public void tokenFromServerIsStoredAndUsed() throws Exception {
        DataModelResponse[] reply = new DataModelResponse[1];
        new RequestManager(activity).getToken(new ReqResult() {
            public void onSucceed(DataModelResponse model) {
                reply[0] = model;
            }

            public void onError() {
            }

            public void onError(int status) {
            }
        });
        // The push flag is awaited as well as the callback, since it may still be unset when the
        // token arrives.
        waitFor(() -> reply[0] != null && mLocalData.getPush(activity));
        String token = reply[0].getData().getToken();
        assertEquals(token, mLocalData.getToken(activity));
        LiomServer.Account account = server.accounts.get(token);
        // the profile sync and the push ids went out with the stored token
        waitFor(() -> account.user.has("birthday"));
        // The field arrives as an empty string, so the wait above depends on its presence, not its
        // value.
        assertEquals("", account.user.get("birthday").getAsString());
    }

    @Test
    public void coinsFromServerAreStoredAndShown() throws Exception {
        // Seeds an account on the server under token t1 and stores the same token locally, so
        // setUserProperties asks for this account.
        LiomServer.Account account = new LiomServer.Account();
        account.token = "t1";
        account.golden = 7;
        account.silver = 12;
        account.stars = 1500;
        server.accounts.put(account.token, account);
        mLocalData.SetToken(activity, account.token);

        new RequestManager(activity).setUserProperties();
        // Stars are awaited first, and the other values are asserted only once it has changed;
        // 1500 must show as 1,500 with a grouping comma.
        waitFor(() -> nValue.getGlobal().getStars() == 1500);
        assertEquals(7, nValue.getGlobal().getGolden());
        assertEquals(12, nValue.getGlobal().getSilver());
        assertEquals("1,500", ((TextView) activity.findViewById(R.id.txtScore)).getText().toString());
        userProperties stored = new userProperties();
        // Reads the stored values back from the database into a fresh userProperties, showing the
        // coins were persisted and not only held in memory.
        new DataBaseAccess().userProperties(activity, stored);
        assertEquals(7, stored.getGolden());
        assertEquals(12, stored.getSilver());
    }
}
