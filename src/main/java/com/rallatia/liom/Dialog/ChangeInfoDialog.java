/*
 * Runs a three-step picker wizard inside one view. Step 1 picks a day count from 2 to 10, kept as
 * cycle; step 2 picks a count kept as Length; step 3 picks one of the last Length days, kept as
 * lastTime. Each step is a fresh instance built through MainActivity's MainDiallog, so choices
 * travel between steps through the nValue global, not through fields. The constructor calls
 * styles, which wires the buttons and calls styleBaseOnSteps; that sets plus and max before
 * setPickersData builds the single NumberPicker. After step 3, onSaveInDB writes the row with id 1
 * of tbl_User_Properties and, on success, resets shared state, reschedules reminders and switches
 * fragment.
 */
package com.rallatia.liom.Dialog;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.LightingColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Main.Calander.RemindMonth;
import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.Main.Tools.MenstrualReport.FragMenstrualReport;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Reminders.AlarmManager.NotifManager;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.PersianDate;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.TrackingUser.UserTracking;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.ReportStats;
import com.rallatia.liom._Core.DB.dbResults;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.GeneratePeriodDates;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.Status.dValue;
import com.rallatia.liom._Core.respons.NotifModel;
import com.rallatia.liom._Core.respons.UserData;
import com.rallatia.liom._OfflineData.OffLineData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChangeInfoDialog extends RelativeLayout {

    /**
     * cycle holds the step 1 choice and Length the step 2 choice, both as decimal strings mirrored
     * into nValue; lastTime holds the step 3 date as year/month/day, in whichever calendar
     * generateDays used.
     */
    String Length, cycle, lastTime = "";
    String[] list;
    /**
     * plus shifts the step 2 range up and max trims its size; styleBaseOnSteps derives both from
     * the step 1 value, and they stay zero until it does.
     */
    int plus, max;
    NumberPicker dayPicker;
    List<String> numArrayList = new ArrayList<>();
    /**
     * Steps 1 and 2 are matched exactly; any other value behaves as step 3 throughout.
     */
    int step;
    Setting setting = new Setting();
    UserTracking userTracking;
    UserData userData = new UserData();
    /**
     * Gregorian dates built by generateDays, oldest first; datesListShamsi and
     * datesListShamsiMonth hold the same days in the same order, as year/month/day and as day plus
     * month name.
     */
    List<String> datesListMiladi = new ArrayList<>();
    String[] datesListShamsi;
    String[] datesListShamsiMonth;

    public ChangeInfoDialog(Context context, int stepValue) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_change_info_dialog, this, true);
        // step must be set before styles runs, because styles reaches styleBaseOnSteps and
        // setPickersData, which branch on step and use dayPicker.
        step = stepValue;
        dayPicker = findViewById(R.id.npkRememberDays);
        styles();

        MainActivity.getGlobal().blcokCharacter((EditText) findViewById(R.id.edtRemember));
    }

    /**
     * Returns the progress ring's percentage for the step (33, 66 or 100) and, as a side effect,
     * toggles two views: Previous is hidden only at step 1, and the description is shown only at
     * step 3.
     */
    public int setProgress() {
        int prg = 0;
        if (step == 1) {
            prg = 33;
            findViewById(R.id.npkRememberYear).setVisibility(GONE);
            findViewById(R.id.txtDescriptionRem).setVisibility(GONE);
            findViewById(R.id.txtPutOffRemember).setVisibility(GONE);
        } else if (step == 2) {
            prg = 66;
            findViewById(R.id.npkRememberYear).setVisibility(GONE);
            findViewById(R.id.txtDescriptionRem).setVisibility(GONE);
            findViewById(R.id.txtPutOffRemember).setVisibility(VISIBLE);
        } else {
            prg = 100;
            findViewById(R.id.npkRememberYear).setVisibility(GONE);
            findViewById(R.id.txtDescriptionRem).setVisibility(VISIBLE);
            findViewById(R.id.txtPutOffRemember).setVisibility(VISIBLE);
        }
        return prg;
    }

    public String setTitels() {
        String text = "";
        if (step == 1) {
            text = getContext().getResources().getString(R.string.MenstrualUsuallyTakesAFewDays);
        } else if (step == 2) {
            text = getContext().getResources().getString(R.string.ChooseTheLengthOfTheMenstrualCycle);
        } else {
            text = getContext().getResources().getString(R.string.ChooseTheLastDateYouHave);
        }
        return text;
    }

    public void setPickersData() {
        // Step 1 fills an empty cycle with 7 and stores it. Steps 2 and 3 rely on this, since
        // styleBaseOnSteps parses nValue's cycle before this method runs, and an empty string
        // would throw there.
        if (nValue.getGlobal().getCycle().equals("")) {
            cycle = "7";
            nValue.getGlobal().setCycle(cycle);
        } else cycle = nValue.getGlobal().getCycle();
        // An empty length at step 2 defaults to the shortest choice, plus + 20, which maps to
        // picker value 1.
        if (step == 2 && nValue.getGlobal().getLength().equals("")) {
            Length = String.valueOf(plus + 20);
            nValue.getGlobal().setLength(Length);
        } else Length = nValue.getGlobal().getLength();
        // Picker values 2 to 10 are the day counts themselves, so the stored cycle is the picker
        // value unchanged.
        if (step == 1) {
            list = new String[10];
            dayPicker.setMinValue(2);
            dayPicker.setMaxValue(10);
            dayPicker.setDisplayedValues(DateManager.generateNumbers(0, 10, list,
                    numArrayList, 2, "", MainActivity.getGlobal().getResources().getString(R.string.Day)));
            dayPicker.setValue(Integer.valueOf(cycle));
        } else if (step == 2) {
            // Picker value v stands for length v + 19 + plus, and the top value max + 36 always
            // maps to 60. With cycle 7, plus is 2 and max 3, so values 1 to 39 give 22 to 60; with
            // cycle 5 or less, values 1 to 41 give 20 to 60.
            list = new String[max + 36];
            dayPicker.setMinValue(1);
            dayPicker.setMaxValue(max + 36);
            dayPicker.setDisplayedValues(DateManager.generateNumbers(0, max + 36, list,
                    numArrayList, plus + 20, "", MainActivity.getGlobal().getResources().getString(R.string.Day)));
            // Maps the stored length back to a picker position, then rebuilds Length from the
            // picker's actual value so the stored length agrees with the display; for example,
            // length 28 with plus 2 gives position 7, which maps back to 28.
            if (!nValue.getGlobal().getLength().equals("")) {
                dayPicker.setValue(Integer.parseInt(nValue.getGlobal().getLength()) - (plus + 20 - 1));
                Length = String.valueOf(dayPicker.getValue() + 20 + plus - 1);
                nValue.getGlobal().setLength(Length);
            }
        } else {
            // Step 3 lists the last Length days, so Length must already hold a number from step 2.
            // Value v selects entry v - 1, and setLastDate(0) starts on the oldest day, replacing
            // generateDays' default of today.
            generateDays();
            list = datesListShamsiMonth;
            dayPicker.setMinValue(1);
            dayPicker.setMaxValue(datesListShamsiMonth.length);
            dayPicker.setDisplayedValues(DateManager.generateNumbers(0, 0, list,
                    numArrayList, 1, "", " "));

            setLastDate(0);
        }

        // Each scroll writes the choice into nValue at once, so Next and Previous carry it to the
        // next instance without a separate save.
        dayPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (step == 1) {
                cycle = String.valueOf(newVal);
                nValue.getGlobal().setCycle(cycle);
            } else if (step == 2) {
                Length = String.valueOf(newVal + 20 + plus - 1);
                nValue.getGlobal().setLength(Length);
            } else {
                setLastDate(newVal - 1);
            }
        });

    }

    public void styles() {
        ProgressBar pgr = findViewById(R.id.prgCircleRemember);
        ImageView img = findViewById(R.id.imgPrgRemember);

        pgr.getProgressDrawable().setColorFilter(
                new LightingColorFilter(0xFE0856, MainActivity.getGlobal().getResources().getColor(R.color.colorLightRed)));
        img.setImageResource(R.drawable.ic_red_dot);
        findViewById(R.id.relTopicRemember).setVisibility(VISIBLE);
        findViewById(R.id.txtMonthRemember).setVisibility(GONE);
        findViewById(R.id.edtRemember).setVisibility(GONE);
        ((TextView) findViewById(R.id.txtTopicRemember)).setVisibility(GONE);
        findViewById(R.id.linNPKRemember).setVisibility(VISIBLE);
        ((TextView) findViewById(R.id.txtPutOffRemember)).setText(MainActivity.getGlobal().getResources().getString(R.string.Previous));

        styleBaseOnSteps();

        findViewById(R.id.txtPutOffRemember).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previous rebuilds the dialog one step back; at step 1 it instead clears the
                // shared cycle and length and closes, so a later wizard starts from defaults.
                if (step > 1) {
                    step--;
                    MainActivity.getGlobal().hideMainDialogs();
                    MainActivity.getGlobal().MainDiallog("infoDialog", step, null, false, -1);
                } else {
                    nValue.getGlobal().setCycle("");
                    nValue.getGlobal().setLength("");
                    MainActivity.getGlobal().hideMainDialogs();
                }
            }
        });

        findViewById(R.id.txtAcceptRemember).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            // Next rebuilds the dialog at the following step; only at step 3 does it save, first
            // loading userData from the stored properties.
            if (step < 3) {
                step++;
                MainActivity.getGlobal().hideMainDialogs();
                MainActivity.getGlobal().MainDiallog("infoDialog", step, null, false, -1);
            } else {
                new DataBaseAccess().setUserProperties(getContext(), userData);
                onSaveInDB();
            }
        });
    }

    /**
     * Has the same effect as taking datesListShamsi[lastP]; an index outside the array leaves
     * lastTime unchanged. generateDays must have run first, or datesListShamsi is null.
     */
    public void setLastDate(int lastP) {
        for (int i = 0; i < datesListShamsi.length; i++) {
            if (lastP == i) {
                lastTime = datesListShamsi[i];
                break;
            }
        }
    }

    public void styleBaseOnSteps() {
        ProgressBar pgr = findViewById(R.id.prgCircleRemember);
        pgr.setProgress(setProgress());

        ((TextView) findViewById(R.id.txtTopic)).setText(setTitels());

        findViewById(R.id.npkRememberMonth).setVisibility(GONE);
        findViewById(R.id.npkRememberYear).setVisibility(GONE);

        // Once cycle exceeds 5, plus = cycle - 5, so the shortest length offered is cycle + 15,
        // and max = 10 - cycle keeps the top of the range at 60. For example, cycle 8 gives plus 3
        // and a range of 23 to 60. Step 3 computes these too but does not use them.
        if (step == 2 || step == 3) {
            if (Integer.parseInt(nValue.getGlobal().getCycle()) <= 5) {
                plus = 0;
                max = 5;
            } else {
                plus = Integer.parseInt(nValue.getGlobal().getCycle()) - 5;
                max = 10 - Integer.parseInt(nValue.getGlobal().getCycle());
            }
        }

        // Runs last because step 2's picker range depends on plus and max, which are set just
        // above.
        setPickersData();
    }

    private void onSaveInDB() {
        mDataBase db = new mDataBase(getContext());
        db.createDB();

        ContentValues cv = new ContentValues();
        cv.put(mDataBase.ColCycle, cycle);
        cv.put(mDataBase.ColLength, Length);
        // Both branches fill ColLastTime and _ColLastTime. The conversion applied depends on which
        // calendar generateDays used for lastTime: Jalali in Persian, Gregorian in English. The
        // English _ColLastTime uses dashes as separators.
        if (!Setting.isEnLang()) {
            cv.put(mDataBase.ColLastTime, setting.toOrganizeDate(lastTime));
            cv.put(mDataBase._ColLastTime, setting.toOrganizeDate(
                    setting.toMiladi(lastTime)));
        } else {
            cv.put(mDataBase.ColLastTime, setting.toShamsi(lastTime));
            cv.put(mDataBase._ColLastTime,
                    setting.toOrganizeDate(lastTime).replace("/", "-"));
        }

        // User properties live in the row with id 1: an existing row is updated; otherwise a new
        // row is inserted, with the locally stored name and mobile number added.
        if (db.checkIfExists("tbl_User_Properties", mDataBase.ColID, String.valueOf(1), -1)) {
            db.update("tbl_User_Properties", cv,
                    mDataBase.ColID,
                    String.valueOf(1), new dbResults() {
                        @Override
                        public void onSuccessed() {
                            // Reloads userData from the freshly written row first, because the
                            // stats calls below read its last time and length.
                            new DataBaseAccess().setUserProperties(getContext(), userData);
                            new ReportStats(getContext(), true).saveStats(userData.get_mlast_time(),
                                    setting.counter(userData.get_mlast_time(),
                                            Integer.parseInt(userData.getLength()) - 1));
                            new ReportStats(getContext())
                                    .PeriodStat(userData.get_mlast_time(), "changeInfo", 0);
                            deleteTbl();

                            // Only this update path offers the sign-up suggestion. The insert
                            // callback below otherwise repeats these steps, so a change here
                            // usually belongs in both.
                            if (mLocalData.getShowSignUpDialog(getContext())
                                    && nValue.getGlobal().getSignUpCounter() == 0) {
                                MainActivity.getGlobal().
                                        FinishRelStartRel(new RelSuggestSignUp(getContext()));
                            }

                            mLocalData.setLastMonthCal(getContext(), false);
                            // Clears the wizard's shared values, counters and flags so the next
                            // opening of the wizard starts fresh.
                            nValue.getGlobal().setCycle("");
                            nValue.getGlobal().setLength("");
                            nValue.getGlobal().setContinue(false);
                            nValue.getGlobal().setPervMonthCounter(0);
                            nValue.getGlobal().setComeFromPervMonth(false);
                            mLocalData.setInfoUpdate(getContext(), true);
                            mLocalData.setNotStartCounter(getContext(), 0);
                            dValue.getGlobal().resetFlags();

                            MainActivity.getGlobal().hideMainDialogs();
                            nValue.getGlobal().setTodayPos(0);

                            // Returns to the report screen when the wizard was opened from tools,
                            // otherwise to the main screen.
                            if (nValue.getGlobal().isFromTools()) {
                                mLocalData.setData(getContext(), true);
                                MainActivity.getGlobal().FinishFragStartFrag(new FragMenstrualReport());
                            } else
                                MainActivity.getGlobal().FinishFragStartFrag(new FragMain());

                            if (!userData.getTokenBot().equals(""))
                                MainActivity.getGlobal().showSnackBar("partner", "", 0);

                            // Loads stored reminders. With none, default models from OffLineData
                            // are used instead; with exactly seven, OffLineData's update insert
                            // runs and the list is reloaded. Each reminder is then refreshed, and
                            // any with a notification id other than -1 has its notification set
                            // again.
                            List<NotifModel> list = new ArrayList<>();
                            new DataBaseAccess().setNotifList(getContext(), list);
                            if (list.size() == 0) {
                                list = new OffLineData().CreateNotifModel(getContext());
                            } else {
                                if (list.size() == 7) {
                                    new OffLineData().insertNotifUpdate(getContext());
                                    list.clear();
                                    new DataBaseAccess().setNotifList(getContext(), list);
                                }
                            }
                            for (int i = 0; i < list.size(); i++) {
                                new RemindMonth()
                                        .onUpdate(getContext(), list.get(i).getName(), -1);
                                if (list.get(i).getNotifId() != -1)
                                    new NotifManager(getContext())
                                            .setNotif(list.get(i).getNotifId(), true);
                            }

                            // Empties the shared suggestion list before the period dates and cycle
                            // notifications are regenerated from the reloaded userData.
                            nValue.getGlobal().getSuggestion().clear();

                            cancelUserTracking();
                            new GeneratePeriodDates(getContext(), userData)
                                    .setNotificationCycleMonth();
                        }

                        @Override
                        public void onError() {
                        }
                    });
        } else {
            cv.put(mDataBase.ColName, mLocalData.getName(getContext()));
            cv.put(mDataBase.ColNumber, mLocalData.getMobile(getContext()));

            // Same success sequence as the update callback, minus the sign-up suggestion.
            db.insert("tbl_User_Properties", cv, new dbResults() {
                @Override
                public void onSuccessed() {
                    new DataBaseAccess().setUserProperties(getContext(), userData);
                    new ReportStats(getContext(), true).saveStats(userData.get_mlast_time(),
                            setting.counter(userData.get_mlast_time(),
                                    Integer.parseInt(userData.getLength()) - 1));
                    new ReportStats(getContext())
                            .PeriodStat(userData.get_mlast_time(), "changeInfo", 0);
                    deleteTbl();
                    mLocalData.setLastMonthCal(getContext(), false);
                    nValue.getGlobal().setCycle("");
                    nValue.getGlobal().setLength("");
                    nValue.getGlobal().setContinue(false);
                    nValue.getGlobal().setPervMonthCounter(0);
                    nValue.getGlobal().setComeFromPervMonth(false);
                    mLocalData.setInfoUpdate(getContext(), true);
                    mLocalData.setNotStartCounter(getContext(), 0);
                    dValue.getGlobal().resetFlags();

                    MainActivity.getGlobal().hideMainDialogs();
                    nValue.getGlobal().setTodayPos(0);

                    if (nValue.getGlobal().isFromTools()) {
                        mLocalData.setData(getContext(), true);
                        MainActivity.getGlobal().FinishFragStartFrag(new FragMenstrualReport());
                    } else
                        MainActivity.getGlobal().FinishFragStartFrag(new FragMain());

                    if (!userData.getTokenBot().equals(""))
                        MainActivity.getGlobal().showSnackBar("partner", "", 0);

                    List<NotifModel> list = new ArrayList<>();
                    new DataBaseAccess().setNotifList(getContext(), list);
                    if (list.size() == 0) {
                        list = new OffLineData().CreateNotifModel(getContext());
                    } else {
                        if (list.size() == 7) {
                            new OffLineData().insertNotifUpdate(getContext());
                            list.clear();
                            new DataBaseAccess().setNotifList(getContext(), list);
                        }
                    }
                    for (int i = 0; i < list.size(); i++) {
                        new RemindMonth()
                                .onUpdate(getContext(), list.get(i).getName(), -1);
                        if (list.get(i).getNotifId() != -1)
                            new NotifManager(getContext())
                                    .setNotif(list.get(i).getNotifId(), true);
                    }

                    nValue.getGlobal().getSuggestion().clear();

                    cancelUserTracking();
                    new GeneratePeriodDates(getContext(), userData)
                            .setNotificationCycleMonth();
                }

                @Override
                public void onError() {

                }
            });
        }
        // The upload request is sent once update or insert has been issued, whatever its outcome,
        // since both error callbacks do nothing.
        db.close();
        new RequestManager(getContext()).sendDataUserInfo();
    }

    /**
     * Parses a yyyy-MM-dd string, adds _days with Calendar (negative values move back, and month
     * and year boundaries roll over), then formats the result the same way. If parsing fails, the
     * stack trace is printed and the offset is applied to the current time.
     */
    public String counter(final String _date, final int _days) {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(_date));
        } catch (final ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DATE, _days);
        final String output = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        return output;
    }

    public void generateDays() {
        // The Date's default text form is not yyyy-MM-dd, so counter works from the current time:
        // the first date is Length - 1 days before today, e.g. 27 days back for Length 28.
        String date = counter(String.valueOf(Calendar.getInstance().getTime()),
                (Integer.parseInt(Length) - 1) * -1);
        datesListMiladi.add(date);
        // Each further date is one day after the previous one, giving Length dates that end today;
        // with Length 5 they run from 4 days ago to today.
        for (int i = 0; i < Integer.parseInt(Length) - 1; i++) {
            date = counter(datesListMiladi.get(i), 1);
            datesListMiladi.add(date);
        }

        datesListShamsi = new String[datesListMiladi.size()];
        datesListShamsiMonth = new String[datesListMiladi.size()];
        for (int i = 0; i < datesListMiladi.size(); i++) {
            String time = datesListMiladi.get(i);
            String[] currentDate;

            // Accepts either slash or dash separators before splitting into year, month and day.
            if (time.contains("/")) {
                currentDate = time.split("/");
            } else {
                currentDate = time.split("-");
            }
            // In English the Miladi date itself, which the English branch of onSaveInDB reads.
            int[] pDate = Setting.isEnLang() ? new int[]{Integer.parseInt(currentDate[0]), Integer.parseInt(currentDate[1]), Integer.parseInt(currentDate[2])}
                    : new PersianDate().toJalali(Integer.parseInt(currentDate[0]),
                    Integer.parseInt(currentDate[1]),
                    Integer.parseInt(currentDate[2]));
            // The month-name labels feed the step 3 picker; the year/month/day strings are what
            // setLastDate copies into lastTime.
            datesListShamsiMonth[i] = pDate[2] + " " + DateManager.MonthNames(pDate[1]);
            datesListShamsi[i] = pDate[0] + "/" + pDate[1] + "/" + pDate[2];
        }
        // Defaults lastTime to the newest entry, today.
        lastTime = datesListShamsi[datesListShamsi.length - 1];
    }

    /**
     * Opens the database, passes tbl_Specifications to its delete and closes it; both save
     * callbacks call this after recording stats.
     */
    public void deleteTbl() {
        mDataBase db = new mDataBase(getContext());
        db.createDB();

        db.delete("tbl_Specifications");

        db.close();
    }

    private void cancelUserTracking() {
    }

    private void setNotificationOnUserCycle() {
    }

}
