/*
 * Builds the reminder page that lists the user's own reminders in a recycler and offers an add
 * button that opens the reminder dialog. Each row is filled by onBind from one ReminderData:
 * gradient colours, an icon chosen by _RelGeneral_items.icon, its texts and either its week days
 * or its date. The rows have no on/off switch, and tapping one reopens the same dialog for that
 * reminder's id.
 */
package com.rallatia.liom.Other.Reminders.Custom;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Reminders.General._RelGeneral_items;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomAdapter;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom._Core.respons.Reminders.ReminderData;

import java.util.List;

/**
 * Page 1 of the reminders: the user's own reminders (type 2) with their date or week days. The add
 * button starts the reminder dialog; tapping a reminder renames it. Past ones (flag 2, 3) are dimmed.
 */
public class _RelCustom_items extends CustomRel {
    /**
     * Indexed by day number minus one, so day "1" is Sunday and "7" is Saturday, matching
     * Calendar.DAY_OF_WEEK as AlaramManager uses it.
     */
    static final String[] WEEK_DAYS = {"یکشنبه", "دوشنبه", "سه شنبه", "چهارشنبه", "پنجشنبه", "جمعه", "شنبه"};

    public _RelCustom_items(Context context, List<ReminderData> customData) {
        super(context, R.layout.rel_reminder_page);
        // The empty message reflects the list only as it was when the page was built.
        findViewById(R.id.txtEmpty).setVisibility(customData.isEmpty() ? VISIBLE : GONE);
        findViewById(R.id.txtAdd).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            // The add button passes false and -1 to the dialog, where a tapped row passes true and
            // its reminder id.
            MainActivity.getGlobal().MainDiallog("reminderDialog", 1, null, false, -1);
        });
        new CustomAdapter.RecyclerBuilder<>(context, (RecyclerView) findViewById(R.id.recyclerReminder), customData)
                .setView(() -> new CustomRel(context, R.layout.rel_reminder_item))
                .setBind((position, list, row, type, adapter) -> onBind(row, list.get(position))).build();
    }

    private void onBind(CustomRel row, ReminderData data) {
        // Stored colours have no leading "#", which is added here; a null colour falls back to the
        // fixed default pair.
        row.findViewById(R.id.relItem).setBackground(Setting.setBackGradiantFullRad(getContext(),
                Color.parseColor("#" + (data.getBackColor() == null ? "9db9d2" : data.getBackColor())),
                Color.parseColor("#" + (data.getBackColor2() == null ? "6e89ab" : data.getBackColor2())),
                getResources().getDimension(R.dimen._15sdp)));
        ((ImageView) row.findViewById(R.id.imgIcon)).setImageResource(_RelGeneral_items.icon(data.getTag()));
        ((TextView) row.findViewById(R.id.txtTitle)).setText(data.getText());
        ((TextView) row.findViewById(R.id.txtDesc)).setText(data.getDescc());
        ((TextView) row.findViewById(R.id.txtTime)).setText(data.getTime());
        StringBuilder days = new StringBuilder();
        // Week days are joined with "، ", so the list ["2","4"] shows "دوشنبه، چهارشنبه"; an empty
        // list leaves the builder empty, so the row shows the date instead.
        for (String day : data.getDaysReminderList())
            days.append(days.length() == 0 ? "" : "، ").append(WEEK_DAYS[Integer.parseInt(day) - 1]);
        ((TextView) row.findViewById(R.id.txtDate)).setText(days.length() == 0 ? data.getDate() : days.toString());
        // Custom rows reuse the general row layout, which has a switch that this page hides.
        row.findViewById(R.id.switchReminder).setVisibility(GONE);
        // Alpha is set on every bind, so a recycled row never keeps the dimming of a reminder
        // shown in it before.
        row.setAlpha(data.getFlag() == 2 || data.getFlag() == 3 ? 0.5f : 1f);
        // The reminder's id lets the dialog open this exact reminder for editing.
        row.setOnClickListener(v -> MainActivity.getGlobal().MainDiallog("reminderDialog", 1, null, true, data.getId()));
    }
}
