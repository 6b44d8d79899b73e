/*
 * Shows one day's statistics screen and rebuilds itself for each new day. Callers set its state
 * through chained methods that each return this, then show it. onCreateMyView fills in a missing
 * date and profile, writes the cycle summary and then the day's section. The day's section loads
 * the stored events by a key made from the date and the to-dos by the date itself, then hands each
 * widget to one EventsMethodes instance. The day arrows and the back button replace this fragment
 * through MainActivity, carrying its state over unchanged.
 */
package com.rallatia.liom.Other.Statistic;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Calander.FragCalendar;
import com.rallatia.liom.Main.Calander.PillsSelection.RelPillsSelection;
import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.Main.Tools.MenstrualReport.FragMenstrualReport;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Statistic.Situation.FragSituation;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomFragment;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.NumberToText;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.TrackingUser.IUserTracking;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.requset.Sycn.TODO.TODO;
import com.rallatia.liom._Core.respons.Events.Event;
import com.rallatia.liom._Core.respons.UserData;
import com.rallatia.liom.tools.DayEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Statistics of one day of the month: the cycle summary and the day's water, weight, temperature,
 * mood, hobbies, relations, note, to-dos and pills, each editable through EventsMethodes. The
 * arrows move to the previous or next day of days; the chart button opens FragSituation.
 */
public class FragStatistics extends CustomFragment implements IUserTracking {
    /**
     * The days that can be stepped through with the arrows; they are also handed on unchanged to
     * FragSituation and to the pill selection screen.
     */
    List<DayEntity> days = new ArrayList<>();
    /**
     * isFromMain decides where back leads; isStatistics is only passed on to other screens.
     */
    boolean isStatistics, isFromMain;
    /**
     * wBeforeFertility is not shown here; it is only carried over to the next day's page.
     */
    int todayPos, cycle, length, fertility, wBeforeFertility;
    /**
     * The percent is cut to a whole number for both the bar and the label, so 37.8 shows as 37%.
     */
    float percent;
    UserData userData;
    /**
     * The shown day as "y/m/d" (Shamsi, no padding); today when not given.
     */
    String date;
    /**
     * Filled in setDay with all seven mood buttons before methodes.feels(this) runs.
     */
    List<FeelsModel> feelsModels = new ArrayList<>();

    /**
     * todayPos is today's day in the cycle, cycle the days of bleeding and length the cycle's
     * length; 0 leaves them to the stored profile.
     */
    public FragStatistics statistics(List<DayEntity> days, boolean isStatistics, int todayPos, int cycle, int length) {
        // All the chained setters only store their values; nothing is shown until onCreateMyView.
        this.days = days;
        this.isStatistics = isStatistics;
        this.todayPos = todayPos;
        this.cycle = cycle;
        this.length = length;
        return this;
    }

    public FragStatistics isFromMain(boolean isFromMain) {
        this.isFromMain = isFromMain;
        return this;
    }

    public FragStatistics details(UserData userData) {
        this.userData = userData;
        return this;
    }

    public FragStatistics percents(int fertility, int wBeforeFertility, float percent) {
        this.fertility = fertility;
        this.wBeforeFertility = wBeforeFertility;
        this.percent = percent;
        return this;
    }

    public FragStatistics saveDates(String date) {
        this.date = date;
        return this;
    }

    public List<FeelsModel> getFeelsModels() {
        return feelsModels;
    }

    @Override
    public int layout() {
        return R.layout.frag_statistics;
    }

