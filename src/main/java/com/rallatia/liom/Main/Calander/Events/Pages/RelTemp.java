/*
 * Shows a page for entering one day's temperature and saves each accepted value into the day's
 * event through SaveInDB. The constructor inflates the layout, fills the field from the stored
 * event, then wires the buttons and a TextWatcher. The minus and plus buttons only rewrite the
 * text field. The watcher then checks the range, writes the value into the event and calls DB().
 * The count1 field holds the current value shared by these paths.
 */
package com.rallatia.liom.Main.Calander.Events.Pages;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallatia.liom.Main.Calander.AdapterMonth;
import com.rallatia.liom.Main.Calander.Events.RelEvents;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.RepeatListener;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.EventsState;
import com.rallatia.liom._Core.DB.SaveInDB;
import com.rallatia.liom._Core.ReportAvgSaveInDB;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.respons.Events.Event;
import com.rallatia.liom.tools.DayEntity;

import java.util.ArrayList;
import java.util.List;

public class RelTemp extends RelativeLayout {
    /**
     * Start value used when the event has no stored temperature; the first plus press turns 34
     * into 34.5.
     */
    float count1 = (float) 34;
    RelEvents parent;
    AdapterMonth adapterMonth;
    DayEntity dayEntity;
    Setting setting = new Setting();
    String date;
    String alphabetDate;
    Event events;


    public RelTemp(final Context context, Event events, String date, RelEvents parent, AdapterMonth adapterMonth, DayEntity dayEntity, String alphabetDate) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_events_temp, this, true);
        this.events = events;
        this.date = date;
        this.parent = parent;
        this.adapterMonth = adapterMonth;
        this.dayEntity = dayEntity;
        this.alphabetDate = alphabetDate;

        // The stored value is written before the TextWatcher is attached, so filling the field at
        // open does not trigger a save.
        if (!events.getTemp().equals("")) {
            count1 = Float.parseFloat(events.getTemp());
            ((EditText) findViewById(R.id.edVAlue)).setText(events.getTemp());
        }
        findViewById(R.id.txtMinus).setBackground(setting.setBackColor(Color.parseColor("#f66387"), Color.parseColor("#f66387"), MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
        findViewById(R.id.txtPlus).setBackground(setting.setBackColor(Color.parseColor("#f66387"), Color.parseColor("#f66387"), MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));

        setting.changeSvgColor(getContext(), findViewById(R.id.btn_close_temp), Setting.isDark() ? R.color.colorWhite : R.color.colorBlack);
        // Closing also reads the stored events of this page's date. If there are any, the first
        // one gets its get_date() copied into its date and is sent through RequestManager.
        findViewById(R.id.btn_close_temp).setOnClickListener((v) -> {
            v.setVisibility(GONE);
            new ReportAvgSaveInDB(context, date);
            MainActivity.getGlobal().HideEventDialog();
            MainActivity.getGlobal().HideMyRelDialog();
            List<Event> events1 = new ArrayList<>();
            new DataBaseAccess().setEventsDate(getContext(), setting.toOrganizeDate(setting.toMiladi(date)), null, events1);
            if (events1.size() > 0) {
                events1.get(0).setDate(events1.get(0).get_date());
                new RequestManager(context).addEvent(events1.get(0));
            }
        });
        // Each button gets a click listener and also a RepeatListener that runs the same step.
        findViewById(R.id.txtMinus).setOnClickListener((v) -> min());
        findViewById(R.id.txtPlus).setOnClickListener((v) -> plus());
        findViewById(R.id.txtPlus).setOnTouchListener(new RepeatListener(400, 100, (v) -> plus()));
        ((TextView) findViewById(R.id.txtDate)).setText(alphabetDate);
        findViewById(R.id.txtMinus).setOnTouchListener(new RepeatListener(400, 100, (v) -> min()));

        ((EditText) findViewById(R.id.edVAlue)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field or a lone "." cannot be parsed, so both count as 0 and that zero
                // is saved.
                if (!s.toString().equals("") && !s.toString().equals(".")) {
                    // Accepts only values strictly between -50 and 80. Any other value, such as
                    // 85, shows a toast and becomes 79.5. Rewriting the text calls this method
                    // again with "79.5", which is in range, so that value is what gets stored.
                    if (Float.parseFloat(s.toString()) < 80f && Float.parseFloat(s.toString()) > -50f) {
                        count1 = Float.parseFloat(s.toString());
                    } else {
                        Toast.makeText(getContext(), "از این بیشتر نمیتونی وارد کنی", Toast.LENGTH_SHORT).show();
                        count1 = 79.5f;
                        ((EditText) findViewById(R.id.edVAlue)).setText(String.valueOf(count1));
                    } 
                } else {
                    count1 = Float.parseFloat("0");
                }
                // Every accepted change, including each step from the buttons, is written to the
                // event and saved right away.
                events.setTemp(String.valueOf(count1));
                DB();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Tapping this view also runs the average report for the date and hides the event dialog,
        // but it does not send anything through RequestManager.
        findViewById(R.id.relClick).setOnClickListener((v) -> {
            new ReportAvgSaveInDB(context, date);
            MainActivity.getGlobal().HideEventDialog();
        });
    }

    /**
     * Steps down by 0.5, so 34.0 becomes 33.5. The range check and the save happen in the
     * TextWatcher, which the setText call triggers.
     */
    public void min() {
        count1 -= .5;
        ((EditText) findViewById(R.id.edVAlue)).setText(String.valueOf(count1));
    }

    public void plus() {
        count1 += .5;
        ((EditText) findViewById(R.id.edVAlue)).setText(String.valueOf(count1));
    }


    /**
     * Saves the event under parent.generateID, parsed as a double, with type code 14. Both
     * callbacks are empty, so a failed save is not reported here. Unlike the water/weight page,
     * the call is made directly on the calling thread.
     */
    public void DB() {
        SaveInDB saveInDB = new SaveInDB(getContext(), date);
        saveInDB.SetEvents(Double.parseDouble(parent.generateID), date, events, 14, new EventsState() {
            @Override
            public void success() {
            }

            @Override
            public void error() {
            }
        }, dayEntity, adapterMonth);

    }
}
