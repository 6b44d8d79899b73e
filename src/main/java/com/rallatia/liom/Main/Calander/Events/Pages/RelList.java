/*
 * Shows one date's pill list or to-do list in a RecyclerView and writes their changes to the local
 * database. The constructor registers the page with the parent RelEvents, whose generateID keys
 * every Event save and whose views hold the pill edit and add icons. OnStartPill loads the user's
 * pills and the date's pill values, then shows either the full list or a prompt to add pills;
 * OnStartTODOList pads the list to at least five rows and saves each new placeholder. Pill counts
 * and to-do edits are saved through the shared RxHandler builder, and on success the month adapter
 * is refreshed. The close icon saves the date's report and sends its first stored event.
 */
package com.rallatia.liom.Main.Calander.Events.Pages;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Calander.AdapterMonth;
import com.rallatia.liom.Main.Calander.Events.Pages.Pills.PillsAdapter;
import com.rallatia.liom.Main.Calander.Events.Pages.TODO.TodoAdapter;
import com.rallatia.liom.Main.Calander.Events.RelEvents;
import com.rallatia.liom.Main.Calander.FragCalendar;
import com.rallatia.liom.Main.Calander.PillsSelection.RelPillsSelection;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomViewPager;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.ThreadManage.RxHandler;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.EventsState;
import com.rallatia.liom._Core.DB.SaveInDB;
import com.rallatia.liom._Core.DB.dbResults;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.ReportAvgSaveInDB;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.requset.Sycn.PillValues;
import com.rallatia.liom._Core.requset.Sycn.TODO.TODO;
import com.rallatia.liom._Core.respons.Events.Event;
import com.rallatia.liom._Core.respons.Events.Pill;
import com.rallatia.liom.tools.DayEntity;

import java.util.ArrayList;
import java.util.List;

public class RelList extends RelativeLayout {
    String date, alphabetDate, page;
    RelEvents parent;
    private TypedValue colorWB = new TypedValue();
    private TypedValue colorAN = new TypedValue();
    Setting setting = new Setting();
    /**
     * pills and pillVAl are filled in place by DataBaseAccess in OnStartPill and then handed to
     * PillsAdapter.
     */
    List<Pill> pills = new ArrayList<>();
    List<PillValues> pillVAl = new ArrayList<>();
    /**
     * Starts empty and is replaced by a non-empty list in OnStartTODOList; setValue appends
     * placeholders to whichever list it holds at that time.
     */
    List<TODO> todos = new ArrayList<>();
    RecyclerView recyclerView;
    Event event;
    AdapterMonth adapterMonth;
    DayEntity dayEntity;
    /**
     * A single database helper used for the pill-value writes; onSaveTOdoInDB opens its own helper
     * instead.
     */
    final mDataBase db;
    FragCalendar fragCalendar;
    /**
     * Shared by onSavePillVAls and updateToDODB: each call sets a new callable and success action
     * on this same builder and then builds it.
     */
    private RxHandler.Builder<Boolean> builder;

    public RelList(Context c, String date, String alphabetDate, RelEvents parent, Event event, AdapterMonth adapterMonth, DayEntity dayEntity, FragCalendar fragCalendar) {
        super(c);
        LayoutInflater inflater = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_events_recycler, this, true);
        // Registers with the parent before any of the fields below are set.
        parent.setRelList(this);
        db = new mDataBase(getContext());
        this.date = date;
        this.alphabetDate = alphabetDate;
        this.parent = parent;
        this.event = event;
        this.adapterMonth = adapterMonth;
        this.dayEntity = dayEntity;
        this.fragCalendar = fragCalendar;

        builder = new RxHandler.Builder<>();

        Resources.Theme theme = c.getTheme();
        theme.resolveAttribute(R.attr.white_lightBlue, colorWB, true);
        theme.resolveAttribute(R.attr.niliAsemooni, colorAN, true);

        ((TextView) findViewById(R.id.txtDate)).setText(alphabetDate);
        recyclerView = findViewById(R.id.eventsRV);
        recyclerView.setVisibility(VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        setting.setTypeFace((TextView) findViewById(R.id.txtTitle));
        setting.setTypeFace((TextView) findViewById(R.id.txtDescPill));
        setting.changeSvgColor(getContext(), (ImageView) findViewById(R.id.btn_close_List), Setting.isDark() ? R.color.colorWhite : R.color.colorBlack);
        // Hides dialogs first, then sends the first event stored for this page's date, if there is one.
        findViewById(R.id.btn_close_List).setOnClickListener(v -> {
            v.setVisibility(GONE);
            new ReportAvgSaveInDB(getContext(), date);
            MainActivity.getGlobal().HideEventDialog();
            MainActivity.getGlobal().HideMyRelDialog();
            List<Event> events = new ArrayList<>();
            new DataBaseAccess().setEventsDate(getContext(),setting.toOrganizeDate(setting.toMiladi(date)), null, events);
            if (events.size() > 0) {
                events.get(0).setDate(events.get(0).get_date());
                new RequestManager(getContext()).addEvent(events.get(0));
            }
        });
    }

