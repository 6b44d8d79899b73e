/*
 * Drives each tool the way a user would, through the MainActivity that App.start returns before
 * every test: pages are opened with App.open, views are tapped, and the numbers, dates or database
 * rows the tool produces are checked. Each result page replaces the tool page in R.id.frame, so
 * results are always read from that frame after a tap. The calculator tests work out the dates
 * they expect from the real current day with today(), so they hold on any day the suite runs. The
 * report and BMI tests first write a tbl_User_Properties row with ID 1 and any stored cycles,
 * because the page reads them when it opens.
 */
package com.rallatia.liom.Main.Tools;

import static com.rallatia.liom.Main.Tools.App.idle;
import static com.rallatia.liom.Main.Tools.App.open;
import static com.rallatia.liom.Main.Tools.App.tap;
import static com.rallatia.liom.Main.Tools.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Tools.BMI.BMILogin.FragBMI;
import com.rallatia.liom.Main.Tools.BMI.RangeSeekBar.VerticalRangeSeekBar;
import com.rallatia.liom.Main.Tools.Diagnosis.FragDiagnosis;
import com.rallatia.liom.Main.Tools.Diagnosis.ModelQuestions;
import com.rallatia.liom.Main.Tools.Gender.FragGedner;
import com.rallatia.liom.Main.Tools.MenstrualReport.FragMenstrualReport;
import com.rallatia.liom.Main.Tools.ToolsMain.FragTools;
import com.rallatia.liom.Main.Tools.wisheslist.wishesfragment.WishesListFragment;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.PersianDate;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.ReportStats;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._OfflineData.OffLineData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

