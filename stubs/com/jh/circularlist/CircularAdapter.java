// Stand-in for CircularList by JungHsuan (not served by any registry), own code: supplies the
// views that CircularListView places on its circle.
package com.jh.circularlist;

import android.view.View;

public abstract class CircularAdapter {
    public abstract int getCount();

    public abstract View getItemAt(int i);
}
