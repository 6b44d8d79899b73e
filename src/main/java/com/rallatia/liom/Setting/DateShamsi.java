package com.rallatia.liom.Setting;

import java.util.Date;

/** A date in the Shamsi calendar, and the Persian month names. */
public class DateShamsi {
    static final String[] MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    private static final String[] EN_DAYS = {"Saturday", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday"};
    public int year, month, date;

    public DateShamsi() {
    }

    public DateShamsi(Date day) {
        int[] j = PersianDate.d2j(DateMiladi.dayNumber(day));
        year = j[0];
        month = j[1];
        date = j[2];
    }

    /** month is 1-based. */
    public String persianMonth(int month) {
        return MONTHS[month - 1];
    }

    /** The English name of the weekday whose Persian name starts with firstChar. */
    public static String dayNum(String firstChar) {
        for (int i = 0; i < PersianDate.DAY_NAMES.length; i++)
            if (PersianDate.DAY_NAMES[i].startsWith(firstChar)) return EN_DAYS[i];
        return "";
    }
}
