/*
 * Builds the notification settings screen and ties each switch to a stored preference and to the
 * action that preference needs: Pushe topic subscriptions, a forum settings request, or cancelling
 * and rescheduling cycle reminders. onCreateMyView loads the reminder rows from the database,
 * styles the view and wires the switches. setCustomTextNotif then fills the three editable
 * reminder texts and wires their switches. The forum like and comment flags are ints where 0 means
 * on. They are saved locally before the server request, and forumLikeSynced and forumCommentSynced
 * keep the last pair the server accepted, so revertForumNotif can restore it when a request fails.
 * The master switch set up in checkAll pushes its state onto every listed switch, then runs the
 * same actions those switches' listeners run, through onCheckChange.
 */
package com.rallatia.liom.Other.FragSetting;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import co.ronash.pushe.Pushe;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Calander.RemindMonth;
import com.rallatia.liom.Main.Tools.RelHeader;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Reminders.AlarmManager.NotifManager;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomFragment;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.GeneratePeriodDates;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.globalResult;
import com.rallatia.liom._Core.requset.reqForumNotif;
import com.rallatia.liom._Core.respons.NotifModel;
import com.rallatia.liom._Core.respons.UserData;
import com.rallatia.liom._OfflineData.OffLineData;

import java.util.ArrayList;
import java.util.List;

public class FragSettingNotif extends CustomFragment

{
    Setting setting = new Setting();
    /**
     * Reminder rows read from the database. onCreateMyView fills this list, and the switchBtn and
     * master switch handlers fill it again before cancelling each row's reminder.
     * setCustomTextNotif uses its own local list, not this field.
     */
    List<NotifModel> notifModels = new ArrayList<>();
    /**
     * Switches that the master switch sets to its own state. checkAll appends to this list each
     * time it runs.
     */
    List<SwitchCompat> switchCompats = new ArrayList<>();
    // Forum flags last accepted by the server, restored when a request fails.
    private int forumLikeSynced;
    private int forumCommentSynced;
    @Override
    public int layout() {
        return R.layout.frag_setting_notif;
    }

