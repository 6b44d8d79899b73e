/*
 * Shows a country choice page with one selectable row per country; mv keeps each row's layout,
 * flag image and radio button together. The constructor inflates the layout, then styles builds
 * mv, restores or defaults the selection and enables the next button. Only then does OnStart
 * attach the row click listeners, because it iterates mv. A chosen country, read from the row's
 * tag, is written to parent.userData and to the app language setting. The start button also sets
 * the language to "fa" or "ps" and finishes, while the next button moves the parent's pager to
 * page 2.
 */
package com.rallatia.liom.Start.UserInFo.Pages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Start.UserInFo.FragGetInfo;

import java.util.ArrayList;
import java.util.List;

public class RelCountry extends RelativeLayout {
    String country = "";
    /**
     * Field initializers run after super(context), so getContext() already returns the context
     * here.
     */
    String name = mLocalData.getName(getContext());

    /**
     * Rows are kept in the order styles adds them: index 0 is the IR row and index 1 the AF row,
     * and setDefaultCountry relies on index 0 being IR.
     */
    List<modelValue> mv = new ArrayList<>();

    FragGetInfo parent;

    public RelCountry(Context context, FragGetInfo parent) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_country, this, true);

        this.parent = parent;
        styles();
        OnStart();
    }


    public void OnStart() {

        findViewById(R.id.pic).postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById( R.id.pic).setVisibility( View.VISIBLE);
                mAnimation.myTransInLeftCustom( findViewById( R.id.pic), 0, 1000, -1f, new FastOutSlowInInterpolator() );
            }
        }, 200);

        ((TextView) findViewById(R.id.txtWhat)).setText(
                "سلام "+name+" عزیز،"
                        + " مرسی که به لیوم بانو اعتماد میکنی."
                        + "کشورت رو انتخاب کن"
        );

        ((TextView) findViewById(R.id.knowsInfo)).setText(
                "چون که میخوایم تو تقویم به زبون خودت صحبت کنیم"
        );
        for (int i = 0; i < mv.size(); i++) {
            // A copy per iteration, because the lambda can only capture an effectively final
            // variable.
            int index = i;
            mv.get( index).getLayout().setOnClickListener( view -> {
                mv.get( index).getImg().setBackgroundResource( R.drawable.green_circle_shadow );
                mv.get( index).getRadioButton().setChecked( true );
                // The listener sits on the row layout, so view is the row and its tag is the
                // country code; clicks forwarded from the radio buttons arrive here too.
                country = view.getTag().toString();
                parent.userData.setCountry( country );
                // Clears the other rows; this row is skipped there because its tag now equals
                // country.
                onSwitchBetweenItems();

                mLocalData.setAppLang(MainActivity.getGlobal(), country);
            } );
        }

        findViewById(R.id.btnStart).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (parent.userData.getCountry().equals( "" )) {
                    mAnimation.Viberation( view );
                } else {

                    // Codes starting with "IR" get "fa", and any other selected code gets "ps".
                    if(parent.userData.getCountry().startsWith("IR")){
                        mLocalData.setLanguage( RelCountry.this.getContext(),"fa" );
                    }else {
                        mLocalData.setLanguage( RelCountry.this.getContext(),"ps" );
                    }

                    mLocalData.setAppLang( MainActivity.getGlobal(), parent.userData.getCountry() );
                    mAnimation.PressClick( view );
                    parent.OnFinish( true );
                }
            }
        });

        findViewById(R.id.btnNext).setOnClickListener(view -> {

            mAnimation.PressClick( view );

            if (parent.userData.getCountry().equals( "" )) {
                mAnimation.Viberation( view );
            } else {
                mLocalData.setAppLang( MainActivity.getGlobal(), parent.userData.getCountry() );

                mAnimation.PressClick( view );
                // Moves the parent's pager to its third page (index 2) instead of finishing.
                parent.getViewPager().setCurrentItem( 2 );
            }
        });
    }

    public void onSwitchBetweenItems() {
        for (int i = 0; i < mv.size(); i++) {
            // Rows are matched by tag, so when country is empty every row with a non-empty tag is
            // cleared.
            if (!mv.get( i ).getLayout().getTag().toString().equals( country )) {
                mv.get( i ).getImg().setBackgroundResource( 0 );
                mv.get( i ).getRadioButton().setChecked( false );
            }
        }

        // Only the alpha is raised here; clickability stays as set elsewhere.
        if (!country.equals( "" )) {
            findViewById( R.id.btnNext ).setAlpha( 1 );
        }
    }

    /**
     * Holds the three views of one country row so they can be highlighted, checked or cleared
     * together.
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

    public void styles() {

        mv.add( new modelValue( (LinearLayout) findViewById( R.id.linIR ), (ImageView) findViewById( R.id.flag_ir ), (RadioButton) findViewById( R.id.btnIR ) ) );
        mv.add( new modelValue( (LinearLayout) findViewById( R.id.linAf ), (ImageView) findViewById( R.id.flag_af ), (RadioButton) findViewById( R.id.btnAF ) ) );

        // country is still empty at this point, so every row starts cleared before any restore.
        onSwitchBetweenItems();

        // For a stored country, "IR" selects the IR row and any other non-empty value selects the
        // AF row.
        if (!parent.userData.getCountry().equals( "" )) {
            findViewById( R.id.btnNext ).setClickable( true );
            findViewById( R.id.btnNext ).setAlpha( 1 );

            country = parent.userData.getCountry();

            if (parent.userData.getCountry().equals( "IR" )) {

                findViewById( R.id.flag_ir ).setBackgroundResource( R.drawable.green_circle_shadow );
                ( (RadioButton) findViewById( R.id.btnIR ) ).setChecked( true );
            } else {

                findViewById( R.id.flag_af ).setBackgroundResource( R.drawable.green_circle_shadow );
                ( (RadioButton) findViewById( R.id.btnAF ) ).setChecked( true );

            }

        } else {
            // setDefaultCountry, called at the end of this method, later makes the button
            // clickable and fully opaque in both cases.
            findViewById( R.id.btnNext ).setClickable( false );
            findViewById( R.id.btnNext ).setAlpha( .6f );
        }

        findViewById( R.id.btnIR ).setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the radio click to its row so that every selection goes through the
                // single row listener set in OnStart.
                findViewById( R.id.linIR ).callOnClick();
            }
        } );

        findViewById( R.id.btnAF ).setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById( R.id.linAf ).callOnClick();
            }
        } );

        // Pans the activity window instead of resizing it when the soft keyboard opens.
        MainActivity
                .getGlobal()
                .getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                );

        setDefaultCountry();

    }

    /**
     * With no stored country, selects the first row (IR) and saves its tag as the country and the
     * app language; otherwise re-applies the highlight. Either way, the next button ends up
     * enabled.
     */
    private void setDefaultCountry (){
        if (parent.userData.getCountry().equals("")) {
            mv.get(0).getImg().setBackgroundResource(R.drawable.green_circle_shadow);
            mv.get(0).getRadioButton().setChecked(true);
            country = findViewById(R.id.linIR).getTag().toString();
            parent.userData.setCountry(country);

            onSwitchBetweenItems();

            mLocalData.setAppLang(MainActivity.getGlobal(), country);
        } else {
            if (parent.userData.getCountry().equals("IR")) {
                findViewById(R.id.flag_ir).setBackgroundResource(R.drawable.green_circle_shadow);
                ((RadioButton) findViewById(R.id.btnIR)).setChecked(true);
            } else {
                findViewById(R.id.flag_af).setBackgroundResource(R.drawable.green_circle_shadow);
                ((RadioButton) findViewById(R.id.btnAF)).setChecked(true);
            }
        }

        findViewById( R.id.btnNext ).setClickable(true);
        findViewById( R.id.btnNext ).setAlpha(1);
    }

}
