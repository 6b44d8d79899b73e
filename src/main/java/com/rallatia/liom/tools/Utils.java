package com.rallatia.liom.tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rallatia.liom.Setting.CustomTimerPicker.utils.LanguageUtils;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.DateMiladi;
import com.rallatia.liom.Setting.Setting;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The month grid's calendar: Shamsi, or Miladi when the app is in English. A month is given by its
 * offset from this month, positive offsets going back.
 */
public class Utils {
    private static Utils instance;
    private Context context;
    private boolean yearWarned;

    public static Utils getInstance(Context context) {
        if (instance == null) instance = new Utils();
        if (context != null) instance.context = context.getApplicationContext();
        return instance;
    }

    private static int[] date(Calendar c) {
        int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1, d = c.get(Calendar.DAY_OF_MONTH);
        return Setting.isEnLang() ? new int[]{y, m, d} : new com.rallatia.liom.Setting.PersianDate().toJalali(y, m, d);
    }

    public PersianDate getToday() {
        int[] t = date(Calendar.getInstance());
        return new PersianDate(t[0], t[1], t[2]);
    }

    public List<DayEntity> getDays(int monthOffset) {
        PersianDate today = getToday();
        int months = today.getYear() * 12 + today.getMonth() - 1 - monthOffset, year = months / 12, month = months % 12 + 1;
        int[] g = Setting.isEnLang() ? new int[]{year, month, 1} : new DateMiladi().toGregorian(year, month, 1);
        Calendar c = new GregorianCalendar(g[0], g[1] - 1, g[2]);
        List<DayEntity> days = new ArrayList<>();
        for (int[] d = date(c); d[1] == month; c.add(Calendar.DAY_OF_MONTH, 1), d = date(c)) {
            boolean isToday = d[0] == today.getYear() && d[1] == today.getMonth() && d[2] == today.getDayOfMonth();
            days.add(new DayEntity(new PersianDate(d[0], d[1], d[2]), c.get(Calendar.DAY_OF_WEEK) % 7, formatNumber(d[2]), isToday));
        }
        return days;
    }

    public String getMonthName(PersianDate date) {
        return DateManager.MonthNames(date.getMonth());
    }

    public boolean isPersianDigitSelected() {
        return !Setting.isEnLang();
    }

    public String formatNumber(int number) {
        return isPersianDigitSelected() ? LanguageUtils.getPersianNumbers(String.valueOf(number)) : String.valueOf(number);
    }

    /** Writes "title subtitle" into the given title view. */
    public void setActivityTitleAndSubtitle(Activity activity, String title, String subtitle, View titleView) {
        ((TextView) titleView).setText(title + " " + subtitle);
    }

    public void clearYearWarnFlag() {
        yearWarned = false;
    }

    /** Tells once, until the flag is cleared, that the grid shows a year other than this one. */
    public void checkYearAndWarnIfNeeded(int year) {
        if (yearWarned || year == getToday().getYear()) return;
        yearWarned = true;
        Toast.makeText(context, Setting.isEnLang() ? "Showing the year " + year : "نمایش سال " + formatNumber(year), Toast.LENGTH_SHORT).show();
    }
}
