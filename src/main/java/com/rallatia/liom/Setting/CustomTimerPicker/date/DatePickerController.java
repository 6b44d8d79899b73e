package com.rallatia.liom.Setting.CustomTimerPicker.date;

/** The picker a month view asks which days can't be chosen and which are marked (Persian dates, month 1-12). */
public interface DatePickerController {
    boolean isOutOfRange(int year, int month, int day);

    boolean isHighlighted(int year, int month, int day);
}
