/*
 * Models one event record with integer id, overall and sleep values and several string fields,
 * each with a getter and setter. getSex, getHobby, getTemp and getWater map null to an empty
 * string. getNote, getDate and getWeight return whatever their setter last stored, including null,
 * although those fields start as empty strings. _date is a separate field from date with its own
 * accessor pair.
 */
package com.rallatia.liom._Core.respons.Events;

public class Event {
    private int id, overall, sleep;
    private String note = "";
    private String date = "";
    private String water = "";
    private String weight = "";
    /**
     * These four start as null, unlike note, date, water and weight; only sex, hobby and temp get
     * a null guard in their getters.
     */
    private String _date, sex, hobby, temp;

    public String getSex() {
        return sex == null ? "" : sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getSleep() {
        return sleep;
    }

    public void setSleep(int sleep) {
        this.sleep = sleep;
    }

    public String getHobby() {
        return hobby == null ? "" : hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getTemp() {
        return temp == null ? "" : temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setWater(String water) {
        this.water = water;
    }

    public void setOverall(int overall) {
        this.overall = overall;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getId() {
        return id;
    }

    /**
     * water starts as an empty string, but setWater(null) can clear it; the guard still returns an
     * empty string then.
     */
    public String getWater() {
        return water == null ? "" : water;
    }

    public int getOverall() {
        return overall;
    }

    /**
     * Has no null guard, unlike getWater, so this returns null after setWeight(null).
     */
    public String getWeight() {
        return weight;
    }

    public String getNote() {
        return note;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String get_date() {
        return _date;
    }

    /**
     * Writes _date, not date, even though the parameter is named date.
     */
    public void set_date(String date) {
        this._date = date;
    }


}
