/*
 * Drives the app's main page end to end through helpers statically imported from CalApp and
 * Finger. Each test stores a cycle or a balance, opens or clicks to a page, waits with until() and
 * then asserts on the shown views, the replacement server's account or the local database. The
 * tests cover the period countdown, buying a locked article with coins, the help overlay and
 * moving an overdue period on to the current cycle. start() before every test and stop() after it
 * bracket all of this. Under the class's @Config, PdfRenderer is replaced by ShadowPdfRenderer, so
 * the test can read the PDF bytes the app fetched.
 */
package com.rallatia.liom.Main.Main;

import static com.rallatia.liom.Main.Calander.CalApp.*;
import static com.rallatia.liom.Finger.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.rallatia.liom.Main.Main.PDFArticle.FragArticlePDF;
import com.rallatia.liom.Main.Main.PDFArticle.FragListArticleWithPDF;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.nValue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * ShadowPdfRenderer's constructor records the bytes it is given in its static opened field and
 * then throws, so any test that reaches a PDF can check the download without anything being
 * rendered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfRenderer.class)
public class MainPageTest {
    @Before
    public void setUp() throws Exception {
        start();
    }

    @After
    public void tearDown() {
        stop();
    }

    /**
     * Reads a view's text, but it casts without checking, so a missing id throws a
     * NullPointerException and a non-TextView throws a ClassCastException; callers that may run
     * before the page exists test view(id) for null first.
     */
    private String shown(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void countdownFollowsTheStoredCycle() throws Exception {
        // third day of a 5-day period: 2 days of it left
        storeCycle(2, 5, 28);
        click(R.id.linHome);
        // The null test comes first because until() polls while the home page may not be inflated
        // yet, and shown() would throw on the missing view.
        until(() -> view(R.id.txtDayNumber) != null && shown(R.id.txtDayNumber).equals("3"));
        assertEquals("2 " + activity.getString(R.string.Day), shown(R.id.txtStatus));

        // day 21 of 28: 8 days until the next period
        storeCycle(20, 5, 28);
        // A fresh FragMain is opened so the page reads the cycle just stored, instead of keeping
        // the values from the first part of the test.
        open(new FragMain());
        until(() -> shown(R.id.txtDayNumber).equals("21"));
        assertEquals("8 " + activity.getString(R.string.Day), shown(R.id.txtStatus));
        // In this case the status title must be the countdown-to-next-period label, which is a
        // different string from the one used during a period.
        assertEquals(activity.getString(R.string.LeftUntilTheStartOfTheNewCourse), shown(R.id.txtStatusTitle));
    }

    @Test
    public void articleIsBoughtWithCoinsThenOpens() throws Exception {
        // The balance is set both on the server account and in the app's global value, so the
        // server's charge and the app's credit check start from the same 30.
        server.accounts.get("token1").golden = 30;
        nValue.getGlobal().setGolden(30);
        open(new FragListArticleWithPDF());
        RecyclerView list = view(R.id.recyclerViewChildCategory);
        // The test expects exactly two rows. The second one is the paid article, which is why its
        // lock overlay must be visible before the purchase.
        until(() -> list.getChildCount() == 2);
        View paid = list.getChildAt(1);
        assertEquals(View.VISIBLE, paid.findViewById(R.id.relLock).getVisibility());
        click(paid);
        // The second click, on linHasCredit, goes through with the purchase; after it the test
        // waits for FragArticlePDF in the frame and for the shadow to have received the file.
        click(R.id.linHasCredit);
        // once paid for, the article opens and its PDF is fetched from the server
        until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof FragArticlePDF
                && ShadowPdfRenderer.opened != null);
        // Every PDF file begins with the "%PDF" header, so this confirms that the bytes handed to
        // the renderer were a real PDF served by the server.
        assertTrue(new String(ShadowPdfRenderer.opened).startsWith("%PDF"));
        // 30 coins before and 10 after means the article cost 20, charged on the server side.
        assertEquals(10, server.accounts.get("token1").golden);
    }

    @Test
    public void helpShowsEachStateOnceAndATouchOnOneExplainsIt() throws Exception {
        storeCycle(2, 5, 28);
        click(R.id.linHome);
        // Waiting for a click listener, and not just for the view, matters because a click on
        // btnHelp before its listener is attached would do nothing.
        until(() -> view(R.id.btnHelp) != null && view(R.id.btnHelp).hasOnClickListeners());
        click(R.id.btnHelp);
        until(() -> view(R.id.relDialogButtons).findViewById(R.id.relPMSDialog) != null);
        // the forum's first-run hint over the page is put away, as a tap beside it does
        dismissHints(activity);
        String pms = activity.getString(R.string.PMS);
        // shownTexts walks the whole decor view, so a second visible copy of the PMS label
        // anywhere in the window makes the count 2 and fails the test.
        assertEquals(1, shownTexts(activity.getWindow().getDecorView(), pms));
        touch(view(R.id.relDialogButtons).findViewById(R.id.relPMSDialog));
        TextView title = view(R.id.relDialogButtons).findViewById(R.id.txtTitleDialog);
        assertTrue(title.isShown());
        assertEquals(pms, title.getText().toString());
        assertEquals(activity.getString(R.string.pmsDesc), ((TextView) view(R.id.relDialogButtons).findViewById(R.id.txtDescDialog)).getText().toString());
        // the close icon shown takes the panel down first, then the overlay
        View close = view(R.id.relDialogMain).findViewById(R.id.imgIconClose);
        assertTrue(close.isShown());
        touch(close);
        assertTrue(view(R.id.relDialogButtons).isShown());
        touch(close);
        assertEquals(View.GONE, view(R.id.relDialogButtons).getVisibility());
    }

    @Test
    public void anOverduePeriodMovesOnToTheCycleThatHoldsToday() throws Exception {
        // last period 30 days ago in a 28-day cycle: the next one began 2 days ago, today is day 3
        storeCycle(30, 5, 28);
        click(R.id.linHome);
        until(() -> view(R.id.txtDayNumber) != null && shown(R.id.txtDayNumber).equals("3"));
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.add(java.util.Calendar.DAY_OF_YEAR, -2);
        // Calendar.MONTH counts from zero, hence the +1. The year-month-day string goes through
        // Setting.toOrganizeDate so it matches the format stored in _ColLastTime.
        assertEquals(com.rallatia.liom.Setting.Setting.toOrganizeDate(start.get(java.util.Calendar.YEAR) + "-" + (start.get(java.util.Calendar.MONTH) + 1) + "-" + start.get(java.util.Calendar.DAY_OF_MONTH)),
                query("SELECT _ColLastTime FROM tbl_User_Properties"));
    }

    /**
     * Counts the shown TextViews whose text equals text exactly, depth first. A view that is not
     * shown returns 0 for its whole subtree, since none of its descendants can be shown either.
     */
    private static int shownTexts(View v, String text) {
        if (!v.isShown()) return 0;
        int n = v instanceof TextView && ((TextView) v).getText().toString().equals(text) ? 1 : 0;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                n += shownTexts(((ViewGroup) v).getChildAt(i), text);
        return n;
    }
}
