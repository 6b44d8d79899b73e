/*
 * Runs the partner settings screen: it loads the stored user properties into a UserData, shows the
 * partner name, marriage date and two permission switches, and lets the user pick a date on three
 * NumberPickers. Each edit is written to row ID 1 of tbl_User_Properties through updateInfo and
 * then mirrored into userData, so that updateInfo can still compare against the old value. The
 * relChangePartner button checks the name and either asks the server for a new partner token (when
 * the screen was opened with the "clear" tag) or checks that the chosen date is not later than
 * today before moving to FragPartner3 with the token. When a token exists, checkHAsCode also wires
 * share and copy actions that send the token in a message.
 */
package com.rallatia.liom.Other.Partner;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.Main.Tools.RelHeader;
import com.rallatia.liom.Main.Tools.ToolsMain.FragTools;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Ads.AdManager;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.requset.Ads.adCallBack;
import com.rallatia.liom._Core.requset.Ads.ad_item;
import com.rallatia.liom._Core.respons.DR1.DataModelResponse;
import com.rallatia.liom._Core.respons.UserData;
import com.rallatia.liom.tools.DayEntity;
import com.rallatia.liom.tools.Utils;

import ir.metrix.Metrix;

import java.util.ArrayList;
import java.util.List;

public class FragPartner2 extends mFragment {

    /**
     * Assigned in checkHAsCode; updateInfo opens its own local mDataBase instead of this one.
     */
    mDataBase db;
    UserData userData = new UserData();
    /**
     * Set to true, or to the result of a comparison, whenever the name, date or a permission
     * differs from the stored value.
     */
    boolean sendPartner = false;
    /**
     * Holds the partner token; the copy action and updateInfo("tokenBot") read this field, not
     * userData.
     */
    String code = "";
    /**
     * Set through setBack; the value "clear" empties the form and makes relChangePartner request a
     * new token from the server.
     */
    String TAG = "";
    Setting setting = new Setting();
    /**
     * True when userData holds a non-empty token; checkHAsCode sets it before any click on
     * relChangePartner can read it.
     */
    boolean checkHAsCode = true;
    /**
     * Permission values (0 or 1) that updateInfo concatenates into its SQL; pr2 and pr3 are set by
     * the switches.
     */
    int pr1 = 1, pr2, pr3;
    private TextView txtStatePm;
    private RelativeLayout relPmState;
    private Utils utils;
    private TextView txtEndTime;
    private View viewCenter;
    /**
     * True while the date card is slid into view; back, submit and change actions slide it out
     * first and reset the flag.
     */
    boolean isShowingDate = false;

    /**
     * Year labels, newest first; year[i] mirrors years.get(i) so the year picker can use an array.
     */
    List<String> years = new ArrayList<>();
    List<String> days = new ArrayList<>();
    /**
     * Display arrays for the pickers; their lengths match the picker ranges 1..40, 1..31 and
     * 1..12.
     */
    String[] year = new String[40],
            day = new String[31], month = new String[12];

    /**
     * max is the current Persian year; yearPos is the 1-based index of BYear among the years, if
     * found; dayPos is only set when the day picker moves, so it stays 0 until then.
     */
    int max, yearPos, dayPos;
    /**
     * B* values are the pickers' starting positions; date* hold the picked date parts that are
     * saved as year/month/day.
     */
    String BDay = "1", BMonth = "1", BYear = "23",
            dateMonth = "1", dateDay = "1", dateYear = "1399";
    /**
     * dateChange marks that a picker moved, so the submit and change actions must persist the
     * married date.
     */
    boolean dateChange, isChange;
    /**
     * 1-based month number, taken from the stored date or the month picker; it is written
     * unpadded, e.g. 5 rather than 05.
     */
    int monthPos = 1;
    View parent;
    private mProgress progressSms;
    String partnetName;

    /**
     * Returns this so that a caller can set the tag while building the fragment; it must be called
     * before onCreateView runs, because the tag is read there.
     */
    public FragPartner2 setBack(String tag) {
        this.TAG = tag;


        return this;
    }

