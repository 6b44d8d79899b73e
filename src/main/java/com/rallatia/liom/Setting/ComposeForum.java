/*
 * Floating compose control for the forum: the compose button toggles a row of two buttons over a
 * shadow, one asking experts and one asking users. The shadow gradient runs from transparent to a
 * colour picked by dark mode, and both buttons get fixed colour fills with 15sdp rounding.
 */
package com.rallatia.liom.Setting;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Main.Forum.SendPost.FragSendPost;
import com.rallatia.liom.Main.Forum.forumSingleton;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;

import ir.metrix.Metrix;

public class ComposeForum extends RelativeLayout {
    Setting setting = new Setting();
    boolean isOpen;
    public ComposeForum(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.compose_forum, this, true);

        findViewById(R.id.shadow).setBackground(
                Setting.isDark()?setting.setBackGradiantFullRadTB(getContext(),Color.TRANSPARENT,
                getResources().getColor(R.color.sormeii),0)
                 : setting.setBackGradiantFullRadTB(getContext(),Color.TRANSPARENT,
                getResources().getColor(R.color.colorKeremi),0));

        setting.setTypeFace((TextView) findViewById(R.id.btnAskUsers));
        setting.setTypeFace((TextView) findViewById(R.id.btnAskExperts));

        findViewById(R.id.btnAskUsers).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor("#17BD79"),
                Color.parseColor("#17BD79"), MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)));
        findViewById(R.id.btnAskExperts).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor("#f60057"),
                Color.parseColor("#f60057"), MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)));

        findViewById(R.id.composeBtn).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            // Flips the open flag. Opening shows the buttons and the shadow before setAnimation
            // slides them in; closing hides the shadow here and the buttons in setAnimation.
            isOpen = !isOpen ? true : false;

            if (isOpen) {
                findViewById(R.id.linBtns).setVisibility(VISIBLE);
                findViewById(R.id.shadow).setVisibility(VISIBLE);
            } else
                findViewById(R.id.shadow).setVisibility(GONE);

            setAnimation(isOpen);

        });


        findViewById(R.id.btnAskExperts).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                // Logs an analytics event through Metrix, then calls getAdsMoshavereFromServer
                // with false on the main activity.
                Metrix.newEvent("nzenv");
                MainActivity.getGlobal().getAdsMoshavereFromServer(false);
            }
        });

        // The fragment switch waits until the press animation ends, then opens FragSendPost for
        // the forum's current position.
        findViewById(R.id.btnAskUsers).setOnClickListener( view ->
            setting.OnAnimationEnd(mAnimation.PressClick(view), () ->
                    MainActivity.getGlobal().FinishFragStartFrag(FragSendPost.getInstance(forumSingleton.getGlobal().getvPosition()))));


    }

    private void setAnimation(boolean isOpen) {
        if (isOpen) {
            // Clears the slide animation once it ends, leaving the buttons in place.
            setting.OnAnimationEnd(mAnimation.myTrans_fromTop(findViewById(R.id.linBtns), 0, 500), () -> {
                findViewById(R.id.linBtns).clearAnimation();
            });

        } else
            findViewById(R.id.linBtns).setVisibility(GONE);

    }
}
