package com.rallatia.liom.offlinereminder;

import android.app.Activity;
import android.app.KeyguardManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowKeyguardManager;

/**
 * Android takes a null callback in requestDismissKeyguard (the app passes one); Robolectric's
 * shadow calls it anyway and throws. Same behaviour otherwise.
 */
@Implements(KeyguardManager.class)
public class NullCallbackKeyguardShadow extends ShadowKeyguardManager {
    @Implementation
    @Override
    protected void requestDismissKeyguard(Activity activity, KeyguardManager.KeyguardDismissCallback callback) {
        if (callback != null) super.requestDismissKeyguard(activity, callback);
    }
}
