/*
 * Builds the sign-up page where the user enters a name, picks a birthday and chooses single or
 * married, writing each choice into parent.userData as it happens. The constructor styles the
 * views, fills them from userData and only then attaches the button listeners. The marital section
 * clicks one of its buttons in code, so one option is always chosen once construction ends.
 * btnNext checks the entries before moving the parent's pager to page 2, btnStart hands off to the
 * parent's OnFinish, and btnLogin opens the login dialog.
 */
package com.rallatia.liom.Start.UserInfoNew.Pages;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.rallatia.liom.Dialog.RelDialogPickers;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom.Start.UserInfoNew.FragGetInfoNew;

public class RelUserInfo extends CustomRel implements View.OnClickListener {
    public FragGetInfoNew parent;
    /**
     * Read by btnNext's day-31 check; this class never assigns them, so they stay 0 unless set
     * from outside, and 0 passes that check.
     */
    public int day, month, year;
    public String dateDay, dateYear;
    public boolean dateChanged;
    Setting setting = new Setting();
    String birthday = "";
    public int birthYearPos = 27, birthMonthPos = 1, birthDayPos = 1;
    /**
     * Set true by either marital button in onClick; btnNext will not advance while it is false.
     */
    boolean selected = false;
    RelDialogPickers relDialogPickers;
    /**
     * Last marital value chosen through setRadioStyle, "single" or "married"; empty until then.
     */
    String gender = "" ;
    public RelUserInfo(Context context,FragGetInfoNew parent) {
        super(context, R.layout.rel_login_step_userinfo);
        this.parent = parent;
        // One picker helper is built here and reused on every birthday tap.
        this.relDialogPickers = new RelDialogPickers(getContext());
        styles();
        onSetName();
        onSetBirthDay();
        onSetMaritalStatus();
        onClicks();
    }

