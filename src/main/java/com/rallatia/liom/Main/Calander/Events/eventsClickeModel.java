package com.rallatia.liom.Main.Calander.Events;

import android.view.View;

/**
 * One row of the day sheet's titles grid: the tagged row, its icon and its text.
 */
public class eventsClickeModel {
    View linearLayout, img, txt;
    boolean clicked;

    public eventsClickeModel(View linearLayout, View img, View txt, boolean clicked) {
        this.linearLayout = linearLayout;
        this.img = img;
        this.txt = txt;
        this.clicked = clicked;
    }

    public View getLinearLayout() {
        return linearLayout;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
