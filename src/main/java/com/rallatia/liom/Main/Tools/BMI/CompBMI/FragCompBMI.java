/*
 * Shows a BMI result screen: the value, a category description, one random advice line, and a
 * 40-segment colored scale with an arrow that slides to the value's position. setBMINumber must be
 * called before the view is created, because onCreateView parses the stored string and reads
 * modelInfo right away. Style starts an entrance animation. When it ends, the bottom bar appears
 * and getWidthRecyclerView measures the scale; then setParams and setAnimationParams move the
 * arrow, and a long description is collapsed behind a read-more link. Clicks play a press
 * animation and then navigate, expand the text or run a delayed screenshot share, which
 * onDestroyView cancels through handler and sharePending.
 */
package com.rallatia.liom.Main.Tools.BMI.CompBMI;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Data.EntertainmentNew.FragSelfCare;
import com.rallatia.liom.Main.Tools.BMI.BMILogin.FragBMI;
import com.rallatia.liom.Main.Tools.BMI.BMILogin.ModelInfo;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Ads.AdManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom._Core.requset.Ads.adCallBack;
import com.rallatia.liom._Core.requset.Ads.ad_item;

import ir.metrix.Metrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragCompBMI extends mFragment implements View.OnClickListener {
    View parent;
    Setting setting =new Setting();
    String BMI;
    ModelInfo modelInfo;
    RecyclerView recyclerView;
    AdapterCompBMI adapterCompBMI;
    /**
     * params positions the arrow image and txtBMIParams positions the BMI value label; both are
     * built in Style and get rules added later in getWidthRecyclerView and setParams.
     */
    RelativeLayout.LayoutParams params , txtBMIParams;
    /**
     * Bound to the looper of the thread that creates the fragment, which is normally the main
     * thread, so posted share steps can touch views.
     */
    Handler handler = new Handler(Looper.myLooper());
    /**
     * True only while the delayed screenshot in onClick is queued; onDestroyView reads it to know
     * whether the share dialog is still shown.
     */
    boolean sharePending;
    Animation animParams ;
    /**
     * Start and end pixel offsets of the scale band that the current BMI falls in, set by
     * getWidthRecyclerView.
     */
    float stepA , stepB ;
    /**
     * The NUMBER string must parse with Float.parseFloat, or setTexts and getWidthRecyclerView
     * throw. It returns this so the call can be chained when the fragment is created.
     */
    public FragCompBMI setBMINumber(String NUMBER,ModelInfo modelInfo) {
        this.BMI = NUMBER;
        this.modelInfo = modelInfo;
        return this;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_comp_bmi, container, false);
        // get number and calculate what is status
        Style();
        setClicks();
        setTexts(BMI);

        // Reports an event through Metrix each time the view is built.
        Metrix.newEvent("cxgpv");

        return parent;
    }
    /**
     * Sets up ads, the scale adapter, label and arrow layout params and fonts, then starts the
     * entrance animation that drives the rest of the layout work.
     */
    private void Style() {
        if (Build.VERSION.SDK_INT >= 26)
            ((TextView)parent.findViewById(R.id.txtDescription)).setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        AdManager adManager = new AdManager();
        adManager.setCustomAdView((RelativeLayout) parent.findViewById(R.id.relAd));
        adManager.setAdmobView(parent.findViewById(R.id.adView), AdManager.ADMOB_BANNER, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // The global interstitial ad is requested both when the banner lookup succeeds and when it
        // fails.
        adManager.getCount("bmi", "banner", new adCallBack() {
            @Override
            public void setAd(ad_item adItem) {
                MainActivity.getGlobal().getInterstitialAd();
            }

            @Override
            public void onError() {
                MainActivity.getGlobal().getInterstitialAd();
            }
        });
        recyclerView = parent.findViewById(R.id.recyclerViewBmi);
        // Horizontal and not reversed, so adapter position 0 sits at the start edge and the
        // arrow's left margin counts from there.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        adapterCompBMI = new AdapterCompBMI(this);
        recyclerView.setAdapter(adapterCompBMI);
        adapterCompBMI.notifyDataSetChanged();
        ((TextView)parent.findViewById(R.id.txtValueBmi)).setText(BMI);

        // Params
        params = new RelativeLayout.LayoutParams((int)getResources().getDimension(R.dimen._10sdp),(int)getResources().getDimension(R.dimen._10sdp));
        // Params BMI
        txtBMIParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

        ((ImageView)parent.findViewById(R.id.imgWeight)).setImageResource(modelInfo.getImg());
        parent.findViewById(R.id.relStatus).setVisibility(View.VISIBLE);
        setting.setTypeFace(parent.findViewById(R.id.txtValue));
        setting.setTypeFace(parent.findViewById(R.id.txtAdvice));
        // The arrow placement waits for this animation to end: by then the list is laid out and
        // has a usable measured width.
        Animation anim = mAnimation.myTransInTopLinearInterpolator(parent.findViewById(R.id.linParent)
                ,0,1200,3);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                parent.findViewById(R.id.relStatus).clearAnimation();
                parent.findViewById(R.id.linBottom).setVisibility(View.VISIBLE);
                mAnimation.myTransInTopLinearInterpolator(parent.findViewById(R.id.linBottom),0,500,1);

                // Runs only after the entrance animation, so the arrow slide follows the reveal.
                getWidthRecyclerView();

                NestedScrollView scrollView = parent.findViewById(R.id.nestedScrollView);
                // Posting waits for the next layout pass, so the heights it compares are real.
                // Content taller than the viewport plus padding means it would scroll, so the
                // description is capped at _150sdp and the read-more link is shown.
                scrollView.post(() -> {
                    int scroll = parent.findViewById(R.id.linParent).getHeight();
                    boolean scrollVisible = scrollView.getHeight() < scroll + scrollView.getPaddingTop() + scrollView.getPaddingBottom();
                    if(scrollVisible)
                        MoreVisibleOrNo(View.VISIBLE,MainActivity.getGlobal().getResources().getDimension(R.dimen._150sdp));
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        parent.findViewById(R.id.btnStartAgain).setBackgroundResource(R.drawable.shape_orrange_btn);
        ((TextView)parent.findViewById(R.id.txtAdvice)).setTextColor((Setting.isDark()) ? MainActivity.getGlobal().getResources().getColor(R.color.abiAsemoni) : MainActivity.getGlobal().getResources().getColor(R.color.newGray2));
        setting.setTypeFace(parent.findViewById(R.id.txtTitle));
    }
    /**
     * Chooses the category by thresholds: the first test uses the exact float, the later ones
     * truncate to int. For example, 24.9 truncates to 24, which is below 25 and counts as fit;
     * 25.0 counts as overweight; 30 and above counts as obesity.
     */
    private void setTexts(String BMI) {
        String statusDes = "" , statusAdv ="";
        if (Float.parseFloat(BMI) < 18.5 ){
            statusDes = MainActivity.getGlobal().getResources().getString(R.string.UderweightDesc);
            statusAdv = AdviceList("thin");
        } else if ((int) Float.parseFloat(this.BMI) < 25){
            statusDes = MainActivity.getGlobal().getResources().getString(R.string.FitWeightDesc);
            statusAdv = AdviceList("good");
        } else if ((int) Float.parseFloat(this.BMI) < 30){
            statusDes = MainActivity.getGlobal().getResources().getString(R.string.OverweightDesc);
            statusAdv = AdviceList("fat");
        } else{
            statusDes = MainActivity.getGlobal().getResources().getString(R.string.ObesityDesc);
            statusAdv = AdviceList("veryFat");
        }
        ((TextView)parent.findViewById(R.id.txtDescription)).setText(statusDes);
        ((TextView)parent.findViewById(R.id.txtDescriptionAdvice)).setText(statusAdv);
    }
    /**
     * Computes the arrow's left offset in pixels from the list's measured width and the BMI. The
     * bands match RelCompBMI's color segments: 8, 16, 26 and 40 of 40 are width/5, width*0.4,
     * width*0.65 and width. Each branch maps the truncated BMI linearly from the band's start
     * (stepA) toward its end (stepB).
     */
    public void getWidthRecyclerView() {
        // Posting delays the measurement until the list has been laid out, so getMeasuredWidth is
        // not zero.
        parent.findViewById(R.id.recyclerViewBmi).post(() -> {
            int width = recyclerView.getMeasuredWidth();
            txtBMIParams.addRule(RelativeLayout.ABOVE,R.id.imgArrow);

            // Near the ends of the scale, the label aligns to the arrow's start or end so it stays
            // on screen; in between, a negative start margin roughly centers it over the arrow.
            if ((int) Float.parseFloat(BMI) < 3)
                txtBMIParams.addRule(RelativeLayout.ALIGN_START,R.id.imgArrow);
            else if ((int) Float.parseFloat(BMI) > 38)
                txtBMIParams.addRule(RelativeLayout.ALIGN_END,R.id.imgArrow);
            else {
                txtBMIParams.addRule(RelativeLayout.ALIGN_START,R.id.imgArrow);
                txtBMIParams.setMarginStart((int)getResources().getDimension(R.dimen._minus20sdp));
            }

            // Underweight uses 0 to stepB (about 0.175 of the width) over 18 units. With width
            // 1000 and BMI 17.2: 175/18*17 gives about 165.
            if (Float.parseFloat(BMI) < 18.5 ){
                stepB = width / 5.714f;

                setParams(MainActivity.getGlobal().getResources().getString(R.string.Uderweight)
                        ,(int)(( stepB / 18) * (int) Float.parseFloat(BMI)
                ));
            } else if ((int) Float.parseFloat(BMI) < 25){
                // width/5 and width/2.857 are about 0.2 and 0.35 of the width.
                stepA = width / 5f;
                stepB = width / 2.857f;

                ((TextView)parent.findViewById(R.id.txtDescription)).setText(MainActivity.getGlobal().getResources().getString(R.string.FitWeightDesc));
                // Simplifies to (stepB-stepA)*(bmi-19)/5 + stepA. With width 1000 and BMI 22:
                // 150*3/5 + 200 = 290. The description and a fresh shuffled advice are written
                // again here, replacing the text from setTexts.
                setParams(MainActivity.getGlobal().getResources().getString(R.string.FitWeight)
                        ,(int)((((stepB * (int) Float.parseFloat(BMI) ) - (stepA * (int) Float.parseFloat(BMI) )) - ( (stepB * 19) - (stepA * 19))) / 5 + stepA
                ));
                ((TextView)parent.findViewById(R.id.txtDescriptionAdvice)).setText(AdviceList("good"));
            } else if ((int) Float.parseFloat(BMI) < 30){
                // width/2.5 and width/1.6 are 0.4 and 0.625 of the width.
                stepA = width / 2.5f;
                stepB = width / 1.6f;

                ((TextView)parent.findViewById(R.id.txtDescription)).setText(MainActivity.getGlobal().getResources().getString(R.string.OverweightDesc));
                // Simplifies to (stepB-stepA)*(bmi-25)/4 + stepA. With width 1000 and BMI 27:
                // 225*2/4 + 400 = 512.
                setParams(MainActivity.getGlobal().getResources().getString(R.string.Overweight)
                        ,(int)((((stepB * (int) Float.parseFloat(BMI) ) - (stepA * (int) Float.parseFloat(BMI) )) - ( (stepB * 25) - (stepA * 25))) / 4 + stepA
                ));
                ((TextView)parent.findViewById(R.id.txtDescriptionAdvice)).setText(AdviceList("fat"));
            } else{
                // width/1.538 is about 0.65 of the width, and the band runs to the full width.
                stepA = width / 1.538f;
                stepB = width;

                ((TextView)parent.findViewById(R.id.txtDescription)).setText(MainActivity.getGlobal().getResources().getString(R.string.ObesityDesc));
                ((TextView)parent.findViewById(R.id.txtDescriptionAdvice)).setText(AdviceList("veryFat"));
                // Values of 40 and above are clamped to 39 so the arrow stays inside the bar. With
                // width 1000 this gives 349.8*9/10 + 650.2, about 965; BMI 35 gives about 825.
                if (((int)Float.parseFloat(BMI)) >= 40) {
                    setParams(MainActivity.getGlobal().getResources().getString(R.string.Obesity)
                            ,(int)((((stepB * (39) ) - (stepA * (39) )) - ( (stepB * 30) - (stepA * 30))) / 10 + stepA
                    ));
                } else {
                    setParams(MainActivity.getGlobal().getResources().getString(R.string.Obesity)
                            ,(int)((((stepB * (int) Float.parseFloat(BMI) ) - (stepA * (int) Float.parseFloat(BMI) )) - ( (stepB * 30) - (stepA * 30))) / 10 + stepA
                    ));
                }
            }
        });
    }
    /**
     * width here is the arrow's target left offset in pixels, not a view width.
     */
    public void setParams(String status,int width) {
        parent.findViewById(R.id.txtValueBmi).setLayoutParams(txtBMIParams);
        mAnimation.myFadeIn(parent.findViewById(R.id.txtValue),0,1000);
        // Anchors the arrow above the start of the scale, so leftMargin alone decides where it
        // sits horizontally.
        params.addRule(RelativeLayout.ALIGN_START, R.id.recyclerViewBmi);
        params.addRule(RelativeLayout.ABOVE, R.id.recyclerViewBmi);
        setAnimationParams(width);
        parent.findViewById(R.id.txtValue).setVisibility(View.VISIBLE);
        ((TextView)parent.findViewById(R.id.txtValue)).setText(status);
    }
    /**
     * Moves the arrow over 800 ms by growing leftMargin from 0 to toWidth. Each frame reapplies
     * the shared params object so the layout picks up the new margin.
     */
    public void setAnimationParams(int toWidth) {
        animParams = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                params.leftMargin = (int) (toWidth * interpolatedTime);
                parent.findViewById(R.id.imgArrow).setLayoutParams(params);
                // The label and arrow appear only after the halfway point, so the arrow comes into
                // view already partway along the bar.
                if (interpolatedTime > .5f) {
                    parent.findViewById(R.id.txtValueBmi).setVisibility(View.VISIBLE);
                    parent.findViewById(R.id.imgArrow).setVisibility(View.VISIBLE);
                }
            }
        };
        animParams.setDuration(800);
        parent.findViewById(R.id.imgArrow).startAnimation(animParams);
    }
    private void setClicks() {
        parent.findViewById(R.id.btnStartAgain).setOnClickListener(this);
        parent.findViewById(R.id.imgBack).setOnClickListener(this);
        parent.findViewById(R.id.btnBackTools).setOnClickListener(this);
        parent.findViewById(R.id.txtReadMore).setOnClickListener(this);
        parent.findViewById(R.id.imgShare).setOnClickListener(this);
    }
    /**
     * Each action waits until the press animation ends. btnStartAgain and imgBack fall through to
     * mBackPressed.
     */
    @Override
    public void onClick(View view) {
        Animation anim = mAnimation.PressClick(view);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                if (view.getId() == R.id.btnBackTools)
                    MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragSelfCare() ,R.anim.slide_in_up,R.anim.slide_in_down);
                else if (view.getId() == R.id.txtReadMore)
                    MoreVisibleOrNo(View.GONE,ViewGroup.LayoutParams.WRAP_CONTENT);
                else if (view.getId() == R.id.imgShare) {
                    // The bottom bar is hidden and slid away so the screenshot leaves it out.
                    parent.findViewById(R.id.linBottom).clearAnimation();
                    parent.findViewById(R.id.linBottom).setVisibility(View.INVISIBLE);
                    mAnimation.myTransToLeft(parent.findViewById(R.id.linBottom),0,200,0,-1);
                    MainActivity.getGlobal().showFooterShareDialog();
                    // Set before the 500 ms delay so onDestroyView can hide the share dialog if
                    // the view goes away first.
                    sharePending = true;
                    handler.postDelayed(() -> {
                        sharePending = false;
                        setting.takeScreenshot(getContext(), getLifecycleActivity(),null);
                        // Clears any other callbacks still queued on this handler.
                        handler.removeCallbacksAndMessages(null);
                        MainActivity.getGlobal().hideFooterShareDialog();
                        mAnimation.myTransToLeft(parent.findViewById(R.id.linBottom),0,200,-1,0);
                        parent.findViewById(R.id.linBottom).setVisibility(View.VISIBLE);
                    },500);
                }
                else
                    mBackPressed();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    /**
     * height is in pixels; WRAP_CONTENT (-2) survives the float-to-int cast unchanged, so it also
     * restores the full description height.
     */
    private void MoreVisibleOrNo(int visibility,float height) {
        parent.findViewById(R.id.txtReadMore).setVisibility(visibility);
        if (visibility == View.VISIBLE)
            animVisible();
        else
            animGone();
        TextView txtDescription = parent.findViewById(R.id.txtDescription);
        ViewGroup.LayoutParams params = txtDescription.getLayoutParams();
        params.height =(int) height;
        txtDescription.setLayoutParams(params);

        // Animates the size change of relTop that the new description height causes.
        setting.TransitionResize(parent.findViewById(R.id.relTop));
    }
    /**
     * Clearing the animation at its end stops it from holding its last frame.
     */
    private void animGone() {
        Animation anim = mAnimation.myFadeOut(parent.findViewById(R.id.txtReadMore),0,500);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                parent.findViewById(R.id.txtReadMore).clearAnimation();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }
    private void animVisible() {
        Animation anim = mAnimation.myFadeIn(parent.findViewById(R.id.txtReadMore),0,500);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                parent.findViewById(R.id.txtReadMore).clearAnimation();
            }
            @Override public void onAnimationRepeat(Animation animation) {}
        });
    }
    /**
     * Builds the advice strings for the key, shuffles them and returns the first, so each call may
     * return a different line. An unknown key leaves the list empty and get(0) throws; the callers
     * only pass the four keys handled here.
     */
    private String AdviceList(String key) {
        List<String> list = new ArrayList<>();
        if (key.equals("thin")) {
            list.add(MainActivity.getGlobal().getResources().getString(R.string.AdviceUderweight1));
            list.add(MainActivity.getGlobal().getResources().getString(R.string.AdviceUderweight2));
            list.add(MainActivity.getGlobal().getResources().getString(R.string.AdviceUderweight3));
        } else if (key.equals("good")) {
            list.add(MainActivity.getGlobal().getResources().getString(R.string.AdviceFitWeight1));
            list.add(MainActivity.getGlobal().getResources().getString(R.string.AdviceFitWeight2));
            list.add(MainActivity.getGlobal().getResources().getString(R.string.AdviceFitWeight3));
            list.add(MainActivity.getGlobal().getResources().getString(R.string.AdviceFitWeight4));
        } else if (key.equals("fat")) {
            list.add(MainActivity.getGlobal().getResources().getString(R.string.AdviceOverweight1));
            list.add(MainActivity.getGlobal().getResources().getString(R.string.AdviceOverweight2));
            list.add(MainActivity.getGlobal().getResources().getString(R.string.AdviceOverWeight3));
            list.add(MainActivity.getGlobal().getResources().getString(R.string.AdviceOverWeight4));
        } else if (key.equals("veryFat"))  {
            list.add(MainActivity.getGlobal().getResources().getString(R.string.AdviceObesity1));
            list.add(MainActivity.getGlobal().getResources().getString(R.string.AdviceObesity2));
            list.add(MainActivity.getGlobal().getResources().getString(R.string.AdviceObesity3));
            list.add(MainActivity.getGlobal().getResources().getString(R.string.AdviceObesity4));
            list.add(MainActivity.getGlobal().getResources().getString(R.string.AdviceObesity5));
        }
        Collections.shuffle(list);
        return list.get(0);
    }
    /**
     * Removes the queued screenshot before the views go away, and hides the share dialog if that
     * screenshot never ran.
     */
    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        if (sharePending) {
            sharePending = false;
            MainActivity.getGlobal().hideFooterShareDialog();
        }
        super.onDestroyView();
    }
    /**
     * Replaces this screen with the BMI input fragment.
     */
    @Override
    public void mBackPressed() {
        MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragBMI() ,R.anim.slide_in_up,R.anim.slide_in_down);
    }
}
