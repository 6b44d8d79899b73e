/*
 * Edits and stores the user's partner settings: the partner's name, a married date picked with
 * three number pickers, two permission switches, and a partner access code fetched from the
 * server. OnStartt loads the stored profile into userData, builds the pickers through createDates
 * and wires every listener. Each edit goes two ways: into userData, and through updateInfo into
 * the user-properties row whose id is 1. checkHAsCode switches the screen between a generate-code
 * state and a share/copy/change state, based on whether userData holds a token. generateCode gets
 * a session token first when none is stored and then calls sendReq; mBackPressed may send that
 * request once more before it leaves.
 */
package com.rallatia.liom.Other.Partner;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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

import com.rallatia.liom.AdZone.RelAdZoneBanner;
import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.Main.Tools.ToolsMain.FragTools;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Profile.FragProfile;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Ads.AdManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.GeneratePeriodDates;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.ReqResult;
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

public class FragPartner extends mFragment {
    View parent;
    /**
     * TAG picks the screen mBackPressed returns to: "tools", "profile", or the main screen for
     * anything else. partnetName holds the live text of the name field and is updated on every
     * keystroke.
     */
    String TAG = "", partnetName;
    /**
     * Partner access code last received from the server or loaded from userData; it is what gets
     * copied, shown in the dialog and written to the tokenBot column.
     */
    String code = "";
    UserData userData = new UserData();
    /**
     * sendPartner is set by date edits and cleared by any server reply, and mBackPressed uses it
     * to decide whether to resend before leaving. dateChange is set by any picker move and gates
     * every write of the married date.
     */
    boolean sendPartner = false,
            dateChange, isChange;
    /**
     * Permission flags written as 1 or 0 by updateInfo; pr2 and pr3 follow the two switches.
     */
    int pr1 = 1, pr2, pr3;
    /**
     * True while the date card is slid into view; every path that slides the card away also resets
     * this flag.
     */
    boolean isShowingDate = false;
    List<String> years = new ArrayList<>();
    List<String> days = new ArrayList<>();

    /**
     * Labels handed to the pickers as displayed values: 12 month names chosen by app language, 40
     * years counting down from the current year, and 31 days.
     */
    String month[], year[] = new String[40], day[] = new String[31];
    /**
     * The B-values are where the pickers open, and they are replaced by the stored married date
     * when it splits into three parts. The date-values are the current picks, joined as
     * "year/monthPos/day".
     */
    String
            BDay = "1",
            BMonth = "1",
            BYear = "23", dateMonth = "", dateDay = "1", dateYear = "1399";
    /**
     * monthPos is the 1-based month number. yearPos is the 1-based picker index of the stored
     * year, and stays 0 when that year is outside the 40-year list.
     */
    int monthPos = 1, yearPos, dayPos;
    private Utils utils;
    /**
     * Current year from the calendar in utils; it becomes the first (newest) entry of the year
     * list.
     */
    int max;

