/*
 * Shows a four-digit PIN pad that serves three flows chosen by step: 1 takes a new PIN, 2 asks for
 * it again and saves it on a match, and 3 checks a PIN to log the user in. Each digit button feeds
 * setPassword, which appends to password, repaints the four indicator circles through
 * setIndicatorColor and acts once four digits are held. When the fingerprint flag in mLocalData is
 * set, onCreateView also runs setFinger, which checks the device, creates an Android Keystore AES
 * key, initialises a Cipher with it and hands the resulting CryptoObject to FingerprintHandler,
 * and onDestroyView stops that listening. Back presses move from step 2 to step 1, from step 1 to
 * FragPassword, and otherwise close the app.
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
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.FingerprintHandler;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DeepLinks;
import com.rallatia.liom._Core.respons.UserData;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class FragPasswordLogin extends mFragment {
    /**
     * Fragment opened after a successful step-3 login when notif is non-empty; set together with
     * notif by setNotif.
     */
    mFragment mFragment;
    /**
     * 1 = first entry of a new PIN, 2 = repeat it for confirmation, 3 = log in with the stored
     * PIN; defaults to 1 and is changed through confirmCode.
     */
    int step = 1;
    /**
     * Digits typed so far, at most four; the back button removes the last one.
     */
    public String password = "";
    /**
     * At step 2, the PIN typed at step 1; at step 3, a value accepted in addition to the stored
     * PIN.
     */
    public String cofirmPassword = "";
    /**
     * Empty means a successful login opens FragMain; any other value makes it open mFragment
     * instead.
     */
    String notif="";
    private View parent;

    /**
     * Used here for the navigation bar colour; setBtnAndStyle builds a separate local Setting for
     * the title.
     */
    Setting setting=new Setting();

    /**
     * Set and loaded in generateKey, then loaded again in initCipher to read the key back by
     * KEY_NAME.
     */
    private KeyStore keyStore;
    private KeyGenerator keyGenerator;
    // Variable used for storing the key in the Android Keystore container
    private static final String KEY_NAME = "yourKey";
    /**
     * Initialised for encryption with the keystore key; wrapping it in a CryptoObject ties the
     * fingerprint scan to that key.
     */
    private Cipher cipher;
    private KeyguardManager keyguardManager;
    private FingerprintManager fingerprintManager;
    private FingerprintManager.CryptoObject cryptoObject;
    /**
     * Kept so onDestroyView can stop the running authentication.
     */
    private FingerprintHandler fingerprintHandler;

    public FragPasswordLogin() {
        // Required empty public constructor
    }

    /**
     * Chained onto a new instance when navigating, e.g. new FragPasswordLogin().confirmCode(pin,
     * 2) opens the confirmation screen and confirmCode("", 1) goes back to first entry.
     */
    public FragPasswordLogin confirmCode(String cofirmPassword, int step) {
        this.cofirmPassword = cofirmPassword;
        this.step = step;
        return this;
    }

    /**
     * Chained by callers so that a successful login continues to the given fragment; only whether
     * notif is empty matters here.
     */
    public FragPasswordLogin setNotif(String notif, mFragment mFragment) {
        this.notif = notif;
        this.mFragment = mFragment;
        return this;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        parent = inflater.inflate(R.layout.frag_password_all, container, false);
        // Fingerprint listening starts only when the user has turned it on; otherwise the pad
        // works with digits alone.
        if(mLocalData.getIsSetFingerPrint(getContext())) {
            setFinger();
        }
        setBtnAndStyle();
        mAnimation.CycleRollInfinit(parent.findViewById(R.id.imgCircle), 10000);
        // The back button works as backspace: it drops the last digit, does nothing on an empty
        // PIN, then repaints the circles.
        parent.findViewById(R.id.imgBack).setOnClickListener(view -> {

            mAnimation.PressClick(view);
            if(password.length()!=0) {
                password = password.substring(0, password.length() - 1);
            }
            setIndicatorColor();

        });
        return parent;
    }

    public void setFinger(){
        // FingerprintManager and KeyGenParameterSpec need API 23, so on older devices nothing
        // happens here and only the PIN pad is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Get an instance of KeyguardManager and FingerprintManager//
            keyguardManager =
                    (KeyguardManager) MainActivity.getGlobal().getSystemService(Context.KEYGUARD_SERVICE);
            fingerprintManager =
                    (FingerprintManager) MainActivity.getGlobal().getSystemService(Context.FINGERPRINT_SERVICE);
            //Check whether the device has a fingerprint sensor//
            if (!fingerprintManager.isHardwareDetected()) {
                // If a fingerprint sensor isn't available, then inform the user//
                MainActivity.getGlobal().showSnackBar("warning", MainActivity.getGlobal().getResources().getString(R.string.fingerprints), 1500);
                // Each failed check below ends setFinger the same way, with a warning snackbar for
                // 1500 and no authentication started, so key generation runs only when every
                // earlier check passes.
                return;

            }
            //Check whether the user has granted your app the USE_FINGERPRINT permission//
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                // If your app doesn't have this permission, then display the following text//
                MainActivity.getGlobal().showSnackBar("warning", MainActivity.getGlobal().getResources().getString(R.string.fingerprint2), 1500);
                return;

            }


            //Check that the user has registered at least one fingerprint//
            if (!fingerprintManager.hasEnrolledFingerprints()) {
                // If the user hasn't configured any fingerprints, then display the following message//
                MainActivity.getGlobal().showSnackBar("warning", MainActivity.getGlobal().getResources().getString(R.string.fingerprint4), 1500);
                return;

            }


            //Check that the lockscreen is secured//
            if (!keyguardManager.isKeyguardSecure()) {
                // If the user hasn't secured their lockscreen with a PIN password or pattern, then display the following text//
                MainActivity.getGlobal().showSnackBar("warning", MainActivity.getGlobal().getResources().getString(R.string.screenLock), 1500);
            } else {
                // A failure here is only logged, and initCipher is still attempted.
                try {
                    generateKey();
                } catch (FingerprintException e) {
                    e.printStackTrace();
                }
                // Authentication starts only when the cipher was initialised with the keystore
                // key; a false result leaves fingerprint listening off.
                if (initCipher()) {
                    //If the cipher is initialized successfully, then create a CryptoObject instance//
                    cryptoObject = new FingerprintManager.CryptoObject(cipher);

                    // Start listening for fingerprint authentication//
                    fingerprintHandler = new FingerprintHandler(getContext(),
                            parent.findViewById(R.id.imgFinger));
                    fingerprintHandler.startAuth(fingerprintManager, cryptoObject);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // fingerprintHandler stays null when fingerprint is off or a check in setFinger failed, so
        // stopAuth runs only if listening was started.
        if (fingerprintHandler != null)
            fingerprintHandler.stopAuth();
    }

    /**
     * Applies the theme colour, fingerprint icon visibility and the title for the current step,
     * then wires the ten digit buttons to setPassword.
     */
    public void setBtnAndStyle() {
        //setting navigation color
        if(Setting.isDark()){

            setting.setNavigationColor(R.color.colorDark);
        }else{
setting.setNavigationColor(R.color.colorKeremi);
        }





        // INVISIBLE rather than GONE keeps the icon's space in the layout.
        if(mLocalData.getIsSetFingerPrint(getContext())) {
           parent.findViewById(R.id.imgFinger).setVisibility(View.VISIBLE);
        }else{
            parent.findViewById(R.id.imgFinger).setVisibility(View.INVISIBLE);
        }
        Setting setting=new Setting();
        setting.setTypeFace(parent.findViewById(R.id.txtTitle));

        // Steps 1 and 3 ask for a PIN and step 2 asks for it again; the language check picks the
        // English or Persian text.
        if(step == 1 || step == 3) {
            ((TextView) parent.findViewById(R.id.txtTitle)).setText(!setting.isEnLang()?"کلمه عبور را وارد کن":"Enter password");
        }else{
            ((TextView) parent.findViewById(R.id.txtTitle)).setText(!setting.isEnLang()?"کلمه عبور را مجددا وارد کن":"Enter password again ");
        }
        // Each button passes its own digit; the View is passed so setPassword can animate the
        // press.
        parent.findViewById(R.id.btn1).setOnClickListener((v) -> setPassword("1", v));
        parent.findViewById(R.id.btn2).setOnClickListener((v) -> setPassword("2", v));
        parent.findViewById(R.id.btn3).setOnClickListener((v) -> setPassword("3", v));
        parent.findViewById(R.id.btn4).setOnClickListener((v) -> setPassword("4", v));
        parent.findViewById(R.id.btn5).setOnClickListener((v) -> setPassword("5", v));
        parent.findViewById(R.id.btn6).setOnClickListener((v) -> setPassword("6", v));
        parent.findViewById(R.id.btn7).setOnClickListener((v) -> setPassword("7", v));
        parent.findViewById(R.id.btn8).setOnClickListener((v) -> setPassword("8", v));
        parent.findViewById(R.id.btn9).setOnClickListener((v) -> setPassword("9", v));
        parent.findViewById(R.id.btn0).setOnClickListener((v) -> setPassword("0", v));


    }

    /**
     * Creates an AES key under KEY_NAME in the Android Keystore for encrypt and decrypt, in CBC
     * mode with PKCS7 padding, usable only after the user authenticates. Any keystore or provider
     * failure is wrapped in FingerprintException.
     */
    private void generateKey() throws FingerprintException {
        try {
            // Obtain a reference to the Keystore using the standard Android keystore container identifier (//"AndroidKeystore")//
            keyStore = KeyStore.getInstance("AndroidKeyStore");

            //Generate the key//
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

            //Initialize an empty KeyStore//
            keyStore.load(null);

            //Initialize the KeyGenerator//
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The spec is built only on API 23 and up, where KeyGenParameterSpec exists;
                // setFinger calls this only on such devices.
                keyGenerator.init(new

                        //Specify the operation(s) this key can be used for//
                        KeyGenParameterSpec.Builder(KEY_NAME,
                        KeyProperties.PURPOSE_ENCRYPT |
                                KeyProperties.PURPOSE_DECRYPT)

                        //Configure this key so that the user has to confirm their identity with a fingerprint each time they want to use it//
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(
                                KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .build());
            }

            //Generate the key//
            keyGenerator.generateKey();

        } catch (KeyStoreException
                | NoSuchAlgorithmException
                | NoSuchProviderException
                | InvalidAlgorithmParameterException
                | CertificateException
                | IOException exc) {
            exc.printStackTrace();
            // Wrapping gives setFinger a single exception type to catch.
            throw new FingerprintException(exc);
        }
    }

    /**
     * Returns true only when an AES/CBC/PKCS7 cipher could be created and initialised for
     * encryption with the key stored under KEY_NAME; every caught failure maps to false instead of
     * throwing.
     */
    public boolean initCipher() {
        try {
            //Obtain a cipher instance and configure it with the properties required for fingerprint authentication//
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES
                    + "/" + KeyProperties.BLOCK_MODE_CBC
                    + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException |
                NoSuchPaddingException e) {
            return false;
        }
        try {
            // The keystore must be loaded before getKey can read the entry; null means no load
            // parameters.
            keyStore.load(null);
            // Keystore-backed keys carry no password, hence null.
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME,
                    null);
            // Initialising in ENCRYPT_MODE without parameters lets the cipher generate its own IV,
            // so none has to be supplied for CBC.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            //Return true if the cipher has been initialized successfully//
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {

            //Return false if cipher initialization failed//
            return false;
        } catch (KeyStoreException | CertificateException
                | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            return false;
        }
    }

    /**
     * Handles one digit press: digits are appended until four are held, and presses after that
     * return at once. The fourth digit triggers the step's action, where step 1 opens a new
     * instance at step 2 carrying the PIN, and steps 2 and 3 compare the PIN and then either
     * reject it or save it and log in.
     */
    public void setPassword(String i, View v) {

        mAnimation.PressClick(v);
        if (password.length() < 4) {
            password += i;
        } else {
            return;
        }
        if (password.length() == 4) {
            if (step == 1) {
                // The new screen receives the typed PIN as cofirmPassword and starts with an empty
                // password of its own.
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragPasswordLogin().confirmCode(password, 2), R.anim.enter_anim, R.anim.exit_anim);
            } else {

                // A PIN equal to cofirmPassword always passes; otherwise step 2 fails, while step
                // 3 still passes if it equals the stored PIN. Example: stored 1234, cofirmPassword
                // empty, step 3, then 1234 passes and 1111 fails; at step 2 with cofirmPassword
                // 5678, only 5678 passes.
                if (!password.equals(cofirmPassword) && (step == 2 || !password.equals(mLocalData.getPassword(getContext())))) {
                    mAnimation.Viberation(parent.findViewById(R.id.linCricles));
                    MainActivity.getGlobal().showSnackBar("warning", MainActivity.getGlobal().getResources().getString(R.string.Password4), 1500);
                    // All four circles stay green here; the reset to gray happens in the delayed
                    // task below.
                    setIndicatorColor();
                    // The hint line appears only when a non-empty hint has been stored.
                    if (!mLocalData.getPasswordHint(getContext()).equals("")) {
                        parent.findViewById(R.id.txtHelp).setVisibility(View.VISIBLE);
                        mAnimation.Viberation(parent.findViewById(R.id.txtHelp));
                        ((TextView) parent.findViewById(R.id.txtHelp)).setText("راهنما : " + mLocalData.getPasswordHint(getContext()));
                    }
                    // After 1000 ms the PIN is cleared and the circles turn gray; until then
                    // password still holds four digits, so further presses are ignored.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            password = "";
                            setIndicatorColor();
                        }
                    }, 1000);
                } else {


                    // Login path: marks the session logged in, records the current page and stores
                    // user properties before leaving the screen.
                    if (step == 3) {
                        mLocalData.setLoggedIn(getContext(), true);
                        MainActivity.getGlobal().setCurrentPage("main");
                        new DataBaseAccess().setUserProperties(getContext(), new UserData());
                        // A stored join model is passed to DeepLinks instead of the normal
                        // navigation and then cleared, so it is handled once; without one the user
                        // goes to FragMain, or to mFragment when notif is set.
                        if (nValue.getGlobal().getJoinModel() == null) {
                            nValue.getGlobal().setUserInApp(true);

                            if (notif.equals("")) {
                                MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
                                MainActivity.getGlobal().getAdsMoshavereFromServer(true);
                            } else {
                                MainActivity.getGlobal().FinishFragStartFrag(mFragment);
                            }

                        } else {
                            new DeepLinks(nValue.getGlobal().getJoinModel()).onStart();
                            nValue.getGlobal().setJoinModel(null);
                            nValue.getGlobal().setUserInApp(true);
                        }
                    } else {
                        // Any step other than 3 that gets here saves the PIN, which in this flow
                        // is step 2 after a match.
                        MainActivity.getGlobal().showSnackBar("accept", MainActivity.getGlobal().getResources().getString(R.string.PasswordSaved), 1500);
                        mLocalData.setPassword(getContext(), password);
                    }
                    setIndicatorColor();
                    if (step == 2) {
                        // FragPassword opens after 1000 ms, leaving the saved-password snackbar
                        // visible first.
                        new Handler().postDelayed(() -> MainActivity.getGlobal().FinishFragStartFrag(new FragPassword()), 1000);
                    }
                }
            }

        }
        // Runs on every accepted press, so the circle for the newest digit turns green.
        setIndicatorColor();

    }

    /**
     * Paints circles incrementally from the PIN length: for length n, circle n turns green and
     * circle n+1 turns gray, which covers both typing and backspace. Example: deleting from 4
     * digits to 3 grays circle 4 and keeps circle 3 green, and length 0 grays all four. Circles
     * below n keep their current image.
     */
    public void setIndicatorColor() {
        switch (password.length()) {
            case 0:
                ((ImageView) parent.findViewById(R.id.circle1)).setImageResource(R.drawable.gray_pin);
                ((ImageView) parent.findViewById(R.id.circle2)).setImageResource(R.drawable.gray_pin);
                ((ImageView) parent.findViewById(R.id.circle3)).setImageResource(R.drawable.gray_pin);
                ((ImageView) parent.findViewById(R.id.circle4)).setImageResource(R.drawable.gray_pin);
                break;
            case 1:
                ((ImageView) parent.findViewById(R.id.circle2)).setImageResource(R.drawable.gray_pin);
                ((ImageView) parent.findViewById(R.id.circle1)).setImageResource(R.drawable.shape_green_cicle);
                break;
            case 2:
                ((ImageView) parent.findViewById(R.id.circle3)).setImageResource(R.drawable.gray_pin);
                ((ImageView) parent.findViewById(R.id.circle2)).setImageResource(R.drawable.shape_green_cicle);
                break;
            case 3:
                ((ImageView) parent.findViewById(R.id.circle4)).setImageResource(R.drawable.gray_pin);
                ((ImageView) parent.findViewById(R.id.circle3)).setImageResource(R.drawable.shape_green_cicle);
                break;
            case 4:
                ((ImageView) parent.findViewById(R.id.circle4)).setImageResource(R.drawable.shape_green_cicle);
                break;

        }

    }

    /**
     * Back walks the flow in reverse: step 2 returns to step 1 with no carried PIN, step 1 leaves
     * to FragPassword, and any other step (the login screen) closes the app.
     */
    @Override
    public void mBackPressed() {
        super.mBackPressed();
        if (step == 1) {
            MainActivity.getGlobal().FinishFragStartFrag(new FragPassword());
        } else if (step == 2) {
            MainActivity.getGlobal().FinishFragStartFrag(new FragPasswordLogin().confirmCode("", 1));
        } else {
            MainActivity.getGlobal().closeApp();
        }
    }
    /**
     * Checked wrapper thrown by generateKey, carrying the keystore or provider cause.
     */
    private class FingerprintException extends Exception {
        public FingerprintException(Exception e) {
            super(e);
        }

    }
}
