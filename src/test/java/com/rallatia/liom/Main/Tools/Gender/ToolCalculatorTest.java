package com.rallatia.liom.Main.Tools.Gender;

import static org.junit.Assert.assertEquals;

import com.rallatia.liom.Main.Tools.Tokhmak.StringDates;

import com.rallatia.liom.Setting.nValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The fertile window splits the cycle as the calendar does: period, gap, up to 9 fertile days, 10 more. */
@RunWith(RobolectricTestRunner.class)
public class ToolCalculatorTest {
    @Test
    public void genderDaysAreTheFertileWindowWithItsPeak() {
        // 28 - 5 - 10 = 13: 9 fertile days after a 4-day gap; the peak is 4 days before their end
        List<StringDates> days = new _toolCalculator(null, null, 5, 28, "1403/1/1", true, null).datesList();
        assertEquals(9, days.size());
        assertEquals("1403/1/10", days.get(0).getStartDate());
        assertEquals("1403/1/18", days.get(8).getStartDate());
        assertEquals("100%", days.get(4).getHundredPercent());
        assertEquals("", days.get(3).getHundredPercent());
    }

    @Test
    public void ovulationGivesThreeCyclesAndTheirNextPeriod() {
        // 26 - 4 - 10 = 12: 9 fertile days from day 8, across the new year; the peak 4 days before their end
        nValue.getGlobal().setContext(RuntimeEnvironment.getApplication());
        List<StringDates> cycles = new _toolCalculator(null, null, 4, 26, "1402/12/20", false, null).datesList();
        assertEquals(3, cycles.size());
        assertEquals("27/12/1402", cycles.get(0).getStartDate());
        assertEquals("6/1/1403", cycles.get(0).getEndDate());
        assertEquals("17/1/1403", cycles.get(0).getStartP());
        assertEquals("20/1/1403", cycles.get(0).getEndP());
        assertEquals("24/1/1403", cycles.get(1).getStartDate());
        assertEquals("2 فروردین 1403", cycles.get(0).getHundredPercent());
    }
}
