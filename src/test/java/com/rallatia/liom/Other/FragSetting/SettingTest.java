package com.rallatia.liom.Other.FragSetting;

import static com.rallatia.liom.Finger.*;
import static com.rallatia.liom.Other.OtherApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SwitchCompat;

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

    @Test
    public void notificationTextEditorKeepsTapsFromThePageUnderIt() throws Exception {
        dismissHints(activity);   // the main page's first-run hint over the window
        open(new FragSettingNotif());
        SwitchCompat under = view(R.id.switchFall);   // below the editor's card
        boolean checked = under.isChecked();
        click(R.id.EditYellow);
        assertTrue(shown(R.id.edittxt_Notif_content));
        touch(under);
        assertEquals(checked, under.isChecked());
    }
}
