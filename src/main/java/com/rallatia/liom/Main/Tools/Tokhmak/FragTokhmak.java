/*
 * Shows a list of StringDates entries under a header that can share a screenshot, with themed fade
 * overlays, an advice text and a banner ad. A caller first calls builder to hand over the list and
 * a back value. The fragment system then calls onCreateView, which inflates the layout and runs
 * setStyle, setClicks and setData in that order on the shared parent view. Navigation leaves
 * either to FragSelfCare or, through mBackPressed, to FragGedner with the stored back value.
 */
package com.rallatia.liom.Main.Tools.Tokhmak;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Data.EntertainmentNew.FragSelfCare;
import com.rallatia.liom.Main.Tools.Gender.FragGedner;
import com.rallatia.liom.Main.Tools.RelHeader;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Ads.AdManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom._Core.requset.Ads.adCallBack;
import com.rallatia.liom._Core.requset.Ads.ad_item;
import com.rallatia.liom._OfflineData.OffLineData;

import java.util.ArrayList;
import java.util.List;

public class FragTokhmak extends mFragment implements View.OnClickListener {
    /**
     * Passed on unchanged to FragGedner.setBack when leaving through mBackPressed.
     */
    String back;
    /**
     * Bound to the looper of the thread that constructs the fragment; the share flow posts its
     * delayed screenshot here.
     */
    Handler handler = new Handler(Looper.myLooper());
    public View parent;
    Setting setting = new Setting();
    List<StringDates> stringList = new ArrayList<>();

    /**
     * Must run before onCreateView, because setData reads stringList then; without it the list
     * stays empty and only the info panel shows.
     */
    public FragTokhmak builder(List<StringDates> list, String back) {
        this.stringList = list;
        this.back = back;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.parent = layoutInflater.inflate(R.layout.frag_tokhmak, viewGroup, false);
        // 8 and 0 are View.GONE and View.VISIBLE, so the linQuets block is hidden only when the
        // stored language equals "en".
        this.parent.findViewById(R.id.linQuets).setVisibility(mLocalData.getLanguage(getContext()).equals("en") ? 8 : 0);
        // setStyle and setClicks look up views on parent, so parent must be inflated first;
        // setData comes last and may skip the adapter entirely.
        setStyle();
        setClicks();
        setData();
        return this.parent;
    }

    private void setClicks() {
        this.parent.findViewById(R.id.btnCalculate).setOnClickListener(this::onClick);
        this.parent.findViewById(R.id.btnBack).setOnClickListener(this::onClick);
    }

