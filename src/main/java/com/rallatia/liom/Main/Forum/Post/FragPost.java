/*
 * Shows one forum post on a single screen: the poster's name, avatar, font and background, the
 * title and body, an optional poll and countdown, like/bookmark/share controls, ad views, and a
 * paged comment list with a box for writing comments and replies. onCreateMyView reads the post
 * from the fragment arguments and styles the views. It then calls getCommentList, which either
 * reuses a cached comment list or asks the server for the first page. The cached list lives in
 * forumSingleton when the profile stack in UserDataSingleton is empty, and otherwise in the last
 * entry of that stack; every load, send and delete reads and writes whichever of the two is
 * active. Like, bookmark and comment state is mirrored into forumSingleton's post list by
 * refreshList, and mBackPressed uses the same singletons to choose the screen to return to.
 */
package com.rallatia.liom.Main.Forum.Post;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Forum.Category.FragCatergoy;
import com.rallatia.liom.Main.Forum.FragForum;
import com.rallatia.liom.Main.Forum.Search.FragForumSearch;
import com.rallatia.liom.Main.Forum.UserDataSingleton;
import com.rallatia.liom.Main.Forum.UserPost.FragUserPost;
import com.rallatia.liom.Main.Forum.UserPost.UserDataModel;
import com.rallatia.liom.Main.Forum.Views.RelPostPoll;
import com.rallatia.liom.Main.Forum.forumSingleton;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Admob.adListiner;
import com.rallatia.liom.Setting.Ads.AdManager;
import com.rallatia.liom.Setting.CustomClasses.CustomFragment;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.ShowCase.ShowCase;
import com.rallatia.liom.Setting.ShowCase.ShowCaseFinishEvent;
import com.rallatia.liom.Setting.ShowCase.ShowCaseItem;
import com.rallatia.liom.Setting.SplitText;
import com.rallatia.liom.Setting.TimerEvent;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DeepLinks;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.globalResult;
import com.rallatia.liom._Core.requset.Forum.reqCDel;
import com.rallatia.liom._Core.requset.Forum.reqPost;
import com.rallatia.liom._Core.requset.Forum.reqRDel;
import com.rallatia.liom._Core.requset.Forum.sendComment;
import com.rallatia.liom._Core.requset.Forum.sendReply;
import com.rallatia.liom._Core.requset.Report.ReportResult;
import com.rallatia.liom._Core.requset.keyWord_item;
import com.rallatia.liom._Core.respons.Avatar.avatar_list;
import com.rallatia.liom._Core.respons.Cat.CatList;
import com.rallatia.liom._Core.respons.DR1.DataModelResponse;
import com.rallatia.liom._Core.respons.Forum.Forum_Item;
import com.rallatia.liom._Core.respons.Forum.owner_info;
import com.rallatia.liom._Core.respons.UserData;
import com.rallatia.liom._OfflineData.OffLineData;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.getkeepsafe.taptargetview.TapTarget;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pedromassango.doubleclick.DoubleClick;
import com.pedromassango.doubleclick.DoubleClickListener;
import com.volokh.danylo.hashtaghelper.HashTagHelper;

import ir.metrix.Metrix;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Fragment for one post. The shared forumSingleton, UserDataSingleton and nValue objects decide
 * which comment cache is active and where back navigation leads, so the fields below only hold
 * this screen's copy of that state.
 */
public class FragPost extends CustomFragment implements View.OnClickListener {
    /**
     * Bundle key for the from-category flag. mBackPressed reads the static isFromCategory instead,
     * which getInstance sets at the same time.
     */
    public static String ISFROMCATEGORY = "from_category";
    /**
     * Works with isReply: onClick sends a reply only when both are true. The reply panel's close
     * button and a finished sendReply clear both, so the next send is a top-level comment.
     */
    public boolean isShowReply;
    boolean isDelete;
    public boolean isReply;
    /**
     * True from the moment a comment or reply request is sent until its callback runs. While it is
     * set, mBackPressed shows a wait warning instead of leaving.
     */
    public boolean isSending;
    /**
     * Index of the last comment held before a load-more request. After the new page is appended,
     * the list scrolls there so the reader stays at the old end of the list.
     */
    public int lastPos;
    /**
     * Parent comment id sent with sendReply. A pull-to-refresh resets it to 0.
     */
    public int commentID = 0;
    public int replyID = 0;
    public boolean isFromComment;
    public String nameLenght = "";

    /**
     * Reused for two different views: the post body in setValues, where hashtags open a search,
     * and the hidden txtHashTag in getHashTagList, where they are only collected.
     */
    TextView mHashTagText;
    private HashTagHelper mTextHashTagHelper;
    /**
     * Hashtags of the text being sent, each with a leading "#". getHashTagList rebuilds this list
     * just before sendComment or sendReply passes it to the server.
     */
    List<keyWord_item> allHashTags;
    public static String POSITION = "position", ISBACK = "isback";
    public static String FORUM_ITEM = "forum_item";
    /**
     * Replaced every time the comment list is rebuilt. deleteComment and the optimistic add in
     * onClick notify whichever instance is current.
     */
    AdapterComment adapterComment;
    /**
     * Stack of profile screens taken from UserDataSingleton. When it is empty, the forumSingleton
     * comment cache is active; otherwise the last entry holds the comment list, page counter and
     * scroll position.
     */
    List<UserDataModel> userDModel;
    public boolean isUser;
    public boolean isFinish;
    /**
     * Set by the load-more click and cleared by getCommentList. getCommentListMore advances the
     * page counter only while it is true.
     */
    public boolean isMore;
    boolean isLike, isBookmark;
    /**
     * True while a load-more request is in flight. It stops the scroll listener from starting
     * another one and makes the delayed step in mBackPressed return without navigating.
     */
    boolean isLoading;
    SwipeRefreshLayout refreshLayout;
    /**
     * Date parts filled by convertTime: server year/month/day from the post timestamp, and today's
     * parts from DateManager.
     */
    String month, day, currentDate, year, getCurrentTimeServer, yearServer, monthServer, dayServer, dateFromServer, getCurrentDate;
    /**
     * Replaced in setStyle by the offline avatar set. setValues looks up numeric avatar types
     * here, so setStyle has to run first.
     */
    List<avatar_list> avatar_lists = new ArrayList<>();
    int LikeCount;
    /**
     * One field shared by the sort sheet and the post menu sheet. sendBookmarkLike checks whether
     * the current sheet contains the bookmark icon before animating it.
     */
    BottomSheetDialog bottomSheetDialog;
    /**
     * Local comment count shown on the post. A successful sendComment increments it, and
     * refreshList copies it into the forum list.
     */
    int commentCount;
    /**
     * Whether the user has commented. It drives the green comment icon in updateCommentUI and is
     * copied to the forum list by refreshList.
     */
    boolean isSetComment;
    /**
     * Text captured from the editor at send time. onClick's optimistic list entries read it, so it
     * must be set before they are built.
     */
    String comment;
    /**
     * Page index read from forumSingleton at start. It is handed back to FragForum or FragUserPost
     * when leaving.
     */
    int page;
    /**
     * Forces getCommentList to fetch the first page from the server even when a cached list
     * exists. The pull-to-refresh sets it, and the first-page callbacks clear it.
     */
    boolean isInRefresh;
    int position;
    public boolean isBack;

    /**
     * Plain accessor. Nothing else in this fragment reads rvPosition.
     */
    public int getRvPosition() {
        return rvPosition;
    }

    public void setRvPosition(int rvPosition) {
        this.rvPosition = rvPosition;
    }

    int rvPosition = 0;
    /**
     * Helper that also owns the post's countdown timer, which onDestroyView stops.
     */
    Setting setting = new Setting();
    /**
     * The post on screen, read from the fragment arguments. If it is null, onCreateMyView leaves
     * for FragForum without wiring any post views.
     */
    Forum_Item result;
    /**
     * Last non-empty comment list seen by setScreenShot. It is reused when the active cache is
     * empty, so the rebuilt adapter still has rows.
     */
    List<Forum_Item> tempCommentList = new ArrayList<>();
    /**
     * Filled from the local database in onCreateMyView. Its name is one of the two names onClick
     * checks before allowing a comment.
     */
    UserData userData = new UserData();
    /**
     * commentsList holds the latest first page and is shown directly when the profile stack is
     * empty. commentsListTemp stages one load-more page. repliesList holds the replies that
     * deletReply edits and copies back into forumSingleton.
     */
    public List<Forum_Item> commentsList = new ArrayList<>(), commentsListTemp = new ArrayList<>(), repliesList = new ArrayList<>();

    /**
     * Called by the reply adapter so that sendReply and deletReply can notify it. It stays null
     * until then, and sendReply checks for that.
     */
    public void setAdapterReply(AdapterReply adapterReply) {
        this.adapterReply = adapterReply;
    }

    AdapterReply adapterReply;

    public void setAdapterComment(AdapterComment adapterComment) {
        this.adapterComment = adapterComment;
    }

    /**
     * Static, so it is shared by every FragPost. getInstance overwrites it, and mBackPressed reads
     * it to decide whether to return to the category screen.
     */
    public static boolean isFromCategory;

