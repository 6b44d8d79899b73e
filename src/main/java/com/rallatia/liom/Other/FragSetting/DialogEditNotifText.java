/*
 * Shows a dialog for editing one reminder text of a given type and saves the edit. On confirm, a
 * non-empty text is written through OffLineData.UpdatePeriodNotif, the dialog is hidden, the
 * stored reminders are rescheduled by RestartRemindMonth, and the notification settings screen is
 * opened again. Cancel only hides the dialog.
 */
package com.rallatia.liom.Other.FragSetting;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.rallatia.liom.Main.Calander.RemindMonth;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Reminders.AlarmManager.NotifManager;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.GeneratePeriodDates;
import com.rallatia.liom._Core.respons.NotifModel;
import com.rallatia.liom._Core.respons.UserData;
import com.rallatia.liom._OfflineData.OffLineData;

import java.util.ArrayList;
import java.util.List;

public class DialogEditNotifText extends CustomRel {
    String NotifText;
    String Type;

    /**
     * The layout id goes to CustomRel before SetText looks up its views; _Type is kept as is and
     * later passed unchanged to the database update.
     */
    public DialogEditNotifText(Context context, String _NofifText, String _Type) {
        super(context, R.layout.dialog_change_notiftext);
        NotifText = _NofifText;
        Type = _Type;
        SetText(context);
    }


    //set text
    private void SetText(final Context context) {
        ((EditText) findViewById(R.id.edittxt_Notif_content)).setText(NotifText);
        findViewById(R.id.btn_confirm_add_NotifText).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exact empty string is rejected, so a text of just spaces passes and is
                // saved.
                if (!((EditText) findViewById(R.id.edittxt_Notif_content)).getText().toString().equals("")) {
                    new OffLineData().UpdatePeriodNotif(getContext(), ((EditText) findViewById(R.id.edittxt_Notif_content)).getText().toString(),Type);
                    MainActivity.getGlobal().HideMyRelDialog();
                    // The new text is saved before the reminders are rebuilt, and the dialog is
                    // hidden before the settings screen is swapped in.
                    RestartRemindMonth();
                    MainActivity.getGlobal().FinishFragStartFrag(new FragSettingNotif());
                } else
                    MainActivity.getGlobal().showSnackBar("warning", "متن نمی تواند خالی باشد", 1000);

            }
        });
        findViewById(R.id.btn_cancel_add_NotifText).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getGlobal().HideMyRelDialog();
            }
        });
    }

    //reschedule reminders with the updated text
    public void RestartRemindMonth() {
        // setNotifList fills this empty list from the database. Each entry's reminder is updated
        // through RemindMonth with -1, and only entries whose notif id is not -1 get an alarm set
        // again through NotifManager.
        List<NotifModel> notifModelList = new ArrayList<>();
        new DataBaseAccess().setNotifList(getContext(), notifModelList);
        for (int i = 0; i < notifModelList.size(); i++) {
            new RemindMonth().onUpdate(getContext(), notifModelList.get(i).getName(), -1);
            if (notifModelList.get(i).getNotifId() != -1) {
                new NotifManager(getContext()).setNotif(notifModelList.get(i).getNotifId(), true);
            }
        }
        UserData userData = new UserData();
        new DataBaseAccess().setUserProperties(getContext(), userData);
        // A stored length of "0" skips regenerating the monthly cycle notifications.
        if (!userData.getLength().equals("0"))
            new GeneratePeriodDates(getContext(), userData).setNotificationCycleMonth();
    }
}
