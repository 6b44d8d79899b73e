/*
 * Builds the cycle table for year 1403 from one user's last period date, period length and cycle
 * length. It then reads single days back from tbl_Specifications as a row of 0/1 flags. The
 * constructor runs twice on the same data, and the row count shows that one row per day remains.
 */
package com.rallatia.liom._Core.Status.Calendar;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.respons.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cycle dates stored for a year: a 28-day cycle with a 5-day period from 1403/1/10. */
@RunWith(RobolectricTestRunner.class)
public class _DatesClassTest {

    @Test
    public void storesTheCycleDaysOfTheYear() {
        nValue.getGlobal().setContext(RuntimeEnvironment.getApplication());
        UserData user = new UserData();
        user.setLast_time("1403/1/10");
        user.setCycle("5");
        user.setLength("28");
        new _DatesClass(1403, user);
        // A second run on the same year and user must not add rows; if it did, the count below
        // would rise past 357.
        new _DatesClass(1403, user);

        mDataBase db = new mDataBase(RuntimeEnvironment.getApplication());
        // period start, its last day, first wbf day, first fertile day, most fertile day, first PMS
        // day, last PMS day, and the next period 28 days on
        assertEquals("1,1,0,0,0,0,0,0,0,0,0", day(db, "1403/01/10"));
        assertEquals("1,0,1,0,0,0,0,0,0,0,0", day(db, "1403/01/14"));
        assertEquals("0,0,0,1,0,0,0,0,0,0,0", day(db, "1403/01/15"));
        assertEquals("0,0,0,0,1,1,0,0,0,0,0", day(db, "1403/01/19"));
        assertEquals("0,0,0,0,1,0,1,0,0,0,0", day(db, "1403/01/24"));
        assertEquals("0,0,0,0,0,0,0,0,1,1,0", day(db, "1403/02/02"));
        assertEquals("0,0,0,0,0,0,0,0,1,0,1", day(db, "1403/02/06"));
        // Counting 28 days on from 1403/01/10, 21 days finish the 31-day first month and 7 more
        // reach 1403/02/07, which starts the next period.
        assertEquals("1,1,0,0,0,0,0,0,0,0,0", day(db, "1403/02/07"));
        // from 1403/1/10 to 1403/12/30, each day once
        Cursor count = db.ReadFromDB("SELECT COUNT(*) FROM tbl_Specifications");
        count.moveToFirst();
        // The year runs to 1403/12/30, 366 days in all; dropping the 9 days before 1403/01/10
        // leaves 357 rows.
        assertEquals(357, count.getInt(0));
        count.close();
        db.close();
    }

    private String day(mDataBase db, String date) {
        // The flags come out in this column order, and the expected strings above follow it, from
        // ColISP first to COlIsEndPms last.
        Cursor c = db.getWritableDatabase().rawQuery("SELECT " + mDataBase.ColISP + "," + mDataBase.ColIsFirstDayOfP + ","
                + mDataBase.ColIsEndOfP + "," + mDataBase.ColwithBeforeFertility + "," + mDataBase.ColFertility + ","
                + mDataBase.ColIsFirstF + "," + mDataBase.ColHundred + "," + mDataBase.ColWithBeforePms + ","
                + mDataBase.ColPms + "," + mDataBase.ColIsFirstPMS + "," + mDataBase.COlIsEndPms
                + " FROM tbl_Specifications WHERE " + mDataBase.ColDate + " = ?", new String[]{date});
        // If the date has no row, moveToFirst finds nothing and getInt throws, so a missing day
        // fails the test instead of reading as all zeros.
        c.moveToFirst();
        StringBuilder flags = new StringBuilder();
        for (int i = 0; i < c.getColumnCount(); i++)
            flags.append(i == 0 ? "" : ",").append(c.getInt(i));
        c.close();
        return flags.toString();
    }
}
