/*
 * An overlay shown over FragVideoLift after a video, which collects a comment on the hobby item.
 * Okay sends the comment when it has at least three characters, cancel returns to FragLift, and
 * back removes the overlay from the fragment's relDialog container. The overlay keeps the fragment
 * reference so it can detach itself from that container.
 */
package com.rallatia.liom.Other.Lift;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.requset.Forum.sendComment;
import com.rallatia.liom._Core.respons.DR1.DataModelResponse;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

public class RelFinishVideoDIalog extends CustomRel {
    Hobbies_V2 item;
    String comment;
    FragVideoLift fragVideoLift;
    public RelFinishVideoDIalog(Context context, Hobbies_V2 hobbies_v2,FragVideoLift fragVideoLift) {
        super(context, R.layout.finish_video_dialog);
        item = hobbies_v2;
        this.fragVideoLift = fragVideoLift;
        findViewById(R.id.imgBackGround).setBackgroundResource(Setting.isDark() ? R.drawable.shape_dialog_dark : R.drawable.shape_dialog_light);
        findViewById(R.id.btnOkay).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            // For example, "ok" has two characters and only shows a warning snackbar, while "good"
            // is sent.
            if (((EditText) findViewById(R.id.editTextComment)).getText().toString().length() < 3)
            { MainActivity.getGlobal().showSnackBar("warning", "عزیزم متنت کوتاهه 🙄",  1500);
            }
            else {
                sendComment();
            }
        });
        findViewById(R.id.btnCancle).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            // Cancel replaces the video screen with a FragLift set to go back to "tools" with
            // value 2, the same target used after a successful send.
            MainActivity.getGlobal().FinishFragStartFrag(new FragLift<>().setBack("tools",2));
        });
        findViewById(R.id.imgBack).setOnClickListener(view -> {
            onBackPressed();
        });
    }

    /**
     * Without a network connection it only shows a message box. Otherwise it disables the okay
     * button and shows a progress view before posting to the "hobbies"/"sendComments" action, so
     * the comment cannot be sent twice while a request is pending.
     */
    private  void sendComment() {
        if (new Setting().isNetworkConnect()) {
            new Setting().HideKeyBoard();
            findViewById(R.id.btnOkay).setClickable(false);
            findViewById(R.id.mProgressSend).setVisibility(View.VISIBLE);
            ((mProgress) findViewById(R.id.mProgressSend)).sendReq();
            comment = ((EditText) findViewById(R.id.editTextComment)).getText().toString();
            findViewById(R.id.btnOkay).setVisibility(View.INVISIBLE);
            Presenter.get_global().PostAction(new IView<DataModelResponse>() {
                @Override
                public void SendRequest() {
                    // Runs the whole method again, including the network check and disabling the
                    // button.
                    sendComment();
                }

                @Override
                public void OnSucceed(DataModelResponse Respons) {
                    findViewById(R.id.mProgressSend).setVisibility(View.INVISIBLE);
                    findViewById(R.id.btnOkay).setVisibility(View.VISIBLE);
                    // Either result counts as a finished send: a false success flag shows the
                    // pending-approval message instead of the thank-you. Both paths then close the
                    // overlay and move to FragLift.
                    if (Respons.isSuccess())
                        MainActivity.getGlobal().showSnackBar("accept", "مرسی از نظر قشنگت 😍 ",  1500);
                    else
                        MainActivity.getGlobal().showSnackBar("pending", "عزیزم بعد از تایید نظرتو نشون میدیم 😍",  1500);
                    onBackPressed();
                    MainActivity.getGlobal().FinishFragStartFrag(new FragLift<>().setBack("tools",2));
                }

                @Override
                public void OnError(String Message, int Code) {
                    findViewById(R.id.mProgressSend).setVisibility(View.INVISIBLE);
                    findViewById(R.id.btnOkay).setVisibility(View.VISIBLE);
                    // Only the error path makes the button clickable again, so the user can retry.
                    findViewById(R.id.btnOkay).setClickable(true);
                    MainActivity.getGlobal().showSnackBar("reject", "خطایی رخ داد لطفا دوباره تلاش کن ",  1500);
                }
            }, "hobbies", "sendComments", "", new sendComment(String.valueOf( item.getId()), ((EditText) findViewById(R.id.editTextComment)).getText().toString(), 16), DataModelResponse.class);
        } else {
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", "لطفا از متصل بودن اینترنتت مطمئن شو "));
        }
    }
    @Override
    public void onBackPressed() {
        // Removes every view in the fragment's relDialog, which is how this overlay takes itself
        // off screen; this requires the fragment to still have a view.
        super.onBackPressed();
        ((RelativeLayout)fragVideoLift.getView().findViewById(R.id.relDialog)).removeAllViews();
    }
}
