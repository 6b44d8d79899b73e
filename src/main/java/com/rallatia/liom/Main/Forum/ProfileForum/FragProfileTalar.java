/*
 * Shows and edits the user's forum profile and personal details on one screen. When the network is
 * up and the app is not in English, SendRequest loads the profile and OnSucceed fills the bio,
 * social fields, header, verify picture, price labels, background and avatar lists and fonts. Paid
 * items go through the RelDialogTalar buy dialog; its outcome returns through onSuccedBuy or
 * onErrorBuy, which send the pending value with sendDataToServer or upload a picture with sendFile
 * first. Picked photos pass through onActivityResult and a single-thread compression task before
 * the dialog opens. chooseType and buyValue carry the pending item between these steps, and
 * mBackPressed saves name, height, weight, marital status and birthday to the local user table
 * when dataHasChanged reports a difference.
 */
package com.rallatia.liom.Main.Forum.ProfileForum;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rallatia.liom.Dialog.RelDialogPickers;
import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Dialog.TargetDialog;
import com.rallatia.liom.Main.Data.Article.StoreParent;
import com.rallatia.liom.Main.Forum.ProfileForum.Dialog.RelDialogTalar;
import com.rallatia.liom.Main.Forum.ProfileForum.Reycler.RelItemBackgroundTalar;
import com.rallatia.liom.Dialog.SendFile.IChooseFile;
import com.rallatia.liom.Main.FragCropPhoto;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.InviteFriend.FragInviteFriend;
import com.rallatia.liom.Other.Partner.FragPartner2;
import com.rallatia.liom.Other.Profile.RelAvatarItem.AdapterAvatar;
import com.rallatia.liom.Other.Reminders.AlarmManager.AlaramManager;
import com.rallatia.liom.Other.Signs.FragSign;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomAdapter;
import com.rallatia.liom.Setting.CustomClasses.CustomFragment;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.DateMiladi;
import com.rallatia.liom.Setting.ImageCompresor.IImageCompressTaskListener;
import com.rallatia.liom.Setting.ImageCompresor.ImageCompressTask;
import com.rallatia.liom.Setting.ImageFilePath;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.SplitText;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.dbResults;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.globalResult;
import com.rallatia.liom._Core.requset.reqCode;
import com.rallatia.liom._Core.respons.Avatar.avatar_list;
import com.rallatia.liom._Core.respons.Dialog.DialogResult;
import com.rallatia.liom._Core.respons.Events.Event;
import com.rallatia.liom._Core.respons.ProfileTalar.ProfileResult;
import com.rallatia.liom._Core.respons.ProfileTalar.priceTalar;
import com.rallatia.liom._Core.respons.ProfileTalar.profileFont;
import com.rallatia.liom._Core.respons.ProfileTalar.reqProfileData;
import com.rallatia.liom._Core.respons.UserData;
import com.rallatia.liom._Core.respons.fall.getTextMonth;
import com.rallatia.liom._Core.respons.shop.shopResult;
import com.rallatia.liom._OfflineData.OffLineData;

import ir.metrix.Metrix;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * IView<ProfileResult> receives the main profile request started by SendRequest, and the
 * StoreParent callbacks receive the outcome of a purchase made in the buy dialog.
 */
public class FragProfileTalar extends CustomFragment implements IView<ProfileResult>, StoreParent {

    /**
     * onActivityResult matches these request codes to tell a gallery pick from a camera capture.
     */
    public static final int PICK_IMAGE_REQUEST_CODE = 1;
    public static final int PICK_IMAGE_FROM_CAMERA = 2;

    /**
     * Last compressed image, decoded by the compression listener; it is shown in the buy dialog
     * and uploaded by onSuccedBuy through sendFile.
     */
    Bitmap bitmapSend;
    /**
     * Gregorian date built by setNotif from monthPos and dateDay and handed to the reminder alarm.
     */
    int[] Miladi;


    public FragProfileTalar() {
    }

    @Override
    public int layout() {
        // The same condition is checked again in onCreateMyView, so the online branch there only
        // runs when the online layout was inflated and its views exist.
        return Setting.isNetworkConnect() && !Setting.isEnLang() ? R.layout.frag_page_talar : R.layout.frag_page_talar_offline;
    }

    /**
     * Text typed into the social fields, stored when the matching check button is pressed.
     */
    public String backgroundValue, instaValue, TwitterValue, telValue;
    /**
     * Prices as read from forum_price, in the "<currency>-<amount>" form that setPrice parses;
     * they are passed on to showDialog.
     */
    public String bioPrice, instaPrice, twitterPrice, telPrice, backgroundPrice;
    /**
     * Offline avatars plus those returned by the server, built in OnSucceed and given to
     * AdapterAvatar.
     */
    List<avatar_list> avatarListTallar = new ArrayList<>();
    AdapterAvatar adapterAvatar;
    /**
     * Cleared and refilled on every profile response, so a refresh never repeats server avatars.
     */
    List<avatar_list> serverAvatarList = new ArrayList<>();
    /**
     * Filled once by setFontList in onCreateMyView; setFonts walks it to highlight the chosen font
     * and wire the buttons.
     */
    List<fontModel> fontModels = new ArrayList<>();
    /**
     * Pending item type; set by the edit handlers and the crop or camera paths, then read by the
     * compression listener and by onSuccedBuy to decide what to send.
     */
    public String chooseType = "";
    /**
     * Filled from the local database at the start of onCreateMyView; dataHasChanged compares these
     * stored values with what the views show.
     */
    public UserData userData = new UserData();
    Setting setting = new Setting();
    public String headerPrice = "";
    public String avatarPrice = "";
    String telegram = "", instagram = "", twitter = "";
    /**
     * Value sent after a purchase succeeds; the bio, social, font and upload paths each overwrite
     * it before the buy dialog or request.
     */
    String buyValue = "";
    CustomAdapter customAdapter;

    /**
     * setDatas overwrites gender with "single" or "married"; height and weight are edited here
     * while userData keeps the stored values for comparison.
     */
    String weight = "", height = "", gender = userData.getMarital_status(), birthday = "";
    public int birthYearPos = 27, birthMonthPos = 1, birthDayPos = 1;
    /**
     * Working objects getWeightFromEvents passes to the database and weight helpers to read
     * today's weight.
     */
    Event events = new Event(), allEvents = new Event();
    List<Event> eventList = new ArrayList<>();
    int weightBMI;

    /**
     * Forum shop id taken from the profile response.
     */
    public int shopID;
    /**
     * Written to local data when a background request succeeds in sendDataToServer.
     */
    public int selectedBackground;
    public int day, month, year;
    /**
     * When true, a tap on the main area or a back press slides the date card down instead of doing
     * anything else.
     */
    boolean isShowingDate = false;
    /**
     * Passed to UserSaveInDB as its flag; when true the birthday is written and the reminder is
     * scheduled.
     */
    public boolean dateChanged;
    /**
     * Set by dataHasChanged when height or weight differ; UserSaveInDB then writes the weight into
     * today's event row.
     */
    boolean changeWeight;
    /**
     * Day and month used by setNotif to build the reminder date and by mBackPressed to block a
     * save on a month above 6 with day "31".
     */
    String dateDay = "1";
    int monthPos = 1;
    String name, refCode, bio = "";
    /**
     * wrongName keeps the name out of the saved row; isSavedData stops mBackPressed from saving
     * again once a save has succeeded.
     */
    boolean wrongName, isSavedData = false;

    @Override
    public void onCreateMyView() {
        // User properties must be loaded first, since every read of userData below depends on
        // them.
        DataBaseAccess dataBaseAccess = new DataBaseAccess();
        dataBaseAccess.setUserProperties(getContext(), userData);
        MainActivity.getGlobal().findViewById(R.id.relNews).setVisibility(View.GONE);
        // Starting value for name; the user name watcher replaces it as the user types.
        name = userData.getName();
        setStyle();
        // Online branch: the request runs while setFontList and initValues wire the views that
        // OnSucceed fills later.
        if (Setting.isNetworkConnect() && !Setting.isEnLang()) {
            SendRequest();
            setFontList();
            initValues();
        } else {
            // In English the no-network panel stays hidden; otherwise it is shown and slid in from
            // the top.
            if (Setting.isEnLang()) parent.findViewById(R.id.RelNoNet).setVisibility(View.GONE);
            else {
                parent.findViewById(R.id.RelNoNet).setVisibility(View.VISIBLE);
                mAnimation.myTrans_fromTop(parent.findViewById(R.id.RelNoNet), 0, 1000);
            }
            // Retry restarts the screen as a fresh fragment only when the network is back;
            // otherwise it shows the connection error again.
            parent.findViewById(R.id.txtRetry).setOnClickListener(view -> {
                mAnimation.PressClick(view);
                if (Setting.isNetworkConnect()) {
                    MainActivity.getGlobal().FinishFragStartFrag(new FragProfileTalar());
                } else
                    MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
            });
        }
        // These run in both branches, so the offline layout must also contain the personal and
        // cycle views they use.
        setDatas();
        userCycleInfo();
    }

