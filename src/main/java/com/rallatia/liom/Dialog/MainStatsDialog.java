/*
 * Builds a dialog that lets the user correct the state of her current cycle: period started early,
 * not started yet, not ended, or bleeding ended. The constructor stores the cycle values, and
 * setStyle then hides each option that does not fit the day position pos and records whether it is
 * enabled in a click-state flag. A click shows either a confirmation box or an explanation box,
 * chosen by that flag, through showDialog. On confirmation, showDialog reports the stat, runs
 * onSetStartSooner, onSetNotStart or a _OnUpdateDayStatus update, and then rebuilds the reminder
 * notifications from freshly reloaded user data.
 */
package com.rallatia.liom.Dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.rallatia.liom.Main.Calander.RemindMonth;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Profile.liom_profile.FragLiomProfile;
import com.rallatia.liom.Other.Reminders.AlarmManager.NotifManager;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.ReportStats;
import com.rallatia.liom._Core.DB.SaveInDB;
import com.rallatia.liom._Core.GeneratePeriodDates;
import com.rallatia.liom._Core.Status._OnUpdateDayStatus;
import com.rallatia.liom._Core.respons.NotifModel;
import com.rallatia.liom._Core.respons.UserData;
import com.rallatia.liom._OfflineData.OffLineData;

import ir.metrix.Metrix;

import java.util.ArrayList;
import java.util.List;

public class MainStatsDialog extends CustomRel {
    /**
     * One flag per option, set by setStyle; true means a click asks for confirmation, false means
     * it only shows why the option is unavailable.
     */
    boolean soonerClickState, notStartClickState, notEndClickState, prEndedClickState;

    /**
     * Shared message buffer that each click handler overwrites before calling showDialog.
     */
    String s = "";
    UserData userData;
    int pos;
      String mTodayDate = "";
    Setting setting=new Setting();

    /**
     * Field initializers run after the super constructor, so getContext() is already available
     * here; onSetNotStart replaces this instance after deleting a record.
     */
    ReportStats reportStats = new ReportStats(getContext());

    int cycle, length;

