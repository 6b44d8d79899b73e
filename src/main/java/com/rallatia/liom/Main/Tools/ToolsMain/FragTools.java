/*
 * Hosts the two-tab tools screen: it hides the main header and footer and attaches an
 * AdapterToolsPager to a ViewPager whose tabs are two text labels. Tapping a label or swiping
 * changes the page, and setTabStyle then moves the highlight strip by re-anchoring tabLayout
 * between guidelines and recolouring the labels. The starting page comes from the instance field
 * page and then from the static currentPage, which is set last and so decides the page shown. Back
 * replaces this screen with FragMain.
 */
package com.rallatia.liom.Main.Tools.ToolsMain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mFragment;

public class FragTools  extends mFragment{
    /**
     * Static, so it outlives instances and is shared by all of them; the default 1 opens the
     * right-hand tab.
     */
    public static int currentPage = 1;

    ViewPager viewPagerTools;
    ConstraintLayout.LayoutParams params;
    TextView txtRight, txtLeft;

    int page= 1;

    /**
     * Chainable setter; it must be called before the view is created, since page is read only in
     * InitializeValue. It sets the shared page too, which is selected last.
     */
    public FragTools currentPage(int page)
    {
        this.page = page;
        currentPage = page;
        return this;

    }

    View parent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_enterrainment_list, container, false);

        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        MainActivity.getGlobal().setHeaderForMainPage("", "", "", null);

        InitializeValue();
        return parent;
    }

    public void InitializeValue() {
        // Clears FLAG_SECURE on the activity window, so this screen can be captured even if an
        // earlier screen blocked it.
        getLifecycleActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        txtLeft = parent.findViewById(R.id.txtLeft);
        txtRight = parent.findViewById(R.id.txtRight);
        txtLeft.setText(MainActivity.getGlobal().getResources().getString(R.string.PracticalTool));
        txtRight.setText(MainActivity.getGlobal().getResources().getString(R.string.MenstrualTools));

        // Kept in a field because setTabStyle edits these constraints and reapplies them.
        params = (ConstraintLayout.LayoutParams) parent.findViewById(R.id.tabLayout).getLayoutParams();
        viewPagerTools = parent.findViewById(R.id.viewPagerEntertainment);
        // Behavior 1 is FragmentPagerAdapter's resume-only-current-fragment mode.
        AdapterToolsPager adapterToolsPager = new AdapterToolsPager(getChildFragmentManager(), 1);
        viewPagerTools.setAdapter(adapterToolsPager);


        // Position 0 is the left label and any other position is the right one.
        new Setting().ViewPagerChanged(viewPagerTools, scrollPosition -> {
            setTabStyle(scrollPosition == 0 ? "left" : "right");
        });

        txtRight.setOnClickListener(view -> {
            viewPagerTools.setCurrentItem(1);
        });
        txtLeft.setOnClickListener(view -> {
            viewPagerTools.setCurrentItem(0);
        });

        viewPagerTools.setCurrentItem(page);
        setTabStyle(page == 0 ? "left" : "right");

        // When page and currentPage differ, this later call decides the page. For example, page 0
        // with currentPage 1 ends on page 1, although the style set above stays "left" unless the
        // change listener restyles it.
        viewPagerTools.setCurrentItem(currentPage);

        parent.findViewById(R.id.relHeader).setVisibility(View.VISIBLE);
        parent.findViewById(R.id.imgBack).setOnClickListener(v -> {
            mBackPressed();
        });

        TextView txtTitle = parent.findViewById(R.id.txtTitle);
        txtTitle.setText(getContext().getResources().getString(R.string.Tools));


    }

    /**
     * "right" spans the strip from glvSpliter to glv1; any other value spans it from glv0 to
     * glvSpliter. The unselected label is white in dark mode, otherwise colorSorme.
     */
    private void setTabStyle(String type) {
        if (type.equals("right")) {
            params.rightToRight = R.id.glv1;
            params.leftToLeft = R.id.glvSpliter;
            txtRight.setTextColor(MainActivity.getGlobal().getResources().getColor(R.color.colorWhite));
            txtLeft.setTextColor(Setting.isDark() ? MainActivity.getGlobal().getResources().getColor(R.color.colorWhite) :  MainActivity.getGlobal().getResources().getColor(R.color.colorSorme));

        } else {
            params.rightToRight = R.id.glvSpliter;
            params.leftToLeft = R.id.glv0;
            txtLeft.setTextColor(MainActivity.getGlobal().getResources().getColor(R.color.colorWhite));
            txtRight.setTextColor(Setting.isDark() ? MainActivity.getGlobal().getResources().getColor(R.color.colorWhite) :  MainActivity.getGlobal().getResources().getColor(R.color.colorSorme));
        }
        // The edited params take effect only once they are set back on the view.
        parent.findViewById(R.id.tabLayout).setLayoutParams(params);
        new Setting().TransitionResize(parent.findViewById(R.id.constTop));
    }


    @Override
    public void mBackPressed() {
        super.mBackPressed();
        MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
    }
}
