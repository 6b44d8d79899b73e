/*
 * Uses ContentApp's inherited helpers to open a catalog item, bookmark it, and follow the "#saved"
 * deep link to the saves page. Each test expects exactly one tile there and taps it. It then
 * checks that the tile opens a category list and that the item in that list opens the right player
 * page again. The video and podcast cases share bookmarkAndOpenSaves, so both go through the same
 * bookmark-and-wait sequence.
 */
package com.rallatia.liom.Other.FragSaves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rallatia.liom.Main.Data.ContentApp;
import com.rallatia.liom.Main.Data.Entertaiment.All.FragEntertainmentList;
import com.rallatia.liom.Main.Data.Entertaiment.Music.FragPodcast;
import com.rallatia.liom.Main.Data.Entertaiment.VideoPlayer.FragVideoPlayerTraining;
import com.rallatia.liom.Main.Data.EntertainmentNew.Category.FragChildCategoryEntertainment;
import com.rallatia.liom.R;
import com.rallatia.liom._Core.DeepLinks;
import com.rallatia.liom._Core.respons.EntertainmentNew.CatObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What a user bookmarks shows on the saves page, a tile per kind, and opens from there. */
@RunWith(RobolectricTestRunner.class)
public class SavesTest extends ContentApp {

    @Test
    public void aBookmarkedVideoShowsOnTheSavesPageAndOpens() {
        // Category 1 of type "video" must list the video title the test taps next.
        open(new FragChildCategoryEntertainment().setCatItem(new CatObject(1, "", "video")));
        tap("صبحانه‌ی مقوی");
        assertTrue(page() instanceof FragVideoPlayerTraining);
        // Waits until the player page's comments have loaded before bookmarking.
        until("the video's comments and marks", () -> text("خیلی مفید بود، ممنون") != null);
        RecyclerView tiles = bookmarkAndOpenSaves("videos");
        tap(tiles.getChildAt(0));
        assertTrue(page() instanceof FragChildCategoryEntertainment);
        tap("صبحانه‌ی مقوی");
        // assertEquals on the class requires exactly FragVideoPlayerTraining, not a subclass.
        assertEquals(FragVideoPlayerTraining.class, page().getClass());
    }

    @Test
    public void aBookmarkedPodcastHasItsTileThatOpensItsList() {
        open(new FragEntertainmentList().setType("music"));
        until("the music list", () -> text("صدای باران برای خواب") != null);
        ((ViewPager) activity.findViewById(R.id.viewPagerEntertainment)).setCurrentItem(0);
        tap("چند راه برای خواب بهتر");
        assertTrue(page() instanceof FragPodcast);
        TextView title = activity.findViewById(R.id.txtPodcast);
        until("the podcast's details and marks", () -> title.getText().toString().equals("چند راه برای خواب بهتر"));
        RecyclerView tiles = bookmarkAndOpenSaves("podcasts");
        // Once a saved item exists, the saves page hides txtInfo and btnGoEntertaint.
        assertFalse(page().getView().findViewById(R.id.txtInfo).isShown());
        assertFalse(page().getView().findViewById(R.id.btnGoEntertaint).isShown());
        tap(tiles.getChildAt(0));
        assertTrue(page() instanceof FragChildCategoryEntertainment);
        // The tile leads to a category list headed by the saved-podcasts title.
        assertTrue(text("پادکست های ذخیره شده") != null);
        tap("چند راه برای خواب بهتر");
        assertEquals(FragPodcast.class, page().getClass());
    }

    /** Bookmarks the open page's item, waits for the server's yes, and opens the saves page until its one tile shows. */
    private RecyclerView bookmarkAndOpenSaves(String kind) {
        tap(R.id.imgBookMark);
        ImageView mark = activity.findViewById(R.id.imgBookMark);
        // The icon's drawable resource switching to ic_bookmarked is taken as the sign that the
        // server accepted the bookmark.
        until("the server's yes to the bookmark", () -> shadowOf(mark.getDrawable()).getCreatedFromResId() == R.drawable.ic_bookmarked);
        new DeepLinks("#saved").onStart();
        // settle lets the deep link's page change finish before it is checked.
        settle();
        assertTrue(page() instanceof FragSaves);
        RecyclerView tiles = activity.findViewById(R.id.recycler);
        // Requires exactly one child and a card with nonzero width, so the later tap lands on a
        // measured view.
        until("the tile of the saved " + kind, () -> tiles.getChildCount() == 1 && tiles.getChildAt(0).findViewById(R.id.card).getWidth() > 0);
        return tiles;
    }
}
