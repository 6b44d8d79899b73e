/*
 * Shows one news card with a title, converted date, body text, optional icon and optional action
 * button, and lets the body expand past a collapsed line limit. The constructor records the body's
 * max lines and the shadow's visibility as set in the layout. Each OnStart restores them, so a
 * card bound earlier while expanded starts collapsed again. After layout, a posted check shows
 * txtReadMore when the body runs past three lines. Tapping that link or the card calls
 * MoreVisibleOrNo, which fades the link, hides the bottom shadow and lifts the line limit.
 */
package com.rallatia.liom.Other.News;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Layout;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom._Core.DeepLinks;
import com.rallatia.liom._Core.requset.News.ModelNews;

public class RelItemNews  extends CustomRel {

    Setting setting = new Setting();
    private int collapsedMaxLines;
    private int shadowVisibility;
    public RelItemNews(Context context) {
        super(context, R.layout.rel_item_news);
        // Read once, before any bind, so these are the layout's own values.
        collapsedMaxLines = ((TextView) findViewById(R.id.text3)).getMaxLines();
        shadowVisibility = findViewById(R.id.imgShadowBottomNas).getVisibility();
    }


    public void OnStart(ModelNews item) {

        // The shadow gradient is rebuilt on each bind, so it follows the current dark setting.
        setStyle();
        ((TextView) findViewById(R.id.text3)).setMaxLines(collapsedMaxLines);
        findViewById(R.id.imgShadowBottomNas).setVisibility(shadowVisibility);
        // The button is hidden for both null and empty text.
        if (item.getBtnText() == null || item.getBtnText().equals("")){
            findViewById(R.id.btn).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.txtReadMore).setOnClickListener(v -> {
           MoreVisibleOrNo();
        });
        // setJustificationMode exists only from API 26, so older devices keep the default
        // alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // justify on api 26+
            (((TextView)findViewById(R.id.text3))).setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
        // An icon of 0 means none; any other value is used as a drawable resource for img.
        if (item.getIcon() == 0) {
            findViewById(R.id.card).setVisibility(View.GONE);


        } else {

            findViewById(R.id.card).setVisibility(View.VISIBLE);
            findViewById(R.id.img).setBackgroundResource(item.getIcon());

        }


        ((TextView) findViewById(R.id.btn)).setText(item.getBtnText());
        String dateData = setting.toShamsi(item.getDate());
        ((TextView) findViewById(R.id.text)).setText(item.getTitle());
        ((TextView) findViewById(R.id.text2)).setText(dateData);
        ((TextView) findViewById(R.id.text3)).setText(item.getText());

        setOnClickListener(v -> {
            MoreVisibleOrNo();
        });
        findViewById(R.id.btn).setOnClickListener(v -> {
            // The action runs only after the press animation ends: "http" actions open through
            // ACTION_VIEW, and all others go through DeepLinks.
            setting.OnAnimationEnd(mAnimation.PressClick(v), () -> {
                if (item.getBtnAction().startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getBtnAction()));
                    getContext().startActivity(intent);
                }else {
                    new DeepLinks(item.getBtnAction()).onStart();
                }
            });
        });


        // Posting defers the check until the TextView has been laid out, since the line count is 0
        // before a layout; for example, 5 lines shows txtReadMore and 3 lines hides it.
        findViewById(R.id.text3).post(() -> {
            int lineCount = ((TextView) findViewById(R.id.text3)).getLineCount();
            if (lineCount > 3) {
                findViewById(R.id.txtReadMore).setVisibility(VISIBLE);
            } else {
                findViewById(R.id.txtReadMore).setVisibility(View.GONE);
            }

        });
    }

    private void setStyle() {
        // The gradient goes bottom to top from the opaque card colour through alpha 88 to fully
        // transparent, with all corner radii 0.
        findViewById(R.id.imgShadowBottomNas).setBackground(setting
                .setBackGradiantWithRadiuseWithAngle(Setting.isDark() ? Color.parseColor("#ff56628a") : Color.WHITE, Color.parseColor(Setting.isDark() ? "#8856628a" : "#88FFFFFF"),
                        Color.parseColor(Setting.isDark() ? "#0056628a" : "#00FFFFFF"), 0, 0, 0, 0, GradientDrawable.Orientation.BOTTOM_TOP));
        setting.setTypeFace((TextView) findViewById(R.id.btn));
        setting.setTypeFace((TextView) findViewById(R.id.text));

    }

    /**
     * Expanding removes the line limit. OnStart collapses the text again on the next bind.
     */
    private void MoreVisibleOrNo() {

        animGone();
        ((TextView) findViewById(R.id.text3)).setMaxLines(Integer.MAX_VALUE);


    }

    private void animGone() {

        // The guard makes later taps after expanding do nothing here, because the link is already
        // GONE.
        if (findViewById(R.id.txtReadMore).getVisibility() != View.GONE) {

            // The link is set GONE before the fade is started on it, and the bottom shadow hides
            // when the fade begins.
            findViewById(R.id.txtReadMore).setVisibility(View.GONE);
            mAnimation.myFadeOut(findViewById(R.id.txtReadMore), 0, 500).setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    findViewById(R.id.imgShadowBottomNas).setVisibility(GONE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(R.id.txtReadMore).clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            setting.TransitionResize(findViewById(R.id.relItem));
        }
    }

    private void animVisible() {

        mAnimation.myFadeIn(findViewById(R.id.txtReadMore), 0, 500).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                findViewById(R.id.txtReadMore).clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        setting.TransitionResize(findViewById(R.id.relItem));

    }
}
