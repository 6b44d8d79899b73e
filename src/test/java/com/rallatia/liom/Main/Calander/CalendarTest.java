/*
 * Robolectric tests of the calendar tab, run on CalApp's running app and its replacement server.
 * Each test starts from a stored cycle of a 5-day period every 28 days, begun 3 days ago. The
 * tests drive the calendar, day sheet, cycle dialog, pills picker and statistics page by clicks.
 * They then check what the views show and what the local database holds. The private helpers
 * re-read the live views on every call: the fragment in the main frame, today's cell on the shown
 * month page, the sheet in relRelDialog and the three drawn month pages. Server answers and
 * background work end on the main looper, so tests wait with until rather than asserting at once.
 */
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
import com.rallatia.liom.Main.Calander.PillsSelection.Models.RelAll;
import com.rallatia.liom.Main.Calander.PillsSelection.RelPillsSelection;
import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Statistic.FragStatistics;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.NumberToText;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom.tools.DayEntity;
import com.rallatia.liom.tools.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    @Before
    public void setUp() throws Exception {
        // start must come first, because storeCycle opens the database through CalApp.activity,
        // which start sets.
        start();
        // Storing the row also flags the info as updated and resets todayPos, so the calendar
        // recomputes from this cycle when it opens.
        storeCycle(3, 5, 28);
    }

    @After
    public void tearDown() {
        // Stopping the server and clearing its property lets the next test's start bind a new
        // port.
        stop();
    }

    private FragCalendar calendar() {
        // Read only after linTools has been clicked, when the frame holds the calendar.
        return (FragCalendar) activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Today's cell on the shown month page. */
    private View today() {
        // Today's day number in the same digits the cells print, so the text comparison below
        // matches.
        String num = Utils.getInstance(activity).formatNumber(Utils.getInstance(activity).getToday().getDayOfMonth());
        // Only the page at offset 0 is the shown month; pages at other offsets carry the same day
        // numbers for other months.
        for (androidx.fragment.app.Fragment f : calendar().getChildFragmentManager().getFragments())
            if (f instanceof FragMonth && ((FragMonth) f).offset == 0)
                return find(f.getView(), v -> v instanceof RelDay_item && num.equals(((TextView) v.findViewById(R.id.num)).getText().toString()));
        // Null until that page has drawn its cells, which the callers' until loops wait out.
        return null;
    }

    private View sheet() {
        // The open day sheet is the first child of relRelDialog.
        return ((android.view.ViewGroup) view(R.id.relRelDialog)).getChildAt(0);
    }

    @Test
    public void aDayWithOneToDoGetsTheRestOfItsRowsStored() throws Exception {
        click(R.id.linTools);
        until(() -> calendar() != null && today() != null);
        click(today().findViewById(R.id.relParent));
        // The sheet's id and its private date are read while it is open; the first to-do row is
        // stored under the id with "0" appended.
        String id = ((RelEvents) sheet()).generateID, date = org.robolectric.util.ReflectionHelpers.getField(sheet(), "date");
        // The sheet is closed before the direct insert, so reopening it reads the row back from
        // the table.
        click(sheet().findViewById(R.id.relClickMain));
        mDataBase db = new mDataBase(activity);
        db.createDB();
        db.getWritableDatabase().execSQL("INSERT INTO tbl_Events_todo (" + mDataBase.ColID + ", " + mDataBase.ColDate + ", " + mDataBase.ColtodoTExt + ", "
                + mDataBase.ColTODOState + ") VALUES (?, ?, ?, 0)", new Object[]{id + "0", date, "خرید"});
        db.close();

        click(today().findViewById(R.id.relParent));
        // Opening the to-do page with one saved row should add four empty rows, five in all for
        // the date.
        click(sheet().findViewById(R.id.linTOdo));
        // the saved one and four rows to fill, each stored under its own row
        assertEquals("5", query("select count(*) from tbl_Events_todo where " + mDataBase.ColDate + " = ?", date));
        assertEquals("خرید", query("select " + mDataBase.ColtodoTExt + " from tbl_Events_todo where " + mDataBase.ColID + " = ?", id + "0"));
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
        // Waits for the RelWaterWeight page whose unit label reads kg, the weight page, as the
        // page is built after the click.
        until(() -> find(sheet(), v -> v instanceof RelWaterWeight && ((TextView) v.findViewById(R.id.txtType)).getText().toString()
                .equals(activity.getString(R.string.kg))) != null);
        View weightPage = find(sheet(), v -> v instanceof RelWaterWeight && ((TextView) v.findViewById(R.id.txtType)).getText().toString()
                .equals(activity.getString(R.string.kg)));
        ((EditText) weightPage.findViewById(R.id.edVAlue)).setText("61.5");
        String id = ((RelEvents) sheet()).generateID;
        // The weight is stored as it is typed, with no save click, so the test polls the table for
        // it.
        until(() -> "61.5".equals(query("select " + mDataBase.ColWeight + " from tbl_Events where " + mDataBase.ColID + " = ?", id)));
        assertEquals("سردرد خفیف", query("select " + mDataBase.ColNote + " from tbl_Events where " + mDataBase.ColID + " = ?", id));

        // Closing the sheet clears the event-dialog flag, and today's cell then shows its event
        // circle.
        click(sheet().findViewById(R.id.relClickMain));
        assertTrue(!MainActivity.getGlobal().isEventDialog);
        until(() -> today().findViewById(R.id.eventCircle).getVisibility() == View.VISIBLE);

        click(today().findViewById(R.id.relParent));
        click(sheet().findViewById(R.id.LinNote));
        // Reopening the note page shows the stored note rather than an empty field.
        RelNotes notes = find(sheet(), v -> v instanceof RelNotes);
        assertNotNull(notes);
        assertEquals("سردرد خفیف", ((EditText) notes.findViewById(R.id.edNote)).getText().toString());
    }

    @Test
    public void predictionMarksTheCycleAcrossTheYearEnd() {
        // a 5-day period every 28 days: 4 days, 9 fertile days, 5 days, then 5 PMS days
        Utils utils = Utils.getInstance(activity);
        // The last period begins on day 20 of the 12th Persian month of last year, so the cycle
        // crosses the year's end.
        String last = (utils.getToday().getYear() - 1) + "/12/20";
        storeCycle(Setting.toMiladi(last), 5, 28);
        // getDays takes months back from now, so the current month index minus one reaches month
        // 1; in month 4, offset 3 gives month 1.
        List<DayEntity> farvardin = utils.getDays(utils.getToday().getMonth() - 1);
        new CalculateDayStatus(activity, utils, farvardin, mLocalData.isUpdateInfo(activity));
        for (DayEntity d : farvardin) {
            // The day of the cycle counts from 1; with a 29-day month 12, the 1st of month 1 is 10
            // days on, 10 % 28 + 1 = 11, a fertile day.
            int day = Setting.dateDifference(last, d.getPersianDate().getYear() + "/1/" + d.getPersianDate().getDayOfMonth()) % 28 + 1;
            String at = "day " + day + " of the cycle";
            // The bands are period 1–5, before fertility 6–9, fertile 10–18, before PMS 19–23 and
            // PMS 24–28.
            assertEquals(at, day <= 5, d.isPr());
            assertEquals(at, day == 1, d.isFirstP());
            assertEquals(at, day > 5 && day <= 9, d.isWithBeforeFertility());
            assertEquals(at, day > 9 && day <= 18, d.isFertility());
            assertEquals(at, day > 18 && day <= 23, d.isWithBeforePms());
            assertEquals(at, day > 23, d.isPms());
        }
        // The 19th of month 1 is 28 or 29 days on, day 1 or 2 of the cycle, so its stored row
        // holds 1 in the ColISP column.
        assertEquals("1", query("select " + mDataBase.ColISP + " from tbl_Specifications where " + mDataBase.ColDate + " = ?",
                Setting.toOrganizeDate(utils.getToday().getYear() + "/1/19")));
    }

    @Test
    public void englishCalendarMarksTheCycleAcrossNewYear() {
        // the same cycle on the Miladi grid, from 20 December into January
        mLocalData.setLanguage(activity, "en");
        Utils utils = Utils.getInstance(activity);
        String last = (utils.getToday().getYear() - 1) + "-12-20";
        // The stored date is already Miladi here, so it goes to storeCycle without conversion.
        storeCycle(last, 5, 28);
        List<DayEntity> january = utils.getDays(utils.getToday().getMonth() - 1);
        new enCalCulateStatus(activity, utils, january, mLocalData.isUpdateInfo(activity));
        for (DayEntity d : january) {
            // On this grid the dates are composed as year-1-day for the Miladi difference; 1
            // January is 12 days after 20 December, day 13, fertile.
            int day = Setting.dateDifferenceMiladi(last, d.getPersianDate().getYear() + "-1-" + d.getPersianDate().getDayOfMonth()) % 28 + 1;
            assertEquals("day " + day, day <= 5, d.isPr());
            assertEquals("day " + day, day > 9 && day <= 18, d.isFertility());
            assertEquals("day " + day, day > 23, d.isPms());
        }
    }

    @Test
    public void pillsChosenFromTheDaySheetAreKept() throws Exception {
        click(R.id.linTools);
        until(() -> calendar() != null && today() != null);
        click(today().findViewById(R.id.relParent));
        click(sheet().findViewById(R.id.linDrugs));
        until(() -> find(sheet(), v -> v.getId() == R.id.imgAddPills) != null);
        click(find(sheet(), v -> v.getId() == R.id.imgAddPills));
        // The picker replaces the calendar in the frame, and its list fills after the page opens,
        // so both are awaited.
        until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof RelPillsSelection
                && find(view(R.id.recyclerViewAllPills), v -> v instanceof RelAll) != null);
        RelAll first = find(view(R.id.recyclerViewAllPills), v -> v instanceof RelAll);
        String name = ((TextView) first.findViewById(R.id.txtTitle)).getText().toString();
        click(first.findViewById(R.id.relMain));
        // The tick shows the choice before it is accepted.
        assertTrue(first.findViewById(R.id.imgTick).isShown());
        click(R.id.btnAccept);
        assertEquals(name, query("select " + mDataBase.ColPillName + " from user_pill_tbl"));
        // the calendar is back, its months computed (the next test must not get their late answers)
        until(() -> months() != null);
    }

    /** The calendar's month pages once each has drawn its grid, else null. */
    private List<FragMonth> months() {
        List<FragMonth> months = new ArrayList<>();
        if (calendar() != null)
            for (androidx.fragment.app.Fragment f : calendar().getChildFragmentManager().getFragments())
                if (f instanceof FragMonth && ((FragMonth) f).recyclerView.getAdapter() != null)
                    months.add((FragMonth) f);
        // All three pages must have an adapter; with fewer, some grid is not drawn yet and null
        // makes the caller wait.
        return months.size() == 3 ? months : null;
    }

    @Test
    public void changedCycleMarksEveryMonthOfTheCalendar() throws Exception {
        // changed from the calendar: 5 period days, 3, 9 fertile days, 5, 5 PMS days
        click(R.id.linTools);
        // the user changes her info once the month she is shown has its days
        until(() -> months() != null);
        // relButtons opens the cycle dialog, whose three steps pick takes in order.
        click(R.id.relButtons);
        pick(5);      // a 5-day period
        pick(8);      // every 27 days
        pick(-5);     // begun 4 days ago
        until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof FragMain);
        click(R.id.linTools);
        until(() -> months() != null);
        // Matches pick(-5): the period began four days ago.
        LocalDate last = LocalDate.now().minusDays(4);
        // each page's days as its grid paints them, against the cycle counted from the last period
        for (FragMonth month : months()) {
            StringBuilder want = new StringBuilder(), shown = new StringBuilder();
            for (DayEntity d : month.days) {
                long day = ChronoUnit.DAYS.between(last, LocalDate.parse(Setting.toOrganizeDate(Setting.toMiladi(
                        d.getPersianDate().getYear() + "/" + d.getPersianDate().getMonth() + "/" + d.getPersianDate().getDayOfMonth()))));
                // Days before the last period count as 0 and are shown blank; today is 4 days on,
                // 4 % 27 + 1 = 5, still a period day.
                day = day < 0 ? 0 : day % 27 + 1;
                // For a 27-day cycle the bands are period 1–5, fertile 9–17 and PMS 23–27, with
                // blanks between.
                want.append(day == 0 ? '.' : day <= 5 ? 'p' : day >= 9 && day <= 17 ? 'f' : day >= 23 ? 'm' : '.');
                // A day with more than one flag is shown by the first that holds, in the order
                // period, fertile, PMS.
                shown.append(d.isPr() ? 'p' : d.isFertility() ? 'f' : d.isPms() ? 'm' : '.');
            }
            // Comparing whole strings shows every wrong day of a page in one failure.
            assertEquals("month " + month.offset, want.toString(), shown.toString());
        }
    }

    @Test
    public void titleNamesTheShownMonth() throws Exception {
        click(R.id.linTools);
        until(() -> months() != null);
        String title = ((TextView) view(R.id.txtDate)).getText().toString();
        assertTrue(title, title.startsWith(DateManager.MonthNames(Utils.getInstance(activity).getToday().getMonth()) + " "));
    }

    @Test
    public void statisticsFromTheCalendarStepToTheDayBefore() throws Exception {
        click(R.id.linTools);
        until(() -> months() != null);
        // to the month before and back, as a user browses
        click(R.id.prev);
        until(() -> titled(1));
        click(R.id.next);
        until(() -> titled(0) && months() != null);
        // The statistics page opens on today.
        click(R.id.RelStatistics);
        until(() -> shownDay(LocalDate.now()));
        // the month's first day has no day before on its page: a day on first
        boolean first = Utils.getInstance(activity).getToday().getDayOfMonth() == 1;
        LocalDate day = LocalDate.now().plusDays(first ? 1 : 0);
        if (first) {
            click(R.id.imgNextDay);
            until(() -> shownDay(day));
        }
        assertTrue(view(R.id.imgPrevDay).isShown());
        // The previous-day button must be shown before it is used.
        click(R.id.imgPrevDay);
        until(() -> shownDay(day.minusDays(1)));
    }

    /** The calendar's title names the month offset months back. */
    private boolean titled(int offset) {
        // The first day of the month offset months back names that month; the title starts with
        // its name and a space.
        return ((TextView) view(R.id.txtDate)).getText().toString().startsWith(
                DateManager.MonthNames(Utils.getInstance(activity).getDays(offset).get(0).getPersianDate().getMonth()) + " ");
    }

    /** The statistics page is open on the given day. */
    private boolean shownDay(LocalDate miladi) {
        // toShamsi gives year/month/day, and the title shows day, month name, year, with months
        // counted from 0 by NumberToText.
        String[] d = Setting.toShamsi(miladi.toString()).split("/");
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof FragStatistics
                && (d[2] + " " + NumberToText.month(Integer.parseInt(d[1]) - 1) + " " + d[0])
                .equals(((TextView) view(R.id.txtDate)).getText().toString());
    }

    @Test
    public void englishChangeOfInfoStoresTheMiladiDatePicked() throws Exception {
        // an English user, her last period 10 days back, 6 days every 30
        mLocalData.setLanguage(activity, "en");
        storeCycle(10, 6, 30);
        click(R.id.linTools);
        until(() -> months() != null);
        click(R.id.relButtons);
        pick(4);      // a 4-day period
        pick(13);     // every 32 days
        pick(-16);    // begun 15 days ago, the 16th from the top of the last 32 days
        until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof FragMain);
        String last = LocalDate.now().minusDays(15).toString();
        // Both stored columns are checked: the Miladi date picked and its Shamsi form.
        assertEquals(last, query("select " + mDataBase._ColLastTime + " from tbl_User_Properties"));
        assertEquals(Setting.toShamsi(last), query("select " + mDataBase.ColLastTime + " from tbl_User_Properties"));
        // A period that began 15 days ago puts today on day 16 of the cycle.
        until(() -> view(R.id.txtDayNumber) != null && ((TextView) view(R.id.txtDayNumber)).getText().toString().equals("16"));
    }
}
