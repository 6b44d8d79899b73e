/*
 * Drives the self-care hub to the article list and taps one article. It then checks that the app
 * hands the system a view intent for that article's page, and fetches that page from the local
 * test server to confirm the body text is served there.
 */
package com.rallatia.liom.Main.Data.Entertaiment.All;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rallatia.liom.Main.Data.ContentApp;
import com.rallatia.liom.Main.Data.EntertainmentNew.FragSelfCare;
import com.rallatia.liom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest extends ContentApp {

    @Test
    public void anArticleIsReadAndOpensItsPage() throws Exception {
        open(new FragSelfCare());
        tap(R.id.imgArticle);
        assertTrue(page() instanceof FragEntertainmentList);
        // the row holds the article's title; a tap opens its page
        tap("آهن و خستگی");
        // Robolectric records started activities instead of launching them, so the next recorded
        // intent is the one this tap produced.
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, read.getAction());
        // The port is read back from the running server, so only the host and the path are fixed
        // in the expected link.
        assertEquals("http://127.0.0.1:" + server.port() + "/articles/page/601", read.getDataString());
        // Reading the URL proves the server answers at the link the app built, not only that the
        // link has the right shape.
        try (InputStream page = new URL(read.getDataString()).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("کمبود آهن یکی از دلایل خستگی"));
        }
    }
}
