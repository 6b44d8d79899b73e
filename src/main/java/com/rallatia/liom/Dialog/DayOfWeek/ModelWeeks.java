package com.rallatia.liom.Dialog.DayOfWeek;

import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * One weekday row of the reminder picker: the row (tagged with the day), its radio button and
 * whether it is chosen.
 */
public class ModelWeeks {
    LinearLayout days;
    RadioButton rdbDays;
    boolean check;

    public ModelWeeks(LinearLayout days, RadioButton rdbDays) {
        this.days = days;
        this.rdbDays = rdbDays;
    }

    public LinearLayout getDays() {
        return days;
    }

    public RadioButton getRdbDays() {
        return rdbDays;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
