package com.rallatia.liom.Main.Tools;

/**
 * A main-page tile: its image and the tag ("#pdf", "#social", "#lift") that picks its action.
 */
public class MainModel {
    int img;
    String tag;

    public MainModel(int img, String tag) {
        this.img = img;
        this.tag = tag;
    }

    public int getImg() {
        return img;
    }

    public String getTag() {
        return tag;
    }
}
