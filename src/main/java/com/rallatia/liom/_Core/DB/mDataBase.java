/*
 * Opens the database file lazily: nothing touches disk until a method calls getWritableDatabase,
 * and the first such call on a new file runs onCreate over SCHEMA. The helpers insert, update,
 * checkIfExists and delete all go through that open handle. insert and update report their outcome
 * to an optional dbResults callback. insert also records the new row id in lastId, which belongs
 * to this instance alone. updateReminder and DeleteAll close the helper when they finish, so any
 * later call on the same instance opens it again.
 */
package com.rallatia.liom._Core.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database. Each constant below is a table or column name (its value is its own
 * name); onCreate makes every table the code reads or writes. Each caller opens its own instance and
 * closes it when done.
 */
public class mDataBase extends SQLiteOpenHelper {
    /**
     * The file name under the app's database directory. Every instance opens this same file, so
     * all callers share one set of tables.
     */
    private static final String DB_NAME = "liom.db";
    /**
     * These table names are meant for SQL strings and ContentValues keys. Because each value
     * equals its own name, the code can use the constant and the literal interchangeably.
     */
    public static final String reportTBL = "reportTBL", reportStatsTBL = "reportStatsTBL",
            tblCatEntertainment = "tblCatEntertainment", Suggest_tbl = "Suggest_tbl";
    /**
     * Not every column has a constant here. Columns such as col_cat, col_sex and col_sleep appear
     * only inside the SCHEMA strings, so code that uses them must spell them out.
     */
    public static final String COlFeels = "COlFeels", COlIsEndPms = "COlIsEndPms", ColAction = "ColAction",
            ColActive = "ColActive", ColAvatar = "ColAvatar", ColBanner = "ColBanner", ColBirthDate = "ColBirthDate",
            ColBookmark = "ColBookmark", ColCLike = "ColCLike", ColCatID = "ColCatID",
            ColCenterColor = "ColCenterColor", ColCheck = "ColCheck", ColColor = "ColColor", ColColor2 = "ColColor2",
            ColComment = "ColComment", ColCount = "ColCount", ColCountRepeatOfDay = "ColCountRepeatOfDay",
            ColCountry = "ColCountry", ColCycle = "ColCycle", ColDate = "ColDate",
            ColDateBeforeLastTime = "ColDateBeforeLastTime", ColDays = "ColDays", ColDesc = "ColDesc",
            ColDescColor = "ColDescColor", ColDownloaded = "ColDownloaded", ColEmail = "ColEmail",
            ColEndColor = "ColEndColor", ColEndDate = "ColEndDate", ColFertility = "ColFertility",
            ColGolden = "ColGolden", ColHasEvent = "ColHasEvent", ColHeaderColor = "ColHeaderColor",
            ColHeight = "ColHeight", ColHundred = "ColHundred", ColID = "ColID", ColIDinTBL = "ColIDinTBL",
            ColISP = "ColISP", ColIS_Buy = "ColIS_Buy", ColIgnoreRepeatHour = "ColIgnoreRepeatHour",
            ColIimg = "ColIimg", ColImage = "ColImage", ColImgOwner = "ColImgOwner", ColIsAdmin = "ColIsAdmin",
            ColIsAnswered = "ColIsAnswered", ColIsEndF = "ColIsEndF", ColIsEndOfP = "ColIsEndOfP",
            ColIsFirstDayOfP = "ColIsFirstDayOfP", ColIsFirstF = "ColIsFirstF", ColIsFirstPMS = "ColIsFirstPMS",
            ColIsNew = "ColIsNew", ColIsSelf = "ColIsSelf", ColLargeIcon = "ColLargeIcon", ColLastTime = "ColLastTime",
            ColLength = "ColLength", ColLike = "ColLike", ColLink = "ColLink", ColMaritalStatus = "ColMaritalStatus",
            ColMarridDate = "ColMarridDate", ColMonth = "ColMonth", ColName = "ColName", ColNameOwner = "ColNameOwner",
            ColNote = "ColNote", ColNotifKey = "ColNotifKey", ColNumber = "ColNumber", ColOrder = "ColOrder",
            ColPartnerName = "ColPartnerName", ColPassword = "ColPassword", ColPermision1 = "ColPermision1",
            ColPermision2 = "ColPermision2", ColPermision3 = "ColPermision3", ColPill = "ColPill",
            ColPillCount = "ColPillCount", ColPillDesc = "ColPillDesc", ColPillName = "ColPillName",
            ColPilliD = "ColPilliD", ColPms = "ColPms", ColPreview = "ColPreview", ColPrice = "ColPrice",
            ColPriceSendPost = "ColPriceSendPost", ColSImage = "ColSImage", ColShare = "ColShare",
            ColShopID = "ColShopID", ColSilver = "ColSilver", ColSmallIcon = "ColSmallIcon",
            ColSocialAvatar = "ColSocialAvatar", ColSound = "ColSound", ColStartColor = "ColStartColor",
            ColStartDate = "ColStartDate", ColStatus = "ColStatus", ColSuperID = "ColSuperID",
            ColTODOState = "ColTODOState", ColTag = "ColTag", ColTextColor = "ColTextColor",
            ColTextSuggest = "ColTextSuggest", ColTime = "ColTime", ColTitle = "ColTitle", ColTokenBot = "ColTokenBot",
            ColType = "ColType", ColTypeSuggest = "ColTypeSuggest", ColVip = "ColVip", ColWater = "ColWater",
            ColWeight = "ColWeight", ColWithBeforePms = "ColWithBeforePms", ColbgColor = "ColbgColor",
            ColcComent = "ColcComent", ColshareText = "ColshareText", ColtodoTExt = "ColtodoTExt",
            ColwithBeforeFertility = "ColwithBeforeFertility", _ColDate = "_ColDate",
            _ColDateBeforeLastTime = "_ColDateBeforeLastTime", _ColID = "_ColID", _ColLastTime = "_ColLastTime",
            isSeen = "isSeen";
    // tbl_hobby_v2 and tbl_hobby_save share these columns; DataBaseAccess reads the first 19 by position
    private static final String HOBBY = "ColID INTEGER PRIMARY KEY, ColIimg TEXT, ColBookmark INTEGER, ColPrice INTEGER, ColIsNew INTEGER, "
            + "ColIS_Buy INTEGER, ColVip INTEGER, ColTitle TEXT, ColDesc TEXT, ColLink TEXT, ColSImage TEXT, "
            + "ColShare TEXT, ColType TEXT, ColDownloaded INTEGER, ColTag INTEGER, ColNameOwner TEXT, "
            + "ColImgOwner TEXT, ColshareText TEXT, ColPreview TEXT, col_cat INTEGER, ColLike INTEGER, "
            + "ColComment INTEGER, isSeen INTEGER, ColAction TEXT, ColOrder INTEGER";
    // column order matters where DataBaseAccess reads columns by position; the user row's height and before-last
    // date, which the code compares with "" and a restored or new row leaves unset, are "" until set
    private static final String[] SCHEMA = {
            "CREATE TABLE tbl_User_Properties (ColID INTEGER PRIMARY KEY, ColCountry TEXT, ColName TEXT, "
                    + "ColMaritalStatus TEXT, ColBirthDate TEXT, ColCycle TEXT, ColLength TEXT, ColLastTime TEXT, "
                    + "_ColLastTime TEXT, ColDateBeforeLastTime TEXT DEFAULT '', _ColDateBeforeLastTime TEXT, ColPassword TEXT, "
                    + "ColEmail TEXT, ColNumber TEXT, ColPartnerName TEXT, ColPermision1 INTEGER, ColPermision2 INTEGER, "
                    + "ColPermision3 INTEGER, ColMarridDate TEXT, ColTokenBot TEXT, ColHeight TEXT DEFAULT '', ColWeight TEXT, "
                    + "ColAvatar INTEGER, ColSocialAvatar INTEGER)",
            "CREATE TABLE tbl_Specifications (ColID INTEGER PRIMARY KEY, ColDate TEXT, _ColDate TEXT, "
                    + "ColISP INTEGER, ColIsFirstDayOfP INTEGER, ColIsEndOfP INTEGER, ColwithBeforeFertility INTEGER, "
                    + "ColFertility INTEGER, ColIsFirstF INTEGER, ColIsEndF INTEGER, ColWithBeforePms INTEGER, "
                    + "ColPms INTEGER, ColIsFirstPMS INTEGER, COlIsEndPms INTEGER, ColHundred INTEGER, ColHasEvent INTEGER)",
            "CREATE TABLE tbl_Events (ColID INTEGER PRIMARY KEY, ColDate TEXT, ColWater TEXT DEFAULT '', "
                    + "COlFeels INTEGER DEFAULT 0, ColWeight TEXT DEFAULT '', ColNote TEXT DEFAULT '', "
                    + "ColPill TEXT DEFAULT '[]', _ColDate TEXT, col_sex TEXT DEFAULT '', col_temp TEXT DEFAULT '', "
                    + "col_hobby TEXT DEFAULT '', col_sleep INTEGER DEFAULT 0)",
            "CREATE TABLE tbl_Events_todo (ColID INTEGER PRIMARY KEY, ColDate TEXT, ColTODOState INTEGER, "
                    + "ColtodoTExt TEXT)",
            "CREATE TABLE month_event_tbl (ColID INTEGER PRIMARY KEY, ColDate TEXT, ColHasEvent INTEGER, "
                    + "ColMonth INTEGER)",
            "CREATE TABLE tbl_Reminders (ColID INTEGER PRIMARY KEY, ColActive INTEGER, ColTitle TEXT, "
                    + "ColDate TEXT, ColTime TEXT, ColType INTEGER, ColSound INTEGER, ColColor TEXT, ColColor2 TEXT, "
                    + "ColDesc TEXT, ColTag TEXT, ColIgnoreRepeatHour TEXT, ColCountRepeatOfDay INTEGER, ColDays TEXT)",
            "CREATE TABLE tbl_Notif (ColID INTEGER PRIMARY KEY, ColTitle TEXT, ColTime TEXT, ColDesc TEXT, "
                    + "ColDate TEXT, ColNotifKey INTEGER, ColbgColor TEXT, ColDescColor TEXT, ColHeaderColor TEXT, "
                    + "ColSmallIcon INTEGER, ColLargeIcon INTEGER)",
            "CREATE TABLE pill (ColID INTEGER PRIMARY KEY, ColPillDesc TEXT, ColPillName TEXT)",
            "CREATE TABLE user_pill_tbl (ColID INTEGER PRIMARY KEY, ColPillDesc TEXT, ColPillName TEXT)",
            "CREATE TABLE user_pill_value_tbl (ColID INTEGER PRIMARY KEY, ColPilliD INTEGER, "
                    + "ColPillCount INTEGER, ColDate TEXT, _ColDate TEXT)",
            "CREATE TABLE new_sign_tbl (ColID INTEGER PRIMARY KEY, ColTitle TEXT, ColIimg TEXT, "
                    + "ColCheck INTEGER, ColType TEXT, ColImage TEXT, ColIDinTBL TEXT)",
            "CREATE TABLE sign_tag_tbl (ColName TEXT, ColTag TEXT)",
            "CREATE TABLE tbl_hobby_v2 (" + HOBBY + ")",
            "CREATE TABLE tbl_hobby_save (" + HOBBY + ")",
            "CREATE TABLE tblCatEntertainment (ColID INTEGER PRIMARY KEY, ColType TEXT, ColDesc TEXT, "
                    + "ColImage TEXT, ColBanner TEXT, ColCount INTEGER, ColShopID INTEGER, ColPrice INTEGER, "
                    + "ColIS_Buy INTEGER)",
            "CREATE TABLE reportTBL (ColID INTEGER PRIMARY KEY, ColActive INTEGER, ColStartDate TEXT, "
                    + "ColEndDate TEXT)",
            "CREATE TABLE reportStatsTBL (ColID INTEGER PRIMARY KEY, _ColID INTEGER, ColType TEXT, ColCount TEXT)",
            "CREATE TABLE timer_event_table (ColID INTEGER PRIMARY KEY, ColStartDate TEXT, ColEndDate TEXT, "
                    + "ColStartColor TEXT, ColCenterColor TEXT, ColEndColor TEXT, ColTextColor TEXT, col_success INTEGER)",
            "CREATE TABLE user_data_table (ColGolden INTEGER, ColSilver INTEGER, ColPriceSendPost TEXT)",
            "CREATE TABLE Suggest_tbl (ColTextSuggest TEXT, ColTypeSuggest TEXT)",
            "CREATE TABLE forum_table (ColID INTEGER PRIMARY KEY, ColTitle TEXT, ColDesc TEXT, ColName TEXT, "
                    + "ColImage TEXT, ColTime TEXT, ColType TEXT, ColStatus INTEGER, ColCatID INTEGER, ColIsAdmin INTEGER, "
                    + "ColIsSelf INTEGER, ColCLike INTEGER, ColcComent INTEGER, ColIsAnswered INTEGER)",
            "CREATE TABLE category_table (ColID INTEGER PRIMARY KEY, ColTitle TEXT, ColImage TEXT, "
                    + "ColCount INTEGER)",
            "CREATE TABLE tbl_advice (ColID INTEGER PRIMARY KEY)",
            "CREATE TABLE ad_id_table (ColID INTEGER PRIMARY KEY)",
            "CREATE TABLE super_id_table (ColSuperID INTEGER)",
            "CREATE TABLE tbl_wishes_list (col_id_wish INTEGER PRIMARY KEY, col_wishful_name TEXT, "
                    + "col_date_wish TEXT, col_owner_wish INTEGER, col_content_wish TEXT, col_wish_achieve INTEGER)",
            "CREATE TABLE tbl_book (col_id_book INTEGER PRIMARY KEY, col_name_book TEXT, col_state_book INTEGER, "
                    + "col_author_name_book TEXT, col_image_book TEXT, col_summary_book TEXT, "
                    + "col_release_year_book INTEGER, col_release_type TEXT, col_cat INTEGER)"
    };

