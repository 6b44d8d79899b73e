/*
 * Checks that tapping a symptom on the sign page sets its ColCheck in new_sign_tbl, and that the
 * page shows a tick for it when opened again. checked reads the flag for one image of type
 * 'before' straight from the database.
 */
package com.rallatia.liom.Other.Signs;

import static com.rallatia.liom.Other.OtherApp.*;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.rallatia.liom.R;
import com.rallatia.liom._Core.DB.mDataBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignTest {
    @Before
    public void setUp() throws Exception {
        start();
    }

    @After
    public void tearDown() {
        stop();
    }

    private int checked(String image) {
        mDataBase db = new mDataBase(activity);
        Cursor cursor = db.getReadableDatabase().rawQuery("SELECT ColCheck FROM new_sign_tbl WHERE ColImage = ? AND ColType = 'before'", new String[]{image});
        // Relies on the row existing: with no match moveToFirst returns false and getInt throws.
        cursor.moveToFirst();
        int check = cursor.getInt(0);
        cursor.close();
        db.close();
        return check;
    }

    @Test
    public void chosenSymptomIsStoredAndShownAgain() {
        open(new FragSign());
        assertEquals(0, checked("sardard"));
        click(R.id.relParentSign);   // headache, the first sign before the period
        // The tap is written to the database at once, before the page is left.
        assertEquals(1, checked("sardard"));

        open(new FragSign());
        // A second FragSign must build its tick from the stored flag.
        assertEquals(android.view.View.VISIBLE, view(R.id.relTick).getVisibility());
    }
}
