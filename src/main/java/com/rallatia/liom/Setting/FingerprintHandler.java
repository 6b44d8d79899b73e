/*
 * Fingerprint callback for the login page: startAuth begins listening, a match logs the user in
 * and opens the main page, a rejected finger shakes fingerView, and stopAuth cancels listening.
 */
package com.rallatia.liom.Setting;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.view.View;

import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.MainActivity;

/**
 * Fingerprint login on the password page: a recognised finger logs the user in like the right
 * password does, a rejected one shakes the fingerprint icon.
 */
public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {
    private final Context context;
    private final View fingerView;
    private CancellationSignal cancellationSignal;

    public FingerprintHandler(Context context, View fingerView) {
        this.context = context;
        this.fingerView = fingerView;
    }

    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
        // Each start gets a fresh signal; the null handler delivers callbacks on the main thread.
        cancellationSignal = new CancellationSignal();
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    public void stopAuth() {
        // The null check lets stopAuth run before startAuth, or twice.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationFailed() {
        mAnimation.Viberation(fingerView);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // Login state is saved before the main page replaces the current one.
        mLocalData.setLoggedIn(context, true);
        nValue.getGlobal().setUserInApp(true);
        MainActivity.getGlobal().setCurrentPage("main");
        MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
    }
}
