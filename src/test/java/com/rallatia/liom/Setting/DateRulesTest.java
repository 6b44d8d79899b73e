/*
 * Checks Setting's conversions between Shamsi dates (slash-separated) and Miladi dates
 * (dash-separated), in both directions. It also checks the day counting built on them: counter
 * shifts a Miladi date, and dateDifference and CompareTwoDateMiladi measure and order dates.
 */
package com.rallatia.liom.Setting;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The Shamsi/Miladi conversion and the day counting the cycle dates rest on. */
public class DateRulesTest {

    @Test
    public void nowruzAndYearEnds() {
        // Each pair names one day in both calendars. The set covers year starts and both lengths
        // of the last month: day 30 ends 1399 and 1403, day 29 ends 1402. An off-by-one at a year
        // boundary fails here.
        String[][] pairs = {{"1395/1/1", "2016-3-20"}, {"1396/1/1", "2017-3-21"}, {"1399/1/1", "2020-3-20"},
                {"1399/12/30", "2021-3-20"}, {"1400/1/1", "2021-3-21"}, {"1402/12/29", "2024-3-19"},
                {"1403/1/1", "2024-3-20"}, {"1403/12/30", "2025-3-20"}, {"1404/1/1", "2025-3-21"},
                {"1402/12/10", "2024-2-29"}, {"1378/10/11", "2000-1-1"}};
        for (String[] p : pairs) {
            assertEquals(p[1], Setting.toMiladi(p[0]));
            assertEquals(p[0], Setting.toShamsi(p[1]));
        }
        assertEquals("2024-3-20", Setting.toMiladi("1403-01-01"));
        assertEquals("1403/1/1", Setting.toShamsi("2024/03/20 08:30:00"));
        assertEquals("", Setting.toMiladi(""));
        assertEquals("", Setting.toShamsi("0000-00-00"));
    }

    @Test
    public void everyDayRoundTrips() {
        String day = "1300/1/1";
        // 200 × 366 = 73,200 consecutive days from 1300/1/1. Each day must survive the round trip,
        // and the next day, reached by counter on the Miladi side, must count as exactly one day
        // later.
        for (int i = 0; i < 200 * 366; i++) {
            String miladi = Setting.toMiladi(day);
            assertEquals(day, Setting.toShamsi(miladi));
            String next = Setting.toShamsi(Setting.counter(miladi, 1));
            assertEquals(1, Setting.dateDifference(day, next));
            day = next;
        }
    }

    @Test
    public void countingAcrossYearEnds() {
        assertEquals("2024-01-01", Setting.counter("2023-12-31", 1));
        assertEquals("2023-12-31", Setting.counter("2024-1-1", -1));
        assertEquals("2024-03-01", Setting.counter("2024-02-28", 2));
        assertEquals("2024-03-20", Setting.counter("2024-03-19", 1));
        assertEquals(9, Setting.dateDifference("1402/12/25", "1403/1/5"));
        assertEquals(10, Setting.dateDifference("1404/1/5", "1403/12/25"));
        assertEquals(366, Setting.dateDifferenceMiladi("2024-01-01", "2025-01-01"));
        assertEquals("1403/12/30", Setting.oneDayBefore(1404, 1, 1));
        assertEquals(0, Setting.CompareTwoDateMiladi("2024-03-20", "2024-3-20"));
        assertEquals(1, Setting.CompareTwoDateMiladi("2024-01-01", "2023-12-31"));
        assertEquals(2, Setting.CompareTwoDateMiladi("2023-12-31", "2024-01-01"));
    }
}