    /**
     * Stays -1 until the first successful insert through this instance. A failed insert leaves the
     * earlier value, and a new instance starts again at -1.
     */
    private int lastId = -1;

    /**
     * Passes a null cursor factory, so the default cursor is used, and schema version 1. The
     * constructor does not open the file.
     */
    public mDataBase(Context context) {
        super(context, DB_NAME, null, 1);
    }

    /**
     * Runs only when the file has no schema version yet. Changes to SCHEMA therefore reach only
     * databases created after the change.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs onCreate inside a transaction. If any statement throws, none of
        // the tables are kept and the next open tries again.
        for (String sql : SCHEMA)
            db.execSQL(sql);
    }

    /**
     * With the version fixed at 1, an existing file is left as it is. Tables or columns added to
     * SCHEMA later will not appear in it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opens the database, creating its tables on first use.
     */
    public void createDB() {
        // getWritableDatabase opens the file, creating and versioning it on first use. Later calls
        // return the handle that is already open.
        getWritableDatabase();
    }

    public Cursor ReadFromDB(String sql) {
        // The query text runs as given with no bound arguments, so any values must already be
        // written into sql. The caller owns the returned cursor and must close it. The cursor also
        // stops working once this helper is closed, for example by updateReminder or DeleteAll.
        return getWritableDatabase().rawQuery(sql, null);
    }

