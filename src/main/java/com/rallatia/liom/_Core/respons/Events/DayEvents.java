package com.rallatia.liom._Core.respons.Events;

/**
 * A row of month_event_tbl: whether a day has events (1 yes, 2 none).
 */
public class DayEvents {
    String date;
    int hasEvent, month;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getHasEvent() {
        return hasEvent;
    }

    public void setHasEvent(int hasEvent) {
        this.hasEvent = hasEvent;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
