/*
 * Runs a podcast player page. It binds to LocalService and hands it the track and URL, then
 * redraws the play button, seek bar and time labels from the ChangeOfView callbacks the service
 * sends back. While playback runs, a Handler ticker refreshes the position every 100 ms. Beside
 * playback it loads the track's counts and flags from the hobbies endpoints, pages comments
 * through the shared forumSingleton list, sends comments and replies, toggles like, bookmark and
 * share, and queues an MP3 download with DownloadManager. Leaving goes through mBackPressed, which
 * picks the next fragment from backPage and may stop or keep the service's player.
 */
package com.rallatia.liom.Main.Data.Entertaiment.Music;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Data.Entertaiment.All.FragEntertainmentList;
import com.rallatia.liom.Main.Data.Entertaiment.FinishDownload;
import com.rallatia.liom.Main.Data.Entertaiment.Game.GameAssets;
import com.rallatia.liom.Main.Data.Entertaiment.Music.MusicNotif.ChangeOfView;
import com.rallatia.liom.Main.Data.Entertaiment.Music.MusicNotif.LocalService;
import com.rallatia.liom.Main.Data.Entertaiment.VideoPlayer.AdapterVideoPlayer;
import com.rallatia.liom.Main.Data.EntertainmentNew.Category.FragChildCategoryEntertainment;
import com.rallatia.liom.Main.Data.EntertainmentNew.FragSelfCare;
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
import com.rallatia.liom._Core.respons.Forum.Forum_Item;
import com.rallatia.liom._Core.respons.Forum.owner_info;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;
import com.rallatia.liom._Core.respons.VideoResponse;
import com.rallatia.liom._OfflineData.OffLineData;

import ir.metrix.Metrix;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Player screen for one podcast track, with its like, bookmark, share, download and comment
 * controls. It binds to LocalService for playback and receives ChangeOfView callbacks from it.
 * setModel must be called before the view is created, because hobbies_v2 is read in style(),
 * Clicks() and onCreateView. The arguments keep the same values for a page that the system rebuilds.
 */
public class FragPodcast extends mFragment implements ChangeOfView {

    boolean isSetComment;
    /**
     * sendReply reads commentID and replyID as its target. This class never assigns them, so they
     * stay 0 unless set from outside.
     */
    public int commentID = 0;
    public int replyID = 0;
    /**
     * isReply and isShowReply together send the text through sendReply instead of sendComment.
     * sendReply's answer clears both.
     */
    public boolean isReply;
    public boolean isShowReply;
    public boolean isUser;

    Rel_Item_CR rel_item_cr;

    public boolean isFinish;
    public Rel_Item_Comment relComment;

    public boolean isMore;
    AdapterComment adapterComment;
    /**
     * commentsList backs the first-page adapter and any comments added locally. commentsListTemp
     * holds a fetched later page before it joins the forumSingleton list.
     */
    public List<Forum_Item> commentsList = new ArrayList<>();
    public List<Forum_Item> commentsListTemp = new ArrayList<>();
    public List<Forum_Item> repliesList = new ArrayList<>();

    AdapterReply adapterReply;
    AdapterVideoPlayer adapterVideoPlayer;
    public boolean isFromComment;
    public String nameLenght = "";
    boolean isBookmark;

    int setBookmarks = 0;
    public int counterrs = 0;
    int rvPosition = 0;

    public int getRvPosition() {
        return rvPosition;
    }

    public void setRvPosition(int rvPosition) {
        this.rvPosition = rvPosition;
    }

    /**
     * Parent list that is handed back to FragEntertainmentList on the Entertaiment route of
     * mBackPressed.
     */
    List<Hobbies_V2> modelParent;

    /**
     * Keeps the track, parent list, stream URL and download flag in fields and also in a fresh
     * arguments Bundle, so restoreModel can rebuild them. The fresh Bundle replaces any earlier
     * arguments, so a backPage set by setBack before this call is lost for a rebuilt page; call
     * setBack afterwards. Android rejects setArguments once the fragment is added and its state
     * saved, so this belongs before the transaction.
     */
    public FragPodcast setModel(List<Hobbies_V2> modelParent, Hobbies_V2 hobbies_v2, String URL, boolean startDownload) {
        this.hobbies_v2 = hobbies_v2;
        this.URL = URL;
        this.startDownload = startDownload;
        this.modelParent = modelParent;
        Bundle args = new Bundle();
        args.putSerializable("model", hobbies_v2);
        // The list is copied into an ArrayList so putSerializable gets a Serializable value. A
        // null list is stored as null and comes back as null.
        args.putSerializable("list", modelParent == null ? null : new ArrayList<>(modelParent));
        args.putString("URL", URL);
        args.putBoolean("startDownload", startDownload);
        setArguments(args);
        return this;
    }

    /** A page that the system rebuilds takes its track back from the arguments that setModel and setBack keep. */
    @SuppressWarnings("unchecked")
    private void restoreModel() {
        // A non-null hobbies_v2 means setModel already ran on this instance, so the fields win.
        // Without arguments there is nothing to restore, and hobbies_v2 stays null.
        if (hobbies_v2 != null || getArguments() == null)
            return;
        hobbies_v2 = (Hobbies_V2) getArguments().getSerializable("model");
        modelParent = (List<Hobbies_V2>) getArguments().getSerializable("list");
        URL = getArguments().getString("URL");
        startDownload = getArguments().getBoolean("startDownload");
        // The empty default matches the field's own default, and no case of the backPage switch in
        // mBackPressed matches it.
        backPage = getArguments().getString("backPage", "");
    }

    public void setAdapterReply(AdapterReply adapterReply) {
        this.adapterReply = adapterReply;
    }

    public AdapterComment getAdapterComment() {
        return adapterComment;
    }

    public void setAdapterComment(AdapterComment adapterComment) {
        this.adapterComment = adapterComment;
    }

    /**
     * relComment is only used by getCommentListMore, to hide its loading dots or show its more
     * button after a page arrives. It may stay null.
     */
    public FragPodcast setCR(Rel_Item_Comment relComment) {
        this.relComment = relComment;
        return this;
    }

    public void setAdapterVideoPlayer(AdapterVideoPlayer adapterVideoPlayer) {
        this.adapterVideoPlayer = adapterVideoPlayer;
    }

    public void setRel_item_cr(Rel_Item_CR rel_item_cr) {
        this.rel_item_cr = rel_item_cr;
    }

    /**
     * Writes backPage into the existing arguments as well, so it survives a rebuild only when
     * setModel has already created them.
     */
    public FragPodcast setBack(String backPage) {
        this.backPage = backPage;
        if (getArguments() != null)
            getArguments().putString("backPage", backPage);
        return this;
    }

    String backPage = "";
    CatObject catObject;

    /**
     * catObject lives only in this field, not in the arguments. It narrows the database update in
     * updateDataLikeComment and is passed to FragChildCategoryEntertainment on the CatPodcast
     * route.
     */
    public FragPodcast setCatItem(CatObject catObject) {
        this.catObject = catObject;
        return this;
    }

    boolean startDownload;
    View parent;
    Setting setting = new Setting();
    private SeekBar songPrgs;
    private TextView startTime, songTime;

    /**
     * Positions are in milliseconds. sTime is the last sampled playback position, and fTime and
     * bTime are the 5000 ms steps used by forward and previous.
     */
    private int sTime = 0, fTime = 5000, bTime = 5000;
    ImageView forwardbtn, backwardbtn, playbtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs first because style, Clicks and the getData call below all read hobbies_v2.
        restoreModel();
        parent = inflater.inflate(R.layout.frag_podcast, container, false);

