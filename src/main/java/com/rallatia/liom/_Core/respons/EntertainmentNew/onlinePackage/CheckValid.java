/*
 * Holds a single integer bought value with a getter and setter. It reads as 0 until setBought is
 * called.
 */
package com.rallatia.liom._Core.respons.EntertainmentNew.onlinePackage;

public class CheckValid {
    int bought;

    public CheckValid() {

    }

    public int getBought() {
        return bought;
    }

    public void setBought(int bought) {
        this.bought = bought;
    }
}
