package com.rallatia.liom;

import android.content.ContentValues;
import android.content.Context;

import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom._Core.DB.mDataBase;

import java.util.Calendar;

/** The user row of a finished sign-up, as the tests store it: last period 20 days ago, 6 days long, a 28-day cycle. */
public class SignedUpUser {

    public static void store(Context context, String name) {
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DAY_OF_YEAR, -20);
        String miladi = last.get(Calendar.YEAR) + "-" + (last.get(Calendar.MONTH) + 1) + "-" + last.get(Calendar.DAY_OF_MONTH);
        ContentValues cv = new ContentValues();
        cv.put(mDataBase.ColID, 1);
        // onboarding always stores the country the user picked (its first row, Iran, unless she picks another)
        cv.put(mDataBase.ColCountry, "fa");
        cv.put(mDataBase.ColName, name);
        cv.put(mDataBase.ColBirthDate, "0");
        cv.put(mDataBase.ColMaritalStatus, "single");
        cv.put(mDataBase.ColCycle, "6");
        cv.put(mDataBase.ColLength, "28");
        cv.put(mDataBase.ColLastTime, Setting.toShamsi(miladi));
        cv.put(mDataBase._ColLastTime, Setting.toOrganizeDate(miladi));
        cv.put(mDataBase.ColPartnerName, "");
        cv.put(mDataBase.ColHeight, "");
        cv.put(mDataBase.ColWeight, "");
        cv.put(mDataBase.ColTokenBot, "");
        mDataBase db = new mDataBase(context);
        db.createDB();
        db.getWritableDatabase().insert("tbl_User_Properties", null, cv);
        db.close();
    }
}
