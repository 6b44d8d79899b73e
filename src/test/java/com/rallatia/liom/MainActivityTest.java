/*
 * Builds MainActivity through a full setup and checks that it registers itself as the global
 * instance, inflates its frame, header and footer, and does not ask to show over the lock screen.
 */
package com.rallatia.liom;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsWithItsMainLayout() {
        // setup() runs create, start, resume and visible, so the layout exists for the lookups
        // below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(activity, MainActivity.getGlobal());
        assertNotNull(activity.findViewById(R.id.frame));
        assertNotNull(activity.findViewById(R.id.relHeader));
        assertNotNull(activity.findViewById(R.id.relFooter));
        // an ordinary start stays behind the lock screen; only a reminder's alarm shows over it
        assertFalse(org.robolectric.Shadows.shadowOf(activity).getShowWhenLocked());
    }
}
