/*
 * Tests the day statistics page against rows written straight into tbl_Events. It covers the water
 * and weight shown for today, their plus buttons, the stored result read back through
 * DataBaseAccess.setEvents, and the water bar in the situation list. logTodaysWater keys today's
 * row by the getTodayDateForNotif(false) form and stores the getTodayDateForNotif(true) form as
 * ColDate.
 */
package com.rallatia.liom.Other.Statistic;

import static com.rallatia.liom.Other.OtherApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.R;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.respons.Events.Event;
import com.rallatia.liom.tools.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    @Before
    public void setUp() throws Exception {
        start();
    }

    @After
    public void tearDown() {
        stop();
    }

    /** Stores today's day event with this many glasses of water, as the calendar does; gives the day's id. */
    private static String logTodaysWater(String glasses) {
        // The true form goes into ColDate and the false form into ColID; the id is returned so
        // callers can read the same row back.
        String today = DateManager.getTodayDateForNotif(true), id = DateManager.getTodayDateForNotif(false);
        mDataBase db = new mDataBase(activity);
        db.createDB();
        db.getWritableDatabase().execSQL("INSERT INTO tbl_Events (ColID, ColDate, ColWater, ColWeight, ColNote) VALUES (?, ?, ?, '', '')", new Object[]{id, today, glasses});
        db.close();
        return id;
    }

    @Test
    public void storedDayShowsAndTakesMoreWater() {
        String id = logTodaysWater("3");

        open(new FragStatistics().statistics(Utils.getInstance(activity).getDays(0), true, 0, 0, 0));
        assertEquals("3", text(R.id.txtWater));
        click(R.id.imgPlusWater);
        // One tap adds one glass, 3 becomes 4, and the next lines show that it is stored as well
        // as shown.
        assertEquals("4", text(R.id.txtWater));
        Event stored = new Event();
        new DataBaseAccess().setEvents(activity, stored, id, null);
        assertEquals("4", stored.getWater());
    }

    @Test
    public void storedWeightGoesUpByHalfAKiloFromItself() {
        String today = DateManager.getTodayDateForNotif(true), id = DateManager.getTodayDateForNotif(false);
        mDataBase db = new mDataBase(activity);
        db.createDB();
        db.getWritableDatabase().execSQL("INSERT INTO tbl_Events (ColID, ColDate, ColWater, ColWeight, ColNote) VALUES (?, ?, '', ?, '')", new Object[]{id, today, "60.0"});
        db.close();

        open(new FragStatistics().statistics(Utils.getInstance(activity).getDays(0), true, 0, 0, 0));
        click(R.id.imgPlusWeight);
        // One tap adds half a kilo to the stored value, so 60.0 becomes 60.5.
        assertEquals("60.5", text(R.id.edtWeight));
    }

    @Test
    public void situationPageShowsTheDaysWaterOnItsBar() throws Exception {
        logTodaysWater("6");
        String today = DateManager.getTodayDateForNotif(true);

        open(new FragStatistics().statistics(Utils.getInstance(activity).getDays(0), true, 0, 0, 0));
        click(R.id.txtSituation);
        RecyclerView days = view(R.id.recyclerSituation);
        until(() -> days.getChildCount() > 0);
        View day = null;
        for (int i = 0; i < days.getChildCount(); i++)
            if (((TextView) days.getChildAt(i).findViewById(R.id.txtDay)).getText().toString().equals(today.split("/")[2]))
                day = days.getChildAt(i);
        // Each day must take less than a fifth of the list's width.
        assertTrue(day.getWidth() * 5 < days.getWidth());   // several days side by side
        ProgressBar bar = day.findViewById(R.id.progress_bar);
        assertFalse(bar.isIndeterminate());
        assertTrue(bar.isShown() && bar.getHeight() > 0);
        assertEquals(6, bar.getProgress());   // of 10 glasses: six tenths of the bar filled
        // A ProgressBar sets its drawable's level on a 0 to 10000 scale, so 6 of a maximum of 10
        // gives 6000.
        assertEquals(6000, ((LayerDrawable) bar.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress).getLevel());
    }
}
