/*
 * Shows a baby's predicted eye-color chances, worked out from the father's and mother's eye colors
 * held in an InfoFatherMother. The caller must supply that info, and the transition names, through
 * the chained setters before the view is created. onCreateView then fills the header, parent
 * images and labels from the info, picks percentages and advice text from the pair of colors, and
 * lists the chances in a three-column grid through AdapterEye in mode 2. The share action hides
 * the bottom bar, takes a screenshot after a delay and restores the bar. Start-again and back both
 * open a new FragEyeColor, and the other button opens the tools screen.
 */
package com.rallatia.liom.Main.Tools.EyeColor.BabyColor;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.AdZone.RelAdZoneBanner;
import com.rallatia.liom.Main.Tools.EyeColor.AdapterEye;
import com.rallatia.liom.Main.Tools.EyeColor.FatherMotherColor.FragEyeColor;
import com.rallatia.liom.Main.Tools.EyeColor.FatherMotherColor.InfoFatherMother;
import com.rallatia.liom.Main.Tools.EyeColor.ModelEye;
import com.rallatia.liom.Main.Tools.RelHeader;
import com.rallatia.liom.Main.Tools.ToolsMain.FragTools;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.Ads.AdManager;
import com.rallatia.liom._Core.requset.Ads.adCallBack;
import com.rallatia.liom._Core.requset.Ads.ad_item;

import ir.metrix.Metrix;

import java.util.ArrayList;
import java.util.List;

public class FragBabyEyeColor extends mFragment implements View.OnClickListener {

    InfoFatherMother infoFatherMother;
    View parent;
    RelHeader relHeader;

    String transitionFather;
    String transitionMother;

    /**
     * Chained setter that must run before onCreateView, since Style and guessEyeColorBaby read the
     * info's fields and throw NullPointerException when it is null.
     */
    public FragBabyEyeColor getInfoEyeColor(InfoFatherMother infoFatherMother) {
        this.infoFatherMother = infoFatherMother;
        return this;
    }

    /**
     * On API 21 and later these names go on the two parent image containers, so shared-element
     * transitions can match them by name.
     */
    public FragBabyEyeColor setTransition(String transitionFather, String transitionMother) {
        this.transitionFather = transitionFather;
        this.transitionMother = transitionMother;
        return this;
    }

    String advice = "";
    /**
     * Bound to the looper of the thread that constructs the fragment; the delayed share work is
     * posted onto it.
     */
    Handler handler = new Handler(Looper.myLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_baby_eye_color, container, false);
        // Style must run first, because it creates relHeader, which the posted scroll check below
        // uses.
        Style();
        guessEyeColorBaby();
        setClick();
        // Sends an analytics event each time the view is created.
        Metrix.newEvent("tgcax");
        if (Build.VERSION.SDK_INT >= 21) {
            parent.findViewById(R.id.relImgMother).setTransitionName(transitionMother);
            parent.findViewById(R.id.relImgFather).setTransitionName(transitionFather);
        }

