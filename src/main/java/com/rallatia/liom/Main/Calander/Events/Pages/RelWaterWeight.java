/*
 * Shows a one-day page for either glasses of water or body weight, chosen by type ("water" or
 * anything else for weight). Each change is saved into the day's event through SaveInDB on a
 * background RxHandler, then the month adapter is refreshed. On weight pages, the profile weight
 * is also updated when the page's date is today. The steps run in this order: load stored values
 * into iValue/fValue, show them, attach the weight watcher, then attach the button listeners. The
 * plus and minus buttons change the value by 1, and the setters keep it from going below 0.
 */
package com.rallatia.liom.Main.Calander.Events.Pages;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Main.Calander.AdapterMonth;
import com.rallatia.liom.Main.Calander.Events.RelEvents;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.CustomTimerPicker.utils.PersianCalendarUtils;
import com.rallatia.liom.Setting.RepeatListener;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.ThreadManage.RxHandler;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.EventsState;
import com.rallatia.liom._Core.DB.SaveInDB;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.ReportAvgSaveInDB;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.respons.Events.Event;
import com.rallatia.liom.tools.DayEntity;

import java.util.ArrayList;
import java.util.List;

public class RelWaterWeight extends RelativeLayout {
    Setting setting = new Setting();
    private TypedValue colorWB = new TypedValue(), colorAN = new TypedValue();
    /**
     * Yesterday's date as "y/m/d" without zero padding, computed in onClicks. When the page's date
     * string equals it exactly, a water change clears the water alert.
     */
    String generateId = "";
    /**
     * fValue is the weight in kg and iValue is the number of glasses. Only the setters should
     * change them, because they clamp to at least 0.
     */
    float fValue = 0;
    int iValue = 0;
    private String date;
    private String alphabetDate;
    private RelEvents parent;
    private String type;
    private Event events;
    private AdapterMonth adapterMonth;
    private SaveInDB saveInDB;
    private DayEntity dayEntity;
    /**
     * One builder is kept and reused, and each DB call replaces its callable and success handler.
     */
    private RxHandler.Builder<Boolean> builder;
    private mDataBase db;

    public RelWaterWeight(Context context, String date, String alphabetDate, RelEvents parent, String type, Event events, DayEntity dayEntity, AdapterMonth adapterMonth) {
        super(context);
        this.date = date;
        this.alphabetDate = alphabetDate;
        this.parent = parent;
        this.type = type;
        this.events = events;
        this.adapterMonth = adapterMonth;
        this.dayEntity = dayEntity;
        // Created once per page and reused by every save.
        saveInDB = new SaveInDB(getContext(), date);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_events_weight, this, true);

        builder = new RxHandler.Builder<>();
        db = new mDataBase(parent.getContext());

        context.getTheme().resolveAttribute(R.attr.white_lightBlue, colorWB, true);
        context.getTheme().resolveAttribute(R.attr.niliAsemooni, colorAN, true);

        MainActivity.getGlobal().blcokCharacter(findViewById(R.id.edVAlue));

