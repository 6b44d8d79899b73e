/*
 * Shows incoming user data for confirmation and writes it into the local user table. setData fills
 * the labels and binds Okay to setUserInfo with replace set to true, and Cancel with it set to
 * false. setUserInfo builds one set of column values for row 1 of tbl_User_Properties. The cycle
 * columns and saved stats are included only when replacing; profile fields are always included.
 * The success callback resets cycle state (only on replace), closes the dialogs, and moves to the
 * sync-process screen or the main screen. It then updates every stored notification.
 */
package com.rallatia.liom.Dialog;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Main.Calander.RemindMonth;
import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Reminders.AlarmManager.NotifManager;
import com.rallatia.liom.Other.Sync.FragProccess;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.ReportStats;
import com.rallatia.liom._Core.DB.dbResults;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.Status.dValue;
import com.rallatia.liom._Core.respons.NotifModel;
import com.rallatia.liom._Core.respons.UserData;

import java.util.ArrayList;
import java.util.List;

public class UpdateInfoDialog extends RelativeLayout {
    Setting setting = new Setting();
    /**
     * This field is what DataBaseAccess.setUserProperties receives each time; it is separate from
     * the UserData argument of setData and setUserInfo, whose values are the ones displayed and
     * written.
     */
    public UserData userData = new UserData();

