/*
 * Holds app-wide mutable state in one instance that lives as long as the process, and pages read
 * and write it through plain getters and setters. Nothing here is saved, so every value goes back
 * to its field default when the process starts again. Cycle counters are stepped one day at a time
 * by flag-taking setters, and the calendar reads them back on the next day. A few helpers derive
 * values: today's date, old-device and new-user checks, and the mood face for an overall score.
 */
package com.rallatia.liom.Setting;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.rallatia.liom.R;
import com.rallatia.liom._Core.respons.Cat.cat_item;
import com.rallatia.liom._Core.respons.EntertainmentNew.CatObject;
import com.rallatia.liom._Core.respons.catModel;
import com.rallatia.liom._Core.respons.fall.SuggestItem;
import com.rallatia.liom._Core.respons.shop.shop_item;
import com.rallatia.liom.tools.DayEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide state that lives as long as the process: the Context MainActivity hands over at start,
 * the cycle counters the calendar carries from day to day, coins, and page flags.
 */
public class nValue {

    /**
     * Created on the first getGlobal call and never replaced, so each field keeps its value across
     * pages until a setter overwrites it.
     */
    private static nValue global;
    /**
     * isNewUser passes this to DateManager.TodayMiladi, so setContext has to run before that
     * method is called.
     */
    private Context context;

    public String StartjoinModel;
    private String joinModel;
    private boolean userInApp, launched, sync, update;

    // cycle counters
    public int wbfCounter, fertilityCounter;
    /**
     * All of these start at 0 as Java int fields. wbpCounter only becomes -1 after its first
     * reset.
     */
    private int prCounter, wbpCounter, pmsCounter, pervMonthCounter, todayPos, todaySection;
    /**
     * These flags carry the calendar's walk from one day to the next alongside the counters, and
     * all of them start false.
     */
    private boolean setFirstPr, checkFertility, stillFerttility, checkPMS, comeFromPervMonth, Continue, dialogEvent, setEventForDay;
    /**
     * These start as empty strings rather than null, so equals calls on them work before anything
     * is set.
     */
    private String cycle = "", length = "";
    private DayEntity dayEntity;

    // coins and shop
    private int golden, silver, stars, adCount;
    /**
     * Each setter here replaces the reference without copying, and each getter returns that same
     * list, so adding to a returned list changes the shared state.
     */
    private List<shop_item> shop_itemList = new ArrayList<>();
    private CatObject catObject;
    private SuggestItem sItem;
    private boolean packageExist, hasShownAd, blockBack, specialOff, fromOffPage, showFreeLiliom;
    private boolean buyArticle, buyFaceYoga, buyMoshavere, buyPackage, buySms;

    // pages
    private String footerStart = "", prevPage = "";
    private int backPage, articlePage, forumDefault, userWriter, signUpCounter;
    private boolean eventForumExists, anonymousActive, fromForum, fromTools, inLift, hasUserData;
    private catModel catModel;
    private List<cat_item> cat_items = new ArrayList<>();
    /**
     * These are raw List types, so nothing checks the element type when items are added, and
     * readers must cast what they take out.
     */
    private List reportItemList = new ArrayList(), reportItemListVideo = new ArrayList(), suggestion = new ArrayList();

    // media
    public boolean isRegisterService;
    private boolean playMusic, fragMusic;
    private String playURL;

    // reminder being edited
    private String RText = "", RDate = "", Time = "";
    private List<String> dayReminder = new ArrayList<>();

    /**
     * Indexed by overall - 1, so overall 1 maps to depresed and 7 to emoji_relx. The order has to
     * match the values the event page produces.
     */
    private static final int[] OVERALL_PICS = {R.drawable.depresed, R.drawable.anger, R.drawable.sad,
            R.drawable.happy, R.drawable.tired, R.drawable.sick, R.drawable.emoji_relx};

    /**
     * Creates the instance lazily on the first call, and every later call returns that same
     * object.
     */
    public static nValue getGlobal() {
        if (global == null) global = new nValue();
        return global;
    }

    public Context getContext() { return context; }
    public void setContext(Context context) { this.context = context; }

    /** Today's Persian date as "y/m/d". */
    public String getCurrentDate() { return DateManager.getTodayDateForNotif(true); }

    /**
     * API level 23 is Android 6.0, so any earlier release counts as old.
     */
    public boolean isOldDevice() { return Build.VERSION.SDK_INT < 23; }

    /** A user who registered (Gregorian regDate) within the last 7 days counts as new. */
    public boolean isNewUser(String regDate) {
        // A null or empty regDate is never new. Otherwise the day difference to today's Gregorian
        // date decides: 5 days gives true and 7 gives false.
        return regDate != null && !regDate.equals("")
                && Setting.dateDifferenceMiladi(regDate, DateManager.TodayMiladi(context)) < 7;
    }

