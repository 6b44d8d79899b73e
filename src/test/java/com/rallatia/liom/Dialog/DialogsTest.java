package com.rallatia.liom.Dialog;

import static com.rallatia.liom.Main.Calander.CalApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Calander.FragCalendar;
import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.respons.UserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    @Before
    public void setUp() throws Exception {
        start();
        storeCycle(40, 5, 28);
    }

    @After
    public void tearDown() {
        stop();
    }

    private String user(String column) {
        return query("select " + column + " from tbl_User_Properties where " + mDataBase.ColID + " = 1");
    }

    @Test
    public void cycleDialogFromTheCalendarStoresTheNewCycle() throws Exception {
        open(new FragCalendar());
        click(R.id.relButtons);
        assertTrue(MainActivity.getGlobal().isMainDialogShow);
        pick(6);      // a 6-day period
        pick(10);     // every 30 days (the second step starts at 21 for a 6-day period)
        pick(-1);     // which began today, the last date offered
        until(() -> "30".equals(user(mDataBase.ColLength)));
        assertEquals("6", user(mDataBase.ColCycle));
        assertEquals(Setting.toOrganizeDate(DateManager.getTodayDate(false, false, "")), user(mDataBase.ColLastTime));
        until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof FragMain
                && "1".equals(((TextView) view(R.id.txtDayNumber)).getText().toString()));
    }

    @Test
    public void dailyReadingComesFromTheChosenMonth() throws Exception {
        MainActivity.getGlobal().fallMainDialog(new ArrayList<>());
        until(() -> view(R.id.recyclerViewOmen) != null && ((RecyclerView) view(R.id.recyclerViewOmen)).getChildCount() == 12);
        click(((RecyclerView) view(R.id.recyclerViewOmen)).getChildAt(6));
        assertEquals("مهر", mLocalData.getFallMonth(activity));
        click(R.id.btnSend);
        until(() -> view(R.id.txtDescriptionOmen) != null);
        String reading = ((TextView) view(R.id.txtDescriptionOmen)).getText().toString();
        assertTrue(reading, server.data.getAsJsonObject("fall").get("texts").toString().contains(reading));
    }

    @Test
    public void partnerSmsNeedsTheCodeSentToThePartner() throws Exception {
        UserData user = new UserData();
        new com.rallatia.liom._Core.DB.DataBaseAccess().setUserProperties(activity, user);
        MainActivity.getGlobal().FinishRelStartRel(new DialogEnablePm(activity, user).pmIsNotEnabled());
        ((EditText) view(R.id.edtLoginName)).setText("علی");
        ((EditText) view(R.id.edtLoginCode)).setText("09121112233");
        click(R.id.relEnable);
        until(() -> server.codes.containsKey("hamyar/09121112233") && ((EditText) view(R.id.edtLoginCode)).getText().length() == 0);
        ((EditText) view(R.id.edtLoginCode)).setText(server.codes.get("hamyar/09121112233"));
        click(R.id.relEnable);
        until(() -> "علی".equals(user(mDataBase.ColPartnerName)));
        assertEquals("09121112233", mLocalData.getPartnerMobile(activity));
    }

    @Test
    public void weightDialogReportsTheWeight() {
        String[] weight = {null};
        MainActivity.getGlobal().setWeightDialog("60", w -> weight[0] = w);
        click(R.id.btn_plus);
        assertEquals("60.5", weight[0]);
        click(R.id.main);
        assertTrue(!MainActivity.getGlobal().isMainDialogShow);
    }

    @Test
    public void weightDialogStopsJustBelowAThousand() {
        MainActivity.getGlobal().setWeightDialog("999.5", w -> { });
        click(R.id.btn_plus);
        assertEquals("999.5", ((TextView) view(R.id.txt_count)).getText().toString());
    }

    @Test
    public void newLastPeriodDateKeepsThePreviousOneAsBeforeLast() throws Exception {
        String last = user(mDataBase.ColLastTime), mLast = user(mDataBase._ColLastTime);
        MainActivity.getGlobal().MainDialogProf("lastTime");
        pick(-1);     // began today, the last date offered
        until(() -> !last.equals(user(mDataBase.ColLastTime)));
        assertEquals(last, user(mDataBase.ColDateBeforeLastTime));
        assertEquals(mLast, user(mDataBase._ColDateBeforeLastTime));
    }
}