    /**
     * The user's pills decide which view appears. With none, pills is filled by allPillsList with
     * -1 and the add prompt is shown; otherwise the list and the date's values go to PillsAdapter.
     * Pill values are looked up by the date in its toOrganizeDate form.
     */
    public void OnStartPill() {
        page = "pill";
        ((TextView) findViewById(R.id.txtTitle)).setText(MainActivity.getGlobal().getResources().getString(R.string.medicine));
        new DataBaseAccess().userPillsList(getContext(), pills);
        new DataBaseAccess().userPillVal(getContext(), pillVAl, setting.toOrganizeDate(date));
        if (pills.size() == 0) {
            new DataBaseAccess().allPillsList(getContext(), pills, -1);
            onCreateOwnPillList();
        } else {
            onFullPill(pills, pillVAl);
        }
    }

    public void onCreateOwnPillList() {
        // The edit icon and the add icon's background are set on views found through the parent,
        // while the click is attached to the imgAddPills found from this view.
        parent.findViewById(R.id.imgEditPill).setVisibility(GONE);
        ((TextView) findViewById(R.id.txtTitle)).setText(MainActivity.getGlobal().getResources().getString(R.string.medicine));
        findViewById(R.id.relAddPills).setVisibility(VISIBLE);
        findViewById(R.id.eventsRV).setVisibility(GONE);
        parent.findViewById(R.id.imgAddPills).setBackground(setting.setBackGradiantFullRad(getContext(),
                Color.parseColor("#6cdeaf"), 0,
                MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));

        findViewById(R.id.imgAddPills).setOnClickListener(view -> {
            // Nothing runs until the press animation ends, so the animation plays before the
            // dialogs close and the pill-selection fragment is started. The current calendar pager
            // page and dayEntity go to RelPillsSelection, so fragCalendar must still have its view
            // at that point.
            mAnimation.PressClick(view).setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    new ReportAvgSaveInDB(getContext(), date);
                    MainActivity.getGlobal().HideEventDialog();
                    MainActivity.getGlobal().HideMyRelDialog();
                    MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new RelPillsSelection().setFrag(null, fragCalendar).infoCalendar(((CustomViewPager) fragCalendar.getView().findViewById(R.id.calendar_pager)).getCurrentItem(), dayEntity), R.anim.scale_anim_up, R.anim.scale_anim_down);
                    // Resizes the parent's details panel after the fragment switch has been
                    // requested.
                    setting.TransitionResize(parent.findViewById(R.id.relDeatails));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        });
    }

    /**
     * Shows the edit icon, tinted for the theme, and binds a PillsAdapter to the given lists. The
     * edit click runs the same close-and-open-selection sequence as the add button.
     */
    public void onFullPill(List<Pill> pillList, List<PillValues> pillValueList) {
        parent.findViewById(R.id.imgEditPill).setVisibility(VISIBLE);
        ((ImageView) findViewById(R.id.imgEditPill)).setColorFilter(Color.parseColor(Setting.isDark() ? "#FFFFFF" : "#334688"));
        PillsAdapter adapter = new PillsAdapter(date, this, null, false, pillList, pillValueList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        findViewById(R.id.imgEditPill).setOnClickListener(view -> {
            mAnimation.PressClick(view).setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    new ReportAvgSaveInDB(getContext(), date);
                    MainActivity.getGlobal().HideEventDialog();
                    MainActivity.getGlobal().HideMyRelDialog();
                    MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new RelPillsSelection().setFrag(null, fragCalendar).infoCalendar(((CustomViewPager) fragCalendar.getView().findViewById(R.id.calendar_pager)).getCurrentItem(), dayEntity), R.anim.scale_anim_up, R.anim.scale_anim_down);
                    setting.TransitionResize(parent.findViewById(R.id.relDeatails));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        });
    }

    /**
     * Saves one pill count for a date. A row whose id is already present has only its count
     * changed by a raw UPDATE, which leaves both date columns as they were; otherwise a full row
     * is inserted. Either way the Event is then saved through SaveInDB with 10 under
     * parent.generateID, and the success action refreshes adapterMonth.
     */
    public void onSavePillVAls(double pillValId, double pillID, int pillCount, String pillDate) {
        builder.setCallable(() -> {
            db.createDB();
            ContentValues valuesPill = new ContentValues();
            valuesPill.put(mDataBase.ColID, pillValId);
            valuesPill.put(mDataBase.ColPilliD, pillID);
            valuesPill.put(mDataBase.ColPillCount, pillCount);
            // Two date forms are stored: ColDate holds pillDate in toOrganizeDate form, and
            // _ColDate holds its toMiladi conversion in the same form.
            valuesPill.put(mDataBase.ColDate, setting.toOrganizeDate(pillDate));
            valuesPill.put(mDataBase._ColDate, setting.toOrganizeDate(setting.toMiladi(pillDate)));

            if (db.checkIfExists("user_pill_value_tbl", mDataBase.ColID, String.valueOf(pillValId), -1)) {
                String q = "UPDATE user_pill_value_tbl SET "
                        + mDataBase.ColPillCount + " = " + pillCount + " "
                        + "where "
                        + mDataBase.ColID + " = "
                        + pillValId;
                db.getWritableDatabase().execSQL(q);
                db.close();
                SaveInDB saveInDB = new SaveInDB(getContext(), pillDate);
                saveInDB.SetEvents(Double.parseDouble(parent.generateID), pillDate,
                        event, 10, new EventsState() {
                            @Override
                            public void success() {
                            }

                            @Override
                            public void error() {
                            }
                        }, dayEntity, adapterMonth);
            } else {
                // The Event is saved only from onSuccessed, so an insert that fails leaves it
                // unsaved; close runs once insert has returned.
                db.insert("user_pill_value_tbl", valuesPill, new dbResults() {
                    @Override
                    public void onSuccessed() {
                        SaveInDB saveInDB = new SaveInDB(getContext(), pillDate);
                        saveInDB.SetEvents(Double.parseDouble(parent.generateID), pillDate,
                                event, 10, new EventsState() {
                                    @Override
                                    public void success() {
                                    }

                                    @Override
                                    public void error() {
                                    }
                                }, dayEntity, adapterMonth);
                    }

                    @Override
                    public void onError() {
                    }
                });
                db.close();
            }
            return true;
        }).setSuccess(integer -> {
            adapterMonth.notifyDataSetChanged();
        }).buildFromCallable();
    }

    public void OnStartTODOList(List<TODO> todoList) {
        page = "todo";
        if (todoList == null || todoList.size() == 0) {
            setValue(5);
        } else {
            this.todos = todoList;
            if (todoList.size() < 5) {
                int size = 5 - todoList.size();
                setValue(size);
            }
        }
        ((TextView) findViewById(R.id.txtTitle)).setText(MainActivity.getGlobal().getResources().getString(R.string.ToDoList));
        TodoAdapter adapter = new TodoAdapter(todos, this, parent, null, date);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Inserts one to-do row keyed by id under the page's raw date string, not the organized form
     * used for pills. Only a successful insert raises the day-changed flag. A local helper is used
     * here and hides the db field.
     */
    public void onSaveTOdoInDB(TODO todo, int id) {

        mDataBase db = new mDataBase(getContext());
        db.createDB();
        ContentValues values = new ContentValues();
        values.put(mDataBase.ColID, id);
        values.put(mDataBase.ColDate, String.valueOf(date));
        values.put(mDataBase.ColtodoTExt, todo.getTitle());
        values.put(mDataBase.ColTODOState, todo.getTodo_status());
        db.insert("tbl_Events_todo", values, new dbResults() {
            @Override
            public void onSuccessed() {
                nValue.getGlobal().setSetEventForDay(true);
            }

            @Override
            public void onError() {
            }
        });
        db.close();
    }

    public void setValue(int size) {
        String[] datesRaw = setting.textSeprator(date, "/");
        // With date "A/B/C" the key is the number written ABC; each part must be digits and the
        // joined text must fit in an int, or parseInt throws.
        int overallDateKey = Integer.parseInt(datesRaw[0] + datesRaw[1] + datesRaw[2]);

        for (int i = 0; i < size; i++) {
            // The id is the date key followed by the new row's index in the list: key 12345 and
            // row 2 give 123452. Placeholders use status -1.
            todos.add(new TODO(Integer.parseInt(overallDateKey + String.valueOf(todos.size())), "", MainActivity.getGlobal().getResources().getString(R.string.add), -1));
            // The entry just added is saved at once, so each placeholder gets its own row in
            // tbl_Events_todo as soon as it is created.
            TODO added = todos.get(todos.size() - 1);
            onSaveTOdoInDB(added, added.get_id());
        }
    }

    /**
     * The text, id and status go to SaveInDB.updateTodoInDb along with the date, dayEntity,
     * adapterMonth and Event. The call runs through the shared builder's
     * buildFromCallableWithDebounce with 5, and adapterMonth is refreshed on success.
     */
    public void updateToDODB(String text, int id, int status) {
        builder.setCallable(() -> {
            SaveInDB saveInDB = new SaveInDB(getContext(), date);
            saveInDB.updateTodoInDb(text, id, status, dayEntity, adapterMonth, event);
            return true;
        }).setSuccess(integer -> {
            adapterMonth.notifyDataSetChanged();
        }).buildFromCallableWithDebounce(5);
    }
}
