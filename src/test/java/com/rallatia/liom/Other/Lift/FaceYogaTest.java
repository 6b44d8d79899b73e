package com.rallatia.liom.Other.Lift;

import static com.rallatia.liom.Other.OtherApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rallatia.liom.R;
import com.rallatia.liom._Core.respons.EntertainmentNew.CatObject;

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
        CatObject yoga = new CatObject(1, "یوگای صورت", "faceYouga");
        yoga.setPrice(30);
        yoga.setShopID(2);
        open(new FragLift<>().setCatObject(yoga).setBack("tools", 2));
        until(() -> text(R.id.txtPayment).equals("پرداخت شهریه دوره"));
        click(R.id.txtPayment);
        until(() -> view(R.id.btnBuy) != null);
        click(R.id.btnBuy);
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent gate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, gate.getAction());
        assertNotNull(gate.getData());
        assertEquals(0, yoga.getBought());
    }
}
