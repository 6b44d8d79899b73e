/*
 * Marks each shown calendar day with state flags (pr, with-before-fertility, fertility,
 * with-before-PMS, PMS) and stores them in tbl_Specifications. The constructor loads user
 * properties and stored specifications and sets counter limits in calLimits. onStart then walks
 * month by month from the month of the user's last time up to the shown month, calling newCal for
 * each day. newCal copies flags from a stored specification with the same date; otherwise
 * calculateDatas derives them from counters in nValue.getGlobal() and the last state kept by
 * mLocalData, and addinDB writes the row. Counters and last state carry over from day to day and
 * month to month, so days must be processed in order.
 */
package com.rallatia.liom.Main.Calander;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.Status.OnResetFlags;
import com.rallatia.liom._Core.Status.Specifications;
import com.rallatia.liom._Core.Status.dValue;
import com.rallatia.liom._Core.respons.UserData;
import com.rallatia.liom.tools.DayEntity;
import com.rallatia.liom.tools.PersianDate;
import com.rallatia.liom.tools.Utils;

import java.util.ArrayList;
import java.util.List;

public class CalculateDayStatus {
    /**
     * The list being marked right now: mainDays for the shown month, or an earlier month loaded by
     * onGetDayEntity while onStart walks forward.
     */
    List<DayEntity> days;
    PersianDate persianDate;
    Utils utils;
    /**
     * All stored specifications. They are reloaded at the end of the constructor so the list
     * includes rows written during the walk, and addinDB looks up row ids in it.
     */
    List<Specifications> specifications = new ArrayList<>();
    /**
     * Only the specifications dated between the first and last shown day. newCal uses it instead
     * of specifications whenever it is not empty.
     */
    List<Specifications> spLimited = new ArrayList<>();
    UserData userData = new UserData();
    Setting setting = new Setting();
    /**
     * cycle and length are parsed from user data. pms and wBeforePmsCounter are fixed at 5 by the
     * constructor. wBeforeFertility and fertilityConter start from the global counters and are
     * reset by calLimits.
     */
    int cycle,
            length,
            pms,
            wBeforePmsCounter,
            wBeforeFertility = nValue.getGlobal().getWbfCounter(),
            fertilityConter = nValue.getGlobal().getFertilityCounter(),
            dayOfMonth, month, year;
    /**
     * date is the organized Persian date of the day being handled, set before each newCal call.
     * lastTimeOrginized is the user's last time with "/" separators.
     */
    String date, lastTimeOrginized, lastTime[];
    /**
     * Cleared at the start of each month pass and set once calculateDatas marks a pr day carried
     * over from the previous month, so that block affects at most one day per pass.
     */
    boolean isChcecked = false;
    boolean continueProcess = false;
    boolean cal = false;
    Context context;
    public boolean UPDATELIST;
    /**
     * Stored specifications for the current date alone, reloaded on each newCal call that has a
     * non-empty list to search.
     */
    List<Specifications> sp = new ArrayList<>();
    /**
     * The shown days passed to the constructor; days is pointed back at this list after each
     * earlier month is processed.
     */
    List<DayEntity> mainDays;
    boolean checkEndPrInNextMonth = false;

    /**
     * The order is required: user data must be loaded before lastTime is split and before cycle
     * and length are parsed. limitToShownDays needs a non-empty days list. calLimits needs cycle
     * and length, and onStart needs month, year and mainDays.
     */
    public CalculateDayStatus(Context context, Utils utils, List<DayEntity> days, boolean UPDATELIST) {
        this.context = context;
        this.utils = utils;
        this.days = days;
        this.UPDATELIST = UPDATELIST;
        dValue.getGlobal().resetFlags();

        persianDate = utils.getToday();
        new DataBaseAccess().setUserProperties(context, userData);
        new DataBaseAccess().setSpecifications(context, specifications, "");

        // When the last time has no "/", its "-" separators are replaced, so Y-M-D becomes Y/M/D.
        // This is the form calculateDatas passes to toOrganizeDateID.
        lastTimeOrginized = userData.getLast_time().contains("/") ? userData.getLast_time() : userData.getLast_time().replace("-", "/");
        lastTime = lastTime();

        limitToShownDays();

        // parseInt throws NumberFormatException if the stored cycle or length is not a whole
        // number.
        cycle = Integer.parseInt(userData.getCycle());
        length = Integer.parseInt(userData.getLength());
        pms = 5;
        wBeforePmsCounter = 5;

        calLimits();


        // lastTime holds year, month and day in that order, so the walk starts at the month of the
        // last time.
        month = Integer.parseInt(lastTime[1]);
        year = Integer.parseInt(lastTime[0]);
        mainDays = days;
        onStart();
        // The list is reloaded after onStart so it includes rows inserted by addinDB during the
        // walk.
        specifications = new ArrayList<>();
        new DataBaseAccess().setSpecifications(context, specifications, "");

    }

