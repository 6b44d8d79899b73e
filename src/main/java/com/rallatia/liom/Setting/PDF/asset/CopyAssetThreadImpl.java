/*
 * Copies an app asset to a file path on a new background thread, then reports the outcome by
 * posting to the given Handler. FileUtil.copyAsset does the actual copy. A success or an
 * IOException each posts one callback, so listener methods run on the Handler's thread rather than
 * on the worker.
 */
package com.rallatia.liom.Setting.PDF.asset;

import android.content.Context;
import android.os.Handler;

import com.rallatia.liom.Setting.PDF.util.FileUtil;

import java.io.IOException;

public class CopyAssetThreadImpl implements CopyAsset
{
    Context context;
    Handler uiThread;
    /**
     * Defaults to a no-op listener so callbacks need no null check; the three-argument constructor
     * keeps this default when passed null.
     */
    Listener listener = new NullListener();

    public CopyAssetThreadImpl( Context context, Handler uiThread ) {
        this.context    = context;
        this.uiThread   = uiThread;
    }

    public CopyAssetThreadImpl( Context context, Handler uiThread, Listener listener ) {
        this.context    = context;
        this.uiThread   = uiThread;

        if ( listener != null )
            this.listener = listener;
    }

    @Override
    public void copy( final String assetName, final String destinationPath ) {
        // Each call starts its own thread, so several copies can run at the same time.
        new Thread( (Runnable) () -> {
            try {
                FileUtil.copyAsset( context, assetName, destinationPath );
                notifySuccess( assetName, destinationPath );
            }
            catch ( IOException e ) {
                notifyError( e );
            }
        }).start();
    }

    private void notifySuccess( final String assetName, final String destinationPath ) {
        // With no Handler the result is dropped, even when a listener was set.
        if ( uiThread == null )
            return;
        uiThread.post( (Runnable) () -> listener.success( assetName, destinationPath ) );
    }

    private void notifyError( final IOException  e ) {
        if ( uiThread == null )
            return;
        uiThread.post( (Runnable) () -> listener.failure( e ) );
    }

    protected class NullListener implements Listener {
        @Override
        public void success(String arg1, String arg2) {}
        @Override
        public void failure(Exception e) {}
    }
}
