/*
 * Holds a post or comment author's details and is Serializable. font and background start as "" so
 * an unset style compares as empty, while the other texts stay null until they are set.
 */
package com.rallatia.liom._Core.respons.Forum;

/**
 * The author of a post or comment. profilePic is an avatar number (shorter than 5 characters) or a
 * picture path; font and background are "" when the author has none.
 */
public class owner_info implements java.io.Serializable {
    /**
     * star and post are texts, not numbers, while overall is an int and reads 0 when absent.
     */
    String name, profilePic, font = "", background = "", regDate, bio, header, instagram, twiiter, telegram, star, post, status;
    int overall;

    public owner_info() {
    }

    /**
     * Stores the avatar number as its decimal text, e.g. 7 becomes "7", so it fits the String
     * field. Any value from 0 to 9999 gives fewer than five characters.
     */
    public owner_info(String name, int profilePic) {
        this.name = name;
        this.profilePic = String.valueOf(profilePic);
    }

    /**
     * Leaves bio, header, the links, star, post, status and overall unset. font and background are
     * overwritten, so passing null here replaces their "" default.
     */
    public owner_info(String name, String profilePic, String font, String background, String regDate) {
        this.name = name;
        this.profilePic = profilePic;
        this.font = font;
        this.background = background;
        this.regDate = regDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getFont() {
        return font;
    }

    public String getBackground() {
        return background;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getBio() {
        return bio;
    }

    public String getHeader() {
        return header;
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

    public String getStar() {
        return star;
    }

    public String getPost() {
        return post;
    }

    public String getStatus() {
        return status;
    }

    public int getOverall() {
        return overall;
    }
}
