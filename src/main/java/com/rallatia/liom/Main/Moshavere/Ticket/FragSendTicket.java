/*
 * Runs the screen where a user writes a consultation question and sends it to the server, either
 * as typed text or as a recorded voice clip, with an optional photo. onCreateView inflates the
 * layout, asks the server for the category list (SendRequest, OnSucceed), restores any draft kept
 * in MoshavereSingleton, and wires up every control. The send button checks the input, then
 * sendPost checks the network and whether the price is above the user's silver balance, and opens
 * either a purchase dialog or a confirmation dialog. After payment or confirmation the work runs
 * as a chain: sendFile if a photo was picked, then sendDataToServer, which uploads the voice clip
 * on the voice tab, then onSendTicket, which posts the ticket. The steps hand data to each other
 * through shared fields: img, voicelink, fileName, duration, subListID and price.
 */
package com.rallatia.liom.Main.Moshavere.Ticket;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Dialog.SendFile.IChooseFile;
import com.rallatia.liom.Main.Data.Article.StoreParent;
import com.rallatia.liom.Main.Moshavere.Dialog.RelDialogMoshavere;
import com.rallatia.liom.Main.Moshavere.MoshavereDoctor.RelItemDoctor;
import com.rallatia.liom.Main.Moshavere.MoshavereList.FragMoshavere;
import com.rallatia.liom.Main.Moshavere.MoshavereSingleton;
import com.rallatia.liom.Main.Moshavere.Quets.FragQuests;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomAdapter;
import com.rallatia.liom.Setting.ImageCompresor.IImageCompressTaskListener;
import com.rallatia.liom.Setting.ImageCompresor.ImageCompressTask;
import com.rallatia.liom.Setting.ImageFilePath;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom.Setting.uploadFiles.AppHelper;
import com.rallatia.liom.VoiceChat.MyRecorderClass;
import com.rallatia.liom.VoiceChat.OnMediaPlayerTimeChangedListener;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.globalResult;
import com.rallatia.liom._Core.requset.Moshavere.MoshavereResult;
import com.rallatia.liom._Core.requset.Moshavere.list_moshavere;
import com.rallatia.liom._Core.respons.Avatar.avatar_list;
import com.rallatia.liom._Core.respons.Moshavere.reqMoshavere;
import com.rallatia.liom._Core.respons.resultPic;
import com.rallatia.liom._Core.respons.shop.shopResult;
import com.rallatia.liom._Core.respons.shop.shop_item;
import com.rallatia.liom._OfflineData.OffLineData;

import ir.metrix.Metrix;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves as its own IView for the category request, as the StoreParent that gets purchase
 * callbacks, and as the touch listener of the record button.
 */
@SuppressWarnings("ALL")
public class FragSendTicket extends mFragment implements StoreParent, View.OnTouchListener, IView<MoshavereResult> {
    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
     */
    public static final int PICK_IMAGE_REQUEST_CODE = 1;
    public static final int PICK_IMAGE_FROM_CAMERA = 2;
    private Setting setting = new Setting();
    /**
     * One bundle is reused by every txtQuest click to pass the draft title, text and category to
     * MainActivity.saveData.
     */
    Bundle bundle = new Bundle();
    /**
     * Set by getID before the fragment is shown. hideGroup overwrites subListID and price when a
     * category is picked. A negative subListID blocks sending. sendPost compares price with the
     * silver balance.
     */
    public int id, subListID, doctorID, price;
    public String back;
    /**
     * Decoded from the compressed image file and uploaded by sendFile.
     */
    Bitmap bitmapSend;
    /**
     * Stays empty until sendFile succeeds, then holds the image name the server returned. It is
     * sent inside reqMoshavere.
     */
    String img = "";

    /**
     * A single worker thread runs the image compression tasks one after another. onDestroyView
     * shuts it down and sets it to null.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(1);
    private ImageCompressTask imageCompressTask;

    /**
     * Takes the first compressed file, so it expects a non-empty list. It decodes that file into
     * bitmapSend, shows it as the attachment preview, and sets isFileChoose, which sends the later
     * send chain through sendFile first.
     */
    private final IImageCompressTaskListener iImageCompressTaskListener = new IImageCompressTaskListener() {

        @Override
        public void onComplete(List<File> compressed) {
            MainActivity.getGlobal().hideMainDialogs();
            File compressedImage = compressed.get(0);

            bitmapSend = BitmapFactory.decodeFile(compressedImage.getAbsolutePath());

            isFileChoose = true;
            ((ImageView) parent.findViewById(R.id.imgAttachFile)).setImageBitmap(bitmapSend);
        }

        @Override
        public void onError(Throwable error) {
            MainActivity.getGlobal().hideMainDialogs();
            // When compression fails, isFileChoose and bitmapSend are left unchanged, so any
            // earlier attachment stays in place.
            MainActivity.getGlobal().showSnackBar("reject", "عزیزم مشکلی پیش اومده، لطفا چند دقیقه دیگه دوباره امتحان کن ", 1500);
        }
    };
    public boolean isFileChoose = false;
    mProgress mProgress;

