/*
 * A weight picker with an editable number and minus and plus buttons. The buttons step by 0.5,
 * also repeat through RepeatListener while held, and keep the value between 0 and below 1000.
 * count1 holds the current value, and the text field is kept in step with it. Each typed or
 * stepped change is reported as a string through IWeightInfo. Typed values of 1000 or more are
 * reverted. Tapping main hides the keyboard and closes the dialog through the main activity.
 */
package com.rallatia.liom.Dialog.WeightDialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.RepeatListener;
import com.rallatia.liom.Setting.Setting;

public class WeightDialog extends RelativeLayout {
    float count1 = 0;
    String defaultWeight;
    /**
     * Receives the theme's white_lightBlue attribute, whose resource id colors the background of
     * lin_weight.
     */
    private TypedValue colorWB=new TypedValue();
    IWeightInfo iWeightInfo;
    EditText editText;

    public WeightDialog(Context context, String weight, IWeightInfo iWeightInfo) {
        super(context);
        this.iWeightInfo=iWeightInfo;
        defaultWeight = weight;
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.rel_dialog_weight_doctor, this, true);
        context.getTheme().resolveAttribute(R.attr.white_lightBlue,colorWB, true);

        ((TextView) findViewById(R.id.txt_count)).setText(weight.equals("") ? "0.0" : weight);
        // An empty weight shows as 0.0 and starts the counter at 0; a non-empty value that is not
        // a number makes parseFloat throw.
        count1 = Float.parseFloat(weight.equals("") ? "0" : weight);
        editText = findViewById(R.id.txt_count);

        findViewById(R.id.lin_weight).setBackground(new Setting().setBackGradiantWithRadiuse(ContextCompat.getColor(getContext(),colorWB.resourceId), 0, 0,
                MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp),
                MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp),
                0, 0));
        findViewById(R.id.btn_min).setOnClickListener(v -> min());
        findViewById(R.id.btn_plus).setOnClickListener(v -> plus());
        findViewById(R.id.btn_plus).setOnTouchListener(new RepeatListener(400, 100, v -> {
            plus();
        }));
        findViewById(R.id.btn_min).setOnTouchListener(new RepeatListener(400, 100, v -> {
            min();
        }));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Typed weights of 1000 or more are reverted to the last accepted value
                if (!s.toString().equals("") && !s.toString().equals(".")) {
                    if (Float.parseFloat(s.toString()) < 1000) {
                        count1 = Float.parseFloat(s.toString());
                    } else {
                        // Setting the text fires this watcher again with the old value, which is
                        // below 1000 and so is kept. For example, typing 1200 while count1 is 72.5
                        // puts "72.5" back.
                        editText.setText(String.valueOf(count1));
                    }
                } else {
                    // Empty text or a lone dot counts as zero, so clearing the field reports
                    // "0.0".
                    count1 = 0;
                }
                iWeightInfo.setWeight(String.valueOf(count1));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // A tap on main (the close button) hides the keyboard and closes the dialog.
        findViewById(R.id.main).setOnClickListener(view -> {
            Setting.HideKeyBoard();
            MainActivity.getGlobal().hideMainDialogs();
        });
    }

    public void min() {
        // Does nothing at 0; the clamp makes 0.3 step down to 0 rather than -0.2.
        if (count1 > 0) {
            count1 = Math.max(0f, count1 - 0.5f);
            ((TextView) findViewById(R.id.txt_count)).setText(String.valueOf(count1));
            iWeightInfo.setWeight(String.valueOf(count1));
        }
    }

    public void plus() {
        // Refuses any step that would reach 1000, so 999.5 is the highest value the buttons can
        // reach: 999.0 goes to 999.5, and 999.5 stays put.
        if (count1 + 0.5f >= 1000) return;
        count1 += 0.5;
        ((TextView) findViewById(R.id.txt_count)).setText(String.valueOf(count1));
        iWeightInfo.setWeight(String.valueOf(count1));
    }
}
