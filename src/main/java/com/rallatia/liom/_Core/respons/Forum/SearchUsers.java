/*
 * Holds one user's profile data: strings for bio, registration date, picture, font, background,
 * header, social handles, name and marital status, plus integer flags, scores and counts. Only
 * getters are provided, so values read as null or 0 unless the fields are assigned elsewhere in
 * the package.
 */
package com.rallatia.liom._Core.respons.Forum;

public class SearchUsers {
    /**
     * None of the string getters guard against null, so absent values reach callers as null.
     */
    String bio, regDate, profilePic, font, background;
    String header, twitter, instagram, telegram, name, marital_status;
    /**
     * isAdmin, checker and verify are ints rather than booleans, so callers compare them against
     * numbers. userID and ownerId are separate fields read by separate getters.
     */
    int isAdmin, stars, checker, verify, socialAvatar, overall, userID, cFollower, ownerId, cPost;

    public SearchUsers() {
    }

    public int getUserID() {
        return userID;
    }

    public int getStars() {
        return stars;
    }

    public int getSocialAvatar() {
        return socialAvatar;
    }

    public int getOverall() {
        return overall;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public int getVerify() {
        return verify;
    }

    public int getChecker() {
        return checker;
    }

    public String getName() {
        return name;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getFont() {
        return font;
    }

    public String getBackground() {
        return background;
    }

    public String getBio() {
        return bio;
    }

    public int getcFollower() {
        return cFollower;
    }

    public int getcPost() {
        return cPost;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getHeader() {
        return header;
    }

    public String getTelegram() {
        return telegram;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getTwitter() {
        return twitter;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public String getMarital_status() {
        return marital_status;
    }
}
