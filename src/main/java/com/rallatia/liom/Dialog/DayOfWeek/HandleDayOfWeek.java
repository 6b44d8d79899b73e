/*
 * Fades in the reminder dialog's container, relabels its accept text and adds a new day-of-week
 * picker that takes over that text view's clicks.
 */
package com.rallatia.liom.Dialog.DayOfWeek;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Dialog.AddReminderDialog;
import com.rallatia.liom.Setting.mAnimation;

public class HandleDayOfWeek {

    Context context;

    public HandleDayOfWeek(Context context) {
        this.context = context;
    }

    public void start(RelativeLayout relParentReminderDialog, TextView txtAccept, AddReminderDialog addReminderDialog) {
        txtAccept.setText("ثبت");
        // The picker is added after the fade starts, so it appears as part of the same fade.
        mAnimation.myFadeIn(relParentReminderDialog, 0, 500);
        relParentReminderDialog.addView(new CustomRelDayOfWeek(context, txtAccept, addReminderDialog));
    }
}