    /**
     * pos is the day position in the current cycle, cycle and length are the bleeding length and
     * the cycle length used by setStyle, and mTodayDate is the date stored when a new period is
     * started.
     */
    public MainStatsDialog(Context context, UserData userData, int pos, String mTodayDate, int cycle, int length) {
        super(context, R.layout.dialog);
        this.pos=pos;
        this.mTodayDate = mTodayDate;
        this.userData = userData;
        // cycle and length must be assigned before setStyle, because setStyle reads these fields
        // rather than its parameter list.
        this.cycle=cycle;
        this.length=length;
        setStyle(pos);
        Metrix.newEvent("ezmcz");
        if (mLocalData.isSimpleCircle(context)) {

            findViewById(R.id.relItem).setBackgroundResource(R.drawable.shape_white_gray_light);
        }else{

            findViewById(R.id.relItem).setBackgroundResource(R.drawable.shape_pink_10);
        }
        // Each handler waits for the press animation to end, then picks its text from the option's
        // click-state flag and passes the state key that showDialog dispatches on.
        findViewById(R.id.startSooner).setOnClickListener(v -> setting.OnAnimationEnd(mAnimation.PressClick(v), () -> {
            if (soonerClickState){
                s ="عزیزم مطمئنی که دوره جدیدت شروع شده و خونریزی داری ؟ با زدن این دکمه تو وارد دوره قرمزت میشی";

            } else {
                s="وضعیت ' پریود شدم ' از سیزدهمین روز چرخه قاعدگیت فعال میشه ";

            }
            showDialog(soonerClickState,s,"startSooner");

        }));


        findViewById(R.id.notStart).setOnClickListener(v -> setting.OnAnimationEnd(mAnimation.PressClick(v), () -> {
            if (notStartClickState) {
                s = "عزیزم طبق اطلاعاتی که وارد کردی تو وارد دوره ی قرمزت شدی و خون ریزی داری . با تایید این دیالوگ، یعنی پریودت با تاخیر مواجه شده ";

            } else {
                s = "وضعیت ' هنوز پریود نشدم ' فقط زمانی که خونریزی شروع شده باشد نمایش داده میشه تا درصورت مواجهه با تاخیر در قاعدگی بتونی تقویم خود را مدیریت کنی  ";

            }
            showDialog(notStartClickState, s,"notStart");

        }));


        findViewById(R.id.notEnd).setOnClickListener(v -> setting.OnAnimationEnd(mAnimation.PressClick(v), () -> {
            if (notEndClickState) {
                s = "عزیزم طبق اطلاعاتی که وارد کردی دیروز اخرین روزه پریودیت بود . مطمئنی که هنوز خونریزی داری ؟";
            } else {
                s = "وضعیت ' پریودم تمام نشد' از شروع قاعدگی و خونریزی تا 12 روز بعد فعال می باشد و تو میتونی تغییرات دوره ات رو وارد کنی";

            }
            showDialog(notEndClickState, s,"notEnd");

        }));

        findViewById(R.id.prEnded).setOnClickListener(v -> setting.OnAnimationEnd(mAnimation.PressClick(v), () -> {
            if (prEndedClickState) {
                // Tells how many bleeding days are left; for example, cycle 7 and pos 3 give 4
                // days.
                s = "عزیزم طبق اطلاعاتی که وارد کردی هنوز " +( cycle-pos)+ " روز دیگه تا پایان خونریزی مونده ، مطمئنی که این دوره ات با تغییر مواجه شده ؟ ";

            } else {
                s = "عزیزم وضعیت ' اتمام خونریزی ' فقط زمانی که پریود باشی و خونریزی داشته باشی فعال هست ";
            }
            showDialog(prEndedClickState, s,"prEnded");

        }));


        findViewById(R.id.changeInfo).setOnClickListener(v -> setting.OnAnimationEnd(mAnimation.PressClick(v), () -> {
            s ="";
            showDialog(true, s, null);

        }));

        findViewById(R.id.txtPregnancy).setOnClickListener(view ->{

            FragLiomProfile fragLiomProfile = new FragLiomProfile();
            fragLiomProfile.setBack("main");
            Bundle bundle = new Bundle();
            bundle.putBoolean("USER_TRACKING_KEY", true);
            fragLiomProfile.setArguments(bundle);
            MainActivity.getGlobal().FinishFragStartFrag(fragLiomProfile);
        });



        // A click on changeInfo opens the info dialog through MainActivity instead of this
        // dialog's confirmation flow.
        findViewById(R.id.changeInfo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                MainActivity.getGlobal().MainDiallog("infoDialog", 1, null,false,-1);
            }
        });

    }

    public void setStyle(int pos) {
        ((findViewById(R.id.startSooner))).setBackground(
                setting.setBackGradiantFullRadTB(getContext(), Color.parseColor("#ffdce2"),
                        Color.parseColor("#ffdce2"),
                        MainActivity.getGlobal().getResources().getDimension(R.dimen._7sdp)));


        ((findViewById(R.id.prEnded))).setBackground(
                setting.setBackGradiantFullRadTB(getContext(), Color.parseColor("#cdcafc"),
                        Color.parseColor("#cdcafc"),
                        MainActivity.getGlobal().getResources().getDimension(R.dimen._7sdp)));



        ((findViewById(R.id.notEnd))).setBackground(
                setting.setBackGradiantFullRadTB(getContext(), Color.parseColor("#ecf0f1"),
                        Color.parseColor("#ecf0f1"), MainActivity.getGlobal().getResources().getDimension(R.dimen._7sdp)));


        ((findViewById(R.id.notStart))).setBackground(
                setting.setBackGradiantFullRadTB(getContext(), Color.parseColor("#fdf2d1"),
                        Color.parseColor("#fdf2d1"), MainActivity.getGlobal().getResources().getDimension(R.dimen._7sdp)));

        findViewById(R.id.changeInfo).setBackgroundResource(R.drawable.back_change_state);



        // Worked cases with cycle 5 and length 28: at pos 3 only notStart and prEnded stay
        // visible; at pos 8 only notEnd stays visible; at pos 15 only startSooner stays visible.
        if (pos <= cycle) {
            findViewById(R.id.notStart).setAlpha(1f);
            notStartClickState = true;
        } else {
            findViewById(R.id.notStart).setAlpha(0.3f);
            findViewById(R.id.notStart).setVisibility(GONE);
            notStartClickState = false;

        }

        // prEnded is offered only during bleeding and not on its first day, since ending on day 1
        // would leave a zero-day period.
        if (pos == 1 || pos > cycle) {
            findViewById(R.id.prEnded).setAlpha(0.3f);
            findViewById(R.id.prEnded).setVisibility(GONE);
            prEndedClickState = false;

        } else {
            findViewById(R.id.prEnded).setAlpha(1f);
            prEndedClickState = true;

        }

        // The notEnd window after bleeding depends on cycle length: up to day 12 when length is
        // above 25, and before day 10 when length is 25 or less.
        if (pos > cycle && length > 25 && pos <=12) {
            findViewById(R.id.notEnd).setAlpha(1f);
            notEndClickState = true;
        }
        else if (pos > cycle && length <=25 && pos < 10) {
            findViewById(R.id.notEnd).setAlpha(1f);
            notEndClickState = true;
        }
        else {
            findViewById(R.id.notEnd).setAlpha(0.3f);
            findViewById(R.id.notEnd).setVisibility(GONE);
            notEndClickState = false;
        }

        if (pos <=12) {
            findViewById(R.id.startSooner).setAlpha(0.3f);
            findViewById(R.id.startSooner).setVisibility(GONE);
            soonerClickState = false;
        }
        else {
            findViewById(R.id.startSooner).setAlpha(1f);
            soonerClickState = true;
        }
    }


    /**
     * siw chooses the box: true shows a yes/cancel confirmation that applies state, false shows an
     * error box with only the message.
     */
    public void showDialog(boolean siw, String message, String state) {
        if (siw) {
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ButtonWithListeners(true, message, message, "آره", "انصراف", v -> {

                        // Today's position is reset to 0 and the yes button is made unclickable
                        // before any work starts, so a second tap cannot apply the change twice.
                        nValue.getGlobal().setTodayPos(0);
                        v.setClickable(false);
                        v.setLongClickable(false);
                        MainActivity.getGlobal().HideMessageBox();

                        mAnimation.PressClick(v);
                        if (state.equals("startSooner")) {
                            // Reports a start offset of (length - pos) + 1; for example, length 28
                            // and pos 20 report 9.
                            new ReportStats(getContext()).PeriodStat(userData.get_mlast_time(), state, (length-this.pos)+1);
                            onSetStartSooner();

                        } else if (state.equals("notStart")) {
                            onSetNotStart();

                        } else if (state.equals("notEnd")) {
                            reportStats.PeriodStat(userData.get_mlast_time(), state, this.pos);
                            new _OnUpdateDayStatus(getContext(), "notEnd", this.pos,userData);

                        } else {
                            reportStats.PeriodStat(userData.get_mlast_time(), state, (this.pos - 1));
                            // Bleeding is taken to have ended the day before, so pos - 1 is
                            // passed, clamped at 0; pos 3 gives 2.
                            new _OnUpdateDayStatus(getContext(), "prEnded", (this.pos-1) > 0 ? (this.pos-1) : 0,userData);
                        }


                        // setNotifList fills the list from the database; an empty result falls
                        // back to freshly created offline models, and exactly 7 entries triggers
                        // insertNotifUpdate and then a reload.
                        List<NotifModel> notifModels = new ArrayList<>();
                        new DataBaseAccess().setNotifList(getContext(), notifModels);
                        if(notifModels.size() == 0){
                            notifModels = new OffLineData().CreateNotifModel(getContext());
                        }else{
                            if(notifModels.size() == 7){
                                new OffLineData().insertNotifUpdate(getContext());
                                notifModels.clear();
                                new DataBaseAccess().setNotifList(getContext(), notifModels);
                            }
                        }

                        // Each reminder is updated with -1, and its alarm is set again only when
                        // it has a real notification id.
                        for (int i = 0; i <notifModels.size() ; i++) {
                            new RemindMonth().onUpdate(getContext(),notifModels.get(i).getName(),-1);
                            if (notifModels.get(i).getNotifId()!=-1)
                                new NotifManager(getContext()).setNotif(notifModels.get(i).getNotifId(),true);

                        }

                        // userData is reloaded from the database after the status update, so the
                        // regenerated notification cycle uses the saved dates rather than this
                        // dialog's copy.
                        userData = new UserData();
                        new DataBaseAccess().setUserProperties(nValue.getGlobal().getContext(), userData);

                        new GeneratePeriodDates(getContext(), userData).setNotificationCycleMonth();
                    },
                    v -> {
                        mAnimation.PressClick(v);

                        MainActivity.getGlobal().HideMessageBox();
                    }, "#c7c7c7", R.drawable.yellow_alert));

        } else {
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("error", message));

        }

    }


    /**
     * Closes the previous record with an end date computed from today with offset -1, then shifts
     * the last start into the before-last fields in both date forms.
     */
    public void onSetStartSooner() {

        reportStats.onUpdateEndDate(userData.get_mlast_time(), setting.counter(mTodayDate, -1));
        userData.setDate_before_last_time(userData.getLast_time());
        userData.set_mdate_before_last_time(userData.get_mlast_time());
        // The last start becomes today, stored once through toShamsi and toOrganizeDate and once
        // as the raw mTodayDate.
        userData.setLast_time(setting.toOrganizeDate(setting.toShamsi(mTodayDate)));
        userData.set_mlast_time(mTodayDate);
        new SaveInDB(getContext(),setting.toOrganizeDate(setting.toShamsi(mTodayDate))).updateUserInfo(userData.getDate_before_last_time());
        // Saves a new stats record from the new start, with an end computed at offset length - 1;
        // for length 7 that offset is 6.
        reportStats.saveStats(userData.get_mlast_time(), setting.counter(userData.get_mlast_time(), Integer.parseInt(userData.getLength()) - 1));
        new _OnUpdateDayStatus(getContext(), "startSooner",pos ,userData);

    }

    /**
     * Undoes the current period: the record for the last start is deleted and the start date is
     * rolled back.
     */
    public void onSetNotStart() {
        reportStats.deleteLastRecord(userData.get_mlast_time());
        reportStats = new ReportStats(getContext());
        String date;
        // Without a stored previous start, the date is computed from the last start with an offset
        // of minus the cycle length; for length 28 the offset is -28.
        if (userData.getDate_before_last_time().equals(""))
            date = setting.toOrganizeDate( setting.toShamsi( setting.counter(userData.get_mlast_time(), Integer.parseInt(userData.getLength()) * -1)));
        else
            date = userData.getDate_before_last_time();

        userData.setLast_time(date);
        userData.set_mlast_time(setting.toOrganizeDate(setting.toMiladi(date)));
        // The before-last fields are cleared, so a second undo falls back to the computed date
        // instead of reusing the restored one.
        userData.setDate_before_last_time("");
        userData.set_mdate_before_last_time("");
        new SaveInDB(getContext(),setting.toOrganizeDate(userData.getLast_time())).updateUserInfo("");
        new _OnUpdateDayStatus(getContext(), "notStart",pos ,userData);

    }

}