    /** The last time's year and month, where the month walk of onStart begins. */
    protected String[] lastTime() {
        // Splits on "/" when the stored value contains it, otherwise on "-"; either way index 0 is
        // the year and index 1 the month.
        return userData.getLast_time().contains("/") ? userData.getLast_time().split("/") : userData.getLast_time().split("-");
    }

    /**
     * Converts the first and last shown Persian dates to Miladi, organizes them with "-"
     * separators and loads the stored specifications in that range into spLimited. days.get(0)
     * throws if the list is empty.
     */
    protected void limitToShownDays() {
        String sDate = setting.toMiladi(days.get(0).getPersianDate().getYear() + "-" + days.get(0).getPersianDate().getMonth() + "-" + days.get(0).getPersianDate().getDayOfMonth());
        String eDate = setting.toMiladi(days.get(days.size() - 1).getPersianDate().getYear() + "-" + days.get(days.size() - 1).getPersianDate().getMonth() + "-" + days.get(days.size() - 1).getPersianDate().getDayOfMonth());
        new DataBaseAccess().setSpecifications(context, spLimited, setting.toOrganizeDate(sDate).replace("/", "-"), setting.toOrganizeDate(eDate).replace("/", "-"));
    }

    /** The month the shown days are compared with, in the calendar they are in. */
    protected int currentMonth() {
        return new DateManager().currentMonth(context);
    }

    /**
     * Sets how long fertility and with-before-fertility last from spare = length - (cycle + pms +
     * wBeforePmsCounter). For example, length 28 and cycle 5 give spare 13, so the last branch
     * sets fertility to 9 and with-before-fertility to 28 - (5 + 5 + 5 + 9) = 4. A counter is only
     * reset when it is 0 and the last state is not already that phase, so a call in the middle of
     * a cycle leaves a running phase alone.
     */
    public void calLimits() {

        // UPDATELIST is cleared here. Because the constructor calls calLimits before onStart,
        // newCal's date matching, which requires !UPDATELIST, is active during the walk.
        if (UPDATELIST) {
            new OnResetFlags(true);
            mLocalData.setInfoUpdate(MainActivity.getGlobal(), false);
            UPDATELIST = false;
        }
        if (length - (cycle + pms + wBeforePmsCounter) == 9) {
            if (nValue.getGlobal().getFertilityCounter() == 0 && !mLocalData.getLastState(context).equals("f")) {
                nValue.getGlobal().setFertilityCounter(9, false);
                fertilityConter = 9;
            }
            if (nValue.getGlobal().getWbfCounter() == 0 && !mLocalData.getLastState(context).equals("wbf") && !mLocalData.getLastState(context).equals("f")) {
                nValue.getGlobal().setWbfCounter(0, false);
                wBeforeFertility = 0;
            }
            // A with-before-fertility counter left at -1 is brought back to 0.
            if (nValue.getGlobal().getWbfCounter() == -1) {
                nValue.getGlobal().setWbfCounter(0, false);
                wBeforeFertility = 0;
            }

        } else if (length - (cycle + pms + wBeforePmsCounter) < 9) {
            if (nValue.getGlobal().getFertilityCounter() == 0 && !mLocalData.getLastState(context).equals("f")) {
                nValue.getGlobal().setFertilityCounter(length - (cycle + pms + wBeforePmsCounter), false);
                fertilityConter = length - (cycle + pms + wBeforePmsCounter);
            }
            if (nValue.getGlobal().getWbfCounter() == 0 && !mLocalData.getLastState(context).equals("wbf") && !mLocalData.getLastState(context).equals("f")) {
                nValue.getGlobal().setWbfCounter(0, false);
                wBeforeFertility = 0;
            }
            if (nValue.getGlobal().getWbfCounter() == -1) {
                nValue.getGlobal().setWbfCounter(0, false);
                wBeforeFertility = 0;
            }
        } else {
            if (nValue.getGlobal().getFertilityCounter() == 0 && !mLocalData.getLastState(context).equals("f")) {
                nValue.getGlobal().setFertilityCounter(9, false);
                fertilityConter = 9;
            }
            if (nValue.getGlobal().getWbfCounter() == 0 && !mLocalData.getLastState(context).equals("wbf") && !mLocalData.getLastState(context).equals("f")) {
                nValue.getGlobal().setWbfCounter(length - (pms + wBeforePmsCounter + cycle + nValue.getGlobal().getFertilityCounter()), false);
                wBeforeFertility = length - (pms + wBeforePmsCounter + cycle + fertilityConter);
            }
        }
    }

