/*
 * Callback for a grid hit, passing the adapter position and a count.
 */
package com.rallatia.liom.Main.Data.Entertaiment.Game.Bulb;

public interface BreakIcon {
    void Break(int pos, int count);
}
