package com.rallatia.liom.Setting;

/**
 * Countdown listener that gets the remaining time as display text, unlike CountDownEvent, which
 * gets the raw count.
 */
public interface TimerEvent {
    void onTick(String time);

    void onFinish();
}