    /**
     * A month whose days are earlier than the shown month is processed and stored, then month
     * advances and onStart calls itself until it reaches the shown month. For example, last time
     * in month 10 with month 2 of the next year shown gives passes for months 10, 11, 12 and 1.
     * The month then becomes 2, the last-month flag is set, and the next call marks the shown
     * days.
     */
    public void onStart() {
        if (mLocalData.getLastMonthCal(context)) {
            mLocalData.setLastMonthCal(context, true);
            days = new ArrayList<>();
            days = mainDays;
            setChcecked(false);
            for (int i = 0; i < days.size(); i++) {
                date = setting.toOrganizeDate(days.get(i).getPersianDate().getYear() + "/" + days.get(i).getPersianDate().getMonth() + "/" + days.get(i).getPersianDate().getDayOfMonth());
                dayOfMonth = days.get(i).getPersianDate().getDayOfMonth();

                // Days of earlier months fall outside a non-empty spLimited, so they never match
                // it. Their flags come from calculateDatas unless a row already exists for that
                // date.
                if (spLimited.size() > 0)
                    newCal(false, i, spLimited);
                else
                    newCal(false, i, specifications);
            }
        } else if (year > days.get(0).getPersianDate().getYear() || year == days.get(0).getPersianDate().getYear() && month >= days.get(0).getPersianDate().getMonth()) {

            mLocalData.setLastMonthCal(context, true);
            days = new ArrayList<>();
            days = mainDays;
            setChcecked(false);
            for (int i = 0; i < days.size(); i++) {
                date = setting.toOrganizeDate(days.get(i).getPersianDate().getYear() + "/" + days.get(i).getPersianDate().getMonth() + "/" + days.get(i).getPersianDate().getDayOfMonth());
                dayOfMonth = days.get(i).getPersianDate().getDayOfMonth();

                if (spLimited.size() > 0)
                    newCal(false, i, spLimited);
                else
                    newCal(false, i, specifications);
            }
        } else {
            // Replaces days with the days of the month at year/month, found from its distance back
            // from the current month.
            onGetDayEntity(year + "/" + month + "/1");
            setChcecked(false);
            for (int i = 0; i < days.size(); i++) {
                date = setting.toOrganizeDate(days.get(i).getPersianDate().getYear() + "/" + days.get(i).getPersianDate().getMonth() + "/" + days.get(i).getPersianDate().getDayOfMonth());
                dayOfMonth = days.get(i).getPersianDate().getDayOfMonth();

                if (spLimited.size() > 0)
                    newCal(false, i, spLimited);
                else
                    newCal(false, i, specifications);
            }

            // Month 12 moves to month 1 of the next year.
            if (month != 12)
                month = month + 1;
            else {
                month = 1;
                year = year + 1;
            }

            // Reaching the first shown day's year and month sets the flag that makes the next
            // onStart call take its first branch.
            if (year == mainDays.get(0).getPersianDate().getYear() && month == mainDays.get(0).getPersianDate().getMonth()) {
                mLocalData.setLastMonthCal(context, true);
            }


            // days must point at the shown list again because the next call's conditions and loops
            // read it.
            days = new ArrayList<>();
            days = mainDays;
            // Each step of the recursion is one month, so the call depth equals the number of
            // months between the last time and the shown month.
            onStart();
        }

    }

