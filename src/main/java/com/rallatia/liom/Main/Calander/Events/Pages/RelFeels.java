/*
 * Shows seven feeling choices for one date and records the single chosen feeling as the overall
 * value of the given Event. setModels pairs each icon with its clickable container, setData wires
 * the clicks, and setOveralColors repaints every icon from events.getOverall(), so the stored
 * value and the highlight stay in step. Each click updates the Event, raises the global
 * day-changed flag and writes the Event through SaveInDB. Both close paths save a report for the
 * date and hide the event dialogs, but only the close icon also sends the date's first stored
 * event through RequestManager.
 */
package com.rallatia.liom.Main.Calander.Events.Pages;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Main.Calander.AdapterMonth;
import com.rallatia.liom.Main.Calander.Events.RelEvents;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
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

public class RelFeels extends RelativeLayout {
    private TypedValue colorWB = new TypedValue();
    private TypedValue colorAN = new TypedValue();
    Setting setting = new Setting();
    /**
     * One entry per feeling, filled by setModels in layout order; setData and setOveralColors both
     * walk it by index, so it must be filled before either of them runs.
     */
    List<FeelsModel> feelsModels = new ArrayList<>();
    /**
     * date is split on "/" in setData and must hold at least three parts; alphabetDate is only
     * shown as the header text.
     */
    String color = "#ffffff", date,alphabetDate;
    RelEvents parent;
    Event events;
    AdapterMonth adapterMonth;
    DayEntity dayEntity;

    /**
     * The order matters: the fields are set first because setData reads date and events, and
     * setModels must fill feelsModels before setData attaches listeners and paints the saved
     * choice.
     */
    public RelFeels(Context c, String date,String alphabetDate, RelEvents parent, Event events, DayEntity dayEntity, AdapterMonth adapterMonth) {
        super(c);
        LayoutInflater inflater = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_events_feels, this, true);

        this.date = date;
        this.alphabetDate=alphabetDate;
        this.parent = parent;
        this.events = events;
        this.adapterMonth = adapterMonth;
        this.dayEntity = dayEntity;
        Resources.Theme theme = c.getTheme();
        theme.resolveAttribute(R.attr.white_lightBlue, colorWB, true);
        theme.resolveAttribute(R.attr.niliAsemooni, colorAN, true);

