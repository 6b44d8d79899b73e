/*
 * Drives the global Presenter against a local LiomServer, started on a free port for each test,
 * and checks which callback each kind of response reaches. Reply records one request's outcome,
 * and its await runs the Robolectric main looper until a callback lands. register creates an
 * account and stores its token, so tests that call it first send their later requests as that
 * account. The bad-token and server-down tests instead set the stored token directly or stop the
 * server. setUp must run before any request, since it publishes the server address and hands the
 * global nValue the application context.
 */
package com.rallatia.liom._Core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.requset.LogLaunch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import server.LiomServer;

@RunWith(RobolectricTestRunner.class)
public class PresenterTest {
    private LiomServer server;
    private Context context;

    /**
     * Collects one request's outcome: OnSucceed fills result, OnError fills error and status, and
     * both set done so await can stop.
     */
    static class Reply<T> implements IView<T> {
        T result;
        String error;
        int status;
        boolean done;

        public void OnSucceed(T response) {
            result = response;
            done = true;
        }

        public void SendRequest() {
        }

        public void OnError(String error, int tag) {
            this.error = error;
            status = tag;
            done = true;
        }

        Reply<T> await() throws InterruptedException {
            // Polls for up to 10 s, idling the main looper each round so callbacks posted to the
            // main thread run; the sleep is the loop's update step, so done is checked before each
            // wait.
            for (long end = System.currentTimeMillis() + 10000; !done && System.currentTimeMillis() < end; Thread.sleep(10))
                shadowOf(Looper.getMainLooper()).idle();
            // A request that never calls back fails the test here instead of handing back an empty
            // Reply.
            assertTrue("no reply", done);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new LiomServer().start(0);
        System.setProperty("liom.server", "http://127.0.0.1:" + server.port());
        context = RuntimeEnvironment.getApplication();
        nValue.getGlobal().setContext(context);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("liom.server");
    }

    private String register() throws InterruptedException {
        Reply<String> reply = new Reply<>();
        Presenter.get_global().GetAction(reply, "users", "new", "", String.class);
        // The reply body is parsed as JSON and the token is taken from data.token; storing it
        // makes the following requests carry this account.
        String token = JsonParser.parseString(reply.await().result).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        mLocalData.SetToken(context, token);
        return token;
    }

    @Test
    public void repliesArriveAtOnSucceed() throws Exception {
        String token = register();
        assertTrue(server.accounts.containsKey(token));

        Reply<JsonObject> launch = new Reply<>();
        Presenter.get_global().PostAction(launch, "log", "launchV2", "", new LogLaunch("231"), JsonObject.class);
        assertTrue(launch.await().result.get("success").getAsBoolean());
        assertEquals(1, server.accounts.get(token).launches);
        assertEquals("231", server.accounts.get(token).version);
    }

    @Test
    public void loginCodeIsChecked() throws Exception {
        register();
        Reply<JsonObject> login = new Reply<>();
        Presenter.get_global().PostAction(login, "users", "loginV3", "", Collections.singletonMap("mobile", "09120000000"), JsonObject.class);
        assertTrue(login.await().result.get("success").getAsBoolean());
        // The test has no other way to receive the issued code, so it reads it from the server's
        // map for this mobile.
        int code = Integer.parseInt(server.codes.get("09120000000"));

        Reply<JsonObject> wrong = new Reply<>();
        // Adding one and taking the remainder gives a different code that stays within four
        // digits, e.g. 1234 gives 1235 and 9999 gives 0.
        Presenter.get_global().PostAction(wrong, "users", "validate", "", new Code("09120000000", (code + 1) % 10000), JsonObject.class);
        assertFalse(wrong.await().result.get("success").getAsBoolean());
        Reply<JsonObject> right = new Reply<>();
        Presenter.get_global().PostAction(right, "users", "validate", "", new Code("09120000000", code), JsonObject.class);
        assertTrue(right.await().result.get("success").getAsBoolean());
    }

    /**
     * Body object for the validate call, holding the mobile and the numeric code.
     */
    static class Code {
        String mobile;
        int code;

        Code(String mobile, int code) {
            this.mobile = mobile;
            this.code = code;
        }
    }

    @Test
    public void fileUploadReachesServer() throws Exception {
        register();
        byte[] voice = {1, 2, 3, 13, 10, 45, 45, 4};
        Reply<JsonObject> upload = new Reply<>();
        Presenter.get_global().PostAllFileAction(upload, "app", "uploadPic", "/tmp/voice.3gp", "music", voice, JsonObject.class);
        // The server keeps uploads under the name it returns in img, and the stored bytes must
        // equal the ones sent, byte for byte.
        assertArrayEquals(voice, server.files.get(upload.await().result.get("img").getAsString()));
    }

    @Test
    public void badTokenArrivesAtOnError() throws Exception {
        mLocalData.SetToken(context, "bad");
        Reply<String> reply = new Reply<>();
        Presenter.get_global().GetAction(reply, "users", "properties", "", String.class);
        assertEquals(401, reply.await().status);
        // A null result shows that OnSucceed was never reached for the 401.
        assertNull(reply.result);
    }

    @Test
    public void serverDownArrivesAtOnError() throws Exception {
        server.stop();
        Reply<String> reply = new Reply<>();
        Presenter.get_global().GetAction(reply, "users", "new", "", String.class);
        // With nothing listening there is no HTTP status, so the error arrives with status 0.
        assertEquals(0, reply.await().status);
        assertNull(reply.result);
    }
}
