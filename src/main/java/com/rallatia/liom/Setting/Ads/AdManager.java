/*
 * Decides when to show the app's own ads and draws them into the host activity, using counts that
 * are kept on the device. getCount asks the server how many showings to skip and stores that in
 * counter. showCustomAds then either bumps the local count for the ad type, or fetches an ad
 * through getAds. It logs the impression through countAd and draws the ad as a banner or text
 * view, a header image or a dialog. The shared fields mObject, counter, relativeLayout and
 * adCallBack carry state between these asynchronous steps, so setCustomAdView must run before a
 * banner or text ad can be drawn.
 */
package com.rallatia.liom.Setting.Ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallatia.liom.AdZone.RelAdZoneBanner;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Admob.adListiner;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.globalResult;
import com.rallatia.liom._Core.requset.Ads.adCallBack;
import com.rallatia.liom._Core.requset.Ads.adResult;
import com.rallatia.liom._Core.requset.Ads.ad_item;
import com.rallatia.liom._Core.requset.Ads.reqAds;
import com.rallatia.liom._Core.requset.Ads.reqLogAd;

public class AdManager {
    // Admob and Tapsell Parametere
    public static int TAPSELL_BANNER = 0, TAPSELL_InterstitialAd = 1;
    public static int ADMOB_BANNER = 0, ADMOB_InterstitialAd = 1;
    Setting setting = new Setting();
    RelativeLayout relativeLayout;
    /**
     * Last adResult from getAds; setBannerAd and setDialogAd read its ad id for logging, so it
     * must be set before their callbacks run.
     */
    adResult mObject;
    /**
     * Number of local showings to skip before fetching an ad, taken from the server; -1 makes
     * showCustomAds fetch every time.
     */
    int counter;
    int adTypeAdmob, adTypeTapsell, attempt;
    View view;
    adListiner adListiner;
    adCallBack adCallBack;
    String target, type;
    String interstitialKey = "ca-app-pub-0000000000000000/0000000000";

    // AdMob related
    public void setAdmobView(View view, int adType) {
        // Only the ad type is recorded; the view argument is not kept.
        adTypeAdmob = adType;
    }

    public void setAdmobView(View view, int adType, String admobKey) {
        adTypeAdmob = adType;
        // Replaces the default interstitial unit key with the given one.
        interstitialKey = admobKey;
    }

    public void setAdListiner(adListiner AdListiner) {
        this.adListiner = AdListiner;
    }

    /**
     * Records target and type, then asks the server for the display settings of that slot.
     */
    public void getCount(String target, String type) {
        this.type = type;
        this.target = target;
        Presenter.get_global().PostAction(new IView<adResult>() {
            @Override
            public void SendRequest() {

            }

            @Override
            public void OnSucceed(adResult mObject) {
                // Resets the shared shown flag for each new count response.
                nValue.getGlobal().setHasShownAd(false);
                counter = mObject.getAds_detail().getCountToShow();
                // Custom ads continue only when the market value is exactly -1 and the app is not
                // in English; any other market, or English, stops here after counter is set.
                if (!(mObject.getAds_detail().getAdMarket() == -1) || Setting.isEnLang())
                    return;

                // A header slot is revealed before the ad is loaded into it.
                if (target.equals("header")) {
                    MainActivity.getGlobal().findViewById(R.id.relAdHeader).setVisibility(View.VISIBLE);
                }
                showCustomAds(mObject, target, type);
            }

            @Override
            public void OnError(String error, int ErrorCode) {

            }
        }, "ads", "getCount", "", new reqAds(target, type), adResult.class);
    }

