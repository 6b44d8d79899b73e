/*
 * Shows the confirmation-code step of sign-up, where the user types a code sent to their mobile
 * or, when no mobile is set, to their email, and the code is posted to the users/validate action.
 * A successful check stores the returned session values in mLocalData and moves the parent pager
 * to page 7. A failed check shows a message in txtWrong. A 120-second countdown, driven by
 * ShowTimer and a Handler, writes its text through timerEvent. When it reaches zero, that text
 * becomes a resend link calling sendCodeAgain, which posts users/loginV3 and on success clears the
 * field and restarts the countdown.
 */
package com.rallatia.liom.Start.UserInfoNew.Pages;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.TimerEvent;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom.Start.UserInfoNew.FragGetInfoNew;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.globalResult;
import com.rallatia.liom._Core.requset.UserCreate;
import com.rallatia.liom._Core.respons.DR1.DataModelResponse;

import java.util.concurrent.TimeUnit;

public class RelConfirmCode extends CustomRel {

    FragGetInfoNew parent;
    /**
     * True when the parent's user data has a null or empty mobile; the code is then treated as
     * sent to the email address.
     */
    boolean isEmail;
    /**
     * The address the code belongs to, email or mobile as isEmail decides; it is sent with both
     * the validate and resend requests and stored after success.
     */
    String number;
    EditText edtLoginCode;
    TimerEvent timerEvent;

