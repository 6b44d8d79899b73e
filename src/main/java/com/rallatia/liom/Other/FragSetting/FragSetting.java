/*
 * Builds the settings screen: a header with a back arrow, the password entry label, the dark theme
 * and cycle style switches, a link to the reminder settings, and the country picker. Each switch
 * writes its choice to mLocalData and logs a Metrix event, and the theme switch also asks
 * MainActivity to reapply the theme. Choosing a country asks for confirmation, stores the
 * language, and rewrites language-dependent database rows through changeLangInDataBase. Once that
 * succeeds, MainActivity is finished and started again. Going back leads to the forum or the main
 * screen, depending on nValue's forum flag.
 */
package com.rallatia.liom.Other.FragSetting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Forum.FragForum;
import com.rallatia.liom.Main.Forum.forumSingleton;
import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.Main.Tools.RelHeader;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Password.FragPassword;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.ApplicationLock;
import com.rallatia.liom.Setting.CustomClasses.CustomFragment;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.ThreadManage.RxHandler;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.updateMyData;
import com.rallatia.liom._OfflineData.InsertInDBForUpdate;

import ir.metrix.Metrix;

public class FragSetting extends CustomFragment {
    int likeNotif, commentNotif;
    String country = "";
    /**
     * Helper used here only to tint the SVG icons of this screen.
     */
    Setting s = new Setting();

