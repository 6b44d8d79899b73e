package com.rallatia.liom.Setting;

/** Month numbers as names. */
public class NumberToText {

    /** The 0-based month's name: Miladi in English, otherwise Shamsi. */
    public static String month(int index) {
        return (Setting.isEnLang() ? DateManager.EN_MONTHS : DateShamsi.MONTHS)[index];
    }
}
