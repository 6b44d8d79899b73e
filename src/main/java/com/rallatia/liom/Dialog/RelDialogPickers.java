/*
 * Builds a dialog of up to three NumberPickers (year, month, day) that serves either a birth-date
 * flow or one of three cycle-setup steps, depending on which entry method the caller invokes after
 * construction. onBirthDay and onBirthDayProfile attach an owner, build all three pickers through
 * onSetPickers and seed year, month and day; onCycleInfo instead turns the day picker into a
 * single list through setNumPicker, and its third step first fills a date list in generateDays.
 * Picker listeners write each change into this dialog's fields and into the attached owner, and
 * onBackPressed pushes the result to whichever owner is set and closes the dialog.
 */
package com.rallatia.liom.Dialog;

import android.content.Context;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Main.Forum.ProfileForum.FragProfileTalar;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.PersianDate;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Start.UserInfoNew.Pages.RelCycleInfo;
import com.rallatia.liom.Start.UserInfoNew.Pages.RelUserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RelDialogPickers extends CustomRel {

    /**
     * Used for the animation-end callbacks and for the day counting in generateDays.
     */
    Setting setting = new Setting();
    /**
     * plus is the step-2 offset above 20 for the shortest length on offer; max holds the newest
     * year in the birth flow and the extra range in step 2.
     */
    int plus, max;

    public RelDialogPickers(Context context) {
        super(context, R.layout.rel_pickers_dialog);

        findViewById(R.id.linPickers).setBackgroundResource(Setting.isDark() ? R.drawable.shape_btn_light_sorme_15 : R.drawable.shape_white_btn_15);
        // Disables clicks and the enabled state of the main activity's backdrop image while this
        // dialog is shown.
        MainActivity.getGlobal().findViewById(R.id.imgBlackMain).setClickable(false);
        MainActivity.getGlobal().findViewById(R.id.imgBlackMain).setEnabled(false);
        findViewById(R.id.relSubmit).setBackgroundResource(Setting.isDark() == true ? R.drawable.shape_btn_light_sorme_15 : R.drawable.shape_white_btn_15);

        // Slides the submit area in, then clears the animation once it ends so the view sits at
        // its laid-out position rather than under an animation transform.
        setting.OnAnimationEnd(mAnimation.myTrans_ToBottom2(findViewById(R.id.relSubmit), 100, 1000,-0.5f), () -> {
            findViewById(R.id.relSubmit).clearAnimation();
        });


        // Submit plays the exit slide first and runs onBackPressed only when it ends, so values
        // are committed and the dialog removed after the animation.
        findViewById(R.id.btnSumbit).setOnClickListener(view -> {
            setting.OnAnimationEnd(mAnimation.myTrans_ToTopCustom(findViewById(R.id.relSubmit), 0, 350), () -> {
                findViewById(R.id.relSubmit).clearAnimation();
                onBackPressed();
            });

        });

    }


    /**
     * birthDate must be "year/month/day" with three numeric parts, or empty. Empty keeps the field
     * defaults (month 1, day 1) and the year shown by the year picker; a shorter or non-numeric
     * string throws. Pickers are built before parsing.
     */
    public RelDialogPickers onBirthDay(RelUserInfo relUserInfo , String birthDate) {

        // The owner must be set before onSetPickers, which restores picker positions from the
        // birthMonthPos, birthYearPos and birthDayPos of whichever owner is non-null.
        this.relUserInfo = relUserInfo;
        onSetPickers();

        if(!birthDate.equals("")){
            // Example: "1375/6/9" gives year 1375, month 6, day 9, and these replace the year that
            // onSetPickers derived from the year picker.
            year= Integer.parseInt(birthDate.split("/")[0]);
            month=Integer.parseInt(birthDate.split("/")[1]);
            day=Integer.parseInt( birthDate.split("/")[2]);

            this.relUserInfo.year = year;
            this.relUserInfo.month = month;
            this.relUserInfo.day = day;

        }




        return this;
    }

    /**
     * Works like onBirthDay but for the profile owner, with the same format rules; an empty string
     * leaves the owner's year, month and day untouched.
     */
    public RelDialogPickers onBirthDayProfile(FragProfileTalar fragProfileTalar , String birthDate) {

        this.profileTalar = fragProfileTalar;
        onSetPickers();


        if(!birthDate.equals("")){
            year= Integer.parseInt(birthDate.split("/")[0]);
            month=Integer.parseInt(birthDate.split("/")[1]);
            day=Integer.parseInt( birthDate.split("/")[2]);

            this.profileTalar.year = year;
            this.profileTalar.month = month;
            this.profileTalar.day = day;


        }




            return this;
    }

    List<String> years = new ArrayList<>();
    List<String> days = new ArrayList<>();
    String[] yearsList = new String[50];
    String [] daysList = new String[31];
    String[] monthList = new String[12];
    int month=1;
    int day=1;
    /**
     * Defaults used when no picker fires a change; year is overwritten in onSetPickers from the
     * year picker's position.
     */
    int year=1371;
    FragProfileTalar profileTalar;
    RelUserInfo relUserInfo ;
    public void onSetPickers(){

        // Here max is the newest selectable year: three years before the current one, Miladi in
        // English as the month names are. onCycleInfo step 2 reuses the same field as an offset,
        // so one instance must serve only one of these flows.
        max = (Setting.isEnLang() ? DateManager.currentYearMiladi(getContext()) : DateManager.currentYear(getContext())) -3;
        // Years run newest first: with max 1400, index 0 is "1400" and index 49 is "1351", so
        // picker value v shows max-v+1.
        for (int i=0;i<50;i++){
            years.add(String.valueOf(max-i));
            yearsList[i]=years.get(i);


        }
        // Day labels run "1" to "31"; both branches produce the same unpadded text.
        for (int i=0;i<31;i++){
            if(i<9 && i!=0){
            days.add(""+(i+1));
            }else
            days.add(String.valueOf(i+1));

            daysList[i]=days.get(i);

        }

        // The month names become the display values for the picker range 1 to 12, in order.
        monthList=DateManager.MonthNames(getContext());


        new DateManager().createNumPickerWithStringVals((NumberPicker) findViewById(R.id.npkRememberMonth),1,12,
                monthList);
        ((NumberPicker)findViewById(R.id.npkRememberMonth)).setOnValueChangedListener((numberPicker, i, i1) -> {
                // month stores the picker value directly, 1 for the first name, and the owner's
                // birthMonthPos keeps the same value for the next opening.
                month=i1;

            if(relUserInfo!=null)
            relUserInfo.birthMonthPos=i1;
            if(profileTalar!=null)
                profileTalar.birthMonthPos=i1;


        });
        // Restores the position saved on the owner from an earlier opening of the dialog.
        if(relUserInfo!=null)
            ((NumberPicker)findViewById(R.id.npkRememberMonth)).setValue(relUserInfo.birthMonthPos);
        if(profileTalar!=null)
            ((NumberPicker)findViewById(R.id.npkRememberMonth)).setValue(profileTalar.birthMonthPos);




        new DateManager().createNumPickerWithStringVals((NumberPicker) findViewById(R.id.npkRememberYear),1,50,
                yearsList);
        ((NumberPicker)findViewById(R.id.npkRememberYear)).setOnValueChangedListener((numberPicker, i, i1) -> {
            // Inverse of the year labels: value 1 is max, and value 4 with max 1400 is 1397.
            year=max-i1+1;
            if(relUserInfo!=null)
                relUserInfo.birthYearPos=i1;
            if(profileTalar!=null)
                profileTalar.birthYearPos=i1;


        });
        if(relUserInfo!=null)
            ((NumberPicker)findViewById(R.id.npkRememberYear)).setValue(relUserInfo.birthYearPos);
        if(profileTalar!=null)
            ((NumberPicker)findViewById(R.id.npkRememberYear)).setValue(profileTalar.birthYearPos);
        // NumberPicker.setValue does not call the change listener, so year is recomputed here from
        // the restored or default position.
        year=max-((NumberPicker)findViewById(R.id.npkRememberYear)).getValue()+1;






        new DateManager().createNumPickerWithStringVals((NumberPicker) findViewById(R.id.npkRememberDays),1,31,
                daysList);
        ((NumberPicker)findViewById(R.id.npkRememberDays)).setOnValueChangedListener((numberPicker, i, i1) -> {
            day=i1;
            if(relUserInfo!=null)
                relUserInfo.birthDayPos=i1;
            if(profileTalar!=null)
                profileTalar.birthDayPos=i1;


        });
        if(relUserInfo!=null)
            ((NumberPicker)findViewById(R.id.npkRememberDays)).setValue(relUserInfo.birthDayPos);
        if(profileTalar!=null)
            ((NumberPicker)findViewById(R.id.npkRememberDays)).setValue(profileTalar.birthDayPos);

    }

    RelCycleInfo relCycleInfo;
    int step;
    /**
     * step selects what the day picker edits: 1 writes userData cycle, 2 writes length, and any
     * other value writes last_time from a generated date list.
     */
    public RelDialogPickers onCycleInfo(int step , RelCycleInfo relCycleInfo) {
        this.relCycleInfo=relCycleInfo;
        this.step=step;
        // Steps 3 and above show year and month here, but setNumPicker switches step 3 back to the
        // day picker alone.
        if(step<3){
            findViewById(R.id.npkRememberYear).setVisibility(GONE);
            findViewById(R.id.npkRememberMonth).setVisibility(GONE);
            findViewById(R.id.npkRememberDays).setVisibility(VISIBLE);
        }else{
            findViewById(R.id.npkRememberYear).setVisibility(VISIBLE);
            findViewById(R.id.npkRememberMonth).setVisibility(VISIBLE);
            findViewById(R.id.npkRememberDays).setVisibility(GONE);
        }

        ((TextView)findViewById(R.id.txtType)).setVisibility(VISIBLE);
        if(step==1){

            ((TextView)findViewById(R.id.txtType)).setText(MainActivity.getGlobal().getResources().getString(R.string.HowManyDaysOfMenstruationPeriod));
            // Values 1 to 9 are labelled from 2, and the listener stores cycle as value+1, so
            // value 1 means 2 and value 9 means 10.
            setNumPicker(1 , 9 ,0,2,relCycleInfo.parent.getCyclePos());




        }else if(step==2){

            ((TextView)findViewById(R.id.txtType)).setText(MainActivity.getGlobal().getResources().getString(R.string.ChooseTheLengthOfTheMenstrualCycle));

            // The step-2 range always tops out at length 60: cycle 7 gives plus 2 and max 3, so
            // values 1 to 39 map to lengths 22 to 60; any cycle up to 5 gives values 1 to 41 for
            // lengths 20 to 60.
            if (Integer.parseInt(relCycleInfo.parent.userData.getCycle())<=5) {
               plus=0;
                max=5;
            }
            else{

                plus=Integer.parseInt(relCycleInfo.parent.userData.getCycle())-5; max=10-Integer.parseInt(relCycleInfo.parent.userData.getCycle());
            }



            setNumPicker(1 , 36  +max  ,0, 20+plus ,relCycleInfo.parent.getLegthPos());
        }else{
            ((TextView)findViewById(R.id.txtType)).setText(MainActivity.getGlobal().getResources().getString(R.string.ChooseTheLastDateYouHave));
            // Fills the date list first, since setNumPicker with end index 0 takes both its labels
            // and its range from datesListShamsiMonth.
            generateDays();
            setNumPicker(1 , 0 ,0,1,0);



        }

        ((NumberPicker)findViewById(R.id.npkRememberDays)).setOnValueChangedListener((numberPicker, i, i1) -> {

            if (step==1){


                // Cycle is stored as a string of value+1, and the raw position is saved on the
                // parent for reopening.
                relCycleInfo.parent.userData.setCycle(String.valueOf(i1+1));
                relCycleInfo.parent.setCyclePos(i1);

            }else if(step==2){
                // Matches labels that start at 20+plus: value 1 is length 20+plus.
                relCycleInfo.parent.userData.setLength(String.valueOf(20+plus+i1-1));
                relCycleInfo.parent.setLegthPos(i1);
            }
            else{


               // Picker values start at 1 while the date arrays start at 0.
               setLastDate(i1-1);




            }



        });

        return this;
    }


    String [] list ;
    List<String> numArrayList = new ArrayList<>();
    /**
     * Reconfigures the day picker from startIndex to endIndex, or over the generated date labels
     * when endIndex is 0; generateNumbers gets sub, the array, a new list, the first label value
     * and the day suffix, and its result becomes the displayed values before pos is selected.
     */
    public void setNumPicker(int startIndex,int endIndex , int sub , int startValue , int pos){

        if (step == 3) {
            findViewById(R.id.npkRememberDays).setVisibility(VISIBLE);
            findViewById(R.id.npkRememberMonth).setVisibility(GONE);
            findViewById(R.id.npkRememberYear).setVisibility(GONE);
        }



        // Replaced on each call before it is passed to generateNumbers.
        numArrayList=new ArrayList<>();
        // With endIndex 0 the generated date labels serve as both the label array and the maximum
        // value.
        list= endIndex==0?datesListShamsiMonth :new String[endIndex];

        ((NumberPicker) findViewById(R.id.npkRememberDays)).setMinValue(startIndex);
        ((NumberPicker) findViewById((R.id.npkRememberDays))).setMaxValue(endIndex==0?datesListShamsiMonth.length:endIndex);
        ((NumberPicker) findViewById(R.id.npkRememberDays)).setDisplayedValues(DateManager.generateNumbers(sub, endIndex,
                list,
                numArrayList,
                startValue,
                "",
                MainActivity.getGlobal().getResources().getString(R.string.Day)
                ));
        ((NumberPicker) findViewById(R.id.npkRememberDays)).setValue(pos);


    }


    /**
     * With length L, the first entry is setting.counter applied to the current time with offset
     * -(L-1), and each later entry applies counter with +1 to the previous one, giving L entries;
     * length 28 yields 28 entries.
     */
    public void generateDays(){

        String lastDate = setting.counter(String.valueOf(Calendar.getInstance().getTime()),-1*(Integer.parseInt(relCycleInfo.parent.userData.getLength())-1));
        datesListMiladi.add(lastDate);
        for (int l = 0 ; l<Integer.parseInt(relCycleInfo.parent.userData.getLength())-1 ; l++){
            String date = setting.counter(datesListMiladi.get(l),1);
            datesListMiladi.add(date);
        }

        String [] date;
        datesListShamsi = new String[datesListMiladi.size()];
        datesListShamsiMonth = new String[datesListMiladi.size()];
        for (int d = 0 ; d<datesListMiladi.size() ; d++){
            String l = datesListMiladi.get(d) ;
            // Dates may use slash or dash separators, and either way the parts are read as year,
            // month and day.
            if(l.contains("/"))
                date = l.split("/");
            else
                date = l.split("-");
            // Holds the toJalali result as year, month and day at indexes 0..2; in English the
            // Miladi date itself, which is what OnFinish reads there.
            int [] gregorian = Setting.isEnLang() ? new int[]{Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2])}
                    : new PersianDate().toJalali(Integer.parseInt(date[0]) , Integer.parseInt(date[1]) , Integer.parseInt(date[2]));
            // Each entry gets a picker label of day and month name, plus a "y/m/d" string that
            // setLastDate and last_time use.
            String month = DateManager.MonthNames(gregorian[1]);
            datesListShamsiMonth[d] = gregorian[2] + " " + month;
            datesListShamsi[d] = gregorian[0] + "/" + gregorian[1]  + "/" +gregorian[2];
        }


        // Sets last_time to the newest entry before the user moves the picker.
        relCycleInfo.parent.userData.setLast_time(datesListShamsi[datesListShamsi.length - 1]);

    }


    String [] datesListShamsiMonth;
    List<String> datesListMiladi = new ArrayList<>();
    String [] datesListShamsi;


    /**
     * Only an index inside the list has an effect: it copies the year, month and day parts into
     * the cycle page's date views and stores the whole string as last_time; any other value
     * changes nothing.
     */
    public void setLastDate(int value){
            for (int l = 0 ; l<datesListShamsi.length ; l++){

                if(value==l){

                    ((TextView)relCycleInfo.getRootView().findViewById(R.id.txtYear)).setText(datesListShamsi[l].split("/")[0]);
                    ((TextView)relCycleInfo.getRootView().findViewById(R.id.txtMonth)).setText(datesListShamsi[l].split("/")[1]);
                    ((TextView)relCycleInfo.getRootView().findViewById(R.id.txtDay)).setText(datesListShamsi[l].split("/")[2]);
                    relCycleInfo.parent.userData.setLast_time(datesListShamsi[l]);
                    break;
                }
            }




    }

    @Override
    public void onBackPressed() {



        // The birthday is saved unpadded as year/month/day, such as 1375/6/9, the same shape that
        // onBirthDay and onBirthDayProfile parse.
        if(relUserInfo!=null) {
            relUserInfo.parent.userData.setBirthday(year + "/" + month + "/" + day);
            relUserInfo.year = year;
            relUserInfo.month = month;
            relUserInfo.day = day;
            ((TextView) relUserInfo.findViewById(R.id.txtYear)).setText("" + year);
            ((TextView) relUserInfo.findViewById(R.id.txtMonth)).setText(DateManager.MonthNames(month));
            ((TextView) relUserInfo.findViewById(R.id.txtDay)).setText("" + day);
        }

        if(profileTalar!=null){

            profileTalar.userData.setBirthday(year + "/" + month + "/" + day);
            profileTalar.year = year;
            profileTalar.month = month;
            profileTalar.day = day;
            // Set on every close of the profile flow, even when no picker moved.
            profileTalar.dateChanged=true;
            ((TextView) profileTalar.getView().findViewById(R.id.txtDate)).setText(day+" / "+DateManager.MonthNames(month) +" / "+ year);


        }else{
            // The cycle callbacks run only when no profile owner is attached, and step 2 passes
            // plus along.
            if(relCycleInfo!=null){
                if(step==1){
                    relCycleInfo.onSetCycleFromDialog();
                }else if(step==2){
                    relCycleInfo.onSetLengthFromDialog(plus);
                }else{
                    relCycleInfo.onSetLastTimeFromDialog();
                }
            }
        }



        // Every close hides the main dialog and clears relMainDialogs, whichever flow was active.
        MainActivity.getGlobal().HideMyRelDialog();
        ((RelativeLayout) MainActivity.getGlobal().findViewById(R.id.relMainDialogs)).removeAllViews();
    }
}
