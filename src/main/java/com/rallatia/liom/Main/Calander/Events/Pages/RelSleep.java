/*
 * Lets the user pick at most one of four option rows for a day's Event and stores the chosen row's
 * numeric tag as the Event's sleep value, or 0 when none is picked. The constructor inflates the
 * layout, fills the row list and attaches handlers, and only then restores the saved choice,
 * because all three steps rely on the list. A tap toggles the row and calls style, which repaints
 * every row and saves at once. The close button ends the page and uploads the date's first stored
 * event.
 */
package com.rallatia.liom.Main.Calander.Events.Pages;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Main.Calander.AdapterMonth;
import com.rallatia.liom.Main.Calander.Events.Pages.Hobby.ModelHobby;
import com.rallatia.liom.Main.Calander.Events.RelEvents;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.DateManager;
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

public class RelSleep extends RelativeLayout {
    Event events;
    String date, alphabetDate;
    RelEvents parent;

    Setting setting = new Setting();
    /**
     * Rows in layout order, lin1 to lin4. Each row's LinearLayout tag holds the number written to
     * sleep, so the tags must parse as integers.
     */
    List<ModelHobby> modelHobbies = new ArrayList<>();
    DayEntity dayEntity;
    AdapterMonth adapterMonth;

    public RelSleep(Context context, Event _events, String _date, RelEvents _parent, AdapterMonth _adapterMonth, DayEntity _dayEntity, String _alphabetDate) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_events_sleep, this, true);
        events = _events;
        date = _date;
        parent = _parent;
        adapterMonth = _adapterMonth;
        dayEntity = _dayEntity;
        alphabetDate = _alphabetDate;
        setList();
        setClick();
        readFromDB();
        setting.changeSvgColor(getContext(), (ImageView) findViewById(R.id.btn_close_sleep), Setting.isDark() ? R.color.colorWhite : R.color.colorBlack);
        // This loads the events of the date this page shows and uploads the first one.
        findViewById(R.id.btn_close_sleep).setOnClickListener(view -> {
            view.setVisibility(GONE);
            new ReportAvgSaveInDB(getContext(), date);
            MainActivity.getGlobal().HideEventDialog();
            MainActivity.getGlobal().HideMyRelDialog();
            List<Event> events = new ArrayList<>();
            new DataBaseAccess().setEventsDate(getContext(), setting.toOrganizeDate(setting.toMiladi(date)), null, events);
            if (events.size() > 0) {
                events.get(0).setDate(events.get(0).get_date());
                new RequestManager(getContext()).addEvent(events.get(0));
            }

        });
        ((TextView) findViewById(R.id.txtDate)).setText(alphabetDate);
    }

    private void setList() {
        modelHobbies.clear();
        modelHobbies.add(new ModelHobby((LinearLayout) findViewById(R.id.lin1), findViewById(R.id.txt1), false));
        modelHobbies.add(new ModelHobby((LinearLayout) findViewById(R.id.lin2), findViewById(R.id.txt2), false));
        modelHobbies.add(new ModelHobby((LinearLayout) findViewById(R.id.lin3), findViewById(R.id.txt3), false));
        modelHobbies.add(new ModelHobby((LinearLayout) findViewById(R.id.lin4), findViewById(R.id.txt4), false));
    }

    private void setClick() {
        for (int i = 0; i < modelHobbies.size(); i++) {
            int finalI = i;
            // The toggle happens first so that style sees the new state: tapping the selected row
            // clears it, and tapping another row selects that one.
            modelHobbies.get(i).getLinearLayout().setOnClickListener(view -> {
                modelHobbies.get(finalI).setCheck(!modelHobbies.get(finalI).isCheck());
                style(modelHobbies.get(finalI).getLinearLayout().getTag().toString(), finalI);
            });
        }
        // A tap on this area reports the averages and hides the dialog, without uploading.
        findViewById(R.id.relClick).setOnClickListener(view -> {
            new ReportAvgSaveInDB(getContext(), date);
            MainActivity.getGlobal().HideEventDialog();
        });
    }

    /**
     * Compares the text of the stored integer with each tag; sleep 2 highlights only the row
     * tagged "2". A value that no tag equals leaves every row unselected.
     */
    private void readFromDB() {
        int sleep = events.getSleep();
        for (int i = 0; i < modelHobbies.size(); i++) {
            if (String.valueOf(sleep).equals(modelHobbies.get(i).getLinearLayout().getTag().toString())) {
                modelHobbies.get(i).getView().setBackgroundResource(R.drawable.shape_back_item_sleep);
                modelHobbies.get(i).setCheck(true);
                ((TextView) modelHobbies.get(i).getView()).setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                modelHobbies.get(i).getView().setBackgroundResource(R.drawable.shape_back_item_event);
                modelHobbies.get(i).setCheck(false);
                ((TextView) modelHobbies.get(i).getView()).setTextColor(Color.parseColor("#253858"));
            }
        }
    }

    /**
     * Keeps only the row whose tag equals value and is checked, and unchecks and repaints every
     * other row, which makes the choice single-select. getTag() is compared with a String, so the
     * tags must be String objects.
     */
    private void style(String value, int position) {
        for (int i = 0; i < modelHobbies.size(); i++) {
            if (modelHobbies.get(i).getLinearLayout().getTag().equals(value) && modelHobbies.get(i).isCheck()) {
                modelHobbies.get(i).getView().setBackgroundResource(R.drawable.shape_back_item_sleep);
                ((TextView) modelHobbies.get(i).getView()).setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                modelHobbies.get(i).setCheck(false);
                modelHobbies.get(i).getView().setBackgroundResource(R.drawable.shape_back_item_event);
                ((TextView) modelHobbies.get(i).getView()).setTextColor(Color.parseColor("#253858"));
            }
        }
        // position is the tapped row. Tapping an unselected row tagged "3" gives sleep 3, and
        // tapping it again gives 0.
        events.setSleep(modelHobbies.get(position).isCheck() ? Integer.parseInt(modelHobbies.get(position).getLinearLayout().getTag().toString()) : 0);
        // Saves at once on every tap, with the parent's generateID parsed as a double. The
        // callbacks are empty, so failed saves are not reported here.
        new SaveInDB(getContext(), date).SetEvents(Double.parseDouble(parent.generateID), date, events, 12, new EventsState() {
            @Override
            public void error() {

            }

            @Override
            public void success() {

            }
        }, dayEntity, adapterMonth);
    }
}
