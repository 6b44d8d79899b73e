/*
 * Holds the state of one hobby row: the clickable row layout, the icon view inside it that gets
 * restyled, and whether the row is currently selected. RelHobby creates one for each row and flips
 * the flag on each tap.
 */
package com.rallatia.liom.Main.Calander.Events.Pages.Hobby;

import android.view.View;
import android.widget.LinearLayout;

public class ModelHobby {
    LinearLayout linearLayout ;
    View view ;
    boolean check = false;

    public ModelHobby(LinearLayout linearLayout, View view, boolean check) {
        this.linearLayout = linearLayout ;
        this.check = check ;
        this.view = view ;
    }

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public void setLinearLayout(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
