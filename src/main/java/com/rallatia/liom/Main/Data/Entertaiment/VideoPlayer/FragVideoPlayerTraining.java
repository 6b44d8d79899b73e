/*
 * Plays a training video in a fragment and shows its forum-style comment thread, along with like,
 * bookmark, share and offline download actions. A caller sets it up through the chained setters
 * before it is shown. onCreateView then either fetches the video's counters with getData, whose
 * success starts the player through initValues and loads the first comment page, or, when offline,
 * plays a file that was already downloaded. Comment paging is counted in the shared
 * forumSingleton: getCommentList resets the count and getCommentListMore advances it, while the
 * list's scroll listener collapses the video header and asks for further pages. While the fragment
 * is started it binds the music LocalService to pause background audio, and back navigation uses
 * the TAG from setBack to pick the screen to return to.
 */
package com.rallatia.liom.Main.Data.Entertaiment.VideoPlayer;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom.Setting.mVideoParent;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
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
import com.rallatia.liom._Core.respons.Forum.Forum_Item;
import com.rallatia.liom._Core.respons.Forum.owner_info;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;
import com.rallatia.liom._Core.respons.VideoResponse;
import com.rallatia.liom._OfflineData.OffLineData;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import ir.metrix.Metrix;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Builds on mVideoParent, whose player helpers (initializeVideoPlayer, setLink, localVideo,
 * getExoPlayer, setAddTapsell and the full-screen flags) this class drives. The public comment
 * fields can be reached by AdapterComment, which receives this fragment in its constructor.
 */
public class FragVideoPlayerTraining extends mVideoParent {
    public boolean isFromComment;
    CatObject catObject;
    // ===    Forum == == == == == ==
    String comment;
    View parent;
    /**
     * isLike holds the server's like state and decides whether the like button sends sendLikeM or
     * sendLikeP. isLoading stays true from the moment a "load more" click starts until its
     * callback returns, so the scroll listener cannot start a second page request in the meantime.
     */
    boolean isLike, isBookmark,  isSetComment, isShare, isOnStart, isLoading;
    /**
     * setBookmarks is the 0/1 form of the bookmark state that is passed to GameAssets.onUpdate.
     * LikeCount and CommentCount come from the server, are shown in the counters and are written
     * to the local table by updateDataLikeComment.
     */
    int setBookmarks = 0, LikeCount, CommentCount;
    Hobbies_V2 hobbies_v2;
    List<Hobbies_V2> modelParent;
    /**
     * Keeps the last VideoResponse from getData; the counters and flags below are copied out of it
     * on success.
     */
    VideoResponse result;
    String stringUri;
    /**
     * Chooses both the secure, no-download mode ("packageClassOnline") and the back destination.
     * With the empty default no branch in onBack or mBackPressed matches, so backing out only
     * hides the message box.
     */
    String TAG = "";
    /**
     * Flag passed to setAddTapsell when the player is set up in onVideoSet. The player's
     * idle-state recovery passes false instead.
     */
    boolean show = false;
    /**
     * Set when the music service is bound. It guards unbindMusicService so that unbindService is
     * only called while a binding is recorded.
     */
    boolean isRegisterService;
    /**
     * Video URL used both for streaming and for DownloadManager. It is rewritten to https in place
     * by loadFromInternet and by the download dialog.
     */
    String linkDL = "";
    public Rel_Item_Comment relComment;
    // =====  == == == == == == == == == == =
    // ==   Forum  == == == == == == == ==
    AdapterComment adapterComment;
    /**
     * Receives the locally built reply item before sendReply runs, so the reply shows at once
     * through adapterReply.
     */
    public List<Forum_Item> repliesList = new ArrayList<>();
    AdapterReply adapterReply;
    Rel_Item_CR rel_item_cr;
    /**
     * Holds only the latest page from getCommentListMore before it is appended to the singleton
     * list.
     */
    public List<Forum_Item> commentsListTemp = new ArrayList<>();
    /**
     * Replaced by the first page list in getCommentList. setClicks also appends the user's own
     * comment here after sending.
     */
    public List<Forum_Item> commentsList = new ArrayList<>();
    public String nameLenght = "";
    /**
     * commentID and replyID are set from outside through these public fields and are sent as-is in
     * the sendReply request body.
     */
    public int commentID = 0;
    public int replyID = 0;
    public int counterrs = 0;
    List<avatar_list> avatar_lists = new ArrayList<>();
    public boolean isReply;
    public boolean isShowReply;
    /**
     * Server bookmark state, kept apart from isBookmark. updateUI picks the filled or outline
     * bookmark icon from this flag, and sendBookmarkLike overwrites it with the call's isSuccess
     * value.
     */
    boolean isBookmarkVideo;
    public boolean isUser, isSelf;
    public boolean isMore, isFinish;
    int rvPosition = 0;
    /**
     * Page index of the calling list, handed back to FragEntertainmentList on return. -1 means the
     * caller never set one.
     */
    int page = -1;
    /**
     * Sets the adapter used to show replies.
     */
    public void setAdapterReply(AdapterReply adapterReply) {
        // setClicks notifies this adapter after appending a local reply. Until a caller sets it
        // the field stays null and the notify is skipped.
        this.adapterReply = adapterReply;
    }

    public void setAdapterComment(AdapterComment adapterComment) {
        this.adapterComment = adapterComment;
    }

    public int getRvPosition() {
        return rvPosition;
    }

    public void setRvPosition(int rvPosition) {
        this.rvPosition = rvPosition;
    }

    public void setRel_item_cr(Rel_Item_CR rel_item_cr) {
        this.rel_item_cr = rel_item_cr;
    }

    public FragVideoPlayerTraining setBack(String TAG) {
        // The value must be set before onCreateView runs, because that method reads TAG to decide
        // whether the window gets FLAG_SECURE and whether the bookmark and download buttons are
        // hidden.
        this.TAG = TAG;
        return this;
    }

    public FragVideoPlayerTraining setModel(List<Hobbies_V2> modelParent, Hobbies_V2 models) {
        // hobbies_v2 is the video being shown. onCreateView bails out to FragMain when it is null,
        // since almost every later method dereferences it.
        this.hobbies_v2 = models;
        // modelParent is only carried through so the list screen can be rebuilt with the same
        // items when going back.
        this.modelParent = modelParent;
        return this;
    }

    public FragVideoPlayerTraining setCat(CatObject catObject) {
        // catObject narrows the local table update to one category and type, and it is passed back
        // to the category or online-class screen on return.
        this.catObject = catObject;
        return this;
    }

    public FragVideoPlayerTraining setCR(Rel_Item_Comment relComment) {
        // relComment gets its loading dots and more button switched by getCommentListMore's
        // callback.
        this.relComment = relComment;
        return this;
    }

    public FragVideoPlayerTraining savePage(int page) {
        this.page = page;
        return this;
    }

