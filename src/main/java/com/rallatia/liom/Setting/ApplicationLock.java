/*
 * Sets a static lock flag once the app has stayed stopped for the delay; activityStarted cancels a
 * pending lock and reports the flag.
 */
package com.rallatia.liom.Setting;

import android.os.Handler;

public class ApplicationLock
{
    private static final String TAG = ApplicationLock.class.getSimpleName();
    /**
     * 720 seconds, that is 12 minutes.
     */
    private static final int LOCK_TIME = 720*1000;

    private static Handler handler = new Handler();
    private static Runnable runnable = () -> lock = true;

    public static boolean lock = false;
    public static boolean activityStarted()
    {
        handler.removeCallbacks(runnable);

        if(lock) {
            return true;
        }
        return false;
    }
    public static void activityStopped()
    {
        handler.postDelayed(runnable, LOCK_TIME);
    }
}
