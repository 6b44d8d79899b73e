/*
 * Tests the counselling flow from question to rating against the running app and the server that
 * MoshavereApp starts. Some tests go through the screens: asking a question paid from credit,
 * opening the user's question list, the payment hand-off when credit is short, the questionnaire,
 * and chat text and voice. Others create session 1 straight through the server API with QUESTION
 * and openTicket(). They then check what the server recorded with history() and call(). The tests
 * rely on one question per test, so the session id is always 1.
 */
package com.rallatia.liom.Main.Moshavere;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallatia.liom.Main.Moshavere.MessageMoshaver.FragMessageMoshaver;
import com.rallatia.liom.Main.Moshavere.Quets.FragQuests;
import com.rallatia.liom.Main.Moshavere.Ticket.FragSendTicket;
import com.rallatia.liom.Main.Moshavere.Ticket.FragTicketList;
import com.rallatia.liom.R;
import com.rallatia.liom.VoiceChat.Voice.RelItemVoice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MoshavereTest extends MoshavereApp {
    /**
     * This is the body posted to help/newHelpV4 to create a question without the screens. Its
     * doctorID is 2, whose rating is read back through help/getSubList/2.
     */
    private static final String QUESTION = "{\"id\":2,\"subListID\":21,\"doctorID\":2,\"title\":\"پریود نامنظم\",\"desc\":\"دو ماهه پریودم عقب افتاده\",\"img\":\"\",\"duration\":\"0\"}";

    /**
     * Lists the messages the server holds for session 1, which tests use to count what was
     * actually sent.
     */
    private JsonArray history() throws Exception {
        return call("help/getHelpRecord", "{\"sessionID\":1}").getAsJsonArray("list");
    }

    private void openTicket() throws Exception {
        // 20 silver is enough for the server to accept the question, and the success flag is
        // asserted so a refused setup fails here instead of later in the chat.
        account.silver = 20;
        assertTrue(call("help/newHelpV4", QUESTION).get("success").getAsBoolean());
        open(new FragMessageMoshaver().setID(1, "پریود نامنظم", 0));
        see("دو ماهه پریودم عقب افتاده");
    }

    @Test
    public void textQuestionIsPaidFromCreditListedAndOpened() throws Exception {
        // Starting at 20 and ending at 0 shows the question cost exactly 20, taken from credit on
        // the server.
        account.silver = 20;
        compose("پریود نامنظم", "دو ماهه پریودم عقب افتاده");
        tap("ارسال");
        tap("ثبت و ارسال پیام");
        // Sending leads on to FragTicketList, and the wait also needs the new title in it, because
        // the list arrives from the server after the page opens.
        until("my questions", () -> page() instanceof FragTicketList && text("پریود نامنظم") != null);
        assertEquals(0, account.silver);
        see("در انتظار پاسخ");
        tap("پریود نامنظم");
        until("the ticket's chat", () -> page() instanceof FragMessageMoshaver);
        see("دو ماهه پریودم عقب افتاده");
    }

    @Test
    public void myQuestionsOpenFromTheCounsellingHeader() throws Exception {
        view(R.id.linMoshavere).performClick();
        tap("سوال‌های من");
        until("my questions", () -> page() instanceof FragTicketList);
    }

    @Test
    public void withoutCreditTheQuestionGoesToTheUnpaidGate() throws Exception {
        // Here account.silver is left at its default, so the send goes to a payment offer instead
        // of being paid from credit.
        compose("پریود نامنظم", "دو ماهه پریودم عقب افتاده");
        tap("ارسال");
        see("20000 تومان پرداخت کنی");
        tap("پرداخت");
        // peekNextStartedActivity() waits without using up the intent; getNextStartedActivity()
        // then takes it for the checks.
        until("the gate", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent gate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, gate.getAction());
        assertTrue(gate.getDataString().contains("/shop/gate/1"));
        // An empty list on the server shows that nothing was created while the payment was left
        // unpaid.
        assertEquals(0, call("help/getListHelp", null).getAsJsonArray("list").size());
    }

    @Test
    public void questionnaireAnswersAreSent() throws Exception {
        compose("پریود نامنظم", "دو ماهه پریودم عقب افتاده");
        tap("پرسشنامه");
        // The questionnaire opens as its own FragQuests page over the question being written.
        until("the questionnaire", () -> page() instanceof FragQuests);
        see("طول دوره ات چند روزه؟");
        tap("ثبت");
        see(activity.getString(R.string.questions));
        ((TextView) view(R.id.edtAnswer)).setText("۲۴ سالمه");
        tap("ثبت");
        until("back to the question", () -> page() instanceof FragSendTicket);
        see("پرسشنامه ات ثبت شد");
        // After submitting, the app's stored questionnaire items are emptied, and the return to
        // FragSendTicket keeps the sub-topic chosen earlier.
        assertTrue(MoshavereSingleton.getGlobal().getQuest_items().isEmpty());
        see("نامنظمی پریود");
    }

    @Test
    public void textAndVoiceComeBackInTheChat() throws Exception {
        openTicket();
        ((TextView) view(R.id.edtCooment)).setText("ممنون میشم جواب بدید");
        view(R.id.btnSend).performClick();
        RecyclerView list = view(R.id.rvMessage);
        // Two rows are expected, the question and the new text. The cleared input box shows the
        // send finished in the app, not only on the server.
        until("the text in the chat", () -> list.getChildCount() == 2 && ((TextView) view(R.id.edtCooment)).length() == 0);
        see("ممنون میشم جواب بدید");

        // The permission is granted up front so pressing the mic starts recording instead of
        // asking for access.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View mic = view(R.id.imgVoice);
        // a press shorter than a second sends nothing
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The press was released at once, so the server still holds just the two earlier messages.
        assertEquals(2, history().size());
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The fragment keeps its recording path in a private field, so the test reads it by
        // reflection and writes three known bytes there.
        Field name = FragMessageMoshaver.class.getDeclaredField("fileName");
        name.setAccessible(true);
        File voice = new File((String) name.get(page()));
        Files.write(voice.toPath(), new byte[]{1, 2, 3});
        // The retriever is given a 3000 ms duration for that file, so the app reads a duration of
        // "3000" and sends it with the voice.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity, Uri.fromFile(voice)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        // Sleeping 1100 ms of real time makes the press longer than the one-second minimum that
        // applies to the next release.
        Thread.sleep(1100);
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        until("the voice bubble", () -> list.getChildCount() == 3 && list.getChildAt(2) instanceof RelItemVoice);
        JsonObject sent = history().get(2).getAsJsonObject();
        // the voice's link is on the server the app talks to, which serves the recording
        assertEquals("http://127.0.0.1:" + server.port() + "/files/1_1.3gp", sent.get("text").getAsString());
        assertEquals("3000", sent.get("duration").getAsString());
        // Downloading the sent link returns the same three bytes, so the upload stored the file
        // itself.
        assertArrayEquals(new byte[]{1, 2, 3}, new URL(sent.get("text").getAsString()).openStream().readAllBytes());

        // frames would move the clock on by themselves while the bubble redraws on every tick of the player
        ShadowChoreographer.setPaused(true);
        // Play is clicked on the third row, the voice bubble.
        list.getChildAt(2).findViewById(R.id.imgPlay).performClick();
        // Every row is scanned because rows may be rebound while playing. A seek bar moved past 0
        // shows that the player is advancing.
        until("the voice playing", () -> {
            boolean playing = false;
            for (int i = 0; i < list.getChildCount(); i++)
                playing |= list.getChildAt(i) instanceof RelItemVoice && ((SeekBar) list.getChildAt(i).findViewById(R.id.seekBar)).getProgress() > 0;
            return playing;
        });
    }

    @Test
    public void answeredTicketIsEndedAndRated() throws Exception {
        account.silver = 20;
        call("help/newHelpV4", QUESTION);
        // The server adds a doctor's answer to session 1 before the chat opens, so the answer is
        // loaded with the rest of the history.
        server.helpAnswer(1, "نگران نباش، آزمایش بده");
        open(new FragMessageMoshaver().setID(1, "پریود نامنظم", 1));
        see("نگران نباش، آزمایش بده");
        tap("آیا جوابت رو از دکتر گرفتی؟");
        tap("تایید");
        // The rating bar only appears after the ending is confirmed, so the wait needs it both
        // present and shown.
        until("the rating", () -> view(R.id.rateBar) != null && view(R.id.rateBar).isShown());
        ((RatingBar) view(R.id.rateBar)).setRating(3);
        tap("ارسال");
        see(activity.getString(R.string.rating));
        // After the rating, the session's status on the server is -1 and doctor 2's rate is 3, the
        // value set on the bar.
        assertEquals(-1, call("help/getListHelp", null).getAsJsonArray("list").get(0).getAsJsonObject().get("status").getAsInt());
        assertEquals(3, call("help/getSubList/2", null).getAsJsonObject("doctor").get("rate").getAsInt());
        // An ended ticket hides the comment box, so no more messages can be typed into it.
        assertTrue(view(R.id.relSendComment).getVisibility() == View.GONE);
    }

    @Test
    public void sendToATicketClosedMeanwhileIsRefused() throws Exception {
        openTicket();
        // The session is ended through the API while the chat is still open, so the app still
        // shows the comment box when the send is attempted.
        call("help/endSession", "{\"sessionID\":1}");
        ((TextView) view(R.id.edtCooment)).setText("هنوز جواب ندادید");
        view(R.id.btnSend).performClick();
        see("بسته شده باشد");
        assertEquals(View.GONE, view(R.id.relSendComment).getVisibility());
        // Only the original question is stored, and the refused text appears neither on the server
        // nor on screen.
        assertEquals(1, history().size());
        assertNull(text("هنوز جواب ندادید"));
    }
}
