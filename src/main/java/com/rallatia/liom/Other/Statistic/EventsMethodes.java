package com.rallatia.liom.Other.Statistic;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Calander.Events.Pages.Hobby.ModelHobby;
import com.rallatia.liom.Main.Calander.Events.Pages.Pills.PillsAdapter;
import com.rallatia.liom.Main.Calander.Events.Pages.TODO.TodoAdapter;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.IAnimationEnd;
import com.rallatia.liom.Setting.RepeatListener;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.TrackingUser.IUserTracking;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.EventsState;
import com.rallatia.liom._Core.DB.SaveInDB;
import com.rallatia.liom._Core.DB.dbResults;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.requset.Sycn.PillValues;
import com.rallatia.liom._Core.requset.Sycn.TODO.TODO;
import com.rallatia.liom._Core.respons.Events.Event;
import com.rallatia.liom._Core.respons.Events.Pill;
import com.rallatia.liom.tools.DayEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class EventsMethodes {
    Context context;
    Event events;
    /**
     * generateID is parsed as a number on each save: Double.parseDouble in styleHobby and
     * styleRelations, Integer.parseInt in DB. It must hold digits that fit an int.
     */
    String generateID, date;
    DayEntity dayEntity;
    List<TODO> todoList = new ArrayList<>();
    Setting setting = new Setting();
    /**
     * Tags of the selected hobby tiles; serialized to JSON into the Event's hobby value on every
     * toggle.
     */
    List<String> hobbies = new ArrayList<>();
    /**
     * Tags of the selected relation chips; styleRelations rebuilds it from the chips' checked
     * state before each save.
     */
    List<String> relations = new ArrayList<>();
    /**
     * Temperature shown by setTemp. The buttons step it by 0.5 only while it is above 34 or below
     * 42. It starts at the lower bound when no temperature is stored.
     */
    float count1 = 34;
    /**
     * fValue holds the weight and iValue the water count; their setters clamp both to zero or
     * more.
     */
    float fValue = 0;
    int iValue = 0;
    /**
     * Set by checkWeight when no weight is stored; it makes the reveal animation end by focusing
     * the weight field.
     */
    boolean isZeroWeight = false;
    /**
     * Filled from the FragStatistics in feels. setChecked, setOveralColors and setNewColor index
     * this list.
     */
    List<FragStatistics.FeelsModel> feelsModels = new ArrayList<>();
    List<Pill> pills = new ArrayList<>();
    List<PillValues> pillVAl = new ArrayList<>();
    List<TODO> todos = new ArrayList<>();
    /**
     * Set by setNewColor: color is parsed for the tile background, and color2 is only assigned.
     */
    String color = "#ffffff";
    int color2 = R.color.colorBlack;

    boolean todoEmpty = true;

    /**
     * Only stores the inputs and reads the day entity from the nValue global. No view is touched
     * until the setup methods are called with views.
     */
    public EventsMethodes(Context context, Event events, String generateID, String date, List<TODO> todos) {
        this.context = context;
        this.events = events;
        this.generateID = generateID;
        this.date = date;
        dayEntity = nValue.getGlobal().getDayEntity();
        todoList = todos;


    }

    /**
     * Builds seven hobby tiles. Each starts selected when the stored hobby text contains that
     * tile's tag, as a plain substring test on the stored JSON. Clicks then toggle tiles one at a
     * time. events.getHobby() must not be null, or contains throws.
     */
    public void setHobby(View itemView) {

        List<ModelHobby> modelHobbies = new ArrayList<>();
        modelHobbies.clear();
        modelHobbies.add(new ModelHobby((LinearLayout) itemView.findViewById(R.id.LinStudy), itemView.findViewById(R.id.imgStudy), false));
        modelHobbies.add(new ModelHobby((LinearLayout) itemView.findViewById(R.id.linGame), itemView.findViewById(R.id.imgGame), false));
        modelHobbies.add(new ModelHobby((LinearLayout) itemView.findViewById(R.id.LinCoffee_Shop), itemView.findViewById(R.id.imgCoffee_Shop), false));
        modelHobbies.add(new ModelHobby((LinearLayout) itemView.findViewById(R.id.LinRelax), itemView.findViewById(R.id.imgRelaxEntertainment), false));
        modelHobbies.add(new ModelHobby((LinearLayout) itemView.findViewById(R.id.linFilm), itemView.findViewById(R.id.imgFilm), false));
        modelHobbies.add(new ModelHobby((LinearLayout) itemView.findViewById(R.id.linMusic), itemView.findViewById(R.id.imgMusic), false));
        modelHobbies.add(new ModelHobby((LinearLayout) itemView.findViewById(R.id.linCamping), itemView.findViewById(R.id.imgCamping), false));

        String check = events.getHobby();
        for (int i = 0; i < modelHobbies.size(); i++) {
            if (check.contains(modelHobbies.get(i).getLinearLayout().getTag().toString())) {
                modelHobbies.get(i).getView().setBackgroundResource(R.drawable.shape_back_item_entertainment);
                // Seeds the list with the preselected tags, so later toggles add to or remove from
                // the stored selection rather than starting empty.
                hobbies.add(modelHobbies.get(i).getLinearLayout().getTag().toString());
                modelHobbies.get(i).setCheck(true);//for first
            } else {
                modelHobbies.get(i).getView().setBackgroundResource(R.drawable.shape_back_item_enetr);
                modelHobbies.get(i).setCheck(false);
            }
        }

        for (int i = 0; i < modelHobbies.size(); i++) {
            int finalI = i;
            // The model's flag is flipped first, so styleHobby and the SVG tint both see the new
            // state: white when selected, a dark tint otherwise.
            modelHobbies.get(i).getLinearLayout().setOnClickListener(view -> {
                mAnimation.PressClick(view);
                modelHobbies.get(finalI).setCheck(!modelHobbies.get(finalI).isCheck());//برای تایید شدن تیک باید این پس باشه
                styleHobby(modelHobbies.get(finalI), finalI, modelHobbies.get(finalI).isCheck());//همون افکته
                setting.changeSvgColor(context, (ImageView) modelHobbies.get(finalI).getView(), modelHobbies.get(finalI).isCheck() ? (R.color.colorWhite) : (R.color.veryDarkSorme));
            });

        }

    }

    /**
     * Restyles one tile, adds or removes its tag, and saves the whole list with save code 11. For
     * example, with hobbies ["a"], toggling on tile "b" gives ["a","b"]; the JSON is stored in the
     * Event's hobby value before the save. remove drops only the first equal tag.
     */
    private void styleHobby(ModelHobby modelHobby, int i, boolean isCheck) {

        modelHobby.getView().setBackgroundResource(isCheck ? (R.drawable.shape_back_item_entertainment) : (R.drawable.shape_back_item_event));
        if (isCheck)
            hobbies.add(modelHobby.getLinearLayout().getTag().toString());
        else {
            hobbies.remove(modelHobby.getLinearLayout().getTag().toString());
        }
        String json = new Gson().toJson(hobbies);
        events.setHobby(json);
        new SaveInDB(context, date).SetEvents(Double.parseDouble(generateID), date, events, 11, new EventsState() {
            @Override
            public void success() {

            }

            @Override
            public void error() {

            }
        }, null, null);


    }

    /**
     * Builds five relation chips, preselected when the stored sex text contains the chip's tag. A
     * click flips the chip, then styleRelations applies the exclusion rules and saves. Chips
     * tagged "3", "4" or "5" also report to the tracking callback: their tag when selected, an
     * empty string when deselected.
     */
    public void setRelations(View itemView, IUserTracking iUserTracking) {

        List<ModelHobby> modelRellations = new ArrayList<>();
        modelRellations.clear();
        modelRellations.add(new ModelHobby((LinearLayout) itemView.findViewById(R.id.lin1), itemView.findViewById(R.id.txt1), false));
        modelRellations.add(new ModelHobby((LinearLayout) itemView.findViewById(R.id.lin2), itemView.findViewById(R.id.txt2), false));
        modelRellations.add(new ModelHobby((LinearLayout) itemView.findViewById(R.id.lin3), itemView.findViewById(R.id.txt3), false));
        modelRellations.add(new ModelHobby((LinearLayout) itemView.findViewById(R.id.lin4), itemView.findViewById(R.id.txt4), false));
        modelRellations.add(new ModelHobby((LinearLayout) itemView.findViewById(R.id.lin5), itemView.findViewById(R.id.txt5), false));

        String check = events.getSex();
        for (int i = 0; i < modelRellations.size(); i++) {
            if (check.contains(modelRellations.get(i).getLinearLayout().getTag().toString())) {
                modelRellations.get(i).getView().setBackgroundResource(R.drawable.shape_bg_event_purple_dark);
                relations.add(modelRellations.get(i).getLinearLayout().getTag().toString());
                modelRellations.get(i).setCheck(true);//for first
                ((TextView) modelRellations.get(i).getView()).setTextColor(Color.parseColor("#FFFFFF"));

            } else {
                // Unselected chips keep the false check flag given at construction; only their
                // colors are set here.
                modelRellations.get(i).getView().setBackgroundResource(R.drawable.shape_bg_eventpink);
                ((TextView) modelRellations.get(i).getView()).setTextColor(Color.parseColor("#8678e6"));
            }
        }

        for (int i = 0; i < modelRellations.size(); i++) {
            int finalI = i;
            modelRellations.get(i).getLinearLayout().setOnClickListener(view -> {
                modelRellations.get(finalI).setCheck(!modelRellations.get(finalI).isCheck());//برای تایید شدن تیک باید این پس باشه
                styleRelations(modelRellations, modelRellations.get(finalI).getLinearLayout().getTag().toString(), finalI, modelRellations.get(finalI).isCheck());//همون افکته
                ((TextView) modelRellations.get(finalI).getView()).setTextColor(Color.parseColor(modelRellations.get(finalI).isCheck() ? "#FFFFFF" : "#253858"));
                String id = modelRellations.get(finalI).getLinearLayout().getTag().toString();
                boolean isTrackable = false;
                // Only these three tags drive tracking. Taps on "1" or "2" never call
                // iUserTracking.
                if (id.equals("3") || id.equals("4") || id.equals("5"))
                    isTrackable = true;

                if (modelRellations.get(finalI).isCheck() && isTrackable) {
                    iUserTracking.startTracking(id);
                } else if (!modelRellations.get(finalI).isCheck() && isTrackable) {
                    iUserTracking.startTracking("");
                }

            });
        }
    }

    /**
     * Enforces which chips may be selected together, keyed on the clicked chip's tag. Tags "1" or
     * "5" clear every chip except positions 0 and 4. Any other tag clears positions 0 and 4, and
     * "3" and "4" also clear each other (positions 3 and 2). The positions match the tags only
     * while lin1..lin5 carry tags 1..5 in order. For example, with 1 and 5 selected, tapping 2
     * leaves only 2 selected.
     */
    private void styleRelations(List<ModelHobby> modelRellations, String title, int i, boolean isCheck) {
        for (int j = 0; j < modelRellations.size(); j++) {
            // The clicked chip itself is never cleared by these rules, so its flipped state from
            // the click is kept.
            if (title.equals("1") || title.equals("5"))//1 : تنهایی هم میتونه اکتیو باشه هم غیر فعال پس نیاز به اکتیو کردنش نیستبقیه غیر فعال میشن
                for (int k = 0; k < modelRellations.size(); k++) {
                    if (k != 0 && k != modelRellations.size() - 1) {
                        modelRellations.get(k).setCheck(false);
                    }
                }
            else {
                for (int k = 0; k < modelRellations.size(); k++) {
                    if (k == 0 || k == modelRellations.size() - 1)//1 : تنهایی هم میتونه اکتیو باشه هم غیر فعال پس نیاز به اکتیو کردنش نیستبقیه غیر فعال میشن

                        modelRellations.get(k).setCheck(false);

                }
            }
            if (title.equals("3") && j == 3)
                modelRellations.get(j).setCheck(false);
            if (title.equals("4") && j == 2)
                modelRellations.get(j).setCheck(false);
        }

        // The list is rebuilt from the chips' final checked state, so it holds exactly the chips
        // left selected after the exclusion rules.
        relations.clear();

        for (int j = 0; j < modelRellations.size(); j++) {
            if (modelRellations.get(j).isCheck()) {
                modelRellations.get(j).getView().setBackgroundResource(R.drawable.shape_back_item_relation);
                relations.add(modelRellations.get(j).getLinearLayout().getTag().toString());

            } else {
                modelRellations.get(j).getView().setBackgroundResource(R.drawable.shape_back_item_event);
                relations.remove(modelRellations.get(j).getLinearLayout().getTag().toString());
            }
            ((TextView) modelRellations.get(j).getView()).setTextColor(Color.parseColor(modelRellations.get(j).isCheck() ? "#FFFFFF" : "#253858"));

        }
        // Saved with save code 13 as the JSON array of selected tags.
        String json = new Gson().toJson(relations);
        events.setSex(json);
        new SaveInDB(context, date).SetEvents(Double.parseDouble(generateID), date, events, 13, new EventsState() {
            @Override
            public void success() {

            }

            @Override
            public void error() {

            }
        }, null, null);

    }
    ////measures
    public void setTemp(EditText editText, View plus, View minus) {

        if (!(events.getTemp().equals(""))) {
            count1 = Float.parseFloat(events.getTemp());
            editText.setText(events.getTemp());
        }

        // The bound is checked before stepping, so 34.5 steps down to 34.0, and at 34.0 the minus
        // button does nothing.
        minus.setOnClickListener(view -> {
            if (count1 > 34)
                editText.setText(String.valueOf(count1 -= 0.5));
        });
        plus.setOnClickListener(view -> {
            if (count1 < 42)
                editText.setText(String.valueOf(count1 += 0.5));
        });
        // The same step is also registered through RepeatListener with 400 and 100, alongside the
        // plain click listener.
        plus.setOnTouchListener(new RepeatListener(400, 100, view -> {
            if (count1 < 42)
                editText.setText(String.valueOf(count1 += 0.5));
        }));
        minus.setOnTouchListener(new RepeatListener(400, 100, view -> {
            if (count1 > 34)
                editText.setText(String.valueOf(count1 -= 0.5));
        }));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence temp, int i, int i1, int i2) {
                // Empty text or a lone "." counts as 0. Values strictly between -50 and 80 are
                // taken as typed. Anything else shows a toast and is replaced by 79.5; that
                // setText re-enters this method with "79.5", which is in range, so the save below
                // runs again with it.
                if (temp.toString().equals("") || temp.toString().equals(".")) {
                    count1 = Float.parseFloat("0");
                } else {
                    if (Float.parseFloat(temp.toString()) < 80 && Float.parseFloat(temp.toString()) > -50) {
                        count1 = Float.parseFloat(temp.toString());
                    } else {
                        Toast.makeText(context, "از این بیشتر نمیتونی وارد کنی", Toast.LENGTH_SHORT).show();
                        count1 = (float) 79.5;
                        editText.setText(String.valueOf(count1));
                    }
                }
                events.setTemp(String.valueOf(count1));
                // DB keeps code 14, so every accepted keystroke saves the Event with the
                // temperature save code.
                DB(false, 14);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Type "water" drives the integer iValue, shown in txtScore and the progress bar and stepped
     * by 1. Any other type drives the float fValue in editTextScore, stepped by 0.5 and also
     * typed. The setters clamp at 0. Water saves through DB(true, 0), which maps to code 0; weight
     * saves through DB(false, 0), which maps to code 1. Every change also sets the day-changed
     * flag in nValue.
     */
    public void setWaterOrWeight(TextView txtScore, EditText editTextScore, View plus, View minus, String type, ProgressBar progressBar) {

        if (type.equals("water")) {
            if ((events.getWater() == null || events.getWater().equals(""))) {
                txtScore.setText("0");
                progressBar.setProgress(0);

            } else {
                // The stored water text must be an integer, or parseInt throws here.
                int value = Integer.parseInt(events.getWater());
                txtScore.setText(value + "");
                progressBar.setProgress(value);
                setiValue(value);
            }
        } else {
            // A stored "0" shows "0.0" and leaves fValue at its initial 0.
            if (events.getWeight() == null || events.getWeight().equals("") || events.getWeight().equals("0")) {
                editTextScore.setText("0.0");
            } else {
                float firstF = Float.parseFloat(events.getWeight());
                editTextScore.setText(firstF + "");
                setfValue(firstF);
            }

            editTextScore.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The focus check limits this to user typing. Updates from showValue while the
                    // field is unfocused are skipped here, since the buttons save on their own.
                    if (editTextScore.hasFocus()) {
                        if (charSequence.toString().equals("") || charSequence.toString().equals(".")) {
                            setfValue(Float.parseFloat("0"));
                        } else {
                            // At 1000 or more, the field is reset to the last accepted value. That
                            // setText fires this listener again with the old value.
                            if (Float.parseFloat(charSequence.toString()) < 1000) {
                                setfValue(Float.parseFloat(charSequence.toString()));
                            } else {
                                editTextScore.setText(String.valueOf(getfValue()));
                            }
                        }
                        nValue.getGlobal().setSetEventForDay(true);
                        events.setWeight(String.valueOf(getfValue()));

                        // A save needs at least two characters. Typing a single "7" updates the
                        // Event's weight but writes nothing until the text grows.
                        if (charSequence.length() > 1)
                            DB(false, 0);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }

        plus.setOnClickListener(view -> {
            if (type.equals("water")) {
                setiValue(getiValue() + 1);
                events.setWater(String.valueOf(getiValue()));
                DB(true, 0);
                showValue(type, txtScore, null, progressBar);
            } else {
                setfValue(getfValue() + (float) 0.5);
                events.setWeight(String.valueOf(getfValue()));
                DB(false, 0);
                showValue(type, null, editTextScore, progressBar);
            }
            nValue.getGlobal().setSetEventForDay(true);
        });
        minus.setOnClickListener(view -> {
            if (type.equals("water")) {
                setiValue(getiValue() - 1);
                events.setWater(String.valueOf(getiValue()));
                DB(true, 0);
                showValue(type, txtScore, null, progressBar);
            } else {
                setfValue(getfValue() - (float) 0.5);
                events.setWeight(String.valueOf(getfValue()));
                showValue(type, null, editTextScore, progressBar);
                DB(false, 0);
            }
            nValue.getGlobal().setSetEventForDay(true);
        });

        // The RepeatListener copies of the click handlers run the same steps; in the water branch
        // here, the display is refreshed before saving.
        plus.setOnTouchListener(new RepeatListener(400, 100, new View.OnClickListener() {
            public void onClick(View view) {
                if (type.equals("water")) {
                    setiValue(getiValue() + 1);
                    events.setWater(String.valueOf(getiValue()));
                    showValue(type, txtScore, null, progressBar);
                    DB(true, 0);
                } else {
                    setfValue(getfValue() + (float) 0.5);
                    events.setWeight(String.valueOf(getfValue()));
                    showValue(type, null, editTextScore, progressBar);
                    DB(false, 0);
                }
                nValue.getGlobal().setSetEventForDay(true);
            }
        }));
        minus.setOnTouchListener(new RepeatListener(400, 100, new View.OnClickListener() {
            public void onClick(View view) {
                if (type.equals("water")) {
                    setiValue(getiValue() - 1);
                    events.setWater(String.valueOf(getiValue()));
                    DB(true, 0);
                    showValue(type, txtScore, null, progressBar);
                } else {
                    setfValue(getfValue() - (float) 0.5);
                    events.setWeight(String.valueOf(getfValue()));
                    showValue(type, null, editTextScore, progressBar);
                    DB(false, 0);
                }
                nValue.getGlobal().setSetEventForDay(true);
            }
        }));


    }

    /**
     * Shows the weight panel when a non-zero weight is stored ("0" and "0.0" count as none);
     * otherwise it shows the add panel and sets isZeroWeight. The add button hides the add panel
     * and runs its animation. Only when that ends is the content panel shown and animated, and
     * only for a missing weight does the second animation's end focus the field.
     */
    public void checkWeight(View relContentWight, View relAddWeight, View btnAddWeight, EditText editTextWeight) {
        if (events.getWeight() != null && !events.getWeight().equals("") && !events.getWeight().equals("0.0") && !events.getWeight().equals("0")) {
            relContentWight.setVisibility(View.VISIBLE);
            relAddWeight.setVisibility(View.GONE);
        } else {
            relContentWight.setVisibility(View.GONE);
            relAddWeight.setVisibility(View.VISIBLE);
            isZeroWeight = true;
        }

        btnAddWeight.setOnClickListener(view -> {
            mAnimation.PressClick(view);

            relAddWeight.setVisibility(View.GONE);

            // OnAnimationEnd chains the two animations, so the content panel appears only after
            // the add panel's animation finishes.
            setting.OnAnimationEnd(mAnimation.myTrans_ToBottomBYFRom(relAddWeight, 0, 300, -1, 0, false), new IAnimationEnd() {
                @Override
                public void TheEnd() {
                    relContentWight.setVisibility(View.VISIBLE);
                    setting.OnAnimationEnd(mAnimation.myTrans_ToBottomBYFRom(relContentWight, 0, 300, 0, 1, false), new IAnimationEnd() {
                        @Override
                        public void TheEnd() {
                            if (isZeroWeight)
                                focusOnEditText(editTextWeight);

                        }
                    });

                }
            });

        });
    }

    /**
     * Focus and the keyboard are posted to the field's message queue, so they run after the
     * current visibility change has been handled.
     */
    private void focusOnEditText(EditText editText) {
        editText.post(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                setting.ShowKeyBoard(context);
                editText.removeCallbacks(this);
            }
        });
    }

    /**
     * Each edit copies the note into the Event and raises the save button to full opacity, but
     * nothing is written until the button is pressed. The press dims the button to 0.5 and saves
     * with DB(false, 1), which maps to code 3. The watcher is added before the initial setText, so
     * loading a note also sets full opacity.
     */
    public void setNotes(EditText editText, View BtnSaveNote) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                BtnSaveNote.setAlpha((float) 1);
                events.setNote(editable.toString());
            }
        });

        if (events.getNote() != null)
            editText.setText(events.getNote());
        else
            editText.setText("");

        BtnSaveNote.setOnClickListener(view -> {
            mAnimation.PressClick(view);
            BtnSaveNote.setAlpha((float) 0.5);
            DB(false, 1);


        });
    }

    /**
     * Makes the feel tiles single-select. A tap flips that tile, clears all others, and sets the
     * Event's overall value to the tapped view's tag, or to 0 when the tile was deselected. It
     * then recolors the tiles and saves with DB(true, 1), which maps to code 2. Each tile's tag
     * must parse as an int.
     */
    public void feels(FragStatistics fragStatistics) {

        feelsModels = fragStatistics.getFeelsModels();

        for (int i = 0; i < feelsModels.size(); i++) {
            int finalI = i;
            feelsModels.get(i).getMainLayout().setOnClickListener(view -> {
                feelsModels.get(finalI).setCheck(!feelsModels.get(finalI).isCheck());
                setChecked(finalI);
                mAnimation.PressClick(view);
                events.setOverall(feelsModels.get(finalI).isCheck() ? Integer.parseInt(view.getTag().toString()) : 0);
                setOveralColors();
                nValue.getGlobal().setSetEventForDay(true);
                DB(true, 1);

            });
        }
        setOveralColors();
    }

    private void setChecked(int ii) {
        for (int i = 0; i < feelsModels.size(); i++) {
            if (i != ii)
                feelsModels.get(i).setCheck(false);
        }
    }


    /**
     * A tile is highlighted green, and its check flag set, when its main layout tag equals the
     * overall value as text. For example, overall 3 matches the tag "3", and an overall of 0
     * highlights none. The comparison succeeds only if the tag is a String. The other tiles get
     * the faint background but keep their check flags.
     */
    public void setOveralColors() {
        for (int i = 0; i < feelsModels.size(); i++) {
            if (events.getOverall() != 0 && String.valueOf(events.getOverall()).equals(feelsModels.get(i).getMainLayout().getTag())) {
                feelsModels.get(i).setCheck(true);
                feelsModels.get(i).imgView.setBackground(setting.setBackWithStroke(MainActivity.getGlobal().getApplicationContext(), Color.parseColor("#8BC34A"), (Color.parseColor("#8BC34A")), MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp)));
            } else
                feelsModels.get(i).imgView.setBackground(setting.setBackWithStroke(MainActivity.getGlobal().getApplicationContext(), Color.parseColor("#4017bd79"), 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp)));
        }
    }


    public void setTodos(RecyclerView todoRecyclerView) {
        if (todoList == null || todoList.size() == 0) {
            setValue(5);
        } else {
            todos = todoList;
            if (todoList.size() < 5) {
                setValue(5 - todoList.size());
            }
        }
        todoRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        final TodoAdapter todoAdapter = new TodoAdapter(todos, null, null, events, date);
        todoRecyclerView.setAdapter(todoAdapter);
        todoAdapter.notifyDataSetChanged();

    }

    public void updateToDODB(String text, int id, int status, boolean IsReFreshNeeded) {
        mDataBase db = new mDataBase(context);
        db.createDB();
        String request = "UPDATE tbl_Events_todo SET " + mDataBase.ColtodoTExt + " = ? ," + mDataBase.ColTODOState + " = ? where " + mDataBase.ColID + " = ?";
        db.getWritableDatabase().execSQL(request, new Object[]{text, status, id});
        db.close();
        checkTodoIfExists();
        if (IsReFreshNeeded)
            nValue.getGlobal().setSetEventForDay(true);
    }

    public void onSaveTOdoInDB(TODO todo, int id) {
        mDataBase db = new mDataBase(context);
        db.createDB();
        ContentValues values = new ContentValues();
        values.put(mDataBase.ColID, id);
        values.put(mDataBase.ColDate, date);
        values.put(mDataBase.ColtodoTExt, todo.getTitle());
        values.put(mDataBase.ColTODOState, todo.getTodo_status());

        db.insert("tbl_Events_todo", values, new dbResults() {
            @Override
            public void onSuccessed() {
            }

            @Override
            public void onError() {

            }
        });

    }

    /**
     * Loads the user's pills and the values for this date into the fields. The adapter is attached
     * only when there is at least one pill. The return value is 0 for no pills, otherwise the
     * adapter's item count.
     */
    public int setPills(RecyclerView vPillsRecycler) {
        new DataBaseAccess().userPillsList(context, pills);
        new DataBaseAccess().userPillVal(context, pillVAl, setting.toOrganizeDate(date));
        PillsAdapter pillsAdapter = new PillsAdapter(date, null, events, true, pills, pillVAl);
        if (!pills.isEmpty()) {
            vPillsRecycler.setLayoutManager(new LinearLayoutManager(context));
            pillsAdapter = new PillsAdapter(date, null, events, true, pills, pillVAl);

            vPillsRecycler.setAdapter(pillsAdapter);
            pillsAdapter.notifyDataSetChanged();
        }
        return pills.isEmpty() ? 0 : pillsAdapter.getItemCount();
    }

    /**
     * Placeholder ids are the date's three parts concatenated, then the new row's index in the list
     * appended: parts "12", "3" and "4" with index 2 give 12342. The combined digits must fit in an int.
     */
    public void setValue(int length) {

        String[] m_Date = setting.textSeprator(date, "/");
        int ID = Integer.parseInt(m_Date[0] + m_Date[1] + m_Date[2]);

        for (int i = 0; i < length; i++) {
            // The suffix is the list size before the add, so consecutive placeholders get
            // consecutive suffixes. With two rows already present, the next three get suffixes 2,
            // 3 and 4.
            todos.add(new TODO(Integer.parseInt(ID + String.valueOf(todos.size())), "", MainActivity.getGlobal().getResources().getString(R.string.add), -1));
            TODO added = todos.get(todos.size() - 1);
            onSaveTOdoInDB(added, added.get_id());

        }
    }


    //---------------------------------------------------------------DB---------------------------------------------------------------
    public void onSavePillVAls(double Id, double PillId, int count, String date) {
        mDataBase db = new mDataBase(context);
        db.createDB();
        ContentValues values = new ContentValues();
        values.put(mDataBase.ColID, Id);
        values.put(mDataBase.ColPilliD, PillId);
        values.put(mDataBase.ColPillCount, count);
        values.put(mDataBase.ColDate, setting.toOrganizeDate(date));
        values.put(mDataBase._ColDate, setting.toOrganizeDate(setting.toMiladi(date)));

        if (db.checkIfExists("user_pill_value_tbl", mDataBase.ColID, String.valueOf(Id), -1)) {
            String request = "UPDATE user_pill_value_tbl SET " + mDataBase.ColPillCount + " = " + count + " where " + mDataBase.ColID + " = " + Id;
            db.getWritableDatabase().execSQL(request);
            DB(false, 10);
        } else {
            db.insert("user_pill_value_tbl", values, new dbResults() {
                @Override
                public void onSuccessed() {
                    DB(false, 10);
                }

                @Override
                public void onError() {

                }
            });
            db.close();
        }
        List<PillValues> pillVAlsTemp = new ArrayList<>();
        new DataBaseAccess().userPillVal(context, pillVAlsTemp, setting.toOrganizeDate(date));
        for (int i = 0; i < pillVAlsTemp.size(); i++) {
            pillVAlsTemp.get(i).getValue();
        }

    }
