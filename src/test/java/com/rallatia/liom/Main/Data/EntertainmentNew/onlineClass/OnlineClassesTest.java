/*
 * Takes an online class package through its purchase states by setting the test account's credit
 * before opening it. With no credit, tapping the locked lesson shows a message box whose confirm
 * fetches the shop's packages, and nothing is spent. With 50, paying spends 30, leaves 20 and
 * unlocks the lesson. If the credit drops to 10 after the page has shown 50, the purchase is
 * refused and the lesson stays locked. lockOf finds a lesson's own lock icon; openPackage sets the
 * credit and waits until the app has loaded it.
 */
package com.rallatia.liom.Main.Data.EntertainmentNew.onlineClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.rallatia.liom.Main.Data.ContentApp;
import com.rallatia.liom.Main.Data.Entertaiment.VideoPlayer.FragVideoPlayer;
import com.rallatia.liom.Main.Data.EntertainmentNew.FragSelfCare;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.nValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Package 1 costs 30 Liliom; its first lesson is free to watch, the second only once the package is bought. */
@RunWith(RobolectricTestRunner.class)
public class OnlineClassesTest extends ContentApp {

    /**
     * Climbs from the lesson's title view through its parents to the first one that contains a
     * lock, so the lock returned belongs to that lesson's row and not to another lesson's.
     */
    private View lockOf(String lesson) {
        View row = text(lesson);
        while (row.findViewById(R.id.imgLock) == null)
            row = (View) row.getParent();
        return row.findViewById(R.id.imgLock);
    }

    /**
     * Also waits until the app's cached credit equals the value set, so each test starts from a
     * screen that reflects this account's credit and not an earlier one.
     */
    private void openPackage(int golden) {
        account.golden = golden;
        open(new FragSelfCare());
        tap("یوگای دوران بارداری");
        assertTrue(page() instanceof FragOnlineClasses);
        until("the lessons", () -> text("جلسه دوم: کشش") != null && nValue.getGlobal().getGolden() == golden);
    }

    @Test
    public void aLockedLessonOffersThePurchaseWhenUnpaid() {
        openPackage(0);
        assertEquals(View.VISIBLE, lockOf("جلسه دوم: کشش").getVisibility());
        tap("جلسه دوم: کشش");
        assertTrue(MainActivity.getGlobal().isMessageBox);
        assertTrue(page() instanceof FragOnlineClasses);
        // "buy": too little credit, so the shop's packages are fetched for the money purchase
        tap(R.id.btnOkMessage);
        // Both the shop list and the 30-credit offer must be present, which shows the money
        // purchase was reached rather than a failed call.
        until("the shop's package offered", () -> !nValue.getGlobal().getShop_itemList().isEmpty() && text("خرید \"30 لیلیوم\"") != null);
        // The credit is untouched, so no purchase happened.
        assertEquals(0, account.golden);
        assertEquals(View.VISIBLE, lockOf("جلسه دوم: کشش").getVisibility());
    }

    @Test
    public void buyingWithEnoughCreditOpensTheLesson() {
        openPackage(50);
        tap(R.id.txtPayment);
        until("the purchase", () -> lockOf("جلسه دوم: کشش").getVisibility() == View.GONE);
        // 50 minus the package's 30 leaves 20.
        assertEquals(20, account.golden);
        tap("جلسه دوم: کشش");
        assertTrue(page() instanceof FragVideoPlayer);
    }

    @Test
    public void aRefusedPurchaseKeepsTheLessonLocked() {
        openPackage(50);
        // Lowered after the page has already shown 50, so the app still tries to pay while the
        // server holds only 10, below the price of 30.
        account.golden = 10;
        tap(R.id.txtPayment);
        // after the reply the app reloads the credit
        until("the refusal", () -> nValue.getGlobal().getGolden() == 10);
        assertEquals(View.VISIBLE, lockOf("جلسه دوم: کشش").getVisibility());
        tap("جلسه دوم: کشش");
        // The locked lesson must not open the player.
        assertFalse(page() instanceof FragVideoPlayer);
    }
}
