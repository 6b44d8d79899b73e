/*
 * Callback interface that receives a chosen time as an hour and a minute.
 */
package com.rallatia.liom.Other.Reminders.General.General;

public interface HourMinCallBack {
    void onSetTime(int hour, int min);
}
