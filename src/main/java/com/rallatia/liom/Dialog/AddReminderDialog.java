/*
 * A step-by-step view for entering a reminder: step 1 takes its text, step 2 its time, step 3 its
 * date, and step -1 shows a day-of-week panel. Each step is a fresh instance opened through
 * MainActivity.MainDiallog, so values are handed on through the nValue global (text, time, date,
 * day list) rather than through fields. After the step-3 date passes its checks, onSetInDB writes
 * or updates a row in tbl_Reminders, and its success callback calls onSetAlarm to schedule the
 * alarm or notification. setDates must run before the date checks and the save, because it fills
 * the today fields they compare against.
 */
package com.rallatia.liom.Dialog;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.rallatia.liom.Dialog.DayOfWeek.HandleDayOfWeek;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Reminders.AlarmManager.AlaramManager;
import com.rallatia.liom.Other.Reminders.FragReminder;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.DateMiladi;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.dbResults;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.respons.Reminders.ReminderData;
import com.rallatia.liom._OfflineData.OffLineData;
import com.rallatia.liom.tools.DayEntity;
import com.rallatia.liom.tools.Utils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class AddReminderDialog extends RelativeLayout {

     /*
        step 1 = name
        step 2 = time
        step 3 = date
     */
    String reminderText="";
    List<String> minArrayList = new ArrayList<>();
    List<String> hourArrayList = new ArrayList<>();
    List<String> years = new ArrayList<>();
    List<String > days = new ArrayList<>();
    List<DayEntity> Current;
    List<DayEntity> Prev;
    List<ReminderData> reminderData = new ArrayList<>();
    private Utils utils;
    String[] now;
    String[] listMin ;
    String[] listHour;
    String[] yearsList = new String[2];
    String[] daysList = new String[31];
    String[] monthList = new String[12];
    /**
     * year, month and day hold the date chosen in step 3. Until onSetPickers runs they keep these
     * starting values, and step 1's accept branch writes them into the stored date.
     */
    int year = 1399;
    int month = 1;
    int day = 1;
    /**
     * hour and min hold the step-2 time as text. Picker listeners write them without padding, for
     * example "5", while getTimeCurrent seeds them padded, for example "05".
     */
    String hour = "00" ;
    NumberPicker yearPicker;
    NumberPicker dayPicker;
    NumberPicker monthPicker;
    String min = "00" ;
    String date;
    /**
     * step selects the page: 1 text, 2 time, 3 date, -1 day of week. ID is the row used by the
     * edit-mode text update.
     */
    int step, ID;
    int id;
    /**
     * max is the first year the year picker offers. Picker value v maps to year max + v - 1.
     */
    int max;
    boolean isEdit, check;
    int[] Miladi ;
    //------------------------------------------ date parameters
    int YEAR ;
    int Month ;
    int Day;
    int thisYEAR ;
    int thisMonth;
    int thisDay  ;
    private SwitchCompat switchBtnDayOFWeek;


    /**
     * s is the starting step, edit turns on edit mode, id is the row for the text update, and val
     * is optional text that step 1 shows with a fixed prefix.
     */
    public AddReminderDialog (Context context, int s, boolean edit, int id, String val) {
        super(context);

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.rel_change_info_dialog, this, true);
        reminderText=val;
        step=s;
        ID=id;
        monthPicker = findViewById(R.id.npkRememberMonth);
        dayPicker = findViewById(R.id.npkRememberDays);
        yearPicker = findViewById(R.id.npkRememberYear);
        isEdit = edit;
        MainActivity.getGlobal().blcokCharacter(findViewById(R.id.edtRemember));
        onStart();
    }

    public void onStart () {
        ProgressBar prgRem = findViewById(R.id.prgCircleRemember);
        prgRem.getProgressDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorLightOrange), PorterDuff.Mode.SRC_IN);
        ((ImageView) findViewById(R.id.imgPrgRemember)).setImageResource(R.drawable.zangoole);
        new Setting().changeSvgColor(getContext(), findViewById(R.id.imgPrgRemember), R.color.orange);
        ((TextView) findViewById(R.id.txtPutOffRemember)).setText( "قبلی" );
        ((EditText) findViewById(R.id.edtRemember)).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke is copied into the global, so later steps and the DB save can
                // read the text after this step-1 view is gone.
                nValue.getGlobal().setRText(s.toString());
            }

           @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Back closes the dialog. Past step 1, it then reopens the dialog one step earlier. The
        // 500 ms delay lets the hide finish before the new dialog is shown.
        findViewById(R.id.txtPutOffRemember).setOnClickListener(view -> {
            if (step == 1) {
                MainActivity.getGlobal().hideMainDialogs();
            } else {
                MainActivity.getGlobal().hideMainDialogs();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.getGlobal().MainDiallog("reminderDialog", step - 1, null, false, -1);
                    }
                }, 500);
            }
        });

        // Accept saves the current step's value to the global and opens the next step. On step 3
        // it checks the date and then saves to the database.
        findViewById(R.id.txtAcceptRemember).setOnClickListener(view -> {
            mAnimation.PressClick(view);

            if (step < 3) {
                // An empty text on step 1 only shakes the field and does not advance.
                if (step == 1 && (((EditText) findViewById(R.id.edtRemember)).getText().toString().equals(""))) {
                    mAnimation.Viberation(findViewById(R.id.edtRemember));
                } else if (step == 1 && isEdit && !(((EditText) findViewById(R.id.edtRemember)).getText().toString().equals(""))) {
                    // In edit mode, step 1 only updates the stored text of row ID. It neither
                    // advances nor closes the dialog.
                    new mDataBase(getContext()).updateReminder(getContext(), nValue.getGlobal().getRText(), ID);
                } else {
                    if (step == 2) {
                        nValue.getGlobal().setTime(hour
                                +":"+ min);

                    } else {
                        // Steps other than 2 land here, including step 1, where the pickers have
                        // not run. In that case the field defaults are stored, so step 2's
                        // setDates has a date it can split and parse.
                        nValue.getGlobal().setRDate(year + "/" + month + "/" + day);
                    }
                    // step is raised before the call, so the new dialog opens at the following
                    // step, for example 2 becomes 3.
                    step += 1;
                    MainActivity.getGlobal().MainDiallog("reminderDialog", step, null, false, -1);

                }

            }else {
                //step 3
                if ( month > 6 && day == 31){
                 // Day 31 is rejected for months 7 to 12. A date earlier than today within the
                 // current year is rejected next.
                 MainActivity.getGlobal().showSnackBar("warning","لطفا مقدار ماه یا روز را به درستی وارد کن",1500);
                }else if ( (year == thisYEAR) && ((month < thisMonth) || ( (month == thisMonth) && (day < thisDay)))) {
                    MainActivity.getGlobal().showSnackBar("warning","عزیزم برای روز های گذشته که یاداور ثبت نمیکنن  \uD83D\uDE01 ",1500);
                }else {
                    // The checked date is stored before onSetInDB, because that method and
                    // onSetAlarm read it back from the global.
                    nValue.getGlobal().setRDate(year + "/" + month + "/" + day);
                    onSetInDB();
                }


            }


        });



        styleBaseOnSteps();
    }


    /**
     * Sets up the view for the current step. The day-of-week switch row is hidden here and shown
     * again only on step 2.
     */
    public void styleBaseOnSteps () {

        ((SwitchCompat)findViewById(R.id.switchBtnDayOfWeek)).setChecked(!nValue.getGlobal().getDayReminder().isEmpty());
        findViewById(R.id.linSwitchDayOfWeek).setVisibility(GONE);
        ((ProgressBar) findViewById(R.id.prgCircleRemember)).setProgress(setProgress());
        ((TextView) findViewById(R.id.txtTopic)).setText(setTitels());

        //------------------------------------------
        date = new Setting().getTodayDate(false , false , "");
        // The split accepts either "/" or "-" as the separator in today's date. now is then read
        // as year, month and day at indexes 0, 1 and 2.
        now = date.split(!date.contains("/") ? "-" : "/");


        if (step == 1 && isEdit) {
            findViewById(R.id.relTopicRemember).setVisibility(GONE);
            findViewById(R.id.linNPKRemember).setVisibility(GONE);
            ((TextView) findViewById(R.id.txtAcceptRemember)).setText("ثبت");
            ((TextView) findViewById(R.id.txtPutOffRemember)).setVisibility(GONE);
        } else if (step == 1) {
            findViewById(R.id.relTopicRemember).setVisibility(GONE);
            findViewById(R.id.linNPKRemember).setVisibility(GONE);
            ((TextView) findViewById(R.id.txtAcceptRemember)).setText("بعدی");
            ((TextView) findViewById(R.id.txtPutOffRemember)).setVisibility(GONE);
            // Preset text from the constructor is shown with a fixed prefix, so the user can
            // accept it without typing.
            if (!reminderText.equals("")){
                ((EditText) findViewById(R.id.edtRemember)).setText("مصرف قرص " + reminderText);

            }

        }else if (step ==3){
            //date
            setDates();
            // For the date step the text field is hidden and all three pickers are shown. setDates
            // has just filled the today fields that the accept checks use.
            findViewById(R.id.relTopicRemember).setVisibility(VISIBLE);
            findViewById(R.id.txtMonthRemember).setVisibility(GONE);
            findViewById(R.id.edtRemember).setVisibility(GONE);
            findViewById(R.id.linNPKRemember).setVisibility(VISIBLE);
            findViewById(R.id.txtPutOffRemember).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.txtTopicRemember)).setText("تنظیم تاریخ");
            ((TextView) findViewById(R.id.txtAcceptRemember)).setText("ذخیره");
            onSetPickers();


        } else if (step == 2) {
            //time
            setDates();

            // Step 2 reuses the month picker for minutes and the year picker for hours, and hides
            // the day picker.
            findViewById(R.id.linSwitchDayOfWeek).setVisibility(VISIBLE);
            onCheckSwitch();
            findViewById(R.id.linNPKRemember).setVisibility(VISIBLE);
            dayPicker.setVisibility(GONE);
            findViewById(R.id.edtRemember).setVisibility(GONE);
            findViewById(R.id.txtPutOffRemember).setVisibility(VISIBLE);
            findViewById(R.id.txtMonthRemember).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.txtTopicRemember)).setText("تعیین ساعت");
            ((TextView) findViewById(R.id.txtAcceptRemember)).setText("بعدی");
            ((TextView) findViewById(R.id.txtMonthRemember)).setText(nValue.getGlobal().getRDate());

            // Both pickers count from 1, so the listeners subtract 1: minute values 1..60 give
            // 0..59, and hour values 1..24 give 0..23.
            onSetTimePickers(monthPicker  , 1 , 60 , 0, 0 ,listMin ,minArrayList);
            onSetTimePickers(yearPicker  , 1 , 24 , 0,0 , listHour , hourArrayList);

            monthPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {

                min = String.valueOf(newVal -1);
            });
            yearPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
                // Hour value 1 gives "0", which is then stored as "24".
                hour = String.valueOf(newVal - 1);
                // compared with the String "0" (equals(0) on a String was always false)
                if (hour.equals("0")){
                    hour = "24";
                }
            });

            // NumberPicker.setValue does not call the change listener, so hour and min keep the
            // padded values from getTimeCurrent. For example, 09:05 sets the hour picker to 10 and
            // the minute picker to 6.
            monthPicker.setValue(Integer.parseInt(min =getTimeCurrent().split(":")[1]) + 1);
            yearPicker.setValue(Integer.parseInt((hour =getTimeCurrent().split(":")[0]) ) + 1);

        }else if ( step == -1 ){
            // Step -1 hides the main dialog body and passes the day-of-week panel, the accept
            // button and this view to HandleDayOfWeek.
            findViewById(R.id.linDialog).setVisibility(GONE);
            findViewById(R.id.txtPutOffRemember).setVisibility(GONE);
            findViewById(R.id.relDayOfWeekDialog).setVisibility(VISIBLE);
            HandleDayOfWeek handleDayOfWeek = new HandleDayOfWeek(getContext());
            handleDayOfWeek.start( findViewById(R.id.relDayOfWeekDialog) , (TextView)findViewById(R.id.txtAcceptRemember) , this );

        }

    }

    /**
     * The title is empty on step 1. Later steps hide the keyboard and show the saved reminder text
     * as the title.
     */
    public String setTitels () {
        if (step == 1) {
            return "";
        } else {
            new Setting().HideKeyBoard();
            return nValue.getGlobal().getRText();
        }
    }

    /**
     * Progress runs 33, 66, 100 across the steps. Edit mode on step 1 shows 100, because that path
     * saves directly.
     */
    public int setProgress() {
        if (step == 1 && isEdit) {
            return 100;
        } else if (step == 1) {
            return 33;
        } else if (step == 2) {
            return 66;
        } else {
            return 100;
        }
    }


    /**
     * Fills the three date pickers for step 3 and wires each picker to the matching field.
     */
    public void onSetPickers() {


        utils = Utils.getInstance(getContext());
        List<DayEntity> days2 = utils.getDays(0);
        // The current year from Utils becomes both the default year and the base of the year
        // picker.
        year = max = days2.get(0).getPersianDate().getYear();
        Current = utils.getDays(0);
        Prev = utils.getDays(1);

        // Only two years are offered, for example 1403 and 1404 when max is 1403.
        for (int i = 0; i < 2 ; i++) {
            years.add(String.valueOf(max + i));
            yearsList[i] =  years.get(i);
        }

        // daysList holds "1" through "31". Both branches produce the same text.
        for (int i = 0; i <31 ; i++) {
            if (i < 9 && i != 0){
                days.add("" + (i + 1));
            }else {
                days.add(String.valueOf( i + 1 ));
            }
            daysList[i] = days.get(i);
        }

        // The starting month comes from the first day Utils returns, not from the month picker.
        // setValue below does not fire the listener.
        month = Current.get(0).getPersianDate().getMonth();
        day =Integer.parseInt( now[2]);

        // The month names are chosen by the app language: "IR" uses the first set and every other
        // value uses the second.
        if (mLocalData.getAppLang(getContext()).equals("IR")){
            monthList = new String[]{"فروردین", "اردیبهشت", "خرداد", "تیر", " مرداد", "شهریور",
                    "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند" };
        }else {
            monthList = new String[]{"حمل", "ثور", "جوزا", "سرطان", " اسد", "سنبله",
                    "میزان", "عقرب", "قوس", "جدی", "دلو", "حوت" };

        }




        // The month picker runs from 1 to 12, so newVal is the month number itself.
        new Setting().createNumPickerWithStringVals((NumberPicker) findViewById(R.id.npkRememberMonth), 1, 12, monthList);
        ((NumberPicker) findViewById(R.id.npkRememberMonth)).setOnValueChangedListener((picker, oldVal, newVal) -> {
            month = newVal;
        });
        ((NumberPicker) findViewById(R.id.npkRememberMonth)).setValue(Integer.parseInt(now[1]));



        new Setting().createNumPickerWithStringVals((NumberPicker) findViewById(R.id.npkRememberYear), 1, 2, yearsList);
        ((NumberPicker) findViewById(R.id.npkRememberYear)).setOnValueChangedListener((picker, oldVal, newVal) -> {
            // Year picker value 1 gives max and value 2 gives max + 1.
            year = max + newVal - 1;
        });

        new Setting().createNumPickerWithStringVals((NumberPicker) findViewById(R.id.npkRememberDays), 1, 31, daysList);
        ((NumberPicker) findViewById(R.id.npkRememberDays)).setOnValueChangedListener((picker, oldVal, newVal) -> {
            // The day picker values 1..31 are used as the day directly.
            day = newVal;
        });
        ((NumberPicker) findViewById(R.id.npkRememberDays)).setValue(Integer.parseInt(now[2]));


    }

    /**
     * min and max here are picker bounds, not time values. values has room for max labels, which
     * Setting.generateNumbers fills from startVal, with p and "0" passed through.
     */
    public void onSetTimePickers (NumberPicker nmP, int min, int max,int startVal,  int p , String[] arrStr, List< String > mLs) {
        String[] values=new String[max];
        nmP.setMinValue(min);
        nmP.setMaxValue(max);
        nmP.setDisplayedValues(Setting.generateNumbers(startVal,max,values,mLs,p,"0",""));
    }

    /**
     * Builds one row from the global text, time, date and day list. It updates the row if the
     * generated id already exists and inserts it otherwise.
     */
    public void onSetInDB () {
        String time = nValue.getGlobal().getTime();
        // The chosen weekdays are stored as one JSON string in ColDays.
        String list = new Gson().toJson(nValue.getGlobal().getDayReminder());
        List<String> offLineList = new OffLineData().MainTexts();
        // A description is picked at random from the offline texts. An empty list would make
        // nextInt throw.
        int randIndex = new Random().nextInt(offLineList.size());

        mDataBase myDataBase = new mDataBase(getContext());
        myDataBase.createDB();
        ContentValues values = new ContentValues();
        // The id is month, day, hour, minute and second, each as two digits, joined as text, with the
        // year left out. For example, 7/15 at 09:05:30 gives "0715090530". The largest case, 12/31
        // 23:59:59, gives 1231235959, which still fits in an int. Saving again with the same id
        // updates the existing row instead of inserting a new one.
        int reminderId = Integer.parseInt(String.format(Locale.US, "%02d%02d%02d%02d", Integer.parseInt((nValue.getGlobal().getRDate()).split("/")[1]), Integer.parseInt((nValue.getGlobal().getRDate().split("/"))[2]), Integer.parseInt((time).split(":")[0]), Integer.parseInt((time).split(":")[1])) + getSecond());
        values.put(mDataBase.ColID, reminderId);
        values.put(mDataBase.ColDate, nValue.getGlobal().getRDate());
        values.put(mDataBase.ColTitle, nValue.getGlobal().getRText());
        values.put(mDataBase.ColDesc, offLineList.get(randIndex));
        values.put(mDataBase.ColTime, time);
        values.put(mDataBase.ColType, 2);
        values.put(mDataBase.ColSound, 2);
        values.put(mDataBase.ColColor, "9db9d2");
        values.put(mDataBase.ColColor2, "6e89ab");
        values.put(mDataBase.ColTag, "other");
        values.put(mDataBase.ColDays , list);

        // The date is parsed again here, so YEAR, Month, Day and the converted array match the
        // date being saved.
        String[] splitDate = (nValue.getGlobal().getRDate()).split(!(nValue.getGlobal().getRDate()).contains("/") ? "-" : "/");
        YEAR = Integer.parseInt(splitDate[0]);
        Month = Integer.parseInt(splitDate[1]);
        Day = Integer.parseInt(splitDate[2]);
        Miladi = ShamsiToMiladi(splitDate[0],splitDate[1],splitDate[2]);


        // Dates earlier than today get active flag 2; today and later dates get 1.
        if( (YEAR < thisYEAR ) || (  (YEAR == thisYEAR )&&(Month < thisMonth ))  ||  ((YEAR == thisYEAR )&&(Month == thisMonth ) && (Day < thisDay)  )  )  {
            values.put(mDataBase.ColActive, 2);
        }else{
            values.put(mDataBase.ColActive, 1);
        }


        //check exist reminder ---------------------------------------
        if (myDataBase.checkIfExists("tbl_Reminders", mDataBase.ColID, String.valueOf(reminderId) , -1)) {
            // update
            myDataBase.update("tbl_Reminders", values, mDataBase.ColID, String.valueOf(reminderId), new dbResults() {
                @Override
                public void onSuccessed() {

                    // On success the dialog closes and the alarm is set. When the dialog was
                    // opened without preset text it then goes to FragReminder; otherwise it shows
                    // a confirmation snackbar.
                    MainActivity.getGlobal().hideMainDialogs();
                    onSetAlarm();
                    if (reminderText.equals("")) {
                        MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragReminder().setBack(MainActivity.getGlobal().getBackReminder()) , R.anim.slide_in_up, R.anim.slide_in_down);
                    } else {
                        MainActivity.getGlobal().showSnackBar("accept", "یادآور با موفقیت ذخیره شد", 1500);
                    }



                }

                @Override
                public void onError() { }

            });


        } else {
            //insert
            myDataBase.insert("tbl_Reminders", values, new dbResults() {

                @Override
                public void onSuccessed() {

                    MainActivity.getGlobal().hideMainDialogs();
                    onSetAlarm();
                    if (reminderText.equals("")) {
                        MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragReminder().setBack(MainActivity.getGlobal().getBackReminder()), R.anim.slide_in_up, R.anim.slide_in_down);
                    } else {
                        MainActivity.getGlobal().showSnackBar("accept", "یادآور با موفقیت ذخیره شد", 1500);
                    }
                }

                @Override
                public void onError() {

                }
            });

        }
        myDataBase.close();

    }


    /**
     * Returns the current seconds from HH:mm:ss, always two digits, for example "07". This suffix
     * is what lets two saves in the same minute get different ids.
     */
    private String getSecond() {
        Date date = new Date();
        @SuppressLint("SimpleDateFormat") String formattedDate = new SimpleDateFormat("HH:mm:ss").format(date);
        String[] arrSplit = Setting.textSeprator(formattedDate, ":");
        return arrSplit[2];
    }


    /**
     * Parses the stored reminder date and today's date into the comparison fields and converts the
     * reminder date. It assumes both split into three numeric parts.
     */
    public void setDates () {
        String[] splitDate = (nValue.getGlobal().getRDate()).split(!(nValue.getGlobal().getRDate()).contains("/") ? "-" : "/");
        YEAR = Integer.parseInt(splitDate[0]);
        Month = Integer.parseInt(splitDate[1]);
        Day = Integer.parseInt(splitDate[2]);
        thisYEAR = Integer.parseInt(now[0]);
        thisMonth = Integer.parseInt(now[1]);
        thisDay = Integer.parseInt(now[2]);
        Miladi = ShamsiToMiladi(splitDate[0],splitDate[1],splitDate[2]);

    }

    /**
     * Builds a numeric alarm key from the stored date and time, then schedules only for today or a
     * later date. Past dates get no alarm.
     */
    public void onSetAlarm () {

        //generate key
        //--------------------------------------------
        String[] arr = (Setting.textSeprator(nValue.getGlobal().getRDate(), "/"));
        String Ti = nValue.getGlobal().getTime();
        // The alarm key uses only the last digit of the four-digit year, then month, day, hour and
        // minute, each as two digits. For example, 1400/7/15 09:05 becomes "007150905", which parses
        // to 7150905. The largest case, 9/12/31 23:59, is 912312359, which fits in an int.
        String alarmKey = arr[0].substring(3) + String.format(Locale.US, "%02d%02d%02d%02d", Integer.parseInt(arr[1]), Integer.parseInt(arr[2]), Integer.parseInt((Ti).split(":")[0]), Integer.parseInt((Ti).split(":")[1]));
        //set alarm
        if (nValue.getGlobal().getRDate().equals(new Setting().getTodayDate(false , false , ""))){

            // When the stored date text equals today's date text, the alarm is set by hour and
            // minute through the AlaramManager constructor. The notification mode comes from
            // isNotifEnable.
            new AlaramManager(MainActivity.getGlobal(), Integer.parseInt((Ti).split(":")[0]), Integer.parseInt((Ti).split(":")[1]), Integer.parseInt(alarmKey), isNotifEnable());
        }else if (( YEAR > thisYEAR ) || (( YEAR == thisYEAR ) && ((Month > thisMonth ) || ((Month == thisMonth ) && (Day > thisDay ))))) {
            // For a strictly later date, the converted date array is passed along with the hour,
            // minute and key to setNotificationReminder.
            new AlaramManager(getContext(),-1,-1,-1, false).setNotificationReminder(Miladi, Integer.parseInt((Ti).split(":")[0]), Integer.parseInt((Ti).split(":")[1]), Integer.parseInt(alarmKey));
        }
    }

    /**
     * Returns true only on API 23 or later when overlay drawing is not allowed. Earlier versions
     * always get false.
     */
    public boolean isNotifEnable () {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getContext());
    }

    /**
     * Parses the three strings and returns the array from DateMiladi.toGregorian. A non-numeric
     * part throws NumberFormatException.
     */
    public int[] ShamsiToMiladi (String y , String m , String d) {
        DateMiladi dateMiladi = new DateMiladi();
        return dateMiladi.toGregorian(Integer.parseInt(y),Integer.parseInt(m),Integer.parseInt(d));
    }

    private void onCheckSwitch () {

        switchBtnDayOFWeek = (SwitchCompat)findViewById(R.id.switchBtnDayOfWeek);

        // Turning the switch on saves the current time to the global before opening step -1, so
        // that time survives the view change. Turning it off does nothing here.
        switchBtnDayOFWeek.setOnCheckedChangeListener((compoundButton, isChecked) -> {
             if (isChecked){
                 nValue.getGlobal().setTime(hour
                         +":"+ min);
                 MainActivity.getGlobal().MainDiallog("reminderDialog", -1, null, false, -1);
             }
        });

    }

    /**
     * Returns the current time as zero-padded "HH:mm", for example "09:05", which step 2 uses to
     * seed its pickers.
     */
    private String getTimeCurrent() {
        Date date = new Date();
        @SuppressLint("SimpleDateFormat") String formattedDate = new SimpleDateFormat("HH:mm:ss").format(date);
        String[] arrSplit = Setting.textSeprator(formattedDate, ":");
        return arrSplit[0] + ":" + arrSplit[1];
    }

}
