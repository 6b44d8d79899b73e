/*
 * Holds a forum member's profile as read-only data. It has getters only, so its package-private
 * fields can be set only from within this package or by reflection, and any field left unset reads
 * as null or 0.
 */
package com.rallatia.liom._Core.respons.DR1;

/**
 * A forum member's profile: name, status, birthday, score and overall badge, dates and links,
 * and the counts shown on the own dashboard.
 */
public class infoUser {
    String name, bio, marital_status, birthday, regDate, header, profilePic, instagram, twitter, telegram;
    /**
     * The c-prefixed counts are plain ints, so a missing count reads as 0 rather than null. Their
     * getters keep the lower-case prefix, as getcPost, getcEvent and getcBookmark.
     */
    int stars, overall, cPost, cEvent, cBookmark;

    public String getName() {
        return name;
    }

    public String getBio() {
        return bio;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getHeader() {
        return header;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getTelegram() {
        return telegram;
    }

    public int getStars() {
        return stars;
    }

    public int getOverall() {
        return overall;
    }

    public int getcPost() {
        return cPost;
    }

    public int getcEvent() {
        return cEvent;
    }

    public int getcBookmark() {
        return cBookmark;
    }
}
