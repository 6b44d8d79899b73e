// Stand-in for DoubleClick by Pedro Massango (not served by any registry), own code.
package com.pedromassango.doubleclick;

import android.view.View;

public interface DoubleClickListener {
    void onSingleClick(View view);

    void onDoubleClick(View view);
}
