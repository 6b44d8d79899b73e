/*
 * Mutable holder for one timer event: with only the default constructor, it is filled field by
 * field through its setters and read back through matching getters that return the stored values
 * unchanged.
 */
package com.rallatia.liom._Core.requset;

/**
 * A timer event: its id, start and finish dates, the colours it is drawn with and whether it
 * ended in success (row of timer_event_table).
 */
public class TImerEventModel {
    /**
     * id is 0 until setId is called.
     */
    int id;
    /**
     * The two dates and the four colours are plain strings; nothing here parses or checks their
     * format.
     */
    String startDate, finishDate, startColor, centerColor, endColor, textColor;
    /**
     * success is false until setSuccess is called.
     */
    boolean success;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public String getStartColor() {
        return startColor;
    }

    public void setStartColor(String startColor) {
        this.startColor = startColor;
    }

    public String getCenterColor() {
        return centerColor;
    }

    public void setCenterColor(String centerColor) {
        this.centerColor = centerColor;
    }

    public String getEndColor() {
        return endColor;
    }

    public void setEndColor(String endColor) {
        this.endColor = endColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
