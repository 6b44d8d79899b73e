/*
 * Shows a seven-day picker for reminders and saves the chosen days. The days are pre-checked from
 * the stored reminder list. Each day's model flag is the source of truth, and its radio button
 * only mirrors that flag. Pressing the accept view stores the checked day tags. With at least one
 * day checked, it also sets the reminder date and hands off to the reminder dialog to save it.
 */
package com.rallatia.liom.Dialog.DayOfWeek;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rallatia.liom.Dialog.AddReminderDialog;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.nValue;

import java.util.ArrayList;
import java.util.List;

public class CustomRelDayOfWeek extends CustomRel {

    /**
     * Stored reminder day tags, read once at start and used only to decide which rows begin
     * checked.
     */
    List<String> reminderDays;
    private TextView accept;
    /**
     * One entry per weekday, rebuilt by setDays in a fixed order from Saturday to Friday, so
     * accepted tags come out in that order.
     */
    private List<ModelWeeks> days = new ArrayList<>();
    private AddReminderDialog addReminderDialog;

    public CustomRelDayOfWeek(Context context, TextView accept, AddReminderDialog addReminderDialog) {
        super(context, R.layout.day_of_week);
        this.accept = accept;
        this.addReminderDialog = addReminderDialog;
        onStart();
    }

    private void onStart() {
        setDays();

        // When the stored list is empty the loop is skipped, and every radio button keeps whatever
        // state the layout gives it.
        reminderDays = nValue.getGlobal().getDayReminder();
        if (!reminderDays.isEmpty()) {
            for (int i3 = 0; i3 < days.size(); i3++) {
                // A row is matched by the string form of its row view's tag. A stored value that
                // equals no tag is ignored.
                if (reminderDays.contains(days.get(i3).getDays().getTag().toString())) {
                    days.get(i3).getRdbDays().setChecked(true);
                    days.get(i3).setCheck(true);
                } else {
                    days.get(i3).getRdbDays().setChecked(false);
                    days.get(i3).setCheck(false);
                }
            }
        }
    }

    private void setDays() {
        // Cleared first so that calling setDays again does not leave duplicate day entries.
        days.clear();

        days.add(new ModelWeeks((LinearLayout) findViewById(R.id.linSaturday), (RadioButton) findViewById(R.id.rdbSaturday)));
        days.add(new ModelWeeks((LinearLayout) findViewById(R.id.linSunday), (RadioButton) findViewById(R.id.rdbSunday)));
        days.add(new ModelWeeks((LinearLayout) findViewById(R.id.linMonday), (RadioButton) findViewById(R.id.rdbMonday)));
        days.add(new ModelWeeks((LinearLayout) findViewById(R.id.linTuesday), (RadioButton) findViewById(R.id.rdbTuesday)));
        days.add(new ModelWeeks((LinearLayout) findViewById(R.id.linWednesday), (RadioButton) findViewById(R.id.rdbWednesday)));
        days.add(new ModelWeeks((LinearLayout) findViewById(R.id.linThursday), (RadioButton) findViewById(R.id.rdbThursday)));
        days.add(new ModelWeeks((LinearLayout) findViewById(R.id.linFriday), (RadioButton) findViewById(R.id.rdbFriday)));

        setClickOnDays();
    }

    private void setClickOnDays() {
        for (int i = 0; i < days.size(); i++) {
            int finalI = i;
            // A row click flips the model flag and then copies it onto the radio button, so
            // pressing a checked day unchecks it.
            days.get(i).getDays().setOnClickListener(view -> {
                days.get(finalI).setCheck(!days.get(finalI).isCheck());
                days.get(finalI).getRdbDays().setChecked(days.get(finalI).isCheck());
            });
            // A radio click is sent through the row's listener. The button's own checked change is
            // then overwritten by the model flag.
            days.get(i).getRdbDays().setOnClickListener(view -> {
                days.get(finalI).getDays().callOnClick();
            });
        }


        // Reused on every accept press and cleared at the start of each press, so it holds only
        // the current selection.
        List<String> daysOfWeeks = new ArrayList<>();

        accept.setOnClickListener(view -> {
            daysOfWeeks.clear();
            // The accept view is disabled before the result is known, which stops repeated
            // presses.
            view.setEnabled(false);
            for (int i2 = 0; i2 < days.size(); i2++) {
                if (days.get(i2).isCheck())
                    daysOfWeeks.add(days.get(i2).getDays().getTag().toString());
            }
            nValue.getGlobal().setDaysReminder(daysOfWeeks);
            // With no day checked, the dialog path is taken and no reminder date is set.
            if (daysOfWeeks.isEmpty())
                MainActivity.getGlobal().MainDiallog("reminderDialog", 2, null, false, -1);
            else {
                nValue.getGlobal().setRDate(new Setting().getTodayDateForNotif(true));
                addReminderDialog.onSetInDB();
            }
        });
    }

}
