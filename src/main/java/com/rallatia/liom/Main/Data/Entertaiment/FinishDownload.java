/*
 * Declares a callback interface with one method that takes no arguments and returns nothing.
 */
package com.rallatia.liom.Main.Data.Entertaiment;

public interface FinishDownload {
    void onFinishDownload();
}