    /**
     * Builds a fragment with position, back flag, from-category flag and the serialized post in
     * its arguments. It also sets the static isFromCategory before returning.
     */
    public static FragPost getInstance(int position, boolean isBack, Forum_Item forum_item, boolean isFromCategory) {
        FragPost.isFromCategory = isFromCategory;
        FragPost fragment = new FragPost();
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        args.putBoolean(ISBACK, isBack);
        args.putBoolean(ISFROMCATEGORY, isFromCategory);
        args.putSerializable(FORUM_ITEM, forum_item);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 1 when the anonymous switch is on, 0 otherwise. It is sent with every comment and reply.
     */
    int anonymous = 0;
    /**
     * Sort mode of the comment list: "normal", "like" or "reply". It is sent with the first-page
     * request built in getCommentList.
     */
    String commentType = "normal";

    /**
     * Stops the countdown that setting.ShowTimer started for the post's finish time, after the
     * views are torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setting.removeCountDown();
    }

    /**
     * Builds the whole screen. It reads the arguments, copies the post's like, bookmark and
     * comment state into fields, fills and styles the views, and starts the first comment load.
     * Then it wires refresh, load-more, auto-load on scroll, double-tap like, the collapsing bar,
     * the anonymous switch and the sheet buttons. A null post sends the user to FragForum instead.
     */
    @Override
    public void onCreateMyView() {
        // Runs before anything else. It colors the text views and also attaches the editor's text
        // watcher, which shows or hides the anonymous row.
        styleBasedOnTheme();
        page = forumSingleton.getGlobal().getvPosition();
        new DataBaseAccess().setUserProperties(getContext(), userData);
        refreshLayout = parent.findViewById(R.id.refreshLaout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.newRed));
        setting.changeSvgColor(getContext(), parent.findViewById(R.id.imgBack), Setting.isDark() ? R.color.white : R.color.black2);
        // getIntBundle returns -1 when the key is absent, and that case becomes position 0.
        position = getIntBundle(POSITION) == -1 ? 0 : getIntBundle(POSITION);
        isBack = getBooleanBundle(ISBACK);
        result = (Forum_Item) getObjectBundle(FORUM_ITEM);
        setting.changeSvgColor(getContext(), parent.findViewById(R.id.btnCompose), R.color.colorWhite);
        // The list position is recorded only on a fresh open. When isBack is true, the position
        // saved earlier in forumSingleton is kept for the return trip.
        if (!isBack)
            forumSingleton.getGlobal().setPosition(position);

        if (result != null)
            isUser = result.isSelf();
        if (result != null) {
            isBookmark = result.isBookmark();
            isLike = result.isSetLike();
            LikeCount = result.getcLike();
            commentCount = result.getcComments();
            isSetComment = result.isSetComment();
            // Stores the post id so the load-more handler can fall back to it when result carries
            // id 0.
            forumSingleton.getGlobal().setIdP(result.getIdP());
            nValue.getGlobal().setOverallProfile(result.getOwnerInfo().getOverall(), (ImageView) parent.findViewById(R.id.overallPic), setting);
            // The "new" badge is shown when nValue judges the owner's registration date to be
            // recent.
            parent.findViewById(R.id.newTag).setVisibility(nValue.getGlobal().isNewUser(result.getOwnerInfo().getRegDate()) ? View.VISIBLE : View.GONE);
            // The main bookmark icon starts as the plain icon. A bookmarked post gets the filled
            // icon tinted red.
            if (!isBookmark)
                ((ImageView) parent.findViewById(R.id.imgBookmarkMain)).setImageResource(R.drawable.ic_redd_bookmark);
            else {
                ((ImageView) parent.findViewById(R.id.imgBookmarkMain)).setImageResource(R.drawable.ic_bookmarked);
                setting.changeSvgColor(getContext(), parent.findViewById(R.id.imgBookmarkMain), R.color.redNew);
            }
            // An unliked post gets a repeating pulse on its heart to draw a tap. sendLikeP clears
            // it after a successful like.
            if (!result.isSetLike())
                mAnimation.nabz(parent.findViewById(R.id.imgLikePost), 1.15f, 1.15f, 1f, 1f, 0, 1000, true);
            ((TextView) parent.findViewById(R.id.txtViewCount)).setText(SplitText.GetOKPrice(String.valueOf(result.getcShow())));
            // An empty picture path hides the image card. Any other value is loaded into
            // postPicture with a placeholder.
            if (result.getPic().equals(""))
                parent.findViewById(R.id.cardImage).setVisibility(View.GONE);
            else {
                parent.findViewById(R.id.cardImage).setVisibility(View.VISIBLE);
                setting.LoadImageWhitoutSize(getContext(), parent.findViewById(R.id.postPicture), result.getPic(), R.drawable.place_holder_b);
            }
            forumSingleton.getGlobal().setAdmin(result.isAdmin());
            // A positive finish time starts a countdown. onTick writes the remaining time into
            // txtTime, and onFinish hides the timer row.
            if (result.getTimeFinish() > 0) {
                parent.findViewById(R.id.relTime).setVisibility(View.VISIBLE);
                setting.ShowTimer(result.getTimeFinish(), new TimerEvent() {
                    @Override
                    public void onFinish() {
                        parent.findViewById(R.id.relTime).setVisibility(View.GONE);
                    }

                    @Override
                    public void onTick(String time) {
                        ((TextView) parent.findViewById(R.id.txtTime)).setText(time);
                    }
                });
            } else
                parent.findViewById(R.id.relTime).setVisibility(View.GONE);
            /**Button For Action*/
            if (result.getAction() != null) {
                // The action button appears only when the post has a non-null, non-empty action.
                // Its label comes from getTxtAction, and its click handler is set in setValues.
                if (!result.getAction().equals("")) {
                    parent.findViewById(R.id.btnAction).setVisibility(View.VISIBLE);
                    ((TextView) parent.findViewById(R.id.btnAction)).setText(result.getTxtAction());
                } else
                    parent.findViewById(R.id.btnAction).setVisibility(View.GONE);
            } else
                parent.findViewById(R.id.btnAction).setVisibility(View.GONE);
            // The profile stack decides which comment cache is active from here on.
            userDModel = UserDataSingleton.getGlobal().getUserDataModels();
            // With an empty profile stack this forces the first-post flag to true. Otherwise the
            // current value is kept.
            forumSingleton.getGlobal().setFirstPost(userDModel.size() == 0 ? true : forumSingleton.getGlobal().isFirstPost());
            // setStyle must run before setValues because it loads avatar_lists, which setValues
            // searches for numeric avatar types.
            setStyle();
            setValues();
            // AddID equal to this post's id means the cached comment list is stale. Clearing it
            // makes getCommentList fetch again. Resetting AddID to 0 makes that happen only once.
            if (forumSingleton.getGlobal().getAddID() == result.getIdP()) {
                forumSingleton.getGlobal().getCommentList().clear();
                forumSingleton.getGlobal().setAddID(0);
            }
            // First comment load for this post. It may reuse a cached list without a network call.
            getCommentList(result.getIdP());
            // Pull-to-refresh sets isInRefresh so getCommentList skips the cache, and resets
            // commentID so a pending reply target is dropped.
            refreshLayout.setOnRefreshListener(() -> {
                isInRefresh = true;
                commentID = 0;
                getCommentList(result.getIdP());
            });
            // A non-empty poll text shows the poll area and the separator and stops the shimmer. A
            // fresh RelPostPoll replaces any earlier poll view. A null or empty poll text hides
            // both views.
            if (result.getPoll_text() != null)
                if (!result.getPoll_text().equals("")) {
                    parent.findViewById(R.id.shimmer).setVisibility(View.VISIBLE);
                    parent.findViewById(R.id.imgSplitt).setVisibility(View.VISIBLE);
                    ((ShimmerFrameLayout) parent.findViewById(R.id.shimmer)).showShimmer(false);
                    ((ShimmerFrameLayout) parent.findViewById(R.id.shimmer)).stopShimmer();
                    ((ShimmerFrameLayout) parent.findViewById(R.id.shimmer)).hideShimmer();
                    if (((RelativeLayout) parent.findViewById(R.id.pollRel)).getRootView() != null)
                        ((RelativeLayout) parent.findViewById(R.id.pollRel)).removeAllViews();
                    ((RelativeLayout) parent.findViewById(R.id.pollRel)).addView(new RelPostPoll(getContext(), result, this));
                } else {
                    parent.findViewById(R.id.shimmer).setVisibility(View.GONE);
                    parent.findViewById(R.id.imgSplitt).setVisibility(View.GONE);
                }
            else {
                parent.findViewById(R.id.shimmer).setVisibility(View.GONE);
                parent.findViewById(R.id.imgSplitt).setVisibility(View.GONE);
            }
            /**Set Custom Font on Poster :D**/
            if (!result.getOwnerInfo().getFont().equals("")) {
                setting.setCustomFont(parent.findViewById(R.id.txtInsideComment), result.getOwnerInfo().getFont());
                setting.setCustomFont(parent.findViewById(R.id.txtTitlePost), result.getOwnerInfo().getFont());
                setting.setCustomFont(parent.findViewById(R.id.txtNameComment), result.getOwnerInfo().getFont());
            } else {
                setting.setCustomFont(parent.findViewById(R.id.txtInsideComment), "dana");
                setting.setCustomFont(parent.findViewById(R.id.txtTitlePost), "dana");
                setting.setCustomFont(parent.findViewById(R.id.txtNameComment), "dana");
            }
            /**Set Custom Background on Poster :D**/
            if (result.getOwnerInfo().getBackground().equals(""))
                parent.findViewById(R.id.imgBackground).setVisibility(View.GONE);
            else {
                parent.findViewById(R.id.imgBackground).setVisibility(View.VISIBLE);
                setting.LoadImageWhitoutSizeNoPLace(getContext(), parent.findViewById(R.id.imgBackground), "https://forum-host.example" + result.getOwnerInfo().getBackground());
                parent.findViewById(R.id.relPostMain).setBackgroundResource(0);
            }
            // Loads a banner for the "post" slot. When the banner loads or fails, and nValue says
            // no ad has been shown yet, the same manager is switched to interstitial views and
            // asked for the "post_admob" count.
            AdManager adManager = new AdManager();
            adManager.setCustomAdView(parent.findViewById(R.id.relAd));
            adManager.setAdmobView(parent.findViewById(R.id.adView), AdManager.ADMOB_BANNER);
            adManager.getCount("post", "banner");
            adManager.setAdListiner(new adListiner() {
                @Override
                public void onAdLoaded() {
                    if (!nValue.getGlobal().isHasShownAd()) {
                        adManager.setAdmobView(parent.findViewById(R.id.adView), AdManager.ADMOB_InterstitialAd, "ca-app-pub-0000000000000000/0000000000");
                        adManager.setTapsellView(null, null, AdManager.TAPSELL_InterstitialAd);
                        adManager.getCount("post_admob", "banner");
                    }
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdFailedToLoad() {
                    if (!nValue.getGlobal().isHasShownAd()) {
                        adManager.setAdmobView(parent.findViewById(R.id.adView), AdManager.ADMOB_InterstitialAd, "ca-app-pub-0000000000000000/0000000000");
                        adManager.setTapsellView(null, null, AdManager.TAPSELL_InterstitialAd);
                        adManager.getCount("post_admob", "banner");
                    }
                }
            });
            // Send and back both route to onClick, which checks the view id.
            parent.findViewById(R.id.btnSend).setOnClickListener(this::onClick);
            parent.findViewById(R.id.imgBack).setOnClickListener(this::onClick);
            /**Like By Double Click**/
            Metrix.newEvent("spwpy");
            // A double tap on the body or on the post area clicks btnLike, so it takes the same
            // like/unlike path and the same disable-until-reply guard as a direct tap.
            parent.findViewById(R.id.txtInsideComment).setOnClickListener(new DoubleClick(new DoubleClickListener() {
                @Override
                public void onSingleClick(View v) {

                }

                @Override
                public void onDoubleClick(View v) {
                    parent.findViewById(R.id.btnLike).callOnClick();
                }
            }));
            parent.findViewById(R.id.relPostMain).setOnClickListener(new DoubleClick(new DoubleClickListener() {
                @Override
                public void onSingleClick(View v) {

                }

                @Override
                public void onDoubleClick(View v) {
                    parent.findViewById(R.id.btnLike).callOnClick();
                }
            }));
            // Load-more: isMore tells getCommentListMore to advance the page counter, and
            // isLoading blocks the scroll listener. The row stays unclickable until the request's
            // callback re-enables it.
            parent.findViewById(R.id.reLoadMoreCommentPost).setOnClickListener(view -> {
                isMore = true;
                isLoading = true;
                view.setClickable(false);
                ((mProgress) parent.findViewById(R.id.mProgressComPost)).sendReq();
                parent.findViewById(R.id.btnMorePost).setVisibility(View.INVISIBLE);
                // Stores the post id in forumSingleton when result has one. When result's id is 0,
                // the previously stored id is requested instead.
                if (result.getIdP() != 0)
                    forumSingleton.getGlobal().setIdP(result.getIdP());
                if (result != null)
                    getCommentListMore(result.getIdP() == 0 ? forumSingleton.getGlobal().getIdP() : result.getIdP());
                else
                    MainActivity.getGlobal().showSnackBar("warning", "توییت بیشتری نداریم", 1500);
            });
            ((RecyclerView) parent.findViewById(R.id.rvComments)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                // Auto-loads the next page when the list can no longer scroll down, has come to
                // rest, is not marked finished and has no load in flight. It does this by showing
                // the load-more row and clicking it.
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && !isFinish && !isLoading) {
                        parent.findViewById(R.id.reLoadMoreCommentPost).setVisibility(View.VISIBLE);
                        setting.TransitionResize(parent.findViewById(R.id.relRv));
                        parent.findViewById(R.id.reLoadMoreCommentPost).callOnClick();
                    }
                }
            });
            /**Show Comment Button On Scroll**/
            AppBarLayout layout = parent.findViewById(R.id.app_bar_layout);
            // The bar is fully collapsed when the absolute offset equals the total scroll range.
            // With a range of 300 that means an offset of -300. The compose button then appears
            // and, after its press animation, scrolls the comments to the top, expands the bar and
            // hides itself.
            layout.addOnOffsetChangedListener((AppBarLayout appBarLayout, int verticalOffset) -> {
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    // Collapsed
                    parent.findViewById(R.id.btnCompose).setVisibility(View.VISIBLE);
                    parent.findViewById(R.id.btnCompose).setOnClickListener(view ->
                            setting.OnAnimationEnd(mAnimation.PressClick(view), () -> {
                                ((RecyclerView) parent.findViewById(R.id.rvComments)).smoothScrollToPosition(0);
                                layout.setExpanded(true, true);
                                parent.findViewById(R.id.btnCompose).setVisibility(View.GONE);
                            }));
                } else
                    parent.findViewById(R.id.btnCompose).setVisibility(View.GONE);
            });
            if (!userDModel.isEmpty() && userDModel.size() > 1) {
                userDModel.get(userDModel.size() - 1).setCommentPos(userDModel.get(userDModel.size() - 1).getCommentPos());
            }
        } else
            MainActivity.getGlobal().FinishFragStartFrag(new FragForum());
        /**Anonymous switch**/
        ((SwitchCompat) parent.findViewById(R.id.AnonymousSwitch)).setOnCheckedChangeListener((compoundButton, b) -> {
            // The switch state becomes the 0/1 flag sent with the next comment or reply.
            if (b)
                anonymous = 1;
            else
                anonymous = 0;

        });
        // Tapping the main bookmark icon sends setBookmark. With no post menu sheet open, the
        // reply updates this icon.
        parent.findViewById(R.id.imgBookmarkMain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                sendBookmarkLike("setBookmark");
            }
        });
        // Opens the sheet that picks how comments are sorted.
        parent.findViewById(R.id.btnChangeType).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            showBottomSheetDialog("comment");
        });
        // Shows the first-visit feature tour, if it has not been seen yet.
        showCase();
    }

    /**
     * Fills the post header and wires its controls. It sets title, time and body with hashtag
     * links, the action button, the owner name and avatar (or the anonymous placeholder), the
     * counts, the owner-profile link, the category name, like, the menu and share.
     */
    private void setValues() {
        /**Set Title and Question Post**/
        setting.setTypeFace(((TextView) parent.findViewById(R.id.txtTitlePost)));
        // Writes the relative post time into txtTimeComment. See convertTime.
        convertTime(result);
        // The title is HTML-escaped before it is wrapped in bold and big tags, so markup in the
        // title is shown as text and not rendered by Html.fromHtml.
        String title = "<b><big>" + Html.escapeHtml(String.valueOf(result.getTitle())) + "</b></big>" + " : ";
        ((TextView) parent.findViewById(R.id.txtTitlePost)).setText(Html.fromHtml(title));
        ((TextView) parent.findViewById(R.id.txtInsideComment)).setText(result.getQuestion());
        mHashTagText = parent.findViewById(R.id.txtInsideComment);
        // Hashtags in the body are colored to suit the theme and become clickable. A click stores
        // "#tag" as the search key, flags a hashtag search and opens FragForumSearch. '_' is
        // accepted as part of a tag.
        mTextHashTagHelper = HashTagHelper.Creator.create(
                Setting.isDark() ? getResources().getColor(R.color.pink) :
                        getResources().getColor(R.color.purple), (hashTag) -> {
                    forumSingleton.getGlobal().setSearchKey("#" + hashTag);
                    forumSingleton.getGlobal().setFromHashTag(true);
                    MainActivity.getGlobal().FinishFragStartFrag(new FragForumSearch());
                }, new char[]{'_'});
        // Consuming long clicks keeps the body's long-press from reaching other handlers.
        mHashTagText.setOnLongClickListener(view -> true);
        mTextHashTagHelper.handle(mHashTagText);
        /**Action Button**/
        parent.findViewById(R.id.btnAction).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            // An action starting with "htt" is opened as a URI through ACTION_VIEW. One starting
            // with "#" is handed to DeepLinks. Any other action does nothing.
            if (result.getAction().startsWith("htt")) {
                Uri uri = Uri.parse(result.getAction());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                MainActivity.getGlobal().startActivity(intent);
            } else if (result.getAction().startsWith("#"))
                new DeepLinks(result.getAction()).onStart();
        });
        /**Set Cat ID and Comment's User ID,Name,Avatar and Comments Cont**/
        if (result.isSelf())
            ((TextView) parent.findViewById(R.id.txtNameComment)).setText(mLocalData.getName(getContext()) + " " + "(شما)" + " ");
        else
            ((TextView) parent.findViewById(R.id.txtNameComment)).setText(result.getOwnerInfo().getName());
        // A non-anonymous profile picture shorter than 5 characters is treated as a numeric avatar
        // type and matched against avatar_lists. For example, "12" selects the entry whose type
        // parses to 12. Longer values are loaded as a remote .jpg. Anonymous posts get the
        // detective image and a fixed name.
        if (result.getAnonymous() == 0) {
            if (result.getOwnerInfo().getProfilePic().length() < 5) {
                for (int j = 0; j < avatar_lists.size(); j++)
                    if (Integer.parseInt(avatar_lists.get(j).getType()) == Integer.parseInt(result.getOwnerInfo().getProfilePic())) {
                        ((ImageView) parent.findViewById(R.id.imgUser)).setImageResource(avatar_lists.get(j).getImage());
                        break;
                    }
            } else
                setting.LoadImageWhitoutSize(getContext(), (ImageView) parent.findViewById(R.id.imgUser),
                        "https://forum-host.example" + result.getOwnerInfo().getProfilePic() + ".jpg", R.drawable.place_holder_s);
        } else {
            ((ImageView) parent.findViewById(R.id.imgUser)).setImageResource(R.drawable.detective);
            ((TextView) parent.findViewById(R.id.txtNameComment)).setText("کاربر ناشناس");
        }
        /**Set Comments,Likes,Images Stats**/
        ((TextView) parent.findViewById(R.id.txtcCommentsPost)).setText(SplitText.GetOKPrice(String.valueOf(commentCount)));
        ((TextView) parent.findViewById(R.id.txtCLikePost)).setText(SplitText.GetOKPrice(String.valueOf(LikeCount)));
        // Applies the liked and commented icon colors for the state just read from the post.
        updateUI();
        /**Open Owner Profile**/
        parent.findViewById(R.id.imgUser).setOnClickListener(view -> {
            // For a named owner, the press animation finishes first and then FragUserPost opens
            // with the owner's details plus this post, page and position, so that screen can come
            // back here. Anonymous owners get a warning instead.
            if (result.getAnonymous() == 0) {
                Animation animation = mAnimation.PressClick(view);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        MainActivity.getGlobal().FinishFragStartFrag(FragUserPost.getInstance(
                                result.getOwnerInfo().getStar(),
                                result.getOwnerInfo().getPost(),
                                result.getOwnerInfo().getName(),
                                result.getOwnerInfo().getRegDate(),
                                result.getOwnerInfo().getProfilePic(),
                                result.getOwnerId(),
                                result.getOwnerInfo().getStatus(),
                                result.getOwnerInfo().getBio(),
                                result.getOwnerInfo().getInstagram(),
                                result.getOwnerInfo().getTwiiter(),
                                result.getOwnerInfo().getTelegram(),
                                result, page, position
                                , "post", isFromCategory, false, result.getOwnerInfo().getHeader()));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            } else {
                MainActivity.getGlobal().showSnackBar("warning", "عزیزم اطلاعات کاربر های ناشناس قابل نمایش نیست", 1500);
            }
        });
        // The category name comes from the cached category list in nValue. When that list is
        // empty, getCatList fetches it and sets the name in its callback.
        if (nValue.getGlobal().getCat_items().size() != 0) {
            for (int k = 0; k < nValue.getGlobal().getCat_items().size(); k++) {
                if (result.getCatId() == (nValue.getGlobal().getCat_items().get(k).getId())) {
                    ((TextView) parent.findViewById(R.id.txtCatComment)).setText(nValue.getGlobal().getCat_items().get(k).getText());
                    break;
                }
            }
        } else
            getCatList();
        // Sends sendLikeM when the post is currently liked and sendLikeP when it is not. isLike
        // flips only after the server reports success.
        parent.findViewById(R.id.btnLike).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            sendBookmarkLike(isLike ? "sendLikeM" : "sendLikeP");

        });
        parent.findViewById(R.id.imgMenu).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            showBottomSheetDialog("post");
        });
        /**Share Button**/
        parent.findViewById(R.id.imgShare).setOnClickListener(view -> {
            // Share: shows the share footer, reports the share to the server, and switches the
            // name label to screenshot styling. After 200 ms it captures the screen with the
            // title, body and a promotional line, then hides the footer and restores the styling.
            // The delay gives the restyled views a chance to draw before capture.
            MainActivity.getGlobal().showFooterShareDialog();
            sendBookmarkLike("sharePost");
            setScreenShot(true, postID);
            Metrix.newEvent("gzdbn");
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                setting.takeScreenshot(getContext(), MainActivity.getGlobal(),
                        result.getTitle() + " : " + result.getQuestion() +
                                "\n\n" +
                                "من در توییتر دخترونه ی لیوم دارم راجب این موضوع صحبت میکنم. تو هم بیا نظرتو بده" + "\n");
                MainActivity.getGlobal().hideFooterShareDialog();
                setScreenShot(false, postID);
            }, 200);
        });

    }

    /**
     * Switches the owner-name label between screenshot styling (black on a black outlined shape)
     * and normal theme colors. It publishes the flag in forumSingleton and rebuilds the comment
     * adapter so the list is redrawn while the flag holds.
     */
    private void setScreenShot(boolean isTaking, int id) {
        if (isTaking) {
            ((TextView) parent.findViewById(R.id.txtNameComment)).setTextColor(getResources().getColor(R.color.black));
            parent.findViewById(R.id.txtNameComment).setBackgroundResource(R.drawable.shape_cerv_black);
        } else {
            ((TextView) parent.findViewById(R.id.txtNameComment)).setTextColor(Setting.isDark() ? getResources().getColor(R.color.white) :
                    getResources().getColor(R.color.black2));
            parent.findViewById(R.id.txtNameComment).setBackgroundResource(0);
        }
        forumSingleton.getGlobal().setTakingScreenshot(isTaking);
        // Picks the active cache: the forumSingleton list when the profile stack is empty,
        // otherwise the last stack entry's list. An empty cache leaves tempCommentList unchanged.
        if (userDModel != null) {
            if (userDModel.isEmpty() && forumSingleton.getGlobal().getCommentList() != null) {
                tempCommentList = forumSingleton.getGlobal().getCommentList().size() == 0 ? tempCommentList : forumSingleton.getGlobal().getCommentList();
            } else if (userDModel.size() > 0) {
                tempCommentList = userDModel.get(userDModel.size() - 1).getCommentList().size() == 0 ? tempCommentList :
                        userDModel.get(userDModel.size() - 1).getCommentList();
            } else {
                tempCommentList = forumSingleton.getGlobal().getCommentList().size() == 0 ? tempCommentList : forumSingleton.getGlobal().getCommentList();
            }
        } else
            tempCommentList = forumSingleton.getGlobal().getCommentList().size() == 0 ? tempCommentList : forumSingleton.getGlobal().getCommentList();

        // If building or attaching the adapter throws, the comments are reloaded through
        // getCommentList instead.
        try {
            adapterComment = new AdapterComment(tempCommentList, id, result.isSelf(), this, null, null, avatar_lists);
            setting.SetRecyclerAdapter(parent.findViewById(R.id.rvComments), adapterComment);
        } catch (Exception e) {
            getCommentList(result.getIdP());
        }
    }

    /**
     * type "comment" opens the sort sheet. Any other value opens the post menu, which offers
     * bookmark plus either delete (own post) or report.
     */
    private void showBottomSheetDialog(String type) {
        if (type.equals("comment")) {
            bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.SheetDialog);
            bottomSheetDialog.setContentView(R.layout.comment_sheet_dialog);
            setting.setTypeFace(bottomSheetDialog.findViewById(R.id.txtNew));
            setting.setTypeFace(bottomSheetDialog.findViewById(R.id.txtMoreComment));
            setting.setTypeFace(bottomSheetDialog.findViewById(R.id.txtLike));
            setting.changeSvgColor(getContext(), bottomSheetDialog.findViewById(R.id.imgNormal) , R.color.gandomYellow);
            bottomSheetDialog.findViewById(R.id.relNew).setBackground(setting.setBackWithStroke(getContext(),
                    Color.parseColor("#fdf2d1"), Color.parseColor("#f39c12"), MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp)));

            bottomSheetDialog.findViewById(R.id.relReply).setBackground(setting.setBackWithStroke(getContext(),
                    Color.parseColor("#7BED9F"), Color.parseColor("#17bd79"), MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp)));

            bottomSheetDialog.findViewById(R.id.relLike).setBackground(setting.setBackWithStroke(getContext(),
                    Color.parseColor("#26e74c3c"), Color.parseColor("#e74c3c"), MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp)));

            bottomSheetDialog.show();
            // Each sort choice dismisses the sheet and reloads the comments with the chosen
            // commentType.
            bottomSheetDialog.findViewById(R.id.relNew).setOnClickListener(view -> {
                bottomSheetDialog.dismiss();
                changeCommentList("normal");
            });
            bottomSheetDialog.findViewById(R.id.relLike).setOnClickListener(view -> {
                bottomSheetDialog.dismiss();
                changeCommentList("like");
            });
            bottomSheetDialog.findViewById(R.id.relReply).setOnClickListener(view -> {
                bottomSheetDialog.dismiss();
                changeCommentList("reply");
            });
        } else {
            bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.SheetDialog);
            bottomSheetDialog.setContentView(R.layout.share_bottom_sheet_dialog);
            View relRepotItem = bottomSheetDialog.findViewById(R.id.relReportPost);
            View relRepotBookMark = bottomSheetDialog.findViewById(R.id.relReportBookMark);
            // The owner sees a delete entry, other users see a report entry. isDelete records
            // which one was built, for the click handler below.
            if (result.isSelf()) {
                setting.changeSvgColor(getContext(),bottomSheetDialog.findViewById(R.id.imgReport),R.color.gandomYellow);
                ((ImageView) bottomSheetDialog.findViewById(R.id.imgReport)).setImageResource(R.drawable.ic_deletee);
                ((TextView) bottomSheetDialog.findViewById(R.id.txtReport)).setText("حذف توییت");
                isDelete = true;
            } else {
                ((ImageView) bottomSheetDialog.findViewById(R.id.imgReport)).setImageResource(R.drawable.shield_exclamation);
                ((TextView) bottomSheetDialog.findViewById(R.id.txtReport)).setText("گزارش توییت نامربوط");
                isDelete = false;
            }
            if (!isBookmark)
                ((ImageView) bottomSheetDialog.findViewById(R.id.imgBookmark)).setImageResource(R.drawable.ic_redd_bookmark);
            else {
                ((ImageView) bottomSheetDialog.findViewById(R.id.imgBookmark)).setImageResource(R.drawable.ic_bookmarked);
                setting.changeSvgColor(getContext(), bottomSheetDialog.findViewById(R.id.imgBookmark), R.color.redNew);
            }
            relRepotItem.setBackground(setting.setBackWithStroke(getContext(),
                    Color.parseColor("#fdf2d1"), Color.parseColor("#f39c12"), MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp)));

            relRepotBookMark.setBackground(setting.setBackWithStroke(getContext(),
                    Color.parseColor("#26e74c3c"), Color.parseColor("#e74c3c"), MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp)));

            bottomSheetDialog.show();
            // Bookmarking from the sheet keeps it open. sendBookmarkLike updates the sheet's icon
            // while it is showing.
            relRepotBookMark.setOnClickListener(view -> {
                mAnimation.PressClick(view);
                sendBookmarkLike("setBookmark");
            });
            // Delete asks for confirmation and then calls deletePost. Report opens the report
            // dialog, first fetching the reasons through getReportList when nValue has none
            // cached.
            relRepotItem.setOnClickListener(view -> {
                mAnimation.PressClick(view);
                bottomSheetDialog.dismiss();
                if (isDelete)
                    MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext())
                            .ButtonWithListeners(true, "",
                                    "عزیزم مطمئنی میخوای توییتت رو پاک کنی؟ \uD83D\uDDD1 "
                                    , "آره", "نه", v -> {
                                        mAnimation.PressClick(v);
                                        MainActivity.getGlobal().HideMessageBox();
                                        deletePost(result.getIdP());
                                    }, v -> {
                                        mAnimation.PressClick(v);
                                        MainActivity.getGlobal().HideMessageBox();
                                    }, "#FDAE50"
                                    , R.drawable.yellow_alert));
                else if (nValue.getGlobal().getReportItemList().size() == 0)
                    getReportList();
                else
                    MainActivity.getGlobal().showReport(result, "post", "forum");
            });
        }
    }

    /**
     * Change CommentList option
     **/
    private void changeCommentList(String commentType) {
        // Emptying the active cached list makes getCommentList fetch from the server instead of
        // showing the old order.
        this.commentType = commentType;
        if (userDModel.isEmpty())
            clearList(forumSingleton.getGlobal().getCommentList());
        else
            clearList(userDModel.get(userDModel.size() - 1).getCommentList());
        getCommentList(result.getIdP());
    }

    /**
     * Post id of the latest getCommentList call. Share passes it to setScreenShot as the adapter's
     * post id.
     */
    int postID;

    /**
     * Loads the first view of the comments. Without a refresh, and when the forumSingleton list is
     * null or non-empty, a cache is used: the forum cache when the profile stack is empty, or the
     * stack top's list, which is fetched with the stack top's page counter if it is empty.
     * Otherwise page 0 is fetched with commentType, which also updates the poll, the counts and
     * whether commenting is allowed.
     */
    public void getCommentList(int pID) {
        postID = pID;
        // Marks this as a first-page load, so a later load-more call has to set isMore again
        // before the counter moves.
        isMore = false;
        if (userDModel != null) {
            if (userDModel.isEmpty()) {
                forumSingleton.getGlobal().setCommentCounter(forumSingleton.getGlobal().getCommentCounter());
            } else {
                userDModel.get(userDModel.size() - 1).setCommentCounter(userDModel.get(userDModel.size() - 1).getCommentCounter());
            }
        }
        // A non-empty forum cache takes the cache branch even when a profile stack exists. An
        // empty cache, or a refresh, goes to the server request further down.
        if (!isInRefresh && (forumSingleton.getGlobal().getCommentList() == null ||
                !forumSingleton.getGlobal().getCommentList().isEmpty())) {
            if (userDModel != null) {
                refreshLayout.setRefreshing(false);
                if (userDModel.isEmpty() && forumSingleton.getGlobal().getCommentList() != null) {
                    parent.findViewById(R.id.txtInfo).setVisibility(View.GONE);
                    // The forum cache is shown as is, scrolled to the position saved in
                    // forumSingleton. If attaching fails, the method calls itself again.
                    adapterComment = new AdapterComment(forumSingleton.getGlobal().getCommentList(), pID,
                            result.isSelf(), this, null, null, avatar_lists);
                    try {
                        setting.SetRecyclerAdapter(parent.findViewById(R.id.rvComments), adapterComment);
                        ((RecyclerView) parent.findViewById(R.id.rvComments)).scrollToPosition(forumSingleton.getGlobal().getCommentPos());
                    } catch (Exception e4) {
                        getCommentList(result.getIdP());
                    }
                } else if (userDModel.size() > 0) {
                    // The stack top's list is reused when it has rows. If it has none, that
                    // entry's page is fetched and stored back into the entry.
                    if (userDModel.get(userDModel.size() - 1).getCommentList() != null
                            && !userDModel.get(userDModel.size() - 1).getCommentList().isEmpty()) {
                        if (userDModel.get(userDModel.size() - 1).getCommentList() != null &&
                                userDModel.get(userDModel.size() - 1).getCommentList().size() != 0) {
                            parent.findViewById(R.id.txtInfo).setVisibility(View.GONE);
                            adapterComment = new AdapterComment(userDModel.get(userDModel.size() - 1).getCommentList(), pID,
                                    result.isSelf(), this, null, null, avatar_lists);
                            try {
                                setting.SetRecyclerAdapter(parent.findViewById(R.id.rvComments), adapterComment);
                                ((RecyclerView) parent.findViewById(R.id.rvComments)).scrollToPosition(userDModel.get(userDModel.size() - 1).getCommentPos());
                            } catch (Exception e4) {
                                getCommentList(result.getIdP());
                            }
                        } else
                            parent.findViewById(R.id.txtInfo).setVisibility(View.VISIBLE);
                    } else if (Setting.isNetworkConnect()) {
                        ((mProgress) parent.findViewById(R.id.mProgress)).sendReq(parent.findViewById(R.id.relRv));
                        // Fetch for the stack top only, using that entry's own page counter. The
                        // result replaces the entry's list, and the adapter is rebuilt on that
                        // same list.
                        Presenter.get_global().PostAction(new IView() {
                            @Override
                            public void SendRequest() {
                                // SendRequest repeats the same load for the same post id.
                                // mProgress receives this IView through onErrorButton after a
                                // failure.
                                getCommentList(pID);
                            }

                            @Override
                            public void OnSucceed(Object result) {
                                refreshLayout.setRefreshing(false);
                                clearList(commentsListTemp);
                                clearList(commentsList);
                                commentsList = ((DataModelResponse) result).getList();
                                userDModel.get(userDModel.size() - 1).setCommentList(((DataModelResponse) result).getList());
                                ((mProgress) parent.findViewById(R.id.mProgress)).onSucceed();
                                if (((DataModelResponse) result).getList().isEmpty()) {
                                    parent.findViewById(R.id.txtInfo).setVisibility(View.VISIBLE);
                                } else {
                                    parent.findViewById(R.id.txtInfo).setVisibility(View.GONE);
                                    adapterComment = new AdapterComment(userDModel.get(userDModel.size() - 1).getCommentList(), pID, FragPost.this.result.isSelf(), FragPost.this, null, null, avatar_lists);
                                    try {
                                        setting.SetRecyclerAdapter(parent.findViewById(R.id.rvComments), adapterComment);
                                    } catch (Exception e4) {
                                        getCommentList(FragPost.this.result.getIdP());
                                    }
                                }
                            }

                            @Override
                            public void OnError(String error, int code) {
                                refreshLayout.setRefreshing(false);
                                MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.tryAgainLater), 1500);
                                ((mProgress) parent.findViewById(R.id.mProgress)).onErrorButton(this);
                            }
                        }, "forum", "getCommentsV3", "", new reqPost(pID,
                                userDModel.get(userDModel.size() - 1).getCommentCounter())
                                , DataModelResponse.class);
                    } else
                        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
                } else
                    parent.findViewById(R.id.txtInfo).setVisibility(View.VISIBLE);
            }
        } else if (Setting.isNetworkConnect()) {
            ((mProgress) parent.findViewById(R.id.mProgress)).sendReq(parent.findViewById(R.id.relRv));
            // Server fetch of page 0 in the current sort order. It runs for a refresh or when the
            // forumSingleton cache is empty.
            Presenter.get_global().PostAction(new IView() {
                @Override
                public void SendRequest() {
                    getCommentList(pID);
                }

                @Override
                public void OnSucceed(Object result) {
                    refreshLayout.setRefreshing(false);
                    // The poll returned with the comments is copied into result before a new
                    // RelPostPoll is built, so the poll view shows the server's current poll.
                    if (((DataModelResponse) result).getPoll_text() != null)
                        if (!((DataModelResponse) result).getPoll_text().equals("")) {
                            parent.findViewById(R.id.shimmer).setVisibility(View.VISIBLE);
                            parent.findViewById(R.id.imgSplitt).setVisibility(View.VISIBLE);
                            ((ShimmerFrameLayout) parent.findViewById(R.id.shimmer)).showShimmer(false);
                            ((ShimmerFrameLayout) parent.findViewById(R.id.shimmer)).stopShimmer();
                            ((ShimmerFrameLayout) parent.findViewById(R.id.shimmer)).hideShimmer();
                            if (((RelativeLayout) parent.findViewById(R.id.pollRel)).getRootView() != null)
                                ((RelativeLayout) parent.findViewById(R.id.pollRel)).removeAllViews();
                            FragPost.this.result.setPoll(((DataModelResponse) result).getPoll());
                            FragPost.this.result.setPoll_text(((DataModelResponse) result).getPoll_text());
                            ((RelativeLayout) parent.findViewById(R.id.pollRel)).addView(new RelPostPoll(getContext(), FragPost.this.result, FragPost.this));
                        } else {
                            parent.findViewById(R.id.shimmer).setVisibility(View.GONE);
                            parent.findViewById(R.id.imgSplitt).setVisibility(View.GONE);
                        }
                    else {
                        parent.findViewById(R.id.shimmer).setVisibility(View.GONE);
                        parent.findViewById(R.id.imgSplitt).setVisibility(View.GONE);
                    }
                    // Clearing the flag here lets the next load use the cache again.
                    isInRefresh = false;
                    ((TextView) parent.findViewById(R.id.txtcCommentsPost)).setText(SplitText.GetOKPrice(String.valueOf(((DataModelResponse) result).getcComments() + ((DataModelResponse) result).getcReply())));
                    ((TextView) parent.findViewById(R.id.txtCLikePost)).setText(SplitText.GetOKPrice(String.valueOf(((DataModelResponse) result).getcLike())));
                    ((TextView) parent.findViewById(R.id.txtViewCount)).setText(SplitText.GetOKPrice(String.valueOf(((DataModelResponse) result).getcShow())));
                    // When the server disallows comments, the editor is disabled with a notice,
                    // the send button is replaced by a lock icon, and the flag stored in
                    // forumSingleton stops the compose tap from opening the keyboard.
                    if (!((DataModelResponse) result).isSendComment()) {
                        forumSingleton.getGlobal().setCanSendComment(false);
                        ((EditText) parent.findViewById(R.id.edtCooment)).setText("نوشتن نظر توسط مدیر بسته شده");
                        parent.findViewById(R.id.edtCooment).setEnabled(false);
                        parent.findViewById(R.id.imgUnAccessSend).setVisibility(View.VISIBLE);
                        parent.findViewById(R.id.btnSend).setVisibility(View.GONE);
                    } else
                        forumSingleton.getGlobal().setCanSendComment(true);
                    // clearList empties the list objects themselves, so any other holder of the
                    // same list sees it emptied before the new page replaces it.
                    clearList(commentsListTemp);
                    clearList(commentsList);
                    commentsList = ((DataModelResponse) result).getList();
                    // The fresh page is stored in the active cache: the stack top when profiles
                    // are stacked, otherwise forumSingleton.
                    if (userDModel != null && !userDModel.isEmpty()) {
                        clearList(userDModel.get(userDModel.size() - 1).getCommentList());
                        userDModel.get(userDModel.size() - 1).setCommentList(((DataModelResponse) result).getList());
                    } else {
                        clearList(forumSingleton.getGlobal().getCommentList());
                        forumSingleton.getGlobal().setCommentList(((DataModelResponse) result).getList());
                    }
                    ((mProgress) parent.findViewById(R.id.mProgress)).onSucceed();
                    if (((DataModelResponse) result).getList().isEmpty()) {
                        parent.findViewById(R.id.txtInfo).setVisibility(View.VISIBLE);
                    } else {
                        // The saved scroll position becomes the last index. For example, 20
                        // comments store 19, so a later cache display opens at the bottom of the
                        // list.
                        forumSingleton.getGlobal().setCommentPos(commentsList.size() - 1);
                        parent.findViewById(R.id.txtInfo).setVisibility(View.GONE);
                        adapterComment = new AdapterComment(commentsList, pID,
                                FragPost.this.result.isSelf(), FragPost.this, null, null, avatar_lists);
                        try {
                            setting.SetRecyclerAdapter(parent.findViewById(R.id.rvComments), adapterComment);
                        } catch (Exception e4) {
                            getCommentList(FragPost.this.result.getIdP());
                        }
                    }
                }

                @Override
                public void OnError(String error, int code) {
                    isInRefresh = false;
                    refreshLayout.setRefreshing(false);
                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.tryAgainLater), 1500);
                    ((mProgress) parent.findViewById(R.id.mProgress)).onErrorButton(this);
                }
            }, "forum", "getCommentsV3", "", new reqPost(pID, 0, commentType)
                    , DataModelResponse.class);
        } else
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
    }

    /**
     * Fetches the next page of comments. When isMore is set, it first advances the active cache's
     * page counter and records lastPos. It then requests the page with that counter and appends a
     * non-empty result to the active cache. An empty page marks the list finished.
     */
    public void getCommentListMore(int pID) {
        if (Setting.isNetworkConnect()) {
            if (isMore)
                if (userDModel != null && userDModel.isEmpty() && forumSingleton.getGlobal().getCommentList() != null) {
                    forumSingleton.getGlobal().setCommentCounter(forumSingleton.getGlobal().getCommentCounter() + 1);
                    List<Forum_Item> list;
                    // lastPos is the last index before appending. With 20 comments held it is 19,
                    // and the list scrolls there once the new page is in.
                    list = forumSingleton.getGlobal().getCommentList().size() == 0 ? commentsList : forumSingleton.getGlobal().getCommentList();
                    lastPos = list.size() - 1;
                } else if (userDModel != null && userDModel.size() > 0) {
                    userDModel.get(userDModel.size() - 1).setCommentCounter(userDModel.get(userDModel.size() - 1).getCommentCounter() + 1);
                    List<Forum_Item> list;
                    list = userDModel.get(userDModel.size() - 1).getCommentList().size() == 0 ? commentsList :
                            userDModel.get(userDModel.size() - 1).getCommentList();
                    lastPos = list.size() - 1;
                } else
                    MainActivity.getGlobal().showSnackBar("warning", "عزیزم درحال حاضر کامنت بیشتری وجود نداره", 1500);
            // The request's counter is the forum counter when the stack is empty and the stack
            // top's counter otherwise. These are the counters advanced just above.
            Presenter.get_global().PostAction(new IView() {
                @Override
                public void SendRequest() {
                    getCommentListMore(pID);
                }

                @Override
                public void OnSucceed(Object result) {
                    // The load-more row becomes clickable again and isLoading is cleared on
                    // success and on error, so the scroll listener can start another load.
                    isLoading = false;
                    parent.findViewById(R.id.reLoadMoreCommentPost).setClickable(true);
                    // An empty page sets isFinish, which stops the scroll listener from
                    // auto-loading again. The load-more row is hidden and the user is told there
                    // are no more comments.
                    if (((DataModelResponse) result).getList().isEmpty() || ((DataModelResponse) result).getList() == null
                            || ((DataModelResponse) result).getList().size() == 0) {
                        isFinish = true;
                        forumSingleton.getGlobal().setDontCheck(true);
                        ((mProgress) parent.findViewById(R.id.mProgressComPost)).onSucceed();
                        parent.findViewById(R.id.reLoadMoreCommentPost).setVisibility(View.GONE);
                        MainActivity.getGlobal().showSnackBar("warning", "عزیزم درحال حاضر کامنت بیشتری وجود نداره", 1500);
                    } else {
                        // Once the list is marked finished, any page that still arrives is dropped
                        // instead of appended.
                        if (isFinish) {
                            forumSingleton.getGlobal().setDontCheck(true);
                            ((mProgress) parent.findViewById(R.id.mProgressComPost)).onSucceed();
                            parent.findViewById(R.id.reLoadMoreCommentPost).setVisibility(View.GONE);
                            MainActivity.getGlobal().showSnackBar("warning", "عزیزم درحال حاضر کامنت بیشتری وجود نداره", 1500);
                        } else {
                            // The page is staged in commentsListTemp, which is emptied first so
                            // only this page is added, and then appended to the active cache.
                            clearList(commentsListTemp);
                            commentsListTemp.addAll(((DataModelResponse) result).getList());
                            if (userDModel.isEmpty() && forumSingleton.getGlobal().getCommentList() != null) {
                                forumSingleton.getGlobal().getCommentList().addAll(commentsListTemp);
                            } else if (userDModel.size() > 0) {
                                userDModel.get(userDModel.size() - 1).getCommentList().addAll(commentsListTemp);
                            }
                            ((mProgress) parent.findViewById(R.id.mProgress)).onSucceed();
                            if (((DataModelResponse) result).getList().isEmpty()) {
                                parent.findViewById(R.id.txtInfo).setVisibility(View.VISIBLE);
                            } else {
                                // The adapter is rebuilt on the whole cached list and scrolled to
                                // lastPos. A failure here falls back to a fresh getCommentList.
                                if (userDModel != null) {
                                    if (userDModel.isEmpty() && forumSingleton.getGlobal().getCommentList() != null) {
                                        adapterComment = new AdapterComment(forumSingleton.getGlobal().getCommentList(),
                                                pID, FragPost.this.result.isSelf(), FragPost.this, null, null, avatar_lists);
                                    } else if (userDModel.size() > 0) {
                                        adapterComment = new AdapterComment(userDModel.get(userDModel.size() - 1).getCommentList(),
                                                pID, FragPost.this.result.isSelf(), FragPost.this, null, null, avatar_lists);
                                    }
                                }
                                try {
                                    setting.SetRecyclerAdapter(parent.findViewById(R.id.rvComments), adapterComment);
                                    ((RecyclerView) parent.findViewById(R.id.rvComments)).scrollToPosition(lastPos);
                                } catch (Exception e1) {
                                    getCommentList(FragPost.this.result.getIdP());
                                }
                                forumSingleton.getGlobal().setDontCheck(true);
                                ((mProgress) parent.findViewById(R.id.mProgressComPost)).onSucceed();
                                parent.findViewById(R.id.reLoadMoreCommentPost).setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void OnError(String error, int code) {
                    isLoading = false;
                    parent.findViewById(R.id.reLoadMoreCommentPost).setClickable(true);
                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.tryAgainLater), 1500);
                }
            }, "forum", "getCommentsV3", "", new reqPost(pID, userDModel.isEmpty() ? forumSingleton.getGlobal().getCommentCounter() : userDModel.get(userDModel.size() - 1).getCommentCounter())
                    , DataModelResponse.class);
        } else
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
    }

    /**
     * Collects the hashtags of the written comment
     **/
    private void getHashTagList() {
        // Collects hashtags from the editor text. It copies the text into the hidden txtHashTag,
        // lets HashTagHelper parse it with '_' allowed in tags, and adds each tag with a "#"
        // prefix. For example, text containing "#a_b" yields "#a_b".
        allHashTags = new ArrayList<>();
        ((TextView) parent.findViewById(R.id.txtHashTag)).setText(((EditText) parent.findViewById(R.id.edtCooment)).getText().toString());
        mHashTagText = parent.findViewById(R.id.txtHashTag);
        // This helper's click callback does nothing; this view is used only to extract the tags.
        mTextHashTagHelper = HashTagHelper.Creator.create(
                Setting.isDark() ? getResources().getColor(R.color.pink) :
                        getResources().getColor(R.color.purple), (hashTag) -> {
                }, new char[]{'_'});
        mHashTagText.setOnLongClickListener(view -> true);
        mTextHashTagHelper.handle(mHashTagText);
        for (int i = 0; i < mTextHashTagHelper.getAllHashTags().size(); i++)
            allHashTags.add(new keyWord_item("#" + mTextHashTagHelper.getAllHashTags().get(i)));
    }

    /**
     * Send comment and puting Results on Textviews
     **/
    private void sendComment() {
        // Posts the editor text, allHashTags and the anonymous flag as a new comment. onClick
        // calls getHashTagList first so the tags match the text. The send button stays unclickable
        // until a callback runs.
        if (Setting.isNetworkConnect()) {
            isSending = true;
            parent.findViewById(R.id.btnSend).setClickable(false);
            // Sets comment before returning. onClick builds its optimistic list entry from this
            // field right after the call.
            comment = ((EditText) parent.findViewById(R.id.edtCooment)).getText().toString();
            Presenter.get_global().PostAction(new IView() {
                @Override
                public void SendRequest() {
                    // SendRequest reloads the comment list and does not resend the comment.
                    getCommentList(result.getIdP());
                }

                @Override
                public void OnSucceed(Object result) {
                    isSending = false;
                    isSetComment = true;
                    Setting.HideKeyBoard();
                    parent.findViewById(R.id.mProgressSend).setVisibility(View.GONE);
                    parent.findViewById(R.id.btnSend).setVisibility(View.VISIBLE);
                    parent.findViewById(R.id.btnSend).setClickable(true);
                    ((EditText) parent.findViewById(R.id.edtCooment)).getText().clear();
                    // On success the count goes up by one, the active cache is emptied and the
                    // list is reloaded from the server, showing the server's message. Otherwise
                    // the server's message is shown as pending.
                    if (((DataModelResponse) result).isSuccess()) {
                        commentCount++;
                        ((TextView) parent.findViewById(R.id.txtcCommentsPost)).setText(String.valueOf(commentCount));
                        MainActivity.getGlobal().showSnackBar("accept", ((DataModelResponse) result).getMessage(), 1500);
                        if (userDModel.isEmpty() && forumSingleton.getGlobal().getCommentList() != null) {
                            clearList(forumSingleton.getGlobal().getCommentList());
                        } else if (userDModel.size() > 0) {
                            clearList(userDModel.get(userDModel.size() - 1).getCommentList());
                        }
                        getCommentList(FragPost.this.result.getIdP());
                    } else
                        MainActivity.getGlobal().showSnackBar("pending", ((DataModelResponse) result).getMessage(), 1500);
                    updateCommentUI();
                    updateUI();
                }

                @Override
                public void OnError(String error, int code) {
                    isSending = false;
                    parent.findViewById(R.id.mProgressSend).setVisibility(View.GONE);
                    parent.findViewById(R.id.btnSend).setVisibility(View.VISIBLE);
                    parent.findViewById(R.id.btnSend).setClickable(true);
                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.tryAgainLater), 1500);
                }
            }, "forum", "sendCommentsV2", "",
                    new sendComment(String.valueOf(result.getIdP())
                            , ((EditText) parent.findViewById(R.id.edtCooment)).getText().toString(), allHashTags, anonymous)
                    , DataModelResponse.class);
        } else
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
    }

    /**
     * Send Reply and puting Results on Textviews
     **/
    public void sendReply() {
        // Posts the editor text as a reply to commentID and replyID, with hashtags and the
        // anonymous flag. This method shows the send progress itself, unlike sendComment, whose
        // progress is started by onClick.
        if (Setting.isNetworkConnect()) {
            isSending = true;
            parent.findViewById(R.id.mProgressSend).setVisibility(View.VISIBLE);
            ((mProgress) parent.findViewById(R.id.mProgressSend)).sendReq();
            parent.findViewById(R.id.btnSend).setVisibility(View.INVISIBLE);
            parent.findViewById(R.id.btnSend).setClickable(false);
            comment = ((EditText) parent.findViewById(R.id.edtCooment)).getText().toString();
            Presenter.get_global().PostAction(new IView() {
                @Override
                public void SendRequest() {
                    getCommentList(result.getIdP());
                }

                @Override
                public void OnSucceed(Object result) {
                    isSending = false;
                    parent.findViewById(R.id.mProgressSend).setVisibility(View.INVISIBLE);
                    parent.findViewById(R.id.btnSend).setVisibility(View.VISIBLE);
                    isSetComment = true;
                    parent.findViewById(R.id.btnSend).setClickable(true);
                    ((EditText) parent.findViewById(R.id.edtCooment)).getText().clear();
                    Setting.HideKeyBoard();
                    // On success the reply adapter is asked to reload through onClickAgain, and
                    // refreshList copies the post state into the forum list. Otherwise a
                    // waiting-for-approval message is shown.
                    if (((DataModelResponse) result).isSuccess()) {
                        MainActivity.getGlobal().showSnackBar("accept", "مرسی از نظر قشنگت \uD83D\uDE0D ", 1500);
                        if (adapterReply != null)
                            adapterReply.onClickAgain();
                        refreshList();
                        ((EditText) parent.findViewById(R.id.edtCooment)).getText().clear();
                        updateCommentUI();
                        updateUI();

                    } else
                        MainActivity.getGlobal().showSnackBar("pending", "عزیزم بعد از تایید نظرتو نشون میدیم \uD83D\uDE0D", 1500);
                    // Both reply flags are cleared whatever the outcome, so the next send goes out
                    // as a top-level comment.
                    isShowReply = false;
                    isReply = false;
                }

                @Override
                public void OnError(String error, int code) {
                    isSending = false;
                    parent.findViewById(R.id.mProgressSend).setVisibility(View.INVISIBLE);
                    parent.findViewById(R.id.btnSend).setVisibility(View.VISIBLE);
                    parent.findViewById(R.id.btnSend).setClickable(true);
                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.tryAgainLater), 1500);
                }
            }, "forum", "sendReplyV2", "",
                    new sendReply(result.getIdP(), commentID,
                            replyID, ((EditText) parent.findViewById(R.id.edtCooment)).getText().toString(), allHashTags, anonymous)
                    , DataModelResponse.class);
        } else
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
    }

    /**
     * Send (setBookmark&sendLike) and Update Views and Revice its requests
     **/
    private void sendBookmarkLike(String action) {
        // Sends one post action named by its server method: setBookmark, sendLikeP, sendLikeM or
        // sharePost. The related control blinks and is disabled until the reply arrives.
        if (Setting.isNetworkConnect()) {
            // The sheet's bookmark row is animated only when the current sheet's layout contains
            // the bookmark icon.
            if (action.equals("setBookmark") && bottomSheetDialog != null && bottomSheetDialog.findViewById(R.id.imgBookmark) != null) {
                mAnimation.myFadeOutRepeat(bottomSheetDialog.findViewById(R.id.imgBookmark), 0, 150);
                bottomSheetDialog.findViewById(R.id.relReportBookMark).setClickable(false);
            }
            // startsWith covers both sendLikeP and sendLikeM.
            if (action.startsWith("sendLike")) {
                mAnimation.myFadeOutRepeat(parent.findViewById(R.id.btnLike), 0, 150);
                parent.findViewById(R.id.btnLike).setClickable(false);
            } else if (action.equals("sharePost")) {
                mAnimation.myFadeOutRepeat(parent.findViewById(R.id.imgShare), 0, 150);
                parent.findViewById(R.id.imgShare).setClickable(false);
            }
            Presenter.get_global().PostAction(new IView() {
                @Override
                public void SendRequest() {
                    getCommentList(result.getIdP());
                }

                @Override
                public void OnSucceed(Object result) {
                    // isBookmark flips whenever the server answers. The icon shown is chosen from
                    // isSuccess: filled and red when true, plain when false.
                    if (action.equals("setBookmark")) {
                        isBookmark = !isBookmark;
                        // While a menu sheet is showing, its icon is updated instead of the main one.
                        // result's bookmark flag is written only on this path, so refreshList sees
                        // the new state only after a sheet toggle.
                        if (bottomSheetDialog != null && bottomSheetDialog.isShowing() && bottomSheetDialog.findViewById(R.id.imgBookmark) != null) {
                            bottomSheetDialog.findViewById(R.id.imgBookmark).clearAnimation();
                            bottomSheetDialog.findViewById(R.id.relReportBookMark).setClickable(true);
                            FragPost.this.result.setBookmark(isBookmark);
                            if (((globalResult) result).isSuccess()) {
                                Metrix.newEvent("llcur");
                                ((ImageView) bottomSheetDialog.findViewById(R.id.imgBookmark)).setImageResource(R.drawable.ic_bookmarked);
                                setting.changeSvgColor(getContext(), bottomSheetDialog.findViewById(R.id.imgBookmark), R.color.redNew);
                            } else {
                                ((ImageView) bottomSheetDialog.findViewById(R.id.imgBookmark)).setImageResource(R.drawable.ic_redd_bookmark);
                            }
                        } else if (((globalResult) result).isSuccess()) {
                            Metrix.newEvent("llcur");
                            ((ImageView) parent.findViewById(R.id.imgBookmarkMain)).setImageResource(R.drawable.ic_bookmarked);
                            setting.changeSvgColor(getContext(), parent.findViewById(R.id.imgBookmarkMain), R.color.redNew);
                        } else
                            ((ImageView) parent.findViewById(R.id.imgBookmarkMain)).setImageResource(R.drawable.ic_redd_bookmark);

                    } else if (action.startsWith("sendLike")) {
                        parent.findViewById(R.id.btnLike).clearAnimation();
                        parent.findViewById(R.id.btnLike).setClickable(true);
                        // isLike flips and the count moves only on success. sendLikeP adds one (41
                        // becomes 42), stops the idle pulse and pops the overlay heart. sendLikeM
                        // subtracts one and shrinks the overlay, which is hidden when its fade
                        // ends.
                        if (((globalResult) result).isSuccess()) {
                            isLike = !isLike;
                            if (action.equals("sendLikeP")) {
                                LikeCount++;
                                parent.findViewById(R.id.imgLikePost).clearAnimation();
                                parent.findViewById(R.id.imgLikePost2).setVisibility(View.VISIBLE);
                                mAnimation.townScaleMiddle(parent.findViewById(R.id.imgLikePost2), 0.09f, 0.09f, 1, 1, 0, 100).setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        parent.findViewById(R.id.imgLikePost2).clearAnimation();
                                        mAnimation.myFadeOut(parent.findViewById(R.id.imgLikePost2), 0, 250).setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                parent.findViewById(R.id.imgLikePost2).setVisibility(View.VISIBLE);
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                            } else {
                                LikeCount--;
                                mAnimation.townScaleMiddle(parent.findViewById(R.id.imgLikePost2), 1, 1, 0.08f, 0.08f, 0, 100).setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        parent.findViewById(R.id.imgLikePost2).clearAnimation();
                                        mAnimation.myFadeOut(parent.findViewById(R.id.imgLikePost2), 0, 250).setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                parent.findViewById(R.id.imgLikePost2).setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                            }
                        }
                        // The count and flag are written back into result, then refreshList copies
                        // them into the forum list. This happens even when the server reports
                        // failure.
                        FragPost.this.result.setcLike(LikeCount);
                        FragPost.this.result.setSetLike(isLike);
                        ((TextView) parent.findViewById(R.id.txtCLikePost)).setText(String.valueOf(LikeCount));
                        refreshList();
                    } else if (action.equals("sharePost")) {
                        parent.findViewById(R.id.imgShare).clearAnimation();
                        parent.findViewById(R.id.imgShare).setClickable(true);
                    }
                    // Recolors the like and comment icons and the share icon for the current state
                    // and theme.
                    updateUI();
                }

                @Override
                public void OnError(String error, int code) {
                    MainActivity.getGlobal().showSnackBar("reject", "خطا رخ داد دوباره تلاش کن عزیزم   \uD83D\uDE2C", 1500);
                    // On failure the blinking control is stopped and made clickable again. The
                    // stored state is not changed.
                    if (action.equals("setBookmark")) {
                        // The bookmark may have been toggled from the main icon without an open sheet
                        if (bottomSheetDialog != null && bottomSheetDialog.findViewById(R.id.imgBookmark) != null) {
                            bottomSheetDialog.findViewById(R.id.imgBookmark).clearAnimation();
                            bottomSheetDialog.findViewById(R.id.relReportBookMark).setClickable(true);
                        }
                    } else if (action.startsWith("sendLike")) {
                        parent.findViewById(R.id.btnLike).clearAnimation();
                        parent.findViewById(R.id.btnLike).setClickable(true);
                    } else if (action.equals("sharePost")) {
                        parent.findViewById(R.id.imgShare).clearAnimation();
                        parent.findViewById(R.id.imgShare).setClickable(true);
                    }
                }
            }, "forum", action, "", new reqPost(result.getIdP()), globalResult.class);
        } else
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
    }

    /**
     * Handles the send and back buttons. Send requires a network connection, a real user name and
     * text longer than two characters. "hi" is rejected and "hey" goes through. It then sends a
     * reply or a comment and adds a local copy of it to the list before the server replies.
     */
    @Override
    public void onClick(View view) {
        mAnimation.PressClick(view);
        if (view.getId() == R.id.btnSend) {
            if (Setting.isNetworkConnect()) {
                // && binds tighter than ||, so sending is allowed when either the stored local
                // name or the database user's name is non-empty and not the guest placeholder.
                if (!mLocalData.getName(getContext()).equals("") && !mLocalData.getName(getContext()).equals("کاربر مهمان")
                        || !userData.getName().equals("کاربر مهمان") && !userData.getName().equals(""))
                    if (((EditText) parent.findViewById(R.id.edtCooment)).getText().toString().length() > 2) {
                        parent.findViewById(R.id.mProgressSend).setVisibility(View.VISIBLE);
                        ((mProgress) parent.findViewById(R.id.mProgressSend)).sendReq();
                        parent.findViewById(R.id.btnSend).setVisibility(View.INVISIBLE);
                        // "HH:mm" time for the local entry. For example, 14:05 is shown until the
                        // list is reloaded.
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                        Date date = new Date();
                        // Reply path: the reply panel slides away, the reply is added to
                        // repliesList with the current name and avatar, the forum list is updated,
                        // and the hashtags are collected before sendReply reads them.
                        if (isReply && isShowReply) {
                            if (isShowReply) {
                                mAnimation.myTrans_ToBottom(parent.findViewById(R.id.relReply), 0, 500, 1).setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        parent.findViewById(R.id.icClose).setClickable(false);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        parent.findViewById(R.id.icClose).setClickable(true);
                                        isShowReply = true;
                                        parent.findViewById(R.id.relReply).setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                comment = ((EditText) parent.findViewById(R.id.edtCooment)).getText().toString();
                                repliesList.add(new Forum_Item(comment, new owner_info(mLocalData.getName(getContext()), Integer.parseInt(mLocalData.getAvatarID(getContext()))),
                                        format.format(date), true, true, 0, true));
                                if (adapterReply != null)
                                    adapterReply.notifyDataSetChanged();
                                refreshList();
                                getHashTagList();
                                sendReply();
                            }
                        } else {
                            // Comment path: hashtags first, then sendComment, which sets comment,
                            // and only then the local entry built from comment. Reordering these
                            // would put stale text in the list.
                            getHashTagList();
                            sendComment();
                            commentsList.add(new Forum_Item(comment, new owner_info(mLocalData.getName(getContext()), Integer.parseInt(mLocalData.getAvatarID(getContext()))),
                                    format.format(date), true, true, 0, true));
                            // With commentsList holding only the new entry, a new adapter is built
                            // on it. Otherwise the existing adapter is notified.
                            if (commentsList.size() == 1) {
                                adapterComment = new AdapterComment(commentsList, result.getIdP(), result.isSelf(), this, null, null, avatar_lists);
                            }
                            adapterComment.notifyDataSetChanged();
                            refreshList();
                        }
                    } else MainActivity.getGlobal().showSnackBar("warning", "پیام کوتاه است", 2500);
                else
                    MainActivity.getGlobal().showSnackBar("warning", "قبل از ازارسال نظر ، اسمت تو پروفایل ثبت کن ", 2500);
            } else
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
        }
        if (view.getId() == R.id.imgBack)
            mBackPressed();
    }

    /**
     * On updateing views this method using
     **/
    private void updateUI() {
        // Liked state uses the filled heart and red count. Otherwise the outline heart is used
        // with a theme-dependent count color.
        if (isLike) {
            ((ImageView) parent.findViewById(R.id.imgLikePost)).setImageResource(R.drawable.ic_liked);
            ((TextView) parent.findViewById(R.id.txtCLikePost)).setTextColor(getResources().getColor(R.color.colorRedLight));
        } else {
            ((ImageView) parent.findViewById(R.id.imgLikePost)).setImageResource(R.drawable.ic_fi_rr_heart);
            ((TextView) parent.findViewById(R.id.txtCLikePost)).setTextColor(Setting.isDark() ? getResources().getColor(R.color.colorWhite) :
                    getResources().getColor(R.color.blueNafti));
        }
        updateCommentUI();
        setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgShare), Setting.isDark() ? R.color.colorWhite : R.color.colorLightBlue);
    }

    private void updateCommentUI() {
        // Green icon and count once the user has commented. Otherwise the outline icon is used
        // with theme colors.
        if (isSetComment) {
            setting.changeSvgColor(getContext(), parent.findViewById(R.id.imgCommentPost), R.color.lightGreen);
            ((ImageView) parent.findViewById(R.id.imgCommentPost)).setImageResource(R.drawable.ic_commented);
            ((TextView) parent.findViewById(R.id.txtcCommentsPost)).setTextColor(getResources().getColor(R.color.lightGreen));
        } else {
            setting.changeSvgColor(getContext(), parent.findViewById(R.id.imgCommentPost), Setting.isDark() ? R.color.colorWhite : R.color.colorLightGreen);
            ((ImageView) parent.findViewById(R.id.imgCommentPost)).setImageResource(R.drawable.ic_fi_rr_comment);
            ((TextView) parent.findViewById(R.id.txtcCommentsPost)).setTextColor(Setting.isDark() ? getResources().getColor(R.color.colorWhite) :
                    getResources().getColor(R.color.blueNafti));
        }
    }

    /**
     * Styles the post views and sets their typefaces and listeners
     **/
    private void setStyle() {
        // In dark mode with an owner background, the top and bottom shadows are hidden. Otherwise
        // each gets a three-stop gradient from the theme color through half alpha to transparent,
        // drawn from opposite edges.
        if (Setting.isDark() && !result.getOwnerInfo().getBackground().equals("")) {
            parent.findViewById(R.id.imgShadowBottom).setVisibility(View.GONE);
            parent.findViewById(R.id.imgShadowTop).setVisibility(View.GONE);
        } else {
            parent.findViewById(R.id.imgShadowBottom).setBackground(setting.setBackGradiantWithRadiuseWithAngle(Setting.isDark() ? Color.parseColor("#ff56628a") : Color.WHITE, Setting.isDark() ? Color.parseColor("#8856628a") : Color.parseColor("#88FFFFFF"), Setting.isDark() ? Color.parseColor("#0056628a") : Color.parseColor("#00FFFFFF"), 0, 0, 0, 0, GradientDrawable.Orientation.BOTTOM_TOP));
            parent.findViewById(R.id.imgShadowTop).setBackground(setting.setBackGradiantWithRadiuseWithAngle(Setting.isDark() ? Color.parseColor("#ff56628a") : Color.WHITE, Setting.isDark() ? Color.parseColor("#8856628a") : Color.parseColor("#88FFFFFF"), Setting.isDark() ? Color.parseColor("#0056628a") : Color.parseColor("#00FFFFFF"), 0, 0, 0, 0, GradientDrawable.Orientation.TOP_BOTTOM));

        }
        MainActivity.getGlobal().blcokCharacter(parent.findViewById(R.id.edtCooment));
        // Loads the avatar set that setValues needs for numeric profile pictures. That is why
        // setStyle runs before setValues.
        avatar_lists = new OffLineData().ForumAvatars();
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        if (Setting.isDark()) {
            parent.findViewById(R.id.relPostMain).setBackgroundColor(Color.parseColor("#544d99"));
            setting.changeSvgColor(getContext(), parent.findViewById(R.id.btnSend), R.color.colorWhite);
            parent.findViewById(R.id.relSendComment).setBackgroundColor(Color.parseColor("#56628a"));
            parent.findViewById(R.id.relReply).setBackgroundColor(Color.parseColor("#56628a"));
        } else {
            parent.findViewById(R.id.relPostMain).setBackgroundColor(Color.parseColor("#ffffff"));
            setting.changeSvgColor(getContext(), parent.findViewById(R.id.btnSend), R.color.pink);
            parent.findViewById(R.id.relSendComment).setBackgroundColor(Color.parseColor("#FFFFFF"));
            parent.findViewById(R.id.relReply).setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        setting.setTypeFace((TextView) parent.findViewById(R.id.btnAction));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtViewCount));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtInfo));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtTimeComment));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtNameComment));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtCatComment));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtCLikePost));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtcCommentsPost));
        // The close button stays disabled while the reply panel slides down, so a second tap
        // cannot start the animation again.
        parent.findViewById(R.id.icClose).setOnClickListener(view -> {
            parent.findViewById(R.id.icClose).setClickable(false);
            mAnimation.myTrans_ToBottom(parent.findViewById(R.id.relReply), 0, 500, 1).setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    parent.findViewById(R.id.icClose).setClickable(true);
                    // Closing the reply panel clears both reply flags, so the next send is a
                    // top-level comment.
                    isShowReply = false;
                    isReply = false;
                    parent.findViewById(R.id.relReply).setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        });
        /**Open KeyBoard**/
        parent.findViewById(R.id.commentPOostClcik).setOnClickListener(view -> {
            // The keyboard opens only while forumSingleton allows commenting, a flag set from the
            // first-page response. Otherwise the user is told that comments are closed.
            if (forumSingleton.getGlobal().isCanSendComment()) {
                parent.findViewById(R.id.edtCooment).requestFocus();
                InputMethodManager imm = (InputMethodManager) MainActivity.getGlobal().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else
                MainActivity.getGlobal().showSnackBar("reject", "نوشتن نظر توسط مدیر بسته شده", 1500);
        });
    }

    /**
     * Deletes the post on the server. On success it leaves through mBackPressed and confirms. A
     * negative reply or an error only shows a message.
     */
    public void deletePost(int idP) {
        Presenter.get_global().PostAction(new IView() {
            @Override
            public void SendRequest() {
                deletePost(idP);
            }

            @Override
            public void OnSucceed(Object result) {
                if (((globalResult) result).isSuccess()) {
                    mBackPressed();
                    MainActivity.getGlobal().showSnackBar("accept", "عزیزم توییتت با موفقیت پاک شد \uD83D\uDDD1", 2000);
                } else {
                    MainActivity.getGlobal().showSnackBar("reject", "خطا رخ داد. دوباره امتحان کن عزیزم", 2000);
                }
            }

            @Override
            public void OnError(String error, int code) {
                MainActivity.getGlobal().showSnackBar("reject", "خطا رخ داد. دوباره امتحان کن ", 1500);
            }
        }, "forum", "delPost", "", new reqPost(idP), globalResult.class);
    }

    /**
     * Deletes a comment on the server. On success the item at forumSingleton's deletePos is
     * removed from the active cache, the count label is decreased and the adapter is notified.
     */
    public void deleteComment(int idC) {
        Presenter.get_global().PostAction(new IView() {
            @Override
            public void SendRequest() {
                deleteComment(idC);
            }

            @Override
            public void OnSucceed(Object result) {
                if (((globalResult) result).isSuccess()) {
                    if (userDModel.size() > 0) {
                        userDModel.get(userDModel.size() - 1).getCommentList().remove(forumSingleton.getGlobal().getDeletePos());
                    } else {
                        forumSingleton.getGlobal().getCommentList().remove(forumSingleton.getGlobal().getDeletePos());
                    }
                    ((TextView) parent.findViewById(R.id.txtcCommentsPost)).setText("" + (Integer.parseInt(((TextView) parent.findViewById(R.id.txtcCommentsPost)).getText().toString().replaceAll("[^\\p{Nd}]", "")) - 1));
                    adapterComment.notifyDataSetChanged();
                    MainActivity.getGlobal().showSnackBar("accept", "عزیزم کامنت با موفقیت پاک شد \uD83D\uDDD1", 2000);
                } else {
                    MainActivity.getGlobal().showSnackBar("reject", "خطا رخ داد. دوباره امتحان کن عزیزم", 2000);
                }
            }

            @Override
            public void OnError(String error, int code) {
                MainActivity.getGlobal().showSnackBar("reject", "خطا رخ داد. دوباره امتحان کن ", 1500);
            }
        }, "forum", "delComment", "", new reqCDel(idC), globalResult.class);
    }

    /**
     * Deletes a reply on the server. On success the item at deletePos is removed from both the
     * singleton list and repliesList, the singleton list is refilled from repliesList so both
     * match, the reply adapter is notified and the count label is decreased.
     */
    public void deletReply(int idR) {
        Presenter.get_global().PostAction(new IView() {
            @Override
            public void SendRequest() {
                deletReply(idR);
            }

            @Override
            public void OnSucceed(Object result) {
                if (((globalResult) result).isSuccess()) {
                    forumSingleton.getGlobal().getRepliesList().remove(forumSingleton.getGlobal().getDeletePos());
                    repliesList.remove(forumSingleton.getGlobal().getDeletePos());
                    clearList(forumSingleton.getGlobal().getRepliesList());
                    forumSingleton.getGlobal().getRepliesList().addAll(repliesList);
                    adapterReply.notifyDataSetChanged();
                    ((TextView) parent.findViewById(R.id.txtcCommentsPost)).setText("" + (Integer.parseInt(((TextView) parent.findViewById(R.id.txtcCommentsPost)).getText().toString().replaceAll("[^\\p{Nd}]", "")) - 1));
                    MainActivity.getGlobal().showSnackBar("accept", "عزیزم کامنت با موفقیت پاک شد \uD83D\uDDD1", 2000);
                } else
                    MainActivity.getGlobal().showSnackBar("reject", "خطا رخ داد. دوباره امتحان کن عزیزم", 2000);
            }

            @Override
            public void OnError(String error, int code) {
                MainActivity.getGlobal().showSnackBar("reject", "خطا رخ داد. دوباره امتحان کن ", 1500);
            }
        }, "forum", "delReply", "", new reqRDel(idR), globalResult.class);
    }

    /**
     * Refreshing POst List and Sending it to forumSingleton Class for Updating List in FragForum
     **/
    public void refreshList() {
        // Finds this post in forumSingleton's list by id and copies the like count, like flag,
        // comment count, commented flag and bookmark flag into it. The loop stops at the first
        // match, and nothing changes when there is no match.
        for (int m = 0; m < forumSingleton.getGlobal().getList().size(); m++) {
            if (forumSingleton.getGlobal().getList().get(m).getIdP() == result.getIdP()) {
                forumSingleton.getGlobal().getList().get(m).setcLike(result.getcLike());
                forumSingleton.getGlobal().getList().get(m).setSetLike(result.isSetLike());
                forumSingleton.getGlobal().getList().get(m).setcComments(commentCount);
                forumSingleton.getGlobal().getList().get(m).setSetComment(isSetComment);
                forumSingleton.getGlobal().getList().get(m).setBookmark(result.isBookmark());
                break;
            }
        }
    }

    /**
     * Back Press
     **/
    @Override
    public void mBackPressed() {
        // Freezes and detaches the comment list now and again after 500 ms, then picks the
        // destination. isLoading returns without navigating, and isSending shows a wait warning.
        // Otherwise it goes to the category screen, to search or the forum when the profile stack
        // is empty, or to the previous profile when it is not.
        new Handler().postDelayed(() -> {
            ((RecyclerView) parent.findViewById(R.id.rvComments)).setLayoutFrozen(true);
            ((RecyclerView) parent.findViewById(R.id.rvComments)).stopNestedScroll();
            ((RecyclerView) parent.findViewById(R.id.rvComments)).stopScroll();
            ((RecyclerView) parent.findViewById(R.id.rvComments)).getRecycledViewPool().clear();
            ((RecyclerView) parent.findViewById(R.id.rvComments)).setNestedScrollingEnabled(false);
            ((RecyclerView) parent.findViewById(R.id.rvComments)).clearOnScrollListeners();
            ((RecyclerView) parent.findViewById(R.id.rvComments)).canScrollVertically(2);
            ((RecyclerView) parent.findViewById(R.id.rvComments)).canScrollHorizontally(1);
            if (isLoading)
                return;
            if (isSending)
                MainActivity.getGlobal().showSnackBar("warning", "عزیزم صبر کن پیامت ارسال بشه", 2000);
            else {
                if (isFromCategory)
                    MainActivity.getGlobal().FinishFragStartFrag(FragCatergoy.getInstance(nValue.getGlobal().getCatModel().getTitle(),
                            nValue.getGlobal().getCatModel().getCount(), nValue.getGlobal().getCatModel().getCatID()));
                else {
                    // With no stacked profiles, a non-empty search key leads back to search.
                    // Otherwise FragForum opens at the saved page and position. If building that
                    // screen throws, the same choice is made with plain FragForum.
                    if (userDModel.size() == 0) {
                        try {
                            if (!forumSingleton.getGlobal().getSearchKey().equals("")) {
                                forumSingleton.getGlobal().setBackFromSearch(true);
                                MainActivity.getGlobal().FinishFragStartFrag(new FragForumSearch());
                            } else {
                                MainActivity.getGlobal().FinishFragStartFrag(FragForum.getInstance(page, true, forumSingleton.getGlobal().getPosition(), nValue.getGlobal().getBackPage()));
                            }
                        } catch (Exception e) {
                            if (!forumSingleton.getGlobal().getSearchKey().equals("")) {
                                forumSingleton.getGlobal().setBackFromSearch(true);
                                MainActivity.getGlobal().FinishFragStartFrag(new FragForumSearch());
                            } else
                                MainActivity.getGlobal().FinishFragStartFrag(new FragForum());
                        }
                    } else if (userDModel.size() >= 2) {
                        // With two or more entries, the top entry is removed and the profile now
                        // on top opens with its own post and position.
                        userDModel.remove(userDModel.size() - 1);
                        MainActivity.getGlobal().FinishFragStartFrag(FragUserPost.getInstance(userDModel.get(userDModel.size() - 1).getUserModel().getStar(), userDModel.get(userDModel.size() - 1).getUserModel().getPost(),
                                userDModel.get(userDModel.size() - 1).getUserModel().getName(), userDModel.get(userDModel.size() - 1).getUserModel().getRegData(), userDModel.get(userDModel.size() - 1).getUserModel().getSocialAvatar(),
                                userDModel.get(userDModel.size() - 1).getUserModel().getOwnerID(), userDModel.get(userDModel.size() - 1).getUserModel().getStatus(), userDModel.get(userDModel.size() - 1).getUserModel().getBio()
                                , userDModel.get(userDModel.size() - 1).getUserModel().getInstagram(), userDModel.get(userDModel.size() - 1).getUserModel().getTwiiter(), userDModel.get(userDModel.size() - 1).getUserModel().getTelegram()
                                , userDModel.get(userDModel.size() - 1).getForum_item(), page,
                                userDModel.get(userDModel.size() - 1).getPosition(), "post", isFromCategory, true, userDModel.get(userDModel.size() - 1).getUserModel().getHeader()));
                    } else if (userDModel.size() == 1) {
                        // With one entry, its cached comments are dropped before its profile
                        // reopens, so the next post opened from it starts without them.
                        userDModel.get(0).setCommentList(null);
                        MainActivity.getGlobal().FinishFragStartFrag(FragUserPost.getInstance(userDModel.get(userDModel.size() - 1).getUserModel().getStar(), userDModel.get(userDModel.size() - 1).getUserModel().getPost(),
                                userDModel.get(userDModel.size() - 1).getUserModel().getName(), userDModel.get(userDModel.size() - 1).getUserModel().getRegData(), userDModel.get(userDModel.size() - 1).getUserModel().getSocialAvatar(),
                                userDModel.get(userDModel.size() - 1).getUserModel().getOwnerID(), userDModel.get(userDModel.size() - 1).getUserModel().getStatus(),
                                userDModel.get(userDModel.size() - 1).getUserModel().getBio(), userDModel.get(userDModel.size() - 1).getUserModel().getInstagram(), userDModel.get(userDModel.size() - 1).getUserModel().getTwiiter()
                                , userDModel.get(userDModel.size() - 1).getUserModel().getTelegram(), userDModel.get(userDModel.size() - 1).getForum_item(), page,
                                userDModel.get(userDModel.size() - 1).getPosition(), "post", isFromCategory, true, userDModel.get(userDModel.size() - 1).getUserModel().getHeader()));
                    } else {
                        try {
                            MainActivity.getGlobal().FinishFragStartFrag(FragForum.getInstance(page, true, forumSingleton.getGlobal().getPosition(), nValue.getGlobal().getBackPage()));
                        } catch (Exception e) {
                            MainActivity.getGlobal().FinishFragStartFrag(new FragForum());
                        }
                    }
                }
            }
        }, 500);
        ((RecyclerView) parent.findViewById(R.id.rvComments)).setLayoutFrozen(true);
        ((RecyclerView) parent.findViewById(R.id.rvComments)).stopNestedScroll();
        ((RecyclerView) parent.findViewById(R.id.rvComments)).stopScroll();
        ((RecyclerView) parent.findViewById(R.id.rvComments)).getRecycledViewPool().clear();
        ((RecyclerView) parent.findViewById(R.id.rvComments)).setNestedScrollingEnabled(false);
        ((RecyclerView) parent.findViewById(R.id.rvComments)).clearOnScrollListeners();
        ((RecyclerView) parent.findViewById(R.id.rvComments)).canScrollVertically(2);
        ((RecyclerView) parent.findViewById(R.id.rvComments)).canScrollHorizontally(1);
        // The base class's back handling runs right away. The navigation above happens only after
        // the 500 ms delay.
        super.mBackPressed();
    }

    @Override
    public int layout() {
        return R.layout.frag_post;
    }

    /**
     * Turns the post timestamp into a short label. The date part is split on '٫' into year, month
     * and day, today's date from DateManager on '/', and each set is joined into one string. Both
     * sides need the same digits and padding to match. Another day shows the server date part.
     */
    private void convertTime(Forum_Item result) {
        String[] split = result.getTimestamp().split(" ");
        dateFromServer = split[0];
        String[] s = split[0].split("٫");
        yearServer = s[0];
        monthServer = s[1];
        dayServer = s[2];
        currentDate = String.valueOf(new DateManager().getTodayDate(false, false, "12"));
        String[] today = currentDate.split("/");
        year = today[0];
        month = today[1];
        day = today[2];
        getCurrentTimeServer = yearServer + monthServer + dayServer;
        getCurrentDate = year + month + day;
        String[] Time = split[1].split(":");
        if (getCurrentTimeServer.equals(getCurrentDate)) {
            Time = result.getTimestamp().split(" ")[1].split(":");
            // Same day and same hour: a gap of 0 to 3 minutes shows a just-now label. For example,
            // 14:20 posted and 14:45 now gives 25 minutes ago.
            if (Integer.parseInt(Time[0]) == getCurrentHour()) {
                int Min = getCurrentMin() - Integer.parseInt(Time[1]);
                if (Min >= 0 && Min <= 3)
                    ((TextView) parent.findViewById(R.id.txtTimeComment)).setText("لحظاتی پیش");
                else
                    ((TextView) parent.findViewById(R.id.txtTimeComment)).setText(Min + " دقیقه قبل ");
            } else {
                // Same day, another hour: a gap of 0 to 3 hours shows hours ago. For example,
                // 11:10 at 13:00 shows 2. A larger gap shows the post's hour and minute.
                int Hour = getCurrentHour() - Integer.parseInt(Time[0]);
                if (Hour >= 0 && Hour <= 3)
                    ((TextView) parent.findViewById(R.id.txtTimeComment)).setText(Hour + " ساعت قبل ");
                else
                    ((TextView) parent.findViewById(R.id.txtTimeComment)).setText(Time[0] + " : " + Time[1]);
            }
        } else
            ((TextView) parent.findViewById(R.id.txtTimeComment)).setText(dateFromServer);

    }

    /**
     * Hour of the day, 0 to 23, on the device clock.
     */
    private int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    private int getCurrentMin() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * Fetches the report reasons, caches them in nValue and then opens the report dialog for this
     * post. Without a network connection only an error is shown.
     */
    private void getReportList() {
        if (Setting.isNetworkConnect()) {
            Presenter.get_global().GetAction(new IView() {
                @Override
                public void SendRequest() {

                }

                @Override
                public void OnSucceed(Object result) {
                    nValue.getGlobal().setReportItemList(((ReportResult) result).getList());
                    MainActivity.getGlobal().showReport(FragPost.this.result, "post", "forum");
                }

                @Override
                public void OnError(String error, int code) {
                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.Error2), 1500);
                }
            }, "forum", "getReportReason", "", ReportResult.class);
        } else
            MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.Error2), 1500);

    }

    /**
     * Fetches the categories and caches them in nValue together with the writer and anonymous
     * settings. It then writes this post's category name.
     */
    private void getCatList() {
        if (Setting.isNetworkConnect()) {
            Presenter.get_global().GetAction(new IView() {
                @Override
                public void SendRequest() {

                }

                @Override
                public void OnSucceed(Object result) {
                    nValue.getGlobal().setCat_items(((CatList) result).getList());
                    nValue.getGlobal().setUserWriter(((CatList) result).getUserWriter());
                    // A value of 0 turns anonymous posting off, and any other value turns it on.
                    // The editor's text watcher reads this to show the anonymous row.
                    nValue.getGlobal().setAnonymousActive(((CatList) result).getAnonymousActive() == 0 ? false : true);
                    for (int k = 0; k < nValue.getGlobal().getCat_items().size(); k++) {
                        if (FragPost.this.result.getCatId() == (nValue.getGlobal().getCat_items().get(k).getId())) {
                            ((TextView) parent.findViewById(R.id.txtCatComment)).setText(nValue.getGlobal().getCat_items().get(k).getText());
                            break;
                        }
                    }
                }

                @Override
                public void OnError(String error, int code) {
                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.Error2), 1500);
                }
            }, "forum", "getCatsV2", "", CatList.class);
        } else
            MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.Error2), 1500);
    }

    /**
     * Empties the list in place, so every holder of the same list sees it emptied. A null list is
     * ignored.
     */
    void clearList(List list) {
        if (list != null)
            list.clear();
    }

    /**
     * Colors the labels for the theme and attaches the editor watcher. The watcher hides the
     * anonymous row as each edit starts and shows it again when the text is non-empty and
     * anonymous posting is on.
     */
    void styleBasedOnTheme() {
        parent.findViewById(R.id.btnChangeType).setBackgroundResource(Setting.isDark() ? R.drawable.shape_btn_light_sorme_15 :
                R.drawable.shape_white_btn_15);
        ((TextView) parent.findViewById(R.id.txtCatComment)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) parent.findViewById(R.id.txtCommentType)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) parent.findViewById(R.id.txtTimeComment)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) parent.findViewById(R.id.txtNameComment)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) parent.findViewById(R.id.txtTitlePost)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) parent.findViewById(R.id.txtInsideComment)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) parent.findViewById(R.id.txtcCommentsPost)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) parent.findViewById(R.id.txtCLikePost)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) parent.findViewById(R.id.txtInfo)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) parent.findViewById(R.id.txtReplyPost)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((EditText) parent.findViewById(R.id.edtCooment)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                parent.findViewById(R.id.relAnonymous).setVisibility(View.GONE);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    parent.findViewById(R.id.relAnonymous).setVisibility(View.GONE);
                } else if (s.length() >= 1 && nValue.getGlobal().isAnonymousActive())
                    parent.findViewById(R.id.relAnonymous).setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Runs the three-step tour (like, comment box, filter/save button) until its finish event
     * records it as seen. Leaving the tour without finishing shows it again on the next post.
     */
    private void showCase() {
        if (!mLocalData.GetSeeFirstPost(getContext())) {
            List<ShowCaseItem> items = new ArrayList<>();
            items.add(new ShowCaseItem(parent.findViewById(R.id.btnLike), "لایک", "از اینجا میتونی لایک کنی", ""));
            items.add(new ShowCaseItem(parent.findViewById(R.id.relSendComment), "کامنت", "از اینجا میتونی کامنت بذاری", ""));
            items.add(new ShowCaseItem(parent.findViewById(R.id.btnChangeType), "فیلتر کردن و ذخیره", "از اینجا میتونی کامنت ها رو فیلتر کنی و اگه از توییت خوشت اومد ذخیره کنی", ""));
            ShowCase.setTargets(items, new ShowCaseFinishEvent() {
                @Override
                public void onItemId(TapTarget tapTarget) {

                }

                @Override
                public void FinishEvent() {
                    mLocalData.SetSeeFirstPost(getContext(), true);
                }
            });
        }
    }
}
