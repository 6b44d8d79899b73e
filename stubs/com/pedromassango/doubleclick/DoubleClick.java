// Stand-in for DoubleClick by Pedro Massango (not served by any registry), own code: a second click
// within 200 ms is a double click; a lone click is reported as single once that time has passed.
package com.pedromassango.doubleclick;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class DoubleClick implements View.OnClickListener {
    private static final long INTERVAL = 200;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DoubleClickListener listener;
    private Runnable pendingSingle;

    public DoubleClick(DoubleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (pendingSingle != null) {
            handler.removeCallbacks(pendingSingle);
            pendingSingle = null;
            listener.onDoubleClick(view);
        } else {
            pendingSingle = () -> {
                pendingSingle = null;
                listener.onSingleClick(view);
            };
            handler.postDelayed(pendingSingle, INTERVAL);
        }
    }
}
