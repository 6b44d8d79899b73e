package com.rallatia.liom.Other.Profile;

import static com.rallatia.liom.Other.OtherApp.*;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.rallatia.liom.R;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom._Core.DB.DataBaseAccess;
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
        click(R.id.imgBack);
        UserData user = new UserData();
        new DataBaseAccess().setUserProperties(activity, user);
        assertEquals("مریم", user.getName());
        assertEquals("مریم", mLocalData.getName(activity));
        assertEquals("28", user.getLength());
    }
}
