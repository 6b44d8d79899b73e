package com.rallatia.liom.Main.Tools.BMI.BMILogin;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;

/**
 * One weight cell of FragBMI: position p shows p + 25 kg. The selected cell is highlighted and
 * gives FragBMI its weight; a tap selects the cell.
 */
public class RelBMI extends RelativeLayout {
    public RelBMI(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.rel_bmi, this, true);
        new Setting().setTypeFace((TextView) findViewById(R.id.txtNumber));
    }

    public void onStart(int position, FragBMI fragBMI, AdapterBMI adapterBMI, int selected) {
        TextView txtNumber = findViewById(R.id.txtNumber);
        txtNumber.setText(String.valueOf(position + 25));
        boolean isSelected = position == selected;
        txtNumber.setAlpha(isSelected ? 1f : 0.4f);
        txtNumber.setTextSize(isSelected ? 22 : 16);
        if (isSelected)
            fragBMI.setWeight(position);
        setOnClickListener(v -> {
            fragBMI.setWeight(position);
            adapterBMI.notifyData(position);
        });
    }
}
