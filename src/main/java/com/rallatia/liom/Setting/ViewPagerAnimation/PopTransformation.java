package com.rallatia.liom.Setting.ViewPagerAnimation;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page change that keeps pages in place and pops the incoming one out of the center: the page
 * grows from nothing as it becomes current and shrinks away as it leaves.
 */
public class PopTransformation implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        if (Math.abs(position) < 0.5f) {
            page.setVisibility(View.VISIBLE);
            float scale = 1 - Math.abs(position) * 2;
            page.setScaleX(scale);
            page.setScaleY(scale);
        } else {
            page.setVisibility(View.GONE);
        }
    }
}
