/*
 * Carries one int value for a named pill on a date string, plus an id and a second date string,
 * built by one of three constructors or filled through setters.
 */
package com.rallatia.liom._Core.requset.Sycn;

public class PillValues {
    String _pill;
    int value;
    String date;
    int id;
    /**
     * _date is a separate field from date; no constructor sets it, only set_date does.
     */
    String _date;

    public PillValues(){}

    /**
     * Leaves id at 0 and _date null.
     */
    public PillValues(String pill, int value, String date) {
        this._pill = pill;
        this.value = value;
        this.date = date;
    }

    /**
     * Takes date first and value second; _pill, id and _date keep their defaults.
     */
    public PillValues(String date, int value) {
        this.date = date;
        this.value = value;
    }

    public String get_pill() {
        return _pill;
    }

    public void set_pill(String _pill) {
        this._pill = _pill;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public String get_date() {
        return _date;
    }

    public void set_date(String _date) {
        this._date = _date;
    }

    public void setId(int id) {
        this.id = id;
    }
}