    public RelConfirmCode(Context context, FragGetInfoNew parent) {
        super(context, R.layout.rel_login_step_confirem_code);
        this.parent = parent;
        isEmail = parent.userData.getMobile() == null || parent.userData.getMobile().equals("");
        number = isEmail ? parent.userData.getEmail() : parent.userData.getMobile();

        // The help text is shown only in the email case.
        findViewById(R.id.txtHelp).setVisibility(!isEmail ? View.GONE : View.VISIBLE);

        edtLoginCode = findViewById(R.id.edtLoginCode);

        // Callbacks for the ShowTimer loop: onTick writes the remaining time in the current
        // language, and onFinish turns the same text view into a resend button.
        timerEvent = new TimerEvent() {
            @Override
            public void onTick(String str) {
                ((TextView) findViewById(R.id.txtTimeDes)).setText(!Setting.isEnLang() ? "تا ارسال مجدد کد" + " " + str : str + " to resend the code");
            }

            @Override
            public void onFinish() {
                // The view becomes clickable only here, and CorrectPhone makes it unclickable
                // again after a successful resend, so a new code can be asked for only once each
                // countdown has ended.
                findViewById(R.id.txtTimeDes).setClickable(true);
                ((TextView) findViewById(R.id.txtTimeDes)).setText(!Setting.isEnLang() ? "برای دریافت مجدد کد کلیک کنید" : "click to resend the code");
                findViewById(R.id.txtTimeDes).setOnClickListener(v -> {
                    mAnimation.PressClick(v);
                    sendCodeAgain(number);
                });

            }
        };





        // Jumps straight to pager page 4 without sending anything.
        findViewById(R.id.btnStart).setOnClickListener(view -> ((FragGetInfoNew) parent).getViewPager().setCurrentItem(4));

        // After 200 ms, requests focus and asks the input method to show the keyboard for the code
        // field; SHOW_IMPLICIT marks the request as not coming directly from the user.
        edtLoginCode.postDelayed(() -> {
            requestFocus();
            InputMethodManager m = (InputMethodManager) MainActivity.getGlobal().getSystemService(Context.INPUT_METHOD_SERVICE);
            m.showSoftInput(edtLoginCode, InputMethodManager.SHOW_IMPLICIT);
        }, 200);




        findViewById(R.id.pic).postDelayed(() -> {
            findViewById(R.id.pic).setVisibility(View.VISIBLE);
            mAnimation.myTransInLeftCustom(findViewById(R.id.pic), 0, 1000, -1f, new FastOutSlowInInterpolator());
        }, 200);


        findViewById(R.id.txtAcceptCode).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            // Empty text, text containing a space and text Integer.parseInt cannot read are
            // rejected here. Whatever passes goes to Integer.parseInt in CheckCode.
            if (!edtLoginCode.getText().toString().isEmpty() && !edtLoginCode.getText().toString().contains(" ") && Setting.isParsableCode(edtLoginCode.getText().toString()))
                CheckCode();
            else
                MainActivity.getGlobal().showSnackBar("reject", getContext().getResources().getString(R.string.enterSentCode), 1500);
        });



        // Starts the first countdown at 120 seconds as soon as the page is built.
        ShowTimer(120);
    }

    /**
     * Shows the progress indicator on the accept button, then posts users/validate with number,
     * the typed code as an int and the stored name; Integer.parseInt drops leading zeros, so
     * "0123" is sent as 123.
     */
    private void CheckCode() {
        ((mProgress) findViewById(R.id.progressOkay)).sendReq(findViewById(R.id.txtAcceptCode));
        Presenter.get_global().PostAction(new IView<DataModelResponse>() {
            @Override
            public void OnSucceed(DataModelResponse response) {
                ((mProgress) findViewById(R.id.progressOkay)).onSucceed();
                new Setting().HideKeyBoard();
                if (response.isSuccess()) {
                    // Stores number under the mobile key even when it holds the email address.
                    mLocalData.setMobile(getContext(), number);
                    mLocalData.setSandBox(getContext(), response.getSandbox());
                    mLocalData.SetToken(getContext(), response.getData().getToken());
                    mLocalData.setUserID(getContext(), response.getData().getUserID());
                    mLocalData.SetUserIP(getContext(), response.getData().getUserIP());
                    mLocalData.SetBio(getContext(), response.getData().getUser().getBio());
                    // The gift flag is only ever set to true here and is not cleared.
                    if (response.getData().isWelcomeGift())
                        mLocalData.setWellcomGift(getContext(), true);

                    // Page 7 is reached only after all of the values above have been stored.
                    parent.getViewPager().setCurrentItem(7);


                } else
                    WrongPhone(!Setting.isEnLang() ? "کد اشتباه وارد شده!" : "the code is wrong");
            }

            // A network error stops the progress indicator and shows the connection message.
            @Override
            public void OnError(String message, int errorCode) {
                ((mProgress) findViewById(R.id.progressOkay)).onSucceed();
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext())
                        .ExitButton("connectionError", getContext().getResources().getString(R.string.connected1)));
            }

            @Override
            public void SendRequest() {

            }
        }, "users", "validate", "", new UserCreate(number, Integer.parseInt(edtLoginCode.getText().toString()), mLocalData.getName(getContext())), DataModelResponse.class);

    }
    /**
     * Seconds left in the current countdown, shared between ShowTimer and the runnable it posts.
     */
    long TIME;

    /**
     * A no-argument Handler binds to the looper of the thread that builds this view, so every tick
     * runs on that thread.
     */
    final Handler handler = new Handler();
    /**
     * Sets TIME and posts a runnable that ticks once per second. For 120 it reports 120 ticks, the
     * first showing "2:0" and the last "1", then calls onFinish one second after the last tick.
     * For 0 or less, onFinish fires at once with no tick.
     */
    public void ShowTimer(long time) {

        TIME = time;
        // counts TIME down once per second, then fires onFinish
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TIME > 0) {
                    String timer = GetTimerString(TIME);
                    timerEvent.onTick(timer);
                    // Decrementing after onTick lets the first tick show the full starting value.
                    TIME -= 1l;
                    // 1000 = 1 second interval
                    handler.postDelayed(this, 1 * 1000);
                } else {
                    timerEvent.onFinish();
                }
            }
        });

    }

    /**
     * Formats a count of seconds as optional hours, optional minutes and then seconds, joined by
     * ":" with no zero padding, and drops the hour or minute part when it is zero. So 120 gives
     * "2:0", 65 gives "1:5", 45 gives "45" and 3700 gives "1:1:40".
     */
    public static String GetTimerString(long time) {

        String timer;

        String hour = "";
        String minutes = "";
        String seconds = "";

        long milliseconds = time * 1000;

        // Hours within the day: total hours minus the hours in whole days, so a day or more wraps
        // around.
        if (TimeUnit.MILLISECONDS.toHours(milliseconds) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(milliseconds)) > 0)
            hour = (TimeUnit.MILLISECONDS.toHours(milliseconds) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(milliseconds))) + ":";

        // Minutes within the hour.
        if (TimeUnit.MILLISECONDS.toMinutes(milliseconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds)) > 0)
            minutes = (TimeUnit.MILLISECONDS.toMinutes(milliseconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds))) + ":";

        // Seconds within the minute; this part is always present, so the result is never empty.
        seconds = (TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds)) + "");


        timer = hour + minutes + seconds;

        return timer;

    }


    /**
     * Posts users/loginV3 with only the number, to have a new code sent.
     */
    public void sendCodeAgain(String number) {
        Presenter.get_global().PostAction(new IView<globalResult>() {
            @Override
            public void OnSucceed(globalResult result) {
                new Setting().HideKeyBoard();

                ((mProgress) findViewById(R.id.progressOkay)).onSucceed();

                // Status -1 with no stored user info closes the main dialogs and shows the account
                // message, skipping both the success and failure handling below.
                if (result.getStatus() == -1 && !mLocalData.getUserInfo(getContext())) {
                    MainActivity.getGlobal().hideMainDialogs();
                    MainActivity.getGlobal().showSnackBar("reject", getContext().getResources().getString(R.string.account), 2500);
                    return;

                }

                // On success the field is cleared, CorrectPhone resets the page and a fresh
                // 120-second countdown starts.
                if (result.isSuccess()) {
                    edtLoginCode.setText("");
                    CorrectPhone();
                    ShowTimer(120);
                } else
                    WrongPhone(!Setting.isEnLang() ? "مشکلی پیش اومده!" : "there is something wrong");

            }

            @Override
            public void OnError(String message, int errorCode) {
                ((mProgress) findViewById(R.id.progressOkay)).onSucceed();
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext())
                        .ExitButton("connectionError", getContext().getResources().getString(R.string.connected1)));
            }

            @Override
            public void SendRequest() {

            }
        }, "users", "loginV3", "", new UserCreate(number), globalResult.class);
    }


    /**
     * Shows msg in txtWrong with a short shake; it stays visible until CorrectPhone hides it.
     */
    private void WrongPhone(String msg) {
        ((TextView) findViewById(R.id.txtWrong)).setText(msg);
        mAnimation.Viberation(findViewById(R.id.txtWrong), 20);
        findViewById(R.id.txtWrong).setVisibility(VISIBLE);
    }

    /**
     * Resets the page for a new code: the countdown text stays unclickable until the next
     * onFinish, the keyboard is requested after 500 ms, and the field is cleared and restricted.
     */
    private void CorrectPhone() {

        findViewById(R.id.txtTimeDes).setClickable(false);
        findViewById(R.id.txtTimeDes).setVisibility(VISIBLE);

        edtLoginCode.postDelayed(() -> {
            requestFocus();
            InputMethodManager m = (InputMethodManager) MainActivity.getGlobal().getSystemService(Context.INPUT_METHOD_SERVICE);
            m.showSoftInput(edtLoginCode, InputMethodManager.SHOW_IMPLICIT);
        }, 500);

        ((TextView) findViewById(R.id.txtLogin)).setText(!Setting.isEnLang() ? "\u06a9\u062f \u062a\u0627\u06cc\u06cc\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f" : "enter the code");
        ((EditText) findViewById(R.id.edtLoginCode)).setHint("-  -  -  -");
        ((EditText) findViewById(R.id.edtLoginCode)).setText("");
        // From here on, typing is capped at 4 characters.
        edtLoginCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        // The phone input type gives a dial-pad keyboard that can still enter symbols such as "+"
        // or "*"; the accept check rejects those.
        edtLoginCode.setInputType(InputType.TYPE_CLASS_PHONE);
        findViewById(R.id.txtWrong).setVisibility(GONE);
    }


}
