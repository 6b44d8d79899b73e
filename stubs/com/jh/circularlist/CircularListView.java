// Stand-in for CircularList by JungHsuan (not served by any registry), own code: lays the adapter's
// views out evenly on a circle, the first one at the top, going clockwise.
package com.jh.circularlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class CircularListView extends FrameLayout {
    private float radius;

    public CircularListView(Context context) {
        super(context);
    }

    public CircularListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Distance of the item centres from the middle; 0 (the default) means a third of the width.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
    }

    public void setAdapter(CircularAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++)
            addView(adapter.getItemAt(i), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount(), width = right - left, height = bottom - top;
        float r = radius > 0 ? radius : width / 3f;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            double angle = 2 * Math.PI * i / count - Math.PI / 2;
            int x = (int) (width / 2f + r * Math.cos(angle)) - child.getMeasuredWidth() / 2;
            int y = (int) (height / 2f + r * Math.sin(angle)) - child.getMeasuredHeight() / 2;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
