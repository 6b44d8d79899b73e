package com.rallatia.liom.Other.Statistic;

import static com.rallatia.liom.Other.OtherApp.*;
import static org.junit.Assert.assertEquals;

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

    @Test
    public void storedDayShowsAndTakesMoreWater() {
        String today = DateManager.getTodayDateForNotif(true), id = DateManager.getTodayDateForNotif(false);
        mDataBase db = new mDataBase(activity);
        db.createDB();
        db.getWritableDatabase().execSQL("INSERT INTO tbl_Events (ColID, ColDate, ColWater, ColWeight, ColNote) VALUES (?, ?, '3', '', '')", new Object[]{id, today});
        db.close();

        open(new FragStatistics().statistics(Utils.getInstance(activity).getDays(0), true, 0, 0, 0));
        assertEquals("3", text(R.id.txtWater));
        click(R.id.imgPlusWater);
        assertEquals("4", text(R.id.txtWater));
        Event stored = new Event();
        new DataBaseAccess().setEvents(activity, stored, id, null);
        assertEquals("4", stored.getWater());
    }
}