    public UpdateInfoDialog(Context context) {
        super(context);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.rel_update_info_dialog, this, true);
        style();
    }

    /**
     * Gives the info box a rounded light background with a 5sdp radius and applies the app
     * typeface to the question and value labels.
     */
    private void style() {
        findViewById(R.id.imgBackInfo).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor("#FEF1ED"), Color.parseColor("#FEF1ED"), MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp)));

        setting.setTypeFace((TextView) findViewById(R.id.txtQuest));
        setting.setTypeFace((TextView) findViewById(R.id.txtName));

        setting.setTypeFace((TextView) findViewById(R.id.txtCycle));
        setting.setTypeFace((TextView) findViewById(R.id.txtLength));
        setting.setTypeFace((TextView) findViewById(R.id.txtLastTime));
    }

    /**
     * Returns this so the call can be chained right after construction; the buttons only work once
     * this has run.
     */
    public UpdateInfoDialog setData(UserData userData) {

        ((TextView) findViewById(R.id.txtName)).setText(userData.getName());
        ((TextView) findViewById(R.id.txtCycle)).setText(userData.getCycle());
        ((TextView) findViewById(R.id.txtLength)).setText(userData.getLength());
        ((TextView) findViewById(R.id.txtLastTime)).setText(setting.toShamsi(userData.getLast_time()));

        new DataBaseAccess().setUserProperties(getContext(), this.userData);

        findViewById(R.id.btnOkay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Okay replaces the stored cycle, length and last date with the incoming ones.
                setUserInfo(userData, true);
            }
        });
        // Cancel still saves the profile fields such as birth date, contact, partner and
        // permissions, but keeps the stored cycle data.
        findViewById(R.id.btnCancle).setOnClickListener(v -> setUserInfo(userData, false));
        return this;
    }


    public void setUserInfo(final UserData userData, final boolean isReplace) {
        new DataBaseAccess().setUserProperties(getContext(), this.userData);
        mDataBase mDataBase = new mDataBase(getContext());
        mDataBase.createDB();
        ContentValues contentValues = new ContentValues();
        if (isReplace) {
            contentValues.put(com.rallatia.liom._Core.DB.mDataBase.ColCycle, userData.getCycle());
            contentValues.put(com.rallatia.liom._Core.DB.mDataBase.ColLength, userData.getLength());
            // The last date is written to two columns: as Shamsi text and in the form returned by
            // toOrganizeDate.
            contentValues.put(com.rallatia.liom._Core.DB.mDataBase.ColLastTime, setting.toShamsi(userData.getLast_time()));
            contentValues.put(com.rallatia.liom._Core.DB.mDataBase._ColLastTime, setting.toOrganizeDate(userData.getLast_time()));
            contentValues.put(com.rallatia.liom._Core.DB.mDataBase.ColSocialAvatar, userData.getSocialAvatar());

            ReportStats reportStats = new ReportStats(getContext());
            // Passes the length minus one to counter; for example, a length of "5" gives 4.
            // parseInt throws if the length is not a numeric string.
            reportStats.saveStats(userData.getLast_time(), setting.counter(userData.getLast_time(), Integer.parseInt(userData.getLength()) - 1));
        }
        contentValues.put(com.rallatia.liom._Core.DB.mDataBase.ColBirthDate, setting.toShamsi(userData.getBirthday()));
        contentValues.put(com.rallatia.liom._Core.DB.mDataBase.ColNumber, userData.getMobile());
        contentValues.put(com.rallatia.liom._Core.DB.mDataBase.ColEmail, userData.getEmail());
        contentValues.put(com.rallatia.liom._Core.DB.mDataBase.ColPartnerName, userData.getPartnerName());
        contentValues.put(com.rallatia.liom._Core.DB.mDataBase.ColMarridDate, setting.toShamsi(userData.getMarridDate()));
        contentValues.put(com.rallatia.liom._Core.DB.mDataBase.ColPermision1, userData.getPermision1());
        contentValues.put(com.rallatia.liom._Core.DB.mDataBase.ColPermision2, userData.getPermision2());
        contentValues.put(com.rallatia.liom._Core.DB.mDataBase.ColMaritalStatus, userData.getMarital_status());
        contentValues.put(com.rallatia.liom._Core.DB.mDataBase.ColTokenBot, userData.getTokenBot());

        // Matching ColID against "1" limits the update to the single user row.
        mDataBase.update("tbl_User_Properties", contentValues, com.rallatia.liom._Core.DB.mDataBase.ColID, String.valueOf(1), new dbResults() {
            @Override
            public void onSuccessed() {
                // Runs setUserProperties again now that the row has been written.
                new DataBaseAccess().setUserProperties(getContext(), UpdateInfoDialog.this.userData);
                if (isReplace) {
                    // On replace, the counters and flags in nValue, mLocalData and dValue are
                    // reset, the info-update flag is set, and tbl_Specifications is emptied
                    // through a second, separately closed connection.
                    nValue.getGlobal().setContinue(false);
                    nValue.getGlobal().setPervMonthCounter(0);
                    nValue.getGlobal().setComeFromPervMonth(false);
                    mLocalData.setInfoUpdate(getContext(), true);
                    mLocalData.setNotStartCounter(getContext(), 0);
                    dValue.getGlobal().resetFlags();

                    mDataBase mDataBase = new mDataBase(getContext());
                    mDataBase.createDB();
                    mDataBase.delete("tbl_Specifications");
                    mDataBase.close();
                }

                MainActivity.getGlobal().HideMessageBox();
                MainActivity.getGlobal().hideMainDialogs();
                // A pending sync flag opens FragProccess and clears the flag; otherwise the main
                // screen opens with the logged snackbar.
                if (nValue.getGlobal().isSync()) {
                    MainActivity.getGlobal().FinishFragStartFrag(new FragProccess());
                    nValue.getGlobal().setSync(false);
                } else {
                    MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
                    MainActivity.getGlobal().showSnackBar("accept", MainActivity.getGlobal().getResources().getString(R.string.logged), 1500);
                }

                // setNotifList fills the empty list passed in. Each entry is then updated through
                // RemindMonth with -1, and entries whose id is not -1 are passed to
                // NotifManager.setNotif with true.
                List<NotifModel> notifModels = new ArrayList<>();
                (new DataBaseAccess()).setNotifList(getContext(), notifModels);
                for (int i = 0; i < notifModels.size(); i++) {
                    (new RemindMonth()).onUpdate(getContext(), notifModels.get(i).getName(), -1);
                    if (notifModels.get(i).getNotifId() != -1)
                        new NotifManager(getContext()).setNotif(notifModels.get(i).getNotifId(), true);
                }
            }

            @Override
            public void onError() {
                // On failure the user still lands on the main screen with the same logged message.
                MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
                MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
                MainActivity.getGlobal().showSnackBar("accept", MainActivity.getGlobal().getResources().getString(R.string.logged), 1500);
            }
        });
        // Closes the connection opened for the update once update has returned.
        mDataBase.close();
    }
}
