/*
 * Copies a source to a destination path, reporting the outcome through a nested listener.
 */
package com.rallatia.liom.Setting.PDF.asset;

public interface CopyAsset {
    void copy(String from, String to);

    interface Listener {
        void success(String from, String to);

        void failure(Exception  e);
    }
}
