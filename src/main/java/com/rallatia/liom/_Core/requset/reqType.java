package com.rallatia.liom._Core.requset;

/**
 * Body carrying a type: the mood sent to the partner, or a change of state.
 */
public class reqType {
    String type;

    public reqType(String type) {
        this.type = type;
    }
}
