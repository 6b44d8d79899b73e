/*
 * A three-step form page for cycle data: the user picks a first value (the cycle, defaulting to
 * 7), then a length, then a last date, and each step unlocks the next. The step field drives
 * setStyle(), which dims, pulses and enables fields for steps 1 to 3. When userData already holds
 * every value, setStyle() instead shows them all and sets step 4. Field taps open RelDialogPickers
 * for the current step, while the onSet...FromDialog methods write userData, advance step and
 * restyle. Re-editing an earlier field asks for confirmation and clears the later values, and Next
 * runs check(), which moves the host ViewPager to page 4 only when all three fields show text.
 */
package com.rallatia.liom.Start.UserInfoNew.Pages;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.rallatia.liom.Dialog.RelDialogPickers;
import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Start.UserInfoNew.FragGetInfoNew;

public class RelCycleInfo extends CustomRel implements View.OnClickListener {

    public FragGetInfoNew parent;
    /**
     * The confirmation texts are chosen once, at construction, from Setting.isEnLang().
     */
    String desc=Setting.isEnLang()?"If the cycle is edited, other entered information will be lost. Will you continue?":"در صورت تغییر دوره وارد شده, دیگر اطلاعات وارد شده در این صفحه از بین میروند.آیا ادامه میدهی؟";
    String btn1=Setting.isEnLang()?"Yes":"بله";
    String btn2=Setting.isEnLang()?"No":"نه";

    /**
     * Form progress: 1 is the first value, 2 is length, 3 is the last date, and 4 means all values
     * were already stored; only setStyle() sets 4.
     */
    int step = 1;

