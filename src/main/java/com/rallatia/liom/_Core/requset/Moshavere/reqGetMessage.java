package com.rallatia.liom._Core.requset.Moshavere;

/**
 * Body of help/getHelpRecord (the ticket) and help/insertTextV2 (a message: text or voice link,
 * and the voice length in ms).
 */
public class reqGetMessage {
    int sessionID;
    String text, duration;

    public reqGetMessage(int sessionID) {
        this.sessionID = sessionID;
    }

    public reqGetMessage(int sessionID, String text, String duration) {
        this.sessionID = sessionID;
        this.text = text;
        this.duration = duration;
    }
}
