/*
 * One pill row in a day's pill list: it shows the pill's name, description and the count taken on
 * the date, with plus, minus, expand and delete controls. The constructor inflates and styles the
 * fixed parts. OnStart must then be called to fill the text, choose colors and wire the buttons.
 * Plus and minus save the count under an id formed from the date parts followed by the pill id,
 * through RelList if one is given and through EventsMethodes otherwise. Delete removes the pill
 * and its values from the local SQLite tables and from the adapter's list.
 */
package com.rallatia.liom.Main.Calander.Events.Pages.Pills;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Main.Calander.Events.Pages.RelList;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Statistic.EventsMethodes;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.requset.Sycn.PillValues;
import com.rallatia.liom._Core.respons.Events.Event;
import com.rallatia.liom._Core.respons.Events.Pill;
import com.rallatia.liom._Core.respons.Events.PillModel;

import java.util.List;

public class RelPill_item extends RelativeLayout {
    Setting setting = new Setting();
    /**
     * The count shown in txtCount. It starts at 0 and is loaded from the matching PillValues in
     * OnStart.
     */
    int value;
    String date;
    PillValues pillVal;
    /**
     * Tracks whether txtDesc is shown. The expand icon's rotation follows it.
     */
    boolean isExpand = false ;
    String generateId ;
    PillModel item ;

