package com.rallatia.liom.Main.Calander;

import android.content.ContentValues;
import android.content.Context;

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
import com.rallatia.liom.tools.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The English (Miladi) twin of CalculateDayStatus: the shown days and the month walk from the last
 * time are Miladi, while tbl_Specifications keeps its rows keyed by the Shamsi date, as in Persian
 * mode, so both languages share the stored flags.
 */
public class enCalCulateStatus {
    List<DayEntity> days, mainDays;
    private Utils utils;
    List<Specifications> specifications = new ArrayList<>();
    List<Specifications> spLimited = new ArrayList<>();
    List<Specifications> sp = new ArrayList<>();
    UserData userData = new UserData();
    Setting setting = new Setting();
    int cycle, length, pms, wBeforePmsCounter,
            wBeforeFertility = nValue.getGlobal().getWbfCounter(),
            fertilityConter = nValue.getGlobal().getFertilityCounter(),
            month, year;
    String date, lastTimeOrginized, lastTime[];
    boolean isChcecked = false;
    Context context;
    public boolean UPDATELIST;

    public enCalCulateStatus(Context context, Utils utils, List<DayEntity> days, boolean UPDATELIST) {
        this.context = context;
        this.utils = utils;
        this.days = days;
        this.UPDATELIST = UPDATELIST;
        dValue.getGlobal().resetFlags();

        new DataBaseAccess().setUserProperties(context, userData);
        new DataBaseAccess().setSpecifications(context, specifications, "");

        // Shamsi last time for comparing with the Shamsi day keys, Miladi one for the month walk
        lastTimeOrginized = userData.getLast_time().replace("-", "/");
        lastTime = userData.get_mlast_time().replace("/", "-").split("-");

        new DataBaseAccess().setSpecifications(context, spLimited, setting.toOrganizeDate(miladi(days.get(0))),
                setting.toOrganizeDate(miladi(days.get(days.size() - 1))));

        cycle = Integer.parseInt(userData.getCycle());
        length = Integer.parseInt(userData.getLength());
        pms = 5;
        wBeforePmsCounter = 5;
        calLimits();

        month = Integer.parseInt(lastTime[1]);
        year = Integer.parseInt(lastTime[0]);
        mainDays = days;
        onStart();
        specifications = new ArrayList<>();
        new DataBaseAccess().setSpecifications(context, specifications, "");
    }

    private String miladi(DayEntity d) {
        return d.getPersianDate().getYear() + "-" + d.getPersianDate().getMonth() + "-" + d.getPersianDate().getDayOfMonth();
    }

    // same seeding as CalculateDayStatus.calLimits
    public void calLimits() {
        if (UPDATELIST) {
            new OnResetFlags(true);
            mLocalData.setInfoUpdate(MainActivity.getGlobal(), false);
            UPDATELIST = false;
        }
        int rest = length - (cycle + pms + wBeforePmsCounter);
        String state = mLocalData.getLastState(context);
        if (nValue.getGlobal().getFertilityCounter() == 0 && !state.equals("f")) {
            fertilityConter = Math.min(rest, 9);
            nValue.getGlobal().setFertilityCounter(fertilityConter, false);
        }
        if (rest <= 9) {
            if (nValue.getGlobal().getWbfCounter() == 0 && !state.equals("wbf") && !state.equals("f")
                    || nValue.getGlobal().getWbfCounter() == -1) {
                nValue.getGlobal().setWbfCounter(0, false);
                wBeforeFertility = 0;
            }
        } else if (nValue.getGlobal().getWbfCounter() == 0 && !state.equals("wbf") && !state.equals("f")) {
            nValue.getGlobal().setWbfCounter(length - (pms + wBeforePmsCounter + cycle + nValue.getGlobal().getFertilityCounter()), false);
            wBeforeFertility = length - (pms + wBeforePmsCounter + cycle + fertilityConter);
        }
    }

    // computes the Miladi month year/month and walks on month by month until the shown one
    public void onStart() {
        boolean shown = mLocalData.getLastMonthCal(context)
                || year > mainDays.get(0).getPersianDate().getYear()
                || year == mainDays.get(0).getPersianDate().getYear() && month >= mainDays.get(0).getPersianDate().getMonth();
        if (shown) {
            mLocalData.setLastMonthCal(context, true);
            days = mainDays;
        } else {
            // months back from this month, counting the years too
            days = utils.getDays(DateManager.currentYearMiladi(context) * 12 + DateManager.currentMonthMiladi(context) - (year * 12 + month));
        }
        isChcecked = false;
        for (int i = 0; i < days.size(); i++) {
            date = setting.toOrganizeDate(setting.toShamsi(miladi(days.get(i))));
            newCal(i, spLimited.size() > 0 ? spLimited : specifications);
        }
        if (shown) return;
        if (month != 12) month++;
        else {
            month = 1;
            year++;
        }
        if (year == mainDays.get(0).getPersianDate().getYear() && month == mainDays.get(0).getPersianDate().getMonth())
            mLocalData.setLastMonthCal(context, true);
        onStart();
    }

