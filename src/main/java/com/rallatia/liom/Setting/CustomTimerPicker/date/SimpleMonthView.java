/*
 * Paints one day cell of the date picker's month grid, using selection, highlight, range and today
 * state from MonthView. The day number is written in Persian digits.
 */
package com.rallatia.liom.Setting.CustomTimerPicker.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.rallatia.liom.Setting.CustomTimerPicker.utils.LanguageUtils;

public class SimpleMonthView extends MonthView{

    public SimpleMonthView(Context context, AttributeSet attr, DatePickerController controller)
    {
        super(context, attr, controller);
    }

    @Override
    public void drawMonthDay(Canvas canvas, int year, int month, int day, int x, int y, int startX, int stopX, int startY, int stopY)
    {
        if (mSelectedDay == day)
        {
            // The circle is drawn before the text so the number stays on top, with its centre a
            // third of the text size above the baseline.
            canvas.drawCircle(x, y - (MINI_DAY_NUMBER_TEXT_SIZE / 3), DAY_SELECTED_CIRCLE_SIZE, mSelectedCirclePaint);
        }

        if (isHighlighted(year, month, day))
        {
            mMonthNumPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        }
        else
        {
            mMonthNumPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        }

        // Colour priority goes from disabled to selected to today to highlighted or plain. A
        // selected day that is out of range keeps its circle but gets the disabled colour.
        if (mController.isOutOfRange(year, month, day))
        {
            mMonthNumPaint.setColor(mDisabledDayTextColor);
        }
        else if (mSelectedDay == day)
        {
            mMonthNumPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            mMonthNumPaint.setColor(mSelectedDayTextColor);
        }
        else if (mHasToday && mToday == day)
        {
            mMonthNumPaint.setColor(mTodayNumberColor);
        }
        else
        {
            mMonthNumPaint.setColor(isHighlighted(year, month, day) ? mHighlightedDayTextColor : mDayTextColor);
        }

        canvas.drawText(LanguageUtils.getPersianNumbers(String.format("%d", day)), x, y, mMonthNumPaint);
    }
}
