/*
 * Plays one video item and hosts its comment thread, with like, bookmark, share and download
 * controls. A caller configures it through the chained setters before onCreateView reads them.
 * setModel and setBack are needed, and setCat is needed whenever the network path runs.
 * onCreateView then either fetches the item's details from the server, or plays the local file at
 * once when offline with a downloaded copy. The server path is getData, which chains the first
 * comment page, playback and the UI refresh. Comment paging shares its page counter and list with
 * forumSingleton, and like and comment counts are written back to the local hobby table. While
 * visible the fragment binds the music service to pause its playback, and the back paths resume it
 * and open a screen chosen by TAG.
 */
package com.rallatia.liom.Main.Data.Entertaiment.VideoPlayer;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Data.Entertaiment.All.FragEntertainmentList;
import com.rallatia.liom.Main.Data.Entertaiment.Game.GameAssets;
import com.rallatia.liom.Main.Data.Entertaiment.Music.MusicNotif.LocalService;
import com.rallatia.liom.Main.Data.EntertainmentNew.Category.FragChildCategoryEntertainment;
import com.rallatia.liom.Main.Data.EntertainmentNew.FragSelfCare;
import com.rallatia.liom.Main.Data.EntertainmentNew.onlineClass.FragOnlineClasses;
import com.rallatia.liom.Main.Forum.Post.AdapterComment;
import com.rallatia.liom.Main.Forum.Post.AdapterReply;
import com.rallatia.liom.Main.Forum.Post.Rel_Item_Comment;
import com.rallatia.liom.Main.Forum.Rel_Item_CR;
import com.rallatia.liom.Main.Forum.forumSingleton;
import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.FragSaves.FragSaves;
import com.rallatia.liom.Other.Lift.FragLift;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.globalResult;
import com.rallatia.liom._Core.requset.Forum.reqPost;
import com.rallatia.liom._Core.requset.Forum.sendComment;
import com.rallatia.liom._Core.requset.Forum.sendReply;
import com.rallatia.liom._Core.requset.Report.ReportResult;
import com.rallatia.liom._Core.respons.Avatar.avatar_list;
import com.rallatia.liom._Core.respons.DR1.DataModelResponse;
import com.rallatia.liom._Core.respons.EntertainmentNew.CatObject;
import com.rallatia.liom._Core.respons.EntertainmentNew.onlinePackage.CheckValid;
import com.rallatia.liom._Core.respons.EntertainmentNew.onlinePackage.sendCat;
import com.rallatia.liom._Core.respons.Forum.Forum_Item;
import com.rallatia.liom._Core.respons.Forum.owner_info;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;
import com.rallatia.liom._Core.respons.VideoResponse;
import com.rallatia.liom._OfflineData.OffLineData;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import ir.metrix.Metrix;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Extends mFragment, whose mBackPressed hook is overridden below to handle fullscreen, the offline
 * exit and the exit confirmation.
 */
public class FragVideoPlayer extends mFragment {
    UniversalVideoView mVideoView;
    UniversalMediaController mMediaController;
    AdapterComment adapterComment;
    AdapterReply adapterReply;
    Rel_Item_CR rel_item_cr;
    public boolean isSelf;
    public boolean isUser;
    /**
     * True once the server reports that this user has commented, or after any comment or reply
     * request returns a response. updateCommentUI reads it to turn the comment icon and count
     * green.
     */
    boolean isSetComment;
    /**
     * Set after a share request succeeds and never cleared here; updateUI then shows the filled
     * share icon instead of the outline one.
     */
    boolean isShare;
    List<Hobbies_V2> modelParent;
    Hobbies_V2 hobbies_v2;
    /**
     * The send button posts a reply only when isReply and isShowReply are both true, otherwise a
     * top-level comment. In this class isReply is only ever cleared, in sendReply's success
     * handler, and isShowReply is set by the panel animations.
     */
    public boolean isReply;
    public boolean isShowReply;
    /**
     * Marks a requested next page. While it is true, getCommentListMore advances the shared page
     * counter and records lastPos; getCommentList resets it to false.
     */
    public boolean isMore;
    /**
     * Comment row supplied through setCR; when not null, a successful next-page load hides its
     * loading dots and shows its more button.
     */
    public Rel_Item_Comment relComment;
    public boolean isFromComment;
    /**
     * Counts taken from the last server response. LikeCount moves by one on each successful like
     * or unlike, and updateDataLikeComment writes both to the local table.
     */
    int CommentCount;
    int LikeCount;
    public String nameLenght = "";
    /**
     * Ids of the comment and the reply being answered, sent unchanged in the sendReply request;
     * both default to 0.
     */
    public int commentID = 0;
    public int replyID = 0;
    public int counterrs = 0;
    /**
     * Index of the last comment before a next page is requested, so the rebuilt list can scroll
     * back to it.
     */
    public int lastPos;
    /**
     * A 0 or 1 mirror of the bookmark state, handed to GameAssets.onUpdate after each bookmark
     * toggle.
     */
    int setBookmarks = 0;
    /**
     * Origin key given through setBack. onCreateView, sendBookmarkLike, mBackPressed and onBack
     * compare it with fixed names. The empty default matches none of them, so onBack then opens no
     * screen.
     */
    String TAG = "";
    View parent;
    String comment;
    boolean isOnStart;
    /**
     * isBookmark comes from the locally stored item in initValues, while isBookmarkVideo comes
     * from the server response. updateUI draws the bookmark icon from isBookmarkVideo.
     */
    boolean isBookmark;
    boolean isBookmarkVideo;
    /**
     * Current like state. It picks sendLikeM when true and sendLikeP when false, and it flips on
     * every like response that reaches OnSucceed.
     */
    boolean isLike;
    /**
     * Mirrors the player's scale callback, so that back first leaves fullscreen instead of leaving
     * the screen.
     */
    boolean isFullScreen;
    boolean isLandScape;
    /**
     * Remote video link copied from the item in onCreateView. loadFromInternet and the download
     * dialog rewrite it to https in place.
     */
    String linkDL;
    CatObject catObject;
    VideoResponse result;

    /**
     * The file URI string of the local copy last handed to the player by localVideo.
     */
    String stringUri;
    /**
     * isRegisterService records whether a bind to the music service is outstanding. onStart binds;
     * onStop and onServiceDisconnected unbind through unbindMusicService. mService is filled only
     * once the connection calls back.
     */
    boolean isRegisterService ;
    Intent intentService  ;
    LocalService mService;
    /**
     * Replies added on send before the server answers. Only the reply adapter, if one was set,
     * sees them.
     */
    public List<Forum_Item> repliesList = new ArrayList<>();
    /**
     * Holds the most recently loaded extra page before it is appended to the shared forum list.
     */
    public List<Forum_Item> commentsListTemp = new ArrayList<>();
    /**
     * The first comment page. getCommentList replaces it with each new response list, and a sent
     * comment is appended to it before the server answers.
     */
    public List<Forum_Item> commentsList = new ArrayList<>();
    /**
     * Set when a next-page load returns no items, which stops the scroll listener from requesting
     * more; getCommentList clears it.
     */
    public boolean isFinish;


    /**
     * Forum avatars loaded from offline data in setClicks and passed to every AdapterComment built
     * here. setClicks runs inside onCreateView, before the comment request is even sent.
     */
    List<avatar_list> avatar_lists = new ArrayList<>();
    int rvPosition = 0;
    /**
     * True while a next-page request is in flight; it stops the scroll listener from starting
     * another one.
     */
    boolean isLoading;

    public int getRvPosition() {
        return rvPosition;
    }

    public void setRvPosition(int rvPosition) {
        this.rvPosition = rvPosition;
    }

    Setting setting = new Setting();
    /**
     * List page restored when going back to the entertainment list; it stays -1 unless savePage
     * was called.
     */
    int page = -1;
    /**
     * counter is the last playback position read, in milliseconds. mult is the number of the next
     * full minute at which onCheckBuy re-checks the purchase.
     */
    long counter = 0;
    long mult = 1;