    /**
     * Reports onSuccessed after the row is written (getId then gives its row id), onError when
     * SQLite rejects it. result may be null.
     */
    public void insert(String table, ContentValues values, dbResults result) {
        // SQLiteDatabase.insert returns the new row id, or -1 when SQLite rejects the row, for
        // example on a duplicate ColID primary key.
        long id = getWritableDatabase().insert(table, null, values);
        // The row id is narrowed from long to int. For example, an insert that returns 42 sets
        // lastId to 42, and a later failing insert leaves it at 42 and calls onError.
        if (id != -1)
            lastId = (int) id;
        // With a null result, the outcome is dropped without notice; the row is still written or
        // rejected.
        if (result != null) {
            if (id != -1) result.onSuccessed();
            else result.onError();
        }
    }

    /**
     * Updates the rows whose column equals value; onError when no row matched.
     */
    public void update(String table, ContentValues values, String column, String value, dbResults result) {
        // The value is bound as the single "?" argument, and the column name is written straight
        // into the where clause. The returned count is the number of rows changed, which is 0 when
        // no row matched.
        int rows = getWritableDatabase().update(table, values, column + " = ?", new String[]{value});
        if (result != null) {
            // More than one matching row also counts as success, and every match is updated.
            if (rows > 0) result.onSuccessed();
            else result.onError();
        }
    }

