/*
 * Reads and writes today's water count in the tbl_Events table for the home-screen widget, with
 * rows keyed by DateManager.getTodayDateForNotif(false). getGlobal hands out one shared instance,
 * which owns the mDataBase built from the first context passed in. saveWaterInDBToday either
 * updates today's row or inserts it, and getTodayWaterFromDB reads the stored count back through
 * DataBaseAccess.
 */
package com.rallatia.liom.Main.Widget;

import android.content.ContentValues;
import android.content.Context;

import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.mDataBase;

public class AppWidgetDataBaseAccess {
    private mDataBase db;
    /**
     * This one instance is reused for every insert, so it is cleared before each fill.
     */
    private ContentValues contentValues = new ContentValues();
    private static AppWidgetDataBaseAccess global;
    private DataBaseAccess dataBaseAccess =new DataBaseAccess();
    private DateManager dateManager=new DateManager();
    public AppWidgetDataBaseAccess( Context context) {
        if (db == null) {
            db = new mDataBase(context);
        }
    }

    /**
     * Creates the shared instance lazily; later calls ignore their context argument and reuse the
     * database of the first one.
     */
    public static AppWidgetDataBaseAccess getGlobal(Context context) {
        if (global == null)
            global = new AppWidgetDataBaseAccess(context);
        return global;
    }

    public void saveWaterInDBToday(int count) {
        // When a row for today's key exists, only its water column is overwritten. Otherwise a new
        // row is inserted with the count, the key, and a date built from
        // getTodayDateForNotif(true) through toOrganizeDateStatic.
        if (db.checkIfExists("tbl_Events", mDataBase.ColID, String.valueOf(dateManager.getTodayDateForNotif(false)), -1)) {
            String query = "UPDATE tbl_Events SET "+mDataBase.ColWater+" = "+count+" where "  +  mDataBase.ColID + " = "+dateManager.getTodayDateForNotif(false) ;
            db.getWritableDatabase().execSQL(query);
            db.close();
        }else {
            contentValues.clear();
            contentValues.put(mDataBase.ColWater, count);
            contentValues.put(mDataBase.ColID, dateManager.getTodayDateForNotif(false));
            contentValues.put(mDataBase.ColDate, DateManager.toOrganizeDateStatic(dateManager.getTodayDateForNotif(true)));
            db.insert("tbl_Events", contentValues, null);
        }
    }


    public int getTodayWaterFromDB(Context context) {
        // Integer.parseInt throws NumberFormatException if getWaterFromEvents returns null or
        // non-numeric text.
        return Integer.parseInt(dataBaseAccess.getWaterFromEvents(context,dateManager.getTodayDateForNotif(false)));
    }


}
