package com.rallatia.liom._Core.requset.Sign;

/**
 * A checked symptom sent to the partner (signs/syncSigns) and kept in sign_tag_tbl: its list
 * (pms, period, all) and its name.
 */
public class SignList {
    String tag, name;

    public SignList() {
    }

    public SignList(String tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
