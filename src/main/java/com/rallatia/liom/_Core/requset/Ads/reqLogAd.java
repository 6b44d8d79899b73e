package com.rallatia.liom._Core.requset.Ads;

/**
 * Body of ads/logAds: one view (clicked 0) or click (clicked 1) of an ad at its place.
 */
public class reqLogAd {
    int id, clicked;
    String target, type;

    public reqLogAd(int id, int clicked, String target, String type) {
        this.id = id;
        this.clicked = clicked;
        this.target = target;
        this.type = type;
    }
}
