package com.rallatia.liom._Core.Status;

import android.content.Context;

import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.Status.Calendar._DatesClass;
import com.rallatia.liom._Core.respons.UserData;

/**
 * Rebuilds the day statuses after the user changes the state of her cycle on day pos of it.
 * userData already holds the new period start. "notEnd" and "prEnded" make this cycle's period
 * pos days long; "startSooner" and "notStart" keep the usual period. The statuses from the period
 * start on are written again and the calendar's counters start over at the period.
 */
public class _OnUpdateDayStatus {

    public _OnUpdateDayStatus(Context context, String state, int pos, UserData userData) {
        mDataBase db = new mDataBase(context);
        db.getWritableDatabase().delete("tbl_Specifications", mDataBase.ColDate + " >= ?",
                new String[]{Setting.toOrganizeDate(userData.getLast_time().replace("-", "/"))});
        db.close();
        if (state.equals("notEnd") || state.equals("prEnded"))
            new _DatesClass(DateManager.currentYear(context), userData, pos);
        else
            new _DatesClass(DateManager.currentYear(context), userData);
        new OnResetFlags(true);
    }
}
