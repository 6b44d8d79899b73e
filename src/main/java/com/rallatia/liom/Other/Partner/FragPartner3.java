/*
 * Shows the user's partner code, lets them get one from the server, copy it and share it, and,
 * outside English mode, shows the state of an SMS subscription. onCreateView loads stored user
 * properties into userData and picks the activated or not-activated layout by whether tokenBot is
 * empty. The share button starts generateCode when there is no token; generateCode makes sure a
 * local auth token exists (requesting users/new if needed) and then calls sendReq, which posts
 * period info to users/addHamyarV3 and stores the returned token. checkSmsEnable fetches the
 * subscription and wires relBuy, which leads to DialogEnablePm or to enableSms and its shop
 * lookup. The callbacks share the fields code, userData, existsSms, enableShopping and
 * sendPartner, and every view lookup goes through parent, so onCreateView must run first.
 */
package com.rallatia.liom.Other.Partner;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallatia.liom.Dialog.DialogEnablePm;
import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Data.Article.StoreParent;
import com.rallatia.liom.Main.Moshavere.Dialog.RelDialogMoshavere;
import com.rallatia.liom.Main.Tools.RelHeader;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.DateMiladi;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.SplitText;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.GeneratePeriodDates;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.ReqResult;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.respons.DR1.DataModelResponse;
import com.rallatia.liom._Core.respons.Partner.SmsResult;
import com.rallatia.liom._Core.respons.UserData;
import com.rallatia.liom._Core.respons.shop.shopResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements StoreParent so the purchase dialog, which receives this fragment in enableSms, can
 * report back through onSuccedBuy, onErrorBuy and onHideDialog.
 */
public class FragPartner3 extends mFragment implements StoreParent {
    /**
     * Root view inflated in onCreateView; every method here finds its widgets through it.
     */
    View parent;
    /**
     * Text the copy button puts on the clipboard. It starts as the constructor argument and is
     * replaced by a server token in sendReq or by checkHAsCode.
     */
    String code = "";

    /**
     * Filled from the local database in onCreateView; tokenBot, name and partnerName are read from
     * it throughout.
     */
    UserData userData = new UserData();
    /**
     * Progress widget for the code request. It is assigned after style() and checkSmsEnable() run,
     * and generateCode and sendReq only use it later, from clicks or callbacks.
     */
    mProgress progressChnage;
    /**
     * Starts true and turns false once addHamyarV3 answers or the user cancels the retry box;
     * OnError uses it to choose between a plain connection error and a retry/cancel box.
     */
    boolean sendPartner = true;
    /**
     * Set true only in styleOfNotExistsHamyarInfo; while true, relBuy opens the not-enabled
     * DialogEnablePm instead of calling enableSms.
     */
    private boolean enableShopping;
    /**
     * True when the SMS subscription is active and at least one of partner phone or partner name
     * is non-empty.
     */
    private boolean existsSms;

    /**
     * Returns the inflated root, which is null until onCreateView has run.
     */
    @Override
    public View getView() {
        return parent;
    }

    Setting setting = new Setting();