    View parent;
    /**
     * Written by createImageFile before the camera starts, and read back in onActivityResult to
     * find the captured file.
     */
    String currentPhotoPath;
    /**
     * Bundle keys under which the txtQuest click stores the draft for MainActivity.saveData.
     */
    public static String TEXT = "user_question";
    public static String TEXTITLE = "user_title";
    public static String CATID = "user_cat_id";
    Uri photoURI;
    /**
     * File path of the chosen image. sendFile passes it to PostFileAction together with
     * bitmapSend.
     */
    String realPath;
    private RelativeLayout RelGroup;
    public TextView Group;
    private RelativeLayout RelRecGroup;

    List<avatar_list> avatar_lists;
    List<list_moshavere> subList;
    private TextView txtVoiceSend, txtTextSend, txtTimeVoice;

    /**
     * Empty means nothing has been recorded. Each new press of the record button sets it to a new
     * timestamped .3gp path in the external cache folder. Switching back to the text tab clears
     * it.
     */
    private String fileName = "";
    private MyRecorderClass myRecorderClass;
    private ImageView imgVoiceRecord;
    private ImageView imgVoiceCircleRed;
    private ProgressBar circularProgressBar;
    private boolean isPlayVoice = false;
    private ImageView imgArrowVoice, imgPlayVoice;


    /**
     * Decides which checks the send button runs and whether sendDataToServer uploads a voice clip
     * or posts the text.
     */
    private boolean isVoiceTab;
    /**
     * Last tick value from the recorder timer. When it is above zero, cancelVoice shows the play
     * button.
     */
    private int timeOfRecord;
    /**
     * desc is built by onSendTicket just before the post. voicelink is filled only after the voice
     * upload succeeds.
     */
    private String desc, voicelink = "";
    /**
     * Length of the recorded file as returned by getDurationOfMedia. A voice send needs more than
     * 1000. cancelVoice also uses it as the playback progress maximum.
     */
    private long duration;
    /**
     * Becomes true once the finger has slid up over the record button. While it is true, lifting
     * the finger does not stop the recording.
     */
    private boolean holdVoiceMic;


