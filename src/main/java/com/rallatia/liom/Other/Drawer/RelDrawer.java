/*
 * Builds the app's side drawer: it inflates the drawer layout, wires each row to an action, and
 * styles everything from values stored in mLocalData. Most rows follow one pattern: play the press
 * animation, close the drawer through the MainActivity singleton, then swap in a fragment or open
 * a dialog. The constructor calls setClicks and then setStyle; setStyle sets isLogin, and the
 * login button reads it only when tapped. The theme rows move the tab highlight through
 * changeTheme and save the choice through change, which logout also uses. An empty stored mobile
 * number means no user is logged in.
 */
package com.rallatia.liom.Other.Drawer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Calander.RemindMonth;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.AboutUs.FragAboutUs;
import com.rallatia.liom.Other.FragSaves.FragSaves;
import com.rallatia.liom.Other.Partner.FragPartner;
import com.rallatia.liom.Other.Privacy.FragPrivacy;
import com.rallatia.liom.Other.Profile.FragProfile;
import com.rallatia.liom.Other.Reminders.AlarmManager.NotifManager;
import com.rallatia.liom.Other.Rules.FragRules;
import com.rallatia.liom.Other.Signs.FragSign;
import com.rallatia.liom.Other.Sync.FragProccess;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom.Start.FragSplash;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.respons.NotifModel;

import ir.metrix.Metrix;

import java.util.ArrayList;
import java.util.List;

public class RelDrawer extends RelativeLayout {
    /**
     * Set by setStyle from whether a mobile number is stored, and read by the btnLogin listener at
     * tap time, so it shows the state as of the last setStyle run.
     */
    boolean isLogin = false;

    public RelDrawer( Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached to this view, so every findViewById below searches the inflated
        // drawer.
        inflater.inflate(R.layout.drawer, this, true);
        // Listeners are attached before setStyle runs. The btnLogin listener reads isLogin only
        // when clicked, so setStyle has already set it by then.
        this.setClicks();
        this.setStyle();
    }

