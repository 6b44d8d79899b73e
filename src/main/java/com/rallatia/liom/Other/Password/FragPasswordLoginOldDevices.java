/*
 * Runs the same four-digit PIN pad and step flow as FragPasswordLogin without starting fingerprint
 * authentication: step 1 takes a new PIN, step 2 confirms and saves it, and step 3 logs in. Digit
 * buttons feed setPassword, which appends to password, repaints the circles through
 * setIndicatorColor and acts on the fourth digit. The login branch is deferred by 500 ms and
 * guarded by loggingIn so it runs once per screen. Step 1 hands off to a FragPasswordLogin at step
 * 2 for confirmation.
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

import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DeepLinks;
import com.rallatia.liom._Core.respons.UserData;

public class FragPasswordLoginOldDevices extends mFragment {
    /**
     * Opened after a successful login when notif is non-empty.
     */
    mFragment mFragment;
    /**
     * 1 = new PIN, 2 = confirm it, 3 = log in; set through confirmCode.
     */
    int step = 1;
    /**
     * Digits typed so far, at most four.
     */
    public String password = "";
    /**
     * PIN to match at step 2; at step 3, a value accepted besides the stored PIN.
     */
    public String cofirmPassword = "";
    String notif="";
    /**
     * Set the first time the step-3 login branch runs; later presses that reach that branch return
     * early.
     */
    private boolean loggingIn = false;
    private View parent;

    public FragPasswordLoginOldDevices() {
        // Required empty public constructor
    }

    public FragPasswordLoginOldDevices confirmCode(String cofirmPassword, int step) {
        this.cofirmPassword = cofirmPassword;
        this.step = step;
        return this;
    }

    /**
     * Only whether notif is empty matters; a non-empty value sends a successful login to
     * mFragment.
     */
    public FragPasswordLoginOldDevices setNotif(String notif, mFragment mFragment) {
        this.notif = notif;
        this.mFragment = mFragment;
        return this;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        parent = inflater.inflate(R.layout.frag_password_all, container, false);

        setBtnAndStyle();
        mAnimation.CycleRollInfinit(parent.findViewById(R.id.imgCircle), 10000);
        // Backspace: drops the last digit if there is one, then repaints the circles.
        parent.findViewById(R.id.imgBack).setOnClickListener(view -> {

            mAnimation.PressClick(view);
            if(password.length()!=0) {
                password = password.substring(0, password.length() - 1);
            }
            setIndicatorColor();

        });
        return parent;
    }


    /**
     * The colour is applied through MainActivity here, and the fingerprint icon's visibility
     * follows the stored flag without any listening being started.
     */
    public void setBtnAndStyle() {
        //setting navigation color
        MainActivity.getGlobal().setNavigationColor();
        if(mLocalData.getIsSetFingerPrint(getContext())) {
            parent.findViewById(R.id.imgFinger).setVisibility(View.VISIBLE);
        }else{
            parent.findViewById(R.id.imgFinger).setVisibility(View.INVISIBLE);
        }
        Setting setting=new Setting();
        setting.setTypeFace(parent.findViewById(R.id.txtTitle));

        if(step == 1 || step == 3) {
            ((TextView) parent.findViewById(R.id.txtTitle)).setText(!setting.isEnLang()?"کلمه عبور را وارد کن":"Enter password");
        }else{
            ((TextView) parent.findViewById(R.id.txtTitle)).setText(!setting.isEnLang()?"کلمه عبور را  دوباره وارد کن":"Enter password agian ");
        }
        parent.findViewById(R.id.btn1).setOnClickListener((v) -> setPassword("1", v));
        parent.findViewById(R.id.btn2).setOnClickListener((v) -> setPassword("2", v));
        parent.findViewById(R.id.btn3).setOnClickListener((v) -> setPassword("3", v));
        parent.findViewById(R.id.btn4).setOnClickListener((v) -> setPassword("4", v));
        parent.findViewById(R.id.btn5).setOnClickListener((v) -> setPassword("5", v));
        parent.findViewById(R.id.btn6).setOnClickListener((v) -> setPassword("6", v));
        parent.findViewById(R.id.btn7).setOnClickListener((v) -> setPassword("7", v));
        parent.findViewById(R.id.btn8).setOnClickListener((v) -> setPassword("8", v));
        parent.findViewById(R.id.btn9).setOnClickListener((v) -> setPassword("9", v));
        parent.findViewById(R.id.btn0).setOnClickListener((v) -> setPassword("0", v));


    }

    /**
     * Digits are appended only while three or fewer are held; a press with four held adds nothing
     * but still falls through to the four-digit check below, so that branch can run again for the
     * same PIN.
     */
    public void setPassword(String i, View v) {

        mAnimation.PressClick(v);
        if (password.length() <= 3) {
            password += i;
        }
        if (password.length() == 4) {
            if (step == 1) {
                // Confirmation continues in FragPasswordLogin, not in this class.
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragPasswordLogin().confirmCode(password, 2), R.anim.enter_anim, R.anim.exit_anim);
            } else {

                // A match with cofirmPassword always passes; otherwise step 2 fails, and step 3
                // passes only if the PIN equals the stored one.
                if (!password.equals(cofirmPassword) && (step == 2 || !password.equals(mLocalData.getPassword(getContext())))) {
                    mAnimation.Viberation(parent.findViewById(R.id.linCricles));
                    MainActivity.getGlobal().showSnackBar("warning", MainActivity.getGlobal().getResources().getString(R.string.Password4), 1500);
                    setIndicatorColor();
                    // The hint is shown only when a non-empty hint is stored.
                    if (!mLocalData.getPasswordHint(getContext()).equals("")) {
                        parent.findViewById(R.id.txtHelp).setVisibility(View.VISIBLE);
                        mAnimation.Viberation(parent.findViewById(R.id.txtHelp));
                        ((TextView) parent.findViewById(R.id.txtHelp)).setText("راهنما : " + mLocalData.getPasswordHint(getContext()));
                    }
                    // After 1000 ms the PIN is cleared and all circles turn gray.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            password = "";
                            setIndicatorColor();
                        }
                    }, 1000);
                } else {


                    if (step == 3) {
                        // Stops the repeated four-digit branch from scheduling login and
                        // navigation a second time.
                        if (loggingIn) {
                            return;
                        }
                        loggingIn = true;
                        mLocalData.setLoggedIn(getContext(), true);
                        MainActivity.getGlobal().setCurrentPage("main");
                        new DataBaseAccess().setUserProperties(getContext(), new UserData());
                        // Bound to the current thread's looper; the navigation below runs 500 ms
                        // after the login state is written.
                        Handler handler=new Handler(Looper.myLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Drops any other queued copy of this runnable on the same
                                // handler.
                                handler.removeCallbacks(this);
                                // A stored join model goes to DeepLinks and is then cleared;
                                // otherwise the user goes to FragMain, or to mFragment when notif
                                // is set.
                                if (nValue.getGlobal().getJoinModel() == null) {
                                    nValue.getGlobal().setUserInApp(true);

                                    if (notif.equals("")) {
                                        MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
                                        MainActivity.getGlobal().getAdsMoshavereFromServer(true);
                                    } else {
                                        MainActivity.getGlobal().FinishFragStartFrag(mFragment);
                                    }

                                } else {
                                    new DeepLinks(nValue.getGlobal().getJoinModel()).onStart();
                                    nValue.getGlobal().setJoinModel(null);
                                    nValue.getGlobal().setUserInApp(true);
                                }
                            }
                        },500);

                    } else {
                        // Reached at step 2 after a match, where the PIN is saved.
                        MainActivity.getGlobal().showSnackBar("accept", MainActivity.getGlobal().getResources().getString(R.string.PasswordSaved), 1500);
                        mLocalData.setPassword(getContext(), password);
                    }
                    setIndicatorColor();
                    if (step == 2) {
                        // FragPassword opens after 1000 ms, leaving the snackbar visible first.
                        new Handler().postDelayed(() -> MainActivity.getGlobal().FinishFragStartFrag(new FragPassword()), 1000);
                    }
                }
            }

        }
        setIndicatorColor();

    }

    /**
     * For length n, circle n turns green and circle n+1 gray, so typing and backspace both repaint
     * correctly. Example: length 2 greens circle 2 and grays circle 3; length 0 grays all four.
     */
    public void setIndicatorColor() {
        switch (password.length()) {
            case 0:
                ((ImageView) parent.findViewById(R.id.circle1)).setImageResource(R.drawable.gray_pin);
                ((ImageView) parent.findViewById(R.id.circle2)).setImageResource(R.drawable.gray_pin);
                ((ImageView) parent.findViewById(R.id.circle3)).setImageResource(R.drawable.gray_pin);
                ((ImageView) parent.findViewById(R.id.circle4)).setImageResource(R.drawable.gray_pin);
                break;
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

        }

    }


    /**
     * Step 2 returns to step 1 with no carried PIN, step 1 leaves to FragPassword, and any other
     * step closes the app.
     */
    @Override
    public void mBackPressed() {
        super.mBackPressed();
        if (step == 1) {
            MainActivity.getGlobal().FinishFragStartFrag(new FragPassword());
        } else if (step == 2) {
            MainActivity.getGlobal().FinishFragStartFrag(new FragPasswordLogin().confirmCode("", 1));
        } else {
            MainActivity.getGlobal().closeApp();
        }
    }
}
