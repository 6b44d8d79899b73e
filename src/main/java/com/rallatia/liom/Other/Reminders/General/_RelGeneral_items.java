/*
 * Builds the page of general reminders, each row with an on/off switch and a tappable time. The
 * page has one shared hour and minute picker panel. Tapping a row's time fills the pickers from
 * that row and stores a callback in hourMinCallBack, and the OK button hides the panel and runs
 * that callback. Both the switch and the callback end in onSave, which hands the reminder to
 * FragReminder and then sets or cancels its alarm through AlaramManager. While the panel is open
 * the ViewPager is locked.
 */
package com.rallatia.liom.Other.Reminders.General;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Other.Reminders.AlarmManager.AlaramManager;
import com.rallatia.liom.Other.Reminders.FragReminder;
import com.rallatia.liom.Other.Reminders.General.General.HourMinCallBack;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomAdapter;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom._Core.respons.Reminders.ReminderData;

import java.util.List;

/**
 * Page 0 of the reminders: the general reminders (type 1). A switch turns one on (flag 1, a daily
 * alarm at its time) or off (flag 2); tapping the time opens the hour and minute pickers.
 */
public class _RelGeneral_items extends CustomRel {
    FragReminder fragReminder;
    /**
     * Replaced on every tap of a time, so OK writes the picked time only to the reminder tapped
     * last.
     */
    HourMinCallBack hourMinCallBack;

    public _RelGeneral_items(Context context, FragReminder fragReminder, List<ReminderData> generalData) {
        super(context, R.layout.rel_reminder_page);
        this.fragReminder = fragReminder;
        findViewById(R.id.txtAdd).setVisibility(GONE);
        findViewById(R.id.txtEmpty).setVisibility(generalData.isEmpty() ? VISIBLE : GONE);
        // The pickers are bounded to real clock values, hours 0 to 23 and minutes 0 to 59.
        NumberPicker npHour = findViewById(R.id.npHour), npMin = findViewById(R.id.npMin);
        npHour.setMinValue(0);
        npHour.setMaxValue(23);
        npMin.setMinValue(0);
        npMin.setMaxValue(59);
        // The panel is hidden and the pager unlocked before the callback saves the new time.
        findViewById(R.id.txtOkTime).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            showPickers(false);
            hourMinCallBack.onSetTime(npHour.getValue(), npMin.getValue());
        });
        new CustomAdapter.RecyclerBuilder<>(context, (RecyclerView) findViewById(R.id.recyclerReminder), generalData)
                .setView(() -> new CustomRel(context, R.layout.rel_reminder_item))
                .setBind((position, list, row, type, adapter) -> onBind(row, list.get(position))).build();
    }

    private void onBind(CustomRel row, ReminderData data) {
        row.findViewById(R.id.relItem).setBackground(Setting.setBackGradiantFullRad(getContext(),
                Color.parseColor("#" + data.getBackColor()), Color.parseColor("#" + data.getBackColor2()),
                getResources().getDimension(R.dimen._15sdp)));
        ((ImageView) row.findViewById(R.id.imgIcon)).setImageResource(icon(data.getTag()));
        ((TextView) row.findViewById(R.id.txtTitle)).setText(data.getText());
        ((TextView) row.findViewById(R.id.txtDesc)).setText(data.getDescc());
        ((TextView) row.findViewById(R.id.txtTime)).setText(data.getTime());
        row.findViewById(R.id.txtDate).setVisibility(GONE);
        SwitchCompat switchReminder = row.findViewById(R.id.switchReminder);
        // The old listener is removed first because setChecked fires it; otherwise binding a
        // recycled row would save the previous reminder with this row's state.
        switchReminder.setOnCheckedChangeListener(null);
        // Every flag except 2 shows as on, including values other than 1.
        switchReminder.setChecked(data.getFlag() != 2);
        switchReminder.setOnCheckedChangeListener((button, isChecked) -> {
            // The change is written into the shared data object itself, so later binds of this row
            // show the new state.
            data.setFlag(isChecked ? 1 : 2);
            onSave(data);
        });
        row.findViewById(R.id.txtTime).setOnClickListener(v -> {
            // The time is expected as "H:mm" text, and the pickers start from the reminder's
            // current time.
            String[] time = data.getTime().split(":");
            ((NumberPicker) findViewById(R.id.npHour)).setValue(Integer.parseInt(time[0]));
            ((NumberPicker) findViewById(R.id.npMin)).setValue(Integer.parseInt(time[1]));
            hourMinCallBack = (hour, min) -> {
                // Each part is zero-padded below 10, so hour 7 and minute 5 give "07:05".
                data.setTime((hour < 10 ? "0" : "") + hour + ":" + (min < 10 ? "0" : "") + min);
                ((TextView) row.findViewById(R.id.txtTime)).setText(data.getTime());
                onSave(data);
            };
            showPickers(true);
        });
    }

    /**
     * Stores the reminder and sets or drops its daily alarm, whose request code is its id.
     */
    private void onSave(ReminderData data) {
        // The reminder is stored first, then its alarm is set or cancelled.
        fragReminder.timeSetSuccesfully(data);
        String[] time = data.getTime().split(":");
        // When the reminder is off, hour -1 makes the constructor set no alarm. When it is on, the
        // daily alarm uses the id as request code, which only happens for ids above 0.
        // Notification mode is chosen on Android M and later when overlay drawing is not allowed.
        AlaramManager alaramManager = new AlaramManager(getContext(), data.getFlag() != 2 ? Integer.parseInt(time[0]) : -1,
                Integer.parseInt(time[1]), data.getId(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getContext()));
        // The cancel call builds its PendingIntents in the same mode and with the same code, so
        // they match the ones that were set.
        if (data.getFlag() == 2)
            alaramManager.cancel(data.getId());
    }

    private void showPickers(boolean show) {
        findViewById(R.id.linTimePicker).setVisibility(show ? VISIBLE : GONE);
        // Locking the pager keeps a swipe from leaving the page while the shared picker is open.
        fragReminder.setLockViewPager(show);
    }

    /**
     * The reminder's picture by its tag, as AlarmActivity shows it.
     */
    public static int icon(String tag) {
        // A null tag takes the default branch, just as an unknown tag does.
        switch (tag == null ? "" : tag) {
            case "mobile":
                return R.drawable.mobile;
            case "drug":
                return R.drawable.ghors;
            case "sleep":
                return R.drawable.khab;
            case "water":
                return R.drawable.livan;
            case "fruit":
                return R.drawable.mouz;
            case "sport":
                return R.drawable.vazn;
            default:
                return R.drawable.zang;
        }
    }
}
