package com.rallatia.liom._Core.requset.Ads;

/**
 * Body of ads/getCount and ads/getAdsByTarget: the place (target) and kind (type) of the ad.
 */
public class reqAds {
    String target, type;

    public reqAds(String target, String type) {
        this.target = target;
        this.type = type;
    }
}