    // a stored row for the day wins over the calculation, as in CalculateDayStatus.newCal
    public void newCal(int i, List<Specifications> spForCal) {
        boolean isChecked = false;
        DayEntity d = days.get(i);
        for (int j = 0; j < spForCal.size(); j++) {
            Specifications s = spForCal.get(j);
            if (!UPDATELIST && date.equals(s.getDate())) {
                d.setSpecificationID(s.getId());
                d.setHasEvent(s.getEvent());
                s.setFounded(true);
                if (s.get_Date() == null || s.get_Date().length() == 0)
                    updateMiladiDate(setting.toOrganizeDate(setting.toMiladi(s.getDate())), s.getId());
                if (j > 0 && !spForCal.get(j - 1).isFounded())
                    nValue.getGlobal().setComeFromPervMonth(false);
                d.setPr(s.getPr() == 1);
                d.setFirstP(s.getIsFirstP() == 1);
                d.setEndP(s.getIsEndP() == 1);
                if (!d.isPr()) {
                    d.setWithBeforeFertility(s.getWithBeforeFertility() == 1);
                    if (!d.isWithBeforeFertility()) {
                        d.setFirstF(s.getIsFirstF() == 1);
                        d.setEndF(s.getIsEndF() == 1);
                        d.setFertility(s.getFertility() == 1);
                        d.setHunderedPercent(s.getHundredPercent() == 1);
                        if (!d.isFertility()) {
                            d.setWithBeforePms(s.getWithBeforePms() == 1);
                            if (!d.isWithBeforePms()) {
                                d.setFirstPMS(s.getIsFirstPMS() == 1);
                                d.setPms(s.getPms() == 1);
                                d.setEndPms(s.getIsEndPms() == 1);
                            }
                        }
                    }
                }
                isChecked = true;
                break;
            } else {
                s.setFounded(false);
            }
        }
        if (spForCal.size() > 0) {
            sp = new ArrayList<>();
            new DataBaseAccess().setSpecifications(context, sp, date);
        }
        if (!isChecked && sp.size() == 0)
            calculateDatas(i);
    }

    // the phase machine of CalculateDayStatus.calculateDatas: pr, wbf, f, wbp, pm, then pr again
    public void calculateDatas(int i) {
        nValue v = nValue.getGlobal();
        DayEntity d = days.get(i);
        if (Long.parseLong(setting.toOrganizeDateID(lastTimeOrginized)) > Long.parseLong(setting.toOrganizeDateID(date))) {
            addinDB(d, date);
            return;
        }
        if (days.get(0).getPersianDate().getMonth() != DateManager.currentMonthMiladi(context) && !isChcecked && v.getPrCounter() != 0) {
            d.setPr(true);
            v.setCheckFertility(false);
            if (v.getPrCounter() == cycle) d.setEndP(true);
            isChcecked = true;
        }
        String state = mLocalData.getLastState(context);
        if (i > 0 && days.get(i - 1).isPr() && v.getPrCounter() < cycle || state.equals("pr")
                || v.isSetFirstPr() && !state.equals("wbf") && !state.equals("f") && !state.equals("wbp") && !state.equals("pm")) {
            d.setPr(true);
            v.setComeFromPervMonth(false);
            d.setFirstP(v.isSetFirstPr());
            v.setSetFirstPr(false);
            v.setPrCounter(false);
            if (v.getPrCounter() == cycle) {
                d.setEndP(true);
                mLocalData.setLastState(context, "wbf");
                v.setWbfCounter(wBeforeFertility, false);
                v.setFertilityCounter(fertilityConter, false);
            }
            if (v.getPmsCounter() >= 5) v.setPmsCounter(true);
            addinDB(d, date);
            return;
        }
        if (v.getPrCounter() + 1 >= cycle) {
            v.setPrCounter(true);
            d.setEndP(false);
            d.setFirstP(false);
            d.setPr(false);
        }
        if (i > 1 && (v.getPrCounter() > cycle || days.get(i - 1).isEndP()) && v.getWbfCounter() != 0
                && (state.equals("pr") || state.equals("wbf"))) {
            d.setWithBeforeFertility(true);
            v.setWbfCounter(-1, true);
            v.setSetFirstPr(false);
            mLocalData.setLastState(context, "wbf");
        } else if (v.getWbfCounter() != 0 && state.equals("wbf")) {
            v.setSetFirstPr(false);
            d.setWithBeforeFertility(true);
            v.setWbfCounter(-1, true);
            if (v.getWbfCounter() == 0) {
                mLocalData.setLastState(context, "f");
                calLimits();
            } else mLocalData.setLastState(context, "wbf");
        } else if (!v.isCheckFertility() && !state.equals("p") && !state.equals("wbp") && !state.equals("pm")) {
            v.setSetFirstPr(false);
            d.setFirstF(true);
            d.setFertility(true);
            v.setCheckFertility(true);
            d.setWithBeforeFertility(false);
            v.setStillFerttility(true);
            v.setFertilityCounter(0, true);
            d.setPr(false);
            d.setEndP(false);
            mLocalData.setLastState(context, "f");
        } else {
            d.setWithBeforeFertility(false);
            if (v.getWbfCounter() == 0 && d.isFirstF() || i > 0 && days.get(i - 1).isFertility() && !days.get(i - 1).isEndF() || v.isStillFerttility()) {
                d.setFertility(true);
                d.setFirstF(false);
                d.setHunderedPercent(v.getFertilityCounter() == 4);
                v.setFertilityCounter(0, true);
                v.setStillFerttility(true);
                if (v.getFertilityCounter() == 0) {
                    d.setEndF(true);
                    v.setStillFerttility(false);
                    v.setWbpCounter(false);
                }
                mLocalData.setLastState(context, "f");
            } else {
                d.setFertility(false);
                d.setFirstF(false);
                d.setEndF(false);
                if (v.getWbpCounter() >= 0 && v.getWbpCounter() < 5) {
                    d.setWithBeforePms(true);
                    v.setWbpCounter(false);
                    mLocalData.setLastState(context, "wbp");
                } else if (v.getWbpCounter() >= 5) {
                    v.setWbpCounter(true);
                    d.setFirstPMS(true);
                    v.setCheckPMS(true);
                    d.setPms(true);
                    v.setPmsCounter(false);
                    mLocalData.setLastState(context, "pm");
                } else {
                    d.setWithBeforePms(false);
                    if (v.isCheckPMS() && v.getPmsCounter() >= 0 && v.getPmsCounter() < 5) {
                        d.setPms(true);
                        d.setFirstPMS(false);
                        if (v.getPmsCounter() + 1 == 5) {
                            d.setEndPms(true);
                            v.setSetFirstPr(true);
                            mLocalData.setLastState(context, "pr");
                            v.setCheckFertility(false);
                            calLimits();
                        }
                        v.setPmsCounter(false);
                        if (!mLocalData.getLastState(context).equals("pr"))
                            mLocalData.setLastState(context, "pm");
                    } else {
                        v.setPmsCounter(true);
                        d.setPms(false);
                        d.setFirstPMS(false);
                        d.setEndPms(false);
                    }
                }
            }
        }
        addinDB(d, date);
    }

