/*
 * Opened from a notification, it copies the pending join model into the current one and runs its
 * deep link if MainActivity exists and the user is in the app. It then opens MainActivity and
 * closes itself.
 */
package com.rallatia.liom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DeepLinks;

public class NotifyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify);

        // A null StartjoinModel is stored as an empty string before DeepLinks reads it.
        nValue.getGlobal().setJoinModel(
                nValue.getGlobal().StartjoinModel != null ? nValue.getGlobal().StartjoinModel : "");


        if (MainActivity.getGlobal() != null) {
            if (nValue.getGlobal().isUserInApp()){
                new DeepLinks(nValue.getGlobal().getJoinModel()).onStart();
            }
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();

        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }
}
