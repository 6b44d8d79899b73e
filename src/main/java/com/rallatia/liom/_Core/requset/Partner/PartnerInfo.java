/*
 * Holds a partner profile as strings: names, birthday, marriage date, cycle values and several
 * start dates, with current and next variants. A short constructor takes only the partner name and
 * marriage date. A full constructor sets all sixteen fields.
 */
package com.rallatia.liom._Core.requset.Partner;

public class PartnerInfo {

    /**
     * Only the four *_next fields start as empty strings; every other field stays null until a
     * constructor or setter assigns it.
     */
    String name,partnerName, birthday,marridDate, startFer,startFerGold,startPeriod,startPms,cycle,length,last_time,startFer_txt,startPeriod_next = ""
            ,startFer_next = "",startFerGold_next = "",startPms_next = "";

    /**
     * Leaves name, birthday, cycle, length and the start fields null, and the four *_next fields
     * empty.
     */
    public PartnerInfo(String partnerName, String marridDate) {
        this.partnerName = partnerName;
        this.marridDate = marridDate;
    }

    /**
     * Sets every field, replacing the empty-string defaults of the *_next fields with whatever is
     * passed, including null.
     */
    public PartnerInfo(String name, String partnerName, String birthday, String marridDate, String startFer, String startFerGold, String startPeriod
            , String startPms, String cycle, String length, String last_time, String startFer_txt, String startPeriod_next, String startFer_next
            , String startFerGold_next, String startPms_next) {
        this.name = name;
        this.partnerName = partnerName;
        this.birthday = birthday;
        this.marridDate = marridDate;
        this.startFer = startFer;
        this.startFerGold = startFerGold;
        this.startPeriod = startPeriod;
        this.startPms = startPms;
        this.cycle = cycle;
        this.length = length;
        this.last_time = last_time;
        this.startFer_txt = startFer_txt;
        this.startPeriod_next = startPeriod_next;
        this.startFer_next = startFer_next;
        this.startFerGold_next = startFerGold_next;
        this.startPms_next = startPms_next;
    }


    /**
     * The accessors below cover eight fields; cycle, length, last_time, startFer_txt and the
     * *_next fields can be set only through the full constructor.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMarridDate() {
        return marridDate;
    }

    public void setMarridDate(String marridDate) {
        this.marridDate = marridDate;
    }

    public String getStartFer() {
        return startFer;
    }

    public void setStartFer(String startFer) {
        this.startFer = startFer;
    }

    public String getStartFerGold() {
        return startFerGold;
    }

    public void setStartFerGold(String startFerGold) {
        this.startFerGold = startFerGold;
    }

    public String getStartPeriod() {
        return startPeriod;
    }

    public void setStartPeriod(String startPeriod) {
        this.startPeriod = startPeriod;
    }

    public String getStartPms() {
        return startPms;
    }

    public void setStartPms(String startPms) {
        this.startPms = startPms;
    }
}