    /**
     * Searches spForCal for a specification whose date equals date and copies its flags onto
     * days[i]. If nothing matches, the row for this date is read from the database, and
     * calculateDatas runs only when none is stored. Every entry checked before a match, or all
     * entries when none match, are set not founded.
     */
    public void newCal(boolean isChecked, int i, List<Specifications> spForCal) {

        if (spForCal.size() > 0) {
            for (int j = 0; j < spForCal.size(); j++) {
                // While UPDATELIST is true no entry matches, so every entry is set not founded and
                // the day falls through to the database lookup.
                if (!UPDATELIST && date.equals(spForCal.get(j).getDate())) {
                    days.get(i).setSpecificationID(spForCal.get(j).getId());
                    days.get(i).setHasEvent(spForCal.get(j).getEvent());

                    spForCal.get(j).setFounded(true);
                    // A stored row without a Miladi date gets one written by updateMiladiDate.
                    if (spForCal.get(j).get_Date() == null || spForCal.get(j).get_Date().length() == 0)
                        updateMiladiDate(setting.toOrganizeDate(setting.toMiladi(spForCal.get(j).getDate())), spForCal.get(j).getId());

                    // Every earlier entry was set not founded earlier in this loop, so this runs
                    // whenever the match is not the first entry.
                    if (j > 0 && !spForCal.get(j - 1).isFounded())
                        nValue.getGlobal().setComeFromPervMonth(false);

                    days.get(i).setPr(castToBoolean(spForCal.get(j).getPr()));
                    days.get(i).setFirstP(castToBoolean(spForCal.get(j).getIsFirstP()));
                    days.get(i).setEndP(castToBoolean(spForCal.get(j).getIsEndP()));

                    // The groups are copied in nesting order. A pr day copies none of the later
                    // flags, and a fertility day copies no with-before-PMS or PMS flags, so those
                    // keep whatever the entity already held.
                    if (!days.get(i).isPr()) {

                        days.get(i).setWithBeforeFertility(castToBoolean(spForCal.get(j).getWithBeforeFertility()));
                        if (!days.get(i).isWithBeforeFertility()) {

                            days.get(i).setFirstF(castToBoolean(spForCal.get(j).getIsFirstF()));
                            days.get(i).setEndF(castToBoolean(spForCal.get(j).getIsEndF()));
                            days.get(i).setFertility(castToBoolean(spForCal.get(j).getFertility()));
                            days.get(i).setHunderedPercent(castToBoolean(spForCal.get(j).getHundredPercent()));

                            if (!days.get(i).isFertility()) {
                                days.get(i).setWithBeforePms(castToBoolean(spForCal.get(j).getWithBeforePms()));
                                if (!days.get(i).isWithBeforePms()) {

                                    days.get(i).setFirstPMS(castToBoolean(spForCal.get(j).getIsFirstPMS()));
                                    days.get(i).setPms(castToBoolean(spForCal.get(j).getPms()));
                                    days.get(i).setEndPms(castToBoolean(spForCal.get(j).getIsEndPms()));
                                }
                            }
                        }
                    }


                    isChecked = true;
                    break;
                } else {
                    spForCal.get(j).setFounded(false);
                    isChecked = false;
                }
            }
            // This lookup happens after every search, including one that found a match.
            sp = new ArrayList<>();
            new DataBaseAccess().setSpecifications(context, sp, date);
            if (!isChecked) {
                if (sp.size() == 0)
                    calculateDatas(i);

                Log.i("sdad", "1");
            }

        } else {
            // With an empty list sp is not reloaded here, so it still holds the previous call's
            // result, or the initial empty list on the first call.
            if (sp.size() == 0)
                calculateDatas(i);
            Log.i("sdad", "2");

        }
    }