        setModels();
        setData();
        setting.changeSvgColor(getContext(), (ImageView) findViewById(R.id.feelsClose), Setting.isDark() ? R.color.colorWhite : R.color.colorBlack);
        findViewById(R.id.feelsClose).setOnClickListener(v -> {
            v.setVisibility(GONE);
            // Closing saves the report for this date, then sends the first event stored for this
            // date, if there is one, through RequestManager. The local list is named todayEvents
            // (it was events, which the constructor parameter already names).
            new ReportAvgSaveInDB(getContext(), date);
            List<Event> todayEvents = new ArrayList<>();
            // The date goes through toMiladi and then toOrganizeDate before the lookup, so the
            // query uses that converted form rather than the page's own date string.
            new DataBaseAccess().setEventsDate(getContext(), setting.toOrganizeDate(setting.toMiladi(date)), null, todayEvents);
            if (todayEvents.size() > 0) {
                // Copies get_date() into the date field before the event is handed to
                // RequestManager.
                todayEvents.get(0).setDate(todayEvents.get(0).get_date());
                new RequestManager(getContext()).addEvent(todayEvents.get(0));
            }

            MainActivity.getGlobal().HideEventDialog();
            MainActivity.getGlobal().HideMyRelDialog();
        });
        // Tapping the panel body also saves the report and closes the dialogs, but it sends
        // nothing through RequestManager and leaves the close icon visible.
        findViewById(R.id.relClick).setOnClickListener(v -> {
            new ReportAvgSaveInDB(getContext(), date);
            MainActivity.getGlobal().HideEventDialog();
            MainActivity.getGlobal().HideMyRelDialog();
        });
    }

    public void setData() {

        ((TextView)findViewById(R.id.txtDate)).setText(alphabetDate);
        // The key is the three parts joined without separators, so "A/B/C" becomes "ABC"; it is
        // compared with DateManager's notification date, so both must use the same form.
        String[] datesRaw = date.split("/");
        String overallDateKey = datesRaw[0] + datesRaw[1] + datesRaw[2];

        for (int i = 0; i < feelsModels.size(); i++) {
            // Runs once per loop pass and repaints every icon each time; the first pass already
            // shows the Event's saved choice.
            setOveralColors();
            int position = i;
            // position is captured per pass so that each listener acts on its own entry.
            feelsModels.get(i).getMainLayout().setOnClickListener(view -> {
                mAnimation.PressClick(view);
                // Toggling and then clearing the others keeps at most one entry checked; a second
                // tap on the checked feeling unchecks it.
                feelsModels.get(position).setCheck(!feelsModels.get(position).isCheck());
                setChecked(position);

                DateManager manager = new DateManager();
                // The overall alert is cleared only when this panel's date matches the date
                // DateManager returns for notifications.
                if (overallDateKey.equals(manager.getTodayDateForNotif(false))) {
                    mLocalData.setOverAllAlert(getContext(), "");
                }
                // The tapped container's tag is the stored value: with tag "3", a check sets
                // overall to 3 and an uncheck sets 0, which setOveralColors treats as no choice.
                // parseInt throws if a tag is not numeric.
                events.setOverall(feelsModels.get(position).isCheck() ? Integer.parseInt(view.getTag().toString()) : 0);
                setOveralColors();
                nValue.getGlobal().setSetEventForDay(true);
                // Saves only after the Event has been changed, so the write carries the new
                // overall value.
                DB();
            });

        }
    }

    /**
     * Unchecks every entry except position; the entry at position keeps whatever the toggle gave
     * it.
     */
    private void setChecked(int position) {
        for (int i = 0; i < feelsModels.size(); i++) {
            if (i != position)
                feelsModels.get(i).setCheck(false);
        }
    }

    /**
     * Writes the Event under the parent's generateID, which must parse as a double or parseDouble
     * throws. The success and error callbacks are empty, so the outcome of the save is not acted
     * on here.
     */
    public void DB() {
        SaveInDB saveInDB = new SaveInDB(getContext(), date);
        saveInDB.SetEvents(Double.parseDouble(parent.generateID), date,
                events, 2, new EventsState() {
                    @Override
                    public void success() {
                    }

                    @Override
                    public void error() {
                    }
                }, dayEntity, adapterMonth);

    }

    /**
     * An entry counts as chosen only when overall is nonzero and its decimal text equals the
     * container's tag, so an overall of 0 highlights nothing. A match marks the entry checked and
     * gets a filled, stroked background; every other entry gets the plain background, and its
     * check flag is not changed here.
     */
    public void setOveralColors() {
        for (int i = 0; i < feelsModels.size(); i++) {
            if (events.getOverall() != 0 && String.valueOf(events.getOverall()).equals(feelsModels.get(i).getMainLayout().getTag()))

            {
                feelsModels.get(i).setCheck(true);
                feelsModels.get(i).imgView.setBackground(
                        setting.setBackWithStroke(
                                MainActivity.getGlobal().getApplicationContext(),
                                Color.parseColor("#8BC34A"),
                                Color.parseColor("#8BC34A"),
                                MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp))
                );
            } else {
                feelsModels.get(i).imgView.setBackground(
                        setting.setBackWithStroke(
                                MainActivity.getGlobal().getApplicationContext(),
                                Color.parseColor("#4017bd79"),
                                0,
                                MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp))
                );
            }
        }
    }

    /**
     * The seven entries keep the fixed order written here: setData and setChecked work by index,
     * while each entry's value comes from its container's tag.
     */
    public void setModels() {
        feelsModels.add(new FeelsModel(findViewById(R.id.imgDepressed),findViewById(R.id.relDepressed), false));
        feelsModels.add(new FeelsModel(findViewById(R.id.imgAngry),findViewById(R.id.relAngry), false));
        feelsModels.add(new FeelsModel(findViewById(R.id.imgSad),findViewById(R.id.relSad), false));
        feelsModels.add(new FeelsModel(findViewById(R.id.imgHappy),findViewById(R.id.relHappy), false));
        feelsModels.add(new FeelsModel(findViewById(R.id.imgTired),findViewById(R.id.relTired), false));
        feelsModels.add(new FeelsModel(findViewById(R.id.imgSick),findViewById(R.id.relSick), false));
        feelsModels.add(new FeelsModel(findViewById(R.id.imgRelax),findViewById(R.id.relRelax), false));

        //default rounded background for every feeling icon
        for (int i = 0; i < feelsModels.size(); i++) {
            feelsModels.get(i).getImgView().setBackground(
                    setting.setBackGradiantFullRad(getContext(),
                            Color.parseColor("#bbE6F6FF"), 0,
                            MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp))

            );
        }
    }

    /**
     * Pairs a feeling's icon, which receives the selection background, with the container that
     * takes the click and carries the value tag, plus the checked flag that click handling
     * toggles.
     */
    public final class FeelsModel {
        View imgView, mainLayout;
        boolean check;

        public FeelsModel(View imgView, View mainLayout, boolean check) {
            this.imgView = imgView;
            this.mainLayout = mainLayout;
            this.check = check;
        }

        public View getImgView() {
            return imgView;
        }

        public View getMainLayout() {
            return mainLayout;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }

}