    void onSetName() {
        // Birthday is read as year/month/day; e.g. "1999/05/12" shows 1999,
        // DateManager.MonthNames(5) and 12, since parseInt turns "05" into 5. An empty string
        // leaves the three labels as the layout defines them.
        if (!this.parent.userData.getBirthday().equals("")) {
            ((TextView) findViewById(R.id.txtYear)).setText(this.parent.userData.getBirthday().split("/")[0]);
            ((TextView) findViewById(R.id.txtMonth)).setText(DateManager.MonthNames(Integer.parseInt(this.parent.userData.getBirthday().split("/")[1])));
            ((TextView) findViewById(R.id.txtDay)).setText(this.parent.userData.getBirthday().split("/")[2]);
        }
        //--------Pic
        findViewById(R.id.pic).postDelayed(() -> {
            // The picture becomes visible 200 ms after construction, at the moment its slide-in
            // animation starts.
            findViewById(R.id.pic).setVisibility(View.VISIBLE);
            mAnimation.myTransInLeftCustom(findViewById(R.id.pic), 0, 1000, -1f, new FastOutSlowInInterpolator());
        }, 200);
        ((TextView) findViewById(R.id.txtWhat)).setText(MainActivity.getGlobal().getResources().getString(R.string.WhatWouldYouLikeUsToCallYou));
        ((EditText) findViewById(R.id.ed_name)).setText(this.parent.userData.getName());
        ((EditText) findViewById(R.id.ed_name)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-blank text is stored, and untrimmed, so clearing the field keeps the
                // last non-blank name: typing "Ana" and then erasing it all leaves "A" in
                // userData.
                if (!((EditText) findViewById(R.id.ed_name)).getText().toString().trim().equals(""))
                    parent.userData.setName(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    void onSetBirthDay() {
        ((TextView) findViewById(R.id.txtBirthday)).setText(MainActivity.getGlobal().getResources().getString(R.string.WhatDateIsYourBirthday));
        // Read once here and never reassigned in this class, so every tap passes the
        // construction-time value to the picker.
        this.birthday = this.parent.userData.getBirthday();
        findViewById(R.id.linBirthDay).setOnClickListener(view -> {
            // Hides the keyboard before handing MainActivity the picker view built from this page
            // and the stored birthday.
            Setting.HideKeyBoard();
            MainActivity.getGlobal().FinishRelStartRel(relDialogPickers.onBirthDay(this, birthday));
        });
    }

    void onSetMaritalStatus() {
        ((TextView) findViewById(R.id.txtMarital)).setText(MainActivity.getGlobal().getResources().getString(R.string.MarriedOrSingle));
        findViewById(R.id.btnSingle).setOnClickListener(this);
        findViewById(R.id.btnMarried).setOnClickListener(this);
        // Any value except exactly "single", including an empty status, selects married;
        // callOnClick runs onClick, so selected becomes true and the status is written back during
        // construction.
        if (parent.userData.getMarital_status().equals("single"))
            findViewById(R.id.btnSingle).callOnClick();
        else findViewById(R.id.btnMarried).callOnClick();
    }

    /**
     * "single" or "married" paints that option green and the other white and updates gender and
     * userData; "view" paints both white and unchecks both radios; any other string does nothing.
     */
    public void setRadioStyle(String isChecked) {
        switch (isChecked) {
            case "view":
                updateShapesUI(
                        findViewById(R.id.imgSingle),
                        findViewById(R.id.imgMarried),
                        Color.parseColor("#ffffff"),
                        Color.parseColor("#ffffff"),
                        Color.parseColor("#ffffff"),
                        Color.parseColor("#ffffff"),
                        500,
                        isChecked
                );
                break;
            case "married":
                gender = "married";
                updateShapesUI(
                        findViewById(R.id.imgSingle),
                        findViewById(R.id.imgMarried),
                        Color.parseColor("#ffffff"),
                        Color.parseColor("#ffffff"),
                        Color.parseColor("#17bd79"),
                        Color.parseColor("#17bd79"),
                        500,
                        isChecked
                );
                parent.userData.setMarital_status("married");
                break;
            case "single":
                gender = "single";
                parent.userData.setMarital_status("single");
                updateShapesUI(
                        findViewById(R.id.imgSingle),
                        findViewById(R.id.imgMarried),
                        Color.parseColor("#17bd79"),
                        Color.parseColor("#17bd79"),
                        Color.parseColor("#ffffff"),
                        Color.parseColor("#ffffff"),
                        500,
                        isChecked
                );
                break;
        }
    }

    /**
     * Applies both gradients with the given corner radius, then syncs the radios and animates by
     * isChecked; any value but "single" or "married" just unchecks both radios without scaling.
     */
    private void updateShapesUI(View singleShape, View marriedShape, int SingleStart, int SingleEnds, int MarriedStart, int MarriedEnds, float radius, String isChecked) {
        singleShape.setBackground(setting.setBackGradiantFullRad(getContext(), SingleStart, SingleEnds, radius));
        marriedShape.setBackground(setting.setBackGradiantFullRad(getContext(), MarriedStart, MarriedEnds, radius));
        if (isChecked.equals("single")) {
            ((RadioButton) findViewById(R.id.RBSingle)).setChecked(true);
            ((RadioButton) findViewById(R.id.RBMarried)).setChecked(false);
            // The chosen shape gets the CustomScale call starting at 0.7 and ending at 0.9; the
            // other shape gets a call starting at 0.9.
            mAnimation.CustomScale(singleShape, 0.7f, 0.7f, 0.9f, 0.9f, 0, 500);
            mAnimation.CustomScale(marriedShape, 0.9f, 0.9f, 0.8f, 0.8f, 0, 500);
        } else if (isChecked.equals("married")) {
            ((RadioButton) findViewById(R.id.RBSingle)).setChecked(false);
            ((RadioButton) findViewById(R.id.RBMarried)).setChecked(true);
            mAnimation.CustomScale(marriedShape, 0.7f, 0.7f, 0.9f, 0.9f, 0, 500);
            mAnimation.CustomScale(singleShape, 0.9f, 0.9f, 0.7f, 0.7f, 0, 500);
        } else {
            ((RadioButton) findViewById(R.id.RBSingle)).setChecked(false);
            ((RadioButton) findViewById(R.id.RBMarried)).setChecked(false);
        }
    }


    void onClicks() {
        findViewById(R.id.btnNext).setOnClickListener((view) -> {
            // Checks run in order and only the first failure reacts: an empty name vibrates the
            // field, a name containing any of six reserved words is rejected when getSandBox
            // returns 0, day 31 with a month above 6 warns (month 7 day 31 warns, month 6 day 31
            // passes), and an unchosen status vibrates relMarried.
            if (((EditText) findViewById(R.id.ed_name)).length() == 0 || ((EditText) findViewById(R.id.ed_name)).getText().equals(""))
                mAnimation.Viberation(findViewById(R.id.ed_name));
            else if (mLocalData.getSandBox(getContext()) == 0 && (((EditText) findViewById(R.id.ed_name)).getText().toString().contains("لیوم") || ((EditText) findViewById(R.id.ed_name)).getText().toString().contains("ادمین") || ((EditText) findViewById(R.id.ed_name)).getText().toString().contains("دکتر") || ((EditText) findViewById(R.id.ed_name)).getText().toString().contains("doctor") || ((EditText) findViewById(R.id.ed_name)).getText().toString().contains("liom") || ((EditText) findViewById(R.id.ed_name)).getText().toString().contains("مدیر")))
                MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.name1), 2000);
            else if (month > 6 && day == 31)
                MainActivity.getGlobal().showSnackBar("warning", MainActivity.getGlobal().getResources().getString(R.string.ThisMonthIsNot31Days), 1500);
            else if (selected == false)
                mAnimation.Viberation(findViewById(R.id.relMarried));
            else {
                // The field's current text, untrimmed, goes to local storage and userData before
                // the pager moves to page 2.
                mLocalData.setName(getContext(), ((EditText) findViewById(R.id.ed_name)).getText().toString());
                mAnimation.PressClick(view);
                Setting.HideKeyBoard();
                parent.userData.setName(((EditText) findViewById(R.id.ed_name)).getText().toString());
                parent.getViewPager().setCurrentItem(2);
            }
        });
        String text = MainActivity.getGlobal().getResources().getString(R.string.IHaveAnAccount);
        SpannableString content = new SpannableString(text);
        // The underline covers the whole string, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        ((TextView) findViewById(R.id.btnLogin)).setText(content);
        findViewById(R.id.btnLogin).setOnClickListener((view) -> {
            mAnimation.PressClick(view);
            // The global sync flag is set before the login dialog opens.
            nValue.getGlobal().setSync(true);
            MainActivity.getGlobal().MainDiallog("loginDialog", -1, null, false, -1);
        });
        findViewById(R.id.btnStart).setOnClickListener((view) -> {
            // Checks userData's name, not the field, so a field cleared after typing still passes
            // with the last non-blank name kept by the text watcher.
            if (parent.userData.getName().equals(""))
                mAnimation.Viberation(findViewById(R.id.ed_name));
            else {
                mAnimation.PressClick(view);
                parent.OnFinish(true);
            }
        });
    }

    public void styles() {
        MainActivity.getGlobal().blcokCharacter(((EditText) findViewById(R.id.ed_name)));
        // ADJUST_PAN pans the window to keep the focused field in view instead of resizing the
        // layout.
        MainActivity.getGlobal().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // INVISIBLE rather than GONE, so the link keeps its space in the layout when the language
        // is English.
        findViewById(R.id.btnLogin).setVisibility(Setting.isEnLang() ? INVISIBLE : VISIBLE);
        setting.setTypeFace(((TextView) findViewById(R.id.btnLogin)));
        findViewById(R.id.btnNext).setClickable(false);
    }

    @Override
    public void onClick(View view) {
        // Both branches mark a choice as made, restyle through setRadioStyle, which already writes
        // the status, and hide the keyboard.
        switch (view.getId()) {
            case R.id.btnSingle: {
                selected = true;
                setRadioStyle("single");
                parent.userData.setMarital_status("single");
                Setting.HideKeyBoard();
            }
            break;
            case R.id.btnMarried: {
                selected = true;
                setRadioStyle("married");
                parent.userData.setMarital_status("married");
                Setting.HideKeyBoard();
            }
            break;
        }

    }
}
