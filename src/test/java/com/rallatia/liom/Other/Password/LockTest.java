/*
 * Drives the password settings and the lock screen through the shared OtherApp helpers. A PIN is
 * set by typing it twice, changed by typing the old PIN, the new one and then the new one again,
 * and checked when the app is launched again. Every PIN goes through type, which taps the digit
 * buttons and then advances the main looper, so stored values are read only after the pad has
 * acted.
 */
package com.rallatia.liom.Other.Password;

import static com.rallatia.liom.Other.OtherApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SwitchCompat;

import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.mLocalData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class LockTest {
    /**
     * Indexed by digit value, so DIGITS[3] is btn3 and type can map a char c to DIGITS[c - '0'];
     * any character outside '0'..'9' indexes out of range.
     */
    private static final int[] DIGITS = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};

    @Before
    public void setUp() throws Exception {
        start();
    }

    @After
    public void tearDown() {
        stop();
    }

    private void type(String pin) {
        // For "1234" this taps btn1, btn2, btn3 and btn4 in that order.
        for (char c : pin.toCharArray())
            click(DIGITS[c - '0']);
        // Lets 1.5 s of main-looper work run after the last digit, so whatever the fourth tap
        // posts has happened before the next type call or assertion.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void pinIsConfirmedThenTheLockScreenLetsOnlyItPass() throws Exception {
        open(new FragPassword());
        ((SwitchCompat) view(R.id.switchPassword)).setChecked(true);
        // The switch is turned on before unAccess is tapped; the two type calls that follow are
        // the entry and its confirmation.
        click(R.id.unAccess);
        type("1234");
        type("1234");
        assertEquals("1234", mLocalData.getPassword(activity));
        assertTrue(page() instanceof FragPassword);

        // a new PIN's confirm step takes only the new PIN, not the old one
        click(R.id.unAccess);
        // First the current PIN, then 5678 as the new one.
        type("1234");
        type("5678");
        // This 1234 does not match the pending 5678, so the stored PIN must still be 1234.
        type("1234");
        assertEquals("1234", mLocalData.getPassword(activity));
        type("5678");
        assertEquals("5678", mLocalData.getPassword(activity));

        // the next start stops at the lock screen, which refuses a wrong PIN
        launch();
        // launch returns before the new start has settled, so the test waits for the lock page to
        // appear.
        until(() -> page() instanceof FragPasswordLogin);
        type("1234");
        assertFalse(mLocalData.getLoggedIn(activity));
        assertTrue(page() instanceof FragPasswordLogin);
        type("5678");
        assertTrue(mLocalData.getLoggedIn(activity));
        assertTrue(page() instanceof FragMain);
        // the unlock belongs to the running app: nothing of it is stored for the next start
        assertFalse(activity.getSharedPreferences("mLocalData", 0).contains("LoggedIn"));
    }
}
