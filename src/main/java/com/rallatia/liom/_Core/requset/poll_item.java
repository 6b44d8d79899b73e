package com.rallatia.liom._Core.requset;

import java.io.Serializable;

/**
 * One poll option; selected is 1 for the option this user voted for.
 */
public class poll_item implements Serializable {
    int id, selected;
    String val;
    int percent;

    public int getId() {
        return id;
    }

    public String getVal() {
        return val;
    }

    public int getPercent() {
        return percent;
    }

    public int getSelected() {
        return selected;
    }
}
