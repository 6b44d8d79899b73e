/*
 * Shows two three-column grids of eye choices, one for the father and one for the mother, under a
 * header with a back action. Both grids share one InfoFatherMother and this fragment, through
 * AdapterEye. Once Computing is called, it enables the compute button. A click on that button
 * passes the stored father and mother transition values to an IComputing callback. Back navigation
 * goes to FragMain or to FragTools, depending on the back tag.
 */
package com.rallatia.liom.Main.Tools.EyeColor.FatherMotherColor;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.Main.Tools.EyeColor.AdapterEye;
import com.rallatia.liom.Main.Tools.EyeColor.ModelEye;
import com.rallatia.liom.Main.Tools.RelHeader;
import com.rallatia.liom.Main.Tools.ToolsMain.FragTools;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;

import ir.metrix.Metrix;

import java.util.ArrayList;
import java.util.List;

public class FragEyeColor extends mFragment {

    View parent;
    AdapterEye adapterEye;
    List<ModelEye> modelEyes=new ArrayList<>();
    InfoFatherMother infoFatherMother=new InfoFatherMother();

    int transitionFather,transitionMother;
    public List<View> views=new ArrayList<>();
    RelHeader relHeader;
    Context context;
    /**
     * Only the exact value "Main" makes mBackPressed return to FragMain. The default empty string
     * leads to FragTools.
     */
    String back="";

    /**
     * Returns this, so the tag can be set in the same expression that creates the fragment.
     */
    public FragEyeColor setBack(String back) {
        this.back = back;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        parent= inflater.inflate(R.layout.frag_eye_color, container, false);

        // Resets a static field on FragTools, so the reset reaches state outside this instance.
        FragTools.currentPage=0;
        // Needs parent to be inflated first, because setStyle adds the header into a view inside
        // parent.
        setStyle();
        Metrix.newEvent("xocck");
        context=getLifecycleActivity();

        RecyclerView recyclerViewFather=(RecyclerView) parent.findViewById(R.id.recyclerFatherEye);
        // The second argument marks the grid: 0 for the father grid and 1 for the mother grid.
        setRecyclers(recyclerViewFather,0);

        RecyclerView recyclerViewMother=(RecyclerView) parent.findViewById(R.id.recyclerMotherEye);
        setRecyclers(recyclerViewMother,1);

        final NestedScrollView scrollView=(NestedScrollView) parent.findViewById(R.id.nestedScrollView);
        // Posting delays the check until after layout, when getHeight returns measured values
        // instead of zero.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                int viewTotalHeight=parent.findViewById(R.id.contentLinear).getHeight();
                // True when the content plus vertical padding is taller than the scroll view,
                // meaning the content can scroll.
                boolean bool=scrollView.getHeight()<viewTotalHeight+scrollView.getPaddingTop()+scrollView.getPaddingBottom();
                if (bool){
                    relHeader.moreVisibleOrGONE(0,MainActivity.getGlobal().getResources().getDimension(R.dimen._32sdp));
                }
            }
        });


        return parent;
    }

    private void setStyle() {
        MainActivity.getGlobal().setHeaderAndFooter(false,"",false);

        relHeader =new RelHeader(getContext(),true)
                .setInfo(
                "تشخیص رنگ چشم",
                getResources().getString(R.string.eyeColorTopText));

        relHeader.ClickOnBack(this,null);
        ((RelativeLayout)parent.findViewById(R.id.relHeader)).addView(relHeader);

    }


    /**
     * Called once per grid. The adapterEye field keeps only the adapter from the last call, which
     * is the mother grid.
     */
    public void setRecyclers(RecyclerView recyclerView,int h){
        GridLayoutManager layoutManager=new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        adapterEye=new AdapterEye(setEyeList(),this,infoFatherMother,h);
        recyclerView.setAdapter(adapterEye);
        adapterEye.notifyDataSetChanged();

    }

    /**
     * Every call clears and refills the same modelEyes list. Both adapters therefore receive one
     * list instance, holding six entries after each call.
     */
    public List<ModelEye> setEyeList(){
        modelEyes.clear();
        modelEyes.add(new ModelEye(R.drawable.f_eye_brown, Color.parseColor("#b64c2b"),"قهوه ای و مشکی",""));
        modelEyes.add(new ModelEye(R.drawable.f_eye_green, Color.parseColor("#027765"),"سبز",""));
        modelEyes.add(new ModelEye(R.drawable.f_eye_blue, Color.parseColor("#2059ab"),"آبی",""));

        modelEyes.add(new ModelEye(R.drawable.m_eye_brown, Color.parseColor("#b64c2b"),"قهوه ای و مشکی",""));
        modelEyes.add(new ModelEye(R.drawable.m_eye_green, Color.parseColor("#027765"),"سبز",""));
        modelEyes.add(new ModelEye(R.drawable.m_eye_blue, Color.parseColor("#2059ab"),"آبی",""));


        return modelEyes;
    }


    /**
     * Until this runs, the button has no click listener set here. After it runs, the button is
     * enabled, fully opaque and pulsing.
     */
    public void Computing(IComputing computing){
        parent.findViewById(R.id.btnComputing).setEnabled(true);
        parent.findViewById(R.id.btnComputing).setAlpha(1.0f);
        mAnimation.CustomScaleRepeat(parent.findViewById(R.id.btnComputing), 1.0f, 1.0f, 0.8f, 0.8f, 0L, 1000);
        parent.findViewById(R.id.btnComputing).setOnClickListener(view -> {

            mAnimation.PressClick(view)
                    .setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The values are read when the press animation ends, not when the
                            // button is tapped. Setters called in between are included.
                            computing.succeed(getTransitionFather(),getTransitionMother());

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

        });

    }

    public void openMovieDetailFragment(String fatherEye, String motherEye, View imageView, View titleTextView) {
        boolean b=context instanceof MainActivity;
    }


    /**
     * Store the values that are later handed to the callback in Computing. Until set, they are 0.
     */
    public void setTransitionFather(int transitionFather) {
        this.transitionFather = transitionFather;
    }

    public void setTransitionMother(int transitionMother) {
        this.transitionMother = transitionMother;
    }

    public int getTransitionFather() {
        return transitionFather;
    }

    public int getTransitionMother() {
        return transitionMother;
    }

    @Override
    public void mBackPressed() {
        // Replaces this fragment with FragMain. Any other tag goes to FragTools with slide
        // animations.
        if (back.equals("Main")){
            MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
        }else {
            MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragTools(), R.anim.slide_in_up, R.anim.slide_in_down);
        }
    }

}
