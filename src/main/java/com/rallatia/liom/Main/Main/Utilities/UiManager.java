/*
 * Decides which stages of a new account's introduction are unlocked, from the days passed since
 * install and the number of times the app was opened. The constructor reads today's date and works
 * out the install date plus 5, 9, 12, 14 and 15, keeping each as a string and as an integer made
 * by removing the slashes from its organized date. The checks compare these integers with today
 * and read the stored open counter; accounts that are not new always pass.
 */
package com.rallatia.liom.Main.Main.Utilities;

import android.content.Context;

import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;

public class UiManager {

    private Setting setting;
    private int five;
    private String sFive;
    private int nine;
    private String sNine;
    private int twelve;
    private String sTwelve;
    private int fourteen;
    private String sFourteen;
    private int fifteen;
    private String sFifteen;
    private String sToday;
    private int today;

    Context context;

    public UiManager() {
        this.setting = new Setting();
        this.context = nValue.getGlobal().getContext();
        // Comparing these integers orders dates correctly only when every organized date has the
        // same digit layout; any non-digit left after removing slashes makes parseInt throw, and
        // construction fails.
        this.today = Integer.parseInt(this.setting.toOrganizeDate(new DateManager().getTodayDate(false, false, " -1")).replace("/", ""));
        this.sToday = new DateManager().getTodayDate(false, false, " -1");

        // The install date is converted with toMiladi, moved forward by counter, and converted
        // back with toShamsi so that it matches the form of today.
        this.sFive = this.setting.counter(this.setting.toMiladi(mLocalData.getInstallDate(nValue.getGlobal().getContext())), 5);
        this.five = Integer.parseInt(this.setting.toOrganizeDate(this.setting.toShamsi(sFive)).replace("/", ""));

        this.sNine = this.setting.counter(this.setting.toMiladi(mLocalData.getInstallDate(nValue.getGlobal().getContext())), 9);
        this.nine = Integer.parseInt(this.setting.toOrganizeDate(this.setting.toShamsi(sNine)).replace("/", ""));

        this.sTwelve = this.setting.counter(this.setting.toMiladi(mLocalData.getInstallDate(nValue.getGlobal().getContext())), 12);
        this.twelve = Integer.parseInt(this.setting.toOrganizeDate(this.setting.toShamsi(sTwelve)).replace("/", ""));

        this.sFourteen = this.setting.counter(this.setting.toMiladi(mLocalData.getInstallDate(nValue.getGlobal().getContext())), 14);
        this.fourteen = Integer.parseInt(this.setting.toOrganizeDate(this.setting.toShamsi(sFourteen)).replace("/", ""));

        this.sFifteen = this.setting.counter(this.setting.toMiladi(mLocalData.getInstallDate(nValue.getGlobal().getContext())), 15);
        this.fifteen = Integer.parseInt(this.setting.toOrganizeDate(this.setting.toShamsi(sFifteen)).replace("/", ""));
    }

    /**
     * Always true for an account that is not new. For a new account it is false only when today is
     * not the install date, today has reached the fifth-day value and the app has been opened at
     * least 5 times; for example, install date plus 6 with 7 opens gives false.
     */
    public boolean isFirstDay() {
        boolean isFirstDay = true;
        if (mLocalData.isNewAccount(nValue.getGlobal().getContext())) {
            isFirstDay = mLocalData.getInstallDate(nValue.getGlobal().getContext()).equals(sToday);
            if (!isFirstDay && (today < five || mLocalData.getOpenAppCounter(context) < 5)) {
                isFirstDay = true;
            }
        }

        return isFirstDay;
    }

    /**
     * For a new account this is false only while both limits are unmet: today is before the
     * fifth-day value and there were fewer than 5 opens. Meeting either one makes it true, so 5
     * opens on install day already gives true. The ninth, twelfth and fourteenth checks follow the
     * same rule with their own values.
     */
    public boolean isFifthDay() {
        boolean isFirstDay = true;
        if (mLocalData.isNewAccount(nValue.getGlobal().getContext())) {
            if (today < five && mLocalData.getOpenAppCounter(context) < 5) {
                isFirstDay = false;
            }
        }

        return isFirstDay;
    }

    public boolean isNinthDay() {
        boolean isFirstDay = true;
        if (mLocalData.isNewAccount(nValue.getGlobal().getContext())) {
            if (today < nine && mLocalData.getOpenAppCounter(context) < 9) {
                isFirstDay = false;
            }
        }

        return isFirstDay;
    }

    public boolean isTwoelvethDay() {
        boolean isFirstDay = true;
        if (mLocalData.isNewAccount(nValue.getGlobal().getContext())) {
            if (today < twelve && mLocalData.getOpenAppCounter(context) < 12) {
                isFirstDay = false;
            }
        }

        return isFirstDay;
    }

    public boolean isFourteenth() {
        boolean isFirstDay = true;
        if (mLocalData.isNewAccount(nValue.getGlobal().getContext())) {
            if (today < fourteen && mLocalData.getOpenAppCounter(context) < 14) {
                isFirstDay = false;
            }
        }

        return isFirstDay;
    }

    public int getToday() {
        return this.today;
    }

    /**
     * Recomputes the same string as sFive from the install date stored now.
     */
    String fifth() {
        return this.setting.counter(this.setting.toMiladi(mLocalData.getInstallDate(nValue.getGlobal().getContext())), 5);
    }
}
