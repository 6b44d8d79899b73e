/*
 * Shows a birthday question page with three NumberPicker wheels for month, year and day, and
 * restores any earlier answer stored in parent.userData as "year/month/day". The constructor
 * inflates the layout, fills in the user's name, schedules the picture's entry animation for 200
 * ms later and calls onStart, which builds the pickers and wires the buttons. The picker listeners
 * keep the year, month and day fields and the parent's position fields in step. Both buttons join
 * those fields into one "year/month/day" string before asking the parent to switch pages.
 */
package com.rallatia.liom.Start.UserInFo.Pages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Start.UserInFo.FragGetInfo;
import com.rallatia.liom.tools.DayEntity;
import com.rallatia.liom.tools.Utils;

import java.util.ArrayList;
import java.util.List;

public class RelBirthQuest extends RelativeLayout {

    FragGetInfo parent;

    public RelBirthQuest(Context context, FragGetInfo parent) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_start_lasttime, this, true);

        this.parent = parent;

        ((TextView) findViewById(R.id.txtName)).setText(mLocalData.getName(context));


        findViewById(R.id.pic).postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById( R.id.pic ).setVisibility( View.VISIBLE);
                mAnimation.myTransInLeftCustom( findViewById( R.id.pic), 0, 1000, -1f, new FastOutSlowInInterpolator() );
            }
        }, 200);

        onStart();

    }

    private Utils utils;

    public void onStart() {
        onSetPickers();


        ((TextView) findViewById(R.id.txtQuest)).setText("تاریخ تولدت کی میشه ؟");
        findViewById(R.id.knowsInfo).setVisibility(INVISIBLE);

        findViewById(R.id.btnPrev).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick( view );
                // Going back also saves the current choice so onSetPickers can restore it on
                // return; the day-31 check below is not applied on this path.
                parent.userData.setBirthday( year + "/" + month + "/" + day );
                parent.onChangePage( "marriage" );
            }
        });

        findViewById(R.id.btnNext).setOnClickListener(view -> {
            // In the Solar Hijri calendar, months 7 to 12 have at most 30 days, so day 31 there
            // shows a warning and the page stays: month 8, day 31 is refused, while month 6, day
            // 31 passes.
            if (month > 6 && day == 31) {
                MainActivity.getGlobal().showSnackBar("warning", "این ماهمون که 31 روزه نیست  \uD83D\uDE33", 1500);
            } else {
                parent.userData.setBirthday(year + "/" + month + "/" + day);
                parent.onChangePage("password");
            }

        });
    }


    /**
     * Newest year offered by the year picker; picker position p stands for year max - p + 1.
     */
    int max;
    List<String> years = new ArrayList<>();
    List<String> days = new ArrayList<>();
    String[] yearsList = new String[50];
    String[] daysList = new String[31];
    String[] monthList = new String[12];
    int month = 1, day = 1;
    /**
     * Default year, kept only until onSetPickers parses a stored birthday or reads the year
     * picker.
     */
    int year = 1370;

    public void onSetPickers() {

        // A stored birthday must be three numbers joined by "/", e.g. "1375/4/12" gives year 1375,
        // month 4, day 12; any other shape throws while parsing.
        if (!parent.userData.getBirthday().equals("")) {
            year = Integer.parseInt(parent.userData.getBirthday().split("/")[0]);
            month = Integer.parseInt(parent.userData.getBirthday().split("/")[1]);
            day = Integer.parseInt(parent.userData.getBirthday().split("/")[2]);
        }

        utils = Utils.getInstance(getContext());

        // Top of the year range is the year of the first DayEntity from utils.getDays(0), less 3:
        // 1402 gives max 1399 and a list from 1399 down to 1350.
        max = ((DayEntity) utils.getDays(0).get(0)).getPersianDate().getYear() - 3;

        for (int i = 0; i < 50; i++) {
            years.add(String.valueOf(max - i));
            yearsList[i] = years.get(i);
        }
        // Both branches produce the same text, so the entries are "1" to "31" in order.
        for (int i = 0; i < 31; i++) {
            if ((i < 9) && (i != 0))
                days.add("" + (i + 1));
            else
                days.add(String.valueOf(i + 1));
            daysList[i] = days.get(i);
        }


        // "IR" gets the first set of month names, and any other language value gets the second
        // set.
        if (mLocalData.getAppLang( getContext() ).equals("IR")) {
            monthList = new String[]{"فروردین", "اردیبهشت", "خرداد", "تیر", " مرداد", "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
        } else
            monthList = new String[]{
                "حمل", "ثور", "جوزا", "سرطان", " اسد", "سنبله", "میزان", "عقرب", "قوس", "جدی", "دلو", "حوت"
            };

        // Month
        Setting setting = new Setting();
        // Picker values 1 to 12 map straight to month numbers, so the listener stores the value as
        // the month.
        setting.createNumPickerWithStringVals((NumberPicker) findViewById( R.id.npkRememberMonth), 1, 12, monthList);
        ((NumberPicker) findViewById( R.id.npkRememberMonth)).setOnValueChangedListener((picker, oldVal, month) -> {
            this.month = month;
            parent.birthMonthPos = month;
        });
        ((NumberPicker) findViewById( R.id.npkRememberMonth)).setValue(parent.birthMonthPos);

        // Year

        Setting setting2 = new Setting();
        setting2.createNumPickerWithStringVals((NumberPicker) findViewById( R.id.npkRememberYear), 1, 50, yearsList);
        ((NumberPicker) findViewById( R.id.npkRememberYear)).setOnValueChangedListener((picker, oldVal, birthYearPos) -> {
            // Position 1 is max and position 50 is max - 49; for example, max 1399 and position 3
            // give 1397.
            year = max - birthYearPos + 1;
            parent.birthYearPos = birthYearPos;
        });
        ((NumberPicker) findViewById( R.id.npkRememberYear)).setValue(parent.birthYearPos);
        // With no stored birthday, the year field still holds 1370, so it is reset to the year the
        // picker now shows.
        if (parent.userData.getBirthday().equals(""))
            year = max - ((NumberPicker) findViewById( R.id.npkRememberYear)).getValue() + 1;

        // Days

        Setting setting3 = new Setting();
        // setValue below does not call the change listener. The fields keep the parsed date, or
        // without one the shown year with month and day 1, until the user scrolls a picker.
        setting3.createNumPickerWithStringVals((NumberPicker) findViewById( R.id.npkRememberDays), 1, 31, daysList);
        ((NumberPicker) findViewById( R.id.npkRememberDays)).setOnValueChangedListener((picker, oldVal, day) -> {
            this.day = day;
            parent.birthDayPos = day;
        });
        ((NumberPicker) findViewById( R.id.npkRememberDays)).setValue(parent.birthDayPos);


    }


}
