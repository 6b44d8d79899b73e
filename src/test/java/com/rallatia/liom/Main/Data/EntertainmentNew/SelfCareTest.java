package com.rallatia.liom.Main.Data.EntertainmentNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.rallatia.liom.Main.Data.ContentApp;
import com.rallatia.liom.Main.Data.Entertaiment.VideoPlayer.FragVideoPlayerTraining;
import com.rallatia.liom.Main.Data.EntertainmentNew.Category.FragChildCategoryEntertainment;
import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.R;
import com.rallatia.liom._Core.respons.EntertainmentNew.CatObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelfCareTest extends ContentApp {

    @Test
    public void aCommentSentShowsUnderItsVideo() {
        open(new FragChildCategoryEntertainment().setCatItem(new CatObject(1, "", "video")));
        tap("صبحانه‌ی مقوی");
        until("the first comment", () -> text("خیلی مفید بود، ممنون") != null);
        ((EditText) activity.findViewById(R.id.edtCooment)).setText("دستور خوبی بود");
        tap(R.id.btnSend);
        until("the comment under the video", () -> text("دستور خوبی بود") != null);
        until("the comment on the server", () -> server.comments.get(301).size() == 2);
        assertEquals("دستور خوبی بود", server.comments.get(301).get(1).getAsJsonObject().get("text").getAsString());
    }
}
