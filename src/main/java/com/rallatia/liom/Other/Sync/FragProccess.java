/*
 * Synchronises the user's local data with a server as a chain of eleven steps, shown as rows in a
 * RecyclerView with a progress bar. Most steps first GET the server's records and match each one
 * against the local SQLite rows. A match is updated and anything else is inserted; the merged
 * table is then read again, converted and POSTed back. The conversion turns Shamsi dates into
 * Gregorian ones and packs ids with names or titles as "x@y". Each upload reports its step index
 * to setSync, which marks the row done, moves the current row on and, after the last step,
 * replaces this fragment with FragMain. Connection failures show a box whose button reruns the
 * failed method. Fields such as YEAR, Month, Day and Miladi pass one reminder's date from setDays
 * to setREMINDERList and setAlarmReminder, so setDays must run first for each reminder.
 */
package com.rallatia.liom.Other.Sync;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Reminders.AlarmManager.AlaramManager;
import com.rallatia.liom.Other.Signs.ModelSign;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.DateMiladi;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.SaveInDB;
import com.rallatia.liom._Core.DB.dbResults;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.DB.reoprtModel.Reports;
import com.rallatia.liom._Core.DB.reoprtModel.ReportsData;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.requset.Sign.ResultSign;
import com.rallatia.liom._Core.requset.Sign.SignList;
import com.rallatia.liom._Core.requset.Sign.SignObject;
import com.rallatia.liom._Core.requset.Sycn.HOBBIES.DataItem;
import com.rallatia.liom._Core.requset.Sycn.HOBBIES.HOBBIES;
import com.rallatia.liom._Core.requset.Sycn.HOBBIES.HobbiesItem;
import com.rallatia.liom._Core.requset.Sycn.PillValues;
import com.rallatia.liom._Core.requset.Sycn.REMINDER.REMINDER;
import com.rallatia.liom._Core.requset.Sycn.TODO.TODO;
import com.rallatia.liom._Core.requset.Sycn.TODO.TODOList;
import com.rallatia.liom._Core.requset.Sycn.reqList;
import com.rallatia.liom._Core.respons.DR1.DataModelResponse;
import com.rallatia.liom._Core.respons.Events.Event;
import com.rallatia.liom._Core.respons.Events.EventList;
import com.rallatia.liom._Core.respons.Events.Pill;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;
import com.rallatia.liom._Core.respons.Reminders.ReminderData;
import com.rallatia.liom._Core.respons.Report.REPORTS;
import com.rallatia.liom._Core.respons.Report.ResultReport;
import com.rallatia.liom._Core.respons.UserData;
import com.rallatia.liom._OfflineData.OffLineData;
import com.rallatia.liom.tools.DayEntity;
import com.google.gson.Gson;

import ir.metrix.Metrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * The fields below keep state between a step's download, local merge and upload for one sync run,
 * which ends when setSync replaces the fragment.
 */
public class FragProccess extends mFragment {

    View parent;
    mProgress mProgress;
    List<ModeProcess> modeProcessList = new ArrayList<>();
    RecyclerView recyclerProcess;
    /**
     * Assigned only through setAdapterProcess; setRecycler and setSync build their own adapters
     * and do not touch this field.
     */
    AdapterProcess adapterProcess;
    /**
     * Gates mBackPressed. It is set to true when the start-up check finds no network and whenever
     * a step hits a connection error, and set back to false when the retry button is pressed.
     */
    boolean isBack = false;

    private Setting setting = new Setting();
    /**
     * Main-looper handler that holds the delayed switch to FragMain; onPause clears it.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    UserData userData = new UserData();
    /**
     * Pills saved in user_pill_tbl. Pills reloads it after each CheckIsInPill, so the next server
     * entry sees pills that were just inserted; sendPills uses it to turn bare ids into "name@id".
     */
    List<Pill> userPills = new ArrayList<>();
    /**
     * Pill catalogue loaded once by Pills; insertUserPillTbl takes the name and description from
     * it when a server pill field equals a catalogue id.
     */
    List<Pill> allPills = new ArrayList<>();
    /**
     * Local pill value rows. Pills compares server values against this list, and sendPills
     * replaces it with a fresh read and rewrites its dates and pill fields before posting.
     */
    List<PillValues> pillVAlList = new ArrayList<>();
    List<TODO> todoList = new ArrayList<>();
    /**
     * Local reminders read with filter 2 for id matching in REMINDER; sendREMINDER replaces the
     * list with a fresh read.
     */
    List<ReminderData> reminderList = new ArrayList<>();
    List<DayEntity> days;
    /**
     * Passed to setEvents together with list; Events matches server events by date against list,
     * and sendEVENT recreates both before reading again.
     */
    Event events = new Event();
    ArrayList<Event> list = new ArrayList<>();
    /**
     * Saved hobbies of the tag currently being synced; HobbiesSync looks up server ids in it to
     * choose between update and insert.
     */
    List<Hobbies_V2> hobbies_v2s = new ArrayList<>();
    /**
     * Signs from getAllSign, each with a tag chosen by its type; the server loop in SIGN skips any
     * name found here.
     */
    List<SignList> signLists = new ArrayList<>();
    /**
     * Id of the report row last updated or inserted by setReportInDB, read right after to link a
     * stats row; -1 skips that write.
     */
    long myID;

    /**
     * Today's date from DateManager, and below it the "/"-separated parts; both are filled by
     * setDays.
     */
    String date;
    String[] now;
    /**
     * Shamsi year, month and day of the reminder being processed, written by setDays and read by
     * setREMINDERList and setAlarmReminder.
     */
    int YEAR, Month, Day;
    /**
     * Gregorian form of the same reminder date, as returned by ShamsiToMiladi and passed on to
     * setNotificationReminder.
     */
    int[] Miladi;
    /**
     * Today's year, month and day as numbers, compared with YEAR, Month and Day to decide whether
     * a reminder lies in the past.
     */
    int thisYEAR, thisMonth, thisDay;
    /**
     * Repeat days of the current reminder, parsed from its JSON in setAlarmReminder; an empty list
     * means a one-off reminder.
     */
    List<String> dayLists;
    String[] daysString;

