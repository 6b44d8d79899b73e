/*
 * Holds the header fields of a member page as plain values with getters and no setters; the
 * package-private fields are set only by the constructor here.
 */
package com.rallatia.liom.Main.Forum.UserPost;

/**
 * The header of a member's page as it was shown, kept so back navigation can rebuild the page.
 */
public class userModel {
    String star, post, name, regData, socialAvatar, status, bio, instagram, twiiter, telegram, header;
    int ownerID;

    /**
     * The argument order differs from the field order: ownerID comes sixth, between socialAvatar
     * and status, and is the only int, so swapping two string arguments still compiles.
     */
    public userModel(String star, String post, String name, String regData, String socialAvatar, int ownerID, String status,
                     String bio, String instagram, String twiiter, String telegram, String header) {
        this.star = star;
        this.post = post;
        this.name = name;
        this.regData = regData;
        this.socialAvatar = socialAvatar;
        this.ownerID = ownerID;
        this.status = status;
        this.bio = bio;
        this.instagram = instagram;
        this.twiiter = twiiter;
        this.telegram = telegram;
        this.header = header;
    }

    public String getStar() {
        return star;
    }

    public String getPost() {
        return post;
    }

    public String getName() {
        return name;
    }

    public String getRegData() {
        return regData;
    }

    public String getSocialAvatar() {
        return socialAvatar;
    }

    public int getOwnerID() {
        return ownerID;
    }

    public String getStatus() {
        return status;
    }

    public String getBio() {
        return bio;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getTwiiter() {
        return twiiter;
    }

    public String getTelegram() {
        return telegram;
    }

    public String getHeader() {
        return header;
    }
}
