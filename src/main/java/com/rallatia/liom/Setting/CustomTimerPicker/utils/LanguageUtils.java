package com.rallatia.liom.Setting.CustomTimerPicker.utils;

/** Digits for Persian text. */
public class LanguageUtils {

    /** ASCII digits to Persian digits. */
    public static String getPersianNumbers(String text) {
        StringBuilder b = new StringBuilder(text);
        for (int i = 0; i < b.length(); i++) {
            char c = b.charAt(i);
            if (c >= '0' && c <= '9') b.setCharAt(i, (char) ('۰' + c - '0'));
        }
        return b.toString();
    }
}
