/*
 * A custom view that runs a two-stage sign-in: the user first enters a phone number or e-mail, the
 * server is asked to send a code, and the code typed next is sent for validation. The CorrectPhone
 * flag switches the one edit box and the accept button between these stages. If no token is stored
 * yet, getToken fetches one before setMobile starts the first stage. setMobile moves the view to
 * the code stage through CorrectPhone(String), and CheckCode's reply is written to the local
 * database by updateUserInfo, which then picks the next screen. A resend countdown runs through
 * ShowTimer, which reposts a runnable on a Handler once per second and reports to a TimerEvent.
 */
package com.rallatia.liom.Dialog;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Rules.FragRules;
import com.rallatia.liom.Other.Sync.FragProccess;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.TimerEvent;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.ReportStats;
import com.rallatia.liom._Core.DB.dbResults;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.ReqResult;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.globalResult;
import com.rallatia.liom._Core.requset.UserCreate;
import com.rallatia.liom._Core.respons.DR1.DataModelResponse;
import com.rallatia.liom._Core.respons.UserData;

import java.util.concurrent.TimeUnit;

public class RelLoginDialog extends RelativeLayout {

    /**
     * False while the user types a phone or e-mail, true once the server has accepted it and a
     * code is expected; the accept button's handler branches on it.
     */
    boolean CorrectPhone = false;
    TimerEvent timerEvent;
    /**
     * Seconds left on the resend countdown, decremented by the runnable that ShowTimer posts.
     */
    long TIME;
    /**
     * Length limit applied to the edit box in the code stage, so at most 4 digits can be typed.
     */
    int maxLength = 4;
    /**
     * The value typed in the first stage; the resend link passes it to setMobile, and CheckCode
     * stores it locally after a successful validation.
     */
    String phone = "";
    EditText edtLoginCode;
    boolean rules = false;
    /**
     * Chooses the validation rule and input type in the first stage, and which column
     * updateUserInfo overwrites with the saved value.
     */
    boolean isEmailSignIn;

    public RelLoginDialog(Context context, String phone) {
        super(context);

        this.phone = phone;

        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.rel_dialog_login, this, true);

        // The rules link is shown only when local user info exists and the language is not
        // English, and it is hidden once openDialogLogin has been set by a server reply in
        // CheckCode.
        if (mLocalData.getUserInfo(getContext()) && !Setting.isEnLang()) {
            // already user is exist
            ((TextView) findViewById(R.id.txtTimeDes)).setText(Html.fromHtml
                    ((MainActivity.getGlobal().getResources().getString(R.string.RegistrationIsAnAcceptanceOfTheRules)) +
                            "  " + "<font color=" + (Setting.isDark() ? "#00B6FF" : "#002aff")
                            + ">" + MainActivity.getGlobal().getResources().getString(R.string.ViewRules) + "</font>"));
            findViewById(R.id.txtTimeDes).setVisibility(mLocalData.isOpenDialogLogin(getContext()) ? GONE : VISIBLE);
        } else {
            findViewById(R.id.txtTimeDes).setVisibility(GONE);
        }

        findViewById(R.id.txtPutOff).setOnClickListener(view ->
                MainActivity.getGlobal().hideMainDialogs());

