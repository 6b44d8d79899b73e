package com.rallatia.liom._Core.requset;

/**
 * One overall-mood picture: its id and drawable.
 */
public class overallItem {
    int id, img;

    public overallItem(int id, int img) {
        this.id = id;
        this.img = img;
    }
}
