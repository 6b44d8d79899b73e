package com.rallatia.liom.Setting;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The onboarding pager: a WrapViewPager placed in layouts under this name.
 */
public class WrapViewPagerNew extends WrapViewPager {
    public WrapViewPagerNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
