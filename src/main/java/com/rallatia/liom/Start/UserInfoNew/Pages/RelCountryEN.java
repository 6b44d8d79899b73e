/*
 * A setup page that lets the user pick one of three language rows (EN, IR, AF), stores the pick in
 * the host fragment's userData, and then either advances the host ViewPager or asks for
 * confirmation and restarts MainActivity in the chosen language. The constructor inflates the
 * layout. Then styles() collects the rows into mv, restores any saved choice and applies
 * setDefaultCountry(), and OnStart() wires the row and Next listeners over that list. The
 * selection is kept in both the country field and parent.userData, and onSwitchBetweenItems()
 * clears every row whose tag differs from country. Confirming in showDialog() saves the language
 * locally, runs changeLangInDataBase(), and restarts the activity from its success callback.
 */
package com.rallatia.liom.Start.UserInfoNew.Pages;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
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

public class RelCountryEN extends RelativeLayout{
/**
 * Tag of the selected row; it is empty until a row is clicked or a saved choice is restored, and
 * it is compared against each row's tag in onSwitchBetweenItems().
 */
String country="";
/**
 * Host fragment; its userData carries the chosen country across pages and its ViewPager is moved
 * forward from Next.
 */
FragGetInfoNew parent ;
/**
 * Rows filled by styles() in the order EN, IR, AF; setDefaultCountry() relies on index 1 being the
 * IR row.
 */
List<modelValue> mv = new ArrayList<>();

