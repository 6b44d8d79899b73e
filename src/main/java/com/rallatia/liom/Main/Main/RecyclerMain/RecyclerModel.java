/*
 * Plain data holder for one suggestion card: title, description, action key, an image URL string
 * and a drawable resource id.
 */
package com.rallatia.liom.Main.Main.RecyclerMain;

public class RecyclerModel {

    String title;
    String desc;
    String action;
    String stringImg;
    /**
     * Stays 0 unless the five-argument constructor or setter sets it; RelDailySuggestionMain loads
     * stringImg when it is 0.
     */
    int inImg;

    /**
     * Leaves action and stringImg null and inImg 0.
     */
    public RecyclerModel(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    /**
     * The intImg argument is stored in inImg.
     */
    public RecyclerModel(String title, String desc, String action, String stringImg, int intImg) {
        this.title = title;
        this.desc = desc;
        this.action = action;
        this.stringImg = stringImg;
        this.inImg = intImg;
    }

    /**
     * Leaves inImg at 0, so the card loads the image from stringImg.
     */
    public RecyclerModel(String title, String desc, String action, String stringImg) {
        this.title = title;
        this.desc = desc;
        this.action = action;
        this.stringImg = stringImg;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getStringImg() {
        return stringImg;
    }

    public void setStringImg(String stringImg) {
        this.stringImg = stringImg;
    }

    public int getInImg() {
        return inImg;
    }

    public void setInImg(int inImg) {
        this.inImg = inImg;
    }

}
