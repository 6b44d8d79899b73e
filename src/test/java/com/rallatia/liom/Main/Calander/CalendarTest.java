package com.rallatia.liom.Main.Calander;

import static com.rallatia.liom.Main.Calander.CalApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rallatia.liom.Main.Calander.Events.RelEvents;
import com.rallatia.liom.Main.Calander.Events.Pages.RelNotes;
import com.rallatia.liom.Main.Calander.Events.Pages.RelWaterWeight;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom.tools.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    @Before
    public void setUp() throws Exception {
        start();
        storeCycle(3, 5, 28);
    }

    @After
    public void tearDown() {
        stop();
    }

    private FragCalendar calendar() {
        return (FragCalendar) activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Today's cell on the shown month page. */
    private View today() {
        String num = Utils.getInstance(activity).formatNumber(Utils.getInstance(activity).getToday().getDayOfMonth());
        for (androidx.fragment.app.Fragment f : calendar().getChildFragmentManager().getFragments())
            if (f instanceof FragMonth && ((FragMonth) f).offset == 0)
                return find(f.getView(), v -> v instanceof RelDay_item && num.equals(((TextView) v.findViewById(R.id.num)).getText().toString()));
        return null;
    }

    private View sheet() {
        return ((android.view.ViewGroup) view(R.id.relRelDialog)).getChildAt(0);
    }

    @Test
    public void dayStoresNoteAndWeightAndReadsThemBack() throws Exception {
        click(R.id.linTools);
        until(() -> calendar() != null && today() != null);
        click(today().findViewById(R.id.relParent));
        assertTrue(sheet() instanceof RelEvents);
        assertTrue(MainActivity.getGlobal().isEventDialog);

        click(sheet().findViewById(R.id.LinNote));
        EditText note = find(sheet(), v -> v.getId() == R.id.edNote);
        note.setText("سردرد خفیف");
        click(sheet().findViewById(R.id.linWeight));
        until(() -> find(sheet(), v -> v instanceof RelWaterWeight && ((TextView) v.findViewById(R.id.txtType)).getText().toString()
                .equals(activity.getString(R.string.kg))) != null);
        View weightPage = find(sheet(), v -> v instanceof RelWaterWeight && ((TextView) v.findViewById(R.id.txtType)).getText().toString()
                .equals(activity.getString(R.string.kg)));
        ((EditText) weightPage.findViewById(R.id.edVAlue)).setText("61.5");
        String id = ((RelEvents) sheet()).generateID;
        until(() -> "61.5".equals(query("select " + mDataBase.ColWeight + " from tbl_Events where " + mDataBase.ColID + " = ?", id)));
        assertEquals("سردرد خفیف", query("select " + mDataBase.ColNote + " from tbl_Events where " + mDataBase.ColID + " = ?", id));

        click(sheet().findViewById(R.id.relClickMain));
        assertTrue(!MainActivity.getGlobal().isEventDialog);
        until(() -> today().findViewById(R.id.eventCircle).getVisibility() == View.VISIBLE);

        click(today().findViewById(R.id.relParent));
        click(sheet().findViewById(R.id.LinNote));
        RelNotes notes = find(sheet(), v -> v instanceof RelNotes);
        assertNotNull(notes);
        assertEquals("سردرد خفیف", ((EditText) notes.findViewById(R.id.edNote)).getText().toString());
    }
}
