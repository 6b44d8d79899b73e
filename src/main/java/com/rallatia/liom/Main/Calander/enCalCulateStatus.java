package com.rallatia.liom.Main.Calander;

import android.content.Context;

import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom.tools.DayEntity;
import com.rallatia.liom.tools.Utils;

import java.util.List;

/**
 * The English (Miladi) twin of CalculateDayStatus: the shown days and the month walk from the last
 * time are Miladi, while tbl_Specifications keeps its rows keyed by the Shamsi date, as in Persian
 * mode, so both languages share the stored flags. The phases are worked out by CalculateDayStatus.
 */
public class enCalCulateStatus extends CalculateDayStatus {

    public enCalCulateStatus(Context context, Utils utils, List<DayEntity> days, boolean UPDATELIST) {
        super(context, utils, days, UPDATELIST);
    }

    // the Miladi last time for the month walk (the Shamsi one stays for comparing with the day keys)
    @Override
    protected String[] lastTime() {
        return userData.get_mlast_time().replace("/", "-").split("-");
    }

    @Override
    protected void limitToShownDays() {
        new DataBaseAccess().setSpecifications(context, spLimited, setting.toOrganizeDate(miladi(days.get(0))),
                setting.toOrganizeDate(miladi(days.get(days.size() - 1))));
    }

    @Override
    protected int currentMonth() {
        return DateManager.currentMonthMiladi(context);
    }

    private String miladi(DayEntity d) {
        return d.getPersianDate().getYear() + "-" + d.getPersianDate().getMonth() + "-" + d.getPersianDate().getDayOfMonth();
    }

    // computes the Miladi month year/month and walks on month by month until the shown one
    @Override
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
        setChcecked(false);
        for (int i = 0; i < days.size(); i++) {
            date = setting.toOrganizeDate(setting.toShamsi(miladi(days.get(i))));
            newCal(false, i, spLimited.size() > 0 ? spLimited : specifications);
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
}
