/*
 * Inflates rel_number and labels six views with an arithmetic series that starts at StartNumber
 * and steps by space. A caption is chosen by isWeight. The constructor draws a rounded background
 * and then calls onStart. onStart can be called again to relabel the row because it rebuilds its
 * view list first.
 */
package com.rallatia.liom.Other.Statistic.Situation;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;

import java.util.ArrayList;
import java.util.List;

public class RelNumbers extends RelativeLayout {
    Setting setting = new Setting();
    public RelNumbers(Context context, int StartNumber, int isWeight, int space) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_number, this, true);
        // The background colour depends on dark mode, and its corner radius comes from _30sdp read
        // through MainActivity.getGlobal().
        findViewById(R.id.linWaterNumber).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor(Setting.isDark()? "#192040" : "#e6e6e6"), 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._30sdp)));

        onStart(StartNumber, isWeight,space);
    }


    public  void onStart(int startNumber, int isWeight,int space){
        new Setting().setTypeFace(findViewById(R.id.txtValue));

        // Clearing first stops repeated onStart calls from adding the same views again, which
        // would push the loop past six labels.
        texts.clear();
        texts.add((TextView)findViewById(R.id.txtSick));
        texts.add((TextView)findViewById(R.id.txtCry));
        texts.add((TextView)findViewById(R.id.txtSad));
        texts.add((TextView)findViewById(R.id.txtSleepy));
        texts.add((TextView)findViewById(R.id.txtRelax));
        texts.add((TextView)findViewById(R.id.txtHappy));
        // Example: startNumber 40 with space 10 labels the views, in the order added, 40, 50, 60,
        // 70, 80 and 90.
        for (int i = 0; i < texts.size(); i++) {
            new Setting().setTypeFace(texts.get(i));
            texts.get(i).setText(String.valueOf(startNumber));

            startNumber = startNumber + space;

        }

        // 0 selects the glass caption, 1 selects the weight caption with "[kg]" on a new line, and
        // 2 selects the pill count caption. Any other value leaves the caption as it was.
        if (isWeight == 0) {
            (((TextView)findViewById(R.id.txtValue))).setText(MainActivity.getGlobal().getResources().getString(R.string.glass));

        } else if(isWeight == 1) {
            (((TextView)findViewById(R.id.txtValue))).setText(MainActivity.getGlobal().getResources().getString(R.string.Weight)+"\n[kg]");

        }else if(isWeight==2){
            (((TextView)findViewById(R.id.txtValue))).setText(MainActivity.getGlobal().getResources().getString(R.string.NumberOfPills));

        }
    }
    /**
     * This field is declared last but is initialized after super() and before the rest of the
     * constructor runs, so it already exists when the constructor calls onStart.
     */
    List<TextView> texts =new ArrayList<>();
}
