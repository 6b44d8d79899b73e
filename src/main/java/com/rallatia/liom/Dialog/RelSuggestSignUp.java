/*
 * Suggests signing up: building it sets the sign-up counter to 1, the sign-up button swaps it for
 * the login dialog, and the checkbox saves whether the suggestion should appear again.
 */
package com.rallatia.liom.Dialog;

import android.content.Context;
import android.widget.CheckBox;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;

public class RelSuggestSignUp extends CustomRel {
    public RelSuggestSignUp(Context context) {
        super(context , R.layout.rel_suggest_signup);
        // Runs on every construction, so the counter is 1 whether or not the user acts.
        nValue.getGlobal().setSignUpCounter(1);
        findViewById(R.id.btnSignUp).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            MainActivity.getGlobal().HideMyRelDialog();

            MainActivity.getGlobal().MainDiallog("loginDialog" , -1 , null , false , -1);

        });
        ((CheckBox)findViewById(R.id.show)).setOnCheckedChangeListener((compoundButton, b) -> {
            // Saves the inverse of the checkbox: checked means "don't show again", so false is
            // stored.
            mLocalData.setShowSignUpDialog(getContext() ,!b);

        });


    }


    @Override
    public void onBackPressed() {
        // Back only hides the dialog; any checkbox choice is already saved.
        MainActivity.getGlobal().HideMyRelDialog();
    }
}
