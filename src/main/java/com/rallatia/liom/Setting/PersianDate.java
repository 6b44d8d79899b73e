/*
 * Converts Gregorian dates to Jalali and back through Julian day numbers, and gives the Persian
 * weekday name. jalCal finds a Jalali year's leap state and the March day on which it starts. j2d
 * and d2j use that start to move between day numbers and Jalali month and day. initGrgDate must be
 * called before dayName, or the weekday stays at 0.
 */
package com.rallatia.liom.Setting;

/**
 * Gregorian to Shamsi (Jalali) conversion. The package helpers hold the arithmetic of the Jalali
 * calendar with its 33-year leap cycles broken at the listed years (exact for 1 to 3177 AP);
 * day numbers are Julian day numbers.
 */
public class PersianDate {
    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
            1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};
    static final String[] DAY_NAMES = {"شنبه", "یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنجشنبه", "جمعه"};
    private int dayOfWeek;

    /**
     * Returns {year, month, day} in Jalali.
     */
    public int[] toJalali(int gy, int gm, int gd) {
        return d2j(g2d(gy, gm, gd));
    }

    public PersianDate initGrgDate(int gy, int gm, int gd) {
        dayOfWeek = dayOfWeek(g2d(gy, gm, gd));
        return this;
    }

    public String dayName() {
        return DAY_NAMES[dayOfWeek];
    }

    /** 0 = Saturday ... 6 = Friday. */
    static int dayOfWeek(int jdn) {
        // The day number must be at least -2, or Java's % gives a negative index into DAY_NAMES.
        return (jdn + 2) % 7;
    }

    static boolean isLeap(int jy) {
        return jalCal(jy)[0] == 0;
    }

    /** {leap, gy, march}: leap 0 marks a leap year, march is the day of March on which jy starts. */
    private static int[] jalCal(int jy) {
        int gy = jy + 621, leapJ = -14, jp = BREAKS[0], jump = 0;
        // Years outside the table's first and last breaks have no leap rule here, so they are
        // rejected.
        if (jy < jp || jy >= BREAKS[BREAKS.length - 1])
            throw new IllegalArgumentException("Jalali year out of range: " + jy);
        // Adds the leap days of each whole interval between breaks that lies before jy, stopping
        // at the interval that contains jy.
        for (int i = 1; i < BREAKS.length; i++) {
            int jm = BREAKS[i];
            jump = jm - jp;
            if (jy < jm) break;
            leapJ += jump / 33 * 8 + jump % 33 / 4;
            jp = jm;
        }
        int n = jy - jp;
        leapJ += n / 33 * 8 + (n % 33 + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4) leapJ++;
        int leapG = gy / 4 - (gy / 100 + 1) * 3 / 4 - 150;
        int march = 20 + leapJ - leapG;
        if (jump - n < 6) n = n - jump + (jump + 4) / 33 * 33;
        int leap = ((n + 1) % 33 - 1) % 4;
        if (leap == -1) leap = 4;
        return new int[]{leap, gy, march};
    }

    static int j2d(int jy, int jm, int jd) {
        int[] r = jalCal(jy);
        // Months 1–6 have 31 days and later ones 30; for month 8 the offset is 7·31 − 1·1 = 216,
        // which is 186 + 30.
        return g2d(r[1], 3, r[2]) + (jm - 1) * 31 - jm / 7 * (jm - 7) + jd - 1;
    }

    static int[] d2j(int jdn) {
        int gy = d2g(jdn)[0], jy = gy - 621;
        int[] r = jalCal(jy);
        int k = jdn - g2d(gy, 3, r[2]);
        if (k >= 0) {
            // A k of 0–185 falls in the 31-day months: k = 40 gives month 2, day 10.
            if (k <= 185) return new int[]{jy, 1 + k / 31, k % 31 + 1};
            k -= 186;
        } else {
            jy--;
            // A day before Farvardin 1 belongs to the previous year's second half. For k = −1, k
            // becomes 178, giving month 12, day 29, or 12/30 when leap is 1.
            k += 179;
            if (r[0] == 1) k++;
        }
        return new int[]{jy, 7 + k / 30, k % 30 + 1};
    }

    static int g2d(int gy, int gm, int gd) {
        int d = (gy + (gm - 8) / 6 + 100100) * 1461 / 4 + (153 * ((gm + 9) % 12) + 2) / 5 + gd - 34840408;
        return d - (gy + 100100 + (gm - 8) / 6) / 100 * 3 / 4 + 752;
    }

    static int[] d2g(int jdn) {
        int j = 4 * jdn + 139361631;
        j = j + (4 * jdn + 183187720) / 146097 * 3 / 4 * 4 - 3908;
        int i = j % 1461 / 4 * 5 + 308;
        int gd = i % 153 / 5 + 1;
        int gm = i / 153 % 12 + 1;
        int gy = j / 1461 - 100100 + (8 - gm) / 6;
        return new int[]{gy, gm, gd};
    }
}
