/*
 * A confirmation view that shows a chosen image and an editable caption. Cancel closes it. Send
 * starts the progress on the send button, hands the edited text and the image to
 * FragMessenger.update, then calls CreateUri to upload the image and post the message. update must
 * run first, because CreateUri and sendMsg read what it stores.
 */
package com.rallatia.liom.Other.Messenger;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ImageView;

import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.mProgress;

public class DialogMessenger extends CustomRel {

    public DialogMessenger(Context context,Bitmap img,String txt, FragMessenger fragMessenger) {
        super(context,R.layout.dialog_messenger);

        ImageView circleImageView = findViewById(R.id.img);
        circleImageView.setImageBitmap(img);

        EditText editText = findViewById(R.id.edt);
        editText.setText(txt);

        findViewById(R.id.btn_cancel).setOnClickListener(view -> onBackPressed());

        findViewById(R.id.btnSend).setOnClickListener(view -> {
            ((mProgress)findViewById(R.id.progressOkay)).sendReq(findViewById(R.id.btnSend));
            fragMessenger.update(((EditText)findViewById(R.id.edt)).getText().toString(),img);
            fragMessenger.CreateUri();
        });

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
