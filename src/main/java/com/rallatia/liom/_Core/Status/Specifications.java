/*
 * Holds one status record: a date plus integer markers for the pr, fertility and pms phases, each
 * with first-day and end-day flags, as well as an event code, a percentage value and a found flag.
 * Most fields are public and go through plain getters and setters. Only the Date pair passes its
 * value through Setting.toOrganizeDate, on both write and read.
 */
package com.rallatia.liom._Core.Status;

import com.rallatia.liom.Setting.Setting;

public class Specifications {

    public int pr;
    /**
     * setDate stores this already normalized, but as a public field it can also be assigned raw,
     * and getDate normalizes it again on every read.
     */
    public String Date;
    public int isFirstP;
    public int isEndP;
    /**
     * The only private field, so getId and setId are its sole way in or out.
     */
    private int id;
    public int withBeforeFertility;
    public int fertility;
    public int isFirstF;
    public int isEndF;
    public int withBeforePms;
    public int pms;
    public int isFirstPMS;


    public int getIsFirstPMS() {
        return isFirstPMS;
    }

    public void setIsFirstPMS(int isFirstPMS) {
        this.isFirstPMS = isFirstPMS;
    }

    public int isEndPms;

    public String getDate() {

        return new Setting().toOrganizeDate(Date);
    }

    public void setDate(String date) {
        Date = new Setting().toOrganizeDate(date);
    }

    public int getPr() {
        return pr;
    }

    public void setPr(int pr) {
        this.pr = pr;
    }

    public int getIsFirstP() {
        return isFirstP;
    }

    public void setIsFirstP(int isFirstP) {
        this.isFirstP = isFirstP;
    }

    public int getIsEndP() {
        return isEndP;
    }

    public void setIsEndP(int isEndP) {
        this.isEndP = isEndP;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWithBeforeFertility() {
        return withBeforeFertility;
    }

    public void setWithBeforeFertility(int withBeforeFertility) {
        this.withBeforeFertility = withBeforeFertility;
    }

    public int getFertility() {
        return fertility;
    }

    public void setFertility(int fertility) {
        this.fertility = fertility;
    }

    public int getIsFirstF() {
        return isFirstF;
    }

    public void setIsFirstF(int isFirstF) {
        this.isFirstF = isFirstF;
    }

    public int getIsEndF() {
        return isEndF;
    }

    public void setIsEndF(int isEndF) {
        this.isEndF = isEndF;
    }

    public int getWithBeforePms() {
        return withBeforePms;
    }

    public void setWithBeforePms(int withBeforePms) {
        this.withBeforePms = withBeforePms;
    }

    public int getPms() {
        return pms;
    }

    public void setPms(int pms) {
        this.pms = pms;
    }

    /**
     * A second accessor pair for the same isFirstPMS field as getIsFirstPMS and setIsFirstPMS, so
     * a write through either pair is seen by both.
     */
    public int getGetIsFirstPMS() {
        return isFirstPMS;
    }

    public void setGetIsFirstPMS(int getIsFirstPMS) {
        this.isFirstPMS = getIsFirstPMS;
    }

    public int getIsEndPms() {
        return isEndPms;
    }

    public void setIsEndPms(int isEndPms) {
        this.isEndPms = isEndPms;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public int event;

    public int getHundredPercent() {
        return hundredPercent;
    }

    public void setHundredPercent(int hundredPercent) {
        this.hundredPercent = hundredPercent;
    }

    public int hundredPercent;

    /**
     * Package-private, unlike its neighbours, so code outside the package must use isFounded and
     * setFounded.
     */
    boolean founded;

    public boolean isFounded() {
        return founded;
    }

    public void setFounded(boolean founded) {
        this.founded = founded;
    }

    /**
     * Separate from Date and kept exactly as given, with no normalization on read or write.
     */
    public String _Date;

    public String get_Date() {
        return _Date;
    }

    public void set_Date(String _Date) {
        this._Date = _Date;
    }
}
