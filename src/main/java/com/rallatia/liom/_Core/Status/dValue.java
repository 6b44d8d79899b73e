package com.rallatia.liom._Core.Status;

import com.rallatia.liom.Setting.nValue;

/**
 * The calendar's day pass. resetFlags clears the markers a month pass leaves behind (continued
 * from, or come from, an earlier month); the cycle counters it carries on are not touched.
 */
public class dValue {

    private static dValue global;

    public static dValue getGlobal() {
        if (global == null) global = new dValue();
        return global;
    }

    public void resetFlags() {
        nValue.getGlobal().setComeFromPervMonth(false);
        nValue.getGlobal().setContinue(false);
    }
}
