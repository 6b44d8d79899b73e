/*
 * Builds the app's side drawer from the drawer2 layout and wires each entry to close the drawer
 * and open a screen or dialog through MainActivity's global instance. The constructor calls
 * setClicks and then setStyle. setClicks attaches the listeners and fills in the avatar and
 * birthday. setStyle tints the icons, starts the slide-in animation and uses the stored mobile
 * number to decide whether the user counts as logged in. When btnLogin is tapped later, that flag
 * chooses between opening the login dialog and a logout confirmation that wipes local data and
 * restarts MainActivity.
 */
package com.rallatia.liom.Other.Drawer;

import android.content.Context;
import android.content.Intent;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Data.EntertainmentNew.FragSelfCare;
import com.rallatia.liom.Main.Forum.FragForum;
import com.rallatia.liom.Main.Forum.ProfileForum.FragProfileTalar;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.AboutUs.FragAboutUs;
import com.rallatia.liom.Other.FragSetting.FragSetting;
import com.rallatia.liom.Other.InviteFriend.FragInviteFriend;
import com.rallatia.liom.Other.Messenger.FragMessenger;
import com.rallatia.liom.Other.Partner.FragPartner2;
import com.rallatia.liom.Other.Rules.FragRules;
import com.rallatia.liom.Other.Sync.FragProccess;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.respons.Avatar.avatar_list;
import com.rallatia.liom._Core.respons.UserData;
import com.rallatia.liom._OfflineData.OffLineData;

import ir.metrix.Metrix;

import java.util.ArrayList;
import java.util.List;

public class RelDrawer2 extends CustomRel {
    UserData userData = new UserData();
    List<avatar_list> avatar_lists = new ArrayList<>();

    /**
     * Set in setStyle from whether a mobile number is stored. It is read only inside the btnLogin
     * listener, which runs after construction, so the order of the constructor's calls leaves it
     * set by then.
     */
    boolean isLogin = false;
    Setting setting = new Setting();

    public RelDrawer2(Context ctx) {
        super(ctx, R.layout.drawer2);

        setClicks();

        setStyle();
    }


