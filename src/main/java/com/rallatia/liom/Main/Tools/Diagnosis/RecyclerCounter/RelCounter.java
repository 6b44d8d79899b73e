/*
 * One step indicator in the counter row. It inflates item_counter, then onStart picks one of three
 * looks by comparing position with selectedItem. The current step shows its number badge, an
 * animated green bar and hides its point. Earlier steps show a green bar with a dark point, and
 * later steps show a transparent bar with a grey point. Each bind registers the row with the
 * fragment. setQues then sends the new index to the shared adapter, which rebinds every row. For
 * example, with selectedItem 2, rows 0 and 1 look done, row 2 shows "3", and the rest look empty.
 */
package com.rallatia.liom.Main.Tools.Diagnosis.RecyclerCounter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Main.Tools.Diagnosis.FragDiagnosis;
import com.rallatia.liom.Main.Tools.Diagnosis.ICounterQues;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;

public class RelCounter extends RelativeLayout implements ICounterQues {

    /**
     * Each row creates its own Setting instance to build its gradient drawables.
     */
    Setting setting = new Setting();
    AdapterCounter adapterCounter;

    public RelCounter(Context context, AdapterCounter adapterCounter) {
        super(context);
        this.adapterCounter = adapterCounter;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_counter, this, true);


    }

    public void onStart(int position, FragDiagnosis fragDiagnosis, int selectedItem, boolean next) {
        // Every bind overwrites the fragment's counter, so it holds whichever row bound last;
        // because all rows share one adapter, any of them can forward setQues.
        fragDiagnosis.setCounter(this);
        if (position == selectedItem) {
            // The point is hidden only for the current step; the other two branches make it
            // visible again, which matters when a row is recycled.
            findViewById(R.id.pointImg).setVisibility(GONE);
            // next swaps the two offsets given to myTransOutLeft: true passes 0 then -.2, false
            // passes -.2 then 0.
            mAnimation.myTransOutLeft(findViewById(R.id.relGreen), 0, 500, next ? 0 : -.2f, next ? -.2f : 0);
            //------number current page------------------------
            setBackGround("#108455", position + 1);
            //------Green------------------------
            setBackGreen("#17bd79", MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp),
                    MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp), "#108455");
        } else if (position < selectedItem) {
            //-------complete pages--------
            findViewById(R.id.pointImg).setVisibility(VISIBLE);
            // INVISIBLE keeps the badge's space in the layout, unlike GONE.
            findViewById(R.id.txtNumberQues).setVisibility(View.INVISIBLE);
            setBackGreen("#17bd79", 0, 0, "#108455");
        } else {
            //----position>selectedItem-------(white pages)------
            findViewById(R.id.pointImg).setVisibility(VISIBLE);
            findViewById(R.id.txtNumberQues).setVisibility(View.INVISIBLE);
            // #00FFFFFF has zero alpha, so later steps get a transparent bar with a grey point.
            setBackGreen("#00FFFFFF", 0, 0, "#d9d9d9");
        }

    }

    /**
     * Color.parseColor throws IllegalArgumentException on a malformed string. a and b go straight
     * to setBackGradiantWithRadiuse: the current step passes _50sdp for both, and the other steps
     * pass 0.
     */
    public void setBackGreen(String color, float a, float b, String pointColor) {
        findViewById(R.id.imgGreen).setBackground(setting.setBackGradiantWithRadiuse(Color.parseColor(color), Color.parseColor(color),
                Color.parseColor(color), 0, a, b, 0));
        findViewById(R.id.pointImg).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor(pointColor),
                Color.parseColor(pointColor), MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
    }

    /**
     * Makes the badge visible and writes number, which onStart gives as position + 1 so steps
     * count from 1.
     */
    public void setBackGround(String color, int number) {
        findViewById(R.id.txtNumberQues).setVisibility(View.VISIBLE);
        findViewById(R.id.txtNumberQues).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor(color),
                Color.parseColor(color), MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
        ((TextView) findViewById(R.id.txtNumberQues)).setText(String.valueOf(number));
    }

    @Override
    public void setQues(int index, boolean next) {
        // Only updates adapter state; the visible change comes from the full rebind this triggers,
        // which calls onStart again on each row.
        adapterCounter.notifyItem(index, next);


    }
}