//---------------------------------------------------------------DB---------------------------------------------------------------

    public void DB(boolean IsWaterOrWeight, int type) {
        if (type == 0)
            type = IsWaterOrWeight ? 0 : 1;
        else if (type == 1)//اوورال
            type = IsWaterOrWeight ? 2 : 3;
        else if (type == 10)
            type = 10;
        else if (type == 14)
            type = 14;
        else
            type = 0;

        // Unlike styleHobby and styleRelations, this parses generateID with Integer.parseInt, so
        // the id must fit an int here.
        new SaveInDB(context, date).SetEvents(Integer.parseInt(generateID), date, events, type, new EventsState() {
            @Override
            public void success() {
            }

            @Override
            public void error() {

            }
        }, null, null);
    }

    //------------------------------------------------------getter & setter------------------------------------------------------------
    public float getfValue() {
        return fValue;
    }

    public void setfValue(float value) {
        // Anything not above zero becomes 0, including NaN. Minus at 0.5 gives 0, and minus at 0
        // stays 0.
        if (value > 0)
            fValue = value;
        else
            fValue = 0;
    }

    public int getiValue() {
        return iValue;
    }

    public void setiValue(int iValue1) {
        iValue = Math.max(iValue1, 0);
    }


    /**
     * The water branch needs non-null txtScore and progressBar; other types need editTextScore.
     * Callers pass null for the views their type does not use.
     */
    public void showValue(String type, TextView txtScore, EditText editTextScore, ProgressBar progressBar) {
        if (type.equals("water")) {
            txtScore.setText(String.valueOf(getiValue()));
            progressBar.setProgress(getiValue());
        } else
            editTextScore.setText(String.valueOf(getfValue()));
    }


    /**
     * Codes 1 to 7 pick a light background color and resource. Any other code keeps the previous
     * color but still indexes i - 1, so i must lie between 1 and the number of feel tiles, or the
     * lookup throws.
     */
    public void setNewColor(int i) {
        switch (i) {
            case 1:
                color = "#cfe2e6";
                color2 = R.color.blueColor2;
                break;
            case 2:
                color = "#ffe6e2";
                color2 = R.color.lightRed;
                break;

            case 3:
                color = "#f5e6fe";
                color2 = R.color.ppurpleLight;
                break;

            case 4:
                color = "#fff9dd";
                color2 = R.color.yellow2;
                break;
            case 5:
                color = "#eaeff3";
                color2 = R.color.colorGray;
                break;

            case 6:
                color = "#e3f8fa";
                color2 = R.color.blueColor;
                break;
            case 7:
                color = "#e3ecfb";
                color2 = R.color.waterColor;
                break;
            default:
                break;
        }
        feelsModels.get(i - 1).getImgView().setBackground(setting.setBackGradiantFullRad(context, Color.parseColor(color), 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp)));
    }

    private void checkTodoIfExists() {
        new DataBaseAccess().setTodoList(context, todos, date);
        for (int i = 0; i < todos.size(); i++) {
            if (!todos.get(i).getTitle().equals("اضافه کردن") && !todos.get(i).getTitle().trim().equals("")) {
                todoEmpty = false;
            }
        }
    }
}
