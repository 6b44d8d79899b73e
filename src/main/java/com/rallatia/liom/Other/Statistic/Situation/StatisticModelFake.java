/*
 * Holds one statistic entry that can be changed: a date split into day, month and year plus a date
 * string, the pr, pms and fr flags, weight and water as text, a pill list with two counters, and
 * several display flags. The four constructors each set a different part of the date, or weight as
 * well. Every other field keeps its initial default. The accessors read and write fields directly,
 * with no checks.
 */
package com.rallatia.liom.Other.Statistic.Situation;

import java.util.ArrayList;
import java.util.List;

public class StatisticModelFake {
    /**
     * These three flags start false and change only through their setters.
     */
    boolean pr,  pms,  fr  ;

    int day = 0;
    int month = 0;
    int year = 0;
    boolean visibilityMonth = false;
    boolean dialogPills = false;
    boolean padding = false;
    int pillSum = 0;
    int overAll = 0;
    /**
     * Weight and water are kept as text and start as "0", not as numbers.
     */
    String weight ="0";
    String water ="0";
    String date= "";

    /**
     * Starts as an empty list. getPills returns this same list, so a caller's changes appear in
     * the model.
     */
    private List<String> pills = new ArrayList<>();
    /**
     * usual starts true, while every other flag here starts false.
     */
    boolean usual =true;

    boolean Weekly =false;

    public StatisticModelFake(int day,int month,int year) {
        this.day =day;
        this.month =month;
        this.year =year;
    }

    /**
     * day stays 0 with this constructor.
     */
    public StatisticModelFake(int month, int year) {
        this.month = month;
        this.year = year;
    }
    public StatisticModelFake() {
    }
    /**
     * year stays 0 with this constructor, and weight is replaced by the given text.
     */
    public StatisticModelFake(int day,int month,String weight) {
        this.day =day;
        this.month =month;
        this.weight = weight;
    }



    public boolean isUsual() {
        return usual;
    }

    public void setUsual(boolean usual) {
        this.usual = usual;
    }
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isPr() {
        return pr;
    }

    public void setPr(boolean pr) {
        this.pr = pr;
    }

    public boolean isPms() {
        return pms;
    }

    public void setPms(boolean pms) {
        this.pms = pms;
    }

    public boolean isFr() {
        return fr;
    }

    public void setFr(boolean fr) {
        this.fr = fr;
    }

    public boolean isWeekly() {
        return Weekly;
    }

    /**
     * The field is spelled Weekly with a capital letter, so it differs from the parameter and
     * needs no this prefix.
     */
    public void setWeekly(boolean weekly) {
        Weekly = weekly;
    }
    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
    public boolean isDialogPills() {
        return dialogPills;
    }

    public void setDialogPills(boolean dialogPills) {
        this.dialogPills = dialogPills;
    }
    public int getOverAll() {
        return overAll;
    }

    public void setOverAll(int overAll) {
        this.overAll = overAll;
    }
    public int getPillSum() {
        return pillSum;
    }

    public void setPillSum(int pillSum) {
        this.pillSum = pillSum;
    }

    public List<String> getPills() {
        return pills;
    }

    /**
     * Stores the given list reference as it is, without a copy and without a null check.
     */
    public void setPills(List<String> pills) {
        this.pills = pills;
    }
    public boolean isVisibilityMonth() {
        return visibilityMonth;
    }

    public void setVisibilityMonth(boolean visibilityMonth) {
        this.visibilityMonth = visibilityMonth;
    }
    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }
    public String getWater() {
        return water;
    }

    public void setWater(String water) {
        this.water = water;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
    /**
     * This pair reads and writes the padding field.
     */
    public boolean isPaddingWeight() {
        return padding;
    }

    public void setPaddingWeight(boolean paddingWeight) {
        this.padding = paddingWeight;
    }
    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
