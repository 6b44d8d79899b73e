/*
 * Stores and reads back the daily event rows of tbl_Events, each keyed by a numeric date id built
 * from the Shamsi date's digits. The first test writes a row, updates two sections with raw SQL
 * and reads them by position and by name. It also checks a range query on the slash-formatted
 * Miladi date. The second test saves two report windows with ReportStats and checks that the mood
 * of the second comes only from the days inside it.
 */
package com.rallatia.liom._Core.DB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import com.rallatia.liom._Core.DB.reoprtModel.Reports;
import com.rallatia.liom._Core.DB.reoprtModel.ReportsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A day's events go into tbl_Events the way the calendar pages save them (SaveInDB: the date id
 * as a double, insert, then a one-section update) and come back the way DataBaseAccess reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class DayEventsDbTest {

    @Test
    public void dayEventsRoundTrip() {
        // The id is the digits of 1402/05/09 held as a double. String.valueOf then passes it to
        // checkIfExists in the double's text form.
        double id = Double.parseDouble("14020509");
        mDataBase db = new mDataBase(RuntimeEnvironment.getApplication());
        db.createDB();
        assertFalse(db.checkIfExists("tbl_Events", mDataBase.ColID, String.valueOf(id), -1));

        ContentValues cv = new ContentValues();
        cv.put(mDataBase.ColID, id);
        cv.put(mDataBase.ColDate, "1402/05/09");
        cv.put(mDataBase._ColDate, "2023/07/31");
        cv.put(mDataBase.ColWater, "3");
        cv.put(mDataBase.COlFeels, 2);
        cv.put(mDataBase.ColWeight, "");
        cv.put(mDataBase.ColNote, "یادداشت");
        cv.put(mDataBase.ColPill, "[\"Ibuprofen:1\"]");
        cv.put("col_hobby", "[]");
        cv.put("col_sleep", 7);
        cv.put("col_sex", "[]");
        cv.put("col_temp", "36.8");
        // A one-element array so the anonymous callback can set a flag. Asserting it right after
        // insert shows the callback ran before insert returned.
        boolean[] saved = {false};
        db.insert("tbl_Events", cv, new dbResults() {
            @Override
            public void onSuccessed() {
                saved[0] = true;
            }

            @Override
            public void onError() {
            }
        });
        assertTrue(saved[0]);
        // The id the database reports after the insert equals the date id.
        assertEquals(14020509, db.getId());
        db.close();

        // the next save of the day finds the row by the same id and updates the water section
        db = new mDataBase(RuntimeEnvironment.getApplication());
        assertTrue(db.checkIfExists("tbl_Events", mDataBase.ColID, String.valueOf(id), -1));
        db.getWritableDatabase().execSQL("UPDATE tbl_Events SET " + mDataBase.ColWater + " = " + 5 + " , "
                + mDataBase.ColWeight + " = " + Float.parseFloat("0") + " where " + mDataBase.ColID + " = " + id);
        db.close();

        db = new mDataBase(RuntimeEnvironment.getApplication());
        // Columns 0 to 6 are read by position: id, date, water, feels, weight, note, pill. Any
        // change to the table's column order breaks this read.
        Cursor cursor = db.ReadFromDB("select * from tbl_Events where " + mDataBase.ColID + " = 14020509");
        assertTrue(cursor.moveToFirst());
        assertEquals(14020509, cursor.getInt(0));
        assertEquals("1402/05/09", cursor.getString(1));
        assertEquals("5", cursor.getString(2));
        assertEquals(2, cursor.getInt(3));
        assertEquals("0.0", cursor.getString(4));
        assertEquals("یادداشت", cursor.getString(5));
        assertEquals("[\"Ibuprofen:1\"]", cursor.getString(6));
        assertEquals("2023/07/31", cursor.getString(cursor.getColumnIndex(mDataBase._ColDate)));
        assertEquals(7, cursor.getInt(cursor.getColumnIndex("col_sleep")));
        assertEquals("36.8", cursor.getString(cursor.getColumnIndex("col_temp")));
        cursor.close();

        // BETWEEN compares the dates as text. That orders them correctly only because they are
        // zero-padded year/month/day strings.
        cursor = db.ReadFromDB("select * from tbl_Events where " + mDataBase._ColDate + " BETWEEN '2023/07/01' AND '2023/07/31'");
        assertEquals(1, cursor.getCount());
        cursor.close();
        db.close();
    }

    /** Two periods saved one after the other: each report's mood is the most frequent of its own days. */
    @Test
    public void secondReportsMoodCountsOnlyItsOwnDays() {
        mDataBase db = new mDataBase(RuntimeEnvironment.getApplication());
        db.createDB();
        // Three days with feel 4 fall in the first window, and one day with feel 1 falls in the
        // second.
        String[][] days = {{"14020410", "2023/07/01", "4"}, {"14020411", "2023/07/02", "4"}, {"14020412", "2023/07/03", "4"},
                {"14020507", "2023/07/29", "1"}};
        for (String[] day : days) {
            ContentValues cv = new ContentValues();
            cv.put(mDataBase.ColID, Double.parseDouble(day[0]));
            cv.put(mDataBase._ColDate, day[1]);
            cv.put(mDataBase.COlFeels, Integer.parseInt(day[2]));
            db.insert("tbl_Events", cv, null);
        }
        db.close();

        ReportStats stats = new ReportStats(RuntimeEnvironment.getApplication());
        // If the second report counted the first window's days, feel 4 would outnumber its single
        // feel-1 day.
        stats.saveStats("2023/07/01", "2023/07/28");
        stats.saveStats("2023/07/29", "2023/08/25");

        Reports second = new Reports();
        new DataBaseAccess().specificReport(RuntimeEnvironment.getApplication(), "2023/07/29", second, false);
        ReportsData feel = new ReportsData();
        new DataBaseAccess().specificReportsData(RuntimeEnvironment.getApplication(), second.getId(), feel, "avgFeel");
        // The expected label is the one for feel 1, the only mood inside the second window.
        assertEquals("افسرده", feel.getValue());
    }
}