    /**
     * Decides the state of days[i] from the shared counters and last state, in this order: days
     * before the last time, a pr day carried over, a running pr, the end of the pr count,
     * with-before-fertility, the start of fertility, running fertility, with-before-PMS, and PMS.
     * Each path calls addinDB exactly once.
     */
    public void calculateDatas(int i) {
        // Both dates become numeric ids through toOrganizeDateID. A day earlier than the last time
        // is stored with its current flags and no counter changes.
        if (Integer.parseInt(setting.toOrganizeDateID(lastTimeOrginized)) > (Integer.parseInt(setting.toOrganizeDateID(date)))) {

            addinDB(days.get(i), date);
            return;
        }

        // When the shown month is not the current month and the pr counter is not zero, the first
        // day handled in this pass is marked pr. It is also marked as ending when the counter
        // already equals cycle.
        if (days.get(0).getPersianDate().getMonth() != currentMonth() && !isChcecked() && nValue.getGlobal().getPrCounter() != 0) {

            days.get(i).setPr(true);
            nValue.getGlobal().setCheckFertility(false);

            if (nValue.getGlobal().getPrCounter() == cycle) {
                days.get(i).setEndP(true);
                checkEndPrInNextMonth = true;
            }

            setChcecked(true);
        }


        // Precedence gives three alternatives: the previous day was pr and the counter is below
        // cycle; or the last state is "pr"; or the first-pr flag is set and the last state is none
        // of "wbf", "f", "wbp" or "pm".
        if (i > 0 && days.get(i - 1).isPr() && nValue.getGlobal().getPrCounter() < cycle || mLocalData.getLastState(context).equals("pr") || nValue.getGlobal().isSetFirstPr() && !mLocalData.getLastState(context).equals("wbf") && !mLocalData.getLastState(context).equals("f") && !mLocalData.getLastState(context).equals("wbp") && !mLocalData.getLastState(context).equals("pm")) {// اگر روز قبل pr بود و در طول تعداد روز های pr هستیم

            days.get(i).setPr(true);
            nValue.getGlobal().setComeFromPervMonth(false);

            // Only the day that finds the first-pr flag set becomes first; clearing the flag keeps
            // the next day from being marked first too.
            if (nValue.getGlobal().isSetFirstPr()) {
                days.get(i).setFirstP(true);
                nValue.getGlobal().setSetFirstPr(false);
            } else
                days.get(i).setFirstP(false);

            nValue.getGlobal().setPrCounter(false);

            // When the counter reaches cycle, for example the fifth pr day with cycle 5, the day
            // ends pr. The state moves to "wbf", and both phase counters are loaded from the
            // limits calLimits stored.
            if (nValue.getGlobal().getPrCounter() == cycle) {

                days.get(i).setEndP(true);
                mLocalData.setLastState(context, "wbf");
                nValue.getGlobal().setWbfCounter(wBeforeFertility, false);
                nValue.getGlobal().setFertilityCounter(fertilityConter, false);


            }

            if (nValue.getGlobal().getPmsCounter() >= 5) {//اگز همچنان وقتی که درون پریود هستیم
                nValue.getGlobal().setPmsCounter(true);


            }

            addinDB(days.get(i), date);
            return;
        }

        // When one more day would reach cycle, the pr counter is updated through
        // setPrCounter(true) and this day's pr flags are cleared.
        if (nValue.getGlobal().getPrCounter() + 1 >= cycle) {
            nValue.getGlobal().setPrCounter(true);
            days.get(i).setEndP(false);
            days.get(i).setFirstP(false);
            days.get(i).setPr(false);
        }

        // Starts or continues with-before-fertility. It needs at least two earlier days in the
        // list, the pr counter past cycle or the previous day ending pr, a non-zero counter, and
        // last state "pr" or "wbf".
        if (
                i > 1 &&
                        (nValue.getGlobal().getPrCounter() > cycle || days.get(i - 1).isEndP())
                        && nValue.getGlobal().getWbfCounter() != 0 && (
                        mLocalData.getLastState(context).equals("pr") || mLocalData.getLastState(context).equals("wbf")
                )
        ) {

            days.get(i).setWithBeforeFertility(true);

            nValue.getGlobal().setWbfCounter(-1, true);
            nValue.getGlobal().setSetFirstPr(false);
            mLocalData.setLastState(context, "wbf");

            addinDB(days.get(i), date);
        } else if (nValue.getGlobal().getWbfCounter() != 0 && mLocalData.getLastState(context).equals("wbf")) {

            nValue.getGlobal().setSetFirstPr(false);

            days.get(i).setWithBeforeFertility(true);
            nValue.getGlobal().setWbfCounter(-1, true);
            if (nValue.getGlobal().getWbfCounter() == 0) {
                mLocalData.setLastState(context, "f");
                calLimits();
            } else {
                mLocalData.setLastState(context, "wbf");
            }
            addinDB(days.get(i), date);
        } else if (!nValue.getGlobal().isCheckFertility() && !mLocalData.getLastState(context).equals("p") && !mLocalData.getLastState(context).equals("wbp") && !mLocalData.getLastState(context).equals("pm")) {//اگر WBF تمام شد بود یا از اول بود

            nValue.getGlobal().setSetFirstPr(false);

            days.get(i).setFirstF(true);
            days.get(i).setFertility(true);
            nValue.getGlobal().setCheckFertility(true);
            days.get(i).setWithBeforeFertility(false);//not wbf

            nValue.getGlobal().setStillFerttility(true);
            nValue.getGlobal().setFertilityCounter(0, true);

            days.get(i).setPr(false);
            days.get(i).setEndP(false);

            mLocalData.setLastState(context, "f");
            addinDB(days.get(i), date);

        } else {
            days.get(i).setWithBeforeFertility(false);

            // Precedence gives three ways to continue fertility: the counter is 0 on a
            // first-fertility day; the previous day was fertility but not its end; or the
            // still-fertility flag is on.
            if (nValue.getGlobal().getWbfCounter() == 0 && days.get(i).isFirstF() || i > 0 && days.get(i - 1).isFertility() && !days.get(i - 1).isEndF() || nValue.getGlobal().isStillFerttility()) {//اگر WBF تموم شده اما  Fertility هنوز در جریان است

                days.get(i).setFertility(true);
                days.get(i).setFirstF(false);

                // The counter is read before this day's setFertilityCounter call, so the day that
                // finds it at 4 is the one marked hundred percent.
                if (nValue.getGlobal().getFertilityCounter() == 4) {
                    days.get(i).setHunderedPercent(true);//100%
                } else
                    days.get(i).setHunderedPercent(false);

                nValue.getGlobal().setFertilityCounter(0, true);
                nValue.getGlobal().setStillFerttility(true);

                // When the counter reaches 0 this is the last fertility day; the with-before-PMS
                // counter is also advanced.
                if (nValue.getGlobal().getFertilityCounter() == 0) {
                    days.get(i).setEndF(true);//به آخرین روز رسیدیم
                    nValue.getGlobal().setStillFerttility(false);
                    nValue.getGlobal().setWbpCounter(false);
                }

                mLocalData.setLastState(context, "f");

                addinDB(days.get(i), date);

            } else {

                days.get(i).setFertility(false);
                days.get(i).setFirstF(false);
                days.get(i).setEndF(false);
                // A with-before-PMS counter from 0 to 4 marks a with-before-PMS day. At 5 or more
                // the first PMS day starts instead, and a negative counter falls through to the
                // PMS branches.
                if (nValue.getGlobal().getWbpCounter() >= 0 && nValue.getGlobal().getWbpCounter() < 5) {
                    days.get(i).setWithBeforePms(true);
                    nValue.getGlobal().setWbpCounter(false);
                    mLocalData.setLastState(context, "wbp");
                    addinDB(days.get(i), date);
                } else if (nValue.getGlobal().getWbpCounter() >= 5) {// رسیدیم به روز یپنجم
                    nValue.getGlobal().setWbpCounter(true);
                    days.get(i).setFirstPMS(true);
                    nValue.getGlobal().setCheckPMS(true);
                    days.get(i).setPms(true);
                    nValue.getGlobal().setPmsCounter(false);
                    mLocalData.setLastState(context, "pm");
                    addinDB(days.get(i), date);
                } else {

                    days.get(i).setWithBeforePms(false);
                    // PMS continues while the counter is 0 to 4. The day where counter + 1 reaches
                    // 5 ends PMS, sets the first-pr flag and state "pr", and reruns calLimits, so
                    // the next day takes the pr branch.
                    if (nValue.getGlobal().isCheckPMS() && nValue.getGlobal().getPmsCounter() >= 0 && nValue.getGlobal().getPmsCounter() < 5) {//اگر کانتر کمتر 5  بود

                        days.get(i).setPms(true);
                        days.get(i).setFirstPMS(false);
                        if (nValue.getGlobal().getPmsCounter() + 1 == 5) {
                            days.get(i).setEndPms(true);
                            nValue.getGlobal().setSetFirstPr(true);
                            mLocalData.setLastState(context, "pr");
                            nValue.getGlobal().setCheckFertility(false);
                            calLimits();
                        }
                        nValue.getGlobal().setPmsCounter(false);
                        // This check keeps the "pr" state just set from being overwritten with
                        // "pm".
                        if (!mLocalData.getLastState(context).equals("pr"))
                            mLocalData.setLastState(context, "pm");
                    } else if (nValue.getGlobal().getPmsCounter() > 5 && days.get(i - 1).isEndPms()) {// اگر سرشون رسیدیم به روز پنجم
                        nValue.getGlobal().setPmsCounter(true);
                        days.get(i).setPms(false);
                        days.get(i).setFirstPMS(false);
                        days.get(i).setEndPms(false);

                    } else {//جلو تر رفتیم

                        nValue.getGlobal().setPmsCounter(true);
                        days.get(i).setPms(false);
                        days.get(i).setFirstPMS(false);
                        days.get(i).setEndPms(false);
                    }
                    addinDB(days.get(i), date);
                }
            }
        }

    }

