/*
 * Checks the self-care hub end to end. Reached from the main page, it must list the class packages
 * fetched from the server together with its local tiles. Picking a video category and then a video
 * must start ExoPlayer on the expected media URL with play-when-ready set. A comment sent under a
 * video must appear in the page's list and be stored on the server as that video's second comment.
 */
package com.rallatia.liom.Main.Data.EntertainmentNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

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
    public void theMainPageOpensTheHubWithTheClassPackages() {
        assertTrue(page() instanceof FragMain);
        tap(R.id.relSelfCare);
        assertTrue(page() instanceof FragSelfCare);
        // the packages come from hobbies/getCat, the two local tiles follow them
        until("the class packages", () -> text("یوگای دوران بارداری") != null && text("تنفس و آرامش") != null);
    }

    @Test
    public void aVideoOfACategoryPlays() {
        open(new FragSelfCare());
        tap(R.id.imgVideo);
        RecyclerView categories = activity.findViewById(R.id.recycler);
        // The categories arrive after the page opens. The wait is for exactly one row, which is
        // then tapped as the only choice.
        until("the video categories", () -> categories.getChildCount() == 1);
        tap(categories.getChildAt(0));
        assertTrue(page() instanceof FragChildCategoryEntertainment);
        tap("میان‌وعده‌ی سالم");
        FragVideoPlayerTraining player = (FragVideoPlayerTraining) page();
        // getExoPlayer() is null until the page has built its player, so that is waited out before
        // the media item is read.
        until("the player", () -> player.getExoPlayer() != null);
        assertEquals("https://127.0.0.1:" + server.mediaPort() + "/media/food2.mp4",
                player.getExoPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        // Play-when-ready shows that playback was requested, not merely prepared.
        assertTrue(player.getExoPlayer().getPlayWhenReady());
    }

    @Test
    public void aCommentSentShowsUnderItsVideo() {
        // Opens the child category page directly with a CatObject of id 1, an empty name and the
        // video type, skipping the hub.
        open(new FragChildCategoryEntertainment().setCatItem(new CatObject(1, "", "video")));
        tap("صبحانه‌ی مقوی");
        until("the first comment", () -> text("خیلی مفید بود، ممنون") != null);
        ((EditText) activity.findViewById(R.id.edtCooment)).setText("دستور خوبی بود");
        tap(R.id.btnSend);
        until("the comment under the video", () -> text("دستور خوبی بود") != null);
        // The server keys comments by video id, 301 here. The list must reach two entries, the
        // first comment already shown plus the new one, so index 1 holds the text just sent.
        until("the comment on the server", () -> server.comments.get(301).size() == 2);
        assertEquals("دستور خوبی بود", server.comments.get(301).get(1).getAsJsonObject().get("text").getAsString());
    }
}
