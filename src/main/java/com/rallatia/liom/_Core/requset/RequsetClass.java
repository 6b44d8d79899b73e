/*
 * Carries an optional integer id; the no-argument constructor leaves it at 0.
 */
package com.rallatia.liom._Core.requset;

public class RequsetClass {

    int id;

    public RequsetClass(int id) {
        this.id = id;
    }

    public RequsetClass() {
    }
}
