/*
 * Runs the partner SMS dialog in two modes chosen by pmIsEnabled or pmIsNotEnabled, which must be
 * called after construction because relEnable gets its click handler only in setStyle. To enable,
 * it checks the name and phone, posts the phone to users/hamyarCode, and then reuses the same
 * field for a code sent to users/hamyarValidate. A valid code triggers hamyarEshgh/setHamyarData,
 * then saves the name and phone and opens FragPartner2. To disable, it sends a GET to
 * hamyarEshgh/disableHamyarSms. The fields partnerName, phone and code carry the typed values from
 * the click handlers into the async callbacks.
 */
package com.rallatia.liom.Dialog;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Partner.FragPartner2;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.TimerEvent;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.globalResult;
import com.rallatia.liom._Core.requset.Partner.SendInfo;
import com.rallatia.liom._Core.requset.Partner.sendPhone;
import com.rallatia.liom._Core.respons.UserData;

public class DialogEnablePm extends CustomRel implements TimerEvent{
    private EditText edtLoginCode,edtLoginName;
    /**
     * Seconds left in the resend countdown; the Handler runnable decrements it once per tick.
     */
    private int TIME;
    private RelativeLayout relRemainTime;
    private TextView txtAccept,txtCancel,txtTopic,txtDesc,txtRemainTime,txtWrong,txtWrongName;
    private Setting setting = new Setting();
    /**
     * Expiry value passed to setting.toShamsi in enabled mode; it stays empty when the
     * two-argument constructor is used.
     */
    private String time="";
    /**
     * Set from the inputs at click time and read later by the request bodies, so they must not
     * change while a request is in flight.
     */
    private String code,partnerName,phone;
    /**
     * Drives the countdown; its pending callbacks are cleared in onDetachedFromWindow.
     */
    final Handler handler = new Handler();
    private mProgress progressSms;
    private RelativeLayout relEnable;
    private UserData userData;
    private TextView txtTimeDes;

    public DialogEnablePm(Context context,UserData info) {
        super(context, R.layout.dialog_enable_pm);
        this.userData = info;
        init();
    }
    public DialogEnablePm(Context context,UserData info,String time) {
        super(context, R.layout.dialog_enable_pm);
        this.time = time;
        this.userData = info;
        init();
    }
    private void init(){
        edtLoginCode = findViewById(R.id.edtLoginCode);
        relRemainTime = findViewById(R.id.relRemainTime);
        txtAccept = findViewById(R.id.txtAccept);
        txtCancel = findViewById(R.id.txtCancel);
        txtTopic = findViewById(R.id.txtTopic);
        txtDesc = findViewById(R.id.txtDesc);
        relEnable = findViewById(R.id.relEnable);
        txtRemainTime = findViewById(R.id.txtRemainTime);
        txtWrong = findViewById(R.id.txtWrong);
        txtWrongName = findViewById(R.id.txtWrongName);
        edtLoginName = findViewById(R.id.edtLoginName);
        progressSms = findViewById(R.id.progressSms);
        txtTimeDes = findViewById(R.id.txtTimeDes);
        setting.setTypeFace(txtAccept);
        // Prefills the phone field with the partner mobile saved after a previous successful
        // enable.
        edtLoginCode.setText(mLocalData.getPartnerMobile(getContext()));
    }
    public DialogEnablePm pmIsEnabled(){
        setStyle(true);
        return this;
    }
    public DialogEnablePm pmIsNotEnabled(){
        setStyle(false);
        return this;
    }