        /**
         * Writes the day's flags to tbl_Specifications as 1 or 0, with the Persian date and its
         * Miladi form using "-" separators. An existing row for this date is updated by the id
         * found in specifications; if that date is not in the list, nothing is updated. Otherwise
         * a new row is inserted.
         */
        public void addinDB (DayEntity d,String date){
            mDataBase db = new mDataBase(context);
            db.createDB();

            boolean check = db.checkIfExists("tbl_Specifications", mDataBase.ColDate, date, -1);

            String miladiDate = setting.toOrganizeDate(setting.toMiladi(date)).replace("/", "-");
            ContentValues map = new ContentValues();
            map.put(mDataBase.ColDate, date);
            map.put(mDataBase._ColDate, miladiDate);
            map.put(mDataBase.ColISP, castToInteger(d.isPr()));
            map.put(mDataBase.ColIsFirstDayOfP, castToInteger(d.isFirstP()));
            map.put(mDataBase.ColIsEndOfP, castToInteger(d.isEndP()));
            map.put(mDataBase.ColwithBeforeFertility, castToInteger(d.isWithBeforeFertility()));
            map.put(mDataBase.ColIsFirstF, castToInteger(d.isFirstF()));
            map.put(mDataBase.ColIsEndF, castToInteger(d.isEndF()));
            map.put(mDataBase.ColFertility, castToInteger(d.isFertility()));
            map.put(mDataBase.ColWithBeforePms, castToInteger(d.isWithBeforePms()));
            map.put(mDataBase.ColPms, castToInteger(d.isPms()));
            map.put(mDataBase.ColIsFirstPMS, castToInteger(d.isFirstPMS()));
            map.put(mDataBase.COlIsEndPms, castToInteger(d.isEndPms()));
            map.put(mDataBase.ColHundred, castToInteger(d.isHunderedPercent()));

            if (check) {

                for (int i = 0; i < specifications.size(); i++) {
                    if (date.equals(specifications.get(i).getDate())) {

                        int id = specifications.get(i).getId();
                        db.update("tbl_Specifications", map, mDataBase.ColID, String.valueOf(id), null);
                        break;
                    }
                }

            } else {

                db.insert("tbl_Specifications", map, null);

            }
            db.close();
        }

