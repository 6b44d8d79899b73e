/*
 * One segment of the colored BMI scale. The constructor inflates rel_comp_bmi into this layout,
 * and onStart colors imgColorBmi by adapter position.
 */
package com.rallatia.liom.Main.Tools.BMI.CompBMI;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.rallatia.liom.R;

public class RelCompBMI extends RelativeLayout {
    public RelCompBMI(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_comp_bmi,this,true);
    }

    public void onStart(int position, FragCompBMI fragCompBMI) {
        // The bands cover positions 0–7, 8–15, 16–25 and 26–39, which are 8, 8, 10 and 14 segments
        // of the 40. A position of 40 or more leaves the color unchanged, and fragCompBMI is not
        // read.
        if (position < 8)
            findViewById(R.id.imgColorBmi).setBackgroundColor(Color.parseColor("#4dd2d3"));
        else if (position < 16)
            findViewById(R.id.imgColorBmi).setBackgroundColor(Color.parseColor("#4ac589"));
        else if (position < 26)
            findViewById(R.id.imgColorBmi).setBackgroundColor(Color.parseColor("#ffdb25"));
        else if (position < 40)
            findViewById(R.id.imgColorBmi).setBackgroundColor(Color.parseColor("#fe6756"));
    }
}
