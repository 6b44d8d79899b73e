/*
 * Builds the ring's views on demand: one small centred TextView per day, coloured white or black
 * to match the dark setting, with the count taken from length.
 */
package com.rallatia.liom.Main.Main.Circle;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jh.circularlist.CircularAdapter;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;

/**
 * The day numbers 1..length round the cycle ring. fertileEnd is the last fertile day; the "100%"
 * day, four days before it, is shown bold.
 */
public class CircularItemAdapter extends CircularAdapter {
    LayoutInflater inflater;
    int length, fertileEnd;

    public CircularItemAdapter(LayoutInflater inflater, int length, int fertileEnd) {
        this.inflater = inflater;
        this.length = length;
        this.fertileEnd = fertileEnd;
    }

    @Override
    public int getCount() {
        return length;
    }

    @Override
    public View getItemAt(int i) {
        // A new view is created on every call; none is reused.
        TextView txt = new TextView(inflater.getContext());
        txt.setText(String.valueOf(i + 1));
        txt.setGravity(Gravity.CENTER);
        txt.setTextSize(10);
        txt.setTextColor(inflater.getContext().getResources().getColor(Setting.isDark() ? R.color.colorWhite : R.color.colorBlack));
        // Position i shows day i + 1, so with fertileEnd 20 the view at i = 15 (day 16) is bold.
        // If fertileEnd − 4 falls outside 1..length, no day is bold.
        if (i + 1 == fertileEnd - 4) txt.setTypeface(Typeface.DEFAULT_BOLD);
        return txt;
    }
}