    public RelCycleInfo(Context context, FragGetInfoNew parent) {
        super(context, R.layout.rel_login_step_cycleinfo);
        this.parent = parent;

        // Shows the picture after 200 ms and slides it in from the left over 1000 ms.
        findViewById(R.id.pic).postDelayed(() -> {
            findViewById(R.id.pic).setVisibility(View.VISIBLE);
            mAnimation.myTransInLeftCustom(findViewById(R.id.pic), 0, 1000, -1, new FastOutSlowInInterpolator());
        }, 200);


        ((TextView) findViewById(R.id.txtWhat)).setText(mLocalData.getName(getContext()) + " " + MainActivity.getGlobal().getResources().getString(R.string.HowManyDaysOfMenstruationPeriod));
        ((TextView) findViewById(R.id.txtLength)).setText(MainActivity.getGlobal().getResources().getString(R.string.ChooseTheLengthOfTheMenstrualCycle));
        ((TextView) findViewById(R.id.txtLastTime)).setText(MainActivity.getGlobal().getResources().getString(R.string.ChooseTheLastDateYouHave));
    
        String content = MainActivity.getGlobal().getResources().getString(R.string.notRemember);
        SpannableString spannableString = new SpannableString(content);
        // Underlines the whole string so the text reads as a link.
        spannableString.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        ((TextView) findViewById(R.id.btnLogin)).setText(spannableString);
        ((TextView) findViewById(R.id.btnLogin)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                // Jumps straight to page 4 without running check().
                parent.getViewPager().setCurrentItem(4);
            }
        });


        findViewById(R.id.btnPrev).setOnClickListener(this);
        findViewById(R.id.txtPeriod).setOnClickListener(this);
        findViewById(R.id.txtLengtht).setOnClickListener(this);
        findViewById(R.id.linLastTime).setOnClickListener(this);
        findViewById(R.id.btnNext).setOnClickListener(this);

        // setStyle() must follow the setOnClickListener calls, because on Android assigning a
        // click listener makes a view clickable, which would undo the setClickable(false) applied
        // to later steps.
        setStyle();


    }

    void setStyle() {

        // All four values are needed, and a length of "0" counts as missing; otherwise the
        // step-by-step styling is used.
        if (!parent.userData.getLast_time().equals("") && !parent.userData.getLength().equals("") &&
                !parent.userData.getLength().equals("0") && !parent.userData.getCycle().equals("")) {
            findViewById(R.id.txtDay).setBackgroundResource(R.drawable.shape_yellow_btn);
            findViewById(R.id.txtMonth).setBackgroundResource(R.drawable.shape_yellow_btn);
            findViewById(R.id.txtYear).setBackgroundResource(R.drawable.shape_yellow_btn);
            findViewById(R.id.txtLengtht).setBackgroundResource(R.drawable.shape_yellow_btn);
            findViewById(R.id.txtPeriod).setBackgroundResource(R.drawable.shape_yellow_btn);
            ((TextView) findViewById(R.id.txtLengtht)).setText(parent.userData.getLength());
            ((TextView) findViewById(R.id.txtPeriod)).setText(parent.userData.getCycle());

            // last_time is split on "/" when it contains one, else on "-", and the parts are read
            // as year, month number and day. For example, a value of the form year/5/day shows
            // DateManager.MonthNames(5) as the month. This needs three parts with a numeric month.
            String[] lastSplit = parent.userData.getLast_time().split(!parent.userData.getLast_time().contains("/") ? "-" : "/");
            ((TextView) findViewById(R.id.txtDay)).setText(lastSplit[2]);
            ((TextView) findViewById(R.id.txtMonth)).setText(DateManager.MonthNames(Integer.parseInt(lastSplit[1])));
            ((TextView) findViewById(R.id.txtYear)).setText(lastSplit[0]);
            step = 4;
        } else {
            // Step 1 lights and pulses only the first field; length and last date are faded to 0.3
            // and made unclickable.
            if (step == 1) {

                mAnimation.nabz(findViewById(R.id.txtPeriod), 1.02f, 1.02f, 1f, 1f, 0, 1000, true);

                findViewById(R.id.txtWhat).setAlpha(1f);
                findViewById(R.id.txtPeriod).setAlpha(1f);
                findViewById(R.id.txtLength).setAlpha(0.3f);
                findViewById(R.id.txtLengtht).setAlpha(0.3f);
                findViewById(R.id.txtLastTime).setAlpha(0.3f);
                findViewById(R.id.linLastTime).setAlpha(0.3f);

                findViewById(R.id.txtLengtht).setClickable(false);
                findViewById(R.id.linLastTime).setClickable(false);


                findViewById(R.id.txtDay).setBackgroundResource(R.drawable.shape_white_btn_15);
                findViewById(R.id.txtMonth).setBackgroundResource(R.drawable.shape_white_btn_15);
                findViewById(R.id.txtYear).setBackgroundResource(R.drawable.shape_white_btn_15);
                findViewById(R.id.txtLengtht).setBackgroundResource(R.drawable.shape_white_btn_15);
            } else if (step == 2) {
                findViewById(R.id.txtLength).setAlpha(1f);
                findViewById(R.id.txtLengtht).setAlpha(1f);
                findViewById(R.id.txtLastTime).setAlpha(0.3f);
                findViewById(R.id.linLastTime).setAlpha(0.3f);

                findViewById(R.id.txtLengtht).setClickable(true);
                findViewById(R.id.linLastTime).setClickable(false);

                findViewById(R.id.txtPeriod).setBackgroundResource(R.drawable.shape_yellow_btn);
                findViewById(R.id.txtDay).setBackgroundResource(R.drawable.shape_white_btn_15);
                findViewById(R.id.txtMonth).setBackgroundResource(R.drawable.shape_white_btn_15);
                findViewById(R.id.txtYear).setBackgroundResource(R.drawable.shape_white_btn_15);
                findViewById(R.id.txtLengtht).setBackgroundResource(R.drawable.shape_white_btn_15);
            } else {
                // Step 3, or any other value, lights the last-date row and makes it clickable, and
                // length turns yellow as filled.
                findViewById(R.id.txtLastTime).setAlpha(1f);
                findViewById(R.id.linLastTime).setAlpha(1f);

                findViewById(R.id.linLastTime).setClickable(true);

                findViewById(R.id.txtLengtht).setBackgroundResource(R.drawable.shape_yellow_btn);

            }
        }
    }

    /**
     * An empty cycle becomes "7"; otherwise the stored value is shown unchanged. Then step
     * advances to 2 and the pulse moves from the first field to length.
     */
    public void onSetCycleFromDialog() {
        if (parent.userData.getCycle().equals("")) {
           parent.userData.setCycle(String.valueOf(7));
            ((TextView) findViewById(R.id.txtPeriod)).setText("7");
        } else {
            ((TextView) findViewById(R.id.txtPeriod)).setText(parent.userData.getCycle());
           parent.userData.setCycle(parent.userData.getCycle());
        }

        step = 2;
        findViewById(R.id.txtPeriod).clearAnimation();
        mAnimation.nabz(findViewById(R.id.txtLengtht), 1.02f, 1.02f, 1f, 1f, 0, 1000, true);
        setStyle();
    }

    /**
     * Sets the length to 20 + i + 1 only when none is stored (empty or "0"); for example, i = 7
     * gives "28". An existing length is kept and i is ignored. Then step advances to 3 and the
     * pulse moves to the last-date row.
     */
    public void onSetLengthFromDialog(int i) {

        if (parent.userData.getLength().equals("") || parent.userData.getLength().equals("0"))
           parent.userData.setLength(String.valueOf(20 + i + 1));
        else
           parent.userData.setLength(parent.userData.getLength());
        ((TextView) findViewById(R.id.txtLengtht)).setText(parent.userData.getLength());
        step = 3;
        findViewById(R.id.txtLengtht).clearAnimation();
        mAnimation.nabz(findViewById(R.id.linLastTime), 1.02f, 1.02f, 1f, 1f, 0, 1000, true);
        setStyle();
    }

    public void onSetLastTimeFromDialog() {
        // Reads the last date already written to userData, split as in setStyle(). step is left
        // unchanged, so the last-date row stays clickable for another pick.
        String[] lastSplit = parent.userData.getLast_time().split(!parent.userData.getLast_time().contains("/") ? "-" : "/");
        ((TextView) findViewById(R.id.txtDay)).setText(lastSplit[2]);
        ((TextView) findViewById(R.id.txtMonth)).setText(DateManager.MonthNames(Integer.parseInt(lastSplit[1])));
        ((TextView) findViewById(R.id.txtYear)).setText(lastSplit[0]);
        findViewById(R.id.linLastTime).clearAnimation();

        findViewById(R.id.txtDay).setBackgroundResource(R.drawable.shape_yellow_btn);
        findViewById(R.id.txtMonth).setBackgroundResource(R.drawable.shape_yellow_btn);
        findViewById(R.id.txtYear).setBackgroundResource(R.drawable.shape_yellow_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPrev:
                mAnimation.PressClick(v);
                parent.onChangePage("notif");
                break;
            case R.id.txtPeriod:
                // At step 1 the picker opens directly. At later steps a confirmation first wipes
                // all three values so they are entered again in order.
                if (step == 1)

                    MainActivity.getGlobal().FinishRelStartRel(new RelDialogPickers(getContext()).onCycleInfo(1, this));
                else {
                    MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext())
                            .ButtonWithListeners(true, "", desc,btn1,btn2, view -> {
                                mAnimation.PressClick(view);


                                // Resets the host's picker positions to 2 for length and 6 for the
                                // first value before the values are cleared.
                                parent.setLegthPos(2);
                                parent.setCyclePos(6);

                                parent.userData.setCycle("");
                                parent.userData.setLength("");
                                parent.userData.setLast_time("");
                               parent.userData.set_mlast_time("");

                                ((TextView) findViewById(R.id.txtDay)).setText("");
                                ((TextView) findViewById(R.id.txtMonth)).setText("");
                                ((TextView) findViewById(R.id.txtYear)).setText("");
                                ((TextView) findViewById(R.id.txtLengtht)).setText("");

                                // step must be 1 before callOnClick(); otherwise the re-click
                                // would show this confirmation again instead of opening the
                                // picker.
                                step = 1;
                                setStyle();
                                findViewById(R.id.txtPeriod).callOnClick();
                                MainActivity.getGlobal().HideMessageBox();
                            }, view -> {
                                mAnimation.PressClick(view);
                                MainActivity.getGlobal().HideMessageBox();
                            }, "#ffbb33", R.drawable.yellow_alert));
                }
                break;
            case R.id.txtLengtht:
                // The length picker opens directly at step 2. Past step 2, a confirmation keeps
                // the first value but clears length and last date; at step 1 setStyle() has made
                // this field unclickable.
                if (step == 2)
                    MainActivity.getGlobal().FinishRelStartRel(new RelDialogPickers(getContext()).onCycleInfo(2, this));

                else {
                    String lengthDesc = Setting.isEnLang() ? "If the length is edited, other entered information will be lost. Will you continue?":"در صورت تغییر طول وارد شده, دیگر اطلاعات وارد شده در این صفحه از بین میروند.آیا ادامه میدهی؟";
                    MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext())
                            .ButtonWithListeners(true, "", lengthDesc,btn1,btn2, view -> {
                                mAnimation.PressClick(view);
                                parent.setLegthPos(2);

                                parent.userData.setLength("");
                                parent.userData.setLast_time("");
                                parent.userData.set_mlast_time("");

                                ((TextView) findViewById(R.id.txtDay)).setText("");
                                ((TextView) findViewById(R.id.txtMonth)).setText("");
                                ((TextView) findViewById(R.id.txtYear)).setText("");


                                // Going back to step 2 before the re-click makes that click open
                                // the length picker rather than this dialog.
                                step = 2;
                                setStyle();

                                findViewById(R.id.txtLengtht).callOnClick();
                                MainActivity.getGlobal().HideMessageBox();
                            }, view -> {
                                mAnimation.PressClick(view);
                                MainActivity.getGlobal().HideMessageBox();
                            }, "#ffbb33", R.drawable.yellow_alert));

                }
                break;
            case R.id.linLastTime:
                // The last-date picker opens on every click, since setStyle() keeps this row
                // unclickable during steps 1 and 2.
                MainActivity.getGlobal().FinishRelStartRel(new RelDialogPickers(getContext()).onCycleInfo(3, this));

                break;
            case R.id.btnNext:
                mAnimation.PressClick(v);
                check();
                break;
        }

    }

    /**
     * Checks the shown texts rather than userData, in the order first value, length, then day. The
     * first empty one is shaken and the page stays; if none is empty, the pager moves to page 4.
     */
    void check() {

        if (((TextView) findViewById(R.id.txtPeriod)).getText().length() == 0) {
            mAnimation.Viberation(findViewById(R.id.txtPeriod));

        } else if (((TextView) findViewById(R.id.txtLengtht)).getText().length() == 0) {
            mAnimation.Viberation(findViewById(R.id.txtLengtht));

        } else if (((TextView) findViewById(R.id.txtDay)).getText().length() == 0) {
            mAnimation.Viberation(findViewById(R.id.linLastTime));

        } else {
            parent.getViewPager().setCurrentItem(4);

        }
    }
}
