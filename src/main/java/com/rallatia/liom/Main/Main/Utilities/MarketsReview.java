/*
 * Opens the app's review or details page in a store chosen by the second space-separated word of
 * Setting.getVersionName(). Each recognized word builds its own intent, and an unrecognized word
 * falls back to the same intent as the first branch. If anything in the try block throws, a
 * message box says the operation failed and names the store when the word is one of three the
 * catch block knows.
 */
package com.rallatia.liom.Main.Main.Utilities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mFragment;

public class MarketsReview {
    /**
     * Field initializers run once per instance, so the version name is read and split when
     * MarketsReview is constructed, not on each showReview call.
     */
    String currentString = Setting.getVersionName();
    String[] separated = currentString.split(" ");

    public void showReview(mFragment fra) {
        try {
            // separated[1] exists only when the version name contains at least one space;
            // otherwise this access throws and control passes to the catch block.
            if (separated[1].equals("BAZAR")) {
                Intent i = new Intent(Intent.ACTION_EDIT);
                i.setData(Uri.parse("bazaar://details?id=com.rallatia.liom"));
                i.setPackage("com.farsitel.bazaar");
                fra.startActivity(i);
            } else if (separated[1].equals("MYKET")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("myket://comment?id=com.rallatia.liom"));
                fra.startActivity(intent);
            } else if (separated[1].equals("IRA")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setPackage("ir.tgbs.android.iranapp");
                intent.setData(Uri.parse("http://iranapps.ir/app/com.rallatia.liom?a=comment&r=5"));
                fra.startActivity(intent);
            }

            else if(separated[1].equals("Google")){
                // Uses the running package name rather than a fixed id.
                Uri uri = Uri.parse("market://details?id=" + MainActivity.getGlobal().getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it in a separate task.
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    fra.startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    fra.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + MainActivity.getGlobal().getPackageName())));
                }
            }
            else {
                Intent i = new Intent(Intent.ACTION_EDIT);
                i.setData(Uri.parse("bazaar://details?id=com.rallatia.liom"));
                i.setPackage("com.farsitel.bazaar");
                fra.startActivity(i);
            }
        } catch (Exception e) {
            // Recomputes the split locally, shadowing the fields with the same values.
            String currentString = Setting.getVersionName();
            String[] separated = currentString.split(" ");
            // Stays empty when the word matches none of the three checks, so the message then
            // names no store.
            String market = "";
            if (separated[1].equals("BAZAR")) {
                market = "کافه بازار";
            } else if (separated[1].equals("MYKET")) {
                market = "مایکت";
            } else if (separated[1].equals("iranApps")) {
                market = "ایران اپس";
            }
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(MainActivity.getGlobal()).ExitButton("error", "عملیات ناموفق \n لطفا ابتدا از نصب بودن نرم افزار " + market + " مطمئن شوید"));
        }
    }
}