    /**
     * The initial code is what imgCopy copies until a new token arrives.
     */
    public FragPartner3(String code) {
        this.code = code;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstance) {
        // Inflates with attachToRoot false because the fragment host attaches the view.
        parent = inflater.inflate(R.layout.frag_partner3, container, false);
        // Flat light-grey background with corners rounded by the _7sdp dimension on the offer-code
        // box.
        parent.findViewById(R.id.relOfferCodee).setBackground(setting.setBackGradiantFullRadTB(getContext(), Color.parseColor("#ecf0f1"), Color.parseColor("#ecf0f1"), parent.getContext().getResources().getDimension(R.dimen._7sdp)));
        style();
        // The SMS section exists only in non-English mode; checkSmsEnable's request is
        // asynchronous and fills the section when it answers.
        if (!Setting.isEnLang()) checkSmsEnable();
        else parent.findViewById(R.id.relSMS).setVisibility(View.GONE);

        progressChnage = parent.findViewById(R.id.progressChnage);

        // Goes back to FragPartner2 with back mode "clear" so the partner details can be entered
        // again.
        parent.findViewById(R.id.relChangePartner).setOnClickListener(v -> MainActivity.getGlobal().FinishFragStartFrag(new FragPartner2().setBack("clear")));
        // With no token, the button acts as activation. Otherwise it shares a language-specific
        // message holding the bot link with the token as its start parameter, and the user's name.
        parent.findViewById(R.id.txtSharePartner).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            if (userData.getTokenBot().equals(""))
                generateCode();
            else if (!Setting.isEnLang())
                setting.shareText("عزیزترینم💕  مرسی از اینکه همیشه حواست بهم هست و دوستم داری ..." +
                        "\n" +
                        "\n💙 به کمک لینک زیر به ربات تلگرامی همیار عشق متصل شو\"" + " :" +
                        "\n" +
                        "https://t.me/ExamplePartnerBot?start=" + userData.getTokenBot() +
                        "\n" +
                        "\nاگر تلگرام نداری کد اختصاصی منو که پایین برات نوشتم رو در ربات 'همیار عشق' پیام رسان گپ وارد کن عزیزم" +
                        "\n" +
                        "\n" + userData.getTokenBot() +
                        "\n" +
                        "\n💜 آدرس ربات  \"همیار عشق\" در پیامرسان گپ :" + "\nhttps://gap.im/ExamplePartnerBot" + "\n" +
                        "\n مممنونم ازت 😍 دوست دار تو :" + userData.getName() + "\n");
            else
                setting.shareText("My dearest \u0645 Thank you for always caring for me and loving me ...\n" +
                        "\n" +
                        "\uD83D\uDC99 " +
                        "\nConnect to Hamyar Eshgh Telegram Robot with the following link\" :" +
                        "\nhttps://t.me/ExamplePartnerBot?start=" + userData.getTokenBot() +
                        "\n" + "\n" +
                        " \uD83D\uDE0D love you  :" + userData.getName() + "\n");
        });
        // Loads saved properties into userData; the layout branch below and both click handlers
        // read from it.
        new DataBaseAccess().setUserProperties(getContext(), userData);

        // Copies the code field, not the text shown in txtCodee, and confirms with a 1500 ms
        // "accept" snackbar.
        parent.findViewById(R.id.imgCopy).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", code);
            clipboard.setPrimaryClip(clip);
            MainActivity.getGlobal().showSnackBar("accept", parent.getContext().getResources().getString(R.string.codeCopied), 1500);
        });
        // An empty tokenBot means no partner code yet, so the change and copy controls are hidden
        // and the button and hint invite activation. Otherwise the code is shown and the button
        // shares it.
        if (userData.getTokenBot().equals("")) {
            ((TextView) parent.findViewById(R.id.txtSharePartner)).setText(parent.getContext().getResources().getString(R.string.Activation_love_partner));
            parent.findViewById(R.id.relChangePartner).setVisibility(View.GONE);
            parent.findViewById(R.id.imgCopy).setVisibility(View.GONE);
            ((TextView) parent.findViewById(R.id.txt_desc)).setText("روی دکمه فعالسازی کلیک کن تا بتونی کد همیارت رو دریافت کنی");
        } else {
            parent.findViewById(R.id.relChangePartner).setVisibility(View.VISIBLE);
            ((TextView) parent.findViewById(R.id.txtSharePartner)).setText(MainActivity.getGlobal().getResources().getString(R.string.share2));
            ((TextView) parent.findViewById(R.id.txtCodee)).setText(userData.getTokenBot());
            ((TextView) parent.findViewById(R.id.txt_desc)).setText(MainActivity.getGlobal().getResources().getString(R.string.Enter_code));
            parent.findViewById(R.id.imgCopy).setVisibility(View.VISIBLE);
        }
        return parent;
    }

    /**
     * Needs a partner name longer than 2 characters: a 3-letter name passes, a 2-letter one is
     * rejected. backPressed is true only when called from the retry box; on success that path
     * closes the fragment instead of copying the code.
     */
    public void sendReq(boolean backPressed) {
        if (userData.getPartnerName().length() > 2) {
            // info() of this object becomes the request body posted below.
            GeneratePeriodDates generatePeriodDates = new GeneratePeriodDates(parent.getContext(), userData);

            ((TextView) parent.findViewById(R.id.txtSharePartner)).setText("");
            progressChnage.setVisibility(View.VISIBLE);
            progressChnage.sendReq();
            Presenter.get_global().PostAction(new IView<DataModelResponse>() {
                @Override
                public void SendRequest() {

                }

                // Runs for any parsed reply; isSuccess decides between the activated and
                // not-activated layouts.
                @Override
                public void OnSucceed(DataModelResponse response) {
                    // Records that the server answered, so a later OnError shows only a connection
                    // error.
                    sendPartner = false;
                    parent.findViewById(R.id.relChangePartner).setVisibility(View.VISIBLE);
                    ((TextView) parent.findViewById(R.id.txtSharePartner)).setText(MainActivity.getGlobal().getResources().getString(R.string.share2));
                    if (response.isSuccess()) {
                        progressChnage.onSucceed();
                        progressChnage.setVisibility(View.GONE);
                        // Only a non-empty token replaces code and the stored value; an empty one
                        // leaves both as they were.
                        if (!response.getTokenBot().equals("")) {
                            code = response.getTokenBot();
                            userData.setTokenBot(code);
                            // Writes the token into row ColID 1 of tbl_User_Properties with a
                            // bound parameter, calling createDB before opening it for writing.
                            mDataBase DB = new mDataBase(getContext());
                            DB.createDB();
                            String UpdateQuery = "UPDATE tbl_User_Properties SET " + mDataBase.ColTokenBot + " = ?  where " + mDataBase.ColID + " = 1";
                            DB.getWritableDatabase().execSQL(UpdateQuery, new Object[]{code});
                            DB.close();
                        }
                        // On a first attempt from the share button, copies the code, shows a 3000
                        // ms snackbar and switches the views through checkHAsCode, which reads the
                        // tokenBot set just above.
                        if (!backPressed) {
                            ClipboardManager clipboard = (ClipboardManager) MainActivity.getGlobal().getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText((Setting.isEnLang() ? "Partner code " : "کد همیار عشق"), code);
                            clipboard.setPrimaryClip(clip);
                            MainActivity.getGlobal().showSnackBar("normal", Setting.isEnLang() ? "Partner code copied" : "عزیزم کد همیار عشق کپی شد", 3000);
                            checkHAsCode();
                        }
                    } else {
                        // Gives the progress widget this callback for its error state and restores
                        // the not-activated layout.
                        progressChnage.onErrorButton(this);
                        ((TextView) parent.findViewById(R.id.txtSharePartner)).setText(MainActivity.getGlobal().getResources().getString(R.string.Activation_love_partner));
                        parent.findViewById(R.id.relChangePartner).setVisibility(View.GONE);
                        parent.findViewById(R.id.imgCopy).setVisibility(View.GONE);
                        ((TextView) parent.findViewById(R.id.txt_desc)).setText("روی دکمه فعالسازی کلیک کن تا بتونی کد همیارت رو دریافت کنی");


                    }
                    // On the retry path the fragment is closed through its tag, whether or not the
                    // server reported success.
                    if (backPressed) {
                        MainActivity.getGlobal().FinishFragStartFragWithBackStackAuto(getTag());
                    }
                }

                @Override
                public void OnError(String p1, int mode) {
                    // After a server answer, resets to the not-activated layout and shows an
                    // exit-only connection error. Otherwise it opens a yellow retry/cancel box
                    // explaining that the partner will get outdated data if the change is not
                    // sent.
                    if (!sendPartner) {
                        ((TextView) parent.findViewById(R.id.txtSharePartner)).setText(MainActivity.getGlobal().getResources().getString(R.string.Activation_love_partner));
                        parent.findViewById(R.id.relChangePartner).setVisibility(View.GONE);
                        parent.findViewById(R.id.imgCopy).setVisibility(View.GONE);
                        ((TextView) parent.findViewById(R.id.txt_desc)).setText("روی دکمه فعالسازی کلیک کن تا بتونی کد همیارت رو دریافت کنی");
                        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));

                    }  else
                        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext())
                                .ButtonWithListeners(true, "", Setting.isEnLang() ? "Please check your internet connection first" : "عزیزم برای ثبت تغییراتی که روی اطلاعات همیارت دادی, نیاز داریم تا اینترنتت رو دوباره روشن کنی اگر تمایلی به ارسال اطلاعات جدید نداری میتونی روی دکمه انصراف بزنی. توجه کن که این عمل باعث میشه تا همیارت اطلاعات نادرستی رو دریافت کنه.", MainActivity.getGlobal().getString(R.string.tryAgain), MainActivity.getGlobal().getString(R.string.cancel), v -> {

                                    mAnimation.PressClick(v);
                                    MainActivity.getGlobal().HideMessageBox();
                                    // Retries with backPressed true, so a later success closes
                                    // this screen.
                                    sendReq(true);

                                }, v -> {
                                    mAnimation.PressClick(v);
                                    // Cancel counts as answered, closes the box and leaves through
                                    // mBackPressed to FragPartner2.
                                    sendPartner = false;
                                    MainActivity.getGlobal().HideMessageBox();
                                    mBackPressed();
                                }, "#f6a331", R.drawable.yellow_alert));


                }


            }, "users", "addHamyarV3", "", generatePeriodDates.info(), DataModelResponse.class);

        } else {
            // For a short name, the progress is stopped and a reject snackbar asks for a valid
            // partner name.
            progressChnage.onSucceed();
            progressChnage.setVisibility(View.GONE);
            MainActivity.getGlobal().showSnackBar("reject", (Setting.isEnLang() ? "please enter PartnerName correctly " : "عزیزم اسم همیار عشقت رو به شکل صحیح وارد کن"), 1500);
        }
    }

    /**
     * With no stored auth token, it first requests users/new and stores the returned token and IP,
     * then calls sendReq(false) and UserTokens. With a token, it calls sendReq(false) straight
     * away.
     */
    public void generateCode() {
        if (mLocalData.getToken(getContext()).equals("")) {
            progressChnage.setVisibility(View.VISIBLE);
            progressChnage.sendReq();
            new RequestManager(getContext()).onGetData("users", "new", new ReqResult() {
                @Override
                public void onSucceed(DataModelResponse response) {
                    progressChnage.setVisibility(View.GONE);
                    progressChnage.onSucceed();
                    mLocalData.SetToken(getContext(), response.getData().getToken());
                    mLocalData.SetUserIP(getContext(), response.getData().getUserIP());
                    // sendReq runs only after the token and IP have been stored.
                    sendReq(false);
                    new RequestManager(getContext()).UserTokens();
                }

                @Override
                public void onError() {
                    progressChnage.setVisibility(View.GONE);
                    progressChnage.onSucceed();
                    // Hides the progress and shows an exit-only connection error.
                    MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));

                }

                @Override
                public void onError(int mode) {

                }
            });
        } else {
            sendReq(false);
        }
    }

    /**
     * Adds a RelHeader titled with lovePartner to relHeader and sends its back arrow to
     * mBackPressed.
     */
    public void style() {
        RelHeader relHeader = new RelHeader(getContext(), false);
        relHeader.setInfo(MainActivity.getGlobal().getResources().getString(R.string.lovePartner), "");
        ((RelativeLayout) parent.findViewById(R.id.relHeader)).addView(relHeader);
        relHeader.findViewById(R.id.imgBack).setOnClickListener(v -> mBackPressed());
    }

    /**
     * After the base handling, replaces this screen with a fresh FragPartner2; the header arrow
     * and the cancel button both come here.
     */
    @Override
    public void mBackPressed() {
        super.mBackPressed();
        MainActivity.getGlobal().FinishFragStartFrag(new FragPartner2());
    }


    /**
     * GETs hamyarEshgh/getData. SendRequest calls checkSmsEnable again, so a retry restarts the
     * whole lookup. OnError hands this callback to the SMS progress widget.
     */
    private void checkSmsEnable() {
        mProgress mProgress = parent.findViewById(R.id.progressSms);
        mProgress.sendReq();
        Presenter.get_global().GetAction(new IView<SmsResult>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void SendRequest() {
                checkSmsEnable();
            }

            @Override
            public void OnSucceed(SmsResult response) {
                ((mProgress) parent.findViewById(R.id.progressSms)).onSucceed();
                // The SMS section becomes visible only once data arrives.
                parent.findViewById(R.id.relSMS).setVisibility(View.VISIBLE);
                // Example: active 1 with an empty phone and a non-empty name gives true; active 1
                // with both empty gives false; active 0 gives false whatever the other fields are.
                existsSms = !(response.getSubsSms().getActive() == 0 || (response.getSubsSms().getPartnerPhone().equals("") && userData.getPartnerName().equals("")));

                ((TextView) parent.findViewById(R.id.txtBuy)).setBackgroundResource(existsSms ? R.drawable.shape_red_btn_10 : R.drawable.shape_green_btn_15);
                ((TextView) parent.findViewById(R.id.txtBuy)).setText(existsSms ? "لغو ارسال پیامک" : "فعالسازی همیار عشق پیامکی");

                // The offer-code box is hidden while the SMS service is active.
                parent.findViewById(R.id.relOfferCodee).setVisibility(existsSms?View.GONE:View.VISIBLE);

                parent.findViewById(R.id.relSMS).setBackgroundResource(Setting.isDark() ? R.drawable.shape_btn_light_sorme_15 : R.drawable.shape_white_btn_15);
                // Days left is the difference between today and the finish date. Formatting and
                // then parsing today as yyyy-MM-dd drops the time of day. On a ParseException, the
                // price and days views keep their current state.
                if (existsSms) {
                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date returnDate1;
                    try {
                        returnDate1 = inputFormat.parse(inputFormat.format(new Date()));
                        Date returnDate2 = inputFormat.parse(response.getSubsSms().getFinish());
                        long countDays = new DateMiladi().printDifference(returnDate1, returnDate2);
                        ((TextView) parent.findViewById(R.id.txtEndTime)).setText(countDays + " روز");
                        parent.findViewById(R.id.rel_price).setVisibility(View.GONE);
                        parent.findViewById(R.id.txtEndTime).setVisibility(View.VISIBLE);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Active but missing either phone or name: pending requests are cancelled and the
                // button moves to the register-number state. With only one missing, this overrides
                // an existsSms that was computed as true.
                if (response.getSubsSms().getActive() == 1 && (response.getSubsSms().getPartnerPhone().equals("") || userData.getPartnerName().equals(""))) {
                    Presenter.get_global().cancelReq();
                    styleOfNotExistsHamyarInfo();
                }
                // Each click cancels pending Presenter requests first. It then opens the enabled
                // dialog with the finish date, or the not-enabled dialog when enableShopping is
                // set, or otherwise enableSms with this response.
                parent.findViewById(R.id.relBuy).setOnClickListener(v -> {
                    Presenter.get_global().cancelReq();
                    mAnimation.PressClick(parent.findViewById(R.id.relBuy));
                    if (existsSms)
                        MainActivity.getGlobal().FinishRelStartRel(new DialogEnablePm(requireContext(), userData, response.getSubsSms().getFinish()).pmIsEnabled());
                    else
                        if (enableShopping)
                            MainActivity.getGlobal().FinishRelStartRel(new DialogEnablePm(requireContext(), userData).pmIsNotEnabled());
                        else
                            enableSms(response);
                });
            }

            @Override
            public void OnError(String p1, int mode) {

                ((mProgress) parent.findViewById(R.id.progressSms)).onError(this);
            }
        }, "hamyarEshgh", "getData", "", SmsResult.class);
    }

    /**
     * Copies tokenBot into code and the views, shows the activated layout and hides the request
     * progress.
     */
    public void checkHAsCode() {
        code = userData.getTokenBot();
        ((TextView) parent.findViewById(R.id.txtSharePartner)).setText(MainActivity.getGlobal().getResources().getString(R.string.share2));
        parent.findViewById(R.id.relChangePartner).setVisibility(View.VISIBLE);
        ((TextView) parent.findViewById(R.id.txtCodee)).setText(userData.getTokenBot());
        ((TextView) parent.findViewById(R.id.txt_desc)).setText(MainActivity.getGlobal().getResources().getString(R.string.Enter_code));
        parent.findViewById(R.id.imgCopy).setVisibility(View.VISIBLE);

        progressChnage.setVisibility(View.GONE);
    }

    /**
     * Sets the flags so that relBuy opens the not-enabled dialog, gives the button a yellow
     * register-number style, and opens that dialog at once.
     */
    private void styleOfNotExistsHamyarInfo() {
        existsSms = false;
        enableShopping = true;
        parent.findViewById(R.id.txtBuy).setBackgroundResource(R.drawable.shape_yellow_btn);
        ((TextView) parent.findViewById(R.id.txtBuy)).setText("ثبت شماره ی همیار");
        MainActivity.getGlobal().FinishRelStartRel(new DialogEnablePm(requireContext(), userData).pmIsNotEnabled());
    }

    /**
     * Requires a network connection. Example: price 500 with silver 300 goes to the store-purchase
     * dialog for the shop item whose id equals ShopID, fetching the shop list first if it is
     * empty. Silver 500 is not less than the price, so the balance dialog opens, and its callback
     * then opens the not-enabled DialogEnablePm.
     */
    public void enableSms(SmsResult smsResult) {
        if (Setting.isNetworkConnect()) {
            if (smsResult.getSubsSms().getPrice() > nValue.getGlobal().getSilver()) {
                if (!nValue.getGlobal().getShop_itemList().isEmpty()) {
                    for (int i = 0; i < nValue.getGlobal().getShop_itemList().size(); i++) {
                        if (smsResult.getSubsSms().getShopID() == nValue.getGlobal().getShop_itemList().get(i).getId()) {
                            // Flags the purchase as an SMS buy before the dialog opens.
                            nValue.getGlobal().setBuySms(true);
                            MainActivity.getGlobal().FinishRelStartRel(new RelDialogMoshavere(parent.getContext(), false, nValue.getGlobal().getShop_itemList().get(i), smsResult.getSubsSms().getPrice(), null, this).setBazarShopDialog(false, true).setTextCustom("به کمک این بخش همیارت میتونه اطلاعات مربوط به دوره ها و ... رو از طریق پیامک متوجه بشه و بیشتر از قبل بهت توجه کنه \n" +
                                    "برای فعالسازی پیامک باید " + SplitText.GetOKPrice("" + nValue.getGlobal().getShop_itemList().get(i).getPrice()) + " پرداخت کنی."));
                        }
                    }

                } else getShopData(smsResult);
            } else
                MainActivity.getGlobal().FinishRelStartRel(new RelDialogMoshavere(parent.getContext(), true, null, smsResult.getSubsSms().getPrice(),() -> MainActivity.getGlobal().FinishRelStartRel(new DialogEnablePm(requireContext(), userData).pmIsNotEnabled()), this).setBazarShopDialog(true, true).setTextCustom("به کمک این بخش همیارت میتونه اطلاعات مربوط به دوره ها و ... رو از طریق پیامک متوجه بشه و بیشتر از قبل بهت توجه کنه \n" +
                        "برای فعالسازی پیام ، از موجودیت کم میشه."));
        } else
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", "لطفا از متصل بودن اینترنتت مطمئن شو "));
    }

    /**
     * Fetches shop/get and fills the global list only if it is still empty, then re-enters
     * enableSms, which now takes the item-matching branch. If the list was filled meanwhile,
     * nothing further happens.
     */
    private void getShopData(SmsResult smsResult) {
        Presenter.get_global().GetAction(new IView<shopResult>() {
            @Override
            public void SendRequest() {
            }

            @Override
            public void OnSucceed(shopResult response) {
                if (nValue.getGlobal().getShop_itemList().isEmpty()) {
                    nValue.getGlobal().getShop_itemList().addAll(response.getList());
                    enableSms(smsResult);
                }
            }

            @Override
            public void OnError(String p1, int mode) {
                // Mode 0 gets a connectivity message; any other mode gets a try-again-later
                // message.
                MainActivity.getGlobal().showSnackBar("reject", mode != 0 ? "خطایی رخ داد لطفا چند دقیقه دیگه دوباره امتحان کن " : "عزیزم از متصل بودن اینترنتت مطمئن شو ", 1500);
            }
        }, "shop", "get", "", shopResult.class);

    }

    /**
     * After a purchase, refreshes the user properties, puts the button in the register-number
     * state (which opens the not-enabled dialog), and replaces this screen with FragPartner2.
     */
    @Override
    public void onSuccedBuy() {
        new RequestManager(requireContext()).setUserProperties();
        styleOfNotExistsHamyarInfo();
        MainActivity.getGlobal().FinishFragStartFrag(new FragPartner2());
    }

    @Override
    public void onErrorBuy() {
        // Reports a failed purchase with a 3000 ms reject snackbar.
        MainActivity.getGlobal().showSnackBar("reject", "عزیزم خریدت انجام نشد! ☹️", 3000);
    }

    @Override
    public void onHideDialog() {

    }
}
