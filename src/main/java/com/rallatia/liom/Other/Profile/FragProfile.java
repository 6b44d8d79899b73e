/*
 * Shows and edits the signed-in user's profile: name, bio, birthday, marital status, height,
 * weight, country and avatars, plus read-only cycle figures. onCreateView loads a UserData
 * snapshot from the local database, wires the listeners in setClicks, then fills the widgets in
 * setStyle; the snapshot and the avatar values read in setStyle are later the baseline for
 * dataHasChanged. Edits go into shared fields (name, gender, height, weight, dateYear, monthPos,
 * dateDay, country), and name and bio can also be saved straight to mLocalData. On back,
 * mBackPressed writes the changed fields to tbl_User_Properties through UserSaveInDB and then
 * navigates. Changing country clears tbl_advice, retitles sign rows and restarts MainActivity.
 */
package com.rallatia.liom.Other.Profile;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Forum.FragForum;
import com.rallatia.liom.Main.Forum.forumSingleton;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Partner.FragPartner;
import com.rallatia.liom.Other.Password.FragPassword;
import com.rallatia.liom.Other.Profile.RelAvatarItem.AdapterAvatar;
import com.rallatia.liom.Other.Reminders.AlarmManager.AlaramManager;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.ApplicationLock;
import com.rallatia.liom.Setting.DateMiladi;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.dbResults;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.respons.Avatar.avatar_list;
import com.rallatia.liom._Core.respons.Events.Event;
import com.rallatia.liom._Core.respons.UserData;
import com.rallatia.liom._OfflineData.OffLineData;
import com.rallatia.liom.tools.DayEntity;
import com.rallatia.liom.tools.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class FragProfile extends mFragment{
    private View parent;
    /**
     * Whole-number weight taken from today's events when the profile has no weight;
     * getWeightFromEvents truncates it, so 72.6 becomes 72.
     */
    int weightBMI;
    /**
     * Current height and weight text. UserSaveInDB writes these fields, not the widget text; the
     * height watcher and the weight dialog callback keep them up to date.
     */
    String weight = "" ;
    String height = "" ;

    /**
     * True while the birthday picker card is slid into view. showCalendar, the background tap, the
     * submit button and mBackPressed all flip it, and the first back press only closes the card.
     */
    boolean isShowingDate = false;

    List<String> years = new ArrayList<>();
    List<String> days = new ArrayList<>();
    /**
     * Display arrays for the three pickers. Their sizes (50, 31, 12) match the ranges passed to
     * createNumPicker, so picker value n maps to index n-1.
     */
    String[] year = new String[50];
    String[] day = new String[31];
    String[] month = new String[12];

    /**
     * Initial picker positions when no birthday is stored. BYear only changes yearPos if it equals
     * one of the 50 generated years.
     */
    String BDay = "1", BMonth = "1", BYear = "23";
    /**
     * Only monthPos is set here; dayPos and yearPos start at 0 until a stored birthday or a picker
     * change sets them.
     */
    int dayPos, yearPos, monthPos = 1;
    String dateMonth = "" , dateDay = "1" , dateYear = "";
    /**
     * dateChanged is set by any picker change and decides whether UserSaveInDB writes a birthday.
     * wrongName is set only inside UserSaveInDB and keeps its old value when neither of that
     * method's name branches runs.
     */
    boolean dateChanged , wrongName;

    UserData userData = new UserData();

    private Utils utils;
    int max;
    String back = "";
    /**
     * Returns this for chaining. With "dashboard", every exit path opens the forum at position 0
     * instead of the activity's current page.
     */
    public FragProfile setBack(String back){
        this.back = back;
        return this;
    }

    /**
     * events receives today's rows from the database, and Setting.setWeight gets allEvents and
     * eventList as well; only getWeightFromEvents uses these three fields.
     */
    Event events = new Event();
    Event allEvents = new Event();
    List<Event> eventList = new ArrayList<>();
    String country = "";

    List<avatar_list> avatarList = new ArrayList<>();
    List<avatar_list> avatarListTallar = new ArrayList<>();
    /**
     * Avatar ids read from mLocalData when the screen is built. dataHasChanged compares the live
     * mLocalData values against these, so choosing an avatar counts as a change.
     */
    String avatar , avatarTaller;
    int[] Miladi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Set only by a successful save. After that, mBackPressed navigates without comparing or
     * saving again.
     */
    boolean isSavedData = false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        parent = inflater.inflate(R.layout.frag_profile,container,false);
        MainActivity.getGlobal().setHeaderAndFooter(false,"",false);
        nValue.getGlobal().setFooterStart("home");

        // Fills userData from the local database. Every later step (birthday parse, setClicks,
        // setStyle) reads this object, so this line must come first.
        new DataBaseAccess().setUserProperties(getContext(), userData);
        name = userData.getName();
        phone = userData.getMobile();

        country = mLocalData.getAppLang(getContext());
        // The id label stays hidden unless a non-empty value is stored; the value is read again
        // for the label text.
        if(mLocalData.getUserIP(parent.getContext()) != null && !mLocalData.getUserIP(parent.getContext()).equals("")){
            parent.findViewById(R.id.shenaseTxt).setVisibility(View.VISIBLE);
            ((TextView) parent.findViewById(R.id.shenaseTxt)).setText("شناسه کاربری :"+mLocalData.getUserIP(parent.getContext()));
        }

        // A stored birthday ("0..." means none) is split. The separator is "-" or "/", in
        // year, month, day order: "1375-7-12" gives year "1375", month 7, day "12". Fewer than three
        // parts throws.
        if(userData.getBirthday() != null && !userData.getBirthday().equals("") && !userData.getBirthday().startsWith("0")){
            String[] sp = (userData.getBirthday().contains("-")) ? userData.getBirthday().split("-") : userData.getBirthday().split("/");
            BDay = sp[2];
            BMonth = sp[1];
            BYear = sp[0];

            dateDay = sp[2];
            monthPos = Integer.parseInt(sp[1]);
            dateYear =  sp[0];
        } else {
            // With no stored birthday, the year picker opens at value 27, which is year[26]. If
            // the newest year is 1400, that shows 1374.
            yearPos = 27;
        }

        // setClicks must run before setStyle, because setStyle calls callOnClick on the marital
        // buttons and that only works once their listeners exist.
        setClicks();
        setStyle();
        setCouuntry();
        setAvatar();
        setTextCycle();

        return parent;
    }

    private void setStyle() {

        createDates();
        new Setting().changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgEditLastTime) , R.color.grayyy);
        new Setting().changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgEditPeriode) , R.color.grayyy);
        new Setting().changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgEditLength) , R.color.grayyy);

        // Baseline avatar ids. A later difference between these and mLocalData makes
        // dataHasChanged true.
        avatarTaller = mLocalData.getAvatarTallar(getContext());
        avatar = mLocalData.getAvatar(getContext());

        MainActivity.getGlobal().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        MainActivity.getGlobal().setNavigationColor();

        if(userData.getMarital_status() != null && userData.getMarital_status().equals("married")){
            // Fires the button's own listener, which sets gender and restyles the pair, so the
            // loaded status is shown the same way as a tap.
            parent.findViewById(R.id.btnMarried).callOnClick();
        } else {
            parent.findViewById(R.id.btnSingle).callOnClick();
        }

        // Starts height and weight at the loaded values, so an untouched field is saved back
        // unchanged.
        height = userData.getHeight();
        weight = userData.getWeight();

        // An empty or missing weight is filled from today's logged events; that call also writes
        // the result into userData and the weight field.
        if(userData.getWeight() == null || userData.getWeight().equals("") || userData.getWeight().equals("")){
            getWeightFromEvents();
        }

        if(userData.getHeight() != null){
            ((EditText)parent.findViewById(R.id.edtHeight)).setText(userData.getHeight());
        }

        if(userData.getWeight() != null && !userData.getWeight().equals("") ){
            ((TextView)parent.findViewById(R.id.txtWeight)).setText(userData.getWeight());
        } else {
            ((TextView)parent.findViewById(R.id.txtWeight)).setText("0.0");
        }

        if(userData.getName() != null && !userData.getName().equals("") ){
            ((EditText)parent.findViewById(R.id.edtUserName)).setText(userData.getName());
        }

        // A height never entered is stored as null.
        if(userData.getHeight() != null && !userData.getHeight().equals("")){
            ((EditText)parent.findViewById(R.id.edtHeight)).setText(userData.getHeight());
        }

        // Only a non-null empty birthday takes the first branch; any other value, such as
        // "1375-7-12", is shown as stored.
        if(userData != null && userData.getBirthday() != null && userData.getBirthday().equals("")) {
            ((TextView) parent.findViewById(R.id.txtDate)).setText("");
        } else {
            ((TextView)parent.findViewById(R.id.txtDate)).setText(userData.getBirthday());
        }

        // Any status starting with "ma" counts as married; anything else, including null, falls
        // back to single. This also overwrites gender, which was set before userData was loaded.
        if(userData.getMarital_status() != null && userData.getMarital_status().startsWith("ma")){
            setRadioStyle("married");
            gender = "married";
        } else {
            setRadioStyle("single");
            gender = "single";
        }
    }

    /**
     * Reads today's events into events, lets Setting.setWeight work over them with today's date,
     * then reads events.getWeight(). The float is truncated to an int, so "64.8" becomes "64", and
     * an empty weight gives "0". The result updates weightBMI, weight and userData, so the widgets
     * built after this show it.
     */
    private void getWeightFromEvents() {

        String today = new Setting().getTodayDateForNotif(false);
        new DataBaseAccess().setEvents(getContext() , events, today, null);

        new Setting().setWeight(getContext() , allEvents, eventList, events,
                new Setting().getTodayDateForNotif(true), true);

        // Float.parseFloat throws on any non-numeric, non-empty weight text; only the empty string
        // is mapped to "0".
        weightBMI = (int) Float.parseFloat((events.getWeight().equals("")) ? "0" :  events.getWeight());
        weight = String.valueOf(weightBMI);
        userData.setWeight(weight);
    }

    /**
     * Set when the field is created from a UserData that has not been loaded yet; setStyle and the
     * marital buttons assign the real value.
     */
    String gender = userData.getMarital_status();
    /**
     * Highlights one of the two marital buttons. The chosen one gets shape_purple with white text,
     * and the other gets the theme's neutral shape and text colour. Names other than "single" and
     * "married" change nothing.
     */
    public void setRadioStyle(String name) {
        switch (name) {
            case "single":
                updateShapesUI(
                        parent.findViewById(R.id.txtSingle),
                        parent.findViewById(R.id.txtMarried),
                        parent.findViewById(R.id.btnSingle),
                        parent.findViewById(R.id.btnMarried),
                        R.color.colorWhite,
                        mLocalData.getDarkThemeStatus(getContext()) ?  R.color.colorWhite : R.color.veryDarkSorme,
                        R.drawable.shape_purple,
                        mLocalData.getDarkThemeStatus(getContext()) ?  R.drawable.shape_cerv_dark : R.drawable.shape_cerv_light
                );
                break;

            case "married":
                updateShapesUI(
                        parent.findViewById(R.id.txtSingle),
                        parent.findViewById(R.id.txtMarried),
                        parent.findViewById(R.id.btnSingle),
                        parent.findViewById(R.id.btnMarried),
                        mLocalData.getDarkThemeStatus(getContext()) ?  R.color.colorWhite : R.color.veryDarkSorme,
                        R.color.colorWhite,
                        mLocalData.getDarkThemeStatus(getContext()) ?  R.drawable.shape_cerv_dark : R.drawable.shape_cerv_light,
                        R.drawable.shape_purple
                );
                break;
        }
    }

    String bio = "";
    public void setClicks(){
        // Loads the saved bio before its watcher is attached. The setText below therefore fires
        // the watcher with equal text, which keeps the submit button hidden.
        bio = mLocalData.getBio(getContext());
        parent.findViewById(R.id.relPassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                MainActivity.getGlobal().hideDrawer();
                MainActivity.getGlobal().FinishFragStartFrag(new FragPassword());
            }
        });

        // A tap on the background closes the keyboard and, if the date card is open, slides it
        // down by the full height of relMain.
        parent.findViewById(R.id.relMain).setOnClickListener(v -> {
            if (new Setting().checkIsKeyboardOpen()) new Setting().HideKeyBoard();
            if(isShowingDate){
                isShowingDate = false;
                parent.findViewById(R.id.cardDate)
                        .animate()
                        .translationY(parent.findViewById(R.id.relMain).getHeight())
                        .setInterpolator(new AccelerateInterpolator(5))
                        .start();
            }
        });

        // While the keyboard is open, tapping the name field slides the date card away without
        // changing isShowingDate.
        parent.findViewById(R.id.edtUserName).setOnClickListener(v -> {
            v.setFocusable(true);
            if (new Setting().checkIsKeyboardOpen()) {
                parent.findViewById(R.id.cardDate)
                        .animate()
                        .translationY(parent.findViewById(R.id.relMain).getHeight())
                        .setInterpolator(new AccelerateInterpolator(5))
                        .start();
            }
        });

        // Toggles the date card; see showCalendar.
        parent.findViewById(R.id.relChooseDate).setOnClickListener(v -> showCalendar());

        parent.findViewById(R.id.imgBack).setOnClickListener(v -> mBackPressed());

        parent.findViewById(R.id.btnSingle).setOnClickListener(v -> {
            gender = "single";
            setRadioStyle("single");
        });

        parent.findViewById(R.id.btnMarried).setOnClickListener(v -> {
            gender = "married";
            setRadioStyle("married");
        });

        ((EditText)parent.findViewById(R.id.edtUserName)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                name = s.toString();
                // The submit button shows only for a name of at least two characters that differs
                // from the one saved in mLocalData, so typing back the saved name hides it again.
                if (name.equals(mLocalData.getName(getContext())) || name.length() < 2) {
                    parent.findViewById(R.id.btnSubmitName).setVisibility(View.GONE);
                } else {
                    parent.findViewById(R.id.btnSubmitName).setVisibility(View.VISIBLE);
                }
                new Setting().TransitionResize(parent.findViewById(R.id.relEdtUsername));
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ((EditText)parent.findViewById(R.id.edtbIO)).setText(bio);
        ((EditText)parent.findViewById(R.id.edtbIO)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                bio = s.toString();
                // Same rule as the name: at least two characters and different from the saved bio.
                if (bio.equals(mLocalData.getBio(getContext())) || bio.length() < 2) {
                    parent.findViewById(R.id.btnSubmitbIO).setVisibility(View.GONE);
                } else {
                    parent.findViewById(R.id.btnSubmitbIO).setVisibility(View.VISIBLE);
                }
                new Setting().TransitionResize(parent.findViewById(R.id.relBio));
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        parent.findViewById(R.id.btnSubmitName).setOnClickListener(v -> {

            // The word filter applies only when the sandbox flag is 0. contains is case-sensitive,
            // so "Liom" passes while "liom" is rejected.
            if (mLocalData.getSandBox(getContext()) == 0) {
                if (((EditText) parent.findViewById(R.id.edtUserName)).getText().toString().contains("لیوم") ||
                        ((EditText) parent.findViewById(R.id.edtUserName)).getText().toString().contains("liom") ||
                        ((EditText) parent.findViewById(R.id.edtUserName)).getText().toString().contains("ادمین") ||
                        ((EditText) parent.findViewById(R.id.edtUserName)).getText().toString().contains("دکتر") ||
                        ((EditText) parent.findViewById(R.id.edtUserName)).getText().toString().contains("doctor")
                ) {

                    MainActivity.getGlobal().showSnackBar("reject", "عزیزم اسمت نمیتونه شامل 'لیوم', 'ادمین' یا 'دکتر' باشه 😘", 2000);

                } else {

                    // Saves the name to local prefs only. The database row and the server request
                    // are handled in UserSaveInDB on back press.
                    mLocalData.setName(getContext(), name);
                    parent.findViewById(R.id.btnSubmitName).setVisibility(View.GONE);
                    new Setting().TransitionResize(parent.findViewById(R.id.relEdtUsername));
                }

            } else {
                mLocalData.setName(getContext(), name);
                parent.findViewById(R.id.btnSubmitName).setVisibility(View.GONE);
                new Setting().TransitionResize(parent.findViewById(R.id.relEdtUsername));
            }

            new Setting().HideKeyBoard();
            parent.findViewById(R.id.edtUserName).clearFocus();
        });

        parent.findViewById(R.id.btnSubmitbIO).setOnClickListener(v -> {

            if (mLocalData.getSandBox(getContext()) == 0) {
                if (((EditText) parent.findViewById(R.id.edtbIO)).getText().toString().contains("لیوم") ||
                        ((EditText) parent.findViewById(R.id.edtbIO)).getText().toString().contains("liom") ||
                        ((EditText) parent.findViewById(R.id.edtbIO)).getText().toString().contains("ادمین") ||
                        ((EditText) parent.findViewById(R.id.edtbIO)).getText().toString().contains("دکتر") ||
                        ((EditText) parent.findViewById(R.id.edtbIO)).getText().toString().contains("doctor")
                ) {

                    MainActivity.getGlobal().showSnackBar("reject", "عزیزم  مجاز به استفاده از کلمه هایی مثل   'لیوم', 'ادمین' یا 'دکتر' نیستی 😘", 2000);

                } else {

                    // A bio that passes marks social info as changed before storing it; a rejected
                    // bio leaves both untouched.
                    mLocalData.setChangeSocialInfo(getContext(), true);
                    mLocalData.SetBio(getContext(), bio);
                    parent.findViewById(R.id.btnSubmitbIO).setVisibility(View.GONE);
                    new Setting().TransitionResize(parent.findViewById(R.id.relEdtUsername));
                }

            } else {
                mLocalData.setChangeSocialInfo(getContext(), true);
                mLocalData.SetBio(getContext(), bio);
                parent.findViewById(R.id.btnSubmitbIO).setVisibility(View.GONE);
                new Setting().TransitionResize(parent.findViewById(R.id.relEdtUsername));
            }

            new Setting().HideKeyBoard();
            parent.findViewById(R.id.edtbIO).clearFocus();
        });

        parent.findViewById(R.id.relPartner).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            MainActivity.getGlobal().FinishFragStartFrag(new FragPartner().setBack("profile") );
        });

        // Cycle, length and last-time rows can be edited only when a cycle value exists; otherwise
        // their edit icons are hidden and no click listeners are attached.
        if(userData.getCycle() != null && !userData.getCycle().equals("") ){
            parent.findViewById(R.id.imgEditLastTime).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.imgEditPeriode).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.imgEditLength).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.relNumPeriod).setOnClickListener(v -> MainActivity.getGlobal().MainDialogProf("cycle"));
            parent.findViewById(R.id.relLength).setOnClickListener(v -> MainActivity.getGlobal().MainDialogProf("length"));
            parent.findViewById(R.id.relLastTime).setOnClickListener(v -> MainActivity.getGlobal().MainDialogProf("lastTime"));
        } else {
            parent.findViewById(R.id.imgEditLastTime).setVisibility(View.GONE);
            parent.findViewById(R.id.imgEditPeriode).setVisibility(View.GONE);
            parent.findViewById(R.id.imgEditLength).setVisibility(View.GONE);
        }

        ((EditText)parent.findViewById(R.id.edtHeight)).addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the height field in step with every keystroke, since UserSaveInDB saves
                // this field and not the EditText.
                height = s.toString();
            }
            @Override public void afterTextChanged(Editable s) { }
        });

        parent.findViewById(R.id.relWeight).setOnClickListener(v -> {

            mAnimation.PressClick(v);
            // The dialog opens with the current weight. Its callback parameter hides the field, so
            // this.weight is needed to store the picked value for saving.
            MainActivity.getGlobal().setWeightDialog(weight,
                    weight -> {
                        ((TextView) parent.findViewById(R.id.txtWeight)).setText(weight);
                        this.weight = weight;
                    });
        });

    }

    /**
     * Styles a two-option toggle: the first text/view pair gets colorText1 and shapeView1, the
     * second gets colorText2 and shapeView2. Colours are looked up through MainActivity's
     * resources.
     */
    private void updateShapesUI(View textView1, View textView2,
                                View view1, View view2, int colorText1,
                                int colorText2, int shapeView1, int shapeView2
    ) {
        ((TextView) textView1).setTextColor(MainActivity.getGlobal().getResources().getColor(colorText1));
        ((TextView) textView2).setTextColor(MainActivity.getGlobal().getResources().getColor(colorText2));

        view1.setBackgroundResource(shapeView1);
        view2.setBackgroundResource(shapeView2);
    }

    /**
     * Opens or closes the birthday card. Opening makes it visible, hides the keyboard and animates
     * translationY to 0; closing moves it down by relMain's height with a sharp accelerate curve.
     */
    public void showCalendar(){
        if(!isShowingDate) {
            if(parent.findViewById(R.id.cardDate).getVisibility() != View.VISIBLE)
                parent.findViewById(R.id.cardDate).setVisibility(View.VISIBLE);

            new Setting().HideKeyBoard();
            parent.findViewById(R.id.cardDate)
                    .animate()
                    .translationY(0)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .start();
            isShowingDate = true;
        } else {
            isShowingDate = false;
            parent.findViewById(R.id.cardDate)
                    .animate()
                    .translationY(parent.findViewById(R.id.relMain).getHeight())
                    .setInterpolator(new AccelerateInterpolator(5))
                    .start();
        }
    }

    public void setCouuntry () {

        // Highlights Iran when the stored app language code is "IR"; any other code highlights
        // Afghanistan.
        if (mLocalData.getAppLang(getContext()).equals("IR")) {
            updateShapesUI(
                    parent.findViewById(R.id.txtIR),
                    parent.findViewById(R.id.txtAF),
                    parent.findViewById(R.id.relIr),
                    parent.findViewById(R.id.relAf),
                    R.color.colorWhite,
                    mLocalData.getDarkThemeStatus(getContext()) ? R.color.colorWhite : R.color.veryDarkSorme,
                    R.drawable.shape_purple,
                    mLocalData.getDarkThemeStatus(getContext()) ? R.drawable.shape_cerv_dark : R.drawable.shape_cerv_light

            );
        } else {
            updateShapesUI(
                    parent.findViewById(R.id.txtIR),
                    parent.findViewById(R.id.txtAF),
                    parent.findViewById(R.id.relIr),
                    parent.findViewById(R.id.relAf),
                    mLocalData.getDarkThemeStatus(getContext()) ? R.color.colorWhite : R.color.veryDarkSorme,
                    R.color.colorWhite,
                    mLocalData.getDarkThemeStatus(getContext()) ? R.drawable.shape_cerv_dark : R.drawable.shape_cerv_light,
                    R.drawable.shape_purple
            );
        }

        // Both country buttons ask for confirmation because the switch restarts the app. The "no"
        // button only hides the dialog.
        parent.findViewById(R.id.relIr).setOnClickListener(v -> MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ButtonWithListeners(
                true, "", "عزیزم برای تغییر کشور نیازه برنامه دوباره اجرا بشه. ادامه میدی؟", "ادامه میدم", "نه", v1 -> {

                    deleteTableAdviceAndUpdateSign("IR");
                    // The stored country comes from the tapped view's tag, while the sign
                    // retitling above uses the literal code; the saved value therefore depends on
                    // how the layout tags are set.
                    country = v.getTag().toString();
                    mLocalData.setLanguage(getContext(), "fa");
                    mLocalData.setAppLang(getContext(), country);

                    updateShapesUI(
                            parent.findViewById(R.id.txtIR),
                            parent.findViewById(R.id.txtAF),
                            parent.findViewById(R.id.relIr),
                            parent.findViewById(R.id.relAf),
                            R.color.colorWhite,
                            mLocalData.getDarkThemeStatus(getContext()) ? R.color.colorWhite : R.color.veryDarkSorme,
                            R.drawable.shape_purple,
                            mLocalData.getDarkThemeStatus(getContext()) ? R.drawable.shape_cerv_dark : R.drawable.shape_cerv_light

                    );

                    // Ends the current activity and starts a new MainActivity with CLEAR_TOP and
                    // NEW_TASK so that the new language and country are loaded from scratch.
                    // ApplicationLock.lock is then cleared.
                    MainActivity.getGlobal().finish();
                    Intent mStartActivity = new Intent(MainActivity.getGlobal(), MainActivity.class);
                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mStartActivity);
                    ApplicationLock.lock = false;

                }, v1 -> MainActivity.getGlobal().HideMessageBox(), "#FDAE50", R.drawable.yellow_alert))
        );

        parent.findViewById(R.id.relAf).setOnClickListener(v -> MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ButtonWithListeners(
                true, "",
                "عزیزم برای تغییر کشور نیازه برنامه دوباره اجرا بشه. ادامه میدی؟",
                "ادامه میدم", "نه", v1 -> {

                    deleteTableAdviceAndUpdateSign("AF");
                    country = v.getTag().toString();
                    mLocalData.setLanguage(getContext(), "ps");
                    mLocalData.setAppLang(getContext(), country);

                    updateShapesUI(
                            parent.findViewById(R.id.txtIR),
                            parent.findViewById(R.id.txtAF),
                            parent.findViewById(R.id.relIr),
                            parent.findViewById(R.id.relAf),
                            mLocalData.getDarkThemeStatus(getContext()) ? R.color.colorWhite : R.color.veryDarkSorme,
                            R.color.colorWhite,
                            mLocalData.getDarkThemeStatus(getContext()) ? R.drawable.shape_cerv_dark : R.drawable.shape_cerv_light,
                            R.drawable.shape_purple
                    );

                    MainActivity.getGlobal().finish();
                    Intent mStartActivity = new Intent(MainActivity.getGlobal(), MainActivity.class);
                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mStartActivity);
                    ApplicationLock.lock = false;

                }, v1 -> MainActivity.getGlobal().HideMessageBox(), "#FDAE50", R.drawable.yellow_alert))
        );

        ((TextView)parent.findViewById(R.id.txtDate)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty date text shows the confirm button, including text set by setStyle
                // or by a picker change.
                if (s.length() > 0) {
                    parent.findViewById(R.id.btnSubmitt).setVisibility(View.VISIBLE);
                } else {
                    parent.findViewById(R.id.btnSubmitt).setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Confirm only closes the date card and hides itself; the birthday is saved later by
        // UserSaveInDB when the user goes back.
        parent.findViewById(R.id.btnSubmitt).setOnClickListener(v -> {
            if(isShowingDate){
                parent.findViewById(R.id.cardDate)
                        .animate()
                        .translationY(parent.findViewById(R.id.relMain).getHeight())
                        .setInterpolator(new AccelerateInterpolator(5))
                        .start();
                isShowingDate = false;
            }
            v.setVisibility(View.GONE);
        });
    }

    /**
     * Both fields are set from the empty UserData when the object is created; onCreateView assigns
     * the loaded values, and the name watcher updates name afterwards.
     */
    String name = userData.getName(), phone = userData.getMobile();

    public void setAvatar(){


        // The four built-in avatars carry ids "1" to "4". These strings are what
        // mLocalData.getAvatar later returns, and UserSaveInDB parses them to int.
        avatarList.add(new avatar_list(R.drawable.girl_d_banafsh, 2, "..","1"));
        avatarList.add(new avatar_list(R.drawable.girl_f_banafsh, 2, "..","2"));
        avatarList.add(new avatar_list(R.drawable.girl_e_banafsh, 2, "..","3"));
        avatarList.add(new avatar_list(R.drawable.girl_g_banafsh, 2, "..","4"));
        // A fifth entry with resource 0 and an empty id is added after the four built-in ones.
        avatarList.add(new avatar_list(0, 2, "..",""));

        // The forum avatar list comes from OffLineData and is shown by AdapterAvatar in mode 1,
        // while the built-in list uses mode 0 with the user's cycle.
        avatarListTallar = new OffLineData().ForumAvatars();

        new Setting().SetHorizaentalRecyclerAdapter((RecyclerView) parent.findViewById(R.id.rvAvatar),new AdapterAvatar(
                avatarList , 0 , userData.getCycle(), null));

        new Setting().SetHorizaentalRecyclerAdapter((RecyclerView) parent.findViewById(R.id.rvTallarAvatar),new AdapterAvatar(
                avatarListTallar , 1 , null, null));

    }

    public void createDates(){
        //set day , month and year for birthday items
        utils = Utils.getInstance(getContext());
        // The newest selectable year is the Persian year of utils' first day minus 3, and the list
        // counts down from it. For 1403 that gives 1400 down to 1351.
        max =  ((DayEntity) utils.getDays(0).get(0)).getPersianDate().getYear()-3;
        for (int i = 0; i < 50; i++) {
            years.add(String.valueOf(max - i));
            year[i] = years.get(i);

            // A match sets yearPos to the 1-based picker value. For example, BYear "1375" with max
            // 1400 matches at i = 25, so yearPos is 26.
            if(Integer.parseInt(BYear) == Integer.parseInt(year[i])){
                yearPos = i + 1;
            }
        }

        for (int i = 0; i < 31; i++) {
            // Index 0 gives "1", indices 1 to 8 give "02" to "09", and index 9 onward gives "10"
            // to "31". dateDay stores these strings, and mBackPressed compares against "31".
            if(i < 9 && i != 0){
                days.add ("0"+ (i + 1));
            } else {
                days.add (String.valueOf(i + 1));
            }
            day[i] = days.get(i);
        }

        if(mLocalData.getAppLang(getContext()).equals("IR")){
            month = new String[]{
                    "فروردین",  "اردیبهشت", "خرداد", "تیر",
                    " مرداد", "شهریور", "مهر", "آبان",
                    "آذر", "دی", "بهمن", "اسفند"};
        } else {
            month = new String[]{
                    "حمل",  "ثور", "جوزا", "سرطان",
                    " اسد", "سنبله", "میزان", "عقرب",
                    "قوس",
                    "جدی", "دلو", "حوت",  };
        }

        // Months are opened at BMonth parsed as an int, so a stored month must be a number from 1
        // to 12.
        createNumPicker((NumberPicker) parent.findViewById(R.id.npMonth),1,12,month,Integer.parseInt(BMonth));
        ((NumberPicker) parent.findViewById(R.id.npMonth)).setOnValueChangedListener((picker, oldVal, newVal) -> {
            dateChanged = true;
            // dateMonth holds the month name but is only used to test for a non-empty value. The
            // label and the saved birthday use the number monthPos, so the label reads like "1375
            // / 7 / 12".
            dateMonth = (month[newVal-1]);
            monthPos = newVal;
            ((TextView)parent.findViewById(R.id.txtDate)).setText(dateYear+" / "+monthPos+" / "+dateDay);
        });

        createNumPicker((NumberPicker) parent.findViewById(R.id.npYear),1,50,year,yearPos);
        // With no stored birthday, dateYear takes the year under the picker's opening position, so
        // a saved date always has a year.
        if (dateYear.equals(""))
            dateYear = year[((NumberPicker) parent.findViewById(R.id.npYear)).getValue() - 1];
        ((NumberPicker) parent.findViewById(R.id.npYear)).setOnValueChangedListener((picker, oldVal, newVal) -> {
            dateChanged = true;
            dateYear = (year[newVal-1]);
            ((TextView)parent.findViewById(R.id.txtDate)).setText(dateYear+" / "+monthPos+" / "+dateDay);
        });

        createNumPicker((NumberPicker) parent.findViewById(R.id.npDay),1,31,day, Integer.parseInt(BDay));
        ((NumberPicker) parent.findViewById(R.id.npDay)).setOnValueChangedListener((picker, oldVal, newVal) -> {
            dateChanged = true;
            dateDay = (day[newVal-1]);
            dayPos = newVal;
            ((TextView)parent.findViewById(R.id.txtDate)).setText(dateYear+" / "+monthPos+" / "+dateDay);
        });

    }

    /**
     * Sets the range before the labels and the start value. The label array must cover max - min +
     * 1 entries, and startPos is a 1-based value, not an index.
     */
    public void createNumPicker(NumberPicker numberPicker, int i1, int i2, String[] values, int startPos) {
        numberPicker.setMinValue(i1);
        numberPicker.setMaxValue(i2);
        numberPicker.setDisplayedValues(values);
        numberPicker.setValue(startPos);
    }

    /**
     * True when any field differs from what was loaded. A stored null birthday or height counts as
     * empty; a stored null name, status or weight counts as unchanged for that field. The avatar
     * getters must not return null.
     */
    public boolean dataHasChanged() {

        return ((userData.getName() != null && !userData.getName().equals(((EditText)parent.findViewById(R.id.edtUserName)).getText().toString()))
                || !(userData.getBirthday() == null ? "" : userData.getBirthday()).equals(((TextView)parent.findViewById(R.id.txtDate)).getText().toString())
                || (userData.getMarital_status() != null && !userData.getMarital_status().equals(gender))
                || !mLocalData.getAvatarTallar(getContext()).equals(avatarTaller)
                || !mLocalData.getAvatar(getContext()).equals(avatar)
                || !(userData.getHeight() == null ? "" : userData.getHeight()).equals(((EditText)parent.findViewById(R.id.edtHeight)).getText().toString())
                || (userData.getWeight() != null && !userData.getWeight().equals(((TextView)parent.findViewById(R.id.txtWeight)).getText().toString()))
        );

    }

    /**
     * Collects every profile column into one ContentValues and updates row ID 1 of
     * tbl_User_Properties. Name, birthday, avatars and the word filter each follow their own
     * rules; status, phone, password, country, height and weight are always written. On success it
     * marks the data saved, stores the country as app language, and leaves for the forum or the
     * current page according to back.
     */
    private void UserSaveInDB(boolean dateChanged) {

        mDataBase db = new mDataBase(getContext());
        db.createDB();

        ContentValues cv = new ContentValues();
        mLocalData.setChangeSocialInfo(getContext(),true);

        // Uses the same forbidden-word filter as the name button, but reads the EditText directly,
        // not the name field.
        if (mLocalData.getSandBox(getContext()) == 0 && (
                ((EditText) parent.findViewById(R.id.edtUserName)).getText().toString().contains("لیوم") ||
                ((EditText) parent.findViewById(R.id.edtUserName)).getText().toString().contains("liom") ||
                ((EditText) parent.findViewById(R.id.edtUserName)).getText().toString().contains("ادمین") ||
                ((EditText) parent.findViewById(R.id.edtUserName)).getText().toString().contains("دکتر") ||
                ((EditText) parent.findViewById(R.id.edtUserName)).getText().toString().contains("doctor")
        )) {
            wrongName = true;
            MainActivity.getGlobal().showSnackBar("reject", "عزیزم اسمت نمیتونه شامل 'لیوم', 'ادمین' یا 'دکتر' باشه 😘", 2000);
        } else if (!Objects.equals(userData.getName(), name)) {
            wrongName = false;
            mLocalData.setName(getContext(), name);
            mLocalData.setChangeSocialInfo(getContext(),true);
            new RequestManager(getContext()).onSendNewData();
        }

        // The name column is written whenever the last check did not reject it, including when the
        // name is unchanged.
        if (!wrongName)
            cv.put(mDataBase.ColName, name);

        // The birthday is written only after a picker change, as year/month/day without spaces,
        // for example "1375/7/12". The birthday reminder is then rescheduled.
        if(dateChanged && (!dateYear.equals("") || !dateMonth.equals("")))   {
            cv.put(mDataBase.ColBirthDate, dateYear + "/" + monthPos + "/" + dateDay);
            setNotif();
        }

        cv.put(mDataBase.ColMaritalStatus, gender);
        cv.put(mDataBase.ColNumber, phone);
        cv.put(mDataBase.ColPassword, mLocalData.getPassword(getContext()));
        cv.put(mDataBase.ColCountry, this.country);
        cv.put(mDataBase.ColHeight, this.height);
        cv.put(mDataBase.ColWeight, this.weight);

        // Avatar ids are stored as integers, so a non-empty non-numeric value would throw
        // NumberFormatException; an empty value skips the column.
        if(!mLocalData.getAvatar(getContext()).equals(""))
            cv.put(mDataBase.ColAvatar, Integer.parseInt(mLocalData.getAvatar(getContext())));

        if(!mLocalData.getAvatarTallar(getContext()).equals(""))
            cv.put(mDataBase.ColSocialAvatar, Integer.parseInt(mLocalData.getAvatarTallar(getContext())));

        // The update targets the single row whose ID is 1; onError does nothing, so a failed save
        // leaves the user on this screen.
        db.update("tbl_User_Properties", cv, mDataBase.ColID, String.valueOf(1), new dbResults() {
            @Override
            public void onSuccessed() {

                // Setting isSavedData lets the next back press leave without comparing again.
                isSavedData = true;
                mLocalData.setAppLang(getContext() , country);
                if (back.equals("dashboard")) {
                    forumSingleton.getGlobal().setvPosition(0);
                    MainActivity.getGlobal().FinishFragStartFrag(FragForum.getInstance(0, false, 0, 0));
                } else {
                    MainActivity.getGlobal().isShowDrawer = true;
                    MainActivity.getGlobal().FinishFragStartFrag(MainActivity.getGlobal().getCurrentPage());
                }

            }

            @Override
            public void onError() {
            }
        });
        db.close();
    }

    /**
     * Schedules a birthday reminder through AlaramManager from monthPos and dateDay. The time
     * depends on the current clock: after 12:00 it is one minute from now, otherwise 12:05. The
     * date is the next occurrence of the birth month converted to Gregorian; the day is not
     * compared with today.
     */
    public void setNotif() {
        int hour, minute=5;

        Date big = new Date();
        SimpleDateFormat bigSdf = new SimpleDateFormat("HH:mm:ss");
        String dateStringBig = bigSdf.format(big);
        String[] saat = Setting.textSeprator(dateStringBig, ":");

        // Both conditions must hold. At 15:30 the reminder is set for 15:31, while 15:00 or 09:10
        // fall back to 12:05.
        if (Integer.valueOf(saat[0]) > 12 &&
                Integer.parseInt(saat[1]) > 0) {
            hour = Integer.parseInt(saat[0]);
            minute = Integer.parseInt(saat[1]) + 1;

        } else {
            hour = 12;
        }
        // When the current month is at or before the birth month the current year is used,
        // otherwise next year. In month 9 with a birthday in month 7, next year is used.
        int year = (new Setting().currentMonth(getContext()) <= monthPos) ? Setting.currentYear(getContext()) : Setting.currentYear(getContext()) + 1;

        // dateDay must parse as an int; strings such as "09" from the picker parse to 9.
        Miladi = new DateMiladi().toGregorian(year, monthPos, Integer.parseInt(dateDay));

        new AlaramManager(getContext(), -1, -1, -1, false).setNotificationReminder(
                Miladi, hour, minute, 9987
        );
    }

    @Override
    public void mBackPressed() {
        // The parent handler runs first on every press. After it, an open date card is only
        // closed, and the edits are checked on a later press.
        super.mBackPressed();
        if(isShowingDate){
            parent.findViewById(R.id.cardDate)
                    .animate()
                    .translationY(parent.findViewById(R.id.relMain).getHeight())
                    .setInterpolator(new AccelerateInterpolator(5))
                    .start();
            isShowingDate = false;
        } else {
            if(!isSavedData) {
                if (dataHasChanged()) {
                    // Persian calendar months 7 to 12 have at most 30 days, so day 31 there
                    // triggers a warning and nothing is saved or navigated until the date is
                    // corrected.
                    if (monthPos > 6 && dateDay.equals("31")) {
                        MainActivity.getGlobal().showSnackBar("warning","عزیزم تو انتخاب ماه و روز بیشتر دقت کن",1500);
                    } else if (dataHasChanged()) {
                        // Saving navigates away in its success callback, so this branch does not
                        // navigate itself.
                        UserSaveInDB(dateChanged);
                    } else {
                        if (back.equals("dashboard")) {
                            forumSingleton.getGlobal().setvPosition(0);
                            MainActivity.getGlobal().FinishFragStartFrag(FragForum.getInstance(0, false, 0, 0));
                        } else {
                            MainActivity.getGlobal().isShowDrawer = true;
                            MainActivity.getGlobal().FinishFragStartFrag(MainActivity.getGlobal().getCurrentPage());
                        }
                    }
                } else {
                    // Nothing changed: leave to the forum for "dashboard", otherwise return to the
                    // activity's current page with the drawer allowed.
                    if (back.equals("dashboard")) {
                        forumSingleton.getGlobal().setvPosition(0);
                        MainActivity.getGlobal().FinishFragStartFrag(FragForum.getInstance(0, false, 0, 0));
                    } else {
                        MainActivity.getGlobal().isShowDrawer = true;
                        MainActivity.getGlobal().FinishFragStartFrag(MainActivity.getGlobal().getCurrentPage());
                    }
                }
            } else {
                if (back.equals("dashboard")) {
                    forumSingleton.getGlobal().setvPosition(0);
                    MainActivity.getGlobal().FinishFragStartFrag(FragForum.getInstance(0, false, 0, 0));
                } else {
                    MainActivity.getGlobal().isShowDrawer = true;
                    MainActivity.getGlobal().FinishFragStartFrag(MainActivity.getGlobal().getCurrentPage());
                }
            }
        }
    }

    List<String> titles = new ArrayList<>();
    List<Integer> integers = new ArrayList<>();

    /**
     * Clears the advice flag and every row of tbl_advice, then renames sign rows 13 to 17 in
     * new_sign_tbl with titles for the given country code. Any code other than "IR" gets the
     * second title set.
     */
    private void deleteTableAdviceAndUpdateSign(String ll) {
        integers.clear();
        integers.add(13);
        integers.add(14);
        integers.add(15);
        integers.add(16);
        integers.add(17);

        mLocalData.setAdviceIDB(getContext() , false);
        mDataBase db = new mDataBase(getContext());
        db.createDB();
        SQLiteDatabase database = db.getWritableDatabase();
        // Deletes all rows unconditionally; the advice flag was cleared just before, so the data
        // can be fetched again.
        database.execSQL("DELETE FROM " + "tbl_advice");
        db.close();

        if (ll.equals("IR")) {
            titles.clear();
            titles.add("نوسانات خلق");
            titles.add( "اضطراب");
            titles.add( "افسردگی");
            titles.add( "افت تاب آوری");
            titles.add( "خشم");
        } else {
            titles.clear();
            titles.add("بد اخلاقی");
            titles.add("تشویش");
            titles.add("دیقی");
            titles.add("بی طاقتی");
            titles.add("اعصاب خرابی");
        }

        // integers and titles are paired by index and both hold five entries, so row 13 gets the
        // first title, row 14 the second, and so on.
        for (int i = 0; i < integers.size(); i++) {
            setOfflineNewSign(integers.get(i), titles.get(i));
        }

    }

    /**
     * Updates one row's title in new_sign_tbl by ID. Both callbacks are empty, so a failure is
     * silent and the caller cannot tell whether the row existed.
     */
    public void setOfflineNewSign (int ID , String title) {

        mDataBase db = new mDataBase(getContext());
        db.createDB();

        ContentValues cv = new ContentValues();
        cv.put(mDataBase.ColTitle, title);

        db.update("new_sign_tbl", cv, mDataBase.ColID, String.valueOf(ID), new dbResults() {
            @Override
            public void onSuccessed() {

            }

            @Override
            public void onError() {

            }
        });
        db.close();
    }

    private void setTextCycle(){

        // Missing values show a dashed placeholder; a last-time value present is reformatted by
        // Setting.toOrganizeDate.
        String lastTime = ((userData.getLast_time() == null) || (userData.getLast_time().equals(""))) ? "-------" : new Setting().toOrganizeDate(userData.getLast_time());
        String period = ((userData.getCycle() == null) || (userData.getCycle().equals("")))?  "-------" : (userData.getCycle() + " روز");
        // Length also uses the placeholder when it is "0", while a cycle of "0" would still be
        // shown with its suffix.
        String length = ((userData.getLength() == null) || (userData.getLength().equals("0"))  || (userData.getLength().equals(""))) ?  "-------" : (userData.getLength()+" روز");

        ((TextView)parent.findViewById(R.id.txtTimeLastTime)).setText(lastTime);
        ((TextView)parent.findViewById(R.id.txtTimePeriod)).setText(period);
        ((TextView)parent.findViewById(R.id.txtTimeLength)).setText(length);
    }
}