    // user name, referral code, birthday, weight, height and marital status
    private void setDatas() {

        // Applies the app typeface to the section titles before the values are filled in.
        setting.setTypeFace(parent.findViewById(R.id.txtTop));
        setting.setTypeFace(parent.findViewById(R.id.txtRefer));
        setting.setTypeFace(parent.findViewById(R.id.txtWeightt));
        setting.setTypeFace(parent.findViewById(R.id.txtBday));
        setting.setTypeFace(parent.findViewById(R.id.txtMarriage));

        // A referral code saved earlier is shown read-only and its submit button is hidden, so a
        // code is only sent once.
        if (!mLocalData.getRefCode(getContext()).equals("")) {
            ((EditText) parent.findViewById(R.id.edtRef)).setText(mLocalData.getRefCode(getContext()));
            parent.findViewById(R.id.btnSubmitRef).setVisibility(View.GONE);
            parent.findViewById(R.id.edtRef).setEnabled(false);
            parent.findViewById(R.id.edtRef).setClickable(false);
        }

        if (userData.getMarital_status() != null && userData.getMarital_status().equals("married")) {
            parent.findViewById(R.id.btnMarried).callOnClick();
        } else {
            parent.findViewById(R.id.btnSingle).callOnClick();
        }

        // Working copies; edits change these fields while userData keeps the stored values that
        // dataHasChanged compares against.
        height = userData.getHeight();
        weight = userData.getWeight();

        // With no stored weight, today's event weight is used instead and written into userData as
        // well.
        if (userData.getWeight() == null || userData.getWeight().equals("") || userData.getWeight().equals(""))
            getWeightFromEvents();
        if (userData.getHeight() != null)
            ((EditText) parent.findViewById(R.id.edtHeight)).setText(userData.getHeight());
        // The weight label reads "0.0" when no weight is known; dataHasChanged compares this
        // label, not the weight field.
        if (userData.getWeight() != null && !userData.getWeight().equals(""))
            ((TextView) parent.findViewById(R.id.txtWeight)).setText(userData.getWeight());
        else ((TextView) parent.findViewById(R.id.txtWeight)).setText("0.0");

        if (userData.getHeight() != null && !userData.getHeight().equals(""))
            ((EditText) parent.findViewById(R.id.edtHeight)).setText(userData.getHeight());

        // An empty birthday leaves the label blank; otherwise English mode shows the date
        // converted by toMiladi and other modes show it as stored.
        if ((userData) != null && userData.getBirthday() != null && userData.getBirthday().equals(""))
            ((TextView) parent.findViewById(R.id.txtDate)).setText("");
        else
            ((TextView) parent.findViewById(R.id.txtDate)).setText(Setting.isEnLang() ? setting.toMiladi((userData.getBirthday())) : (userData.getBirthday()));

        // Any status starting with "ma" counts as married; null or anything else falls to single,
        // and gender is set to match.
        if (userData.getMarital_status() != null && userData.getMarital_status().startsWith("ma")) {
            setRadioStyle("married");
            gender = "married";
        } else {
            setRadioStyle("single");
            gender = "single";
        }

        parent.findViewById(R.id.relInviteCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                MainActivity.getGlobal().FinishFragStartFrag(new FragInviteFriend());

            }
        });
        // A tap on the empty main area closes the keyboard and, if the date card is open, slides
        // it down by the height of the main view.
        parent.findViewById(R.id.relMain).setOnClickListener(view -> {
            if (setting.checkIsKeyboardOpen()) Setting.HideKeyBoard();
            if (isShowingDate) {
                isShowingDate = false;
                parent.findViewById(R.id.cardDate).animate().translationY(parent.findViewById(R.id.relMain).getHeight()).setInterpolator(new AccelerateInterpolator(5)).start();
            }
        });

        if (userData.getName() != null && !userData.getName().equals(""))
            ((EditText) parent.findViewById(R.id.edtUserName)).setText(userData.getName());

        // Opens the birthday picker through the main activity and hands it this fragment to report
        // back to.
        parent.findViewById(R.id.relChooseDate).setOnClickListener(view -> MainActivity.getGlobal().FinishRelStartRel(new RelDialogPickers(getContext()).onBirthDayProfile(this, birthday)));

        // The two buttons act as a radio pair: each sets gender and restyles both buttons through
        // setRadioStyle.
        parent.findViewById(R.id.btnSingle).setOnClickListener(view -> {
            gender = "single";
            setRadioStyle("single");
        });

        parent.findViewById(R.id.btnMarried).setOnClickListener(view -> {
            gender = "married";
            setRadioStyle("married");
        });

        parent.findViewById(R.id.relSignss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                // Records an analytics event before the signs screen replaces this one.
                Metrix.newEvent("rozpg");
                MainActivity.getGlobal().FinishFragStartFrag(new FragSign());
            }
        });

        parent.findViewById(R.id.relHamyar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                MainActivity.getGlobal().FinishFragStartFrag(new FragPartner2());
            }
        });

        ((EditText) parent.findViewById(R.id.edtHeight)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Height is kept as raw text, exactly as typed, and saved as such by UserSaveInDB.
                height = charSequence.toString();

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        ((EditText) parent.findViewById(R.id.edtRef)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refCode = s.toString();

                // The submit button shows only at exactly six characters: five shows nothing, six
                // shows it, and a seventh hides it again.
                if (refCode.length() == 6)
                    parent.findViewById(R.id.btnSubmitRef).setVisibility(View.VISIBLE);
                else parent.findViewById(R.id.btnSubmitRef).setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        parent.findViewById(R.id.btnSubmitRef).setOnClickListener(view -> sendRefCode());

        // The weight dialog starts from the current weight; its callback updates both the label
        // and the field so the save and the change check agree.
        parent.findViewById(R.id.relWeight).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            MainActivity.getGlobal().setWeightDialog(weight, weight -> {
                ((TextView) parent.findViewById(R.id.txtWeight)).setText(weight);
                this.weight = weight;
            });
        });

        // setName fills the name field and wires its watcher and submit button.
        setName();
    }

    void userCycleInfo() {
        // Final visibility of these icons is set again by the cycle check further down.
        if (Setting.isEnLang()) {
            parent.findViewById(R.id.imgEditLastTime).setVisibility(View.GONE);
            parent.findViewById(R.id.imgEditPeriode).setVisibility(View.GONE);
            parent.findViewById(R.id.imgEditLength).setVisibility(View.GONE);
        }
        // The edit icons are tinted gray whether or not they end up visible.
        setting.changeSvgColor(getContext(), parent.findViewById(R.id.imgEditLastTime), R.color.grayyy);
        setting.changeSvgColor(getContext(), parent.findViewById(R.id.imgEditPeriode), R.color.grayyy);
        setting.changeSvgColor(getContext(), parent.findViewById(R.id.imgEditLength), R.color.grayyy);

        // Dashes stand for unknown values; the "--" prefix check below uses them to skip date
        // conversion.
        String TimeLastTime = "-------", TimePeriod = "-------", TimeLength = "-------";


        if (userData.getLast_time() != null && !userData.getLast_time().equals(""))
            TimeLastTime = setting.toOrganizeDate(userData.getLast_time());

        if (userData.getCycle() != null && !userData.getCycle().equals(""))
            TimePeriod = userData.getCycle() + MainActivity.getGlobal().getResources().getString(R.string.Day);

        // A length of "0" is treated the same as an empty one and shows dashes.
        if (userData.getLength() != null && !userData.getLength().equals("0") && !userData.getLength().equals(""))
            TimeLength = userData.getLength() + MainActivity.getGlobal().getResources().getString(R.string.Day);

        if (TimeLastTime.startsWith("--"))
            ((TextView) parent.findViewById(R.id.txtTimeLastTime)).setText(TimeLastTime);
        else
            ((TextView) parent.findViewById(R.id.txtTimeLastTime)).setText(Setting.isEnLang() ? setting.toMiladi(TimeLastTime) : TimeLastTime);

        ((TextView) parent.findViewById(R.id.txtTimePeriod)).setText(TimePeriod);
        ((TextView) parent.findViewById(R.id.txtTimeLength)).setText(TimeLength);

        // Cycle data decides whether the edit icons show; the edit dialogs can only be opened
        // outside English mode.
        if (userData.getCycle() != null && !userData.getCycle().equals("")) {
            parent.findViewById(R.id.imgEditLastTime).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.imgEditPeriode).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.imgEditLength).setVisibility(View.VISIBLE);

            if (!Setting.isEnLang()) {
                parent.findViewById(R.id.relNumPeriod).setOnClickListener(view -> MainActivity.getGlobal().MainDialogProf("cycle"));
                parent.findViewById(R.id.relLength).setOnClickListener(view -> MainActivity.getGlobal().MainDialogProf("length"));
                parent.findViewById(R.id.relLastTime).setOnClickListener(view -> MainActivity.getGlobal().MainDialogProf("lastTime"));
            }
        } else {
            parent.findViewById(R.id.imgEditLastTime).setVisibility(View.GONE);
            parent.findViewById(R.id.imgEditPeriode).setVisibility(View.GONE);
            parent.findViewById(R.id.imgEditLength).setVisibility(View.GONE);
        }
    }

    /**
     * Posts the typed referral code to ref/submit; the anonymous view's SendRequest calls this
     * method again, which is how the request layer retries it.
     */
    private void sendRefCode() {
        Presenter.get_global().PostAction(new IView<DialogResult>() {
            @Override
            public void SendRequest() {
                sendRefCode();
            }

            @Override
            public void OnSucceed(DialogResult result) {
                setting.HideKeyBoard();
                // Only a successful result stores the code locally, but the field is locked and
                // the server's dialog is shown in every case.
                if (result.isSuccess()) {
                    mLocalData.SetRefCode(getContext(), refCode);
                }
                ((EditText) parent.findViewById(R.id.edtRef)).clearFocus();
                ((EditText) parent.findViewById(R.id.edtRef)).setClickable(false);
                ((EditText) parent.findViewById(R.id.edtRef)).setEnabled(false);
                parent.findViewById(R.id.btnSubmitRef).setVisibility(View.GONE);
                MainActivity.getGlobal().FinishRelStartRel(new TargetDialog(getContext(), result.getDialog()));
            }

            @Override
            public void OnError(String message, int code) {
                // Network failure leaves the field editable and the submit button visible, so the
                // user can send again.
                MainActivity.getGlobal().showSnackBar("reject", "خطایی رخ داد لطفا دوباره تلاش کن", 1500);
            }
        }, "ref", "submit", "", new reqCode(refCode), DialogResult.class);
    }

    /**
     * Tags must equal the server's font values and the view tags the click handler in setFonts
     * reads, or no button will match.
     */
    private void setFontList() {
        fontModels.add(new fontModel(parent.findViewById(R.id.btnFontDana), "dana"));
        fontModels.add(new fontModel(parent.findViewById(R.id.btnFontDast), "dastnevis"));
        fontModels.add(new fontModel(parent.findViewById(R.id.btnFontNegar), "negar"));

    }

    @Override
    public void SendRequest() {
        ((mProgress) parent.findViewById(R.id.mProgress)).sendReq(parent.findViewById(R.id.refreshLaout));
        Presenter.get_global().GetAction(this, "forum", "getProfileData", "", ProfileResult.class);
    }


    /**
     * Fills the online part of the screen from the profile; it runs again on each refresh.
     */
    @Override
    public void OnSucceed(ProfileResult profile) {
        ((ImageView) parent.findViewById(R.id.imgHalf)).setImageResource(Setting.isDark() ? R.drawable.half_dark : R.drawable.half_light);

        setting.setTypeFace(parent.findViewById(R.id.txtBackGround));
        setting.setTypeFace(parent.findViewById(R.id.title1));
        setting.setTypeFace(parent.findViewById(R.id.txt1));
        setting.setTypeFace(parent.findViewById(R.id.title2));
        setting.setTypeFace(parent.findViewById(R.id.title3));
        setting.setTypeFace(parent.findViewById(R.id.title4));
        setting.setTypeFace(parent.findViewById(R.id.title5));
        // Refreshes the shared shop item list and the user properties alongside the profile.
        getShopData();
        new RequestManager(getContext()).setUserProperties();
        // Keeps the server profile picture locally so other screens can show it.
        mLocalData.setAvatarTallar(getContext(), profile.getUserInfo().getProfilePic());

        shopID = profile.getForum_shopID();
        ((TextView) (MainActivity.getGlobal().findViewById(R.id.txtScore))).setText(SplitText.GetOKPrice(String.valueOf(profile.getUserInfo().getStars())));
        ((SwipeRefreshLayout) parent.findViewById(R.id.refreshLaout)).setRefreshing(false);
        ((mProgress) parent.findViewById(R.id.mProgress)).onSucceed();

        // bio section
        if (profile.getBio() != null) {
            ((EditText) parent.findViewById(R.id.edtBio)).setText(profile.getBio().getVal());
            // Status -1 marks the bio rejected, 0 pending (and locks the field), 1 accepted.
            checkStatus(profile.getBio().getStatus(), parent.findViewById(R.id.txtStatusBio), parent.findViewById(R.id.edtBio));
        }
        // Hidden until the bio watcher sees text that differs from the server bio.
        parent.findViewById(R.id.submitBio).setVisibility(View.GONE);

        // social section
        ((EditText) parent.findViewById(R.id.editTelegram)).setText("");
        ((EditText) parent.findViewById(R.id.editTwitter)).setText("");
        ((EditText) parent.findViewById(R.id.editInstagram)).setText("");

        // Server values are kept in the fields too; the telegram watcher compares against its
        // value to decide whether to show the check button.
        if (profile.getTelegram() != null) {
            ((EditText) parent.findViewById(R.id.editTelegram)).setText(profile.getTelegram().getVal());
            telegram = profile.getTelegram().getVal();
        }
        if (profile.getTwitter() != null) {
            ((EditText) parent.findViewById(R.id.editTwitter)).setText(profile.getTwitter().getVal());
            twitter = profile.getTwitter().getVal();
        }
        if (profile.getInstagram() != null) {
            ((EditText) parent.findViewById(R.id.editInstagram)).setText(profile.getInstagram().getVal());
            instagram = profile.getInstagram().getVal();
        }

        // Watchers are attached after the fields are filled, so the setText calls above do not
        // trigger them.
        socialEdittext(((EditText) parent.findViewById(R.id.editTelegram)), "tel");
        socialEdittext(((EditText) parent.findViewById(R.id.editInstagram)), "insta");
        socialEdittext(((EditText) parent.findViewById(R.id.editTwitter)), "twit");
        // The check buttons start hidden on each load.
        parent.findViewById(R.id.btnInsta).setVisibility(View.GONE);
        parent.findViewById(R.id.btnTelegram).setVisibility(View.GONE);
        parent.findViewById(R.id.btnTwitter).setVisibility(View.GONE);

        // pic section
        if (profile.getHeader() != null) {
            setting.LoadImageWhitoutSize(getContext(), parent.findViewById(R.id.imgHeader), "https://app-host.example" + profile.getHeader().getVal() + ".jpg", R.drawable.place_holder_b);
            // A header awaiting approval (status 0) disables its card; the header picker below
            // also refuses new pictures in that state.
            checkStatus(profile.getHeader().getStatus(), parent.findViewById(R.id.txtStatusHeader), parent.findViewById(R.id.cardView));
        }
        if (profile.getVerify() != null) {
            setting.LoadImageWhitoutSize(getContext(), parent.findViewById(R.id.imgAvatarVerify), "https://app-host.example" + profile.getVerify().getVal() + ".jpg", R.drawable.place_holder_b);
            // Once a verify picture exists its upload button is hidden and only the status label
            // remains.
            parent.findViewById(R.id.uploadVerify).setVisibility(View.GONE);
            checkStatus(profile.getVerify().getStatus(), parent.findViewById(R.id.txtStatusVerify), parent.findViewById(R.id.relChooseVerify));
        }

        // price section
        for (int i = 0; i < profile.getForum_price().size(); i++) {
            // Entries are matched by substring of their name; each match sets a label or hint and,
            // for most items, the price kept for the buy dialog.
            if (profile.getForum_price().get(i).getName().contains("verify"))
                setPrice(parent.findViewById(R.id.txtVerify), (profile.getForum_price().get(i).getValue()), false, null, null);

            if (profile.getForum_price().get(i).getName().contains("telegram")) {
                // Social prices go in as hints, so they show only while the field is empty.
                setPrice(((EditText) parent.findViewById(R.id.editTelegram)), (profile.getForum_price().get(i).getValue()), true, null, null);
                telPrice = profile.getForum_price().get(i).getValue();
            }
            if (profile.getForum_price().get(i).getName().contains("instagram")) {
                setPrice(parent.findViewById(R.id.editInstagram), (profile.getForum_price().get(i).getValue()), true, null, null);
                instaPrice = profile.getForum_price().get(i).getValue();
            }
            if (profile.getForum_price().get(i).getName().contains("twitter")) {
                setPrice(parent.findViewById(R.id.editTwitter), (profile.getForum_price().get(i).getValue()), true, null, null);
                twitterPrice = profile.getForum_price().get(i).getValue();
            }

            if (profile.getForum_price().get(i).getName().contains("bio")) {
                setPrice(parent.findViewById(R.id.txtBioInfo), (profile.getForum_price().get(i).getValue()), false, parent.findViewById(R.id.imgBioLiliom), parent.findViewById(R.id.txtBioP));
                bioPrice = profile.getForum_price().get(i).getValue();
            }
            if (profile.getForum_price().get(i).getName().contains("header")) {
                setPrice(parent.findViewById(R.id.txtHeader), (profile.getForum_price().get(i).getValue()), false, parent.findViewById(R.id.img_liliom), parent.findViewById(R.id.txtHeaderP));
                headerPrice = profile.getForum_price().get(i).getValue();
            }
            if (profile.getForum_price().get(i).getName().contains("background")) {
                setPrice(parent.findViewById(R.id.txtBackgrounddInfo), (profile.getForum_price().get(i).getValue()), false, parent.findViewById(R.id.imgBackgrounddLiliom), parent.findViewById(R.id.txtBackGroundP));
                backgroundPrice = profile.getForum_price().get(i).getValue();
            }
            if (profile.getForum_price().get(i).getName().contains("font")) {
                setPrice(parent.findViewById(R.id.txtFontInfo), (profile.getForum_price().get(i).getValue()), false, parent.findViewById(R.id.imgFontLiliom), null);
            }
            // The profile picture price is only kept for the crop screen and the buy dialog; no
            // label shows it.
            if (profile.getForum_price().get(i).getName().contains("profilePic")) {
                avatarPrice = profile.getForum_price().get(i).getValue();
            }
        }

        // background list
        customAdapter = new CustomAdapter.RecyclerBuilder<>(getContext(), parent.findViewById(R.id.recy_background), profile.getBackground())
                .setView(() -> new RelItemBackgroundTalar(getContext()))
                .setBind((i, list, holder, type, adapter) -> holder.onStart(list.get(i), adapter, FragProfileTalar.this))
                .orientation(0).reverse().build();


        // avatar list
        avatarListTallar = new OffLineData().ForumAvatars();
        // Server avatars get id -1 and keep their status and value; the server id goes in as text.
        serverAvatarList.clear();
        if (!profile.getProfilePic().isEmpty()) {
            for (int i = 0; i < profile.getProfilePic().size(); i++) {
                serverAvatarList.add(new avatar_list(-1, profile.getProfilePic().get(i).getStatus(), profile.getProfilePic().get(i).getVal(), String.valueOf(profile.getProfilePic().get(i).getId())));
            }
        }
        // Reversal only happens when the server returned avatars: offline [a, b] plus server [x,
        // y] becomes [y, x, b, a].
        if (!serverAvatarList.isEmpty()) {
            avatarListTallar.addAll(serverAvatarList);
            Collections.reverse(avatarListTallar);
        }

        adapterAvatar = new AdapterAvatar(avatarListTallar, 1, null, FragProfileTalar.this);

        setting.SetHorizaentalRecyclerAdapter(parent.findViewById(R.id.recy_avatar), adapterAvatar);

        // With no font in the profile, "dana" is highlighted.
        setFonts((profile.getFont() == null) ? "dana" : profile.getFont().getVal());

        ((EditText) parent.findViewById(R.id.edtBio)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A third line is removed by deleting the character before the cursor, which keeps
                // the bio to two lines.
                if (((EditText) parent.findViewById(R.id.edtBio)).getLineCount() > 2)
                    ((EditText) parent.findViewById(R.id.edtBio)).getText().delete(((EditText) parent.findViewById(R.id.edtBio)).getSelectionEnd() - 1, ((EditText) parent.findViewById(R.id.edtBio)).getSelectionStart());

                // The submit button hides on empty text, and when a server bio exists it also
                // hides while the text equals it.
                if (charSequence.length() == 0) {
                    parent.findViewById(R.id.submitBio).setVisibility(View.GONE);
                } else
                    parent.findViewById(R.id.submitBio).setVisibility(View.VISIBLE);
                if (profile.getBio() != null) {
                    if (((EditText) parent.findViewById(R.id.edtBio)).getText().toString().equals(profile.getBio().getVal())) {
                        parent.findViewById(R.id.submitBio).setVisibility(View.GONE);
                    } else parent.findViewById(R.id.submitBio).setVisibility(View.VISIBLE);
                }
                // The typed bio becomes the pending value that submit, or a purchase after a
                // refused submit, sends.
                buyValue = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The bio is sent straight away; only a refused request opens the buy dialog, from
        // sendDataToServer.
        parent.findViewById(R.id.submitBio).setOnClickListener(view -> {
            chooseType = "bio";
            sendDataToServer("bio", buyValue);
            setting.HideKeyBoard();
            parent.findViewById(R.id.edtBio).clearFocus();
            view.setVisibility(View.GONE);
        });

        // Gallery opens the crop screen for the header; camera takes the photo here. Both are
        // refused while a sent header awaits approval.
        parent.findViewById(R.id.btnChooseHeader).setOnClickListener(view -> {
            MainActivity.getGlobal().DialogSendFile(new IChooseFile() {
                @Override
                public void chooseFile() {
                    Metrix.newEvent("xnyoi");
                    if (profile.getHeader() != null && profile.getHeader().getStatus() == 0) {
                        MainActivity.getGlobal().showSnackBar("reject", "ابتدا باید تصویر هدر ارسال شده تایید شود", 1500);
                        return;
                    }
                    chooseType = "header";
                    // The crop screen gets this fragment and both prices so it can continue the
                    // header path from here.
                    MainActivity.getGlobal().FinishFragStartFrag(new FragCropPhoto(FragProfileTalar.this, "header", avatarPrice, headerPrice));
                }

                @Override
                public void chooseImageFromCamera() {
                    Metrix.newEvent("whnoa");
                    if (profile.getHeader() != null && profile.getHeader().getStatus() == 0) {
                        MainActivity.getGlobal().showSnackBar("reject", "ابتدا باید تصویر هدر ارسال شده تایید شود", 1500);
                        return;
                    }
                    chooseType = "header";
                    dispatchTakePictureIntent();
                }
            });
        });
    }

    /**
     * Stops the refresh spinner and gives the progress view this fragment as its retry target.
     */
    @Override
    public void OnError(String message, int code) {
        ((SwipeRefreshLayout) parent.findViewById(R.id.refreshLaout)).setRefreshing(false);
        ((mProgress) parent.findViewById(R.id.mProgress)).onError(this);
        MainActivity.getGlobal().showSnackBar("reject", "مشکلی پیش اومد  ، لطفا دوباره تلاش کن", 2000);
    }

    /**
     * Reads today's events from the database and lets setWeight work out the weight from them.
     */
    private void getWeightFromEvents() {
        String date = new DateManager().getTodayDateForNotif(false);
        new DataBaseAccess().setEvents(getContext(), events, date, null);
        setting.setWeight(getContext(), allEvents, eventList, events, new DateManager().getTodayDateForNotif(true), true);
        // Weight is truncated to a whole number: "72.6" gives 72, and an empty value gives 0.
        int newWeight = (int) Float.parseFloat(events.getWeight().equals("") ? "0" : events.getWeight());
        weightBMI = newWeight;
        // Writes the derived weight into userData so dataHasChanged compares against it rather
        // than an empty value.
        userData.setWeight(String.valueOf(newWeight));
        weight = String.valueOf(newWeight);
    }

    /**
     * The selected option gets white text on the purple shape; the other follows the theme. Any
     * type other than the two names changes nothing.
     */
    public void setRadioStyle(String type) {
        switch (type) {
            case "single":
                updateShapesUI(parent.findViewById(R.id.txtSingle), parent.findViewById(R.id.txtMarried), parent.findViewById(R.id.btnSingle), parent.findViewById(R.id.btnMarried),
                        R.color.colorWhite, Setting.isDark() ? R.color.colorWhite : R.color.veryDarkSorme, R.drawable.shape_banafsh_btn, Setting.isDark() ? R.drawable.shape_btn_light_sorme_15 : R.drawable.shape_white_btn_15);
                break;
            case "married":
                updateShapesUI(parent.findViewById(R.id.txtSingle), parent.findViewById(R.id.txtMarried), parent.findViewById(R.id.btnSingle), parent.findViewById(R.id.btnMarried),
                        Setting.isDark() ? R.color.colorWhite : R.color.veryDarkSorme, R.color.colorWhite, Setting.isDark() ? R.drawable.shape_btn_light_sorme_15 : R.drawable.shape_white_btn_15, R.drawable.shape_banafsh_btn);
                break;
        }

    }

    /**
     * a and b receive the text colours, c and d the backgrounds, in that order.
     */
    private void updateShapesUI(View viewa, View viewb, View viewc, View viewd, int colorA, int colorB, int drawA, int durawB) {
        ((TextView) viewa).setTextColor(MainActivity.getGlobal().getResources().getColor(colorA));
        ((TextView) viewb).setTextColor(MainActivity.getGlobal().getResources().getColor(colorB));
        viewc.setBackgroundResource(drawA);
        viewd.setBackgroundResource(durawB);
    }

    /**
     * Fills the name field from the stored name and wires its watcher and submit button.
     */
    private void setName() {
        if (userData.getName() != null && !userData.getName().equals("")) {
            ((EditText) parent.findViewById(R.id.edtUserName)).setText(userData.getName());
        }
        parent.findViewById(R.id.edtUserName).setOnClickListener(view -> view.setFocusable(true));


        ((EditText) parent.findViewById(R.id.edtUserName)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                name = s.toString();
                // The submit button hides while the text equals the locally stored name or is
                // shorter than two characters, so "A" never shows it.
                if (name.equals(mLocalData.getName(getContext())) || name.length() < 2) {
                    parent.findViewById(R.id.btnSubmitName).setVisibility(View.GONE);
                } else parent.findViewById(R.id.btnSubmitName).setVisibility(View.VISIBLE);
                setting.TransitionResize(parent.findViewById(R.id.relEdtUsername));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        parent.findViewById(R.id.btnSubmitName).setOnClickListener(view -> {

            // Outside the sandbox (value 0) a name containing any of the reserved substrings
            // listed is refused; otherwise the name is only stored locally here.
            if (mLocalData.getSandBox(getContext()) == 0 && (((EditText) parent.findViewById(R.id.edtUserName)).getText().toString().contains("لیوم")
                    || ((EditText) parent.findViewById(R.id.edtUserName)).getText().toString().contains("liom")
                    || ((EditText) parent.findViewById(R.id.edtUserName)).getText().toString().contains("ادمین")
                    || ((EditText) parent.findViewById(R.id.edtUserName)).getText().toString().contains("دکتر")
                    || ((EditText) parent.findViewById(R.id.edtUserName)).getText().toString().contains("doctor")))
                MainActivity.getGlobal().showSnackBar("reject", "عزیزم اسمت نمیتونه شامل 'لیوم', 'ادمین' یا 'دکتر' باشه 😘", 2000);
            else {
                mLocalData.setName(getContext(), name);
                parent.findViewById(R.id.btnSubmitName).setVisibility(View.GONE);
                setting.TransitionResize(parent.findViewById(R.id.relEdtUsername));
            }

            // Keyboard and focus are cleared whichever way the check went.
            Setting.HideKeyBoard();
            parent.findViewById(R.id.edtUserName).clearFocus();
        });
    }


    /**
     * Opens the buy dialog over a dark overlay; bitmap is null for text items such as bio and
     * social links, and the realPath in effect is handed over as well.
     */
    public void showDialog(Bitmap bitmap, String type, String price) {
        showDialog = true;
        parent.findViewById(R.id.imgBlack).setVisibility(View.VISIBLE);
        parent.findViewById(R.id.relDialog).setVisibility(View.VISIBLE);

        // Tapping the overlay closes the dialog through hideDialog.
        parent.findViewById(R.id.imgBlack).setOnClickListener(view -> hideDialog());
        ((RelativeLayout) parent.findViewById(R.id.relDialog)).addView(new RelDialogTalar(getContext(), FragProfileTalar.this, bitmap, type, price, realPath));

        mAnimation.myFadeIn(parent.findViewById(R.id.relDialog), 0, 500).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the finished animation leaves the dialog visible at full opacity.
                parent.findViewById(R.id.relDialog).clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * After the fade the dialog views are removed, so the next showDialog starts with an empty
     * container.
     */
    public void hideDialog() {
        showDialog = false;
        parent.findViewById(R.id.imgBlack).setVisibility(View.GONE);
        mAnimation.myFadeOut(parent.findViewById(R.id.relDialog), 0, 500).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                parent.findViewById(R.id.relDialog).clearAnimation();
                ((RelativeLayout) parent.findViewById(R.id.relDialog)).removeAllViews();
                parent.findViewById(R.id.relDialog).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * True while the buy dialog is open; mBackPressed closes it first, and sendDataToServer skips
     * its reload while it is open.
     */
    boolean showDialog;

    // value has the form "<currency>-<amount>", where "L" is the liliom currency
    private void setPrice(TextView text, String value, boolean isHint, View imgLiliom, TextView subTitleText) {
        // "L-20" shows 20 followed by the liliom word in bold; any other currency with an icon
        // switches the icon to the rating drawable and puts a leading word before the amount.
        // Values without "-" make the split index fail.
        if (value.split("-")[0].equals("L"))
            price = "لیلیوم";
        else if (imgLiliom != null) {
            price = "امتیاز";
            imgLiliom.setBackgroundResource(R.drawable.rating);
        }
        if ("امتیاز".equals(price)) sentence = "باید ";
        else sentence = "";

        String price = sentence + value.split("-")[1] + " <b>" + this.price + "</b> ";

        // Hints are used for the social fields, so the price disappears once something is typed.
        if (isHint) ((TextView) text).setHint(Html.fromHtml(price));
        else {
            ((TextView) text).setText(Html.fromHtml(price));
            if (subTitleText != null)
                ((TextView) subTitleText).setText(this.price.equals("امتیاز") ? "بدست اورده باشی" : "نیاز داره");
        }

        // A liliom price of 0 blanks the label and subtitle, so free items show no price.
        if (value.split("-")[0].equals("L") && Integer.parseInt(value.split("-")[1]) == 0) {
            text.setText("");
            if (subTitleText != null)
                subTitleText.setText("");
        }
    }

    /**
     * Shared by every setPrice call; price keeps the previous call's word when the prefix is not
     * "L" and no icon is passed.
     */
    String price, sentence;


    /**
     * Besides answering, this sets changeWeight when the stored height or weight differ from the
     * views; nothing here resets it.
     */
    public boolean dataHasChanged() {
        if ((userData.getHeight() != null && !(userData.getHeight()).equals(((EditText) parent.findViewById(R.id.edtHeight)).getText().toString())) ||
                (userData.getWeight() != null && !(userData.getWeight()).equals(((TextView) parent.findViewById(R.id.txtWeight)).getText().toString())))
            changeWeight = true;
        // True if any stored value differs from its view or from gender; a null stored value
        // counts as unchanged. Stored weight "60" with label "61" gives true.
        return (!(userData.getName() == null) && !(userData.getName()).equals(((EditText) parent.findViewById(R.id.edtUserName)).getText().toString())) ||
                (!(userData.getBirthday() == null) && !(userData.getBirthday()).equals(((TextView) parent.findViewById(R.id.txtDate)).getText().toString())) ||
                !(userData.getMarital_status() == null) && !(userData.getMarital_status()).equals(gender) ||
                (!(userData.getHeight() == null) && !(userData.getHeight()).equals(((EditText) parent.findViewById(R.id.edtHeight)).getText().toString())) ||
                (!(userData.getWeight() == null) && !(userData.getWeight()).equals(((TextView) parent.findViewById(R.id.txtWeight)).getText().toString()));
    }


    /**
     * Writes the edited personal values to row 1 of tbl_User_Properties; IsSaveNotif also adds the
     * birthday and schedules the reminder.
     */
    private void UserSaveInDB(boolean IsSaveNotif) {
        if (changeWeight)
            setEventWeight(weight);

        mDataBase mDataBase = new mDataBase(getContext());
        mDataBase.createDB();

        ContentValues contentValues = new ContentValues();
        // The social-change flag is set before any check, so it is set even when the name is
        // refused.
        mLocalData.setChangeSocialInfo(getContext(), true);
        if (
                mLocalData.getSandBox(getContext()) == 0 && (((EditText) parent.findViewById(R.id.edtUserName)).getText().toString().contains("لیوم")
                        || ((EditText) parent.findViewById(R.id.edtUserName)).getText().toString().contains("liom")
                        || ((EditText) parent.findViewById(R.id.edtUserName)).getText().toString().contains("ادمین")
                        || ((EditText) parent.findViewById(R.id.edtUserName)).getText().toString().contains("دکتر")
                        || ((EditText) parent.findViewById(R.id.edtUserName)).getText().toString().contains("doctor"))) {
            wrongName = true;
            MainActivity.getGlobal().showSnackBar("reject", "عزیزم اسمت نمیتونه شامل 'لیوم', 'ادمین' یا 'دکتر' باشه 😘", 2000);

        } else if (!(userData.getName()).equals(name)) {
            wrongName = false;
            mLocalData.setName(getContext(), name);
            mLocalData.setChangeSocialInfo(getContext(), true);
            new RequestManager(getContext()).onSendNewData();
        }

        // A refused name is left out of the row, so the stored name stays as it was.
        if (!wrongName) {
            contentValues.put(mDataBase.ColName, name);
        }

        if (IsSaveNotif) {
            String birthday = userData.getBirthday();
            // In English the birthday is converted by toShamsi before being stored.
            if (Setting.isEnLang())
                contentValues.put(mDataBase.ColBirthDate, setting.toShamsi(birthday));
            else contentValues.put(mDataBase.ColBirthDate, birthday);

            setNotif();
        }
        contentValues.put(mDataBase.ColMaritalStatus, gender);
        contentValues.put(mDataBase.ColHeight, height);
        contentValues.put(mDataBase.ColWeight, weight);

        // On success the save is marked done and the screen leaves through the back stack; on
        // error nothing happens and the user stays here.
        mDataBase.update("tbl_User_Properties", contentValues, mDataBase.ColID, String.valueOf(1), new dbResults() {
            @Override
            public void onSuccessed() {
                isSavedData = true;
                MainActivity.getGlobal().FinishFragStartFragWithBackStackAuto(getTag());
            }

            @Override
            public void onError() {

            }
        });
        mDataBase.close();
        // The server gets the new data after the local update, whatever the update's outcome.
        new RequestManager(getContext()).onSendNewData();
    }


    /**
     * The reminder defaults to 12:05. After noon, with a minute above 0, it uses the current hour,
     * and the minute moves one later, at most 59: 15:07 gives hour 15 and notiTime 8.
     */
    public void setNotif() {
        Date date = new Date();
        String dateTimes = new SimpleDateFormat("HH:mm:ss").format(date);
        String[] time = setting.textSeprator(dateTimes, ":");

        int notiTime = 5;
        int hour = 12;
        if (Integer.valueOf(time[0]) > 12 && Integer.parseInt(time[1]) > 0) {
            hour = Integer.parseInt(time[0]);
            notiTime = Math.min(Integer.parseInt(time[1]) + 1, 59);
        }

        int year;

        // If the current month is at or before monthPos the reminder falls this year, otherwise
        // next year: current month 8 with monthPos 3 gives next year.
        if ((new DateManager().currentMonth(getContext()) <= monthPos))
            year = DateManager.currentYear(getContext());
        else
            year = DateManager.currentYear(getContext()) + 1;


        // Converts the chosen year, month and day to a Gregorian date for the alarm manager.
        Miladi = new DateMiladi().toGregorian(year, monthPos, Integer.parseInt(dateDay));
        AlaramManager alaramManager = new AlaramManager(getContext(), -1, -1, -1, false);
        alaramManager.setNotificationReminder(Miladi, hour, notiTime, 9987);
    }

    /**
     * Statuses other than -1, 0 and 1 leave the label untouched; only 0 disables the view.
     */
    private void checkStatus(int status, TextView txtStatue, View edtView) {
        switch (status) {
            case -1:
                txtStatue.setVisibility(View.VISIBLE);

                txtStatue.setText("تایید نشد");
                txtStatue.setBackgroundResource(R.drawable.shape_ignored_dark);

                break;
            case 0:
                edtView.setEnabled(false);
                txtStatue.setVisibility(View.VISIBLE);
                txtStatue.setText("در انتظار تایید");
                txtStatue.setBackgroundResource(R.drawable.shape_pending_dark);

                break;
            case 1:
                txtStatue.setVisibility(View.VISIBLE);
                txtStatue.setText("تایید شد");
                txtStatue.setBackgroundResource(R.drawable.shape_accepted_dark);

                break;
        }
    }

    /**
     * Highlights the button whose tag equals font and stores it as the app font; if no tag
     * matches, nothing is highlighted or stored.
     */
    private void setFonts(String font) {
        for (int i = 0; i < fontModels.size(); i++) {
            if (fontModels.get(i).getTag().equals(font)) {
                mLocalData.setAppFont(getContext(), font);
                ((TextView) fontModels.get(i).getTxtView()).setTextColor(getResources().getColor(R.color.white));
                fontModels.get(i).getTxtView().setBackgroundResource(R.drawable.shape_banafsh_btn);
            } else {
                ((TextView) fontModels.get(i).getTxtView()).setTextColor(getResources().getColor(Setting.isDark() ? R.color.white : R.color.black));
                fontModels.get(i).getTxtView().setBackgroundResource(Setting.isDark() ? R.drawable.shape_btn_light_sorme_15 : R.drawable.shape_white_btn_15);
            }
            // Each tap restyles every button, stores the tapped font locally, keeps it as buyValue
            // and sends it with setProfileItem without a buy dialog.
            fontModels.get(i).getTxtView().setOnClickListener(view -> {
                for (int a = 0; a < fontModels.size(); a++) {
                    if (fontModels.get(a).getTag().equals(view.getTag().toString())) {
                        mLocalData.setAppFont(getContext(), view.getTag().toString());
                        ((TextView) fontModels.get(a).getTxtView()).setTextColor(getResources().getColor(R.color.white));
                        fontModels.get(a).getTxtView().setBackgroundResource(R.drawable.shape_banafsh_btn);
                        buyValue = view.getTag().toString();
                        setProfileItem("font", view.getTag().toString());
                    } else {
                        ((TextView) fontModels.get(a).getTxtView()).setTextColor(getResources().getColor(Setting.isDark() ? R.color.white : R.color.black));
                        fontModels.get(a).getTxtView().setBackgroundResource(Setting.isDark() ? R.drawable.shape_btn_light_sorme_15 : R.drawable.shape_white_btn_15);
                    }
                }
            });
        }
    }

    /**
     * Posts a profile value to forum/setProfileData with back navigation blocked until a reply
     * arrives; the anonymous view's SendRequest calls this method again for retries.
     */
    public void sendDataToServer(String type, String value) {
        nValue.getGlobal().setBlockBack(true);
        Presenter.get_global().PostAction(new IView<getTextMonth>() {
            @Override
            public void SendRequest() {
                sendDataToServer(type, value);
            }

            @Override
            public void OnSucceed(getTextMonth result) {
                nValue.getGlobal().setBlockBack(false);
                // The sent value becomes buyValue again, so a buy dialog opened below resends the
                // same value.
                buyValue = value;
                // On success a background also stores selectedBackground locally; the fresh copy
                // started below loads the profile again.
                if (result.isSuccess()) {
                    if (type.equals("profilePic"))
                        Metrix.newEvent("utiia");
                    if (type.equals("background")) {
                        mLocalData.setBackgroundTalar(getContext(), selectedBackground);
                        Metrix.newEvent("kxuqt");
                    }
                    if (type.equals("header")) {
                        Metrix.newEvent("kxuqt");
                    }
                } else {
                    // Every failure message is shown once. When it lacks the word setPrice uses
                    // for score prices, bio clears its field and bio or background open the buy
                    // dialog with their price.
                    if (!result.getMessage().contains("امتیاز"))
                        MainActivity.getGlobal().showSnackBar("reject", result.getMessage(), 2500);
                    if (result.getMessage().contains("امتیاز"))
                        MainActivity.getGlobal().showSnackBar("reject", result.getMessage(), 2500);
                    else if (type.equals("bio")) {
                        ((EditText) parent.findViewById(R.id.edtBio)).setText("");
                        showDialog(null, type, bioPrice);
                    } else if (type.equals("background"))
                        showDialog(null, type, backgroundPrice);
                    // A refused social link always clears its field and opens the buy dialog with
                    // that link's price.
                    switch (type) {
                        case "telegram":
                            ((EditText) parent.findViewById(R.id.editTelegram)).setText("");
                            showDialog(null, type, telPrice);

                            break;
                        case "instagram":
                            ((EditText) parent.findViewById(R.id.editInstagram)).setText("");
                            showDialog(null, type, instaPrice);
                            break;
                        case "twitter":
                            ((EditText) parent.findViewById(R.id.editTwitter)).setText("");
                            showDialog(null, type, twitterPrice);

                            break;
                    }
                }
                // Runs after success, and after a failure that opened no buy dialog, and starts a
                // fresh copy of this screen.
                if (result.isSuccess() || !showDialog)
                    MainActivity.getGlobal().FinishFragStartFrag(new FragProfileTalar());
            }

            @Override
            public void OnError(String message, int code) {
                // Records the same analytics events as on success, then unblocks back and shows a
                // generic error.
                if (type.equals("background"))
                    Metrix.newEvent("kxuqt");
                if (type.equals("profilePic"))
                    Metrix.newEvent("utiia");
                if (type.equals("header")) {
                    Metrix.newEvent("kxuqt");
                }
                nValue.getGlobal().setBlockBack(false);
                MainActivity.getGlobal().showSnackBar("reject", "مشکلی پیش اومد  ، لطفا دوباره تلاش کن", 2000);
            }
        }, "forum", "setProfileData", "", new reqProfileData(type, value), getTextMonth.class);
    }

    /**
     * Posts the chosen item to forum/selectProfileItem; a refusal with a message shows it, and the
     * screen is not reloaded.
     */
    public void setProfileItem(String type, String value) {
        Presenter.get_global().PostAction(new IView<globalResult>() {
            @Override
            public void SendRequest() {
                setProfileItem(type, value);
            }

            @Override
            public void OnSucceed(globalResult result) {
                if (!result.isSuccess() && result.getMessage() != null)
                    MainActivity.getGlobal().showSnackBar("reject", result.getMessage(), 2000);
            }

            @Override
            public void OnError(String message, int code) {
                MainActivity.getGlobal().showSnackBar("reject", "مشکلی پیش اومد  ، لطفا دوباره تلاش کن", 2000);
            }
        }, "forum", "selectProfileItem", "", new reqProfileData(type, value), globalResult.class);

    }


    /**
     * Sets the shared header: title, a back arrow that runs mBackPressed, the score area shown and
     * the other header buttons hidden.
     */
    private void setStyle() {
        MainActivity.getGlobal().setHeaderAndFooter(true, "پروفایل", false);
        ((ImageView) MainActivity.getGlobal().findViewById(R.id.relRight)).setImageResource(R.drawable.ic_arrows);
        MainActivity.getGlobal().findViewById(R.id.relRight).setOnClickListener(view -> mBackPressed());
        MainActivity.getGlobal().findViewById(R.id.relLeft).setVisibility(View.GONE);
        MainActivity.getGlobal().findViewById(R.id.linScore).setVisibility(View.VISIBLE);
        MainActivity.getGlobal().findViewById(R.id.relLeft3).setVisibility(View.GONE);
        MainActivity.getGlobal().findViewById(R.id.relOmen).setVisibility(View.GONE);


        setting.changeSvgColor(getContext(), parent.findViewById(R.id.oval_rel_change_pass), Setting.isDark() ? R.color.colorWhite : R.color.pink);
        setting.changeSvgColor(getContext(), parent.findViewById(R.id.oval_rel_change_sign), Setting.isDark() ? R.color.colorWhite : R.color.pink);
    }

    private void initValues() {
        // blcokCharacter from the main activity is applied to each social field and the bio field.
        MainActivity.getGlobal().blcokCharacter(((EditText) parent.findViewById(R.id.editTelegram)));
        MainActivity.getGlobal().blcokCharacter(((EditText) parent.findViewById(R.id.editInstagram)));
        MainActivity.getGlobal().blcokCharacter(((EditText) parent.findViewById(R.id.editTwitter)));
        MainActivity.getGlobal().blcokCharacter(((EditText) parent.findViewById(R.id.edtBio)));

        // Limits the three social fields to two lines.
        addTextChangedListener(parent.findViewById(R.id.editTelegram));
        addTextChangedListener(parent.findViewById(R.id.editInstagram));
        addTextChangedListener(parent.findViewById(R.id.editTwitter));

        ((SwipeRefreshLayout) parent.findViewById(R.id.refreshLaout)).setOnRefreshListener(this::SendRequest);
        // Each info button opens a message box explaining its section.
        parent.findViewById(R.id.relTop).setOnClickListener(view -> MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("info", "میتونی از این قسمت عکس هدرت رو عوض کنی و خانومای لیومی میتونن عکس هدرت رو روی پروفایلت مشاهده کنن.")));
        parent.findViewById(R.id.relDeatilsBio).setOnClickListener(view -> MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("info", "در این قسمت هرچی دوست داری راجب خودت بنویس تا هرکی وارد پروفایلت میشه  بیشتر باهات اشنا بشه ")));
        parent.findViewById(R.id.lin_background).setOnClickListener(view -> MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("info", "میتونی واسه توییت هات پس زمینه خوشگل انتخاب کنی تا خانومای لیومی هم توییت هات رو با پس زمینه خوشگلت ببینن")));
        parent.findViewById(R.id.relDeatilsSocial).setOnClickListener(view -> MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("info", "شبکه های اجتماعیت رو اینجا وارد کن تا بتونی سریع تر دوست پیدا کنی")));
        parent.findViewById(R.id.infoVerify).setOnClickListener(view -> MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("info", "عزیزم با ارسال یک سلفی از خودت میتونی تیک آبی از لیوم  روی اکانتت بگیری")));
        parent.findViewById(R.id.relFontTop).setOnClickListener(view -> MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("info", "با انتخاب فونت کاربرای دیگه توییت هات رو با فونتی که انتخاب میکنی میبینن و میتونه کلی توجهات رو جلب کنه")));
    }

    /**
     * Keeps a field to two lines: once a third line appears, the character before the cursor is
     * deleted, so a typed line break is removed at once.
     */
    public void addTextChangedListener(EditText editTxt) {
        editTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // limitLine is one field shared by every field wired here; it only holds the
                // latest count.
                limitLine = editTxt.getLineCount();
                if (limitLine > 2)
                    editTxt.getText().delete(editTxt.getSelectionEnd() - 1, editTxt.getSelectionStart());

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Wires a social field so a change shows a check button that opens the buy dialog for that
     * link; empty text changes nothing.
     */
    private void socialEdittext(EditText edittext, String type) {
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().length() > 0)
                    switch (type) {
                        case "tel":
                            // Telegram shows its button only when the text differs from the server
                            // value; Instagram and Twitter show theirs on any non-empty change.
                            if (!telegram.equals(charSequence.toString())) {
                                parent.findViewById(R.id.btnTelegram).setVisibility(View.VISIBLE);
                                parent.findViewById(R.id.btnTelegram).setBackgroundResource(R.drawable.shape_green_cicle);
                                ((ImageView) parent.findViewById(R.id.imgBtnTelegram)).setImageResource(R.drawable.ic_check);
                            }
                            // A new click listener is set on each change, so a tap uses the text
                            // as it was at the last change.
                            parent.findViewById(R.id.btnTelegram).setOnClickListener(view -> {
                                parent.findViewById(R.id.btnTelegram).setVisibility(View.GONE);
                                setting.HideKeyBoard();
                                telValue = charSequence.toString();
                                chooseType = "telegram";
                                buyValue = charSequence.toString();
                                // After the dialog, onSuccedBuy sends chooseType with buyValue
                                // through sendDataToServer.
                                showDialog(null, "telegram", telPrice);
                            });
                            break;
                        case "insta":
                            parent.findViewById(R.id.btnInsta).setVisibility(View.VISIBLE);
                            parent.findViewById(R.id.btnInsta).setBackgroundResource(R.drawable.shape_green_cicle);
                            ((ImageView) parent.findViewById(R.id.imgBtnInsta)).setImageResource(R.drawable.ic_check);
                            parent.findViewById(R.id.btnInsta).setOnClickListener(view -> {
                                parent.findViewById(R.id.btnInsta).setVisibility(View.GONE);
                                setting.HideKeyBoard();
                                instaValue = charSequence.toString();
                                buyValue = charSequence.toString();
                                chooseType = "instagram";
                                showDialog(null, "instagram", instaPrice);
                            });
                            break;
                        case "twit":
                            parent.findViewById(R.id.btnTwitter).setVisibility(View.VISIBLE);
                            parent.findViewById(R.id.btnTwitter).setBackgroundResource(R.drawable.shape_green_cicle);
                            ((ImageView) parent.findViewById(R.id.imgBtnTwitter)).setImageResource(R.drawable.ic_check);
                            parent.findViewById(R.id.btnTwitter).setOnClickListener(view -> {
                                parent.findViewById(R.id.btnTwitter).setVisibility(View.GONE);
                                setting.HideKeyBoard();
                                buyValue = charSequence.toString();
                                TwitterValue = charSequence.toString();
                                chooseType = "twitter";
                                showDialog(null, "twitter", twitterPrice);
                            });
                            break;
                    }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    /**
     * Path of the file the camera writes to; the camera branch of onActivityResult reads it back.
     */
    String currentPhotoPath;
    Uri photoURI;
    /**
     * Starts at 2; addTextChangedListener overwrites it with each line count.
     */
    int limitLine = 2;
    /**
     * Set once a picked image has been compressed and decoded.
     */
    public boolean isFileChoose = false;

    /**
     * Creates an empty, timestamp-named file in the app's external pictures folder and remembers
     * its path for the camera result.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // PersianToEnglish converts the timestamp digits before they go into the file name.
        String imageFileName = "JPEG_" + setting.PersianToEnglish(timeStamp) + "_";
        File storageDir = MainActivity.getGlobal().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        currentPhotoPath = image.getAbsolutePath();
        return image;

    }

    final void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens when no app handles the capture intent or the file cannot be created;
        // the IOException is swallowed and photoFile stays null.
        if (takePictureIntent.resolveActivity(parent.getContext().getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
            }
            if (photoFile != null) {
                // The FileProvider URI with the app's authority lets the camera app write the
                // full-size photo into the file created above.
                photoURI = FileProvider.getUriForFile(getContext(), "com.rallatia.liom.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, PICK_IMAGE_FROM_CAMERA);
            }
        }
    }

    /**
     * File path of the picked or captured image; showDialog passes it to the buy dialog and
     * onSuccedBuy uploads from it.
     */
    String realPath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A destroyed view shuts down and nulls the executor, so a result arriving after that gets
        // a new single thread.
        if (mExecutorService == null) mExecutorService = Executors.newFixedThreadPool(1);

        // Gallery result: the real path is kept for upload, then the DATA column gives the file
        // path to compress.
        if (requestCode == PICK_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            realPath = ImageFilePath.getPath(MainActivity.getGlobal(), data.getData());
            Uri uri = data.getData();
            Cursor returnCursor = null;
            try {
                returnCursor = MediaStore.Images.Media.query(getLifecycleActivity().getContentResolver(), uri,
                        new String[]{MediaStore.Images.Media.DATA});
                // Compression only starts when the query returned a row; failures are printed and
                // the cursor is closed in finally.
                if (returnCursor != null && returnCursor.moveToFirst()) {

                    int idx = returnCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String picturePath = returnCursor.getString(idx);

                    imageCompressTask = new ImageCompressTask(getContext(), picturePath, iImageCompressTaskListener);
                    mExecutorService.execute(imageCompressTask);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (returnCursor != null) returnCursor.close();
            }

        } else if (requestCode == PICK_IMAGE_FROM_CAMERA && resultCode == Activity.RESULT_OK) {
            File myFile = new File(currentPhotoPath);
            Uri imageUri = Uri.fromFile(myFile);
            realPath = ImageFilePath.getPath(MainActivity.getGlobal(), imageUri);

            imageCompressTask = new ImageCompressTask(getContext(), currentPhotoPath, iImageCompressTaskListener);
            mExecutorService.execute(imageCompressTask);
        }
    }

    /**
     * Runs when compression finishes and opens the next step for the pending chooseType.
     */
    private final IImageCompressTaskListener iImageCompressTaskListener = new IImageCompressTaskListener() {
        @Override
        public void onComplete(List<File> compressed) {
            MainActivity.getGlobal().hideMainDialogs();
            // Only the first compressed file is used.
            File file = compressed.get(0);

            bitmapSend = BitmapFactory.decodeFile(file.getAbsolutePath());
            isFileChoose = true;
            switch (chooseType) {

                // Header and profile picture open the buy dialog with their price; onSuccedBuy
                // then uploads bitmapSend.
                case "header":
                    showDialog(bitmapSend, chooseType, headerPrice);
                    break;
                case "profilePic":
                    showDialog(bitmapSend, chooseType, avatarPrice);
                    break;
                // Verify only previews the picture and hides the upload button; no buy dialog
                // opens.
                case "verify":
                    ((ImageView) parent.findViewById(R.id.imgAvatarVerify)).setImageBitmap(bitmapSend);
                    parent.findViewById(R.id.uploadVerify).setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public void onError(Throwable error) {
            MainActivity.getGlobal().hideMainDialogs();
            MainActivity.getGlobal().showSnackBar("reject", "مشکلی پیش اومد  ، لطفا دوباره تلاش کن", 2000);
        }
    };

    /**
     * One thread, so compressions run one at a time in the order the results arrive.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(1);


    private ImageCompressTask imageCompressTask;

    public RelDialogTalar getRelDialogTalar() {
        return relDialogTalar;
    }

    public void setRelDialogTalar(RelDialogTalar relDialogTalar) {
        this.relDialogTalar = relDialogTalar;
    }

    /**
     * Dialog reference kept by get and set for other classes; nothing in this class reads it.
     */
    RelDialogTalar relDialogTalar;

    /**
     * Uploads a picture to app/uploadPic with back blocked, progress shown and the overlay
     * visible; the anonymous view's SendRequest calls this method again to retry.
     */
    public void sendFile(String type, String path, Bitmap bitmap) {
        nValue.getGlobal().setBlockBack(true);
        ((mProgress) parent.findViewById(R.id.mProgress)).sendReq();
        parent.findViewById(R.id.imgBlack).setVisibility(View.VISIBLE);
        Presenter.get_global().PostFileAction(new IView<globalResult>() {
            @Override
            public void SendRequest() {
                sendFile(type, path, bitmap);
            }

            @Override
            public void OnSucceed(globalResult result) {
                nValue.getGlobal().setBlockBack(false);
                ((mProgress) parent.findViewById(R.id.mProgress)).onSucceed();
                parent.findViewById(R.id.imgBlack).setVisibility(View.GONE);
                // The server's image value becomes the pending value and is then saved under the
                // same type with sendDataToServer; any other type is uploaded but not saved.
                buyValue = result.getImg();

                switch (type) {
                    case "header":
                        sendDataToServer("header", result.getImg());
                        break;
                    case "profilePic":
                        sendDataToServer("profilePic", result.getImg());
                        break;
                    case "verify":
                        sendDataToServer("verify", result.getImg());
                        break;
                }
            }

            @Override
            public void OnError(String message, int code) {
                nValue.getGlobal().setBlockBack(false);
                ((mProgress) parent.findViewById(R.id.mProgress)).onSucceed();
                parent.findViewById(R.id.imgBlack).setVisibility(View.GONE);

                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("error", "مشکلی پیش اومده ، دوباره امتحان کن"));
            }
        }, "app", "uploadPic", path, bitmap, globalResult.class);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the compression thread with the view. onActivityResult creates a new one for later picks.
        if (mExecutorService != null)
            mExecutorService.shutdown();
        mExecutorService = null;
        // Drops the task reference so the finished task is not kept alive by this fragment.
        imageCompressTask = null;
    }


    /**
     * chooseType becomes "profilePic" for every call, and the crop screen is opened with this
     * fragment and both prices.
     */
    public void selectFileFromGalley(String type) {
        chooseType = "profilePic";

        MainActivity.getGlobal().FinishFragStartFrag(new FragCropPhoto(this, "profilePic", avatarPrice, headerPrice));

    }

    @Override
    public void mBackPressed() {
        // Order matters: an open buy dialog closes first, then an open date card, and only then is
        // saving or leaving considered.
        super.mBackPressed();

        if (showDialog) {
            showDialog = false;
            hideDialog();
        } else if (isShowingDate) {
            parent.findViewById(R.id.cardDate).animate().translationY(parent.findViewById(R.id.relMain).getHeight()).setInterpolator(new AccelerateInterpolator(5)).start();
            isShowingDate = false;
        } else {
            // A finished save leaves nothing more to do here; leaving is handled by the save
            // callback.
            if (!isSavedData) {
                // A month above 6 with day "31" only warns and does not save: monthPos 7 with day
                // "31" warns, monthPos 6 saves.
                if (dataHasChanged() && (monthPos > 6 && dateDay.equals("31")))
                    MainActivity.getGlobal().showSnackBar("warning", MainActivity.getGlobal().getResources().getString(R.string.carefulInChoosingTheMonthAndDay), 1500);
                else if (dataHasChanged()) {
                    // UserSaveInDB leaves the screen itself once the database update succeeds.
                    UserSaveInDB(dateChanged);
                } else {
                    // With nothing changed the drawer is allowed again and the fragment leaves
                    // through the back stack.
                    MainActivity.getGlobal().isShowDrawer = true;
                    MainActivity.getGlobal().FinishFragStartFragWithBackStackAuto(getTag());
                }
            }
        }
    }

    /**
     * Pairs a font button with the font value it stands for; setFonts matches on the tag.
     */
    public static class fontModel {
        View txtView;
        String tag;

        public fontModel(View txtView, String tag) {
            this.txtView = txtView;
            this.tag = tag;
        }

        public View getTxtView() {
            return txtView;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    /**
     * Replaces the shared shop item list with the server's; SendRequest is empty, so a failure
     * only shows the connection message.
     */
    private void getShopData() {
        Presenter.get_global().GetAction(new IView<shopResult>() {
            @Override
            public void SendRequest() {
            }

            @Override
            public void OnSucceed(shopResult result) {
                nValue.getGlobal().getShop_itemList().clear();
                nValue.getGlobal().getShop_itemList().addAll(result.getList());
            }

            @Override
            public void OnError(String message, int code) {
                MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.connectionError), 1500);
            }
        }, "shop", "get", "", shopResult.class);
    }

    @Override
    public void onSuccedBuy() {
        hideDialog();
        // Reloads user properties so the balance change from the purchase is picked up.
        new RequestManager(getContext()).setUserProperties();
        if (!chooseType.equals("profilePic") && !chooseType.equals("header"))
            sendDataToServer(chooseType, buyValue);
        else sendFile(chooseType, realPath, bitmapSend);
        MainActivity.getGlobal().showSnackBar("accept", "عزیزم خریدت با موفقیت انجام شد 🌸😀", 1500);
    }

    @Override
    public void onErrorBuy() {
        hideDialog();
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(MainActivity.getGlobal()).ExitButtonWithClick("error", "عزیزم خریدت انجام نشد ☹️💔", view -> {
            mAnimation.PressClick(view);
            MainActivity.getGlobal().HideMessageBox();
        }).setTextBtnOk("متوجه شدم").showGetLiliom());
    }

    @Override
    public void onHideDialog() {
    }

    /**
     * Writes the weight into today's row of tbl_Events, creating the row when missing.
     */
    private void setEventWeight(String newWeight) {
        String date = new DateManager().getTodayDateForNotif(true);
        String[] spitedDate = date.split("/");

        // The three slash-separated parts of today's date are joined without separators to form
        // the row id.
        String id = spitedDate[0] + spitedDate[1] + spitedDate[2];
        mDataBase mDataBase = new mDataBase(getContext());
        boolean isExists = mDataBase.checkIfExists("tbl_Events", mDataBase.ColID, id, -1);

        // An existing row only gets its weight column replaced; the new value is bound as a
        // parameter.
        if (isExists) {   //update
            String updateQuery = "UPDATE tbl_Events SET " + mDataBase.ColWeight + " = ? where " + mDataBase.ColID + " = " + id;
            mDataBase.getWritableDatabase().execSQL(updateQuery, new Object[]{newWeight});
            mDataBase.close();
        } else {
            ContentValues contentValues = new ContentValues();
            contentValues.put(mDataBase.ColWeight, newWeight);
            contentValues.put(mDataBase.ColID, id);
            contentValues.put(mDataBase.ColDate, setting.toOrganizeDate(date));
            mDataBase.insert("tbl_Events", contentValues, null);
            mDataBase.close();
        }

    }
}
