/*
 * Opens the invite page in OtherApp's signed-up app and checks the user's code and member count
 * once they arrive.
 */
package com.rallatia.liom.Other.InviteFriend;

import static com.rallatia.liom.Other.OtherApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rallatia.liom.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {
    @Before
    public void setUp() throws Exception {
        start();
    }

    @After
    public void tearDown() {
        stop();
    }

    @Test
    public void invitePageShowsTheUsersCode() throws Exception {
        open(new FragInviteFriend());
        // The code arrives later, so the test waits until it is no longer empty.
        until(() -> !text(R.id.txt_code).isEmpty());
        assertEquals("L10001", text(R.id.txt_code));
        assertTrue(text(R.id.count_members).endsWith("0"));
    }
}