    @Override
    public View getView() {
        // Returns the inflated root, so the rest of the app gets the same view that every
        // findViewById call here searches.
        return parent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated before style() runs, because style() adds the header into this
        // view.
        parent = inflater.inflate(R.layout.frag_partner, container, false);

        style();


        FragTools.currentPage = 0;

        viewCenter = parent.findViewById(R.id.viewCenter);
        txtStatePm = parent.findViewById(R.id.txtStatePm);
        relPmState = parent.findViewById(R.id.relPmState);
        txtEndTime = parent.findViewById(R.id.txtEndTime);
        progressSms = parent.findViewById(R.id.progressSms);
        setting.setTypeFace(parent.findViewById(R.id.txtChangePartner));
        setting.setTypeFace(txtStatePm);

        RequestManager requestManager = new RequestManager(getContext());
        requestManager.onChekDialog("hamyar");


        AdManager adManager = new AdManager();
        adManager.setCustomAdView(parent.findViewById(R.id.relAd));
        adManager.setAdmobView(parent.findViewById(R.id.adView), AdManager.ADMOB_BANNER, "ca-app-pub-0000000000000000/0000000000");


        // Both callbacks request an interstitial ad, so one is requested whether or not the banner
        // lookup succeeds.
        adManager.getCount("partner", "banner", new adCallBack() {
            @Override
            public void setAd(ad_item item) {
                MainActivity.getGlobal().getInterstitialAd();
            }


            @Override
            public void onError() {
                MainActivity.getGlobal().getInterstitialAd();
            }
        });


        // When the keyboard is open, a tap on the name field pushes the date card down by the
        // height of relMain, which moves it out of view.
        parent.findViewById(R.id.edtUserName).setOnClickListener(v -> {

            v.setFocusable(true);

            if (setting.checkIsKeyboardOpen()) {
                parent.findViewById(R.id.cardDate).animate().translationY(parent.findViewById(R.id.relMain).getHeight()).setInterpolator(new AccelerateInterpolator(5)).start();

            }


        });
        Metrix.newEvent("hvclb");
        mAnimation.nabz(parent.findViewById(R.id.txtSubmit), 1f, 1f, 1.1f, 1.1f, 0, 1000, true);

        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);

