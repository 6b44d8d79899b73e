/*
 * Sends incoming broadcasts either to an Instagram profile or to MainActivity with a "key" extra
 * naming the notification type. onReceive picks the path from the intent action, and openLink
 * builds the profile URL from the stored handle.
 */
package com.rallatia.liom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rallatia.liom.Setting.mLocalData;

public class BroadTest extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // The null test comes first so the equals calls never run on a null action; a null,
        // "Instagram" or "TRACKING" action opens the profile.
        if (intent.getAction() == null || intent.getAction().equals("Instagram") || intent.getAction().equals("TRACKING")) {
            openLink(context);
        } else {
            Intent resultIntent = new Intent(context, MainActivity.class);
            String key = "KEYSHARED";

            // "Water" and "liomAlarm" need an exact match, the rest a substring, tested in order:
            // "forum_Birthday" yields "forum", and anything unmatched becomes "notif".
            if (!intent.getAction().equals("KEYSHARED")) {
                if (intent.getAction().equals("Water")) {
                    key = "Water";
                } else if (intent.getAction().equals("liomAlarm")) {
                    key = "liomAlarm";
                } else if (intent.getAction().contains("forum")) {
                    key = "forum";
                } else if (intent.getAction().contains("Birthday")) {
                    key = "Birthday";
                } else if (intent.getAction().contains("welcome")) {
                    key = "welcome";
                } else if (intent.getAction().contains("calendar")) {
                    key = "calendar";
                } else {
                    key = "notif";
                }
            }

            if (MainActivity.getGlobal() != null || !key.equals("welcome")) {
                resultIntent.putExtra("key", key);
                // A receiver's context is not an activity, so NEW_TASK is needed to start one;
                // CLEAR_TASK restarts the task with the new key.
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(resultIntent);
            } else {
                resultIntent.putExtra("key", key);
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(resultIntent);
            }
        }
    }


    private void openLink(Context c) {
        Uri uri = Uri.parse("https://instagram.com/" + mLocalData.getInstagram(c));
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

        likeIng.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(likeIng);
    }


}