        edtLoginCode = findViewById(R.id.edtLoginCode);
        edtLoginCode.setText(phone);
        // Focus and the soft keyboard are requested 200 ms later, after the constructor has
        // returned, rather than inline.
        edtLoginCode.postDelayed(() -> {
            requestFocus();
            ((InputMethodManager) MainActivity.getGlobal().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(edtLoginCode,
                    InputMethodManager.SHOW_IMPLICIT);

        }, 200);
        MainActivity.getGlobal().blcokCharacter(findViewById(R.id.edtLoginCode));

        // First-stage checks run in order and each stops the click: empty text, an invalid e-mail
        // in e-mail mode, then in phone mode anything not exactly 11 characters starting with
        // "09". For example "0912345678" (10 characters) is rejected while "09123456789" passes.
        findViewById(R.id.txtAcceptCode).setOnClickListener(view -> {
            if (edtLoginCode.getText().toString().isEmpty() && !CorrectPhone) {

                if (isEmailSignIn) {
                    WrongPhone((!Setting.isEnLang() ?
                            "ایمیل نباید خالی باشد!!" : "Enter your E-mail first"));
                } else {
                    WrongPhone
                        ("شماره نباید خالی باشد!!");
                }
                return;

            } else if (isEmailSignIn && !setting.isEmailValid(edtLoginCode.getText().toString())
                    && !CorrectPhone) {
                WrongPhone(MainActivity.getGlobal().getResources().getString(R.string.wrongEmail));
                return;
            } else if (!isEmailSignIn && !(edtLoginCode.getText().toString().length() == 11
                    && edtLoginCode.getText().toString().startsWith("09")) && !CorrectPhone) {
                WrongPhone("شماره وارد شده اشتباه است!!");
                return;
            }

            // A stored token lets setMobile run at once; otherwise getToken fetches one and calls
            // setMobile from its success callback, with the progress indicator shown in both
            // cases.
            if (!CorrectPhone) {
                this.phone = edtLoginCode.getText().toString();
                ((mProgress) findViewById(R.id.progressOkay)).sendReq(findViewById(R.id.txtAcceptCode));
                if (!mLocalData.getToken(getContext()).equals("")) {
                    setMobile(edtLoginCode.getText().toString());
                } else {
                    getToken();
                }
            } else {
                // Code stage: the text must be non-empty, free of the characters checkCharechters
                // rejects, and accepted by Setting.isParsableCode before CheckCode calls
                // Integer.parseInt on it.
                if (edtLoginCode.getText().toString().isEmpty() && CorrectPhone) {
                    WrongPhone(!Setting.isEnLang() ? "کد خود را وارد کنید" : "enter the code");
                    return;
                } else if (!checkCharechters(edtLoginCode.getText().toString()) || !Setting.isParsableCode(edtLoginCode.getText().toString())) {
                    WrongPhone(!Setting.isEnLang() ? "کد خود را وارد کنید" : "enter the code");
                    return;
                }
                if (CorrectPhone) {
                    // timer_event_table is emptied before the code is sent for validation.
                    deleteTbl();
                    ((EditText) findViewById(R.id.edtLoginCode)).setMaxEms(7);
                    CheckCode();
                }
            }
        });

        // In the first stage this link opens the rules fragment with the text typed so far;
        // CorrectPhone later makes it non-clickable, and the countdown's onFinish replaces this
        // listener with a resend action.
        findViewById(R.id.txtTimeDes).setOnClickListener(view -> mAnimation.PressClick(view).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                MainActivity.getGlobal().FinishFragStartFrag(new FragRules().setDialog(true, edtLoginCode.getText().toString()));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }));

        setting.setTypeFace(findViewById(R.id.txtEmailLogin));
        ((AppCompatCheckBox) findViewById(R.id.checkbox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // A checked box switches the edit box to e-mail entry, an unchecked one back to
                // phone entry.
                if (b) {
                    isEmailSelected();
                } else {
                    isPhoneSelected();

                }
            }
        });
        // With English selected the toggle is hidden and e-mail mode is forced, so phone sign-in
        // is only offered in the other language.
        if (Setting.isEnLang()) {
            findViewById(R.id.checkbox).setVisibility(GONE);
            isEmailSelected();
        }
    }

    /**
     * Switches the edit box to e-mail entry: a 100-character limit, an e-mail input type and
     * cleared text, then fades the box and its label in over 500 ms and clears each animation when
     * it ends.
     */
    public void isEmailSelected() {
        isEmailSignIn = true;
        ((TextView) findViewById(R.id.txtLogin)).setText(MainActivity.getGlobal().getResources().getString(R.string.BabyEnterYourEmailNumber));
        edtLoginCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        edtLoginCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        edtLoginCode.getText().clear();
        ((TextView) findViewById(R.id.txtEmailLogin)).setText(MainActivity.getGlobal().getString(R.string.Email));

        ((EditText) findViewById(R.id.edtLoginCode)).setHint("yourmail@email.com");

        setting.OnAnimationEnd(mAnimation.myFadeIn(edtLoginCode, 0, 500), () ->
                edtLoginCode.clearAnimation());

        setting.OnAnimationEnd(mAnimation.myFadeIn(findViewById(R.id.txtLogin), 0, 500), () ->
                findViewById(R.id.txtLogin).clearAnimation());
    }

    /**
     * Switches back to phone entry; the 11-character limit matches the 11-digit check in the
     * accept handler.
     */
    public void isPhoneSelected() {
        isEmailSignIn = false;
        ((TextView) findViewById(R.id.txtLogin)).setText(MainActivity.getGlobal().getResources().getString(R.string.BabyEnterYourMobileNumber));
        edtLoginCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        edtLoginCode.getText().clear();
        ((TextView) findViewById(R.id.txtEmailLogin)).setText("موبایل");

        edtLoginCode.setInputType(InputType.TYPE_CLASS_PHONE);

        ((EditText) findViewById(R.id.edtLoginCode)).setHint("091********");

        setting.OnAnimationEnd(mAnimation.myFadeIn(edtLoginCode, 0, 500), () ->
                edtLoginCode.clearAnimation());

        setting.OnAnimationEnd(mAnimation.myFadeIn(findViewById(R.id.txtLogin), 0, 500), () ->
                findViewById(R.id.txtLogin).clearAnimation());
    }


    /**
     * Requests a new user from users/new. On success the token is saved, setMobile is started with
     * the current field text, the user ID and IP are stored, and two follow-up requests are fired.
     * onError shows a connection message box, and onError(int) does nothing.
     */
    public void getToken() {
        RequestManager requestManager = new RequestManager(getContext());
        requestManager.onGetData("users", "new", new ReqResult() {
            @Override
            public void onSucceed(DataModelResponse result) {
                mLocalData.SetToken(getContext(), result.getData().getToken());
                setMobile(edtLoginCode.getText().toString());

                mLocalData.setUserID(getContext(), result.getData().getUserID());
                mLocalData.SetUserIP(getContext(), result.getData().getUserIP());

                new RequestManager(getContext()).sendDataUserInfo();
                new RequestManager(getContext()).UserTokens();
            }

            @Override
            public void onError() {
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext())
                        .ExitButton("connectionError"
                                , MainActivity.getGlobal().getResources().getString(R.string.connected1)));
            }

            @Override
            public void onError(int error2) {

            }
        });
    }

    /**
     * Shared helper used here for e-mail validation, fonts, animation callbacks and date
     * conversion.
     */
    Setting setting = new Setting();

    /**
     * Posts users/loginV3 with the given value. A status of -1 with no local user info closes the
     * dialogs and shows a snackbar for 2500 ms. Success records the value and enters the code
     * stage, and any other reply shows an error line. Network failures stop the progress indicator
     * and show a message box. The resend link also calls this method.
     */
    public void setMobile(String mobile) {
        Presenter.get_global().PostAction(new IView<globalResult>() {
            @Override
            public void SendRequest() {

            }

            @Override
            public void OnSucceed(globalResult result) {

                Setting.HideKeyBoard();


                ((mProgress) findViewById(R.id.progressOkay)).onSucceed();
                if (result.getStatus() == -1 && !mLocalData.getUserInfo(getContext())) {
                    MainActivity.getGlobal().hideMainDialogs();
                    MainActivity.getGlobal().showSnackBar("reject",
                            MainActivity.getGlobal().getResources().getString(R.string.account), 2500);
                } else if (result.isSuccess()) {
                    // The value kept here is what CheckCode sends for validation and what
                    // updateUserInfo writes into the profile row.
                    RelLoginDialog.this.mobile = mobile;
                    edtLoginCode.setText("");
                    CorrectPhone(mobile);
                } else {
                    WrongPhone((
                            !Setting.isEnLang() ? "مشکلی پیش اومده!" : "there is something wrong"));
                }
            }

            @Override
            public void OnError(String err, int Error2) {
                ((mProgress) findViewById(R.id.progressOkay)).onSucceed();
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext())
                        .ExitButton("connectionError"
                                , MainActivity.getGlobal().getResources().getString(R.string.connected1)));
            }
        }, "users", "loginV3", "", new UserCreate(mobile), globalResult.class);
    }

    /**
     * Enters the code stage: it slides the card, hides the e-mail toggle row, turns txtTimeDes
     * into a non-clickable countdown label, switches the edit box to a 4-character numeric code,
     * sets the stage flag and starts a 120-second countdown.
     */
    private void CorrectPhone(String mobile) {
        AnimChange();

        findViewById(R.id.relCheckEmail).setVisibility(GONE);

        findViewById(R.id.txtTimeDes).setClickable(false);
        findViewById(R.id.txtTimeDes).setVisibility(VISIBLE);

        edtLoginCode.postDelayed(() -> {
            requestFocus();
            InputMethodManager imm = (InputMethodManager) MainActivity.getGlobal().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edtLoginCode,
                    InputMethodManager.SHOW_IMPLICIT);
        }, 500);

        // timerEvent is assigned before ShowTimer is called, because the posted runnable calls
        // onTick and onFinish on it.
        timerEvent = new TimerEvent() {
            @Override
            public void onTick(String time) {
                ((TextView) findViewById(R.id.txtTimeDes)).setText(!Setting.isEnLang() ? "تا ارسال مجدد کد " + time : time + " to resend the code");

            }

            @Override
            public void onFinish() {
                findViewById(R.id.txtTimeDes).setClickable(true);
                ((TextView) findViewById(R.id.txtTimeDes)).setText(!Setting.isEnLang() ? "برای دریافت مجدد کد کلیک کنید" :
                        "click to resend the code");

                // A resend calls setMobile with the stored value; a successful reply runs
                // CorrectPhone again, which builds a new TimerEvent and restarts the countdown at
                // 120 seconds.
                findViewById(R.id.txtTimeDes).setOnClickListener(view -> {
                    mAnimation.PressClick(view);
                    setMobile(phone);
                });
            }
        };


        if (isEmailSignIn) {
            findViewById(R.id.txtInfoEmail).setVisibility(VISIBLE);
        }

        ((TextView) findViewById(R.id.txtPhoneNumber)).setText(mobile);

        ((TextView) findViewById(R.id.txtLogin)).setText(!Setting.isEnLang() ?
                "کد تایید را وارد کنید" : "enter the code");

        ((EditText) findViewById(R.id.edtLoginCode)).setHint("-  -  -  -");
        ((EditText) findViewById(R.id.edtLoginCode)).setText("");
        edtLoginCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        edtLoginCode.setInputType(InputType.TYPE_CLASS_PHONE);

        findViewById(R.id.txtPhoneNumber).setVisibility(VISIBLE);
        findViewById(R.id.txtWrong).setVisibility(GONE);
        CorrectPhone = true;
        // 2 * 60 = 120 seconds; GetTimerString shows this first as "2:0", then "1:59" and so on
        // down to "1".
        ShowTimer
                (2 * 60);
        ((ProgressBar) findViewById(R.id.prgCircle)).setProgress(90);
    }


    /**
     * Shows the message under the field with a shake; CorrectPhone hides it again when the stage
     * changes.
     */
    private void WrongPhone(String txt) {
        ((TextView) findViewById(R.id.txtWrong)).setText(txt);
        mAnimation.Viberation(findViewById(R.id.txtWrong), 20);
        findViewById(R.id.txtWrong).setVisibility(VISIBLE);

    }

    String mobile = "";
    /**
     * Local profile values that updateUserInfo compares with the server's and that
     * setUserProperties receives; it starts as a fresh UserData.
     */
    public UserData userData = new UserData();
    /**
     * Runs the countdown runnable; CheckCode stops it on success with
     * removeCallbacksAndMessages(null).
     */
    final android.os.Handler handler = new Handler();

    /**
     * Posts users/validate with the value kept by setMobile, the code parsed to an int and the
     * stored name. Parsing drops leading zeros, so "0123" is sent as 123.
     */
    private void CheckCode() {
        ((mProgress) findViewById(R.id.progressOkay)).sendReq(findViewById(R.id.txtAcceptCode));
        Presenter.get_global().PostAction(new IView<DataModelResponse>() {
                                              @Override
                                              public void SendRequest() {

                                              }

                                              @Override
                                              public void OnSucceed(DataModelResponse result) {

                                                  // Set on every server reply, success or not, so the
                                                  // next dialog hides the rules link.
                                                  mLocalData.openDialogLogin(getContext(), true);

                                                  ((mProgress) findViewById(R.id.progressOkay)).onSucceed();

                                                  Setting.HideKeyBoard();



                                                  if (result.isSuccess()) {

                                                      // On success the countdown stops, and the mobile,
                                                      // sandbox flag, token, user ID and IP are stored
                                                      // before updateUserInfo writes the profile and
                                                      // chooses the next screen.
                                                      handler.removeCallbacksAndMessages(null);
                                                      mLocalData.setMobile(getContext(), phone);
                                                      mLocalData.setSandBox(getContext(), result.getSandbox());
                                                      mLocalData.SetToken(getContext(), result.getData().getToken());

                                                      mLocalData.setUserID(getContext(), result.getData().getUserID());
                                                      mLocalData.SetUserIP(getContext(), result.getData().getUserIP());

                                                      updateUserInfo(result.getData().getUser());

                                                      if (result.getData().isWelcomeGift()) {
                                                          mLocalData.setWellcomGift(getContext(), true);
                                                      }

                                                      // setUserProperties runs after updateUserInfo, with
                                                      // this view's userData rather than the server's
                                                      // user.
                                                      new DataBaseAccess().setUserProperties(getContext(), userData);
                                                  } else {
                                                      WrongPhone((!Setting.isEnLang() ? "کد اشتباه وارد شده!" : "the code is wrong"));
                                                  }
                                              }

                                              @Override
                                              public void OnError(String err, int Error2) {
                                                  ((mProgress) findViewById(R.id.progressOkay)).onSucceed();
                                                  MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext())
                                                          .ExitButton("connectionError"
                                                                  , MainActivity.getGlobal().getResources().getString(R.string.connected1)));
                                              }
                                          }, "users", "validate", "",
                new UserCreate(mobile, Integer.parseInt(edtLoginCode.getText().toString()), mLocalData.getName(getContext())), DataModelResponse.class);
    }

    /**
     * Empties timer_event_table through a new database helper, which is closed straight after.
     */
    public void deleteTbl() {
        mDataBase mDataBase = new mDataBase(getContext());

        String deleteQuery = "DELETE FROM " + "timer_event_table";


        mDataBase.getWritableDatabase().execSQL(deleteQuery);
        mDataBase.close();
    }


    /**
     * Has two paths, chosen by the local user-info flag. An existing profile is updated in row 1
     * by SQL, and the next screen depends on whether the server's last time, cycle or length
     * differ from the local ones. A new profile is built in ContentValues and inserted or updated,
     * with callbacks that finish sign-up and open FragProccess.
     */
    public void updateUserInfo(final UserData userData) {
        mDataBase mdatabase = new mDataBase(getContext());
        // createDB runs before any read or write on this helper.
        mdatabase.createDB();

        mLocalData.setShowSignUpDialog(getContext(), false);

        // Existing profile: the sign-in value is written to the e-mail or number column depending
        // on isEmailSignIn.
        if (mLocalData.getUserInfo(getContext())) {
            // values are bound as arguments so quotes in them cannot break the statement
            String strSQL = (isEmailSignIn ? "UPDATE tbl_User_Properties SET "
                    + mDataBase.ColEmail + " =  ? "
                    + " where " + mDataBase.ColID + " = 1" : "UPDATE tbl_User_Properties SET "
                    + mDataBase.ColNumber + " =  ? "
                    + " where " + mDataBase.ColID + " = 1");
            mdatabase.getWritableDatabase().execSQL(strSQL, new Object[]{mobile});

            // The partner name, marriage date, bot token and birth date are bound as arguments,
            // and the three permission values are concatenated into the statement. Both dates go
            // through toShamsi, and the marriage date also through toOrganizeDate.
            String strSQL2 = "UPDATE tbl_User_Properties SET "
                    + mDataBase.ColPartnerName + " =  ? ,"
                    + mDataBase.ColMarridDate + " =  ? ,"
                    + mDataBase.ColTokenBot + " =  ? ,"
                    + mDataBase.ColBirthDate + " =   ? ,"
                    + mDataBase.ColPermision1 + " = " + userData.getPermision1() + " ,"
                    + mDataBase.ColPermision2 + "=" + userData.getPermision2() + ","
                    + mDataBase.ColPermision3 + " =" + userData.getPermision3() + " where " + mDataBase.ColID + " = 1";
            mdatabase.getWritableDatabase().execSQL(strSQL2, new Object[]{
                    String.valueOf(userData.getPartnerName()),
                    String.valueOf(setting.toOrganizeDate(setting.toShamsi(userData.getMarridDate()))),
                    String.valueOf(userData.getTokenBot()),
                    String.valueOf(setting.toShamsi(userData.getBirthday()))});

            // Enters the re-sync branch when the server's last time is missing or empty, when its
            // Shamsi form differs from the local value, or when the cycle or length differ.
            if (userData.getLast_time() == null || userData.getLast_time().equals("") ||
                    !setting.toShamsi(userData.getLast_time()).equals(this.userData.getLast_time()) ||
                    !userData.getCycle().equals(this.userData.getCycle()) ||
                    !userData.getLength().equals(this.userData.getLength())) {

                // A present last time that differs closes the dialogs and, 500 ms later, opens the
                // "upadteInfo" main dialog with the server's data; the other mismatches fall to
                // the sync-flag check below.
                if (userData.getLast_time() != null && !userData.getLast_time().equals("") && !setting.toShamsi(userData.getLast_time()).equals(this.userData.getLast_time())) {

                    MainActivity.getGlobal().hideMainDialogs();

                    Setting.HideKeyBoard();

                    new Handler().postDelayed(() -> {
                        MainActivity.getGlobal().MainDiallog("upadteInfo", -1, userData, false, -1);
                    }, 500);
                } else {
                    // With the sync flag set, tokens are refreshed, FragMain replaces the current
                    // fragment and the flag is cleared; otherwise only the dialogs close.
                    if (nValue.getGlobal().isSync()) {

                        Setting.HideKeyBoard();

                        MainActivity.getGlobal().hideMainDialogs();

                        new RequestManager(nValue.getGlobal().getContext()).UserTokens();

                        MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
                        nValue.getGlobal().setSync(false);
                    } else {

                        MainActivity.getGlobal().hideMainDialogs();
                    }
                }
            } else {
                // Data already matches: with the sync flag set, FragProccess opens and the flag is
                // cleared; otherwise the dialogs just close.
                if (nValue.getGlobal().isSync()) {
                    MainActivity.getGlobal().hideMainDialogs();

                    MainActivity.getGlobal().FinishFragStartFrag(new FragProccess());
                    nValue.getGlobal().setSync(false);
                } else {
                    MainActivity.getGlobal().hideMainDialogs();
                }
            }

        } else {


            // New profile: every column is put into one ContentValues for row 1.
            ContentValues cv = new ContentValues();
            // Callback for when row 1 already exists: it saves the properties and name, sets the
            // user-info flag and opens FragProccess.
            dbResults mUpdateResult = new dbResults() {
                @Override
                public void onSuccessed() {
                    new DataBaseAccess().setUserProperties(getContext(), RelLoginDialog.this.userData);

                    mLocalData.setName(getContext(), RelLoginDialog.this.userData.getName());

                    mLocalData.setUserInfo(getContext(), true);

                    mLocalData.setUserInfo(getContext(), true);
                    MainActivity.getGlobal().hideMainDialogs();

                    MainActivity.getGlobal().FinishFragStartFrag(new FragProccess());
                }

                @Override
                public void onError() {

                }
            };
            // Callback for a fresh insert; it does what the update callback does and also saves
            // cycle stats.
            dbResults mResult = new dbResults() {
                @Override
                public void onSuccessed() {
                    new DataBaseAccess().setUserProperties(getContext(), RelLoginDialog.this.userData);
                    // Stats are saved only when the length has more than one character: "5" is
                    // skipped, while "28" calls counter with the last time and 27.
                    if (RelLoginDialog.this.userData.getLength() != null && RelLoginDialog.this.userData.getLength().length() > 1) {
                        new ReportStats(getContext())
                                .saveStats(RelLoginDialog.this.userData.get_mlast_time(), setting.counter(RelLoginDialog.this.userData.get_mlast_time(),
                                        Integer.parseInt(RelLoginDialog.this.userData.getLength()) - 1));
                    }

                    mLocalData.setName(getContext(), RelLoginDialog.this.userData.getName());

                    mLocalData.setUserInfo(getContext(), true);

                    mLocalData.setUserInfo(getContext(), true);
                    MainActivity.getGlobal().hideMainDialogs();

                    MainActivity.getGlobal().FinishFragStartFrag(new FragProccess());
                }

                @Override
                public void onError() {

                }
            };
            cv.put(mDataBase.ColID, 1);
            // the country picked on the first page of the sign-up, as the sign-up stores it
            cv.put(mDataBase.ColCountry, mLocalData.getLanguage(getContext()));
            cv.put(mDataBase.ColName, userData.getName());
            cv.put(mDataBase.ColMaritalStatus, userData.getMarital_status());
            // && (was ||): an empty or "0..." date is stored as ""
            cv.put(mDataBase.ColBirthDate, userData.getBirthday().length() > 0 && !userData.getBirthday().startsWith("0") ? setting.toShamsi(userData.getBirthday()) : "");
            cv.put(mDataBase.ColCycle, userData.getCycle());
            cv.put(mDataBase.ColLength, userData.getLength());
            // The last time is stored twice, once as a Shamsi date and once in the toOrganizeDate
            // form in a second column.
            cv.put(mDataBase.ColLastTime, setting.toShamsi(userData.getLast_time()));
            cv.put(mDataBase._ColLastTime, setting.toOrganizeDate(userData.getLast_time()));
            cv.put(mDataBase.ColPartnerName, userData.getPartnerName());
            cv.put(mDataBase.ColTokenBot, userData.getTokenBot());

            // && as for the birth date
            cv.put(mDataBase.ColMarridDate, userData.getMarridDate().length() > 0 && !userData.getMarridDate().startsWith("0") ? setting.toShamsi(userData.getMarridDate()) : "");

            cv.put(mDataBase.ColPermision1, userData.getPermision1());
            cv.put(mDataBase.ColPermision2, userData.getPermision2());


            // Row ID 1 holds the single profile, so an existing row is updated and a missing one
            // inserted.
            if (mdatabase.checkIfExists("tbl_User_Properties", mDataBase.ColID, String.valueOf(1), -1)) {
                mdatabase.update("tbl_User_Properties", cv, mDataBase.ColID, String.valueOf(1), mUpdateResult);
            } else {
                mdatabase.insert("tbl_User_Properties", cv, mResult);
            }
        }
        mdatabase.close();

    }


    /**
     * Slides the card with myTransToLeft (0, 500, 0, -2); when that ends, a second slide (0, 500,
     * 2, 0) starts, and the card's animation is cleared after it.
     */
    private void AnimChange() {


        Animation translate = mAnimation.myTransToLeft(findViewById(R.id.crdParentSms),
                0, 500, 0, -2);


        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                Animation translate2 = mAnimation.myTransToLeft(findViewById(R.id.crdParentSms),
                        0, 500, 2, 0);

                translate2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        findViewById(R.id.crdParentSms).clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Stores the start value and posts a runnable. While TIME is above zero it reports the
     * formatted time, decrements, and reposts itself after 1000 ms; at zero it calls onFinish
     * once. Starting at 120 gives 120 ticks (120 down to 1), then onFinish.
     */
    public void ShowTimer(long timeSecond) {
        TIME = timeSecond;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if ((TIME > 0)) {
                    timerEvent.onTick(GetTimerString(TIME));
                    TIME -= 1;
                    handler.postDelayed(this, 1000);

                } else {
                    timerEvent.onFinish();
                }
            }
        });
    }

    /**
     * Builds "h:m:s" from seconds, leaving out the hour and minute parts when they are zero and
     * padding nothing. For example 3725 gives "1:2:5", 3605 gives "1:5" because the minutes are 0,
     * and 59 gives "59".
     */
    public static String GetTimerString(long secondTime) {
        String TimerString = "";
        long milliTime = secondTime * 1000;
        if ((TimeUnit.MILLISECONDS.toHours(milliTime)
                - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(milliTime))) > 0) {
            TimerString = (TimeUnit.MILLISECONDS.toHours(milliTime)
                    - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(milliTime))) + ":";
        }
        if ((TimeUnit.MILLISECONDS.toMinutes(milliTime)
                - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliTime))) > 0) {
            TimerString = TimerString + (
                    TimeUnit.MILLISECONDS.toMinutes(milliTime)
                            - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliTime))) + ":";
        }
        TimerString = TimerString + (TimeUnit.MILLISECONDS.toSeconds(milliTime) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliTime)));

        return TimerString;
    }

    /**
     * Returns false if any of + ( ) / - . ; N # * space or comma appears, and true otherwise,
     * including for an empty string.
     */
    boolean checkCharechters(String str) {
        if (str.contains("+")) {
            return false;
        } else if (str.contains("(")) {
            return false;
        } else if (str.contains(")")) {
            return false;
        } else if (str.contains("/")) {
            return false;
        } else if (str.contains("-")) {
            return false;
        } else if (str.contains(".")) {
            return false;
        } else if (str.contains(";")) {
            return false;
        } else if (str.contains("N")) {
            return false;
        } else if (str.contains("#")) {
            return false;
        } else if (str.contains("*")) {
            return false;
        } else if (str.contains(" ")) {
            return false;
        } else if (str.contains(",")) {
            return false;
        }

        return true;
    }

}
