/*
 * Gregorian calendar that converts its current time to Shamsi on each call.
 */
package com.rallatia.liom.Setting.CustomTimerPicker.utils;

import com.rallatia.liom.Setting.DateShamsi;

import java.util.GregorianCalendar;

/** A calendar that also reads its date in Shamsi. */
public class PersianCalendar extends GregorianCalendar {

    /**
     * A new DateShamsi every time, so results follow any later change to the calendar's time.
     */
    private DateShamsi shamsi() {
        return new DateShamsi(getTime());
    }

    public int getPersianYear() {
        return shamsi().year;
    }

    public String getPersianMonthName() {
        DateShamsi date = shamsi();
        return date.persianMonth(date.month);
    }
}
