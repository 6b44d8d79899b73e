/*
 * Plays two self-care games through the UI. The balloon game must place a balloon, move it up the
 * screen, hide it on a tap and keep another balloon visible. The breathing exercise must switch
 * its label between the inhale and exhale prompts as simulated time passes. shown picks whichever
 * of the balloon views is visible, and breathe advances the main looper in small steps while the
 * choreographer is paused.
 */
package com.rallatia.liom.Main.Data.Entertaiment.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rallatia.liom.Main.Data.ContentApp;
import com.rallatia.liom.Main.Data.Entertaiment.All.FragEntertainmentList;
import com.rallatia.liom.Main.Data.Entertaiment.Game.Break.FragBreak;
import com.rallatia.liom.Main.Data.Entertaiment.Game.Breathing.Breathing;
import com.rallatia.liom.Main.Data.EntertainmentNew.FragSelfCare;
import com.rallatia.liom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GamesTest extends ContentApp {

    /**
     * Ids are tried in order, so if several balloons are visible the earliest id wins; null means
     * none is visible. Each id must exist in the current layout, since the lookup's result is
     * dereferenced.
     */
    private View shown(int... ids) {
        for (int id : ids)
            if (activity.findViewById(id).getVisibility() == View.VISIBLE)
                return activity.findViewById(id);
        return null;
    }

    @Test
    public void balloonsRiseAndBurstWhenTapped() {
        open(new FragSelfCare());
        tap(R.id.imgGame);
        tap("بادکنک");
        assertTrue(page() instanceof FragBreak);
        int[] balloons = {R.id.breakImage, R.id.breakImage1, R.id.breakImage2, R.id.breakImage3, R.id.breakImage4};
        View balloon = shown(balloons);
        assertNotNull(balloon);
        // the game puts it at the bottom of the screen, then moves it up
        until("the game to start", () -> balloon.getY() > 0);
        // The height is captured only after the balloon has been placed, so the next wait compares
        // against a real position rather than zero.
        float low = balloon.getY();
        until("the balloon to rise", () -> balloon.getY() < low);
        tap(balloon);
        assertEquals(View.INVISIBLE, balloon.getVisibility());
        // A burst balloon must leave the game running with another balloon showing.
        assertNotNull(shown(balloons));
        // leaving the game stops it
        tap(R.id.imgHomeBreak);
        until("the games list", () -> page() instanceof FragEntertainmentList);
    }

    @Test
    public void breathingLeadsInAndOut() {
        open(new FragSelfCare());
        tap(R.id.imgGame);
        // the breaths never end: frames are drawn only as the clock moves, one each 15 ms
        ShadowChoreographer.setPaused(true);
        tap(activity.getString(R.string.breathing));
        assertTrue(page() instanceof Breathing);
        TextView field = activity.findViewById(R.id.mTextField);
        assertEquals("دم", field.getText().toString());
        // The loop rounds up to whole 15 ms steps: 6200 ms runs 414 steps, 6210 ms in all, so the
        // check lands after the label has turned.
        breathe(6200);
        assertEquals("بازدم", field.getText().toString());
        breathe(6000);
        assertEquals("دم", field.getText().toString());
    }

    /**
     * Advances the main looper by millis, rounded up to a multiple of 15, in 15 ms slices; for
     * 6000 the loop runs 400 times. One idleFor of the whole span would let only the due frames
     * through at its end instead of one after another.
     */
    private void breathe(int millis) {
        for (int passed = 0; passed < millis; passed += 15)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15));
    }
}
