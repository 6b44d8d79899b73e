/*
 * Extends User with contact, partner, date, body-measure and bio fields, three permission flags,
 * and setters for the inherited fields. An instance initializer sets this class's ten String
 * fields and the eleven inherited ones it names to "", so a fresh profile holds empty texts in
 * them instead of null.
 */
package com.rallatia.liom._Core.respons;

/**
 * The user's profile and cycle data: the row of tbl_User_Properties and the users/sync2 body.
 * last_time, date_before_last_time, birthday and marridDate are Shamsi; the _m fields hold the
 * Miladi form of the last two period starts. cycle is the number of period days, length the
 * days of the whole cycle. It extends the server's User, whose fields it shares.
 */
public class UserData extends User {
    /**
     * height and weight are texts, not numbers. An unset value is "", so check for it before
     * parsing.
     */
    String email, partnerName, marridDate, date_before_last_time, _mlast_time, _mdate_before_last_time,
            tokenBot, height, weight, bio;
    /**
     * The permission flags are ints that start at 0, and the initializer leaves them untouched.
     */
    int permision1, permision2, permision3;

    // A new profile holds empty texts, not null: the onboarding pages compare them with equals.
    {
        // Runs after User's constructor has finished, so it overrides whatever User set for these
        // inherited fields. The chained assignment gives all eleven the same "" value.
        name = mobile = length = last_time = avatar = cycle = birthday = marital_status = password = socialAvatar = country = "";
        email = partnerName = marridDate = date_before_last_time = _mlast_time = _mdate_before_last_time = tokenBot = height = weight = bio = "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    /**
     * Stores the avatar number as decimal text, e.g. 3 becomes "3", because the inherited avatar
     * field is a String.
     */
    public void setAvatar(int avatar) {
        this.avatar = String.valueOf(avatar);
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setMarital_status(String marital_status) {
        this.marital_status = marital_status;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Converts socialAvatar the same way, e.g. 12 becomes "12".
     */
    public void setSocialAvatar(int socialAvatar) {
        this.socialAvatar = String.valueOf(socialAvatar);
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getMarridDate() {
        return marridDate;
    }

    public void setMarridDate(String marridDate) {
        this.marridDate = marridDate;
    }

    public String getDate_before_last_time() {
        return date_before_last_time;
    }

    public void setDate_before_last_time(String date_before_last_time) {
        this.date_before_last_time = date_before_last_time;
    }

    /**
     * The accessor names keep the field's leading underscore, as get_mlast_time and
     * set_mlast_time.
     */
    public String get_mlast_time() {
        return _mlast_time;
    }

    public void set_mlast_time(String _mlast_time) {
        this._mlast_time = _mlast_time;
    }

    public String get_mdate_before_last_time() {
        return _mdate_before_last_time;
    }

    public void set_mdate_before_last_time(String _mdate_before_last_time) {
        this._mdate_before_last_time = _mdate_before_last_time;
    }

    public String getTokenBot() {
        return tokenBot;
    }

    public void setTokenBot(String tokenBot) {
        this.tokenBot = tokenBot;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getPermision1() {
        return permision1;
    }

    public void setPermision1(int permision1) {
        this.permision1 = permision1;
    }

    public int getPermision2() {
        return permision2;
    }

    public void setPermision2(int permision2) {
        this.permision2 = permision2;
    }

    public int getPermision3() {
        return permision3;
    }

    public void setPermision3(int permision3) {
        this.permision3 = permision3;
    }

    /**
     * bio has only a getter here and starts as "". It changes only through direct field access
     * within the package or by reflection.
     */
    public String getBio() {
        return bio;
    }
}
