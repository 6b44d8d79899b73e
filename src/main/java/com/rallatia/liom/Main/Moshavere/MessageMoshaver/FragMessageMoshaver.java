/*
 * Shows the messages of one consultation session, sends text or recorded voice messages, and plays
 * or downloads voice messages. onCreateView finds the views, attaches listeners and calls
 * SendRequest, which loads the session; OnSucceed tags each item as text or voice, builds the
 * adapter and only then wires the send button. Voice goes from onTouch to onVoiceSendToServer,
 * then sendFileToServer uploads the file and sendComment posts the resulting link. The shared
 * moshaver_messgae_items list and the position fields tie the adapter callbacks (play, pause,
 * startDownload) to the recorder's player and download listeners. endSession is handed to the
 * adapter and, on success, shows the rating dialog.
 */
package com.rallatia.liom.Main.Moshavere.MessageMoshaver;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Moshavere.Dialog.RelDialogRateDoctor;
import com.rallatia.liom.Main.Moshavere.Quets.FragQuests;
import com.rallatia.liom.Main.Moshavere.Ticket.FragTicketList;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.ThreadManage.RxHandler;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom.Setting.uploadFiles.AppHelper;
import com.rallatia.liom.VoiceChat.IPlayVoice;
import com.rallatia.liom.VoiceChat.MyRecorderClass;
import com.rallatia.liom.VoiceChat.OnMediaPlayerTimeChangedListener;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.globalResult;
import com.rallatia.liom._Core.requset.Moshavere.doctor;
import com.rallatia.liom._Core.requset.Moshavere.reqEnd;
import com.rallatia.liom._Core.requset.Moshavere.reqGetMessage;
import com.rallatia.liom._Core.respons.Moshavere.moshaverMessageResult;
import com.rallatia.liom._Core.respons.Moshavere.moshaver_messgae_item;
import com.rallatia.liom._Core.respons.resultPic;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.rallatia.liom.MainActivity.getGlobal;
import static com.rallatia.liom.Setting.Setting.isDark;
import static com.rallatia.liom.Setting.Setting.isNetworkConnect;

/**
 * Acts as the request callback (IView) for loading the session, as the touch listener of the mic
 * icon, and as the playback and download callback the adapter and MyRecorderClass report to.
 */
public class FragMessageMoshaver extends mFragment implements IView<moshaverMessageResult>, View.OnTouchListener, IPlayVoice, onFileDownloadListener {


    View parent;
    private mProgress mProgress, mProgressSend;
    private EditText edtComment;
    doctor doctor;

    String comment;
    private ImageView btnSend, imgVoiceRecord, imgArrowVoice, imgVoice;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Setting setting = new Setting();
    /**
     * Set to true once the finger slides up far enough during recording, which locks recording on
     * so lifting the finger does not send it; reset on each new press and after each upload
     * starts.
     */
    private boolean holdVoiceMic;

    /**
     * sessionID keys every request this screen makes; a status of -1 hides the send box and is
     * also passed on to the adapter and FragQuests.
     */
    int sessionID, status;
    String title;
    private RecyclerView recyclerView;
    private MyRecorderClass myRecorderClass;
    private RelativeLayout relVoiceRecord;
    private TextView txtTimeVoice, txtCancelVoice;
    /**
     * Local path of the current recording. It is set on each press of the mic, read back for the
     * upload, and used as the text of the locally added voice item.
     */
    private String fileName;
    private int position;  // position of media player
    private int positionOfDownload;  // position of the item being downloaded
    /**
     * Duration of the last recording, as measured by setting.getDurationOfMedia just before
     * upload; sent to the server as a decimal string.
     */
    private long duration;
    /**
     * Single list shared with the adapter through setList; item indexes used by play, pause,
     * download and the player listeners refer to positions in this list.
     */
    private final List<moshaver_messgae_item> moshaver_messgae_items = new ArrayList<>();
    private AdapterChat adapterChat;