    @Override
    public void onCreateMyView() {
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        nValue.getGlobal().setFooterStart("home");
        // checkAll looks up all nine switches in parent, so the layout must already be inflated.
        // It sets the master switch's state before giving it a listener.
        checkAll();
        RelHeader relHeader1 = new RelHeader(getContext(), false);
        relHeader1.setInfo(MainActivity.getGlobal().getResources().getString(R.string.ChangeReminder), "");
        ((RelativeLayout) parent.findViewById(R.id.relHeader)).addView(relHeader1);
        // The header's back icon takes the same route as the back action, mBackPressed.
        relHeader1.findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBackPressed();
            }
        });

        // An empty table gets its default rows, a table with exactly seven rows goes through
        // insertNotifUpdate, and any other count is left alone. Neither call receives notifModels,
        // so the list keeps what was read before either call.
        new DataBaseAccess().setNotifList(getContext(), notifModels);
        if (notifModels.size() == 0) {
            OffLineData offLineData = new OffLineData();
            offLineData.CreateNotifModel(getContext());
        } else if (notifModels.size() == 7) {
            new OffLineData().insertNotifUpdate(getContext());
        }
        new Setting().setTypeFace((TextView) parent.findViewById(R.id.TextnotifAll));
        // The two extra alarm rows and both forum rows are hidden when the app runs in English and
        // shown otherwise.
        parent.findViewById(R.id.relAlarms4).setVisibility(Setting.isEnLang() ? View.GONE : View.VISIBLE);
        parent.findViewById(R.id.relAlarms3).setVisibility(Setting.isEnLang() ? View.GONE : View.VISIBLE);
        parent.findViewById(R.id.relForumNotifLike).setVisibility(Setting.isEnLang() ? View.GONE : View.VISIBLE);
        parent.findViewById(R.id.relForumNotifComment).setVisibility(!Setting.isEnLang() ? View.VISIBLE : View.GONE);
        setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.line2), Setting.isDark() ? R.color.colorGray : R.color.colorGray);
        setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.oval_rel_forum_like), Setting.isDark() ? R.color.colorWhite : R.color.pink);
        setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.oval_rel_forum_comment), Setting.isDark() ? R.color.colorWhite : R.color.pink);
        setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.oval_rel_alarms), Setting.isDark() ? R.color.colorWhite : R.color.pink);
        setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.oval_rel_alarms2), Setting.isDark() ? R.color.colorWhite : R.color.pink);
        setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.oval_rel_alarms3), Setting.isDark() ? R.color.colorWhite : R.color.pink);
        setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.oval_rel_alarms4), Setting.isDark() ? R.color.colorWhite : R.color.pink);
        setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.EditRed), Setting.isDark() ? R.color.colorWhite : R.color.pink);
        setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.EditPMS), Setting.isDark() ? R.color.colorWhite : R.color.pink);
        setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.EditYellow), Setting.isDark() ? R.color.colorWhite : R.color.pink);
        setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.oval_rel_alarms4), Setting.isDark() ? R.color.colorWhite : R.color.pink);
        setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.oval_rel_alarms3), !Setting.isDark() ? R.color.pink : R.color.colorWhite);

        ((SwitchCompat) parent.findViewById(R.id.switchPost)).setChecked(mLocalData.getSuggestedPost(getContext()));
        ((SwitchCompat) parent.findViewById(R.id.switchPost)).setOnCheckedChangeListener((compoundButton, b) -> {
            // Off unsubscribes from the Pushe topic and on subscribes to it. The flag is stored
            // afterwards, and the switch is restored from that flag the next time the screen
            // opens.
            if (!b) {
                Pushe.unsubscribe(getContext(), "liom_suggested_post");
            } else {
                Pushe.subscribe(getContext(), "liom_suggested_post");
            }
            mLocalData.setSuggestedPost(getContext(), b);
        });

        ((SwitchCompat) parent.findViewById(R.id.switchFall)).setChecked(mLocalData.getNotifFal(getContext()));
        ((SwitchCompat) parent.findViewById(R.id.switchFall)).setOnCheckedChangeListener((compoundButton, b) -> {
            if (!b) {
                Pushe.unsubscribe(getContext(), "liom_suggested_notif");
            } else {
                Pushe.subscribe(getContext(), "liom_suggested_notif");
            }
            mLocalData.setNotifFal(getContext(), b);
        });

        // Takes the stored pair as the last accepted values before any toggle can change them.
        forumLikeSynced = mLocalData.getForumLikeNotificationEnable(getContext());
        forumCommentSynced = mLocalData.getForumCommentNotificationEnable(getContext());
        ((SwitchCompat) parent.findViewById(R.id.switchForumOverAllLike)).setChecked(mLocalData.getForumLikeNotificationEnable(getContext()) == 0);
        ((SwitchCompat) parent.findViewById(R.id.switchForumOverAllLike)).setOnCheckedChangeListener((compoundButton, b) -> {
            // The stored value is 0 for on and 1 for off, so checking stores 0 and unchecking
            // stores 1. It is saved before setForumNotif, which sends what is stored. When
            // offline, storage is not touched, the switch is set back to the stored value and a
            // connection error is shown.
            if (Setting.isNetworkConnect()) {
                mLocalData.setForumLikeNotificationEnable(getContext(), b ? 0 : 1);
                setForumNotif();
            } else {
                ((SwitchCompat) parent.findViewById(R.id.switchForumOverAllLike)).setChecked(mLocalData.getForumLikeNotificationEnable(getContext()) == 0 ? true : false);

                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox
                        (getContext()).ExitButton
                        ("connectionError", nValue.getGlobal().getContext().getResources().getString(R.string.connectionError)));
            }
        });

        //مربوط به کامنت های صفحه اصلی فروم
        ((SwitchCompat) parent.findViewById(R.id.switchForumOverAllComment)).setChecked(mLocalData.getForumCommentNotificationEnable(getContext()) == 0 ? true : false);
        ((SwitchCompat) parent.findViewById(R.id.switchForumOverAllComment)).setOnCheckedChangeListener((compoundButton, b) -> {
            // Same scheme as the like switch, for the flag that goes out as the comment value of
            // the request.
            if (Setting.isNetworkConnect()) {
                mLocalData.setForumCommentNotificationEnable(getContext(), b ? 0 : 1);
                setForumNotif();
            } else {
                ((SwitchCompat) parent.findViewById(R.id.switchForumOverAllComment)).setChecked(mLocalData.getForumCommentNotificationEnable(getContext()) == 0 ? true : false);

                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox
                        (getContext()).ExitButton
                        ("connectionError", nValue.getGlobal().getContext().getResources().getString(R.string.connectionError)));
            }
        });

        ((SwitchCompat) parent.findViewById(R.id.switchWaterOverAll)).setChecked(mLocalData.getNotificationOfWaterAndOverAll(getContext()));
        ((SwitchCompat) parent.findViewById(R.id.switchWaterOverAll)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the flag is stored here. No reminder is rescheduled.
                mLocalData.setNotificationOfWaterAndOverAll(getContext(), isChecked);
            }
        });
        ((SwitchCompat) parent.findViewById(R.id.switchBtn)).setChecked(mLocalData.getNotificationEnable(getContext()));
        ((SwitchCompat) parent.findViewById(R.id.switchBtn)).setOnCheckedChangeListener((compoundButton, b) -> {
            mLocalData.setNotificationEnable(getContext(), b);// این یکی برای پسون ماهیانه
            // Turning off reloads the rows. For each row it calls RemindMonth.onUpdate with -1,
            // and for each row whose notifId is not -1 it also passes that id to
            // NotifManager.setNotif with true. Rows with id -1 skip that second call. The custom
            // text panel is then hidden.
            if (!b) {
                new DataBaseAccess().setNotifList(getContext(), notifModels);
                for (int i = 0; i < notifModels.size(); i++) {
                    new RemindMonth().onUpdate(getContext(), notifModels.get(i).getName(), -1);// تنظیم کردن یادآوری ماهیانه بر رویf
                    if (notifModels.get(i).getNotifId() != -1)
                        new NotifManager(getContext()).setNotif(notifModels.get(i).getNotifId(), true);
                }
                parent.findViewById(R.id.LinEditNotifText).setVisibility(View.GONE);
            } else {
                // Turning on reads the user properties and regenerates the month's cycle
                // notifications, unless the stored length is the string "0". In that case only the
                // panel is shown again.
                UserData userData = new UserData();
                new DataBaseAccess().setUserProperties(getContext(), userData);
                if (!userData.getLength().equals("0")) {
                    new GeneratePeriodDates(getContext(), userData).setNotificationCycleMonth();
                }
                parent.findViewById(R.id.LinEditNotifText).setVisibility(View.VISIBLE);
            }
        });
        // Runs last, after every other switch has its listener.
        setCustomTextNotif(getContext());
    }

    /*
     * تنظیم وضعیت نوتیفیکشن پست های فروم
     * */
    private void setForumNotif() {
        // Both flags are read from storage at call time, so a request started by one switch also
        // carries the other switch's current value. The pair is captured in finals for the
        // callbacks, because storage can change again before they run.
        final int likeSent = mLocalData.getForumLikeNotificationEnable(getContext());
        final int commentSent = mLocalData.getForumCommentNotificationEnable(getContext());
        Presenter.get_global().PostAction(new IView<globalResult>() {
            @Override
            public void SendRequest() {

            }

            @Override
            public void OnSucceed(globalResult result) {
                // On success the switches are re-read from local storage. The values were already
                // saved before the request, and an error restores the last accepted values.
                if (result.isSuccess()) {
                    // On success, the accepted pair moves to the values this request carried, not
                    // to whatever is stored when the reply arrives.
                    forumLikeSynced = likeSent;
                    forumCommentSynced = commentSent;
                    ((SwitchCompat) parent.findViewById(R.id.switchForumOverAllLike)).setChecked(mLocalData.getForumLikeNotificationEnable(getContext()) == 0);
                    ((SwitchCompat) parent.findViewById(R.id.switchForumOverAllComment)).setChecked(mLocalData.getForumCommentNotificationEnable(getContext()) == 0);
                } else {
                    revertForumNotif();
                }
            }

            @Override
            public void OnError(String message, int code) {
                // A transport error is treated the same as a result that is not a success.
                revertForumNotif();
            }
        }, "forum", "settings", "", new reqForumNotif(likeSent, commentSent), globalResult.class);
    }

    /**
     * If storage already matches the last accepted pair, there is nothing to undo and no message
     * appears. Otherwise both flags and both switches go back to that pair. Example: accepted like
     * is 0, the user turns like off so 1 is stored, and the request fails. Storage goes back to 0,
     * the switch is checked again, and the connection error appears.
     */
    private void revertForumNotif() {
        if (mLocalData.getForumLikeNotificationEnable(getContext()) == forumLikeSynced
                && mLocalData.getForumCommentNotificationEnable(getContext()) == forumCommentSynced) {
            return;
        }
        // Storage is restored before the switches. setChecked on a switch whose state changes runs
        // its listener, and that listener writes b ? 0 : 1, which is the same value restored here.
        mLocalData.setForumLikeNotificationEnable(getContext(), forumLikeSynced);
        mLocalData.setForumCommentNotificationEnable(getContext(), forumCommentSynced);
        ((SwitchCompat) parent.findViewById(R.id.switchForumOverAllLike)).setChecked(forumLikeSynced == 0);
        ((SwitchCompat) parent.findViewById(R.id.switchForumOverAllComment)).setChecked(forumCommentSynced == 0);
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox
                (getContext()).ExitButton
                ("connectionError", nValue.getGlobal().getContext().getResources().getString(R.string.connectionError)));
    }

    /**
     * Reads a fresh row list and shows each custom text in its view. When a custom text is empty,
     * the text of row 0, 1 or 2 is shown instead. Any non-empty list must hold at least three
     * rows, or get(2) throws IndexOutOfBoundsException. An empty list leaves the views as the
     * layout set them.
     */
    private void setCustomTextNotif(Context context) {
        List<NotifModel> notifModels = new ArrayList<>();
        new DataBaseAccess().setNotifList(context, notifModels);
        for (int i = 0; i < notifModels.size(); i++) {
            // Example: a PRCustom row with text "" puts row 0's text in TextRed, and a PRCustom
            // row with text "Hi" shows "Hi".
            if (notifModels.get(i).getName().equals("PRCustom") && !notifModels.get(i).getText().equals(""))
            {
                ((TextView) parent.findViewById(R.id.TextRed)).setText(notifModels.get(i).getText());
            }
                 else if (notifModels.get(i).getName().equals("PRCustom") && notifModels.get(i).getText().equals(""))
            {
                ((TextView) parent.findViewById(R.id.TextRed)).setText(notifModels.get(0).getText());
            }

            if (notifModels.get(i).getName().equals("FRCustom") && !notifModels.get(i).getText().equals(""))
            {
                ((TextView) parent.findViewById(R.id.TextYellow)).setText(notifModels.get(i).getText());
            }
                 else if (notifModels.get(i).getName().equals("FRCustom") && notifModels.get(i).getText().equals(""))
            {
                ((TextView) parent.findViewById(R.id.TextYellow)).setText(notifModels.get(1).getText());
            }

            if (notifModels.get(i).getName().equals("PMSCustom") && !notifModels.get(i).getText().equals(""))
            {
                ((TextView) parent.findViewById(R.id.TextPMS)).setText(notifModels.get(i).getText());
            }
                 else if (notifModels.get(i).getName().equals("PMSCustom") && notifModels.get(i).getText().equals(""))
            {
                ((TextView) parent.findViewById(R.id.TextPMS)).setText(notifModels.get(2).getText());
            }

            // These checks read fixed rows 0, 1 and 2, not row i. They only ever uncheck a switch,
            // never check one, and any '0' character in the time string is enough.
            if (notifModels.get(0).getTime().contains("0")) {
                ((SwitchCompat) parent.findViewById(R.id.switchRED)).setChecked(false);
            }
            if (notifModels.get(1).getTime().contains("0")) {
                ((SwitchCompat) parent.findViewById(R.id.switchYellow)).setChecked(false);
            }
            if (notifModels.get(2).getTime().contains("0")) {
                ((SwitchCompat) parent.findViewById(R.id.switchPMS)).setChecked(false);
            }
        }
        ((SwitchCompat) parent.findViewById(R.id.switchRED)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                new OffLineData().UpdatePeriodNotifOFF(getContext(), isChecked, "PR");
            }
        });
        ((SwitchCompat) parent.findViewById(R.id.switchYellow)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                new OffLineData().UpdatePeriodNotifOFF(getContext(), isChecked, "FR");
            }
        });
        ((SwitchCompat) parent.findViewById(R.id.switchPMS)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                new OffLineData().UpdatePeriodNotifOFF(getContext(), isChecked, "PMS");
            }
        });

        // Each edit button opens the edit dialog with the text shown now and the row name it
        // edits. When the custom text was empty, the shown text is the fallback text.
        parent.findViewById(R.id.EditYellow).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            MainActivity.getGlobal().FinishRelStartRel(new DialogEditNotifText(getContext(),((TextView) parent.findViewById(R.id.TextYellow)).getText().toString(),"FRCustom"));
        });
        parent.findViewById(R.id.EditRed).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            MainActivity.getGlobal().FinishRelStartRel(new DialogEditNotifText(getContext(),((TextView) parent.findViewById(R.id.TextRed)).getText().toString(),"PRCustom"));
        });
        parent.findViewById(R.id.EditPMS).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            MainActivity.getGlobal().FinishRelStartRel(new DialogEditNotifText(getContext(),((TextView) parent.findViewById(R.id.TextPMS)).getText().toString(),"PMSCustom"));
        });

    }
    /**
     * Gathers the nine switches the master switch controls. The master switch takes its stored
     * flag before it gets a listener, so setting it up runs nothing.
     */
    void checkAll(){
        switchCompats.add((SwitchCompat) parent.findViewById(R.id.switchPost));
        switchCompats.add((SwitchCompat) parent.findViewById(R.id.switchFall));
        switchCompats.add((SwitchCompat) parent.findViewById(R.id.switchForumOverAllLike));
        switchCompats.add((SwitchCompat) parent.findViewById(R.id.switchForumOverAllComment));
        switchCompats.add((SwitchCompat) parent.findViewById(R.id.switchWaterOverAll));
        switchCompats.add((SwitchCompat) parent.findViewById(R.id.switchBtn));
        switchCompats.add((SwitchCompat) parent.findViewById(R.id.switchRED));
        switchCompats.add((SwitchCompat) parent.findViewById(R.id.switchYellow));
        switchCompats.add((SwitchCompat) parent.findViewById(R.id.switchPMS));
        ((SwitchCompat) parent.findViewById(R.id.switchAllNotif)).setChecked(mLocalData.getAllNotif(getContext()));
        ((SwitchCompat) parent.findViewById(R.id.switchAllNotif)).setOnCheckedChangeListener((compoundButton, b) -> {
            mLocalData.setAllNotif(getContext(),b);
            // setChecked runs a switch's listener only when its state changes. Switches already at
            // b do nothing here, and switches that change run their own action and then run it
            // again in onCheckChange.
            for (int i = 0;i<switchCompats.size();i++){
                switchCompats.get(i).setChecked(b);
            }
            onCheckChange(b);
        });
    }
    /**
     * Repeats the listeners of all nine switches in order: the two Pushe topics, the two forum
     * flags (each with its own network check and request), the water flag, the monthly reminder
     * flag with its cancel or reschedule branch, and the three period reminder states.
     */
    void onCheckChange(boolean b){
            if (!b) {
                Pushe.unsubscribe(getContext(), "liom_suggested_post");
            } else {
                Pushe.subscribe(getContext(), "liom_suggested_post");
            }
            mLocalData.setSuggestedPost(getContext(), b);
            if (!b) {
                Pushe.unsubscribe(getContext(), "liom_suggested_notif");
            } else {
                Pushe.subscribe(getContext(), "liom_suggested_notif");
            }
            mLocalData.setNotifFal(getContext(), b);
            // When offline, each forum flag shows its own connection error, so two messages can
            // appear.
            if (Setting.isNetworkConnect()) {
                mLocalData.setForumLikeNotificationEnable(getContext(), b ? 0 : 1);
                setForumNotif();
            } else {
                ((SwitchCompat) parent.findViewById(R.id.switchForumOverAllLike)).setChecked(mLocalData.getForumLikeNotificationEnable(getContext()) == 0 ? true : false);
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox
                        (getContext()).ExitButton
                        ("connectionError", nValue.getGlobal().getContext().getResources().getString(R.string.connectionError)));
            }
        // When online, two requests go out. Example: b is false and both flags were 0. The first
        // request sends like 1 and comment 0, because comment is not yet stored. The second sends
        // 1 and 1.
        if (Setting.isNetworkConnect()) {
            mLocalData.setForumCommentNotificationEnable(getContext(), b ? 0 : 1);
            setForumNotif();
        } else {
            ((SwitchCompat) parent.findViewById(R.id.switchForumOverAllComment)).setChecked(mLocalData.getForumCommentNotificationEnable(getContext()) == 0 ? true : false);
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox
                    (getContext()).ExitButton
                    ("connectionError", nValue.getGlobal().getContext().getResources().getString(R.string.connectionError)));
        }
        mLocalData.setNotificationOfWaterAndOverAll(getContext(), b);
        mLocalData.setNotificationEnable(getContext(), b);// این یکی برای پسون ماهیانه
        if (!b) {
            new DataBaseAccess().setNotifList(getContext(), notifModels);
            for (int i = 0; i < notifModels.size(); i++) {
                new RemindMonth().onUpdate(getContext(), notifModels.get(i).getName(), -1);// تنظیم کردن یادآوری ماهیانه بر رویf
                if (notifModels.get(i).getNotifId() != -1)
                    new NotifManager(getContext()).setNotif(notifModels.get(i).getNotifId(), true);
            }
            parent.findViewById(R.id.LinEditNotifText).setVisibility(View.GONE);
        } else {
            UserData userData = new UserData();
            new DataBaseAccess().setUserProperties(getContext(), userData);
            if (!userData.getLength().equals("0")) {
                new GeneratePeriodDates(getContext(), userData).setNotificationCycleMonth();
            }
            parent.findViewById(R.id.LinEditNotifText).setVisibility(View.VISIBLE);
        }
        // Applies b to PR, FR and PMS, which matches the three reminder switch listeners.
        new OffLineData().UpdatePeriodNotifOFF(getContext(),b,"PR");
        new OffLineData().UpdatePeriodNotifOFF(getContext(),b,"FR");
        new OffLineData().UpdatePeriodNotifOFF(getContext(),b,"PMS");
    }
    @Override
    public void mBackPressed() {
        // Returns to the main settings screen with the drawer shown again.
        super.mBackPressed();
        MainActivity.getGlobal().isShowDrawer = true;
        MainActivity.getGlobal().FinishFragStartFrag(new FragSetting());
    }
}
