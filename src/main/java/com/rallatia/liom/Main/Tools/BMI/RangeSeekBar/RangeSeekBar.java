/*
 * Draws a track, a filled part up to the thumb, the thumb and a label, all sized from the bar's
 * thickness. A touch maps its place along the track linearly onto min..max, and change() clamps
 * the value, notifies the listener and redraws. length(), thickness() and along() are the only
 * axis-dependent hooks, so a subclass can reorient the bar by overriding them and rotating the
 * canvas.
 */
package com.rallatia.liom.Main.Tools.BMI.RangeSeekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A one-thumb seek bar over min..max (the BMI heights, 100..200 cm) with a text bubble beside the
 * thumb. Every change, also one set in code, is reported to the listener.
 */
public class RangeSeekBar extends View {
    float min = 100, max = 200, progress = min;
    String indicatorText = "";
    OnRangeChangedListener listener;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(getResources().getDisplayMetrics().density * 14);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setIndicatorText(String indicatorText) {
        this.indicatorText = indicatorText;
        invalidate();
    }

    public void setProgress(float value) {
        change(value, false);
    }

    void change(float value, boolean isFromUser) {
        // Clamping keeps progress within min..max, so setProgress(250) stores 200.
        progress = Math.max(min, Math.min(max, value));
        if (listener != null)
            listener.onRangeChanged(this, progress, progress, isFromUser);
        invalidate();
    }

    /** Length of the track in pixels, the size across it, and a touch's place along it. */
    int length() {
        return getWidth();
    }

    int thickness() {
        return getHeight();
    }

    float along(MotionEvent event) {
        return event.getX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch place becomes a fraction of the track, clamped to 0..1. On a 400 px bar, a
        // touch at 100 gives 100 + 100 × 0.25 = 125. Math.max(1, …) avoids dividing by zero before
        // layout.
        float value = min + (max - min) * Math.max(0, Math.min(1, along(event) / Math.max(1, length())));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, true);
                change(value, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                change(value, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                change(value, true);
                if (listener != null) listener.onStopTrackingTouch(this, true);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The thumb radius is a sixth of the thickness, and the track is inset by it at both ends
        // so the thumb stays inside the view. At progress 150 on a 400×60 view, r = 10 and x = 10
        // + 380 × 0.5 = 200.
        float y = thickness() / 2f, r = thickness() / 6f, x = r + (length() - 2 * r) * (progress - min) / (max - min);
        paint.setStrokeWidth(r / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(r, y, length() - r, y, paint);
        paint.setColor(Color.parseColor("#ff6b8b"));
        canvas.drawLine(r, y, x, y, paint);
        canvas.drawCircle(x, y, r, paint);
        canvas.drawText(indicatorText, x - paint.measureText(indicatorText) / 2, y - r * 1.5f, paint);
    }
}
