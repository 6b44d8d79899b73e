/*
 * Shows the fetus-gender stats screen: a horizontal list of fertility days handed in through
 * builder, a random advice line, themed fades and a banner ad. builder must run before the view is
 * created, because onCreateView calls setStyle, setClicks and setRecycler in that order and
 * setRecycler reads the list. The header's share action hides the bottom bar, waits on the shared
 * handler, takes a screenshot and then restores the bar. The back and calculate buttons each wait
 * for their press animation to end before swapping fragments.
 */
package com.rallatia.liom.Main.Tools.Gender;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.ChangeBounds;
import android.transition.Scene;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Data.EntertainmentNew.FragSelfCare;
import com.rallatia.liom.Main.Tools.Gender.recyclerStats.AdapterGenStats;
import com.rallatia.liom.Main.Tools.RelHeader;
import com.rallatia.liom.Main.Tools.Tokhmak.StringDates;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Ads.AdManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom._Core.requset.Ads.adCallBack;
import com.rallatia.liom._Core.requset.Ads.ad_item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragGednerStats extends mFragment implements View.OnClickListener {

    Setting setting = new Setting();
    public View parent;
    AdapterGenStats adapterGenStats;
    /**
     * Index of the last entry in fertilitydays with a non-empty hundred-percent value; it stays 0
     * when no entry has one.
     */
    int hundred;
    List<StringDates> fertilitydays;
    /**
     * Bound to the looper of the thread that creates the fragment; here it only carries the
     * delayed screenshot of the share action.
     */
    Handler handler = new Handler(Looper.myLooper());

    /**
     * Stores the list the recycler will show and returns this for chaining; it must be called
     * before onCreateView, which iterates the list with no null check.
     */
    public FragGednerStats builder(List<StringDates> fertilitydays) {
        this.fertilitydays = fertilitydays;
        return this;
    }

    /**
     * Returns the inflated root kept in parent, so it is null until onCreateView has run.
     */
    @Override
    public View getView() {
        return parent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_gender_stats, container, false);

        setStyle();

        setClicks();

        setRecycler();

        return parent;
    }

    private void setStyle() {
        RelHeader relHeader = new RelHeader(getContext(), true).setInfo(MainActivity.getGlobal().getResources().getString(R.string.TheFetusGenderBasedOnTimeOfAction), MainActivity.getGlobal().getResources().getString(R.string.txtGenderTop));
        relHeader.ClickOnBack(this, null);
        relHeader.withShare(v -> {
            mAnimation.PressClick(v);
            // Stops any running animation on the bottom bar and hides it so it stays out of the
            // screenshot, then slides it out to the left.
            parent.findViewById(R.id.linBottom).clearAnimation();
            parent.findViewById(R.id.linBottom).setVisibility(View.INVISIBLE);
            mAnimation.myTransToLeft(parent.findViewById(R.id.linBottom), 0, 200, 0f, -1f);

            MainActivity.getGlobal().showFooterShareDialog();
            // The capture runs 500 ms later; if the fragment is detached by then, only the footer
            // dialog is dismissed and no screenshot is taken.
            handler.postDelayed(() -> {
                if (getContext() == null) {
                    MainActivity.getGlobal().hideFooterShareDialog();
                    return;
                }
                setting.takeScreenshot(getContext(), getLifecycleActivity(), null);
                // Drops any other runnables still queued on this handler, so several share taps
                // within the delay produce a single screenshot.
                handler.removeCallbacksAndMessages(null);
                MainActivity.getGlobal().hideFooterShareDialog();
                // Slides the bar back in and makes it visible again, reversing the hide done
                // before the capture.
                mAnimation.myTransToLeft(parent.findViewById(R.id.linBottom), 0, 200, -1f, 0f);
                parent.findViewById(R.id.linBottom).setVisibility(View.VISIBLE);
            }, 500);

        });
        ((RelativeLayout) parent.findViewById(R.id.relHeaderGenStat)).addView(relHeader);


        // The quotes block is hidden when the stored language is English and shown for every other
        // language.
        parent.findViewById(R.id.linQuets).setVisibility(mLocalData.getLanguage(getContext()).equals("en") ? View.GONE : View.VISIBLE);
        ((TextView) parent.findViewById(R.id.txtDesc)).setText(setOfflineAdvices());
        setting.setTypeFace(((TextView) parent.findViewById(R.id.txtBoy)));
        setting.setTypeFace(((TextView) parent.findViewById(R.id.txtTitlee)));
        if (Setting.isDark()) {
            ((TextView) parent.findViewById(R.id.txtTitlee)).setTextColor(MainActivity.getGlobal().getResources().getColor(R.color.abiAsemoni));
        } else {
            ((TextView) parent.findViewById(R.id.txtTitlee)).setTextColor(MainActivity.getGlobal().getResources().getColor(R.color.newGray2));
        }

        // The top and bottom fades run from a solid colour into transparent, with one colour in
        // dark mode and another in light mode.
        if (Setting.isDark()) {
            parent.findViewById(R.id.imgFadeTop).setBackground(setting.setBackGradiantFullRadTB(getContext(), Color.parseColor("#334689"), Color.TRANSPARENT, 0));
            parent.findViewById(R.id.imgFadeBot).setBackground(setting.setBackGradiantFullRadTB(getContext(), Color.parseColor("#334689"), Color.TRANSPARENT, 0));

        } else {
            parent.findViewById(R.id.imgFadeTop).setBackground(setting.setBackGradiantFullRadTB(getContext(), Color.parseColor("#FFF9F9"), Color.TRANSPARENT, 0));
            parent.findViewById(R.id.imgFadeBot).setBackground(setting.setBackGradiantFullRadTB(getContext(), Color.parseColor("#FFF9F9"), Color.TRANSPARENT, 0));

        }

        AdManager adManager = new AdManager();
        adManager.setCustomAdView((RelativeLayout) parent.findViewById(R.id.relAd));
        adManager.setAdmobView(parent.findViewById(R.id.adView), AdManager.ADMOB_BANNER, "ca-app-pub-0000000000000000/0000000000");
        // Both callbacks request the interstitial ad, so it is requested whether the banner count
        // lookup succeeds or fails.
        adManager.getCount("gender", "banner", new adCallBack() {
            @Override
            public void setAd(ad_item ads_item) {
                MainActivity.getGlobal().getInterstitialAd();
            }

            @Override
            public void onError() {
                MainActivity.getGlobal().getInterstitialAd();

            }
        });


    }

    private void setClicks() {
        parent.findViewById(R.id.cardBoy).setOnClickListener(this);
        parent.findViewById(R.id.btnCalculate).setOnClickListener(this);
        parent.findViewById(R.id.btnBack).setOnClickListener(this);
    }

    private void setRecycler() {
        // remember the last day that carries a hundred percent value
        for (int i = 0; i < fertilitydays.size(); i++) {
            // With hundred-percent values at indexes 2 and 5, the loop ends with hundred = 5,
            // because later matches overwrite earlier ones.
            if (fertilitydays.get(i).getHundredPercent().length() > 0) {
                hundred = i;
            }
        }
        // The adapter gets the whole list and that index; with an empty list the index passed is
        // 0.
        adapterGenStats = new AdapterGenStats(fertilitydays, true, hundred);

        // An empty list swaps the recycler for the info block, yet the adapter is still attached
        // below.
        if (fertilitydays.isEmpty()) {
            parent.findViewById(R.id.linInfo).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.recyclerBoy).setVisibility(View.GONE);
        } else {
            parent.findViewById(R.id.linInfo).setVisibility(View.GONE);
            parent.findViewById(R.id.recyclerBoy).setVisibility(View.VISIBLE);
        }
        setting.SetHorizaentalRecyclerAdapter((RecyclerView) parent.findViewById(R.id.recyclerBoy), adapterGenStats);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch runs its navigation from the press animation's end callback, so the screen
        // changes only after the click feedback finishes.
        if (id == R.id.btnBack) {
            mAnimation.PressClick(v).setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    MainActivity.getGlobal().FinishFragStartFrag(new FragSelfCare());
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else if (id == R.id.btnCalculate) {
            mAnimation.PressClick(v).setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Goes through mBackPressed, so the calculate button leads to the same screen
                    // as a back press.
                    mBackPressed();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }


    /**
     * Runs a 300 ms bounds transition on the given container, so layout changes made right after
     * the call are animated. The argument must be a ViewGroup, and below Lollipop the call does
     * nothing.
     */
    public void TransitionResize(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ChangeBounds changeBounds = new ChangeBounds();
            changeBounds.setDuration(300);
            TransitionManager.go(new Scene((ViewGroup) view), changeBounds);
        }
    }


    /**
     * Collects three advice strings, shuffles them and returns the first, so each call yields one
     * of the three at random.
     */
    private String setOfflineAdvices() {
        List<String> Descriptions = new ArrayList<>();
        Descriptions.add(MainActivity.getGlobal().getResources().getString(R.string.genderAdvice1));
        Descriptions.add(MainActivity.getGlobal().getResources().getString(R.string.genderAdvice2));
        Descriptions.add(MainActivity.getGlobal().getResources().getString(R.string.genderAdvice3));
        Collections.shuffle(Descriptions);
        return Descriptions.get(0);
    }

    /**
     * Runs the base back handling, then replaces this screen with a new FragGedner built with
     * "gender", using slide-up and slide-down animations.
     */
    @Override
    public void mBackPressed() {
        super.mBackPressed();
        MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragGedner().builder("gender"), R.anim.slide_in_up, R.anim.slide_in_down);

    }

}
