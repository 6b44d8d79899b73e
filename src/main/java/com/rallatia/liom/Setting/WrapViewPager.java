/*
 * Adds a swipe switch to CustomViewPager: one field, starting at all, is checked first by both
 * touch hooks. With none, the pager neither handles nor intercepts touches, so they pass to its
 * children.
 */
package com.rallatia.liom.Setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Height-wrapping pager whose swiping can be turned off; pages then change only through
 * setCurrentItem.
 */
public class WrapViewPager extends CustomViewPager {
    public enum SwipeDirection {all, none}

    private SwipeDirection direction = SwipeDirection.all;

    public WrapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        this.direction = direction;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With none, the && stops before super, so no drag ever starts and the event is reported
        // as not handled.
        return direction == SwipeDirection.all && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return direction == SwipeDirection.all && super.onInterceptTouchEvent(event);
    }
}
