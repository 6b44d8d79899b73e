/*
 * Converts between Persian dates and day numbers in 2820-year cycles. julianToPersian inverts
 * persianToJulian by calling it for fixed anchor dates, and both use ceil, which returns a floored
 * remainder rather than a ceiling.
 */
package com.rallatia.liom.Setting.CustomTimerPicker.utils;

public class PersianCalendarUtils {


    /**
     * Month is zero-based and adds the days before it: month 3 adds 93, month 8 adds (8-6)*30+186
     * = 246.
     */
    public static long persianToJulian(long year, int month, int day) {
        long epbase, epyear;
        epbase = year - 474;
        epyear = 474 + ceil(epbase, 2820);
        long r = (day +
                ((month < 7) ? (month * 31) : (((month - 6) * 30) + 186)) +
                (long) Math.floor(((epyear * 682) - 110) / 2816.0) +
                (epyear - 1) * 365 +
                (long) Math.floor(epbase / 2820.0) * 1029983 +
                1948320
        );
        return r;
    }


    public static boolean isPersianLeapYear(int year) {
        long epbase = year - 474;
        long epyear = 474 + ceil(epbase, 2820);
        // Year 474 gives epyear 474, and (512*682) mod 2816 = 0, which is below 682, so it is
        // leap.
        long r = (ceil(((epyear + 38) * 682), 2816) < 682) ? (long) 1 : 0;
        return r == 1;
    }


    // Result is packed as (year << 16) | (month << 8) | day, with a zero-based month.
    public static long julianToPersian(long julianDate) {
        long year;
        long month;
        long day;
        long depoch;
        long cycle;
        long cyear;
        long ycycle;
        long aux1;
        long aux2;
        long yday;

        depoch = julianDate - persianToJulian(475, 0, 1);
        cycle = (long) Math.floor((double) depoch / 1029983);
        cyear = ceil(depoch, 1029983);
        // For the last day of a cycle the formula yields 2821, so that day is pinned to 2820.
        if (cyear != 1029982) {
            ycycle = (long) Math.floor(((cyear * 2816.0) + 1031337) / 1028522);
        } else {
            ycycle = 2820;
        }
        year = 474 + (2820 * cycle) + ycycle;
        aux1 = julianDate + 1 - persianToJulian(year, 0, 1);
        // aux1 is the 1-based day of the year, and after day 186 months are 30 days long: day 187
        // gives ceil(181/30)-1 = 6.
        aux2 = aux1 > 186 ? aux1 - 6 : aux1;
        month = (long) (Math.ceil((double) aux2 / (aux1 > 186 ? 30.0 : 31.0)) - 1);
        day = (int) (julianDate - (persianToJulian(year, (int) month, 1) - 1));
        return ((year << 16) | (month << 8) | day);
    }


    public static long ceil(double a, double b) {
        // ceil(-1, 2820) = -1 - 2820*(-1) = 2819, so for a positive b the result is always in
        // 0..b-1.
        long r = (long) (a - b * Math.floor(a / b));
        return r;
    }
}
