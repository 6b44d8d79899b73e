package com.rallatia.liom._Core.requset.Moshavere;

/**
 * Body of help/endSession: the ticket to close.
 */
public class reqEnd {
    int sessionID;

    public reqEnd(int sessionID) {
        this.sessionID = sessionID;
    }
}
