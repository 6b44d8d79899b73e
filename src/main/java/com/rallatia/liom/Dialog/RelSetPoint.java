/*
 * Displays a dialog from the set_point layout whose back image closes the main dialogs and whose
 * okay button calls MainActivity.showPoint. onStart, run from the constructor, also gives
 * imgStroke a stroked background from setBackWithStroke and picks the card background from the
 * dark-mode setting.
 */
package com.rallatia.liom.Dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;

public class RelSetPoint extends RelativeLayout {
    public RelSetPoint(Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.set_point, this, true);
        onStart();
    }

    public void onStart() {
        findViewById(R.id.imgBack).setOnClickListener(view -> {
            MainActivity.getGlobal().hideMainDialogs();
        });

        // setBackWithStroke gets a transparent fill, the stroke colour and a 20sdp dimension that
        // getDimension converts to pixels.
        findViewById(R.id.imgStroke).setBackground(
                new Setting().setBackWithStroke(getContext(), Color.TRANSPARENT,
                        Color.parseColor("#406eff"),
                        MainActivity.getGlobal().getResources().getDimension(R.dimen._20sdp)
                )
        );
        findViewById(R.id.imgBackGround).setBackgroundResource(Setting.isDark() ? R.drawable.shape_dialog_dark : R.drawable.shape_dialog_light);

        // Okay does not hide the main dialogs itself; here only the back image does.
        findViewById(R.id.btnOkay).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            MainActivity.getGlobal().showPoint();
        });


    }

}
