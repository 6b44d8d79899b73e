/*
 * Every setting lives in one private SharedPreferences file, reached through small typed helpers:
 * str, bool and num read a key with a default that is returned when the key is absent, and put
 * writes by runtime type. The Context is used only to reach that file. Some keys are built by
 * adding a suffix to a base name, which gives one value per page, tab or item. Getters return the
 * default until a setter has run, so the defaults decide first-run behaviour.
 */
package com.rallatia.liom.Setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallatia.liom.R;

/**
 * The app's local settings, kept in one SharedPreferences file; each key is named after its
 * accessor ("Token" for getToken/SetToken). The unlocked state alone is kept in memory.
 */
public class mLocalData {

    /**
     * The same name on every call means all accessors read and write one file; Android keeps one
     * SharedPreferences instance per name in the process.
     */
    private static SharedPreferences pref(Context context) {
        return context.getSharedPreferences("mLocalData", Context.MODE_PRIVATE);
    }

    /**
     * If the key was stored with another type, the read throws ClassCastException instead of
     * returning def.
     */
    private static String str(Context c, String key, String def) {
        return pref(c).getString(key, def);
    }

    private static boolean bool(Context c, String key, boolean def) {
        return pref(c).getBoolean(key, def);
    }

    private static int num(Context c, String key, int def) {
        return pref(c).getInt(key, def);
    }

