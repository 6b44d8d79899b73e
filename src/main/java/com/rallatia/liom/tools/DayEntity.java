package com.rallatia.liom.tools;

/**
 * One day of the month grid: its date and weekday (0 = Saturday), the number shown, and the
 * cycle flags the calendar computes for it. hasEvent is 1 for a day with events, 2 once cleared.
 */
public class DayEntity {
    private final PersianDate persianDate;
    private final int dayOfWeek;
    private final String num;
    private final boolean today;
    private int hasEvent, specificationID;
    private boolean pr, firstP, endP, withBeforeFertility, fertility, firstF, endF, hunderedPercent,
            withBeforePms, pms, firstPMS, endPms;

    DayEntity(PersianDate persianDate, int dayOfWeek, String num, boolean today) {
        this.persianDate = persianDate;
        this.dayOfWeek = dayOfWeek;
        this.num = num;
        this.today = today;
    }

    public PersianDate getPersianDate() {
        return persianDate;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public String getNum() {
        return num;
    }

    public boolean isToday() {
        return today;
    }

    public int getHasEvent() {
        return hasEvent;
    }

    public void setHasEvent(int hasEvent) {
        this.hasEvent = hasEvent;
    }

    public void setSpecificationID(int specificationID) {
        this.specificationID = specificationID;
    }

    public boolean isPr() {
        return pr;
    }

    public void setPr(boolean pr) {
        this.pr = pr;
    }

    public boolean isFirstP() {
        return firstP;
    }

    public void setFirstP(boolean firstP) {
        this.firstP = firstP;
    }

    public boolean isEndP() {
        return endP;
    }

    public void setEndP(boolean endP) {
        this.endP = endP;
    }

    public boolean isWithBeforeFertility() {
        return withBeforeFertility;
    }

    public void setWithBeforeFertility(boolean withBeforeFertility) {
        this.withBeforeFertility = withBeforeFertility;
    }

    public boolean isFertility() {
        return fertility;
    }

    public void setFertility(boolean fertility) {
        this.fertility = fertility;
    }

    public boolean isFirstF() {
        return firstF;
    }

    public void setFirstF(boolean firstF) {
        this.firstF = firstF;
    }

    public boolean isEndF() {
        return endF;
    }

    public void setEndF(boolean endF) {
        this.endF = endF;
    }

    public boolean isHunderedPercent() {
        return hunderedPercent;
    }

    public void setHunderedPercent(boolean hunderedPercent) {
        this.hunderedPercent = hunderedPercent;
    }

    public boolean isWithBeforePms() {
        return withBeforePms;
    }

    public void setWithBeforePms(boolean withBeforePms) {
        this.withBeforePms = withBeforePms;
    }

    public boolean isPms() {
        return pms;
    }

    public void setPms(boolean pms) {
        this.pms = pms;
    }

    public boolean isFirstPMS() {
        return firstPMS;
    }

    public void setFirstPMS(boolean firstPMS) {
        this.firstPMS = firstPMS;
    }

    public boolean isEndPms() {
        return endPms;
    }

    public void setEndPms(boolean endPms) {
        this.endPms = endPms;
    }
}
