/*
 * Presents five toggleable option rows for one day's Event and stores the tags of the chosen rows
 * as a JSON array in the Event's sex field. The constructor inflates the layout, builds the row
 * list, attaches click handlers and then restores selections from the Event. That order matters
 * because setClick and readFromDB both walk the list that setList fills. Each tap toggles a row,
 * applies the exclusion rules in setStyle, rebuilds the tag list, saves the Event and may notify
 * the IUserTracking callback. Closing uploads the date's first stored event.
 */
package com.rallatia.liom.Main.Calander.Events.Pages;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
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
import com.rallatia.liom.Setting.TrackingUser.IUserTracking;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.EventsState;
import com.rallatia.liom._Core.DB.SaveInDB;
import com.rallatia.liom._Core.ReportAvgSaveInDB;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.respons.Events.Event;
import com.rallatia.liom.tools.DayEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RelRelation extends RelativeLayout {
    boolean state;
    /**
     * Tags of the currently checked rows; setStyle rebuilds this list and serialises it into the
     * Event.
     */
    List<String> relations = new ArrayList<>();
    Setting setting = new Setting();
    Event events;
    String date, alphabetDate;
    RelEvents parent;
    /**
     * Row models in layout order, lin1 to lin5. setStyle treats index 0 and the last index
     * specially, so the order of these adds is significant.
     */
    List<ModelHobby> modelRelations = new ArrayList<>();
    DayEntity dayEntity;
    AdapterMonth adapterMonth;
    /**
     * Null until setUserTracking is called. Taps on rows tagged 3, 4 or 5 invoke it, so callers
     * need to set it before the user can tap.
     */
    private IUserTracking iUserTracking;

    public RelRelation(Context context, Event _events, String _date, RelEvents _parent, AdapterMonth _adapterMonth, DayEntity _dayEntity, String _alphabetDate) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_event_relation, this, true);
        events = _events;
        date = _date;
        parent = _parent;
        adapterMonth = _adapterMonth;
        dayEntity = _dayEntity;
        alphabetDate = _alphabetDate;
        setList();
        setClick();
        readFromDB();
        setting.changeSvgColor(getContext(), (ImageView) findViewById(R.id.btn_close_Relation), Setting.isDark() ? R.color.colorWhite : R.color.colorBlack);
        // This loads the events of the date this page shows and uploads the first one.
        findViewById(R.id.btn_close_Relation).setOnClickListener(view -> {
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

    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public RelRelation setUserTracking(IUserTracking iUserTracking) {
        this.iUserTracking = iUserTracking;
        return this;
    }

    private void setList() {
        modelRelations.clear();
        modelRelations.add(new ModelHobby((LinearLayout) findViewById(R.id.lin1), findViewById(R.id.txt1), false));
        modelRelations.add(new ModelHobby((LinearLayout) findViewById(R.id.lin2), findViewById(R.id.txt2), false));
        modelRelations.add(new ModelHobby((LinearLayout) findViewById(R.id.lin3), findViewById(R.id.txt3), false));
        modelRelations.add(new ModelHobby((LinearLayout) findViewById(R.id.lin4), findViewById(R.id.txt4), false));
        modelRelations.add(new ModelHobby((LinearLayout) findViewById(R.id.lin5), findViewById(R.id.txt5), false));
    }

    private void setClick() {
        for (int i = 0; i < modelRelations.size(); i++) {
            int finalI = i;
            // Toggles the row, applies the rules and saves, then reads the row's state after
            // setStyle to decide tracking. A checked row tagged 3, 4 or 5 passes its tag, an
            // unchecked one passes an empty string, and any other tag sends nothing.
            modelRelations.get(i).getLinearLayout().setOnClickListener(view -> {
                modelRelations.get(finalI).setCheck(!modelRelations.get(finalI).isCheck());
                setStyle(modelRelations.get(finalI).getLinearLayout().getTag().toString());
                final String val = modelRelations.get(finalI).getLinearLayout().getTag().toString();
                final boolean hasCouple = val.equals("3") || val.equals("4") || val.equals("5");
                if (modelRelations.get(finalI).isCheck() && hasCouple) {
                    iUserTracking.startTracking(val);
                } else if (!modelRelations.get(finalI).isCheck() && hasCouple) {
                    iUserTracking.startTracking("");
                }
            });
        }
        // A tap on this area reports the averages and hides the event dialog, without the upload
        // that the close button does.
        findViewById(R.id.relClick).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new ReportAvgSaveInDB(getContext(), date);
                MainActivity.getGlobal().HideEventDialog();
            }
        });
    }

    /**
     * Matches each tag with String.contains against the stored JSON text; ["3","5"] checks the
     * rows tagged 3 and 5 and seeds relations with them. This needs a non-null sex string.
     */
    private void readFromDB() {
        String str = events.getSex();
        for (int i = 0; i < modelRelations.size(); i++) {
            if (str.contains(modelRelations.get(i).getLinearLayout().getTag().toString())) {
                modelRelations.get(i).getView().setBackgroundResource(R.drawable.shape_bg_event_purple_dark);
                relations.add(modelRelations.get(i).getLinearLayout().getTag().toString());
                modelRelations.get(i).setCheck(true);
                ((TextView) modelRelations.get(i).getView()).setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                modelRelations.get(i).getView().setBackgroundResource(R.drawable.shape_bg_eventpink);
                modelRelations.get(i).setCheck(false);
                ((TextView) modelRelations.get(i).getView()).setTextColor(Color.parseColor("#8678e6"));
            }
        }
    }

    private void setStyle(String value) {
        // Uncheck the options that conflict with the selected one
        for (int i = 0; i < modelRelations.size(); i++) {
            // Tag 1 or 5 unchecks every row except the first and the last, and leaves those two as
            // they are. Any other tag, such as 2, unchecks the first and last rows, so a checked
            // first row is dropped while the middle selections remain.
            if (value.equals("1") || value.equals("5")) {
                if (i != 0 && i != modelRelations.size() - 1) {
                    modelRelations.get(i).setCheck(false);
                }
            } else {
                if (i == 0 || i == modelRelations.size() - 1) {
                    modelRelations.get(i).setCheck(false);
                }
            }

            // On top of the end-row rule, tag 3 also unchecks index 3 and tag 4 unchecks index 2.
            // The clicked row keeps the state the toggle gave it unless one of these rules reaches
            // its index.
            if (value.equals("3") && i == 3)
                modelRelations.get(i).setCheck(false);
            if (value.equals("4") && i == 2)
                modelRelations.get(i).setCheck(false);

        }


        // Rebuilt from the final check states so that tags from earlier taps never linger, and
        // each row is repainted to match.
        relations.clear();
        for (int i = 0; i < modelRelations.size(); i++) {
            if (modelRelations.get(i).isCheck()) {
                modelRelations.get(i).getView().setBackgroundResource(R.drawable.shape_bg_event_purple_dark);
                relations.add(modelRelations.get(i).getLinearLayout().getTag().toString());
                ((TextView) modelRelations.get(i).getView()).setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                modelRelations.get(i).getView().setBackgroundResource(R.drawable.shape_bg_eventpink);
                relations.remove(modelRelations.get(i).getLinearLayout().getTag().toString());
                ((TextView) modelRelations.get(i).getView()).setTextColor(Color.parseColor("#8678e6"));
            }
        }
        // Serialised as a JSON string array such as ["1","2"]. An empty selection stores "[]",
        // which matches no single-digit tag in readFromDB.
        Gson gson = new Gson();
        String json = gson.toJson(relations);
        events.setSex(json);
        // Saves on every tap, whether the row was checked or unchecked, with the parent's
        // generateID parsed as a double. The callbacks are empty.
        new SaveInDB(getContext(), date).SetEvents(Double.parseDouble(parent.generateID), date, events, 13, new EventsState() {
            @Override
            public void error() {

            }

            @Override
            public void success() {

            }
        }, dayEntity, adapterMonth);
    }
}