/** The tools, each opened the way its tile opens it. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    /**
     * Replaced before each test; its fragment manager's R.id.frame holds the page currently shown.
     */
    MainActivity app;

    @Before
    public void start() {
        app = App.start();
    }

    @Test
    public void bmiOf170cmAnd65kgIsFit() throws Exception {
        View tools = open(new FragTools());
        // The BMI tile is only reachable after txtLeft is tapped, and it may appear later, so the
        // test waits for its title before looking it up.
        tap(tools.findViewById(R.id.txtLeft));
        String bmi = app.getString(R.string.heightAndWeightBMI);
        App.await(() -> App.withText(tools, bmi) != null);
        View tile = App.withText(tools, bmi);
        // The tap goes to relMain in the title's parent, not to the title text itself.
        tap(((View) tile.getParent()).findViewById(R.id.relMain));
        // 170 cm and 65 kg give 65 / 1.70² = 65 / 2.89 ≈ 22.49, which the result page must show as
        // 22.5. The test takes the weight at adapter position 40 to be the 65 kg in its name.
        View page = app.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
        ((VerticalRangeSeekBar) page.findViewById(R.id.verticalseekbar)).setProgress(170);
        RecyclerView weights = page.findViewById(R.id.recyclerViewWeight);
        weights.scrollToPosition(40);
        // Idling after the scroll lets the list lay out and bind position 40; before that,
        // findViewHolderForAdapterPosition returns null for the unbound row.
        idle(500);
        tap(weights.findViewHolderForAdapterPosition(40).itemView);
        tap(page.findViewById(R.id.btnComputing));
        View result = app.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
        assertEquals("22.5", text(result, R.id.txtValueBmi));
        assertEquals(app.getString(R.string.FitWeightDesc), text(result, R.id.txtDescription));
    }

    @Test
    public void quizGivesTheAverageChanceOfTheAnswers() {
        View page = open(new FragDiagnosis());
        tap(page.findViewById(R.id.relComputing));
        idle(1000);
        // Each pass taps question2 and adds the percent of answer index 1, so the expected figure
        // is the integer mean. For example, 20, 40 and 30 sum to 90, and 90 / 3 gives "30%".
        // Java's integer division truncates, so 95 / 3 gives 31.
        List<ModelQuestions> questions = new OffLineData().QuestionDiagnosis();
        int sum = 0;
        for (ModelQuestions question : questions) {
            sum += question.getModelAnswers().get(1).getPercent();
            tap(page.findViewById(R.id.question2));
            // Idles for 2.5 seconds after each answer, then taps relBackTools, once per question.
            idle(2500);
            tap(page.findViewById(R.id.relBackTools));
        }
        // The shown result text is also the failure message, so a mismatch prints what the page
        // actually said.
        assertTrue(text(page, R.id.txtResult), text(page, R.id.txtResult).startsWith(sum / questions.size() + "%"));
    }

    /** Today's Shamsi date plus days. */
    static int[] today(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // Calendar.add rolls over month and year ends, and Calendar.MONTH is zero-based, so +1
        // gives the 1–12 month that toJalali takes. Callers read the result as [year, month, day].
        return new PersianDate().toJalali(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void genderListsTheFertileDaysOfThisCycle() {
        // builder picks the mode of the shared FragGedner page: "gender" here and "tokhmak" for
        // ovulation below.
        View page = open(new FragGedner().builder("gender"));
        tap(page.findViewById(R.id.btnCalculate));
        View stats = app.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
        RecyclerView days = stats.findViewById(R.id.recyclerBoy);
        // from today, 3 days of period and a 21-day cycle leave 8 fertile days, from the 4th day on
        assertEquals(8, days.getAdapter().getItemCount());
        // today(3) is the fourth day, counting today as the first. The row shows the day and then
        // the month name; for example, day 12 of month 3 reads "12 " + MonthNames(3).
        int[] first = today(3);
        assertEquals(first[2] + " " + DateManager.MonthNames(first[1]), text(days.getChildAt(0), R.id.txtDate));
    }

    @Test
    public void ovulationListsThreeCycles() {
        View page = open(new FragGedner().builder("tokhmak"));
        tap(page.findViewById(R.id.btnCalculate));
        View list = app.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
        RecyclerView cycles = list.findViewById(R.id.rvTokhmak);
        assertEquals(3, cycles.getAdapter().getItemCount());
        // The 8 fertile days run from today+3 to today+10. The peak, four days before their end,
        // is today+6, and the next period comes one 21-day cycle after today.
        int[] fertile = today(3), peak = today(6), period = today(21);
        View card = cycles.getChildAt(0);
        assertEquals(DateManager.getTodayDate(fertile[0], fertile[1], fertile[2]), text(card, R.id.txtFrom));
        assertTrue(text(card, R.id.txtHundred).endsWith(DateManager.getTodayDate(peak[0], peak[1], peak[2])));
        assertEquals(DateManager.getTodayDate(period[0], period[1], period[2]), text(card, R.id.txtFromP));
    }

    @Test
    public void reportListsTheStoredCycles() {
        ContentValues profile = new ContentValues();
        profile.put(mDataBase.ColID, 1);
        profile.put(mDataBase.ColCycle, "5");
        profile.put(mDataBase.ColLength, "28");
        // The report reads the user's row, so a row with ID 1, a 5-day period and a 28-day cycle
        // is written before any cycle is saved.
        new mDataBase(app).insert("tbl_User_Properties", profile, null);
        new ReportStats(app, false).saveStats("2024-01-05", "2024-01-10");
        new ReportStats(app, false).saveStats("2024-02-02", "2024-02-07");
        View page = open(new FragMenstrualReport());
        RecyclerView list = page.findViewById(R.id.recy1);
        // relInfo is gone once stored cycles exist.
        assertEquals(View.GONE, page.findViewById(R.id.relInfo).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // Child 0 is the later cycle, so the list is newest first. Its start is shown as a Shamsi
        // weekday and date.
        assertEquals(Setting.getDayOfWeekWithYearShamsi("2024-02-02"), text(list.getChildAt(0), R.id.txtFrom));
    }

    @Test
    public void aWishIsListedAndTicked() {
        View page = open(new WishesListFragment());
        tap(page.findViewById(R.id.btn_add_wish));
        // The add dialog is looked up through the activity, not the page, because it is not inside
        // the fragment's view.
        View dialog = app.findViewById(R.id.relRelDialog);
        ((EditText) dialog.findViewById(R.id.edittxt_wish_content)).setText("سفر به شمال");
        tap(dialog.findViewById(R.id.btn_confirm_add_wish));
        RecyclerView list = page.findViewById(R.id.rec_wish_list);
        assertEquals("سفر به شمال", text(list.getChildAt(0), R.id.txt_wish_content));
        tap(list.getChildAt(0).findViewById(R.id.ic_wish_achive));
        // Ticking writes through to the database: the first stored wish's achieve flag becomes 1.
        assertEquals(1, new DataBaseAccess().getWishesList(app).get(0).getWishAchieve());
    }

    @Test
    public void aWishWithoutTextIsNotSaved() {
        View page = open(new WishesListFragment());
        tap(page.findViewById(R.id.btn_add_wish));
        tap(app.findViewById(R.id.btn_confirm_add_wish));
        assertTrue(new DataBaseAccess().getWishesList(app).isEmpty());
        // With empty text nothing is stored, and the confirm button stays visible.
        assertEquals(View.VISIBLE, app.findViewById(R.id.btn_confirm_add_wish).getVisibility());
    }

    @Test
    public void bmiStartsFromAProfileHeightWithDecimals() {
        ContentValues profile = new ContentValues();
        profile.put(mDataBase.ColID, 1);
        profile.put(mDataBase.ColHeight, "170.5");
        // The height is stored as the text "170.5".
        new mDataBase(app).insert("tbl_User_Properties", profile, null);
        open(new FragBMI());
        // The result relies on opening FragBMI copying the profile height into mLocalData. The
        // fraction is dropped rather than rounded, so 170.5 becomes 170, not 171.
        assertEquals(170f, mLocalData.getTall(app), 0f);
    }
}
