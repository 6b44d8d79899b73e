/*
 * Describes one entertainment category or package and is Serializable, so Java serialization can
 * carry it whole. There are three constructors: an empty one, one for an entry with a bundled
 * icon, and one for a local category built from id, text and type.
 */
package com.rallatia.liom._Core.respons.EntertainmentNew;

import java.io.Serializable;

/**
 * A content category or package (tblCatEntertainment): iconOffline is a bundled drawable, 0 for one
 * whose icon comes from the server; bought is 1 once paid.
 */
public class CatObject implements Serializable {
    /**
     * Ints default to 0, so either short constructor leaves price and bought at 0. The (id, text,
     * type) form also leaves iconOffline at 0, the value the class comment gives for a server
     * icon.
     */
    int id, count, price, shopID, bought, iconOffline;
    String icon, icon_2, type, text, name, desc, tag, url;
    // FragChildCategoryEntertainment reads it of the local categories too (CatObject(0, "", "video"))
    String banner = "";

    public CatObject() {
    }

    /**
     * Builds an entry with a bundled icon. id stays 0 and text, name, icon and url stay null, so
     * callers must not rely on them.
     */
    public CatObject(int iconOffline, String type) {
        this.iconOffline = iconOffline;
        this.type = type;
    }

    /**
     * Builds a local category, e.g. CatObject(0, "", "video"). icon stays null and iconOffline 0,
     * while banner keeps its "" default.
     */
    public CatObject(int id, String text, String type) {
        this.id = id;
        this.text = text;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getShopID() {
        return shopID;
    }

    public void setShopID(int shopID) {
        this.shopID = shopID;
    }

    public int getBought() {
        return bought;
    }

    public void setBought(int bought) {
        this.bought = bought;
    }

    /**
     * iconOffline has no setter, so it is fixed by the two-argument constructor or by direct field
     * access within the package.
     */
    public int getIconOffline() {
        return iconOffline;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * icon_2, desc and tag have getters only and are never set by any constructor here.
     */
    public String getIcon_2() {
        return icon_2;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
