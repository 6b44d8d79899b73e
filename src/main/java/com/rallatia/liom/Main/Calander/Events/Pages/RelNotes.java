/*
 * Shows a note editor for one day's Event inside a RelativeLayout. The constructor inflates the
 * layout, stores the Event, the dates and the calendar references, resolves two theme colours,
 * wires a character counter and then calls setData. setData fills the date label and the saved
 * note, then attaches the watcher and the submit button, which copy the text into the shared Event
 * and save it through DB(). The close button ends the page and uploads the first stored event for
 * the date.
 */
package com.rallatia.liom.Main.Calander.Events.Pages;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rallatia.liom.Main.Calander.AdapterMonth;
import com.rallatia.liom.Main.Calander.Events.RelEvents;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.EventsState;
import com.rallatia.liom._Core.DB.SaveInDB;
import com.rallatia.liom._Core.ReportAvgSaveInDB;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.respons.Events.Event;
import com.rallatia.liom.tools.DayEntity;

import java.util.ArrayList;
import java.util.List;

public class RelNotes extends RelativeLayout {
    Event events;
    String date, alphabetDate;
    RelEvents parent;
    AdapterMonth adapterMonth;
    DayEntity dayEntity;
    Setting setting = new Setting();
    /**
     * Filled in the constructor by resolving theme attributes; setData reads their resourceId, so
     * those resolve calls must run before setData.
     */
    private TypedValue colorWB = new TypedValue();
    private TypedValue colorAN = new TypedValue();

    public RelNotes(Context context, String _date, String _alphabetDate, RelEvents _parent, Event _events, DayEntity _dayEntity, AdapterMonth _adapterMonth) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_events_note, this, true);
        date = _date;
        alphabetDate = _alphabetDate;
        events = _events;
        parent = _parent;
        adapterMonth = _adapterMonth;
        dayEntity = _dayEntity;
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(R.attr.white_lightBlue, colorWB, true);
        theme.resolveAttribute(R.attr.niliAsemooni, colorAN, true);
        MainActivity.getGlobal().blcokCharacter((EditText) findViewById(R.id.edNote));
        setting.changeSvgColor(getContext(), (ImageView) findViewById(R.id.btn_close_Note), R.color.black);
        // Hides the button, runs the average report for this date and closes both dialogs before
        // the day's events are read back.
        findViewById(R.id.btn_close_Note).setOnClickListener(view -> {
            view.setVisibility(GONE);
            new ReportAvgSaveInDB(getContext(),date);
            MainActivity.getGlobal().HideEventDialog();
            MainActivity.getGlobal().HideMyRelDialog();
            List<Event> events = new ArrayList<>();
            // Loads events for this page's date, and only the first row is
            // sent. The local list shadows the events field.
            new DataBaseAccess().setEventsDate(getContext(), setting.toOrganizeDate(setting.toMiladi(date)), null, events);
            if (events.size() > 0) {
                events.get(0).setDate(events.get(0).get_date());
                new RequestManager(getContext()).addEvent(events.get(0));
            }

        });
        ((EditText) findViewById(R.id.edNote)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((TextView) findViewById(R.id.txtCount)).setText(s.length() + " / 500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setData();
    }

    /**
     * Runs from the constructor. The saved note is put in the field before the saving watcher is
     * attached, so loading an existing note does not trigger a save. A null note leaves the field
     * empty.
     */
    public void setData() {
        findViewById(R.id.relContent).setBackground(setting.setBackWithStroke(getContext(), ContextCompat.getColor(getContext(), colorWB.resourceId), ContextCompat.getColor(getContext(), colorAN.resourceId), MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)));
        ((TextView) findViewById(R.id.txtDate)).setText(alphabetDate);
        if (events.getNote() != null) {
            ((EditText) findViewById(R.id.edNote)).setText(events.getNote());
        }
        ((EditText) findViewById(R.id.edNote)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit restores full opacity on the submit button after a submit has dimmed it
                // to 0.5.
                findViewById(R.id.btnSubmitt).setAlpha(1);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change copies the whole field into the shared Event, raises the nValue day
                // flag and saves, so the stored note follows every keystroke without waiting for
                // submit.
                events.setNote(((EditText) findViewById(R.id.edNote)).getText().toString());
                nValue.getGlobal().setSetEventForDay(true);
                DB();
            }
        });
        findViewById(R.id.btnSubmitt).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                findViewById(R.id.btnSubmitt).setAlpha(0.5f);
                DB();

            }
        });
    }

    /**
     * Writes the shared Event for this date through SaveInDB. It passes the parent's generateID
     * parsed as a double, so a non-numeric ID throws NumberFormatException, along with the day
     * entity and month adapter. Both callbacks are empty, so results are not reported here.
     */
    public void DB() {
        new SaveInDB(getContext(), date).SetEvents(Double.parseDouble(parent.generateID), date, events, 3, new EventsState() {
            @Override
            public void error() {

            }

            @Override
            public void success() {

            }
        }, dayEntity, adapterMonth);
    }
}
