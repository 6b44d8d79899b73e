package com.rallatia.liom._Core.requset.Ads;

/**
 * Answer of an ad request: the ad to show, or onError when there is none.
 */
public interface adCallBack {
    void setAd(ad_item item);

    void onError();
}
