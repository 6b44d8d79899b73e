/*
 * Receives each date part separately, so a listener can store day, month and year as they arrive.
 */
package com.rallatia.liom.Main.Tools.wisheslist.wishesfragment;

public interface DatesCallBack {

    void day(int day);

    void month(int month);

    void year(int year);
}
