/*
 * Carries one integer, bz, read back through its only getter.
 */
package com.rallatia.liom._Core.respons;

/**
 * Answer of users/getBz.
 */
public class bzResponce {
    int bz;

    public int getBz() {
        return bz;
    }
}
