/*
 * A password step with two fields that must both hold the same 4-character value before the flow
 * continues. The constructor calls setStyle to prefill both fields from mLocalData, then onStart
 * to copy the current text and attach watchers, then setClicks to wire skip, previous and next.
 * The watchers keep password and secondaryPass equal to the field text, and btnNext decides only
 * from those two strings. Next stores an accepted value in parent.userData and moves to page 5;
 * skip clears the saved values and also moves to page 5; previous moves to page 3. Each
 * construction also logs a Metrix event.
 */
package com.rallatia.liom.Start.UserInfoNew.Pages;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Start.UserInfoNew.FragGetInfoNew;

import ir.metrix.Metrix;

public class RelSetPassword extends CustomRel
{
    FragGetInfoNew parent;
    /**
     * Copies of the edtPassword text, updated by its watcher on every edit.
     */
    String password = "";
    /**
     * Copies of the edtPasswordHint text, which is compared with password as a confirmation.
     */
    String secondaryPass = "";
    public RelSetPassword(Context context, FragGetInfoNew parent)
    {
        super(context, R.layout.rel_login_step_password);
        this.parent = parent;
        // onStart switches this to ADJUST_RESIZE right after, so ADJUST_RESIZE is the mode that
        // stays in effect.
        MainActivity.getGlobal().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Must run before onStart. Text set here comes before the watchers exist, so onStart
        // copies it into password and secondaryPass.
        setStyle();
        onStart();
        setClicks();

        findViewById(R.id.pic).postDelayed(()->{
            findViewById(R.id.pic).setVisibility(VISIBLE);
            mAnimation.myTransInLeftCustom(findViewById(R.id.pic),0,1000,-1,new BounceInterpolator());
        },200);
        Metrix.newEvent("bvcne");
    }

    public void onStart()
    {
        MainActivity.getGlobal().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Both strings start from the fields' current text, which setStyle may already have set.
        password = ((EditText) findViewById(R.id.edtPassword)).getText().toString();
        secondaryPass = ((EditText) findViewById(R.id.edtPasswordHint)).getText().toString();
        ((EditText) findViewById(R.id.edtPasswordHint)).addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                secondaryPass= charSequence.toString();
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });

        ((EditText) findViewById(R.id.edtPassword)).addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                password= charSequence.toString();
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });

        // A non-empty password in userData replaces the locally saved values. The watchers already
        // exist at this point, so both strings follow this text.
        if(parent.userData.getPassword().length()>0)
        {
            ((EditText) findViewById(R.id.edtPasswordHint)).setText(parent.userData.getPassword());
            ((EditText) findViewById(R.id.edtPassword)).setText(parent.userData.getPassword());
        }
    }

    private void setClicks()
    {
        // Skipping clears the locally saved password and the second value, and blanks the userData
        // password.
        findViewById(R.id.btnSkip).setOnClickListener((View.OnClickListener)view -> {
            mAnimation.PressClick(view);
            parent.getViewPager().setCurrentItem(5);
            mLocalData.setPassword(getContext(), "");
            mLocalData.setPasswordHint(getContext(), "");
            parent.userData.setPassword("");
        });

        findViewById(R.id.btnPrev).setOnClickListener(view->{
            mAnimation.PressClick(view);
            parent.getViewPager().setCurrentItem(3);
        });

        findViewById(R.id.btnNext).setOnClickListener(view->{

            // Traces: "1234"/"1243" gives the mismatch message. "1234"/"1234" proceeds.
            // "12345"/"12345" and two empty fields reach the inner check and fail it. "12"/""
            // falls to the last branch. Only two equal 4-character values move on.
            if (password.length() ==4 && secondaryPass.length() == 4 && !password.equals(secondaryPass )) {

                findViewById(R.id.txtWrongPass).setVisibility(VISIBLE);
                ((TextView) findViewById(R.id.txtWrongPass)).setText(MainActivity.getGlobal().getResources().getString(R.string.paswwordMatch));
                mAnimation.Viberation(findViewById(R.id.txtWrongPass));
            } else if ((password.length() <= 0 && secondaryPass.length() <= 0) || (password.length() >= 4 && secondaryPass.length() >= 4)) {

                if (password.length() == 4 && secondaryPass.length()==4 && password.equals(secondaryPass)) {

                    // Only userData is updated here; the values saved in mLocalData are left as
                    // they were.
                    parent.userData.setPassword(password);
                    new Setting().HideKeyBoard();
                    findViewById(R.id.txtWrongPass).setVisibility(GONE);
                    findViewById(R.id.txtWrongPass).clearAnimation();
                    parent.getViewPager().setCurrentItem(5);

                } else {
                    new Setting().HideKeyBoard();
                    ((TextView) findViewById(R.id.txtWrongPass)).setText(MainActivity.getGlobal().getResources().getString(R.string.addCarefully));
                    findViewById(R.id.txtWrongPass).setVisibility(VISIBLE);
                    mAnimation.Viberation(findViewById(R.id.txtWrongPass));
                }
            } else {
                ((TextView) findViewById(R.id.txtWrongPass)).setText(MainActivity.getGlobal().getResources().getString(R.string.addCarefully));
                findViewById(R.id.txtWrongPass).setVisibility(VISIBLE);
                mAnimation.Viberation(findViewById(R.id.txtWrongPass));
            }
        });
    }

    /**
     * Prefills both fields from mLocalData, or sets them empty, then underlines the skip label and
     * picks the next button's text by language.
     */
    public void setStyle()
    {
        MainActivity.getGlobal().setNavigationColor();
        if (!mLocalData.getPassword(getContext()).equals(""))
            ((TextView)findViewById(R.id.edtPassword)).setText(mLocalData.getPassword(getContext()));
        else
            ((TextView)findViewById(R.id.edtPassword)).setText("");
        if (!mLocalData.getPasswordHint(getContext()).equals("")) ((EditText) findViewById(R.id.edtPasswordHint)).setText(mLocalData.getPasswordHint(getContext()));
        else
            ((EditText)findViewById(R.id.edtPasswordHint)).setText("");
        String text = MainActivity.getGlobal().getResources().getString(R.string.skip);
        SpannableString content = new SpannableString(text);
        content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        ((TextView)findViewById(R.id.btnSkip)).setText(content);
        // English gets a fixed "Next" label, and any other language gets the Persian label.
        if (Setting.isEnLang())
            ((TextView)findViewById(R.id.btnNext)).setText("Next");
        else
            ((TextView)findViewById(R.id.btnNext)).setText("ثبت و ادامه");
    }

}