    /**
     * The instanceof chain picks the typed put. Any other type falls to the String cast and
     * throws, for example a Long. A null value also reaches putString, which removes the key, so
     * the getter then returns its default.
     */
    private static void put(Context c, String key, Object value) {
        SharedPreferences.Editor e = pref(c).edit();
        if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Float) e.putFloat(key, (Float) value);
        else e.putString(key, (String) value);
        // apply updates the in-memory values at once and writes to disk in the background with no
        // result, so a read right after sees the new value.
        e.apply();
    }

    // account
    public static String getToken(Context c) { return str(c, "Token", ""); }
    /**
     * Read back by getToken, empty when unset.
     */
    public static void SetToken(Context c, String v) { put(c, "Token", v); }
    public static String getUserIP(Context c) { return str(c, "UserIP", ""); }
    /**
     * An empty string is returned until this is set.
     */
    public static void SetUserIP(Context c, String v) { put(c, "UserIP", v); }
    /**
     * Stored as an int, so it must be read with getInt on "UserID".
     */
    public static void setUserID(Context c, int v) { put(c, "UserID", v); }
    public static String getName(Context c) { return str(c, "Name", ""); }
    /**
     * An empty string is returned until set.
     */
    public static void setName(Context c, String v) { put(c, "Name", v); }
    public static String getMobile(Context c) { return str(c, "Mobile", ""); }
    /**
     * An empty string is returned until set.
     */
    public static void setMobile(Context c, String v) { put(c, "Mobile", v); }
    public static String getBio(Context c) { return str(c, "Bio", ""); }
    /**
     * Key "Bio".
     */
    public static void SetBio(Context c, String v) { put(c, "Bio", v); }
    public static String getRefCode(Context c) { return str(c, "RefCode", ""); }
    /**
     * Key "RefCode".
     */
    public static void SetRefCode(Context c, String v) { put(c, "RefCode", v); }
    public static String getPartnerMobile(Context c) { return str(c, "PartnerMobile", ""); }
    /**
     * Key "PartnerMobile".
     */
    public static void setPartnerMobile(Context c, String v) { put(c, "PartnerMobile", v); }
    public static String getInstagram(Context c) { return str(c, "Instagram", ""); }
    /**
     * Key "Instagram".
     */
    public static void setInstagram(Context c, String v) { put(c, "Instagram", v); }
    /**
     * 0 when never set.
     */
    public static int getSandBox(Context c) { return num(c, "SandBox", 0); }
    public static void setSandBox(Context c, int v) { put(c, "SandBox", v); }
    /**
     * false until set.
     */
    public static boolean getUserInfo(Context c) { return bool(c, "UserInfo", false); }
    public static void setUserInfo(Context c, boolean v) { put(c, "UserInfo", v); }
    /**
     * false until set.
     */
    public static boolean getUserSendData(Context c) { return bool(c, "UserSendData", false); }
    public static void setUserSendData(Context c, boolean v) { put(c, "UserSendData", v); }
    /**
     * false until set.
     */
    public static boolean getChangeSocialInfo(Context c) { return bool(c, "ChangeSocialInfo", false); }
    public static void setChangeSocialInfo(Context c, boolean v) { put(c, "ChangeSocialInfo", v); }
    /**
     * With the key absent the answer is true, so a fresh install counts as a new account.
     */
    public static boolean isNewAccount(Context c) { return bool(c, "NewAccount", true); }
    /**
     * Writes the key "Data".
     */
    public static void setData(Context c, boolean v) { put(c, "Data", v); }
    public static boolean getPush(Context c) { return bool(c, "Push", false); }
    public static void setPush(Context c, boolean v) { put(c, "Push", v); }
    /**
     * false until set.
     */
    public static boolean getLogInstall(Context c) { return bool(c, "LogInstall", false); }
    public static void setLogInstall(Context c, boolean v) { put(c, "LogInstall", v); }
    /**
     * Stored as text exactly as given; empty when unset.
     */
    public static String getInstallDate(Context c) { return str(c, "InstallDate", ""); }
    public static void setInstallDate(Context c, String v) { put(c, "InstallDate", v); }
    /**
     * 0 until the key is written.
     */
    public static int getOpenAppCounter(Context c) { return num(c, "OpenAppCounter", 0); }
    /**
     * Reads the key "WellcomGift", which is the same key setWellcomGift writes.
     */
    public static boolean isGetWellcomGift(Context c) { return bool(c, "WellcomGift", false); }
    public static void setWellcomGift(Context c, boolean v) { put(c, "WellcomGift", v); }
    public static boolean isOpenDialogLogin(Context c) { return bool(c, "OpenDialogLogin", false); }
    /**
     * Writes the flag under "OpenDialogLogin" whatever value is passed; it does not open anything.
     */
    public static void openDialogLogin(Context c, boolean v) { put(c, "OpenDialogLogin", v); }
    /**
     * Defaults to true, so the sign-up dialog counts as due until it is set false.
     */
    public static boolean getShowSignUpDialog(Context c) { return bool(c, "ShowSignUpDialog", true); }
    public static void setShowSignUpDialog(Context c, boolean v) { put(c, "ShowSignUpDialog", v); }

    // avatars and forum profile
    public static String getAvatar(Context c) { return str(c, "Avatar", ""); }
    /**
     * Returns "1" when no avatar id has been stored.
     */
    public static String getAvatarID(Context c) { return str(c, "AvatarID", "1"); }
    public static void setAvatarID(Context c, String v) { put(c, "AvatarID", v); }
    /**
     * Empty string until set.
     */
    public static String getAvatarTallar(Context c) { return str(c, "AvatarTallar", ""); }
    public static void setAvatarTallar(Context c, String v) { put(c, "AvatarTallar", v); }
    /**
     * 0 until set.
     */
    public static int getBackgroundTalar(Context c) { return num(c, "BackgroundTalar", 0); }
    public static void setBackgroundTalar(Context c, int v) { put(c, "BackgroundTalar", v); }
    /**
     * Writes the key "AppFont".
     */
    public static void setAppFont(Context c, String v) { put(c, "AppFont", v); }

    // password
    public static String getPassword(Context c) { return str(c, "Password", ""); }
    /**
     * Read back by getPassword, empty when unset.
     */
    public static void setPassword(Context c, String v) { put(c, "Password", v); }
    public static String getPasswordHint(Context c) { return str(c, "PasswordHint", ""); }
    /**
     * Empty string until set.
     */
    public static void setPasswordHint(Context c, String v) { put(c, "PasswordHint", v); }
    /**
     * Reads the key "FingerPrint", shared with setFingerPrint.
     */
    public static boolean getIsSetFingerPrint(Context c) { return bool(c, "FingerPrint", false); }
    public static void setFingerPrint(Context c, boolean v) { put(c, "FingerPrint", v); }
    // unlocked through the lock screen: held by the running app only, so a new start asks again
    private static boolean loggedIn;
    /**
     * The Context is ignored; the value is the static field, which is false in each new process.
     */
    public static boolean getLoggedIn(Context c) { return loggedIn; }
    /**
     * The Context is ignored; only the static field changes, and nothing is written to the file.
     */
    public static void setLoggedIn(Context c, boolean v) { loggedIn = v; }

    // language and look
    public static String getLanguage(Context c) { return str(c, "Language", "fa"); }
    /**
     * getLanguage falls back to "fa" while this has never been called.
     */
    public static void setLanguage(Context c, String v) { put(c, "Language", v); }
    public static String getAppLang(Context c) { return str(c, "AppLang", ""); }
    /**
     * getAppLang returns an empty string until this is set.
     */
    public static void setAppLang(Context c, String v) { put(c, "AppLang", v); }
    public static boolean getCountrySet(Context c) { return bool(c, "CountrySet", false); }
    /**
     * false until set.
     */
    public static void setCountrySet(Context c, boolean v) { put(c, "CountrySet", v); }
    public static boolean getDarkThemeStatus(Context c) { return bool(c, "DarkThemeStatus", false); }
    /**
     * false until set.
     */
    public static void setDarkThemeStatus(Context c, boolean v) { put(c, "DarkThemeStatus", v); }
    /**
     * A style resource id is stored as an int; R.style.LightTheme is returned until one is set.
     */
    public static int getTheme(Context c) { return num(c, "Theme", R.style.LightTheme); }
    public static void setTheme(Context c, int v) { put(c, "Theme", v); }
    public static boolean isSimpleCircle(Context c) { return bool(c, "SimpleCircle", false); }
    /**
     * false until set.
     */
    public static void setSimpleCircle(Context c, boolean v) { put(c, "SimpleCircle", v); }
    public static boolean getBackSound(Context c) { return bool(c, "BackSound", false); }
    /**
     * false until set.
     */
    public static void setBackSound(Context c, boolean v) { put(c, "BackSound", v); }
    /**
     * Writes the int key "Section".
     */
    public static void setSection(Context c, int v) { put(c, "Section", v); }

    // notifications
    public static boolean getNotificationEnable(Context c) { return bool(c, "NotificationEnable", true); }
    /**
     * Notifications count as enabled by default; the key must be written false to turn them off.
     */
    public static void setNotificationEnable(Context c, boolean v) { put(c, "NotificationEnable", v); }
    public static boolean getNotificationOfWaterAndOverAll(Context c) { return bool(c, "NotificationOfWaterAndOverAll", true); }
    /**
     * Defaults to true when unset.
     */
    public static void setNotificationOfWaterAndOverAll(Context c, boolean v) { put(c, "NotificationOfWaterAndOverAll", v); }
    public static boolean getAllNotif(Context c) { return bool(c, "AllNotif", true); }
    /**
     * Defaults to true when unset.
     */
    public static void setAllNotif(Context c, boolean v) { put(c, "AllNotif", v); }
    public static boolean getNotifFal(Context c) { return bool(c, "NotifFal", true); }
    /**
     * Defaults to true when unset.
     */
    public static void setNotifFal(Context c, boolean v) { put(c, "NotifFal", v); }
    public static boolean getPostInstagram(Context c) { return bool(c, "PostInstagram", true); }
    /**
     * Defaults to true when unset.
     */
    public static void setPostInstagram(Context c, boolean v) { put(c, "PostInstagram", v); }
    public static boolean getSuggestedPost(Context c) { return bool(c, "SuggestedPost", true); }
    /**
     * Defaults to true when unset.
     */
    public static void setSuggestedPost(Context c, boolean v) { put(c, "SuggestedPost", v); }
    /**
     * These forum notification settings are ints, not booleans, with 0 returned when unset.
     */
    public static int getForumLikeNotificationEnable(Context c) { return num(c, "ForumLikeNotificationEnable", 0); }
    /**
     * Stores any int given.
     */
    public static void setForumLikeNotificationEnable(Context c, int v) { put(c, "ForumLikeNotificationEnable", v); }
    public static int getForumCommentNotificationEnable(Context c) { return num(c, "ForumCommentNotificationEnable", 0); }
    /**
     * Stores any int given.
     */
    public static void setForumCommentNotificationEnable(Context c, int v) { put(c, "ForumCommentNotificationEnable", v); }
    public static int getForumAgeCategoryNotificationEnable(Context c) { return num(c, "ForumAgeCategoryNotificationEnable", 0); }
    /**
     * Stores any int given.
     */
    public static void setForumAgeCategoryNotificationEnable(Context c, int v) { put(c, "ForumAgeCategoryNotificationEnable", v); }
    /**
     * Writes the int key "NewMessage".
     */
    public static void SetNewMessage(Context c, int v) { put(c, "NewMessage", v); }

    // water and mood alerts
    public static String getWaterOverAll(Context c) { return str(c, "WaterOverAll", ""); }
    /**
     * Stored as text; empty string until set.
     */
    public static void setWaterOverAll(Context c, String v) { put(c, "WaterOverAll", v); }
    public static String getWaterAlert(Context c) { return str(c, "WaterAlert", ""); }
    /**
     * Empty string until set.
     */
    public static void setWaterAlert(Context c, String v) { put(c, "WaterAlert", v); }
    public static String getOverAllAlert(Context c) { return str(c, "OverAllAlert", ""); }
    /**
     * Empty string until set.
     */
    public static void setOverAllAlert(Context c, String v) { put(c, "OverAllAlert", v); }
    public static String getTodayDate(Context c) { return str(c, "TodayDate", ""); }
    /**
     * Empty string until set.
     */
    public static void setTodayDate(Context c, String v) { put(c, "TodayDate", v); }
    /**
     * Writes the text key "CurrentDay".
     */
    public static void SetCurrentDay(Context c, String v) { put(c, "CurrentDay", v); }

    // cycle
    public static String getLength(Context c) { return str(c, "Length", "0"); }
    /**
     * The length is kept as text, with "0" returned when unset, so callers must parse it to a
     * number.
     */
    public static void SetLength(Context c, String v) { put(c, "Length", v); }
    public static String getLastState(Context c) { return str(c, "LastState", ""); }
    /**
     * Empty string until set.
     */
    public static void setLastState(Context c, String v) { put(c, "LastState", v); }
    public static boolean getLastMonthCal(Context c) { return bool(c, "LastMonthCal", false); }
    /**
     * false until set.
     */
    public static void setLastMonthCal(Context c, boolean v) { put(c, "LastMonthCal", v); }
    // true until a calculation has run: the first one starts the cycle afresh, as after a change of the info
    public static boolean isUpdateInfo(Context c) { return bool(c, "UpdateInfo", true); }
    /**
     * Writes "UpdateInfo", the key isUpdateInfo reads.
     */
    public static void setInfoUpdate(Context c, boolean v) { put(c, "UpdateInfo", v); }
    /**
     * Writes the int key "NotStartCounter".
     */
    public static void setNotStartCounter(Context c, int v) { put(c, "NotStartCounter", v); }
    /**
     * Each day setter below writes its own text key named after it, such as "FerDay2".
     */
    public static void setFerDay2(Context c, String v) { put(c, "FerDay2", v); }
    public static void setFerDay3(Context c, String v) { put(c, "FerDay3", v); }
    public static void setFerLastDay(Context c, String v) { put(c, "FerLastDay", v); }
    public static void setPmsDay1(Context c, String v) { put(c, "PmsDay1", v); }
    public static void setPmsDay3(Context c, String v) { put(c, "PmsDay3", v); }
    public static void setPmsDay4(Context c, String v) { put(c, "PmsDay4", v); }
    public static void setPmsDay5(Context c, String v) { put(c, "PmsDay5", v); }
    public static void setPrDay2(Context c, String v) { put(c, "PrDay2", v); }
    public static void setPrDayLast(Context c, String v) { put(c, "PrDayLast", v); }
    /**
     * Read directly as a float, 0 when unset; setTall's float is boxed to Float, so put takes the
     * putFloat branch.
     */
    public static float getTall(Context c) { return pref(c).getFloat("Tall", 0); }
    public static void setTall(Context c, float v) { put(c, "Tall", v); }

    // partner and signs
    public static boolean getPermision2(Context c) { return bool(c, "Permision2", false); }
    /**
     * false until set.
     */
    public static void setPermision2(Context c, boolean v) { put(c, "Permision2", v); }
    public static boolean isPermitSign(Context c) { return bool(c, "PermitSign", false); }
    /**
     * false until set.
     */
    public static void setPermitSign(Context c, boolean v) { put(c, "PermitSign", v); }
    public static boolean isSignNew(Context c) { return bool(c, "SignNew", false); }
    /**
     * false until set.
     */
    public static void setSignNew(Context c, boolean v) { put(c, "SignNew", v); }
    public static boolean getSigns(Context c) { return bool(c, "Signs", false); }
    /**
     * false until set.
     */
    public static void setSigns(Context c, boolean v) { put(c, "Signs", v); }

    // omen
    public static boolean isFall(Context c) { return bool(c, "Fall", false); }
    /**
     * false until set.
     */
    public static void setFall(Context c, boolean v) { put(c, "Fall", v); }
    public static String getFallMonth(Context c) { return str(c, "FallMonth", ""); }
    /**
     * Empty string until set.
     */
    public static void setFallMonth(Context c, String v) { put(c, "FallMonth", v); }

    // helps shown once
    public static boolean getHelpFooter(Context c) { return bool(c, "HelpFooter", false); }
    /**
     * false until set.
     */
    public static void SetHelpFooter(Context c, boolean v) { put(c, "HelpFooter", v); }
    /**
     * Key "HelpForom", true when unset, so that help counts as due.
     */
    public static boolean getHelpForom(Context c) { return bool(c, "HelpForom", true); }
    /**
     * One flag per help: key "Calendar" reads "HelpsMainCalendar", and each one is false until
     * set.
     */
    public static boolean getHelpsMain(Context c, String key) { return bool(c, "HelpsMain" + key, false); }
    /**
     * Must be given the same key string as getHelpsMain to affect the same flag.
     */
    public static void setHelpsMain(Context c, String key, boolean v) { put(c, "HelpsMain" + key, v); }
    /**
     * true until set false, so the first visit counts as first.
     */
    public static boolean isFirstBackTalar(Context c) { return bool(c, "FirstBackTalar", true); }
    public static void setFirstBackTalar(Context c, boolean v) { put(c, "FirstBackTalar", v); }
    public static boolean GetSeeFirstPost(Context c) { return bool(c, "SeeFirstPost", false); }
    /**
     * Key "SeeFirstPost".
     */
    public static void SetSeeFirstPost(Context c, boolean v) { put(c, "SeeFirstPost", v); }
    /**
     * 0 until set; the caller does any counting, since this only stores the int it gets.
     */
    public static int getCounterArticleMain(Context c) { return num(c, "CounterArticleMain", 0); }
    public static void setCounterArticleMain(Context c, int v) { put(c, "CounterArticleMain", v); }

    // content versions and local tables
    public static boolean pillGetIsInDB(Context c) { return bool(c, "PillIsInDB", false); }
    /**
     * Key "PillIsInDB", shared with pillGetIsInDB.
     */
    public static void pillSetIsInDB(Context c, boolean v) { put(c, "PillIsInDB", v); }
    /**
     * getPillTblIsInDB and pillTblIsSetInDB share the key "PillTblIsInDB".
     */
    public static boolean getPillTblIsInDB(Context c) { return bool(c, "PillTblIsInDB", false); }
    public static void pillTblIsSetInDB(Context c, boolean v) { put(c, "PillTblIsInDB", v); }
    /**
     * One flag per tab: tab 2 reads "UpdateTools2", false when unset.
     */
    public static boolean isUpdateTools(Context c, int tab) { return bool(c, "UpdateTools" + tab, false); }
    /**
     * The value comes before the tab here, the reverse of the getter's order.
     */
    public static void setUpdateTools(Context c, boolean v, int tab) { put(c, "UpdateTools" + tab, v); }
    /**
     * Writes the boolean key "AdviceIDB".
     */
    public static void setAdviceIDB(Context c, boolean v) { put(c, "AdviceIDB", v); }
    public static void setReminderVersion(Context c, String v) { put(c, "ReminderVersion", v); }
    /**
     * Each category version is a text key of its own.
     */
    public static void setCategoryOnlineVersion(Context c, String v) { put(c, "CategoryOnlineVersion", v); }
    public static void setCategoryPodcastVersion(Context c, String v) { put(c, "CategoryPodcastVersion", v); }
    public static void setCategoryVideoVersion(Context c, String v) { put(c, "CategoryVideoVersion", v); }
    /**
     * One version per item: id 7 writes "PodcastVersion7".
     */
    public static void setPodcastVersion(Context c, String v, int id) { put(c, "PodcastVersion" + id, v); }
    /**
     * id 7 writes "VideoEducationVersion7".
     */
    public static void setVideoEducationVersion(Context c, String v, int id) { put(c, "VideoEducationVersion" + id, v); }
    public static String getDescriptionOnlineClass(Context c) { return str(c, "DescriptionOnlineClass", ""); }
    /**
     * Empty string until set.
     */
    public static void setDescriptionOnlineClass(Context c, String v) { put(c, "DescriptionOnlineClass", v); }

    // ad counters
    public static int getBannerAdCount(Context c) { return num(c, "BannerAdCount", 0); }
    /**
     * 0 until set.
     */
    public static void setBannerAdCount(Context c, int v) { put(c, "BannerAdCount", v); }
    public static int getTextAdCount(Context c) { return num(c, "TextAdCount", 0); }
    /**
     * 0 until set.
     */
    public static void setTextAdCount(Context c, int v) { put(c, "TextAdCount", v); }
    /**
     * The name is lower-case, but it reads "DialogAdCount", the same key setDialogAdCount writes.
     */
    public static int getdialogAdCount(Context c) { return num(c, "DialogAdCount", 0); }
    public static void setDialogAdCount(Context c, int v) { put(c, "DialogAdCount", v); }
    /**
     * Writes the int key "AdmobFullAdCount".
     */
    public static void setAdmobFullAdCount(Context c, int v) { put(c, "AdmobFullAdCount", v); }
}