    /**
     * Fluent setter called before the fragment is started. It returns this so the call can be
     * passed straight to a fragment transaction.
     */
    public FragSendTicket getID(int id, int subListID, int doctorID, String back, int price) {
        this.id = id;
        this.subListID = subListID;
        this.doctorID = doctorID;
        this.back = back;
        this.price = price;
        return this;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // parent must be inflated before init, because init and every later lookup search its
        // views.
        parent = inflater.inflate(R.layout.frag_send_moshavere, container, false);

        // init creates myRecorderClass and finds the voice views, and setListener needs both, so
        // this order must stay. SendRequest starts the category request in between.
        init();

        SendRequest();

        setListener();



        MainActivity.getGlobal().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        new RequestManager(getContext()).setUserProperties();

        String shopName = "";

        // The item id picks the label added to the header and logs one analytics event. Any id
        // other than 1 to 5 leaves the label empty and logs nothing.
        switch (MoshavereSingleton.getGlobal().getItemID()) {
            case 1:
                shopName = "روانشناسی";
                Metrix.newEvent("xagat");
                break;
            case 2:
                shopName = "قاعدگی";
                Metrix.newEvent("ygbaz");
                break;
            case 3:
                shopName = "تغذیه";
                Metrix.newEvent("jfwtg");
                break;
            case 4:
                shopName = "بارداری";
                Metrix.newEvent("wnibs");
                break;
            case 5:
                shopName = "رابطه جنسی";
                Metrix.newEvent("bvwkh");
                break;
        }
        // Replaces the generic header that init set, now that the label is known.
        MainActivity.getGlobal().setHeaderForMainPage("", "ارسال سوال - " + shopName, "ارسال سوال", null);


        MainActivity.getGlobal().setHeaderAndFooter(true, "ارسال سوال - " + shopName, false);
        ((ImageView) MainActivity.getGlobal().findViewById(R.id.relRight)).setImageResource(R.drawable.ic_arrows);
        MainActivity.getGlobal().findViewById(R.id.relRight).setOnClickListener(v -> mBackPressed());
        // Stores the current title, text and category through saveData before switching to
        // FragQuests. The fixed value 1 goes in the third argument of getID.
        parent.findViewById(R.id.txtQuest).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            bundle.putString(TEXTITLE, ((EditText) parent.findViewById(R.id.edtTitle)).getText().toString());
            bundle.putString(TEXT, ((EditText) parent.findViewById(R.id.edtPost)).getText().toString());
            bundle.putInt(CATID, MoshavereSingleton.getGlobal().getSubListID());
            MainActivity.getGlobal().saveData(bundle);
            MainActivity.getGlobal().FinishFragStartFrag(new FragQuests().getID(id, subListID, 1, "ticket", price));
        });

        MainActivity.getGlobal().findViewById(R.id.txtLeft).clearAnimation();
        MainActivity.getGlobal().findViewById(R.id.txtLeft).setVisibility(View.GONE);
        mProgress = parent.findViewById(R.id.progressSendPost);


        setting.setTypeFace((TextView) parent.findViewById(R.id.txtNameComment));

        // Looks for the avatar whose type matches the stored avatar id. Both values are parsed as
        // integers, so a non-numeric value throws NumberFormatException.
        avatar_lists = new OffLineData().ForumAvatars();
        for (int i = 0; i < avatar_lists.size(); i++) {
            if (Integer.parseInt(avatar_lists.get(i).getType()) == Integer.parseInt(mLocalData.getAvatarID(getContext()))) {
                ((ImageView) parent.findViewById(R.id.imgUser)).setImageResource(avatar_lists.get(i).getImage());
            }
        }
        // Opens or closes the category list. A scaleX of -1 mirrors the arrow icon to show the
        // open state.
        parent.findViewById(R.id.imgOpenList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RelRecGroup.getVisibility() == View.VISIBLE) {
                    RelRecGroup.setVisibility(View.GONE);
                    ((ImageView) parent.findViewById(R.id.imgOpenList)).setScaleX(1f);
                } else {
                    ((ImageView) parent.findViewById(R.id.imgOpenList)).setScaleX(-1f);
                    RelRecGroup.setVisibility(View.VISIBLE);
                }
                setting.TransitionResize(RelRecGroup);
            }
        });
        ((TextView) parent.findViewById(R.id.txtNameComment)).setText(mLocalData.getName(getContext()));


        ((EditText) parent.findViewById(R.id.edtTitle)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke copies the title into MoshavereSingleton, so the draft survives
                // leaving the screen.
                MoshavereSingleton.getGlobal().setTicketTitle(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ((EditText) parent.findViewById(R.id.edtPost)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the question text in MoshavereSingleton in the same way.
                MoshavereSingleton.getGlobal().setTicketMessage(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Restores the saved drafts. The watchers are already attached, so setText writes the same
        // text back into the singleton.
        if (!MoshavereSingleton.getGlobal().getTicketMessage().equals(""))
            ((EditText) parent.findViewById(R.id.edtPost)).setText(MoshavereSingleton.getGlobal().getTicketMessage());

        if (!MoshavereSingleton.getGlobal().getTicketTitle().equals(""))
            ((EditText) parent.findViewById(R.id.edtTitle)).setText(MoshavereSingleton.getGlobal().getTicketTitle());


        parent.findViewById(R.id.btnSend).setOnClickListener(v -> {
            // Stops any recording or playback first, so the duration below is read from the
            // finished file.
            cancelVoice();
            duration = 0;
            if (!fileName.equals(""))
                duration = setting.getDurationOfMedia(parent.getContext(), fileName);
            Setting.HideKeyBoard();
            mAnimation.PressClick(v);
            // Text mode needs a title of at least 3 characters, a body of at least 5, and a chosen
            // category. For example, title "ab" stops at the first warning.
            if (!isVoiceTab) {
                if (((EditText) parent.findViewById(R.id.edtTitle)).getText().length() < 3) {
                    MainActivity.getGlobal().showSnackBar("warning", "عزیزم عنوانت کوتاهه", 1500);
                } else if (((EditText) parent.findViewById(R.id.edtPost)).getText().length() < 5) {
                    MainActivity.getGlobal().showSnackBar("warning", "عزیزم متن توضیحت خیلی کوتاهه \uD83D\uDE4A", 1500);
                } else if (subListID < 0) {
                    MainActivity.getGlobal().showSnackBar("warning", "عزیزم یک دسته بندی انتخاب کن", 1500);
                } else {
                    sendPost();
                }
            } else {
                // Voice mode does not check the body. It needs a title of at least 3 characters, a
                // category, and a recording longer than 1000 duration units.
                if (((EditText) parent.findViewById(R.id.edtTitle)).getText().length() < 3) {
                    MainActivity.getGlobal().showSnackBar("warning", "عزیزم عنوانت کوتاهه", 1500);
                } else if (subListID < 0) {
                    MainActivity.getGlobal().showSnackBar("warning", "عزیزم یک دسته بندی انتخاب کن", 1500);
                } else if (duration > 1000) {
                    sendPost();

                } else {
                    MainActivity.getGlobal().showSnackBar("warning", "عزیزم هیچ صدایی برای ما ضبط نکردی", 1500);
                }

            }
        });

        parent.findViewById(R.id.RelAttach).setOnClickListener(view -> MainActivity.getGlobal().DialogSendFile(new IChooseFile() {
            @Override
            public void chooseFile() {
                Metrix.newEvent("xnyoi");
                Intent pictureActionIntent = new Intent(Intent.ACTION_PICK);
                pictureActionIntent.setType("image/*");
                startActivityForResult(pictureActionIntent, PICK_IMAGE_REQUEST_CODE);
            }

            @Override
            public void chooseImageFromCamera() {
                Metrix.newEvent("whnoa");
                dispatchTakePictureIntent();
            }
        }));

        // The screen always opens on the text tab.
        switchTab(false);
        // Moving to the voice tab throws away typed text, asking for confirmation only when some
        // text exists.
        txtVoiceSend.setOnClickListener(v -> {
            if (((EditText) parent.findViewById(R.id.edtPost)).getText().toString().equals("")) {
                isVoiceTab = true;
                switchTab(isVoiceTab);
            } else
                showWarningDialog("عزیزم متنی که نوشتی پاک میشه ، مطمئنی میخوای ارتباط صوتی داشته باشی؟",
                        v1 -> {
                            ((EditText) parent.findViewById(R.id.edtPost)).setText("");
                            isVoiceTab = true;
                            switchTab(isVoiceTab);
                            MainActivity.getGlobal().HideMessageBox();
                        });
        });
        // Throws away the recording only when a file path exists and audio permission was granted,
        // with confirmation. The confirm path also resets the timer value, duration and time
        // label.
        txtTextSend.setOnClickListener(v -> {
            if (!fileName.equals("") && myRecorderClass.isAudioPermission())
                showWarningDialog("عزیزم صدایی که ضبط کردی پاک میشه ، مطمئنی میخوای ارتباط متنی داشته باشی؟",
                        view -> {
                            imgArrowVoice.setVisibility(View.GONE);
                            cancelVoice();
                            timeOfRecord = 0;
                            duration = 0;
                            fileName = "";
                            txtTimeVoice.setText("00:00");
                            imgPlayVoice.setVisibility(View.GONE);
                            isVoiceTab = false;
                            switchTab(isVoiceTab);
                            MainActivity.getGlobal().HideMessageBox();
                        });
            else {
                imgArrowVoice.setVisibility(View.GONE);
                isVoiceTab = false;
                switchTab(isVoiceTab);
            }
        });

        // Tapping the group row toggles the category list, the same way the arrow icon does.
        RelGroup.setOnClickListener(view -> {
            if (RelRecGroup.getVisibility() == View.VISIBLE) {
                RelRecGroup.setVisibility(View.GONE);
                ((ImageView) parent.findViewById(R.id.imgOpenList)).setScaleX(1f);
            } else {
                ((ImageView) parent.findViewById(R.id.imgOpenList)).setScaleX(-1f);
                RelRecGroup.setVisibility(View.VISIBLE);
            }
            setting.TransitionResize(RelRecGroup);

        });



        return parent;
    }

    private void init() {
        // The recorder is built from the host activity, so init must run while the fragment is
        // attached.
        myRecorderClass = new MyRecorderClass(requireActivity());
        txtTextSend = parent.findViewById(R.id.txtTextSend);
        txtVoiceSend = parent.findViewById(R.id.txtVoiceSend);
        imgVoiceRecord = parent.findViewById(R.id.imgRecordVoice);
        imgVoiceCircleRed = parent.findViewById(R.id.imgVoiceCircleRed);
        txtTimeVoice = parent.findViewById(R.id.txtTimeVoice);
        circularProgressBar = parent.findViewById(R.id.progressBar);
        imgPlayVoice = parent.findViewById(R.id.imgStartVoice);
        imgArrowVoice = parent.findViewById(R.id.imgArrowVoice);
        // Touches on the record image go to onTouch, which handles press, slide-to-lock and
        // release.
        imgVoiceRecord.setOnTouchListener(this);

        RelGroup = parent.findViewById(R.id.relListGroup);
        RelRecGroup = parent.findViewById(R.id.relRecyGroup);
        Group = parent.findViewById(R.id.TextViewGroup);


        setting.changeSvgColor(parent.getContext(), parent.findViewById(R.id.icccc), R.color.white);

        // Sets the footer and a generic header. onCreateView replaces the header after init
        // returns.
        nValue.getGlobal().setFooterStart("moshavere");
        MainActivity.getGlobal().setHeaderForMainPage("moshavere", parent.getContext().getResources().getString(R.string.Consulting), MainActivity.getGlobal().getResources().getString(R.string.Consulting), null);

    }

    /**
     * The OK listener must hide the message box itself, as both callers do. Cancel only hides it.
     */
    private void showWarningDialog(String message, View.OnClickListener listener) {
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(parent.getContext())
                .setTextBtnOk("باشه").setTextBtnCancel("نه")
                .setDesc(message).setIconTitle(R.drawable.yellow_alert)
                .onOkClick(listener).onCancelClick(view -> MainActivity.getGlobal().HideMessageBox()));
    }

    /**
     * Shows the text pane or the voice pane. The active tab gets the banafsh_15 background and
     * white text. The inactive tab gets a background that depends on the theme. The active tab is
     * disabled, so tapping it again does nothing.
     */
    private void switchTab(boolean isVoiceTab) {
        parent.findViewById(R.id.relEdt).setVisibility(isVoiceTab ? View.GONE : View.VISIBLE);
        parent.findViewById(R.id.relRecordVoice).setVisibility(isVoiceTab ? View.VISIBLE : View.GONE);

        txtTextSend.setBackgroundResource(isVoiceTab ? Setting.isDark() ? R.drawable.shape_btn_light_sorme_15 : R.drawable.shape_cerv_light : R.drawable.banafsh_15);
        txtVoiceSend.setBackgroundResource(isVoiceTab ? R.drawable.banafsh_15 : Setting.isDark() ? R.drawable.shape_btn_light_sorme_15 : R.drawable.shape_cerv_light);

        txtTextSend.setTextColor(isVoiceTab ? setting.setColorWithAttrs(parent.getContext(), R.attr.DrakBlueWhite) : Color.parseColor("#FFFFFF"));
        txtVoiceSend.setTextColor(!isVoiceTab ? setting.setColorWithAttrs(parent.getContext(), R.attr.DrakBlueWhite) : Color.parseColor("#FFFFFF"));

        txtVoiceSend.setEnabled(!isVoiceTab);
        txtTextSend.setEnabled(isVoiceTab);
    }

    /**
     * When price is above the silver balance, the user must buy. The cached shop item whose id
     * equals getShopIdBz opens a purchase dialog, or getShopData loads the list first. Otherwise a
     * confirmation dialog starts the send chain. Example: price 30 and silver 20 lead to the
     * purchase path; price 20 and silver 20 lead to the confirmation path, because the test is
     * strictly greater.
     */
    public void sendPost() {
        if (Setting.isNetworkConnect()) {
            if (price > nValue.getGlobal().getSilver()) {
                if (!nValue.getGlobal().getShop_itemList().isEmpty()) {
                    for (int i = 0; i < nValue.getGlobal().getShop_itemList().size(); i++) {
                        if (MoshavereSingleton.getGlobal().getShopIdBz() == nValue.getGlobal().getShop_itemList().get(i).getId()) {
                            nValue.getGlobal().setBuyMoshavere(true);
                            MainActivity.getGlobal().FinishRelStartRel(
                                    new RelDialogMoshavere(parent.getContext(), false, nValue.getGlobal().getShop_itemList().get(i), price, null, this)
                                            .setBazarShopDialog(false, false));
                        }
                    }
                } else
                    getShopData();
            } else {
                MainActivity.getGlobal().FinishRelStartRel(
                        new RelDialogMoshavere(parent.getContext(), true, null, price, () -> {
                            if (isFileChoose) sendFile();
                            else
                                sendDataToServer();
                        }, this).setBazarShopDialog(true, false));

            }
        } else {
            // With no network, nothing is sent and an exit-style message box is shown.
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", "لطفا از متصل بودن اینترنتت مطمئن شو "));

        }
    }


    /**
     * After a payment, refreshes the user properties and then runs the same send chain as the
     * confirmation dialog.
     */
    public void onSucceedPay() {
        new RequestManager(getContext()).setUserProperties();
        if (isFileChoose) sendFile();
        else
            sendDataToServer();
    }

    /**
     * Chooses the next step: upload the voice clip first, or post the text ticket straight away.
     */
    public void sendDataToServer() {
        if (isVoiceTab) sendVoiceToServer();
        else
            onSendTicket();
    }

    /**
     * For text, desc is the body with every "3gp" substring removed. For voice, desc is the
     * uploaded link. The send button stays unclickable while the request runs, and both callbacks
     * make it clickable again.
     */
    public void onSendTicket() {
        if (!isVoiceTab)
            desc = ((EditText) parent.findViewById(R.id.edtPost)).getText().toString().replace("3gp", "");
        else desc = voicelink;

        parent.findViewById(R.id.btnSend).setClickable(false);
        ((mProgress) parent.findViewById(R.id.progressSendPost)).sendReq(parent.findViewById(R.id.relBtnSend));

        Presenter.get_global().PostAction(new IView<globalResult>() {
            @Override
            public void SendRequest() {

            }

            @Override
            public void OnSucceed(globalResult globalResult) {
                parent.findViewById(R.id.btnSend).setClickable(true);
                ((mProgress) parent.findViewById(R.id.progressSendPost)).onSucceed();
                // Only a success flag from the server clears the drafts and moves to
                // FragTicketList. Otherwise the server's own message is shown and the screen
                // stays.
                if (globalResult.isSuccess()) {
                    new RequestManager(getContext()).setUserProperties();
                    MoshavereSingleton.getGlobal().setTicketTitle("");
                    MoshavereSingleton.getGlobal().setTicketMessage("");
                    MainActivity.getGlobal().showSnackBar("accept", "عزیزم سوالت به کارشناس ارسال شد  😍 ", 1500);
                    MainActivity.getGlobal().FinishFragStartFrag(new FragTicketList());
                } else
                    MainActivity.getGlobal().showSnackBar("warning", globalResult.getMessage(), 2000);

            }

            @Override
            public void OnError(String error, int code) {
                parent.findViewById(R.id.btnSend).setClickable(true);
                // An error code of 0 is treated as having no connection. Any other code gets the
                // "try again later" message.
                MainActivity.getGlobal().showSnackBar("reject", code == 0 ? "عزیزم برای ارسال سوال باید اینترنتت رو وصل کنی " :
                        " عزیزم لطفا چند دقیقه ی دیگه دوباره امتحان کن ", 1500);
                ((mProgress) parent.findViewById(R.id.progressSendPost)).onSucceed();
            }
        }, "help", "newHelpV4", "", new reqMoshavere(id, subListID, doctorID, ((TextView) parent.findViewById(R.id.edtTitle)).getText().toString(), desc, img, String.valueOf(duration)), globalResult.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a gallery pick, queries the DATA column to get a file path, then compresses it on
        // the executor. A null or empty cursor does nothing. Exceptions are only printed.
        if (requestCode == PICK_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK && null != data) {
            realPath = ImageFilePath.getPath(MainActivity.getGlobal(), data.getData());
            Uri _uri = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            try (Cursor cursor = MediaStore.Images.Media.query(requireActivity().getContentResolver(), _uri, filePathColumn)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String picturePath = cursor.getString(columnIndex);
                    imageCompressTask = new ImageCompressTask(getContext(), picturePath, iImageCompressTaskListener);
                    mExecutorService.execute(imageCompressTask);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == PICK_IMAGE_FROM_CAMERA && resultCode == Activity.RESULT_OK) {
            File file = new File(currentPhotoPath);
            Uri content_uri = Uri.fromFile(file);
            realPath = ImageFilePath.getPath(MainActivity.getGlobal(), content_uri);

            imageCompressTask = new ImageCompressTask(getContext(), currentPhotoPath, iImageCompressTaskListener);
            mExecutorService.execute(imageCompressTask);
        }
    }

    private File createImageFile() throws IOException {
        // The timestamp goes through setting.PersianToEnglish before it is used. createTempFile
        // adds a random part, so two photos taken in the same second still get different names.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        String imageFileName = "JPEG_" + setting.PersianToEnglish(timeStamp) + "_";
        File storageDir = MainActivity.getGlobal().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        // Saved in a field because onActivityResult gets no file path back from the camera.
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    final void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens when no camera app can handle the intent, or when creating the image
        // file fails.
        if (takePictureIntent.resolveActivity(parent.getContext().getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File

            }
            if (photoFile != null) {
                // The file is shared through the FileProvider authority, and the camera writes the
                // full-size image into it.
                photoURI = FileProvider.getUriForFile(getContext(), "com.rallatia.liom.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, PICK_IMAGE_FROM_CAMERA);
            }
        }
    }

    /**
     * Uploads bitmapSend with realPath to help/uploadPic. On success it stores the returned image
     * name in img and continues to sendDataToServer. On failure it shows a message and the chain
     * stops.
     */
    public void sendFile() {
        mProgress.sendReq(parent.findViewById(R.id.txtAcceptRemember));
        Presenter.get_global().PostFileAction(new IView<globalResult>() {
            @Override
            public void SendRequest() {

            }

            @Override
            public void OnSucceed(globalResult globalResult) {
                mProgress.onSucceed();
                img = globalResult.getImg();

                sendDataToServer();
            }

            @Override
            public void OnError(String error, int code) {
                mProgress.onSucceed();
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("error",
                        code != 0 ? "عزیزم مشکلی پیش اومده، لطفا چند دقیقه دیگه دوباره امتحان کن " : "عزیزم برای ارسال سوال به مشاور نیاز هست تا اینترنتت رو روشن کنی"));
            }
        }, "help", "uploadPic", realPath, bitmapSend, globalResult.class);
    }


    @Override
    public void mBackPressed() {
        super.mBackPressed();
        if (RelRecGroup.getVisibility() == View.VISIBLE) {
            RelRecGroup.setVisibility(View.GONE);
            ((ImageView) parent.findViewById(R.id.imgOpenList)).setScaleX(1f);
            setting.TransitionResize(RelRecGroup);
        } else {
            MoshavereSingleton.setGlobal(null);
            MainActivity.getGlobal().FinishFragStartFrag(new FragMoshavere());
        }
    }

    @Override
    public void onHideDialog() {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the recorder and its timer, because onCreateView builds a new recorder each
        // time.
        myRecorderClass.releaseMediaRecorder();
        myRecorderClass.releaseVoiceTimer();
        if (mExecutorService != null) {
            // shutdown lets queued compression tasks finish but accepts no new ones.
            mExecutorService.shutdown();
            mExecutorService = null;
        }
        imageCompressTask = null;
    }


    /**
     * Fills the shop list only if it is still empty when the response arrives. It then clicks send
     * again, so the checks and sendPost run once more with the list present.
     */
    private void getShopData() {
        Presenter.get_global().GetAction(new IView<shopResult>() {
            @Override
            public void SendRequest() {

            }

            @Override
            public void OnSucceed(shopResult shopResult) {
                if (nValue.getGlobal().getShop_itemList().isEmpty()) {
                    nValue.getGlobal().getShop_itemList().addAll(shopResult.getList());
                    parent.findViewById(R.id.btnSend).callOnClick();
                }


            }

            @Override
            public void OnError(String error, int code) {
                MainActivity.getGlobal().showSnackBar("reject", code != 0 ? "خطایی رخ داد لطفا چند دقیقه دیگه دوباره امتحان کن " : "عزیزم از متصل بودن اینترنتت مطمئن شو ", 1500);
            }
        }, "shop", "get", "", shopResult.class);
    }

    @Override
    public void onSuccedBuy() {
        new RequestManager(getContext()).setUserProperties();
        if (isFileChoose) sendFile();
        else
            sendDataToServer();
    }

    @Override
    public void onErrorBuy() {
        Toast.makeText(getContext(), "", Toast.LENGTH_LONG).show();
    }

    @Override
    public void mRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 200 is the audio permission request. An empty result, such as a cancelled
        // dialog, counts as denied.
        if (requestCode == 200) {
            myRecorderClass.setAudioPermission(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    private void setListener() {
        // The timer reports seconds as a string. Above 180 the recording stops: 181 calls
        // cancelVoice, while 65 is formatted by GetTimerString for the label.
        myRecorderClass.setRecordTimeListener(time -> {
            timeOfRecord = Integer.parseInt(time);
            if (Integer.parseInt(time) > 180) {
                cancelVoice();
            } else
                txtTimeVoice.setText(setting.GetTimerString(Integer.parseInt(time)));
        });

        // Toggles playback of the recorded file. The record button is disabled while the clip
        // plays, so a new recording cannot start over it.
        imgPlayVoice.setOnClickListener(v -> {
            isPlayVoice = !isPlayVoice;
            circularProgressBar.setVisibility(View.VISIBLE);
            imgPlayVoice.setImageResource(isPlayVoice ? R.drawable.ic_pause : R.drawable.ic_play1);
            if (isPlayVoice) {
                imgVoiceRecord.setEnabled(false);
                myRecorderClass.startPlayingMedia(fileName);
            } else {
                imgVoiceRecord.setEnabled(true);
                myRecorderClass.stopMediaPlayer();
            }
        });

        myRecorderClass.setOnMediaPlayerTimeChangedListener(new OnMediaPlayerTimeChangedListener() {
            @Override
            public void onTimeChanged(int time) {
                // Progress values are the player's time, on the scale whose maximum cancelVoice
                // set from duration.
                Log.e("aaaaaaaaaaaaaa", circularProgressBar.getMax() + "    " + time);
                circularProgressBar.setVisibility(View.VISIBLE);
                circularProgressBar.setProgress(time);
            }

            @Override
            public void onFinish() {
                imgVoiceRecord.setEnabled(true);
                isPlayVoice = false;
                circularProgressBar.setProgress(0);
                circularProgressBar.setVisibility(View.GONE);
                imgPlayVoice.setImageResource(R.drawable.ic_play1);
                myRecorderClass.stopMediaPlayer();
            }
        });
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press when not locked starts a new file and a recording. With permission, it
                // shows the recording animation and puts the arrow above the finger. Without
                // permission, it only shows a toast.
                if (!holdVoiceMic) {
                    imgPlayVoice.setVisibility(View.GONE);
                    fileName = MainActivity.getGlobal().getExternalCacheDir().getAbsolutePath();
                    fileName += "/" + System.currentTimeMillis() + ".3gp";
                    myRecorderClass.startRecording(fileName);
                    if (myRecorderClass.isAudioPermission()) {
                        circularProgressBar.setVisibility(View.GONE);
                        isVoiceTab = true;
                        timeOfRecord = 0;
                        txtTimeVoice.setText("00:00");
                        imgArrowVoice.clearAnimation();
                        imgArrowVoice.setVisibility(View.VISIBLE);
                        imgArrowVoice.setY(event.getRawY() - view.getHeight() * 1.5F);
                        mAnimation.myFadeOutRepeat2(imgVoiceCircleRed, 0, 300);
                        mAnimation.scaleWIthAnimate(view, 1.3f, 1.3f, 500);
                    } else {
                        Toast.makeText(getContext(), "عزیزم برای ضبط صدا نیاز به دسترسی داریم", Toast.LENGTH_SHORT).show();
                    }
                } else if (myRecorderClass.isAudioPermission() && !holdVoiceMic) {
                    cancelVoice();
                }
                // A press while locked skips the branch above and only clears the lock, so the
                // following release stops the locked recording.
                holdVoiceMic = false;
                return true;
            // Lifting the finger ends the recording unless it was locked by sliding up.
            case MotionEvent.ACTION_UP:
                if (myRecorderClass.isAudioPermission() && !holdVoiceMic) {
                    imgArrowVoice.clearAnimation();
                    imgArrowVoice.setVisibility(View.GONE);
                    cancelVoice();
                }
                break;
            // Moves fall through to the slide check below.
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                return true;
        }

        // sliding the finger up locks the recording
        if (myRecorderClass.isAudioPermission()) {
            // getY is relative to the button, so the lock needs the finger a quarter of the button
            // height above its top. For a height of 120 that is y below -30.
            if (event.getY() < -view.getHeight() / 4f && !holdVoiceMic) {
                mAnimation.myScaleCusom(imgArrowVoice, 1, 1, 0, 0, 0, 500);
                holdVoiceMic = true;
            }
            // Keeps the arrow 1.5 button heights above the finger as it moves.
            imgArrowVoice.setY(event.getRawY() - view.getHeight() * 1.5F);
        }
        return true;
    }

    /**
     * Every send and tab switch calls this to stop the recorder and timer and clear the lock and
     * playing flags. The play button appears only if the timer ticked at least once. The duration
     * is then read from the file and used as the playback maximum.
     */
    private void cancelVoice() {
        isPlayVoice = false;
        holdVoiceMic = false;
        mAnimation.scaleWIthAnimate(imgVoiceRecord, 1, 1, 500);
        imgVoiceCircleRed.clearAnimation();
        myRecorderClass.releaseMediaRecorder();
        myRecorderClass.releaseVoiceTimer();
        imgPlayVoice.setImageResource(R.drawable.ic_play1);
        imgPlayVoice.setVisibility(timeOfRecord > 0 ? View.VISIBLE : View.GONE);
        if (!fileName.equals("")) duration = setting.getDurationOfMedia(parent.getContext(), fileName);
        circularProgressBar.setMax((int) duration);
    }

    private void sendVoiceToServer() {
        cancelVoice();
        Setting.HideKeyBoard();
        // Reads the duration again after cancelVoice, so the value sent matches the final file.
        duration = setting.getDurationOfMedia(parent.getContext(), fileName);
        parent.findViewById(R.id.btnSend).setClickable(false);
        ((mProgress) parent.findViewById(R.id.progressSendPost)).sendReq(parent.findViewById(R.id.relBtnSend));
        // The whole file is loaded into memory and uploaded with the "music" type.
        byte[] _imgByte = AppHelper.getByteFromFile(fileName);

        // On error, this callback is handed to mProgress.onError. Its SendRequest calls
        // sendVoiceToServer again from the start.
        Presenter.get_global().PostAllFileAction(new IView<resultPic>() {
            @Override
            public void SendRequest() {
                sendVoiceToServer();
            }

            @Override
            public void OnSucceed(resultPic resultPic) {
                // The link is the server address and the template, with the returned name in place
                // of "link" and every "jpg" of the template replaced with "3gp". A template
                // "/files/link" and name "abc.jpg" give "<address>/files/abc.3gp".
                voicelink = Presenter.address(parent.getContext()) + parent.getContext().getResources().getString(R.string.imageLinkServer).replace("link", resultPic.getImg()).replace("jpg", "3gp");
                // Posting the ticket waits for the voice upload, because desc is taken from
                // voicelink.
                onSendTicket();
            }

            @Override
            public void OnError(String error, int code) {
                mProgress.onError(this);
            }
        }, "help", "uploadPic", fileName, "music", _imgByte, resultPic.class);
    }

    @Override
    public void SendRequest() {
        // Requests the subcategories of the current item id. This fragment receives the result
        // through OnSucceed or OnError.
        Presenter.get_global().GetAction(this, "help", "getSubList", MoshavereSingleton.getGlobal().getItemID() + "", MoshavereResult.class);
    }

    @Override
    public void OnSucceed(MoshavereResult data) {

        // Stores the doctor id from the response both here and in the singleton. reqMoshavere
        // sends this value.
        doctorID = Integer.valueOf(data.getDoctor().getId());
        MoshavereSingleton.getGlobal().setDoctorID(doctorID);
        subList = new ArrayList<>();
        subList = data.getList();
        // A category kept in the singleton from an earlier visit gets its label shown again once
        // the list arrives.
        if (MoshavereSingleton.getGlobal().getSubListID() > 0) {
            for (int i = 0; i < subList.size(); i++) {
                if (subList.get(i).getId() == MoshavereSingleton.getGlobal().getSubListID())
                    ((TextView) parent.findViewById(R.id.TextViewGroup)).setText(subList.get(i).getText());
            }
        }
        // Builds a one-column list of RelItemDoctor rows. Each row receives its item and this
        // fragment through onStart.
        new CustomAdapter.RecyclerBuilder<list_moshavere, RelItemDoctor>(getContext(), parent.findViewById(R.id.RecGroup), subList)
                .setView(() -> new RelItemDoctor(getContext()))
                .setBind((position, items, doctorItem, viewType, adapter) -> doctorItem.onStart(items.get(position), this))
                .enabledRtlGrid(1)
                .build();
    }

    @Override
    public void OnError(String error, int code) {
        // A failed category request only shows a snackbar. The list stays empty and subListID
        // keeps its value.
        MainActivity.getGlobal().showSnackBar("reject", parent.getContext().getString(R.string.connected3), 1500);
    }

    /**
     * Records the picked category and its price, which sendPost compares with silver, saves the id
     * to the singleton, updates both labels and closes the list. For example, picking a category
     * priced 50 sets price to 50.
     */
    public void hideGroup(list_moshavere data) {
        subListID = data.getId();
        price = data.getPrice();
        MoshavereSingleton.getGlobal().setSubListID(data.getId());
        Group.setText(data.getText());
        ((TextView) parent.findViewById(R.id.TextViewGroup2)).setText(data.getText());
        RelRecGroup.setVisibility(View.GONE);
        ((ImageView) parent.findViewById(R.id.imgOpenList)).setScaleX(1f);
        setting.TransitionResize(RelRecGroup);
    }


}
