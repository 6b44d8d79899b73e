/*
 * Holds a context and integer day fields for tracking dialogs; compareDates stores the given
 * context on the instance.
 */
package com.rallatia.liom.Main.Main.Utilities;

import android.content.Context;

public class UserTrackingDialogs {

    Context context;
    int pmsDay1;
    int pmsDay3;
    int pmsDay4;
    int pmsDay5;
    int ferDay2;
    int ferDay3;
    int ferLastDay;
    int prLastDay;
    int prDay2;

    public void compareDates(Context context,String operationDate) {
        this.context=context;
    }

    void showTrackDialog(String date, int message) {

    }
}
