/*
 * Makes a held button click repeatedly. A press clicks at once and schedules a Runnable on the
 * main looper that reschedules itself and clicks each time. Lifting or cancelling the touch
 * removes it. With intervals 400 and 100, clicks come at 0, 400, 500, 600 ms.
 */
package com.rallatia.liom.Setting;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for +/- buttons: a press clicks once, and holding the button clicks again after
 * initialInterval ms and then every normalInterval ms until it is released.
 */
public class RepeatListener implements View.OnTouchListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int initialInterval, normalInterval;
    private final View.OnClickListener clickListener;
    private View touchedView;

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            // Rescheduling before the click keeps the repeat going even if onClick takes time.
            handler.postDelayed(this, normalInterval);
            clickListener.onClick(touchedView);
        }
    };

    public RepeatListener(int initialInterval, int normalInterval, View.OnClickListener clickListener) {
        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clears a repeat left pending, so a fresh press never runs two chains.
                handler.removeCallbacks(repeat);
                handler.postDelayed(repeat, initialInterval);
                touchedView = view;
                view.setPressed(true);
                clickListener.onClick(view);
                // Returning true claims the gesture, so the UP or CANCEL that stops the repeat is
                // delivered here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeat);
                view.setPressed(false);
                touchedView = null;
                return true;
        }
        return false;
    }
}