    /**
     * In enabled mode the phone input is hidden and the remaining-time row is shown. The name
     * input appears only in disabled mode when no partner name is stored yet.
     */
    private void setStyle(boolean isEnabledPm) {
        edtLoginCode.setVisibility(isEnabledPm ? GONE : VISIBLE);
        // Calls equals on getPartnerName, so the UserData passed in must return a non-null name.
        edtLoginName.setVisibility((!isEnabledPm && userData.getPartnerName().equals("")) ? VISIBLE : GONE);
        edtLoginName.setText( userData.getPartnerName() );
        relRemainTime.setVisibility(isEnabledPm ? VISIBLE : GONE);
        txtTopic.setText(isEnabledPm ? "لغو ارسال پیامک به همیار" : "جهت فعالسازی پیامک, شماره همراه همیارت رو وارد کن ");
        txtDesc.setText(!isEnabledPm ? "شماره همیارتو وارد کن تا به جای اینکه تو رباط تلگرام از وضعیت تو خبرداربشه لیوم از طریق پیامک همیارتو در جریان بذاره" : "عزیزم در صورت لغو اشتراک هزینه پرداختیت برگشت داده نمیشود.");
        txtRemainTime.setText(isEnabledPm ? "تا " + setting.toShamsi(time) : "");
        relEnable.setOnClickListener((View v) -> {
            partnerName = edtLoginName.getText().toString();
            phone = edtLoginCode.getText().toString();
            mAnimation.PressClick(v);
            if (isEnabledPm){
                cancelSmsRequest();
            } else if (partnerName.equals("") && userData.getPartnerName().equals("")){
                WrongName();
            } else if (!phone.startsWith("09") || phone.length() != 11){
                txtWrong.setVisibility(GONE);
                txtWrong.setText("عزیزم شمارتو اشتباه وارد کردی!");
                WrongPhone();
            } else
                sendDataToServer();
        });
        txtCancel.setOnClickListener((View v) -> {
            mAnimation.PressClick(v);
            MainActivity.getGlobal().HideMyRelDialog();
        });
        // There is no else branch, so the cancel label and red background are only ever applied,
        // never reset back.
        if (isEnabledPm){
            txtAccept.setText("لغو اشتراک");
            relEnable.setBackgroundResource(R.drawable.shape_red_cancel_shop);
        }
    }

