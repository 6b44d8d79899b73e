/*
 * Builds a settings dialog whose switches control forum like and comment notifications,
 * age-category notifications and suggested posts, each seeded from mLocalData when the dialog is
 * created. Storage keeps the forum flags as ints where 0 means enabled, so each switch shows value
 * == 0 and writes !isChecked ? 1 : 0. Turning the like or comment switch writes storage first, and
 * setForumNotif then sends both flags together. The confirmed fields and the revertingForumNotif
 * guard let a failed request roll storage and switches back without the rollback firing the
 * listeners again. The suggested-post switch subscribes to or unsubscribes from a Pushe topic and
 * stores a boolean.
 */
package com.rallatia.liom.Main.Forum.Dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import co.ronash.pushe.Pushe;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.globalResult;
import com.rallatia.liom._Core.requset.reqForumNotif;

/**
 * Built on CustomRel with the rel_forum_setting_dialog layout, and closed through
 * MainActivity.getGlobal().HideMyRelDialog().
 */
public class RelSettingDialog extends CustomRel {
    /**
     * Helper instance used here only to recolour the SVG icons.
     */
    Setting setting = new Setting();
    // Last like and comment values the server accepted, in the same 0-enabled form as storage.
    private int confirmedForumLike, confirmedForumComment;
    /**
     * Set only while OnError resets the two forum switches, so their listeners return early
     * instead of writing storage and posting again.
     */
    private boolean revertingForumNotif;
    public RelSettingDialog(Context context) {
        super(context, R.layout.rel_forum_setting_dialog);
        findViewById(R.id.imgBackGround).setBackgroundResource(Setting.isDark() ? R.drawable.shape_dialog_dark : R.drawable.shape_dialog_light);
        // A stored value of 0 means the notification is enabled
        ((SwitchCompat)findViewById(R.id.switchForumOverAllLike)).setChecked(!(mLocalData.getForumLikeNotificationEnable(getContext()) != 0));
        ((SwitchCompat)findViewById(R.id.switchForumOverAllComment)).setChecked(!(mLocalData.getForumCommentNotificationEnable(getContext()) != 0));
        // Seeding from storage means that if the first request fails, the rollback returns to the
        // values shown when the dialog opened.
        confirmedForumLike = mLocalData.getForumLikeNotificationEnable(getContext());
        confirmedForumComment = mLocalData.getForumCommentNotificationEnable(getContext());
        setting.changeSvgColor(context,(ImageView)findViewById(R.id.imgIconRound),R.color.colorRed2);
        // Both circle icons are white on the dark theme and pink on the light theme; the two
        // expressions are written in opposite order but pick the same colours.
        setting.changeSvgColor(getContext(),(ImageView)findViewById(R.id.oval_rel_forum_like),Setting.isDark() ? R.color.colorWhite : R.color.pink);
        setting.changeSvgColor(getContext(),(ImageView)findViewById(R.id.oval_rel_forum_comment),!Setting.isDark() ? R.color.pink : R.color.colorWhite);

        ((SwitchCompat)findViewById(R.id.switchForumOverAllLike)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Skips changes made by the OnError rollback.
            if (revertingForumNotif) return;
            // Storage is written before the request because setForumNotif reads both flags back
            // from storage to build its body. For example, switching like off gives isChecked
            // false, so 1 (disabled) is stored and sent along with the current comment flag.
            if (Setting.isNetworkConnect()){
                mLocalData.setForumLikeNotificationEnable(getContext(),!isChecked ? 1 : 0);
                setForumNotif();
            }else {
                ((SwitchCompat)findViewById(R.id.switchForumOverAllLike)).setChecked(!(mLocalData.getForumLikeNotificationEnable(getContext()) != 0));
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError",MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
            }
        });
        ((SwitchCompat)findViewById(R.id.switchForumOverAllComment)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (revertingForumNotif) return;
            // Same flow as the like switch, writing the comment flag before setForumNotif sends
            // both.
            if (Setting.isNetworkConnect()){
                mLocalData.setForumCommentNotificationEnable(getContext(),!isChecked ? 1 : 0);
                setForumNotif();
            }else {
                ((SwitchCompat)findViewById(R.id.switchForumOverAllComment)).setChecked(!(mLocalData.getForumCommentNotificationEnable(getContext()) != 0));
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError",MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
            }
        });
        ((SwitchCompat)findViewById(R.id.switchAgeCategory)).setChecked(mLocalData.getForumAgeCategoryNotificationEnable(getContext()) == 0);
        ((SwitchCompat)findViewById(R.id.switchAgeCategory)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (Setting.isNetworkConnect()){
                mLocalData.setForumAgeCategoryNotificationEnable(getContext(),!isChecked ? 1 : 0);
                setAgeCategoryNotif();
            }else {
                ((SwitchCompat)findViewById(R.id.switchAgeCategory)).setChecked(!(mLocalData.getForumAgeCategoryNotificationEnable(getContext()) != 0));
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError",nValue.getGlobal().getContext().getResources().getString(R.string.connectionError)));
            }
        });
        // Tapping rel (the close row) closes the dialog.
        findViewById(R.id.rel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getGlobal().HideMyRelDialog();
            }
        });
        ((SwitchCompat)findViewById(R.id.switchPost)).setChecked(mLocalData.getSuggestedPost(getContext()));
        ((SwitchCompat)findViewById(R.id.switchPost)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The Pushe topic and the stored flag change together, with no server request and no
            // connection check.
            if(!isChecked){
                Pushe.unsubscribe(getContext(), "liom_suggested_post");
            }else{
                // subscribe to topic
                Pushe.subscribe(getContext(), "liom_suggested_post");
            }
            // Persisting the boolean lets the switch open in the same state next time the dialog
            // is created.
            mLocalData.setSuggestedPost(getContext(),isChecked);
        });
    }
    /**
     * The body always carries both like and comment flags, in the same 0-enabled form as storage.
     * OnError restores the last values the server accepted to storage and switches and tells the user.
     */
    private void setForumNotif(){
        // Snapshots the values being sent. OnSucceed promotes them to confirmed only if the server
        // reports success; a non-success response leaves storage as written and the confirmed
        // values unchanged.
        final int sentLike = mLocalData.getForumLikeNotificationEnable(getContext());
        final int sentComment = mLocalData.getForumCommentNotificationEnable(getContext());
        Presenter.get_global().PostAction(new IView<globalResult>() {
            @Override
            public void OnSucceed(globalResult response) {
                // After success, the switches are re-synced from storage, which at that point
                // holds the values that were sent.
                if (response.isSuccess()){
                    confirmedForumLike = sentLike;
                    confirmedForumComment = sentComment;
                    ((SwitchCompat)findViewById(R.id.switchForumOverAllLike)).setChecked(mLocalData.getForumLikeNotificationEnable(getContext()) == 0);
                    ((SwitchCompat)findViewById(R.id.switchForumOverAllComment)).setChecked(mLocalData.getForumCommentNotificationEnable(getContext()) == 0);
                }
            }
            @Override
            public void OnError(String ErrorMessage, int StatusCode) {
                // Storage is rolled back first. The switches are then set with the guard raised;
                // without the guard, each setChecked would reach a listener that stores the value
                // again and posts a new request.
                mLocalData.setForumLikeNotificationEnable(getContext(),confirmedForumLike);
                mLocalData.setForumCommentNotificationEnable(getContext(),confirmedForumComment);
                revertingForumNotif = true;
                ((SwitchCompat)findViewById(R.id.switchForumOverAllLike)).setChecked(confirmedForumLike == 0);
                ((SwitchCompat)findViewById(R.id.switchForumOverAllComment)).setChecked(confirmedForumComment == 0);
                revertingForumNotif = false;
                // The rollback is followed by the same connection-error message used for the
                // offline case.
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError",MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
            }
            @Override
            public void SendRequest() {
            }
        },"forum","settings","",new reqForumNotif(mLocalData.getForumLikeNotificationEnable(getContext()),mLocalData.getForumCommentNotificationEnable(getContext())),globalResult.class);

    }
    private void setAgeCategoryNotif(){
        // On a successful response, the age switch is re-synced from storage.
        Presenter.get_global().PostAction(new IView<globalResult>() {
            @Override
            public void OnSucceed(globalResult response) {
                if (response.isSuccess()){
                    ((SwitchCompat)findViewById(R.id.switchAgeCategory)).setChecked(mLocalData.getForumAgeCategoryNotificationEnable(getContext()) == 0);
                }
            }
            @Override
            public void OnError(String ErrorMessage, int StatusCode) {
            }
            @Override
            public void SendRequest() {
            }
        },"","","",null,globalResult.class);

    }
    @Override
    public void onBackPressed() {
        // Lets CustomRel run its own back handling, then hides the dialog through MainActivity.
        super.onBackPressed();
        MainActivity.getGlobal().HideMyRelDialog();
    }
}