        style();
        Clicks();
        // Counts, flags and comments need the server. Offline, only the hint text in txtInfo is
        // shown and no comment request is made.
        if (Setting.isNetworkConnect()) {
            getData(hobbies_v2.getId());
        } else {
            parent.findViewById(R.id.txtInfo).setVisibility(View.VISIBLE);
            ((TextView) parent.findViewById(R.id.txtInfo)).setText("برای دیدن کامنت ها به اینترنت وصل شو 😉");
        }
        // Load-more row. isLoading stays true until a getCommentListMore callback clears it, which
        // also keeps the scroll listener from clicking this again. The row stays unclickable for
        // the same span. isMore tells getCommentListMore to advance the page counter.
        parent.findViewById(R.id.reLoadMoreCommentPost).setOnClickListener(v -> {
            isMore = true;
            isLoading = true;
            v.setClickable(false);
            ((mProgress) parent.findViewById(R.id.mProgressComPost)).sendReq();
            parent.findViewById(R.id.btnMorePost).setVisibility(View.INVISIBLE);


            // Only the track id is passed. The page number comes from the shared counter that
            // getCommentListMore advances.
            getCommentListMore(hobbies_v2.getId());
        });

        setting.changeSvgColor(getContext(), parent.findViewById(R.id.btnCompose), R.color.colorWhite);
        // Scrolls the comment list back to its first item once the press animation ends.
        parent.findViewById(R.id.btnCompose).setOnClickListener(v -> {
            setting.OnAnimationEnd(mAnimation.PressClick(v), () -> {
                ((RecyclerView) parent.findViewById(R.id.rvComment)).smoothScrollToPosition(0);
            });
        });
        ((NestedScrollView) parent.findViewById(R.id.nestedScrollView)).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // At the very top, the compose button returns and the send bar is resized.
                if (scrollY == 0) {
                    parent.findViewById(R.id.btnCompose).setVisibility(View.VISIBLE);
                    setting.TransitionResize(parent.findViewById(R.id.relSendComment));
                }

                // The maximum scrollY is the content height minus the viewport height, for example
                // 2400 - 1600 = 800, so only an exact hit counts as the bottom. There the compose
                // button is hidden, the load-more row shown, and, unless a page is already
                // loading, the row is clicked to fetch the next page.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    parent.findViewById(R.id.btnCompose).setVisibility(View.GONE);
                    parent.findViewById(R.id.reLoadMoreCommentPost).setVisibility(View.VISIBLE);
                    setting.TransitionResize(parent.findViewById(R.id.relSendComment));

