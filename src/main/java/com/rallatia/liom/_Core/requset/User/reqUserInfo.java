package com.rallatia.liom._Core.requset.User;

/**
 * Body of forum/setProfile3: the forum profile (name, avatar id, Gregorian birthday, marital
 * status, bio).
 */
public class reqUserInfo {
    String name, birthday, marital_status, bio;
    int avatar;

    public reqUserInfo(String name, int avatar, String birthday, String marital_status, String bio) {
        this.name = name;
        this.avatar = avatar;
        this.birthday = birthday;
        this.marital_status = marital_status;
        this.bio = bio;
    }
}