    /** Shows the mood face for overall 1..7 (the order of the event page), nothing for others. */
    public void setOverallProfile(int overall, ImageView imageView, Setting setting) {
        // Checking against the array length means 0, negative numbers and 8 or more hide the view
        // instead of indexing out of range.
        if (overall < 1 || overall > OVERALL_PICS.length) {
            // Hiding the view keeps an earlier face from staying on screen for an overall that has
            // no picture.
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setImageResource(OVERALL_PICS[overall - 1]);
        // Made visible again, since an earlier out-of-range call may have hidden this view.
        imageView.setVisibility(View.VISIBLE);
    }

    public String getJoinModel() { return joinModel; }
    public void setJoinModel(String joinModel) { this.joinModel = joinModel; }
    public boolean isUserInApp() { return userInApp; }
    public void setUserInApp(boolean userInApp) { this.userInApp = userInApp; }
    public boolean isLaunched() { return launched; }
    public void setLaunched(boolean launched) { this.launched = launched; }
    public boolean isSync() { return sync; }
    public void setSync(boolean sync) { this.sync = sync; }
    public boolean isUpdate() { return update; }

    // A true flag steps the counter down by one; false stores the value.
    public int getWbfCounter() { return wbfCounter; }
    /**
     * When decrease is true, value is ignored. For example, a counter of 3 with decrease true
     * becomes 2, and with decrease false and value 9 it becomes 9. There is no lower bound, so the
     * counter can go below 0.
     */
    public void setWbfCounter(int value, boolean decrease) { wbfCounter = decrease ? wbfCounter - 1 : value; }
    public int getFertilityCounter() { return fertilityCounter; }
    public void setFertilityCounter(int value, boolean decrease) { fertilityCounter = decrease ? fertilityCounter - 1 : value; }
    // A true flag resets the counter to 0; false counts one more day.
    public int getPrCounter() { return prCounter; }
    /**
     * For example, prCounter 4 becomes 5 after setPrCounter(false) and 0 after setPrCounter(true).
     */
    public void setPrCounter(boolean reset) { prCounter = reset ? 0 : prCounter + 1; }
    public int getWbpCounter() { return wbpCounter; }
    // reset is -1: the fertile end's +1 starts the 5 days before PMS at 0, and after them the counter
    // must stay out of 0..4 so CalculateDayStatus goes on with the PMS days
    public void setWbpCounter(boolean reset) { wbpCounter = reset ? -1 : wbpCounter + 1; }
    public int getPmsCounter() { return pmsCounter; }
    /**
     * Resets to 0 unlike wbpCounter's -1, so the first day counted after a reset reads 1.
     */
    public void setPmsCounter(boolean reset) { pmsCounter = reset ? 0 : pmsCounter + 1; }
    public boolean isSetFirstPr() { return setFirstPr; }
    public void setSetFirstPr(boolean setFirstPr) { this.setFirstPr = setFirstPr; }
    public boolean isCheckFertility() { return checkFertility; }
    public void setCheckFertility(boolean checkFertility) { this.checkFertility = checkFertility; }
    public boolean isStillFerttility() { return stillFerttility; }
    public void setStillFerttility(boolean stillFerttility) { this.stillFerttility = stillFerttility; }
    public boolean isCheckPMS() { return checkPMS; }
    public void setCheckPMS(boolean checkPMS) { this.checkPMS = checkPMS; }
    /**
     * Stored exactly as given, unlike the counters above, which have no flag here.
     */
    public int getPervMonthCounter() { return pervMonthCounter; }
    public void setPervMonthCounter(int pervMonthCounter) { this.pervMonthCounter = pervMonthCounter; }
    public void setComeFromPervMonth(boolean comeFromPervMonth) { this.comeFromPervMonth = comeFromPervMonth; }
    public void setContinue(boolean Continue) { this.Continue = Continue; }
    public boolean isDialogEvent() { return dialogEvent; }
    public void setDialogEvent(boolean dialogEvent) { this.dialogEvent = dialogEvent; }
    public void setSetEventForDay(boolean setEventForDay) { this.setEventForDay = setEventForDay; }
    public int getTodayPos() { return todayPos; }
    public void setTodayPos(int todayPos) { this.todayPos = todayPos; }
    public void setTodaySection(int todaySection) { this.todaySection = todaySection; }
    /**
     * Cycle and length are kept as text exactly as given, with no parsing or range check here.
     */
    public String getCycle() { return cycle; }
    public void setCycle(String cycle) { this.cycle = cycle; }
    public String getLength() { return length; }
    public void setLength(String length) { this.length = length; }
    public DayEntity getDayEntity() { return dayEntity; }

    /**
     * Coin balances are stored as given with no check, so a negative or over-large number is kept
     * as it is.
     */
    public int getGolden() { return golden; }
    public void setGolden(int golden) { this.golden = golden; }
    public int getSilver() { return silver; }
    public void setSilver(int silver) { this.silver = silver; }
    public int getStars() { return stars; }
    public void setStars(int stars) { this.stars = stars; }
    public void setAdCount(int adCount) { this.adCount = adCount; }
    /**
     * Returns the live list, and setShop_itemList swaps in the caller's own list.
     */
    public List<shop_item> getShop_itemList() { return shop_itemList; }
    public void setShop_itemList(List<shop_item> shop_itemList) { this.shop_itemList = shop_itemList; }
    public CatObject getCatObject() { return catObject; }
    public void setCatObject(CatObject catObject) { this.catObject = catObject; }
    public SuggestItem getsItem() { return sItem; }
    public void setsItem(SuggestItem sItem) { this.sItem = sItem; }
    /**
     * These purchase and ad flags start false and change only through their setters.
     */
    public boolean isPackageExist() { return packageExist; }
    public void setPackageExist(boolean packageExist) { this.packageExist = packageExist; }
    public boolean isHasShownAd() { return hasShownAd; }
    public void setHasShownAd(boolean hasShownAd) { this.hasShownAd = hasShownAd; }
    public void setBlockBack(boolean blockBack) { this.blockBack = blockBack; }
    public boolean isSpecialOff() { return specialOff; }
    public boolean isFromOffPage() { return fromOffPage; }
    public void setFromOffPage(boolean fromOffPage) { this.fromOffPage = fromOffPage; }
    public void setShowFreeLiliom(boolean showFreeLiliom) { this.showFreeLiliom = showFreeLiliom; }
    public void setBuyArticle(boolean buyArticle) { this.buyArticle = buyArticle; }
    public boolean isBuyFaceYoga() { return buyFaceYoga; }
    public void setBuyFaceYoga(boolean buyFaceYoga) { this.buyFaceYoga = buyFaceYoga; }
    public boolean isBuyMoshavere() { return buyMoshavere; }
    public void setBuyMoshavere(boolean buyMoshavere) { this.buyMoshavere = buyMoshavere; }
    public boolean isBuyPackage() { return buyPackage; }
    public void setBuyPackage(boolean buyPackage) { this.buyPackage = buyPackage; }
    public void setBuySms(boolean buySms) { this.buySms = buySms; }

    /**
     * These page names start as empty strings rather than null.
     */
    public String getFooterStart() { return footerStart; }
    public void setFooterStart(String footerStart) { this.footerStart = footerStart; }
    public String getPrevPage() { return prevPage; }
    public void setPrevPage(String prevPage) { this.prevPage = prevPage; }
    public int getBackPage() { return backPage; }
    public void setArticlePage(int articlePage) { this.articlePage = articlePage; }
    public void setForumDefault(int forumDefault) { this.forumDefault = forumDefault; }
    public int getUserWriter() { return userWriter; }
    public void setUserWriter(int userWriter) { this.userWriter = userWriter; }
    public int getSignUpCounter() { return signUpCounter; }
    public void setSignUpCounter(int signUpCounter) { this.signUpCounter = signUpCounter; }
    public boolean isEventForumExists() { return eventForumExists; }
    public void setEventForumExists(boolean eventForumExists) { this.eventForumExists = eventForumExists; }
    public boolean isAnonymousActive() { return anonymousActive; }
    public void setAnonymousActive(boolean anonymousActive) { this.anonymousActive = anonymousActive; }
    public boolean isFromForum() { return fromForum; }
    public void setFromForum(boolean fromForum) { this.fromForum = fromForum; }
    public boolean isFromTools() { return fromTools; }
    public void setFromTools(boolean fromTools) { this.fromTools = fromTools; }
    public boolean isInLift() { return inLift; }
    public void setInLift(boolean inLift) { this.inLift = inLift; }
    public void setHasUserData(boolean hasUserData) { this.hasUserData = hasUserData; }
    public catModel getCatModel() { return catModel; }
    public void setCatModel(catModel catModel) { this.catModel = catModel; }
    /**
     * Like the shop list, the category and report lists are shared by reference between getter,
     * setter and every caller.
     */
    public List<cat_item> getCat_items() { return cat_items; }
    public void setCat_items(List<cat_item> cat_items) { this.cat_items = cat_items; }
    public List getReportItemList() { return reportItemList; }
    public void setReportItemList(List reportItemList) { this.reportItemList = reportItemList; }
    public List getReportItemListVideo() { return reportItemListVideo; }
    public void setReportItemListVideo(List reportItemListVideo) { this.reportItemListVideo = reportItemListVideo; }
    public List getSuggestion() { return suggestion; }
    public void setSuggestion(List suggestion) { this.suggestion = suggestion; }

    /**
     * playMusic is both read and written here, while fragMusic and playURL are only written
     * through this class.
     */
    public boolean isPlayMusic() { return playMusic; }
    public void setPlayMusic(boolean playMusic) { this.playMusic = playMusic; }
    public void setFragMusic(boolean fragMusic) { this.fragMusic = fragMusic; }
    public void setPlayURL(String playURL) { this.playURL = playURL; }

    /**
     * The reminder being edited starts with empty text, date and time until its setters run.
     */
    public String getRText() { return RText; }
    public void setRText(String RText) { this.RText = RText; }
    public String getRDate() { return RDate; }
    public void setRDate(String RDate) { this.RDate = RDate; }
    public String getTime() { return Time; }
    public void setTime(String Time) { this.Time = Time; }
    /**
     * Returns the same list the draft holds, so adding days to it changes the draft directly.
     * setDaysReminder replaces the whole list.
     */
    public List<String> getDayReminder() { return dayReminder; }
    public void setDaysReminder(List<String> dayReminder) { this.dayReminder = dayReminder; }
}
