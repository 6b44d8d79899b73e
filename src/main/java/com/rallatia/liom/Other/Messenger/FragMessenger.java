/*
 * Runs the support chat screen. It loads messages with a "support"/"get" request and lists them
 * through AdapterMessenger, and sends text with "support"/"add". An image picked from the gallery
 * or taken with the camera is compressed on a single worker thread, then shown in DialogMessenger
 * with the current text. Confirming there stores the caption and bitmap with update, uploads them
 * through "app"/"uploadPic" in CreateUri, and posts the returned image reference as uri with the
 * message in sendMsg. txt, uri, bitmapSend, realPath and currentPhotoPath are fields shared by
 * these steps, so the order update, CreateUri, sendMsg matters.
 */
package com.rallatia.liom.Other.Messenger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Dialog.SendFile.IChooseFile;
import com.rallatia.liom.Main.Tools.RelHeader;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomFragment;
import com.rallatia.liom.Setting.DateShamsi;
import com.rallatia.liom.Setting.ImageCompresor.IImageCompressTaskListener;
import com.rallatia.liom.Setting.ImageCompresor.ImageCompressTask;
import com.rallatia.liom.Setting.ImageFilePath;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.globalResult;
import com.rallatia.liom._Core.requset.ReqAddMessage;
import com.rallatia.liom._Core.respons.Messanger.AddMessageResult;
import com.rallatia.liom._Core.respons.Messanger.GetMessageResult;
import com.rallatia.liom._Core.respons.Messanger.GetMessage_Item;

