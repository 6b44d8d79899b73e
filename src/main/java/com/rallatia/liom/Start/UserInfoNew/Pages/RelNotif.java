/*
 * A notification-settings page of the sign-up flow. The constructor hides the login link and
 * several rows in English, tints the row icons by theme, loads every switch from mLocalData, and
 * attaches a listener to each one that writes the change back. The three topic switches subscribe
 * or unsubscribe a Pushe topic and save a boolean. The forum like, comment and age-category
 * switches need a network connection: they store 0 for enabled and 1 for disabled, send the change
 * to the server and re-sync from storage on success, and when offline they revert and show a
 * connection error. Navigation goes forward to pager index 3 or through a confirm dialog that can
 * finish the flow.
 */
package com.rallatia.liom.Start.UserInfoNew.Pages;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import co.ronash.pushe.Pushe;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Calander.RemindMonth;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Reminders.AlarmManager.NotifManager;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom.Start.UserInfoNew.FragGetInfoNew;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.globalResult;
import com.rallatia.liom._Core.requset.reqForumNotif;
import com.rallatia.liom._Core.respons.NotifModel;

import ir.metrix.Metrix;

import java.util.ArrayList;
import java.util.List;

public class RelNotif extends CustomRel {
  /**
   * Shared helper used for typefaces and icon tinting; other calls in this class create their own
   * Setting instances.
   */
  Setting setting=new Setting();
    public RelNotif(Context context, FragGetInfoNew fgin) {
        super(context, R.layout.rel_notif);

        // In English the login link becomes INVISIBLE, so it keeps its space, while the listed
        // rows become GONE.
        findViewById(R.id.btnLogin).setVisibility(Setting.isEnLang()?INVISIBLE:VISIBLE);
        new Setting().setTypeFace(((TextView)findViewById(R.id.btnLogin)));
        findViewById(R.id.relAlarms4).setVisibility(Setting.isEnLang()?GONE:VISIBLE);
        findViewById(R.id.relAlarms3).setVisibility(Setting.isEnLang()?GONE:VISIBLE);
        findViewById(R.id.relForumNotifLike).setVisibility(Setting.isEnLang()?GONE:VISIBLE);
        findViewById(R.id.relForumNotifComment).setVisibility(Setting.isEnLang()?GONE:VISIBLE);

        findViewById(R.id.relAlarmsPostInstagram).setVisibility(Setting.isEnLang()?GONE:VISIBLE);

        String what_you_want = getContext().getResources().getString(R.string.IHaveAnAccount);
        SpannableString content = new SpannableString(what_you_want);
        content.setSpan(new UnderlineSpan(), 0, what_you_want.length(), 0);
        ((TextView)findViewById(R.id.btnLogin)).setText(content);

        // Sets the global sync flag before opening the "loginDialog" main dialog.
        findViewById(R.id.btnLogin).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            nValue.getGlobal().setSync(true);

            MainActivity.getGlobal().MainDiallog("loginDialog",-1,null,false,-1);


        });

        findViewById(R.id.pic).postDelayed(()->{

            findViewById(R.id.pic).setVisibility(VISIBLE);
            mAnimation.myTransInLeftCustom(findViewById(R.id.pic),0,1000,-1,new FastOutSlowInInterpolator());


        },200);


        setting.setTypeFace((TextView) findViewById(R.id.t1));

        // Row icons are white in the dark theme and pink otherwise; the divider is always gray.
        setting.changeSvgColor(getContext(),((ImageView) findViewById(R.id.oval_rel_alarms)),Setting.isDark()?R.color.colorWhite:R.color.pink);
        setting.changeSvgColor(getContext(),((ImageView) findViewById(R.id.oval_rel_alarms2)),Setting.isDark()?R.color.colorWhite:R.color.pink);
        setting.changeSvgColor(getContext(),((ImageView) findViewById(R.id.oval_rel_alarms3)),Setting.isDark()?R.color.colorWhite:R.color.pink);
        setting.changeSvgColor(getContext(),((ImageView) findViewById(R.id.oval_rel_alarms4)),Setting.isDark()?R.color.colorWhite:R.color.pink);

        setting.changeSvgColor(getContext(),((ImageView) findViewById(R.id.oval_rel_forum_like)),Setting.isDark()?R.color.colorWhite:R.color.pink);

        setting.changeSvgColor(getContext(),((ImageView) findViewById(R.id.oval_rel_forum_comment)),Setting.isDark()?R.color.colorWhite:R.color.pink);

        setting.changeSvgColor(getContext(),((ImageView) findViewById(R.id.oval_rel_alarmsPostInstagram)),Setting.isDark()?R.color.colorWhite:R.color.pink);

        setting.changeSvgColor(getContext(),((ImageView) findViewById(R.id.line2)),R.color.colorGray);

        ((SwitchCompat)findViewById(R.id.switchFall)).setChecked(mLocalData.getNotifFal(getContext()));

        ((SwitchCompat)findViewById(R.id.switchPostInstagram)).setChecked(mLocalData.getPostInstagram(getContext()));

        ((SwitchCompat)findViewById(R.id.switchPost)).setChecked(mLocalData.getSuggestedPost(getContext()));

        ((SwitchCompat)findViewById(R.id.switchBtn)).setChecked(mLocalData.getNotificationEnable(getContext()));

        ((SwitchCompat)findViewById(R.id.switchWaterOverAll)).setChecked(mLocalData.getNotificationOfWaterAndOverAll(getContext()));

        ((SwitchCompat)findViewById(R.id.switchForumOverAllLike)).setChecked(mLocalData.getForumLikeNotificationEnable(getContext())==0);

        ((SwitchCompat)findViewById(R.id.switchForumOverAllComment)).setChecked(mLocalData.getForumCommentNotificationEnable(getContext())==0);

        ((SwitchCompat)findViewById(R.id.switchAgeCategory)).setChecked(mLocalData.getForumAgeCategoryNotificationEnable(getContext())==0);



        ((SwitchCompat)findViewById(R.id.switchFall)).setOnCheckedChangeListener((compoundButton, b) -> {

            // Checked subscribes to the topic and unchecked unsubscribes, and the boolean is saved
            // afterwards in both cases; the next two switches follow the same pattern with their
            // own topics.
            if (!b){

                Pushe.unsubscribe(getContext(),"liom_suggested_notif");

            }else{

                Pushe.subscribe(getContext(),"liom_suggested_notif");

            }

            mLocalData.setNotifFal(getContext(),b);

        });

        ((SwitchCompat)findViewById(R.id.switchPostInstagram)).setOnCheckedChangeListener((compoundButton, b) -> {

            if (!b){

                Pushe.unsubscribe(getContext(),"liom_suggested_post_Instagram");

            }else{

                Pushe.subscribe(getContext(),"liom_suggested_post_Instagram");

            }

            mLocalData.setPostInstagram(getContext(),b);

        });

        ((SwitchCompat)findViewById(R.id.switchPost)).setOnCheckedChangeListener((compoundButton, b) -> {

            if (!b){

                Pushe.unsubscribe(getContext(),"liom_suggested_post");

            }else{

                Pushe.subscribe(getContext(),"liom_suggested_post");

            }

            mLocalData.setSuggestedPost(getContext(),b);

        });

        ((SwitchCompat)findViewById(R.id.switchAgeCategory)).setOnCheckedChangeListener((compoundButton, b) -> {


            // Online, checked is stored as 0 and unchecked as 1, matching the ==0 test used when
            // loading, and then the server is told. Offline, the switch is set back from the
            // stored value and a connection error is shown.
            if (Setting.isNetworkConnect()){
                mLocalData.setForumAgeCategoryNotificationEnable(getContext(),b ? 0 : 1);
                setAgeCategoryNotif();
            }else{
                // offline: restore the stored state
                ((SwitchCompat)findViewById(R.id.switchAgeCategory)).setChecked(mLocalData.getForumAgeCategoryNotificationEnable(getContext())==0);

                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError",nValue.getGlobal().getContext().getResources().getString(R.string.connectionError)));

            }

        });

        // Captured by the master switch's listener and passed to DataBaseAccess.setNotifList when
        // notifications are turned off; the loop below walks whatever it then contains.
        List<NotifModel> Notification = new ArrayList<>();

        ((SwitchCompat)findViewById(R.id.switchBtn)).setOnCheckedChangeListener((compoundButton, b) -> {

            mLocalData.setNotificationEnable(getContext(),b);

            // Turning the master switch off updates each listed reminder with -1 and passes each
            // entry whose notif id is not -1 to NotifManager.setNotif with true. Turning it on
            // only saves the flag.
            if (!b){

                (new DataBaseAccess()).setNotifList(getContext(),Notification);

                for (int i=0;i<Notification.size();i++){

                    (new RemindMonth()).onUpdate(getContext(),Notification.get(i).getName(),-1);
                    if (Notification.get(i).getNotifId()!=-1)
                        (new NotifManager(getContext())).setNotif(Notification.get(i).getNotifId(),true);

                }

            }

        });

         ((SwitchCompat)findViewById(R.id.switchWaterOverAll)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
             @Override
             public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                 // Saved locally only, with no network check and no request.
                 mLocalData.setNotificationOfWaterAndOverAll(getContext(),b);

             }
         });

        ((SwitchCompat)findViewById(R.id.switchForumOverAllLike)).setOnCheckedChangeListener((compoundButton, b) -> {


            // Like and comment both store their own value and then call setForumNotif, which sends
            // the two stored values together.
            if (Setting.isNetworkConnect()){
                mLocalData.setForumLikeNotificationEnable(getContext(),b ? 0 : 1);
                setForumNotif();

            }else{
                ((SwitchCompat)findViewById(R.id.switchForumOverAllLike)).setChecked(mLocalData.getForumLikeNotificationEnable(getContext())==0);

                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError",nValue.getGlobal().getContext().getResources().getString(R.string.connectionError)));

            }

        });

        ((SwitchCompat)findViewById(R.id.switchForumOverAllComment)).setOnCheckedChangeListener((compoundButton, b) -> {


            if (Setting.isNetworkConnect()){
                mLocalData.setForumCommentNotificationEnable(getContext(),b ? 0 : 1);
                setForumNotif();
            }else{
                ((SwitchCompat)findViewById(R.id.switchForumOverAllComment)).setChecked(mLocalData.getForumCommentNotificationEnable(getContext())==0);

                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError",nValue.getGlobal().getContext().getResources().getString(R.string.connectionError)));

            }

        });

        // Opens a confirm dialog instead of moving on directly.
        findViewById(R.id.btnStart).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            isSureDialog(fgin);
        });


        findViewById(R.id.btnNext).setOnClickListener(view -> {
            mAnimation.PressClick(view);

            //analytics event
            Metrix.newEvent("xwsit");

            // Logs an analytics event, then jumps to pager index 3, the same page the dialog's
            // second listener uses.
            fgin.getViewPager().setCurrentItem(3);
        });

    }


    /**
     * Shows a message box whose button labels are passed in the order LogIn, then singUp. The
     * first listener hides the box and finishes the flow with true; the second hides it and moves
     * the pager to index 3.
     */
    void isSureDialog(FragGetInfoNew fgin){

        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext())
                .ButtonWithListeners(true,"",MainActivity.getGlobal().getResources().getString(R.string.sureDesc),MainActivity.getGlobal().getResources().getString(R.string.LogIn),MainActivity.getGlobal().getResources().getString(R.string.singUp),v -> {
                    MainActivity.getGlobal().HideMessageBox();
                    fgin.OnFinish(true);
                },v -> {

                    MainActivity.getGlobal().HideMessageBox();
                    fgin.getViewPager().setCurrentItem(3);

                },"#ff0000",R.drawable.yellow_alert));

    }

    /**
     * Posts with empty route strings and no request body. On success the switch is re-applied from
     * the stored value, which this listener has just written. On error nothing happens, and the
     * stored value keeps the change.
     */
    private void setAgeCategoryNotif(){

        Presenter.get_global().PostAction(new IView<globalResult>() {
            @Override
            public void SendRequest() {

            }

            @Override
            public void OnSucceed(globalResult data) {

                if (data.isSuccess()){

                    ((SwitchCompat)findViewById(R.id.switchAgeCategory)).setChecked(mLocalData.getForumAgeCategoryNotificationEnable(getContext())==0);

                }

            }

            @Override
            public void OnError(String message, int code) {

            }


        },"","","",null,globalResult.class);

    }

    /**
     * The request body is built from both stored ints at call time, so it already includes the
     * change just saved: enabling like while comment is off sends 0 and 1.
     */
    private void setForumNotif(){
        Presenter.get_global().PostAction(new IView<globalResult>() {
            @Override
            public void SendRequest() {

            }

            @Override
            public void OnSucceed(globalResult data) {

                // Only a successful result re-syncs both forum switches from storage; on error the
                // locally stored values stay as they are.
                if (data.isSuccess()){

                    ((SwitchCompat)findViewById(R.id.switchForumOverAllLike)).setChecked(mLocalData.getForumLikeNotificationEnable(getContext())==0);

                    ((SwitchCompat)findViewById(R.id.switchForumOverAllComment)).setChecked(mLocalData.getForumCommentNotificationEnable(getContext())==0);

                }

            }

            @Override
            public void OnError(String message, int code) {

            }


        },"forum","settings","",new reqForumNotif(mLocalData.getForumLikeNotificationEnable(getContext()), mLocalData.getForumCommentNotificationEnable(getContext())),globalResult.class);

    }

}
