package com.rallatia.liom.Other.FragSetting;

import static com.rallatia.liom.Other.OtherApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rallatia.liom.R;
import com.rallatia.liom.Setting.mLocalData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    @Before
    public void setUp() throws Exception {
        start();
    }

    @After
    public void tearDown() {
        stop();
    }

    @Test
    public void themeAndLanguageAreSwitched() throws Exception {
        open(new FragSetting());
        click(R.id.switchDark);
        assertTrue(mLocalData.getDarkThemeStatus(activity));
        assertEquals(R.style.DarkTheme, mLocalData.getTheme(activity));

        open(new FragSetting());
        click(R.id.relEn);
        click(R.id.btnOkMessage);
        assertEquals("en", mLocalData.getLanguage(activity));
    }
}
