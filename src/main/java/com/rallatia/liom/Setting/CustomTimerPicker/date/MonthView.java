/*
 * Draws the current Persian month as a right-to-left grid of seven columns, with Saturday on the
 * right. onDraw works out the month's length and the weekday of its first day, then gives each
 * day's cell bounds and text centre to the subclass's drawMonthDay. The constructor sets year,
 * month, selected day and today from today's Shamsi date, and the controller answers which days
 * are highlighted.
 */
package com.rallatia.liom.Setting.CustomTimerPicker.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.rallatia.liom.Setting.CustomTimerPicker.utils.PersianCalendarUtils;
import com.rallatia.liom.Setting.DateShamsi;

import java.util.Date;

/**
 * One Persian month of the date picker (this month, today selected): lays the days out in a
 * right-to-left week grid starting on Saturday and leaves each day's drawing to drawMonthDay.
 */
public abstract class MonthView extends View {
    /**
     * Static, so every new MonthView overwrites these sizes from its own screen density.
     */
    protected static int MINI_DAY_NUMBER_TEXT_SIZE, DAY_SELECTED_CIRCLE_SIZE;
    protected final DatePickerController mController;
    protected final Paint mMonthNumPaint = new Paint(Paint.ANTI_ALIAS_FLAG), mSelectedCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mYear, mMonth, mSelectedDay, mToday;
    protected boolean mHasToday = true;
    protected int mDayTextColor = Color.DKGRAY, mTodayNumberColor = Color.parseColor("#f66387"), mDisabledDayTextColor = Color.LTGRAY,
            mSelectedDayTextColor = Color.WHITE, mHighlightedDayTextColor = Color.BLACK;

    public MonthView(Context context, AttributeSet attr, DatePickerController controller) {
        super(context, attr);
        mController = controller;
        float density = getResources().getDisplayMetrics().density;
        MINI_DAY_NUMBER_TEXT_SIZE = (int) (16 * density);
        DAY_SELECTED_CIRCLE_SIZE = (int) (16 * density);
        mMonthNumPaint.setTextSize(MINI_DAY_NUMBER_TEXT_SIZE);
        mMonthNumPaint.setTextAlign(Paint.Align.CENTER);
        mSelectedCirclePaint.setColor(mTodayNumberColor);
        DateShamsi today = new DateShamsi(new Date());
        mYear = today.year;
        mMonth = today.month;
        mToday = mSelectedDay = today.date;
    }

    public abstract void drawMonthDay(Canvas canvas, int year, int month, int day, int x, int y, int startX, int stopX, int startY, int stopY);

    protected boolean isHighlighted(int year, int month, int day) {
        return mController.isHighlighted(year, month, day);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Months 1 to 6 have 31 days and 7 to 11 have 30; the last month has 30 in a leap year,
        // else 29.
        int days = mMonth <= 6 ? 31 : mMonth <= 11 || PersianCalendarUtils.isPersianLeapYear(mYear) ? 30 : 29;
        // Julian day number + 2, mod 7, is the column of the month's first day counted from Saturday.
        int first = (int) ((PersianCalendarUtils.persianToJulian(mYear, mMonth - 1, 1) + 2) % 7);
        float cell = getWidth() / 7f, row = MINI_DAY_NUMBER_TEXT_SIZE * 2.5f;
        for (int day = 1; day <= days; day++) {
            // i is the cell index from the grid's start, and i % 7 counts columns from the right.
            // Example: with first 3, day 5 gives i 7, so row 1 and startX 6 * cell, the rightmost
            // column.
            int i = first + day - 1, startX = (int) ((6 - i % 7) * cell), startY = (int) (i / 7 * row);
            // The text baseline sits a third of the text size below the cell's middle so the
            // digits look vertically centred.
            drawMonthDay(canvas, mYear, mMonth, day, (int) (startX + cell / 2), (int) (startY + row / 2 + MINI_DAY_NUMBER_TEXT_SIZE / 3),
                    startX, (int) (startX + cell), startY, (int) (startY + row));
        }
    }
}
