/*
 * Wraps a single TImerEventModel in its data field, reached through a plain getter and setter.
 */
package com.rallatia.liom._Core.requset.Event;

import com.rallatia.liom._Core.requset.TImerEventModel;

public class EventResult {

    TImerEventModel data;

    public TImerEventModel getData() {
        return data;
    }

    public void setData(TImerEventModel data) {
        this.data = data;
    }
}
