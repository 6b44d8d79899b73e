package com.rallatia.liom.Setting.ThreadManage;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs background on a new worker thread, then onMain on the main thread.
 */
public class ThreadManager {

    public ThreadManager(Runnable background, Runnable onMain) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            background.run();
            main.post(onMain);
        }).start();
    }
}
