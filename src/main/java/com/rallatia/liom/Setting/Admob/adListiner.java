package com.rallatia.liom.Setting.Admob;

/**
 * Banner ad events that AdManager reports to the page showing the ad.
 */
public interface adListiner {
    void onAdLoaded();

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad();
}
