/*
 * Shows a day's hobby checklist for a calendar event and keeps it in step with the stored event.
 * The constructor inflates the layout and then runs setList, setClick and readFromDB in that
 * order, because the last two loop over the row models that setList builds. readFromDB marks the
 * rows whose tag appears in the event's stored hobby text. Each tap toggles one row model, adds or
 * removes its tag in hobbies, writes the whole list back into the event as JSON and saves the
 * event through SaveInDB. The close button and relClick both run ReportAvgSaveInDB for the date
 * and hide the event dialog.
 */
package com.rallatia.liom.Main.Calander.Events.Pages.Hobby;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Main.Calander.AdapterMonth;
import com.rallatia.liom.Main.Calander.Events.RelEvents;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom._Core.DB.EventsState;
import com.rallatia.liom._Core.DB.SaveInDB;
import com.rallatia.liom._Core.ReportAvgSaveInDB;
import com.rallatia.liom._Core.respons.Events.Event;
import com.rallatia.liom.tools.DayEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RelHobby extends RelativeLayout {

    /**
     * Tags of the selected rows in the order they were added. The whole list is serialized into
     * the event on every toggle, so it has to match the checked flags in modelHobbies.
     */
    List<String> hobbies = new ArrayList<>();
    Setting setting = new Setting();
    /**
     * One entry per hobby row. setClick wires listeners by index into this list, so its order
     * fixes which row a listener toggles.
     */
    List<ModelHobby> modelHobbies = new ArrayList<>();
    Event events;
    String date;
    RelEvents parent;
    AdapterMonth adapterMonth;
    DayEntity dayEntity ;
    String alphabetDate;

    public RelHobby(Context context, Event events, String date, RelEvents parent, AdapterMonth adapterMonth, DayEntity dayEntity, String alphabetDate) {
        super(context);
        this.events = events;
        this.date = date;
        this.parent = parent;
        this.adapterMonth = adapterMonth ;
        this.dayEntity = dayEntity ;
        this.alphabetDate = alphabetDate ;
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.rel_events_entertainment, this, true);
        setList();
        setClick();
        readFromDB();
        ((TextView) findViewById(R.id.txtDate)).setText(alphabetDate) ;
    }

    private void setList() {
        // Clearing first keeps a repeated call from adding a second set of entries.
        modelHobbies.clear();
        modelHobbies.add(new ModelHobby((LinearLayout) findViewById(R.id.LinStudy), findViewById(R.id.imgStudy), false));
        modelHobbies.add(new ModelHobby((LinearLayout) findViewById(R.id.linGame), findViewById(R.id.imgGame), false));
        modelHobbies.add(new ModelHobby((LinearLayout) findViewById(R.id.LinCoffee_Shop), findViewById(R.id.imgCoffee_Shop), false));
        modelHobbies.add(new ModelHobby((LinearLayout) findViewById(R.id.LinRelax), findViewById(R.id.imgRelax), false));
        modelHobbies.add(new ModelHobby((LinearLayout) findViewById(R.id.linFilm), findViewById(R.id.imgFilm), false));
        modelHobbies.add(new ModelHobby((LinearLayout) findViewById(R.id.linMusic), findViewById(R.id.imgMusic), false));
        modelHobbies.add(new ModelHobby((LinearLayout) findViewById(R.id.linCamping), findViewById(R.id.imgCamping), false));
    }


    private void setClick() {
        for (int i = 0; i < modelHobbies.size(); i++) {
            // The lambda needs an effectively final copy of the loop index.
            int finalI = i;
            modelHobbies.get(i).getLinearLayout().setOnClickListener(view -> {
                mAnimation.PressClick(view);
                // The flag is toggled before style runs, so style sees the new state. For example,
                // tapping an unselected row makes check true, style adds its tag, and the icon is
                // tinted white.
                modelHobbies.get(finalI).setCheck(!modelHobbies.get(finalI).isCheck());
                style(finalI, modelHobbies.get(finalI).isCheck());
                setting.changeSvgColor(getContext(), (ImageView) modelHobbies.get(finalI).getView(),
                modelHobbies.get(finalI).isCheck()? R.color.colorWhite  : R.color.veryDarkSorme);
            });
        }
        setting.changeSvgColor(getContext(), (ImageView) findViewById(R.id.btn_close_Hobby), Setting.isDark()? R.color.colorWhite : R.color.colorBlack);
        // Closing hides the button itself, saves the report for the date, then hides both the
        // event dialog and MyRelDialog. relClick hides only the event dialog.
        findViewById(R.id.btn_close_Hobby).setOnClickListener(view -> {
            view.setVisibility(GONE);
            new ReportAvgSaveInDB(getContext(), date) ;
            MainActivity.getGlobal().HideEventDialog();
            MainActivity.getGlobal().HideMyRelDialog();
        });

        findViewById(R.id.relClick).setOnClickListener(view -> {
            new ReportAvgSaveInDB(getContext(), date) ;
            MainActivity.getGlobal().HideEventDialog();
        });
    }


    private void readFromDB() {
        String old = events.getHobby();
        for (int i = 0; i < modelHobbies.size(); i++) {
            // This is a substring test on the raw stored text, not a parsed list, so a row counts
            // as selected whenever its tag occurs anywhere in that string.
            if (old.contains(modelHobbies.get(i).getLinearLayout().getTag().toString())) {
                modelHobbies.get(i).getView().setBackgroundResource(R.drawable.shape_back_item_entertainment);
                // Rebuilding hobbies from the stored state means the next toggle serializes the
                // full selection, not just that one row.
                hobbies.add(modelHobbies.get(i).getLinearLayout().getTag().toString());
                modelHobbies.get(i).setCheck(true);
                setting.changeSvgColor(getContext(), (ImageView) modelHobbies.get(i).getView(), R.color.colorWhite);
            } else {
                modelHobbies.get(i).getView().setBackgroundResource(R.drawable.shape_back_item_event);
                modelHobbies.get(i).setCheck(false);
            }
        }
    }

    private void style(int pos, boolean check) {
        modelHobbies.get(pos).getView().setBackgroundResource(check ? R.drawable.shape_back_item_entertainment : R.drawable.shape_back_item_event);
        if (check) {
            hobbies.add(modelHobbies.get(pos).getLinearLayout().getTag().toString());
        } else {
            // remove(Object) drops the first equal tag. If the tag is not present, the list is
            // left unchanged.
            hobbies.remove(modelHobbies.get(pos).getLinearLayout().getTag().toString());
        }
        Gson gson = new Gson();
        // Gson writes the list as a JSON array of strings. For example, tags a and b give
        // ["a","b"].
        String json = gson.toJson(hobbies);
        events.setHobby(json);


        SaveInDB saveInDB = new SaveInDB(getContext(), date);
        // The record id is parent.generateID parsed as a double. Both callbacks are empty, so the
        // result of the save is not acted on here.
        saveInDB.SetEvents(Double.parseDouble(parent.generateID), date, events, 11, new EventsState() {
            @Override
            public void success() {
            }

            @Override
            public void error() {
            }
        },dayEntity ,adapterMonth);
    }
}
