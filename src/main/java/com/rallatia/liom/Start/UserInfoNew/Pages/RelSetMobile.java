/*
 * A registration step that collects either an email address or a mobile number, checks it locally,
 * and posts it to the server before moving the parent's view pager forward. The constructor wires
 * the skip dialog and then calls onStart, which wires the buttons, picks the starting mode from
 * the app language and focuses the input after a delay. Pressing btnOks validates the text for the
 * current mode; sendMobile then checks the network and fetches a token when the stored one is
 * empty, before MobileValidateReq posts the value. The isEmailSignIn flag is shared by onClick and
 * MobileValidateReq, and decides both the validation rule and which userData field receives the
 * value.
 */
package com.rallatia.liom.Start.UserInfoNew.Pages;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom.Start.UserInfoNew.FragGetInfoNew;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.ReqResult;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.globalResult;
import com.rallatia.liom._Core.requset.UserCreate;
import com.rallatia.liom._Core.respons.DR1.DataModelResponse;

/**
 * One pager page that switches between email and mobile input and reports results through the
 * parent fragment's pager and MainActivity's global dialogs and snackbars.
 */
public class RelSetMobile extends CustomRel implements View.OnClickListener
{
    EditText edtLoginCode;
    /**
     * Set only through isEmailSelected and isPhoneSelected. True means the email rule and the
     * email field of userData are used; false means the phone rule and the mobile field.
     */
    boolean isEmailSignIn = true;
    Setting setting = new Setting();
    /**
     * Supplies the userData that prefills and receives the entered value, and the view pager used
     * for every page change.
     */
    FragGetInfoNew parent;
    public RelSetMobile(Context context, FragGetInfoNew parent)
    {
        super(context, R.layout.rel_login_step_register);
        this.parent = parent;
        String text = MainActivity.getGlobal().getResources().getString(R.string.skip);
        SpannableString content = new SpannableString(text);
        // The underline covers the whole skip label, from index 0 to the text length.
        content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        ((TextView)findViewById(R.id.btnSkip)).setText(content);
        // Skip asks for confirmation first: the first listener hides the box and jumps to page 7,
        // and the second only hides the box.
        findViewById(R.id.btnSkip).setOnClickListener((view->{
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ButtonWithListeners(true,"", MainActivity.getGlobal().getResources().getString(R.string.sureDesc), MainActivity.getGlobal().getResources().getString(R.string.LogIn), MainActivity.getGlobal().getResources().getString(R.string.singUp), view1 -> {
                MainActivity.getGlobal().HideMessageBox();
                parent.getViewPager().setCurrentItem(7);
            }, view1 -> {
                MainActivity.getGlobal().HideMessageBox();
            },"#ff0000",R.drawable.yellow_alert));
        }));
        // Runs after parent is assigned, because onStart reads parent.userData.
        onStart();
    }

    void onStart()
    {
        MainActivity.getGlobal().blcokCharacter(findViewById(R.id.edtLoginCode));
        MainActivity.getGlobal().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setting.setTypeFace((TextView) findViewById(R.id.txtWhat));
        edtLoginCode = findViewById(R.id.edtLoginCode);
        findViewById(R.id.btnStart).setOnClickListener(this::onClick);
        findViewById(R.id.btnEmail).setOnClickListener(this::onClick);
        findViewById(R.id.btnMobile).setOnClickListener(this::onClick);
        findViewById(R.id.btnOks).setOnClickListener(this::onClick);
        // A 200 ms delay before the picture is shown and slid in.
        findViewById(R.id.pic).postDelayed(()->{
            findViewById(R.id.pic).setVisibility(VISIBLE);
            mAnimation.myTransInLeftCustom(findViewById(R.id.pic),0,1000,-1,new FastOutSlowInInterpolator());
        },200);
        // Focus and the soft keyboard are requested 200 ms later, after the page has been laid
        // out.
        edtLoginCode.postDelayed(()->{
            requestFocus();
            ((InputMethodManager) MainActivity.getGlobal().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(edtLoginCode, InputMethodManager.SHOW_IMPLICIT);
        },200);
        // A country value starting with "en" dims and disables the mobile toggle. The starting
        // mode chosen below depends only on the language setting.
        if(parent.userData.getCountry().startsWith("en"))
        {
            findViewById(R.id.btnMobile).setAlpha(0.3f);
            findViewById(R.id.btnMobile).setClickable(false);
            findViewById(R.id.btnMobile).setEnabled(false);
        }
        if (Setting.isEnLang())
        {
            isEmailSignIn = true;
            isEmailSelected();
        }
        else
        {
            isEmailSignIn = false;
            isPhoneSelected();
        }
    }

    /**
     * Switches to email mode: swaps the toggle styles, allows up to 100 characters of email-type
     * input, fades in the field and label, then prefills the field with the stored email.
     */
    public void isEmailSelected()
    {
        findViewById(R.id.btnEmail).setBackgroundResource(R.drawable.shape_banafsh_btn);
        findViewById(R.id.btnMobile).setBackgroundResource(R.drawable.shape_white_btn_15);
        ((TextView) findViewById(R.id.btnEmail)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.btnMobile)).setTextColor(getResources().getColor(R.color.black2));
        isEmailSignIn = true;
        ((TextView) findViewById(R.id.txtLogin)).setText(MainActivity.getGlobal().getResources().getString(R.string.BabyEnterYourEmailNumber));
        // Replaces any earlier filter, so the 11-character limit from phone mode no longer
        // applies.
        edtLoginCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        edtLoginCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        edtLoginCode.getText().clear();
        ((EditText) findViewById(R.id.edtLoginCode)).setHint("yourmail@email.com");
        setting.OnAnimationEnd(mAnimation.myFadeIn(edtLoginCode,0,500),()->{
            edtLoginCode.clearAnimation();
        });
        setting.OnAnimationEnd(mAnimation.myFadeIn(findViewById(R.id.txtLogin),0,500),()->{
            findViewById(R.id.txtLogin).clearAnimation();
        });
        edtLoginCode.setText(parent.userData.getEmail());
    }
    /**
     * Switches to phone mode in the same order as isEmailSelected, but with phone input and the
     * stored mobile number.
     */
    public void isPhoneSelected()
    {
        ((TextView) findViewById(R.id.btnEmail)).setTextColor(getResources().getColor(R.color.black2));
        ((TextView) findViewById(R.id.btnMobile)).setTextColor(getResources().getColor(R.color.white));
        findViewById(R.id.btnMobile).setBackgroundResource(R.drawable.shape_banafsh_btn);
        findViewById(R.id.btnEmail).setBackgroundResource(R.drawable.shape_white_btn_15);
        isEmailSignIn = false;
        ((TextView) findViewById(R.id.txtLogin)).setText(MainActivity.getGlobal().getResources().getString(R.string.BabyEnterYourMobileNumber));
        // Matches the exact length of 11 that onClick requires. Android also applies this filter
        // to the text set at the end of this method.
        edtLoginCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        edtLoginCode.getText().clear();
        edtLoginCode.setInputType(InputType.TYPE_CLASS_PHONE);
        ((EditText) findViewById(R.id.edtLoginCode)).setHint("091********");
        setting.OnAnimationEnd(mAnimation.myFadeIn(edtLoginCode,0,500),()->{
            edtLoginCode.clearAnimation();
        });
        setting.OnAnimationEnd(mAnimation.myFadeIn(findViewById(R.id.txtLogin),0,500),()->{
            findViewById(R.id.txtLogin).clearAnimation();
        });
        edtLoginCode.setText(parent.userData.getMobile());
    }
    @Override
    public void onClick(View view)
    {
        // Routes each of the four wired buttons. Only btnOks reaches the network, and only after
        // local validation passes.
        switch (view.getId()) {
            case R.id.btnEmail:
                isEmailSelected();
                break;
            case R.id.btnMobile:
                isPhoneSelected();
                break;
            case R.id.btnOks:
                // Phone mode: "09123456789" has 11 characters and starts with "09", so it is sent.
                // "9123456789" fails both checks and only shows the error text.
                if (!isEmailSignIn)
                {
                    if (edtLoginCode.length() == 0)
                    {
                        WrongPhone("شماره نباید خالی باشد!!");
                    }
                    else if (edtLoginCode.getText().toString().length() != 11 || !edtLoginCode.getText().toString().startsWith("09"))
                    {
                        WrongPhone("شماره وارد شده اشتباه است!!");
                    }
                    else {
                        sendMobile();
                    }
                }
                else
                {
                    // Email mode: empty input and input rejected by isEmailValid show an error;
                    // anything else is sent through sendMobile.
                    if (edtLoginCode.length() == 0)
                    {
                        WrongPhone(Setting.isEnLang()?"Enter your E-mail first":"ایمیل نباید خالی باشد!!");
                    }
                    else if (!setting.isEmailValid(edtLoginCode.getText().toString()))
                    {
                        WrongPhone(MainActivity.getGlobal().getResources().getString(R.string.wrongEmail));
                    }
                    else {
                        sendMobile();
                    }
                }
                break;
            // btnStart skips validation and jumps straight to page 4.
            case R.id.btnStart:
                mAnimation.PressClick(view);
                parent.getViewPager().setCurrentItem(4);
                break;
        }
    }
    /**
     * Starts the progress view before any check, so each exit path below must call onSucceed on it
     * to stop it.
     */
    void sendMobile()
    {
        ((mProgress) findViewById(R.id.progressOkay)).sendReq(findViewById(R.id.txtAcceptCode));
        if (Setting.isNetworkConnect())
        {
            // An empty stored token triggers a token request first; MobileValidateReq runs only
            // when that request succeeds.
            if (mLocalData.getToken(getContext()).equals(""))
            {
                new RequestManager(getContext()).getToken(new ReqResult()
                {
                    @Override
                    public void onSucceed(DataModelResponse dataModelResponse)
                    {
                        MobileValidateReq();
                    }

                    @Override
                    public void onError(int code)
                    {
                        ((mProgress) findViewById(R.id.progressOkay)).onSucceed();
                        MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.connectionError), 2000);
                    }

                    // The error callback without a code does nothing here.
                    @Override
                    public void onError()
                    {

                    }
                });
            }
            else
            {
                MobileValidateReq();
            }
        }
        else
        {
            ((mProgress) findViewById(R.id.progressOkay)).onSucceed();
            MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.connectionError), 2000);
        }
    }
    /**
     * Posts the entered value to users/loginV3 as a UserCreate body and reads the reply as a
     * globalResult.
     */
    void MobileValidateReq()
    {
        // The value and the mode are captured before the asynchronous post, so toggling modes
        // while the request is running cannot change what is stored.
        final String sentValue = edtLoginCode.getText().toString();
        final boolean sentAsEmail = isEmailSignIn;
        Presenter.get_global().PostAction(new IView<globalResult>() {
            @Override
            public void OnSucceed(globalResult s1) {
                setting.HideKeyBoard();
                ((mProgress) findViewById(R.id.progressOkay)).onSucceed();
                // A status of -1, when getUserInfo returns false, only hides the main dialogs and
                // shows the account message; the page stays where it is.
                if (s1.getStatus()==-1 && !mLocalData.getUserInfo(getContext()))
                {
                    MainActivity.getGlobal().hideMainDialogs();
                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.account), 2500);
                }
                else
                {
                    if (s1.isSuccess()) {
                        // The sent value is stored under email or mobile according to the mode
                        // at send time.
                        if (!sentAsEmail)
                            parent.userData.setMobile(sentValue);
                        else
                            parent.userData.setEmail(sentValue);
                        // On success the value has been stored and the pager moves to page 6.
                        parent.getViewPager().setCurrentItem(6);
                    } else {
                        WrongPhone(Setting.isEnLang() ? "there is something wrong" : "مشکلی پیش اومده!");
                    }
                }

            }

            @Override
            public void OnError(String mess,int code) {
                ((mProgress) findViewById(R.id.progressOkay)).onSucceed();
                // A request failure stops the progress view and shows an exit-style message box
                // instead of a snackbar.
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connected1)));
            }

            @Override
            public void SendRequest() {

            }
        },"users","loginV3","",new UserCreate(sentValue),globalResult.class);
    }
    /**
     * Used for both phone and email errors: sets the message, shakes the label, and makes it
     * visible.
     */
    private void WrongPhone(String wrong)
    {
        ((TextView) findViewById(R.id.txtWrong)).setText(wrong);
        mAnimation.Viberation(findViewById(R.id.txtWrong),20);
        findViewById(R.id.txtWrong).setVisibility(VISIBLE);
    }
}
