/*
 * Checks that the profile page writes its edits when it is left by the back button. Each check
 * reads the values back into a fresh UserData through DataBaseAccess.setUserProperties, and also
 * from mLocalData where the name is kept.
 */
package com.rallatia.liom.Other.Profile;

import static com.rallatia.liom.Other.OtherApp.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.NumberPicker;

import com.rallatia.liom.R;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.respons.UserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Before
    public void setUp() throws Exception {
        start();
    }

    @After
    public void tearDown() {
        stop();
    }

    @Test
    public void editedNameIsSavedOnLeavingAndTheRestIsKept() throws Exception {
        open(new FragProfile());
        ((EditText) view(R.id.edtUserName)).setText("مریم");
        // Leaving through imgBack is what saves the page, so every read below comes after this
        // tap.
        click(R.id.imgBack);
        UserData user = new UserData();
        new DataBaseAccess().setUserProperties(activity, user);
        assertEquals("مریم", user.getName());
        assertEquals("مریم", mLocalData.getName(activity));
        // The length is not edited here, so this checks that saving the name keeps the other
        // fields.
        assertEquals("28", user.getLength());
    }

    @Test
    public void aPickedBirthMonthIsSavedWithTheYearThePickerShows() throws Exception {
        mDataBase db = new mDataBase(activity);
        // Clears the stored birth date of user 1, so the page opens with its pickers in their
        // default positions.
        db.getWritableDatabase().execSQL("UPDATE tbl_User_Properties SET ColBirthDate = '' WHERE ColID = 1");
        db.close();
        open(new FragProfile());
        NumberPicker years = view(R.id.npYear), months = view(R.id.npMonth);
        // Picker value v is shown as displayed entry v - 1, so value 1 reads the first entry.
        String shownYear = years.getDisplayedValues()[years.getValue() - 1];
        // Calls the listener directly with month 7, because NumberPicker.setValue does not notify
        // it; the expected stored date is then shownYear/7/1.
        shadowOf(months).getOnValueChangeListener().onValueChange(months, months.getValue(), 7);
        click(R.id.imgBack);
        UserData user = new UserData();
        new DataBaseAccess().setUserProperties(activity, user);
        assertEquals(shownYear + "/7/1", user.getBirthday());
    }
}
