/*
 * Lets the user pick one of three language rows (IR, AF, EN) on the first sign-up page, and stores
 * the choice in the parent's userData and in mLocalData. styles() fills the row list mv and
 * restores any earlier choice, and setDefaultCountry falls back to the first row. Only after that
 * does OnStart attach the click handlers, which loop over mv. A row click highlights that row,
 * saves its tag as country and clears the other rows through onSwitchBetweenItems. Choosing EN
 * opens a confirmation whose Yes updates stored data and restarts MainActivity; other choices
 * advance the pager to page 1.
 */
package com.rallatia.liom.Start.UserInfoNew.Pages;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.ThreadManage.RxHandler;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Start.UserInfoNew.FragGetInfoNew;
import com.rallatia.liom._Core.updateMyData;
import com.rallatia.liom._OfflineData.InsertInDBForUpdate;

import java.util.ArrayList;
import java.util.List;

public class RelCountry extends RelativeLayout {

    FragGetInfoNew parent;

    public RelCountry(Context context, FragGetInfoNew parent) {
        super(context);

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.rel_login_step_country, this, true);
        this.parent = parent;

        // styles must run first, because the loop in OnStart walks mv and styles is what fills it;
        // reversing the calls would leave every row without a click handler.
        styles();
        OnStart();

    }

    /**
     * Tag of the selected row, or "" when none is selected; onSwitchBetweenItems keeps only the
     * row whose tag matches it.
     */
    String country = "";

    public void OnStart() {

        findViewById(R.id.pic).postDelayed(() -> {
            findViewById(R.id.pic).setVisibility(View.VISIBLE);
            mAnimation.myTransInLeftCustom(findViewById(R.id.pic), 0, 1000, -1f, new FastOutSlowInInterpolator());
        }, 200);




        for (int i = 0; i < mv.size(); i++) {
            // Copy of i for the lambda, which can only capture effectively final locals.
            int I = i;
            mv.get(i).getLayout().setOnClickListener(view -> {



                mv.get(I).getImg().setBackgroundResource(R.drawable.green_circle_shadow);
                mv.get(I).getRadioButton().setChecked(true);


                // The clicked row's view tag becomes the stored value, so country values set here
                // are row tags.
                country = view.getTag().toString();
                parent.userData.setCountry(country);
                onSwitchBetweenItems();
                // The language is saved on every click, before any dialog appears, so dismissing
                // the EN dialog still leaves "en" stored.
                mLocalData.setLanguage(MainActivity.getGlobal(), country);
                // The EN row opens the confirmation right away.
                if (view.getTag().toString().equals("en"))
                    showDialog("en");
            });
        }


        findViewById(R.id.btnNext).setOnClickListener(view -> {
            mAnimation.PressClick(view);

            // An "en" choice never advances the pager; Next only reopens the dialog.
            if (parent.userData.getCountry().equals("en")){
                showDialog("en");
                return;
            }

            // An empty choice shakes the button and keeps the user on this page.
            if (parent.userData.getCountry().equals("")){
                mAnimation.Viberation(view);
                return;
            }
            mLocalData.setCountrySet(getContext(), true);
            mLocalData.setLanguage(MainActivity.getGlobal(), parent.userData.getCountry());
            mAnimation.PressClick(view);

            parent.getViewPager().setCurrentItem(1);
        });
    }

    /**
     * Clears the flag background and radio of each row whose tag differs from country and leaves
     * the matching row as it is; with country "", every row with a non-empty tag is cleared. A
     * non-empty country also makes Next fully opaque.
     */
    public void onSwitchBetweenItems() {
        for (int i = 0; i < mv.size(); i++) {
            if (!(mv.get(i).getLayout().getTag().toString().equals(country))) {
                mv.get(i).getImg().setBackgroundResource(0);
                mv.get(i).getRadioButton().setChecked(false);
            }
        }

        if (country.equals(""))
            return;
        else
            findViewById(R.id.btnNext).setAlpha(1);
    }

    /**
     * Rows are added in the order IR, AF, EN; setDefaultCountry relies on index 0 being the IR
     * row.
     */
    List<modelValue> mv = new ArrayList();

    public void styles() {
        mv.add(new modelValue((LinearLayout) findViewById(R.id.linIR), (ImageView) findViewById(R.id.flag_ir), (RadioButton) findViewById(R.id.btnIR)));
        mv.add(new modelValue((LinearLayout) findViewById(R.id.linAf), (ImageView) findViewById(R.id.flag_af), (RadioButton) findViewById(R.id.btnAF)));
        mv.add(new modelValue((LinearLayout) findViewById(R.id.linEN), (ImageView) findViewById(R.id.flag_en), (RadioButton) findViewById(R.id.btnEN)));

        // Runs while country is still "", so every tagged row is cleared before a saved choice is
        // applied below.
        onSwitchBetweenItems();

        // Restores a saved choice: "fa" marks IR, "ps" marks AF, and any other value, including
        // "en", marks EN.
        if (!parent.userData.getCountry().equals("")) {
            findViewById(R.id.btnNext).setClickable(true);
            findViewById(R.id.btnNext).setAlpha(1f);
            country = parent.userData.getCountry();


            if (parent.userData.getCountry().equals("fa")) {
                findViewById(R.id.flag_ir).setBackgroundResource(R.drawable.green_circle_shadow);
                ((RadioButton) findViewById(R.id.btnIR)).setChecked(true);

            } else if (parent.userData.getCountry().equals("ps")) {
                findViewById(R.id.flag_af).setBackgroundResource(R.drawable.green_circle_shadow);
                ((RadioButton) findViewById(R.id.btnAF)).setChecked(true);

            } else {
                findViewById(R.id.flag_en).setBackgroundResource(R.drawable.green_circle_shadow);
                ((RadioButton) findViewById(R.id.btnEN)).setChecked(true);

            }
        } else {

            findViewById(R.id.btnNext).setClickable(false);
            findViewById(R.id.btnNext).setAlpha(0.6f);

        }

        // Each radio button forwards its click to its row, so it goes through the same selection
        // logic.
        findViewById(R.id.btnIR).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.linIR).callOnClick();
            }
        });
        findViewById(R.id.btnAF).setOnClickListener(v -> findViewById(R.id.linAf).callOnClick());
        findViewById(R.id.btnEN).setOnClickListener(v -> findViewById(R.id.linEN).callOnClick());

        // The pan mode is set on the whole activity window and stays set after this page.
        MainActivity.getGlobal().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setDefaultCountry();

    }

    /**
     * An empty country defaults to the first row and stores that row's tag. Otherwise "fa"
     * highlights the IR row and "ps" the AF row.
     */
    private void setDefaultCountry() {
        if (parent.userData.getCountry().equals("")) {
            mv.get(0).getImg().setBackgroundResource(R.drawable.green_circle_shadow);
            mv.get(0).getRadioButton().setChecked(true);
            // Stores the IR row's tag, which matches mv.get(0) highlighted above.
            country = findViewById(R.id.linIR).getTag().toString();
            parent.userData.setCountry(country);
            onSwitchBetweenItems();

        } else {
            if (parent.userData.getCountry().equals("fa")) {
                findViewById(R.id.flag_ir).setBackgroundResource(R.drawable.green_circle_shadow);
                ((RadioButton) findViewById(R.id.btnIR)).setChecked(true);

            } else if (parent.userData.getCountry().equals("ps")) {
                findViewById(R.id.flag_af).setBackgroundResource(R.drawable.green_circle_shadow);
                ((RadioButton) findViewById(R.id.btnAF)).setChecked(true);

            }
        }

        // These lines run in both branches, so after construction Next is clickable and opaque
        // even where styles() disabled it.
        findViewById(R.id.btnNext).setClickable(true);
        findViewById(R.id.btnNext).setAlpha(1f);

    }


    /**
     * Holds one row's layout, flag image and radio button, so the loops can treat the three rows
     * alike.
     */
    public class modelValue {

        ImageView img;
        RadioButton radioButton;
        LinearLayout layout;

        public modelValue(LinearLayout layout, ImageView img, RadioButton radioButton) {
            this.img = img;
            this.radioButton = radioButton;
            this.layout = layout;
        }

        public ImageView getImg() {
            return img;
        }

        public LinearLayout getLayout() {
            return layout;
        }

        public RadioButton getRadioButton() {
            return radioButton;
        }

        public void setRadioButton(RadioButton radioButton) {
            this.radioButton = radioButton;
        }
    }


    /**
     * Cancel only closes the box. Yes marks the country as set, saves lang as the language, then
     * restarts MainActivity once changeLangInDataBase reports success.
     */
    private void showDialog(String lang) {
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext())
                .setTextBtnOk("Yes")
                .setTextBtnCancel("No")
                .setIconTitle(R.drawable.yellow_alert)
                .setStrokeColor(Color.parseColor("#17bd79"))
                .setDesc("Selecting this option will disable some parts of the application for you. Do you continue?")
                .onCancelClick(view -> {
                    mAnimation.PressClick(view);
                    MainActivity.getGlobal().HideMessageBox();
                }).onOkClick(view -> {

            mLocalData.setCountrySet(getContext() , true);
                    mAnimation.PressClick(view);

                    mLocalData.setLanguage(getContext() , lang);

            changeLangInDataBase(() -> {
                MainActivity.getGlobal().finish();
                Intent i = new Intent(MainActivity.getGlobal(), MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The extra carries "en" whatever lang was passed in.
                i.putExtra("USER_CHANGE_LANGUAGE", "en");
                MainActivity.getGlobal().startActivity(i);
            });

        }));
    }

    /**
     * Runs changeLangPills inside the RxHandler callable and calls update only from the success
     * handler, so the restart waits until changeLangPills has returned.
     */
    private void changeLangInDataBase(updateMyData updateMyData1){
        InsertInDBForUpdate insertInDBForUpdate = new InsertInDBForUpdate(parent.getContext());

        new RxHandler.Builder<Boolean>()
                .setCallable(() -> {
                    insertInDBForUpdate.changeLangPills();
                    return true;
                })
                .setSuccess(item -> {
                    updateMyData1.update();
                })
                .buildFromCallable();

    }

}