        NestedScrollView scrollView = parent.findViewById(R.id.nestedScrollView);
        // Posted so the check runs after layout, once heights are measured; read any earlier, both
        // heights would be zero. For example, a 600 px scroll view with no padding and 800 px of
        // content gives 600 < 800, so the header's more button is shown.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                int heightOfContent = parent.findViewById(R.id.contentLinear).getHeight();
                boolean notEnoughScrolling = scrollView.getHeight() < heightOfContent + scrollView.getPaddingTop() + scrollView.getPaddingBottom();
                if (notEnoughScrolling) {
                    //showing more button
                    relHeader.moreVisibleOrGONE(View.VISIBLE, MainActivity.getGlobal().getResources().getDimension(R.dimen._32sdp));
                }
            }
        });

        return parent;
    }

    public void Style() {
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        relHeader = new RelHeader(getContext(), true)
                .setInfo("تشخیص رنگ چشم", getResources().getString(R.string.BabyEyeColorTop));
        ((RelativeLayout) parent.findViewById(R.id.relHeader)).addView(relHeader);
        relHeader.ClickOnBack(this, null);


        // Slides the bottom bar out and makes it invisible before the screenshot, then shows the
        // footer share dialog.
        relHeader.withShare(v -> {
            mAnimation.PressClick(v);
            parent.findViewById(R.id.linBottom).clearAnimation();
            mAnimation.myTransToLeft(parent.findViewById(R.id.linBottom), 0, 200, 0f, -1f);
            parent.findViewById(R.id.linBottom).setVisibility(View.INVISIBLE);
            MainActivity.getGlobal().showFooterShareDialog();

            // Runs 500 ms later. If the fragment has been detached by then, it only hides the
            // dialog and takes no screenshot.
            handler.postDelayed(() -> {
                if (getContext() == null) {
                    MainActivity.getGlobal().hideFooterShareDialog();
                    return;
                }
                new Setting().takeScreenshot(getContext(), getLifecycleActivity(), null);
                // Also drops any other pending post on this handler, such as a second delayed
                // capture queued by a quick repeat tap.
                handler.removeCallbacksAndMessages(null);
                MainActivity.getGlobal().hideFooterShareDialog();
                mAnimation.myTransToLeft(parent.findViewById(R.id.linBottom), 0, 200, -1f, 0f);
                parent.findViewById(R.id.linBottom).setVisibility(View.VISIBLE);
            }, 500);
        });

        new Setting().setTypeFace(((TextView) parent.findViewById(R.id.txtAdvice)));
        // The advice text color follows the saved dark-theme setting.
        if (mLocalData.getDarkThemeStatus(getContext()))
            ((TextView) parent.findViewById(R.id.txtAdvice)).setTextColor(MainActivity.getGlobal().getResources().getColor(R.color.abiAsemoni));
        else
            ((TextView) parent.findViewById(R.id.txtAdvice)).setTextColor(MainActivity.getGlobal().getResources().getColor(R.color.newGray2));



        ((TextView) parent.findViewById(R.id.txtColorFather)).setText(infoFatherMother.fatherEye);
        ((TextView) parent.findViewById(R.id.txtColorMother)).setText(infoFatherMother.motherEye);
        ((ImageView) parent.findViewById(R.id.imgBackFatherEye)).setImageResource(infoFatherMother.ImgFather);
        ((ImageView) parent.findViewById(R.id.imgBackMotherEye)).setImageResource(infoFatherMother.ImgMother);
        // Each parent image uses its own back color for both color arguments, while the color
        // labels below get white as the second color and a smaller dimension.
        parent.findViewById(R.id.imgBackMotherEye).setBackground(Setting.setBackWithStroke(getContext(), infoFatherMother.backM, infoFatherMother.backM, MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
        parent.findViewById(R.id.imgBackFatherEye).setBackground(Setting.setBackWithStroke(getContext(), infoFatherMother.backF, infoFatherMother.backF, MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
        parent.findViewById(R.id.txtColorFather).setBackground(Setting.setBackWithStroke(getContext(), infoFatherMother.FatherColorEye, Color.parseColor("#FFFFFF"), MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)));
        parent.findViewById(R.id.txtColorMother).setBackground(Setting.setBackWithStroke(getContext(), infoFatherMother.MotherColorEye,Color.parseColor("#FFFFFF"), MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)));

        // On success the ad container is shown and its children are replaced, so repeat callbacks
        // don't stack banners; on error the container keeps the visibility the layout gave it.
        new AdManager().getAds("eyeColor", "banner", new adCallBack() {
            @Override
            public void setAd(ad_item ad_item) {
                parent.findViewById(R.id.relAd).setVisibility(View.VISIBLE);
                ((RelativeLayout) parent.findViewById(R.id.relAd)).removeAllViews();
                ((RelativeLayout) parent.findViewById(R.id.relAd)).addView(new RelAdZoneBanner(getContext(), ad_item, RelAdZoneBanner.CUSTOM_BANNER));
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Shared with the adapter: setBabyList refills this same list instance, and the adapter binds
     * from it.
     */
    List<ModelEye> modelEyes = new ArrayList<>();


    /**
     * Compares the two color labels in a fixed chain: the three same-color pairs first, then the
     * three mixed pairs in either parent order, and any other combination falls to the last
     * branch. For example, a blue father and a green mother match the sixth branch, giving blue
     * 50%, brown 0%, green 50% and the blue advice text.
     */
    public void guessEyeColorBaby() {
        if (infoFatherMother.fatherEye.equals("قهوه ای و مشکی") && infoFatherMother.motherEye.equals("قهوه ای و مشکی")) {
            setBabyList("19%", "75%", "7%");
            advice = getResources().getString(R.string.eyeColorBlackBrown);
        }//1
        else if (infoFatherMother.fatherEye.equals("آبی") && infoFatherMother.motherEye.equals("آبی")) {
            setBabyList("99%", "0%", "1%");
            advice = getResources().getString(R.string.eyeColorBlue);
        }//2
        else if (infoFatherMother.fatherEye.equals("سبز") && infoFatherMother.motherEye.equals("سبز")) {
            setBabyList("25%", "0%", "75%");
            advice = getString(R.string.eyeColorGreen);
        }//3
        else if ((infoFatherMother.fatherEye.equals("قهوه ای و مشکی") && infoFatherMother.motherEye.equals("آبی")) ||
                (infoFatherMother.motherEye.equals("قهوه ای و مشکی") && infoFatherMother.fatherEye.equals("آبی"))) {
            setBabyList("50%", "50%", "0%");
            advice = getString(R.string.eyeColor50);
        }//4
        else if ((infoFatherMother.fatherEye.equals("قهوه ای و مشکی") && infoFatherMother.motherEye.equals("سبز")) ||
                (infoFatherMother.motherEye.equals("قهوه ای و مشکی") && infoFatherMother.fatherEye.equals("سبز"))) {
            setBabyList("12%", "50%", "38%");
            advice = getResources().getString(R.string.eyeColorBlackBrown);
        }//5
        else if ((infoFatherMother.fatherEye.equals("آبی") && infoFatherMother.motherEye.equals("سبز")) ||
                (infoFatherMother.motherEye.equals("آبی") && infoFatherMother.fatherEye.equals("سبز"))) {
            setBabyList("50%", "0%", "50%");
            advice = getResources().getString(R.string.eyeColorBlue);
        }//6
        else {
            advice = getString(R.string.eyeColor50);
            setBabyList("50%", "0%", "50%");
        }
        ((TextView) parent.findViewById(R.id.txtDescriptionAdvice)).setText(advice);
        // Must follow setBabyList, since the adapter binds whatever modelEyes holds at that point.
        setRecyclerBabyEyeColor();
    }

    /**
     * Arguments arrive as blue, brown, green, but entries are stored as brown, green, blue, which
     * is the grid's position order. Clearing first keeps exactly three entries, which matches the
     * adapter's fixed count.
     */
    public List<ModelEye> setBabyList(String blueChance, String brownChance, String greenChance) {
        modelEyes.clear();
        modelEyes.add(new ModelEye(R.drawable.brown_bb, Color.parseColor("#b64c2b"), "قهوه ای و مشکی", brownChance));
        modelEyes.add(new ModelEye(R.drawable.green_bb, Color.parseColor("#027765"), "سبز", greenChance));
        modelEyes.add(new ModelEye(R.drawable.blue_bb, Color.parseColor("#2059ab"), "آبی", blueChance));
        return modelEyes;
    }

    AdapterEye adapterEye;

    public void setRecyclerBabyEyeColor() {
        RecyclerView recycler = parent.findViewById(R.id.recyclerBabyEye);
        // Three columns for three items puts every chance on one row.
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Mode 2 reads positions 0 to 2 directly with no transition names, and the picker fragment
        // and parent info are passed as null.
        recycler.setAdapter(adapterEye = new AdapterEye(modelEyes, null, null, 2));
        adapterEye.notifyDataSetChanged();
    }

    public void setClick() {
        parent.findViewById(R.id.btnBackTools).setOnClickListener(this);
        parent.findViewById(R.id.btnStartAgain).setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        // The action waits for the press animation to end, so the feedback finishes before the
        // fragment is replaced.
        Animation animation = mAnimation.PressClick(view);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (view.getId() == R.id.btnStartAgain) {
                    mBackPressed();
                } else {
                    MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragTools(),
                            R.anim.slide_in_up, R.anim.slide_in_down);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @Override
    public void mBackPressed() {
        // Opens a new FragEyeColor instance with the slide animations.
        MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragEyeColor(),
                R.anim.slide_in_up, R.anim.slide_in_down);
    }
}
