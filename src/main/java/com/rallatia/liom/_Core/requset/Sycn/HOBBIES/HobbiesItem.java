/*
 * Describes one hobby entry by int id, cat and bookmark values plus a type string, all assigned
 * through setters.
 */
package com.rallatia.liom._Core.requset.Sycn.HOBBIES;

public class HobbiesItem {

    /**
     * Each int reads 0 until its setter runs.
     */
    int id,cat,bookmark;
    String type;

    public HobbiesItem() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCat(int cat) {
        this.cat = cat;
    }

    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }

    public void setType(String type) {
        this.type = type;
    }
}