    public RelPill_item(Context context, String date) {
        super(context);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.rel_events_pills_item, this, true);
        setting.changeSvgColor(getContext(), ((ImageView) findViewById(R.id.imgExpand)), R.color.sormeii);
        findViewById(R.id.imgExpand).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor("#768194"), Color.parseColor("#768194"), 200));
        findViewById(R.id.txtMinus).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor("#17bd79"), Color.parseColor("#17bd79"), 200));
        findViewById(R.id.txtPlus).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor("#17bd79"), Color.parseColor("#17bd79"), 200));
        setting.setTypeFace((TextView) findViewById(R.id.txtPlus));
        setting.setTypeFace((TextView) findViewById(R.id.txtMinus));
        setting.setTypeFace((TextView) findViewById(R.id.txtCount));
        this.date = date ;

    }

    public void OnStart(Pill pill, List<PillValues> pillValues, RelList relList, boolean fromCal, Event events, int pos, PillsAdapter pillsAdapter , List<Pill> pill_list) {
        String[] splitDAte = setting.textSeprator(date, "/");
        // The id is built only when the date splits into more than one part, and parts 0 to 2 are
        // then read as year, month and day.
        if (splitDAte.length != 1) {
            String y = splitDAte[0];
            String m = splitDAte[1];
            String d = splitDAte[2];
            // For example, the parts 2024, 03 and 07 give "20240307".
            generateId = y + m + d;
        }

        findViewById(R.id.imgDeletePill).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete(pill.getId() , String.valueOf(pill.getId()));
              // pos was captured at bind time. notifyDataSetChanged after notifyItemRemoved
              // rebinds the remaining rows, so each gets its new position.
              pill_list.remove(pos) ;
              pillsAdapter.notifyItemRemoved(pos);
              pillsAdapter.notifyDataSetChanged();
                // Once the last pill has been removed, control passes to
                // relList.onCreateOwnPillList.
                if (pill_list.size() == 0){
                    relList.onCreateOwnPillList();
                }
            }
        });

        setting.changeSvgColor(getContext(), ((ImageView) findViewById(R.id.imgExpand)), R.color.colorWhite);

        setting.changeSvgColor(getContext(), ((ImageView) findViewById(R.id.imgReminderPills)), Setting.isDark() ? R.color.colorWhite : R.color.veryDarkSorme);
        setting.changeSvgColor(getContext(), ((ImageView) findViewById(R.id.imgDeletePill)), Setting.isDark() ? R.color.colorWhite : R.color.veryDarkSorme);

        // Rows opened from the calendar always use the light palette. Otherwise the title and
        // description colors follow dark mode, and the count is green.
        if (fromCal) {
            setTextColor(R.color.sormeii, R.color.chartDark);
            ((TextView) findViewById(R.id.txtCount)).setTextColor(MainActivity.getGlobal().getResources().getColor(R.color.sormeii)) ;
        } else {
            if (Setting.isDark()) {
                setTextColor(R.color.colorWhite, R.color.colorGrayChart);

            } else {
                setTextColor(R.color.sormeii, R.color.chartDark);
            }
            ((TextView) findViewById(R.id.txtCount)).setTextColor(MainActivity.getGlobal().getResources().getColor(R.color.colorLightGreen)) ;

        }
        // The pill is matched by comparing its id with the parsed _pill field, and the last match
        // wins. If nothing matches, value keeps its previous value, which is 0 for a new row.
        for (int i = 0; i < pillValues.size(); i++) {
            if (pill.getId() == Integer.parseInt(pillValues.get(i).get_pill())) {
                value = pillValues.get(i).getValue();
                pillVal = pillValues.get(i);
            }
        }
        // A null description is replaced with an empty string before it is displayed.
        if (pill.getDescription() == null){
            pill.setDescription("");
        }

        ((TextView) findViewById(R.id.txtTitle)).setText(pill.getName());
        ((TextView) findViewById(R.id.txtDesc)).setText(pill.getDescription());
        ((TextView) findViewById(R.id.txtCount)).setText(String.valueOf(value));

        // The expand control exists only when the language is not English. Taps toggle txtDesc and
        // rotate the icon between 90 and -90 degrees.
        if (!Setting.isEnLang()){
            findViewById(R.id.imgExpand).setVisibility(VISIBLE);
            findViewById(R.id.imgExpand).setOnClickListener(view -> {
                mAnimation.PressClick(view);
                if (isExpand){
                    isExpand = false ;
                    findViewById(R.id.imgExpand).setRotation(90);
                    findViewById(R.id.txtDesc).setVisibility(GONE);
                }else {
                    isExpand = true ;
                    findViewById(R.id.imgExpand).setRotation(-90);
                    findViewById(R.id.txtDesc).setVisibility(VISIBLE);
                }
                setting.TransitionResize(findViewById(R.id.relContent));
            });
        }else {
            findViewById(R.id.imgExpand).setVisibility(GONE);

        }



        findViewById(R.id.txtPlus).setOnClickListener(view -> {
            mAnimation.PressClick(view);

            // Sets the global setSetEventForDay flag before the new count is shown and saved.
            value++;
            nValue.getGlobal().setSetEventForDay(true);
            ((TextView) findViewById(R.id.txtCount)).setText(String.valueOf(value));
            // For example, generateId "20240307" with pill id 12 gives "2024030712", which is
            // parsed to the double 2.024030712E9 and used as the record id.
            String id = generateId + pill.getId();

            // Without a RelList, a new EventsMethodes built from the event and generateId does the
            // save.
            if (relList != null) {
                relList.onSavePillVAls(Double.parseDouble(id), pill.getId(), value, date);
            } else {
                new EventsMethodes(getContext(), events, generateId, date, null).onSavePillVAls(Double.parseDouble(id), pill.getId(), value, date);
            }

        });

        findViewById(R.id.txtMinus).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            // The count never goes below 0. Tapping minus at 0 still saves 0 and sets the flag.
            if (value > 0) {
                value--;
            } else {
                value = 0;
            }
            nValue.getGlobal().setSetEventForDay(true);
            ((TextView) findViewById(R.id.txtCount)).setText(String.valueOf(value));
            // same record id as the plus button, so both update one value
            String id = generateId + pill.getId();

            if (relList != null) {
                relList.onSavePillVAls(Double.parseDouble(id), pill.getId(), value, date);
            } else {
                new EventsMethodes(getContext(), events, generateId, date, null).onSavePillVAls(Double.parseDouble(id), pill.getId(), value, date);
            }
        });
    }

    /**
     * mainColor applies to the title and count, subColor to the description. OnStart then
     * overrides the count color.
     */
    private void setTextColor(int mainColor, int subColor) {
        ((TextView) findViewById(R.id.txtTitle)).setTextColor(MainActivity.getGlobal().getResources().getColor(mainColor));
        ((TextView) findViewById(R.id.txtDesc)).setTextColor(MainActivity.getGlobal().getResources().getColor(subColor));
        ((TextView) findViewById(R.id.txtCount)).setTextColor(MainActivity.getGlobal().getResources().getColor(mainColor));
    }

    /**
     * The same pill id is used in two forms: as a number against ColID in user_pill_tbl, and bound
     * as a string against ColPilliD in user_pill_value_tbl. Both deletes run on one writable
     * database before it is closed.
     */
    public void delete(int id , String pill_id) {
        mDataBase base = new mDataBase(getContext());
        String query = "DELETE FROM user_pill_tbl WHERE " + mDataBase.ColID + " = " + id;
        SQLiteDatabase sqLiteDatabase = base.getWritableDatabase();
        sqLiteDatabase.execSQL(query);

        String quer = "DELETE FROM user_pill_value_tbl WHERE " + mDataBase.ColPilliD + " = ?";
        sqLiteDatabase.execSQL(quer, new Object[]{pill_id});
        base.close();

    }

}
