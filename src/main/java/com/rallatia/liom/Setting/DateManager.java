package com.rallatia.liom.Setting;

import android.content.Context;
import android.widget.NumberPicker;

import com.rallatia.liom.Main.Tools.wisheslist.wishesfragment.DatesCallBack;

import java.util.Calendar;
import java.util.List;

/**
 * Today's date in both calendars, month names and the number pickers of the date dialogs. Dates
 * are written year/month/day: Shamsi with "/", Miladi with "-".
 */
public class DateManager {
    static final String[] EN_MONTHS = {"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};

    /** The month names of the calendar the app shows: Miladi in English, otherwise Shamsi. */
    public static String[] MonthNames(Context context) {
        return (Setting.isEnLang() ? EN_MONTHS : DateShamsi.MONTHS).clone();
    }

    /** month is 1-based. */
    public static String MonthNames(int month) {
        return (Setting.isEnLang() ? EN_MONTHS : DateShamsi.MONTHS)[month - 1];
    }

    static int[] todayMiladi() {
        Calendar c = Calendar.getInstance();
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    static int[] todayShamsi() {
        int[] g = todayMiladi();
        return new PersianDate().toJalali(g[0], g[1], g[2]);
    }

    public static String TodayMiladi(Context context) {
        int[] g = todayMiladi();
        return g[0] + "-" + g[1] + "-" + g[2];
    }

    public static int currentYear(Context context) {
        return todayShamsi()[0];
    }

    public static int currentMonth(Context context) {
        return todayShamsi()[1];
    }

    public static int currentYearMiladi(Context context) {
        return todayMiladi()[0];
    }

    public static int currentMonthMiladi(Context context) {
        return todayMiladi()[1];
    }

    public static int currentDayMiladi(Context context) {
        return todayMiladi()[2];
    }

    /** Today in Shamsi: "y/m/d" with slash, else the digits run together as the day's event id. */
    public static String getTodayDateForNotif(boolean slash) {
        int[] j = todayShamsi();
        return slash ? j[0] + "/" + j[1] + "/" + j[2] : "" + j[0] + j[1] + j[2];
    }

    /**
     * alphabet false: today's Shamsi "y/m/d". alphabet with month: the month name and year of
     * value "year@@month". alphabet alone: today written out with weekday and month name.
     */
    public static String getTodayDate(boolean alphabet, boolean month, String value) {
        if (!alphabet) return getTodayDateForNotif(true);
        if (month) {
            String[] ym = value.split("@@");
            return MonthNames(Integer.parseInt(ym[1].trim())) + " " + ym[0].trim();
        }
        int[] d = Setting.isEnLang() ? todayMiladi() : todayShamsi();
        int[] g = todayMiladi();
        String day = PersianDate.DAY_NAMES[PersianDate.dayOfWeek(PersianDate.g2d(g[0], g[1], g[2]))];
        return (Setting.isEnLang() ? DateShamsi.dayNum(day.substring(0, 1)) : day) + " " + getTodayDate(d[0], d[1], d[2]);
    }

    /** The given date written as "day month-name year". */
    public static String getTodayDate(int year, int month, int day) {
        return day + " " + MonthNames(month) + " " + year;
    }

    /** Pads month and day to two digits, keeping the separator: "1402/1/5" gives "1402/01/05". */
    public static String toOrganizeDateStatic(String date) {
        if (date == null) return null;
        String sep = date.contains("/") ? "/" : "-";
        String[] p = date.trim().split("[/-]");
        if (p.length != 3) return date;
        return p[0].trim() + sep + pad(p[1]) + sep + pad(p[2]);
    }

    private static String pad(String s) {
        s = s.trim();
        return s.length() == 1 ? "0" + s : s;
    }

    public static void createNumPickerWithStringVals(NumberPicker picker, int min, int max, String[] values) {
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(values);
    }

    /**
     * Fills list[start..end) with the numbers from plus upward, each with prefix when it has one
     * digit and with suffix, and adds the numbers to nums. With end 0 the list already holds its
     * labels and is returned as it is.
     */
    public static String[] generateNumbers(int start, int end, String[] list, List<String> nums, int plus, String prefix, String suffix) {
        for (int i = start; i < end; i++) {
            int n = i - start + plus;
            nums.add(String.valueOf(n));
            list[i] = (n < 10 ? prefix : "") + n + suffix;
        }
        return list;
    }

    /**
     * Year, month and day pickers set to today, in Miladi or Shamsi; years counts the years offered,
     * from this year forward when future is set, else backward. Each change is reported to callBack,
     * and so is today's date at the start.
     */
    public static void onSetDatePicker(Context context, NumberPicker npYear, NumberPicker npMonth, NumberPicker npDay,
                                       boolean miladi, int years, boolean future, DatesCallBack callBack) {
        int[] today = miladi ? todayMiladi() : todayShamsi();
        npYear.setMinValue(future ? today[0] : today[0] - years + 1);
        npYear.setMaxValue(future ? today[0] + years - 1 : today[0]);
        createNumPickerWithStringVals(npMonth, 1, 12, (miladi ? EN_MONTHS : DateShamsi.MONTHS).clone());
        npDay.setMinValue(1);
        npDay.setMaxValue(31);
        npYear.setValue(today[0]);
        npMonth.setValue(today[1]);
        npDay.setValue(today[2]);
        npYear.setOnValueChangedListener((p, o, n) -> callBack.year(n));
        npMonth.setOnValueChangedListener((p, o, n) -> callBack.month(n));
        npDay.setOnValueChangedListener((p, o, n) -> callBack.day(n));
        callBack.year(today[0]);
        callBack.month(today[1]);
        callBack.day(today[2]);
    }
}