        setting.changeSvgColor(getContext(), findViewById(R.id.btn_close_w), Setting.isDark() ? R.color.colorWhite : R.color.colorBlack);
        // Closing also reads the stored events for this date and, if any exist, sends the first
        // one through RequestManager after copying its get_date() into its date.
        findViewById(R.id.btn_close_w).setOnClickListener((v) -> {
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
        findViewById(R.id.relClick).setOnClickListener((v) -> {
            new ReportAvgSaveInDB(context, date);
            MainActivity.getGlobal().HideEventDialog();
        });
        setData();


    }


    /**
     * setInformations must run before showValue so the field shows stored values. The weight
     * watcher is attached after showValue, so that first fill is not saved.
     */
    public void setData() {
        setInformations();
        showValue();
        ((TextView) findViewById(R.id.txtDate)).setText(alphabetDate);
        // Water has no TextWatcher, so typing into the field saves nothing; only the buttons
        // change and save the glass count.
        if (type.equals("water")) {
            ((TextView) findViewById(R.id.txtType)).setText(MainActivity.getGlobal().getResources().getString(R.string.glass));
            ((TextView) findViewById(R.id.txtTitle)).setText(MainActivity.getGlobal().getResources().getString(R.string.WaterConsumption));
            findViewById(R.id.typeIcon).setBackgroundResource(R.drawable.glass);
            findViewById(R.id.viewVisibility).setVisibility(VISIBLE);
            focusOnEditText(false);

            findViewById(R.id.txtMinus).setBackground(setting.setBackColor(Color.parseColor("#bbdefa"), Color.parseColor("#bbdefa"), MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
            findViewById(R.id.txtPlus).setBackground(setting.setBackColor(Color.parseColor("#bbdefa"), Color.parseColor("#bbdefa"), MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));

        } else {
            // "0.0" is what showValue writes for a weight of 0f, meaning no weight is stored, so
            // the field gets focus for typing.
            if (((EditText) findViewById(R.id.edVAlue)).getText().toString().equals("0.0"))
                focusOnEditText(true);


            findViewById(R.id.txtMinus).setBackground(setting.setBackColor(Color.parseColor("#80e69d73"), Color.parseColor("#80e69d73"), MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
            findViewById(R.id.txtPlus).setBackground(setting.setBackColor(Color.parseColor("#80e69d73"), Color.parseColor("#80e69d73"), MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));


            ((TextView) findViewById(R.id.txtType)).setText(MainActivity.getGlobal().getResources().getString(R.string.kg));
            ((TextView) findViewById(R.id.txtTitle)).setText(MainActivity.getGlobal().getResources().getString(R.string.WriteYourWeight));
            findViewById(R.id.typeIcon).setBackgroundResource(R.drawable.vazne);
            findViewById(R.id.viewVisibility).setVisibility(GONE);
            ((EditText) findViewById(R.id.edVAlue)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Values of 1000 or more are refused by rewriting the field with the current
                    // fValue, which runs this watcher again with the old value. Negative values
                    // reach setfValue and become 0.
                    if (!s.toString().equals("") && !s.toString().equals(".")) {
                        if (Float.parseFloat(s.toString()) < 1000f) {
                            setfValue(Float.parseFloat(s.toString()));
                        } else {
                            ((EditText) findViewById(R.id.edVAlue)).setText(String.valueOf(getfValue()));
                        }
                    } else setfValue(Float.parseFloat("0"));
                    nValue.getGlobal().setSetEventForDay(true);
                    parent.getEventData().setWeight(String.valueOf(getfValue()));
                    DB(false);
                    // The profile weight is updated only when the page shows today's date. Both
                    // dates go through toOrganizeDateStatic so their formats match.
                    if (DateManager.toOrganizeDateStatic(new DateManager().getTodayDateForNotif(true)).equals(DateManager.toOrganizeDateStatic(date))) {
                        updateWeightInUserData(parent.getEventData().getWeight());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        onClicks();

    }

    /**
     * The focus change is posted so it runs after pending layout work on the view. removeCallbacks
     * drops any queued copy of this same runnable.
     */
    private void focusOnEditText(boolean focus) {
        findViewById(R.id.edVAlue).post(new Runnable() {
            @Override
            public void run() {
                if (focus)
                    findViewById(R.id.edVAlue).requestFocus();
                else
                    findViewById(R.id.edVAlue).clearFocus();
                findViewById(R.id.edVAlue).removeCallbacks(this);
            }
        });
    }


    public void showValue() {
        if (type.equals("water")) {
            ((EditText) findViewById(R.id.edVAlue)).setText(String.valueOf(getiValue()));
        } else {
            ((EditText) findViewById(R.id.edVAlue)).setText(String.valueOf(getfValue()));
        }
    }


    public void onClicks() {
        // Works out the day before today in the Persian calendar: months 1 to 6 have 31 days, 7 to
        // 11 have 30, and 12 has 29 or 30. For example, "1402/8/1" gives "1402/7/30" and
        // "1402/9/14" gives "1402/9/13".
        String[] beforeDay = new DateManager().getTodayDateForNotif(true).split("/");
        String inputDate = new DateManager().getTodayDateForNotif(true);
        // The first day of month 7 goes back to the 31st of month 6. This branch keeps the year
        // text exactly as split, while the other branches pass it through Integer.parseInt.
        if (Integer.parseInt(inputDate.split("/")[1]) == 7 && Integer.parseInt(inputDate.split("/")[2]) == 1) {
            generateId = beforeDay[0] + "/6/31";
        } else if (Integer.parseInt(inputDate.split("/")[1]) > 7 && Integer.parseInt(inputDate.split("/")[2]) == 1) {
            generateId = Integer.parseInt(inputDate.split("/")[0]) + "/" + (Integer.parseInt(inputDate.split("/")[1]) - 1) + "/30";
        } else if (Integer.parseInt(inputDate.split("/")[1]) < 7 && (Integer.parseInt(inputDate.split("/")[1]) > 1) && Integer.parseInt(inputDate.split("/")[2]) == 1) {
            generateId = Integer.parseInt(inputDate.split("/")[0]) + "/" + (Integer.parseInt(inputDate.split("/")[1]) - 1) + "/31";
        } else if (Integer.parseInt(inputDate.split("/")[1]) == 1 && Integer.parseInt(inputDate.split("/")[2]) == 1) {
            generateId = (Integer.parseInt(inputDate.split("/")[0]) - 1) + "/" + (12) + "/" + ((PersianCalendarUtils.isPersianLeapYear(Integer.parseInt(inputDate.split("/")[0]) - 1) == true) ? 30 : 29);
        } else
            generateId = Integer.parseInt(inputDate.split("/")[0]) + "/" + Integer.parseInt(inputDate.split("/")[1]) + "/" + (Integer.parseInt(inputDate.split("/")[2]) - 1);

        // inputDate is captured once, when the listeners are attached, so a page left open past
        // midnight still compares against the earlier day.
        findViewById(R.id.txtPlus).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("water")) {
                    setiValue(getiValue() + 1);
                    parent.getEventData().setWater(String.valueOf(getiValue()));
                    DB(true);
                    // Changing the glass count on yesterday's page clears the stored water alert
                    // by setting it to an empty string.
                    if (date.equals(generateId)) {
                        mLocalData.setWaterAlert(getContext(), "");
                    }
                } else {
                    setfValue(getfValue() + 1);
                    parent.getEventData().setWeight(String.valueOf(getfValue()));
                    DB(false);
                    if (DateManager.toOrganizeDateStatic(inputDate).equals(DateManager.toOrganizeDateStatic(date))) {
                        updateWeightInUserData(parent.getEventData().getWeight());
                    }
                }
                nValue.getGlobal().setSetEventForDay(true);
                // On a weight page, this setText also fires the watcher from setData, which runs
                // setfValue, DB(false) and the today check again with the same value.
                showValue();
            }
        });
        // Mirrors plus with a step of -1. At 0 the setter keeps the value at 0, so 0 glasses minus
        // one is still 0, and that 0 is saved.
        findViewById(R.id.txtMinus).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("water")) {
                    setiValue(getiValue() - 1);
                    parent.getEventData().setWater(String.valueOf(getiValue()));
                    DB(true);
                    if (date.equals(generateId)) {
                        mLocalData.setWaterAlert(getContext(), "");
                    }
                } else {
                    setfValue(getfValue() - 1);
                    parent.getEventData().setWeight(String.valueOf(getfValue()));
                    DB(false);
                    if (DateManager.toOrganizeDateStatic(inputDate).equals(DateManager.toOrganizeDateStatic(date))) {
                        updateWeightInUserData(parent.getEventData().getWeight());
                    }
                }
                showValue();
                nValue.getGlobal().setSetEventForDay(true);
            }
        });
        // The RepeatListener wrappers run the same step bodies as the click listeners above.
        findViewById(R.id.txtPlus).setOnTouchListener(new RepeatListener(400, 100, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("water")) {
                    setiValue(getiValue() + 1);
                    parent.getEventData().setWater(String.valueOf(getiValue()));
                    DB(true);
                    if (date.equals(generateId)) {
                        mLocalData.setWaterAlert(getContext(), "");
                    }
                } else {
                    setfValue(getfValue() + 1);
                    parent.getEventData().setWeight(String.valueOf(getfValue()));
                    DB(false);
                    if (DateManager.toOrganizeDateStatic(inputDate).equals(DateManager.toOrganizeDateStatic(date))) {
                        updateWeightInUserData(parent.getEventData().getWeight());
                    }
                }
                nValue.getGlobal().setSetEventForDay(true);
                showValue();
            }
        }
        ));
        findViewById(R.id.txtMinus).setOnTouchListener(new RepeatListener(400, 100,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type.equals("water")) {
                            setiValue(getiValue() - 1);
                            parent.getEventData().setWater(String.valueOf(getiValue()));
                            DB(true);
                            if (date.equals(generateId)) {
                                mLocalData.setWaterAlert(getContext(), "");
                            }
                        } else {
                            setfValue(getfValue() - 1);
                            parent.getEventData().setWeight(String.valueOf(getfValue()));
                            DB(false);
                            if (DateManager.toOrganizeDateStatic(inputDate).equals(DateManager.toOrganizeDateStatic(date))) {
                                updateWeightInUserData(parent.getEventData().getWeight());
                            }
                        }
                        showValue();
                        nValue.getGlobal().setSetEventForDay(true);
                    }
                }
        ));


    }


    /**
     * Runs SetEvents off the calling thread with type code 1 for weight and 0 for water. It passes
     * this page's events object and parent.generateID parsed as a double. The callable always
     * returns true, so the month adapter is refreshed after every save, whatever SetEvents
     * reports.
     */
    public void DB(final boolean water) {
        builder.setCallable(() -> {
            saveInDB.SetEvents(Double.parseDouble(parent.generateID), date, events, !water ? 1 : 0, new EventsState() {
                @Override
                public void success() {
                }

                @Override
                public void error() {

                }
            }, dayEntity, adapterMonth);
            return true;
        }).setSuccess(b -> adapterMonth.notifyDataSetChanged()).buildFromCallable();


    }

    /**
     * Parses only fields that are present and non-empty, so a missing water or weight keeps its
     * current value. With no event at all, both values are reset to 0.
     */
    public void setInformations() {
        if (events != null) {
            if (events.getWater() != null && !events.getWater().equals(""))
                setiValue(Integer.parseInt(events.getWater()));
            if (events.getWeight() != null && !events.getWeight().equals(""))
                setfValue(Float.parseFloat(events.getWeight()));
        } else {
            setiValue(0);
            setfValue(0f);
        }

    }



    public float getfValue() {
        return fValue;
    }

    /**
     * Any value of 0 or below, such as -1, is stored as 0.
     */
    public void setfValue(float fValue) {
        if (fValue > 0f) {
            this.fValue = fValue;
        } else
            this.fValue = 0f;
    }

    public int getiValue() {
        return iValue;
    }

    public void setiValue(int iValue) {
        if (iValue > 0) {
            this.iValue = iValue;
        } else
            this.iValue = 0;
    }

    /**
     * Writes the weight into the tbl_User_Properties row whose ColID is 1, then closes this page's
     * database handle.
     */
    private void updateWeightInUserData(String weight) {
        ContentValues values = new ContentValues();
        values.put(mDataBase.ColWeight, weight);
        db.update("tbl_User_Properties", values, mDataBase.ColID, String.valueOf(1), null);
        db.close();

    }

}
