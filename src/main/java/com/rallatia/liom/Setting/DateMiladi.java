package com.rallatia.liom.Setting;

import java.util.Calendar;
import java.util.Date;

/** Shamsi to Miladi (Gregorian) conversion and whole-day differences. */
public class DateMiladi {

    public int[] toGregorian(int jy, int jm, int jd) {
        return PersianDate.d2g(PersianDate.j2d(jy, jm, jd));
    }

    /** Calendar days from start to end, negative when end comes first; the time of day is ignored. */
    public int printDifference(Date start, Date end) {
        return dayNumber(end) - dayNumber(start);
    }

    static int dayNumber(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return PersianDate.g2d(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }
}