    /**
     * True when a row of table has column equal to value. The last argument is -1 at every call.
     */
    public boolean checkIfExists(String table, String column, String value, int unused) {
        // SELECT 1 with LIMIT 1 stops at the first match, so the answer does not depend on how
        // many rows match.
        Cursor cursor = getWritableDatabase().rawQuery("SELECT 1 FROM " + table + " WHERE " + column + " = ? LIMIT 1", new String[]{value});
        // moveToFirst is true only if the query produced at least one row.
        boolean exists = cursor.moveToFirst();
        // The cursor is closed before returning, so callers get only the boolean.
        cursor.close();
        return exists;
    }

    /**
     * Removes every row of table.
     */
    public void delete(String table) {
        // A null where clause removes every row, but the table itself and its schema stay in
        // place.
        getWritableDatabase().delete(table, null, null);
    }

    /**
     * Logout: empties every table but the pill list, which the splash seeds only once per install.
     */
    public void DeleteAll(Context context) {
        // The whole method works on one handle, which close() releases at the end.
        SQLiteDatabase db = getWritableDatabase();
        // Lists every table from sqlite_master. pill is skipped so its rows survive.
        // android_metadata and sqlite_sequence are skipped because Android and SQLite maintain
        // them.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT IN ('pill', 'android_metadata', 'sqlite_sequence')", null);
        // Only rows are removed; every table still exists afterwards, so the app can keep writing
        // without running onCreate again.
        while (cursor.moveToNext())
            db.delete(cursor.getString(0), null, null);
        cursor.close();
        // Closes the helper, so any later use of this instance reopens the file.
        close();
    }

    /**
     * Renames the reminder with this id.
     */
    public void updateReminder(Context context, String title, int id) {
        // Only ColTitle changes; the reminder's other columns keep their values.
        ContentValues values = new ContentValues();
        values.put(ColTitle, title);
        // The id is turned into text for the bound argument. The null result means a missing id
        // fails without any callback.
        update("tbl_Reminders", values, ColID, String.valueOf(id), null);
        // Closes the helper right away, so any cursor from ReadFromDB on this instance stops
        // working afterwards.
        close();
    }

    /**
     * Row id of the last successful insert through this instance.
     */
    public int getId() {
        // Gives -1 if this instance has not yet inserted a row.
        return lastId;
    }
}
