/*
 * Switches between child views like a ViewAnimator. On window-state changes, it announces the
 * Persian month and year of the held date to accessibility services instead of the children's
 * text.
 */
package com.rallatia.liom.Setting.CustomTimerPicker.date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ViewAnimator;

import com.rallatia.liom.Setting.CustomTimerPicker.utils.LanguageUtils;
import com.rallatia.liom.Setting.CustomTimerPicker.utils.PersianCalendar;

public class AccessibleDateAnimator extends ViewAnimator {

    /**
     * Holds the date to announce, and it stays 0 until setDateMillis is called.
     */
    private long mDateMillis;

    public AccessibleDateAnimator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setDateMillis (long dateMillis) {
        this.mDateMillis = dateMillis;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            // Clearing first and returning true means only the month-year string is spoken, with
            // its digits converted by getPersianNumbers.
            event.getText().clear();

            PersianCalendar persianCalendar = new PersianCalendar();
            persianCalendar.setTimeInMillis(mDateMillis);

            String dateString = persianCalendar.getPersianMonthName() + " " + persianCalendar.getPersianYear();
            dateString = LanguageUtils.getPersianNumbers(dateString);
            event.getText().add(dateString);
            return true;
        }
        return super.dispatchPopulateAccessibilityEvent(event);
    }
}
