/*
 * Follows the "#faceYouga" deep link and opens the only listed package. It then goes through the
 * payment screen to btnBuy. That tap must start an ACTION_VIEW intent with a URI, and the selected
 * package in nValue must still be marked as not bought.
 */
package com.rallatia.liom.Other.Lift;

import static com.rallatia.liom.Other.OtherApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.R;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DeepLinks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceYogaTest {
    @Before
    public void setUp() throws Exception {
        start();
    }

    @After
    public void tearDown() {
        stop();
    }

    @Test
    public void packageAboveTheBalanceGoesToTheStoreAndStaysLocked() throws Exception {
        new DeepLinks("#faceYouga").onStart();
        // Exactly one child means the single package has been loaded and bound.
        until(() -> view(R.id.recyclerMain) != null && ((RecyclerView) view(R.id.recyclerMain)).getChildCount() == 1);
        ((RecyclerView) view(R.id.recyclerMain)).getChildAt(0).performClick();
        until(() -> view(R.id.txtPayment) != null && text(R.id.txtPayment).equals("پرداخت شهریه دوره"));
        // After the tap, the category selected in nValue is the face yoga package.
        assertEquals("یوگای صورت", nValue.getGlobal().getCatObject().getText());
        click(R.id.txtPayment);
        until(() -> view(R.id.btnBuy) != null);
        click(R.id.btnBuy);
        // peek only waits for the intent without consuming it; getNextStartedActivity below takes
        // it.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent gate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, gate.getAction());
        assertNotNull(gate.getData());
        assertEquals(0, nValue.getGlobal().getCatObject().getBought());
    }
}
