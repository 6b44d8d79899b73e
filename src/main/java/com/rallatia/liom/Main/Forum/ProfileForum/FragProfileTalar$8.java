/*
 * Handles the two ways a user can pick a new header image on the profile fragment, from the
 * gallery or from the camera. Both paths first log a Metrix event. They refuse with a snackbar
 * while the profile result holds a header whose status is 0. Otherwise they set the fragment's
 * shared chooseType field to "header" before launching the picker, so the fragment records which
 * profile item the pick is for.
 */
package com.rallatia.liom.Main.Forum.ProfileForum;

import android.content.Intent;

import com.rallatia.liom.Dialog.SendFile.IChooseFile;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom._Core.respons.ProfileTalar.ProfileResult;

import ir.metrix.Metrix;

class FragProfileTalar$8 implements IChooseFile {
    final FragProfileTalar fragment;
    final ProfileResult result;

    FragProfileTalar$8(FragProfileTalar fragProfileTalar, ProfileResult profileResult) {
        this.fragment = fragProfileTalar;
        this.result = profileResult;
    }

    public void chooseFile() {
        Metrix.newEvent("xnyoi");
        if (this.result.getHeader() == null) {
            this.fragment.chooseType = "header";
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setType("image/*");
            this.fragment.startActivityForResult(intent, 1);
        } else if (this.result.getHeader().getStatus() == 0) {
            MainActivity.getGlobal().showSnackBar("reject", "ابتدا باید تصویر هدر ارسال شده تایید شود", 1500);
        } else {
            this.fragment.chooseType = "header";
            Intent intent2 = new Intent("android.intent.action.PICK");
            intent2.setType("image/*");
            this.fragment.startActivityForResult(intent2, 1);
        }
    }

    public void chooseImageFromCamera() {
        Metrix.newEvent("whnoa");
        // The camera path applies the same status check as the gallery path.
        if (this.result.getHeader() != null && this.result.getHeader().getStatus() == 0) {
            MainActivity.getGlobal().showSnackBar("reject", "ابتدا باید تصویر هدر ارسال شده تایید شود", 1500);
            return;
        }
        this.fragment.chooseType = "header";
        this.fragment.dispatchTakePictureIntent();
    }
}
