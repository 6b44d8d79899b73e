/*
 * Read-only profile response. The bio, verify, font, header and avatar entries are profileFont
 * values, as are the entries named after instagram, twitter and telegram. It also holds lists of
 * profile pictures, backgrounds and forum prices, a shop id, an overall number and the user info.
 * Fields are package-private with no setters.
 */
package com.rallatia.liom._Core.respons.ProfileTalar;

import com.rallatia.liom._Core.respons.DR1.infoUser;

import java.util.List;

public class ProfileResult {
    profileFont instagram;
    profileFont twitter;
    profileFont telegram;
    /**
     * Returns the stored list itself, so edits made by a caller change this result.
     */
    public List<profileFont> getProfilePic() {
        return profilePic;
    }

    List<profileFont> profilePic;
    List<backgroundItem> background;

    public profileFont getBio() {
        return bio;
    }

    profileFont bio;
    profileFont verify;
    profileFont font;
    profileFont header;
    profileFont avatar;
    int forum_shopID;
    /**
     * overall has no getter, so only code in the same package can read it.
     */
    int overall;
    infoUser userInfo;

    public profileFont getInstagram() {
        return instagram;
    }

    public profileFont getTwitter() {
        return twitter;
    }

    public profileFont getTelegram() {
        return telegram;
    }

    public List<backgroundItem> getBackground() {
        return background;
    }

    public profileFont getVerify() {
        return verify;
    }

    public profileFont getFont() {
        return font;
    }

    public profileFont getHeader() {
        return header;
    }

    /**
     * forum_price is declared at the end of the class and, like the other lists, is returned
     * without copying.
     */
    public List<priceTalar> getForum_price() {
        return forum_price;
    }

    public profileFont getAvatar() {
        return avatar;
    }

    public int getForum_shopID() {
        return forum_shopID;
    }

    public infoUser getUserInfo() {
        return userInfo;
    }

    List<priceTalar> forum_price;
}