import ir.metrix.Metrix;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FragMessenger extends CustomFragment {
    AdapterMessenger recyclerAdapter;
    RecyclerView recyclerView;
    LinearLayoutManager lmanager;
    mProgress mProgress;
    EditText messageText;
    RelativeLayout.LayoutParams params1;
    Setting setting = new Setting();
    /**
     * onActivityResult uses these request codes to tell a gallery pick from a camera capture.
     */
    public static final int PICK_IMAGE_REQUEST_CODE = 1;
    public static final int PICK_IMAGE_FROM_CAMERA = 2;
    public boolean isFileChoose = false;
    Bitmap bitmapSend;
    /**
     * Path resolved for the picked or captured image; CreateUri uploads it together with
     * bitmapSend.
     */
    String realPath;
    Uri photoURI;

    /**
     * Set by createImageFile before the camera starts, and read again when the camera result
     * arrives, because that result carries the image only in this file.
     */
    String currentPhotoPath;

    /**
     * One thread, so compression tasks run one at a time in the order they are submitted;
     * onDestroy shuts it down.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(1);
    private ImageCompressTask imageCompressTask;
    mFragment backFragment;

    @Override
    public void onCreateMyView() {
        // Pan mode moves the window up for the keyboard instead of resizing the layout, so the
        // input row stays visible.
        MainActivity.getGlobal().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mProgress =  parent.findViewById(R.id.mProgress);
        setStyle();
        ImageView img = parent.findViewById(R.id.btnSend);
        mProgress = parent.findViewById(R.id.mProgress);
        messageText = parent.findViewById(R.id.edtCooment);


        img.setOnClickListener(v -> {
            // More than three characters are needed: "abcd" is sent, while "abc" shows an error
            // box.
            if (messageText.getText().length()>3) {
                // Copied into txt because sendMsg builds its request from txt rather than from the
                // edit box.
                txt = messageText.getText().toString();
                sendMsg();
                // The button stays unclickable until sendMsg's OnSucceed or OnError turns it back
                // on, so one tap cannot post twice.
                v.setClickable(false);
                View view = MainActivity.getGlobal().getCurrentFocus();
                InputMethodManager imm = (InputMethodManager) MainActivity.getGlobal().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } else {
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("\u062e\u0637\u0627", "\u0645\u062a\u0646 \u067e\u06cc\u0627\u0645 \u062e\u06cc\u0644\u06cc \u06a9\u0648\u062a\u0627\u0647 \u0627\u0633\u062a"));
            }
        });
        GetMsg();

        parent.findViewById(R.id.imgAttachFile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Setting().HideKeyBoard();
                MainActivity.getGlobal().DialogSendFile(new IChooseFile() {
                    @Override
                    public void chooseFile() {
                        // Logs a Metrix event before the gallery picker opens; the pick comes back
                        // to onActivityResult with PICK_IMAGE_REQUEST_CODE.
                        Metrix.newEvent("xnyoi");

                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, PICK_IMAGE_REQUEST_CODE);
                    }

                    @Override
                    public void chooseImageFromCamera() {
                        Metrix.newEvent("whnoa");
                        dispatchTakePictureIntent();
                    }
                });
            }
        });

    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public FragMessenger SetBackFrag(mFragment backFragment) {
        this.backFragment = backFragment;
        return this;
    }

    String txt;

    /**
     * Called by DialogMessenger's send button with the edited caption and image, just before
     * CreateUri.
     */
    public void update(String txt, Bitmap bitmap) {
        bitmapSend = bitmap;
        this.txt = txt;
    }

    public void GetMsg() {
        // The progress covers message_rv while loading. SendRequest calls GetMsg again, so a retry
        // repeats the whole load.
        mProgress.sendReq(parent.findViewById(R.id.message_rv));
        Presenter.get_global().GetAction(new IView<GetMessageResult>() {
            @Override
            public void SendRequest() {
                GetMsg();
            }

            @Override
            public void OnSucceed(GetMessageResult result) {
                mProgress.onSucceed();
                // Stored before the null check because the layout listener added in showRV reads
                // this field.
                FragMessenger.this.result = result;
                if (result == null) {
                    return;
                }
                showRV(result);
                parent.findViewById(R.id.relSendComment).setVisibility(View.VISIBLE);
                mLocalData.SetNewMessage(getContext(), result.getLastSupportID());

                // When sending is banned, the send button is dimmed to 0.6 alpha and the input is
                // disabled with a hint; otherwise full alpha, the normal hint and input are
                // restored.
                if (result.isBan_text()) {
                    parent.findViewById(R.id.btnSend).setAlpha((float) 0.6);
                    ((EditText) parent.findViewById(R.id.edtCooment)).setHint("\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0645\u062d\u062f\u0648\u062f\u06cc\u062a \u062f\u0631 \u0627\u0631\u0633\u0627\u0644 \u067e\u06cc\u0627\u0645 \u062f\u0627\u0631\u06cc\u062f");
                    ((EditText) parent.findViewById(R.id.edtCooment)).setEnabled(false);
                } else {
                    parent.findViewById(R.id.btnSend).setAlpha(1);
                    ((EditText) parent.findViewById(R.id.edtCooment)).setHint("\u067e\u06cc\u063a\u0627\u0645 \u062e\u0648\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f");
                    ((EditText) parent.findViewById(R.id.edtCooment)).setEnabled(true);
                }
            }

            @Override
            public void OnError(String code, int am) {
                // Passes this callback to the progress view, which holds the SendRequest used to
                // retry.
                mProgress.onError(this);
            }
        }, "support", "get", "", GetMessageResult.class);
    }

    GetMessageResult result;

    /**
     * Each call makes a new adapter over the result's own list. Items added later through
     * OnAddItem therefore go into that list.
     */
    public void showRV(GetMessageResult searchResult) {
        if (searchResult.getList() != null && searchResult.getList().size() > 0) {
            parent.findViewById(R.id.empty_messageBox).setVisibility(View.GONE);
            recyclerView = parent.findViewById(R.id.message_rv);
            recyclerView.setVisibility(View.VISIBLE);

            recyclerAdapter = new AdapterMessenger(searchResult.getList());
            LinearLayoutManager linearLayoutManagerToLeft = lmanager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(linearLayoutManagerToLeft);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(recyclerAdapter);
            recyclerAdapter.notifyDataSetChanged();
            // Scrolls to the list size, one past the last index, so the newest message is in view
            // when the chat opens.
            recyclerView.smoothScrollToPosition(searchResult.getList().size());

            // After any layout change, such as the keyboard opening, the list scrolls back to the
            // bottom, but only if the last message was already visible.
            recyclerView.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                if ((lmanager.findLastVisibleItemPosition() == result.getList().size()-1)) {
                    recyclerView.smoothScrollToPosition(searchResult.getList().size());
                }
            });
        } else {
            // With an empty list no adapter is made, so AddNewMessage later reloads the chat
            // instead of appending.
            mProgress.onSucceed();
            parent.findViewById(R.id.empty_messageBox).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without an adapter (showRV found an empty list), the chat is loaded again, new message
     * included.
     */
    public void AddNewMessage(GetMessage_Item msg) {
        if (recyclerAdapter == null) {
            GetMsg();
            return;
        }
        recyclerAdapter.OnAddItem(msg, recyclerView);
        // OnAddItem refreshes only the new row. The full refresh rebinds all rows, so the row
        // before it recomputes isUser and isSupport, which depend on the next item.
        recyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Posts txt and uri: an uploaded image reference after CreateUri, else empty.
     */
    public void sendMsg() {
        Presenter.get_global().PostAction(new IView<AddMessageResult>() {
            @Override
            public void OnSucceed(AddMessageResult result) {

                String txtGet;
                // Uses the edit box text while it is non-empty, otherwise txt as given by update
                // or the send button.
                if (!messageText.getText().toString().equals(""))
                    txtGet = messageText.getText().toString();
                else
                    txtGet = txt;
                Date c = Calendar.getInstance().getTime();
                DateShamsi dateShamsi = new DateShamsi(c);
                // Built from DateShamsi's year, month and day plus the hour and minute without
                // padding; 9 hours and 5 minutes give "9:5".
                String stamp = dateShamsi.year+"/"+dateShamsi.month+"/"+dateShamsi.date+" "+c.getHours()+":"+c.getMinutes();


                AddNewMessage(new GetMessage_Item(txtGet, stamp, uri));
                // Cleared so the next text-only message does not carry the previous upload's image
                // reference.
                uri = "";
                messageText.setText("");
                parent.findViewById(R.id.btnSend).setClickable(true);
                // Hides the dialog layer, which closes a DialogMessenger opened for an image send.
                MainActivity.getGlobal().HideMyRelDialog();
            }

            @Override
            public void OnError(String code, int am) {
                parent.findViewById(R.id.btnSend).setClickable(true);
            }

            @Override
            public void SendRequest() {

            }

        }, "support", "add", "", new ReqAddMessage(txt, uri), AddMessageResult.class);
    }

    /**
     * Empty unless a CreateUri upload has succeeded and its result has not yet been sent.
     */
    String uri = "";

    @Override
    public int layout() {
        return R.layout.frag_messanger;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shutdown lets already submitted compression tasks finish but accepts no new ones.
        mExecutorService.shutdown();
    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();
        MainActivity.getGlobal().isShowDrawer=true;
        MainActivity.getGlobal().FinishFragStartFragWithBackStackAuto(getTag());
    }

    public void setStyle() {
        // Adds 10sdp side margins to the list, builds the header whose back button runs this
        // fragment's back handling, and tints the send and attach icons white in dark mode,
        // otherwise pink.
        params1 = (RelativeLayout.LayoutParams) parent.findViewById(R.id.message_rv).getLayoutParams();
        params1.setMargins((int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp), 0,
                (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp), 0);
        parent.findViewById(R.id.message_rv).setLayoutParams(params1);

        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);

        RelHeader header = new RelHeader(getContext(), true).setInfo("\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc", "");
        header.ClickOnBack(this, null);

        ((RelativeLayout) parent.findViewById(R.id.relHeaderSupport)).addView(header);

        new Setting().changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.btnSend), Setting.isDark() ? R.color.colorWhite : R.color.pink);
        new Setting().changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgAttachFile), Setting.isDark() ? R.color.colorWhite : R.color.pink);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //choose gallery
        if (requestCode == PICK_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // realPath is kept for the upload. The MediaStore DATA column below gives the file
            // path that the compression task reads.
            realPath = ImageFilePath.getPath(MainActivity.getGlobal(), data.getData());
            Uri dataUri = data.getData();

            Cursor cursor = null;
            try {
                // If the query finds nothing or throws, no compression starts. The finally block
                // closes the cursor in every case.
                cursor = MediaStore.Images.Media.query(requireActivity().getContentResolver(), dataUri, new String[]{MediaStore.Images.ImageColumns.DATA});
                if (cursor != null && cursor.moveToFirst()) {
                    String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));

                    imageCompressTask = new ImageCompressTask(getContext(), filePath, iImageCompressTaskListener);
                    mExecutorService.execute(imageCompressTask);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // choose camera
        else if (requestCode == PICK_IMAGE_FROM_CAMERA && resultCode == Activity.RESULT_OK) {
            File file = new File(currentPhotoPath);
            Uri fileUri = Uri.fromFile(file);
            realPath = ImageFilePath.getPath(MainActivity.getGlobal(), fileUri);
            imageCompressTask = new ImageCompressTask(getContext(), currentPhotoPath, iImageCompressTaskListener);
            mExecutorService.execute(imageCompressTask);
        }
    }

    public void CreateUri() {
        // Uploads realPath and bitmapSend. On success the returned image reference becomes uri and
        // sendMsg posts it with txt; on error a message box is shown; SendRequest repeats the
        // upload.
        Presenter.get_global().PostFileAction(new IView<globalResult>() {
            @Override
            public void OnSucceed(globalResult result) {
                uri = result.getImg();
                sendMsg();
            }

            @Override
            public void OnError(String code, int am) {
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("error", "\u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0627\u0648\u0645\u062f\u0647 \u060c \u062f\u0648\u0628\u0627\u0631\u0647 \u0627\u0645\u062a\u062d\u0627\u0646 \u06a9\u0646"));
            }

            @Override
            public void SendRequest() {
                CreateUri();
            }

        }, "app", "uploadPic", realPath, bitmapSend, globalResult.class);
    }

    //for camera
    private File createImageFile() throws IOException {
        // File.createTempFile adds generated characters after this prefix, so two captures in the
        // same second still get distinct files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        timeStamp = setting.PersianToEnglish(timeStamp);
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = MainActivity.getGlobal().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // create a File object for the output file
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        // Keep the path for when the camera returns
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(parent.getContext().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {

                // The authority must match a FileProvider declared in the app manifest, or
                // getUriForFile throws IllegalArgumentException.
                photoURI = FileProvider.getUriForFile(getContext(),
                        "com.rallatia.liom.fileprovider",
                        photoFile);

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, PICK_IMAGE_FROM_CAMERA);
            }
        }
    }


    //Call when image changed compress or failed to compress
    private final IImageCompressTaskListener iImageCompressTaskListener = new IImageCompressTaskListener() {
        // Decodes the first compressed file into bitmapSend and opens DialogMessenger with it and
        // the current edit box text. The dialog's send button then calls update and CreateUri.
        @Override
        public void onComplete(List<File> compressed) {
            MainActivity.getGlobal().hideMainDialogs();
            File compressedImage = compressed.get(0);
            bitmapSend = BitmapFactory.decodeFile(compressedImage.getAbsolutePath());
            isFileChoose = true;
            MainActivity.getGlobal().FinishRelStartRel(new DialogMessenger(getContext(),bitmapSend,messageText.getText().toString(),FragMessenger.this));
        }

        // A compression failure closes the dialogs and shows a message.
        @Override
        public void onError(Throwable error) {
            MainActivity.getGlobal().hideMainDialogs();
            MainActivity.getGlobal().showSnackBar("reject", "مشکلی پیش اومد  ، لطفا دوباره تلاش کن", 2000);
        }
    };
}
