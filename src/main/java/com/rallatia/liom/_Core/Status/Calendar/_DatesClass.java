package com.rallatia.liom._Core.Status.Calendar;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.Status.Specifications;
import com.rallatia.liom._Core.respons.UserData;

import java.util.HashSet;
import java.util.Set;

/**
 * Stores the day statuses (tbl_Specifications) of the user's cycles in one Shamsi year, from the
 * last period start on. A cycle of length days splits as GeneratePeriodDates splits it: the period
 * days, the days before the fertile window, the fertile window (at most 9 days; its fourth day
 * from the end is the most fertile), 5 days before PMS and 5 PMS days. Days that already have a
 * status keep it.
 */
public class _DatesClass {

    public _DatesClass(int year, UserData userData) {
        this(year, userData, Integer.parseInt(userData.getCycle()));
    }

    /**
     * As above, with firstPeriod period days in the cycle that starts at the last period start.
     */
    public _DatesClass(int year, UserData userData, int firstPeriod) {
        int cycle = Integer.parseInt(userData.getCycle()), length = Integer.parseInt(userData.getLength());
        String start = Setting.toMiladi(userData.getLast_time());

        mDataBase db = new mDataBase(nValue.getGlobal().getContext());
        SQLiteDatabase sql = db.getWritableDatabase();
        Set<String> stored = new HashSet<>();
        Cursor cursor = sql.rawQuery("SELECT " + mDataBase.ColDate + " FROM tbl_Specifications", null);
        while (cursor.moveToNext())
            stored.add(cursor.getString(0));
        cursor.close();

        sql.beginTransaction();
        try {
            for (int day = 0; ; day++) {
                String miladi = Setting.counter(start, day), shamsi = Setting.toShamsi(miladi);
                int shamsiYear = Integer.parseInt(shamsi.split("/")[0]);
                if (shamsiYear > year)
                    break;
                String date = Setting.toOrganizeDate(shamsi);
                if (shamsiYear < year || stored.contains(date))
                    continue;
                Specifications status = dayStatus(day % length, day < length ? firstPeriod : cycle, length);
                ContentValues values = new ContentValues();
                values.put(mDataBase.ColDate, date);
                values.put(mDataBase._ColDate, miladi);
                values.put(mDataBase.ColISP, status.getPr());
                values.put(mDataBase.ColIsFirstDayOfP, status.getIsFirstP());
                values.put(mDataBase.ColIsEndOfP, status.getIsEndP());
                values.put(mDataBase.ColwithBeforeFertility, status.getWithBeforeFertility());
                values.put(mDataBase.ColFertility, status.getFertility());
                values.put(mDataBase.ColIsFirstF, status.getIsFirstF());
                values.put(mDataBase.ColIsEndF, status.getIsEndF());
                values.put(mDataBase.ColHundred, status.getHundredPercent());
                values.put(mDataBase.ColWithBeforePms, status.getWithBeforePms());
                values.put(mDataBase.ColPms, status.getPms());
                values.put(mDataBase.ColIsFirstPMS, status.getIsFirstPMS());
                values.put(mDataBase.COlIsEndPms, status.getIsEndPms());
                sql.insert("tbl_Specifications", null, values);
            }
            sql.setTransactionSuccessful();
        } finally {
            sql.endTransaction();
            db.close();
        }
    }

    /**
     * The status of the day offset days into a cycle of length days that opens with period
     * period days.
     */
    static Specifications dayStatus(int offset, int period, int length) {
        int rest = length - period - 10;
        int fertile = Math.max(Math.min(rest, 9), 0), beforeFertile = Math.max(rest - 9, 0);
        int fertileStart = period + beforeFertile, pmsStart = fertileStart + fertile + 5;
        Specifications status = new Specifications();
        if (offset < period) {
            status.setPr(1);
            status.setIsFirstP(offset == 0 ? 1 : 0);
            status.setIsEndP(offset == period - 1 ? 1 : 0);
        } else if (offset < fertileStart) {
            status.setWithBeforeFertility(1);
        } else if (offset < fertileStart + fertile) {
            status.setFertility(1);
            status.setIsFirstF(offset == fertileStart ? 1 : 0);
            status.setIsEndF(offset == fertileStart + fertile - 1 ? 1 : 0);
            status.setHundredPercent(offset == fertileStart + fertile - 4 ? 1 : 0);
        } else if (offset < pmsStart) {
            status.setWithBeforePms(1);
        } else {
            status.setPms(1);
            status.setIsFirstPMS(offset == pmsStart ? 1 : 0);
            status.setIsEndPms(offset == pmsStart + 4 ? 1 : 0);
        }
        return status;
    }
}
