/*
 * Callback for reporting a switch between landscape and other orientations.
 */
package com.rallatia.liom.Main.Data.Entertaiment.VideoPlayer;

public interface IsFullScreenChange {
    void change(boolean isLandscape);
}
