/*
 * Restyles a set of views for one phase of the cycle: the section number picks text colours,
 * colour resource ids for four SVG images, a circle fill, a button gradient, a stroke drawable and
 * the title texts. Views arrive as plain View and are cast when styled, so title, smallTitle,
 * btnStats, txtCount and smallTxtCount must be TextViews, and gandomright, gandroLrft, lilliom,
 * arrow and circleStroke must be ImageViews. Styling happens only when SetSection is called.
 */
package com.rallatia.liom.Main.Main.Utilities;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.nValue;

public class SimpleCircle {
    /**
     * Set once by the constructor; values 2 to 5 have their own styles and any other value gets
     * the default style.
     */
    int section;

    View txtCount;
    View smallTxtCount;
    View btnStats;
    View gandomright;
    View gandroLrft;
    View lilliom;
    View circle;
    View title;
    View smallTitle;
    View circleStroke;
    View arrow;
    Context context;

    Setting setting;

    public SimpleCircle(Context context, Setting setting, int section, View txtCount, View smallTxtCount, View btnStats, View gandomright, View gandroLrft, View lilliom, View circle, View title, View smallTitle, View circleStroke, View arrow) {
        this.setting = setting;
        this.section = section;
        this.txtCount = txtCount;
        this.smallTxtCount = smallTxtCount;
        this.btnStats = btnStats;
        this.gandomright = gandomright;
        this.gandroLrft = gandroLrft;
        this.lilliom = lilliom;
        this.circle = circle;
        this.title = title;
        this.smallTitle = smallTitle;
        this.circleStroke = circleStroke;
        this.arrow = arrow;

        this.context = context;
        // A null context falls back to the global value's context so the resource lookups below
        // still work.
        if (this.context == null) {
            this.context = nValue.getGlobal().getContext();
        }
    }

    /**
     * Applies the style for the section field set by the constructor.
     */
    public void SetSection(int section) {
        onSetSimpleCircleStyle();
    }

    void onSetSimpleCircleStyle() {
        // The String values are hex colours for Color.parseColor, which throws
        // IllegalArgumentException on a malformed one; the int values are resource ids handed on
        // to Setting.
        String gradientColor, circleColor, btnTextColor, txtColor;
        int gandomColor, liliomColor, circleBg;
        // Cases 3 and 5 share titles, text colours, SVG colours and stroke drawable, and differ
        // only in their gradient and circle colours.
        switch (section) {
            case 2:
                gandomColor = R.color.gandomBlue;
                liliomColor = R.color.liliomBlue;
                btnTextColor = "#a29bfe";
                txtColor = "#ffffff";
                gradientColor = "#e6e4fd";
                circleColor = "#cdcafc";
                circleBg = R.drawable.simple_strok_circle_blue;
                ((TextView) title).setText(context.getResources().getString(R.string.pmsTime));
                ((TextView) smallTitle).setText(context.getResources().getString(R.string.LeftUntilTheStartOfTheNewCourse) + ": ");
                break;
            case 3:
                gandomColor = R.color.gandomYellow;
                txtColor = "#f39c12";
                liliomColor = R.color.liliomYellow;
                btnTextColor = "#ffffff";
                gradientColor = "#65f39c12";
                circleColor = "#fdf2d1";
                circleBg = R.drawable.simple_strok_circle_gold;
                ((TextView) title).setText(context.getResources().getString(R.string.fertilityTime));
                ((TextView) smallTitle).setText(context.getResources().getString(R.string.UntilTheEndOfTheFertilityPeriod) + ": ");
                break;
            case 4:
                gandomColor = R.color.pink2;
                txtColor = "#f66387";
                liliomColor = R.color.liliomRed;
                btnTextColor = "#ffffff";
                gradientColor = "#f799b0";
                circleColor = "#fbebef";
                circleBg = R.drawable.simple_strok_circle_pink;
                ((TextView) title).setText(context.getResources().getString(R.string.periodTime));
                ((TextView) smallTitle).setText(context.getResources().getString(R.string.UntilTheEndOfMenstruation) + ": ");
                break;
            case 5:
                gandomColor = R.color.gandomYellow;
                txtColor = "#f39c12";
                liliomColor = R.color.liliomYellow;
                btnTextColor = "#ffffff";
                gradientColor = "#f39c12";
                circleColor = "#fce3b4";
                circleBg = R.drawable.simple_strok_circle_gold;
                ((TextView) title).setText(context.getResources().getString(R.string.fertilityTime));
                ((TextView) smallTitle).setText(context.getResources().getString(R.string.UntilTheEndOfTheFertilityPeriod) + ": ");
                break;
            // The default style appends ": " to the title itself and blanks the small title, while
            // the other cases put that suffix on the small title.
            default:
                gandomColor = R.color.gandomWhite;
                txtColor = "#bdc3c7";
                liliomColor = R.color.gandomWhite;
                btnTextColor = "#000000";
                gradientColor = "#dce1e2";
                circleColor = "#ecf0f1";
                circleBg = R.drawable.simple_strok_circle_white;
                ((TextView) title).setText(context.getResources().getString(R.string.whiteTime) + ": ");
                ((TextView) smallTitle).setText("");
                break;
        }

        // One colour tints both side images and the arrow; only lilliom gets the separate colour.
        setting.changeSvgColor(context, (ImageView) gandomright, gandomColor);
        setting.changeSvgColor(context, (ImageView) gandroLrft, gandomColor);
        setting.changeSvgColor(context, (ImageView) lilliom, liliomColor);
        setting.changeSvgColor(context, (ImageView) arrow, gandomColor);
        // A fresh Setting builds the circle drawable here, while the other calls use the instance
        // passed to the constructor.
        circle.setBackground(new Setting().setCircle(context, Color.parseColor(circleColor)));

        ((TextView) btnStats).setTextColor(Color.parseColor(btnTextColor));
        ((TextView) smallTxtCount).setTextColor(Color.parseColor(txtColor));

        ((TextView) txtCount).setTextColor(Color.parseColor(txtColor));
        // Gradient background with a corner radius taken from the _10sdp dimension.
        btnStats.setBackground(setting.setBackGradiantFullRad(context, Color.parseColor(gradientColor), 0, context.getResources().getDimension(R.dimen._10sdp)));
        ((ImageView) circleStroke).setBackgroundResource(circleBg);
    }
}
