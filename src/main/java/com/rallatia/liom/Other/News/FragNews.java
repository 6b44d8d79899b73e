/*
 * Holds a news screen: a header with a back button and a two-page pager switched by two text tabs.
 * A tab click, or a swipe reported through onPageSelected, moves the tabLayout highlight by
 * re-anchoring its ConstraintLayout constraints between guidelines, then recolours the tab texts.
 * params is read once in onCreateMyView and edited in place afterwards, so rightClick and
 * leftClick depend on that read having happened.
 */
package com.rallatia.liom.Other.News;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rallatia.liom.Main.Tools.RelHeader;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomFragment;
import com.rallatia.liom.Setting.CustomViewPager;
import com.rallatia.liom.Setting.Setting;

public class FragNews extends CustomFragment {
    CustomViewPager viewPager;
    @Override
    public void onCreateMyView() {
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);



        viewPager = parent.findViewById(R.id.viewPager);
        // With this behaviour only the page on screen is resumed; the other page stays at most
        // started.
        AdapterViewNew adapterViewPager = new AdapterViewNew(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(adapterViewPager);


        params = (ConstraintLayout.LayoutParams) parent.findViewById(R.id.tabLayout).getLayoutParams();

        // The back arrow in this header goes through mBackPressed, the same path as the system
        // back action.
        RelHeader HeaderTicket = new RelHeader(getContext(), false).setInfo("اطلاعیه ها", "");
        ((RelativeLayout) parent.findViewById(R.id.lin_top)).addView(HeaderTicket);
        HeaderTicket.findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBackPressed();

            }
        });



        // The page listener is attached further down, so this jump to page 1 does not reach
        // rightClick through it.
        viewPager.setCurrentItem(1);
        // A tab click updates the highlight at once and then changes page; onPageSelected may run
        // the same method again when the page actually changes.
        parent.findViewById(R.id.txtRight).setOnClickListener(v->{rightClick(); viewPager.setCurrentItem(1);});
        parent.findViewById(R.id.txtLeft).setOnClickListener(v-> {leftClick(); viewPager.setCurrentItem(0);});




        viewPager.setOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 pairs with the left tab and page 1 with the right tab.
                if (position == 0){
                    leftClick();
                }else {
                    rightClick();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    ConstraintLayout.LayoutParams params ;
    private void rightClick() {

        // The right tab spans glvSpliter to glv1, and the left tab spans glv0 to glvSpliter. The
        // params must be set back on tabLayout for the new anchors to apply.
        params.rightToRight = R.id.glv1;
        params.leftToLeft = R.id.glvSpliter;
        parent.findViewById(R.id.tabLayout).setLayoutParams(params);
        new Setting().TransitionResize(parent.findViewById(R.id.constTop));
        setTabStyle("right");



    }

    private void leftClick() {
        params.rightToRight = R.id.glvSpliter;
        params.leftToLeft = R.id.glv0;
        parent.findViewById(R.id.tabLayout).setLayoutParams(params);
        new Setting().TransitionResize(parent.findViewById(R.id.constTop));
        setTabStyle("left");
    }
    /**
     * The chosen tab turns white; the other turns white in dark mode and colorSorme otherwise.
     */
    private void setTabStyle(String pos) {
        if (pos.equals("right")) {

            ((TextView) parent.findViewById(R.id.txtRight)).setTextColor(parent.getContext().getResources().getColor(R.color.colorWhite));
            ((TextView) parent.findViewById(R.id.txtLeft)).setTextColor(Setting.isDark() ? parent.getContext().getResources().getColor(R.color.colorWhite) :  MainActivity.getGlobal().getResources().getColor(R.color.colorSorme));

        } else {

            ((TextView) parent.findViewById(R.id.txtLeft)).setTextColor(parent.getContext().getResources().getColor(R.color.colorWhite));
            ((TextView) parent.findViewById(R.id.txtRight)).setTextColor(Setting.isDark() ? parent.getContext().getResources().getColor(R.color.colorWhite) :  MainActivity.getGlobal().getResources().getColor(R.color.colorSorme));


        }

    }
    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // After the base handling, MainActivity is asked to finish this fragment, found by its
        // tag.
        MainActivity.getGlobal().FinishFragStartFragWithBackStackAuto(getTag());
    }

    @Override
    public int layout() {
        return R.layout.frag_news;
    }
}
