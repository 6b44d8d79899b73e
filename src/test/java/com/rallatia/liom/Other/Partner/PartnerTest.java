package com.rallatia.liom.Other.Partner;

import static com.rallatia.liom.Other.OtherApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.rallatia.liom.R;
import com.rallatia.liom._Core.DeepLinks;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.respons.UserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PartnerTest {
    @Before
    public void setUp() throws Exception {
        start();
        mDataBase db = new mDataBase(activity);
        db.getWritableDatabase().execSQL("UPDATE tbl_User_Properties SET ColPartnerName = 'علی' WHERE ColID = 1");
        db.close();
    }

    @After
    public void tearDown() {
        stop();
    }

    @Test
    public void partnerGetsACodeAndTheSmsServiceStaysUnpaid() throws Exception {
        open(new FragPartner3(""));
        click(R.id.txtSharePartner);
        until(() -> text(R.id.txtCodee).startsWith("H"));
        UserData user = new UserData();
        new DataBaseAccess().setUserProperties(activity, user);
        assertEquals(text(R.id.txtCodee), user.getTokenBot());
        until(() -> !text(R.id.txtBuy).isEmpty());
        assertTrue(text(R.id.txtBuy).contains("فعالسازی"));
    }

    @Test
    public void partnerPageSharesTheStoredCode() throws Exception {
        mDataBase db = new mDataBase(activity);
        db.getWritableDatabase().execSQL("UPDATE tbl_User_Properties SET ColTokenBot = 'H12345' WHERE ColID = 1");
        db.close();
        new DeepLinks("#hamyar").onStart();
        until(() -> page() instanceof FragPartner2 && view(R.id.imgShare).hasOnClickListeners());
        assertTrue(shown(R.id.imgShare));   // the icon tapped is the one on screen
        click(R.id.imgShare);
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("H12345"));
    }
}
