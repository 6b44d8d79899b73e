package com.rallatia.liom.tools;

/** Weekday initials from Saturday, the first day of the grid's week. */
public class Constants {
    public static final String[] FIRST_CHAR_OF_DAYS_OF_WEEK_NAME = {"ش", "ی", "د", "س", "چ", "پ", "ج"};
    public static final String[] mFIRST_CHAR_OF_DAYS_OF_WEEK_NAME = {"S", "S", "M", "T", "W", "T", "F"};
}