    @Override
    public void onCreateMyView() {
        String text=nValue.getGlobal().getContext().getResources().getString(R.string.settings);
        RelHeader header = new RelHeader(getContext(), false).setInfo(text, "");
        ((RelativeLayout) parent.findViewById(R.id.head)).addView(header);

        // The header's back arrow calls mBackPressed, so it makes the same forum-or-main choice as
        // the system back key.
        header.findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBackPressed();
            }
        });

        //hide header footer
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);

        //set password
        if (mLocalData.getPassword(getContext()).equals("")) {
            ((TextView) parent.findViewById(R.id.txt_pass)).setText(nValue.getGlobal().getContext().getResources().getString(R.string.SetPassword));
        } else {
            ((TextView) parent.findViewById(R.id.txt_pass)).setText(nValue.getGlobal().getContext().getResources().getString(R.string.ChangePassword));
        }

        //set theme
        if (Setting.isDark())
            ((SwitchCompat) parent.findViewById(R.id.switchDark)).setChecked(true);
        else
            ((SwitchCompat) parent.findViewById(R.id.switchDark)).setChecked(false);


        // Checked means the non-simple cycle view, so the switch shows the inverse of the stored
        // isSimpleCircle flag.
        if (mLocalData.isSimpleCircle(getContext()))
            ((SwitchCompat) parent.findViewById(R.id.switchCycle)).setChecked(false);
        else
            ((SwitchCompat) parent.findViewById(R.id.switchCycle)).setChecked(true);

        //change color
        s.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.oval_rel_dark), (Setting.isDark()) ? R.color.colorWhite : R.color.pink);
        // Each icon is white in dark mode and pink otherwise.
        s.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.oval_rel_change_Reminder), (Setting.isDark()) ? R.color.colorWhite : R.color.pink);
        s.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.oval_rel_cycle), (Setting.isDark()) ? R.color.colorWhite : R.color.pink);
        s.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.oval_rel_country), (Setting.isDark()) ? R.color.colorWhite : R.color.pink);
        // This call negates the test and swaps the colours, which gives the same result as the
        // calls above; the divider line stays gray in both themes.
        s.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.oval_rel_change_pass), (!Setting.isDark()) ? R.color.pink : R.color.colorWhite);
        s.changeSvgColor(getContext(), ((ImageView) parent.findViewById(R.id.line1)),R.color.colorGray);


        ((SwitchCompat) parent.findViewById(R.id.switchDark)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The listener is attached after the initial setChecked above, so restoring the saved
            // state neither changes the theme nor logs an event.
            if (isChecked) {
                change(true, R.style.DarkTheme);
            } else {
                change(false, R.style.LightTheme);
            }
        });
        ((SwitchCompat) parent.findViewById(R.id.switchCycle)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checked stores isSimpleCircle as false and unchecked stores true, matching the
            // inverted initial state set above.
            if (isChecked) {
                Metrix.newEvent("uadje");
                mLocalData.setSimpleCircle(getContext(), false);
            } else {
                Metrix.newEvent("pcyom");
                mLocalData.setSimpleCircle(getContext(), true);
            }
        });


        //click
        parent.findViewById(R.id.relChangePassword).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            MainActivity.getGlobal().hideDrawer();
            MainActivity.getGlobal().FinishFragStartFrag(new FragPassword());
        });
        parent.findViewById(R.id.relChangeReminder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                MainActivity.getGlobal().hideDrawer();
                MainActivity.getGlobal().FinishFragStartFrag(new FragSettingNotif());
            }
        });

        //set country
        setCountry(getContext());

    }


    //set Country
    private void setCountry(Context context) {
        // The chosen language's button gets shape_purple and the other two get the light shape,
        // which is shape_btn_light_sorme_15 in dark mode and shape_cerv_light otherwise. "fa"
        // highlights relIr, "ps" highlights relAf, and any other value, including an unset one,
        // highlights relEn.
        if (mLocalData.getLanguage(getContext()).equals("fa")) {
            updateShapesUI(parent.findViewById(R.id.relIr), parent.findViewById(R.id.relAf), R.drawable.shape_purple, (Setting.isDark())?R.drawable.shape_btn_light_sorme_15: R.drawable.shape_cerv_light);
            updateShapesUI(parent.findViewById(R.id.relIr), parent.findViewById(R.id.relEn), R.drawable.shape_purple,(!Setting.isDark())? R.drawable.shape_cerv_light:R.drawable.shape_btn_light_sorme_15);
        } else if(mLocalData.getLanguage(parent.getContext()).equals("ps")){
            updateShapesUI(parent.findViewById(R.id.relIr), parent.findViewById(R.id.relAf), (Setting.isDark())?R.drawable.shape_btn_light_sorme_15:R.drawable.shape_cerv_light, R.drawable.shape_purple);
            updateShapesUI(parent.findViewById(R.id.relEn), parent.findViewById(R.id.relAf), (!Setting.isDark())?R.drawable.shape_cerv_light:R.drawable.shape_btn_light_sorme_15, R.drawable.shape_purple);
        } else {
            // The same view is passed twice and updateShapesUI sets otherRel last, so relEn ends
            // with shape_purple here. The next two calls keep it purple and give relAf and relIr
            // the light shape.
            updateShapesUI(parent.findViewById(R.id.relEn), parent.findViewById(R.id.relEn), (Setting.isDark())?R.drawable.shape_btn_light_sorme_15:R.drawable.shape_cerv_light, R.drawable.shape_purple);
            updateShapesUI(parent.findViewById(R.id.relEn), parent.findViewById(R.id.relAf), R.drawable.shape_purple, (Setting.isDark())?R.drawable.shape_btn_light_sorme_15: R.drawable.shape_cerv_light);
            updateShapesUI(parent.findViewById(R.id.relEn), parent.findViewById(R.id.relIr),R.drawable.shape_purple, (!Setting.isDark())?R.drawable.shape_cerv_light:R.drawable.shape_btn_light_sorme_15);
        }
        // Nothing changes until the user confirms in the message box; the negative button only
        // hides the box.
        parent.findViewById(R.id.relIr).setOnClickListener(view -> {
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ButtonWithListeners(true, "", "عزیزم برای تغییر کشور نیاز برنامه دوباره اجرا بشه. ادامه میدی؟", "ادامه میدم", "نه", view2 -> {
                // The clicked view's tag is kept in country. The language is stored before the
                // database rewrite starts, and the restart happens only inside its success
                // callback.
                country = view.getTag().toString();
                mLocalData.setLanguage(parent.getContext(), "fa");

                changeLangInDataBase(() -> {
                    updateShapesUI(parent.findViewById(R.id.relIr), parent.findViewById(R.id.relAf), R.drawable.shape_purple, (Setting.isDark())?R.drawable.shape_btn_light_sorme_15:R.drawable.shape_cerv_light);
                    // The current MainActivity is finished and a new one is started with CLEAR_TOP
                    // and NEW_TASK, as the confirmation text warns. ApplicationLock.lock is
                    // cleared after the start is requested.
                    MainActivity.getGlobal().finish();
                    Intent i = new Intent(MainActivity.getGlobal(), MainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    ApplicationLock.lock = false;
                });
            }, view1 -> {
                MainActivity.getGlobal().HideMessageBox();
            }, "#FDAE50", R.drawable.yellow_alert));
        });
        parent.findViewById(R.id.relAf).setOnClickListener(view -> {
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ButtonWithListeners(true, "", "عزیزم برای تغییر کشور نیاز داریم برنامه دوباره اجرا بشه. ادامه میدی؟", "ادامه میدم", "نه", view2 -> {
                // This follows the same flow as the relIr handler, but stores "ps" and highlights
                // relAf before restarting.
                country = view.getTag().toString();
                mLocalData.setLanguage(parent.getContext(), "ps");

                changeLangInDataBase(() -> {
                    updateShapesUI(parent.findViewById(R.id.relIr), parent.findViewById(R.id.relAf), (Setting.isDark())?R.drawable.shape_btn_light_sorme_15:R.drawable.shape_cerv_light, R.drawable.shape_purple);
                    MainActivity.getGlobal().finish();
                    Intent i = new Intent(MainActivity.getGlobal(), MainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    ApplicationLock.lock = false;
                });
            }, view1 -> {
                MainActivity.getGlobal().HideMessageBox();
            }, "#FDAE50", R.drawable.yellow_alert));
        });
        parent.findViewById(R.id.relEn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ButtonWithListeners(true, "", "The program needs to be re-run to change the country. Will you continue?", "yes", "no", view2 -> {
                    // This follows the same confirm, store, rewrite and restart flow, storing
                    // "en".
                    country = view.getTag().toString();
                    mLocalData.setLanguage(parent.getContext(), "en");

                    changeLangInDataBase(() -> {
                        updateShapesUI(parent.findViewById(R.id.relEn), parent.findViewById(R.id.relEn), R.drawable.shape_purple, (Setting.isDark())?R.drawable.shape_btn_light_sorme_15:R.drawable.shape_cerv_light);
                        MainActivity.getGlobal().finish();
                        Intent i = new Intent(MainActivity.getGlobal(), MainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        ApplicationLock.lock = false;
                    });
                }, view1 -> {
                    MainActivity.getGlobal().HideMessageBox();
                }, "#FDAE50", R.drawable.yellow_alert));
            }
        });
    }


    //change Theme
    private void change(boolean isDark, int style) {
        // One Metrix event is logged for each direction. The dark flag and the style resource are
        // both saved before MainActivity.onChangeTheme is called.
        if (isDark)
            Metrix.newEvent("qmlte");
        else
            Metrix.newEvent("svitd");
        mLocalData.setDarkThemeStatus(getContext(), isDark);
        mLocalData.setTheme(getContext(), style);
        MainActivity.getGlobal().onChangeTheme();
    }

    //update Shapes
    private void updateShapesUI(View allRel, View otherRel, int resourceALLrel, int resourceotherRel) {
        // Order matters when both arguments are the same view: otherRel is set second, so
        // resourceotherRel wins.
        allRel.setBackgroundResource(resourceALLrel);
        otherRel.setBackgroundResource(resourceotherRel);
    }

    //change Lang in db
    private void changeLangInDataBase(updateMyData updateMyData) {
        InsertInDBForUpdate insertInDB = new InsertInDBForUpdate(parent.getContext());
        // The four changeLang steps run inside the callable in the order shown.
        // updateMyData.update is called only from the success callback, so the restart waits until
        // the callable returns. The returned true is never read.
        new RxHandler.Builder<>().setCallable(() -> {
            insertInDB.changeLangSign();
            insertInDB.changeLangReminder();
            insertInDB.changeLangTools();
            insertInDB.changeLangPills();
            return true;
        }).setSuccess(aBoolean -> {
            updateMyData.update();
        }).buildFromCallable();
    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // When the user came from the forum, the flag is reset and the forum fragment is opened
        // again at position 0. Otherwise the drawer is allowed again and the main screen opens.
        if(nValue.getGlobal().isFromForum()) {
            nValue.getGlobal().setFromForum(false);
            forumSingleton.getGlobal().setvPosition(0);
            MainActivity.getGlobal().FinishFragStartFrag(FragForum.getInstance(0, false, 0, 2));
        }else{
            MainActivity.getGlobal().isShowDrawer = true;
            MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
        }
    }

    @Override
    public int layout() {
        return R.layout.fragment_setting;
    }
}
