/*
 * Wraps one SmsInfo. Nothing in the class assigns the private field, so any value comes from
 * reflection.
 */
package com.rallatia.liom._Core.respons.Partner;

public class SmsResult {
    public SmsInfo getSubsSms() {
        return subsSms;
    }

    private SmsInfo subsSms;
}
