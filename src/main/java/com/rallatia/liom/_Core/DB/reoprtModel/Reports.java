/*
 * Keeps one report's values in memory, with a getter and setter for each field. The no-argument
 * constructor leaves the ids and active at 0 and both dates null until they are set. The
 * four-argument constructor fills every field at once.
 */
package com.rallatia.liom._Core.DB.reoprtModel;

/**
 * A reportTBL row: one period report with its dates and active flag.
 */
public class Reports {
    /**
     * active is kept as an int to match reportTBL's INTEGER ColActive column.
     */
    private int id, active;
    /**
     * The dates are held as the TEXT strings stored in ColStartDate and ColEndDate; they are not
     * parsed here.
     */
    private String startDate, endDate;

    public Reports() {
    }

    public Reports(int id, int active, String startDate, String endDate) {
        this.id = id;
        this.active = active;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
