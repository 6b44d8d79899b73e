package com.rallatia.liom._Core.respons.Report;

/**
 * One stats row of a stored cycle report, flattened with its report's id, active flag and dates,
 * as users/syncHistory sends and returns it.
 */
public class REPORTS {
    int id, _id, active;
    String startDate, endDate, type, value;

    public REPORTS(int id, int _id, int active, String startDate, String endDate, String type, String value) {
        this.id = id;
        this._id = _id;
        this.active = active;
        this.startDate = startDate;
        this.endDate = endDate;
        this.type = type;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public int getActive() {
        return active;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