    public FragVideoPlayerTraining setTapsell(boolean show) {
        // Stored until onVideoSet hands it to setAddTapsell on the superclass.
        this.show = show;
        return this;
    }
    /**
     * Intent used to bind LocalService. It is created anew on every onStart.
     */
    Intent intentService;
    LocalService mService;
    Setting setting = new Setting();
    /**
     * Bound to the looper of the thread that creates the fragment. It delays the reaction to the
     * permission dialog's decline button by 350 ms.
     */
    Handler handler = new Handler(Looper.myLooper());

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_video_player_training, container, false);
        // Lets the user's rotation setting drive orientation, so turning the device can enter
        // landscape. mBackPressed later forces portrait and then restores this mode.
        getLifecycleActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

        // Online-class videos cannot be bookmarked or downloaded. FLAG_SECURE stops the window
        // content from appearing in screenshots and screen recordings.
        if (TAG.equals("packageClassOnline")) {
            parent.findViewById(R.id.imgBookMark).setVisibility(View.GONE);
            parent.findViewById(R.id.btnDownload).setVisibility(View.GONE);
            getLifecycleActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        } else {

            // The flag lives on the activity window and outlives this fragment, so every other TAG
            // clears it explicitly.
            getLifecycleActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Reports a fixed event id to the Metrix analytics SDK each time the view is created.
        Metrix.newEvent("zsbqf");
        // Online, getData fetches counters and then starts playback. Offline with
        // getDownloaded()==1 the local file is played and a notice explains that comments need a
        // connection. Offline with 0 falls into getData, whose own offline branch shows the
        // connection error. Any other nonzero value does nothing here.
        if (hobbies_v2 != null) {
            if (new Setting().isNetworkConnect()) {
                getData(hobbies_v2.getId());
            } else {
                if (hobbies_v2.getDownloaded() != 0) {
                    if (hobbies_v2.getDownloaded() == 1) {
                        initValues();
                        parent.findViewById(R.id.txtInfo).setVisibility(View.VISIBLE);
                        ((TextView) parent.findViewById(R.id.txtInfo)).setText("برای دیدن کامنت ها به اینترنت وصل شو 😉");
                    }
                } else {
                    getData(hobbies_v2.getId());
                }
            }

        } else {
            // Without a model there is nothing to play. The method returns before any listener is
            // attached, because the code below dereferences hobbies_v2.
            MainActivity.getGlobal().showSnackBar("reject", "معذرت میخوام عزیزم,مشکل پیش بینی نشده ای پیش اومد", 2000);
            MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
            return parent;

        }
        updateUI();
        setClicks();
        MainActivity.getGlobal().blcokCharacter(((EditText) parent.findViewById(R.id.edtCooment)));
        // Assigned after the branches above. The offline path there only reaches loadFromFile,
        // which does not read linkDL, while loadFromInternet and the download button do read it.
        linkDL = hobbies_v2.getLink();
        // Tapping the comment strip focuses the input and forces the soft keyboard open, because a
        // plain requestFocus does not always raise the keyboard.
        parent.findViewById(R.id.relComment).setOnClickListener((view) -> {
            parent.findViewById(R.id.edtCooment).requestFocus();

            InputMethodManager imm = (InputMethodManager) MainActivity.getGlobal().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        });

        // blue
        if (isBookmark) {
            ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.blue_bookmark);
        } else {
            ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.bookmark_icon);
        }
        // Applies the app typeface to the description text.
        setting.setTypeFace(parent.findViewById(R.id.txtDesc));
        // The "load more" action. It marks the request as a paging call (isMore) so
        // getCommentListMore advances the page counter, and it disables itself until the callback
        // sets it clickable again.
        parent.findViewById(R.id.reLoadMoreCommentPost).setOnClickListener(view -> {
            isMore = true;
            isLoading = true;
            view.setClickable(false);
            ((mProgress) parent.findViewById(R.id.mProgressComPost)).sendReq();
            parent.findViewById(R.id.btnMorePost).setVisibility(View.INVISIBLE);
            // get comment list
            getCommentListMore(hobbies_v2.getId());
        });
        // forum

        setting.changeSvgColor(getContext(), parent.findViewById(R.id.btnCompose), R.color.colorWhite);
        // Compose scrolls the comment list back to the top after the press animation. Once the
        // scroll settles there, the scroll listener shows the video header again.
        parent.findViewById(R.id.btnCompose).setOnClickListener((View v) -> {
            setting.OnAnimationEnd(mAnimation.PressClick(v), () -> ((RecyclerView) parent.findViewById(R.id.rvComment)).smoothScrollToPosition(0));


        });

        ((RecyclerView) parent.findViewById(R.id.rvComment)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Runs two checks on every state change. The first pages in more comments when the
            // list is idle at the bottom. The second shows or hides the video header depending on
            // whether the list is at its top.
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int n) {
                super.onScrollStateChanged(recyclerView, n);
                // canScrollVertically(1) is false when the list cannot move further down, meaning
                // its bottom has been reached.
                if (!recyclerView.canScrollVertically(1)) {

                    // 0 is RecyclerView.SCROLL_STATE_IDLE, so paging only starts once the fling
                    // has stopped.
                    if (n == 0) {
                        if (!isFinish) {

                            if (!isLoading) {
                                // If the header is still showing, it is collapsed first, and the
                                // load-more click is delayed by 500 ms so the resize transition
                                // can finish. The runnable is kept in handler2/runnable2 so
                                // getCommentListMore's callbacks can cancel it if a response
                                // arrives first.
                                if (parent.findViewById(R.id.linItems).getVisibility() == View.VISIBLE) {
                                    parent.findViewById(R.id.linItems).setVisibility(View.GONE);
                                    parent.findViewById(R.id.framLayout).setVisibility(View.GONE);
                                    parent.findViewById(R.id.btnCompose).setVisibility(View.VISIBLE);
                                    setting.TransitionResize(parent.findViewById(R.id.relVideo));
                                    handler2 = new Handler(Looper.getMainLooper());
                                    runnable2 = () -> {
                                        parent.findViewById(R.id.reLoadMoreCommentPost).setVisibility(View.VISIBLE);
                                        setting.TransitionResize(parent.findViewById(R.id.relAllItems));
                                        parent.findViewById(R.id.reLoadMoreCommentPost).callOnClick();
                                    };
                                    handler2.postDelayed(runnable2, 500);
                                } else {

                                    // With the header already collapsed there is no resize to wait
                                    // for, so the load-more click fires at once.
                                    parent.findViewById(R.id.reLoadMoreCommentPost).setVisibility(View.VISIBLE);
                                    setting.TransitionResize(parent.findViewById(R.id.relAllItems));

                                    parent.findViewById(R.id.reLoadMoreCommentPost).callOnClick();
                                }

                            }
                        }
                    }
                }
                // Independent of paging. At the top the video, item bar and frame come back and
                // compose hides. Anywhere else they collapse and compose shows, so the comments
                // get the full height.
                if (n == 0) {
                    if (IsRecyclerViewAtTop()) {
                        if (parent.findViewById(R.id.linItems).getVisibility() == View.GONE) {
                            parent.findViewById(R.id.linItems).setVisibility(View.VISIBLE);
                            parent.findViewById(R.id.framLayout).setVisibility(View.VISIBLE);
                            parent.findViewById(R.id.btnCompose).setVisibility(View.GONE);
                            setting.TransitionResize(parent.findViewById(R.id.relVideo));
                        }

                    } else {
                        // if not at top, hide the video and item bar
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
     * An empty list counts as the top. Otherwise the list is taken to be at its top when the first
     * laid-out child starts exactly at offset 0.
     */
    private boolean IsRecyclerViewAtTop() {
        if (((RecyclerView) parent.findViewById(R.id.rvComment)).getChildCount() == 0)
            return true;
        return ((RecyclerView) parent.findViewById(R.id.rvComment)).getChildAt(0).getTop() == 0;
    }

    private void setClicks() {
        // Avatar list comes from offline data and is passed to every AdapterComment built in this
        // class.
        avatar_lists = new OffLineData().ForumAvatars();
        // Sending needs a connection, a saved user name that is neither empty nor the guest label,
        // and at least three characters: "hi" is rejected and "hey" passes. Integer.parseInt
        // throws NumberFormatException if the stored avatar id is not a plain integer.
        parent.findViewById(R.id.btnSend).setOnClickListener((view) -> {
            if (new Setting().isNetworkConnect()) {
                if (!mLocalData.getName(getContext()).equals("") && !mLocalData.getName(getContext()).equals("کاربر مهمان")) {
                    if (((EditText) parent.findViewById(R.id.edtCooment)).getText().toString().length() > 2) {
                        parent.findViewById(R.id.mProgressSend).setVisibility(View.VISIBLE);
                        ((mProgress) parent.findViewById(R.id.mProgressSend)).sendReq();
                        parent.findViewById(R.id.btnSend).setVisibility(View.INVISIBLE);
                        // Timestamp for the locally added item, formatted as 24-hour "HH:mm", for
                        // example 14:05.
                        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                        Date time = new Date();
                        // The reply path is taken only when a reply target was chosen (isReply)
                        // and the reply panel is open (isShowReply). Otherwise the text goes out
                        // as a top-level comment.
                        if (isReply && isShowReply) {

                            if (isShowReply) {

                                // Slides the reply panel down and hides it. icClose stays
                                // unclickable for the length of the animation so it cannot start a
                                // second one.
                                counterrs = 0;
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

                                // The text is read before the local reply is built. sendReply
                                // reads the EditText again for its own request, and it clears the
                                // field only after success.
                                comment = ((EditText) parent.findViewById(R.id.edtCooment)).getText().toString();
                                repliesList.add(new Forum_Item(comment, new owner_info(mLocalData.getName(getContext()), Integer.parseInt(mLocalData.getAvatarID(getContext()))), formatter.format(time), true, true, 0, true));
                                if (adapterReply != null)
                                    adapterReply.notifyDataSetChanged();
                                sendReply();


                            }
                        } else {
                            // sendComment runs first because it assigns the comment field from the
                            // EditText. The local Forum_Item on the next line uses that value, so
                            // swapping the two lines would add the previous comment's text.
                            sendComment();
                            commentsList.add(new Forum_Item(comment, new owner_info(mLocalData.getName(getContext()), Integer.parseInt(mLocalData.getAvatarID(getContext()))), formatter.format(time), true, true, 0, true));
                            if (commentsList.size() == 1)
                                adapterComment = new AdapterComment(commentsList, hobbies_v2.getId(), true, this, avatar_lists);

                        }

                    } else
                        MainActivity.getGlobal().showSnackBar("warning", MainActivity.getGlobal().getResources().getString(R.string.textisShort), 2500);
                } else {

                    MainActivity.getGlobal().showSnackBar("warning", MainActivity.getGlobal().getResources().getString(R.string.sendAComment2), 2500);
                }
            } else
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
        });
        // A video whose getDownloaded() is 1 only gets a notice. Otherwise, when online,
        // isWriteStoragePermissionGranted either starts the download or asks for storage
        // permission first.
        parent.findViewById(R.id.btnDownload).setOnClickListener((View view) -> {
            mAnimation.PressClick(view);
            if (hobbies_v2 != null && hobbies_v2.getDownloaded() == 1) {
                MainActivity.getGlobal().showSnackBar("warning", MainActivity.getGlobal().getResources().getString(R.string.downloaded), 1500);

            } else {
                if (new Setting().isNetworkConnect()) {
                    // Check Permission
                    isWriteStoragePermissionGranted();

                } else
                    MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));

            }
        });
        // Closing the reply panel makes icClose unclickable until the slide-down ends, then clears
        // isShowReply so the next send goes out as a top-level comment.
        parent.findViewById(R.id.icClose).setOnClickListener((View view) -> {

            parent.findViewById(R.id.icClose).setClickable(false);
            mAnimation.myTrans_ToBottom(parent.findViewById(R.id.relReply), 0, 500, 1).setAnimationListener(new Animation.AnimationListener() {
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
        // Booookmark Like Share
        parent.findViewById(R.id.imgBookMark).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            // The action string doubles as the server action name. sendBookmarkLike uses it to
            // decide which button to animate and how to read the response.
            sendBookmarkLike("setBookmark");
        });
        parent.findViewById(R.id.btnLike).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            // A liked video sends sendLikeM to remove the like; an unliked one sends sendLikeP to
            // add it.
            sendBookmarkLike(isLike ? "sendLikeM" : "sendLikeP");

        });
        parent.findViewById(R.id.imgShare).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            sendBookmarkLike("sharePost");
        });

    }

    /**
     * Copies the stored bookmark flag into isBookmark and setBookmarks, then picks the source:
     * getDownloaded()==0 streams from linkDL, and any other value plays the local file.
     */
    private void initValues() {
        if (hobbies_v2 != null && hobbies_v2.getBookmark() == 1) {
            isBookmark = true;
            setBookmarks = 1;

        } else {
            isBookmark = false;
            setBookmarks = 0;
        }
        if (hobbies_v2 != null && hobbies_v2.getDownloaded() == 0)
            loadFromInternet();
        else
            loadFromFile();
    }

    public void loadFromInternet() {

        if (!linkDL.startsWith("https"))
            linkDL = linkDL.replaceFirst("http", "https");
        setLink(linkDL);
        onVideoSet();
    }

    /**
     * Runtime permissions only exist from API 23 (M), so below that write access is treated as
     * granted.
     */
    private boolean checkPermissionWrite() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || MainActivity.getGlobal().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * When true, mBackPressed leaves at once through the TAG destinations, with no exit
     * confirmation. It is set on the permission dialog's paths and cleared after use.
     */
    boolean backVideoIfOffline = false;

    /**
     * Playing the local file needs storage permission. With it, localVideo loads the file by video
     * id and onVideoSet builds the player. Without it, a dialog either requests the permission or
     * falls back to streaming.
     */
    public void loadFromFile() {
        if (checkPermissionWrite()) {
            localVideo(hobbies_v2.getId());
            onVideoSet();
        } else {
            // open message box  and ask for write permission
            MainActivity.getGlobal().setFragVideoPlayerTraining(this);
            // Registers this fragment with the activity before the dialog opens, so the activity
            // holds a reference to it while the permission dialog is up.
            MainActivity.getGlobal().ShowMessageBox((new RelMessageBox(MainActivity.getGlobal())).ButtonWithListeners(true, "", "عزیزم این فایل تو دستگاهت وجود داره ، باید به ما اجازه ی دسترسی به فایلاتو بدی که بتونیم پخشش کنیم 😊 ", "موافقم", "موافق نیستم", (view) -> {
                backVideoIfOffline = true;
                MainActivity.getGlobal().HideMessageBox();
                // The agree button requests WRITE_EXTERNAL_STORAGE with request code 4. The result
                // is delivered to the activity, not to this method.
                ActivityCompat.requestPermissions(MainActivity.getGlobal(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
            }, (view) -> {
                MainActivity.getGlobal().HideMessageBox();
                // Declining waits 350 ms, then streams if online. Offline, it shows a connection
                // error whose button calls mBackPressed, with backVideoIfOffline already true so
                // the fragment closes without the exit prompt.
                handler.postDelayed(() -> {
                    if (new Setting().isNetworkConnect()) {
                        loadFromInternet();
                    } else {
                        backVideoIfOffline = true;
                        MainActivity.getGlobal().backToFragMusicPodcastVideo = true;
                        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(MainActivity.getGlobal()).ExitButtonWithClick("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError), (view12 -> {
                            MainActivity.getGlobal().backToFragMusicPodcastVideo = false;
                            MainActivity.getGlobal().HideMessageBox();
                            mBackPressed();
                            backVideoIfOffline = false;
                        })));

                    }
                    mAnimation.PressClick(view);
                }, 350);
            }, "#FDAE50", R.drawable.ic_folder));
        }
    }

    /**
     * Builds the player through the superclass and hands it onSetVideo as the resize callback. It
     * then adds a state listener and wires the scale button.
     */
    private void onVideoSet() {

        setAddTapsell(show);
        initializeVideoPlayer(parent, R.id.player_view, this::onSetVideo);
        getExoPlayer().addListener(new Player.Listener() {

            @Override
            public void onPlaybackStateChanged(int state) {
                // BUFFERING shows the spinner and READY hides it. ENDED seeks back to the start
                // and pauses, so the next play restarts the video instead of sitting at the end.
                switch (state) {
                    case ExoPlayer.STATE_BUFFERING:
                        //video is buffering
                        parent.findViewById(R.id.progressBarVideo).setVisibility(View.VISIBLE);
                        break;

                    case ExoPlayer.STATE_ENDED:
                        //end of video
                        getExoPlayer().seekTo(0);
                        getExoPlayer().pause();
                        break;

                    case ExoPlayer.STATE_READY:
                        //Video is ready to play
                        parent.findViewById(R.id.progressBarVideo).setVisibility(View.GONE);
                        break;

                    // IDLE is treated as a playback error. When online the player is built again
                    // with the ad flag off. The "Error" toast is shown whether or not a connection
                    // exists.
                    case ExoPlayer.STATE_IDLE:
                        //Some error occurred
                        if (new Setting().isNetworkConnect()) {
                            setAddTapsell(false);
                            initializePlayer();
                        }
                        Toast.makeText(getContext(), "Error ", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
        // The scale button flips both the button flag and the full-screen flag, then resizes the
        // frame for the new state. mBackPressed later reads the button flag to undo this.
        getPlayerView().findViewById(R.id.scale_button).setOnClickListener((View v) -> {
            setBtnFullScreen(!isBtnFullScreen());
            setFullScreen(!isFullScreen());

            onSetVideo(isFullScreen());

        });

    }

    /**
     * true fills the parent in both directions, since -1 is ViewGroup.LayoutParams.MATCH_PARENT.
     * false keeps full width and sets the height to the _150sdp dimension in pixels, truncated:
     * 412.5 becomes "412.5" and then 412. The scale icon changes to match.
     */
    private void onSetVideo(boolean status) {
        String width, height;
        width = status ? "-1" : "-1";
        height = status ? "-1" : MainActivity.getGlobal().getResources().getDimension(R.dimen._150sdp) + "";
        int widths = (int) Float.parseFloat(width);
        int heights = (int) Float.parseFloat(height);
        if (status) {
            ViewGroup.LayoutParams params1 = parent.findViewById(R.id.framLayout).getLayoutParams();
            params1.width = widths;
            params1.height = heights;
            parent.findViewById(R.id.framLayout).setLayoutParams(params1);
        } else {
            ViewGroup.LayoutParams params1 = parent.findViewById(R.id.framLayout).getLayoutParams();
            params1.width = widths;
            params1.height = (int) Float.parseFloat(height);
            parent.findViewById(R.id.framLayout).setLayoutParams((params1));
        }
        ((ImageView) getPlayerView().findViewById(R.id.scale_button)).setImageResource(status ? R.drawable.uvv_star_zoom_in : R.drawable.uvv_player_scale_btn);
    }


    //===============================================================================//
    //===============================================================================//
    Handler handler2;
    /**
     * Index of the last comment before a new page is added. getCommentListMore scrolls back to it,
     * so 20 loaded comments give lastPos 19.
     */
    public int lastPos;
    Runnable runnable2;

    /*
        request the video's like, comment and bookmark data
     */
    public void getData(int Id) {
        // Posts reqPost(Id) to hobbies/getCommentsV2 and reads it as a VideoResponse. SendRequest
        // calls getData again with the same id.
        if (new Setting().isNetworkConnect())
            Presenter.get_global().PostAction(new IView<VideoResponse>() {
                                                  @Override
                                                  public void SendRequest() {
                                                      getData(Id);
                                                  }


                                                  @Override
                                                  public void OnSucceed(VideoResponse result) {

                                                      // Order matters here. The counts and flags are
                                                      // stored first, the comment list is requested, the
                                                      // video is marked seen in the database and on the
                                                      // model, then initValues starts playback and
                                                      // setValues shows the counters and writes them to
                                                      // the local table.
                                                      FragVideoPlayerTraining.this.result = result;
                                                      CommentCount = result.getcComments();
                                                      LikeCount = result.getcLike();
                                                      isLike = result.isSetLike();
                                                      isBookmarkVideo = result.isBookmark();
                                                      isSetComment = result.isSetComment();
                                                      getCommentList(hobbies_v2.getId());
                                                      new DataBaseAccess().setSeenForHobbies(getContext(), hobbies_v2.getId(), hobbies_v2);
                                                      hobbies_v2.setSeen(true);
                                                      initValues();
                                                      setValues();
                                                  }


                                                  @Override
                                                  public void OnError(String error, int code) {
                                                      MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.tryAgainLater), 1500);
                                                  }
                                              }, "hobbies", "getCommentsV2", "",
                    new reqPost(Id), VideoResponse.class);
        else {
            // Offline: a downloaded video still plays, with a notice that comments need a
            // connection. Anything else only gets the connection error.
            if (hobbies_v2 != null && hobbies_v2.getDownloaded() == 1) {
                initValues();
                parent.findViewById(R.id.txtInfo).setVisibility(View.VISIBLE);
                ((TextView) parent.findViewById(R.id.txtInfo)).setText("برای دیدن کامنت ها به اینترنت وصل شو 😉");

            } else
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
        }
    }

    /*
       request the list of report reasons
    */
    private void getReportListVideo() {

        // Loads the report reasons into nValue's global list so they are on hand later.
        // SendRequest is empty, so this callback has no retry of its own.
        if (new Setting().isNetworkConnect()) {
            Presenter.get_global().GetAction(new IView<ReportResult>() {
                @Override
                public void SendRequest() {

                }


                @Override
                public void OnSucceed(ReportResult result) {
                    nValue.getGlobal().setReportItemListVideo(result.getList());

                }

                @Override
                public void OnError(String error, int code) {
                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.Error2), 1500);
                }
            }, "hobbies", "getReportReason", "", ReportResult.class);
        } else
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
    }

    /**
     * Loads the first page (index 0) and resets paging: isMore and isFinish go false, the
     * singleton's counter goes to 0 and its dontCheck flag is cleared. Both the first load and a
     * reload after a successful send come through here.
     */
    private void getCommentList(int ID) {

        isMore = false;
        isFinish = false;
        forumSingleton.getGlobal().setDontCheck(false);
        forumSingleton.getGlobal().setCommentCounter(0);
        if (new Setting().isNetworkConnect()) {
            ((mProgress) parent.findViewById(R.id.mProgress)).sendReq(parent.findViewById(R.id.rvComment));
            Presenter.get_global().PostAction(new IView<DataModelResponse>() {
                @Override
                public void SendRequest() {
                    getCommentList(ID);
                }

                @Override
                public void OnSucceed(DataModelResponse result) {

                    // The page replaces the whole list and the singleton's list. An empty page
                    // only shows the empty notice and attaches no adapter, so whatever adapter was
                    // already attached keeps its items.
                    if (commentsListTemp != null)
                        commentsListTemp.clear();
                    commentsList.clear();
                    commentsList = (result.getList());
                    forumSingleton.getGlobal().getCommentList().clear();
                    forumSingleton.getGlobal().setCommentList(result.getList());
                    ((mProgress) parent.findViewById(R.id.mProgress)).onSucceed();
                    if (result.getList().isEmpty()) {
                        parent.findViewById(R.id.txtInfo).setVisibility(View.VISIBLE);

                    } else {
                        adapterComment = new AdapterComment(commentsList, ID, true, FragVideoPlayerTraining.this, avatar_lists);
                        setting.SetRecyclerAdapter(parent.findViewById(R.id.rvComment), adapterComment);
                    }
                    // Report reasons are fetched after each successful first-page load.
                    getReportListVideo();
                }


                @Override
                public void OnError(String error, int code) {
                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.Error1), 1500);
                    ((mProgress) parent.findViewById(R.id.mProgress)).onErrorButton(this);
                }
            }, "hobbies", "getCommentsV2", "",
                    new reqPost(ID, 0), DataModelResponse.class);
        } else
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));

    }

    /*
      request the next page of comments
   */
    public void getCommentListMore(int ID) {
        // When isMore is set the shared counter advances before the request is built, so after the
        // first page (0) a click asks for page 1. On error it drops back by one, so a failed page
        // 1 is asked for again as page 1.
        if (new Setting().isNetworkConnect()) {
            if (isMore) {
                forumSingleton.getGlobal().setCommentCounter(forumSingleton.getGlobal().getCommentCounter() + 1);
                lastPos = commentsList.size() - 1;
            }
            Presenter.get_global().PostAction(new IView<DataModelResponse>() {
                                                  @Override
                                                  public void SendRequest() {
                                                      getCommentListMore(ID);
                                                  }


                                                  @Override
                                                  public void OnSucceed(DataModelResponse result) {
                                                      // Cancels the delayed load-more click queued by the
                                                      // scroll listener, so a late runnable does not fire
                                                      // a duplicate request after this response.
                                                      if (handler2 != null)
                                                          handler2.removeCallbacks(runnable2);
                                                      ((mProgress) parent.findViewById(R.id.mProgress)).onSucceed();
                                                      parent.findViewById(R.id.reLoadMoreCommentPost).setClickable(true);
                                                      isLoading = false;
                                                      // An empty page ends paging. dontCheck is set, the
                                                      // load-more button hides, isFinish blocks further
                                                      // automatic requests and relComment's loading
                                                      // indicator is hidden.
                                                      if (result.getList().isEmpty() || result.getList() == null || result.getList().size() == 0) {
                                                          forumSingleton.getGlobal().setDontCheck(true);
                                                          parent.findViewById(R.id.reLoadMoreCommentPost).setVisibility(View.GONE);
                                                          isFinish = true;
                                                          MainActivity.getGlobal().showSnackBar("warning", "عزیزم درحال حاضر توییت بیشتری وجود نداره", 1500);
                                                          if (relComment != null)
                                                              relComment.hideMoreLoading();
                                                      } else {
                                                          if (isFinish) {
                                                              forumSingleton.getGlobal().setDontCheck(true);

                                                              parent.findViewById(R.id.reLoadMoreCommentPost).setVisibility(View.GONE);
                                                              MainActivity.getGlobal().showSnackBar("warning", "عزیزم درحال حاضر توییت بیشتری وجود نداره", 1500);
                                                              if (relComment != null)
                                                                  relComment.hideMoreLoading();
                                                          } else {
                                                              if (relComment != null) {
                                                                  relComment.getRootView().findViewById(R.id.loadingDotsCm).setVisibility(View.GONE);
                                                                  relComment.getRootView().findViewById(R.id.btnMore).setVisibility(View.VISIBLE);
                                                              }
                                                              // A non-empty page is appended to the singleton
                                                              // list. A fresh adapter over that whole list
                                                              // replaces the old one, and the list jumps back to
                                                              // lastPos so the user stays at the comment they were
                                                              // reading.
                                                              commentsListTemp.clear();
                                                              commentsListTemp.addAll(result.getList());
                                                              forumSingleton.getGlobal().getCommentList().addAll(commentsListTemp);
                                                              if (result.getList().isEmpty()) {
                                                                  parent.findViewById(R.id.txtInfo).setVisibility(View.VISIBLE);

                                                              } else {
                                                                  adapterComment = new AdapterComment(forumSingleton.getGlobal().getCommentList(), ID, true, FragVideoPlayerTraining.this, avatar_lists);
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
                                                  public void OnError(String error, int code) {
                                                      if (handler2 != null)
                                                          handler2.removeCallbacks(runnable2);
                                                      // Clears isLoading and makes the button clickable
                                                      // again, so the user or the scroll listener can
                                                      // retry the same page.
                                                      isLoading = false;
                                                      if (isMore)
                                                          forumSingleton.getGlobal().setCommentCounter(forumSingleton.getGlobal().getCommentCounter() - 1);
                                                      parent.findViewById(R.id.reLoadMoreCommentPost).setClickable(true);
                                                      MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.tryAgainLater), 1500);
                                                  }
                                              }, "hobbies", "getCommentsV2", "",
                    new reqPost(ID, forumSingleton.getGlobal().getCommentCounter()), DataModelResponse.class);

        } else
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));

    }

    /*
        request to send comment for fragment
     */
    private void sendComment() {
        // The send button stays unclickable until the callback returns, which blocks double sends.
        // The text is read into comment here, which the caller relies on.
        if (new Setting().isNetworkConnect()) {
            parent.findViewById(R.id.btnSend).setClickable(false);
            comment = ((EditText) parent.findViewById(R.id.edtCooment)).getText().toString();
            Presenter.get_global().PostAction(new IView<DataModelResponse>() {
                @Override
                public void SendRequest() {
                    sendComment();
                }

                @Override
                public void OnSucceed(DataModelResponse result) {

                    // Marks that the user has commented, so updateCommentUI turns the comment icon
                    // green. This happens even when the server does not report success.
                    isSetComment = true;
                    Setting.HideKeyBoard();
                    parent.findViewById(R.id.mProgressSend).setVisibility(View.GONE);
                    parent.findViewById(R.id.btnSend).setVisibility(View.VISIBLE);
                    parent.findViewById(R.id.btnSend).setClickable(true);
                    ((EditText) parent.findViewById(R.id.edtCooment)).getText().clear();

                    // On success the first page is reloaded so the new comment shows in server
                    // order. Otherwise a "pending" snackbar is shown and the list is left alone.
                    if (result.isSuccess()) {
                        MainActivity.getGlobal().showSnackBar("accept", MainActivity.getGlobal().getResources().getString(R.string.comment), 1500);
                        getCommentList(hobbies_v2.getId());
                    } else
                        MainActivity.getGlobal().showSnackBar("pending", MainActivity.getGlobal().getResources().getString(R.string.comment2), 1500);
                    updateCommentUI();
                    updateUI();
                }


                @Override
                public void OnError(String error, int code) {
                    parent.findViewById(R.id.mProgressSend).setVisibility(View.GONE);
                    parent.findViewById(R.id.btnSend).setVisibility(View.VISIBLE);
                    parent.findViewById(R.id.btnSend).setClickable(true);
                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.tryAgainLater), 1500);

                }
            }, "hobbies", "sendComments", "",
                    new sendComment(String.valueOf(hobbies_v2.getId()), ((EditText) parent.findViewById(R.id.edtCooment)).getText().toString()), DataModelResponse.class);
        } else
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));


    }

    /*
        request to send reply comment for fragment
     */
    public void sendReply() {
        // Shows the send progress and hides and locks the button until the server answers. It is
        // public so it can also be called from outside this class.
        if (new Setting().isNetworkConnect()) {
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
                    // On success the comment list is reloaded from page 0. isShowReply and isReply
                    // are cleared either way, so the next send becomes a top-level comment.
                    if (result.isSuccess()) {
                        MainActivity.getGlobal().showSnackBar("accept", MainActivity.getGlobal().getResources().getString(R.string.comment), 1500);
                        getCommentList(hobbies_v2.getId());
                        updateCommentUI();
                        updateUI();
                    } else
                        MainActivity.getGlobal().showSnackBar("pending", MainActivity.getGlobal().getResources().getString(R.string.comment2), 1500);
                    isShowReply = false;
                    isReply = false;
                }


                @Override
                public void OnError(String error, int code) {
                    parent.findViewById(R.id.mProgressSend).setVisibility(View.INVISIBLE);
                    parent.findViewById(R.id.btnSend).setVisibility(View.VISIBLE);

                    parent.findViewById(R.id.btnSend).setClickable(true);
                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.tryAgainLater), 1500);
                }
            }, "hobbies", "sendReply", "",
                    new sendReply(hobbies_v2.getId(), commentID, replyID, ((EditText) parent.findViewById(R.id.edtCooment)).getText().toString()), DataModelResponse.class);
        } else
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));


    }

    //=====================================================================================//
    //=====================================================================================//
    private void updateUI() {
        // Redraws every action icon and colour from the current flags and the dark-mode setting.
        // It is called after each state change, so it must only read fields and never change them.
        parent.findViewById(R.id.relReply).setBackgroundColor(Color.parseColor(Setting.isDark() ? "#334688" : "#FFFFFF"));

        if (hobbies_v2 != null && hobbies_v2.getDownloaded() == 1)
            setting.changeSvgColor(getContext(), parent.findViewById(R.id.btnDownload), R.color.perpul);
        else
            setting.changeSvgColor(getContext(), parent.findViewById(R.id.btnDownload), Setting.isDark() ? R.color.colorWhite : R.color.colorDarkBlue);
        setting.changeSvgColor(getContext(), parent.findViewById(R.id.btnSend), Setting.isDark() ? R.color.white : R.color.pink);
        // Hides the activity's header and footer while the player is shown.
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        if (!isBookmarkVideo) {
            ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.bookmark_icon);
            if (Setting.isDark())
                setting.changeSvgColor(getContext(), parent.findViewById(R.id.imgBookMark), R.color.colorWhite);
            else
                setting.changeSvgColor(getContext(), parent.findViewById(R.id.imgBookMark), R.color.blueNafti);
        } else
            ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.ic_bookmarked);

        if (!isShare) {
            ((ImageView) parent.findViewById(R.id.imgShare)).setImageResource(R.drawable.ic_fi_rr_share);
            if (Setting.isDark())
                setting.changeSvgColor(getContext(), parent.findViewById(R.id.imgShare), R.color.colorWhite);
            else
                setting.changeSvgColor(getContext(), parent.findViewById(R.id.imgShare), R.color.blueNafti);
        } else
            ((ImageView) parent.findViewById(R.id.imgShare)).setImageResource(R.drawable.share);
        /*
         * setting Like Image resource
         * */
        if (isLike) {
            ((ImageView) parent.findViewById(R.id.imgLikePost)).setImageResource(R.drawable.ic_liked);
            ((TextView) parent.findViewById(R.id.txtCLikePost)).setTextColor(getResources().getColor(R.color.colorRedLight));
        } else {
            ((ImageView) parent.findViewById(R.id.imgLikePost)).setImageResource(R.drawable.ic_fi_rr_heart);
            ((TextView) parent.findViewById(R.id.txtCLikePost)).setTextColor(Setting.isDark() ? getResources().getColor(R.color.colorWhite) : getResources().getColor(R.color.blueNafti));
        }

        // The comment icon has its own method because sendComment and sendReply also call it
        // directly.
        updateCommentUI();


    }

    /**
     * Returns true only when the download was started right away. On API 23 and later without
     * permission, it requests WRITE_EXTERNAL_STORAGE with code 2 and, at the same moment, shows a
     * dialog whose agree button checks the permission again before downloading.
     */
    public boolean isWriteStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermissionWrite()) {
                DownloadVideo(linkDL, "liomVideo" + hobbies_v2.getId());
                return true;
            } else {
                ActivityCompat.requestPermissions(MainActivity.getGlobal(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                MainActivity.getGlobal().ShowMessageBox((new RelMessageBox(getContext())).ButtonWithListeners(true, "", "عزیزم موافقی دفعه دیگه به صورت افلاین ویدیو هارو ببینی؟ 😊 ", "موافقم", MainActivity.getGlobal().getResources().getString(R.string.notNow), (view) -> {
                    // By the time the dialog's agree button is pressed the system prompt may have
                    // been answered. A grant downloads now; a refusal warns and asks again.
                    if (checkPermissionWrite()) {
                        mAnimation.PressClick(view);
                        MainActivity.getGlobal().HideMessageBox();
                        if (!linkDL.startsWith("https"))
                            linkDL = linkDL.replaceFirst("http", "https");

                        DownloadVideo(linkDL, "liomVideo" + hobbies_v2.getId());
                    } else {
                        MainActivity.getGlobal().showSnackBar("warning", MainActivity.getGlobal().getResources().getString(R.string.access), 1500);
                        ActivityCompat.requestPermissions(MainActivity.getGlobal(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    }

                }, (view -> {

                    mAnimation.PressClick(view);
                    MainActivity.getGlobal().HideMessageBox();

                }), "#FDAE50", R.drawable.ic_folder));

            }
            return false;

        } else {
            // Below API 23 no runtime permission is needed, so the download starts at once.
            DownloadVideo(linkDL, "liomVideo" + hobbies_v2.getId());
            Log.v(TAG, "دسترسی داده شده");
            return true;
        }
    }

    /**
     * Hands the file to the system DownloadManager. The visible notification stays after
     * completion, and both mobile and Wi-Fi are allowed. The name is "liomVideo" plus the id plus
     * ".mp4", so id 57 gives liomVideo57.mp4, the same name isFilePresent looks for.
     */
    public void DownloadVideo(String url, String filename) {
        if (new Setting().isNetworkConnect()) {
            MainActivity.getGlobal().showSnackBar("accept", MainActivity.getGlobal().getResources().getString(R.string.Downloading), 1500);
            if (!url.startsWith("https")) {
                url = url.replaceFirst("http", "https");
            }
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(filename);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            }
            // Saves into "Downloads" when that folder exists at the external storage root,
            // otherwise into the standard "Download" folder.
            if (isFolderDirectory("Downloads"))
                request.setDestinationInExternalPublicDir("Downloads", filename + ".mp4");
            else
                request.setDestinationInExternalPublicDir("Download", filename + ".mp4");
            DownloadManager downloadManager = (DownloadManager) MainActivity.getGlobal().getSystemService(Context.DOWNLOAD_SERVICE);
            request.setMimeType("application/mp4");
            request.allowScanningByMediaScanner();
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            downloadManager.enqueue(request);
            // Passes 1 to the local store, the same value getDownloaded() compares with elsewhere
            // in this class. This is written at enqueue time, not when the file finishes.
            GameAssets gameAssets = new GameAssets(getContext());

            gameAssets.onUpdateMusic(getContext(), hobbies_v2, 1);
            // Registers the activity's receiver and gives it a callback that recolours the
            // download button when the activity invokes it.
            MainActivity.getGlobal().registerReceiver();
            MainActivity.getGlobal().setFinishDownload(() -> {

                mAnimation.PressClick(parent.findViewById(R.id.btnDownload));
                setting.changeSvgColor(getContext(), parent.findViewById(R.id.btnDownload), R.color.purple);
            });
        } else
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
    }

    /**
     * Checks whether a folder with the given name exists directly under the external storage root.
     */
    private boolean isFolderDirectory(String downloads) {
        File f = new File(Environment.getExternalStorageDirectory() + "/" + downloads);
        return f.exists();
    }

    /**
     * Green icon and counter when the user has commented; otherwise the neutral colour for the
     * current theme.
     */
    private void updateCommentUI() {
        if (isSetComment) {
            // green Color
            setting.changeSvgColor(getContext(), parent.findViewById(R.id.imgCommentPost), R.color.lightGreen);
            ((ImageView) parent.findViewById(R.id.imgCommentPost)).setImageResource(R.drawable.ic_commented);
            ((TextView) parent.findViewById(R.id.txtcCommentsPost)).setTextColor(getResources().getColor(R.color.lightGreen));
        } else {
            setting.changeSvgColor(getContext(), parent.findViewById(R.id.imgCommentPost), Setting.isDark() ? R.color.colorWhite : R.color.blueNafti);
            ((ImageView) parent.findViewById(R.id.imgCommentPost)).setImageResource(R.drawable.ic_fi_rr_comment);
            ((TextView) parent.findViewById(R.id.txtcCommentsPost)).setTextColor(Setting.isDark() ? getResources().getColor(R.color.colorWhite) : getResources().getColor(R.color.blueNafti));

        }
    }

    /**
     * Fills the description, preview and counters, refreshes the icons, then writes the counts to
     * the local table.
     */
    private void setValues() {
        ((TextView) parent.findViewById(R.id.txtDesc)).setText(hobbies_v2.getText());
        ((TextView) parent.findViewById(R.id.txtPreview)).setText(hobbies_v2.getPreview());
        // forum
        ((TextView) parent.findViewById(R.id.txtcCommentsPost)).setText(String.valueOf(CommentCount));
        ((TextView) parent.findViewById(R.id.txtCLikePost)).setText(String.valueOf(LikeCount));
        updateUI();
        updateDataLikeComment();

    }

    /**
     * Online only. The tapped button pulses and is made unclickable before the request, and each
     * callback clears the animation and unlocks it. The action string is the server action, with
     * reqPost(id) as the body.
     */
    private void sendBookmarkLike(String action) {
        if (new Setting().isNetworkConnect()) {
            if (action.equals("setBookmark")) {
                mAnimation.myFadeOutRepeat(parent.findViewById(R.id.imgBookMark), 0, 300);
                parent.findViewById(R.id.imgBookMark).setClickable(false);
            }
            if (action.startsWith("sendLike")) {
                mAnimation.myFadeOutRepeat(parent.findViewById(R.id.btnLike), 0, 300);
                parent.findViewById(R.id.btnLike).setClickable(false);
            } else if (action.equals("sharePost")) {
                mAnimation.myFadeOutRepeat(parent.findViewById(R.id.imgShare), 0, 300);
                parent.findViewById(R.id.imgShare).setClickable(false);
            }
            Presenter.get_global().PostAction(new IView<globalResult>() {
                @Override
                public void SendRequest() {

                }

                @Override
                public void OnSucceed(globalResult result) {
                    // The flags are toggled first and that toggled value goes to
                    // GameAssets.onUpdate. After that, result.isSuccess alone sets setBookmarks,
                    // isBookmarkVideo and the icon, whatever the toggle produced.
                    if (action.equals("setBookmark")) {
                        isBookmark = !isBookmark;
                        if (setBookmarks == 0)
                            setBookmarks = 1;
                        else
                            setBookmarks = 0;

                        parent.findViewById(R.id.imgBookMark).clearAnimation();
                        parent.findViewById(R.id.imgBookMark).setClickable(true);
                        GameAssets gameAssets = new GameAssets(getContext());
                        gameAssets.onUpdate(getContext(), hobbies_v2, setBookmarks);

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
                            else setting.changeSvgColor(getContext(), parent.findViewById(R.id.imgBookMark), R.color.blueNafti);

                        }

                    } else if (action.startsWith("sendLike")) {
                        parent.findViewById(R.id.btnLike).clearAnimation();
                        parent.findViewById(R.id.btnLike).setClickable(true);
                        // isLike flips on every response that reaches OnSucceed, but the count
                        // moves only when isSuccess is true: 10 likes and sendLikeP give 11, and
                        // sendLikeM from 10 gives 9. The new count is then written to the local
                        // table.
                        isLike = !isLike;
                        if (result.isSuccess()) {
                            if (action.equals("sendLikeP")) {
                                LikeCount += 1;
                            } else {
                                LikeCount -= 1;
                            }
                        }
                        ((TextView) parent.findViewById(R.id.txtCLikePost)).setText(String.valueOf(LikeCount));
                        updateDataLikeComment();

                    } else if (action.equals("sharePost")) {
                        // Shares with the picture from Setting.getImageId only when getImage() is
                        // non-null and empty; otherwise the default share image is used. The text
                        // falls back to the title plus a newline when no share text exists.
                        isShare = true;
                        MainActivity.getGlobal().share(hobbies_v2.getImage() != null && hobbies_v2.getImage().equals("") ? Setting.getImageId(hobbies_v2.getImg(), getContext()) : R.drawable.share_pic, hobbies_v2.getShareText() == null ? hobbies_v2.getTitle() + "\n" : hobbies_v2.getShareText());
                        parent.findViewById(R.id.imgShare).clearAnimation();
                        parent.findViewById(R.id.imgShare).setClickable(true);

                    }
                    updateUI();
                }


                @Override
                public void OnError(String error, int code) {
                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.Error2), 1500);
                    // On error only the tapped button is unlocked and its animation cleared. Like,
                    // bookmark and share state stay as they were.
                    if (action.equals("setBookmark")) {
                        parent.findViewById(R.id.imgBookMark).clearAnimation();
                        parent.findViewById(R.id.imgBookMark).setClickable(true);

                    } else if (action.startsWith("sendLike")) {
                        parent.findViewById(R.id.btnLike).clearAnimation();
                        parent.findViewById(R.id.btnLike).setClickable(true);


                    } else if (action.equals("sharePost")) {
                        parent.findViewById(R.id.imgShare).clearAnimation();
                        parent.findViewById(R.id.imgShare).setClickable(true);

                    }
                }
            }, "hobbies", action, "",
                    new reqPost(hobbies_v2.getId()), globalResult.class);

        } else
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
    }

    /**
     * Looks for liomVideo<id>.mp4 first in the public Download folder, then in a public
     * "Downloads" folder, and records in videoPath which one held it. When neither does it returns
     * false and leaves videoPath unchanged.
     */
    public boolean isFilePresent(Hobbies_V2 hobbies_v2) {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/liomVideo" + hobbies_v2.getId() + ".mp4";
        File file = new File(path);
        if (file.exists()) {
            videoPath = "Download";
            return file.exists();
        }
        String pa = Environment.getExternalStoragePublicDirectory("Downloads") + "/liomVideo" + hobbies_v2.getId() + ".mp4";
        File fi = new File(pa);
        if (fi.exists()) {
            videoPath = "Downloads";
            return fi.exists();
        } else
            return false;

    }

    /**
     * Folder name set by isFilePresent. "Liom" is only the starting value.
     */
    String videoPath = "Liom";

    /**
     * When the music service connects, any track that is playing is paused and its notification is
     * switched to the play icon, so it does not play over the video.
     */
    private ServiceConnection connection = new ServiceConnection() {


        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            LocalService.LocalBinder binder = (LocalService.LocalBinder) service;
            mService = binder.getService();
            isRegisterService = true;
            if (mService.getmPlayer() != null && mService.isPlaying) {
                mService.getmPlayer().pause();
                mService.pauseNotif(R.drawable.ic_play1);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Clears the global registration flag, cancels the music notification and releases
            // this fragment's binding.
            nValue.getGlobal().isRegisterService = false;
            mService.cancelNotif();
            unbindMusicService();
        }
    };

    private void musicStarted() {
        intentService = new Intent(getContext(), LocalService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running. Binding in onStart
        // and unbinding in onStop keep one binding per visible period.
        getLifecycleActivity().bindService(intentService, connection, Context.BIND_AUTO_CREATE);
        isRegisterService = true;
    }


    @Override
    public void onStart() {
        super.onStart();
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
     * Writes LikeCount and CommentCount into tbl_hobby_v2 for this video id. With a category the
     * type is bound through "?" and the category id is added to the filter; without one only the
     * id is matched. For example, 11 likes, 4 comments and id 57 set ColLike 11 and ColComment 4
     * where ColID = 57.
     */
    private void updateDataLikeComment() {
        mDataBase base = new mDataBase(getContext());
        String update = "";
        Object[] args = {};
        if (catObject != null) {
            update = "UPDATE tbl_hobby_v2 SET " + mDataBase.ColLike + " = " + LikeCount + " , " + mDataBase.ColComment + " = " + CommentCount + " where ( " + mDataBase.ColType + " = ? and col_cat = " + catObject.getId() + " and " + mDataBase.ColID + " = " + hobbies_v2.getId() + " )";
            args = new Object[]{catObject.getType()};
        } else
            update = "UPDATE tbl_hobby_v2 SET " + mDataBase.ColLike + " = " + LikeCount + " , " + mDataBase.ColComment + " = " + CommentCount + " where ( " + mDataBase.ColID + " = " + hobbies_v2.getId() + " )";

        // An empty args array runs the plain statement with no bound values. The helper is closed
        // right after the single write.
        base.getWritableDatabase().execSQL(update, args);
        base.close();
    }

    @Override
    public void mBackPressed() {
        // The superclass handler runs first. Full screen is then left before any navigation is
        // considered.
        super.mBackPressed();
        if (isFullScreen()) {
            // Forcing portrait rotates the screen back, and switching to USER right after lets the
            // device's rotation setting take over again.
            getLifecycleActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getLifecycleActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

            // Only full screen entered through the scale button has its flags reset and the frame
            // shrunk back to the _150sdp height.
            if (isBtnFullScreen()) {
                setFullScreen(false);
                setBtnFullScreen(false);
                onSetVideo(false);
            }
        } else {
            // After the offline permission flow the fragment leaves at once for the TAG's screen,
            // clears the shared comment list and resumes music if it is playing. The flag is then
            // cleared.
            if (backVideoIfOffline) {
                forumSingleton.getGlobal().setDontCheck(false);
                forumSingleton.getGlobal().getCommentList().clear();
                if (TAG.equals("PassTime"))
                    MainActivity.getGlobal().FinishFragStartFrag(new FragSelfCare());
                else if (TAG.equals("Main")) {
                    MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
                } else if (TAG.equals("Entertaiment")) {

                    MainActivity.getGlobal().FinishFragStartFrag(new FragEntertainmentList().setType("video").setModel(modelParent, "Entertaiment").savePage(page));
                } else if (TAG.equals("save"))
                    MainActivity.getGlobal().FinishFragStartFrag(new FragSaves());
                else if (TAG.equals("CatVideo"))
                    MainActivity.getGlobal().FinishFragStartFrag(new FragChildCategoryEntertainment().setCatItem(catObject));
                else if (TAG.equals("packageClassOnline"))
                    MainActivity.getGlobal().FinishFragStartFrag(new FragOnlineClasses().setCatObject(catObject));
                if (mService.getmPlayer() != null && mService.isPlaying) {
                    mService.getmPlayer().start();
                    mService.pauseNotif(R.drawable.ic_pause);
                }
                backVideoIfOffline = false;

            } else {

                forumSingleton.getGlobal().setDontCheck(false);
                // The normal back path asks for confirmation. Exit runs onBack and cancel only
                // closes the box.
                MainActivity.getGlobal().ShowMessageBox((new RelMessageBox(getContext())).ButtonWithListeners(true, MainActivity.getGlobal().getResources().getString(R.string.exitDesc2), MainActivity.getGlobal().getResources().getString(R.string.exitDesc2), MainActivity.getGlobal().getResources().getString(R.string.exit),

                        MainActivity.getGlobal().getResources().getString(R.string.cancel), (view -> {
                            onBack();
                        }), (view -> {
                            MainActivity.getGlobal().HideMessageBox();

                        }), "#ff0000", R.drawable.red_alert));
            }
        }
    }

    /**
     * Replaces this fragment with the screen named by TAG, passing modelParent and page or
     * catObject as needed. An unknown TAG navigates nowhere but still closes the box. Music
     * resumes with the pause icon if the service reports it is playing.
     */
    private void onBack() {
        if (TAG.equals("PassTime"))
            MainActivity.getGlobal().FinishFragStartFrag(new FragSelfCare());
        else if (TAG.equals("Main")) {
            MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
        } else if (TAG.equals("Entertaiment")) {

            MainActivity.getGlobal().FinishFragStartFrag(new FragEntertainmentList().setType("video").setModel(modelParent, "Entertaiment").savePage(page));
        } else if (TAG.equals("save"))
            MainActivity.getGlobal().FinishFragStartFrag(new FragSaves());
        else if (TAG.equals("CatVideo"))
            MainActivity.getGlobal().FinishFragStartFrag(new FragChildCategoryEntertainment().setCatItem(catObject));
        else if (TAG.equals("packageClassOnline"))
            MainActivity.getGlobal().FinishFragStartFrag(new FragOnlineClasses().setCatObject(catObject));
        MainActivity.getGlobal().HideMessageBox();
        if (mService.getmPlayer() != null && mService.isPlaying) {
            mService.getmPlayer().start();
            mService.pauseNotif(R.drawable.ic_pause);
        }
    }




}