    public void setClicks() {
        // The signs row is shown only while the stored signs flag is on. Logout clears that flag,
        // so the row disappears the next time a drawer is built.
        this.findViewById(R.id.linSigns).setVisibility(mLocalData.getSigns(this.getContext()) ? View.VISIBLE : View.GONE);
        this.findViewById(R.id.linProfile).setOnClickListener(v ->
        {
            // Each Metrix.newEvent call in this class reports a tap as an analytics event,
            // identified by a fixed event token.
            Metrix.newEvent("kwydd");
            mAnimation.PressClick(v);
            MainActivity.getGlobal().hideDrawer();
            MainActivity.getGlobal().FinishFragStartFrag(new FragProfile());
        });
        this.findViewById(R.id.linPartner).setOnClickListener(v ->
        {
            mAnimation.PressClick(v);
            MainActivity.getGlobal().hideDrawer();
            MainActivity.getGlobal().FinishFragStartFrag(new FragPartner());
        });
        this.findViewById(R.id.changeInfo).setOnClickListener(v ->
        {
            mAnimation.PressClick(v);
            Metrix.newEvent("ezmcz");
            MainActivity.getGlobal().hideDrawer();
            // Length and cycle in the shared nValue are blanked before infoDialog opens, so
            // whatever that dialog reads from them starts out empty.
            nValue.getGlobal().setLength("");
            nValue.getGlobal().setCycle("");
            MainActivity.getGlobal().MainDiallog("infoDialog", 1, null, false, -1);
        });



        // Gives the sound button a white background with fully rounded corners, sized from the
        // _50sdp dimension.
        this.findViewById(R.id.imgBackSound).setBackground(Setting.setBackGradiantFullRad(this.getContext(), Color.parseColor("#FFFFFF"), 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
        this.findViewById(R.id.imgBackSound).setOnClickListener(v ->
        {
            Metrix.newEvent("ummgm");
            mAnimation.PressClick(v);
            // Flips the stored background-sound flag and updates the icon to match. Playback is
            // paused when the flag is turned off.
            if (mLocalData.getBackSound(this.getContext())) {
                mLocalData.setBackSound(this.getContext(), false);
                MainActivity.getGlobal().pauseBackSound();
                ((ImageView) this.findViewById(R.id.imgBackSound)).setImageResource(R.drawable.ic_nomusicc);
            } else {
                mLocalData.setBackSound(this.getContext(), true);
                // When the sound is turned back on, playback starts only if nValue reports that
                // music is not already playing, so an active player is not started a second time.
                if (!nValue.getGlobal().isPlayMusic())
                    MainActivity.getGlobal().playBackgroundSound();
                ((ImageView) this.findViewById(R.id.imgBackSound)).setImageResource(R.drawable.ic_musicc);
            }

        });
        this.findViewById(R.id.relAboutUs).setOnClickListener(v ->
        {
            mAnimation.PressClick(v);
            Metrix.newEvent("faccj");
            MainActivity.getGlobal().hideDrawer();
            MainActivity.getGlobal().FinishFragStartFrag(new FragAboutUs());
        });
        this.findViewById(R.id.relShareFriends).setOnClickListener(v ->
        {
            Metrix.newEvent("kiblj");
            // Unlike the other rows, this one waits for the press animation to finish before it
            // hides the drawer and opens the share chooser.
            Animation  ani = mAnimation.PressClick(v);
            Setting.OnAnimationEnd(ani,()->{
                MainActivity.getGlobal().hideDrawer();
                share();
            });
        });
        this.findViewById(R.id.linSaves).setOnClickListener(v ->
        {
            mAnimation.PressClick(v);
            MainActivity.getGlobal().hideDrawer();
            MainActivity.getGlobal().FinishFragStartFrag(new FragSaves());
        });
        this.findViewById(R.id.linSigns).setOnClickListener(v ->
        {
            mAnimation.PressClick(v);
            MainActivity.getGlobal().hideDrawer();
            MainActivity.getGlobal().FinishFragStartFrag(new FragSign().isFromDrawr(true));
        });
        this.findViewById(R.id.linContacts).setOnClickListener(v ->
        {
            mAnimation.PressClick(v);
            MainActivity.getGlobal().hideDrawer();
            // Asks for confirmation first. The positive button opens the profile URL built from
            // the stored Instagram name, and the negative button only closes the box.
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(this.getContext()).ButtonWithListeners(true, "", "عزیزم ، از طریق دایرکت اینستاگرام با ما در ارتباط باش", "باشه", "فعلا نه", v1 ->
            {
                mAnimation.PressClick(v1);
                Metrix.newEvent("dodfx");
                MainActivity.getGlobal().HideMessageBox();
                openLink("https://instagram.com/" + mLocalData.getInstagram(this.getContext()));
            }, v1 ->
            {
                mAnimation.PressClick(v1);
                MainActivity.getGlobal().HideMessageBox();
            }, "#FDAE50", R.drawable.yellow_alert));
        });
        this.findViewById(R.id.btnLogin).setOnClickListener(v ->
        {
            mAnimation.PressClick(v);
            MainActivity.getGlobal().hideDrawer();
            // When no user is logged in, the sync flag is raised before the login dialog opens.
            // Otherwise a confirmation box offers either a sync screen or a full logout.
            if (!isLogin) {
                nValue.getGlobal().setSync(true);
                MainActivity.getGlobal().MainDiallog("loginDialog", -1, null, false, -1);
            } else
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(this.getContext()).ButtonWithListeners(true, "", "مطمئنی میخوای از حسابت خارج بشی ؟  \n  و اگه اطلاعاتت رو ثبت نکرده باشی ، از دستشون میدیا...  ", "ثبت اطلاعات", "آره", v2 ->
                {
                    mAnimation.PressClick(v);
                    // Any open main dialog is closed first, so the sync fragment is not shown
                    // under it.
                    if (MainActivity.getGlobal().isMainDialogShow)
                        MainActivity.getGlobal().hideMainDialogs();
                    MainActivity.getGlobal().HideMessageBox();
                    MainActivity.getGlobal().hideDrawer();
                    MainActivity.getGlobal().FinishFragStartFrag(new FragProccess());
                }, v2 ->
                {
                    if (MainActivity.getGlobal().isMainDialogShow)
                        MainActivity.getGlobal().hideMainDialogs();
                    mAnimation.PressClick(v);
                    MainActivity.getGlobal().HideMessageBox();
                    // Logout clears the token, mobile number, name and the various flags, resets
                    // sandbox to 0, then empties both the user-properties table and the database.
                    // Because the mobile number is now empty, the next setStyle run treats the
                    // user as logged out.
                    mLocalData.SetToken(this.getContext(), "");
                    mLocalData.setMobile(this.getContext(), "");
                    mLocalData.setName(this.getContext(), "");
                    mLocalData.openDialogLogin(this.getContext(), false);
                    mLocalData.setUserInfo(this.getContext(), false);
                    mLocalData.setSigns(this.getContext(), false);
                    mLocalData.setSandBox(this.getContext(),0);
                    deleteTbl();
                    Metrix.newEvent("qtpzy");
                    new mDataBase(getContext()).DeleteAll(getContext());
                    mLocalData.setUserInfo(this.getContext(), false);
                    // After the splash fragment is started, the theme is forced back to light
                    // through change, which saves the light theme and asks the activity to
                    // re-theme.
                    MainActivity.getGlobal().FinishFragStartFrag(new FragSplash());
                    change(false, R.style.LightTheme);

                }, "#ffb31a", R.drawable.yellow_alert));
        });
        this.findViewById(R.id.btnSync).setOnClickListener(v ->
        {
            mAnimation.PressClick(v);
            Metrix.newEvent("uqauz");
            MainActivity.getGlobal().hideDrawer();
            // A stored mobile number is taken as proof of login and goes straight to the sync
            // screen. An empty number routes through the login dialog with the sync flag set.
            if (!mLocalData.getMobile(this.getContext()).equals(""))
                MainActivity.getGlobal().FinishFragStartFrag(new FragProccess());
            else {
                nValue.getGlobal().setSync(true);
                MainActivity.getGlobal().MainDiallog("loginDialog", -1, null, false, -1);
            }
        });
        this.findViewById(R.id.linDark).setOnClickListener(v ->
        {
            Metrix.newEvent("ircif");
            // Dark places the tab highlight between the glV01 and glV50 guidelines. Light, just
            // below, uses glV50 and glV99.
            changeTheme(R.id.glV50, R.id.glV01, true, R.style.DarkTheme);

        });
        this.findViewById(R.id.linLight).setOnClickListener(v ->
        {
            Metrix.newEvent("svitd");
            changeTheme(R.id.glV99, R.id.glV50, false, R.style.LightTheme);

        });
        this.findViewById(R.id.btnClose).setOnClickListener(v ->
        {
            MainActivity.getGlobal().hideDrawer();
        });
        new Setting().setTypeFace(this.findViewById(R.id.txtTop));
        this.findViewById(R.id.relRules).setOnClickListener(v->
        {
            mAnimation.PressClick(v);
            Metrix.newEvent("urjik");
            MainActivity.getGlobal().hideDrawer();
            MainActivity.getGlobal().FinishFragStartFrag(new FragRules());
        });
        this.findViewById(R.id.relPrivacy).setOnClickListener(v->
        {
            mAnimation.PressClick(v);
            Metrix.newEvent("lefix");
            MainActivity.getGlobal().hideDrawer();
            MainActivity.getGlobal().FinishFragStartFrag(new FragPrivacy());
        });
        // The list starts empty. The loop below walks only what setNotifList leaves in it, so if
        // nothing is added, no reminder is touched.
        List<NotifModel> allNotifs = new ArrayList<>();
        ((SwitchCompat) this.findViewById(R.id.switchBtn)).setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            mLocalData.setNotificationEnable(this.getContext(), isChecked);
            // Turning notifications off calls onUpdate with -1 for every listed reminder name.
            // Entries whose notif id is not -1 also get setNotif with true on that id.
            if (!isChecked) {
                new DataBaseAccess().setNotifList(this.getContext(), allNotifs);
                for (int i = 0; i < allNotifs.size(); i++) {
                    new RemindMonth().onUpdate(this.getContext(), allNotifs.get(i).getName(), -1);
                    if (allNotifs.get(i).getNotifId() != -1) {
                        new NotifManager(this.getContext()).setNotif(allNotifs.get(i).getNotifId(), true);
                    }
                }
            }
        });

        ((SwitchCompat) this.findViewById(R.id.switchWaterOverAll)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mLocalData.setNotificationOfWaterAndOverAll(getContext(), b);
            }
        });


        ((SwitchCompat) this.findViewById(R.id.switchBtn)).setChecked(mLocalData.getNotificationEnable(getContext()));
        ((SwitchCompat) this.findViewById(R.id.switchWaterOverAll)).setChecked(mLocalData.getNotificationOfWaterAndOverAll(getContext()));
    }

    public void setStyle() {
        // Runs from the constructor, so each new drawer reports this event once.
        Metrix.newEvent("fbygs");
        // Each icon is tinted white in dark theme and dark blue otherwise, following the stored
        // dark-theme flag.
        new Setting().changeSvgColor(this.getContext(), (ImageView) this.findViewById(R.id.imgUser), mLocalData.getDarkThemeStatus(this.getContext()) ? R.color.colorWhite : R.color.colorDarkBlue);
        new Setting().changeSvgColor(this.getContext(), (ImageView) this.findViewById(R.id.imgPartner), mLocalData.getDarkThemeStatus(this.getContext()) ? R.color.colorWhite : R.color.colorDarkBlue);
        new Setting().changeSvgColor(this.getContext(), (ImageView) this.findViewById(R.id.imgSaved), mLocalData.getDarkThemeStatus(this.getContext()) ? R.color.colorWhite : R.color.colorDarkBlue);
        new Setting().changeSvgColor(this.getContext(), (ImageView) this.findViewById(R.id.imgCycleChange), mLocalData.getDarkThemeStatus(this.getContext()) ? R.color.colorWhite : R.color.colorDarkBlue);
        new Setting().changeSvgColor(this.getContext(), (ImageView) this.findViewById(R.id.imgSigns), mLocalData.getDarkThemeStatus(this.getContext()) ? R.color.colorWhite : R.color.colorDarkBlue);
        new Setting().changeSvgColor(this.getContext(), (ImageView) this.findViewById(R.id.imgContacts), mLocalData.getDarkThemeStatus(this.getContext()) ? R.color.colorWhite : R.color.colorDarkBlue);
        new Setting().changeSvgColor(this.getContext(), (ImageView) this.findViewById(R.id.imgAboutUs), mLocalData.getDarkThemeStatus(this.getContext()) ? R.color.colorWhite : R.color.colorDarkBlue);
        new Setting().changeSvgColor(this.getContext(), (ImageView) this.findViewById(R.id.imgRules), mLocalData.getDarkThemeStatus(this.getContext()) ? R.color.colorWhite : R.color.colorDarkBlue);
        new Setting().changeSvgColor(this.getContext(), (ImageView) this.findViewById(R.id.imgPrivacy), mLocalData.getDarkThemeStatus(this.getContext()) ? R.color.colorWhite : R.color.colorDarkBlue);

        // The bottom fade goes from a theme-dependent solid color to transparent, using the dark
        // or the light color for the current flag.
        this.findViewById(R.id.imgFadeBot).setBackground(Setting.setBackGradiantFullRadTB(this.getContext(),Color.parseColor(mLocalData.getDarkThemeStatus(this.getContext()) ? "#161D32" : "#FCD7BA"),Color.TRANSPARENT,0));


        new Setting().changeSvgColor(this.getContext(), (ImageView) this.findViewById(R.id.imgRules), mLocalData.getDarkThemeStatus(this.getContext()) ? R.color.colorWhite : R.color.colorDarkBlue);
        new Setting().changeSvgColor(this.getContext(), (ImageView) this.findViewById(R.id.imgContacts), mLocalData.getDarkThemeStatus(this.getContext()) ? R.color.colorWhite : R.color.colorDarkBlue);

        ((TextView) this.findViewById(R.id.txtUserName)).setText(mLocalData.getName(this.getContext()) + " - پروفایل");
        // This runs after the earlier tint of imgSigns, so its check on the stored theme resource
        // decides that icon's final color: blueNafti for LightTheme, white for anything else.
        new Setting().changeSvgColor(this.getContext(), (ImageView) this.findViewById(R.id.imgSigns), mLocalData.getTheme(this.getContext()) == R.style.LightTheme ? R.color.blueNafti : R.color.colorWhite);

        // Shows the icon that matches the stored background-sound flag, the same pair the sound
        // button swaps between.
        if (mLocalData.getBackSound(this.getContext())) {
            ((ImageView) this.findViewById(R.id.imgBackSound)).setImageResource(R.drawable.ic_musicc);

        } else {
            ((ImageView) this.findViewById(R.id.imgBackSound)).setImageResource(R.drawable.ic_nomusicc);
        }
        // Starts the drawer panel's slide-in animation. The listener clears the animation when it
        // ends, so the panel stays at its laid-out position afterwards.
        Animation anim = mAnimation.myTransInRightSabet(this.findViewById(R.id.relMainDrawer), 100, 300, 1);
        anim.setAnimationListener(new Animation.AnimationListener() {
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
        // With the dark flag off, the "dark" case places the tab between glV50 and glV99, the same
        // spot linLight's changeTheme uses. With the flag on, "light" matches linDark's glV01 to
        // glV50.
        if (!mLocalData.getDarkThemeStatus(this.getContext()))
            this.setThemeColor("dark");
        else
            this.setThemeColor("light");

        // An empty stored mobile number hides the sync button and shows the green login label. Any
        // stored number shows sync and the red logout label.
        if (mLocalData.getMobile(this.getContext()).equals("")) {
            isLogin = false;
            this.findViewById(R.id.btnSync).setVisibility(GONE);
            this.findViewById(R.id.btnLogin).setBackgroundColor(Color.parseColor("#17bd79"));
            ((TextView) this.findViewById(R.id.btnLogin)).setText("ورود به حساب / ثبت اطلاعات");
        } else {
            this.findViewById(R.id.btnSync).setVisibility(VISIBLE);
            isLogin = true;
            this.findViewById(R.id.btnLogin).setBackgroundColor(Color.parseColor("#fe0856"));
            ((TextView) this.findViewById(R.id.btnLogin)).setText("خروج از حساب");
        }
    }

    /**
     * Resets both icons and label colors to fixed values, then moves only the tab layout's
     * horizontal constraints by the given key. Any string other than the two cases leaves the tab
     * where it is.
     */
    public void setThemeColor(String color) {
        ((ImageView) this.findViewById(R.id.imgNight)).setImageResource(R.drawable.ic_union_35);
        ((ImageView) this.findViewById(R.id.imgDay)).setImageResource(R.drawable.ic_union_34);
        ((TextView) this.findViewById(R.id.txtDark)).setTextColor(MainActivity.getGlobal().getResources().getColor(R.color.colorDarkBlue));
        ((TextView) this.findViewById(R.id.txtLight)).setTextColor(MainActivity.getGlobal().getResources().getColor(R.color.colorWhite));

        switch (color) {
            case "dark":
                ConstraintLayout.LayoutParams manyPram = (ConstraintLayout.LayoutParams) this.findViewById(R.id.tabLayout).getLayoutParams();
                manyPram.rightToRight = R.id.glV99;
                manyPram.leftToLeft = R.id.glV50;
                // The edited params are set back on the view so the ConstraintLayout applies the
                // new anchors on its next layout pass.
                this.findViewById(R.id.tabLayout).setLayoutParams(manyPram);
                break;
            case "light":
                ConstraintLayout.LayoutParams manyPram1 = (ConstraintLayout.LayoutParams) this.findViewById(R.id.tabLayout).getLayoutParams();
                manyPram1.rightToRight = R.id.glV50;
                manyPram1.leftToLeft = R.id.glV01;
                this.findViewById(R.id.tabLayout).setLayoutParams(manyPram1);
                break;
        }
    }

    /**
     * onRight and onLeft are guideline ids for the tab layout's right and left edges. The
     * highlight moves at once, before the theme change is saved and applied.
     */
    public void changeTheme(int onRight, int onLeft, boolean isDark, int resId) {
        ConstraintLayout.LayoutParams manyPram1 = (ConstraintLayout.LayoutParams) this.findViewById(R.id.tabLayout).getLayoutParams();
        manyPram1.rightToRight = onRight;
        manyPram1.leftToLeft = onLeft;
        this.findViewById(R.id.tabLayout).setLayoutParams(manyPram1);
        change(isDark, resId);
    }

    /**
     * The flag and the style resource are written before onChangeTheme runs, so they are in place
     * when the activity handles the change.
     */
    private void change(boolean isDark, int resId) {
        mLocalData.setDarkThemeStatus(this.getContext(), isDark);
        mLocalData.setTheme(this.getContext(), resId);
        MainActivity.getGlobal().onChangeTheme();
    }

    /**
     * Opens the database with createDB, deletes from tbl_User_Properties, and closes it again, all
     * inside this call.
     */
    public void deleteTbl() {
        mDataBase DB = new mDataBase(this.getContext());
        DB.createDB();
        DB.delete("tbl_User_Properties");
        DB.close();
    }

    /**
     * The URL is wrapped in an ACTION_VIEW intent and started from the activity, so any app that
     * handles the URL can open it.
     */
    private void openLink(String url) {
        Uri uriUrl = Uri.parse(url);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        MainActivity.getGlobal().startActivity(launchBrowser);
    }

    private void share() {
        String ToUrl = "" ;
        // The store link is picked from the second word of the version name
        String[] sep = new Setting().textSeprator(Setting.getVersionName()," ");
        // The first letter of that word picks the link. A second word starting with "B" gets the
        // first link and one starting with "M" gets the second. Any other letter falls through to
        // the third.
        if (sep[1].startsWith("B"))
            ToUrl = "https://cafebazaar.ir/app/com.rallatia.liom";
        else if (sep[1].startsWith("M"))
            ToUrl = "https://myket.ir/app/com.rallatia.liom";
        else
            ToUrl = "https://play.google.com/store/apps/details?id=com.rallatia.liom";
        // Points at the drawable named friends inside this app's own resources, using the
        // android.resource scheme.
        Uri imageUri = Uri.parse("android.resource://" + MainActivity.getGlobal().getPackageName() + "/drawable/friends");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "دوست خوبم سلام، لیوم بانو می‌تونه برای زندگی بهتر و شاد تر خیلی بهت کمک کنه.\n "+
                "میتونی از آدرس پایین دانلودش کنی."+"\n" + ToUrl);

        // The intent carries both the text and the image stream. Its type ends up as the value set
        // last, image/jpeg.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.setType("image/jpeg");
        // Lets the app chosen in the chooser read the image URI that is attached to the intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        MainActivity.getGlobal().startActivity(Intent.createChooser(intent, "ارسال به دوستان"));

    }
}