    @Override
    public void onCreateMyView() {
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        // The default comes from DateManager; setDay depends on it having three "/"-separated
        // parts.
        if (date == null)
            date = DateManager.getTodayDateForNotif(true);
        // The profile is read from the database only when none was passed in, so pages opened by
        // openDay reuse the one already loaded.
        if (userData == null) {
            userData = new UserData();
            new DataBaseAccess().setUserProperties(getContext(), userData);
        }
        // setCycle must run after userData is set, since it reads the profile for any value left
        // at 0.
        setCycle();
        setDay();
        parent.findViewById(R.id.imgBack).setOnClickListener(v -> mBackPressed());
        parent.findViewById(R.id.txtSituation).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragSituation().statistics(days, isStatistics), R.anim.scale_anim_up, R.anim.scale_anim_down);
        });
    }

    private void setCycle() {
        // A value of 0 or less falls back to the profile, and a null profile value shows "-".
        String period = cycle > 0 ? String.valueOf(cycle) : userData.getCycle();
        String cycleLength = length > 0 ? String.valueOf(length) : userData.getLength();
        ((TextView) parent.findViewById(R.id.txtPeriod)).setText("طول پریود: " + (period == null ? "-" : period));
        ((TextView) parent.findViewById(R.id.txtLength)).setText("طول چرخه: " + (cycleLength == null ? "-" : cycleLength));
        ((TextView) parent.findViewById(R.id.txtLastTime)).setText("شروع آخرین پریود: " + (userData.getLast_time() == null ? "-" : userData.getLast_time()));
        // The text is set even when the row is hidden, so it reads "0" only if made visible
        // elsewhere.
        parent.findViewById(R.id.txtCycleDay).setVisibility(todayPos > 0 ? View.VISIBLE : View.GONE);
        ((TextView) parent.findViewById(R.id.txtCycleDay)).setText(todayPos + "اُمین روز از چرخه قاعدگی");
        // The fertility section is shown only when fertility is above 0.
        parent.findViewById(R.id.linFertility).setVisibility(fertility > 0 ? View.VISIBLE : View.GONE);
        ((ProgressBar) parent.findViewById(R.id.progressFertility)).setProgress((int) percent);
        ((TextView) parent.findViewById(R.id.txtPercent)).setText("شانس باروری: " + (int) percent + "%");
    }

    /**
     * Shows the day's stored events; changing the day opens this page again for that day, so no
     * editor keeps writing to the day before.
     */
    private void setDay() {
        // The month is 1-based in the date and 0-based for NumberToText.month, so "1402/7/15"
        // passes 6.
        String[] d = date.split("/");
        ((TextView) parent.findViewById(R.id.txtDate)).setText(d[2] + " " + NumberToText.month(Integer.parseInt(d[1]) - 1) + " " + d[0]);
        // Every match overwrites index, so the last matching day wins; with no match index stays
        // -1 and both arrows are hidden.
        int index = -1;
        for (int i = 0; i < days.size(); i++)
            if (date.equals(shamsi(days.get(i))))
                index = i;
        // An effectively final copy is needed for the arrow lambdas.
        int position = index;
        // INVISIBLE keeps the arrow's space in the layout, so the date stays in place at the first
        // or last day.
        parent.findViewById(R.id.imgPrevDay).setVisibility(index > 0 ? View.VISIBLE : View.INVISIBLE);
        parent.findViewById(R.id.imgNextDay).setVisibility(index >= 0 && index < days.size() - 1 ? View.VISIBLE : View.INVISIBLE);
        parent.findViewById(R.id.imgPrevDay).setOnClickListener(v -> openDay(shamsi(days.get(position - 1))));
        parent.findViewById(R.id.imgNextDay).setOnClickListener(v -> openDay(shamsi(days.get(position + 1))));

        // The parts are joined without separators, so "1402/7/15" becomes the event key "1402715".
        String generateID = d[0] + d[1] + d[2];
        Event events = new Event();
        new DataBaseAccess().setEvents(getContext(), events, generateID, null);
        List<TODO> todos = new ArrayList<>();
        // To-dos are looked up by the slashed date itself, not by the event key.
        new DataBaseAccess().setTodoList(getContext(), todos, date);
        EventsMethodes methodes = new EventsMethodes(getContext(), events, generateID, date, todos);
        // The same EventsMethodes instance serves water through a TextView and weight through an
        // EditText, with null for the slot each one does not use.
        methodes.setWaterOrWeight(parent.findViewById(R.id.txtWater), null, parent.findViewById(R.id.imgPlusWater),
                parent.findViewById(R.id.imgMinusWater), "water", parent.findViewById(R.id.progressWater));
        methodes.setWaterOrWeight(null, parent.findViewById(R.id.edtWeight), parent.findViewById(R.id.imgPlusWeight),
                parent.findViewById(R.id.imgMinusWeight), "weight", parent.findViewById(R.id.progressWater));
        methodes.setTemp((EditText) parent.findViewById(R.id.edtTemp), parent.findViewById(R.id.imgPlusTemp), parent.findViewById(R.id.imgMinusTemp));
        // Each pair is a mood's image and its clickable layout, in the order the mood buttons are
        // stored.
        int[][] feels = {{R.id.imgDepressed, R.id.relDepressed}, {R.id.imgAngry, R.id.relAngry}, {R.id.imgSad, R.id.relSad},
                {R.id.imgHappy, R.id.relHappy}, {R.id.imgTired, R.id.relTired}, {R.id.imgSick, R.id.relSick}, {R.id.imgRelax, R.id.relRelax}};
        for (int[] feel : feels)
            feelsModels.add(new FeelsModel(parent.findViewById(feel[0]), parent.findViewById(feel[1]), false));
        methodes.feels(this);
        methodes.setHobby(parent);
        methodes.setRelations(parent, this);
        methodes.setNotes(parent.findViewById(R.id.edtNote), parent.findViewById(R.id.btnSaveNote));
        methodes.setTodos(parent.findViewById(R.id.recyclerTodo));
        methodes.setPills((RecyclerView) parent.findViewById(R.id.recyclerPills));
        // The pill screen gets this fragment and the current date, so it knows which day it is
        // adding pills for.
        parent.findViewById(R.id.txtAddPill).setOnClickListener(v -> MainActivity.getGlobal().FinishFragStartFragCustomAnimation(
                new RelPillsSelection().setFrag(this, null).infoStatistics(days, isStatistics, userData, date), R.anim.scale_anim_up, R.anim.scale_anim_down));
    }

    private void openDay(String day) {
        // The new page copies every field except the date, so the summary and the arrows work the
        // same on the next day.
        MainActivity.getGlobal().FinishFragStartFrag(new FragStatistics().statistics(days, isStatistics, todayPos, cycle, length)
                .isFromMain(isFromMain).details(userData).percents(fertility, wBeforeFertility, percent).saveDates(day));
    }

    /**
     * This must give the same unpadded form as date, since setDay compares the two with equals;
     * year 1402, month 7, day 5 gives "1402/7/5".
     */
    private String shamsi(DayEntity day) {
        String d = day.getPersianDate().getYear() + "/" + day.getPersianDate().getMonth() + "/" + day.getPersianDate().getDayOfMonth();
        return Setting.isEnLang() ? Setting.toShamsi(d) : d;
    }

    @Override
    public void startTracking(String _signs) {
    }

    @Override
    public void mBackPressed() {
        // The "Report" bundle value is checked first, so it wins over isFromMain.
        if ("Report".equals(getStringBundle("Back")))
            MainActivity.getGlobal().FinishFragStartFrag(new FragMenstrualReport());
        else if (isFromMain)
            MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
        else
            MainActivity.getGlobal().FinishFragStartFrag(new FragCalendar());
    }

    /**
     * One mood button: its picture, its clickable layout (tag = the mood's value) and whether it is
     * chosen.
     */
    public class FeelsModel {
        /**
         * imgView is the mood's picture and mainLayout its clickable area.
         */
        View imgView, mainLayout;
        /**
         * Every button starts unchosen when setDay builds it.
         */
        boolean check;

        public FeelsModel(View imgView, View mainLayout, boolean check) {
            this.imgView = imgView;
            this.mainLayout = mainLayout;
            this.check = check;
        }

        public View getImgView() {
            return imgView;
        }

        public View getMainLayout() {
            return mainLayout;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