    private void setStyle() {
        RelHeader header = new RelHeader(getContext(), true).setInfo(MainActivity.getGlobal().getResources().getString(R.string.dayOfOvulation), MainActivity.getGlobal().getResources().getString(R.string.tokhmakTopText));
        header.ClickOnBack(this, null);
        // Sharing hides the bottom bar and slides it out over 200 ms before the delayed capture,
        // so the bar is not in the screenshot.
        header.withShare(view -> {
            mAnimation.PressClick(view);
            this.parent.findViewById(R.id.linBottom).clearAnimation();
            this.parent.findViewById(R.id.linBottom).setVisibility(View.INVISIBLE);
            mAnimation.myTransToLeft(this.parent.findViewById(R.id.linBottom), 0, 200, 0.0f, -1.0f);
            MainActivity.getGlobal().showFooterShareDialog();
            // Take the screenshot once the bottom bar has slid out of view
            this.handler.postDelayed(() -> {
                // The fragment may be detached during the 500 ms delay; in that case only the
                // share dialog is dismissed and no screenshot is taken.
                if (getContext() == null) {
                    MainActivity.getGlobal().hideFooterShareDialog();
                    return;
                }
                this.setting.takeScreenshot(getContext(), getLifecycleActivity(), null);
                // Removes every other pending post on this handler, so extra share taps queued
                // within the delay do not fire further screenshots.
                this.handler.removeCallbacksAndMessages(null);
                MainActivity.getGlobal().hideFooterShareDialog();
                // Reverses the earlier slide (from -1.0 back to 0.0) and shows the bar again after
                // the capture call returns.
                mAnimation.myTransToLeft(this.parent.findViewById(R.id.linBottom), 0, 200, -1.0f, 0.0f);
                this.parent.findViewById(R.id.linBottom).setVisibility(View.VISIBLE);
            }, 500);
        });
        ((RelativeLayout) this.parent.findViewById(R.id.relHeaderTokhmak)).addView(header);
        if (Setting.isDark()) {
            ((TextView) this.parent.findViewById(R.id.txtTitlee)).setTextColor(MainActivity.getGlobal().getResources().getColor(R.color.abiAsemoni));
        } else {
            ((TextView) this.parent.findViewById(R.id.txtTitlee)).setTextColor(MainActivity.getGlobal().getResources().getColor(R.color.newGray2));
        }
        this.setting.setTypeFace((TextView) this.parent.findViewById(R.id.txtTitlee));
        // The dark-mode flag picks the start color; the top and bottom fades are built
        // identically, each fading to transparent.
        if (Setting.isDark()) {
            this.parent.findViewById(R.id.imgFadeTop).setBackground(this.setting.setBackGradiantFullRadTB(getContext(), Color.parseColor("#334689"), Color.TRANSPARENT, 0.0f));
            this.parent.findViewById(R.id.imgFadeBot).setBackground(this.setting.setBackGradiantFullRadTB(getContext(), Color.parseColor("#334689"), Color.TRANSPARENT, 0.0f));
        } else {
            this.parent.findViewById(R.id.imgFadeTop).setBackground(this.setting.setBackGradiantFullRadTB(getContext(), Color.parseColor("#FFF9F9"), Color.TRANSPARENT, 0.0f));
            this.parent.findViewById(R.id.imgFadeBot).setBackground(this.setting.setBackGradiantFullRadTB(getContext(), Color.parseColor("#FFF9F9"), Color.TRANSPARENT, 0.0f));
        }
        ((TextView) this.parent.findViewById(R.id.txtDesc)).setText(new OffLineData().yellowAdvice());
        AdManager adManager = new AdManager();
        adManager.setCustomAdView((RelativeLayout) this.parent.findViewById(R.id.relAd));
        adManager.setAdmobView(this.parent.findViewById(R.id.adView), AdManager.ADMOB_BANNER, "ca-app-pub-0000000000000000/0000000000");
        // Both the success and the error callback request the interstitial ad, so it is requested
        // whatever the banner lookup returns.
        adManager.getCount("tokhmak", "banner", new adCallBack() {
            @Override
            public void setAd(ad_item ad) {
                MainActivity.getGlobal().getInterstitialAd();
            }

            @Override
            public void onError() {
                MainActivity.getGlobal().getInterstitialAd();
            }
        });
    }

    private void setData() {
        // With no entries the info panel is shown and no adapter is attached, which leaves the
        // RecyclerView empty.
        if (this.stringList.size() == 0) {
            this.parent.findViewById(R.id.linInfo).setVisibility(View.VISIBLE);
            return;
        }
        this.setting.SetRecyclerAdapter((RecyclerView) this.parent.findViewById(R.id.rvTokhmak), new AdapterTokhmak(this.stringList, this));
    }

    public void onClick(View view) {
        mAnimation.PressClick(view);
        int id = view.getId();
        // Only btnBack and btnCalculate are handled; any other id does nothing beyond the press
        // animation.
        if (id != R.id.btnBack) {
            if (id == R.id.btnCalculate) {
                mAnimation.PressClick(view);
                // btnCalculate goes through mBackPressed, which opens FragGedner instead of
                // returning to an earlier screen.
                mBackPressed();
            }
        } else {
            mAnimation.PressClick(view);
            // btnBack replaces this fragment with a new FragSelfCare without calling mBackPressed,
            // so the back value is not forwarded.
            MainActivity.getGlobal().FinishFragStartFrag(new FragSelfCare());
        }
    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // Opens FragGedner built with "tohkmak" and carrying the stored back value, using the
        // slide_in_up and slide_in_down animations.
        MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragGedner().builder("tohkmak").setBack(this.back), R.anim.slide_in_up, R.anim.slide_in_down);
    }
}
