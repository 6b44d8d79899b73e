/*
 * Dialog panel that lets the user change one profile value through a single NumberPicker: period
 * days ("cycle"), full period length ("length"), or the last period start (any other type).
 * onStarts loads the stored user properties and sets the picker's range and labels for the chosen
 * type. As the wheel moves, the picked value is kept in newCycle, newLength or newLastTime.
 * Accepting runs resetList, which checks a cycle change against the stored length. updateDB then
 * rewrites tbl_Specifications and row 1 of tbl_User_Properties, refreshes reminders and
 * statistics, and reopens the main fragment.
 */
package com.rallatia.liom.Dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.rallatia.liom.Main.Calander.RemindMonth;
import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Reminders.AlarmManager.NotifManager;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.DateShamsi;
import com.rallatia.liom.Setting.PersianDate;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.ReportStats;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.Status.OnResetFlags;
import com.rallatia.liom._Core.Status.Specifications;
import com.rallatia.liom._Core.respons.NotifModel;
import com.rallatia.liom._Core.respons.UserData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChangeInfoDProfile extends CustomRel {
    public ChangeInfoDProfile(Context context, String type) {
        super(context, R.layout.rel_change_info_dialog);
        // type must be set before onStarts, which branches on it; field initializers have already
        // run after super, so userData and the lists exist here.
        this.type = type;
        onStarts();
    }
    String[]datesListShamsiMonth, list,datesListShamsi;
    List<String>numArrayList=new ArrayList<>();
    /**
     * When the stored cycle is above 5, plus raises the lowest length the length picker offers.
     * max is added to 36 to give that picker's item count.
     */
    int plus, max;
    /**
     * newCycle starts at "2" to match the cycle picker's starting value, so accepting without
     * scrolling saves 2.
     */
    String newCycle="2",newLength,newLastTime;
    Setting setting = new Setting();
    UserData userData = new UserData();
    List<String> datesListMiladi = new ArrayList<>();
    NumberPicker dayPicker;
    List<Specifications> mlist = new ArrayList<>();
    String type;

    public void onStarts() {
        findViewById(R.id.imgPrgRemember).setVisibility(View.GONE);
        findViewById(R.id.edtRemember).setVisibility(View.GONE);
        findViewById(R.id.txtPutOffRemember).setVisibility(View.GONE);
        findViewById(R.id.npkRememberYear).setVisibility(View.GONE);
        findViewById(R.id.npkRememberMonth).setVisibility(View.GONE);
        findViewById(R.id.rel).setVisibility(View.GONE);
        dayPicker = findViewById(R.id.npkRememberDays);
        // Fills userData from the database; every later read of cycle, length and last time
        // depends on this call.
        new DataBaseAccess().setUserProperties(getContext(), userData);
        if (userData.getCycle() != null && !userData.getCycle().equals("")) {
           // Example: cycle 4 gives plus 0 and max 5; cycle 7 gives plus 2 and max 3. An empty or
           // null cycle leaves both at 0.
           if(Integer.parseInt(userData.getCycle())<=5){
               plus=0;
               max=5;
           }
           else{
                plus = (Integer.parseInt(userData.getCycle())- 5);
               max=10-(Integer.parseInt(userData.getCycle()));

        }}
        if(type.equals("cycle")){
            ((TextView)findViewById(R.id.txtTopicRemember)).setText(!setting.isEnLang()?"تغییر تعداد روز پریودی":MainActivity.getGlobal().getResources().getString(R.string.NumberOfMenstrualDays));
            // The cycle picker runs from 2 to 10 and starts at 2; its value is the day count
            // itself.
            setDayPickers(10,2,2,2);
        }
        else if(type.equals("length")){
            ((TextView)findViewById(R.id.txtTopicRemember)).setText(!setting.isEnLang()?"تغییر طول کل دوره پریود":MainActivity.getGlobal().getResources().getString(R.string.lengthOfPeriod));

            // Picker value v stands for length v+19+plus, so the starting value maps back to the
            // stored length. Example: cycle 7 (plus 2) and length 28 give 39 items and a start of
            // 7, and 7+19+2 = 28.
            setDayPickers((max+36),1, 20+plus,Integer.parseInt(userData.getLength())-(19+plus));
            // the picker starts at the current length, so accepting without scrolling keeps it
            newLength=userData.getLength();
        }
        else{
            ((TextView)findViewById(R.id.txtTopicRemember)).setText(!setting.isEnLang()?"تغییر آخرین تاریخ قاعدگی ":MainActivity.getGlobal().getResources().getString(R.string.TheLastPeriod));
            // Fills the date arrays with one entry per day of the stored length, ending today.
            generateDays();
             list=datesListShamsiMonth;

            dayPicker.setMinValue(1);
            dayPicker.setMaxValue(datesListShamsiMonth.length);
            dayPicker.setDisplayedValues(DateManager.generateNumbers(0,0,list,numArrayList,1,""," ")
                    );

                            // The picker starts at 1, the oldest date, so newLastTime moves from
                            // generateDays' default (today) to index 0 to match it.
                            setLastDate(0);
        }

        dayPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {

            if(type.equals("cycle"))
                newCycle= String.valueOf(newVal);
            else if(type.equals("length"))
                newLength= String.valueOf(newVal+20+plus-1);
            else {

               // Picker values are 1-based and the date arrays are 0-based.
               setLastDate(newVal-1);
            }

        });
        // The listeners above keep the new value current, so accepting only needs the type.
        findViewById(R.id.txtAcceptRemember).setOnClickListener(view -> resetList(type));
    }

    /**
     * Labels come from DateManager.generateNumbers over num slots starting at plusNum, with a day
     * suffix. The picker accepts values min..num.
     */
    public void setDayPickers(int num,int min,int plusNum,int value){
        list = new String[num];
        dayPicker.setMinValue(min);
        dayPicker.setMaxValue(num);
        dayPicker.setDisplayedValues(DateManager.generateNumbers(0,num,list,numArrayList,plusNum,""," روز"));
        dayPicker.setValue(value);
    }

    public void setLastDate(int position){
        // Only datesListShamsi[position] is taken; a position outside the array leaves newLastTime
        // unchanged.
        for(int i=0;i<datesListShamsi.length;i++){
            if(position==i){
                newLastTime = datesListShamsi[i];
                break;
            }
        }
    }

    /**
     * Returns start shifted by adder days, both in yyyy-MM-dd form; a negative adder moves back.
     * If start does not parse, the stack trace is printed and the shift is applied to the current
     * time.
     */
    public String counter(String start, int adder) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(start));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DATE, adder);  // number of days to add
        String b = sdf.format(c.getTime());
        return b;
    }

    public void generateDays(){
        // Date.toString text does not parse as yyyy-MM-dd, so counter works from the current time
        // here. The first entry is therefore today minus length-1 days; a length of 28 gives
        // today-27.
        String todayPlus = counter(String.valueOf(Calendar.getInstance().getTime()),(Integer.parseInt(userData.getLength())-1)*-1);
        datesListMiladi.add(todayPlus);
        // Each next day is built from the previous entry, giving length dates in ascending order
        // that end today.
        for (int t = 0; t < (Integer.parseInt(userData.getLength())-1); t++) {
            todayPlus = counter(datesListMiladi.get(t), 1);
            datesListMiladi.add(todayPlus);
        }
        datesListShamsi=new String[datesListMiladi.size()];
        datesListShamsiMonth=new String[datesListMiladi.size()];
        for (int i = 0; i < datesListMiladi.size(); i++) {
                    String miladiDate=datesListMiladi.get(i);
                    // counter writes "-" separators, but "/" is accepted as well.
                    String[] splitedDate = miladiDate.split(miladiDate.contains("/") ? "/" : "-");
                    int[] dateOrganizer = new PersianDate()
                    .toJalali(Integer.parseInt(splitedDate[0]),
                            Integer.parseInt(splitedDate[1]),
                            Integer.parseInt(splitedDate[2]));
            // The month array holds picker labels of the form "day monthName"; datesListShamsi
            // holds the year/month/day strings that get saved.
            datesListShamsiMonth[i]=dateOrganizer[2]+" "+new DateShamsi().persianMonth(dateOrganizer[1]);
            datesListShamsi[i]=dateOrganizer[0]+"/"+ dateOrganizer[1]+"/"+dateOrganizer[2];
            }
            // The default is today, the last entry.
            newLastTime=datesListShamsi[datesListShamsi.length-1];
    }

    public void resetList(String type){
        // A period of more than 5 days needs a total length of at least newCycle+15, the same
        // floor as 20+plus in the length picker. Example: newCycle 8 with a stored length of 22
        // fails because 22 < 23; the message is shown and nothing is saved.
        if(type.equals("cycle") && ((Integer.parseInt(newCycle)>5))&& Integer.parseInt(userData.getLength())<Math.abs(Integer.parseInt(newCycle)-5)+20) {
            MainActivity.getGlobal().showSnackBar("pending",MainActivity.getGlobal().getResources().getString(R.string.DaysYouChoose),1500);
        }
        else{
            if(type.equals("length")){
                // Loads specification rows from the stored last-time date into mlist before the
                // update.
                new DataBaseAccess().setSpecifications(getContext(),mlist,setting.toOrganizeDate(setting.toMiladi(userData.getLast_time())),null);
                 updateDB(newLength);}

            else if(type.equals("cycle")){
                new DataBaseAccess().setSpecifications(getContext(),mlist,setting.toOrganizeDate(setting.toMiladi(userData.getLast_time())),null);
                updateDB(newCycle);}

            else updateDB(newLastTime);
        }


    }
    public void updateDB(String newData) {
        nValue.getGlobal().setTodayPos(0);
        String date=null;
        mDataBase Create=new mDataBase(getContext());
        Create.createDB();
        // A lastTime change wipes every specification row. Length and cycle changes keep the rows
        // dated before the current period start.
        if(type.equals("lastTime"))
        date=("DELETE FROM "+ "tbl_Specifications");
        else date="DELETE FROM "+ "tbl_Specifications"+" WHERE "+mDataBase._ColDate+" >= '"+userData.get_mlast_time()+"'";
        Create.getWritableDatabase().execSQL(date);
        // The old start moves into date-before-last-time, in both forms, before it is overwritten.
        if(type.equals("lastTime")){ userData.setDate_before_last_time(userData.getLast_time());
        userData.set_mdate_before_last_time(userData.get_mlast_time());
            // In both modes newData is a Shamsi date from the generated list.
            if(!setting.isEnLang())
            {userData.setLast_time(newData);
                userData.set_mlast_time(setting.toOrganizeDate(setting.toMiladi(newData)));}
            else {
                userData.setLast_time(newData);
                userData.set_mlast_time(setting.toOrganizeDate(setting.toMiladi(newData)));
            }
            // Records stats for the new period span, from the start to start+length-1.
            new ReportStats(getContext(), true).
                    saveStats(userData.get_mlast_time()
                            , setting.counter(userData.get_mlast_time(), (Integer.parseInt(userData.getLength())-1)));
            // Both branches build the same update of row 1: the new start in both forms plus the
            // shifted previous start.
            if(!setting.isEnLang())
        date="UPDATE "+ "tbl_User_Properties"
                +" SET "+mDataBase.ColLastTime+" =  '"+newData+"' ,"+mDataBase._ColLastTime+" =  '"+setting.toOrganizeDate(setting.toMiladi(newData))+"' ,"
                +mDataBase._ColDateBeforeLastTime+" =  '"+ userData.get_mdate_before_last_time()+"' ,"+mDataBase.ColDateBeforeLastTime+" =   '"+ userData.getDate_before_last_time()+"' "
                +" where "+mDataBase.ColID+" = 1";
        else
            date="UPDATE "+ "tbl_User_Properties"
                    +" SET "+mDataBase.ColLastTime+" =  '"+newData+"' ,"+mDataBase._ColLastTime+" =  '"+setting.toOrganizeDate(setting.toMiladi(newData))+"' ,"
                    +mDataBase._ColDateBeforeLastTime+" =  '"+ userData.get_mdate_before_last_time()+"' ,"+mDataBase.ColDateBeforeLastTime+" =   '"+ userData.getDate_before_last_time()+"' "
                    +" where "+mDataBase.ColID+" = 1";
        }
        else{
            if(type.equals("length"))
            {new ReportStats(getContext(),true)
                    .saveStats(userData.get_mlast_time(),setting.counter(userData.get_mlast_time(),(Integer.parseInt(newData)-1)));
            }
            // Only the length or the cycle column changes, chosen by type.
            date="UPDATE "+ "tbl_User_Properties"+" SET "+(type.equals("length")?mDataBase.ColLength:mDataBase.ColCycle)+" = '"+newData
                    +"' where "+mDataBase.ColID+" = 1";}

         // The delete and this update both finish before the reminders are rebuilt from the
         // database.
         Create.getWritableDatabase().execSQL(date);
         Create.close();

        List<NotifModel> notifList=new ArrayList<>();
        new DataBaseAccess().setNotifList(getContext(),notifList);
        // Each stored reminder is recomputed by RemindMonth.onUpdate. Those whose notif id is not
        // -1 are rescheduled through NotifManager.
        for(int i=0;i<notifList.size();i++){
            new RemindMonth().onUpdate(getContext(),notifList.get(i).getName(),-1);
            if(notifList.get(i).getNotifId()!=-1){
                new NotifManager(getContext()).setNotif(notifList.get(i).getNotifId(),true);
            }
        }
    // Cached suggestions and status flags are cleared and period stats are recomputed. The main
    // fragment then restarts so its screens reload the new data.
    nValue.getGlobal().getSuggestion().clear();
    new OnResetFlags(true);
    new ReportStats(getContext()).PeriodStat(userData.get_mlast_time(),"changeInfo",-1);
    MainActivity.getGlobal().hideMainDialogs();

    MainActivity.getGlobal().FinishFragStartFrag(new FragMain());

    }

}