    public RelCountryEN(Context context, FragGetInfoNew parent) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_login_step_country_en, this, true);
        this.parent = parent;
        // styles() must run before OnStart(), because the listener loop there walks mv, which
        // stays empty until styles() fills it.
        styles();
        OnStart();
    }
    
    public void OnStart() {
        // Reveals the picture after 200 ms and slides it in from the left over 1000 ms.
        findViewById(R.id.pic).postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.pic).setVisibility(View.VISIBLE);
                mAnimation.myTransInLeftCustom(findViewById(R.id.pic), 0, 1000, -1, new FastOutSlowInInterpolator());
            }
        }, 200);

        for (int i = 0; i < mv.size(); i++) {
            // Copies the index into an effectively final local so the lambda can capture it.
            int finalI = i;
            // A row click highlights that row and writes its tag to both country and userData
            // before any confirmation. It then clears the other rows and opens the dialog, so
            // cancelling the dialog leaves the new tag stored.
            mv.get(i).getLayout().setOnClickListener(view -> {
                mv.get(finalI).getImg().setBackgroundResource(R.drawable.green_circle_shadow);
                mv.get(finalI).getRadioButton().setChecked(true);
                country = view.getTag().toString();
                parent.userData.setCountry(country);
                onSwitchBetweenItems();
                showDialog(country);
            });
        }

        findViewById(R.id.btnNext).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            // Any stored country other than "en" goes through the confirmation dialog; only "en"
            // marks the country as set, saves it as the language and moves to page 1 without a
            // restart.
            if (!parent.userData.getCountry().equals("en"))
                showDialog(parent.userData.getCountry());
            else if (parent.userData.getCountry().equals(""))
                mAnimation.Viberation(v);
            else {
                mLocalData.setCountrySet(getContext(), true);
                mLocalData.setLanguage(parent.getContext(), parent.userData.getCountry());
                mAnimation.PressClick(v);
                parent.getViewPager().setCurrentItem(1);
            }
        });
    }

    /**
     * Unhighlights and unchecks every row whose tag differs from country, so after a click only
     * the clicked row stays marked. Next is brightened once country is non-empty and is not dimmed
     * again here.
     */
    public void onSwitchBetweenItems() {
        for (int i = 0; i < mv.size(); i++) {
            if (!mv.get(i).getLayout().getTag().toString().equals(country)) {
                mv.get(i).getImg().setBackgroundResource(0);
                mv.get(i).getRadioButton().setChecked(false);
            }
        }
        if (!country.equals("")) {
            findViewById(R.id.btnNext).setAlpha(1);
        }
    }

    /**
     * Builds the row list and marks the row matching a saved country ("fa" gives IR, "ps" gives
     * AF, anything else gives EN), enabling Next. When nothing is saved it dims and disables Next.
     * It then hands over to setDefaultCountry().
     */
    public void styles() {
        mv.add(new modelValue((LinearLayout) findViewById(R.id.linEN), (ImageView) findViewById(R.id.flag_en), (RadioButton) findViewById(R.id.btnEN)));
        mv.add(new modelValue((LinearLayout) findViewById(R.id.linIR), (ImageView) findViewById(R.id.flag_ir), (RadioButton) findViewById(R.id.btnIR)));
        mv.add(new modelValue((LinearLayout) findViewById(R.id.linAf), (ImageView) findViewById(R.id.flag_af), (RadioButton) findViewById(R.id.btnAF)));

        // country is still empty at this point, so every row with a non-empty tag is reset to the
        // unmarked state before a saved choice is applied.
        onSwitchBetweenItems();

        if (!parent.userData.getCountry().equals("")) {
            findViewById(R.id.btnNext).setClickable(true);
            findViewById(R.id.btnNext).setAlpha(1);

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

        // Forwards a tap on the IR radio button to its row so it runs the same handler as tapping
        // the row; the EN and AF buttons get no such forwarding in this class.
        findViewById(R.id.btnIR).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.linIR).callOnClick();
            }
        });

        // Makes the window pan instead of resize when a soft keyboard opens.
        MainActivity.getGlobal().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        /**
         * set default
         */
        setDefaultCountry();
    }

    private void setDefaultCountry(){


        // An empty or "en" country is replaced by the IR row's tag: mv.get(1) is highlighted and
        // its tag is written to userData. For example, a saved "en" becomes the IR tag and the
        // other rows are cleared.
        if (parent.userData.getCountry().equals("")||parent.userData.getCountry().equals("en")){
            mv.get(1).getImg().setBackgroundResource(R.drawable.green_circle_shadow);
            mv.get(1).getRadioButton().setChecked(true);
            country = findViewById(R.id.linIR).getTag().toString();
            parent.userData.setCountry(country);
            onSwitchBetweenItems();
        }
        else {
            // Otherwise the saved code is marked again, with "fa" marking IR and codes such as
            // "ps" marking AF.
            if (parent.userData.getCountry().equals("fa")){
                findViewById(R.id.flag_ir).setBackgroundResource(R.drawable.green_circle_shadow);
                ((RadioButton) findViewById(R.id.btnIR)).setChecked(true);
            } else if (parent.userData.getCountry().equals("en")){
                findViewById(R.id.flag_en).setBackgroundResource(R.drawable.green_circle_shadow);
                ((RadioButton) findViewById(R.id.btnEN)).setChecked(true);
            } else {
                findViewById(R.id.flag_af).setBackgroundResource(R.drawable.green_circle_shadow);
                ((RadioButton) findViewById(R.id.btnAF)).setChecked(true);
            }
        }
        // Next ends up enabled and fully opaque whichever branch ran.
        findViewById(R.id.btnNext).setClickable(true);
        findViewById(R.id.btnNext).setAlpha(1);
    
    }

    /**
     * Holds the three views of one selectable row, so click handling and clearing can treat the
     * rows by index.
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
     * Texts default to the non-English wording and switch to English only when lang is "en".
     */
    private void showDialog(String lang){
    
        String msg ="عزیزم مطمئنی که میخوای با زبان فارسی ادامه بدی ؟";
        String btn1 = "آره مطمئنم";
        String btn2 ="نه";
        
        if (lang.equals("en")) {
            msg="Selecting this option will disable some parts of the application for you. Do you continue?";
            btn1 = "Yes";
            btn2="No";
        }
        

        // Cancel only hides the box. OK marks the country as set and saves lang as both the app
        // language and the userData country, then updates stored data and restarts MainActivity.
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext())
                .setTextBtnOk(btn1)
                .setTextBtnCancel(btn2)
                .setIconTitle(R.drawable.yellow_alert)
                .setStrokeColor(Color.parseColor("#17bd79"))
                .setDesc(msg)
                .onCancelClick(view -> {
                    mAnimation.PressClick(view);
                    MainActivity.getGlobal().HideMessageBox();

                })
                .onOkClick(view -> {

                    mLocalData.setCountrySet(getContext(), true);
                    mAnimation.PressClick(view);

                    // change language for app
                    Log.i("jskdjlsjfld", lang+"     method");

                    mLocalData.setLanguage(getContext(), lang);
                    parent.userData.setCountry(lang);
                    // The restart runs inside the success callback so the activity is not finished
                    // before changeLangPills() has returned.
                    changeLangInDataBase(() -> {
                        MainActivity.getGlobal().finish();
                        Intent intent = new Intent(MainActivity.getGlobal(), MainActivity.class);
                        // CLEAR_TOP plus NEW_TASK start MainActivity afresh, and the
                        // USER_CHANGE_LANGUAGE extra carries the chosen code into it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("USER_CHANGE_LANGUAGE", lang);
                        MainActivity.getGlobal().startActivity(intent);
                    });

                }));
    }
    
    /**
     * Runs InsertInDBForUpdate.changeLangPills() through RxHandler and calls data.update() from
     * the success callback. Only a success callback is set here, so the caller's update runs only
     * when the callable returns true.
     */
    private void changeLangInDataBase(updateMyData data){
    

        InsertInDBForUpdate insertInDBForUpdate = new InsertInDBForUpdate(parent.getContext());
        
        /**
         * set data in local database
         */
        new RxHandler.Builder<Boolean>()
                .setCallable(() -> {
                    insertInDBForUpdate.changeLangPills();
                    return true;
                })
                .setSuccess(aBoolean -> {
                    data.update();
                }).buildFromCallable();
        
    }
}
