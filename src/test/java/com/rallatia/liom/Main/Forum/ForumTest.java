/*
 * Runs the forum through the real MainActivity against a LiomServer started on a free port, with
 * two accounts: the app's own, whose token is saved locally, and a second one that acts only
 * through direct HTTP calls. setUp clears saved state, starts the server, points the app at it
 * through the liom.server property, creates both accounts, builds the activity, waits until the
 * splash has left the frame and opens the forum; tearDown stops the server and clears the
 * property. Tests drive the UI through view lookups, poll with waitFor, which advances the main
 * looper between checks, and then assert on the posts, profiles and reports the server stored. The
 * last group calls the server's rules directly.
 */
package com.rallatia.liom.Main.Forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallatia.liom.Main.Forum.ProfileForum.FragProfileTalar;
import com.rallatia.liom.Main.Forum.SendPost.FragSendPost;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.FreshStart;
import com.rallatia.liom.R;
import com.rallatia.liom.SignedUpUser;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mLocalData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.LiomServer;

/**
 * The forum's jobs through the running app against the replacement server: the member of the app
 * is account 1; "سارا" (account 2) writes through the server directly.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {
    /**
     * A new server per test, so its post, profile and report lists start empty in every test.
     */
    LiomServer server;
    MainActivity activity;
    /**
     * token belongs to the app's account and sara to the second account; both are filled in setUp.
     */
    String token, sara;

    @Before
    public void setUp() throws Exception {
        FreshStart.clear();
        // Port 0 lets the system choose a free port; every URL here reads it back with
        // server.port().
        server = new LiomServer().start(0);
        // Set before the activity is built, so the app's requests go to this server from the
        // start.
        System.setProperty("liom.server", "http://127.0.0.1:" + server.port());
        // Changed before the activity exists, so the app reads the altered launch data on its
        // first request.
        server.data.getAsJsonObject("launch").addProperty("defaultTab", 1);
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // The app's account is created first; later tests read forumProfiles key 1 as its profile.
        token = newAccount();
        mLocalData.SetToken(app, token);
        mLocalData.setName(app, "مریم");
        mLocalData.setUserInfo(app, true);
        mLocalData.SetSeeFirstPost(app, true);
        sara = newAccount();
        // The second account gets its name and bio through its own token, not through the app.
        call(sara, "forum/setProfile3", "{\"name\":\"سارا\",\"bio\":\"عاشق کوه\"}");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SignedUpUser.store(activity, "مریم");
        // The forum is opened only after the splash has left the frame.
        waitFor(() -> !(MainActivity.getGlobal().getSupportFragmentManager().findFragmentById(R.id.frame) instanceof com.rallatia.liom.Start.FragSplash));
        MainActivity.getGlobal().FinishFragStartFrag(new FragForum());
        // Both are process-wide singletons, so they are reset here to keep one test's forum data
        // from leaking into the next.
        forumSingleton.setGlobal(null);
        UserDataSingleton.getGlobal().getUserDataModels().clear();
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so later test classes are not pointed at a stopped server.
        System.clearProperty("liom.server");
    }

    @Test
    public void footerOpensForumWithNewPosts() throws Exception {
        // The post exists before the app first opens the forum, so it can appear only by being
        // fetched.
        saraPosts("کوهنوردی", "کی با من میاد کوه؟ #ورزش", false);
        activity.getRelFooter().findViewById(R.id.linChat).performClick();
        waitFor(() -> forum() != null);
        // The forum opened from the footer's chat item must list the post under its new-posts tab.
        forum().getView().findViewById(R.id.txtNew).performClick();
        waitFor(() -> shows("کوهنوردی"));
    }

    @Test
    public void postWithPollShowsInNewFeedAndInItsCategory() throws Exception {
        openForum();
        // The argument 3 is passed as it stands.
        MainActivity.getGlobal().FinishFragStartFrag(FragSendPost.getInstance(3));
        // The send page is ready once its category adapter holds three categories.
        waitFor(() -> view(R.id.rvCatPost) != null && ((RecyclerView) view(R.id.rvCatPost)).getAdapter().getItemCount() == 3);
        type(R.id.edtTitle, "پریود");
        type(R.id.edtPost, "درد پریود رو چطور کم کنیم؟ #سلامت");
        view(R.id.relList).performClick();
        // Rows must be laid out, not only counted by the adapter, before the first one can be
        // tapped.
        waitFor(() -> ((RecyclerView) view(R.id.rvCatPost)).getChildCount() == 3);
        ((RecyclerView) view(R.id.rvCatPost)).getChildAt(0).performClick();
        ((SwitchCompat) view(R.id.pollSwitch)).setChecked(true);
        type(R.id.edtTitlePoll, "کدوم بهتره؟");
        type(R.id.edtItem1, "کیسه آب گرم");
        type(R.id.edtItem2, "ورزش سبک");
        view(R.id.btnSend).performClick();
        waitFor(() -> forum() != null && shows("پریود"));
        // The server's post list starts empty in each test, so index 0 is the post just sent.
        JsonObject post = server.forumPosts.get(0);
        assertEquals("کدوم بهتره؟", post.get("poll_text").getAsString());
        assertEquals(2, post.getAsJsonArray("options").size());
        // The hashtag is stored with its leading #, taken from the post text.
        assertEquals("#سلامت", post.getAsJsonArray("hashTags").get(0).getAsString());
        int cat = post.get("catId").getAsInt();
        forum().viewPager.setCurrentItem(1);
        // Category ids start at 1 and adapter positions at 0, so catId 1 is row 0.
        waitFor(() -> page(1).findViewHolderForAdapterPosition(cat - 1) != null);
        page(1).findViewHolderForAdapterPosition(cat - 1).itemView.findViewById(R.id.relPost).performClick();
        waitFor(() -> view(R.id.rvCategory) != null && shows("پریود"));
    }

    @Test
    public void votesLikesCommentsAndRepliesOnAPost() throws Exception {
        saraPosts("سفر", "شمال یا جنوب؟", true);
        openPost("سفر");
        // The second poll option; with the app's account as the only voter, it gets 100%.
        view(R.id.relItem2).performClick();
        waitFor(() -> ((TextView) view(R.id.txtPerItem2)).getText().toString().equals("100%"));
        view(R.id.btnLike).performClick();
        // The like count goes from 0 to 1.
        waitFor(() -> ((TextView) view(R.id.txtCLikePost)).getText().toString().equals("1"));
        type(R.id.edtCooment, "من شمال رو دوست دارم");
        view(R.id.btnSend).performClick();
        waitFor(() -> shows("من شمال رو دوست دارم") && server.forumPosts.get(0).getAsJsonArray("comments").size() == 1);
        // This same JsonObject is polled below, so the reply has to be added to the stored comment
        // object itself.
        JsonObject comment = server.forumPosts.get(0).getAsJsonArray("comments").get(0).getAsJsonObject();
        // The reply button of the first comment row turns the comment box into a reply box for
        // that comment.
        find(view(R.id.rvComments), R.id.btnSendReply).performClick();
        type(R.id.edtCooment, "منم همینطور");
        view(R.id.btnSend).performClick();
        waitFor(() -> comment.getAsJsonArray("replies").size() == 1);
        assertEquals("منم همینطور", comment.getAsJsonArray("replies").get(0).getAsJsonObject().get("text").getAsString());
        // The like must have been stored as exactly one entry, checked after the UI showed the
        // count.
        waitFor(() -> server.forumPosts.get(0).getAsJsonArray("likes").size() == 1);
    }

    @Test
    public void hashtagSearchFindsThePost() throws Exception {
        // Two posts, only one tagged with the searched tag, so the search must filter and not just
        // list everything.
        saraPosts("کوهنوردی", "کی با من میاد کوه؟ #ورزش", false);
        saraPosts("آشپزی", "کیک شکلاتی #آشپزی", false);
        search("ورزش", R.id.HashtagFilter);
        waitFor(() -> shows("کوهنوردی"));
        // Checked right after the tagged post appears, so the untagged one has had the same time
        // to show.
        assertTrue(!shows("آشپزی"));
    }

    @Test
    public void userSearchFindsHerByName() throws Exception {
        search("سارا", R.id.GirlsFilter);
        // Exactly one user row is accepted, and it must show the searched name.
        waitFor(() -> ((RecyclerView) view(R.id.rvChat)).getChildCount() == 1 && shows(view(R.id.rvChat), "سارا"));
    }

    /** From the forum's search bar: the text, then the filter (hashtags, users, ...). */
    private void search(String text, int filter) throws Exception {
        // The search bar is reached through the forum page at pager position 2, so that page must
        // exist first.
        openForum();
        waitFor(() -> page(2) != null);
        ((View) page(2).getParent().getParent()).findViewById(R.id.relSearch).performClick();
        waitFor(() -> view(R.id.edtSearch) != null);
        type(R.id.edtSearch, text);
        view(filter).performClick();
    }

    @Test
    public void aFriendsCodeInTheProfileShowsTheServersDialog() throws Exception {
        // Sara's code, as her invite page shows it
        String code = json(call(sara, "ref/getList", "{}")).get("refCode").getAsString();
        MainActivity.getGlobal().FinishFragStartFrag(new FragProfileTalar());
        waitFor(() -> view(R.id.edtRef) != null && view(R.id.recy_background) != null && ((RecyclerView) view(R.id.recy_background)).getAdapter() != null);
        type(R.id.edtRef, code);
        // The submit button appears only once it is shown, after the code has been typed.
        waitFor(() -> view(R.id.btnSubmitRef).isShown());
        view(R.id.btnSubmitRef).performClick();
        waitFor(() -> shows(activity.findViewById(R.id.relRelDialog), "کد معرف ثبت شد"));
        // A code the server accepted is also saved locally.
        assertEquals(code, mLocalData.getRefCode(activity));
    }

    @Test
    public void profileRetryShowsOnlyInThePersianOfflineBanner() throws Exception {
        MainActivity.getGlobal().FinishFragStartFrag(new FragProfileTalar());
        waitFor(() -> view(R.id.edtRef) != null);
        assertTrue(!shows("تلاش دوباره"));
        // The current network is saved so it can be put back once the offline page has been
        // checked.
        android.net.ConnectivityManager net = activity.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkInfo online = net.getActiveNetworkInfo();
        // With no active network, the next profile page built sees the device as offline.
        shadowOf(net).setActiveNetworkInfo(null);
        FragProfileTalar offline = new FragProfileTalar();
        MainActivity.getGlobal().FinishFragStartFrag(offline);
        waitFor(() -> offline.getView() != null && offline.getView().findViewById(R.id.txtRetry).isShown());
        // The network is restored before retry is tapped, so the reload can succeed.
        shadowOf(net).setActiveNetworkInfo(online);
        offline.getView().findViewById(R.id.txtRetry).performClick();
        // The wait needs a different FragProfileTalar instance in the frame, which proves retry
        // rebuilt the page instead of leaving the offline one.
        waitFor(() -> MainActivity.getGlobal().getSupportFragmentManager().findFragmentById(R.id.frame) instanceof FragProfileTalar
                && MainActivity.getGlobal().getSupportFragmentManager().findFragmentById(R.id.frame) != offline && view(R.id.edtRef) != null);
        assertTrue(!shows("تلاش دوباره"));
        // With the language switched to English and the network back, a fresh profile page must
        // show neither the no-network banner nor retry.
        mLocalData.setLanguage(activity, "en");
        FragProfileTalar english = new FragProfileTalar();
        MainActivity.getGlobal().FinishFragStartFrag(english);
        waitFor(() -> english.getView() != null);
        assertTrue(!english.getView().findViewById(R.id.RelNoNet).isShown() && !english.getView().findViewById(R.id.txtRetry).isShown());
    }

    @Test
    public void writerCardOpensHerPageWithPostsAndBadge() throws Exception {
        saraPosts("کوهنوردی", "کی با من میاد کوه؟", false);
        openForum();
        waitFor(() -> shows("کوهنوردی"));
        // The writer picture on the first row of page 3 opens a dialog with the writer's card.
        find(page(3), R.id.imgUser).performClick();
        waitFor(() -> ((TextView) activity.findViewById(R.id.relRelDialog).findViewById(R.id.txtUserName)).getText().toString().equals("سارا"));
        activity.findViewById(R.id.btnPost).performClick();
        // The writer's page must show both her post and her bio.
        waitFor(() -> view(R.id.rvUserPost) != null && shows("کوهنوردی") && shows("عاشق کوه"));
        // relChecker1 is a list of badges; one badge is expected, and tapping it shows its text.
        waitFor(() -> ((RecyclerView) view(R.id.relChecker1)).getChildCount() == 1);
        find(view(R.id.relChecker1), R.id.imgChecker).performClick();
        waitFor(() -> shows("نویسنده تازه : اولین توییتش رو نوشته"));
    }

    @Test
    public void ownBioIsSavedAndShownAgain() throws Exception {
        MainActivity.getGlobal().FinishFragStartFrag(new FragProfileTalar());
        waitFor(() -> view(R.id.edtBio) != null && view(R.id.recy_background) != null && ((RecyclerView) view(R.id.recy_background)).getAdapter() != null);
        type(R.id.edtBio, "عاشق کتاب");
        view(R.id.submitBio).performClick();
        // The bio is first checked on the server under profile 1, the app's account.
        waitFor(() -> "عاشق کتاب".equals(server.forumProfiles.get(1).get("bio").getAsString()));
        // The field is then re-filled from the server, showing the saved value came back.
        waitFor(() -> view(R.id.edtBio) != null && ((EditText) view(R.id.edtBio)).getText().toString().equals("عاشق کتاب"));
    }

    @Test
    public void likeNotificationsOffStopLikeAlerts() throws Exception {
        // The app's account posts directly through the server, so the second account has something
        // to like and comment on.
        call(token, "forum/sendPostV3", "{\"title\":\"سلام\",\"text\":\"سلام به همه\",\"cat\":1,\"pollTitle\":\"\",\"anonymous\":0}");
        openForum();
        forum().getView().findViewById(R.id.btnNotifSetting).performClick();
        waitFor(() -> activity.findViewById(R.id.switchForumOverAllLike) != null);
        ((SwitchCompat) activity.findViewById(R.id.switchForumOverAllLike)).setChecked(false);
        // Turning the switch off is stored on profile 1 as like = 1, the value as it stands.
        waitFor(() -> server.forumProfiles.get(1).get("like").getAsInt() == 1);
        call(sara, "forum/sendLikeP", "{\"idP\":" + server.forumPosts.get(0).get("idP") + "}");
        call(sara, "forum/sendCommentsV2", "{\"idP\":\"" + server.forumPosts.get(0).get("idP") + "\",\"text\":\"سلام عزیزم\"}");
        // A null body makes call send a GET. The app account's event list must hold only the
        // comment, so the like raised no alert.
        JsonObject events = json(call(token, "forum/getListV2/event/0/0", null));
        assertEquals(1, events.getAsJsonArray("list").size());
        assertEquals("comment", events.getAsJsonArray("list").get(0).getAsJsonObject().get("type").getAsString());
    }

    @Test
    public void postIsReportedWithTheChosenReason() throws Exception {
        saraPosts("تبلیغ", "خرید ارزان اینجا", false);
        openPost("تبلیغ");
        // The post menu opens a sheet, which is read through the latest dialog and not the frame.
        view(R.id.imgMenu).performClick();
        waitFor(() -> sheet(R.id.relReportPost) != null);
        sheet(R.id.relReportPost).performClick();
        View dialog = activity.findViewById(R.id.relRelDialog);
        waitFor(() -> dialog.findViewById(R.id.btn3) != null);
        // The third reason button is expected to be stored as reasonId 3.
        dialog.findViewById(R.id.btn3).performClick();
        dialog.findViewById(R.id.btnSend).performClick();
        waitFor(() -> server.forumReports.size() == 1);
        JsonObject report = server.forumReports.get(0);
        assertEquals(3, report.get("reasonId").getAsInt());
        assertEquals("post", report.get("type").getAsString());
        // The report refers to the reported post by its idP.
        assertEquals(server.forumPosts.get(0).get("idP").getAsInt(), report.get("id").getAsInt());
    }

    @Test
    public void refusedPostIsToldAndNotStored() throws Exception {
        openForum();
        MainActivity.getGlobal().FinishFragStartFrag(FragSendPost.getInstance(3));
        waitFor(() -> view(R.id.rvCatPost) != null && ((RecyclerView) view(R.id.rvCatPost)).getAdapter().getItemCount() == 3);
        type(R.id.edtTitle, "فروش");
        type(R.id.edtPost, "برای خرید شماره تماس بگیرید");
        view(R.id.relList).performClick();
        waitFor(() -> ((RecyclerView) view(R.id.rvCatPost)).getChildCount() == 3);
        ((RecyclerView) view(R.id.rvCatPost)).getChildAt(1).performClick();
        view(R.id.btnSend).performClick();
        waitFor(() -> ((TextView) activity.findViewById(R.id.txtSnackBar)).getText().toString().equals("توییتت به خاطر کلمات نامناسب ثبت نشد"));
        // The server stores nothing, so the snackbar reports a real refusal and not a display-only
        // message.
        assertTrue(server.forumPosts.isEmpty());
    }

    // ---- rules the jobs rest on

    @Test
    public void pollCountsOneVoteEachAndGivesPercentages() throws Exception {
        saraPosts("سفر", "شمال یا جنوب؟", true);
        String idP = server.forumPosts.get(0).get("idP").getAsString();
        // The second account votes for option 1, so two different accounts have voted.
        call(sara, "forum/sendVote", "{\"idP\":" + idP + ",\"pollId\":1}");
        assertTrue(json(call(token, "forum/sendVote", "{\"idP\":" + idP + ",\"pollId\":2}")).get("success").getAsBoolean());
        // A second vote by the same account is refused, but the reply still carries the poll
        // state.
        JsonObject again = json(call(token, "forum/sendVote", "{\"idP\":" + idP + ",\"pollId\":1}"));
        assertTrue(!again.get("success").getAsBoolean());
        JsonObject poll = again.getAsJsonObject("poll");
        assertEquals(2, poll.get("voters").getAsInt());
        // Two voters, one per option: 1 of 2 is 50% for option 2, and selected = 1 marks it as the
        // app account's choice.
        assertEquals(50, poll.getAsJsonArray("values").get(1).getAsJsonObject().get("percent").getAsInt());
        assertEquals(1, poll.getAsJsonArray("values").get(1).getAsJsonObject().get("selected").getAsInt());
    }

    @Test
    public void forumTimeIsJalaliWithArabicSeparators() {
        assertEquals("1403\u066b01\u066b01 09:05", LiomServer.forumStamp(java.time.LocalDateTime.of(2024, 3, 20, 9, 5)));
        assertEquals("1402\u066b12\u066b29 23:59", LiomServer.forumStamp(java.time.LocalDateTime.of(2024, 3, 19, 23, 59)));
    }

    @Test
    public void writerBornBefore1990ShowsHerAgeOnHerCard() throws Exception {
        call(sara, "forum/setProfile3", "{\"birthday\":\"1985-06-01\"}");
        saraPosts("کوهنوردی", "کی با من میاد کوه؟", false);
        openForum();
        waitFor(() -> shows("کوهنوردی"));
        find(page(3), R.id.imgUser).performClick();
        waitFor(() -> ((TextView) activity.findViewById(R.id.relRelDialog).findViewById(R.id.txtUserName)).getText().toString().equals("سارا"));
        // 1985-06-01 is 1364/03/11
        String age = (com.rallatia.liom.Setting.DateManager.currentYear(activity) - 1364) + " سالمه";
        assertTrue(((TextView) activity.findViewById(R.id.relRelDialog).findViewById(R.id.txtMarried)).getText().toString().startsWith(age));
    }

    @Test
    public void allTabAfterLoadingMoreShowsTheFirstPageAgain() throws Exception {
        // 11 posts, one more than the category page shows at first.
        for (int i = 1; i <= 11; i++)
            saraPosts("پست " + i, "متن " + i, false);
        openForum();
        forum().viewPager.setCurrentItem(1);
        waitFor(() -> page(1).findViewHolderForAdapterPosition(0) != null);
        page(1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relPost).performClick();
        // The first page of the category holds 10 posts.
        waitFor(() -> view(R.id.rvCategory) != null && ((RecyclerView) view(R.id.rvCategory)).getAdapter() != null
                && ((RecyclerView) view(R.id.rvCategory)).getAdapter().getItemCount() == 10);
        view(R.id.reLoadMoreCommentPost).performClick();
        // Load more brings in the 11th.
        waitFor(() -> ((RecyclerView) view(R.id.rvCategory)).getAdapter().getItemCount() == 11);
        view(R.id.txtAll).performClick();
        // Waits until the count is not a multiple of 11: 11 (still loaded) and 22 (appended again)
        // keep waiting, 0 does too, and 10 passes.
        waitFor(() -> ((RecyclerView) view(R.id.rvCategory)).getAdapter().getItemCount() % 11 != 0);
        assertEquals(10, ((RecyclerView) view(R.id.rvCategory)).getAdapter().getItemCount());
    }

    // ---- helpers

    void openForum() {
        // The four arguments are passed as they stand. The wait ends when page 3's list has its
        // adapter.
        MainActivity.getGlobal().FinishFragStartFrag(FragForum.getInstance(3, false, 0, 2));
        waitFor(() -> forum() != null && page(3) != null && page(3).getAdapter() != null);
    }

    void openPost(String title) {
        openForum();
        waitFor(() -> shows(title));
        // Taps the first row of page 3, which is assumed to be the titled post.
        find(page(3), R.id.relPost).performClick();
        // the page is ready once its comments' answer is in: that answer rebuilds the poll from the server's
        waitFor(() -> view(R.id.rvComments) != null && view(R.id.mProgress).getVisibility() == View.GONE && shows(title));
    }

    void saraPosts(String title, String text, boolean poll) throws Exception {
        // The hashtag is everything from the first # to the end of the text, so a text ending in
        // "#آشپزی" gives "#آشپزی"; a text without # sends no hashTags field.
        String tags = text.contains("#") ? ",\"hashTags\":[{\"keyWord\":\"" + text.substring(text.indexOf('#')) + "\"}]" : "";
        // A poll sends a fixed title and two options; without one, an empty pollTitle is sent.
        String body = "{\"title\":\"" + title + "\",\"text\":\"" + text + "\",\"cat\":1,\"anonymous\":0" + tags
                + (poll ? ",\"pollTitle\":\"کدوم؟\",\"poll\":[\"شمال\",\"جنوب\"]}" : ",\"pollTitle\":\"\"}");
        // Each post must be accepted, or the test fails here instead of later on a missing post.
        assertTrue(json(call(sara, "forum/sendPostV3", body)).get("success").getAsBoolean());
    }

    /**
     * Returns the fragment in the main frame if it is the forum, otherwise null, so waits can poll
     * it while pages change.
     */
    FragForum forum() {
        return MainActivity.getGlobal().getSupportFragmentManager().findFragmentById(R.id.frame) instanceof FragForum
                ? (FragForum) MainActivity.getGlobal().getSupportFragmentManager().findFragmentById(R.id.frame) : null;
    }

    /**
     * Returns the rvForum list of the forum's child page at that pager position. It is null while
     * the forum is not shown or while that page has not built its view yet.
     */
    RecyclerView page(int position) {
        FragForum forum = forum();
        if (forum == null) return null;
        for (androidx.fragment.app.Fragment f : forum.getChildFragmentManager().getFragments())
            if (f instanceof com.rallatia.liom.Main.Forum.ViewPager._FragForumClasses && ((com.rallatia.liom.Main.Forum.ViewPager._FragForumClasses) f).position == position && f.getView() != null)
                return f.getView().findViewById(R.id.rvForum);
        return null;
    }

    View view(int id) {
        // Searches only the main frame, so views in dialogs, sheets and the footer are not found
        // here.
        View page = MainActivity.getGlobal().findViewById(R.id.frame);
        return page == null ? null : page.findViewById(id);
    }

    View sheet(int id) {
        // Reads the most recent dialog, which is how the post menu's sheet is reached.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.findViewById(id);
    }

    View find(View list, int id) {
        // Waits until the list has a child, then looks the id up in its first child only. A null
        // list keeps the wait going until it times out.
        waitFor(() -> list != null && ((ViewGroup) list).getChildCount() > 0);
        return ((ViewGroup) list).getChildAt(0).findViewById(id);
    }

    void type(int id, String text) {
        ((EditText) view(id)).setText(text);
        // Idling lets work posted by text watchers run before the next step.
        idle();
    }

    boolean shows(String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /**
     * Builds a |-separated dump of every visible text. A hidden view hides its whole branch. It is
     * used only in the timeout message.
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append('|').append(((TextView) view).getText());
        if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    /**
     * Depth-first substring search that stops at the first match. A view that is not VISIBLE cuts
     * off its whole branch, so text inside hidden containers never counts.
     */
    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /**
     * Polls for up to 15 s of real time. Each round first advances the main looper by 100 ms of
     * simulated time, then sleeps 20 ms so the server's threads can answer. On timeout it fails
     * with the current fragment and the visible texts.
     */
    void waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out on " + MainActivity.getGlobal().getSupportFragmentManager().findFragmentById(R.id.frame) + " " + texts(activity.getWindow().getDecorView()));
    }

    static void idle() {
        // Each call runs 100 ms of posted main-thread work and timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    String newAccount() throws Exception {
        // Posts {} to users/new without a token and reads data.token from the reply.
        return json(call(null, "users/new", "{}")).getAsJsonObject("data").get("token").getAsString();
    }

    /**
     * Sends the Token header only when as is non-null. A body turns the request into a POST with a
     * UTF-8 JSON payload, and a null body leaves it a GET. An error status makes getInputStream
     * throw, so the test fails at the call.
     */
    String call(String as, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        if (as != null) c.setRequestProperty("Token", as);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static JsonObject json(String text) {
        // Fails if the reply is not a JSON object.
        return JsonParser.parseString(text).getAsJsonObject();
    }
}