    /**
     * Both handlers use the looper of the thread that builds the fragment. handlerValid carries
     * the purchase poll, and handler carries the delayed step after the storage dialog is
     * declined.
     */
    Handler handlerValid = new Handler();
    Handler handler = new Handler(Looper.myLooper());

    /**
     * The reply adapter set here is refreshed when a reply is added locally; without it the local
     * item lives only in repliesList.
     */
    public void setAdapterReply(AdapterReply adapterReply) {
        this.adapterReply = adapterReply;
    }

    public void setAdapterComment(AdapterComment adapterComment) {
        this.adapterComment = adapterComment;
    }

    public void setRel_item_cr(Rel_Item_CR rel_item_cr) {
        this.rel_item_cr = rel_item_cr;
    }

    /**
     * Stores the origin key and returns this for chaining. It must be called before onCreateView,
     * which reads TAG to choose the secure-window setup and which buttons to hide.
     */
    public FragVideoPlayer setBack(String TAG) {
        this.TAG = TAG;
        return this;
    }

    /**
     * Sets the item to play and the list it came from. onCreateView dereferences the item, so this
     * call is required; the list is only handed back to FragEntertainmentList on back.
     */
    public FragVideoPlayer setModel(List<Hobbies_V2> model, Hobbies_V2 hobbies) {
        this.hobbies_v2 = hobbies;
        this.modelParent = model;
        return this;
    }

    /**
     * Sets the category. CheckValid, updateDataLikeComment, online-class sharing and two back
     * targets read it, and updateDataLikeComment runs after every successful getData.
     */
    public FragVideoPlayer setCat(CatObject catObject) {
        this.catObject = catObject;
        return this;
    }

    public FragVideoPlayer setCR(Rel_Item_Comment relComment) {
        this.relComment = relComment;
        return this;
    }

    public FragVideoPlayer savePage(int page) {
        this.page = page;
        return this;
    }

    /**
     * Builds the view and starts loading, so the configuring setters must already have run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in parent, and every later lookup goes through it, so these
        // methods assume the view still exists.
        parent = inflater.inflate(R.layout.frag_video_player, container, false);

        // These two origins hide bookmarking and downloading and mark the window FLAG_SECURE. Any
        // other origin clears the flag, because the window belongs to the activity and may still
        // carry it from an earlier screen. Leaving through mBackPressed or onBack clears it again.
        if (TAG.equals("packageClassOnline") || TAG.equals("tools")) {
            parent.findViewById(R.id.imgBookMark).setVisibility(View.GONE);
            parent.findViewById(R.id.btnDownload).setVisibility(View.GONE);
            getLifecycleActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } else
            getLifecycleActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Reports a fixed Metrix event each time the view is created.
        Metrix.newEvent("zsbqf");
        mVideoView = parent.findViewById(R.id.videoView);
        mMediaController = parent.findViewById(R.id.media_controller);
        // The controller is attached before any path below calls setVideoPath and start.
        mVideoView.setMediaController(mMediaController);
        // Online, or with no downloaded copy, the details are fetched; getData itself shows the
        // connection error when offline with nothing downloaded. Offline with downloaded == 1, the
        // local file plays at once and an info text is shown. Offline with any other downloaded
        // value, nothing is loaded.
        if (Setting.isNetworkConnect() || hobbies_v2.getDownloaded() == 0)
            getData(hobbies_v2.getId());
        else {
            if (hobbies_v2.getDownloaded() == 1) {
                initValues();
                ((TextView) parent.findViewById(R.id.txtInfo)).setVisibility(View.VISIBLE);
                ((TextView) parent.findViewById(R.id.txtInfo)).setText("برای دیدن کامنت ها به اینترنت وصل شو 😉");
            }
        }
        // Draws the icons with default state (not liked, bookmarked or shared) until getData's
        // response calls updateUI again.
        updateUI();
        setClicks();
        MainActivity.getGlobal().blcokCharacter(parent.findViewById(R.id.edtCooment));
        // Kept apart from the item so that the https rewrite in loadFromInternet and the download
        // dialog can change it in place.
        linkDL = hobbies_v2.getLink();

        // Tapping the comment bar focuses the input and forces the soft keyboard open.
        parent.findViewById(R.id.relComment).setOnClickListener(v -> {
            parent.findViewById(R.id.edtCooment).requestFocus();
            InputMethodManager imm =
                    (InputMethodManager) MainActivity.getGlobal().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        });
        // This overrides the icon updateUI just drew. isBookmark has been filled at this point
        // only on the offline path; online it is still false, and the next updateUI redraws the
        // icon from isBookmarkVideo.
        if (isBookmark) {
            ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.blue_bookmark);
        } else {
            ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.bookmark_icon);
        }
        setting.setTypeFace(parent.findViewById(R.id.txtDesc));
        // Only the scale change is handled; the other playback callbacks are left empty.
        mVideoView.setVideoViewCallback(new UniversalVideoView.VideoViewCallback() {
            @Override
            public void onScaleChange(boolean isFullscreen) {
                isFullScreen = isFullscreen;
                // Fullscreen makes the view fill its parent. Leaving it restores the 150sdp
                // height, the same size mBackPressed restores.
                if (isFullscreen) {
                    ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mVideoView.setLayoutParams(layoutParams);

                } else {
                    ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._150sdp);
                    mVideoView.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onPause(MediaPlayer mediaPlayer) {

            }

            @Override
            public void onStart(MediaPlayer mediaPlayer) {

            }

            @Override
            public void onBufferingStart(MediaPlayer mediaPlayer) {

            }

            @Override
            public void onBufferingEnd(MediaPlayer mediaPlayer) {

            }
        });
        // Any non-zero vip value starts the per-second purchase poll.
        if (hobbies_v2.getVip() != 0)
            onCheckBuy();

        // Loads the next page, on a tap or when triggered from scrolling. isMore makes
        // getCommentListMore advance the page counter. The view stays unclickable until the
        // response re-enables it, so a second tap cannot send a duplicate request.
        parent.findViewById(R.id.reLoadMoreCommentPost).setOnClickListener(v -> {
            isMore = true;
            isLoading = true;
            v.setClickable(false);
            ((mProgress) parent.findViewById(R.id.mProgressComPost)).sendReq();
            parent.findViewById(R.id.btnMorePost).setVisibility(View.INVISIBLE);
            getCommentListMore(hobbies_v2.getId());
        });

        // The compose button scrolls the comment list back to the top after its press animation.
        setting.changeSvgColor(getContext(), parent.findViewById(R.id.btnCompose), R.color.colorWhite);
        parent.findViewById(R.id.btnCompose).setOnClickListener(v -> setting.OnAnimationEnd(mAnimation.PressClick(v),
                () -> ((RecyclerView) parent.findViewById(R.id.rvComment)).smoothScrollToPosition(0)));

        ((RecyclerView) parent.findViewById(R.id.rvComment)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // At the bottom and idle, the next page is requested by clicking the load-more
                // view, unless paging has finished or a request is pending.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!isFinish && !isLoading) {
                        parent.findViewById(R.id.reLoadMoreCommentPost).setVisibility(View.VISIBLE);
                        setting.TransitionResize(parent.findViewById(R.id.relAllItems));
                        parent.findViewById(R.id.reLoadMoreCommentPost).callOnClick();
                    }

                }
                // At rest, the video area and the item bar show when the list is at its top and
                // collapse otherwise, with the compose button shown in the collapsed state. The
                // visibility checks keep the transition from replaying on every idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (IsRecyclerViewAtTop()) {
                        if (parent.findViewById(R.id.linItems).getVisibility() == View.GONE) {
                            parent.findViewById(R.id.linItems).setVisibility(View.VISIBLE);
                            parent.findViewById(R.id.framLayout).setVisibility(View.VISIBLE);
                            parent.findViewById(R.id.btnCompose).setVisibility(View.GONE);
                            setting.TransitionResize(parent.findViewById(R.id.relVideo));
                        }
                    } else {
                        if (parent.findViewById(R.id.linItems).getVisibility() == View.VISIBLE) {
                            parent.findViewById(R.id.linItems).setVisibility(View.GONE);
                            parent.findViewById(R.id.framLayout).setVisibility(View.GONE);
                            parent.findViewById(R.id.btnCompose).setVisibility(View.VISIBLE);
                            setting.TransitionResize(parent.findViewById(R.id.relVideo));
                        }
                    }
                }
            }

        });
        return parent;
    }

    /**
     * An empty list counts as at the top. Otherwise the first attached child must sit at offset 0,
     * so a partly scrolled first row counts as not at the top.
     */
    private boolean IsRecyclerViewAtTop() {
        if (((RecyclerView) parent.findViewById(R.id.rvComment)).getChildCount() == 0)
            return true;
        return ((RecyclerView) parent.findViewById(R.id.rvComment)).getChildAt(0).getTop() == 0;
    }

