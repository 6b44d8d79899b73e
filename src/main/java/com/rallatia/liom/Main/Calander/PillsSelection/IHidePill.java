/*
 * Declares a single no-argument callback, onHide, with no result.
 */
package com.rallatia.liom.Main.Calander.PillsSelection;

public interface IHidePill {
    void onHide();
}
