/*
 * Callbacks for the end of a help sequence and for each step's target.
 */
package com.rallatia.liom.Setting.ShowCase;

import com.getkeepsafe.taptargetview.TapTarget;

public interface ShowCaseFinishEvent {
    void FinishEvent();
    void onItemId(TapTarget lastTarget);
}
