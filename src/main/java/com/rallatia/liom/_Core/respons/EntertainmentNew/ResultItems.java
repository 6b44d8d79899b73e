/*
 * Wraps one DataResponse; getData returns null until the field is assigned.
 */
package com.rallatia.liom._Core.respons.EntertainmentNew;

public class ResultItems {
    DataResponse data;

    public ResultItems() {
    }

    public DataResponse getData() {
        return data;
    }
}
