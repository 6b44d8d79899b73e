package com.rallatia.liom._Core.respons.shop;

/**
 * Answer of shop/offCode: the discount percent of a code; status -1 or -2 for a code that cannot
 * be used.
 */
public class offCodeResult {
    boolean success;
    int status, value;

    public boolean isSuccess() {
        return success;
    }

    public int getStatus() {
        return status;
    }

    public int getValue() {
        return value;
    }
}
