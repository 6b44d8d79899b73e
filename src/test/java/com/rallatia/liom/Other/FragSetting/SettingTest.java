/*
 * Runs against OtherApp's signed-up app, which is started before each test; its server is stopped
 * afterwards. One test checks that the dark-theme switch and the language choice are saved in
 * mLocalData. Another checks legibility in the dark theme, requiring a contrast ratio above 3 both
 * for a tools title against the colour behind it and for a report card's text against the card's
 * drawn colour. The last checks that the open notification text editor keeps a touch from toggling
 * the switch beneath it.
 */
package com.rallatia.liom.Other.FragSetting;

import static com.rallatia.liom.Finger.*;
import static com.rallatia.liom.Other.OtherApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Tools.MenstrualReport.FragMenstrualReport;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom._Core.DeepLinks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    @Before
    public void setUp() throws Exception {
        start();
    }

    @After
    public void tearDown() {
        // Stopping frees the server's port and clears the liom.server property, so the next test's
        // start gets a fresh server.
        stop();
    }

    @Test
    public void themeAndLanguageAreSwitched() throws Exception {
        open(new FragSetting());
        click(R.id.switchDark);
        assertTrue(mLocalData.getDarkThemeStatus(activity));
        // One tap sets both the dark flag and the DarkTheme style.
        assertEquals(R.style.DarkTheme, mLocalData.getTheme(activity));

        // Switching the theme recreates the app, so the page is opened again before the language
        // is changed.
        open(new FragSetting());
        click(R.id.relEn);
        // The language change takes effect only after the confirmation button is tapped.
        click(R.id.btnOkMessage);
        assertEquals("en", mLocalData.getLanguage(activity));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the report card's colour is read from its drawn picture
    public void darkThemeShowsTheToolsTitlesAndTheReportCardsWords() throws Exception {
        open(new FragSetting());
        click(R.id.switchDark);   // the app recreates itself in the dark theme
        new DeepLinks("#tools").onStart();
        idle();
        View title = view(R.id.title1);
        View behind = title;
        // Walks up the parents to the first one with a plain ColorDrawable background; that is the
        // colour actually behind the title.
        while (!(behind.getBackground() instanceof ColorDrawable))
            behind = (View) behind.getParent();
        int ground = ((ColorDrawable) behind.getBackground()).getColor();
        // calculateContrast gives a ratio from 1 (same colour) to 21 (black on white), so above 3
        // means the title stands out clearly.
        assertTrue(ColorUtils.calculateContrast(((TextView) title).getCurrentTextColor(), ground) > 3);

        open(new FragMenstrualReport());   // its cards are painted light in both themes
        TextView from = ((RecyclerView) view(R.id.recy1)).getChildAt(0).findViewById(R.id.txtFrom);
        View card = from;
        // The first ancestor with any background is treated as the card.
        while (card.getBackground() == null)
            card = (View) card.getParent();
        // The card's background may be a shape rather than a plain colour. It is drawn into a
        // bitmap of the card's size, and the centre pixel is sampled as the card colour.
        Bitmap drawn = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        card.getBackground().setBounds(0, 0, card.getWidth(), card.getHeight());
        card.getBackground().draw(new Canvas(drawn));
        int cardColour = drawn.getPixel(card.getWidth() / 2, card.getHeight() / 2);
        assertTrue(ColorUtils.calculateContrast(from.getCurrentTextColor(), cardColour) > 3);
    }

    @Test
    public void notificationTextEditorKeepsTapsFromThePageUnderIt() throws Exception {
        dismissHints(activity);   // the main page's first-run hint over the window
        open(new FragSettingNotif());
        SwitchCompat under = view(R.id.switchFall);   // below the editor's card
        // The switch's state before the touch is recorded, so the touch must leave it unchanged.
        boolean checked = under.isChecked();
        click(R.id.EditYellow);
        assertTrue(shown(R.id.edittxt_Notif_content));
        // touch sends a real touch at the switch's position, which lies beneath the editor's card.
        touch(under);
        assertEquals(checked, under.isChecked());
    }
}
