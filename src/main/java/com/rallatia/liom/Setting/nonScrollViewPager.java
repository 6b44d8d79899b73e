/*
 * Returning false from both touch hooks means the pager neither takes touches from its children
 * nor handles any itself, so drags reach child views or parents and never turn the page.
 */
package com.rallatia.liom.Setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager the user cannot swipe; the page changes only through setCurrentItem.
 */
public class nonScrollViewPager extends ViewPager {
    public nonScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }
}
