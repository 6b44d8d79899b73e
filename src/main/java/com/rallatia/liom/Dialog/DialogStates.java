/*
 * Builds a plain RelativeLayout overlay that inflates the states layout into itself and keeps a
 * FragMain reference.
 */
package com.rallatia.liom.Dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.R;

public class DialogStates extends RelativeLayout {
    FragMain fragMain;
    public DialogStates(Context context, FragMain fragMain) {
        super(context);
        this.fragMain = fragMain;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_dialog_states, this, true);
        // INVISIBLE keeps the space of the buttons and the description in the layout, unlike GONE.
        // The close image gets a fixed translucent ARGB background.
        findViewById(R.id.relBtns).setVisibility(View.INVISIBLE);
        findViewById(R.id.relDialogDesc).setVisibility(View.INVISIBLE);
        findViewById(R.id.imgCLoseDialog).setBackgroundColor(Color.parseColor("#e8192040"));
    }
}