    public void getCount(String target, String type, adCallBack adCallBack) {
        this.type = type;
        // A null callback keeps whatever callback an earlier call stored.
        if (adCallBack != null)
            this.adCallBack = adCallBack;
        Presenter.get_global().PostAction(new IView<adResult>() {
            @Override
            public void SendRequest() {

            }

            @Override
            public void OnSucceed(adResult mObject) {
                // The callback gets the ad from the count response before the market check, so it
                // is told even when custom ads are skipped.
                if (adCallBack != null)
                    adCallBack.setAd(mObject.getAds());
                nValue.getGlobal().setHasShownAd(false);
                counter = mObject.getAds_detail().getCountToShow();
                if (!(mObject.getAds_detail().getAdMarket() == -1) || Setting.isEnLang())
                    return;

                // Here target is this method's parameter, because this overload does not store it
                // in the field.
                if (target.equals("header")) {
                    MainActivity.getGlobal().findViewById(R.id.relAdHeader).setVisibility(View.VISIBLE);
                }
                showCustomAds(mObject, target, type);
            }

            @Override
            public void OnError(String error, int ErrorCode) {
                // Only this overload reports a failed count request; the other ignores errors.
                if (adCallBack != null)
                    adCallBack.onError();
            }
        }, "ads", "getCount", "", new reqAds(target, type), adResult.class);
    }

    private void showAdmobInterstitilAd() {
        // Resets the stored full-screen ad counter to zero.
        mLocalData.setAdmobFullAdCount(MainActivity.getGlobal(), 0);
    }


    // TapSell related
    public void setTapsellView(View view, View secondView, int adType) {

    }

    private void showTapsellInterstitialAds() {
        // Resets the same stored counter as the AdMob path.
        mLocalData.setAdmobFullAdCount(MainActivity.getGlobal(), 0);
    }


    // Custom ads
    public void getAds(String target, String type, adCallBack adCallBack) {
        // With no network, no request is posted and neither callback method is called.
        if (Setting.isNetworkConnect())
            Presenter.get_global().PostAction(new IView<adResult>() {
                @Override
                public void SendRequest() {
                    // Re-issues the same request with the same arguments whenever SendRequest is
                    // invoked.
                    getAds(target, type, adCallBack);
                }

                @Override
                public void OnSucceed(adResult mObject) {
                    // Stored first so that the setAd handler below can read
                    // AdManager.this.mObject.
                    AdManager.this.mObject = mObject;
                    // adCallBack is used on both outcomes, so callers pass a non-null one.
                    adCallBack.setAd(mObject.getAds());
                }

                @Override
                public void OnError(String error, int ErrorCode) {
                    adCallBack.onError();
                }
            }, "ads", "getAdsByTarget", "", new reqAds(target, type), adResult.class);
    }

    /**
     * Sends an ad id with a clicked flag to the logAds endpoint; the callers here pass 0 to record
     * a display rather than a click.
     */
    public void countAd(int id, String target, String type, int clicked) {
        Presenter.get_global().PostAction(new IView<globalResult>() {
            @Override
            public void SendRequest() {
                // Like getAds, SendRequest repeats the identical log call.
                countAd(id, target, type, clicked);
            }

            @Override
            public void OnSucceed(globalResult mObject) {

            }

            @Override
            public void OnError(String error, int ErrorCode) {

            }
        }, "ads", "logAds", "", new reqLogAd(id, clicked, target, type), globalResult.class);
    }