    private void WrongPhone(){
        mAnimation.Viberation(txtWrong,20);
        txtWrong.setVisibility(VISIBLE);
    }
    private void WrongName(){
        mAnimation.Viberation(txtWrongName,20);
        txtWrongName.setVisibility(VISIBLE);
    }
    //enable request
    private void sendDataToServer() {
        txtWrongName.setVisibility(GONE);
        txtWrong.setVisibility(GONE);
        progressSms.sendReq(txtAccept);
        Presenter.get_global().PostAction(new IView<globalResult>() {
            @Override
            public void SendRequest() {
                sendDataToServer();
            }
            @Override
            public void OnSucceed(globalResult result) {
                progressSms.onSucceed();
                if (result.isSuccess()){
                    // Clears the field so it can take the code; the phone number stays in the
                    // phone field for later requests.
                    edtLoginCode.setText("");
                } else {
                    txtWrong.setText("مشکلی پیش اومده!");
                    WrongPhone();
                    return;
                }

                // Slides the card out to the left, swaps its content into code-entry mode when the
                // animation ends, then slides it back in from the right.
                setting.OnAnimationEnd(mAnimation.myTransToLeft(
                        findViewById(R.id.crdParentSms),0L,500,0.0f,-2.0f
                        ), () -> {
                    edtLoginName.setVisibility(GONE);
                    edtLoginCode.setHint("-  -  -  -");
                    txtTopic.setText("کد ارسالی را وارد نمایید");
                    // Caps the code at 6 characters; the click check below sets the 4-character
                    // minimum.
                    edtLoginCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    edtLoginCode.setInputType(InputType.TYPE_CLASS_PHONE);
                    txtDesc.setText("عزیزم کدی که برای همیارت ارسال شده رو وارد کن و در صورت صحت کد ، پیامک فعال میشه");
                    setting.OnAnimationEnd(mAnimation.myTransToLeft(
                            findViewById(R.id.crdParentSms),0L,500,2.0f,0.0f
                            ), () -> findViewById(R.id.crdParentSms).clearAnimation() );
                });

                // The countdown starts as soon as the phone request succeeds, without waiting for
                // the animation to finish.
                ShowTimer(120);
                // Replaces the phone-submit handler, so later taps validate the code. A resend
                // from the timer goes back through this method and rebinds the handler again.
                relEnable.setOnClickListener((View v) -> {
                    code = edtLoginCode.getText().toString();
                    // Example: "123" is rejected, while "1234" through "123456" are sent.
                    if (code.length() < 4){
                        txtWrong.setText("عزیزم کدتو اشتباه وارد کردی!");
                        WrongPhone();
                    }else
                        sendCodeToServer();
                });
            }
            @Override
            public void OnError(String msg, int StatusRequest) {
                progressSms.onError(this);
            }
        },"users","hamyarCode","",new sendPhone(phone),globalResult.class);
    }
    /**
     * Validates the code together with the phone. On success it chains a second request that
     * stores the partner data, so the two calls always run in that order.
     */
    private void sendCodeToServer(){
        progressSms.sendReq(txtAccept);
        Presenter.get_global().PostAction(new IView<globalResult>() {
            @Override
            public void SendRequest() {
                sendCodeToServer();
            }
            @Override
            public void OnSucceed(globalResult result) {
                if (result.isSuccess()){
                    // The inner SendRequest re-posts itself via this with the same SendInfo, so a
                    // retry repeats only the save step, not the code validation.
                    Presenter.get_global().PostAction(new IView<globalResult>() {
                        @Override
                        public void SendRequest() {
                            progressSms.sendReq(txtAccept);
                            Presenter.get_global().PostAction(this, "hamyarEshgh", "setHamyarData", ""
                                    , new SendInfo(partnerName, phone), globalResult.class);
                        }
                        @Override
                        public void OnSucceed(globalResult result) {
                            if (result.isSuccess()) {
                                // The row and the local mobile are stored before the properties
                                // refresh and the navigation, so FragPartner2 opens after the data
                                // is saved.
                                updatePartnerNameInDB();
                                mLocalData.setPartnerMobile(getContext(),phone);
                                txtWrongName.setVisibility(GONE);
                                txtWrong.setVisibility(GONE);
                                new RequestManager(getContext()).setUserProperties();
                                MainActivity.getGlobal().HideMyRelDialog();
                                MainActivity.getGlobal().FinishFragStartFrag(new FragPartner2());
                            } else {
                                progressSms.onSucceed();
                                MainActivity.getGlobal().showSnackBar("warning", "مشکلی پیش آمده ، لطفا مجددا امتحان کنید و یا با پشتیبانی تماس بگیرید!", 1500);
                            }
                        }

                        @Override
                        public void OnError(String msg, int StatusRequest) {
                            progressSms.onError(this);
                        }
                    },"hamyarEshgh", "setHamyarData", ""
                            , new SendInfo(partnerName, phone), globalResult.class);
                } else {
                    // Stops the spinner before showing the wrong-code message so the button is
                    // usable again.
                    progressSms.onSucceed();
                    txtWrong.setText("عزیزم کدتو اشتباه وارد کردی!");
                    WrongPhone();
                }
            }
            @Override
            public void OnError(String msg, int StatusRequest) {
                progressSms.onError(this);
            }
        },"users","hamyarValidate","",new sendPhone(phone,code),globalResult.class);
    }
    //counts down once per second until the code can be re-sent
    public void ShowTimer(int min) {
        TIME = min;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TIME > 0){
                    onTick(setting.GetTimerString(TIME));
                    // The value is decremented after onTick, so the displayed number is the count
                    // before this second passes.
                    TIME--;
                    handler.postDelayed(this,1000L);
                }else
                    onFinish();
            }
        });
    }
    @Override
    public void onTick(String time) {
        txtTimeDes.setText("تا ارسال مجدد کد "+time);
        txtTimeDes.setVisibility(VISIBLE);
    }
    @Override
    public void onFinish() {
        // Makes the resend label clickable. A tap re-sends the phone and disables the label until
        // the next countdown finishes.
        txtTimeDes.setEnabled(true);
        findViewById(R.id.txtTimeDes).setOnClickListener((View v) -> {
            mAnimation.PressClick(v);
            sendDataToServer();
            txtTimeDes.setEnabled(false);
        });
    }
    /**
     * OnSucceed refreshes user properties, closes the dialog and opens FragPartner2.
     */
    private void cancelSmsRequest(){
        progressSms.sendReq(txtAccept);
        Presenter.get_global().GetAction(new IView<globalResult>() {
            @Override
            public void SendRequest() {
                cancelSmsRequest();
            }
            @Override
            public void OnSucceed(globalResult result) {
                progressSms.onSucceed();
                new RequestManager(getContext()).setUserProperties();
                MainActivity.getGlobal().HideMyRelDialog();
                MainActivity.getGlobal().FinishFragStartFrag(new FragPartner2());
            }
            @Override
            public void OnError(String msg, int StatusRequest) {
                progressSms.onError(this);
            }
        },"hamyarEshgh","disableHamyarSms","",globalResult.class);
    }
    private void updatePartnerNameInDB(){
        mDataBase dbHelper = new mDataBase(getContext());
        // createDB runs before getWritableDatabase so the database exists before the update.
        dbHelper.createDB();
        // Only the row with ID 1 is updated; partnerName is bound as a parameter rather than
        // concatenated into the SQL.
        String sql = "UPDATE tbl_User_Properties" +
                " SET " + mDataBase.ColPartnerName + " = ? where " +
                mDataBase.ColID + " = 1";
        dbHelper.getWritableDatabase().execSQL(sql, new Object[]{partnerName});
        dbHelper.close();
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending countdown runnable so it stops updating views after the dialog leaves
        // the window.
        handler.removeCallbacksAndMessages(null);
    }
    @Override
    public void onBackPressed() {
        MainActivity.getGlobal().HideMyRelDialog();
    }
}