    /**
     * Returns this so it can be chained when the fragment is created; must be called before the
     * view is built, since onCreateView and SendRequest read these fields.
     */
    public FragMessageMoshaver setID(int sessionID, String title, int status) {
        this.sessionID = sessionID;
        this.title = title;
        this.status = status;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_message_moshaver, container, false);

        // initValue has to run first because initRecyclerView, setListener and onChangeEditText
        // all use the views it finds.
        initValue();
        initRecyclerView();
        setListener();

        // Locks the activity to portrait while this screen is shown.
        MainActivity.getGlobal().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        MainActivity.getGlobal().setHeaderAndFooter(true, "تیکت", false);
        onChangeEditText();


        // Reuses the activity header's right-hand image as a back arrow that goes through
        // mBackPressed, so it leads to the ticket list like the system back.
        ImageView img = MainActivity.getGlobal().findViewById(R.id.relRight);
        img.setImageResource(R.drawable.ic_arrows);
        MainActivity.getGlobal().findViewById(R.id.relRight).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            mBackPressed();
        });

        // A status of -1 opens the session read-only: the input box and its bottom fade are
        // hidden.
        if (status == -1) {
            hideSendMessageBox();
        }


        // Opens FragQuests for the same session, title and status, tagging the back target as
        // "message".
        MainActivity.getGlobal().findViewById(R.id.relQuests).setVisibility(View.VISIBLE);
        MainActivity.getGlobal().findViewById(R.id.relQuests).setOnClickListener(v ->
                MainActivity.getGlobal().FinishFragStartFrag(new FragQuests().setID(sessionID, title, status).setBack("message")));

        setting.setTypeFace((TextView) parent.findViewById(R.id.txtInfo));
        SendRequest();

        return parent;
    }

    private void onChangeEditText() {

        // Hides the mic icon while the box holds any text, so the user either types or records; a
        // second listener in setListener dims the send button for the same empty state.
        setting.onEditTextChangeListener(edtComment, changes -> {
            if (changes.length() > 0)
                imgVoice.setVisibility(View.GONE);
            else
                imgVoice.setVisibility(View.VISIBLE);
        });
    }

    private void initRecyclerView() {

        // Lays messages out in a plain vertical list; the adapter is attached later in OnSucceed.
        recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext()));

    }

    public void hideSendMessageBox() {
        parent.findViewById(R.id.relSendComment).setVisibility(View.GONE);
        parent.findViewById(R.id.imgFadeBot).setVisibility(View.GONE);
    }

    @Override
    public void SendRequest() {
        ((mProgress) parent.findViewById(R.id.mProgress)).sendReq(parent.findViewById(R.id.relTexts));
        Presenter.get_global().PostAction(this, "help", "getHelpRecord", "", new reqGetMessage(sessionID), moshaverMessageResult.class);

    }

    @Override
    public void OnSucceed(moshaverMessageResult result) {
        // Items are appended to the shared list, so whatever the list already holds stays in front
        // of the new ones.
        moshaver_messgae_items.addAll(result.getList());

        // The per-item pass runs as a callable through RxHandler, and the adapter is built only in
        // its success callback, after every item has its view type, download flag and duration
        // set.
        new RxHandler.Builder<Boolean>().setCallable(() -> {

                    for (moshaver_messgae_item item : moshaver_messgae_items) {
                        // 2 = voice message, 1 = text message
                        item.setViewType(item.getText().endsWith(".3gp") ? 2 : 1);

                        // A voice item whose file already sits in the external cache is marked
                        // downloaded and its text is swapped for the local path, so playback reads
                        // the file instead of the network.
                        if (item.getText().contains(".3gp")) {
                            boolean isExist = isFileExists(item.getText());
                            item.setDownload(isExist);
                            item.setDuration(item.getDuration());

                            if (isExist)
                                item.setText(getOfflinePath(item.getText()));

                        }

                        // Missing or zero durations both become "4000". For example "" becomes
                        // "4000", "0" becomes "4000", and "2500" is kept. The non-empty check
                        // comes first so parseLong is never given an empty string.
                        if (!item.getDuration().equals("")) {
                            if (Long.parseLong(item.getDuration()) == 0)
                                item.setDuration("4000");
                        }

                        if (item.getDuration().equals(""))
                            item.setDuration("4000");

                    }

                    return true;

                }
        ).setSuccess(success -> {

            // endSession is passed as a method reference, so the adapter can end the session from
            // one of its rows.
            adapterChat = new AdapterChat(result, this, result.getDoctor(), status, this::endSession);
                    adapterChat.setList(moshaver_messgae_items);
            setStyle();
            // Kept so the rating dialog in showEndDialog can be given the session's doctor.
            doctor = result.getDoctor();
            ((mProgress) parent.findViewById(R.id.mProgress)).onSucceed();


            // An empty session shows the info panel instead of the list; the adapter is still
            // attached so messages sent later appear without a reload.
            if (result.getList().isEmpty()) {
                parent.findViewById(R.id.linInfo).setVisibility(View.VISIBLE);
                parent.findViewById(R.id.rvMessage).setVisibility(View.GONE);
                recyclerView.setAdapter(adapterChat);
            } else {
                parent.findViewById(R.id.linInfo).setVisibility(View.GONE);
                parent.findViewById(R.id.rvMessage).setVisibility(View.VISIBLE);
                recyclerView.setAdapter(adapterChat);

                // Jumps to the newest message so the conversation opens at its end.
                recyclerView.scrollToPosition(result.getList().size() - 1);
            }
            ((TextView) parent.findViewById(R.id.txtTitle)).setText(title);


            // The send handler is attached only after a successful load, so nothing can be sent
            // before adapterChat exists.
            btnSend.setOnClickListener(v -> {
                if (isNetworkConnect()) {
                    // A visible text box means text mode. When it is hidden, a locked recording is
                    // on screen (onTouch hides the box), so pressing send finishes and uploads the
                    // recording.
                    if (edtComment.getVisibility() == View.VISIBLE) {

                        if (edtComment.getText().toString().length() < 1) {
                            getGlobal().showSnackBar("warning", "عزیزم متنت خیلی کوتاهه \uD83E\uDD28 ", 1500);
                        } else {
                            // Swaps the send button for a progress spinner until sendComment's
                            // callback restores it.
                            mProgressSend.setVisibility(View.VISIBLE);
                            mProgressSend.sendReq();
                            btnSend.setVisibility(View.INVISIBLE);
                            sendComment(edtComment.getText().toString(), false, "");
                        }
                    } else
                        onVoiceSendToServer();

                } else {
                    getGlobal().showSnackBar("warning", "عزیزم اینترنتت وصل نیست \uD83E\uDDD0 ", 1500);

                }

            });


        }).buildFromCallable();


    }

    @Override
    public void OnError(String message, int status) {
        ((mProgress) parent.findViewById(R.id.mProgress)).onError(this);
        getGlobal().showSnackBar("reject", "خطایی رخ داد لطفا دوباره تلاش کن ", 1500);
    }

    private boolean isFileExists(String path) {
        // True when a file with the same last path segment exists in the external cache directory.
        return new File(getOfflinePath(path)).exists();
    }

    /**
     * Keeps only the text after the last '/' and puts it under the external cache directory. For
     * example "a/b/abc.3gp" becomes "<cache>/abc.3gp".
     */
    private String getOfflinePath(String path) {
        String[] split = path.split("/");
        return getGlobal().getExternalCacheDir().getAbsolutePath() + "/" + split[split.length - 1];
    }

    /**
     * Posts a text message, or, when voiceSend is true, the uploaded voice link with its duration.
     * On success the new item is built locally and appended instead of reloading the whole
     * session.
     */
    private void sendComment(String textSend, boolean voiceSend, String duration) {

        if (isNetworkConnect()) {
            // Blocks a second send while this request is in flight; both success and error make
            // the button clickable again, but a rejected send leaves it blocked and hides the
            // input box.
            btnSend.setClickable(false);
            comment = edtComment.getText().toString();
            Presenter.get_global().PostAction(new IView<moshaverMessageResult>() {
                @Override
                public void SendRequest() {
                    // The callback's retry entry point sends the same text, flag and duration
                    // again.
                    sendComment(textSend, voiceSend, duration);
                }

                @Override
                public void OnSucceed(moshaverMessageResult result) {

                    Setting.HideKeyBoard();

                    if (result.isSuccess()) {

                        mProgressSend.setVisibility(View.GONE);
                        btnSend.setVisibility(View.VISIBLE);

                        btnSend.setClickable(true);
                        parent.findViewById(R.id.linInfo).setVisibility(View.GONE);
                        parent.findViewById(R.id.rvMessage).setVisibility(View.VISIBLE);

                        // The local timestamp is the current date and time in the form "yyyy-MM-dd
                        // HH:mm", which is the form the item's time field takes.
                        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
                        Date date = new Date();
                        String format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

                        // The new item is built locally from the text that was sent.
                        if (!voiceSend)
                            moshaver_messgae_items.add(new moshaver_messgae_item(1, textSend, format + " " + timeFormat.format(date), 1));

                        else {
                            // A voice item points at the local recording rather than the uploaded
                            // link and is marked downloaded, so it plays at once without fetching.
                            moshaver_messgae_items.add(new moshaver_messgae_item(1, fileName, format + " " + timeFormat.format(date), 2));
                            moshaver_messgae_items.get(moshaver_messgae_items.size() - 1).setDuration(duration);
                            moshaver_messgae_items.get(moshaver_messgae_items.size() - 1).setDownload(true);
                        }

                        adapterChat.notifyDataSetChanged();

                        // The box is cleared only if it still holds the sent text, so anything
                        // typed while the request was running is kept.
                        if (edtComment.getText().toString().equals(textSend))
                            edtComment.getText().clear();
                        recyclerView.scrollToPosition(moshaver_messgae_items.size() - 1);

                        mProgress.onSucceed();


                    } else {
                        // Any reply without success is treated as the session no longer taking
                        // messages, so the input box is hidden.
                        getGlobal().showSnackBar("reject", "عزیزم ممکن است پرسش شما از سمت دکتر بسته شده باشد.در صورت اشتباه بودن این امر، با پشتیبانی در ارتباط باش ", 2500);
                        hideSendMessageBox();
                    }

                }

                @Override
                public void OnError(String message, int status) {
                    mProgressSend.setVisibility(View.GONE);
                    btnSend.setVisibility(View.VISIBLE);
                    btnSend.setClickable(true);
                    getGlobal().showSnackBar("reject", "خطایی رخ داد لطفا دوباره تلاش کن ", 1500);

                }
            }, "help", "insertTextV2", "", new reqGetMessage(sessionID, textSend, duration), moshaverMessageResult.class);

        } else
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", "لطفا از متصل بودن اینترنتت مطمئن شو "));


    }

    /**
     * Tints the send and mic icons and colours the input bar and the top and bottom fades for the
     * dark or light theme; it is called once the adapter exists.
     */
    private void setStyle() {

        setting.changeSvgColor(getContext(), btnSend, isDark() ? R.color.white : R.color.grayyy);
        setting.changeSvgColor(getContext(), imgVoice, isDark() ? R.color.white : R.color.grayyy);

        parent.findViewById(R.id.relSendComment).setBackgroundColor(Color.parseColor(isDark() ? "#334688" : "#ffffff"));

        parent.findViewById(R.id.imgFadeTop).setBackground(isDark() ? setting.setBackGradiantFullRadTB(getContext(), Color.parseColor("#334689"), Color.TRANSPARENT, 0) : setting.setBackGradiantFullRadTB(getContext(), Color.parseColor("#FFF9F9"), Color.TRANSPARENT, 0));

        parent.findViewById(R.id.imgFadeBot).setBackground(isDark() ? setting.setBackGradiantFullRadTB(getContext(), Color.parseColor("#334689"), Color.TRANSPARENT, 0) : setting.setBackGradiantFullRadTB(getContext(), Color.parseColor("#FFF9F9"), Color.TRANSPARENT, 0));


    }

    /**
     * Adds a new RelDialogRateDoctor into the overlay each time it is called and fades the overlay
     * in over 500 ms, using the doctor saved in OnSucceed.
     */
    public void showEndDialog() {

        parent.findViewById(R.id.relDialogEnd).setVisibility(View.VISIBLE);
        mAnimation.myFadeIn(parent.findViewById(R.id.relDialogEnd), 0, 500);
        ((RelativeLayout) parent.findViewById(R.id.relDialogEnd)).addView(new RelDialogRateDoctor(getContext(), this, doctor));

    }

    public void hideEndDialog() {
        // The overlay is set GONE only when the 500 ms fade-out ends, so it stays visible while it
        // fades.
        setting.OnAnimationEnd(mAnimation.myFadeOut(parent.findViewById(R.id.relDialogEnd), 0, 500), () -> {
            parent.findViewById(R.id.relDialogEnd).setVisibility(View.GONE);
            parent.findViewById(R.id.relDialogEnd).clearAnimation();
        });
    }

    /**
     * Asks the server to end this session. On success the input bar is hidden and the rating
     * dialog is shown; the anonymous callback's SendRequest calls endSession again as its retry.
     */
    public void endSession() {

        Presenter.get_global().PostAction(new IView<globalResult>() {
            @Override
            public void SendRequest() {
                endSession();
            }

            @Override
            public void OnSucceed(globalResult result) {
                if (result.isSuccess()) {
                    parent.findViewById(R.id.relSendComment).setVisibility(View.GONE);
                    hideEndDialog();
                    showEndDialog();
                } else
                    getGlobal().showSnackBar("reject", "خطایی رخ داد لطفا دوباره تلاش کن", 1500);
            }

            @Override
            public void OnError(String message, int status) {
                getGlobal().showSnackBar("reject", "خطایی رخ داد لطفا دوباره تلاش کن", 1500);
            }
        }, "help", "endSession", "", new reqEnd(sessionID), globalResult.class);

    }


    @Override
    public void mBackPressed() {
        // After the base handling, replaces this screen with the ticket list.
        super.mBackPressed();
        MainActivity.getGlobal().FinishFragStartFrag(new FragTicketList());
    }

    @Override
    public void finish() {

    }

    private void initValue() {

        // MyRecorderClass handles recording, playback and voice downloads for this screen, and
        // reports back through the listeners set in setListener.
        myRecorderClass = new MyRecorderClass(requireActivity());
        imgVoice = parent.findViewById(R.id.imgVoice);
        mProgress = parent.findViewById(R.id.mProgress);
        btnSend = parent.findViewById(R.id.btnSend);
        edtComment = parent.findViewById(R.id.edtCooment);
        recyclerView = parent.findViewById(R.id.rvMessage);

        //voice
        txtTimeVoice = parent.findViewById(R.id.txtTimeVoice);
        imgVoiceRecord = parent.findViewById(R.id.imgVoiceRecord);
        imgArrowVoice = parent.findViewById(R.id.imgArrowVoice);
        txtCancelVoice = parent.findViewById(R.id.txtCancelVoice);
        relVoiceRecord = parent.findViewById(R.id.relVoiceRecord);
        mProgressSend = parent.findViewById(R.id.mProgressSend);

        // The mic icon takes raw touch events, so onTouch can track pressing, sliding up and
        // releasing.
        imgVoice.setOnTouchListener(this);
    }

    private void setListener() {
        // The player reports progress and completion for whichever item is in position, which play
        // sets before it starts the player.
        myRecorderClass.setOnMediaPlayerTimeChangedListener(new OnMediaPlayerTimeChangedListener() {
            @Override
            public void onTimeChanged(int timePassed) {
                moshaver_messgae_items.get(position).setTimePassed(timePassed);
                adapterChat.notifyItemChanged(position, moshaver_messgae_items.get(position));

            }

            @Override
            public void onFinish() {
                moshaver_messgae_items.get(position).setPlaying(false);
                moshaver_messgae_items.get(position).setTimePassed(0);
                adapterChat.notifyItemChanged(position);

            }
        });

        // The reported value is parsed as an integer; once it exceeds 180 the recording is ended
        // and sent automatically, and the timer label is still updated afterwards.
        myRecorderClass.setRecordTimeListener(time -> {
            if (Integer.parseInt(time) > 180)
                onVoiceSendToServer();

            txtTimeVoice.setText(setting.GetTimerString(Integer.parseInt(time)));
        });

        // Cancelling a locked recording restores the text box, the mic icon and the dimmed send
        // button, then releases the timer and recorder without uploading anything.
        txtCancelVoice.setOnClickListener(v -> {
            btnSend.setAlpha(.5f);
            txtTimeVoice.setText("00:00");
            imgVoice.setVisibility(View.VISIBLE);
            txtCancelVoice.clearAnimation();
            imgVoiceRecord.clearAnimation();

            parent.findViewById(R.id.edtCooment).setVisibility(View.VISIBLE);
            relVoiceRecord.setVisibility(View.GONE);

            mAnimation.scaleWIthAnimate(imgVoice, 1, 1, 300);

            myRecorderClass.releaseVoiceTimer();
            myRecorderClass.releaseMediaRecorder();

        });

        // Dims the send button to half opacity while the text box is empty and shows it fully once
        // it holds any text.
        setting.onEditTextChangeListener(edtComment, changes -> btnSend.setAlpha(changes.length() == 0 ? .5f : 1f));


    }

    @Override
    public void mRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 200 is the audio permission request; an empty result array counts as
        // denied.
        if (requestCode == 200)
            myRecorderClass.setAudioPermission(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);

    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every new press starts unlocked and writes to a new file named after the current
                // milliseconds. For example 123 gives "<cache>/123.3gp".
                holdVoiceMic = false;
                btnSend.setAlpha(.5f);
                fileName = getGlobal().getExternalCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".3gp";
                myRecorderClass.startRecording(fileName);


                // The recording UI is shown only with audio permission; without it, only the
                // dimmed button and the new file name are set here.
                if (myRecorderClass.isAudioPermission()) {
                    imgArrowVoice.clearAnimation();
                    imgArrowVoice.setVisibility(View.VISIBLE);
                    txtCancelVoice.setVisibility(View.GONE);
                    parent.findViewById(R.id.edtCooment).setVisibility(View.GONE);
                    // Keeps the slide-up arrow three view heights above the finger. For example,
                    // rawY 1000 with a 60-pixel icon puts it at 820.
                    imgArrowVoice.setY(motionEvent.getRawY() - (v.getHeight() * 3));

                    relVoiceRecord.setVisibility(View.VISIBLE);
                    mAnimation.scaleWIthAnimate(v, 2, 2, 300);
                    mAnimation.myFadeOutRepeat2(imgVoiceRecord, 0, 300);
                }
                break;

            case MotionEvent.ACTION_UP:

                // A release sends the recording only when it was not locked and the recording
                // panel is still showing; a locked recording waits for the send button or cancel.
                if (!holdVoiceMic && myRecorderClass.isAudioPermission() && relVoiceRecord.getVisibility() == View.VISIBLE) {
                    onVoiceSendToServer();

                }
                // falls through to update the arrow position
            case MotionEvent.ACTION_MOVE:

                if (myRecorderClass.isAudioPermission()) {
                    // getY is relative to the icon, so a negative value means the finger is above
                    // it. With a 90-pixel icon the threshold is -30: a finger at -40 locks
                    // recording on, once per press, and shows the cancel text.
                    if (motionEvent.getY() < (-(v.getHeight() / 3f)) && !holdVoiceMic) {
                        btnSend.setAlpha(1f);
                        mAnimation.myFadeIn(txtCancelVoice, 0, 500);
                        mAnimation.myScaleCusom(imgArrowVoice, 1f, 1.f, 0f, 0f, 0, 500);

                        txtCancelVoice.setVisibility(View.VISIBLE);

                        imgVoice.setVisibility(View.INVISIBLE);
                        holdVoiceMic = true;
                    }

                    imgArrowVoice.setY(motionEvent.getRawY() - (v.getHeight() * 3));
                }

                break;


        }

        // Always consumes the event so the icon keeps getting MOVE and UP for the whole gesture.
        return true;
    }

    /**
     * Restores the text-input layout and stops the timer first, then decides the outcome. With
     * permission and a recorded duration above 1000 the file is measured and uploaded; with
     * permission but a shorter one the recording is dropped with a toast; without permission only
     * a toast is shown.
     */
    private void onVoiceSendToServer() {
        edtComment.setVisibility(View.VISIBLE);
        imgVoice.setVisibility(View.VISIBLE);

        imgArrowVoice.setVisibility(View.GONE);

        imgVoiceRecord.clearAnimation();
        relVoiceRecord.setVisibility(View.GONE);

        txtTimeVoice.setText("00:00");

        mAnimation.scaleWIthAnimate(imgVoice, 1, 1, 300);
        myRecorderClass.releaseVoiceTimer();

        if (myRecorderClass.isAudioPermission() && myRecorderClass.getRecordDuration() > 1000) {
            myRecorderClass.releaseMediaRecorder();

            duration = setting.getDurationOfMedia(parent.getContext(), fileName);

            sendFileToServer();
        } else if (myRecorderClass.isAudioPermission()) {
            myRecorderClass.releaseMediaRecorder();
            Toast.makeText(parent.getContext(), "زمان ضبط نمیتواند کمتر از یک ثانیه باشد!!", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(getContext(), "برای ضبط صدا نیاز به دسترسی داریم", Toast.LENGTH_SHORT).show();

    }

    private void sendFileToServer() {

        // Hides the keyboard and shows the send spinner, then reads the whole recording into
        // memory for the upload.
        Setting.HideKeyBoard();

        mProgressSend.setVisibility(View.VISIBLE);
        mProgressSend.sendReq();
        byte[] byteArray = AppHelper.getByteFromFile(fileName);

        holdVoiceMic = false;

        Presenter.get_global().PostAllFileAction(new IView<resultPic>() {
            @Override
            public void SendRequest() {
                // Retrying re-runs the upload from the start, reading the file again.
                sendFileToServer();
            }

            @Override
            public void OnSucceed(resultPic pic) {
                // The server returns an image-style name. It goes into the string template in
                // place of "link", and every "jpg" becomes "3gp"; the server address goes before it.
                // For example, "/files/link" with "abc.jpg" gives "<address>/files/abc.3gp". The
                // duration is sent as a decimal string.
                sendComment(Presenter.address(parent.getContext()) + parent.getContext().getResources().getString(R.string.imageLinkServer).replace("link", pic.getImg()).replace("jpg", "3gp"), true, duration + "");
            }

            @Override
            public void OnError(String message, int status) {
                // Passes this upload callback to the progress view, so it can call back into
                // SendRequest to retry the upload.
                mProgress.onError(this);

            }
        }, "help", "uploadPic", fileName, "music", byteArray, resultPic.class);
    }

    @Override
    public void play(String url, int position) {
        // Stores the item index first so the player's time and finish callbacks update this item;
        // playback then seeks to the item's saved time, so a paused message resumes where it
        // stopped.
        this.position = position;
        myRecorderClass.startPlayingMedia(url);
        myRecorderClass.mediaSeekTo(moshaver_messgae_items.get(position).getTimePassed());
        adapterChat.notifyItemChanged(position);
    }

    @Override
    public void startDownload(int position) {
        // Marks the item as downloading, not downloaded and not playing, then starts the fetch
        // with this fragment as the progress, error and finish listener.
        positionOfDownload = position;
        moshaver_messgae_item moshaver_messgae_item = moshaver_messgae_items.get(position);
        moshaver_messgae_item.setDownload(false);
        moshaver_messgae_item.setDownloading(true);
        moshaver_messgae_item.setPlaying(false);
        adapterChat.notifyItemChanged(position);
        myRecorderClass.setOnDownloadMusic(moshaver_messgae_item.getText(), position, this);


    }

    @Override
    public void pause() {
        // Seeks to the item's stored time and refreshes its row before stopping the player, so the
        // next play resumes from that time.
        myRecorderClass.mediaSeekTo(moshaver_messgae_items.get(position).getTimePassed());
        adapterChat.notifyItemChanged(position, moshaver_messgae_items.get(position));
        myRecorderClass.stopMediaPlayer();
    }

    @Override
    public void release() {
        // Resets the current item to not playing at time 0 before releasing the player.
        moshaver_messgae_items.get(position).setPlaying(false);
        moshaver_messgae_items.get(position).setTimePassed(0);
        adapterChat.notifyItemChanged(position);
        myRecorderClass.releaseMediaPlayer();
    }

    @Override
    public int getCurrentPosition() {

        return position;
    }

    /**
     * Last progress value handled; one field serves every download. It filters out repeated
     * progress values, so the row is refreshed only when the value changes.
     */
    private int progressOfDownload = 0;

    @Override
    public void onDownloadProgress(int progress, int position) {

        if (progressOfDownload != progress) {

            positionOfDownload = position;
            moshaver_messgae_items.get(positionOfDownload).setDownload(false);
            moshaver_messgae_items.get(positionOfDownload).setDownloading(true);
            moshaver_messgae_items.get(positionOfDownload).setPercentOfDownload(progress);

            // Progress can come in off the main thread, so the row refresh is posted to the UI
            // thread.
            requireActivity().runOnUiThread(downloadProgress);
            progressOfDownload = progress;
        }
    }

    /**
     * A failed download leaves the item neither downloaded nor downloading, so its row can offer
     * the download again.
     */
    @Override
    public void onErrorDownload(int position) {
        positionOfDownload = position;
        moshaver_messgae_items.get(positionOfDownload).setDownload(false);
        moshaver_messgae_items.get(positionOfDownload).setDownloading(false);
        requireActivity().runOnUiThread(downloadProgress);

    }

    @Override
    public void onFinishDownload(String file, final int position) {

        // Waits 1000 ms on the main handler, then marks the item downloaded and points its text at
        // the local file so later plays use it; onDestroyView clears this pending post.
        handler.postDelayed(() -> {
            positionOfDownload = position;
            moshaver_messgae_items.get(positionOfDownload).setDownloading(false);
            moshaver_messgae_items.get(positionOfDownload).setDownload(true);
            moshaver_messgae_items.get(positionOfDownload).setText(file);
            requireActivity().runOnUiThread(downloadProgress);

        }, 1000);

    }

    /**
     * Refreshes whichever row positionOfDownload names when it runs, passing the item as the
     * change payload so the adapter can bind a partial update.
     */
    private final Runnable downloadProgress = new Runnable() {
        @Override
        public void run() {

            adapterChat.notifyItemChanged(positionOfDownload, moshaver_messgae_items.get(positionOfDownload));
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player and recorder and drops pending handler posts, so a delayed download
        // finish cannot run after the view is gone.
        myRecorderClass.releaseMediaPlayer();
        myRecorderClass.releaseMediaRecorder();

        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }
}
