/*
 * Shows a dialog in which the user rates a doctor, then sends that rating to the server. The
 * constructor inflates the layout, picks the dark or light background, loads the doctor's image
 * and wires the rating bar, send and back controls. The rating bar keeps the `rate` field current.
 * Sending goes through `endSession`, which posts a `reqRate` built from the doctor's id and `rate`
 * to the "help"/"doctorRate" action through the Presenter. A successful reply closes both this
 * dialog and the parent's send-message box.
 */
package com.rallatia.liom.Main.Moshavere.Dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Moshavere.MessageMoshaver.FragMessageMoshaver;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.globalResult;
import com.rallatia.liom._Core.requset.Moshavere.doctor;
import com.rallatia.liom._Core.requset.Moshavere.reqRate;

public class RelDialogRateDoctor extends RelativeLayout {
    Setting setting = new Setting();
    /**
     * Rating sent if the user never moves the bar.
     */
    int rate = 4;
    FragMessageMoshaver parent;
    doctor doctor;

    public RelDialogRateDoctor(Context context, FragMessageMoshaver parent, doctor doctor) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_dialog_rate_doctor, this, true);
        this.parent = parent;
        this.doctor = doctor;
        findViewById(R.id.imgBackGround).setBackgroundResource(Setting.isDark() ? R.drawable.shape_dialog_dark : R.drawable.shape_dialog_light);
        setting.setTypeFace((TextView) findViewById(R.id.txtTitle));
        setting.setTypeFace((TextView) findViewById(R.id.txtAcceptRemember));

        // `doctor` must be non-null here, since its image is read directly.
        setting.LoadImageWhitoutSize(getContext(),((ImageView) findViewById(R.id.imgUser)),doctor.getImage(),R.drawable.place_holder_s);
        findViewById(R.id.relBtnSend).setOnClickListener(view -> {
            // Without a network connection, no request is made and only the connection-error
            // message box appears.
            if (Setting.isNetworkConnect())
                endSession();
            else
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
        });
        ((RatingBar) findViewById(R.id.rateBar)).setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {

                // The cast drops any fraction, so a bar value of 3.5 is sent as 3.
                rate = (int) v;
            }
        });
        // Back closes the dialog through the parent without sending anything.
        findViewById(R.id.imgBack).setOnClickListener(v -> {
            parent.hideEndDialog();
        });
    }

    /**
     * Starts the progress state on the send button before posting, and reads `rate` at call time,
     * so the latest bar value is sent.
     */
    private void endSession() {
        ((mProgress) findViewById(R.id.progressSendPost)).sendReq(findViewById(R.id.relBtnSend));
        Presenter.get_global().<globalResult>PostAction(new IView<globalResult>() {
            @Override
            public void SendRequest() {
                // Calling `endSession` again builds a fresh request with the current `rate` and
                // restarts the progress.
                endSession();
            }

            @Override
            public void OnSucceed(globalResult getter) {
                ((mProgress) findViewById(R.id.progressSendPost)).onSucceed();
                // The HTTP call can succeed while the server still reports failure; only a success
                // flag closes the dialog and the message box.
                if (getter.isSuccess()) {
                    MainActivity.getGlobal().showSnackBar("accept", MainActivity.getGlobal().getResources().getString(R.string.rating), 1500);
                    parent.hideEndDialog();
                    parent.hideSendMessageBox();
                } else
                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.Error1), 1500);
            }

            @Override
            public void OnError(String error, int code) {
                ((mProgress) findViewById(R.id.progressSendPost)).onError(this);
                MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.Error1), 1500);

            }
        }, "help", "doctorRate", "", new reqRate(doctor.getId(), rate), globalResult.class);
    }

}
