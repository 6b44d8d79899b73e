/*
 * Builds one row of the forum lists: the constructor inflates a category tile, a post card, an
 * event notice or a user-search row, chosen by the type string. The matching onStart method then
 * fills that layout: onStartAll for feed posts, onStartPost for the user's own posts, onStartCat
 * for categories and onStartEvent for activity notices. Taps reach onClick or inline lambdas,
 * which open fragments, confirmation boxes or bottom sheets, or send like, bookmark, reply, delete
 * and repost requests through Presenter.PostAction. Fields such as item, position,
 * fragForumClasses and bottomSheetDialog are written while binding and read later by the click
 * handlers, so a row must be bound before any of its clicks can work.
 */
package com.rallatia.liom.Main.Forum.Recycler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Forum.Category.FragCatergoy;
import com.rallatia.liom.Main.Forum.Dialog.Ads.RelAds;
import com.rallatia.liom.Main.Forum.FragForum;
import com.rallatia.liom.Main.Forum.Post.FragPost;
import com.rallatia.liom.Main.Forum.SendPost.FragSendPost;
import com.rallatia.liom.Main.Forum.ViewPager._FragForumClasses;
import com.rallatia.liom.Main.Forum.Views.RelPostPoll;
import com.rallatia.liom.Main.Forum.forumSingleton;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Ads.AdManager;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.SplitText;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DeepLinks;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.globalResult;
import com.rallatia.liom._Core.requset.Forum.reqPost;
import com.rallatia.liom._Core.requset.Forum.sendReply;
import com.rallatia.liom._Core.requset.Report.ReportResult;
import com.rallatia.liom._Core.requset.keyWord_item;
import com.rallatia.liom._Core.respons.Avatar.avatar_list;
import com.rallatia.liom._Core.respons.Cat.cat_item;
import com.rallatia.liom._Core.respons.DR1.DataModelResponse;
import com.rallatia.liom._Core.respons.Forum.Forum_Item;
import com.rallatia.liom._Core.respons.Forum.SearchUsers;
import com.rallatia.liom._Core.respons.UserData;
import com.rallatia.liom._Core.respons.catModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.volokh.danylo.hashtaghelper.HashTagHelper;

import ir.metrix.Metrix;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.rallatia.liom.Setting.Setting.isDark;
import static com.rallatia.liom.Setting.Setting.isNetworkConnect;

/**
 * A RelativeLayout that is also its own OnClickListener. onClick handles the repost, edit, delete,
 * menu and card views by their ids, and the onStart methods register this row as their listener.
 */
public class Rel_Item_post extends RelativeLayout implements View.OnClickListener {
    /**
     * Gets the name, text and time views each time setViewList runs from onStartAll, so a row
     * bound several times holds the same views several times.
     */
    List<View> viewList = new ArrayList<>();
    Forum_Item item;
    Setting setting = new Setting();
    /**
     * position is the adapter position passed to the onStart methods. It decides the first-row
     * margin and is handed to the profile dialog and FragPost. pagee starts at -1 and only
     * onStartEvent sets it.
     */
    int position = 0, pagee = -1;
    /**
     * bottomSheetDialog is the post menu built by showBottomSheetDialog. The bookmark path of
     * sendBookmarkLike reads its views, so that path needs the menu to have been opened first.
     * bottomSheetDialogReply is the reply sheet from showBottomSheetReply.
     */
    BottomSheetDialog bottomSheetDialog, bottomSheetDialogReply;
    /**
     * Filled from the local database when the reply sheet opens. Its name is the second source
     * checked before a reply may be sent.
     */
    UserData userData = new UserData();
    /**
     * idP, replyID and commentID are set together in showBottomSheetReply and passed to the
     * sendReply request, so sendReply relies on that method having run.
     */
    public int idP;
    public int replyID;
    public int commentID;
    /**
     * Scratch copy of the item's like count, used only in the like success handler to work out the
     * new count.
     */
    int LikeCount;
    /**
     * isLike mirrors item.isSetLike() and is the only input updateUI reads. isBookmark is seeded
     * from the item when the menu opens and flipped on each successful bookmark answer. isDelete
     * records whether the menu was opened on the user's own post.
     */
    boolean isLike, isBookmark, isDelete;
    /**
     * The layout selector given to the constructor: "cat", "all", "post", "event" or "user".
     */
    String type;
    /**
     * Layout params of relPost, taken once in the constructor. onStartAll, onStartPost and
     * onStartCat change its margins and set it back on relPost on every bind.
     */
    RelativeLayout.LayoutParams params;
    /**
     * Built-in avatars. A profile-picture string shorter than five characters is matched against
     * each entry's type, both parsed as integers.
     */
    List<avatar_list> avatar_lists;
    int page;
    String reportType;
    /**
     * The hashtag helper and its target TextView are created anew in getHashTagList for each
     * reply. allHashTags holds the tags found there and is sent with the reply.
     */
    private HashTagHelper mTextHashTagHelper;
    TextView mHashTagText;
    List<keyWord_item> allHashTags;
    /**
     * Reply text. It is read from the edit box both in the send click and again inside sendReply.
     */
    String comment;
    AdManager adManager;
    /**
     * True from the start of a reply request until its success or error callback runs.
     */
    boolean isSending;
    /**
     * Pieces of the post date and of today's date, written by convertTime to decide how the post
     * time is shown.
     */
    String currentDate, dateFromServer, yearServer, monthServer, dayServer, month, year, day, getCurrentTimeServer, getCurrentDate;
    FragForum fragForum;
    /**
     * Whether the row sits in a category list. It is passed on to the profile dialog and to
     * FragPost.
     */
    boolean isFromCategory;

    /**
     * The hosting list. Its onStopRV is called before leaving for another fragment, and its
     * setRequest reloads the list after a delete. Click paths that use it need an onStart method
     * to have set it.
     */
    _FragForumClasses fragForumClasses;

    /**
     * The type picks the layout; rows for "cat", "all" and "post" also get their theme colours
     * here, because styleBasedOnTheme only looks up views of those layouts. A type outside the
     * four handled values inflates nothing, and findViewById then returns null in the last step.
     */
    public Rel_Item_post(Context context, String type, List<avatar_list> avatar_lists, FragForum fragForum) {
        super(context);
        this.type = type;
        this.avatar_lists = avatar_lists;
        this.fragForum = fragForum;

        // Inflating with attachToRoot true makes the chosen layout a child of this view, so the
        // later findViewById calls search it directly.
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (type.equals("cat")) {
            inflater.inflate(R.layout.rel_item_cat, this, true);
            styleBasedOnTheme(1);
        } else if (type.equals("all") || type.equals("post")) {
            inflater.inflate(R.layout.rel_item_post, this, true);
            styleBasedOnTheme(2);
        } else if (type.equals("event")) {
            inflater.inflate(R.layout.rel_item_event, this, true);

        } else if (type.equals("user")) {
            inflater.inflate(R.layout.rel_user_search, this, true);

        }
        // Every inflated layout must contain relPost, because its params are read here and reused
        // by every later margin change.
        params = (RelativeLayout.LayoutParams) findViewById(R.id.relPost).getLayoutParams();


    }

    /**
     * Section 1 colours the category tile and section 2 the post card; any other number changes
     * nothing. Text is white in dark mode and a dark tone in light mode, and the category label
     * gets its own pair of colours.
     */
    void styleBasedOnTheme(int section) {
        if (section == 1) {
            findViewById(R.id.crdWhite).setBackgroundResource(isDark() ? R.drawable.shape_white_no_konj_dark2 : R.drawable.shape_white_no_konj_light2);
            ((TextView) findViewById(R.id.txtCount)).setTextColor(Color.parseColor(isDark() ? "#ffffff" : "#391922"));

        } else if (section == 2) {
            ((TextView) findViewById(R.id.txtTimeComment)).setTextColor(Color.parseColor(isDark() ? "#ffffff" : "#391922"));
            ((TextView) findViewById(R.id.txtYou)).setTextColor(Color.parseColor(isDark() ? "#ffffff" : "#391922"));
            ((TextView) findViewById(R.id.txtNameComment)).setTextColor(Color.parseColor(isDark() ? "#ffffff" : "#391922"));
            ((TextView) findViewById(R.id.txtReplyPost)).setTextColor(Color.parseColor(isDark() ? "#ffffff" : "#391922"));
            ((TextView) findViewById(R.id.txtInsideComment)).setTextColor(Color.parseColor(isDark() ? "#ffffff" : "#391922"));
            ((TextView) findViewById(R.id.txtcComments)).setTextColor(Color.parseColor(isDark() ? "#ffffff" : "#391922"));
            ((TextView) findViewById(R.id.btnSendReply)).setTextColor(Color.parseColor(isDark() ? "#ffffff" : "#391922"));
            ((TextView) findViewById(R.id.txtCatPost)).setTextColor(Color.parseColor(isDark() ? "#c0eaff" : "#8b80ff"));
        }

    }