                    if (!isLoading) {
                        parent.findViewById(R.id.reLoadMoreCommentPost).callOnClick();
                    }

                }
            }

        });
        return parent;
    }

    /**
     * An empty list counts as being at the top. Otherwise the first laid-out child must start
     * exactly at the list's top edge; a child partly scrolled off has a negative top and gives
     * false.
     */
    private boolean IsRecyclerViewAtTop() {
        if (((RecyclerView) parent.findViewById(R.id.rvComment)).getChildCount() == 0)
            return true;
        return ((RecyclerView) parent.findViewById(R.id.rvComment)).getChildAt(0).getTop() == 0;
    }

    LocalService mService;

    /**
     * BIND_AUTO_CREATE creates LocalService when needed. The rest of the setup happens in
     * connection.onServiceConnected once the binder arrives, so mService is null until then.
     */
    private void musicStarted() {
        intentService = new Intent(getContext(), LocalService.class);
        getLifecycleActivity().bindService(intentService, connection, Context.BIND_AUTO_CREATE);

    }


    /**
     * getData fills isLike, LikeCount and CommentCount, and like answers change them afterwards.
     * isLoading guards comment paging. isShare only picks the share icon in updateUI.
     */
    boolean isLike, isShare, isLoading;
    int CommentCount, LikeCount;
    String comment;
    /**
     * The handler is bound to the main looper, so UpdateSongTime and its view updates run on the
     * UI thread.
     */
    private Handler hdlr = new Handler(Looper.getMainLooper());
    Hobbies_V2 hobbies_v2;
    String URL;
    List<avatar_list> avatar_lists = new ArrayList<>();

    /**
     * Static setup of the page: colours, the player views, the spinning play button, and the
     * track's image and preview text. It runs before Clicks, which uses the playbtn, forwardbtn,
     * backwardbtn and songPrgs fields assigned here.
     */
    private void style() {
        // Logs an analytics event to Metrix each time the page view is built.
        Metrix.newEvent("zukxm");
        // A downloaded value of 1 tints the download button purple. Any other value gets the theme
        // colour.
        if (hobbies_v2.getDownloaded() == 1) {
            setting.changeSvgColor(getContext(), parent.findViewById(R.id.btnDownload), R.color.perpul);
        } else {
            setting.changeSvgColor(getContext(), parent.findViewById(R.id.btnDownload), Setting.isDark() ? R.color.colorWhite : R.color.colorDarkBlue);
        }


        // The avatar list comes from offline data and is handed to every AdapterComment this page
        // builds.
        avatar_lists = new OffLineData().ForumAvatars();

        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);

        songPrgs = parent.findViewById(R.id.sBar);
        // The bar starts at 0. Its real maximum is set from the service duration in isPlaying.
        songPrgs.setClickable(false);
        songPrgs.setProgress(0);

        playbtn = parent.findViewById(R.id.btnPlay);
        backwardbtn = parent.findViewById(R.id.btnBackward);
        forwardbtn = parent.findViewById(R.id.btnForward);


        startTime = parent.findViewById(R.id.txtStartTime);
        songTime = parent.findViewById(R.id.txtSongTime);
        // The play button spins until the service reports a state. isPlaying stops the spin when
        // canPlay is true.
        rotate_Clockwise(playbtn);

        parent.findViewById(R.id.relReply).setBackgroundColor(Color.parseColor(Setting.isDark() ? "#334688" : "#ffffff"));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtPodcast));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtStartTime));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtSongTime));

        setting.LoadImageWhitoutSize(getContext(), parent.findViewById(R.id.imgPodcast), hobbies_v2.getImage(), R.drawable.place_holder_n);


        ((TextView) parent.findViewById(R.id.txtPreview)).setText(hobbies_v2.getPreview());
    }


    /**
     * Wires every click and seek listener, then decides canPlay from the downloaded flag and the
     * network. It needs style to have run first, because it uses the view fields that style
     * assigns.
     */
    private void Clicks() {
        parent.findViewById(R.id.relComment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focuses the comment field and forces the soft keyboard open.
                parent.findViewById(R.id.edtCooment).requestFocus();
                InputMethodManager imm = (InputMethodManager) MainActivity.getGlobal().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });

        // handle song play and pause
        playbtn.setOnClickListener(view -> {
            // A track that is not downloaded, while offline, only shows the error box. The code
            // below still runs.
            if (hobbies_v2.getDownloaded() == 0 && !Setting.isNetworkConnect()) {
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));

            }
            // Acts only after a service connection has set the shared isRegisterService flag.
            if (nValue.getGlobal().isRegisterService) {
                mService.beforePlay();
            }
        });
        // The button stays unclickable until a service callback (isPlaying, onStartMusic,
        // completeMedia) or forward or previous makes it clickable again. Taps before then are
        // ignored.
        playbtn.setClickable(false);

        // handle btn move forward
        forwardbtn.setOnClickListener(v -> {
            mAnimation.PressClick(v);

            forward();

        });

        // handle btn move backward
        backwardbtn.setOnClickListener(v -> {
            mAnimation.PressClick(v);

            previous();
        });


        songPrgs.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A drag by the user sends the new position straight to the service. The bar's
                // maximum is the duration, so progress is already in milliseconds.
                if (fromUser) {
                    mService.SeekTO(seekBar.getProgress());
                }
                // Reaching the end without looping rewinds to 0 and asks the service to play
                // again. It then applies the padding used with the play icon: 12sdp on the right
                // instead of the 15sdp used while playing.
                if (!mService.isLooping && progress == seekBar.getMax()) {
                    mService.SeekTO(0);
                    mService.isPlaying = true;
                    mService.beforePlay();

                    playbtn.setPadding((int) MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._12sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp));

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, seeks the player directly, but only while it is playing; the drag
                // above has already sent SeekTO.
                if (mService.getmPlayer() != null)
                    if (mService.getmPlayer().isPlaying()) {
                        mService.getmPlayer().seekTo(seekBar.getProgress());
                    }

            }
        });
        parent.findViewById(R.id.btnDownload).setOnClickListener(v -> {
            mAnimation.PressClick(v);

            // An already downloaded track only gets a warning. Otherwise, when online, the
            // permission check below either starts the download or asks for access.
            if (hobbies_v2.getDownloaded() == 1) {
                MainActivity.getGlobal().showSnackBar("warning", MainActivity.getGlobal().getResources().getString(R.string.downloaded), 1500);
            } else {
                if (Setting.isNetworkConnect()) {
                    isWriteStoragePermissionGranted();
                } else {
                    MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));

                }
            }
        });

        // When the page is built offline with a track that is not downloaded, the connection error
        // appears straight away.
        if (hobbies_v2.getDownloaded() == 0 && !Setting.isNetworkConnect()) {
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));

        }

        // canPlay gates every UI change in isPlaying. A downloaded track can play, and an online
        // track keeps the default true; only an undownloaded track while offline sets it false. It
        // is decided once here and not checked again when the network returns.
        if (hobbies_v2.getDownloaded() == 1) {
            canPlay = true;
        } else {
            if (!Setting.isNetworkConnect()) {

                canPlay = false;
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
            }
        }

        // Toggles looping both on the service flag, which the seek bar listener and
        // onServiceConnected read, and on its player, and recolours the button to match. Nothing
        // happens until mService is set.
        parent.findViewById(R.id.btnRepeat).setOnClickListener(v -> {
            mAnimation.PressClick(v);

            if (mService != null) {
                if (!mService.isLooping) {

                    mService.isLooping = true;
                    setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.btnRepeat), R.color.perpul);
                    mService.getmPlayer().setLooping(true);
                } else {
                    mService.isLooping = false;
                    setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.btnRepeat), R.color.veryDarkSorme);
                    mService.getmPlayer().setLooping(false);
                }
            }
        });

        // The close button stays disabled while the reply panel slides down over 500 ms. Then the
        // panel is hidden and isShowReply cleared.
        parent.findViewById(R.id.icClose).setOnClickListener(v -> {
            parent.findViewById(R.id.icClose).setClickable(false);
            Animation animation = mAnimation.myTrans_ToBottom(parent.findViewById(R.id.relReply), 0, 500, 1f);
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
        // Checks, in turn, the network, a profile name from mLocalData, and a text longer than two
        // characters ("abc" passes, "ab" does not). It then sends a reply when a reply panel is
        // open, or a top-level comment otherwise.
        parent.findViewById(R.id.btnSend).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            Setting.HideKeyBoard();

            if (Setting.isNetworkConnect()) {

                if (!mLocalData.getName(getContext()).equals("")) {

                    if (((EditText) parent.findViewById(R.id.edtCooment)).getText().toString().length() > 2) {

                        // HH:mm gives the local time shown on the comment added locally below, for
                        // example 14:05.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                        Date date = new Date();


                        // A reply needs both flags. isReply alone, with the panel closed, falls
                        // through to a plain comment.
                        if (isReply && isShowReply) {
                            if (isShowReply) {
                                Animation animation = mAnimation.myTrans_ToBottom(parent.findViewById(R.id.relReply), 0, 500, 1f);
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        parent.findViewById(R.id.icClose).setClickable(false);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {

                                        // After the slide-out the panel is hidden and the close
                                        // button re-enabled. sendReply below is called straight
                                        // away, without waiting for the animation.
                                        parent.findViewById(R.id.icClose).setClickable(true);
                                        isShowReply = true;
                                        parent.findViewById(R.id.relReply).setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });

                                sendReply();

                            }
                        } else {

                            // sendComment must run before the item is built, because it copies the
                            // field text into comment, which the new Forum_Item reads. The item is
                            // added locally with the profile name and current time before the
                            // server answers.
                            sendComment();

                            commentsList.add(new Forum_Item(comment, new owner_info(mLocalData.getName(getContext()), 0), simpleDateFormat.format(date),
                                    true, true, 0, true
                            ));

                            parent.findViewById(R.id.txtInfo).setVisibility(View.GONE);

                            // A size of 1 means the list was empty before this add, so no adapter
                            // had been set on it. One is created here on commentsList; later
                            // additions reuse it.
                            if (commentsList.size() == 1) {
                                adapterComment = new AdapterComment(commentsList, hobbies_v2.getId(), true, null, null, this, avatar_lists);
                                setting.SetRecyclerAdapter(parent.findViewById(R.id.rvComment), adapterComment);
                            }
                            adapterComment.notifyDataSetChanged();


                        }
                    } else {
                        MainActivity.getGlobal().showSnackBar("warning", "پیام کوتاه است", 2500);
                    }
                } else {
                    MainActivity.getGlobal().showSnackBar("warning", "دوست عزیز برای ارسال نظر ابتدا باید نام خود را در صفحه پروفایل وارد کنید",  2500);
                }
            } else {
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));

            }

        });
        parent.findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);

                mBackPressed();
            }
        });
        // Bookmark, like and share all go through sendBookmarkLike, whose type string is also the
        // server action. Like sends sendLikeM when already liked and sendLikeP otherwise.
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
     * canPlay starts true and is only changed by Clicks. See isPlaying for what it blocks.
     */
    boolean canPlay = true;


    /**
     * Service callback: makes play clickable again, moves the bar to the position the service
     * reports, and shows the play icon.
     */
    @Override
    public void completeMedia() {
        playbtn.setClickable(true);

        songPrgs.setProgress(mService.getTimePassedMediaPlayer());
        playbtn.setImageResource(R.drawable.ic_play1);
    }

    ObjectAnimator rotate;

    /**
     * Swings the view between 180 and 0 degrees, 500 ms each way, reversing at each end, with no
     * repeat limit. The animator is kept in rotate so stopAnimation can end it.
     */
    public void rotate_Clockwise(View view) {
        rotate = ObjectAnimator.ofFloat(view, "rotation", 180f, 0f);
        rotate.setRepeatCount(ObjectAnimator.INFINITE);
        rotate.setRepeatMode(ObjectAnimator.REVERSE);
        rotate.setDuration(500);
        rotate.start();

    }

    /**
     * end() puts the view at the final 0 degrees before cancel(). Listeners are removed first so
     * none is notified. Nothing happens when no animation was started.
     */
    public void stopAnimation() {
        if (rotate != null) {
            rotate.removeAllListeners();
            rotate.end();
            rotate.cancel();
        }
    }


    /**
     * Stops the position ticker by clearing every pending message on hdlr, but only once the
     * service and its player exist. Playback itself is not paused.
     */
    private void clearMediaPlayer() {

        if (mService != null) {

            if (mService.getmPlayer() != null) {

                if (hdlr != null) {

                    hdlr.removeCallbacksAndMessages(null);
                }

            }

        }

    }

    /**
     * Service callback after play or pause; the play button becomes clickable in every case. With
     * canPlay true, times are shown as minutes and leftover seconds without zero padding: 125000
     * ms gives 2 minutes and 125 - 120 = 5 seconds, shown as "2 : 5 ". While playing it also
     * starts the ticker, sets the bar range and shows the pause icon; otherwise it shows the play
     * icon with its narrower right padding. With canPlay false nothing else changes.
     */
    @Override
    public void isPlaying(boolean isPlaying) {
        parent.findViewById(R.id.btnPlay).setClickable(true);
        if (canPlay) {
            if (isPlaying) {
                playbtn.setPadding((int) MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp));

                songTime.setText(String.format("%d : %d ",
                        TimeUnit.MILLISECONDS.toMinutes(mService.getDuration()),
                        TimeUnit.MILLISECONDS.toSeconds(mService.getDuration()) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mService.getDuration()))));

                startTime.setText(String.format("%d : %d ",
                        TimeUnit.MILLISECONDS.toMinutes(mService.getTimePassedMediaPlayer()),
                        TimeUnit.MILLISECONDS.toSeconds(mService.getTimePassedMediaPlayer()) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mService.getTimePassedMediaPlayer()))));


                // UpdateSongTime clears earlier posts before re-posting itself, so repeated
                // isPlaying calls end up as a single running chain.
                hdlr.postDelayed(UpdateSongTime, 100);
                // The maximum is the duration in milliseconds, so bar progress and player position
                // share one unit.
                songPrgs.setMax(mService.getDuration());
                // seek holds the last value from changeSecondarySeekBar and starts at 0. Only an
                // earlier -1 makes the secondary bar cover the whole track here.
                if (seek == -1) {
                    songPrgs.setSecondaryProgress(mService.getDuration());
                }
                playbtn.setImageResource(R.drawable.ic_pouse);

            } else {
                playbtn.setImageResource(R.drawable.ic_play1);
                playbtn.setPadding((int) MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._12sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp));

            }
            stopAnimation();

        }


    }


    /**
     * Seeks 5000 ms ahead only when that stays within the track. At 178000 ms of a 180000 ms
     * track, 183000 is past the end, so only a toast appears. sTime takes the new position, so a
     * following previous starts from it.
     */
    @Override
    public void forward() {
        playbtn.setClickable(true);

        if ((mService.getTimePassedMediaPlayer() + fTime) <= mService.getDuration()) {
            // forwardTo current song second
            sTime = mService.getTimePassedMediaPlayer() + fTime;
            mService.SeekTO(sTime);
        } else {
            Toast.makeText(getContext(), "کمتر از ۵ ثانیه از زمان موسیقی باقی مانده", Toast.LENGTH_SHORT).show();
        }

        if (!playbtn.isEnabled()) {
            playbtn.setEnabled(true);
        }
    }

    /**
     * Steps back from sTime, the position last sampled by the ticker or set by forward, not from
     * the live player. The result must be above 0: from 12000 it seeks to 7000, while from 3000,
     * or from exactly 5000, it only shows a toast.
     */
    @Override
    public void previous() {
        playbtn.setClickable(true);

        if ((sTime - bTime) > 0) {
            sTime = sTime - bTime;
            // backward current song
            mService.SeekTO(sTime);

        } else {
            Toast.makeText(getContext(), "مدت زمان موسیقی کمتر از ۵ ثانیه است", Toast.LENGTH_SHORT).show();
        }
        if (!playbtn.isEnabled()) {
            playbtn.setEnabled(true);
        }
    }

    /**
     * Service callback: makes play clickable, shows the repeat button in the colour the repeat
     * toggle uses for looping on, and passes control back through mService.onTrackStart.
     */
    @Override
    public void onStartMusic() {
        parent.findViewById(R.id.btnPlay).setClickable(true);
        setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.btnRepeat), R.color.perpul);
        mService.onTrackStart();

    }

    int seek = 0;

    /**
     * Treats progress as a percentage of the duration: 40 on a 180000 ms track marks 40 * 180000 /
     * 100 = 72000 ms. The multiplication is done in int before the division.
     */
    @Override
    public void changeSecondarySeekBar(int progress) {
        seek = progress;
        songPrgs.setSecondaryProgress((progress * mService.getDuration()) / 100);

    }

    Handler handler;

    Runnable runnable;

    /**
     * Each run reads the position from the service into sTime, shows it as minutes and seconds,
     * and moves the bar. It clears all pending hdlr messages before re-posting itself 100 ms
     * later, so each run leaves exactly one tick queued. Removing callbacks on hdlr, as onPause,
     * mBackPressed and onDestroy do, ends the loop.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {

            sTime = mService.getTimePassedMediaPlayer();
            startTime.setText(String.format("%d : %d ",
                    TimeUnit.MILLISECONDS.toMinutes(sTime),
                    TimeUnit.MILLISECONDS.toSeconds(sTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(sTime))));
            songPrgs.setProgress(sTime);

            hdlr.removeCallbacksAndMessages(null);
            hdlr.postDelayed(this, 100);
        }
    };

    /**
     * Loads comment page 0 and resets paging: isMore and isFinish are cleared, the shared counter
     * set to 0 and DontCheck switched off. On success, commentsList and the shared forumSingleton
     * list take the result, an adapter is built only for a non-empty page, and the report reasons
     * are fetched next. SendRequest re-runs this method with the same id.
     */
    private void getCommentList(int id) {
        isMore = false;
        isFinish = false;
        forumSingleton.getGlobal().setDontCheck(false);
        forumSingleton.getGlobal().setCommentCounter(0);

        if (Setting.isNetworkConnect()) {

            ((mProgress) parent.findViewById(R.id.mProgress)).sendReq(parent.findViewById(R.id.rvComment));

            Presenter.get_global().PostAction(new IView<DataModelResponse>() {
                @Override
                public void SendRequest() {
                    getCommentList(id);

                }

                @Override
                public void OnSucceed(DataModelResponse result) {

                    // The buffer for later pages is emptied so it starts fresh for the next
                    // getCommentListMore.
                    if (commentsListTemp != null) {
                        commentsListTemp.clear();
                    }


                    commentsList.clear();
                    commentsList = result.getList();

                    forumSingleton.getGlobal().getCommentList().clear();
                    forumSingleton.getGlobal().setCommentList(result.getList());
                    ((mProgress) parent.findViewById(R.id.mProgress)).onSucceed();

                    // An empty first page shows the txtInfo hint and builds no adapter.
                    if (result.getList().isEmpty()) {
                        parent.findViewById(R.id.txtInfo).setVisibility(View.VISIBLE);
                    } else {

                        adapterComment = new AdapterComment(commentsList, id, true, null, null, FragPodcast.this, avatar_lists);
                        setting.SetRecyclerAdapter(parent.findViewById(R.id.rvComment), adapterComment);
                    }
                    // Report reasons are fetched after each successful first-page load.
                    getReportListPodcast();
                }

                @Override
                public void OnError(String title, int errorCode) {
                    MainActivity.getGlobal().showSnackBar("reject", "خطایی رخ داد لطفا دوباره تلاش کن", 1500);
                    ((mProgress) parent.findViewById(R.id.mProgress)).onErrorButton(this);
                }
            }, "hobbies", "getCommentsV2", "", new reqPost(id, 0), DataModelResponse.class);
        } else {
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));

        }
    }

    public int lastPos;

    /**
     * Fetches the next comment page. With isMore set, the shared counter advances first, so the
     * first load-more asks for page 1 after getCommentList's page 0. lastPos marks the last row of
     * commentsList (9 for ten rows) to scroll back to. New items join the forumSingleton list, and
     * a new adapter is built on that list. An empty page, or any page after isFinish is set, ends
     * paging until getCommentList runs again.
     */
    public void getCommentListMore(int id) {

        if (Setting.isNetworkConnect()) {


            if (isMore) {
                forumSingleton.getGlobal().setCommentCounter(forumSingleton.getGlobal().getCommentCounter() + 1);
                lastPos = commentsList.size() - 1;
            }
            Presenter.get_global().PostAction(new IView<DataModelResponse>() {
                @Override
                public void SendRequest() {
                    getCommentListMore(id);
                }

                @Override
                public void OnSucceed(DataModelResponse result) {
                    // Both callbacks clear isLoading and make the load-more row clickable again,
                    // so the scroll listener can trigger it once more.
                    isLoading = false;
                    parent.findViewById(R.id.reLoadMoreCommentPost).setClickable(true);
                    ((mProgress) parent.findViewById(R.id.mProgress)).onSucceed();

                    // End of comments: isFinish and DontCheck are set and the load-more row
                    // hidden. relComment, when set, hides its loading state.
                    if (result.getList().isEmpty() || result.getList() == null || result.getList().size() == 0) {
                        isFinish = true;
                        forumSingleton.getGlobal().setDontCheck(true);

                        parent.findViewById(R.id.reLoadMoreCommentPost).setVisibility(View.GONE);
                        MainActivity.getGlobal().showSnackBar("warning", "عزیزم درحال حاضر توییت بیشتری وجود نداره", 1500);

                        if (relComment != null) {
                            relComment.hideMoreLoading();
                        }
                        return;
                    } else if (isFinish) {
                        forumSingleton.getGlobal().setDontCheck(true);
                        parent.findViewById(R.id.reLoadMoreCommentPost).setVisibility(View.GONE);
                        MainActivity.getGlobal().showSnackBar("warning", "عزیزم درحال حاضر توییت بیشتری وجود نداره", 1500);

                        if (relComment != null) {
                            relComment.hideMoreLoading();
                        }
                        return;
                    } else {
                        if (relComment != null) {
                            relComment.getRootView().findViewById(R.id.loadingDotsCm).setVisibility(View.GONE);
                            relComment.getRootView().findViewById(R.id.btnMore).setVisibility(View.VISIBLE);
                        }
                    }
                    // The page passes through commentsListTemp into the shared list, which the
                    // rebuilt adapter shows. commentsList keeps only the first page and local
                    // additions.
                    commentsListTemp.clear();
                    commentsListTemp.addAll(result.getList());
                    forumSingleton.getGlobal().getCommentList().addAll(commentsListTemp);

                    if (result.getList().isEmpty()) {
                        parent.findViewById(R.id.txtInfo).setVisibility(View.VISIBLE);
                    } else {
                        // A new adapter over the whole shared list replaces the old one. The list
                        // then scrolls to lastPos, so the reader stays where the earlier rows
                        // ended.
                        adapterComment = new AdapterComment(forumSingleton.getGlobal().getCommentList(), id, true, null, null, FragPodcast.this, avatar_lists);
                        setting.SetRecyclerAdapter(parent.findViewById(R.id.rvComment), adapterComment);

                        ((RecyclerView) parent.findViewById(R.id.rvComment)).scrollToPosition(lastPos);
                        // DontCheck is switched on once a page is shown. getCommentList and
                        // mBackPressed switch it off again.
                        forumSingleton.getGlobal().setDontCheck(true);
                        ((mProgress) parent.findViewById(R.id.mProgressComPost)).onSucceed();
                        parent.findViewById(R.id.reLoadMoreCommentPost).setVisibility(View.GONE);
                    }

                }

                @Override
                public void OnError(String title, int errorCode) {
                    isLoading = false;
                    parent.findViewById(R.id.reLoadMoreCommentPost).setClickable(true);

                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.tryAgainLater), 1500);
                }
            }, "hobbies", "getCommentsV2", "", new reqPost(id, forumSingleton.getGlobal().getCommentCounter()), DataModelResponse.class);
        } else {
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));

        }
    }

    /**
     * Reads the field into comment, then posts it with the track id; the request body reads the
     * field again at call time. On any answer, isSetComment is set and the field cleared. A
     * success flag reloads the first comment page; otherwise a pending notice is shown. The
     * comment icon and the other toggle icons are then redrawn.
     */
    private void sendComment() {

        if (Setting.isNetworkConnect()) {
            comment = ((EditText) parent.findViewById(R.id.edtCooment)).getText().toString();

            Presenter.get_global().PostAction(new IView<DataModelResponse>() {
                @Override
                public void SendRequest() {
                    sendComment();
                }

                @Override
                public void OnSucceed(DataModelResponse result) {
                    isSetComment = true;
                    setting.HideKeyBoard();

                    parent.findViewById(R.id.btnSend).setClickable(true);

                    ((EditText) parent.findViewById(R.id.edtCooment)).getText().clear();

                    if (result.isSuccess()) {
                        MainActivity.getGlobal().showSnackBar("accept", "مرسی از نظر قشنگت 😍 ", 1500);
                        getCommentList(hobbies_v2.getId());
                    } else {
                        MainActivity.getGlobal().showSnackBar("pending", "عزیزم بعد از تایید نظرتو نشون میدیم 😍", 1500);

                    }


                    updateCommentUI();
                    updateUI();

                }

                @Override
                public void OnError(String title, int errorCode) {
                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.tryAgainLater), 1500);

                }
            }, "hobbies", "sendComments", "", new sendComment(String.valueOf(hobbies_v2.getId()), ((EditText) parent.findViewById(R.id.edtCooment)).getText().toString()), DataModelResponse.class);
        } else {
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));

        }
    }

    /**
     * Posts the field text as a reply aimed at commentID and replyID, which must be set before
     * this runs. The send button stays unclickable until either callback. Only a success flag
     * reloads comments and redraws the icons. Any answer then clears isShowReply and isReply, so
     * the next send is a plain comment.
     */
    public void sendReply() {
        if (Setting.isNetworkConnect()) {
            parent.findViewById(R.id.btnSend).setClickable(false);
            comment = ((EditText) parent.findViewById(R.id.edtCooment)).getText().toString();

            Presenter.get_global().PostAction(new IView<DataModelResponse>() {
                @Override
                public void SendRequest() {
                    sendReply();
                }

                @Override
                public void OnSucceed(DataModelResponse result) {
                    isSetComment = true;

                    parent.findViewById(R.id.btnSend).setClickable(true);

                    ((EditText) parent.findViewById(R.id.edtCooment)).getText().clear();
                    setting.HideKeyBoard();
                    if (result.isSuccess()) {
                        MainActivity.getGlobal().showSnackBar("accept", "مرسی از نظر قشنگت 😍 ", 1500);

                        getCommentList(hobbies_v2.getId());
                        updateCommentUI();
                        updateUI();

                    } else {
                        MainActivity.getGlobal().showSnackBar("pending", "عزیزم بعد از تایید نظرتو نشون میدیم 😍", 1500);

                    }
                    isShowReply = false;
                    isReply = false;
                }

                @Override
                public void OnError(String title, int errorCode) {
                    parent.findViewById(R.id.btnSend).setClickable(true);

                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.tryAgainLater), 1500);

                }
            }, "hobbies", "sendReply", "", new sendReply(hobbies_v2.getId(), commentID, replyID, ((EditText) parent.findViewById(R.id.edtCooment)).getText().toString()), DataModelResponse.class);
        } else {
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));

        }
    }

    /**
     * GET request for report reasons; the result is stored in the shared nValue holder.
     * SendRequest is empty, so this request has no retry hook.
     */
    private void getReportListPodcast() {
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
                public void OnError(String title, int errorCode) {
                    MainActivity.getGlobal().showSnackBar("reject", "خطا رخ داد. دوباره تلاش کن عزیزم ", 1500);
                }
            }, "hobbies", "getReportReason", "", ReportResult.class);
        } else {
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));

        }
    }

    VideoResponse result;

    /**
     * Loads the track's comment and like counts and its like, bookmark and comment flags. They are
     * stored first because setValues, called last, shows them and writes them to the database. The
     * first comment page is requested in between.
     */
    public void getData(int id) {
        if (Setting.isNetworkConnect()) {

            Presenter.get_global().PostAction(new IView<VideoResponse>() {
                @Override
                public void SendRequest() {
                    getData(id);
                }

                @Override
                public void OnSucceed(VideoResponse result) {

                    FragPodcast.this.result = result;

                    CommentCount = FragPodcast.this.result.getcComments();
                    LikeCount = FragPodcast.this.result.getcLike();
                    isLike = result.isSetLike();
                    isBookmarkVideo = result.isBookmark();
                    isSetComment = result.isSetComment();
                    getCommentList(hobbies_v2.getId());
                    setValues();
                }

                @Override
                public void OnError(String title, int errorCode) {
                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.tryAgainLater), 1500);

                }
            }, "hobbies", "getComments", "", new reqPost(id), VideoResponse.class);
        } else {
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));

        }
    }


    /**
     * The same intent is used to bind in musicStarted and, once connected, for stopService.
     */
    Intent intentService;
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName arg0, IBinder binder) {
            // The binder is the service's own LocalBinder, so the service object is used directly
            // in this process.
            LocalService.LocalBinder mLocalBinder = (LocalService.LocalBinder) binder;
            mService = mLocalBinder.getService();
            nValue.getGlobal().isRegisterService = true;

            // Registers this page for ChangeOfView callbacks and hands over the URL, title, image
            // and track. The playback UI then follows those callbacks.
            if (nValue.getGlobal().isRegisterService) {
                mService.setInterFaceChangeViews(FragPodcast.this);
                mService.URLS(URL, hobbies_v2.getText(), hobbies_v2.getImage(), hobbies_v2, FragPodcast.this, null);
            }
            // The repeat button shows the service's current looping flag rather than a page
            // default.
            if (mService.isLooping) {
                setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.btnRepeat), R.color.perpul);

            } else {
                setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.btnRepeat), R.color.veryDarkSorme);

            }
            // stopService clears only the started state. A service with a live binding keeps
            // running until it is unbound, which onDestroy does.
            requireActivity().stopService(intentService);

        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Android calls this when the connection is lost, not on unbindService. The shared
            // flag is cleared, the notification cancelled and the binding dropped.
            nValue.getGlobal().isRegisterService = false;
            mService.cancelNotif();
            getLifecycleActivity().unbindService(connection);

        }

    };

    /**
     * Shows the title and counts, writes the counts to the local row, and redraws every toggle
     * icon.
     */
    private void setValues() {

        ((TextView) parent.findViewById(R.id.txtPodcast)).setText(hobbies_v2.getText());
        ((TextView) parent.findViewById(R.id.txtcCommentsPost)).setText(String.valueOf(CommentCount));
        ((TextView) parent.findViewById(R.id.txtCLikePost)).setText(String.valueOf(LikeCount));
        updateDataLikeComment();

        updateUI();

    }


    /**
     * Redraws the send, bookmark, share and like icons and the like count colour from the current
     * flags and theme, then the comment icon through updateCommentUI. The outline branches set
     * both image and tint, so a flag turned off brings the plain icon back.
     */
    private void updateUI() {

        setting.changeSvgColor(getContext(), parent.findViewById(R.id.btnSend), Setting.isDark() ? R.color.white : R.color.pink);
        // Repeats style's header and footer call on every redraw.
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        if (!isBookmarkVideo) {
            ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.bookmark_icon);
            if (Setting.isDark())
                setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgBookMark), R.color.colorWhite);
            else
                setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgBookMark), R.color.blueNafti);
        } else {
            ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.ic_bookmarked);
        }
        if (!isShare) {
            ((ImageView) parent.findViewById(R.id.imgShare)).setImageResource(R.drawable.ic_fi_rr_share);
            if (Setting.isDark())
                setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgShare), R.color.colorWhite);
            else
                setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgShare), R.color.blueNafti);
        } else {
            ((ImageView) parent.findViewById(R.id.imgShare)).setImageResource(R.drawable.share);
        }


        if (isLike) {
            ((ImageView) parent.findViewById(R.id.imgLikePost)).setImageResource(R.drawable.ic_liked);
            ((TextView) parent.findViewById(R.id.txtCLikePost)).setTextColor(MainActivity.getGlobal().getResources().getColor(R.color.colorRedLight));
        } else {
            ((ImageView) parent.findViewById(R.id.imgLikePost)).setImageResource(R.drawable.ic_fi_rr_heart);
            ((TextView) parent.findViewById(R.id.txtCLikePost)).setTextColor(Setting.isDark() ? MainActivity.getGlobal().getResources().getColor(R.color.colorWhite) : MainActivity.getGlobal().getResources().getColor(R.color.blueNafti));
        }

        updateCommentUI();

    }

    /**
     * Green icon and count when isSetComment is true, as set by getData or by a sent comment or
     * reply. Theme colours otherwise.
     */
    private void updateCommentUI() {
        if (isSetComment) {
            setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgCommentPost), R.color.lightGreen);
            ((ImageView) parent.findViewById(R.id.imgCommentPost)).setImageResource(R.drawable.ic_commented);
            ((TextView) parent.findViewById(R.id.txtcCommentsPost)).setTextColor(MainActivity.getGlobal().getResources().getColor(R.color.lightGreen));
        } else {
            setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgCommentPost), Setting.isDark() ? R.color.colorWhite : R.color.blueNafti);
            ((ImageView) parent.findViewById(R.id.imgCommentPost)).setImageResource(R.drawable.ic_fi_rr_comment);
            ((TextView) parent.findViewById(R.id.txtcCommentsPost)).setTextColor(Setting.isDark() ? MainActivity.getGlobal().getResources().getColor(R.color.colorWhite) : MainActivity.getGlobal().getResources().getColor(R.color.blueNafti));
        }
    }

    /**
     * Posts type as the hobbies action for this track. The matching button fades and stays
     * unclickable until an answer arrives, and both callbacks restore it. SendRequest is empty, so
     * there is no retry.
     */
    private void sendBookmarkLike(String type) {

        if (Setting.isNetworkConnect()) {
            // Bookmark is tested apart from like and share, so each known type fades exactly one
            // button.
            if (type.equals("setBookmark")) {
                mAnimation.myFadeOutRepeat(parent.findViewById(R.id.imgBookMark), 0, 300);
                parent.findViewById(R.id.imgBookMark).setClickable(false);

            }
            if (type.startsWith("sendLike")) {
                mAnimation.myFadeOutRepeat(parent.findViewById(R.id.btnLike), 0, 300);
                parent.findViewById(R.id.btnLike).setClickable(false);
            } else if (type.equals("sharePost")) {

                mAnimation.myFadeOutRepeat(parent.findViewById(R.id.imgShare), 0, 300);
                parent.findViewById(R.id.imgShare).setClickable(false);
            }
            Presenter.get_global().PostAction(new IView<globalResult>() {
                @Override
                public void SendRequest() {

                }

                @Override
                public void OnSucceed(globalResult result) {
                    // setBookmarks is flipped, and that value is written to the local store
                    // through GameAssets.onUpdate. The server's success flag then sets the icon
                    // and resets setBookmarks: 1 on success, 0 otherwise. From 0, a successful
                    // call writes 1 and shows the filled icon. updateUI reads isBookmarkVideo,
                    // which is set here.
                    if (type.equals("setBookmark")) {
                        isBookmark ^= true;

                        if (setBookmarks == 0) {
                            setBookmarks = 1;
                        } else {
                            setBookmarks = 0;
                        }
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
                                setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgBookMark), R.color.colorWhite);
                            else
                                setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgBookMark), R.color.blueNafti);
                        }
                    } else if (type.startsWith("sendLike")) {
                        parent.findViewById(R.id.btnLike).clearAnimation();
                        parent.findViewById(R.id.btnLike).setClickable(true);

                        // isLike flips on every answer, but the count changes only on a success
                        // flag. With LikeCount 10, a successful sendLikeP gives 11 and a
                        // successful sendLikeM gives 9. The new count is shown and written to the
                        // database.
                        isLike ^= true;
                        if (result.isSuccess()) {
                            if (type.equals("sendLikeP"))
                                LikeCount = LikeCount + 1;
                            else
                                LikeCount = LikeCount - 1;
                        }

                        ((TextView) parent.findViewById(R.id.txtCLikePost)).setText(String.valueOf(LikeCount));
                        updateDataLikeComment();
                    } else if (type.equals("sharePost")) {
                        // isShare switches the share icon to its filled form in updateUI. The
                        // track's share text goes to MainActivity.share with a fixed image.
                        isShare = true;

                        MainActivity.getGlobal().share(R.drawable.share_pic, hobbies_v2.getShareText());

                        parent.findViewById(R.id.imgShare).clearAnimation();
                        parent.findViewById(R.id.imgShare).setClickable(true);

                    }
                    // Runs for every type, so the icons match the flags just updated.
                    updateUI();

                }

                @Override
                public void OnError(String title, int errorCode) {
                    // Errors leave every flag and count as they were and only restore the button.
                    MainActivity.getGlobal().showSnackBar("reject", "خطا رخ داد دوباره تلاش کن عزیزم 😬 ", 1500);
                    if (type.equals("setBookmark")) {
                        parent.findViewById(R.id.imgBookMark).clearAnimation();
                        parent.findViewById(R.id.imgBookMark).setClickable(true);
                    } else if (type.startsWith("sendLike")) {
                        parent.findViewById(R.id.btnLike).clearAnimation();
                        parent.findViewById(R.id.btnLike).setClickable(true);
                    } else if (type.equals("sharePost")) {
                        parent.findViewById(R.id.imgShare).clearAnimation();
                        parent.findViewById(R.id.imgShare).setClickable(true);

                    }
                }
            }, "hobbies", type, "", new reqPost(hobbies_v2.getId()), globalResult.class);
        } else {
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));

        }


    }

    //For download File
    public boolean isWriteStoragePermissionGranted() {
        // From API 23, WRITE_EXTERNAL_STORAGE is granted at run time. With it, the download starts
        // at once and true is returned. Without it, the system prompt is requested with code 2, a
        // dialog is shown, and false is returned. Below API 23 the install-time grant is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermissionWrite()) {
                // The title and file name are a fixed prefix plus the track id, so each track gets
                // its own file.
                DownloadMusic(hobbies_v2.getLink(), "liomMusic" + hobbies_v2.getId());

                return true;
            } else {

                ActivityCompat.requestPermissions(MainActivity.getGlobal(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                // The dialog's first button downloads if access has been granted by then;
                // otherwise it warns and asks again. The second button only closes the dialog.
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ButtonWithListeners(true, "", "عزیزم دوست داری دفعه دیگه به صورت افلاین موسیقی هارو گوش کنی؟ 😊 ", "موافقم", MainActivity.getGlobal().getResources().getString(R.string.notNow), v -> {
                    if (checkPermissionWrite()) {
                        mAnimation.PressClick(v);
                        MainActivity.getGlobal().HideMessageBox();

                        DownloadMusic(hobbies_v2.getLink(), "liomMusic" + hobbies_v2.getId());
                    } else {
                        MainActivity.getGlobal().showSnackBar("warning", "عزیزم اول باید بهمون دسترسی بدی 🙄",  1500);
                        ActivityCompat.requestPermissions(MainActivity.getGlobal(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);

                    }
                }, v -> {
                    mAnimation.PressClick(v);
                    MainActivity.getGlobal().HideMessageBox();
                }, "#FDAE50", R.drawable.ic_folder));
                return false;
            }
        } else {
            DownloadMusic(hobbies_v2.getLink(), "liomMusic" + hobbies_v2.getId());

            return true;
        }
    }

    /**
     * From API 23 the granted state is checked at run time. Older versions treat the permission as
     * granted.
     */
    private boolean checkPermissionWrite() {
        if (Build.VERSION.SDK_INT >= 23) {
            int result = MainActivity.getGlobal().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return result == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }


    String httpsUrl;

    public void DownloadMusic(String url, String musicName) {

        MainActivity.getGlobal().showSnackBar("accept", "در حال دانلود...",  1500);
        if (!url.startsWith("https")) {
            url = url.replaceFirst("http", "https");

        }
        httpsUrl = url;

        DownloadManager manager = (DownloadManager) MainActivity.getGlobal().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(httpsUrl));
        request.setTitle(musicName);
        request.allowScanningByMediaScanner();

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (isFolderDirectory("Downloads")) {
            request.setDestinationInExternalPublicDir("Downloads", musicName + ".mp3");
        } else {

            request.setDestinationInExternalPublicDir("Download", musicName + ".mp3");

        }
        request.setMimeType("application/mp3");
        request.allowScanningByMediaScanner();
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

        manager.enqueue(request);
        // Registers the activity's receiver and sets the callback that tints the download button
        // when the download finishes.
        MainActivity.getGlobal().registerReceiver();
        MainActivity.getGlobal().setFinishDownload(new FinishDownload() {
            @Override
            public void onFinishDownload() {
                mAnimation.PressClick(parent.findViewById(R.id.btnDownload));
                setting.changeSvgColor(getContext(), parent.findViewById(R.id.btnDownload), R.color.purple);
            }
        });
        new GameAssets(getContext()).onUpdateMusic(getContext(), hobbies_v2, 1);

    }

    /**
     * Checks for a folder directly under the external storage root.
     */
    private boolean isFolderDirectory(String folderName) {
        File file = new File(Environment.getExternalStorageDirectory() + "/" + folderName);
        return file.exists();

    }

    /**
     * Binds on every start. The connection callback then registers this page with the service.
     */
    @Override
    public void onStart() {
        super.onStart();
        musicStarted();
    }

    /**
     * Unbinds, clears the shared flag and stops the ticker. The service notification is cancelled
     * when a service was connected.
     */
    @Override
    public void onDestroy() {
        getLifecycleActivity().unbindService(connection);
        nValue.getGlobal().isRegisterService = false;
        hdlr.removeCallbacksAndMessages(null);
        if (mService != null) {
            mService.cancelNotif();
        }
        super.onDestroy();
    }

    /**
     * Pausing only stops the ticker; the player is not paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        clearMediaPlayer();
    }

    /**
     * Restarts the ticker that onPause stopped, but only while the player is playing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mService != null && mService.getmPlayer() != null && mService.getmPlayer().isPlaying()) {
            hdlr.postDelayed(UpdateSongTime, 100);
        }
    }

    OutputStream outputStream;

    /**
     * Writes the bitmap as a quality-100 JPEG into a Picture folder under the app's external files
     * directory, named Pic plus the track id. Missing folders are created first.
     */
    private void saveToInternalStorage(Bitmap bitmap, Hobbies_V2 result) {
        File directory = getLifecycleActivity().getExternalFilesDir(null);

        File file = new File(directory.getAbsolutePath() + "/Liom/Picture/");
        file.mkdirs();

        File mypath = new File(file, "Pic" + result.getId() + ".jpg");

        // Only a missing file is written, so a picture saved once is never replaced.
        if (!mypath.exists()) {
            try {
                outputStream = new FileOutputStream(mypath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            try {
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Writes LikeCount and CommentCount into this track's tbl_hobby_v2 row. With id 42, 10 likes,
     * 3 comments and no category, the statement ends in where ( <id column> = 42 ). With a
     * category of id 7, the clause becomes <type column> = ? and col_cat = 7 and <id column> = 42,
     * with the type bound to the ?.
     */
    private void updateDataLikeComment() {
        mDataBase dataBase = new mDataBase(getContext());

        // the category type is bound as an argument instead of being concatenated into the SQL
        String query = "UPDATE tbl_hobby_v2 SET " +
                mDataBase.ColLike + " = " + LikeCount + " , " +
                mDataBase.ColComment + " = " + CommentCount + " " +
                "where ( " + (catObject == null ? "" :
                mDataBase.ColType + " = ? " +
                "and col_cat" + " = " + catObject.getId() + " " +
                "and ") + mDataBase.ColID + " = " + hobbies_v2.getId() + " " +
                ")";

        // The single-element array fills the one "?" placeholder. The other values are written
        // into the SQL as numbers. A podcast opened from a list (no category) is matched by id only.
        dataBase.getWritableDatabase().execSQL(query, catObject == null ? new Object[0] : new Object[]{String.valueOf(catObject.getType())});
        // The helper is closed after its single update; each call opens a new one.
        dataBase.close();

    }

    boolean isBookmarkVideo;

    /**
     * Leaves the page. The shared DontCheck flag is reset and the ticker stopped first. While the
     * player is playing, a dialog offers to keep playing or to stop; otherwise a paused player is
     * released and the page leaves at once. Each path switches on backPage to pick the next
     * fragment; a value outside the five cases, such as the default empty string, leaves this page
     * open.
     */
    @Override
    public void mBackPressed() {

        forumSingleton.getGlobal().setDontCheck(false);
        clearMediaPlayer();
        if (mService != null && mService.getmPlayer() != null && mService.getmPlayer().isPlaying()) {

            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ButtonWithListeners(true, "", MainActivity.getGlobal().getResources().getString(R.string.DialogMusic),
                    MainActivity.getGlobal().getResources().getString(R.string.ContinuePlaying),
                    MainActivity.getGlobal().getResources().getString(R.string.Stop),
                    (v -> {
                        // Keep playing: the ticker stops, the list scrolls to its top,
                        // MainActivity.pauseBackSound is called, and the service player is left
                        // running.
                        if (hdlr != null) {
                            hdlr.removeCallbacks(UpdateSongTime);
                        }
                        mAnimation.PressClick(v);
                        ((RecyclerView) parent.findViewById(R.id.rvComment)).scrollToPosition(0);
                        MainActivity.getGlobal().HideMessageBox();
                        MainActivity.getGlobal().pauseBackSound();


                        switch (backPage) {
                            case "save":
                                MainActivity.getGlobal().FinishFragStartFrag(new FragSaves());
                                break;
                            case "Main":
                                MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
                                break;
                            case "PassTime":
                                MainActivity.getGlobal().FinishFragStartFrag(new FragSelfCare());
                                break;
                            case "Entertaiment":
                                MainActivity.getGlobal().FinishFragStartFrag(new FragEntertainmentList().setType("music").setModel(modelParent, "Entertaiment"));

                                break;
                            case "CatPodcast":
                                MainActivity.getGlobal().FinishFragStartFrag(new FragChildCategoryEntertainment().setCatItem(catObject));
                                break;
                        }

                    }),
                    (v -> {
                        // Stop: the notification is cancelled, the global play flag cleared, and
                        // the player paused, then released. Navigation happens only inside the
                        // player check, so without a player the dialog closes and the page stays.
                        if (mService != null)
                            mService.cancelNotif();

                        mAnimation.PressClick(v);
                        MainActivity.getGlobal().HideMessageBox();

                        if (mService != null)
                            if (mService.getmPlayer() != null) {
                                if (hdlr != null) {
                                    hdlr.removeCallbacks(UpdateSongTime);
                                }
                                nValue.getGlobal().setPlayMusic(false);

                                mService.getmPlayer().pause();
                                mService.cancelMediaPlayer();
                                switch (backPage) {
                                    case "save":
                                        MainActivity.getGlobal().FinishFragStartFrag(new FragSaves());
                                        break;
                                    case "Main":
                                        MainActivity.getGlobal().FinishFragStartFrag(new FragMain());

                                        break;
                                    case "PassTime":
                                        MainActivity.getGlobal().FinishFragStartFrag(new FragSelfCare());
                                        break;
                                    case "Entertaiment":
                                        MainActivity.getGlobal().FinishFragStartFrag(new FragEntertainmentList().setType("music").setModel(modelParent, "Entertaiment"));

                                        break;
                                    case "CatPodcast":
                                        MainActivity.getGlobal().FinishFragStartFrag(new FragChildCategoryEntertainment().setCatItem(catObject));
                                        break;
                                }

                            }


                    }), "#FDAE50", R.drawable.yellow_alert));
        } else {
            // Not playing: a paused player is released together with its notification. With no
            // player at all, this step is skipped.
            if (mService != null)
                if (mService.getmPlayer() != null)
                    if (!mService.getmPlayer().isPlaying()) {
                        mService.cancelMediaPlayer();
                        mService.cancelNotif();
                    }
            if (hdlr != null) {
                hdlr.removeCallbacks(UpdateSongTime);
            }

            switch (backPage) {
                case "save":
                    MainActivity.getGlobal().FinishFragStartFrag(new FragSaves());
                    break;
                case "Main":
                    MainActivity.getGlobal().FinishFragStartFrag(new FragMain());

                    break;
                case "PassTime":
                    MainActivity.getGlobal().FinishFragStartFrag(new FragSelfCare());
                    break;
                case "Entertaiment":
                    // This path also calls savePage(0) on the list fragment, which the two dialog
                    // paths do not.
                    MainActivity.getGlobal().FinishFragStartFrag(new FragEntertainmentList().setType("music").setModel(modelParent, "Entertaiment").savePage(0));
                    break;
                case "CatPodcast":
                    MainActivity.getGlobal().FinishFragStartFrag(new FragChildCategoryEntertainment().setCatItem(catObject));
                    break;
            }

        }
    }
}
