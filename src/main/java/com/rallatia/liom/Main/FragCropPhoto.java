/*
 * Lets the user pick a profile image from the gallery or the camera, compresses it in the
 * background, shows it in a cookie-cutter crop view and, on confirm, crops it to a circle and
 * hands the result to the FragProfileTalar it was built with. Both sources return through
 * onActivityResult, which records realPath and queues an ImageCompressTask on a single-thread
 * executor. The task's listener decodes the compressed file into bitmapSend, fills the crop view
 * and reveals the confirm button. What the confirm button sends depends on chooseType, and
 * fixPhoto opens a RelDialogTalar with the matching bitmap and price.
 */
package com.rallatia.liom.Main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.adamstyrc.cookiecutter.CookieCutterImageView;
import com.adamstyrc.cookiecutter.ImageUtils;
import com.rallatia.liom.Main.Forum.ProfileForum.Dialog.RelDialogTalar;
import com.rallatia.liom.Main.Forum.ProfileForum.FragProfileTalar;
import com.rallatia.liom.Main.Tools.RelHeader;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.ImageCompresor.IImageCompressTaskListener;
import com.rallatia.liom.Setting.ImageCompresor.ImageCompressTask;
import com.rallatia.liom.Setting.ImageFilePath;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mProgress;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FragCropPhoto extends mFragment {
    CookieCutterImageView ivCrop;
    /**
     * Content URI that FileProvider issues for the camera's output file; the camera app writes the
     * full image there.
     */
    Uri photoURI;
    Uri imageUri;
    Bitmap scaledBitmap;
    /**
     * Compressed image decoded from the task's first output file. It is shown in the crop view
     * when no imageUri is set, and fixPhoto uses it for header and verify.
     */
    Bitmap bitmapSend;
    /**
     * Circular crop of the crop view's selection, set only when the confirm button is pressed; it
     * is null before that.
     */
    Bitmap circularBitmap;
    /**
     * File path resolved by ImageFilePath for the last picked or captured image. sendFile and the
     * dialog receive it alongside the bitmap.
     */
    String realPath;
    public boolean isFileChoose = false;
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    public static final int PICK_IMAGE_FROM_CAMERA = 2;
    public static final int PICK_IMAGE_REQUEST_CODE = 1;
    View parent;
    /**
     * Absolute path of the temp file created for the camera. The camera branch of onActivityResult
     * reads the photo from here because it does not use the returned intent.
     */
    String currentPhotoPath;
    /**
     * Chosen by the caller; it decides what the confirm button sends.
     */
    String chooseType;
    boolean showDialog;
    RelHeader relHeader;
    Setting setting = new Setting();
    /**
     * Prices passed through to RelDialogTalar: avatarPrice for "profilePic" and headerPrice for
     * "header".
     */
    String avatarPrice;
    String headerPrice;
    FragProfileTalar fragProfileTalar;
    boolean isCircle = true;
    private ImageCompressTask imageCompressTask;
    /**
     * Callbacks from ImageCompressTask. Both start by hiding the main dialogs.
     */
    private final IImageCompressTaskListener iImageCompressTaskListener = new IImageCompressTaskListener() {
        @Override
        public void onComplete(List<File> compressed) {
            MainActivity.getGlobal().hideMainDialogs();
            // Only the first compressed file is used, so the list must contain at least one entry.
            File imgFile = compressed.get(0);
            bitmapSend = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            isFileChoose = true;
            Point screenSize = ImageUtils.getScreenSize(MainActivity.getGlobal());
            // When imageUri is set, the crop view shows that image decoded to fit the screen size
            // rather than the compressed copy. If decoding throws, scaledBitmap keeps its previous
            // value.
            if (imageUri != null) {
                try {
                    scaledBitmap = ImageUtils.decodeUriToScaledBitmap(getContext(),
                            imageUri,
                            screenSize.x,
                            screenSize.y);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                ivCrop.setImageBitmap(scaledBitmap);

            } else {
                ivCrop.setImageBitmap(bitmapSend);
            }
            // The confirm button appears only after an image has loaded, so cropping cannot run on
            // an empty view.
            parent.findViewById(R.id.line_bottom).setVisibility(View.VISIBLE);


        }

        @Override
        public void onError(Throwable error) {
            MainActivity.getGlobal().hideMainDialogs();
            // Shows an error snackbar of the "reject" kind for 2000 ms; no retry starts
            // automatically.
            MainActivity.getGlobal().showSnackBar("reject", "مشکلی پیش اومد  ، لطفا دوباره تلاش کن", 2000);
        }
    };
    /**
     * A single worker thread runs compression tasks one at a time in the order they were queued.
     * It is shut down in onDestroy.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(1);


    /**
     * The arguments are only stored here; views are built in onCreateView.
     */
    public FragCropPhoto(FragProfileTalar fragProfileTalar, String chooseType, String avatarPrice, String headerPrice) {
        this.fragProfileTalar = fragProfileTalar;
        this.chooseType = chooseType;
        this.avatarPrice = avatarPrice;
        this.headerPrice = headerPrice;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstancesState) {
        View parent = inflater.inflate(R.layout.rel_set_profile, container, false);
        // The parent field must be set before setHeader runs, because setHeader looks up the
        // header container through it.
        this.parent = parent;
        setHeader();
        ivCrop = (CookieCutterImageView) parent.findViewById(R.id.ivCookieCutter);
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        parent.findViewById(R.id.line_bottom).setOnClickListener(v -> {
            // On confirm, the selection is cropped, the progress view starts on the crop view and
            // the crop is turned into a circle before any branch runs. A chooseType that matches
            // no case stops after these steps.
            Bitmap crop = ivCrop.getCroppedBitmap();
            mProgress progress = parent.findViewById(R.id.progressGSV);
            progress.sendReq((parent.findViewById(R.id.crop)));
            circularBitmap = ImageUtils.getCircularBitmap(crop);
            ivCrop.invalidate();
            switch (chooseType) {
                case "instagram":
                    fragProfileTalar.sendDataToServer("instagram", fragProfileTalar.instaValue);

                    break;
                case "background":
                    fragProfileTalar.sendDataToServer("background", fragProfileTalar.backgroundValue);

                    break;
                case "header":
                case "profilePic":
                    // Uses the profile fragment's own chooseType rather than this fragment's,
                    // together with realPath and the circular crop.
                    fragProfileTalar.sendFile(fragProfileTalar.chooseType, realPath, circularBitmap);
                    break;
                case "twitter":
                    fragProfileTalar.sendDataToServer("twitter", fragProfileTalar.TwitterValue);

                    break;
                case "telegram":
                    fragProfileTalar.sendDataToServer("telegram", fragProfileTalar.telValue);
                    break;

            }
        });
        parent.findViewById(R.id.gallery).setOnClickListener(v -> {
            choosePhotoFromGallery();
            ivCrop.invalidate();
        });
        parent.findViewById(R.id.camera).setOnClickListener(v -> {
            dispatchTakePictureIntent();
            ivCrop.invalidate();
        });
        return parent;
    }

    /**
     * Adds a header with a title and a back action bound to this fragment.
     */
    public void setHeader() {
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        relHeader = new RelHeader(getContext(), false).setInfo("انتخاب آواتار", "");
        ((RelativeLayout) parent.findViewById(R.id.header)).addView(relHeader);
        relHeader.ClickOnBack(this, null);
    }

    /**
     * "header" offers the uncropped compressed image, "profilePic" the circular crop, and "verify"
     * shows the compressed image in place and hides the upload button. Any other flag does
     * nothing.
     */
    public void fixPhoto(String flag) {
        switch (flag) {
            case "header":
                showDialog(bitmapSend, flag, headerPrice);
                break;
            case "profilePic":
                showDialog(circularBitmap, flag, avatarPrice);
                break;
            case "verify":
                ((ImageView) parent.findViewById(R.id.imgAvatarVerify)).setImageBitmap(bitmapSend);
                parent.findViewById(R.id.uploadVerify).setVisibility(View.GONE);
        }
    }

    public void showDialog(Bitmap bitmap, String chooseType, String price) {
        // The dialog receives realPath as well, so it reflects the most recently picked file.
        MainActivity.getGlobal().FinishRelStartRel(new RelDialogTalar(getContext(), fragProfileTalar, bitmap, chooseType, price, realPath));
    }

    private void choosePhotoFromGallery() {
        // Runtime permission checks exist only from Android M onward. Below that, the picker opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermissionRead()) {
                Intent pickPhoto = new Intent();
                pickPhoto.setType("image/*");
                pickPhoto.setAction(Intent.ACTION_PICK);
                startActivityForResult(pickPhoto, PICK_IMAGE_REQUEST_CODE);
            } else {
                // The request is asynchronous; the user taps the gallery again once it is granted
                ActivityCompat.requestPermissions(MainActivity.getGlobal(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 6);
            }
        } else {
            Intent pickPhoto = new Intent();
            pickPhoto.setType("image/*");
            pickPhoto.setAction(Intent.ACTION_PICK);
            startActivityForResult(pickPhoto, PICK_IMAGE_REQUEST_CODE);
        }
    }

    private boolean checkPermissionRead() {
        // Returns true below Android M, and otherwise only when READ_EXTERNAL_STORAGE is granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (MainActivity.getGlobal().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

    }

    private void dispatchTakePictureIntent() {
        // With EXTRA_OUTPUT set, the camera saves the full image to the file instead of returning
        // it in the intent.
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
                // The authority string must match a FileProvider declared by the app, or
                // getUriForFile throws.
                photoURI = FileProvider.getUriForFile(getContext(), "com.rallatia.liom.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, PICK_IMAGE_FROM_CAMERA);
            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + setting.PersianToEnglish(timeStamp) + "_";
        String path = Environment.DIRECTORY_PICTURES;
        // App-specific Pictures directory on external storage. createTempFile adds a random part
        // between prefix and suffix, for example JPEG_<stamp>_<random>.jpg.
        File storageDir = MainActivity.getGlobal().getExternalFilesDir(path);
        File image = File.createTempFile(
                imageFileName,
                /* prefix */
                ".jpg",
                /* suffix */
                storageDir
                /* directory */
        );
        // Keep the path for the camera result in onActivityResult
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // realPath is resolved from the returned URI, while the compressor gets the DATA
            // column path read through MediaStore.
            realPath = ImageFilePath.getPath(MainActivity.getGlobal(), data.getData());
            Uri imageUri = data.getData();
            try {
                @SuppressLint("Recycle") Cursor cursor = MediaStore.Images.Media.query(getLifecycleActivity().getContentResolver(), imageUri, new String[]{MediaStore.Images.ImageColumns.DATA});
                // If the cursor is empty or the query throws, no compression is queued and the
                // crop view keeps whatever it showed before.
                if (cursor != null && cursor.moveToFirst()) {
                    String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                    imageCompressTask = new ImageCompressTask(getContext(), imagePath, iImageCompressTaskListener);
                    mExecutorService.execute(imageCompressTask);

                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (requestCode == PICK_IMAGE_FROM_CAMERA && resultCode == Activity.RESULT_OK) {
            File imgFile = new File(currentPhotoPath);
            realPath = ImageFilePath.getPath(MainActivity.getGlobal(), Uri.fromFile(imgFile));
            imageCompressTask = new ImageCompressTask(getContext(), currentPhotoPath, iImageCompressTaskListener);
            mExecutorService.execute(imageCompressTask);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown stops new tasks from being accepted but does not interrupt a task that is
        // already running, so its listener can still fire.
        mExecutorService.shutdown();
    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();

        // Back first closes a dialog shown by the main activity. Otherwise it returns to a new
        // FragProfileTalar, not the instance passed to the constructor.
        if (MainActivity.getGlobal().isShowDialog) {
            MainActivity.getGlobal().HideMyRelDialog();
        } else
            MainActivity.getGlobal().FinishFragStartFrag(new FragProfileTalar());

    }
}