    /**
     * Overload that only stores the list; the reminder step uses setDays(ReminderData) instead.
     */
    public void setDays(List<DayEntity> days) {
        this.days = days;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_process, container, false);
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        mProgress = parent.findViewById(R.id.mProgress);
        mProgress.sendReq();
        // Fired whether or not the device is online.
        new RequestManager(nValue.getGlobal().getContext()).UserTokens();
        // Without a connection no step rows are built, so no step runs; isBack lets the user leave
        // with the back key.
        if (!setting.isNetworkConnect()) {
            ((TextView) parent.findViewById(R.id.txtProcess)).setText(MainActivity.getGlobal().getResources().getString(R.string.connectionError));
            isBack = true;
        } else {
            ((TextView) parent.findViewById(R.id.txtProcess)).setText(MainActivity.getGlobal().getResources().getString(R.string.informationSync));
            setRecycler();
        }
        // Logged in both branches, after the network check.
        Metrix.newEvent("uoskn");
        return parent;
    }

    /**
     * Builds the step rows, sets the progress bar maximum to their count and attaches an adapter
     * that is given this fragment.
     */
    private void setRecycler() {
        // White rounded background for the progress area, with the corner radius taken from the
        // _5sdp dimension.
        parent.findViewById(R.id.imgBackProgress).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"), MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp)));
        // Only the first row starts with state 0 and every other row starts with 2; setSync later
        // sets 1 on a finished row and 0 on the row after it.
        modeProcessList.add(new ModeProcess(MainActivity.getGlobal().getResources().getString(R.string.acceptUserInfo), "userInfo", 0));
        modeProcessList.add(new ModeProcess(MainActivity.getGlobal().getResources().getString(R.string.acceptTodo), "todo", 2));
        modeProcessList.add(new ModeProcess(MainActivity.getGlobal().getResources().getString(R.string.acceptReminder), "reminder", 2));
        modeProcessList.add(new ModeProcess(MainActivity.getGlobal().getResources().getString(R.string.acceptEvents), "event", 2));
        modeProcessList.add(new ModeProcess(MainActivity.getGlobal().getResources().getString(R.string.acceptGames), "game", 2));
        modeProcessList.add(new ModeProcess(MainActivity.getGlobal().getResources().getString(R.string.acceptMusics), "music", 2));
        modeProcessList.add(new ModeProcess(MainActivity.getGlobal().getResources().getString(R.string.acceptVideos), "video", 2));
        modeProcessList.add(new ModeProcess(MainActivity.getGlobal().getResources().getString(R.string.acceptArticles), "article", 2));
        modeProcessList.add(new ModeProcess(MainActivity.getGlobal().getResources().getString(R.string.acceptSigns), "sign", 2));
        modeProcessList.add(new ModeProcess(MainActivity.getGlobal().getResources().getString(R.string.acceptReportStats), "report", 2));
        modeProcessList.add(new ModeProcess(MainActivity.getGlobal().getResources().getString(R.string.acceptPills), "pills", 2));
        ((ProgressBar) parent.findViewById(R.id.progressBar)).setMax(modeProcessList.size());
        recyclerProcess = parent.findViewById(R.id.recyclerProcess);
        recyclerProcess.setLayoutManager(new LinearLayoutManager(getContext()));
        // Local variable; the adapterProcess field is left unchanged here.
        AdapterProcess adapterProcess = new AdapterProcess(modeProcessList, this);
        recyclerProcess.setAdapter(adapterProcess);
    }

    public void smoothRecyclerViewToBottom(int position) {
        // Scrolls the step list so that the row at position comes into view.
        recyclerProcess.smoothScrollToPosition(position);
    }

    /**
     * position is the zero-based step index, so the bar shows finished steps: finishing step 3
     * sets it to 4 of 11.
     */
    public void setProgress(int position) {
        ((ProgressBar) parent.findViewById(R.id.progressBar)).setProgress(position + 1);
    }

    /**
     * Passes the bar maximum and the callback to mProgress.setTimerForTxtProcess; setSync does all
     * of its UI work inside this callback.
     */
    public void setMProgress(ProcessSucced processSucced) {
        mProgress.setTimerForTxtProcess(((ProgressBar) parent.findViewById(R.id.progressBar)).getMax(), processSucced);
    }

    public void setAdapterProcess(AdapterProcess adapterProcess) {
        this.adapterProcess = adapterProcess;
    }

    //send signal to next request
    public void setSync(int i) {
        // i is the index of the step that just finished, as given by its upload. Nothing changes
        // on screen until the mProgress timer calls back.
        setMProgress(() -> {
            setProgress(i);
            // Not the last step: row i is marked done (1) and row i+1 current (0), then a new
            // adapter rebinds every row. With i = 3 the event row becomes done and the game row
            // current.
            if (i != modeProcessList.size() - 1) {
                modeProcessList.get(i).setChangeState(1);
                modeProcessList.get(i + 1).setChangeState(0);
                recyclerProcess.setAdapter(new AdapterProcess(modeProcessList, this));
            } else if (i == modeProcessList.size() - 1) {
                modeProcessList.get(i - 1).setChangeState(1);
                modeProcessList.get(i).setChangeState(1);
                recyclerProcess.setAdapter(new AdapterProcess(modeProcessList, this));
                // Posted so the scroll runs after the new adapter's layout pass; the runnable
                // removes itself from the view's queue once it has run.
                recyclerProcess.post((new Runnable() {
                    @Override
                    public void run() {
                        recyclerProcess.smoothScrollToPosition(modeProcessList.size() - 1);
                        recyclerProcess.removeCallbacks(this);
                    }
                }));
                // After 1000 ms FragMain replaces this fragment and a 1500 ms snackbar confirms
                // the save; onPause cancels this if it has not yet run.
                handler.postDelayed(() -> {
                    MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
                    MainActivity.getGlobal().showSnackBar("accept", MainActivity.getGlobal().getResources().getString(R.string.InformationSaved), 1500);
                }, 1000);
            }
        });
    }

    //userInfo
    public void UserInfo() {
        // Fills userData from the local database before the three date fields are converted.
        new DataBaseAccess().setUserProperties(getContext(), userData);
        // Each of the three dates is turned into Gregorian with toMiladi; a null or empty value
        // becomes "" and toMiladi is not called for it.
        userData.setLast_time(userData.getLast_time() == null || userData.getLast_time().equals("") ? "" : setting.toMiladi(userData.getLast_time()));
        userData.setBirthday(userData.getBirthday() == null || userData.getBirthday().equals("") ? "" : setting.toMiladi(userData.getBirthday()));
        userData.setMarridDate(userData.getMarridDate() == null || userData.getMarridDate().equals("") ? "" : setting.toMiladi(userData.getMarridDate()));
        // POST to users/sync2. This step only uploads and is step 0.
        Presenter.get_global().PostAction(new IView<DataModelResponse>() {
            @Override
            public void OnSucceed(DataModelResponse pojo) {
                // The step advances only when the response reports isSuccess.
                if (pojo.isSuccess()) {
                    setSync(0);
                }
            }

            @Override
            public void OnError(String error_txt, int dioRes) {
                // If the device still reports a connection, the error is passed over and the step
                // counts as done. Only when offline does the retry box appear; its button reruns
                // this whole method, hides the box and clears isBack. Every upload's error handler
                // below follows this pattern.
                if (setting.isNetworkConnect()) {
                    setSync(0);
                } else {
                    isBack = true;
                    MainActivity.getGlobal().ShowMessageBox((new RelMessageBox(getContext())).ExitButtonWithClick("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserInfo();
                            MainActivity.getGlobal().HideMessageBox();
                            isBack = false;
                        }
                    }).setTextBtnOk("تلاش مجدد"));
                }
            }

            @Override
            public void SendRequest() {

            }

        }, "users", "sync2", "", userData, DataModelResponse.class);
    }

    //pills
    public void Pills() {
        // Catalogue (filter -1), user pills and all pill values (empty date filter) are loaded
        // before the request, so the matching below has local data.
        new DataBaseAccess().allPillsList(getContext(), allPills, -1);
        new DataBaseAccess().userPillsList(getContext(), userPills);
        new DataBaseAccess().userPillVal(getContext(), pillVAlList, "");
        // GET pills/syncPills returns a reqList of PillValues.
        Presenter.get_global().GetAction(new IView<reqList>() {
            @Override
            public void OnSucceed(reqList pillsList) {
                for (int i = 0; i < pillsList.getList().size(); i++) {
                    // Server dates that start with "0" are skipped; DATE would turn them into "".
                    if (pillsList.getList().get(i).getDate().startsWith("0")) {
                        continue;
                    }
                    boolean dbUser = false;
                    boolean dbPill = false;
                    // The server date is cut by DATE and converted to Shamsi, which is the form
                    // the local rows hold.
                    String date = setting.toShamsi(DATE(pillsList.getList().get(i).getDate()));
                    // Makes sure the pill exists in user_pill_tbl before its value is written;
                    // userPills is then read again so later entries see it.
                    CheckIsInPill(pillsList.getList().get(i));
                    userPills = new ArrayList<>();
                    new DataBaseAccess().userPillsList(getContext(), userPills);
                    new DataBaseAccess().userPillVal(getContext(), pillVAlList, "");
                    // dbUser is set when some local value has the same organized date and pill id.
                    // dbPill is set on the last index, so with a non-empty list it is always true
                    // and the choice rests on dbUser. A server "A@12" on 1402/5/10, with a local
                    // value for pill "12" on that date, is updated; any other case is inserted.
                    if (pillVAlList.size() > 0) {
                        for (int j = 0; j < pillVAlList.size(); j++) {
                            // The server pill field has the form "name@id" or a bare id. The part
                            // after "@", or the whole bare id, is compared with the stored pill id.
                            if (setting.toOrganizeDate(date).equals(setting.toOrganizeDate(pillVAlList.get(j).getDate())) && pillVAlList.get(j).get_pill().equals(pillIdPart(pillsList.getList().get(i).get_pill()))) {
                                dbUser = true;
                            }
                            if (j == pillVAlList.size() - 1) {
                                dbPill = true;
                            }
                        }
                        if (dbUser && dbPill) {
                            pillValList(true, pillsList.getList().get(i), date);
                        } else {
                            pillValList(false, pillsList.getList().get(i), date);
                        }
                    } else {
                        pillValList(false, pillsList.getList().get(i), date);
                    }
                }
                // Runs once every server entry has been merged, so the upload carries local and
                // server values together.
                sendPills();
            }

            @Override
            public void OnError(String error_txt, int dioRes) {
                // A failed download always shows the retry box, whatever the network state, unlike
                // the upload handlers, which may skip the step.
                isBack = true;
                MainActivity.getGlobal().ShowMessageBox((new RelMessageBox(getContext())).ExitButtonWithClick("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Pills();
                        MainActivity.getGlobal().HideMessageBox();
                        isBack = false;
                    }
                }).setTextBtnOk("تلاش مجدد"));
            }

            @Override
            public void SendRequest() {

            }

        }, "pills", "syncPills", "", reqList.class);
    }

    /**
     * Writes one pill value row, with isUpdate choosing between an UPDATE on the row key and an
     * insert. It then refreshes the month events for date and, for "name@id" fields, the day's
     * pill summary.
     */
    public void pillValList(boolean isUpdate, PillValues pillValues, String date) {
        // Each write opens its own mDataBase and closes it once the write is done.
        final mDataBase db = new mDataBase(getContext());
        db.createDB();
        ContentValues cv_pill_name = new ContentValues();
        String shamsiDate = setting.toShamsi(pillValues.getDate());

        // Key for the pill value row: year, month and day without leading zeros, then the pill id
        // after "@" (the whole field when it has none), all joined as text. Year 1400, month 3, day 5 and pill "x@7" give "1400357",
        // stored as 1400357.0. The UPDATE below finds the row by this same value.
        String id = "" + Integer.parseInt(shamsiDate.split("/")[0]) + Integer.parseInt(shamsiDate.split("/")[1]) + Integer.parseInt(shamsiDate.split("/")[2]) + Integer.parseInt(pillIdPart(pillValues.get_pill()));
        // The key is stored as a double, and the UPDATE below binds it the same way.
        cv_pill_name.put(mDataBase.ColID, Double.parseDouble(id));
        // ColPilliD holds only the id, the same part that pillIdPart returns: "A@12" and "12" both
        // store "12".
        if (!pillValues.get_pill().contains("@")) {
            cv_pill_name.put(mDataBase.ColPilliD, pillValues.get_pill());
        } else {
            String pillName[] = pillValues.get_pill().split("@");
            cv_pill_name.put(mDataBase.ColPilliD, pillName[1]);
        }
        cv_pill_name.put(mDataBase.ColPillCount, pillValues.getValue());
        // ColDate holds the organized Shamsi date and _ColDate the organized Gregorian form of the
        // same day.
        cv_pill_name.put(mDataBase.ColDate, setting.toOrganizeDate(date));
        cv_pill_name.put(mDataBase._ColDate, setting.toOrganizeDate(setting.toMiladi(date)));
        if (isUpdate) {
            // Only the count and the two dates change; the pill id needs no update because it is
            // part of the key.
            String query = "UPDATE user_pill_value_tbl SET "
                    + mDataBase.ColPillCount + " = ?"
                    + " ," + mDataBase.ColDate + " = ?"
                    + " ," + mDataBase._ColDate + " = ?"
                    + " where " + mDataBase.ColID + " = ?";
            db.getWritableDatabase().execSQL(query, new Object[]{pillValues.getValue(), setting.toOrganizeDate(date), setting.toOrganizeDate(setting.toMiladi(date)), Double.parseDouble(id)});
            // On update the month events are refreshed at once; on insert this happens only from
            // the success callback.
            new SaveInDB(getContext(), date).InsertMonthEventTbl(1);
        } else {
            db.insert("user_pill_value_tbl", cv_pill_name, new dbResults() {
                @Override
                public void onSuccessed() {
                    new SaveInDB(getContext(), date).InsertMonthEventTbl(1);
                }

                @Override
                public void onError() {

                }
            });
        }
        db.close();
        // Same digits as the row key without the pill id: 1400/3/5 gives "140035", parsed as
        // 140035.
        String dayShamsi = "" + Integer.parseInt(shamsiDate.split("/")[0]) + Integer.parseInt(shamsiDate.split("/")[1]) + Integer.parseInt(shamsiDate.split("/")[2]);
        // The summary is only written for "name@id" fields. It passes the day number, every
        // "name:value" for the date from epList, the name before "@", the value and the date.
        if (pillValues.get_pill().contains("@")) {
            new DataBaseAccess().setEventPills(getContext(), Integer.parseInt(dayShamsi), epList(getContext(), date), pillValues.get_pill().split("@")[0], pillValues.getValue(), date);
        }

    }

    /**
     * Inserts the pill into user_pill_tbl unless a saved pill matches it; with no saved pills it
     * inserts straight away.
     */
    public void CheckIsInPill(PillValues pillValues) {
        if (userPills.size() > 0) {
            String[] pillName = null;
            for (int i = 0; i < userPills.size(); i++) {
                // Recomputed on each pass, but always from the same field, so pillName is the same
                // on every iteration.
                if (pillValues.get_pill().contains("@")) {
                    pillName = pillValues.get_pill().split("@");
                }
                // A bare id matches the saved id as text. A "name@id" field never equals a bare
                // id, so it matches through the part before "@": "A@12" matches a saved pill named
                // "A".
                if (pillValues.get_pill().equals(String.valueOf(userPills.get(i).getId())) || pillName != null && pillName[0].equals(userPills.get(i).getName())) {
                    break;
                }
                // The insert happens only when the last saved pill has been checked without a
                // break, that is, when no saved pill matched.
                if (i == userPills.size() - 1) {
                    insertUserPillTbl(pillValues.get_pill());
                }
            }
        } else {
            insertUserPillTbl(pillValues.get_pill());
        }
    }

    /**
     * "A@12" gives "12"; a field without "@" is returned whole.
     */
    private String pillIdPart(String pill) {
        return pill.contains("@") ? pill.split("@")[1] : pill;
    }

    //insert to pill table
    public void insertUserPillTbl(String pill) {
        boolean isFond = false;
        String name = "";
        String desc = "";
        for (int i = 0; i < allPills.size(); i++) {
            if (String.valueOf(allPills.get(i).getId()).equals(pill)) {
                name = allPills.get(i).getName();
                desc = allPills.get(i).getDescription();
                isFond = true;
                break;
            }
        }
        String pillName[] = pill.split("@");
        if (!isFond) {
            name = pillName[0];
        }
        final mDataBase db = new mDataBase(getContext());
        db.createDB();
        ContentValues cv_pill_name = new ContentValues();
        if (isFond)
            cv_pill_name.put(mDataBase.ColID, pill);
        else
            cv_pill_name.put(mDataBase.ColID, pillName[1]);
        cv_pill_name.put(mDataBase.ColPillName, name);
        cv_pill_name.put(mDataBase.ColPillDesc, desc);
        db.insert("user_pill_tbl", cv_pill_name, new dbResults() {
            @Override
            public void onSuccessed() {

            }

            @Override
            public void onError() {

            }
        });
        db.close();
    }

    //send pills
    private void sendPills() {
        // A fresh list replaces the one Pills compared against, so the rows written during the
        // merge are included.
        pillVAlList = new ArrayList<>();
        new DataBaseAccess().userPillVal(getContext(), pillVAlList, "");
        // Logs the row count before and after the rewrite; the loop changes fields but never the
        // number of rows.
        Log.i("lssssss", pillVAlList.size() + "");
        reqList pillsList = new reqList();
        for (int i = 0; i < pillVAlList.size(); i++) {
            // Dates go out as organized Gregorian dates, the reverse of the Shamsi conversion on
            // download.
            pillVAlList.get(i).setDate(setting.toOrganizeDate(setting.toMiladi(pillVAlList.get(i).getDate())));
            for (int j = 0; j < userPills.size(); j++) {
                // A bare id that matches a user pill becomes "name@id", so pill 12 named "A" is
                // sent as "A@12". Ids that match no user pill stay bare.
                if (pillVAlList.get(i).get_pill().equals(String.valueOf(userPills.get(j).getId()))) {
                    pillVAlList.get(i).set_pill(userPills.get(j).getName() + "@" + userPills.get(j).getId());
                }
            }
        }
        pillsList.setList(pillVAlList);
        Log.i("lssssss", pillVAlList.size() + "");
        Presenter.get_global().PostAction(new IView<DataModelResponse>() {
            @Override
            public void OnSucceed(DataModelResponse pojo) {
                if (pojo.isSuccess()) {
                    // Pills is the last row, index 10, so this call leads on to FragMain.
                    setSync(10);
                }
            }

            @Override
            public void OnError(String error_txt, int dioRes) {
                if (setting.isNetworkConnect()) {
                    setSync(10);
                } else {
                    isBack = true;
                    MainActivity.getGlobal().ShowMessageBox((new RelMessageBox(getContext())).ExitButtonWithClick("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendPills();
                            MainActivity.getGlobal().HideMessageBox();
                            isBack = false;
                        }
                    }).setTextBtnOk("تلاش مجدد"));
                }
            }

            @Override
            public void SendRequest() {

            }

        }, "pills", "syncPills", "", pillsList, DataModelResponse.class);
    }

    /**
     * Builds "name:value" strings for every pill value on the given date, joined with user pills
     * by id: pill 12 named "A" with value 2 gives "A:2". Values whose id matches no user pill are
     * left out.
     */
    public List<String> epList(Context context, String date) {
        List<PillValues> pillValues = new ArrayList<>();
        List<Pill> pills = new ArrayList<>();
        List<String> pillValuesNameString = new ArrayList<>();
        new DataBaseAccess().userPillVal(context, pillValues, setting.toOrganizeDate(date));
        new DataBaseAccess().userPillsList(context, pills);
        for (int i = 0; i < pillValues.size(); i++) {
            for (int j = 0; j < pills.size(); j++) {
                // Integer.parseInt needs a numeric ColPilliD; pillValList only ever stores the id
                // part there.
                if (Integer.parseInt(pillValues.get(i).get_pill()) == pills.get(j).getId()) {
                    pillValuesNameString.add(pills.get(j).getName() + ":" + pillValues.get(i).getValue());
                }
            }
        }
        return pillValuesNameString;
    }

    //todo
    public void TODO() {
        new DataBaseAccess().setTodoList(getContext(), todoList, "searchByTitle");
        Presenter.get_global().GetAction(new IView<TODOList>() {
            @Override
            public void OnSucceed(TODOList todolist) {
                for (int i = 0; i < todolist.getList().size(); i++) {
                    if (todolist.getList().get(i).getDate().startsWith("0")) {
                        continue;
                    }
                    String date = setting.toShamsi(DATE(todolist.getList().get(i).getDate()));
                    boolean dbUser = false;
                    boolean dbPill = false;
                    if (todoList.size() > 0) {
                        for (int j = 0; j < todoList.size(); j++) {
                            if (String.valueOf(todoList.get(j).get_id()).equals(String.valueOf(todolist.getList().get(i).get_id()))) {
                                dbUser = true;
                            }
                            if (j == todoList.size() - 1) {
                                dbPill = true;
                            }
                        }
                        if (dbUser && dbPill) {
                            setTODOList(true, todolist.getList().get(i));
                        } else {
                            setTODOList(false, todolist.getList().get(i));
                        }
                    } else {
                        setTODOList(false, todolist.getList().get(i));
                    }
                }
                // Runs after the merge; sendTODOS reads the table again before posting.
                sendTODOS();
            }

            @Override
            public void OnError(String error_txt, int dioRes) {
                isBack = true;
                MainActivity.getGlobal().ShowMessageBox((new RelMessageBox(getContext())).ExitButtonWithClick("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connected1), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TODO();
                        MainActivity.getGlobal().HideMessageBox();
                        isBack = false;
                    }
                }).setTextBtnOk("تلاش مجدد"));
            }

            @Override
            public void SendRequest() {

            }

        }, "todo", "syncTodo", "", TODOList.class);
    }

    public void sendTODOS() {
        todoList = new ArrayList<>();
        new DataBaseAccess().setTodoList(getContext(), todoList, "searchByTitle");
        TODOList todoList1 = new TODOList();
        for (int i = 0; i < todoList.size(); i++) {
            // Dates go out in Gregorian, the reverse of the Shamsi form written by setTODOList.
            todoList.get(i).setDate(setting.toMiladi(todoList.get(i).getDate()));
        }
        todoList1.setList(todoList);
        Presenter.get_global().PostAction(new IView<DataModelResponse>() {
            @Override
            public void OnSucceed(DataModelResponse pojo) {
                if (pojo.isSuccess()) {
                    setSync(1);
                }
            }

            @Override
            public void OnError(String error_txt, int dioRes) {
                if (setting.isNetworkConnect()) {
                    setSync(1);
                } else {
                    isBack = true;
                    MainActivity.getGlobal().ShowMessageBox((new RelMessageBox(getContext())).ExitButtonWithClick("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connected1), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendTODOS();
                            MainActivity.getGlobal().HideMessageBox();
                            isBack = false;
                        }
                    }).setTextBtnOk("تلاش مجدد"));
                }
            }

            @Override
            public void SendRequest() {

            }

        }, "todo", "syncTodo", "", todoList1, DataModelResponse.class);
    }

    public void setTODOList(boolean isUpdate, TODO todoList) {
        final mDataBase db = new mDataBase(getContext());
        db.createDB();
        ContentValues cv = new ContentValues();
        cv.put(mDataBase.ColID, todoList.get_id());
        cv.put(mDataBase.ColDate, setting.toShamsi(DATE(todoList.getDate())));
        cv.put(mDataBase.ColtodoTExt, todoList.getTitle());
        cv.put(mDataBase.ColTODOState, todoList.getTodo_status());
        if (isUpdate) {
            // the title is bound as an argument so quotes in it cannot break the statement
            String query = "UPDATE tbl_Events_todo SET "
                    + mDataBase.ColtodoTExt + " =  ?" + " ,"
                    + mDataBase.ColTODOState + " = ?"
                    + " where " + mDataBase.ColID + " = ?";
            db.getWritableDatabase().execSQL(query, new Object[]{todoList.getTitle(), todoList.getTodo_status(), todoList.get_id()});
        } else {
            db.insert("tbl_Events_todo", cv, new dbResults() {
                @Override
                public void onSuccessed() {

                }

                @Override
                public void onError() {

                }
            });
        }
        db.close();
    }

    //todo

    //reminder
    public void REMINDER() {
        // Local reminders are read with filter 2 before the request, for matching by id.
        new DataBaseAccess().setReminders(getContext(), reminderList, 2);
        Presenter.get_global().GetAction(new IView<REMINDER>() {
            @Override
            public void OnSucceed(REMINDER reminder) {
                for (int i = 0; i < reminder.getList().size(); i++) {
                    // Unlike the other steps, only empty dates are skipped here, not dates
                    // starting with "0".
                    if (reminder.getList().get(i).getDate().equals("")) {
                        continue;
                    }
                    boolean dbUser = false;
                    boolean dbPill = false;
                    String date = setting.toShamsi(DATE(reminder.getList().get(i).getDate()));
                    if (reminderList.size() > 0) {
                        for (int j = 0; j < reminderList.size(); j++) {
                            // Server reminder text has the form "id@title", and the number before
                            // "@" is compared with the local ids. As with pills, dbPill is always
                            // true once the list is non-empty, so dbUser decides.
                            if (reminderList.get(j).getId() == Integer.parseInt(reminder.getList().get(i).getText().split("@")[0])) {
                                dbUser = true;
                            }
                            if (j == reminderList.size() - 1) {
                                dbPill = true;
                            }
                        }
                        if (dbUser && dbPill) {
                            setREMINDERList(true, reminder.getList().get(i));
                        } else {
                            setREMINDERList(false, reminder.getList().get(i));
                        }
                    } else {
                        setREMINDERList(false, reminder.getList().get(i));
                    }
                }
                sendREMINDER();
            }

            @Override
            public void OnError(String error_txt, int dioRes) {
                isBack = true;
                MainActivity.getGlobal().ShowMessageBox((new RelMessageBox(getContext())).ExitButtonWithClick("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connected1), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        REMINDER();
                        MainActivity.getGlobal().HideMessageBox();
                        isBack = false;
                    }
                }).setTextBtnOk("تلاش مجدد"));
            }

            @Override
            public void SendRequest() {

            }

        }, "reminder", "syncReminder2", "", REMINDER.class);
    }

    //reminder
    public void setREMINDERList(boolean isUpdate, ReminderData reminderData) {
        // setDays must come first: setAlarmReminder and the active check read the date fields and
        // RDate that it sets. The alarm is scheduled even for a text without "@", although only
        // texts with "@" are written below.
        setDays(reminderData);
        setAlarmReminder(reminderData);
        final mDataBase db = new mDataBase(getContext());
        db.createDB();
        List<String> texts = new OffLineData().MainTexts();
        // A random text from OffLineData becomes the reminder description; nextInt needs a
        // non-empty list.
        int number = new Random().nextInt(texts.size());
        if (reminderData.getText().contains("@")) {
            String[] textReminder = reminderData.getText().split("@");
            ContentValues cv = new ContentValues();
            // "4@Call" gives row id 4 and title "Call".
            cv.put(mDataBase.ColID, Integer.parseInt(textReminder[0]));
            cv.put(mDataBase.ColDate, setting.toShamsi(DATE(reminderData.getDate())));
            cv.put(mDataBase.ColTitle, textReminder[1]);
            cv.put(mDataBase.ColDesc, texts.get(number));
            cv.put(mDataBase.ColTime, reminderData.getTime());
            // Synced reminders are always written with type 2 and tag "other".
            cv.put(mDataBase.ColType, 2);
            cv.put(mDataBase.ColTag, "other");
            cv.put(mDataBase.ColDays, reminderData.getDaysReminder());
            // active when the reminder date is today or later
            if (YEAR >= thisYEAR && (YEAR != thisYEAR || Month >= thisMonth) && (YEAR != thisYEAR || Month != thisMonth || Day >= thisDay)) {
                // With today 1402/5/10, a reminder on 1402/5/10 or later gets 1; one on 1402/4/30
                // gets 2 because its month is earlier.
                cv.put(mDataBase.ColActive, 1);
            } else {
                cv.put(mDataBase.ColActive, 2);
            }
            // Any repeat list other than the empty JSON array "[]" forces active 1, even when the
            // date is past.
            if (!reminderData.getDaysReminder().equals("[]")) {
                cv.put(mDataBase.ColActive, 1);
            }
            if (isUpdate) {
                // title and time are bound as arguments so quotes in them cannot break the statement
                String query = "UPDATE tbl_Reminders SET "
                        + mDataBase.ColTitle + " =  ?" + " ,"
                        + mDataBase.ColTime + " = ?"
                        + " where " + mDataBase.ColID + " = " + Integer.parseInt(textReminder[0]);
                // An update changes only the title and time; the id is appended to the SQL as a
                // parsed integer.
                db.getWritableDatabase().execSQL(query, new Object[]{textReminder[1], reminderData.getTime()});
            } else {
                db.insert("tbl_Reminders", cv, new dbResults() {

                    @Override
                    public void onSuccessed() {

                    }

                    @Override
                    public void onError() {

                    }
                });
            }
            // The database is closed only in this branch, where the row was written.
            db.close();
        }
    }

    /**
     * Converts the reminder date to Shamsi and stores its year/month/day in the global RDate,
     * which setAlarmReminder reads. It also splits both that date and today into the number fields
     * and fills Miladi.
     */
    private void setDays(ReminderData reminderData) {
        String reminderDate = setting.toShamsi(DATE(reminderData.getDate()));
        // Called with the same arguments as in setAlarmReminder, so both work with today's date in
        // the same format.
        date = new DateManager().getTodayDate(false, false, "-1");
        now = date.split("/");
        // Rebuilt from the first three "/" parts, so any further parts are dropped.
        nValue.getGlobal().setRDate(reminderDate.split("/")[0] + "/" + reminderDate.split("/")[1] + "/" + reminderDate.split("/")[2]);
        YEAR = Integer.parseInt(reminderDate.split("/")[0]);
        Month = Integer.parseInt(reminderDate.split("/")[1]);
        Day = Integer.parseInt(reminderDate.split("/")[2]);
        thisYEAR = Integer.parseInt(now[0]);
        thisMonth = Integer.parseInt(now[1]);
        thisDay = Integer.parseInt(now[2]);
        Miladi = ShamsiToMiladi(reminderDate.split("/")[0], reminderDate.split("/")[1], reminderDate.split("/")[2]);
    }

    //events
    public void Events() {
        // Local events fill list before the request; the server events are matched against it.
        new DataBaseAccess().setEvents(getContext(), events, "", list);
        Presenter.get_global().GetAction(new IView<EventList>() {
            @Override
            public void OnSucceed(EventList eventList) {
                for (int i = 0; i < eventList.getList().size(); i++) {
                    // Dates starting with "0" are skipped. The rest are matched by organized
                    // Shamsi date, and dbPill is always true once list is non-empty, so dbUser
                    // decides. setEventList then writes by the id packed in the water field, not
                    // by date.
                    if (eventList.getList().get(i).getDate().startsWith("0")) {
                        continue;
                    }
                    boolean dbUser = false;
                    boolean dbPill = false;
                    String date = setting.toShamsi(DATE(eventList.getList().get(i).getDate()));
                    if (list.size() > 0) {
                        for (int j = 0; j < list.size(); j++) {
                            if (setting.toOrganizeDate(date).equals(setting.toOrganizeDate(list.get(j).getDate()))) {
                                dbUser = true;
                            }
                            if (j == list.size() - 1) {
                                dbPill = true;
                            }
                        }
                        if (dbUser && dbPill) {
                            setEventList(true, eventList.getList().get(i));
                        } else {
                            setEventList(false, eventList.getList().get(i));
                        }
                    } else {
                        setEventList(false, eventList.getList().get(i));
                    }
                }
                // Runs after the merge; sendEVENT reads the table again before posting.
                sendEVENT();
            }

            @Override
            public void OnError(String error_txt, int dioRes) {
                isBack = true;
                MainActivity.getGlobal().ShowMessageBox((new RelMessageBox(getContext())).ExitButtonWithClick("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connected1), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Events();
                        MainActivity.getGlobal().HideMessageBox();
                        isBack = false;
                    }
                }).setTextBtnOk("تلاش مجدد"));
            }

            @Override
            public void SendRequest() {

            }

        }, "event", "syncEvent", "", EventList.class);
    }

    /**
     * The water field has the form "id@amount" and carries the row id: "15@6" gives row 15 with
     * water "6". Events whose water has no "@" are not written.
     */
    public void setEventList(boolean isUpdate, Event event) {
        final mDataBase db = new mDataBase(getContext());
        db.createDB();
        if (event.getWater().contains("@")) {
            String[] WATER = event.getWater().split("@");
            ContentValues cv = new ContentValues();
            cv.put(mDataBase.ColID, Integer.parseInt(WATER[0]));
            // _ColDate holds the organized date as received and ColDate its Shamsi form.
            cv.put(mDataBase._ColDate, setting.toOrganizeDate(event.getDate()));
            cv.put(mDataBase.ColDate, setting.toShamsi(event.getDate()));
            cv.put(mDataBase.ColWater, WATER[1]);
            cv.put(mDataBase.COlFeels, event.getOverall());
            cv.put(mDataBase.ColWeight, event.getWeight());
            cv.put(mDataBase.ColNote, event.getNote());
            cv.put("col_sex", event.getSex());
            cv.put("col_temp", event.getTemp());
            cv.put("col_hobby", event.getHobby());
            cv.put("col_sleep", event.getSleep());
            if (isUpdate) {
                // The update targets the row whose ColID equals the number before "@".
                db.update("tbl_Events", cv, mDataBase.ColID, WATER[0], new dbResults() {

                    @Override
                    public void onSuccessed() {

                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                db.insert("tbl_Events", cv, new dbResults() {

                    @Override
                    public void onSuccessed() {

                    }

                    @Override
                    public void onError() {

                    }
                });
            }
            db.close();
        }
    }

    public void sendEVENT() {
        // Both holders are recreated so the fresh read holds only the current table, merged rows
        // included.
        list = new ArrayList<>();
        events = new Event();
        new DataBaseAccess().setEvents(getContext(), events, "", list);
        EventList eventList = new EventList();
        for (int i = 0; i < list.size(); i++) {
            // Rows with an empty date skip this conversion and keep their fields as loaded.
            if (list.get(i).getDate().equals("")) {
                continue;
            }
            list.get(i).setDate(setting.toMiladi(list.get(i).getDate()));
            list.get(i).setOverall(list.get(i).getOverall());
            // Water is packed again as "id@amount", with an empty amount sent as "0": row 15 with
            // no water gives "15@0". This is the form setEventList reads back.
            String water = list.get(i).getWater().equals("") ? "0" : list.get(i).getWater();
            list.get(i).setWater(list.get(i).getId() + "@" + water);
            list.get(i).setWeight(list.get(i).getWeight());
            // A null note becomes ""; the other setters in this loop write each field back with
            // its own value.
            list.get(i).setNote(list.get(i).getNote() == null ? "" : list.get(i).getNote());
            list.get(i).setSex(list.get(i).getSex());
            list.get(i).setHobby(list.get(i).getHobby());
            list.get(i).setSleep(list.get(i).getSleep());
            list.get(i).setTemp(list.get(i).getTemp());
        }
        eventList.setEventList(list);
        Presenter.get_global().PostAction(new IView<DataModelResponse>() {
            @Override
            public void OnSucceed(DataModelResponse pojo) {
                if (pojo.isSuccess()) {
                    // Event is step 3.
                    setSync(3);
                }
            }

            @Override
            public void OnError(String error_txt, int dioRes) {
                if (setting.isNetworkConnect()) {
                    setSync(3);
                } else {
                    isBack = true;
                    MainActivity.getGlobal().ShowMessageBox((new RelMessageBox(getContext())).ExitButtonWithClick("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connected1), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendEVENT();
                            MainActivity.getGlobal().HideMessageBox();
                            isBack = false;
                        }
                    }).setTextBtnOk("تلاش مجدد"));
                }
            }

            @Override
            public void SendRequest() {

            }

        }, "event", "syncEvent2", "", eventList, DataModelResponse.class);
    }

    public void sendREMINDER() {
        // Fresh read with filter 2, so reminders merged by setREMINDERList are included.
        reminderList = new ArrayList<>();
        new DataBaseAccess().setReminders(getContext(), reminderList, 2);
        REMINDER reminder = new REMINDER();
        for (int i = 0; i < reminderList.size(); i++) {
            // Only non-empty dates are converted to Gregorian; empty ones are sent as "".
            if (!reminderList.get(i).getDate().equals("")) {
                reminderList.get(i).setDate(setting.toMiladi(reminderList.get(i).getDate()));
            }
            // Text becomes "id@text", for example "4@Call", the form REMINDER splits on download.
            reminderList.get(i).setText(reminderList.get(i).getId() + "@" + reminderList.get(i).getText());
            // The repeat days list is sent as a JSON string in the daysReminder field.
            String gsonDayList = new Gson().toJson(reminderList.get(i).getDaysReminderList());
            reminderList.get(i).setDaysReminder(gsonDayList);
        }
        reminder.setList(reminderList);
        Presenter.get_global().PostAction(new IView<DataModelResponse>() {
            @Override
            public void OnSucceed(DataModelResponse pojo) {
                if (pojo.isSuccess()) {
                    // Reminder is step 2.
                    setSync(2);
                }
            }

            @Override
            public void OnError(String error_txt, int dioRes) {
                if (setting.isNetworkConnect()) {
                    setSync(2);
                } else {
                    isBack = true;
                    MainActivity.getGlobal().ShowMessageBox((new RelMessageBox(getContext())).ExitButtonWithClick("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connected1), view -> {
                        sendREMINDER();
                        MainActivity.getGlobal().HideMessageBox();
                        isBack = false;
                    }).setTextBtnOk("تلاش مجدد"));
                }
            }

            @Override
            public void SendRequest() {

            }

        }, "reminder", "syncReminder2", "", reminder, DataModelResponse.class);
    }

    private void setAlarmReminder(ReminderData reminderData) {
        Gson gson = new Gson();
        dayLists = new ArrayList<>();
        // The JSON is parsed twice; a null result, for example from a JSON null, becomes an empty
        // array, so the reminder counts as one-off.
        daysString = gson.fromJson(reminderData.getDaysReminder(), String[].class) == null ? new String[]{} : gson.fromJson(reminderData.getDaysReminder(), String[].class);
        dayLists = Arrays.asList(daysString);
        // Reads the date that setDays stored, split on "/".
        String[] shamsiDate = setting.textSeprator(nValue.getGlobal().getRDate(), "/");
        // Alarm request number: the last digit of a four-digit year (substring(3)), then month,
        // day, hour and minute, each as two digits. Year "1400", month 3, day 5 and time "08:30"
        // give "003050830", parsed as 3050830. The string has nine digits, so it stays below the
        // int limit.
        String SetDate = shamsiDate[0].substring(3) + String.format(Locale.US, "%02d%02d%02d%02d", Integer.parseInt(shamsiDate[1]), Integer.parseInt(shamsiDate[2]), Integer.parseInt(reminderData.getTime().split(":")[0]), Integer.parseInt(reminderData.getTime().split(":")[1]));
        // A reminder dated today gets an alarm through the AlaramManager constructor, with hour,
        // minute, request number and isNotifEnable, whether or not it repeats.
        if (nValue.getGlobal().getRDate().equals(new DateManager().getTodayDate(false, false, "-1"))) {
            new AlaramManager(MainActivity.getGlobal(), Integer.parseInt(reminderData.getTime().split(":")[0]), Integer.parseInt(reminderData.getTime().split(":")[1]), Integer.parseInt(SetDate), isNotifEnable());
        } else {
            // A repeating reminder on another day gets the same constructor call.
            if (!dayLists.isEmpty()) {
                new AlaramManager(MainActivity.getGlobal(), Integer.parseInt(reminderData.getTime().split(":")[0]), Integer.parseInt(reminderData.getTime().split(":")[1]), Integer.parseInt(SetDate), isNotifEnable());
            } else if (YEAR >= thisYEAR && (YEAR != thisYEAR || Month >= thisMonth) && (YEAR != thisYEAR || Month != thisMonth || Day > thisDay)) {
                new AlaramManager(getContext(), 0, 0, 0, false).setNotificationReminder(Miladi, Integer.parseInt(reminderData.getTime().split(":")[0]), Integer.parseInt(reminderData.getTime().split(":")[1]), Integer.parseInt(SetDate));
            }
        }
    }

    /**
     * Parses the three Shamsi parts and returns the int array from DateMiladi.toGregorian;
     * non-numeric parts throw NumberFormatException.
     */
    public int[] ShamsiToMiladi(String year, String month, String day) {
        DateMiladi dateMiladi = new DateMiladi();
        return dateMiladi.toGregorian(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
    }

    public void Hobbies(String tag) {
        // The list is recreated and then filled with the saved hobbies for this tag (flag false)
        // before the request, so each server hobby can be matched by id.
        hobbies_v2s = new ArrayList<>();
        hobbies_v2s.clear();
        new DataBaseAccess().setHobbiesV2Saves(getContext(), hobbies_v2s, tag, false);
        Presenter.get_global().GetAction(new IView<DataModelResponse>() {
            @Override
            public void OnSucceed(DataModelResponse pojo) {
                // Six categories are checked: game, music, video, walk, article and podcast. Any
                // that are null or empty are skipped, and each item in the rest is merged by
                // HobbiesSync.
                List<Hobbies_V2> tmp = pojo.getData().getGame();
                if (tmp != null && pojo.getData().getGame().size() != 0) {
                    for (int y = 0; y < pojo.getData().getGame().size(); y++) {
                        HobbiesSync(pojo.getData().getGame().get(y));
                    }
                }
                if (pojo.getData().getMusic() != null && pojo.getData().getMusic().size() != 0) {
                    for (int y = 0; y < pojo.getData().getMusic().size(); y++) {
                        HobbiesSync(pojo.getData().getMusic().get(y));
                    }
                }
                if (pojo.getData().getVideo() != null && pojo.getData().getVideo().size() != 0) {
                    for (int y = 0; y < pojo.getData().getVideo().size(); y++) {
                        HobbiesSync(pojo.getData().getVideo().get(y));
                    }
                }
                if (pojo.getData().getWalk() != null && pojo.getData().getWalk().size() != 0) {
                    for (int y = 0; y < pojo.getData().getWalk().size(); y++) {
                        HobbiesSync(pojo.getData().getWalk().get(y));
                    }
                }
                if (pojo.getData().getArticle() != null && pojo.getData().getArticle().size() != 0) {
                    for (int y = 0; y < pojo.getData().getArticle().size(); y++) {
                        HobbiesSync(pojo.getData().getArticle().get(y));
                    }
                }
                if (pojo.getData().getPodcast() != null && pojo.getData().getPodcast().size() != 0) {
                    for (int y = 0; y < pojo.getData().getPodcast().size(); y++) {
                        HobbiesSync(pojo.getData().getPodcast().get(y));
                    }
                }
                // Posts the merged saves for the same tag after all categories are processed.
                sendHOBBIES(tag);
            }

            @Override
            public void OnError(String error_txt, int dioRes) {
                isBack = true;
                // A failed download always shows the retry box, which reruns Hobbies with the same
                // tag.
                MainActivity.getGlobal().ShowMessageBox((new RelMessageBox(getContext())).ExitButtonWithClick("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connected1), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Hobbies(tag);
                        MainActivity.getGlobal().HideMessageBox();
                        isBack = false;
                    }
                }).setTextBtnOk("تلاش مجدد"));
            }

            @Override
            public void SendRequest() {

            }

        }, "hobbies", "syncHobbies", tag, DataModelResponse.class);
    }

    /**
     * A server hobby whose id is in hobbies_v2s is updated; every other one, and every one when
     * the list is empty, is inserted.
     */
    private void HobbiesSync(Hobbies_V2 hobby) {
        if (hobbies_v2s.size() > 0) {
            boolean isTheSame = false;
            for (int y = 0; y < hobbies_v2s.size(); y++) {
                if (hobby.getId() == hobbies_v2s.get(y).getId()) {
                    isTheSame = true;
                    break;
                }
            }
            setHobbiesList(isTheSame, hobby);
        } else {
            setHobbiesList(false, hobby);
        }
    }

    /**
     * Copies every server field into tbl_hobby_save; the update targets the row whose ColID is the
     * hobby id.
     */
    public void setHobbiesList(boolean isUpdate, Hobbies_V2 hobbies_v2) {
        final mDataBase db = new mDataBase(getContext());
        db.createDB();
        ContentValues cv = new ContentValues();
        cv.put(mDataBase.ColID, hobbies_v2.getId());
        cv.put(mDataBase.ColIimg, hobbies_v2.getImg());
        cv.put(mDataBase.ColBookmark, hobbies_v2.getBookmark());
        cv.put(mDataBase.ColPrice, hobbies_v2.getPrice());
        cv.put(mDataBase.ColIsNew, hobbies_v2.getIsNew());
        cv.put(mDataBase.ColIS_Buy, hobbies_v2.getBought());
        cv.put(mDataBase.ColVip, hobbies_v2.getVip());
        cv.put(mDataBase.ColTitle, hobbies_v2.getTitle());
        cv.put(mDataBase.ColDesc, hobbies_v2.getText());
        cv.put(mDataBase.ColLink, hobbies_v2.getLink());
        cv.put(mDataBase.ColSImage, hobbies_v2.getImage());
        cv.put(mDataBase.ColShare, hobbies_v2.getTextShare());
        cv.put(mDataBase.ColType, hobbies_v2.getType());
        cv.put(mDataBase.ColTag, hobbies_v2.getTab());
        cv.put(mDataBase.ColNameOwner, hobbies_v2.getNameOwner());
        cv.put(mDataBase.ColImgOwner, hobbies_v2.getImgOwner());
        cv.put(mDataBase.ColPreview, hobbies_v2.getPreview());
        cv.put(mDataBase.ColLike, hobbies_v2.getcLike());
        cv.put(mDataBase.ColComment, hobbies_v2.getcComments());
        cv.put("col_cat", hobbies_v2.getCat());
        if (isUpdate) {
            db.update("tbl_hobby_save", cv, mDataBase.ColID, hobbies_v2.getId() + "", new dbResults() {

                @Override
                public void onSuccessed() {

                }

                @Override
                public void onError() {

                }
            });
        } else {
            db.insert("tbl_hobby_save", cv, new dbResults() {

                @Override
                public void onSuccessed() {

                }

                @Override
                public void onError() {

                }
            });
        }
        db.close();
    }

    private void sendHOBBIES(String Tag) {
        hobbies_v2s.clear();
        hobbies_v2s = new ArrayList<>();
        // Read again with flag true after the merge.
        new DataBaseAccess().setHobbiesV2Saves(getContext(), hobbies_v2s, Tag, true);
        HOBBIES hobbies = new HOBBIES();
        List<HobbiesItem> hobbiesItems = new ArrayList<>();
        for (int i = 0; i < hobbies_v2s.size(); i++) {
            // Only the bookmark, id, type and category of each saved hobby are sent.
            HobbiesItem hobbiesItem = new HobbiesItem();
            hobbiesItem.setBookmark(hobbies_v2s.get(i).getBookmark());
            hobbiesItem.setId(hobbies_v2s.get(i).getId());
            hobbiesItem.setType(hobbies_v2s.get(i).getType());
            hobbiesItem.setCat(hobbies_v2s.get(i).getCat());
            hobbiesItems.add(hobbiesItem);
        }
        DataItem dataItem = new DataItem();
        // The list goes into the DataItem field named by the tag. Any other tag leaves every field
        // of dataItem unset.
        switch (Tag) {
            case "game":
                dataItem.setGame(hobbiesItems);
                break;
            case "article":
                dataItem.setArticle(hobbiesItems);
                break;
            case "music":
                dataItem.setMusic(hobbiesItems);
                break;
            case "video":
                dataItem.setVideo(hobbiesItems);
                break;
        }
        hobbies.setType(Tag);
        hobbies.setData(dataItem);
        Presenter.get_global().PostAction(new IView<DataModelResponse>() {
            @Override
            public void OnSucceed(DataModelResponse pojo) {
                if (pojo.isSuccess()) {
                    // Tag to step index: game 4, music 5, video 6, article 7, matching the order
                    // of modeProcessList; any other tag gives 0. A "video" upload calls
                    // setSync(6).
                    int sendRequest = 0;
                    sendRequest = Tag.equals("game") ? 4 : sendRequest;
                    sendRequest = Tag.equals("music") ? 5 : sendRequest;
                    sendRequest = Tag.equals("video") ? 6 : sendRequest;
                    sendRequest = Tag.equals("article") ? 7 : sendRequest;
                    setSync(sendRequest);
                }
            }

            @Override
            public void OnError(String error_txt, int dioRes) {
                if (setting.isNetworkConnect()) {
                    int sendRequest = 0;
                    sendRequest = Tag.equals("game") ? 4 : sendRequest;
                    sendRequest = Tag.equals("music") ? 5 : sendRequest;
                    sendRequest = Tag.equals("video") ? 6 : sendRequest;
                    sendRequest = Tag.equals("article") ? 7 : sendRequest;
                    setSync(sendRequest);
                } else {
                    isBack = true;
                    MainActivity.getGlobal().ShowMessageBox((new RelMessageBox(getContext())).ExitButtonWithClick("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connected1), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendHOBBIES(Tag);
                            MainActivity.getGlobal().HideMessageBox();
                            isBack = false;
                        }
                    }).setTextBtnOk("تلاش مجدد"));
                }
            }

            @Override
            public void SendRequest() {

            }

        }, "hobbies", "syncHobbies", "", hobbies, DataModelResponse.class);
    }

    //sign
    public void SIGN() {
        signLists.clear();
        // Signs stored locally are turned into tagged entries by type: "before" becomes "pms",
        // "now" becomes "period" and any other type "all".
        List<ModelSign> modelSignList = new ArrayList<>();
        new DataBaseAccess().getAllSign(getContext(), modelSignList);
        signLists.clear();
        for (int i = 0; i < modelSignList.size(); i++) {
            if (modelSignList.get(i).getType().equals("before")) {
                signLists.add(new SignList("pms", modelSignList.get(i).getImage()));
            } else if (modelSignList.get(i).getType().equals("now")) {
                signLists.add(new SignList("period", modelSignList.get(i).getImage()));
            } else {
                signLists.add(new SignList("all", modelSignList.get(i).getImage()));
            }
        }
        List<SignList> signLists2 = new ArrayList<>();
        // The tagged signs already in sign_tag_tbl are read once here. This snapshot is not read
        // again after the inserts below, and both loops compare names against it.
        new DataBaseAccess().setSignWithTag(getContext(), signLists2);
        for (int i = 0; i < signLists.size(); i++) {
            boolean isInDb = false;
            for (int j = 0; j < signLists2.size(); j++) {
                if (signLists.get(i).getName().equals(signLists2.get(j).getName())) {
                    isInDb = true;
                    break;
                }
            }
            // A local sign is inserted only when its name is not already tagged.
            if (!isInDb) {
                setSignInDB(signLists.get(i));
            }
        }
        Presenter.get_global().GetAction(new IView<SignObject>() {
            @Override
            public void OnSucceed(SignObject pojo) {
                // A server sign is inserted only when its name is in neither the local list nor
                // the snapshot, so signs already handled above are not inserted a second time.
                if (!pojo.getData().isEmpty()) {
                    for (int i = 0; i < pojo.getData().size(); i++) {
                        boolean isLists = false;
                        boolean isLists2 = false;
                        for (int j = 0; j < signLists.size(); j++) {
                            if (pojo.getData().get(i).getName().equals(signLists.get(j).getName())) {
                                isLists = true;
                                break;
                            }
                        }
                        for (int j = 0; j < signLists2.size(); j++) {
                            if (pojo.getData().get(i).getName().equals(signLists2.get(j).getName())) {
                                isLists2 = true;
                                break;
                            }
                        }
                        if (!isLists && !isLists2) {
                            setSignInDB(pojo.getData().get(i));
                        }
                    }
                }
                // Runs after the merge; sendSigns reads the table again.
                sendSigns();
            }

            @Override
            public void OnError(String error_txt, int dioRes) {
                isBack = true;
                MainActivity.getGlobal().ShowMessageBox((new RelMessageBox(getContext())).ExitButtonWithClick("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connected1), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SIGN();
                        MainActivity.getGlobal().HideMessageBox();
                        isBack = false;
                    }
                }).setTextBtnOk("تلاش مجدد"));
            }

            @Override
            public void SendRequest() {

            }

        }, "signs", "syncSigns", "", SignObject.class);
    }

    /**
     * Inserts one name and tag pair into sign_tag_tbl; there is no update path.
     */
    public void setSignInDB(SignList signList) {
        final mDataBase db = new mDataBase(getContext());
        db.createDB();
        ContentValues cv = new ContentValues();
        cv.put(mDataBase.ColName, signList.getName());
        cv.put(mDataBase.ColTag, signList.getTag());
        db.insert("sign_tag_tbl", cv, new dbResults() {

            @Override
            public void onSuccessed() {

            }

            @Override
            public void onError() {

            }
        });
        db.close();
    }

    public void sendSigns() {
        ArrayList<SignList> signLists2 = new ArrayList<>();
        // A fresh read of every tagged sign, including those just inserted.
        new DataBaseAccess().setSignWithTag(getContext(), signLists2);
        SignObject signObject = new SignObject(signLists2);
        Presenter.get_global().PostAction(new IView<ResultSign>() {
            @Override
            public void OnSucceed(ResultSign pojo) {
                // Advances to step 8 for any parsed response, without checking a success flag.
                setSync(8);
            }

            @Override
            public void OnError(String error_txt, int dioRes) {
                if (setting.isNetworkConnect()) {
                    setSync(8);
                } else {
                    isBack = true;
                    MainActivity.getGlobal().ShowMessageBox((new RelMessageBox(getContext())).ExitButtonWithClick("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connected1), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendSigns();
                            MainActivity.getGlobal().HideMessageBox();
                            isBack = false;
                        }
                    }).setTextBtnOk("تلاش مجدد"));
                }
            }

            @Override
            public void SendRequest() {

            }

        }, "signs", "syncSigns", "", signObject, ResultSign.class);
    }

    //Report
    public void REPORT() {
        // Flattens the local reports into one REPORTS entry per stats row, each carrying the
        // report id, stats id, active flag, period, type and value. A report with three stats rows
        // gives three entries and one with none gives none.
        List<REPORTS> reportsServer = new ArrayList<>();
        List<Reports> reports0 = new ArrayList<>();
        new DataBaseAccess().specificReportList(getContext(), reports0, false);
        for (int i = 0; i < reports0.size(); i++) {
            List<ReportsData> reportsData1 = new ArrayList<>();
            new DataBaseAccess().specificReportsData(getContext(), reports0.get(i).getId(), reportsData1);
            for (int j = 0; j < reportsData1.size(); j++) {
                reportsServer.add(new REPORTS(reports0.get(i).getId(), reportsData1.get(j).get_id(), reports0.get(i).getActive(), reports0.get(i).getStartDate(), reports0.get(i).getEndDate(), reportsData1.get(j).getType(), reportsData1.get(j).getValue()));
            }
        }
        Presenter.get_global().GetAction(new IView<ResultReport>() {
            @Override
            public void OnSucceed(ResultReport pojo) {
                if (!pojo.getData().isEmpty()) {
                    for (int i = 0; i < pojo.getData().size(); i++) {
                        boolean isInServer = false;
                        if (!reportsServer.isEmpty()) {
                            for (int j = 0; j < reportsServer.size(); j++) {
                                String SStart = setting.toOrganizeDate(reportsServer.get(j).getStartDate());
                                String SEnd = setting.toOrganizeDate(reportsServer.get(j).getEndDate());
                                String ServerStart = setting.toOrganizeDate(pojo.getData().get(i).getStartDate());
                                String ServerEnd = setting.toOrganizeDate(pojo.getData().get(i).getEndDate());
                                // isInServer: some local stats entry has the same type and the
                                // same organized start and end dates. It selects an update of the
                                // stats row.
                                if (reportsServer.get(j).getType().equals(pojo.getData().get(i).getType()) && SStart.equals(ServerStart) && SEnd.equals(ServerEnd)) {
                                    isInServer = true;
                                }
                            }
                        }
                        boolean isInDB = false;
                        for (int j = 0; j < reports0.size(); j++) {
                            String SStart = setting.toOrganizeDate(reports0.get(j).getStartDate());
                            String SEnd = setting.toOrganizeDate(reports0.get(j).getEndDate());
                            String ServerStart = setting.toOrganizeDate(pojo.getData().get(i).getStartDate());
                            String ServerEnd = setting.toOrganizeDate(pojo.getData().get(i).getEndDate());
                            // isInDB: some local report has the same organized period. It selects
                            // an update of the report row.
                            if (SStart.equals(ServerStart) && SEnd.equals(ServerEnd)) {
                                isInDB = true;
                            }
                        }
                        // reports0 is passed along so setReportInDB can add new periods to it
                        // during this loop.
                        setReportInDB(pojo.getData().get(i), isInDB, isInServer, reports0);

                    }
                }
                // Runs after all server reports have been merged; sendToServer flattens the table
                // again.
                sendToServer();
            }

            @Override
            public void OnError(String error_txt, int dioRes) {
                isBack = true;
                MainActivity.getGlobal().ShowMessageBox((new RelMessageBox(getContext())).ExitButtonWithClick("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connected1), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        REPORT();
                        MainActivity.getGlobal().HideMessageBox();
                        isBack = false;
                    }
                }).setTextBtnOk("تلاش مجدد"));
            }

            @Override
            public void SendRequest() {

            }

        }, "users", "syncHistory", "", ResultReport.class);
    }

    /**
     * Writes the report period row, then the matching stats row.
     */
    private void setReportInDB(REPORTS reports, boolean isUpdate, boolean isUpdateStats, List<Reports> reports0) {
        final mDataBase db = new mDataBase(getContext());
        db.createDB();
        ContentValues cv = new ContentValues();
        cv.put(mDataBase.ColStartDate, reports.getStartDate());
        cv.put(mDataBase.ColEndDate, reports.getEndDate());
        cv.put(mDataBase.ColActive, reports.getActive());
        if (isUpdate) {
            // The update matches start and end as the server sent them, not their organized form.
            db.getWritableDatabase().update(mDataBase.reportTBL, cv, mDataBase.ColStartDate + "=?" + " and " + mDataBase.ColEndDate + "=?", new String[]{reports.getStartDate(), reports.getEndDate()});
            // The local id is looked up by the same period and kept in myID for the stats row.
            myID = new DataBaseAccess().specificReportGetId(getContext(), reports.getStartDate(), reports.getEndDate());
        } else {
            // Added before the insert, so later server entries with the same period in this run
            // take the update path.
            reports0.add(new Reports(reports.getId(), reports.getActive(), reports.getStartDate(), reports.getEndDate()));
            db.insert(mDataBase.reportTBL, cv, new dbResults() {

                @Override
                public void onSuccessed() {
                    // Set from the success callback and read after close to link the stats row.
                    myID = db.getId();
                }

                @Override
                public void onError() {

                }
            });
        }
        db.close();

        // -1 means no report id, and the stats write is skipped.
        if (myID != -1) {
            setReportStatsInDB(reports, isUpdateStats, (int) myID);
        }
    }

    /**
     * Writes one stats row linked to report idReports by _ColID; an update targets the row with
     * that report id and type.
     */
    public void setReportStatsInDB(REPORTS reports, boolean isUpdate, int idReports) {
        final mDataBase db = new mDataBase(getContext());
        ContentValues cv = new ContentValues();
        cv.put(mDataBase._ColID, idReports);
        cv.put(mDataBase.ColType, reports.getType());
        cv.put(mDataBase.ColCount, reports.getValue());
        if (isUpdate) {
            db.getWritableDatabase().update(mDataBase.reportStatsTBL, cv, mDataBase._ColID + "=?" + " and " + mDataBase.ColType + "=?", new String[]{String.valueOf(idReports), String.valueOf(reports.getType())});
        } else {
            db.insert(mDataBase.reportStatsTBL, cv, new dbResults() {

                @Override
                public void onSuccessed() {

                }

                @Override
                public void onError() {

                }
            });
        }
        db.close();
    }

    private void sendToServer() {
        // Same flattening as in REPORT, but done after the merge, so new server periods and stats
        // are included.
        List<REPORTS> reportsServer = new ArrayList<>();
        List<Reports> reports0 = new ArrayList<>();
        new DataBaseAccess().specificReportList(getContext(), reports0, false);
        for (int i = 0; i < reports0.size(); i++) {
            List<ReportsData> reportsData1 = new ArrayList<>();
            new DataBaseAccess().specificReportsData(getContext(), reports0.get(i).getId(), reportsData1);
            for (int j = 0; j < reportsData1.size(); j++) {
                reportsServer.add(new REPORTS(reports0.get(i).getId(), reportsData1.get(j).get_id(), reports0.get(i).getActive(), reports0.get(i).getStartDate(), reports0.get(i).getEndDate(), reportsData1.get(j).getType(), reportsData1.get(j).getValue()));
            }
        }
        ResultReport resultReport = new ResultReport();
        resultReport.setData(reportsServer);
        Presenter.get_global().PostAction(new IView<ResultSign>() {
            @Override
            public void OnSucceed(ResultSign pojo) {
                if (pojo.isSuccess())
                    setSync(9);
            }

            @Override
            public void OnError(String error_txt, int dioRes) {
                if (setting.isNetworkConnect()) {
                    setSync(9);
                } else {
                    isBack = true;
                    MainActivity.getGlobal().ShowMessageBox((new RelMessageBox(getContext())).ExitButtonWithClick("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connected1), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendToServer();
                            MainActivity.getGlobal().HideMessageBox();
                            isBack = false;
                        }
                    }).setTextBtnOk("تلاش مجدد"));
                }
            }

            @Override
            public void SendRequest() {

            }

        }, "users", "syncHistory", "", resultReport, ResultSign.class);
    }

    //Report

    //============================================= Date Controller ==========================================
    public String DATE(String date) {
        String DATE = date;
        String[] dates = DATE.split("-");
        String newDate = date.startsWith("0") ? "" : dates[0] + "-" + dates[1] + "-" + dates[2];
        return newDate;
    }

    /**
     * True only on API 23 or later when the app may not draw overlays; false in all other cases.
     * The result is passed to AlaramManager as its last argument.
     */
    public boolean isNotifEnable() {

        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(getContext())) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A null token removes every pending callback and message, including the delayed switch to
        // FragMain in setSync.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void mBackPressed() {
        // Back is ignored unless a connection failure set isBack, so the user cannot leave while a
        // sync step is running.
        if (isBack)
            MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
    }
}