        /**
         * The int id is joined into the SQL text, while the Miladi date is passed as a bound
         * argument.
         */
        public void updateMiladiDate (String miladiDate,int id){
            mDataBase db = new mDataBase(context);
            db.createDB();


            String updateQuery = "UPDATE tbl_Specifications SET " + mDataBase._ColDate + " = ? where " + mDataBase.ColID + " = " + id;
            db.getWritableDatabase().execSQL(updateQuery, new Object[]{miladiDate});


            db.close();
        }

        public boolean isChcecked () {
            return isChcecked;
        }

        public void setChcecked ( boolean chcecked){
            isChcecked = chcecked;
        }

        /**
         * pastMonth is the number of months back from the current month. For example, current 2
         * and month 10 of the previous year gives 12 - 8, which makes 4.
         */
        public void onGetDayEntity(String mDate) {

            int pastMonth = 0;

            // Months back are counted from today's year and the current month given by
            // DateManager.
            pastMonth = (persianDate.getYear() - year) * 12 + new DateManager().currentMonth(context) - month;

            days = new ArrayList<>();
            days = utils.getDays(pastMonth);

        }
        /**
         * Any value other than 1, including 0 and negative numbers, becomes false.
         */
        public boolean castToBoolean ( int i){
            return i == 1 ? true : false;
        }

        public int castToInteger ( boolean b){
            return b ? 1 : 0;
        }

    }