    /**
     * Fills a feed post card from item: time, fonts, an optional ad, image, pin and repost badges,
     * owner name and avatar, text, counts, background, category name, action button, like handler
     * and poll. The like and menu paths later read the fields stored at the top, so they are
     * stored first.
     */
    public void onStartAll(Forum_Item item, int position, int page, String reportType, _FragForumClasses _fragForumClasses, boolean isFromCategory) {
        this.position = position;
        this.isFromCategory = isFromCategory;
        this.item = item;
        this.page = page;
        this.reportType = reportType;
        this.fragForumClasses = _fragForumClasses;
        // A new AdManager is made on every bind.
        adManager = new AdManager();
        // convertTime writes txtTimeComment and expects the timestamp as a date and a time
        // separated by a space.
        convertTime(item);
        setting.setTypeFace((TextView) findViewById(R.id.txtNameComment));
        setting.setTypeFace((TextView) findViewById(R.id.txtViewCount));
        setting.setTypeFace((TextView) findViewById(R.id.btnSendReply));
        setting.setTypeFace((TextView) findViewById(R.id.txtcComments));
        setting.setTypeFace((TextView) findViewById(R.id.btnAction));
        // Feed cards never show the repost button; only onStartPost and setStatusStyle turn it on.
        findViewById(R.id.btnRepost).setVisibility(GONE);

        ((TextView) findViewById(R.id.txtViewCount)).setText(SplitText.GetOKPrice(String.valueOf(item.getcShow())));

        //----Font
        if (!item.getOwnerInfo().getFont().equals("")) {
            // A non-empty owner font is applied to both the text and the name; an empty font name
            // falls back to "dana".
            setting.setCustomFont((TextView) findViewById(R.id.txtInsideComment), item.getOwnerInfo().getFont());
            setting.setCustomFont((TextView) findViewById(R.id.txtNameComment), item.getOwnerInfo().getFont());
        } else {
            setting.setCustomFont((TextView) findViewById(R.id.txtInsideComment), "dana");
            setting.setCustomFont((TextView) findViewById(R.id.txtNameComment), "dana");
        }

        //----Ad
        if (item.getAds() != null && findViewById(R.id.relAdV2) != null && findViewById(R.id.adView) != null && findViewById(R.id.standardBanner) != null) {
            // Runs only when the item has ads and all three ad views exist in this layout. The
            // slot is emptied before a new RelAds is added, so a reused row holds one ad view at a
            // time. The mode is "ad" when the ad has no owner info and "suggest_post" otherwise,
            // and the standard banner is hidden in its favour.
            findViewById(R.id.relAdV2).setVisibility(VISIBLE);
            findViewById(R.id.standardBanner).setVisibility(GONE);
            ((RelativeLayout) findViewById(R.id.relAdV2)).removeAllViews();
            ((RelativeLayout) findViewById(R.id.relAdV2)).addView(new RelAds(getContext(), item.getAds(), (item.getAds().getOwnerInfo() == null) ? "ad" : "suggest_post", null, false, 0, 0, null, null, null));
        } else if (findViewById(R.id.relAdV2) != null) {
            // Without ads, or with part of the ad views missing, the ad slot is hidden when it
            // exists.
            findViewById(R.id.relAdV2).setVisibility(GONE);
        }


        //Image
        if (item.getPic().equals("")) {
            // An empty picture path hides the image card. A non-empty path is loaded with a large
            // placeholder.
            findViewById(R.id.cardImage).setVisibility(GONE);
        } else {
            findViewById(R.id.cardImage).setVisibility(VISIBLE);
            setting.LoadImageWhitoutSize(getContext(), (ImageView) findViewById(R.id.postPicture), item.getPic(), R.drawable.place_holder_b);
        }

        // The repost badge shows only for the user's own posts that are reposts.
        if (item.getRePost() == 1 && item.isSelf()) {
            findViewById(R.id.imgRepost).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.imgRepost).setVisibility(GONE);
        }
        if (item.getPin() == 1) {
            findViewById(R.id.imgPin).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.imgPin).setVisibility(GONE);
        }
        // Tapping the pin icon only shows an informational snackbar.
        findViewById(R.id.imgPin).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            MainActivity.getGlobal().showSnackBar("normal", "عزیزم این توییت توسط ادمین نیلا  پین شده 📌", 1500);
        });

        if (!item.getOwnerInfo().getFont().equals("")) {
            setting.setCustomFont((TextView) findViewById(R.id.txtInsideComment), item.getOwnerInfo().getFont());
            setting.setCustomFont((TextView) findViewById(R.id.txtNameComment), item.getOwnerInfo().getFont());
        } else {
            setting.setCustomFont((TextView) findViewById(R.id.txtInsideComment), "dana");
            setting.setCustomFont((TextView) findViewById(R.id.txtNameComment), "dana");
        }
        // Only the first row gets a top margin, so the list has a gap above it. Position 0 gets
        // top _10sdp, and every other row gets top 0. All rows get _15sdp sides and _5sdp bottom.
        if (position == 0) {
            params.setMargins((int) MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp));
        } else {
            params.setMargins((int) MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp), 0, (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp));
        }
        findViewById(R.id.relPost).setLayoutParams(params);
        // Tapping the avatar opens the profile dialog for this post's owner, together with the
        // avatar list and the row position.
        findViewById(R.id.imgUser).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            MainActivity.getGlobal().showProfileDialog(item, avatar_lists, "dialog", isFromCategory, position);

        });

        // Own posts show the "you" marker and the delete icon and hide the menu. The name comes
        // from local data rather than from the item, so it follows the name stored on the device.
        if (item.isSelf()) {
            findViewById(R.id.txtYou).setVisibility(VISIBLE);
            findViewById(R.id.imgDelete).setVisibility(VISIBLE);
            findViewById(R.id.imgEdit).setVisibility(GONE);
            findViewById(R.id.imgMenu).setVisibility(GONE);
            ((TextView) findViewById(R.id.txtNameComment)).setText(mLocalData.getName(getContext()));

        } else {
            // Other users' posts show the menu icon, which opens the bookmark and report sheet,
            // and hide delete and edit.
            findViewById(R.id.txtYou).setVisibility(GONE);
            findViewById(R.id.imgMenu).setVisibility(VISIBLE);
            findViewById(R.id.imgDelete).setVisibility(GONE);
            findViewById(R.id.imgEdit).setVisibility(GONE);
            ((TextView) findViewById(R.id.txtNameComment)).setText(item.getOwnerInfo().getName());
        }
        ((TextView) findViewById(R.id.txtCatComment)).setText(item.getCat());
        // The title is wrapped in bold and big tags, and the question follows after a colon. Both
        // are escaped first, so only the wrapping tags are read by Html.fromHtml.
        String dString = "<b><big>" + Html.escapeHtml(String.valueOf(item.getTitle())) + "</b></big> :  " + Html.escapeHtml(String.valueOf(item.getQuestion()));
        ((TextView) findViewById(R.id.txtInsideComment)).setText(Html.fromHtml(dString));
        ((TextView) findViewById(R.id.btnSendReply)).setText(SplitText.GetOKPrice(String.valueOf(item.getcLike())));
        ((TextView) findViewById(R.id.txtcComments)).setText(SplitText.GetOKPrice(String.valueOf(item.getcComments())));

        // setItemStyle sets the icons, splitter and a first background. isLike is then taken from
        // the item so that updateUI draws the same like state the like handler will check.
        setItemStyle(item);
        isLike = item.isSetLike();
        updateUI();
        // Adds this card's three text views to viewList again on each bind.
        setViewList();
        // Routes taps on the menu icon, the card and itemPost to onClick.
        setClicks();
        findViewById(R.id.imgDelete).setOnClickListener(this);
        // Inter-word justification needs API 26 (O) or later. Older devices keep the default
        // alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((TextView) findViewById(R.id.txtInsideComment)).setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
        // The owner background image card starts hidden and is shown below only when the owner has
        // a background path.
        findViewById(R.id.cardView).setVisibility(View.GONE);


        // Each check below writes over the one before it. An empty owner background gives the plain
        // shape only to posts that are neither answered nor admin. A non-empty one loads the image
        // and clears the shape so the image shows through.
        if (isDark()) {
            if (item.getAnswered() == 1) {
                findViewById(R.id.relPost).setBackground(getResources().getDrawable(R.drawable.shape_answer_dark));
            }
            if (item.isAdmin()) {
                findViewById(R.id.relPost).setBackground(getResources().getDrawable(R.drawable.shape_admin_dark));
            }
            if (item.getOwnerInfo().getBackground().equals("")) {
                if (item.getAnswered() != 1 && !item.isAdmin())
                    findViewById(R.id.relPost).setBackground(getResources().getDrawable(R.drawable.shape_btn_light_sorme_15));
            } else {
                findViewById(R.id.cardView).setVisibility(View.VISIBLE);
                setting.LoadImageWhitoutSizeNoPLace(getContext(), findViewById(R.id.imgBackground), "https://media.example" + item.getOwnerInfo().getBackground());
                findViewById(R.id.relPost).setBackgroundResource(0);
            }
        } else {
            // The light theme follows the same order as the dark one, with light drawables for the
            // answered, admin and plain cases.
            if (item.getAnswered() == 1) {
                findViewById(R.id.relPost).setBackground(getResources().getDrawable(R.drawable.shape_accepted_light));
            }
            if (item.isAdmin()) {
                findViewById(R.id.relPost).setBackground(getResources().getDrawable(R.drawable.shape_admin_light));
            }
            if (item.getOwnerInfo().getBackground().equals("")) {
                if (item.getAnswered() != 1 && !item.isAdmin())
                    findViewById(R.id.relPost).setBackground(getResources().getDrawable(R.drawable.shape_white_btn_15));
            } else {
                findViewById(R.id.cardView).setVisibility(View.VISIBLE);
                setting.LoadImageWhitoutSizeNoPLace(getContext(), findViewById(R.id.imgBackground), "https://media.example" + item.getOwnerInfo().getBackground());
                findViewById(R.id.relPost).setBackgroundResource(0);
            }
        }
        // Anonymous posts (any value other than 0) show the detective icon and a fixed anonymous
        // label instead of the owner's avatar and name.
        if (item.getAnonymous() == 0) {
            // A short value is treated as a built-in avatar number. For example "3" picks the
            // entry whose type parses to 3, and the scan stops at the first match. Both strings
            // must parse as integers or Integer.parseInt throws. A longer value is a path, loaded
            // as a .jpg from the media host.
            if (item.getOwnerInfo().getProfilePic().length() < 5) {

                for (int i = 0; i < avatar_lists.size(); i++) {
                    if (Integer.parseInt(avatar_lists.get(i).getType()) == Integer.parseInt(item.getOwnerInfo().getProfilePic())) {
                        ((ImageView) findViewById(R.id.imgUser)).setImageResource(avatar_lists.get(i).getImage());
                        break;
                    }
                }
            } else {
                setting.LoadImageWhitoutSize(getContext(), (ImageView) findViewById(R.id.imgUser), "https://media.example" + item.getOwnerInfo().getProfilePic() + ".jpg", R.drawable.place_holder_s);
            }
        } else {
            ((ImageView) findViewById(R.id.imgUser)).setImageResource(R.drawable.detective);
            ((TextView) findViewById(R.id.txtNameComment)).setText("کاربر ناشناس");
        }
        // Draws the owner's overall badge into overallPic through the shared nValue helper.
        nValue.getGlobal().setOverallProfile(item.getOwnerInfo().getOverall(), (ImageView) findViewById(R.id.overallPic), setting);
        // Shows the "new" tag when nValue judges the owner's registration date as recent.
        findViewById(R.id.newTag).setVisibility(nValue.getGlobal().isNewUser(item.getOwnerInfo().getRegDate()) ? VISIBLE : GONE);
        // The action button is shown only when the action is non-null and non-empty, and it takes
        // its label from getTxtAction.
        if (item.getAction() != null && !item.getAction().equals("")) {
            findViewById(R.id.btnAction).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.btnAction)).setText(item.getTxtAction());

        } else {
            findViewById(R.id.btnAction).setVisibility(GONE);
        }
        // An action starting with "htt" is opened as a web link with ACTION_VIEW, and one starting
        // with "#" goes to DeepLinks. Any other value does nothing. The listener is set even while
        // the button is hidden.
        findViewById(R.id.btnAction).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            if (item.getAction().startsWith("htt")) {
                Uri webpage = Uri.parse(item.getAction());
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, webpage);
                MainActivity.getGlobal().startActivity(browserIntent);
            } else if (item.getAction().startsWith("#")) {
                new DeepLinks(item.getAction()).onStart();
            }
        });
        // Replaces the item's own category text with the name from the global category list whose
        // id matches. Without a match, the text from getCat set earlier stays.
        for (int i = 0; i < nValue.getGlobal().getCat_items().size(); i++) {
            if (item.getCatId() == ((cat_item) nValue.getGlobal().getCat_items().get(i)).getId()) {
                ((TextView) findViewById(R.id.txtCatComment)).setText(((cat_item) nValue.getGlobal().getCat_items().get(i)).getText());

                break;
            }
        }
        // Sends sendLikeM (remove the like) when the item is already liked, and sendLikeP (add a
        // like) otherwise. The item's flag decides this, not the icon.
        findViewById(R.id.btnLike).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            sendBookmarkLike(item.isSetLike() ? "sendLikeM" : "sendLikeP");
        });
        // Done last so the poll view reflects this item even when the row shows an earlier item's
        // poll.
        pollVisibility(item);

    }

    /**
     * Handles three actions: "sendLikeP", "sendLikeM" and "setBookmark". When offline, only a
     * connection-error box is shown and no request is made.
     */
    private void sendBookmarkLike(String action) {
        if (isNetworkConnect()) {
            // During a like request the like button fades repeatedly and ignores taps, which
            // blocks a second request before the answer. Both callbacks undo this.
            if (action.startsWith("sendLike")) {
                mAnimation.myFadeOutRepeat(findViewById(R.id.btnLike), 0, 300);
                findViewById(R.id.btnLike).setClickable(false);
            }
            // The bookmark row gets the same in-progress treatment. It lives in bottomSheetDialog,
            // which must exist at this point.
            if (action.equals("setBookmark")) {
                mAnimation.myFadeOutRepeat(bottomSheetDialog.findViewById(R.id.imgBookmark), 0, 300);
                bottomSheetDialog.findViewById(R.id.relReportBookMark).setClickable(false);
            }
            // Posts the action name with reqPost(idP) to the "forum" endpoint. SendRequest calls
            // this method again with the same action, so a retry repeats the network check and the
            // button lock.
            Presenter.get_global().PostAction(new IView<globalResult>() {
                @Override
                public void SendRequest() {
                    sendBookmarkLike(action);
                }

                @Override
                public void OnSucceed(globalResult result) {
                    if (action.startsWith("sendLike")) {
                        findViewById(R.id.btnLike).clearAnimation();
                        findViewById(R.id.btnLike).setClickable(true);
                        // The count and the item's like flag change only on success, and isLike is
                        // taken from the item's like flag before updateUI draws the icon.
                        isLike = item.isSetLike();
                        LikeCount = item.getcLike();
                        if (result.isSuccess()) {
                            // Example: a count of 12 becomes 13 with sendLikeP and the item is
                            // marked liked; with sendLikeM it becomes 11 and the mark is cleared.
                            // When the result is not a success, the count text and the flag stay
                            // as they were.
                            if (action.equals("sendLikeP")) {
                                LikeCount++;
                                item.setcLike(LikeCount);
                                item.setSetLike(true);
                            } else {
                                LikeCount--;
                                item.setcLike(LikeCount);
                                item.setSetLike(false);
                            }
                            ((TextView) findViewById(R.id.btnSendReply)).setText(SplitText.GetOKPrice(String.valueOf(LikeCount)));
                        }
                    }
                    if (action.equals("setBookmark")) {
                        // The bookmark flag and the item's bookmark flip only on success. The icon
                        // follows the flag: a filled red icon when bookmarked, the outline icon
                        // otherwise.
                        bottomSheetDialog.findViewById(R.id.imgBookmark).clearAnimation();
                        bottomSheetDialog.findViewById(R.id.relReportBookMark).setClickable(true);

                        if (result.isSuccess()) {
                            isBookmark = !isBookmark;
                            item.setBookmark(isBookmark);
                            // A successful bookmark toggle also logs an analytics event.
                            Metrix.newEvent("llcur");
                        }
                        if (isBookmark) {
                            ((ImageView) bottomSheetDialog.findViewById(R.id.imgBookmark)).setImageResource(R.drawable.ic_bookmarked);
                            setting.changeSvgColor(getContext(), ((ImageView) bottomSheetDialog.findViewById(R.id.imgBookmark)), R.color.redNew);
                        } else {
                            ((ImageView) bottomSheetDialog.findViewById(R.id.imgBookmark)).setImageResource(R.drawable.ic_redd_bookmark);
                        }
                    }
                    // Runs for every action. It re-reads the like flag from the item so the heart
                    // icon and count colour match the item after the success branch above.
                    isLike = item.isSetLike();
                    updateUI();

                }

                @Override
                public void OnError(String msg, int errorCode) {
                    // The bookmark row is unlocked only for the bookmark action. The like button
                    // is unlocked for every action, and an error snackbar is always shown.
                    if (action.equals("setBookmark")) {
                        bottomSheetDialog.findViewById(R.id.imgBookmark).clearAnimation();
                        bottomSheetDialog.findViewById(R.id.relReportBookMark).setClickable(true);
                    }
                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.Error2), 1500);
                    findViewById(R.id.btnLike).clearAnimation();
                    findViewById(R.id.btnLike).setClickable(true);

                }
            }, "forum", action, "", new reqPost(item.getIdP()), globalResult.class);
        } else {
            // Offline path; nothing is locked, so nothing needs undoing.
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
        }


    }


    /**
     * Draws only from isLike: the filled heart with a red count when liked, and the outline heart
     * with a white (dark mode) or blue (light mode) count otherwise. Callers must update isLike
     * first.
     */
    private void updateUI() {
        if (isLike) {
            ((ImageView) findViewById(R.id.imgLike)).setImageResource(R.drawable.ic_liked);
            ((TextView) findViewById(R.id.btnSendReply)).setTextColor(getResources().getColor(R.color.colorRedLight));
        } else {
            ((ImageView) findViewById(R.id.imgLike)).setImageResource(R.drawable.ic_fi_rr_heart);
            ((TextView) findViewById(R.id.btnSendReply)).setTextColor(isDark() ? getResources().getColor(R.color.colorWhite) : getResources().getColor(R.color.blueNafti));
        }

    }

    /**
     * Fills a category tile, using the item's count, id and text as the category's. Only item and
     * host are stored; position is used for the margins alone.
     */
    public void onStartCat(Forum_Item item, int position, _FragForumClasses _fragForumClasses) {
        this.item = item;
        this.fragForumClasses = _fragForumClasses;
        // Tiles are in two columns. Even positions get a left margin and odd ones a right margin,
        // so the inner edges meet: position 4 gets left _10sdp and position 5 gets right _10sdp,
        // both with top _5sdp.
        if (position % 2 == 0) {
            params.setMargins((int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp), 0, 0);
        } else {
            params.setMargins(0, (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp), 0);
        }
        findViewById(R.id.relPost).setLayoutParams(params);
        ((TextView) findViewById(R.id.txtCount)).setText(String.valueOf(item.getCount()));
        // The tile picture is chosen from the category id by Setting.setCatPic.
        setting.setCatPic(getContext(), item.getId(), ((ImageView) findViewById(R.id.card)));
        setting.setTypeFace((TextView) findViewById(R.id.txtCount));
        // When online, a tap stores the category in nValue, stops the host list and replaces the
        // current fragment with the category's list. Offline taps only show the connection box.
        findViewById(R.id.relPost).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            if (isNetworkConnect()) {
                nValue.getGlobal().setCatModel(new catModel(item.getText(), String.valueOf(item.getCount()), item.getId(), _fragForumClasses));


                // The host may be null, and then the list-stop step is skipped.
                if (_fragForumClasses != null) {
                    _fragForumClasses.onStopRV();
                }
                MainActivity.getGlobal().FinishFragStartFrag(FragCatergoy.getInstance(item.getText(), String.valueOf(item.getCount()), item.getId()));
            } else {
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
            }

        });
    }

    /**
     * Stores only position and host. The SearchUsers item is not kept, and no view is filled.
     */
    public void onStartUserSearch(SearchUsers item, int position, _FragForumClasses _fragForumClasses) {
        this.position = position;
        this.fragForumClasses = _fragForumClasses;

    }

    /**
     * Fills an activity notice about the user's posts: a text and icon chosen by the event type,
     * an optional reply button, a background and the other user's avatar. Card taps go through
     * onClick, which opens the post according to its status.
     */
    public void onStartEvent(Forum_Item item, int position, int pagee, FragForum fragForum) {
        this.item = item;
        this.pagee = pagee;
        this.position = position;
        // A null item or type ends binding before any view or listener is touched, so the views
        // keep what they held.
        if (item == null || item.getType() == null) {
            return;
        }
        findViewById(R.id.relPost).setOnClickListener(this);
        ((TextView) findViewById(R.id.txtInsideEvent)).setText(item.getTitle() != null ? "توییت : " + item.getTitle() : "----");
        // The time label is set from the event's timestamp, the same way as for posts.
        convertTime(item);
        // For anonymous events (any value other than 0) the reply owner's name in the item is
        // overwritten with a fixed anonymous label. Every text below and the reply sheet then show
        // that label.
        if (item.getOwnerInfo() != null && item.getOwnerInfoReply() != null)
            item.getOwnerInfoReply().setName((item.getAnonymous() == 0) ? item.getOwnerInfoReply().getName() : "کاربر ناشناس");
        // Picks texts and icon by the exact, case-sensitive type string ("LikeM" starts with a
        // capital letter, the others do not). An unknown type keeps the default title text set
        // above and changes no icon or visibility.
        switch (item.getType()) {
            // Deletions hide both the reply button and the action line. The full sentence needs
            // the title and the reply owner's name; otherwise a generic sentence is used.
            case "delReply":
                findViewById(R.id.btnReply).setVisibility(GONE);
                ((ImageView) findViewById(R.id.imgType)).setImageResource(R.drawable.ic_deletee);
                if (item.getTitle() != null && item.getOwnerInfoReply() != null && item.getOwnerInfoReply().getName() != null) {
                    ((TextView) findViewById(R.id.txtInsideEvent)).setText("کاربر " + item.getOwnerInfoReply().getName() + " پاسخش را در توییت ' " + item.getTitle() + "' را پاک کرد");
                } else {
                    ((TextView) findViewById(R.id.txtInsideEvent)).setText("کاربری  پاسخش را در توییت   را پاک کرد");

                }
                findViewById(R.id.txtEventAction).setVisibility(GONE);

                break;
            case "delComment":
                findViewById(R.id.btnReply).setVisibility(GONE);
                ((ImageView) findViewById(R.id.imgType)).setImageResource(R.drawable.ic_deletee);
                if (item.getTitle() != null && item.getOwnerInfoReply() != null && item.getOwnerInfoReply().getName() != null) {
                    ((TextView) findViewById(R.id.txtInsideEvent)).setText("کاربر " + item.getOwnerInfoReply().getName() + " کامنتش در توییت ' " + item.getTitle() + "' را پاک کرد");
                } else {
                    ((TextView) findViewById(R.id.txtInsideEvent)).setText("کاربری  کامنتش در توییت   را پاک کرد");

                }
                findViewById(R.id.txtEventAction).setVisibility(GONE);

                break;
            // A reply with text shows the reply button and the action line with the name and the
            // text; the button opens the reply sheet for this event. Without text the button is
            // hidden and a generic sentence goes into the action line.
            case "reply":
                if (!item.getText().equals("")) {
                    findViewById(R.id.btnReply).setVisibility(VISIBLE);
                    findViewById(R.id.txtEventAction).setVisibility(VISIBLE);
                    findViewById(R.id.btnReply).setOnClickListener(view -> {
                        showBottomSheetReply(item);
                    });
                    if (item.getTitle() != null && item.getOwnerInfoReply() != null && item.getOwnerInfoReply().getName() != null) {
                        ((TextView) findViewById(R.id.txtEventAction)).setText("کاربر " + item.getOwnerInfoReply().getName() + " : " + item.getText());
                    } else {
                        ((TextView) findViewById(R.id.txtEventAction)).setText("کاربری  برای نظر شما پاسخی داده است");
                    }
                } else {
                    findViewById(R.id.btnReply).setVisibility(GONE);
                    if (item.getTitle() != null && item.getOwnerInfoReply() != null && item.getOwnerInfoReply().getName() != null) {
                        ((TextView) findViewById(R.id.txtEventAction)).setText("کاربر " + item.getOwnerInfoReply().getName() + " برای نظر شما پاسخی داده است");
                    } else {
                        ((TextView) findViewById(R.id.txtEventAction)).setText("کاربری  برای نظر شما پاسخی داده است");
                    }
                }
                ((ImageView) findViewById(R.id.imgType)).setImageResource(R.drawable.ic_fi_rr_comment);
                break;
            // Like "reply", except that with empty text the sentence is written into the title
            // line (txtInsideEvent) rather than the action line.
            case "comment":
                if (!item.getText().equals("")) {
                    findViewById(R.id.btnReply).setVisibility(VISIBLE);
                    findViewById(R.id.txtEventAction).setVisibility(VISIBLE);
                    findViewById(R.id.btnReply).setOnClickListener(view -> {
                        showBottomSheetReply(item);
                    });
                    if (item.getTitle() != null && item.getOwnerInfoReply() != null && item.getOwnerInfoReply().getName() != null) {
                        ((TextView) findViewById(R.id.txtEventAction)).setText("کاربر " + item.getOwnerInfoReply().getName() + " : \n" + item.getText());
                    } else {
                        ((TextView) findViewById(R.id.txtEventAction)).setText("برای توییتت نظر ثبت شد");
                    }
                } else {
                    findViewById(R.id.btnReply).setVisibility(GONE);
                    if (item.getTitle() != null && item.getOwnerInfoReply() != null && item.getOwnerInfoReply().getName() != null) {
                        ((TextView) findViewById(R.id.txtInsideEvent)).setText("کاربر " + item.getOwnerInfoReply().getName() + "برای توییت شما نظر ثبت کرد");
                    } else {
                        ((TextView) findViewById(R.id.txtInsideEvent)).setText("برای توییتت نظر ثبت شد");
                    }
                }
                ((ImageView) findViewById(R.id.imgType)).setImageResource(R.drawable.ic_fi_rr_comment);
                break;
            case "share":
                findViewById(R.id.btnReply).setVisibility(GONE);
                if (item.getTitle() != null && item.getOwnerInfoReply() != null && item.getOwnerInfoReply().getName() != null) {
                    ((TextView) findViewById(R.id.txtInsideEvent)).setText("کاربر " + item.getOwnerInfoReply().getName() + " توییت ' " + item.getTitle() + "' را به اشتراک گذاشت");
                } else {
                    ((TextView) findViewById(R.id.txtInsideEvent)).setText("یکی از توییت های شما به اشتراک گذاشته شد");
                }
                ((ImageView) findViewById(R.id.imgType)).setImageResource(R.drawable.ic_fi_rr_share);
                findViewById(R.id.txtEventAction).setVisibility(GONE);

                break;
            // Like and unlike events hide the reply button and the action line, and name the other
            // user and the post title when both are known.
            case "like":
                findViewById(R.id.btnReply).setVisibility(GONE);
                if (item.getTitle() != null && item.getOwnerInfoReply() != null && item.getOwnerInfoReply().getName() != null) {
                    ((TextView) findViewById(R.id.txtInsideEvent)).setText("کاربر " + item.getOwnerInfoReply().getName() + " توییت ' " + item.getTitle() + "' را لایک کرد");
                } else {
                    ((TextView) findViewById(R.id.txtInsideEvent)).setText("توییتت لایک شد");
                }

                ((ImageView) findViewById(R.id.imgType)).setImageResource(R.drawable.ic_liked);
                findViewById(R.id.txtEventAction).setVisibility(GONE);

                break;
            case "LikeM":
                findViewById(R.id.btnReply).setVisibility(GONE);
                if (item.getTitle() != null && item.getOwnerInfoReply() != null && item.getOwnerInfoReply().getName() != null) {
                    ((TextView) findViewById(R.id.txtInsideEvent)).setText("کاربر " + item.getOwnerInfoReply().getName() + " لایک خود را از توییت ' " + item.getTitle() + "'  برداشت");
                } else {
                    ((TextView) findViewById(R.id.txtInsideEvent)).setText("لایک توییتت برداشته شد ");
                }

                ((ImageView) findViewById(R.id.imgType)).setImageResource(R.drawable.ic_liked);
                findViewById(R.id.txtEventAction).setVisibility(GONE);

                break;
            // "likeC" and "likeCP" produce the same text and filled heart. "likeCM" below uses the
            // outline heart.
            case "likeC":
                findViewById(R.id.btnReply).setVisibility(GONE);
                ((ImageView) findViewById(R.id.imgType)).setImageResource(R.drawable.ic_liked);
                if (item.getTitle() != null && item.getOwnerInfoReply() != null && item.getOwnerInfoReply().getName() != null) {
                    ((TextView) findViewById(R.id.txtInsideEvent)).setText("کاربر " + item.getOwnerInfoReply().getName() + " کامنتت رو لایک کرد ");
                } else {
                    ((TextView) findViewById(R.id.txtInsideEvent)).setText("کاربری کامنتت رو لایک کرد ");
                }

                findViewById(R.id.txtEventAction).setVisibility(GONE);

                break;
            case "likeCP":
                findViewById(R.id.btnReply).setVisibility(GONE);
                ((ImageView) findViewById(R.id.imgType)).setImageResource(R.drawable.ic_liked);
                if (item.getTitle() != null && item.getOwnerInfoReply() != null && item.getOwnerInfoReply().getName() != null) {
                    ((TextView) findViewById(R.id.txtInsideEvent)).setText("کاربر " + item.getOwnerInfoReply().getName() + " کامنتت رو لایک کرد ");
                } else {
                    ((TextView) findViewById(R.id.txtInsideEvent)).setText("کاربری کامنتت رو لایک کرد ");
                }

                findViewById(R.id.txtEventAction).setVisibility(GONE);

                break;
            case "likeCM":
                findViewById(R.id.btnReply).setVisibility(GONE);
                ((ImageView) findViewById(R.id.imgType)).setImageResource(R.drawable.ic_fi_rr_heart);
                findViewById(R.id.txtEventAction).setVisibility(GONE);

                if (item.getTitle() != null && item.getOwnerInfoReply() != null && item.getOwnerInfoReply().getName() != null) {
                    ((TextView) findViewById(R.id.txtInsideEvent)).setText("کاربر " + item.getOwnerInfoReply().getName() + " لایک کامنتت رو برداشت ");
                } else {
                    ((TextView) findViewById(R.id.txtInsideEvent)).setText("کاربری لایک کامنتت رو برداشت ");
                }

                break;
            // Here a null reply owner is handled by catching the exception from the getName call,
            // which falls back to a generic sentence. The title is not checked.
            case "likeRP":
                findViewById(R.id.btnReply).setVisibility(GONE);
                try {

                    ((TextView) findViewById(R.id.txtInsideEvent)).setText("کاربر " + item.getOwnerInfoReply().getName() + " پاسخت رو لایک کرد ' ");
                } catch (Exception e) {
                    ((TextView) findViewById(R.id.txtInsideEvent)).setText("کاربری  پاسخت رو لایک کرد ' ");

                }
                findViewById(R.id.txtEventAction).setVisibility(GONE);

                ((ImageView) findViewById(R.id.imgType)).setImageResource(R.drawable.ic_liked);
                break;
            case "likeR":
                findViewById(R.id.btnReply).setVisibility(GONE);
                try {

                    ((TextView) findViewById(R.id.txtInsideEvent)).setText("کاربر " + item.getOwnerInfoReply().getName() + " پاسخت رو لایک کرد ' ");
                } catch (Exception e) {
                    ((TextView) findViewById(R.id.txtInsideEvent)).setText("کاربری  پاسخت رو لایک کرد ' ");
                }
                findViewById(R.id.txtEventAction).setVisibility(GONE);

                ((ImageView) findViewById(R.id.imgType)).setImageResource(R.drawable.ic_liked);
                break;
            case "likeRM":
                findViewById(R.id.btnReply).setVisibility(GONE);
                if (item.getTitle() != null && item.getOwnerInfoReply() != null && item.getOwnerInfoReply().getName() != null) {
                    ((TextView) findViewById(R.id.txtInsideEvent)).setText("کاربر " + item.getOwnerInfoReply().getName() + " لایک پاسخت رو برداشت ");
                } else {
                    ((TextView) findViewById(R.id.txtInsideEvent)).setText("کاربری لایک پاسخت رو برداشت ");
                }

                ((ImageView) findViewById(R.id.imgType)).setImageResource(R.drawable.ic_fi_rr_heart);
                findViewById(R.id.txtEventAction).setVisibility(GONE);
                break;

        }

        // Everything from here on reads getOwnerInfoReply(); an event without a reply owner (the
        // texts above allow for one) keeps its plain card. A profile picture of "-1" selects the
        // admin background.
        if (item.getOwnerInfoReply() == null)
            return;
        if (item.getOwnerInfoReply().getProfilePic().equals("-1")) {

            // Admin events get the admin background for the current theme; all others get the
            // plain card shape.
            findViewById(R.id.relEvent).setBackgroundResource(isDark() ? R.drawable.shape_admin_dark : R.drawable.shape_admin_light);
        } else {
            findViewById(R.id.relEvent).setBackgroundResource(isDark() ? R.drawable.shape_btn_light_sorme_15 : R.drawable.shape_white_btn_15);

        }
        // Same avatar rule as onStartAll, applied to the reply owner: under five characters means
        // a built-in avatar number, otherwise an image path. Anonymous events show the detective
        // icon. avatar_lists must have been passed to the constructor.
        if (item.getAnonymous() == 0) {
            if (item.getOwnerInfoReply().getProfilePic().length() < 5) {
                for (int i = 0; i < avatar_lists.size(); i++) {
                    if (Integer.parseInt(avatar_lists.get(i).getType()) == Integer.parseInt(item.getOwnerInfoReply().getProfilePic())) {
                        ((ImageView) findViewById(R.id.imgUser)).setImageResource(avatar_lists.get(i).getImage());
                        break;
                    }
                }
            } else {
                setting.LoadImageWhitoutSize(getContext(), (ImageView) findViewById(R.id.imgUser), "https://media.example" + item.getOwnerInfoReply().getProfilePic() + ".jpg", R.drawable.place_holder_s);
            }
        } else {
            ((ImageView) findViewById(R.id.imgUser)).setImageResource(R.drawable.detective);

        }


    }

    /**
     * Sets the three ids the reply request sends. idP falls back to the post id held in
     * forumSingleton when the item's is 0, and replyID comes from get_members. It then opens the
     * sheet, forces the keyboard up and focuses the input. The header reads the reply owner's
     * name, which must be present.
     */
    private void showBottomSheetReply(Forum_Item item) {
        commentID = item.getIdC();
        idP = (item.getIdP() == 0) ? forumSingleton.getGlobal().getIdP() : item.getIdP();
        replyID = item.get_members();
        bottomSheetDialogReply = new BottomSheetDialog(getContext(), R.style.SheetDialog);
        bottomSheetDialogReply.setContentView(R.layout.reply_bottom_sheet_dialog);
        bottomSheetDialogReply.show();
        InputMethodManager imm = (InputMethodManager) MainActivity.getGlobal().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        bottomSheetDialogReply.findViewById(R.id.edtCooment).requestFocus();
        ((TextView) bottomSheetDialogReply.findViewById(R.id.txtReplyPost)).setText("در پاسخ به " + item.getOwnerInfoReply().getName());
        setting.setTypeFace((TextView) bottomSheetDialogReply.findViewById(R.id.txtReplyPost));
        bottomSheetDialogReply.findViewById(R.id.relSendComment).setBackgroundColor(isDark() ? Color.parseColor("#56628a") : Color.parseColor("#FFFFFF"));
        bottomSheetDialogReply.findViewById(R.id.relReply).setBackgroundColor(isDark() ? Color.parseColor("#56628a") : Color.parseColor("#FFFFFF"));
        ((TextView) bottomSheetDialogReply.findViewById(R.id.txtReplyPost)).setTextColor(Color.parseColor(isDark() ? "#ffffff" : "#391922"));
        // Loads the stored profile into userData. The send check below compares its name as a
        // fallback to the name in local data.
        new DataBaseAccess().setUserProperties(getContext(), userData);

        // Each tap checks the connection, then the user's name, then the text length, before
        // anything is sent.
        bottomSheetDialogReply.findViewById(R.id.btnSend).setOnClickListener(view -> {

            if (isNetworkConnect()) {
                // A reply needs a real name either in local data or in the stored user profile
                if ((mLocalData.getName(getContext()).equals("") || mLocalData.getName(getContext()).equals("کاربر مهمان")) && (userData.getName().equals("کاربر مهمان") || (userData.getName().equals("")))) {
                    MainActivity.getGlobal().showSnackBar("warning", "قبل از ازارسال نظر ، اسمت تو پروفایل ثبت کن ", 2500);
                } else if (((EditText) bottomSheetDialogReply.findViewById(R.id.edtCooment)).getText().toString().length() > 2) {
                    // The input panel slides down and is hidden when the animation ends. The
                    // request below starts at once and does not wait for the animation.
                    mAnimation.myTrans_ToBottom(bottomSheetDialogReply.findViewById(R.id.relReply), 0, 500, 1).setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            bottomSheetDialogReply.findViewById(R.id.relReply).setVisibility(GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    // getHashTagList must run before sendReply, because sendReply sends the
                    // allHashTags list it builds.
                    comment = ((EditText) bottomSheetDialogReply.findViewById(R.id.edtCooment)).getText().toString();
                    getHashTagList(bottomSheetDialogReply);
                    sendReply(bottomSheetDialogReply);
                } else {
                    MainActivity.getGlobal().showSnackBar("warning", "پیام کوتاه است", 2500);
                }
            } else {
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
            }
        });

    }


    /**
     * Shows the progress view and hides and disables the send button until a callback runs, which
     * stops a second send while one is pending. When offline, only the connection box is shown and
     * nothing is locked.
     */
    public void sendReply(final BottomSheetDialog bottomSheetDialog) {
        if (isNetworkConnect()) {
            isSending = true;
            bottomSheetDialog.findViewById(R.id.mProgressSend).setVisibility(View.VISIBLE);
            ((mProgress) bottomSheetDialog.findViewById(R.id.mProgressSend)).sendReq();
            bottomSheetDialog.findViewById(R.id.btnSend).setVisibility(INVISIBLE);
            bottomSheetDialog.findViewById(R.id.btnSend).setClickable(false);
            comment = ((EditText) bottomSheetDialog.findViewById(R.id.edtCooment)).getText().toString();

            // Sends "sendReplyV2" with post id, comment id, reply id, text, hashtags and a
            // trailing 0. SendRequest repeats the whole method, including the UI lock and
            // re-reading the text.
            Presenter.get_global().PostAction(new IView<DataModelResponse>() {
                @Override
                public void SendRequest() {
                    sendReply(bottomSheetDialog);

                }

                @Override
                public void OnSucceed(DataModelResponse result) {
                    // On any answer the focus is cleared, the keyboard is hidden and the sheet is
                    // dismissed. A success shows a thanks message; a non-success result shows a
                    // message that the reply waits for approval. The input is cleared last.
                    isSending = false;
                    ((EditText) bottomSheetDialog.findViewById(R.id.edtCooment)).clearFocus();
                    InputMethodManager imm = (InputMethodManager) MainActivity.getGlobal().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(((EditText) bottomSheetDialog.findViewById(R.id.edtCooment)).getWindowToken(), 0);
                    bottomSheetDialog.dismiss();
                    if (result.isSuccess()) {
                        MainActivity.getGlobal().showSnackBar("accept", "مرسی از نظر قشنگت 😍 ", 1500);
                    } else {
                        MainActivity.getGlobal().showSnackBar("pending", "عزیزم بعد از تایید نظرتو نشون میدیم 😍", 1500);

                    }
                    ((EditText) bottomSheetDialog.findViewById(R.id.edtCooment)).getText().clear();


                }

                @Override
                public void OnError(String msg, int errorCode) {
                    // On error the sheet stays open with the text kept, and the send button
                    // returns so the user can try again.
                    isSending = false;
                    bottomSheetDialog.findViewById(R.id.mProgressSend).setVisibility(INVISIBLE);
                    bottomSheetDialog.findViewById(R.id.btnSend).setVisibility(View.VISIBLE);
                    bottomSheetDialog.findViewById(R.id.btnSend).setClickable(true);
                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.tryAgainLater), 1500);


                }
            }, "forum", "sendReplyV2", "", new sendReply(idP, commentID, replyID, comment, allHashTags, 0), DataModelResponse.class);
        } else {
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
        }
    }

    /**
     * Copies the reply text into txtHashTag and lets HashTagHelper parse it, with '_' allowed
     * inside tags and a pink or purple tag colour by theme. The helper returns the tag bodies, so
     * '#' is added back: "hello #good_day" yields "#good_day". The list is rebuilt on every call.
     */
    private void getHashTagList(BottomSheetDialog dialog) {
        allHashTags = new ArrayList<>();
        ((TextView) dialog.findViewById(R.id.txtHashTag)).setText(
                ((EditText) dialog.findViewById(R.id.edtCooment)).getText().toString()
        );
        mHashTagText = dialog.findViewById(R.id.txtHashTag);
        mTextHashTagHelper = HashTagHelper.Creator.create(isDark() ? getResources().getColor(R.color.pink) : getResources().getColor(R.color.purple), textView -> {
        }, new char[]{'_'});
        // Long clicks on the hashtag text are consumed, so they have no further effect.
        mHashTagText.setOnLongClickListener(v -> true);
        mTextHashTagHelper.handle(mHashTagText);
        for (int i = 0; i < mTextHashTagHelper.getAllHashTags().size(); i++) {
            allHashTags.add(new keyWord_item("#" + mTextHashTagHelper.getAllHashTags().get(i)));
        }

    }

    /**
     * Fills a card in the user's own post list. Compared with onStartAll, it shows repost, delete
     * and edit, hides the name, menu and avatar, shows the title row and ends with a status-based
     * style.
     */
    public void onStartPost(Forum_Item item, int position, String reportType, _FragForumClasses _fragForumClasses) {
        this.reportType = reportType;
        this.item = item;
        this.position = position;
        this.fragForumClasses = _fragForumClasses;
        setting.setTypeFace((TextView) findViewById(R.id.txtNameComment));
        setting.setTypeFace((TextView) findViewById(R.id.btnSendReply));
        setting.setTypeFace((TextView) findViewById(R.id.txtcComments));
        setting.setTypeFace((TextView) findViewById(R.id.btnAction));
        setting.setTypeFace((TextView) findViewById(R.id.txtViewCount));
        // The edit icon is tinted white in dark mode and dark pink in light mode.
        setting.changeSvgColor(getContext(), (ImageView) findViewById(R.id.imgEdit), isDark() ? R.color.white : R.color.pinkDark);

        // The repost button is wired to onClick here. Its final visibility is decided by the
        // isSelf check and then by setStatusStyle.
        findViewById(R.id.btnRepost).setVisibility(VISIBLE);
        findViewById(R.id.imgRepost).setVisibility(GONE);
        findViewById(R.id.btnRepost).setOnClickListener(this);

        ((TextView) findViewById(R.id.txtViewCount)).setText(SplitText.GetOKPrice(String.valueOf(item.getcShow())));

        if (item.getPic().equals("")) {
            findViewById(R.id.cardImage).setVisibility(GONE);
        } else {
            findViewById(R.id.cardImage).setVisibility(VISIBLE);
            setting.LoadImageWhitoutSize(getContext(), (ImageView) findViewById(R.id.postPicture), item.getPic(), R.drawable.place_holder_b);
        }
        if (item.getAction() != null && !item.getAction().equals("")) {
            findViewById(R.id.btnAction).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.btnAction)).setText(item.getTxtAction());
        } else {
            findViewById(R.id.btnAction).setVisibility(GONE);
        }
        // Same action rule as in onStartAll: links starting with "htt" open in the browser, values
        // starting with "#" go to DeepLinks, and anything else is ignored.
        findViewById(R.id.btnAction).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            if (item.getAction().startsWith("htt")) {
                Uri webpage = Uri.parse(item.getAction());
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, webpage);
                MainActivity.getGlobal().startActivity(browserIntent);
            } else if (item.getAction().startsWith("#")) {
                new DeepLinks(item.getAction()).onStart();
            }
        });
        convertTime(item);
        if (item.getPin() == 1) {
            findViewById(R.id.imgPin).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.imgPin).setVisibility(GONE);
        }
        findViewById(R.id.imgPin).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            MainActivity.getGlobal().showSnackBar("normal", "عزیزم این توییت توسط ادمین نیلا  پین شده 📌", 1500);
        });
        // Same margins as onStartAll: only position 0 gets the _10sdp top margin.
        if (position == 0) {
            params.setMargins((int) MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp));
        } else {
            params.setMargins((int) MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp), 0, (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp));
        }
        findViewById(R.id.relPost).setLayoutParams(params);
        if (!item.getOwnerInfo().getFont().equals("")) {
            setting.setCustomFont((TextView) findViewById(R.id.txtInsideComment), item.getOwnerInfo().getFont());
            setting.setCustomFont((TextView) findViewById(R.id.txtNameComment), item.getOwnerInfo().getFont());
        } else {
            setting.setCustomFont((TextView) findViewById(R.id.txtInsideComment), "dana");
            setting.setCustomFont((TextView) findViewById(R.id.txtNameComment), "dana");
        }

        // Here an empty owner background sets the plain shape even for answered or admin posts,
        // and a non-empty one keeps the earlier shape without loading an image. setItemStyle and
        // setStatusStyle below set the background again.
        if (isDark()) {
            if (item.getAnswered() == 1) {
                findViewById(R.id.relPost).setBackground(getResources().getDrawable(R.drawable.shape_answer_dark));
            }
            if (item.isAdmin()) {
                findViewById(R.id.relPost).setBackground(getResources().getDrawable(R.drawable.shape_admin_dark));
            }
            if (item.getOwnerInfo().getBackground().equals("")) {
                findViewById(R.id.relPost).setBackground(getResources().getDrawable(R.drawable.shape_btn_light_sorme_15));
            }

        } else {
            if (item.getAnswered() == 1) {
                findViewById(R.id.relPost).setBackground(getResources().getDrawable(R.drawable.shape_accepted_light));
            }
            if (item.isAdmin()) {
                findViewById(R.id.relPost).setBackground(getResources().getDrawable(R.drawable.shape_admin_light));
            }
            if (item.getOwnerInfo().getBackground().equals("")) {
                findViewById(R.id.relPost).setBackground(getResources().getDrawable(R.drawable.shape_white_btn_15));
            }
        }

        // Own-post cards have no name row, menu or avatar. The title block is shown instead.
        findViewById(R.id.relName).setVisibility(GONE);
        findViewById(R.id.imgMenu).setVisibility(GONE);
        findViewById(R.id.imgUser).setVisibility(GONE);
        findViewById(R.id.linTitles).setVisibility(VISIBLE);
        String dString = "<b><big>" + Html.escapeHtml(String.valueOf(item.getTitle())) + "</b></big> :  " + Html.escapeHtml(String.valueOf(item.getQuestion()));
        ((TextView) findViewById(R.id.txtInsideComment)).setText(Html.fromHtml(dString));
        ((TextView) findViewById(R.id.btnSendReply)).setText(SplitText.GetOKPrice(String.valueOf(item.getcLike())));
        ((TextView) findViewById(R.id.txtcComments)).setText(SplitText.GetOKPrice(String.valueOf(item.getcComments())));
        findViewById(R.id.imgDelete).setVisibility(VISIBLE);
        // Posts with a poll cannot be edited, so the edit icon shows only when getPoll is null.
        findViewById(R.id.imgEdit).setVisibility((item.getPoll() == null) ? VISIBLE : GONE);
        findViewById(R.id.imgMenu).setVisibility(GONE);
        findViewById(R.id.imgDelete).setOnClickListener(this);
        findViewById(R.id.imgEdit).setOnClickListener(this);
        if (item.isSelf()) {
            findViewById(R.id.btnRepost).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.btnRepost).setVisibility(GONE);
        }
        // setItemStyle runs after the background block above and overrides it. setClicks also
        // wires the now hidden menu icon.
        setItemStyle(item);
        setClicks();


        setting.setTypeFace((TextView) findViewById(R.id.txtNameComment));
        setting.setTypeFace((TextView) findViewById(R.id.btnSendReply));
        setting.setTypeFace((TextView) findViewById(R.id.txtcComments));
        // Puts the matching category name into txtCatPost, the own-post label; onStartAll writes
        // txtCatComment instead.
        for (int i = 0; i < nValue.getGlobal().getCat_items().size(); i++) {
            if (item.getCatId() == ((cat_item) nValue.getGlobal().getCat_items().get(i)).getId()) {
                ((TextView) findViewById(R.id.txtCatPost)).setText(((cat_item) nValue.getGlobal().getCat_items().get(i)).getText());

                break;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((TextView) findViewById(R.id.txtInsideComment)).setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }


        pollVisibility(item);
        // Runs last so the status background and splitter replace those from setItemStyle.
        setStatusStyle(item.getStatus(), findViewById(R.id.relPost));


    }

    /**
     * The poll shows only when the item has a poll and a non-empty poll text. Its view is rebuilt
     * on every bind, and the container is emptied in both branches so no earlier poll remains.
     */
    private void pollVisibility(Forum_Item item) {
        if (item.getPoll() != null && (item.getPoll_text() != null && !item.getPoll_text().equals(""))) {
            findViewById(R.id.pollRel).setVisibility(View.VISIBLE);
            findViewById(R.id.imgSplitt).setVisibility(View.VISIBLE);
            ((RelativeLayout) findViewById(R.id.pollRel)).removeAllViews();
            ((RelativeLayout) findViewById(R.id.pollRel)).addView(new RelPostPoll(getContext(), item, null));
        } else {
            ((RelativeLayout) findViewById(R.id.pollRel)).removeAllViews();
            findViewById(R.id.pollRel).setVisibility(View.GONE);
            findViewById(R.id.imgSplitt).setVisibility(View.GONE);


        }
    }

    /**
     * -1 gives the rejected style with a red splitter; 0 gives the pending style with no splitter.
     * Every other value, such as 1 or -2, gives the accepted style with a green splitter. Both -1
     * and 0 hide the repost button and every other value shows it, so this decides the final
     * repost visibility whatever isSelf was.
     */
    private void setStatusStyle(int status, View view) {
        if (status == -1) {
            findViewById(R.id.imgSpliterPost).setVisibility(VISIBLE);
            findViewById(R.id.btnRepost).setVisibility(GONE);
            view.setBackgroundResource(isDark() ? R.drawable.shape_ignored_dark : R.drawable.shape_ignored);
            ((TextView) findViewById(R.id.txtStatusTitle)).setTextColor(Color.parseColor("#f60057"));
            ((TextView) findViewById(R.id.txtStatusTitle)).setText("تایید نشد");
            findViewById(R.id.imgSpliterPost).setBackground(setting.setBackGradiantWithRadiuse(Color.parseColor("#f60057"), Color.parseColor("#f60057"), Color.parseColor("#f60057"), MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp), 0, 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp)));
        } else if (status == 0) {
            findViewById(R.id.btnRepost).setVisibility(GONE);
            findViewById(R.id.imgSpliterPost).setVisibility(GONE);
            view.setBackgroundResource(isDark() ? R.drawable.shape_pending_dark : R.drawable.shape_pending);
            ((TextView) findViewById(R.id.txtStatusTitle)).setTextColor(Color.parseColor("#0671f2"));
            ((TextView) findViewById(R.id.txtStatusTitle)).setText("در انتظار تایید");

        } else {
            findViewById(R.id.imgSpliterPost).setVisibility(VISIBLE);
            findViewById(R.id.btnRepost).setVisibility(VISIBLE);
            findViewById(R.id.imgSpliterPost).setBackground(setting.setBackGradiantWithRadiuse(Color.parseColor("#3dccb4"), Color.parseColor("#3dccb4"), Color.parseColor("#3dccb4"), MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp), 0, 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp)));
            view.setBackgroundResource(isDark() ? R.drawable.shape_accepted_dark : R.drawable.shape_accepted_light);
            ((TextView) findViewById(R.id.txtStatusTitle)).setTextColor(Color.parseColor("#17bd79"));
            ((TextView) findViewById(R.id.txtStatusTitle)).setText("تایید شد");

        }
    }

    /**
     * Requests "delPost" for the given id. On success it resets the shared forum counter, empties
     * the shared list and asks the host to reload at its saved page position, so fragForumClasses
     * must be set. A non-success result shows Error2 and a transport error shows Error1.
     * SendRequest retries with the same id.
     */
    public void deletePost(int idP) {
        Presenter.get_global().PostAction(new IView<globalResult>() {
            @Override
            public void SendRequest() {
                deletePost(idP);

            }

            @Override
            public void OnSucceed(globalResult result) {
                if (result.isSuccess()) {
                    forumSingleton.getGlobal().setCounter(0);
                    forumSingleton.getGlobal().getList().clear();
                    fragForumClasses.setRequest(forumSingleton.getGlobal().getvPosition(), false);
                    MainActivity.getGlobal().showSnackBar("accept", "عزیزم توییتت با موفقیت پاک شد 🗑", 2000);

                } else {
                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.Error2), 2000);

                }
            }

            @Override
            public void OnError(String msg, int errorCode) {
                MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.Error1), 1500);
            }
        }, "forum", "delPost", "", new reqPost(idP), globalResult.class);

    }

    /**
     * Requests "rePost" for the id. A non-success result is reported as "already reposted", and a
     * transport error as a generic try-again message. SendRequest retries with the same id.
     */
    public void repost(int idP) {

        Presenter.get_global().PostAction(new IView<globalResult>() {
            @Override
            public void SendRequest() {
                repost(idP);
            }

            @Override
            public void OnSucceed(globalResult result) {
                if (result.isSuccess()) {
                    MainActivity.getGlobal().showSnackBar("accept", "عزیزم توییتت با موفقیت بازانتشار شد", 2000);
                } else {
                    MainActivity.getGlobal().showSnackBar("warning", "عزیزم توییتت قبلا بازانتشار شده", 2000);

                }
            }

            @Override
            public void OnError(String msg, int errorCode) {
                MainActivity.getGlobal().showSnackBar("reject", "خطا رخ داد. دوباره امتحان کن ", 1500);

            }
        }, "forum", "rePost", "", new reqPost(idP), globalResult.class);
    }

    /**
     * Sets the like and comment icons from the item's flags, then the splitter and background in a
     * fixed order where later steps win. An admin splitter is purple, and an answered splitter is
     * green. In dark mode an admin or offline-admin post always ends with the admin shape. In
     * light mode the answered branch recolours the splitter but does not make it visible.
     */
    private void setItemStyle(Forum_Item item) {
        if (item.isSetLike()) {
            ((ImageView) findViewById(R.id.imgLike)).setImageResource(R.drawable.ic_liked);

        } else {
            ((ImageView) findViewById(R.id.imgLike)).setImageResource(R.drawable.ic_fi_rr_heart);

        }
        if (item.isSetComment()) {
            ((ImageView) findViewById(R.id.imgComment)).setImageResource(R.drawable.ic_commented);

        } else {
            ((ImageView) findViewById(R.id.imgComment)).setImageResource(R.drawable.ic_fi_rr_comment);

        }
        if (item.isAdmin()) {
            findViewById(R.id.imgSpliterPost).setBackground(setting.setBackGradiantWithRadiuse(Color.parseColor("#a88fff"), Color.parseColor("#a88fff"), Color.parseColor("#a88fff"), MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp), 0, 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp)));
            findViewById(R.id.imgSpliterPost).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.imgSpliterPost).setVisibility(GONE);
        }
        if (isDark()) {
            if (item.getAnswered() == 1) {
                findViewById(R.id.relPost).setBackground(getResources().getDrawable(R.drawable.shape_answer_dark));
                findViewById(R.id.imgSpliterPost).setBackground(setting.setBackGradiantWithRadiuse(Color.parseColor("#3dccb4"), Color.parseColor("#3dccb4"), Color.parseColor("#3dccb4"), MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp), 0, 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp)));
                findViewById(R.id.imgSpliterPost).setVisibility(VISIBLE);
            }
            // Posts that are neither admin nor answered get the plain card shape.
            if (!item.isAdmin() && item.getAnswered() != 1) {
                findViewById(R.id.relPost).setBackground(getResources().getDrawable(R.drawable.shape_btn_light_sorme_15));


            }

            if (item.isAdmin() || item.getIsAdminOffline() == 1) {
                findViewById(R.id.relPost).setBackground(getResources().getDrawable(R.drawable.shape_admin_dark));


            }
        } else {
            if (item.getAnswered() == 1) {
                findViewById(R.id.relPost).setBackground(getResources().getDrawable(R.drawable.shape_accepted_light));
                findViewById(R.id.imgSpliterPost).setBackground(setting.setBackGradiantWithRadiuse(Color.parseColor("#3dccb4"), Color.parseColor("#3dccb4"), Color.parseColor("#3dccb4"), MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp), 0, 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp)));

            }
            if (!item.isAdmin() && item.getAnswered() != 1) {
                findViewById(R.id.relPost).setBackground(getResources().getDrawable(R.drawable.shape_white_btn_15));
            }
            if (item.isAdmin()) {
                findViewById(R.id.relPost).setBackground(getResources().getDrawable(R.drawable.shape_admin_light));
            }

        }

    }

    /**
     * Splits the timestamp at the space into a date and a time, and splits the date on U+066B
     * (Arabic decimal separator) into year, month and day. Today's date from DateManager is split
     * on '/'. The two are compared as joined strings, so equal dates match only if both use the
     * same digits and padding. A timestamp without a space or three date parts throws an index
     * exception.
     */
    private void convertTime(Forum_Item item) {

        String[] getTimePost = item.getTimestamp().split((" "));
        dateFromServer = getTimePost[0];
        String[] dateGet = getTimePost[0].split("\u066b");
        yearServer = dateGet[0];
        monthServer = dateGet[1];
        dayServer = dateGet[2];

        currentDate = String.valueOf(new DateManager().getTodayDate(false, false, "12"));

        String[] dateToday = currentDate.split("/");
        year = dateToday[0];
        month = dateToday[1];
        day = dateToday[2];


        getCurrentTimeServer = yearServer + monthServer + dayServer;
        getCurrentDate = year + month + day;


        String[] time = getTimePost[1].split(":");
        // Same day: same hour gives minutes. For a post at 14:20, 14:22 gives 2, shown as "moments
        // ago", and 14:50 gives 30 minutes. A different hour gives hours: 16:05 gives 2 hours, and
        // 19:00 falls back to "14 : 20". Any other day shows the raw date part from the server.
        if (getCurrentTimeServer.equals(getCurrentDate)) {

            String[] hoursMin = getTimePost[1].split(":");

            // The current hour and minute come from the device clock through Calendar, so the
            // labels assume the server time is in the device's time zone.
            if (Integer.parseInt(hoursMin[0]) == getCurrentHour())
            {
                int mins = getCurrentMin() - Integer.parseInt(hoursMin[1]);
                if (mins >= 0 && mins <= 3) {
                    ((TextView) findViewById(R.id.txtTimeComment)).setText("لحظاتی پیش");

                } else {
                    ((TextView) findViewById(R.id.txtTimeComment)).setText(mins + " دقیقه قبل " );
                }
            } else {
                int num = getCurrentHour() - Integer.parseInt(hoursMin[0]);
                if (num >= 0 && num <= 3) {
                    ((TextView) findViewById(R.id.txtTimeComment)).setText(num + " ساعت قبل ");

                } else {
                    ((TextView) findViewById(R.id.txtTimeComment)).setText(time[0] + " : " + time[1]);
                }

            }
        } else {
            ((TextView) findViewById(R.id.txtTimeComment)).setText(dateFromServer);
        }
    }

    @Override
    public void onClick(View view) {
        // Every tap gets the press animation first. The repost case runs it a second time.
        mAnimation.PressClick(view);
        switch (view.getId()) {
            case R.id.btnRepost:
            case R.id.imgRepost:
                mAnimation.PressClick(view);
                // Repost asks for confirmation first. Both buttons close the box, and only the
                // confirm button calls repost with this item's id.
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ButtonWithListeners(true, "", "عزیزم اگر میخوای که توییتت مجددا در توییتر دخترونه منتشر بشه و کاربرها ببیننش، روی دکمه ی ' تایید ' کلیک کن  ", "تایید ", "نه", view1 -> {
                    mAnimation.PressClick(view1);
                    MainActivity.getGlobal().HideMessageBox();
                    repost(item.getIdP());

                }, view1 -> {
                    mAnimation.PressClick(view1);
                    MainActivity.getGlobal().HideMessageBox();
                }, "#FDAE50", R.drawable.yellow_alert));
                break;
            case R.id.imgEdit:
                // Opens the post editor with the saved page position, the current title, question
                // and id, and true as the last argument.
                MainActivity.getGlobal().FinishFragStartFrag(FragSendPost.getInstance(forumSingleton.getGlobal().getvPosition(), item.getTitle(), item.getQuestion(), item.getIdP(), true));

                break;
            case R.id.imgDelete:
                // Delete also asks for confirmation; only the confirm button calls deletePost.
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ButtonWithListeners(true, "", "عزیزم مطمئنی میخوای توییتت رو پاک کنی؟ 🗑 ", "آره", "نه", view1 -> {
                    mAnimation.PressClick(view1);
                    MainActivity.getGlobal().HideMessageBox();
                    deletePost(item.getIdP());

                }, view1 -> {
                    mAnimation.PressClick(view1);
                    MainActivity.getGlobal().HideMessageBox();
                }, "#FDAE50", R.drawable.yellow_alert));

                break;
            case R.id.relPost:
            case R.id.itemPost:
                // Pending (0) and rejected (-1) posts cannot be opened and only get a snackbar.
                // Statuses -2 and 1 open the post, and any other status does nothing.
                if (item.getStatus() == 0 || item.getStatus() == -1) {
                    MainActivity.getGlobal().showSnackBar("reject", "عزیزم تا توییتت تایید نشه نمیتونی واردش بشی", 3000);

                } else if (item.getStatus() == -2 || item.getStatus() == 1) {
                    // The shared comment paging is reset and the cached comments cleared before
                    // the post opens, so FragPost starts from the first comment page.
                    forumSingleton.getGlobal().setCommentPos(0);
                    forumSingleton.getGlobal().setCommentCounter(0);
                    if (!forumSingleton.getGlobal().getCommentList().isEmpty()) {
                        forumSingleton.getGlobal().getCommentList().clear();
                    }
                    if (isNetworkConnect()) {
                        // The position and item are stored in forumSingleton and the host list is
                        // stopped before the fragment is replaced. Offline taps only show the
                        // connection box.
                        forumSingleton.getGlobal().setPostPos(position);
                        forumSingleton.getGlobal().setForumItem(item);

                        if (fragForumClasses != null) {
                            fragForumClasses.onStopRV();
                        }
                        MainActivity.getGlobal().FinishFragStartFrag(FragPost.getInstance(position, false, item, isFromCategory));
                    } else {
                        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
                    }

                }
                break;
            case R.id.imgMenu:
                showBottomSheetDialog(item);

                break;

        }
    }

    /**
     * Builds the post menu with report (or a delete label on own posts) and bookmark rows. The
     * dialog is stored in a field because the bookmark callbacks in sendBookmarkLike read its
     * views.
     */
    private void showBottomSheetDialog(Forum_Item item) {
        bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.SheetDialog);
        bottomSheetDialog.setContentView(R.layout.share_bottom_sheet_dialog);
        bottomSheetDialog.show();
        View relReportPost = bottomSheetDialog.findViewById(R.id.relReportPost);
        View relReportBookMark = bottomSheetDialog.findViewById(R.id.relReportBookMark);
        // On own posts the report row gets a yellow tint, a delete icon and a delete label, and
        // isDelete is recorded. Its click handler below is the same for both cases.
        if (item.isSelf()) {
            setting.changeSvgColor(getContext(), ((ImageView) bottomSheetDialog.findViewById(R.id.imgReport)), R.color.gandomYellow);

            ((ImageView) bottomSheetDialog.findViewById(R.id.imgReport)).setImageResource(R.drawable.ic_deletee);
            ((TextView) bottomSheetDialog.findViewById(R.id.txtReport)).setText("حذف توییت");
            isDelete = true;

        } else {
            ((ImageView) bottomSheetDialog.findViewById(R.id.imgReport)).setImageResource(R.drawable.shield_exclamation);
            ((TextView) bottomSheetDialog.findViewById(R.id.txtReport)).setText("گزارش توییت نامربوط");
            isDelete = false;
        }
        // isBookmark starts from the item, and each successful bookmark answer flips it from there.
        isBookmark = item.isBookmark();
        // The bookmark icon starts from the item: outline when not bookmarked, filled and tinted
        // red when bookmarked.
        if (!item.isBookmark()) {
            ((ImageView) bottomSheetDialog.findViewById(R.id.imgBookmark)).setImageResource(R.drawable.ic_redd_bookmark);

        } else {
            ((ImageView) bottomSheetDialog.findViewById(R.id.imgBookmark)).setImageResource(R.drawable.ic_bookmarked);

            setting.changeSvgColor(getContext(), ((ImageView) bottomSheetDialog.findViewById(R.id.imgBookmark)), R.color.redNew);
        }
        relReportPost.setBackground(setting.setBackWithStroke(getContext(), Color.parseColor("#fdf2d1"), Color.parseColor("#f39c12"), MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp)));
        relReportBookMark.setBackground(setting.setBackWithStroke(getContext(), Color.parseColor("#26e74c3c"), Color.parseColor("#e74c3c"), MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp)));
        bottomSheetDialog.show();

        // Logs an analytics event and sends the bookmark toggle; the icon is redrawn in the
        // callback.
        relReportBookMark.setOnClickListener(v -> {
            mAnimation.PressClick(v);
            Metrix.newEvent("llcur");
            sendBookmarkLike("setBookmark");
        });
        // Closes the menu and opens the report flow. The reason list is fetched only while the
        // shared cache in nValue is empty; later reports reuse the cache.
        relReportPost.setOnClickListener(v -> {
            Metrix.newEvent("byhwo");
            bottomSheetDialog.dismiss();
            if (nValue.getGlobal().getReportItemList().size() == 0) {
                getReportList(this.item);
            } else {
                MainActivity.getGlobal().showReport(this.item, "post", "forum");
            }

        });
    }

    /**
     * Hour of day from 0 to 23 on the device clock, compared by convertTime with the post hour.
     */
    private int getCurrentHour() {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        return hour;
    }

    private int getCurrentMin() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.MINUTE);

    }

    /**
     * Only the views that onClick handles by id are wired here; the delete, edit and repost
     * listeners are set by the onStart methods.
     */
    private void setClicks() {
        findViewById(R.id.imgMenu).setOnClickListener(this);
        findViewById(R.id.relPost).setOnClickListener(this);
        findViewById(R.id.itemPost).setOnClickListener(this);

    }

    private void setViewList() {
        viewList.add(findViewById(R.id.txtNameComment));
        viewList.add(findViewById(R.id.txtInsideComment));
        viewList.add(findViewById(R.id.txtTimeComment));
    }

    /**
     * Fetches the report reasons with "getReportReason", caches them in nValue, then shows the
     * report dialog for the given item. SendRequest is empty, so there is no retry. Both the
     * offline case and an error only show the Error2 snackbar.
     */
    private void getReportList(Forum_Item result) {

        if (isNetworkConnect()) {
            Presenter.get_global().GetAction(new IView<ReportResult>() {
                @Override
                public void SendRequest() {

                }

                @Override
                public void OnSucceed(ReportResult result2) {
                    nValue.getGlobal().setReportItemList(result2.getList());
                    MainActivity.getGlobal().showReport(result, "post", "forum");
                }

                @Override
                public void OnError(String msg, int errorCode) {
                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.Error2), 1500);
                }
            }, "forum", "getReportReason", "", ReportResult.class);
        } else {
            MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.Error2), 1500);

        }
    }

    public void onStartTapSell() {

    }


}
