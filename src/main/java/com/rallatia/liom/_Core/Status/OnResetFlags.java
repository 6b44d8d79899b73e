/*
 * Resets the shared global counters and flags to a starting state in one constructor call. It can
 * optionally record "pr" as the last state and clears the last-month flag. It re-enables the pr,
 * wbp and pms counters and zeroes the wbf and fertility counters.
 */
package com.rallatia.liom._Core.Status;

import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;

public class OnResetFlags {

    public OnResetFlags(boolean setLastPr){

        //first pr
        if (setLastPr)
            mLocalData.setLastState(nValue.getGlobal().getContext(), "pr");
        mLocalData.setLastMonthCal(nValue.getGlobal().getContext(),false);
        nValue.getGlobal().setSetFirstPr(true);
        nValue.getGlobal().setPrCounter(true);

        //wbf
        nValue.getGlobal().wbfCounter = 0;
        nValue.getGlobal().setWbfCounter(0,false);
        nValue.getGlobal().setCheckFertility(false);
        nValue.getGlobal().setStillFerttility(false);

        nValue.getGlobal().fertilityCounter = 0;
        nValue.getGlobal().setFertilityCounter(0,false);
        nValue.getGlobal().setWbpCounter(true);

        //pms
        nValue.getGlobal().setPmsCounter(true);
        nValue.getGlobal().setCheckPMS(true);
    }
}
