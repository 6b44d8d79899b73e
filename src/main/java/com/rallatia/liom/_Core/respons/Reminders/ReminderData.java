/*
 * Holds one reminder as mutable data. The full constructor fills id, state, text, time, date,
 * type, sound, colours, description and tag, while the repeat settings are set afterwards through
 * setters. The repeat days are kept twice, as the raw daysReminder text and as daysReminderList.
 * Nothing here keeps the two in step, so code that changes one must also update the other.
 */
package com.rallatia.liom._Core.respons.Reminders;

import java.util.List;

/**
 * A reminder (row of tbl_Reminders): flag is its active state, isCustome its type (1 general,
 * 2 custom), daysReminder the JSON list of week days it repeats on.
 */
public class ReminderData {
    /**
     * countOfRepeatInDay is not set by any constructor and reads 0 until its setter runs.
     */
    int id, flag, isCustome, sound, countOfRepeatInDay;
    /**
     * ignoreRepeatHour and daysReminder start null. ignoreRepeatHour has only a setter, so nothing
     * in this class reads it back.
     */
    String text, date, time, backColor, backColor2, descc, tag, ignoreRepeatHour, daysReminder;
    List<String> daysReminderList;

    public ReminderData() {
    }

    /**
     * In this constructor time comes before date, unlike in the field declaration. Both are
     * Strings, so a positional caller that swaps them gets no compile error.
     */
    public ReminderData(int id, int flag, String text, String time, String date, int isCustome, int sound,
                        String backColor, String backColor2, String descc, String tag) {
        this.id = id;
        this.flag = flag;
        this.text = text;
        this.time = time;
        this.date = date;
        this.isCustome = isCustome;
        this.sound = sound;
        this.backColor = backColor;
        this.backColor2 = backColor2;
        this.descc = descc;
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getIsCustome() {
        return isCustome;
    }

    public void setIsCustome(int isCustome) {
        this.isCustome = isCustome;
    }

    public int getSound() {
        return sound;
    }

    public void setSound(int sound) {
        this.sound = sound;
    }

    public int getCountOfRepeatInDay() {
        return countOfRepeatInDay;
    }

    public void setCountOfRepeatInDay(int countOfRepeatInDay) {
        this.countOfRepeatInDay = countOfRepeatInDay;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBackColor() {
        return backColor;
    }

    public void setBackColor(String backColor) {
        this.backColor = backColor;
    }

    public String getBackColor2() {
        return backColor2;
    }

    public void setBackColor2(String backColor2) {
        this.backColor2 = backColor2;
    }

    public String getDescc() {
        return descc;
    }

    public void setDescc(String descc) {
        this.descc = descc;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setIgnoreRepeatHour(String ignoreRepeatHour) {
        this.ignoreRepeatHour = ignoreRepeatHour;
    }

    public String getDaysReminder() {
        return daysReminder;
    }

    public void setDaysReminder(String daysReminder) {
        this.daysReminder = daysReminder;
    }

    public List<String> getDaysReminderList() {
        return daysReminderList;
    }

    /**
     * Stores the given list object itself, so a caller that later changes that list also changes
     * this reminder's days.
     */
    public void setDaysReminderList(List<String> daysReminderList) {
        this.daysReminderList = daysReminderList;
    }
}
