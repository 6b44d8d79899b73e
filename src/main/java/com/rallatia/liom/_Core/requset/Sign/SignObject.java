/*
 * Wraps a list of SignList entries, set by the constructor or setData and read through getData.
 */
package com.rallatia.liom._Core.requset.Sign;

import java.util.List;

public class SignObject {
    public List<SignList> getData() {
        return data;
    }

    public void setData(List<SignList> data) {
        this.data = data;
    }

    public SignObject(List<SignList> data) {
        this.data = data;
    }

    List<SignList> data;
}
