/*
 * Plain data holder for one wish entry: an id, a date string, a name, the wish text and two
 * integer fields, achive and owner. Each field is read and written through a getter and setter
 * pair whose names do not always match the field names.
 */
package com.rallatia.liom.Main.Tools.wisheslist.wishesmodel;

public class WishesListModel {

    private int id;
    private String date;
    private String wishfulName;
    private  String wishText;
    private int achive;
    private int owner;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWishfulName() {
        return wishfulName;
    }

    public void setWishfulName(String wishfulName) {
        this.wishfulName = wishfulName;
    }

    /**
     * The WishDate accessors read and write the date field, and the WishContent accessors further
     * down map to wishText.
     */
    public String getWishDate() {
        return date;
    }

    public void setWishDate(String date) {
        this.date = date;
    }

    /**
     * Despite the is prefix, this returns the int owner field, not a boolean.
     */
    public int isWishOwner() {
        return owner;
    }

    public void setWishOwner(int owner) {
        this.owner = owner;
    }

    public String getWishContent() {
        return wishText;
    }

    public void setWishContent(String wishText) {
        this.wishText = wishText;
    }

    public int getWishAchieve() {
        return achive;
    }

    public void setWishAchieve(int achive) {
        this.achive = achive;
    }
}
