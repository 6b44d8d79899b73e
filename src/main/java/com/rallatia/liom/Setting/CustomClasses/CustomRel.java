/*
 * A RelativeLayout whose content comes from inflating the given layout resource straight into
 * itself when it is built.
 */
package com.rallatia.liom.Setting.CustomClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public class CustomRel extends RelativeLayout {
    public CustomRel(Context context, int res) {
        super(context);
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(res, this, true);
    }
    /**
     * Does nothing unless a subclass overrides it.
     */
    public void onBackPressed(){}
}
