package com.rallatia.liom._Core.respons.ProfileTalar;

/**
 * One item of the forum profile (bio, a link, header, avatar, font...): its value, its review
 * status (0 waiting, 1 accepted, -1 rejected) and its id.
 */
public class profileFont {
    int id, status;
    String val;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getVal() {
        return val;
    }
}
