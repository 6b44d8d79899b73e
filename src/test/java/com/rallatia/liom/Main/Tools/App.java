package com.rallatia.liom.Main.Tools;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rallatia.liom.MainActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Drives the running app in tests: start it, open a page, tap, let time pass. */
public class App {
    /** Starts the app and lets its splash hand over to the next page. */
    public static MainActivity start() {
        MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(3500);
        return app;
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static View open(Fragment page) {
        MainActivity.getGlobal().FinishFragStartFrag(page);
        idle(1000);
        return page.getView();
    }

    /** Taps and waits for the press animation and what follows it. */
    public static void tap(View view) {
        view.performClick();
        idle(1500);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The shown TextView under root with this text. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text))
            return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    /** Lets the main thread run until the server's reply has arrived. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10))
            idle(20);
        assertTrue("no reply", done.getAsBoolean());
    }
}
