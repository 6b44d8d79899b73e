/*
 * Exercises the music and podcast pages end to end. Each test opens the music list, starts a track
 * or podcast, and checks that the bound service's media player is playing the expected stream.
 * Other cases recreate the activity to check that the page restores its track, fire the podcast
 * notification's play/pause action to pause playback, and start a deep link that must store its
 * item in the local database. The before/after pair sets and clears a Robolectric system property,
 * so every test runs with strict media-player state checks and the setting never carries over into
 * later classes.
 */
package com.rallatia.liom.Main.Data.Entertaiment.Music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.rallatia.liom.Main.Data.ContentApp;
import com.rallatia.liom.Main.Data.Entertaiment.All.FragEntertainmentList;
import com.rallatia.liom.R;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.DeepLinks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.util.DataSource;

/** Music and podcasts play in the bound LocalService; the notification's buttons reach it through NotificationActionService. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest extends ContentApp {

    @Before
    public void strictPlayers() {
        // starting a player before it is prepared is an error, as on a phone
        System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
    }

    @After
    public void lenientPlayers() {
        // Cleared after each test so the strict setting stays confined to this class.
        System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior");
    }

    /**
     * Opens the list typed as music and waits for the named track's row to appear, since the list
     * fills only after the page has opened.
     */
    private void openMusic() {
        open(new FragEntertainmentList().setType("music"));
        until("the music list", () -> text("صدای باران برای خواب") != null);
    }

    @Test
    public void musicPlaysThroughTheService() {
        openMusic();
        tap("صدای باران برای خواب");
        assertTrue(page() instanceof FragMusic);
        // Both the service's own flag and the player's real state must be true, so a flag set
        // before the player actually started would not pass.
        until("playback", () -> service.isPlaying && service.getmPlayer().isPlaying());
        // The expected source is built from mediaPort rather than port and uses https; comparing
        // through DataSource puts both sides in the form the shadow player records.
        assertEquals(DataSource.toDataSource("https://127.0.0.1:" + server.mediaPort() + "/media/rain.mp3"),
                shadowOf(service.getmPlayer()).getDataSource());
    }

    @Test
    public void aRebuiltMusicPageKeepsItsTrack() {
        openMusic();
        tap("صدای باران برای خواب");
        until("playback", () -> service.isPlaying);
        // the system rebuilds the activity and the page from their saved state (as after a rotation or the process's end)
        activity = controller.recreate().get();
        settle();
        assertTrue(page() instanceof FragMusic);
        // The rebuilt page's bottom title must hold the same track name that was tapped before the
        // rebuild.
        assertEquals("صدای باران برای خواب", ((TextView) activity.findViewById(R.id.txtDescBottom)).getText().toString());
    }

    @Test
    public void aRebuiltPodcastPageKeepsItsTrack() {
        openMusic();
        ((ViewPager) activity.findViewById(R.id.viewPagerEntertainment)).setCurrentItem(0);
        tap("چند راه برای خواب بهتر");
        until("playback", () -> service.isPlaying);
        activity = controller.recreate().get();
        settle();
        assertTrue(page() instanceof FragPodcast);
        // filled once the podcast's details come from the server
        until("its title", () -> ((TextView) activity.findViewById(R.id.txtPodcast)).getText().toString().equals("چند راه برای خواب بهتر"));
    }

    @Test
    public void aPodcastPlaysAndItsNotificationPausesIt() throws Exception {
        openMusic();
        ((ViewPager) activity.findViewById(R.id.viewPagerEntertainment)).setCurrentItem(0);
        tap("چند راه برای خواب بهتر");
        assertTrue(page() instanceof FragPodcast);
        until("playback", () -> service.isPlaying && service.getmPlayer().isPlaying());
        // posted once its cover has come from the server
        ShadowNotificationManager notifications = shadowOf(activity.getSystemService(NotificationManager.class));
        until("the notification", () -> notifications.size() == 1);
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("چند راه برای خواب بهتر", notification.extras.getString(Notification.EXTRA_TITLE));
        // its play/pause button
        notification.actions[1].actionIntent.send();
        until("the pause", () -> !service.isPlaying);
        // The player itself must have stopped, not only the service's flag.
        assertFalse(service.getmPlayer().isPlaying());
    }

    @Test
    public void aMusicLinkSavesItsItem() {
        // A hobbies link with id 501 is started directly, with no tap. It must both open the music
        // page and save the item.
        new DeepLinks("#hobbies-501").onStart();
        until("the music page", () -> page() instanceof FragMusic);
        mDataBase db = new mDataBase(activity);
        // Looks for "501" in the id column of the hobby table; the trailing -1 is passed as it
        // stands.
        assertTrue(db.checkIfExists("tbl_hobby_v2", mDataBase.ColID, "501", -1));
        db.close();
    }
}
