package com.rallatia.liom._Core.respons.ProfileTalar;

/**
 * Body setting one item of the forum profile: its type (bio, background, font, profilePic...), the
 * value, and the id of a chosen item.
 */
public class reqProfileData {
    String type, value;
    int valueID;

    public reqProfileData(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public reqProfileData(String type, String value, int valueID) {
        this(type, value);
        this.valueID = valueID;
    }
}
