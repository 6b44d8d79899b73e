/*
 * Starts OtherApp's signed-up app for each test and writes a partner name into the user row, which
 * the SMS purchase requires. The tests cover four flows: getting a partner code from the server,
 * sharing a code already stored, paying for the SMS service from the silver balance and then
 * cancelling it, and moving only the day of a stored marriage date. pageText reads from the
 * current fragment's own view and returns "" while that view is missing, so until can poll it
 * through page changes.
 */
package com.rallatia.liom.Other.Partner;

import static com.rallatia.liom.Other.OtherApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.rallatia.liom.R;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.RequestManager;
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
        // Without this name the purchase shows txtWrongName, which the SMS test asserts stays
        // hidden.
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
        // The server's code starts with "H", and it is then stored in the user row as the bot
        // token.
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
        // The share icon exists before its listener is set, so the test waits for the listener as
        // well as the page.
        until(() -> page() instanceof FragPartner2 && view(R.id.imgShare).hasOnClickListeners());
        assertTrue(shown(R.id.imgShare));   // the icon tapped is the one on screen
        click(R.id.imgShare);
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        // The started intent is a chooser that wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("H12345"));
    }

    @Test
    public void smsPaidFromTheBalanceIsActiveUntilCancelled() throws Exception {
        server.accounts.get("token1").silver = 120;
        // setUserProperties fetches the balance of 120 that was just set on the server into
        // nValue.
        new RequestManager(activity).setUserProperties();
        until(() -> nValue.getGlobal().getSilver() == 120);
        open(new FragPartner3(""));
        until(() -> pageText(R.id.txtBuy).equals("فعالسازی همیار عشق پیامکی"));
        click(R.id.relBuy);
        click(R.id.linHasCredit);   // "از موجودیت کم میشه"
        assertFalse(shown(R.id.txtWrongName));   // the name is given
        ((EditText) view(R.id.edtLoginCode)).setText("09121112233");
        click(R.id.relEnable);
        // The server keeps each sent code under "hamyar/" plus the phone number. The field is
        // cleared and reused for the code, so the test waits for it to empty before typing.
        until(() -> server.codes.containsKey("hamyar/09121112233"));
        until(() -> ((EditText) view(R.id.edtLoginCode)).getText().length() == 0);
        ((EditText) view(R.id.edtLoginCode)).setText(server.codes.get("hamyar/09121112233"));
        click(R.id.relEnable);
        // The service costs 50: 120 − 50 leaves 70 in both the app and the server account.
        until(() -> page() instanceof FragPartner2 && nValue.getGlobal().getSilver() == 70);
        assertEquals(70, server.accounts.get("token1").silver);

        open(new FragPartner3(""));
        until(() -> pageText(R.id.txtBuy).equals("لغو ارسال پیامک"));
        // An active subscription shows 30 days remaining.
        assertEquals("30 روز", pageText(R.id.txtEndTime));
        click(R.id.relBuy);
        assertTrue(text(R.id.txtRemainTime).startsWith("تا "));
        click(R.id.relEnable);   // "لغو اشتراک"
        until(() -> page() instanceof FragPartner2);
        open(new FragPartner3(""));
        until(() -> pageText(R.id.txtBuy).equals("فعالسازی همیار عشق پیامکی"));
    }

    @Test
    public void movingTheDayKeepsTheStoredMarriageYearAndMonth() throws Exception {
        mDataBase db = new mDataBase(activity);
        db.getWritableDatabase().execSQL("UPDATE tbl_User_Properties SET ColMarridDate = '1395/5/10' WHERE ColID = 1");
        db.close();
        open(new FragPartner());
        click(R.id.relChooseDate);
        NumberPicker days = view(R.id.npDay);
        // Calls the picker's listener directly with the day moved from 10 to 12. The stored year
        // and month, 1395/5, must be kept.
        Shadows.shadowOf(days).getOnValueChangeListener().onValueChange(days, days.getValue(), 12);
        click(R.id.btnSubmitt);
        UserData user = new UserData();
        new DataBaseAccess().setUserProperties(activity, user);
        assertEquals("1395/5/12", user.getMarridDate());
    }

    private static String pageText(int id) {
        TextView view = page().getView() == null ? null : page().getView().findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
