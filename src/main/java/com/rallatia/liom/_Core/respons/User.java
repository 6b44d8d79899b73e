/*
 * Holds a user profile made up entirely of Strings, including name, mobile, birthday, avatar
 * links, country and password, with getters only and no setters or constructor.
 */
package com.rallatia.liom._Core.respons;

public class User {
    /**
     * Number- and date-like values such as length, cycle, birthday and last_time are Strings, so
     * callers must parse them; any field never assigned reads null.
     */
    String name, mobile, length, last_time, avatar, cycle, birthday, marital_status, password ,socialAvatar,
    country;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLength() {
        return length;
    }

    public String getLast_time() {
        return last_time;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCycle() {
        return cycle;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public String getPassword() {
        return password;
    }

   public String getCountry() {
        return country;
    }

    public String getSocialAvatar() {
        return socialAvatar;
    }
}
