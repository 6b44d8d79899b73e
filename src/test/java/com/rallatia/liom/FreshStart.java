package com.rallatia.liom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rallatia.liom.Main.Forum.UserDataSingleton;
import com.rallatia.liom.Main.Forum.forumSingleton;
import com.rallatia.liom.Main.Moshavere.MoshavereSingleton;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.Status.dValue;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * What a new start of the app finds, for tests that start it one after another in one JVM: Robolectric keeps the
 * app's static singletons between tests, and the splash routes on the server's answer to its launch log.
 */
public class FreshStart {

    /** Empties the app's singletons, as a new process has them, and locks it again. */
    public static void clear() throws Exception {
        mLocalData.setLoggedIn(null, false);
        for (Class<?> singleton : new Class<?>[]{nValue.class, dValue.class, forumSingleton.class,
                UserDataSingleton.class, MoshavereSingleton.class}) {
            Field global = singleton.getDeclaredField("global");
            global.setAccessible(true);
            global.set(null, null);
        }
    }

    /**
     * Passes the splash as on a device, where the answer to its launch log (sent 2 s in) is there before it routes
     * 1 s later: the clock waits for that answer (30 s at most, the budget of a busy machine). Frames drawn meanwhile
     * would move the clock on by themselves (an animation's, up to its end), so they wait with it.
     */
    public static void passSplash() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofSeconds(2));
        boolean paused = ShadowChoreographer.isPaused();
        ShadowChoreographer.setPaused(true);
        for (long end = System.currentTimeMillis() + 30000; !nValue.getGlobal().isLaunched(); Thread.sleep(10)) {
            assertTrue("waited for the answer to the launch log", System.currentTimeMillis() < end);
            looper.idle();
        }
        ShadowChoreographer.setPaused(paused);
        looper.idleFor(Duration.ofSeconds(1));
    }
}
