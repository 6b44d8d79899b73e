/*
 * Shows and edits the app's lock settings: an on/off passcode switch, the passcode field, a
 * passcode hint and a fingerprint switch. onCreateView reads the stored passcode, then setStyle
 * copies stored values into the widgets before any listener exists, so those initial setChecked
 * and setText calls trigger no handler. Passcode, hint and fingerprint flag live in mLocalData,
 * which every handler reads and writes directly. The screen leaves by swapping fragments through
 * MainActivity: to FragSetPassword to create or confirm a code, or to FragMain or FragSetting on
 * back. The password field mirrors the passcode text box and is what mBackPressed saves.
 */
package com.rallatia.liom.Other.Password;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;

import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.Main.Tools.RelHeader;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.FragSetting.FragSetting;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.google.android.material.snackbar.Snackbar;

import ir.metrix.Metrix;

public class FragPassword extends mFragment {
    /**
     * Static handle to the most recently created view of this fragment; it stays null until
     * onCreateView has run once.
     */
    private static FragPassword instance;
    /**
     * Set only on the fingerprint path when no passcode is stored yet, just before FragSetPassword
     * is opened.
     */
    public boolean isFromFinger;
    private View parent;
    private KeyguardManager keyguardManager;
    private FingerprintManager fingerprintManager;
    /**
     * Starts as the stored passcode, then follows every edit of the passcode box through its
     * TextWatcher; mBackPressed validates and saves this value.
     */
    String password = "";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Returns the static field as is, so callers get null before any view of this fragment has
     * been created.
     */
    public static FragPassword getInstance() {
        return instance;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        parent = inflater.inflate(R.layout.frag_password, container, false);
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        nValue.getGlobal().setFooterStart("home");
        Metrix.newEvent("xtbeo");
        instance = this;
        // Loaded before the watchers are attached, so the field holds the stored code even though
        // setStyle later fills the box without triggering the watcher.
        password = mLocalData.getPassword(getContext());

        // An empty stored passcode means the lock is off; turnOffPassword also wipes any stored
        // hint in that case.
        if (mLocalData.getPassword(getContext()).equals("")) {

            turnOffPassword();

        } else {

            turnOnPassword();
        }


        // Must run after the branch above and before the switch listeners are registered below,
        // otherwise its setChecked calls would fire those listeners.
        setStyle();
        final RelHeader header = new RelHeader(getContext(), false).setInfo(MainActivity.getGlobal().getResources().getString(R.string.Password), "");
        ((RelativeLayout) parent.findViewById(R.id.relHeader)).addView(header);
        header.findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBackPressed();
            }
        });

        ((EditText) parent.findViewById(R.id.edtPasswordHint)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Any change to the hint text reveals the submit button and progress view again;
                // setStyle and the submit handler hide them.
                parent.findViewById(R.id.btnSubmit).setVisibility(View.VISIBLE);
                parent.findViewById(R.id.progressHint).setVisibility(View.VISIBLE);


            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ((EditText) parent.findViewById(R.id.edtPassword)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Keeps the field in step with the box on every keystroke, so back navigation sees
                // the current typed code without reading the view.
                password = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        ((SwitchCompat) parent.findViewById(R.id.switchPassword)).setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {

                // Enabling only unlocks the fields; nothing is stored until a passcode of four or
                // more characters is accepted on back.
                turnOnPassword();

            } else {


                // Turning the lock off with a code on record hands the stored code to
                // FragSetPassword to confirm first instead of clearing it here.
                if (!mLocalData.getPassword(getContext()).equals("")) {


                    MainActivity.getGlobal().FinishFragStartFrag(new FragSetPassword().confirmCode(mLocalData.getPassword(getContext()), 4));

                } else {

                    // With no stored code there is nothing to confirm, so the fields are simply
                    // disabled and storage cleared.
                    turnOffPassword();
                }

            }
        });

        ((SwitchCompat) parent.findViewById(R.id.switchFingerPrint)).setOnCheckedChangeListener((buttonView, isChecked) -> {

            // Only the checked state runs the device checks; unchecking just stores false.
            if (isChecked)

            {

                try {


                    // Below API 23 the platform FingerprintManager is unavailable, so on older
                    // devices checking the switch neither stores anything nor warns.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        keyguardManager = (KeyguardManager) MainActivity.getGlobal().getSystemService(Context.KEYGUARD_SERVICE);
                        fingerprintManager = (FingerprintManager) MainActivity.getGlobal().getSystemService(Context.FINGERPRINT_SERVICE);
                        // Checks run in order: hardware, permission, enrolled fingerprints, secure
                        // screen lock. The first one that fails shows its warning and stores
                        // false.
                        if (!fingerprintManager.isHardwareDetected()) {
                            MainActivity.getGlobal().showSnackBar("warning", MainActivity.getGlobal().getResources().getString(R.string.fingerprints), 1500);
                            mLocalData.setFingerPrint(getContext(), false);

                        } else if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                            MainActivity.getGlobal().showSnackBar("warning", MainActivity.getGlobal().getResources().getString(R.string.fingerprint2), 1500);
                            mLocalData.setFingerPrint(getContext(), false);
                        } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                            MainActivity.getGlobal().showSnackBar("warning", MainActivity.getGlobal().getResources().getString(R.string.fingerprint2), 1500);
                            mLocalData.setFingerPrint(getContext(), false);
                        } else if (!keyguardManager.isKeyguardSecure()) {
                            MainActivity.getGlobal().showSnackBar("warning", MainActivity.getGlobal().getResources().getString(R.string.screenLock), 1500);
                            mLocalData.setFingerPrint(getContext(), false);
                        } else {


                            // Fingerprint unlock needs a passcode behind it, so with none stored
                            // the user is sent to create one and the flag is not set here.
                            if (mLocalData.getPassword(getContext()).equals("")) {

                                MainActivity.getGlobal().showSnackBar("accept", MainActivity.getGlobal().getResources().getString(R.string.Fingerprint3), 1500);
                                isFromFinger = true;

                                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragSetPassword(), R.anim.enter_anim, R.anim.exit_anim);
                            } else {

                                // All checks passed and a passcode exists, so the preference is
                                // stored as enabled.
                                mLocalData.setFingerPrint(getContext(), true);
                            }

                        }
                    }
                } catch (Exception e) {

                    ((SwitchCompat) parent.findViewById(R.id.switchFingerPrint)).setChecked(false);
                    // Any exception from the system services unchecks the switch and stores false,
                    // so the preference cannot stay on after a failure.
                    mLocalData.setFingerPrint(getContext(), false);

                    final Snackbar snackbar = Snackbar
                            .make(parent.findViewById(R.id.relMain), MainActivity.getGlobal().getResources().getString(R.string.fingerprints), Snackbar.LENGTH_LONG)
                            .setAction("متوجه شدم", view -> {

                            })
                            .setActionTextColor(MainActivity.getGlobal().getResources().getColor(android.R.color.holo_red_light));
                    // Forces right-to-left layout on this snackbar only.
                    ViewCompat.setLayoutDirection(snackbar.getView(), ViewCompat.LAYOUT_DIRECTION_RTL);
                    snackbar.show();
                }


            } else {
                // Turning the switch off stores false without any device checks.
                mLocalData.setFingerPrint(getContext(), false);
            }


        });

        parent.findViewById(R.id.btnSubmit).setOnClickListener(view -> {

            if (((EditText) parent.findViewById(R.id.edtPasswordHint)).getText().toString().length() == 0) {

                MainActivity.getGlobal().showSnackBar("warning", MainActivity.getGlobal().getResources().getString(R.string.passwordGuide), 1500);

            } else {

                MainActivity.getGlobal().showSnackBar("accept", MainActivity.getGlobal().getResources().getString(R.string.save), 1500);
                new Setting().HideKeyBoard();
                mLocalData.setPasswordHint(getContext(), ((EditText) parent.findViewById(R.id.edtPasswordHint)).getText().toString());
            }

        });

        // Tapping this area clears focus and the keyboard first, then acts only when the passcode
        // switch is on.
        parent.findViewById(R.id.unAccess).setOnClickListener(view -> {

            view.clearFocus();
            new Setting().HideKeyBoard();


            if (((SwitchCompat) parent.findViewById(R.id.switchPassword)).isChecked()) {

                // With no stored code the user goes to create one; otherwise the stored code is
                // passed along with mode 5 so it must be confirmed first.
                if (mLocalData.getPassword(getContext()).equals("")) {

                    MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragSetPassword(), R.anim.enter_anim, R.anim.exit_anim);

                } else {

                    MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragSetPassword().confirmCode(mLocalData.getPassword(getContext()), 5), R.anim.enter_anim, R.anim.exit_anim);

                }
            }
        });


        // An empty hint shows a warning and returns early, so nothing is stored and the button
        // stays visible.
        parent.findViewById(R.id.btnSubmit).setOnClickListener(view -> {

            if (((EditText) parent.findViewById(R.id.edtPasswordHint)).getText().toString().length() == 0) {
                MainActivity.getGlobal().showSnackBar("warning", MainActivity.getGlobal().getResources().getString(R.string.passwordGuide), 1500);
                return;
            }
            // The button hides at once to block a second tap; the stored hint is written before
            // the delayed hide of both views.
            view.setVisibility(View.GONE);
            new Setting().HideKeyBoard();
            mLocalData.setPasswordHint(getContext(), ((EditText) parent.findViewById(R.id.edtPasswordHint)).getText().toString());

            // After half a second the button and progress view are both hidden, leaving the saved
            // hint in the box.
            new Handler().postDelayed(() -> {

                parent.findViewById(R.id.btnSubmit).setVisibility(View.GONE);
                parent.findViewById(R.id.progressHint).setVisibility(View.GONE);


            }, 500L);
        });

        parent.findViewById(R.id.imgBack).setOnClickListener(view -> mBackPressed());

        return parent;
    }

    /**
     * Clears both stored passcode and hint, then dims the passcode block to half opacity and makes
     * its fields unclickable; the fingerprint flag is left as it is.
     */
    public void turnOffPassword() {


        ((SwitchCompat) parent.findViewById(R.id.switchPassword)).setChecked(false);
        new Setting().HideKeyBoard();
        // Passcode and hint are cleared together, so a hint never outlives its passcode.
        mLocalData.setPassword(getContext(), "");
        mLocalData.setPasswordHint(getContext(), "");
        parent.findViewById(R.id.btnSubmit).setVisibility(View.GONE);
        parent.findViewById(R.id.progressHint).setVisibility(View.GONE);


        parent.findViewById(R.id.linPassword).setAlpha(0.5f);
        parent.findViewById(R.id.linPassword).setEnabled(false);
        parent.findViewById(R.id.edtPassword).setClickable(false);
        parent.findViewById(R.id.edtPasswordHint).setClickable(false);
        parent.findViewById(R.id.linPassword).setClickable(false);
    }

    /**
     * Only the look and clickability change here; stored passcode and hint are not touched.
     */
    public void turnOnPassword() {


        ((SwitchCompat) parent.findViewById(R.id.switchPassword)).setChecked(true);
        parent.findViewById(R.id.linPassword).setAlpha(1.0f);
        parent.findViewById(R.id.linPassword).setEnabled(true);
        parent.findViewById(R.id.linPassword).setClickable(true);
        parent.findViewById(R.id.edtPassword).setClickable(true);
        parent.findViewById(R.id.edtPasswordHint).setClickable(true);
    }

    public void setStyle() {

        // The fingerprint switch appears on only when the flag is set and a passcode exists; a
        // flag kept without a passcode shows as off.
        if (mLocalData.getIsSetFingerPrint(getContext()) && !mLocalData.getPassword(getContext()).equals("")) {

            ((SwitchCompat) parent.findViewById(R.id.switchFingerPrint)).setChecked(true);
        } else {
            ((SwitchCompat) parent.findViewById(R.id.switchFingerPrint)).setChecked(false);
        }
        MainActivity.getGlobal().setNavigationColor();
        if (!mLocalData.getPassword(getContext()).equals("")) {
            ((SwitchCompat) parent.findViewById(R.id.switchPassword)).setChecked(true);
            ((TextView) parent.findViewById(R.id.edtPassword)).setText(mLocalData.getPassword(getContext()));

        } else {


            ((SwitchCompat) parent.findViewById(R.id.switchPassword)).setChecked(false);
            ((TextView) parent.findViewById(R.id.edtPassword)).setText("");
        }

        if (!(mLocalData.getPasswordHint(getContext()).equals(""))) {


            ((EditText) parent.findViewById(R.id.edtPasswordHint)).setText(mLocalData.getPasswordHint(getContext()));


        } else {
            ((EditText) parent.findViewById(R.id.edtPasswordHint)).setText("");
        }

        // A hint box that starts empty has nothing to submit, so the button and progress view
        // start hidden.
        if (((EditText) parent.findViewById(R.id.edtPasswordHint)).getText().length() < 1) {

            parent.findViewById(R.id.btnSubmit).setVisibility(View.GONE);
            parent.findViewById(R.id.progressHint).setVisibility(View.GONE);


        }

        // The switch state set just above decides whether the block is enabled or dimmed and
        // cleared.
        if (((SwitchCompat) parent.findViewById(R.id.switchPassword)).isChecked()) {

            turnOnPassword();
        } else {
            turnOffPassword();
        }
    }

    /**
     * Decides where back leads from the switch state and the typed code. Lock on with at least
     * four characters saves and opens FragMain; for example a typed "12" has length 2, so it only
     * warns. Lock off while the field still holds text warns. Otherwise it opens FragSetting with
     * the drawer enabled.
     */
    public void mBackPressed() {

        // The parent class's back handling runs before any of the checks below.
        super.mBackPressed();
        if (((SwitchCompat) parent.findViewById(R.id.switchPassword)).isChecked()) {

            // Four characters is the minimum accepted length; the text is stored as typed.
            if (password.length() >= 4) {

                mLocalData.setPassword(getContext(), password);
                MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
            } else {
                MainActivity.getGlobal().showSnackBar("warning", MainActivity.getGlobal().getResources().getString(R.string.Password2), 1500);
            }
        } else if (!password.equals("") && !((SwitchCompat) parent.findViewById(R.id.switchPassword)).isChecked()) {

            MainActivity.getGlobal().showSnackBar("warning", MainActivity.getGlobal().getResources().getString(R.string.Password3), 1500);
        } else {
            // The flag is set before switching fragments so FragSetting opens with the drawer
            // enabled.
            MainActivity.getGlobal().isShowDrawer = true;
            MainActivity.getGlobal().FinishFragStartFrag(new FragSetting());
        }


    }
}
