package com.rallatia.liom.Other.FragSetting;

import static com.rallatia.liom.Other.OtherApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.getkeepsafe.taptargetview.TapTargetView;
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
        // the main page's first-run hint over the window is put away first
        ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = window.getChildCount() - 1; i >= 0; i--)
            if (window.getChildAt(i) instanceof TapTargetView)
                ((TapTargetView) window.getChildAt(i)).dismiss(false);
        open(new FragSettingNotif());
        SwitchCompat under = view(R.id.switchFall);   // below the editor's card
        boolean checked = under.isChecked();
        click(R.id.EditYellow);
        assertTrue(shown(R.id.edittxt_Notif_content));
        touch(under);
        assertEquals(checked, under.isChecked());
    }

    /** A finger's tap on the window at the middle of the view's spot. */
    private static void touch(View target) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
