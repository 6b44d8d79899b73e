package com.rallatia.liom.Other.Messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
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
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MessengerTest extends MoshavereApp {

    @Test
    public void supportMessageAndPictureAreSent() throws Exception {
        open(new FragMessenger());
        see("سوال یا مشکلی داری");
        EditText input = view(R.id.edtCooment);
        shadowOf(activity).setCurrentFocus(input);
        input.setText("سلام، یه سوال دارم");
        view(R.id.btnSend).performClick();
        RecyclerView list = view(R.id.message_rv);
        until("the message in the chat", () -> list.getChildCount() == 2 && input.getText().length() == 0);
        JsonArray chat = call("support/get", null).getAsJsonArray("list");
        assertEquals("سلام، یه سوال دارم", chat.get(1).getAsJsonObject().get("text").getAsString());

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        view(R.id.imgAttachFile).performClick();
        settle();
        view(R.id.btnCamera).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        Field path = FragMessenger.class.getDeclaredField("currentPhotoPath");
        path.setAccessible(true);
        try (FileOutputStream out = new FileOutputStream((String) path.get(page()))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        until("the picture's preview", () -> view(R.id.edt) != null && view(R.id.edt).isShown());
        ((TextView) view(R.id.edt)).setText("عکس آزمایشم");
        tap("ارسال");
        until("the picture in the chat", () -> list.getChildCount() == 3);
        JsonObject sent = call("support/get", null).getAsJsonArray("list").get(2).getAsJsonObject();
        assertEquals("عکس آزمایشم", sent.get("text").getAsString());
        assertTrue(server.files.containsKey(sent.get("url").getAsString()));
        assertEquals(View.VISIBLE, ((View) text("عکس آزمایشم").getParent()).findViewById(R.id.imgPhoto).getVisibility());
    }
}
