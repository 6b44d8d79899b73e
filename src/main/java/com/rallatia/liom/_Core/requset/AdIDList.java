/*
 * Carries a single integer id with a getter and setter.
 */
package com.rallatia.liom._Core.requset;

public class AdIDList {

    int id;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
