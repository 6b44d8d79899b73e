/*
 * Row view for the details list, showing a label and an underlined number. Pill entries are split
 * on ':' and weight entries on '--', and a weight row turns red when its day and month parts match
 * the current date.
 */
package com.rallatia.liom.Other.Statistic.Situation.Pills;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.nValue;

import java.util.List;

public class RelDialogDetails extends RelativeLayout {
    public RelDialogDetails(Context context) {
        super(context);
        ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rel_pills_situation, this, true);
        new Setting().setTypeFace(findViewById(R.id.txtVitamin));
        new Setting().setTypeFace(findViewById(R.id.txtNumber));
        ((TextView) findViewById(R.id.txtNumber)).setPaintFlags(((TextView) findViewById(R.id.txtNumber)).getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Splits on ':' and uses the first two parts, so 'A:5' shows 'A' as the label and '5' as the
     * number.
     */
    public void onStart(List<String> pills, int position) {
        ((TextView) findViewById(R.id.txtNumber)).setText(pills.get(position).split(":")[1]);
        ((TextView) findViewById(R.id.txtVitamin)).setText(pills.get(position).split(":")[0]);
    }

    public void onStartWeight(String weight) {
        ((TextView) findViewById(R.id.txtNumber)).setText(weight.split("--")[1] + " ام");
        ((TextView) findViewById(R.id.txtVitamin)).setText(weight.split("--")[0] + getContext().getResources().getString(R.string.kg));
        // Compares the second '--' part with the third '/' part of the current date, and the third
        // '--' part with the second '/' part. With the date 'y/6/12', the entry '70--12--6' is
        // red. The else branch resets the colour, since recycled rows keep the last one.
        if (Integer.parseInt(weight.split("--")[1]) == Integer.parseInt(nValue.getGlobal().getCurrentDate().split("/")[2]) &&
                Integer.parseInt(weight.split("--")[2]) == Integer.parseInt(nValue.getGlobal().getCurrentDate().split("/")[1])) {
            ((TextView) findViewById(R.id.txtVitamin)).setTextColor(Color.parseColor("#FF0000"));
            ((TextView) findViewById(R.id.txtNumber)).setTextColor(Color.parseColor("#FF0000"));
        } else {
            ((TextView) findViewById(R.id.txtVitamin)).setTextColor(new Setting().setColorWithAttrs(getContext(), R.attr.DrakBlueWhite3));
            ((TextView) findViewById(R.id.txtNumber)).setTextColor(new Setting().setColorWithAttrs(getContext(), R.attr.DrakBlueWhite3));

        }
    }
}
