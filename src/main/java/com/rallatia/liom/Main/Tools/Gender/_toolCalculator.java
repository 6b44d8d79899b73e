package com.rallatia.liom.Main.Tools.Gender;

import android.content.Context;

import com.rallatia.liom.Main.Tools.Tokhmak.StringDates;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.DateMiladi;
import com.rallatia.liom.Setting.PersianDate;
import com.rallatia.liom.tools.DayEntity;
import com.rallatia.liom.tools.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Fertile windows from the last period start (lastTime, Shamsi "y/m/d"), the bleeding days (cycle)
 * and the cycle length (period), split as the calendar does: after the period and a gap come up to
 * 9 fertile days, then 10 days (5 before PMS, 5 PMS); the peak is the fertile end − 4.
 * Gender: one entry per fertile day of that cycle ("y/m/d", hundredPercent set on the peak).
 * Ovulation: the next three cycles, each with its fertile window ("d/m/y"), peak and the period
 * that follows it.
 */
public class _toolCalculator {
    int cycle, period;
    String lastTime;
    boolean isGender;

    public _toolCalculator(Context context, List<DayEntity> days, int cycle, int period, String lastTime, boolean isGender, Utils utils) {
        this.cycle = cycle;
        this.period = period;
        this.lastTime = lastTime;
        this.isGender = isGender;
    }

    public List<StringDates> datesList() {
        List<StringDates> list = new ArrayList<>();
        int rest = period - cycle - 10;
        int fertile = Math.max(Math.min(rest, 9), 0), gap = Math.max(rest - 9, 0);
        int firstFertile = cycle + gap, peak = firstFertile + Math.max(fertile - 5, 0);
        if (isGender) {
            for (int i = 0; i < fertile; i++)
                list.add(new StringDates(date(firstFertile + i, false), firstFertile + i == peak ? "100%" : ""));
            return list;
        }
        for (int c = 0; c < 3; c++) {
            int start = c * period;
            int[] top = shamsi(start + peak);
            list.add(new StringDates(date(start + firstFertile, true), date(start + firstFertile + Math.max(fertile - 1, 0), true),
                    DateManager.getTodayDate(top[0], top[1], top[2]), date(start + period, true), date(start + period + cycle - 1, true)));
        }
        return list;
    }

    /** The Shamsi date the given number of days after lastTime. */
    int[] shamsi(int plusDays) {
        String[] p = lastTime.split("/");
        int[] g = new DateMiladi().toGregorian(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()));
        Calendar c = new GregorianCalendar(g[0], g[1] - 1, g[2]);
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        return new PersianDate().toJalali(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    String date(int plusDays, boolean dayFirst) {
        int[] d = shamsi(plusDays);
        return dayFirst ? d[2] + "/" + d[1] + "/" + d[0] : d[0] + "/" + d[1] + "/" + d[2];
    }
}
