package com.rallatia.liom._Core.requset.Ads;

/**
 * Answer of ads/getCount and ads/getAdsByTarget: the ad of the place (null when there is none)
 * and how many views pass before an ad shows.
 */
public class adResult {
    ad_item ads;
    adsDetail ads_detail;

    public ad_item getAds() {
        return ads;
    }

    public adsDetail getAds_detail() {
        return ads_detail;
    }

    /** countToShow: views before the next ad (-1 every time); adMarket -1: the app's own ads. */
    public static class adsDetail {
        int countToShow, adMarket;

        public int getCountToShow() {
            return countToShow;
        }

        public int getAdMarket() {
            return adMarket;
        }
    }
}
