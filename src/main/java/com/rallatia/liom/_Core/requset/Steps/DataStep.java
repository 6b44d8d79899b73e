/*
 * Wraps a single ListStep; no code here assigns it, so it stays null unless set from outside.
 */
package com.rallatia.liom._Core.requset.Steps;

public class DataStep {
    ListStep data;

    public ListStep getData() {
        return data;
    }
}