    // date is the Shamsi key; the row is updated by its id or inserted when the date is new
    public void addinDB(DayEntity d, String date) {
        mDataBase db = new mDataBase(context);
        db.createDB();
        boolean check = db.checkIfExists("tbl_Specifications", mDataBase.ColDate, date, -1);
        ContentValues map = new ContentValues();
        map.put(mDataBase.ColDate, date);
        map.put(mDataBase._ColDate, setting.toOrganizeDate(setting.toMiladi(date)).replace("/", "-"));
        map.put(mDataBase.ColISP, d.isPr() ? 1 : 0);
        map.put(mDataBase.ColIsFirstDayOfP, d.isFirstP() ? 1 : 0);
        map.put(mDataBase.ColIsEndOfP, d.isEndP() ? 1 : 0);
        map.put(mDataBase.ColwithBeforeFertility, d.isWithBeforeFertility() ? 1 : 0);
        map.put(mDataBase.ColIsFirstF, d.isFirstF() ? 1 : 0);
        map.put(mDataBase.ColIsEndF, d.isEndF() ? 1 : 0);
        map.put(mDataBase.ColFertility, d.isFertility() ? 1 : 0);
        map.put(mDataBase.ColWithBeforePms, d.isWithBeforePms() ? 1 : 0);
        map.put(mDataBase.ColPms, d.isPms() ? 1 : 0);
        map.put(mDataBase.ColIsFirstPMS, d.isFirstPMS() ? 1 : 0);
        map.put(mDataBase.COlIsEndPms, d.isEndPms() ? 1 : 0);
        map.put(mDataBase.ColHundred, d.isHunderedPercent() ? 1 : 0);
        if (check) {
            for (Specifications s : specifications)
                if (date.equals(s.getDate())) {
                    db.update("tbl_Specifications", map, mDataBase.ColID, String.valueOf(s.getId()), null);
                    break;
                }
        } else db.insert("tbl_Specifications", map, null);
        db.close();
    }

    public void updateMiladiDate(String miladiDate, int id) {
        mDataBase db = new mDataBase(context);
        db.createDB();
        db.getWritableDatabase().execSQL("UPDATE tbl_Specifications SET " + mDataBase._ColDate + " = ? where " + mDataBase.ColID + " = ?",
                new Object[]{miladiDate, id});
        db.close();
    }
}