    // Polls every second and re-checks the purchase after each further minute of playback
    private void onCheckBuy() {
        handlerValid.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ends the poll without rescheduling once the fragment's view is gone.
                if (getView() == null)
                    return;
                counter = mVideoView.getCurrentPosition();
                // mult only grows, so seeking back never repeats a check, while a jump forward
                // triggers one check per tick until mult catches up. At 185000 ms with mult 1,
                // successive ticks compare against 60000, 120000 and 180000, sending three
                // requests over three seconds and leaving mult at 4.
                if (counter >= 60000 * mult) {
                    mult += 1;
                    CheckValid();
                }
                handlerValid.removeCallbacks(this);
                // Each tick schedules a fresh runnable one second later.
                onCheckBuy();
            }
        }, 1000);
    }

    String controller;

    /**
     * Asks the server whether the category is still bought. A bought value of 0 pauses playback
     * and shows a message whose button leaves the screen, and it also leaves on its own after 3000
     * ms. Errors are ignored, so the poll keeps going.
     */
    private void CheckValid() {
        // faceYouga categories use checkValidLift and every other type uses checkValid; catObject
        // must not be null here.
        controller = catObject.getType().equals("faceYouga") ? "checkValidLift" : "checkValid";
        Presenter.get_global().PostAction(new IView<CheckValid>() {
            @Override
            public void OnSucceed(CheckValid result) {
                if (result.getBought() == 0) {
                    mVideoView.pause();
                    MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButtonWithClick("connectionError", "مشکلی پیش اومده ، لطفا با پشتیبانی تماس بگیر!!", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MainActivity.getGlobal().HideMessageBox();
                            onBack();
                        }
                    }).setTextBtnOk(MainActivity.getGlobal().getResources().getString(R.string.OK)));
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.getGlobal().HideMessageBox();
                            handler.removeCallbacks(this);
                            onBack();
                        }
                    }, 3000);
                }
            }

            @Override
            public void OnError(String message, int code) {
            }

            @Override
            public void SendRequest() {
            }
        }, "hobbies", controller, "", new sendCat(catObject.getId()), CheckValid.class);
    }

    private void setClicks() {
        // Loaded before any listener is set, since every AdapterComment built later takes this
        // list.
        avatar_lists = new OffLineData().ForumAvatars();
        parent.findViewById(R.id.btnSend).setOnClickListener(v -> {
            // A send needs a network, a stored name that is neither empty nor one fixed name, and
            // at least three characters. "abc" is sent, while "ab" gets the too-short warning.
            if (Setting.isNetworkConnect()) {
                if (!mLocalData.getName(getContext()).equals("") && !mLocalData.getName(getContext()).equals("کاربر مهمان")) {

                    if (((EditText) parent.findViewById(R.id.edtCooment)).getText().toString().length() > 2) {
                        parent.findViewById(R.id.mProgressSend).setVisibility(View.VISIBLE);
                        ((mProgress) parent.findViewById(R.id.mProgressSend)).sendReq();
                        parent.findViewById(R.id.btnSend).setVisibility(View.INVISIBLE);
                        // HH:mm stamp, such as 14:05, for the local item added before the server
                        // answers.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                        Date date = new Date();
                        // Reply mode slides the reply panel down, adds the text to repliesList
                        // with the user's name and avatar, refreshes the reply adapter if one was
                        // set, and sends. The animation's end handler sets isShowReply back to
                        // true while hiding the panel.
                        if (isReply && isShowReply) {
                            if (isShowReply) {
                                counterrs = 0;
                                Animation animation =
                                        mAnimation.myTrans_ToBottom(parent.findViewById(R.id.relReply), 0, 500,
                                                1f);
                                animation.setAnimationListener(new Animation.AnimationListener() {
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
                                // The stored avatar id must parse as an int; a non-numeric value
                                // throws NumberFormatException here.
                                repliesList.add(new Forum_Item(comment, new owner_info(mLocalData.getName(getContext()), Integer.parseInt(mLocalData.getAvatarID(getContext()))),
                                        simpleDateFormat.format(date), true, true, 0, true));

                                if (adapterReply != null)
                                    adapterReply.notifyDataSetChanged();
                                sendReply();

                            }

                        } else {
                            // sendComment runs first because it stores the input text in comment,
                            // which the local item below then uses.
                            sendComment();
                            commentsList.add(new Forum_Item(comment, new owner_info(mLocalData.getName(getContext()), Integer.parseInt(mLocalData.getAvatarID(getContext()))),
                                    simpleDateFormat.format(date), true, true, 0, true));
                            // A size of one means the list was empty before, and getCommentList
                            // attaches no adapter for an empty list, so one is built here for the
                            // new item.
                            if (commentsList.size() == 1) {
                                int pageId = hobbies_v2.getId();
                                adapterComment = new AdapterComment(commentsList, pageId, true, null
                                        , this,null,avatar_lists);
                                setting.SetRecyclerAdapter(parent.findViewById(R.id.rvComment), adapterComment);

                            }
                        }
                    } else {
                        MainActivity.getGlobal().showSnackBar("warning", MainActivity.getGlobal().getResources().getString(R.string.textisShort), 2500);
                    }

                } else {
                    MainActivity.getGlobal().showSnackBar("warning", MainActivity.getGlobal().getResources().getString(R.string.sendAComment), 2500);
                }
            } else {
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
            }

        });
        parent.findViewById(R.id.btnDownload).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            // A downloaded item only gets a notice. Otherwise a network is required before the
            // permission check, which starts the download when access is already granted.
            if (hobbies_v2.getDownloaded() == 1)
                MainActivity.getGlobal().showSnackBar("warning",
                        MainActivity.getGlobal().getResources().getString(R.string.downloaded), 1500);
            else {
                if (Setting.isNetworkConnect())
                    isWriteStoragePermissionGranted();
                else
                    MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError",
                            MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
            }

        });
        // Closing the reply panel leaves isReply unchanged and clears isShowReply only when the
        // slide ends, so a send before then still takes the reply path.
        parent.findViewById(R.id.icClose).setOnClickListener(v -> {
            parent.findViewById(R.id.icClose).setClickable(false);
            Animation animation = mAnimation.myTrans_ToBottom(parent.findViewById(R.id.relReply)
                    , 0, 500,
                    1f);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    parent.findViewById(R.id.relReply).setVisibility(View.GONE);
                    parent.findViewById(R.id.icClose).setClickable(true);
                    isShowReply = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        });
        // Bookmark, like and share all go through sendBookmarkLike. The action string is also the
        // server endpoint name, and like picks its endpoint from the current isLike.
        parent.findViewById(R.id.imgBookMark).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            sendBookmarkLike("setBookmark");
        });
        parent.findViewById(R.id.btnLike).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            sendBookmarkLike(isLike ? "sendLikeM" : "sendLikeP");
        });
        parent.findViewById(R.id.imgShare).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            sendBookmarkLike("sharePost");
        });
    }

    /**
     * Turns the stored bookmark flag into isBookmark and setBookmarks: 1 gives true and 1, and any
     * other value gives false and 0. Playback then starts.
     */
    private void initValues() {
        if (hobbies_v2.getBookmark() == 1) {
            isBookmark = true;
            setBookmarks = 1;
        } else {
            isBookmark = false;
            setBookmarks = 0;
        }
        loadVideo();
    }

    /**
     * Only downloaded == 0 streams; every other value plays the local file.
     */
    private void loadVideo() {
        if (hobbies_v2.getDownloaded() == 0)
            loadFromInternet();
        else
            localVideo();
    }


    public void loadFromInternet() {
        if (!linkDL.startsWith("https"))
            linkDL = linkDL.replaceFirst("http", "https");
        mVideoView.setVideoPath(linkDL);
        mVideoView.start();
    }

    /**
     * Fetches the item's details with reqPost(pID). On success it stores the counts and the like,
     * bookmark and comment flags, then requests the first comment page, starts playback through
     * initValues and fills the texts through setValues. SendRequest calls getData again with the
     * same id. Offline, it repeats onCreateView's downloaded branch or shows the connection error.
     */
    public void getData(int pID) {
        if (Setting.isNetworkConnect()) {

            Presenter.get_global().PostAction(new IView<VideoResponse>() {

                @Override
                public void SendRequest() {
                    getData(pID);
                }

                @Override
                public void OnSucceed(VideoResponse result) {
                    FragVideoPlayer.this.result = result;
                    CommentCount = FragVideoPlayer.this.result.getcComments();
                    LikeCount = FragVideoPlayer.this.result.getcLike();
                    isLike = result.isSetLike();
                    isBookmarkVideo = result.isBookmark();
                    isSetComment = result.isSetComment();
                    // The comment page request goes out before playback starts and before
                    // setValues writes the counts to the local table.
                    getCommentList(hobbies_v2.getId());
                    initValues();
                    setValues();
                }

                @Override
                public void OnError(String message, int code) {
                    // An error only shows a notice: no playback starts and the counts stay at
                    // their defaults.
                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.tryAgainLater), 1500);
                }
            }, "hobbies", "getCommentsV2", "", new reqPost(pID), VideoResponse.class);
        } else {
            if (hobbies_v2.getDownloaded() == 1) {
                initValues();
                ((TextView) parent.findViewById(R.id.txtInfo)).setVisibility(View.VISIBLE);
                ((TextView) parent.findViewById(R.id.txtInfo)).setText("برای دیدن کامنت ها به اینترنت وصل شو 😉");
            } else {
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError",
                        MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
            }

        }
    }

    /**
     * Loads report reasons into the global nValue store. It runs after each successful first
     * comment page, and its SendRequest does nothing.
     */
    private void getReportListVideo() {
        if (Setting.isNetworkConnect()) {
            Presenter.get_global().GetAction(new IView<ReportResult>() {

                @Override
                public void SendRequest() {

                }

                @Override
                public void OnSucceed(ReportResult result) {
                    nValue.getGlobal().setReportItemListVideo(result.getList());
                }

                @Override
                public void OnError(String message, int code) {
                    MainActivity.getGlobal().showSnackBar("reject",
                            MainActivity.getGlobal().getResources().getString(R.string.Error2), 1500);
                }
            }, "hobbies", "getReportReason", "", ReportResult.class);
        } else {
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError",
                    MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
        }
    }

    /**
     * Loads page 0 of the comments after resetting the paging state: isMore and isFinish become
     * false, the shared page counter becomes 0, and setDontCheck(false) is called.
     */
    private void getCommentList(int pID) {
        isMore = false;
        isFinish = false;
        forumSingleton.getGlobal().setDontCheck(false);
        forumSingleton.getGlobal().setCommentCounter(0);
        if (Setting.isNetworkConnect()) {
            ((mProgress) parent.findViewById(R.id.mProgress)).sendReq(parent.findViewById(R.id.rvComment));
            Presenter.get_global().PostAction(new IView<DataModelResponse>() {

                @Override
                public void SendRequest() {
                    getCommentList(pID);
                }

                @Override
                public void OnSucceed(DataModelResponse result) {
                    // The response list replaces commentsList and refills the shared forum list.
                    // An empty response shows the info text and keeps whatever adapter the list
                    // already had. Otherwise a new adapter is built, because commentsList now
                    // names a different list object than any earlier adapter holds.
                    if (commentsListTemp != null)
                        commentsListTemp.clear();
                    commentsList.clear();
                    commentsList = result.getList();
                    forumSingleton.getGlobal().getCommentList().clear();
                    forumSingleton.getGlobal().setCommentList(result.getList());
                    ((mProgress) parent.findViewById(R.id.mProgress)).onSucceed();
                    if (result.getList().isEmpty())
                        parent.findViewById(R.id.txtInfo).setVisibility(View.VISIBLE);
                    else {
                        adapterComment = new AdapterComment(commentsList, pID, true, null
                                , FragVideoPlayer.this,null,avatar_lists);
                        setting.SetRecyclerAdapter(parent.findViewById(R.id.rvComment), adapterComment);
                    }

                    // Report reasons are refreshed after every successful first page.
                    getReportListVideo();
                }

                @Override
                public void OnError(String message, int code) {
                    // On error the progress view gets this callback object for its retry button,
                    // and the callback's SendRequest calls getCommentList again.
                    MainActivity.getGlobal().showSnackBar("reject",
                            MainActivity.getGlobal().getResources().getString(R.string.Error1), 1500);
                    ((mProgress) parent.findViewById(R.id.mProgress)).onErrorButton(this);
                }
            }, "hobbies", "getCommentsV2", "", new reqPost(pID, 0), DataModelResponse.class);
        } else
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError",
                    MainActivity.getGlobal().getResources().getString(R.string.connectionError)));

    }

    /**
     * Loads the next comment page using the shared counter. With isMore true the counter first
     * goes up by one, so after page 0 with 10 comments the request asks for page 1 and lastPos
     * becomes 9. The counter is read when the request is built, after the increment.
     */
    public void getCommentListMore(int pID) {
        if (Setting.isNetworkConnect()) {
            if (isMore) {
                forumSingleton.getGlobal().setCommentCounter(forumSingleton.getGlobal().getCommentCounter() + 1);
                lastPos = commentsList.size() - 1;
            }
            Presenter.get_global().PostAction(new IView<DataModelResponse>() {
                @Override
                public void SendRequest() {
                    getCommentListMore(pID);
                }

                @Override
                public void OnSucceed(DataModelResponse result) {
                    isLoading = false;
                    parent.findViewById(R.id.reLoadMoreCommentPost).setClickable(true);
                    ((mProgress) parent.findViewById(R.id.mProgress)).onSucceed();
                    // No items ends paging: isFinish stops the scroll trigger and the load-more
                    // view is hidden.
                    if (result.getList() == null || result.getList().isEmpty() || result.getList().size() == 0) {
                        isFinish = true;
                        forumSingleton.getGlobal().setDontCheck(true);
                        parent.findViewById(R.id.reLoadMoreCommentPost).setVisibility(View.GONE);
                        MainActivity.getGlobal().showSnackBar("warning", "عزیزم درحال حاضر تویییت بیشتری وجود نداره", 1500);
                    } else {
                        // A page that arrives after isFinish was set is dropped with the same
                        // notice.
                        if (isFinish) {
                            forumSingleton.getGlobal().setDontCheck(true);
                            parent.findViewById(R.id.reLoadMoreCommentPost).setVisibility(View.GONE);
                            MainActivity.getGlobal().showSnackBar("warning", "عزیزم درحال حاضر تویییت بیشتری وجود نداره", 1500);
                        } else {
                            if (relComment != null) {
                                relComment.getRootView().findViewById(R.id.loadingDotsCm).setVisibility(View.GONE);
                                relComment.getRootView().findViewById(R.id.btnMore).setVisibility(View.VISIBLE);
                            }
                            // The page is appended to the shared forum list, and a new adapter is
                            // built over that whole list. The view then jumps to lastPos, so the
                            // reader stays at the last row seen before loading.
                            commentsListTemp.clear();
                            commentsListTemp.addAll(result.getList());
                            forumSingleton.getGlobal().getCommentList().addAll(commentsListTemp);
                            if (result.getList().isEmpty())
                                parent.findViewById(R.id.txtInfo).setVisibility(View.VISIBLE);
                            else {
                                adapterComment = new AdapterComment(forumSingleton.getGlobal().getCommentList(), pID, true,
                                        null, FragVideoPlayer.this,null,avatar_lists);
                                setting.SetRecyclerAdapter(parent.findViewById(R.id.rvComment), adapterComment);
                                ((RecyclerView) parent.findViewById(R.id.rvComment)).scrollToPosition(lastPos);
                                forumSingleton.getGlobal().setDontCheck(true);
                                ((mProgress) parent.findViewById(R.id.mProgressComPost)).onSucceed();
                                parent.findViewById(R.id.reLoadMoreCommentPost).setVisibility(View.GONE);
                            }
                        }

                    }

                }

                @Override
                public void OnError(String message, int code) {
                    // On error isLoading is cleared and the load-more view is clickable again, so
                    // scrolling or a tap can start another request.
                    isLoading = false;
                    parent.findViewById(R.id.reLoadMoreCommentPost).setClickable(true);
                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.tryAgainLater), 1500);
                }
            }, "hobbies", "getCommentsV2", "", new reqPost(pID, forumSingleton.getGlobal().getCommentCounter()), DataModelResponse.class);
        } else
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError",
                    MainActivity.getGlobal().getResources().getString(R.string.connectionError)));

    }

    /**
     * Posts the input text for this item. On success it clears the input, re-enables send and sets
     * isSetComment. When result.isSuccess() is true it reloads page 0, so the server list replaces
     * the locally added item; when false it only shows the pending notice.
     */
    private void sendComment() {
        if (Setting.isNetworkConnect()) {
            // Send stays unclickable until either callback re-enables it, which blocks duplicate
            // posts.
            parent.findViewById(R.id.btnSend).setClickable(false);
            comment = ((EditText) parent.findViewById(R.id.edtCooment)).getText().toString();
            Presenter.get_global().PostAction(new IView<DataModelResponse>() {

                @Override
                public void SendRequest() {
                    sendComment();
                }

                @Override
                public void OnSucceed(DataModelResponse result) {
                    isSetComment = true;
                    Setting.HideKeyBoard();
                    parent.findViewById(R.id.mProgressSend).setVisibility(View.GONE);
                    parent.findViewById(R.id.btnSend).setVisibility(View.VISIBLE);
                    parent.findViewById(R.id.btnSend).setClickable(true);
                    ((EditText) parent.findViewById(R.id.edtCooment)).getText().clear();

                    if (result.isSuccess()) {
                        MainActivity.getGlobal().showSnackBar("accept",
                                MainActivity.getGlobal().getResources().getString(R.string.comment), 1500);
                        getCommentList(hobbies_v2.getId());
                    } else
                        MainActivity.getGlobal().showSnackBar("pending",
                                MainActivity.getGlobal().getResources().getString(R.string.comment2), 1500);
                    updateCommentUI();
                    updateUI();
                }

                @Override
                public void OnError(String message, int code) {
                    parent.findViewById(R.id.mProgressSend).setVisibility(View.GONE);
                    parent.findViewById(R.id.btnSend).setVisibility(View.VISIBLE);
                    parent.findViewById(R.id.btnSend).setClickable(true);
                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.tryAgainLater), 1500);
                }
            }, "hobbies", "sendComments", "", new sendComment(String.valueOf(hobbies_v2.getId()),
                    ((EditText) parent.findViewById(R.id.edtCooment)).getText().toString()), DataModelResponse.class);

        } else
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext())
                    .ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
    }

    /**
     * Works like sendComment but posts to sendReply with commentID and replyID, showing the
     * progress and hiding send itself. Success reloads page 0 only when result.isSuccess() is
     * true, and both reply flags are cleared after any success response.
     */
    public void sendReply() {
        if (Setting.isNetworkConnect()) {
            parent.findViewById(R.id.mProgressSend).setVisibility(View.VISIBLE);
            ((mProgress) parent.findViewById(R.id.mProgressSend)).sendReq();
            parent.findViewById(R.id.btnSend).setVisibility(View.INVISIBLE);
            parent.findViewById(R.id.btnSend).setClickable(false);
            comment = ((EditText) parent.findViewById(R.id.edtCooment)).getText().toString();
            Presenter.get_global().PostAction(new IView<DataModelResponse>() {

                @Override
                public void SendRequest() {
                    sendReply();
                }

                @Override
                public void OnSucceed(DataModelResponse result) {
                    parent.findViewById(R.id.mProgressSend).setVisibility(View.INVISIBLE);
                    parent.findViewById(R.id.btnSend).setVisibility(View.VISIBLE);
                    isSetComment = true;
                    parent.findViewById(R.id.btnSend).setClickable(true);
                    ((EditText) parent.findViewById(R.id.edtCooment)).getText().clear();
                    Setting.HideKeyBoard();
                    if (result.isSuccess()) {
                        MainActivity.getGlobal().showSnackBar("accept",
                                MainActivity.getGlobal().getResources().getString(R.string.comment), 1500);
                        getCommentList(hobbies_v2.getId());
                        updateCommentUI();
                        updateUI();

                    } else
                        MainActivity.getGlobal().showSnackBar("pending",
                                MainActivity.getGlobal().getResources().getString(R.string.comment2), 1500);
                    isShowReply = false;
                    isReply = false;
                }

                @Override
                public void OnError(String message, int code) {
                    parent.findViewById(R.id.mProgressSend).setVisibility(View.INVISIBLE);
                    parent.findViewById(R.id.btnSend).setVisibility(View.VISIBLE);
                    parent.findViewById(R.id.btnSend).setClickable(true);
                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.tryAgainLater), 1500);
                }
            }, "hobbies", "sendReply", "", new sendReply(hobbies_v2.getId(),
                    commentID, replyID,
                    ((EditText) parent.findViewById(R.id.edtCooment)).getText().toString()), DataModelResponse.class);

        } else
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox
                    (getContext()).ExitButton("connectionError",
                    MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
    }

    /**
     * Redraws the theme colors and the state icons from isBookmarkVideo, isShare and isLike,
     * ending with the comment icon. It also hides the activity's header and footer. It runs at
     * creation, after the data loads, after each action and after a comment is sent.
     */
    private void updateUI() {
        parent.findViewById(R.id.relReply).setBackgroundColor(Color.parseColor(Setting.isDark() ? "#334688" : "#FFFFFF"));
        if (hobbies_v2.getDownloaded() == 1)
            setting.changeSvgColor(getContext(), parent.findViewById(R.id.btnDownload), R.color.pink);
        else
            setting.changeSvgColor(getContext(), parent.findViewById(R.id.btnDownload), Setting.isDark() ? R.color.colorWhite : R.color.colorDarkBlue);
        setting.changeSvgColor(getContext(), parent.findViewById(R.id.btnSend), Setting.isDark() ? R.color.white : R.color.pink);
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        if (!isBookmarkVideo) {
            ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.bookmark_icon);
            if (Setting.isDark())
                setting.changeSvgColor(getContext(), parent.findViewById(R.id.imgBookMark), R.color.colorWhite);
            else
                setting.changeSvgColor(getContext(), parent.findViewById(R.id.imgBookMark), R.color.blueNafti);
        } else {
            ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.ic_bookmarked);
        }
        if (!isShare) {
            ((ImageView) parent.findViewById(R.id.imgShare)).setImageResource(R.drawable.ic_fi_rr_share);
            if (Setting.isDark())
                setting.changeSvgColor(getContext(), parent.findViewById(R.id.imgShare), R.color.colorWhite);
            else
                setting.changeSvgColor(getContext(), parent.findViewById(R.id.imgShare), R.color.blueNafti);
        } else {
            ((ImageView) parent.findViewById(R.id.imgShare)).setImageResource(R.drawable.share);
        }
        if (isLike) {
            ((ImageView) parent.findViewById(R.id.imgLikePost)).setImageResource(R.drawable.ic_liked);
            ((TextView) parent.findViewById(R.id.txtCLikePost)).setTextColor(getResources().getColor(R.color.colorRedLight));
        } else {
            ((ImageView) parent.findViewById(R.id.imgLikePost)).setImageResource(R.drawable.ic_fi_rr_heart);
            ((TextView) parent.findViewById(R.id.txtCLikePost)).setTextColor(Setting.isDark() ? getResources().getColor(R.color.colorWhite) :
                    getResources().getColor(R.color.blueNafti));
        }
        updateCommentUI();

    }

    /**
     * Returns true only when the download was queued right away. On API 23 and later without
     * permission, it requests WRITE_EXTERNAL_STORAGE with request code 2 and also shows a dialog.
     * Agreeing in the dialog downloads if permission has been granted by then, or warns and asks
     * again. Below API 23 it downloads directly.
     */
    public boolean isWriteStoragePermissionGranted() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermissionWrite()) {
                // The name liomVideo followed by the item id is the file name that localVideo and
                // isFilePresent later look for.
                DownloadVideo(linkDL, "liomVideo" + hobbies_v2.getId());
                return true;
            } else {
                ActivityCompat.requestPermissions(MainActivity.getGlobal(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext())
                        .ButtonWithListeners(true, "", "عزیزم موافقی دفعه دیگه به صورت افلاین ویدیو هارو ببینی؟ \uD83D\uDE0A ", "موافقم",
                                MainActivity.getGlobal().getResources().getString(R.string.notNow), v -> {
                                    if (checkPermissionWrite()) {
                                        mAnimation.PressClick(v);
                                        MainActivity.getGlobal().HideMessageBox();
                                        if (!linkDL.startsWith("https"))
                                            linkDL = linkDL.replaceFirst("http", "https");
                                        DownloadVideo(linkDL, "liomVideo" + hobbies_v2.getId());

                                    } else {
                                        MainActivity.getGlobal().showSnackBar("warning", MainActivity.getGlobal().getResources().getString(R.string.access), 1500);
                                        ActivityCompat.requestPermissions(MainActivity.getGlobal(),
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                                    }
                                }, v -> {
                            mAnimation.PressClick(v);
                            MainActivity.getGlobal().HideMessageBox();
                        }, "#FDAE50", R.drawable.ic_folder));
                return false;
            }
        } else {
            DownloadVideo(linkDL, "liomVideo" + hobbies_v2.getId());
            Log.v(TAG, "دسترسی داده شده");
            return true;
        }
    }

    private boolean checkPermissionWrite() {
        // Below API 23 the permission counts as granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                MainActivity.getGlobal().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Queues the link in the system DownloadManager as filename.mp4, upgrading http to https
     * first. The download may use mobile data or Wi-Fi, and a notification shows during it and
     * after it completes.
     */
    public void DownloadVideo(String url, String filename) {


        if (Setting.isNetworkConnect()) {
            MainActivity.getGlobal().showSnackBar("accept", MainActivity.getGlobal().getResources().getString(R.string.Downloading), 1500);
            if (!url.startsWith("https"))
                url = url.replaceFirst("http", "https");
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(filename);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }

            // The public folder Downloads is used when it already exists under external storage,
            // otherwise Download; isFilePresent checks both names.
            if (isFolderDirectory("Downloads"))
                request.setDestinationInExternalPublicDir("Downloads", filename + ".mp4");
            else
                request.setDestinationInExternalPublicDir("Download", filename + ".mp4");

            DownloadManager manager = (DownloadManager) MainActivity.getGlobal().getSystemService(Context.DOWNLOAD_SERVICE);
            request.setMimeType("application/mp4");

            request.allowScanningByMediaScanner();
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            manager.enqueue(request);

            // Runs right after queueing, not when the file finishes. The finish callback set below
            // only recolors the download button purple.
            new GameAssets(getContext()).onUpdateMusic(getContext(), hobbies_v2, 1);
            MainActivity.getGlobal().registerReceiver();
            MainActivity.getGlobal().setFinishDownload(() -> {
                mAnimation.PressClick(parent.findViewById(R.id.btnDownload));
                setting.changeSvgColor(getContext(), parent.findViewById(R.id.btnDownload), R.color.purple);
            });
        } else
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext())
                    .ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
    }

    /**
     * Checks a folder name directly under the external storage root.
     */
    private boolean isFolderDirectory(String foldername) {
        File dir = new File(
                Environment.getExternalStorageDirectory() + "/" + foldername);
        return dir.exists();
    }

    /**
     * Green icon and count when the user has commented, the theme color otherwise.
     */
    private void updateCommentUI() {
        if (isSetComment) {
            setting.changeSvgColor(getContext(), parent.findViewById(R.id.imgCommentPost), R.color.lightGreen);
            ((ImageView) parent.findViewById(R.id.imgCommentPost)).setImageResource(R
                    .drawable.ic_commented);
            ((TextView) parent.findViewById(R.id.txtcCommentsPost)).setTextColor(getResources().getColor(R.color.lightGreen));
        } else {
            setting.changeSvgColor(getContext(), parent.findViewById(R.id.imgCommentPost),
                    Setting.isDark() ? R.color.colorWhite : R.color.blueNafti);
            ((ImageView) parent.findViewById(R.id.imgCommentPost)).setImageResource(R.drawable.ic_fi_rr_comment);
            ((TextView) parent.findViewById(R.id.txtcCommentsPost)).setTextColor(Setting.isDark() ?
                    getResources().getColor(R.color.colorWhite) : getResources().getColor(R.color.blueNafti));
        }
    }

    /**
     * Writes the item texts and the server counts into the views, redraws the icons, and stores
     * the counts in the local table, which needs catObject to be set.
     */
    private void setValues() {
        ((TextView) parent.findViewById(R.id.txtDesc)).setText(hobbies_v2.getText());
        ((TextView) parent.findViewById(R.id.txtPreview)).setText(hobbies_v2.getPreview());
        ((TextView) parent.findViewById(R.id.txtcCommentsPost)).setText(String.valueOf(CommentCount));
        ((TextView) parent.findViewById(R.id.txtCLikePost)).setText(String.valueOf(LikeCount));
        updateUI();
        updateDataLikeComment();
    }

    /**
     * act is both the endpoint name and the branch key: setBookmark, sendLikeP, sendLikeM or
     * sharePost. The tapped control pulses and stays unclickable until the response. Success
     * updates the matching state and redraws through updateUI, while an error only restores the
     * control.
     */
    private void sendBookmarkLike(String act) {
        if (Setting.isNetworkConnect()) {
            if (act.equals("setBookmark")) {
                mAnimation.myFadeOutRepeat(parent.findViewById(R.id.imgBookMark), 0, 300);
                parent.findViewById(R.id.imgBookMark).setClickable(false);
            }
            // The else-if links only like and share; bookmark is handled by the separate if above.
            if (act.startsWith("sendLike")) {
                mAnimation.myFadeOutRepeat(parent.findViewById(R.id.btnLike), 0, 300);
                parent.findViewById(R.id.btnLike).setClickable(false);
            } else if (act.equals("sharePost")) {
                mAnimation.myFadeOutRepeat(parent.findViewById(R.id.imgShare), 0, 300);
                parent.findViewById(R.id.imgShare).setClickable(false);
            }
            Presenter.get_global().PostAction(new IView<globalResult>() {
                @Override
                public void SendRequest() {

                }

                @Override
                public void OnSucceed(globalResult result) {
                    if (act.equals("setBookmark")) {
                        // The toggled bookmark value goes to GameAssets.onUpdate, then the server
                        // result sets the final state: isSuccess true leaves it bookmarked (1),
                        // false leaves it unbookmarked (0). Starting from setBookmarks 0, onUpdate
                        // receives 1, and a true result keeps 1.
                        isBookmark = !isBookmark;
                        if (setBookmarks == 0)
                            setBookmarks = 1;
                        else
                            setBookmarks = 0;
                        parent.findViewById(R.id.imgBookMark).clearAnimation();
                        parent.findViewById(R.id.imgBookMark).setClickable(true);
                        new GameAssets(getContext()).onUpdate(getContext(), hobbies_v2, setBookmarks);
                        if (result.isSuccess()) {
                            setBookmarks = 1;
                            isBookmarkVideo = true;
                            ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.ic_bookmarked);

                        } else {

                            setBookmarks = 0;
                            isBookmarkVideo = false;

                            ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.bookmark_icon);

                            if (Setting.isDark())
                                setting.changeSvgColor(getContext(), parent.findViewById(R.id.imgBookMark), R.color.colorWhite);
                            else
                                setting.changeSvgColor(getContext(), parent.findViewById(R.id.imgBookMark), R.color.blueNafti);
                        }
                    } else if (act.startsWith("sendLike")) {
                        parent.findViewById(R.id.btnLike).clearAnimation();
                        parent.findViewById(R.id.btnLike).setClickable(true);
                        // isLike flips on any success response, but the count moves only when
                        // result.isSuccess() is true. With 4 likes and isLike false, sendLikeP
                        // gives 5 and isLike true. The new count is then stored locally.
                        isLike = !isLike;
                        if (result.isSuccess()) {
                            if (act.equals("sendLikeP"))
                                LikeCount += 1;
                            else
                                LikeCount -= 1;
                        }
                        ((TextView) parent.findViewById(R.id.txtCLikePost)).setText(String.valueOf(LikeCount));
                        updateDataLikeComment();
                    } else if (act.equals("sharePost")) {
                        // The shared image is the item's getImg() resource when getImage() is
                        // non-null and empty, otherwise the default share picture. The text is
                        // getShareText(), or the title when that is null, with the category text
                        // placed first for online-class origins.
                        isShare = true;
                        if (TAG.equals("packageClassOnline")) {

                            MainActivity.getGlobal().share((hobbies_v2.getImage() != null &&
                                            hobbies_v2.getImage().equals("")) ? Setting.getImageId(hobbies_v2.getImg(), getContext()) : R.drawable.share_pic,
                                    hobbies_v2.getShareText() == null ? catObject.getText() + "\n\n" + hobbies_v2.getTitle() + "\n"
                                            : hobbies_v2.getShareText());
                        } else {

                            MainActivity.getGlobal().share((hobbies_v2.getImage() != null && hobbies_v2.getImage().equals("")) ? Setting.getImageId(hobbies_v2.getImg(), getContext()) : R.drawable.share_pic
                                    , hobbies_v2.getShareText() == null ? hobbies_v2.getTitle() + "\n"
                                            : hobbies_v2.getShareText());
                        }
                        parent.findViewById(R.id.imgShare).clearAnimation();
                        parent.findViewById(R.id.imgShare).setClickable(true);
                    }
                    updateUI();
                }

                @Override
                public void OnError(String message, int code) {
                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.Error2), 1500);
                    // Nothing changes on error except that the tapped control is re-enabled.
                    if (act.equals("setBookmark")) {
                        parent.findViewById(R.id.imgBookMark).clearAnimation();
                        parent.findViewById(R.id.imgBookMark).setClickable(true);
                    } else if (act.startsWith("sendLike")) {
                        parent.findViewById(R.id.btnLike).clearAnimation();
                        parent.findViewById(R.id.btnLike).setClickable(true);
                    } else if (act.equals("sharePost")) {
                        parent.findViewById(R.id.imgShare).clearAnimation();
                        parent.findViewById(R.id.imgShare).setClickable(true);
                    }
                }
            }, "hobbies", act, "", new reqPost(hobbies_v2.getId()), globalResult.class);

        } else
            MainActivity.getGlobal().ShowMessageBox
                    (new RelMessageBox(getContext()).ExitButton("connectionError",
                            MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
    }

    /**
     * When true, back leaves at once without the confirmation dialog. It is set while storage
     * permission is requested for a downloaded file, or when offline after the request is
     * declined, and it is cleared after use.
     */
    boolean backVideoIfOffline = false;

    /**
     * Plays the downloaded copy when storage access is granted, otherwise asks for that access.
     */
    public void localVideo() {
        if (checkPermissionWrite()) {
            // Sets videoPath to the public folder holding liomVideo<id>.mp4, leaving the default
            // Liom when neither Download nor Downloads holds it.
            isFilePresent(hobbies_v2);
            backVideoIfOffline = false;
            String path = Environment.getExternalStoragePublicDirectory(videoPath
            ) + "/liomVideo" + hobbies_v2.getId() + ".mp4";
            File mediaFile = new File(path);
            Uri vidUri = Uri.fromFile(mediaFile);
            try {

                parent.findViewById(R.id.videoView).setVisibility(View.VISIBLE);
                // The details block is anchored below the frame layout before playback.
                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) parent.findViewById(R.id.relAllItems).getLayoutParams();
                relativeParams.addRule(RelativeLayout.BELOW, R.id.framLayout);
                parent.findViewById(R.id.relAllItems).setLayoutParams(relativeParams);
                stringUri = vidUri.toString();
                mVideoView.setVideoPath(stringUri);
                isOnStart = true;
                // Playback starts only once the file is prepared.
                mVideoView.setOnPreparedListener(mp -> mVideoView.start());
            } catch (
                    IllegalArgumentException e) {
                e.printStackTrace();
            } catch (
                    Exception e) {
                System.out.println("Exception of type : " + e.toString());
                e.printStackTrace();
            }

        } else {
            // The fragment is registered with the activity before the dialog requests permission
            // with code 4.
            MainActivity.getGlobal().setFragVideoPlayer(this);
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(MainActivity.getGlobal()).ButtonWithListeners(true, "", "عزیزم این فایل تو دستگاهت وجود داره ، باید به ما اجازه ی دسترسی به فایلاتو بدی که بتونیم پخشش کنیم \uD83D\uDE0A ", "موافقم",
                    "موافق نیستم", v -> {
                        backVideoIfOffline = true;
                        MainActivity.getGlobal().HideMessageBox();
                        ActivityCompat.requestPermissions(MainActivity.getGlobal(),
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
                    }, v -> {
                MainActivity.getGlobal().HideMessageBox();
                // Declining waits 350 ms, then streams the link when online. Offline, it shows a
                // message whose button leaves through mBackPressed, with backVideoIfOffline true
                // so no exit dialog appears.
                handler.postDelayed(() -> {
                    if (Setting.isNetworkConnect())
                        loadFromInternet();
                    else {
                        backVideoIfOffline = true;
                        MainActivity.getGlobal().backToFragMusicPodcastVideo = true;
                        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(MainActivity.getGlobal()).
                                ExitButtonWithClick("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connected1), vv -> {
                                    MainActivity.getGlobal().backToFragMusicPodcastVideo = false;
                                    MainActivity.getGlobal().HideMessageBox();
                                    mBackPressed();
                                    backVideoIfOffline = false;
                                }));
                    }
                    mAnimation.PressClick(v);
                }, 350);
            }, "#FDAE50", R.drawable.ic_folder));

        }
    }

    /**
     * Public folder name used by localVideo; isFilePresent changes it to Download or Downloads
     * when the file is found there.
     */
    String videoPath = "Liom";

    /**
     * Looks in public Download first, then in Downloads. A file in both makes videoPath Download.
     * A file only in Downloads makes it Downloads and returns true. If neither holds the file,
     * videoPath stays as it was and false is returned.
     */
    public boolean isFilePresent(Hobbies_V2 hobbies_v2) {
        String path = Environment.getExternalStoragePublicDirectory("Download")
                + "/liomVideo" + hobbies_v2.getId() + ".mp4";
        File file = new File(path);

        if (file.exists()) {
            videoPath = "Download";
            return file.exists();
        } else {
            path = Environment.getExternalStoragePublicDirectory("Downloads") + "/liomVideo"
                    + hobbies_v2.getId() + ".mp4";
            file = new File(path);
            if (file.exists())
                videoPath = "Downloads";
            return file.exists();
        }
    }

    /**
     * Music service connection. Connecting pauses any music that is playing and shows the play
     * icon in its notification. Disconnecting clears the global registration flag, cancels the
     * notification and unbinds.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            LocalService.LocalBinder mLocalBinder = (LocalService.LocalBinder) service;
            mService = mLocalBinder.getService();
            isRegisterService = true;
            if (mService.getmPlayer() != null && mService.isPlaying) {
                mService.getmPlayer().pause();
                mService.pauseNotif(R.drawable.ic_play1);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            nValue.getGlobal().isRegisterService = false;
            mService.cancelNotif();
            unbindMusicService();
        }
    };

    private void musicStarted() {
        intentService = new Intent(getContext(), LocalService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. The result of bindService
        // becomes isRegisterService, so a failed bind is never unbound.
        isRegisterService = getLifecycleActivity().bindService(intentService, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding on every start pairs with the unbind in onStop.
        musicStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        unbindMusicService();
    }

    /** Unbinds the music service once; isRegisterService is cleared first, as unbinding may call onServiceDisconnected. */
    private void unbindMusicService() {
        if (isRegisterService) {
            isRegisterService = false;
            getLifecycleActivity().unbindService(connection);
        }
    }

    /**
     * Updates this item's stored like and comment counts, matching the row by type (bound as a
     * parameter), category id and item id. The counts and ids are joined into the SQL text, giving
     * for example: UPDATE tbl_hobby_v2 SET <like> = 5 , <comment> = 3 where ( <type> = ? and
     * col_cat = 12 and <id> = 40 ). A new helper is opened and closed on each call.
     */
    private void updateDataLikeComment() {
        mDataBase mDataBase = new mDataBase(getContext());
        String sql = "UPDATE tbl_hobby_v2 SET " + mDataBase.ColLike + " = " + LikeCount + " , " +
                mDataBase.ColComment + " = " + CommentCount + " where ( " +
                mDataBase.ColType + " = ? and col_cat = " + catObject.getId() +
                " and " + mDataBase.ColID + " = " + hobbies_v2.getId() + " )";
        mDataBase.getWritableDatabase().execSQL(sql, new Object[]{catObject.getType()});
        mDataBase.close();
    }

    /**
     * Back has three outcomes. From fullscreen it only returns to the inline 150sdp player. With
     * backVideoIfOffline it leaves at once. Otherwise it asks for confirmation, and the exit
     * button runs onBack.
     */
    @Override
    public void mBackPressed() {
        super.mBackPressed();
        if (isFullScreen) {
            isFullScreen = false;
            mVideoView.setFullscreen(false, 1);
            ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
            parent.findViewById(R.id.relAllItems).setVisibility(View.VISIBLE);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._150sdp);
            mVideoView.setLayoutParams(layoutParams);


        } else if (backVideoIfOffline) {
            // Leaving clears the secure flag, resets the list position and the shared forum
            // paging, opens the screen named by TAG and resumes the music.
            getLifecycleActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            ((RecyclerView) parent.findViewById(R.id.rvComment)).scrollToPosition(0);
            forumSingleton.getGlobal().setDontCheck(false);
            forumSingleton.getGlobal().getCommentList().clear();
            if (TAG.equals("PassTime")) {
                MainActivity.getGlobal().FinishFragStartFrag(new FragSelfCare());
            } else if (TAG.equals("Main")) {
                MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
            } else if (TAG.equals("tools")) {
                MainActivity.getGlobal().FinishFragStartFrag(new FragLift<>().setBack("tools", 2));
            } else if (TAG.equals("Entertaiment")) {
                MainActivity.getGlobal().FinishFragStartFrag(new FragEntertainmentList().setType("video")
                        .setModel(modelParent, "Entertaiment").savePage(page));
            } else if (TAG.equals("save")) {
                MainActivity.getGlobal().FinishFragStartFrag(new FragSaves());
            } else if (TAG.equals("CatVideo")) {
                MainActivity.getGlobal().FinishFragStartFrag(new FragChildCategoryEntertainment().setCatItem(catObject));
            } else if (TAG.equals("packageClassOnline")) {
                MainActivity.getGlobal().FinishFragStartFrag(new FragOnlineClasses().setCatObject(catObject));
            }

            // mService must have connected by this point.
            if (mService.getmPlayer() != null && mService.isPlaying) {
                mService.getmPlayer().start();
                mService.pauseNotif(R.drawable.ic_pause);
            }
            backVideoIfOffline = false;
        } else {
            forumSingleton.getGlobal().setDontCheck(false);
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox
                    (getContext()).ButtonWithListeners(true, MainActivity.getGlobal().getResources().getString(R.string.exitDesc2),
                    MainActivity.getGlobal().getResources().getString(R.string.exitDesc2),
                    MainActivity.getGlobal().getResources().getString(R.string.exit),
                    MainActivity.getGlobal().getResources().getString(R.string.cancel), v -> onBack(), v ->
                            MainActivity.getGlobal().HideMessageBox(), "#ff0000", R.drawable.red_alert));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The video pauses whenever the fragment pauses; nothing here resumes it.
        mVideoView.pause();
    }

    /**
     * Clears the secure flag and opens the screen named by TAG; an unmatched TAG opens nothing. It
     * then hides any message box and resumes the music player when the service reports isPlaying.
     */
    private void onBack() {
        getLifecycleActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        if (TAG.equals("PassTime")) {
            MainActivity.getGlobal().FinishFragStartFrag(new FragSelfCare());
        } else if (TAG.equals("Main")) {
            MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
        } else if (TAG.equals("Entertaiment")) {
            MainActivity.getGlobal().FinishFragStartFrag(new FragEntertainmentList().setType("video")
                    .setModel(modelParent, "Entertaiment").savePage(page));
        } else if (TAG.equals("save")) {
            MainActivity.getGlobal().FinishFragStartFrag(new FragSaves());
        } else if (TAG.equals("CatVideo")) {
            MainActivity.getGlobal().FinishFragStartFrag(new FragChildCategoryEntertainment().setCatItem(catObject));
        } else if (TAG.equals("packageClassOnline")) {
            MainActivity.getGlobal().FinishFragStartFrag(new FragOnlineClasses().setCatObject(catObject));
        } else if (TAG.equals("tools")) {
            MainActivity.getGlobal().FinishFragStartFrag(new FragLift<>().setBack("tools", 2));
        }
        MainActivity.getGlobal().HideMessageBox();
        if (mService.getmPlayer() != null && mService.isPlaying) {
            mService.getmPlayer().start();
            mService.pauseNotif(R.drawable.ic_pause);
        }
    }

}
