/*
 * Countdown callback: onTick receives a time value, and onFinish marks the end.
 */
package com.rallatia.liom.Setting;

public interface CountDownEvent {
    void onTick(long mTime);

    void onFinish();
}