    /**
     * Returns this so the return target can be set while the fragment is being constructed.
     */
    public FragPartner setBack(String Tag) {
        TAG = Tag;
        return this;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_partner, container, false);
        // Must follow the inflate, because every view lookup below goes through parent.
        OnStartt();
        return parent;
    }

    public void OnStartt() {
        FragTools.currentPage = 0;
        new Setting().setTypeFace((TextView) parent.findViewById(R.id.relGenerateCode));
        new Setting().setTypeFace((TextView) parent.findViewById(R.id.txtChangePartner));

        // When an ad arrives, the relAd container is shown and its children are replaced by one
        // banner. On error nothing changes.
        new AdManager().getAds("partner", "banner", new adCallBack() {
            @Override
            public void setAd(ad_item ad) {
                parent.findViewById(R.id.relAd).setVisibility(View.VISIBLE);
                ((RelativeLayout) parent.findViewById(R.id.relAd)).removeAllViews();
                ((RelativeLayout) parent.findViewById(R.id.relAd)).addView(new RelAdZoneBanner(getContext(), ad, RelAdZoneBanner.CUSTOM_BANNER));
            }

            @Override
            public void onError() {

            }
        });

        Metrix.newEvent("hvclb");

        mAnimation.nabz(parent.findViewById(R.id.txtSubmit), 1, 1, 1.1f, 1.1f, 0, 1000, true);

        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        // Fills userData from the local database. Every read below depends on it, including
        // createDates, which parses the stored married date.
        new DataBaseAccess().setUserProperties(getContext(), userData);

        ((TextView) parent.findViewById(R.id.txtDate)).setText(userData.getMarridDate().length() > 0 ? userData.getMarridDate() : "");
        // Builds the pickers from the stored date before any picker listener exists.
        createDates();
        partnetName = userData.getPartnerName();
        ((EditText) parent.findViewById(R.id.edtUserName)).setText(userData.getPartnerName());

        ((SwitchCompat) parent.findViewById(R.id.pr2)).setChecked((userData.getPermision2() != 0) ? true : false);
        ((SwitchCompat) parent.findViewById(R.id.pr3)).setChecked((userData.getPermision3() != 0) ? true : false);

        ((SwitchCompat) parent.findViewById(R.id.pr2)).setOnCheckedChangeListener((v, isCheck) -> {
            // The field is assigned before updateInfo, which reads pr2 rather than isCheck.
            pr2 = (isCheck) ? 1 : 0;
            mLocalData.setPermision2(getContext(), isCheck);
            updateInfo("pr2");
            userData.setPermision2(pr2);
        });
        ((SwitchCompat) parent.findViewById(R.id.pr3)).setOnCheckedChangeListener((v, isCheck) -> {
            pr3 = (isCheck) ? 1 : 0;
            // pr3 is also mirrored into a local preference through setPermitSign.
            mLocalData.setPermitSign(getContext(), isCheck);
            updateInfo("pr3");
            userData.setPermision3(pr3);
        });

        checkHAsCode();

        parent.findViewById(R.id.edtUserName).setOnClickListener(v -> {
            // If the keyboard is open, the date card slides down by relMain's height, which puts
            // it out of view. isShowingDate is left untouched here.
            v.setFocusable(true);
            if (new Setting().checkIsKeyboardOpen())
                parent.findViewById(R.id.cardDate).animate().translationY(parent.findViewById(R.id.relMain).getHeight())
                        .setInterpolator(new AccelerateInterpolator(5)).start();
        });

        parent.findViewById(R.id.relChangePartner).setOnClickListener(this::changePartner);

        parent.findViewById(R.id.relChooseDate).setOnClickListener(v -> showCalendar());

        parent.findViewById(R.id.imgBack).setOnClickListener(v -> {
            mBackPressed();
        });
        ((TextView) parent.findViewById(R.id.txtDate)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The date submit button shows only while the date text is non-empty. Any change
                // marks the data for resending.
                if (s.length() > 0)
                    parent.findViewById(R.id.btnSubmitt).setVisibility(View.VISIBLE);
                else
                    parent.findViewById(R.id.btnSubmitt).setVisibility(View.GONE);
                sendPartner = true;

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        parent.findViewById(R.id.btnSubmitt).setOnClickListener(v -> {
            // Closes the date card, then saves the date only if a picker was moved. The stored
            // form uses the month number, not its name: year "1402", monthPos 7 and day "05" give
            // "1402/7/05".
            if (isShowingDate) {
                parent.findViewById(R.id.cardDate).animate().translationY(parent.findViewById(R.id.relMain).getHeight())
                        .setInterpolator(new AccelerateInterpolator(5)).start();
                isShowingDate = false;
            }
            if (dateChange) {
                updateInfo("marriedDate");
                userData.setMarridDate(dateYear + "/" + monthPos + "/" + dateDay);
            }
            v.setVisibility(View.GONE);
            sendPartner = true;
        });
        ((EditText) parent.findViewById(R.id.edtUserName)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // userData takes the name only once it is longer than 2 characters: "ab" is kept
                // only in partnetName, while "abc" is copied.
                partnetName = s.toString();
                if (partnetName.length() > 2) {
                    userData.setPartnerName(partnetName);
                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Writes partnetName to the name column, copies it to userData, then hides the button and
        // the keyboard.
        parent.findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            updateInfo("name");
            userData.setPartnerName(partnetName);
            v.setVisibility(View.GONE);
            new Setting().HideKeyBoard();

        });

    }


    /**
     * Toggles the date card. Opening makes it visible, hides the keyboard and slides it to
     * translation 0; closing slides it down by relMain's height.
     */
    public void showCalendar() {
        if (!isShowingDate) {
            if (parent.findViewById(R.id.cardDate).getVisibility() != View.VISIBLE)
                parent.findViewById(R.id.cardDate).setVisibility(View.VISIBLE);
            new Setting().HideKeyBoard();


            parent.findViewById(R.id.cardDate).animate().translationY(0)
                    .setInterpolator(new AccelerateDecelerateInterpolator()).start();
            isShowingDate = true;
        } else {
            isShowingDate = false;
            parent.findViewById(R.id.cardDate).animate().translationY(parent.findViewById(R.id.relMain).getHeight())
                    .setInterpolator(new AccelerateInterpolator(5)).start();
        }
    }

    /**
     * A stored session token is needed before the code request. When it is empty, one is requested
     * from users/new and saved, and sendReq follows. If that fails, the progress view and the
     * button label are reset and a connection message is shown; the onError(int) variant does
     * nothing.
     */
    public void generateCode() {
        String token = mLocalData.getToken(getContext());
        if (token.equals("")) {
            new RequestManager(getContext()).onGetData("users", "new", new ReqResult() {
                @Override
                public void onSucceed(DataModelResponse result) {
                    mLocalData.SetToken(getContext(), result.getData().getToken());
                    sendReq(false);
                }

                @Override
                public void onError() {
                    ((mProgress) parent.findViewById(R.id.progressGSV)).onSucceed();
                    ((TextView) parent.findViewById(R.id.relGenerateCode)).setText("دریافت کد دسترسی همیار");
                    MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", "لطفا از متصل بودن اینترنتت مطمئن شو "));
                }

                @Override
                public void onError(int code) {

                }
            });
        } else {
            sendReq(false);
        }
    }

    /**
     * Sends the partner request only when the name field holds more than 2 characters. The body
     * comes from GeneratePeriodDates built over userData. With isBack false, a success copies the
     * code, refreshes the code controls and opens a dialog. With isBack true, it saves the name
     * and any changed date and opens the main screen.
     */
    public void sendReq(boolean isBack) {
        if (((EditText) parent.findViewById(R.id.edtUserName)).getText().toString().length() > 2) {
            GeneratePeriodDates gp = new GeneratePeriodDates(getContext(), userData);
            ((TextView) parent.findViewById(R.id.relGenerateCode)).setText("");
            Presenter.get_global().PostAction(new IView<DataModelResponse>() {
                @Override
                public void OnSucceed(DataModelResponse res) {
                    // Cleared on both success and failure replies, so a later back press does not
                    // resend.
                    sendPartner = false;
                    if (res.isSuccess()) {
                        parent.findViewById(R.id.progressGSV).setVisibility(View.GONE);
                        ((mProgress) parent.findViewById(R.id.progressGSV)).onSucceed();
                        // The code is replaced only when the reply carries a non-empty token;
                        // otherwise the previous code is kept, and that value is still written
                        // below.
                        if (!res.getTokenBot().equals("")) {
                            code = res.getTokenBot();
                            userData.setTokenBot(code);
                        }
                        if (!isBack) {
                            ClipboardManager cm = (ClipboardManager) MainActivity.getGlobal().getSystemService(Context.CLIPBOARD_SERVICE);

                            ClipData clipData = ClipData.newPlainText("کد همیار عشق", code);
                            cm.setPrimaryClip(clipData);
                            MainActivity.getGlobal().showSnackBar("normal", "عزیزم کد همیار عشق کپی شد", 3000);
                            checkHAsCode();
                        }
                        updateInfo("tokenBot");
                        if (!isBack)
                            MainActivity.getGlobal().MainDiallog(code, -1, null, false, -123456);

                    } else {
                        ((mProgress) parent.findViewById(R.id.progressGSV)).onErrorButton(this);
                        ((TextView) parent.findViewById(R.id.relGenerateCode)).setText("دریافت کد دسترسی همیار");
                    }
                    // Runs after both a successful and an unsuccessful reply, but not from
                    // OnError, so a transport error keeps the user on this screen.
                    if (isBack) {
                        updateInfo("name");
                        if (dateChange) {
                            updateInfo("marriedDate");
                            userData.setMarridDate(dateYear + "/" + monthPos + "/" + dateDay);
                        }
                        MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
                    }
                }

                @Override
                public void OnError(String error, int code) {
                    ((mProgress) parent.findViewById(R.id.progressGSV)).onSucceed();
                    ((TextView) parent.findViewById(R.id.relGenerateCode)).setText("دریافت کد دسترسی همیار");
                    MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", "لطفا از متصل بودن اینترنتت مطمئن شو "));

                }

                @Override
                public void SendRequest() {

                }
            }, "users", "addHamyarV3", "", gp.info(), DataModelResponse.class);
        } else {
            // With a name that is too short, nothing is sent and the progress view is reset. When
            // called from mBackPressed, the screen therefore stays open.
            parent.findViewById(R.id.progressGSV).setVisibility(View.GONE);
            ((mProgress) parent.findViewById(R.id.progressGSV)).onSucceed();
            MainActivity.getGlobal().showSnackBar("reject", "عزیزم اسم همیار عشقت رو به شکل صحیح وارد کن", 1500);
        }
    }

    /**
     * The tapped view is disabled until a reply or error arrives, so repeated taps cannot stack
     * requests. On a successful reply the new token replaces the code, the controls are refreshed
     * and the column is saved. A reply whose isSuccess is false only restores the button.
     */
    public void changePartner(final View v) {
        v.setClickable(false);

        parent.findViewById(R.id.progressChnage).setVisibility(View.VISIBLE);
        ((mProgress) parent.findViewById(R.id.progressChnage)).sendReq();
        ((TextView) parent.findViewById(R.id.txtChangePartner)).setText("");

        Presenter.get_global().GetAction(new IView<DataModelResponse>() {
            @Override
            public void OnSucceed(DataModelResponse res) {
                v.setClickable(true);

                parent.findViewById(R.id.progressChnage).setVisibility(View.GONE);
                ((mProgress) parent.findViewById(R.id.progressChnage)).onSucceed();
                ((TextView) parent.findViewById(R.id.txtChangePartner)).setText("تغییر همیار");
                if (res.isSuccess()) {
                    code = res.getTokenBot();
                    userData.setTokenBot(code);

                    checkHAsCode();
                    updateInfo("tokenBot");
                    MainActivity.getGlobal().showSnackBar("accept", "همیارت با موفقیت تغییر کرد", 2500);

                }
            }

            @Override
            public void OnError(String error, int code) {
                v.setClickable(true);

                parent.findViewById(R.id.progressChnage).setVisibility(View.GONE);
                ((mProgress) parent.findViewById(R.id.progressChnage)).onSucceed();
                ((TextView) parent.findViewById(R.id.txtChangePartner)).setText("تغییر همیار");

                parent.findViewById(R.id.btnRefresh).clearAnimation();
                MainActivity.getGlobal().showSnackBar("reject", "خطایی رخ داد لطفا دوباره تلاش کن ", 1500);
            }

            @Override
            public void SendRequest() {

            }
        }, "users", "changeHamyar", "", DataModelResponse.class);
    }

    /**
     * With a token, the generate button is hidden and the change and copy controls are shown with
     * the code. Without a token, only the generate button shows. Each call sets the click
     * listeners again, replacing the previous ones.
     */
    public void checkHAsCode() {
        if (!userData.getTokenBot().equals("")) {
            code = userData.getTokenBot();
            parent.findViewById(R.id.relGenerateCode).setVisibility(View.GONE);
            parent.findViewById(R.id.relChangePartner).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.relActivateCode).setVisibility(View.VISIBLE);
            ((TextView) parent.findViewById(R.id.txtCode)).setText(userData.getTokenBot());
            parent.findViewById(R.id.progressGSV).setVisibility(View.GONE);

            parent.findViewById(R.id.imgShare).setOnClickListener(v -> {
                mAnimation.PressClick(v);
                // The share text embeds the current token and the user's own name from userData.
                new Setting().shareText("عزیزترینم💕  مرسی از اینکه همیشه حواست بهم هست و دوستم داری ...\n\n" +
                        "✅ برو تو یکی از این ربات ها و کد اختصاصی منو که این پایین برات نوشتم رو اونجا وارد کن:\n" +
                        userData.getTokenBot() + "\n\n" +
                        "💙 آدرس ربات تلگرامی \"همیار عشق\" :\n" +
                        "https://t.me/ExamplePartner_bot\n" +
                        "💜 اگه تلگرام نداری، آدرس ربات  \"همیار عشق\" در پیامرسان گپ :\n" +
                        "https://gap.im/ExamplePartner_bot" + "\n\n" +
                        " ممنونم ازت 😍 دوست دار تو :" + userData.getName() + "\n");
            });

            parent.findViewById(R.id.relActivateCode).setOnClickListener(v -> {
                mAnimation.PressClick(v);
                // Copies code rather than the token read at setup, so a later change of partner is
                // reflected.
                ClipboardManager cm = (ClipboardManager) MainActivity.getGlobal().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("کد همیار عشق", code);
                cm.setPrimaryClip(clipData);
                MainActivity.getGlobal().showSnackBar("normal", "عزیزم کد همیار عشق کپی شد", 3000);
                MainActivity.getGlobal().MainDiallog(code, -1, null, false, -123456);
            });


        } else
            {
            parent.findViewById(R.id.relActivateCode).setVisibility(View.GONE);
            parent.findViewById(R.id.relGenerateCode).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.relGenerateCode).setOnClickListener(v -> {
                mAnimation.PressClick(v);
                if (isShowingDate) {
                    isShowingDate = false;

                    parent.findViewById(R.id.cardDate).animate().translationY(parent.findViewById(R.id.relMain).getHeight())
                            .setInterpolator(new AccelerateInterpolator(5)).start();
                }

                // Saves the name and any changed date before checking them, so the check sees the
                // latest picks.
                updateInfo("name");
                parent.findViewById(R.id.btnSubmitt).setVisibility(View.GONE);

                if (dateChange) {
                    updateInfo("marriedDate");
                    userData.setMarridDate(dateYear + "/" + monthPos + "/" + dateDay);
                }


                // The check reads userData, where the name only arrives once it is longer than 2
                // characters, and the date comes from storage or the line above.
                if (userData.getPartnerName().equals("") || userData.getMarridDate().equals(""))
                    MainActivity.getGlobal().showSnackBar("reject", "لطفا مقادیر رو درست وارد کن", 1500);
                else {
                    parent.findViewById(R.id.progressGSV).setVisibility(View.VISIBLE);
                    ((mProgress) parent.findViewById(R.id.progressGSV)).sendReq();
                    generateCode();
                }

            });

        }
    }

    /**
     * Opens the database, builds a SET clause for the key, updates the row whose id is 1 and
     * closes. Handled keys are name, pr1, pr2, pr3, marriedDate and tokenBot. For example, key
     * "pr2" with pr2 = 1 gives "UPDATE tbl_User_Properties SET <permission-2 column> = 1 where <id
     * column> = 1".
     */
    public void updateInfo(String key) {
        mDataBase base = new mDataBase(getContext());

        base.createDB();
        // SET clause for the given field key; text values have their quotes escaped
        String query_line = (key.equals("name")) ? mDataBase.ColPartnerName + " =  '" + String.valueOf(partnetName).replace("'", "''") + "' " :
                (key.equals("pr1")) ? mDataBase.ColPermision1 + " = " + pr1 :
                        (key.equals("pr2")) ? mDataBase.ColPermision2 + " = " + pr2 :
                                (key.equals("marriedDate")) ? mDataBase.ColMarridDate + " =  '" + dateYear + "/" + monthPos + "/" + dateDay + "' "
                                        : (key.equals("tokenBot")) ? mDataBase.ColTokenBot + " =  '" + String.valueOf(code).replace("'", "''") + "' " : (key.equals("pr3")) ?
                                        mDataBase.ColPermision3 + " = " + pr3 : "";
        // The user's own name is copied into local data on every call, whatever the key.
        mLocalData.setName(getContext(), userData.getName());

        String query = "UPDATE tbl_User_Properties SET " +
                query_line
                + " where " + mDataBase.ColID + " = 1";

        base.getWritableDatabase().execSQL(query);

        base.close();
    }

    /**
     * Parses the stored "year/month/day" date; a Integer.parseInt on a non-numeric part throws.
     * With fewer or more than three parts, the defaults stay. The year list counts down from the
     * current year: for 1403 it runs 1403 to 1364, and a stored 1400 matches at i = 3, giving
     * yearPos 4. Day labels: index 0 gives "1", indexes 1 to 8 give "02" to "09", and the rest
     * give "10" to "31".
     */
    public void createDates() {
        utils = Utils.getInstance(getContext());
        String[] storedDate = userData.getMarridDate().split("/");
        if (storedDate.length == 3) {
            BYear = dateYear = storedDate[0].trim();
            BMonth = storedDate[1].trim();
            monthPos = Integer.parseInt(BMonth);
            BDay = dateDay = storedDate[2].trim();
            dayPos = Integer.parseInt(BDay);
        }
        max = ((DayEntity) utils.getDays(0).get(0)).getPersianDate().getYear();
        for (int i = 0; i < 40; i++) {
            years.add(String.valueOf(max - i));
            year[i] = years.get(i);

            if (Integer.parseInt(BYear) == Integer.parseInt(year[i]))
                yearPos = i + 1;
        }
        for (int i = 0; i < 31; i++) {

            if (i < 9 && i != 0)
                this.days.add("0" + (i + 1));
            else
                this.days.add(String.valueOf(i + 1));

            day[i] = this.days.get(i);
        }


        // Picks one of two sets of twelve month names by app language; index 0 is month 1.
        if (mLocalData.getAppLang(getContext()).equals("IR"))
            month = new String[]{"فروردین", "اردیبهشت", "خرداد", "تیر", " مرداد", "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
        else
            month = new String[]{"حمل", "ثور", "جوزا", "سرطان", " اسد", "سنبله", "میزان", "عقرب", "قوس", "جدی", "دلو", "حوت"};
        createNumPicker(parent.findViewById(R.id.npMonth), 1, 12, month, Integer.parseInt(BMonth));
        ((NumberPicker) parent.findViewById(R.id.npMonth)).setOnValueChangedListener((numberPicker, i, i1) -> {
            dateChange = true;
            isChange = true;
            // Picker values start at 1, so the label index is newVal - 1.
            dateMonth = month[i1 - 1];
            monthPos = i1;
            ((TextView) parent.findViewById(R.id.txtDate)).setText(dateYear + " / " + monthPos + " / " + dateDay);

        });

        // A stored year outside the 40-year list leaves yearPos at 0, so the picker opens at the
        // newest year.
        createNumPicker(parent.findViewById(R.id.npYear), 1, 40, year, yearPos > 0 ? yearPos : 1);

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
     * NumberPicker needs the displayed array to cover max - min + 1 entries. The value is set last
     * so it lands inside the new range.
     */
    public void createNumPicker(NumberPicker np, int min, int max, String array[], int value) {

        np.setMinValue(min);
        np.setMaxValue(max);
        np.setDisplayedValues(array);
        np.setValue(value);
    }

    /**
     * The first back press with the date card open only closes the card. After that, when online
     * and unsent data is marked, the date is copied into userData and sendReq(true) navigates once
     * the reply arrives. Otherwise TAG picks the return screen directly.
     */
    @Override
    public void mBackPressed() {

        if (isShowingDate) {
            parent.findViewById(R.id.cardDate).animate().translationY(parent.findViewById(R.id.relMain).getHeight())
                    .setInterpolator(new AccelerateInterpolator(5)).start();
            isShowingDate = false;
            return;
        }
        if (new Setting().isNetworkConnect() && sendPartner) {
            if (dateChange)
                userData.setMarridDate(dateYear + "/" + monthPos + "/" + dateDay);
            sendReq(true);

        } else {
            if (TAG.equals("tools"))
                (MainActivity.getGlobal()).FinishFragStartFragCustomAnimation(new FragTools(), R.anim.slide_in_up, R.anim.slide_in_down);
            else if (TAG.equals("profile"))
                (MainActivity.getGlobal()).FinishFragStartFragCustomAnimation(new FragProfile(), R.anim.slide_in_up, R.anim.slide_in_down);
            else
                (MainActivity.getGlobal()).FinishFragStartFrag(new FragMain());
        }
    }
}
