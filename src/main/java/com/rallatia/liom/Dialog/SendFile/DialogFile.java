/*
 * Inflates the file-source dialog and hands the user's choice to an IChooseFile callback. On API
 * 23 and up, the gallery button checks read-storage permission. If it is granted, the button logs
 * an analytics event and calls chooseFile. Otherwise it asks for the permission through the main
 * activity, and the callback is not called on that tap. The camera button logs its own event and
 * calls chooseImageFromCamera with no permission check.
 */
package com.rallatia.liom.Dialog.SendFile;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;

import ir.metrix.Metrix;

public class DialogFile extends RelativeLayout {
    public DialogFile(Context context, IChooseFile iChooseFile) {
        super(context);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.rel_dialog_file, this, true);
        new Setting().setTypeFace((TextView) findViewById(R.id.txt_title));
        findViewById(R.id.txt_file).setOnClickListener(v -> {
        });
        findViewById(R.id.btnGallery).setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= 23) {
                if (checkPermissionRead()) {
                    Metrix.newEvent("xnyoi");
                    iChooseFile.chooseFile();
                } else {
                    // Request code 6 is what the activity's permission-result handler receives for
                    // this request; the chooser stays closed until the user taps again.
                    ActivityCompat.requestPermissions(MainActivity.getGlobal(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 6);
                }
            } else {
                // Below API 23 storage access comes with installation, so the chooser opens
                // directly.
                Metrix.newEvent("xnyoi");
                iChooseFile.chooseFile();
            }
        });
        findViewById(R.id.btnCamera).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Metrix.newEvent("whnoa");
                iChooseFile.chooseImageFromCamera();
            }
        });
    }

    /**
     * Returns true below API 23 even without the listener's own SDK check, so it is also correct
     * when called on its own.
     */
    private boolean checkPermissionRead() {
        return Build.VERSION.SDK_INT < 23 || MainActivity.getGlobal().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean checkPermissionReadCamera() {
        return Build.VERSION.SDK_INT < 23 || MainActivity.getGlobal().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