    // Counts locally until the server's count is reached, then loads and shows an ad
    public void showCustomAds(adResult mObject, String target, String type) {
        if (type.equals("banner")) {
            // Example: with counter 3, stored counts 0, 1 and 2 are each raised by one without
            // fetching; at 3 an ad is fetched instead. The stored count is not reset here.
            if (counter != -1 && mLocalData.getBannerAdCount(MainActivity.getGlobal()) < counter) {
                mLocalData.setBannerAdCount(MainActivity.getGlobal(),
                        mLocalData.getBannerAdCount(MainActivity.getGlobal()) + 1);
            } else
                getAds(target, type, new adCallBack() {
                    @Override
                    public void setAd(ad_item mObject) {
                        // The inner mObject is the fetched ad_item; AdManager.this.mObject is the
                        // adResult that getAds stored.
                        setBannerAd(AdManager.this.mObject, target, type, mObject);
                        // Forwards to the callback held in the field, which only the
                        // three-argument getCount sets.
                        if (adCallBack != null)
                            adCallBack.setAd(mObject);
                    }

                    @Override
                    public void onError() {
                        if (adCallBack != null)
                            adCallBack.onError();
                    }
                });


        } else if (type.equals("text")) {
            if (counter != -1 && mLocalData.getTextAdCount(MainActivity.getGlobal()) < counter) {
                mLocalData.setTextAdCount(MainActivity.getGlobal(),
                        mLocalData.getTextAdCount(MainActivity.getGlobal()) + 1);
            } else {
                // Text ads log the id from the passed count response before fetching, and
                // setBannerAd logs again with the fetched result.
                countAd(mObject.getAds().getId(), target, type, 0);
                getAds(target, type, new adCallBack() {
                    @Override
                    public void setAd(ad_item mObject) {
                        setBannerAd(AdManager.this.mObject, target, type, mObject);
                        if (adCallBack != null)
                            adCallBack.setAd(mObject);
                    }

                    @Override
                    public void onError() {
                        if (adCallBack != null)
                            adCallBack.onError();
                    }
                });
            }
        } else {
            // Any type other than banner or text is handled as a dialog ad, and its threshold is
            // also published through nValue.
            nValue.getGlobal().setAdCount(counter);
            // Same threshold rule as banners, using the separate dialog counter.
            if (counter != -1 && mLocalData.getdialogAdCount(MainActivity.getGlobal()) < counter) {
                mLocalData.setDialogAdCount(MainActivity.getGlobal(),
                        mLocalData.getdialogAdCount(MainActivity.getGlobal()) + 1);
            } else {
                getAds(target, type, new adCallBack() {
                    @Override
                    public void setAd(ad_item mObject) {
                        // Dialog and header ads do not use relativeLayout.
                        setDialogAd(AdManager.this.mObject, target, type, mObject);
                        if (adCallBack != null)
                            adCallBack.setAd(mObject);
                    }

                    @Override
                    public void onError() {
                        if (adCallBack != null)
                            adCallBack.onError();
                    }
                });
            }
        }

    }

    /**
     * Container that banner and text ads are drawn into; until it is set they are still logged but
     * not shown.
     */
    public void setCustomAdView(RelativeLayout RelAdView) {

        this.relativeLayout = RelAdView;
    }

    private void setBannerAd(adResult mObject, String target, String type, ad_item object) {
        // Logs the display before drawing, even when no container is set.
        countAd(mObject.getAds().getId(), target, type, 0);
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.VISIBLE);
            // Clears the previous ad so the container holds only the new one.
            relativeLayout.removeAllViews();
        }
        // Chooses the text or custom banner layout; other types add nothing after the container is
        // cleared.
        if (type.equals("text")) {
            if (relativeLayout != null) {
                relativeLayout.addView(new RelAdZoneBanner(MainActivity.getGlobal(), object, RelAdZoneBanner.TEXT_BANNER));
            }
        } else if (type.equals("banner"))
            if (relativeLayout != null) {
                relativeLayout.addView(new RelAdZoneBanner(MainActivity.getGlobal(), object, RelAdZoneBanner.CUSTOM_BANNER));
            }
    }

    private void setDialogAd(adResult mObject, String target, String type, ad_item object) {
        countAd(mObject.getAds().getId(), target, type, 0);
        // A header slot shows the ad image and opens the dialog only on tap; any other target
        // opens the dialog at once.
        if (target.equals("header")) {
            MainActivity.getGlobal().findViewById(R.id.relAdHeader).setVisibility(View.VISIBLE);
            setting.LoadImageWhitoutSize(MainActivity.getGlobal(), (ImageView) MainActivity.getGlobal().findViewById(R.id.imgAdHeader), object.getPic(), R.drawable.place_holder_s);
            MainActivity.getGlobal().findViewById(R.id.imgAdHeader).setOnClickListener(v -> MainActivity.getGlobal().showAdDialog(object));
        } else
            MainActivity.getGlobal().showAdDialog(object);
    }

}
