/*
 * Counts down whole seconds on a Handler, passing each remaining value, formatted as
 * days-hours-minutes-seconds, to a TimerEvent before calling onFinish. ShowTimer starts the
 * countdown and removeCallBack cancels the pending tick.
 */
package com.rallatia.liom.Main.Main.Utilities;

import android.os.Handler;

import com.rallatia.liom.Setting.TimerEvent;

import java.util.concurrent.TimeUnit;

public class OfferTimer {
    long TIME = 0;
    Handler handlerTimer;
    Runnable runnableTimer;

    public void removeCallBack() {
        if (handlerTimer != null) {
            handlerTimer.removeCallbacks(runnableTimer);
        }
    }

    public void ShowTimer(long time, TimerEvent timerEventListenner) {
        TIME = time;
        // new Handler() binds to the looper of the thread calling ShowTimer, so that thread must
        // have one.
        handlerTimer = new Handler();
        runnableTimer = new Runnable() {
            @Override
            public void run() {
                // Each tick reports the value before decrementing; starting from 2 gives ticks
                // "0-0-0-2" and "0-0-0-1", then onFinish on the third run, about two seconds after
                // the first.
                if (TIME > 0) {
                    timerEventListenner.onTick(GetTimerString(TIME));
                    TIME--;
                    handlerTimer.postDelayed(this, 1000);
                } else {
                    timerEventListenner.onFinish();
                }
            }
        };
        handlerTimer.post(runnableTimer);
    }

    public static String GetTimerString(long SecondTime) {
        // Converted to milliseconds so TimeUnit can split it; for example, 90061 seconds gives
        // "1-1-1-1", one each of day, hour, minute and second. No field is zero-padded.
        SecondTime = SecondTime * 1000;
        String TimerString = "";
        TimerString += TimeUnit.MILLISECONDS.toDays(SecondTime) + "";
        TimerString += "-" + ((TimeUnit.MILLISECONDS.toHours(SecondTime) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(SecondTime)) > 0) ? TimeUnit.MILLISECONDS.toHours(SecondTime) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(SecondTime)) + "" : "0");
        TimerString += "-" + (TimeUnit.MILLISECONDS.toMinutes(SecondTime) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(SecondTime)) > 0 ? TimeUnit.MILLISECONDS.toMinutes(SecondTime) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(SecondTime)) + "" : "0");
        TimerString += "-" + (TimeUnit.MILLISECONDS.toSeconds(SecondTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(SecondTime)));
        return TimerString;
    }
}
