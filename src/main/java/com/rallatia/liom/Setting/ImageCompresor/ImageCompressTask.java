/*
 * Compresses one or more image paths when run, then reports the outcome on the main thread. Each
 * path goes through Util.getCompressed in order, and the output files build up in a shared result
 * list. The first IOException ends the loop, so only onError is delivered and any files already
 * written are not reported.
 */
package com.rallatia.liom.Setting.ImageCompresor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageCompressTask implements Runnable {
    private List<String> originalPaths = new ArrayList<>();
    private Context mContext;
    private IImageCompressTaskListener mIImageCompressTaskListener;
    /**
     * Tied to the main looper, so listener callbacks reach the UI thread whichever thread calls
     * run().
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private List<File> result = new ArrayList<>();

    public ImageCompressTask(Context context, String path, IImageCompressTaskListener listener) {
        this.originalPaths.add(path);
        mContext = context;
        mIImageCompressTaskListener = listener;
    }

    public ImageCompressTask(Context context, List<String> paths, IImageCompressTaskListener listener) {
        // The caller's list object itself is kept, so later changes to it show up in the next run.
        this.originalPaths = paths;
        mContext = context;
        mIImageCompressTaskListener = listener;
    }

    @Override
    public void run() {
        try {
            for (String path : originalPaths) {
                File file = Util.getCompressed(mContext, path);
                result.add(file);
            }

            mHandler.post(() ->
            {
                // A null listener is allowed, and the outcome is then dropped.
                if (mIImageCompressTaskListener != null) {
                    mIImageCompressTaskListener.onComplete(result);
                }
            });
        } catch (IOException e) {
            mHandler.post(() ->
            {
                if (mIImageCompressTaskListener != null) {
                    mIImageCompressTaskListener.onError(e);
                }
            });
        }
    }
}
