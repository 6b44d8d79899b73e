/*
 * Holds the strings of one list entry: start and end dates, the two P dates and the hundredPercent
 * text, each kept exactly as passed, with no parsing or checks.
 */
package com.rallatia.liom.Main.Tools.Tokhmak;

public class StringDates {
    String endDate;
    String endP;
    String hundredPercent;
    String startDate;
    String startP;

    public StringDates(String startDate, String endDate, String hundredPercent, String startP, String endP) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.hundredPercent = hundredPercent;
        this.startP = startP;
        this.endP = endP;
    }

    /**
     * Leaves endDate, startP and endP null; Rel_Tokhmak_item.OnStart splits all of them, so an
     * entry built this way cannot be bound to a row.
     */
    public StringDates(String startDate, String hundredPercent) {
        this.startDate = startDate;
        this.hundredPercent = hundredPercent;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public String getHundredPercent() {
        return this.hundredPercent;
    }

    public String getStartP() {
        return this.startP;
    }

    public String getEndP() {
        return this.endP;
    }
}
