/*
 * Runs a four-digit PIN screen whose behaviour depends on step: 1 takes a new code, 2 confirms it,
 * 3 checks it before marking the user logged in, 4 checks it before removing the password, and 5
 * checks it before starting a new step-1 entry. Each digit button calls setPassword, which appends
 * at most four digits and repaints the four circles through setIndicatorColor. On the fourth digit
 * it compares the code and swaps fragments through MainActivity.getGlobal(). confirmCode has to be
 * called on a new instance before it is shown, because step and cofirmPassword are read only when
 * input arrives, and mBackPressed also routes by step.
 */
package com.rallatia.liom.Other.Password;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mLocalData;

public class FragSetPassword extends mFragment {
    private View parent;
    /**
     * Mode selector read by setBtns, setPassword and mBackPressed; an instance created with new
     * and no confirmCode call stays at step 1.
     */
    int step = 1;
    /**
     * Digits typed so far, between 0 and 4 characters; every branch that reads it also repaints
     * the circles.
     */
    public String password = "";
    /**
     * Code the fourth digit is compared with; in step 2 it holds the code typed in step 1, and
     * otherwise it stays empty unless confirmCode set it.
     */
    public String cofirmPassword = "";
    String back = "";

    public FragSetPassword setBack(String back) {
        this.back = back;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the code to compare against and the mode, then returns this so it can be chained after
     * new, as step 1 does with step 2.
     */
    public FragSetPassword confirmCode(String password, int step) {
        this.cofirmPassword = password;
        this.step = step;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_pin, container, false);
        MainActivity.getGlobal().setNavigationColor();

        // setBtns and the listener below look up views inside parent, so they must run after the
        // inflate.
        setBtns();
        // Spins imgCircle continuously, with 10000 passed as the duration.
        mAnimation.CycleRollInfinit(parent.findViewById(R.id.imgCircle), 10000);
        // imgBack works as a delete key: typing "12" then tapping it leaves "1", and case 1 turns
        // circle2 grey and circle1 green again; on an empty code it only repaints.
        parent.findViewById(R.id.imgBack).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            if (password.length() != 0)
                password = password.substring(0, password.length() - 1);
            setIndicatorColor();
        });
        return parent;
    }

    public void setBtns() {
        new Setting().setTypeFace(((TextView) parent.findViewById(R.id.txtTitle)));
        // Steps 1 and 3 ask for the password, while steps 2, 4 and 5 ask for it again; the English
        // or Persian text is chosen by Setting.isEnLang().
        if (step == 1 || step == 3)
            ((TextView) parent.findViewById(R.id.txtTitle)).setText(!Setting.isEnLang() ? "کلمه عبور را وارد کن" : "Enter password");
        else
            ((TextView) parent.findViewById(R.id.txtTitle)).setText(!Setting.isEnLang() ? "کلمه عبور را دوباره وارد کن" : "Enter password again");
        parent.findViewById(R.id.btn1).setOnClickListener(view -> setPassword("1", view));
        parent.findViewById(R.id.btn2).setOnClickListener(view -> setPassword("2", view));
        parent.findViewById(R.id.btn3).setOnClickListener(view -> setPassword("3", view));
        parent.findViewById(R.id.btn4).setOnClickListener(view -> setPassword("4", view));
        parent.findViewById(R.id.btn5).setOnClickListener(view -> setPassword("5", view));
        parent.findViewById(R.id.btn6).setOnClickListener(view -> setPassword("6", view));
        parent.findViewById(R.id.btn7).setOnClickListener(view -> setPassword("7", view));
        parent.findViewById(R.id.btn8).setOnClickListener(view -> setPassword("8", view));
        parent.findViewById(R.id.btn9).setOnClickListener(view -> setPassword("9", view));
        parent.findViewById(R.id.btn0).setOnClickListener(view -> setPassword("0", view));
    }

    public void setPassword(String pass, View v) {
        mAnimation.PressClick(v);
        // Once four digits are present, further taps return at once; after a wrong code this
        // blocks input until the 1000 ms reset clears password.
        if (password.length() < 4) {
            password += pass;
        } else {
            return;
        }
        // For every step after 1, a code matching cofirmPassword is accepted; after step 2 the
        // stored password is too, while the confirm step takes only the code typed in step 1.
        if (password.length() == 4) {
            // Step 1 never compares; it replaces itself with a fresh step-2 instance that carries
            // the typed code as the one to confirm.
            if (step == 1) {
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragSetPassword().confirmCode(password, 2), R.anim.enter_anim, R.anim.exit_anim);
            } else if (password.equals(cofirmPassword) || (step != 2 && password.equals(mLocalData.getPassword(getContext())))) {
                // A correct code in step 3 marks the user logged in and opens FragMain after 1000
                // ms; execution then falls through to the final else below.
                if (step == 3) {
                    new Handler().postDelayed(() -> MainActivity.getGlobal().FinishFragStartFrag(new FragMain()), 1000);
                    mLocalData.setLoggedIn(getContext(), true);
                }
                // Step 2 saves the confirmed code, turns the password on in the FragPassword
                // singleton, and copies its isFromFinger flag into the fingerprint setting before
                // going back after 200 ms.
                if (step == 2) {
                    mLocalData.setPassword(getContext(), password);
                    FragPassword.getInstance().turnOnPassword();
                    if (FragPassword.getInstance().isFromFinger)
                        mLocalData.setFingerPrint(getContext(), true);
                    new Handler(Looper.getMainLooper()).postDelayed(() -> MainActivity.getGlobal().FinishFragStartFrag(new FragPassword()), 200);
                } else if (step == 4) {
                    MainActivity.getGlobal().FinishFragStartFrag(new FragPassword());
                    FragPassword.getInstance().turnOffPassword();
                    mLocalData.setPassword(getContext(), "");
                    if (!Setting.isEnLang())
                        Toast.makeText(getContext(), "کلمه عبور حذف شد", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(getContext(), "password deleted successfully", Toast.LENGTH_SHORT).show();
                } else if (step == 5) {
                    // Step 5 only proves the current code; it then opens a default instance, which
                    // starts at step 1.
                    MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragSetPassword(), R.anim.enter_anim, R.anim.exit_anim);
                } else {
                    // Reached by step 3 and by any step other than 2, 4 and 5; it stores the typed
                    // code and shows the PasswordSaved toast.
                    mLocalData.setPassword(getContext(), password);
                    Toast.makeText(getContext(), MainActivity.getGlobal().getResources().getString(R.string.PasswordSaved), Toast.LENGTH_SHORT).show();
                }
            } else {
                // On a wrong code the circles shake and a toast appears; password keeps its four
                // digits for 1000 ms, and then the runnable clears it and greys every circle.
                mAnimation.Viberation(parent.findViewById(R.id.linCricles));
                Toast.makeText(getContext(), MainActivity.getGlobal().getResources().getString(R.string.Password4), Toast.LENGTH_SHORT).show();
                setIndicatorColor();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        password = "";
                        setIndicatorColor();
                    }
                }, 1000);
            }
        }
        // Repaints after every accepted digit, including the one that completed the code.
        setIndicatorColor();
    }

    /**
     * Each case for length n turns circle n green and circle n+1 grey, so removing one digit also
     * clears the next circle; for example, going from 3 to 2 greys circle3.
     */
    public void setIndicatorColor() {
        switch (password.length()) {
            case 1:
                ((ImageView) parent.findViewById(R.id.circle2)).setImageResource(R.drawable.gray_pin);
                ((ImageView) parent.findViewById(R.id.circle1)).setImageResource(R.drawable.shape_green_cicle);
                break;
            case 2:
                ((ImageView) parent.findViewById(R.id.circle3)).setImageResource(R.drawable.gray_pin);
                ((ImageView) parent.findViewById(R.id.circle2)).setImageResource(R.drawable.shape_green_cicle);
                break;
            case 3:
                ((ImageView) parent.findViewById(R.id.circle4)).setImageResource(R.drawable.gray_pin);
                ((ImageView) parent.findViewById(R.id.circle3)).setImageResource(R.drawable.shape_green_cicle);
                break;
            case 4:
                ((ImageView) parent.findViewById(R.id.circle4)).setImageResource(R.drawable.shape_green_cicle);
                break;
            case 0:
                ((ImageView) parent.findViewById(R.id.circle1)).setImageResource(R.drawable.gray_pin);
                ((ImageView) parent.findViewById(R.id.circle2)).setImageResource(R.drawable.gray_pin);
                ((ImageView) parent.findViewById(R.id.circle3)).setImageResource(R.drawable.gray_pin);
                ((ImageView) parent.findViewById(R.id.circle4)).setImageResource(R.drawable.gray_pin);
                break;
        }
    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // Step 1 returns to FragPassword, step 2 goes back to a fresh step 1 with an empty code,
        // and step 5 returns to FragPassword; steps 3 and 4 and any other value close the app.
        if (step == 1)
            MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragPassword(), R.anim.enter_anim, R.anim.exit_anim);
        else if (step == 2)
            MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragSetPassword().confirmCode("", 1), R.anim.enter_anim, R.anim.exit_anim);
        else if (step == 5)
            MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragPassword(), R.anim.enter_anim, R.anim.exit_anim);
        else {
            MainActivity.getGlobal().closeApp();
        }
    }
}
