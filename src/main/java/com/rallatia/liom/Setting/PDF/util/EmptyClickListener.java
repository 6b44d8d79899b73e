/*
 * Click listener whose onClick does nothing.
 */
package com.rallatia.liom.Setting.PDF.util;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
      //intentionally empty
    }
}