        // This reminder cannot be turned off; a tap only shows a pending snack bar with a fixed
        // Persian message.
        parent.findViewById(R.id.clickPr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.getGlobal().showSnackBar("pending", "عزیزم امکان غیرفعالسازی این یادآور وجود ندارد", 2000);
            }
        });


        DataBaseAccess dataBaseAccess = new DataBaseAccess();
        // userData must be filled from the database before any of the reads below.
        dataBaseAccess.setUserProperties(getContext(), userData);


        // The stored date has the form year/month/day, e.g. "1399/5/12" gives dateYear "1399",
        // monthPos 5 and dateDay "12"; the length check skips an empty value.
        if (userData.getMarridDate() != null && userData.getMarridDate().length() > 1) {
            dateYear = userData.getMarridDate().split("/")[0];
            monthPos = Integer.parseInt(userData.getMarridDate().split("/")[1]);
            dateDay = userData.getMarridDate().split("/")[2];
        }

        // The text watchers are added further down, so neither this initial fill nor the else
        // branch shows btnSubmitt or sets sendPartner.
        if (TAG.equals("clear")) {
            ((EditText) parent.findViewById(R.id.edtUserName)).setText("");
            parent.findViewById(R.id.relActivateCode).setVisibility(View.GONE);
            parent.findViewById(R.id.txt_code).setVisibility(View.GONE);


            ((TextView) parent.findViewById(R.id.txtDate)).setText(Setting.isEnLang()  ?

                    "2002/02/29"
                    :
                    "1381/02/07");


        } else {
            ((EditText) parent.findViewById(R.id.edtUserName)).setText(userData.getPartnerName());

            parent.findViewById(R.id.relActivateCode).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.txt_code).setVisibility(View.VISIBLE);
            // The stored date is Shamsi, because updateInfo converts English picks to Shamsi, so
            // the English UI converts it back with toMiladi for display.
            if (Setting.isEnLang())
                ((TextView) parent.findViewById(R.id.txtDate)).setText(userData.getMarridDate().length() > 0 ? setting.toMiladi(userData.getMarridDate()) : "");
            else
                ((TextView) parent.findViewById(R.id.txtDate)).setText(userData.getMarridDate().length() > 0 ? userData.getMarridDate() : "");
        }

        // createDates builds the pickers; checkHAsCode then wires relChangePartner and the token
        // UI, which uses the date fields set above.
        createDates();
        partnetName = userData.getPartnerName();
        checkHAsCode();


        parent.findViewById(R.id.relChooseDate).setOnClickListener(v -> {
            showCalendar();
        });

        // The date is persisted before userData is updated, because updateInfo("marriedDate")
        // compares the new value with userData's old one to set sendPartner.
        parent.findViewById(R.id.btnSubmitt).setOnClickListener(v -> {

            if (isShowingDate) {
                parent.findViewById(R.id.cardDate).animate().translationY(parent.findViewById(R.id.relMain).getHeight()).setInterpolator(new AccelerateInterpolator(5)).start();
                isShowingDate = false;
            }

            if (dateChange) {
                updateInfo("marriedDate");
                userData.setMarridDate(dateYear + "/" + monthPos + "/" + dateDay);
            }

            v.setVisibility(View.GONE);
            sendPartner = true;

        });


        parent.findViewById(R.id.imgBack).setOnClickListener(v -> {
            mBackPressed();
        });


        ((TextView) parent.findViewById(R.id.txtDate)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Any non-empty date text, including text written by the picker listeners, brings
                // back the submit button.
                if (charSequence.length() > 0) {
                    parent.findViewById(R.id.btnSubmitt).setVisibility(View.VISIBLE);
                } else {
                    parent.findViewById(R.id.btnSubmitt).setVisibility(View.GONE);
                }

                sendPartner = true;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        ((EditText) parent.findViewById(R.id.edtUserName)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // A name that differs from the stored one marks a change, but only names longer
                // than two characters are copied into userData.
                if (userData.getPartnerName() != null && !userData.getPartnerName().equals(charSequence.toString())) {
                    sendPartner = true;

                }

                partnetName = charSequence.toString();


                if (partnetName.length() > 2)
                    userData.setPartnerName(partnetName);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        ((SwitchCompat) parent.findViewById(R.id.pr2)).setChecked(userData.getPermision2() != 0);
        ((SwitchCompat) parent.findViewById(R.id.pr3)).setChecked(userData.getPermision3() != 0);

        ((SwitchCompat) parent.findViewById(R.id.pr2)).setOnCheckedChangeListener((compoundButton, b) -> {
            pr2 = b ? 1 : 0;
            mLocalData.setPermision2(getContext(), b);
            // updateInfo runs before setPermision2 because it sets sendPartner by comparing pr2
            // with the old userData value.
            updateInfo("pr2");


            userData.setPermision2(pr2);
        });
        ((SwitchCompat) parent.findViewById(R.id.pr3)).setOnCheckedChangeListener((compoundButton, b) -> {
            pr3 = b ? 1 : 0;
            // The third switch is stored in local data through setPermitSign, not through a
            // setPermision3 call.
            mLocalData.setPermitSign(getContext(), b);
            updateInfo("pr3");


            userData.setPermision3(pr3);
        });

        parent.findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            mAnimation.PressClick(v);

            // The name is saved from partnetName, which the name watcher keeps equal to the
            // field's text.
            updateInfo("name");

            userData.setPartnerName(partnetName);

            v.setVisibility(View.GONE);
            Setting.HideKeyBoard();
        });


        return parent;
    }

    public void style() {
        // Builds the header with the localized title and adds it into relHeader; its back arrow
        // behaves like the system back.
        RelHeader relHeader = new RelHeader(getContext(), false).setInfo(MainActivity.getGlobal().getResources().getString(R.string.lovePartner), "");
        ((RelativeLayout) parent.findViewById(R.id.relHeader)).addView(relHeader);

        relHeader.findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBackPressed();
            }
        });

    }

    /**
     * Sends the "changeHamyar" action of "users" with an empty payload and handles the
     * DataModelResponse; both callbacks reset the button label to the settings text.
     */
    public void changePartner() {

        // When isSuccess() is true, the new token is stored first and FragPartner3 is then started
        // with it; otherwise an error message is shown and the screen stays.
        Presenter.get_global().GetAction(new IView<DataModelResponse>() {
            @Override
            public void OnSucceed(DataModelResponse model) {
                ((TextView) parent.findViewById(R.id.txtChangePartner)).setText(MainActivity.getGlobal().getResources().getString(R.string.Love_partner_settings));


                if (model.isSuccess()) {
                    // The token goes into the code field first, because updateInfo("tokenBot")
                    // writes that field, not userData.
                    code = model.getTokenBot();
                    userData.setTokenBot(code);
                    updateInfo("name");
                    updateInfo("marriedDate");
                    updateInfo("tokenBot");
                    userData.setMarridDate(dateYear + "/" + monthPos + "/" + dateDay);

                    // checkHAsCode runs again so the token rows, share text and copy handler pick
                    // up the new token.
                    checkHAsCode();
                    MainActivity.getGlobal().showSnackBar("accept", Setting.isEnLang() ? "successfully changed" : "همیارت با موفقیت تغییر کرد", 2500);
                    MainActivity.getGlobal().FinishFragStartFrag(new FragPartner3(userData.getTokenBot()));

                } else {
                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.tryAgainLater), 1500);
                }
            }

            @Override
            public void OnError(String error, int type) {
                ((TextView) parent.findViewById(R.id.txtChangePartner)).setText(MainActivity.getGlobal().getResources().getString(R.string.Love_partner_settings));
                // Stops any animation running on the refresh button before the error snack bar is
                // shown.
                parent.findViewById(R.id.btnRefresh).clearAnimation();

                MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.tryAgainLater), 1500);
            }

            @Override
            public void SendRequest() {

            }
        }, "users", "changeHamyar", "", DataModelResponse.class);

    }

    /**
     * Reads today's date, wires relChangePartner, and shows or hides the token rows depending on
     * whether userData has a token.
     */
    public void checkHAsCode() {


        int monthNow = 0, dayNow = 0, yearNow = 0;


        // today's date, Gregorian ("y-m-d") in English, Persian ("y/m/d") otherwise
        if (Setting.isEnLang()) {
            // The English branch converts today's Shamsi date with toMiladi and splits it on "-",
            // taking parts 0, 1 and 2 as year, month and day.
            String todayDate = setting.toMiladi(new DateManager().getTodayDateForNotif(true));
            monthNow = Integer.parseInt(todayDate.split("-")[1]);

            dayNow = Integer.parseInt(todayDate.split("-")[2]);
            yearNow = Integer.parseInt(todayDate.split("-")[0]);

        } else {
            String todayDate = new DateManager().getTodayDateForNotif(true);
            monthNow = Integer.parseInt(todayDate.split("/")[1]);

            dayNow = Integer.parseInt(todayDate.split("/")[2]);
            yearNow = Integer.parseInt(todayDate.split("/")[0]);
        }


        // The lambda below can only capture effectively final locals, so the parsed values are
        // copied here.
        int finalMonthNow = monthNow;
        int finalDayNow = dayNow;
        int finalYearNow = yearNow;
        db = new mDataBase(getContext());
        parent.findViewById(R.id.relChangePartner).setOnClickListener(v -> {
            mAnimation.PressClick(v);


            // The trimmed name must be at least three characters; otherwise the else branch at the
            // end shakes the field and rejects it.
            if (((EditText) parent.findViewById(R.id.edtUserName)).getText().toString().trim().length() > 2) {

                if (TAG.equals("clear")) {
                    changePartner();
                } else if (checkHAsCode) {

            updateInfo("name");

            // A warning is shown only when the picked year equals the current year and the month
            // is not earlier, e.g. with today in month 5, day 10: month 6 warns, month 5 with
            // dayPos 12 warns, month 5 with dayPos 10 or month 4 moves on.
            if (monthPos >= finalMonthNow && finalYearNow == Integer.parseInt(dateYear)) {
                if (monthPos == finalMonthNow && dayPos > finalDayNow) {
                    MainActivity.getGlobal().showSnackBar("warning", MainActivity.getGlobal().getResources().getString(R.string.carefulInChoosingTheMonthAndDay), 1500);

                } else if (monthPos > finalMonthNow) {

                    MainActivity.getGlobal().showSnackBar("warning", MainActivity.getGlobal().getResources().getString(R.string.carefulInChoosingTheMonthAndDay), 1500);
                } else {
                    MainActivity.getGlobal().FinishFragStartFrag(new FragPartner3(userData.getTokenBot()));
                }
            } else {
                // Earlier months and other years go straight to FragPartner3 with the stored
                // token.
                MainActivity.getGlobal().FinishFragStartFrag(new FragPartner3(userData.getTokenBot()));
            }
        } else {


            // With no token yet, the date card is closed and the name and date are saved before
            // the same date check.
            if (isShowingDate) {

                isShowingDate = false;
                parent.findViewById(R.id.cardDate).animate().translationY(parent.findViewById(R.id.relMain).getHeight()).setInterpolator(new AccelerateInterpolator(5)).start();
            }

            updateInfo("name");
            parent.findViewById(R.id.btnSubmitt).setVisibility(View.GONE);

            if (dateChange) {
                updateInfo("marriedDate");
                userData.setMarridDate(dateYear + "/" + monthPos + "/" + dateDay);
            }

            // If the name or date is still empty, the same snack bar text as the copy action is
            // shown and the screen stays.
            if (userData.getPartnerName().equals("") || userData.getMarridDate().equals("")) {
                MainActivity.getGlobal().showSnackBar("normal", Setting.isEnLang() ? "Partner code copied"
                        : "عزیزم کد همیار عشق کپی شد", 3000);
            } else {
                if (monthPos >= finalMonthNow && finalYearNow == Integer.parseInt(dateYear)) {
                    if (monthPos == finalMonthNow && dayPos > finalDayNow) {
                        MainActivity.getGlobal().showSnackBar("warning", MainActivity.getGlobal().getResources().getString(R.string.carefulInChoosingTheMonthAndDay), 1500);

                    } else if (monthPos > finalMonthNow) {

                        MainActivity.getGlobal().showSnackBar("warning", MainActivity.getGlobal().getResources().getString(R.string.carefulInChoosingTheMonthAndDay), 1500);
                    } else {

                        MainActivity.getGlobal().FinishFragStartFrag(new FragPartner3(userData.getTokenBot()));
                    }
                } else {
                    MainActivity.getGlobal().FinishFragStartFrag(new FragPartner3(userData.getTokenBot()));
                }
            }


        }
            }
            else
            {
                // Shakes the name field and shows a localized message asking for a correct partner
                // name.
                mAnimation.Viberation(parent.findViewById(R.id.edtUserName));

                MainActivity.getGlobal().showSnackBar("reject", Setting.isEnLang() ? "please enter PartnerName correctly "
                        : "عزیزم اسم همیار عشقت رو به شکل صحیح وارد کن", 1500);

            }

        });


        // An empty token means no partner is linked yet; otherwise the token is shown and share
        // and copy are wired.
        if (!userData.getTokenBot().equals("")) {
            checkHAsCode = true;
            code = userData.getTokenBot();
            ((TextView) parent.findViewById(R.id.txtChangePartner)).
                    setText(MainActivity.getGlobal().getResources().getString(R.string.Love_partner_settings));
            ((TextView) parent.findViewById(R.id.txtChangePartner)).setBackgroundResource(R.drawable.shape_orang_dark_15);
            parent.findViewById(R.id.relChangePartner).setVisibility(View.VISIBLE);
            ((TextView) parent.findViewById(R.id.txtCode)).setText(userData.getTokenBot());


            // Shares a fixed Persian message that contains the token and the user's name.
            parent.findViewById(R.id.imgShare).setOnClickListener(v -> {
                mAnimation.PressClick(v);

                setting.shareText("عزیزترینم\uD83D\uDC95  مرسی از اینکه همیشه حواست بهم هست و دوستم داری ...\n" +
                        "\n" +
                        "\u2705 برو تو یکی از این ربات ها و کد اختصاصی منو که این پایین برات نوشتم رو اونجا وارد کن:\n"
                        + userData.getTokenBot() + "\n" +
                        "\n" +
                        "\uD83D\uDC99 آدرس ربات تلگرامی \"همیار عشق\" :\n" +
                        "https://t.me/example_partner_bot\n" +
                        "\uD83D\uDC9C اگه تلگرام نداری، آدرس ربات  \"همیار عشق\" در پیامرسان گپ :\n" +
                        "https://gap.im/example_partner_bot\n" +
                        "\n" +
                        " ممنونم ازت \uD83D\uDE0D دوست دار تو :"
                        + userData.getName() + "\n"
                );


            });
            // Copies code to the clipboard, then shares a message in the UI language that has the
            // bot start link with the token appended.
            parent.findViewById(R.id.relActivateCode).setOnClickListener(v -> {


                mAnimation.PressClick(v);

                ((ClipboardManager) MainActivity.getGlobal().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(Setting.isEnLang() ? "Partner code " : "کد همیار عشق", code));
                MainActivity.getGlobal().showSnackBar("normal", Setting.isEnLang() ? "Partner code copied"
                        : "عزیزم کد همیار عشق کپی شد", 3000);

                if (!Setting.isEnLang()) {

                    setting.shareText("عزیزترینم\uD83D\uDC95  مرسی از اینکه همیشه حواست بهم هست و دوستم داری ...\n" +
                            "\n" +


                            "\uD83D\uDC99 به کمک لینک زیر به ربات تلگرامی همیار عشق متصل شو\" :\n" +
                            "https://t.me/example_partner_bot?start="
                            + userData.getTokenBot() + "\n" +
                            "\n" +


                            "اگر تلگرام نداری کد اختصاصی منو که پایین برات نوشتم رو در ربات 'همیار عشق' پیام رسان گپ وارد کن عزیزم\n" +
                            "\n" +
                            userData.getTokenBot() + "\n" +
                            "\n" +
                            "\uD83D\uDC9C آدرس ربات  \"همیار عشق\" در پیامرسان گپ :\n" +
                            "https://gap.im/example_partner_bot\n" +
                            "\n" +
                            " ممنونم ازت \uD83D\uDE0D دوست دار تو :"
                            + userData.getName() + "\n"
                    );
                } else {
                    setting.shareText("My dearest \u0645 Thank you for always caring for me and loving me ...\n" +
                            "\n" +


                            "\uD83D\uDC99 \n" +
                            "Connect to Hamyar Eshgh Telegram Robot with the following link\" :\n" +
                            "https://t.me/example_partner_bot?start="
                            + userData.getTokenBot() + "\n" +
                            "\n" +

                            " \uD83D\uDE0D love you  :"
                            + userData.getName() + "\n"
                    );

                }


            });
        } else {
            // Without a token, the code rows are hidden and only the settings label is set.
            checkHAsCode = false;
            parent.findViewById(R.id.relActivateCode).setVisibility(View.GONE);
            parent.findViewById(R.id.txt_code).setVisibility(View.GONE);
            ((TextView) parent.findViewById(R.id.txtChangePartner)).
                    setText(MainActivity.getGlobal().getResources().getString(R.string.Love_partner_settings));
        }

    }

    /**
     * Builds a SET clause for a single column of row ID 1 from the type key; text values go in as
     * ? arguments, while permission values are concatenated into the SQL.
     */
    public void updateInfo(String type) {
        mDataBase db = new mDataBase(getContext());
        db.createDB();

        String col = "";
        Object[] args = new Object[0];
        if (type.equals("name")) {
            col = mDataBase.ColPartnerName + " = ? ";
            args = new Object[]{partnetName};

        } else if (type.equals("pr1")) {

            col = mDataBase.ColPermision1 + " = " + pr1;
        } else if (type.equals("pr2")) {

            col = mDataBase.ColPermision2 + " = " + pr2;
            // For pr2, pr3 and marriedDate, sendPartner compares with userData's value, so callers
            // must update userData only after this call.
            sendPartner = pr2 != userData.getPermision2();
        } else if (type.equals("marriedDate")) {

            String tempDate = "";
            if (Setting.isEnLang()) {
                // English picks are Gregorian parts, so they are converted to Shamsi before
                // storage; e.g. "1399", 5, "07" is stored as "1399/5/07" in the Persian UI.
                tempDate = setting.toShamsi(dateYear + "/" + monthPos + "/" + dateDay);


            } else {
                tempDate = dateYear + "/" + monthPos + "/" + dateDay;
            }

            col = mDataBase.ColMarridDate + " = ? ";
            args = new Object[]{tempDate};
            sendPartner = !tempDate.equals(userData.getMarridDate());
        } else if (type.equals("tokenBot")) {

            col = mDataBase.ColTokenBot + " = ? ";
            args = new Object[]{code};
        } else if (type.equals("pr3")) {

            col = mDataBase.ColPermision3 + " = " + pr3;
            sendPartner = pr3 != userData.getPermision3();
        }
        // Every call also copies the user's name into local data, whatever the type is.
        mLocalData.setName(getContext(), userData.getName());

        // The statement always targets the row whose ID column is 1, and the database is closed
        // after each write.
        String sql = "UPDATE tbl_User_Properties SET " + col + " where " + mDataBase.ColID + " = 1";
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        sqLiteDatabase.execSQL(sql, args);
        db.close();

    }

    /**
     * Toggles the date card: showing it makes it visible, hides the keyboard and slides it to 0;
     * hiding it slides it down by relMain's height.
     */
    public void showCalendar() {
        if (!isShowingDate) {

            if (parent.findViewById(R.id.cardDate).getVisibility() != View.VISIBLE) {
                parent.findViewById(R.id.cardDate).setVisibility(View.VISIBLE);

            }
            Setting.HideKeyBoard();
            parent.findViewById(R.id.cardDate).animate().translationY(0f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
            isShowingDate = true;
        } else {
            isShowingDate = false;
            parent.findViewById(R.id.cardDate).animate().translationY(parent.findViewById(R.id.relMain).getHeight()).setInterpolator(new AccelerateInterpolator(5)).start();
        }

    }

    public void createDates() {

        utils = Utils.getInstance(getContext());

        // The first entry of getDays(0) supplies the current Persian year, which is the newest
        // year offered.
        max = ((DayEntity) utils.getDays(0).get(0)).getPersianDate().getYear();

        // Years run from max down to max-39, so picker value 1 is the current year; yearPos is set
        // only if BYear equals one of them.
        for (int i = 0; i < 40; i++) {
            years.add(String.valueOf(max - i));
            year[i] = years.get(i);
            if (Integer.parseInt(BYear) == Integer.parseInt(year[i])) {
                yearPos = i + 1;

            }

        }

        for (int i = 0; i < 31; i++) {
            // Only indexes 1 to 8 are padded, so the labels read "1", "02" … "09", "10" … "31".
            if (i < 9 && i != 0)
                days.add("0" + (i + 1));
            else
                days.add(String.valueOf(i + 1));


            day[i] = days.get(i);
        }


        month = DateManager.MonthNames(getContext());


        // The starting positions come from BMonth, 2 and BDay, not from the stored date; dateYear,
        // monthPos and dateDay keep their stored values until a picker moves.
        createNumPicker(parent.findViewById(R.id.npMonth), 1, 12, month, Integer.parseInt(BMonth));
        ((NumberPicker) parent.findViewById(R.id.npMonth)).setOnValueChangedListener((picker, oldVal, newVal) -> {
            dateChange = true;
            isChange = true;

            // Picker values start at 1 while the arrays start at 0, so newVal - 1 selects the
            // label, e.g. month value 3 reads month[2].
            dateMonth = month[newVal - 1];
            monthPos = newVal;
            ((TextView) parent.findViewById(R.id.txtDate)).setText(dateYear + " / " + monthPos + " / " + dateDay);
        });

        // Starting value 2 selects year[1], the year before the current one.
        createNumPicker(parent.findViewById(R.id.npYear), 1, 40, year, 2);
        ((NumberPicker) parent.findViewById(R.id.npYear)).setOnValueChangedListener((picker, oldVal, newVal) -> {
            dateChange = true;
            isChange = true;
            dateYear = year[newVal - 1];
            ((TextView) parent.findViewById(R.id.txtDate)).setText(dateYear + " / " + monthPos + " / " + dateDay);
        });

        createNumPicker(parent.findViewById(R.id.npDay), 1, 31, day, Integer.parseInt(BDay));
        ((NumberPicker) parent.findViewById(R.id.npDay)).setOnValueChangedListener((picker, oldVal, newVal) -> {
            dateChange = true;
            isChange = true;
            dateDay = day[newVal - 1];
            dayPos = newVal;
            ((TextView) parent.findViewById(R.id.txtDate)).setText(dateYear + " / " + monthPos + " / " + dateDay);
        });
    }

    /**
     * create NumberPicker and set data ArrayString
     */
    public void createNumPicker(NumberPicker numberPicker, int min, int max, String[] myData, int size) {
        // NumberPicker needs at least max - min + 1 displayed values, so the range is set before
        // the labels and the value is set last.
        String[] prof = myData;

        numberPicker.setMinValue(min);
        numberPicker.setMaxValue(max);
        numberPicker.setDisplayedValues(prof);
        numberPicker.setValue(size);
    }

    /**
     * back and finishFragment
     */
    @Override
    public void mBackPressed() {

        // The first back press only closes an open date card; the next one sets isShowDrawer and
        // replaces this screen with FragMain.
        if (isShowingDate) {


            parent.findViewById(R.id.cardDate).animate().translationY(parent.findViewById(R.id.relMain).getHeight()).setInterpolator(new AccelerateInterpolator(5)).start();
            isShowingDate = false;
        } else {
            MainActivity.getGlobal().isShowDrawer=true;
            MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
        }


    }


}
