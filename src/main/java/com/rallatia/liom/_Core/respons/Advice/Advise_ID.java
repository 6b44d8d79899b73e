package com.rallatia.liom._Core.respons.Advice;

/**
 * The id of an advice linked to a sign (row of tbl_advice).
 */
public class Advise_ID {
    int id;

    public void setId(int id) {
        this.id = id;
    }
}
