package com.rallatia.liom.Other.Messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallatia.liom.Main.Moshavere.MoshavereApp;
import com.rallatia.liom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MessengerTest extends MoshavereApp {
    /** The phone's gallery with one picture. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so the test can set the file before the provider is registered and queried.
         * query reads it on each call.
         */
        static File picture;

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picture.getAbsolutePath()});
            return cursor;
        }

        public String getType(Uri uri) {
            return "image/jpeg";
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void supportMessageAndPictureAreSent() throws Exception {
        open(new FragMessenger());
        see("سوال یا مشکلی داری");
        EditText input = view(R.id.edtCooment);
        shadowOf(activity).setCurrentFocus(input);
        input.setText("سلام، یه سوال دارم");
        view(R.id.btnSend).performClick();
        RecyclerView list = view(R.id.message_rv);
        // Two rows, the chat's existing first row plus the sent message, together with the cleared
        // input, mark the send as finished.
        until("the message in the chat", () -> list.getChildCount() == 2 && input.getText().length() == 0);
        JsonArray chat = call("support/get", null).getAsJsonArray("list");
        assertEquals("سلام، یه سوال دارم", chat.get(1).getAsJsonObject().get("text").getAsString());

        // A real 40×30 JPEG is written into the app's external files directory, so the path
        // Gallery returns points to an actual file.
        Gallery.picture = new File(activity.getExternalFilesDir(null), "test.jpg");
        try (FileOutputStream out = new FileOutputStream(Gallery.picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        view(R.id.imgAttachFile).performClick();
        settle();
        view(R.id.btnGallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands back the picked URI as a gallery app would, to the request the attach button
        // started.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
        until("the picture's preview", () -> view(R.id.edt) != null && view(R.id.edt).isShown());
        ((TextView) view(R.id.edt)).setText("عکس آزمایشم");
        tap("ارسال");
        until("the picture in the chat", () -> list.getChildCount() == 3);
        JsonObject sent = call("support/get", null).getAsJsonArray("list").get(2).getAsJsonObject();
        assertEquals("عکس آزمایشم", sent.get("text").getAsString());
        // The server's files map is keyed by upload URL, so the sent message's URL must name a
        // stored upload.
        assertTrue(server.files.containsKey(sent.get("url").getAsString()));
        // The photo view is looked up in the row that holds the caption.
        assertEquals(View.VISIBLE, ((View) text("عکس آزمایشم").getParent()).findViewById(R.id.imgPhoto).getVisibility());
    }
}