    public void setClicks() {

        // Navigation entries follow one pattern: hide the drawer, then replace the current
        // fragment through FinishFragStartFrag.
        findViewById(R.id.linProfile).setOnClickListener(view->{
            mAnimation.PressClick(view);
            MainActivity.getGlobal().hideDrawer();
            MainActivity.getGlobal().FinishFragStartFrag(new FragProfileTalar());
        });

        findViewById(R.id.relAboutUs).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            // Logs a Metrix analytics event under a fixed token before navigating; the other
            // tracked entries do the same with their own tokens.
            Metrix.newEvent("faccj");

            MainActivity.getGlobal().hideDrawer();
            MainActivity.getGlobal().FinishFragStartFrag(new FragAboutUs());
        });
        findViewById(R.id.relShareFriends).setOnClickListener(v -> {
            Metrix.newEvent("kiblj");

            MainActivity.getGlobal().hideDrawer();
            MainActivity.getGlobal().FinishFragStartFrag(new FragInviteFriend());
        });

        findViewById(R.id.linTwitter).setOnClickListener(v -> {
            Metrix.newEvent("dodfx");

            mAnimation.PressClick(v);
            MainActivity.getGlobal().hideDrawer();
            MainActivity.getGlobal().FinishFragStartFrag(new FragForum());
        });
        findViewById(R.id.relTools).setOnClickListener(view -> {
            MainActivity.getGlobal().hideDrawer();
            MainActivity.getGlobal().FinishFragStartFrag(new FragSelfCare());
        });

        findViewById(R.id.relPartner).setOnClickListener(view -> {
            MainActivity.getGlobal().hideDrawer();
            MainActivity.getGlobal().FinishFragStartFrag(new FragPartner2().setBack("drawer"));

        });


        //avatar

        avatar_lists = new OffLineData().ForumAvatars();

        // An avatar value shorter than 3 characters is treated as having no uploaded image. In
        // that case the stored avatar id is matched against the type of each bundled forum avatar,
        // and the first match's drawable is shown. A longer value becomes part of an image URL
        // that is loaded with a placeholder.
        if (mLocalData.getAvatarTallar(getContext()).length() < 3) {


            for (int i = 0; i < avatar_lists.size(); i++) {
                // Both sides go through Integer.parseInt, so a non-numeric type or avatar id
                // throws NumberFormatException. If nothing matches, imgAvatar keeps the image from
                // the layout.
                if (Integer.parseInt(avatar_lists.get(i).getType()) == Integer.parseInt(mLocalData.getAvatarID(getContext()))) {
                    ImageView imgAvatar = findViewById(R.id.imgAvatar);
                    imgAvatar.setImageResource(avatar_lists.get(i).getImage());

                    break;
                }
            }
        } else {
            // The remote path is the stored avatar value with .jpg appended, added to a fixed base
            // address.
            setting.LoadImageWhitoutSize(getContext(), findViewById(R.id.imgAvatar), "https://app.example" + mLocalData.getAvatarTallar(getContext())+".jpg", R.drawable.place_holder_s);

        }

        //update ui
        DataBaseAccess dataBaseAccess = new DataBaseAccess();

        // Fills userData from the database, so the country and birthday read below come from
        // stored properties.
        dataBaseAccess.setUserProperties(MainActivity.getGlobal(), userData);
        String wizard=userData.getCountry();
        // equals is called on the country value, so a null country throws NullPointerException. A
        // birthday that is null, empty or starts with 0 shows as blank. Otherwise, when the
        // country is not fa and English mode is on, dashes become slashes and the date passes
        // through setting.toMiladi; in every other case the stored string is shown as is.
        if (!wizard.equals("fa") && Setting.isEnLang()) {///english

            ((TextView) findViewById(R.id.txtBDAte)).setText(!(userData.getBirthday() == null || userData.getBirthday().length() == 0 || userData.getBirthday().startsWith("0")) ? setting.toMiladi(userData.getBirthday().replace("-", "/")) : "");

        } else {///iran
            ((TextView) findViewById(R.id.txtBDAte)).setText(!(userData.getBirthday() == null || userData.getBirthday().length() == 0 || userData.getBirthday().startsWith("0")) ? userData.getBirthday() : "");

        }
        findViewById(R.id.linChange).setOnClickListener(view -> {

            mAnimation.PressClick(view);

            MainActivity.getGlobal().hideDrawer();
            // Opens the main dialog registered as infoDialog with argument 1.
            MainActivity.getGlobal().MainDiallog("infoDialog", 1, null, false, -1);

        });

        findViewById(R.id.linContacts).setOnClickListener(view -> {
            mAnimation.PressClick(view);

            MainActivity.getGlobal().hideDrawer();
            MainActivity.getGlobal().FinishFragStartFrag(new FragMessenger());
        });



        // The action depends on isLogin. Logged out, it marks a pending sync in nValue and opens
        // the login dialog. Logged in, it shows a confirmation box before logging out.
        findViewById(R.id.btnLogin).setOnClickListener(v -> {
            mAnimation.PressClick(v);

            MainActivity.getGlobal().hideDrawer();
            if (!isLogin) {
                nValue.getGlobal().setSync(true);
                MainActivity.getGlobal().MainDiallog("loginDialog", -1, null, false, -1);

            } else {
                // The message box has two listeners. The first opens FragProccess so the user can
                // save data first. The second performs the logout.
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ButtonWithListeners(true, "", "مطمئنی میخوای از حسابت خارج بشی ؟  \n  و اگه اطلاعاتت رو ثبت نکرده باشی ، از دستشون میدی...  ", "ثبت اطلاعات", "آره", view -> {

                    mAnimation.PressClick(v);
                    // Any open main dialog is hidden first, so it does not stay on top of the
                    // screen that follows.
                    if (MainActivity.getGlobal().isMainDialogShow) {
                        MainActivity.getGlobal().hideMainDialogs();

                    }
                    MainActivity.getGlobal().HideMessageBox();
                    MainActivity.getGlobal().hideDrawer();
                    MainActivity.getGlobal().FinishFragStartFrag(new FragProccess());

                }, view -> {

                    ///delete db
                    if (MainActivity.getGlobal().isMainDialogShow) {
                        MainActivity.getGlobal().hideMainDialogs();

                    }
                    mAnimation.PressClick(v);
                    MainActivity.getGlobal().HideMessageBox();
                    // Clears the stored token, IP, mobile and name and resets several local flags.
                    // With the mobile empty, setStyle will treat the user as logged out.
                    mLocalData.SetToken(getContext(), "");
                    mLocalData.SetUserIP(getContext(), "");
                    mLocalData.setMobile(getContext(), "");
                    mLocalData.setName(getContext(), "");
                    mLocalData.openDialogLogin(getContext(), false);
                    mLocalData.setUserInfo(getContext(), false);
                    mLocalData.setSigns(getContext(), false);
                    mLocalData.setSandBox(getContext(), 0);
                    // deleteTbl empties tbl_User_Properties using its own database instance, and
                    // then DeleteAll runs on a new mDataBase.
                    deleteTbl();
                    Metrix.newEvent("qtpzy");
                    new mDataBase(getContext()).DeleteAll(getContext());
                    mLocalData.setUserInfo(getContext(), false);

                    // Finishes the current activity and starts a new MainActivity with CLEAR_TOP
                    // and NEW_TASK, so the app comes back without the logged-out session's
                    // screens.
                    MainActivity.getGlobal().finish();
                    Intent logout = new Intent(MainActivity.getGlobal(), MainActivity.class);
                    logout.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    logout.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MainActivity.getGlobal().startActivity(logout);
                    boolean status = false;
                    int theme = R.style.LightTheme;


                    // Resets the stored theme to LightTheme with dark mode off; change also asks
                    // MainActivity to apply the new theme.
                    change(status, theme);

                }, "#ffb31a", R.drawable.yellow_alert));


            }


        });



        // Opens the sync screen only when a mobile number is stored. Otherwise it flags a pending
        // sync and opens the login dialog, the same as the login button does when logged out.
        findViewById(R.id.btnSync).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            Metrix.newEvent("uqauz");
            MainActivity.getGlobal().hideDrawer();

            if (!mLocalData.getMobile(getContext()).equals(""))
                MainActivity.getGlobal().FinishFragStartFrag(new FragProccess());
            else {
                nValue.getGlobal().setSync(true);
                MainActivity.getGlobal().MainDiallog("loginDialog", -1, null, false, -1);
            }
        });

        findViewById(R.id.imgIconClose).setOnClickListener(view -> {

            MainActivity.getGlobal().hideDrawer();
        });
        findViewById(R.id.relRules).setOnClickListener(view -> {
            mAnimation.PressClick(view);

            MainActivity.getGlobal().hideDrawer();

            MainActivity.getGlobal().FinishFragStartFrag(new FragRules());


        });
        // Unlike the other entries, this starts the fragment before hiding the drawer.
        findViewById(R.id.relSettings).setOnClickListener(view -> {
            MainActivity.getGlobal().FinishFragStartFrag(new FragSetting());
            MainActivity.getGlobal().hideDrawer();
        });


    }

    public void setStyle() {

        // Icons are tinted white in dark mode and pink otherwise, except imgTwitter, which is
        // always purple, and line1, which is always pinkDark.
        setting.changeSvgColor(getContext(), findViewById(R.id.imgContacts), Setting.isDark() ? R.color.colorWhite : R.color.pink);
        setting.changeSvgColor(getContext(), findViewById(R.id.imgAboutUs), Setting.isDark() ? R.color.colorWhite : R.color.pink);
        setting.changeSvgColor(getContext(), findViewById(R.id.imgRules), Setting.isDark() ? R.color.colorWhite : R.color.pink);
        ((TextView) findViewById(R.id.txtUserName)).setText(mLocalData.getName(getContext()));
        setting.changeSvgColor(getContext(), findViewById(R.id.imgSetting), Setting.isDark() ? R.color.colorWhite : R.color.pink);
        setting.changeSvgColor(getContext(), findViewById(R.id.imgChange), Setting.isDark() ? R.color.colorWhite : R.color.pink);

        setting.changeSvgColor(getContext(), findViewById(R.id.imgShareFriends), Setting.isDark() ? R.color.colorWhite : R.color.pink);
        setting.changeSvgColor(getContext(), findViewById(R.id.imgIconClose), Setting.isDark() ? R.color.colorWhite : R.color.pink);
        setting.changeSvgColor(getContext(), findViewById(R.id.imgTools), Setting.isDark() ? R.color.colorWhite : R.color.pink);


        setting.changeSvgColor(getContext(), findViewById(R.id.imgTwitter), R.color.purple);
        setting.changeSvgColor(getContext(), findViewById(R.id.imgPartner), Setting.isDark() ? R.color.colorWhite : R.color.pink);
        setting.changeSvgColor(getContext(), findViewById(R.id.line1), R.color.pinkDark);


        // Slides relMainDrawer in from the right. The listener clears the animation when it ends,
        // so the view is left in its laid-out position.
        Animation myAnim = mAnimation.myTransInRightSabet(findViewById(R.id.relMainDrawer), 100, 300, 1);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                findViewById(R.id.relMainDrawer).clearAnimation();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // An empty stored mobile counts as logged out: sync is hidden and the login button gets
        // the green LogIn2 style. Otherwise sync is shown and the button turns red with the Logout
        // text.
        if (mLocalData.getMobile(getContext()).equals("")) {
            isLogin = false;
            findViewById(R.id.btnSync).setVisibility(GONE);
            findViewById(R.id.btnLogin).setBackgroundResource(R.drawable.shape_green_btn_10);
            ((TextView) findViewById(R.id.btnLogin)).setText(MainActivity.getGlobal().getResources().getString(R.string.LogIn2));
        } else {
            findViewById(R.id.btnSync).setVisibility(VISIBLE);
            isLogin = true;
            findViewById(R.id.btnLogin).setBackgroundResource(R.drawable.shape_red_btn_10);
            ((TextView) findViewById(R.id.btnLogin)).setText(MainActivity.getGlobal().getResources().getString(R.string.Logout));

        }
        // These two lines run after the branch above and override its btnSync visibility. In
        // English mode both buttons are invisible; otherwise both are visible, even when logged
        // out.
        findViewById(R.id.btnLogin).setVisibility(Setting.isEnLang()? INVISIBLE:VISIBLE);
        findViewById(R.id.btnSync).setVisibility(!Setting.isEnLang()? VISIBLE:INVISIBLE);

        // English mode also hides the about-us, rules and contacts entries; other modes show them.
        if (Setting.isEnLang()) {
            findViewById(R.id.relAboutUs).setVisibility(GONE);
            findViewById(R.id.relRules).setVisibility(GONE);
            findViewById(R.id.linContacts).setVisibility(GONE);
        } else {
            findViewById(R.id.relAboutUs).setVisibility(VISIBLE);
            findViewById(R.id.relRules).setVisibility(VISIBLE);
            findViewById(R.id.linContacts).setVisibility(VISIBLE);
        }


    }

    /**
     * Saves the dark-mode flag and theme resource id to local data before asking MainActivity to
     * apply the theme change.
     */
    private void change(boolean status, int theme) {
        mLocalData.setDarkThemeStatus(getContext(), status);
        mLocalData.setTheme(getContext(), theme);
        MainActivity.getGlobal().onChangeTheme();
    }


    /**
     * Uses its own mDataBase instance, calling createDB before the delete and closing the instance
     * afterwards. It is separate from the instance that logout creates for DeleteAll.
     */
    public void deleteTbl() {
        mDataBase dataBase = new mDataBase(getContext());
        dataBase.createDB();
        dataBase.delete("tbl_User_Properties");
        dataBase.close();

    }

}
