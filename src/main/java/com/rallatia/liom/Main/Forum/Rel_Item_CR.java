/*
 * Binds one comment or reply row, inflated from rel_item_cr, to a Forum_Item and wires up its
 * buttons, for the forum post screen, the video, training-video and podcast players, and a
 * read-only hobby list. A host calls one of setData, setVideoData or setCommentHobbies. Each of
 * these stores the item, the position and the relPost layout params, then runs setStyle and then
 * replyStyles or commentStyles, which read those fields. Reply, like, select, report and delete
 * taps either hand work to the host fragment or to Rel_Item_Comment, or send Presenter requests
 * whose callbacks update this row. Shared state in forumSingleton (current comment id, reply
 * count, reply lists) and in nValue (cached report reasons) links rows to each other and to their
 * host.
 */
package com.rallatia.liom.Main.Forum;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Data.Entertaiment.Music.FragPodcast;
import com.rallatia.liom.Main.Data.Entertaiment.VideoPlayer.FragVideoPlayer;
import com.rallatia.liom.Main.Data.Entertaiment.VideoPlayer.FragVideoPlayerTraining;
import com.rallatia.liom.Main.Forum.Post.FragPost;
import com.rallatia.liom.Main.Forum.Post.Rel_Item_Comment;
import com.rallatia.liom.Main.Forum.Search.FragForumSearch;
import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.SplitText;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.globalResult;
import com.rallatia.liom._Core.requset.Forum.reqPost;
import com.rallatia.liom._Core.requset.Forum.reqReply;
import com.rallatia.liom._Core.requset.Report.ReportResult;
import com.rallatia.liom._Core.requset.reqLike;
import com.rallatia.liom._Core.respons.Avatar.avatar_list;
import com.rallatia.liom._Core.respons.Forum.Forum_Item;
import com.volokh.danylo.hashtaghelper.HashTagHelper;

import java.util.Calendar;
import java.util.List;

/**
 * A RelativeLayout that inflates its own content, so it can be placed in XML or built with a
 * Context and AttributeSet. Its fields hold per-row state that the click listeners and Presenter
 * callbacks read long after binding has finished.
 */
public class Rel_Item_CR extends RelativeLayout {


    /**
     * The comment body TextView that setData hands to HashTagHelper so that hashtags in it become
     * tappable.
     */
    TextView mHashTagText;
    private HashTagHelper mTextHashTagHelper;
    /**
     * Scratch values written only by convertTime: the server date split into parts, today's date
     * split into parts, and the two concatenated strings it compares.
     */
    String day, month, year, dayServer, yearServer, monthServer, dateFromServer, getCurrentDate, getCurrentTimeServer, currentDate;
    Setting setting = new Setting();
    /**
     * Layout params of relPost, captured by each binding method before replyStyles or
     * commentStyles runs. Those methods change its margins and apply it again, so it must not be
     * null when they are called.
     */
    RelativeLayout.LayoutParams params;
    FragPost fragPost;
    public Forum_Item item;
    Rel_Item_Comment rel_item_comment;
    /**
     * Set to "reply" by replyStyles and "comment" by commentStyles, and read by the video report
     * listener. The styles call must therefore come before any report tap.
     */
    String reportType;
    boolean isReply;
    public int position;
    String page;
    /**
     * Filled in inside the like click listener just before sendLike, from the item and from the
     * shared comment and post ids.
     */
    int idComment, idP, idReply, userIdAnswer;
    /**
     * Local copy of the like count and like state. sendLike flips these on success and writes them
     * back into the item.
     */
    int cLike;
    boolean isLike;
    String action = "";
    /**
     * Set only by setCommentHobbies. It makes setStyle show the raw timestamp instead of running
     * convertTime.
     */
    boolean fromHobbies;
    /**
     * Whether this comment is currently marked as the chosen answer. The player and post bindings
     * seed it from getAnswered() == 1, and setSelectComment inverts it after each successful
     * request.
     */
    boolean isSelected =false ;


    /**
     * Inflates rel_item_cr with this view as root and attachToRoot true, so every findViewById in
     * this class searches the inflated children. It then colours the texts for the dark or light
     * theme; the reply button keeps one fixed colour in both themes.
     */
    public Rel_Item_CR(final Context c, AttributeSet attrs) {

        super(c, attrs);
        final LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.rel_item_cr, this, true);
        ((TextView) findViewById(R.id.txtCatComment)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.txtYou)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.txtNameComment)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.txtInsideComment)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.txtCLikeComment)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.txtCSelect)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.btnSendReply)).setTextColor(Color.parseColor("#a88fff"));
        ((TextView) findViewById(R.id.txtTimeComment)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.textReplies)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.txtReadMore)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        // While the shared forum state reports a screenshot in progress, the name switches to a
        // fixed black colour with a black rounded background, overriding the theme colour set just
        // above.
        if (forumSingleton.getGlobal().isTakingScreenshot()) {

            ((TextView) findViewById(R.id.txtNameComment)).setTextColor(getResources().getColor(R.color.black));
            findViewById(R.id.txtNameComment).setBackgroundResource(R.drawable.shape_cerv_black);
        }
    }


    /**
     * Binds a comment or reply for the hobby list. It first runs the same steps as the forum
     * binding, including listeners, and then hides every action button at the end, so only the
     * avatar and name taps stay usable. Here size is the number of rows in the list and is used to
     * spot the last one.
     */
    public void setCommentHobbies(final Forum_Item item, final boolean isReply, int position, int size
            , Rel_Item_Comment rel_item_comment, List<avatar_list> list) {
        this.item = item;
        fromHobbies = true;
        this.position = position;
        this.rel_item_comment = rel_item_comment;
        // Must be read before replyStyles or commentStyles, which change these params and apply
        // them.
        params = (RelativeLayout.LayoutParams) findViewById(R.id.relPost).getLayoutParams();
        this.isReply = isReply;

        // Avatar taps open the profile only after the press animation ends, and no listener is
        // attached at all while nValue reports isInLift(). The name tap below has no such check.
        if (!nValue.getGlobal().isInLift()) {
            findViewById(R.id.imgUser).setOnClickListener(v -> mAnimation.PressClick(v).setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    MainActivity.getGlobal().showProfileDialog(item, list, "post", FragPost.isFromCategory, position);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            }));
        }

        findViewById(R.id.txtNameComment).setOnClickListener(v -> MainActivity.getGlobal().showProfileDialog(item, list, "post", FragPost.isFromCategory, position));


        // setStyle reads the item and fromHobbies, so both must be set before this call.
        setStyle();

        findViewById(R.id.btnSendReply).setVisibility(VISIBLE);

        // The current user's own rows show the locally stored name rather than the server's owner
        // name, plus the "you" badge and the delete button.
        if (item.isSelf()) {
            ((TextView) findViewById(R.id.txtNameComment))
                    .setText(mLocalData.getName(getContext()));
            findViewById(R.id.txtYou).setVisibility(VISIBLE);
            findViewById(R.id.btnDeleteComment).setVisibility(VISIBLE);

        } else {
            if (item.getOwnerInfo() != null) {
                ((TextView) findViewById(R.id.txtNameComment)).setText(item.getOwnerInfo().getName());
            }
            findViewById(R.id.txtYou).setVisibility(GONE);
            findViewById(R.id.btnDeleteComment).setVisibility(GONE);

        }
        // An answered comment gets the green commentBack strip and the status title; otherwise
        // both are hidden before the admin check below decides again.
        if (item.getAnswered() == 1) {

            findViewById(R.id.commentBack).setVisibility(VISIBLE);
            findViewById(R.id.commentBack).setBackgroundColor(Color.parseColor("#17bd79"));
            findViewById(R.id.txtStatusTitle).setVisibility(VISIBLE);
        }else{
            findViewById(R.id.commentBack).setVisibility(GONE);
            findViewById(R.id.txtStatusTitle).setVisibility(GONE);
        }
        // This check runs after the answered check and decides the final visibility of
        // commentBack. A non-admin answered comment keeps the green commentBack and the
        // txtStatusTitle state set above.
        if (item.isAdmin()) {
            findViewById(R.id.commentBack).setVisibility(VISIBLE);
            findViewById(R.id.commentBack).setBackgroundColor(Color.parseColor("#a88fff"));

        }else if (item.getAnswered() != 1) {
            findViewById(R.id.commentBack).setVisibility(GONE);
        }
        ((TextView) findViewById(R.id.txtInsideComment)).setText(item.getText());


        // The bottom splitter appears only when the shared reply count is 0 and this is not the
        // last row. For example, with size 5, position 4 hides it. A nonzero shared count hides it
        // for every row bound while that count is set.
        if (forumSingleton.getGlobal().getcReply() == 0 && position != size - 1)
            findViewById(R.id.imgSplitPost).setVisibility(VISIBLE);
        else
            findViewById(R.id.imgSplitPost).setVisibility(GONE);


        // This overwrites reportType and the margins, and may change splitter visibility again, so
        // it must run after the visibility settings above.
        if (isReply) {
            replyStyles(size);
        } else {
            commentStyles(size, "forum");
        }


        // A reply tap only stores the comment id and forces the soft keyboard open; this binding
        // does not open a reply box in any host.
        findViewById(R.id.btnSendReply).setOnClickListener(v -> {


            // When the shared flag disallows comments, the button stays clickable and a reject
            // snackbar is shown instead.
            if (forumSingleton.getGlobal().isCanSendComment()) {
                findViewById(R.id.btnSendReply).setClickable(false);

                // Replies can carry an idC of 0. In that case the shared id keeps the parent
                // comment id stored by an earlier tap, such as the more-replies tap, which sets it
                // before loading replies.
                if (item.getIdC() != 0)
                    forumSingleton.getGlobal().setIdC(item.getIdC());

                ((InputMethodManager) MainActivity.getGlobal().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

            } else {                    MainActivity.getGlobal().showSnackBar("reject", "نوشتن نظر توسط مدیر بسته شده", 1500);
            }

        });


        if (item.isSelf()) {
            findViewById(R.id.btnReportComment).setVisibility(GONE);
        }
        // Sent as the report type so the report dialog knows whether a reply or a comment is
        // meant.
        String type = isReply ? "reply" : "comment";
        findViewById(R.id.btnReportComment).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            // Report reasons are fetched once and cached in nValue. While the forum cache is empty
            // each tap goes through getReportList, which fills the cache and then opens the
            // dialog.
            if (nValue.getGlobal().getReportItemList().size() == 0) {

                getReportList(item, "forum", type);
            } else {
                MainActivity.getGlobal().showReport(item, type, "forum");

            }

        });

        // Only comments with a positive reply count show the expander, labelled with that count.
        if (item.getcReply() > 0) {
            findViewById(R.id.linMoreReplies).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.textReplies)).setText("نمایش " + item.getcReply() + " پاسخ ");
            // On tap, the shared comment id is set before the expander and the splitter are
            // hidden. Rel_Item_Comment then loads the replies of this post and comment, using
            // loadingDots as its progress view.
            findViewById(R.id.linMoreReplies).setOnClickListener(v -> {
                forumSingleton.getGlobal().setIdC(item.getIdC());
                mAnimation.PressClick(v);
                v.setVisibility(GONE);
                findViewById(R.id.imgSplitPost).setVisibility(GONE);
                rel_item_comment.getReplyList(item.getIdP(), item.getIdC(), findViewById(R.id.loadingDots), list, "forum", "forum", item);
            });
        } else {
            findViewById(R.id.linMoreReplies).setVisibility(GONE);
        }

        findViewById(R.id.txtCSelect).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            setSelectComment("forum");
        });

        // Non-anonymous owners get an avatar; anonymous rows get the detective image and a fixed
        // name label, which replaces any name set earlier.
        if (item.getAnonymous() == 0) {
            // A profile pic shorter than 5 characters, or any admin's pic, is treated as an avatar
            // number and matched against the type of each entry in the avatar list. Otherwise the
            // pic is treated as a file name and loaded as a remote image.
            if (item.getOwnerInfo().getProfilePic().length() < 5 || item.isAdmin()) {
                for (int i = 0; i < list.size(); i++) {
                    // Both sides go through Integer.parseInt, so a non-numeric type or pic throws
                    // NumberFormatException. When nothing matches, imgUser keeps whatever image it
                    // already had.
                    if (Integer.parseInt(list.get(i).getType()) == Integer.parseInt(item.getOwnerInfo().getProfilePic())) {
                        ((ImageView) findViewById(R.id.imgUser)).setImageResource(list.get(i).getImage());
                        break;
                    }
                }
            } else {
                    // The image loads with place_holder_s shown until it arrives.
                    setting.LoadImageWhitoutSize(getContext(), (ImageView) findViewById(R.id.imgUser)
                            , "https://avatars.example" + item.getOwnerInfo().getProfilePic() + ".jpg", R.drawable.place_holder_s);
            }
        } else {
            ((ImageView) findViewById(R.id.imgUser)).setImageResource(R.drawable.detective);
            ((TextView) findViewById(R.id.txtNameComment)).setText("کاربر ناشناس");

        }

        // Hobby comments are read-only: hide all actions
        findViewById(R.id.btnSendReply).setVisibility(GONE);
        findViewById(R.id.txtCSelect).setVisibility(GONE);
        findViewById(R.id.linMoreReplies).setVisibility(GONE);
        findViewById(R.id.btnDeleteComment).setVisibility(GONE);
        findViewById(R.id.btnReportComment).setVisibility(GONE);

        // Reapplies the app typeface to the read-more label after all the text changes.
        setting.setTypeFace((TextView) findViewById(R.id.txtReadMore));

    }

    /**
     * Binds a row inside one of three media hosts. The first non-null of fragVideoPlayer,
     * fragPodcast and fragVideoPlayerTraining is used, and that choice decides page and which host
     * receives the reply setup. counts is the number of rows and position is this row's index;
     * isReplyList is not read here.
     */
    public void setVideoData(final Forum_Item item, boolean isReply, boolean isReplyList, int position, int counts
            , FragVideoPlayer fragVideoPlayer,FragVideoPlayerTraining fragVideoPlayerTraining, FragPodcast fragPodcast, Rel_Item_Comment rel_item_comment, List<avatar_list> avatar_list_v) {
        this.rel_item_comment = rel_item_comment;
        // page is later passed to getReplyList as the source label. If all three hosts are null,
        // page stays unset and no reply listener is attached.
        if(fragVideoPlayer!=null){
            MainActivity.getGlobal().blcokCharacter((EditText) fragVideoPlayer.getView().findViewById(R.id.edtCooment));
            page = "video";
            fragVideoPlayer.setRvPosition(position);
        }else if(fragPodcast!=null){
            MainActivity.getGlobal().blcokCharacter((EditText) fragPodcast.getView().findViewById(R.id.edtCooment));
            page = "podcast";
            fragPodcast.setRvPosition(position);
        }else if (fragVideoPlayerTraining!=null){
            MainActivity.getGlobal().blcokCharacter((EditText) fragVideoPlayerTraining.getView().findViewById(R.id.edtCooment));
            page = "videoTraining";
            fragVideoPlayerTraining.setRvPosition(position);
        }



        // Registers this row with the player so the player can reach it, then installs the reply
        // listener. All three host branches repeat the same steps against their own fragment.
        if (fragVideoPlayer != null) {
            fragVideoPlayer.setRel_item_cr(this);
            this.findViewById(R.id.btnSendReply).setOnClickListener(v -> {

                // This branch returns early when comments are closed; the training and podcast
                // branches below reach the same result through an if/else.
                if (!forumSingleton.getGlobal().isCanSendComment()) {
                    MainActivity.getGlobal().showSnackBar("reject", "نوشتن نظر توسط مدیر بسته شده", 1500);
                    return;
                }

                // The button stays unclickable until the slide-in animation of the reply box ends,
                // which blocks a second tap from starting another animation.
                findViewById(R.id.btnSendReply).setClickable(false);

                if (item.getIdC() != 0)
                    forumSingleton.getGlobal().setIdC(item.getIdC());
                // These host fields tell the player's send action that the next message is a
                // reply: to this item's owner, under the comment id now stored in the shared
                // state.
                fragVideoPlayer.isReply = true;
                fragVideoPlayer.replyID = item.getOwnerId();
                fragVideoPlayer.commentID = forumSingleton.getGlobal().getIdC();
                fragVideoPlayer.getView().findViewById(R.id.relReply).setVisibility(VISIBLE);
                fragVideoPlayer.getView().findViewById(R.id.edtCooment).requestFocus();

                mAnimation.myTransInTop(fragVideoPlayer.getView().findViewById(R.id.relReply), 0, 500, 1).setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        findViewById(R.id.btnSendReply).setClickable(true);
                        fragVideoPlayer.isShowReply = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                ((TextView) fragVideoPlayer.getView().findViewById(R.id.txtReplyPost)).setText(" در پاسخ به " + item.getOwnerInfo().getName());

                ((InputMethodManager) MainActivity.getGlobal().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                // Stores the owner's name on the host, together with the "in reply to" label set
                // on txtReplyPost just above.
                fragVideoPlayer.nameLenght = item.getOwnerInfo().getName();
                fragVideoPlayer.isFromComment = true;


            });

            // Only a host whose isUser flag is set shows the select toggle. Its label and
            // isSelected start from whether the item is already answered, so the first toggle
            // sends the opposite state.
            if (fragVideoPlayer.isUser) {
                findViewById(R.id.txtCSelect).setVisibility(VISIBLE);
                if (item.getAnswered() == 1) {
                    isSelected = true;
                    ((TextView) findViewById(R.id.txtCSelect)).setText("عدم انتخاب");
                } else {
                    isSelected = false;
                    ((TextView) findViewById(R.id.txtCSelect)).setText("انتخاب کامنت");
                }
            } else {
                findViewById(R.id.txtCSelect).setVisibility(GONE);
            }
        } else if (fragVideoPlayerTraining != null) {
            fragVideoPlayerTraining.setRel_item_cr(this);
            this.findViewById(R.id.btnSendReply).setOnClickListener(v -> {

                if (forumSingleton.getGlobal().isCanSendComment()) {
                    findViewById(R.id.btnSendReply).setClickable(false);

                    if (item.getIdC() != 0)
                        forumSingleton.getGlobal().setIdC(item.getIdC());
                    fragVideoPlayerTraining.isReply = true;
                    fragVideoPlayerTraining.replyID = item.getOwnerId();
                    fragVideoPlayerTraining.commentID = forumSingleton.getGlobal().getIdC();
                    fragVideoPlayerTraining.getView().findViewById(R.id.relReply).setVisibility(VISIBLE);
                    fragVideoPlayerTraining.getView().findViewById(R.id.edtCooment).requestFocus();

                mAnimation.myTransInTop(fragVideoPlayerTraining.getView().findViewById(R.id.relReply), 0, 500, 1).setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            findViewById(R.id.btnSendReply).setClickable(true);
                            fragVideoPlayerTraining.isShowReply = true;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                ((TextView) fragVideoPlayerTraining.getView().findViewById(R.id.txtReplyPost)).setText(" در پاسخ به " + item.getOwnerInfo().getName());

                    ((InputMethodManager) MainActivity.getGlobal().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    fragVideoPlayerTraining.nameLenght = item.getOwnerInfo().getName();
                    fragVideoPlayerTraining.isFromComment = true;


                } else {
                    MainActivity.getGlobal().showSnackBar("reject", "نوشتن نظر توسط مدیر بسته شده", 1500);

                }

            });

            if (fragVideoPlayerTraining.isUser) {
                findViewById(R.id.txtCSelect).setVisibility(VISIBLE);
                if (item.getAnswered() == 1) {
                    isSelected = true;
                    ((TextView) findViewById(R.id.txtCSelect)).setText("عدم انتخاب");
                } else {
                    isSelected = false;
                    ((TextView) findViewById(R.id.txtCSelect)).setText("انتخاب کامنت");
                }
            } else {
                findViewById(R.id.txtCSelect).setVisibility(GONE);
            }
        } else if (fragPodcast != null) {
            fragPodcast.setRel_item_cr(this);
            this.findViewById(R.id.btnSendReply).setOnClickListener(v -> {

                if (forumSingleton.getGlobal().isCanSendComment()) {
                    findViewById(R.id.btnSendReply).setClickable(false);

                    if (item.getIdC() != 0)
                        forumSingleton.getGlobal().setIdC(item.getIdC());
                    fragPodcast.isReply = true;
                    fragPodcast.replyID = item.getOwnerId();
                    fragPodcast.commentID = forumSingleton.getGlobal().getIdC();
                    fragPodcast.getView().findViewById(R.id.relReply).setVisibility(VISIBLE);
                    fragPodcast.getView().findViewById(R.id.edtCooment).requestFocus();

                mAnimation.myTransInTop(fragPodcast.getView().findViewById(R.id.relReply), 0, 500, 1).setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            findViewById(R.id.btnSendReply).setClickable(true);
                            fragPodcast.isShowReply = true;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                ((TextView) fragPodcast.getView().findViewById(R.id.txtReplyPost)).setText(" در پاسخ به " + item.getOwnerInfo().getName());

                    ((InputMethodManager) MainActivity.getGlobal().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    fragPodcast.nameLenght = item.getOwnerInfo().getName();
                    fragPodcast.isFromComment = true;


                } else {
                    MainActivity.getGlobal().showSnackBar("reject", "نوشتن نظر توسط مدیر بسته شده", 1500);

                }

            });

            if (fragPodcast.isUser) {
                findViewById(R.id.txtCSelect).setVisibility(VISIBLE);
                if (item.getAnswered() == 1) {
                    isSelected = true;
                    ((TextView) findViewById(R.id.txtCSelect)).setText("عدم انتخاب");
                } else {
                    isSelected = false;
                    ((TextView) findViewById(R.id.txtCSelect)).setText("انتخاب کامنت");
                }
            } else {
                findViewById(R.id.txtCSelect).setVisibility(GONE);
            }
        }

        // From here on the code works the same for every host; setStyle below needs item in place
        // first.
        this.item = item;
        this.position = position;
        params = (RelativeLayout.LayoutParams) findViewById(R.id.relPost).getLayoutParams();
        this.isReply = isReply;

        // The splitter starts out visible and is hidden again further down for the last row or
        // while a shared reply count is set.
        findViewById(R.id.imgSplitPost).setVisibility(VISIBLE);


        setStyle();

        findViewById(R.id.btnSendReply).setVisibility(VISIBLE);

        if (item.isSelf()) {
            ((TextView) findViewById(R.id.txtNameComment))
                    .setText(mLocalData.getName(getContext()));
            findViewById(R.id.txtYou).setVisibility(VISIBLE);

        } else {
            ((TextView) findViewById(R.id.txtNameComment)).setText(item.getOwnerInfo().getName());
            findViewById(R.id.txtYou).setVisibility(GONE);
        }
        // Unlike the hobby binding, answered takes priority over admin here: an answered admin
        // comment gets the green strip and the status title, not the admin colour.
        if (item.getAnswered()==1) {

            findViewById(R.id.commentBack).setVisibility(VISIBLE);
            findViewById(R.id.commentBack).setBackgroundColor(Color.parseColor("#17bd79"));
            findViewById(R.id.txtStatusTitle).setVisibility(VISIBLE);
        }else if (item.isAdmin()) {
            findViewById(R.id.commentBack).setVisibility(VISIBLE);
            findViewById(R.id.commentBack).setBackgroundColor(Color.parseColor("#a88fff"));
        }else{
            findViewById(R.id.commentBack).setVisibility(GONE);
            findViewById(R.id.txtStatusTitle).setVisibility(GONE);
        }


        ((TextView) findViewById(R.id.txtInsideComment)).setText(item.getText());
        // An empty owner font falls back to "dana" for both the body and the name.
        if (!item.getOwnerInfo().getFont().equals("")) {
            setting.setCustomFont(((TextView) findViewById(R.id.txtInsideComment)), item.getOwnerInfo().getFont());
            setting.setCustomFont(((TextView) findViewById(R.id.txtNameComment)), item.getOwnerInfo().getFont());
        } else {
            setting.setCustomFont(((TextView) findViewById(R.id.txtInsideComment)), "dana");
            setting.setCustomFont(((TextView) findViewById(R.id.txtNameComment)), "dana");
        }

        // For example, with counts 4 and position 3, this is the last row and the splitter is
        // hidden.
        if (forumSingleton.getGlobal().getcReply() != 0 || position == counts - 1)
            findViewById(R.id.imgSplitPost).setVisibility(GONE);

        // reportType, which the video report listener below reads, is set by this call.
        if (isReply) {
            replyStyles(counts);
        } else {
            commentStyles(counts, "video");
        }


        if (item.isSelf()) {
            findViewById(R.id.btnReportComment).setVisibility(GONE);
        }


        // Uses the separate video report cache and passes "video" as the source, so forum and
        // media report reasons are kept apart.
        findViewById(R.id.btnReportComment).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            if (nValue.getGlobal().getReportItemListVideo().size() == 0) {

                getReportList(item, "video", reportType);
            } else {
                MainActivity.getGlobal().showReport(item, reportType,"video");

            }

        });


        // Hidden first, then shown again below if the item has replies.
        findViewById(R.id.linMoreReplies).setVisibility(GONE);

            if (item.isSelf()) {
                findViewById(R.id.txtYou).setVisibility(VISIBLE);
            } else {
                findViewById(R.id.txtYou).setVisibility(GONE);
            }


        // Same avatar rules as the hobby binding, except that admins with a long pic value also
        // get the remote image.
        if (item.getAnonymous() == 0) {

            if (item.getOwnerInfo().getProfilePic().length() < 5) {
                for (int i = 0; i < avatar_list_v.size(); i++) {
                    if (Integer.parseInt(avatar_list_v.get(i).getType()) == Integer.parseInt(item.getOwnerInfo().getProfilePic())) {
                        ((ImageView) findViewById(R.id.imgUser)).setImageResource(avatar_list_v.get(i).getImage());
                        break;
                    }
                }
            } else {
            setting.LoadImageWhitoutSize(getContext(), (ImageView) findViewById(R.id.imgUser)
                        , "https://avatars.example" + item.getOwnerInfo().getProfilePic() + ".jpg" , R.drawable.place_holder_s);
            }
        } else {
            ((ImageView) findViewById(R.id.imgUser)).setImageResource(R.drawable.detective);
            ((TextView) findViewById(R.id.txtNameComment)).setText("کاربر ناشناس");

        }
        // Repeats the earlier own-row check on the report button, with the same result.
        if (item.isSelf()) {
            findViewById(R.id.btnReportComment).setVisibility(GONE);
        }
        // The reply count label here is built from the ShowReply and reply string resources around
        // the count.
        if (item.getcReply() > 0) {
            findViewById(R.id.linMoreReplies).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.textReplies))
                    .setText(MainActivity.getGlobal().getResources().getString(R.string.ShowReply)
                            + item.getcReply() + MainActivity.getGlobal().getResources().getString(R.string.reply));
            findViewById(R.id.linMoreReplies).setOnClickListener(v -> {
                mAnimation.PressClick(v);
                v.setVisibility(GONE);
                forumSingleton.getGlobal().setIdC(item.getIdC());
                findViewById(R.id.imgSplitPost).setVisibility(GONE);
                // Passes "hobbies" as the source with page ("video", "podcast" or "videoTraining")
                // as the screen, where the forum bindings pass "forum" twice.
                rel_item_comment.getReplyList(item.getIdP(),item.getIdC(), findViewById(R.id.loadingDots), avatar_list_v, "hobbies",page,item);

            });

        } else {
            findViewById(R.id.linMoreReplies).setVisibility(GONE);
        }

        // The select request for media comments goes out with the "hobbies" type.
        findViewById(R.id.txtCSelect).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            setSelectComment("hobbies");
        });


        setting.setTypeFace((TextView) findViewById(R.id.txtReadMore));
        // Replies never show the select toggle. For comments, the isUser-based choice made above
        // stands.
        if (isReply) findViewById(R.id.txtCSelect).setVisibility(GONE);


    }

    /**
     * Binds a comment or reply on the post screen, the only binding with likes, hashtags, delete
     * and new-user tags. If item or fragPost is null, nothing is bound; a snackbar is shown and
     * the app navigates to FragMain.
     */
    public void setData(final Forum_Item item, boolean isReply, final int position, final int counts
            , FragPost fragPost, final Rel_Item_Comment rel_item_comment, List<avatar_list> list) {
        if (item != null && fragPost != null) {
            // Seeds the local like state from the item, so the icon and the first toggle in
            // sendLike agree with the server.
            isLike = item.isSetLike();
            MainActivity.getGlobal().blcokCharacter((EditText) fragPost.getView().findViewById(R.id.edtCooment));

            this.item = item;
            this.position = position;
            this.rel_item_comment = rel_item_comment;
            params = (RelativeLayout.LayoutParams) findViewById(R.id.relPost).getLayoutParams();
            this.fragPost = fragPost;

            // nValue draws the owner's overall badge into overallPic, and newTag shows only when
            // nValue judges the owner's registration date as new.
            nValue.getGlobal().setOverallProfile(item.getOwnerInfo().getOverall(), (ImageView) findViewById(R.id.overallPic), setting);
            findViewById(R.id.newTag).setVisibility(nValue.getGlobal().isNewUser(item.getOwnerInfo().getRegDate()) ? VISIBLE : GONE);

            // Tells the post fragment which list position is being bound.
            fragPost.setRvPosition(position);

            this.isReply = isReply;

            if (item != null) {
                if (item.getOwnerInfo().getFont() != null && !item.getOwnerInfo().getFont().equals("")) {
                    setting.setCustomFont(((TextView) findViewById(R.id.txtInsideComment)), item.getOwnerInfo().getFont());
                    setting.setCustomFont(((TextView) findViewById(R.id.txtNameComment)), item.getOwnerInfo().getFont());
                } else {
                    setting.setCustomFont(((TextView) findViewById(R.id.txtInsideComment)), "dana");
                    setting.setCustomFont(((TextView) findViewById(R.id.txtNameComment)), "dana");

                }
            }

            // A like tap works out every id at tap time, not at bind time, so it sees the shared
            // comment and post ids as they are at that moment.
            findViewById(R.id.imgLikeComment).setOnClickListener(v -> {

                if (item.getIdC() != 0)
                    forumSingleton.getGlobal().setIdC(item.getIdC());

                idComment = forumSingleton.getGlobal().getIdC();
                // An item with idP 0 falls back to the post id held in the shared state.
                idP = item.getIdP() == 0 ? forumSingleton.getGlobal().getIdP() : item.getIdP();
                idReply = item.getId();
                userIdAnswer = item.getOwnerId();
                // The action depends on the item's current like flag: the M-suffixed action when
                // it is already liked, the P-suffixed one when it is not. Replies use the R
                // variants and comments the C variants.
                if (isReply) {
                    action = item.isSetLike() ? "sendLikeRM" : "sendLikeRP";
                } else {
                    action = item.isSetLike() ? "sendLikeCM" : "sendLikeCP";
                }
                sendLike(v, idP, idReply, idComment, isReply, userIdAnswer, action);


            });
            // SplitText formats the count for display; the raw int stays in cLike for later
            // increments.
            cLike = item.getcLike();

            ((TextView) findViewById(R.id.txtCLikeComment)).setText(SplitText.GetOKPrice(String.valueOf(cLike)));


            ((ImageView) findViewById(R.id.imgLikeComment)).setImageResource(isLike ? R.drawable.ic_liked : R.drawable.ic_fi_rr_heart);

            if (!nValue.getGlobal().isInLift()) {
                findViewById(R.id.imgUser).setOnClickListener(v -> mAnimation.PressClick(v).setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        MainActivity.getGlobal().showProfileDialog(item, list, "post", FragPost.isFromCategory, position);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                }));
            }

            findViewById(R.id.txtNameComment).setOnClickListener(v -> MainActivity.getGlobal().showProfileDialog(item, list, "post", FragPost.isFromCategory, position));


            setStyle();


            findViewById(R.id.btnSendReply).setVisibility(VISIBLE);

            if (item.isSelf()) {
                ((TextView) findViewById(R.id.txtNameComment))
                        .setText(mLocalData.getName(getContext()));
                findViewById(R.id.txtYou).setVisibility(VISIBLE);
                findViewById(R.id.btnDeleteComment).setVisibility(VISIBLE);

            } else {
                ((TextView) findViewById(R.id.txtNameComment)).setText(item.getOwnerInfo().getName());
                findViewById(R.id.txtYou).setVisibility(GONE);
                findViewById(R.id.btnDeleteComment).setVisibility(GONE);

            }
            // Admin outranks answered here, in the opposite order from setVideoData.
            if (item.getAnswered() == 1 && !item.isAdmin()) {

                findViewById(R.id.commentBack).setVisibility(VISIBLE);
                findViewById(R.id.commentBack).setBackgroundColor(Color.parseColor("#17bd79"));
                findViewById(R.id.txtStatusTitle).setVisibility(VISIBLE);
            }else if (item.isAdmin()) {
                findViewById(R.id.commentBack).setVisibility(VISIBLE);
                findViewById(R.id.commentBack).setBackgroundColor(Color.parseColor("#a88fff"));
            }else{
                findViewById(R.id.commentBack).setVisibility(GONE);
                findViewById(R.id.txtStatusTitle).setVisibility(GONE);
            }

            // Hides the status title on every post-screen row, whatever the branch above chose.
            findViewById(R.id.txtStatusTitle).setVisibility(GONE);



            ((TextView) findViewById(R.id.txtInsideComment)).setText(item.getText());


            // Passed to HashTagHelper as extra allowed characters, so an underscore does not end a
            // hashtag.
            char[] mArray = new char[]{'_'};
            mHashTagText = (TextView) findViewById(R.id.txtInsideComment);

            // Tapping a hashtag opens the forum search for it
            mTextHashTagHelper = HashTagHelper.Creator.create(Setting.isDark() ? getResources().getColor(R.color.pink) : getResources().getColor(R.color.purple), hashTagHandler -> {


                // Stores "#" plus the tapped tag as the search key and flags the search as coming
                // from a hashtag before FragForumSearch replaces the current fragment.
                forumSingleton.getGlobal().setSearchKey("#" + hashTagHandler);
                forumSingleton.getGlobal().setFromHashTag(true);
                MainActivity.getGlobal().FinishFragStartFrag(new FragForumSearch());

            }, mArray);

            // Returns true so the long press is reported as consumed and goes no further.
            mHashTagText.setOnLongClickListener(v -> {

                return true;
            });
            // Attaches the helper to the body text that was set just above, so tags in that text
            // become links.
            mTextHashTagHelper.handle(mHashTagText);


            if (forumSingleton.getGlobal().getcReply() == 0 && position != counts - 1)
                findViewById(R.id.imgSplitPost).setVisibility(VISIBLE);
            else
                findViewById(R.id.imgSplitPost).setVisibility(GONE);

            if (isReply) {
                replyStyles(counts);
            } else {
                commentStyles(counts, "forum");
            }


            // Opens the post fragment's reply box for this item, following the same steps as the
            // media hosts.
            findViewById(R.id.btnSendReply).setOnClickListener(v -> {

                if (forumSingleton.getGlobal().isCanSendComment()) {

                    findViewById(R.id.btnSendReply).setClickable(false);

                    if (item.getIdC() != 0)
                        forumSingleton.getGlobal().setIdC(item.getIdC());

                    fragPost.isReply = true;
                    fragPost.commentID = forumSingleton.getGlobal().getIdC();
                    fragPost.replyID = item.getOwnerId();
                    fragPost.getView().findViewById(R.id.relReply).setVisibility(VISIBLE);
                    fragPost.getView().findViewById(R.id.edtCooment).requestFocus();
                    mAnimation.myTransInTop(fragPost.getView().findViewById(R.id.relReply), 0, 500, 1).setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            findViewById(R.id.btnSendReply).setClickable(true);
                            fragPost.isShowReply = true;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    ((TextView) fragPost.getView().findViewById(R.id.txtReplyPost)).setText(" در پاسخ به " + item.getOwnerInfo().getName());

                    ((InputMethodManager) MainActivity.getGlobal().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    fragPost.nameLenght = item.getOwnerInfo().getName();
                    fragPost.isFromComment = true;

                } else {
                    MainActivity.getGlobal().showSnackBar("reject", "نوشتن نظر توسط مدیر بسته شده", 1500);
                }
            });

            if (item.isSelf()) {
                findViewById(R.id.btnReportComment).setVisibility(GONE);
            }

            // Same report flow as the hobby binding, using the shared forum reason cache.
            String type = isReply ? "reply" : "comment";
            findViewById(R.id.btnReportComment).setOnClickListener(v -> {
                mAnimation.PressClick(v);
                if (nValue.getGlobal().getReportItemList().size() == 0) {

                    getReportList(item, "forum",type);
                } else {
                    MainActivity.getGlobal().showReport(item, type,"forum");

                }

            });


            if (item.getcReply() > 0) {
                findViewById(R.id.linMoreReplies).setVisibility(VISIBLE);
                ((TextView) findViewById(R.id.textReplies)).setText("نمایش " + item.getcReply() + " پاسخ ");
                // Before loading replies, clears the shared reply lists and counter and stores
                // this comment's reply count. Without this, replies from a comment expanded
                // earlier would mix into this one. The stored nonzero count also hides splitters
                // on rows bound later.
                findViewById(R.id.linMoreReplies).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        forumSingleton.getGlobal().setcReply(item.getcReply());
                        if(forumSingleton.getGlobal().getRepliesList().size() > 0)
                            forumSingleton.getGlobal().getRepliesList().clear();
                        if(forumSingleton.getGlobal().getRepliesListTemp().size() > 0)
                            forumSingleton.getGlobal().getRepliesListTemp().clear();
                        forumSingleton.getGlobal().setReplyCounter(0);


                        forumSingleton.getGlobal().setIdC(item.getIdC());
                        mAnimation.PressClick(v);
                        v.setVisibility(GONE);
                        findViewById(R.id.imgSplitPost).setVisibility(GONE);

                        rel_item_comment.getReplyList(item.getIdP(), item.getIdC(),findViewById(R.id.loadingDots), list, "forum","forum",item);

                    }
                });

            } else {
                findViewById(R.id.linMoreReplies).setVisibility(GONE);
            }

            // When fragPost.isUser is set, comments (never replies) show the select toggle and
            // every row shows delete, even rows whose earlier self check hid it.
            if(fragPost.isUser){
                findViewById(R.id.txtCSelect).setVisibility(isReply ? GONE : VISIBLE);
                findViewById(R.id.btnDeleteComment).setVisibility(VISIBLE);
                if (item.getAnswered() == 1) {
                    isSelected = true;
                    ((TextView) findViewById(R.id.txtCSelect)).setText("عدم انتخاب");
                } else {
                    isSelected = false;
                    ((TextView) findViewById(R.id.txtCSelect)).setText("انتخاب کامنت");
                }
            }else {
                findViewById(R.id.txtCSelect).setVisibility(GONE);
            }



            // The same condition decides, in the delete listener, whether a reply or a comment is
            // deleted.
            if ((isReply && item.isSelf()) || (fragPost.isUser && isReply)) {
                findViewById(R.id.btnDeleteComment).setVisibility(VISIBLE);
            }


            findViewById(R.id.btnDeleteComment).setOnClickListener(v -> {
                mAnimation.PressClick(v);

                if (Setting.isNetworkConnect()) {


                    // For a reply, the item's own reply count is lowered by one (never below 0)
                    // before fragPost deletes it by reply id; the shared delete position tells the
                    // host which row to remove.
                    if ((isReply && item.isSelf()) || (fragPost.isUser && isReply)) {
                        if (item.getcReply() != 0)
                            item.setcReply(item.getcReply() - 1);
                        forumSingleton.getGlobal().setDeletePos(position);

                        fragPost.deletReply(item.getId());

                    } else {

                        forumSingleton.getGlobal().setDeletePos(position);
                        // For a comment, the id falls back to the shared comment id when the
                        // item's idC is 0.
                        fragPost.deleteComment(item.getIdC() == 0 ? forumSingleton.getGlobal().getIdC() : item.getIdC());
                    }
                } else
                    MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
            });

            // The select request goes out with the "forum" type.
            findViewById(R.id.txtCSelect).setOnClickListener(v -> {
                mAnimation.PressClick(v);

                setSelectComment("forum");
            });
            // Avatar selection follows the same rules as setVideoData.
            if (item.getAnonymous() == 0) {

                if (item.getOwnerInfo().getProfilePic().length() < 5) {
                    for (int i = 0; i < list.size(); i++) {
                        if (Integer.parseInt(list.get(i).getType()) == Integer.parseInt(item.getOwnerInfo().getProfilePic())) {
                            ((ImageView) findViewById(R.id.imgUser)).setImageResource(list.get(i).getImage());
                            break;
                        }
                    }
                } else {
                        setting.LoadImageWhitoutSize(getContext(), (ImageView) findViewById(R.id.imgUser)
                                , "https://avatars.example" + item.getOwnerInfo().getProfilePic() + ".jpg", R.drawable.place_holder_s);
                }
            } else {
                ((ImageView) findViewById(R.id.imgUser)).setImageResource(R.drawable.detective);
                ((TextView) findViewById(R.id.txtNameComment)).setText("کاربر ناشناس");

            }
            setting.setTypeFace((TextView) findViewById(R.id.txtReadMore));
        }else {

            // This is the path taken when item or fragPost is null.
            MainActivity.getGlobal().showSnackBar("reject", "معذرت میخوام عزیزم,مشکل پیش بینی نشده ای پیش اومد", 2000);
            MainActivity.getGlobal().FinishFragStartFrag(new FragMain());

        }
    }


    /**
     * Sends the select-answer request for this item's post and comment ids. The label is disabled
     * until a callback arrives, which blocks a second request. type is passed as PostAction's
     * first argument, where getReportList and sendLike pass "forum".
     */
    public void setSelectComment(String type) {
        findViewById(R.id.txtCSelect).setEnabled(false);
        Presenter.get_global().PostAction(new IView<globalResult>() {
            @Override
            public void SendRequest() {
                // SendRequest re-enters this method with the same type.
                setSelectComment(type);
            }

            @Override
            public void OnSucceed(globalResult result) {
                findViewById(R.id.txtCSelect).setEnabled(true);
                // The server reply only confirms the request; the new state comes from flipping
                // isSelected. The first tap after binding therefore sends the opposite of the
                // item's answered state.
                isSelected = !isSelected;
                if (isSelected) {
                    ((TextView) findViewById(R.id.txtCSelect)).setText("عدم انتخاب");
                    // Shows or hides the strip without changing its colour, so it keeps whatever
                    // colour binding gave it, if any.
                    findViewById(R.id.commentBack).setVisibility(VISIBLE);

                    MainActivity.getGlobal().showSnackBar("accept", MainActivity.getGlobal().getResources().getString(R.string.BestAnswer), 2500);
                } else {
                    ((TextView) findViewById(R.id.txtCSelect)).setText("انتخاب کامنت");
                    findViewById(R.id.commentBack).setVisibility(GONE);
                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.BestAnswer2), 2500);
                }

            }

            @Override
            public void OnError(String ex, int err) {
                // On error the label is enabled again and isSelected stays as it was, so the next
                // tap asks for the same change.
                findViewById(R.id.txtCSelect).setEnabled(true);
                MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.Error6), 1500);
            }

        }, type, "selectCommentAnswer", "", new reqReply(item.getIdP(), item.getIdC()), globalResult.class);


    }

    /**
     * Reads item and fromHobbies, so it must be called after both are set. Items marked
     * isFromComment and hobby rows show their timestamp as given; all others go through
     * convertTime.
     */
    private void setStyle() {


        setting.setTypeFace(((TextView) findViewById(R.id.txtNameComment)));
        setting.setTypeFace(((TextView) findViewById(R.id.btnSendReply)));
        setting.setTypeFace(((TextView) findViewById(R.id.txtReadMore)));
        if (item.isFromComment() || fromHobbies)
            ((TextView) findViewById(R.id.txtTimeComment)).setText(item.getTimestamp());
        else {
            convertTime(item);
        }

    }

    /**
     * Styles a view for a moderation status: -1 for the rejected look, 0 for the pending look, and
     * any other value, such as 1, for the accepted look. In each case it also sets the status
     * title's colour and text.
     */
    private void setStatusStyle(int status, View p) {
        if (status == -1) {
            p.setBackgroundResource(Setting.isDark() ? R.drawable.shape_ignored_dark : R.drawable.shape_ignored);
            ((TextView) findViewById(R.id.txtStatusTitle)).setTextColor(Color.parseColor("#f60057"));
            ((TextView) findViewById(R.id.txtStatusTitle)).setText("تایید نشد");
        } else if (status == 0) {
            p.setBackgroundResource(Setting.isDark() ? R.drawable.shape_pending_dark : R.drawable.shape_pending);
            ((TextView) findViewById(R.id.txtStatusTitle)).setTextColor(Color.parseColor("#0671f2"));
            ((TextView) findViewById(R.id.txtStatusTitle)).setText("در انتظار تایید");
        } else {
            p.setBackgroundResource(Setting.isDark() ? R.drawable.shape_accepted_dark : R.drawable.shape_accepted_light);
            ((TextView) findViewById(R.id.txtStatusTitle)).setTextColor(Color.parseColor("#17bd79"));
            ((TextView) findViewById(R.id.txtStatusTitle)).setText("تایید شد");
        }
    }

    /**
     * The parameter is the row count, not this row's index. The method shrinks the avatar to
     * _25sdp and indents relPost by _20sdp on the right, with _7sdp at the bottom.
     */
    public void replyStyles(int position) {
        reportType = "reply";
        findViewById(R.id.imgUser).getLayoutParams().height = (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._25sdp);
        findViewById(R.id.imgUser).getLayoutParams().width = (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._25sdp);

        findViewById(R.id.newTag).getLayoutParams().height = (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp);
        findViewById(R.id.newTag).getLayoutParams().width = (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._25sdp);

        // Mutates the shared params object and then applies it to relPost; requestLayout makes the
        // new margins take effect.
        params.setMargins(0, 0, (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._20sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._7sdp));
        ((TextView) findViewById(R.id.txtNameComment)).setText(item.getOwnerInfo().getName());


        findViewById(R.id.relPost).setLayoutParams(params);
        findViewById(R.id.relPost).requestLayout();
        // The reply button is always shown on replies here; the hobby binding hides it again
        // later.
        findViewById(R.id.imgSplitPost).setVisibility(GONE);
        findViewById(R.id.btnSendReply).setVisibility(VISIBLE);

        // For the last reply the right splitter is hidden and the bottom splitter shown. For
        // example, with count 3 and this.position 2, 3 - 1 == 2 matches. With count 3 and
        // this.position 0 the right splitter shows.
        if (position - 1 == this.position) {
            findViewById(R.id.imgSpliterRight).setVisibility(GONE);
            findViewById(R.id.imgSplitPost).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.imgSpliterRight).setVisibility(VISIBLE);
        }
        // A count of 0 also forces the bottom splitter on.
        if (position == 0) {
            findViewById(R.id.imgSplitPost).setVisibility(VISIBLE);
        }

        findViewById(R.id.txtCatComment).setVisibility(VISIBLE);
        ((TextView) findViewById(R.id.txtCatComment)).setText("در پاسخ به " + item.getUserNameAnswer());

        // Replies never offer the select toggle; setData and setVideoData rely on this before
        // their own checks.
        findViewById(R.id.txtCSelect).setVisibility(GONE);

    }

    /**
     * Lays out a top-level comment with no side indent, a _7sdp bottom margin and the bottom
     * splitter visible. Only the non-video path also shows the reply button and resets the owner's
     * name.
     */
    public void commentStyles(int position, String fromForumOrVideo) {
        if (fromForumOrVideo.equals("video")) {
            reportType = "comment";

            findViewById(R.id.linMoreReplies).setVisibility(GONE);
            params.setMargins(0, 0, 0, (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._7sdp));
            findViewById(R.id.relPost).setLayoutParams(params);
            findViewById(R.id.relPost).requestLayout();
            findViewById(R.id.imgSplitPost).setVisibility(VISIBLE);
            findViewById(R.id.imgSpliterRight).setVisibility(GONE);
            findViewById(R.id.txtCatComment).setVisibility(GONE);
        } else {
            reportType = "comment";

            findViewById(R.id.linMoreReplies).setVisibility(GONE);
            findViewById(R.id.btnSendReply).setVisibility(VISIBLE);
            // Guarded here because hobby items may have no owner info.
            if (item.getOwnerInfo() != null) {
                ((TextView) findViewById(R.id.txtNameComment)).setText(item.getOwnerInfo().getName());
            }

            params.setMargins(0, 0, 0, (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._7sdp));
            findViewById(R.id.relPost).setLayoutParams(params);
            findViewById(R.id.relPost).requestLayout();
            findViewById(R.id.imgSplitPost).setVisibility(VISIBLE);
            findViewById(R.id.imgSpliterRight).setVisibility(GONE);
            findViewById(R.id.txtCatComment).setVisibility(GONE);
        }

        // Restores the full _40sdp avatar, undoing the _25sdp that replyStyles sets if the same
        // view was styled as a reply before.
        findViewById(R.id.imgUser).getLayoutParams().height = (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._40sdp);
        findViewById(R.id.imgUser).getLayoutParams().width = (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._40sdp);

    }

    // Shows a relative time for comments posted today, otherwise the server date
    private void convertTime(Forum_Item item) {
        // Expects the timestamp to be a date, then a space, then a time. The date parts are
        // separated by the U+066B character and the time parts by colons. A timestamp with no
        // space, or with fewer than three date parts, throws ArrayIndexOutOfBoundsException.
        String[] values = item.getTimestamp().split(" ");
        dateFromServer = values[0];
        String[] dateSplt = values[0].split("\u066B");
        yearServer = dateSplt[0];
        monthServer = dateSplt[1];
        dayServer = dateSplt[2];


        // Today's date from DateManager is split on "/". Year, month and day are concatenated on
        // both sides and compared as plain strings, so both sources must use the same digits and
        // zero padding for a match.
        currentDate = String.valueOf(new DateManager().getTodayDate(false, false, "12"));
        String[] dateSplts = currentDate.split("/");
        year = dateSplts[0];
        month = dateSplts[1];
        day = dateSplts[2];

        getCurrentTimeServer = yearServer + monthServer + dayServer;
        getCurrentDate = year + month + day;
        String[] time = (values[1].split(":"));

        // For a same-day comment posted in the current hour, a gap of 0 to 3 minutes gets the
        // "moments ago" label. For example, posted 14:32 and now 14:35 gives min 3. Posted 14:20
        // and now 14:35 gives 15 minutes ago.
        if (getCurrentTimeServer.equals(getCurrentDate)) {
            String[] timeSplt = values[1].split(":");
            if (Integer.parseInt(timeSplt[0]) == getCurrentHour()) {
                int min = getCurrentMin() - Integer.parseInt(timeSplt[1]);
                if (min >= 0 && min <= 3)

                    ((TextView) findViewById(R.id.txtTimeComment)).setText("لحظاتی پیش");
                else
                    ((TextView) findViewById(R.id.txtTimeComment)).setText((min) + " دقیقه قبل ");
            } else {
                // In a different hour only the hours are subtracted. For example, posted 14:50 and
                // now 15:10 gives hour 1, the one-hour label. A gap over 3 hours shows the posted
                // time as hours and minutes.
                int hour = getCurrentHour() - Integer.parseInt(timeSplt[0]);
                if (hour >= 0 && hour <= 3)
                    ((TextView) findViewById(R.id.txtTimeComment)).setText(hour + " ساعت قبل ");
                else {
                    ((TextView) findViewById(R.id.txtTimeComment)).setText(time[0] + " : " + time[1]);
                }
            }

        } else {

            ((TextView) findViewById(R.id.txtTimeComment)).setText(dateFromServer);
        }
    }

    /**
     * Uses the device's default time zone, so the relative labels assume server times are in that
     * same zone.
     */
    private int getCurrentHour() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    private int getCurrentMin() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * Fetches the report reasons, stores them in the video or forum cache according to from, then
     * opens the report dialog for result with the given type. No network, or a failed request,
     * only shows a snackbar and leaves the cache empty, so the next tap tries again.
     */
    private void getReportList(Forum_Item result, String from, String type) {
        Setting s = new Setting();

        if (s.isNetworkConnect()) {

            Presenter.get_global().GetAction(new IView<ReportResult>() {
                @Override
                public void SendRequest() {

                }

                @Override
                public void OnSucceed(ReportResult result2) {
                    if(from.equals("video")){
                        nValue.getGlobal().setReportItemListVideo(result2.getList());

                    }else {
                        nValue.getGlobal().setReportItemList(result2.getList());

                    }
                    MainActivity.getGlobal().showReport(result, type ,from);

                }

                @Override
                public void OnError(String ex, int err) {
                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.Error2), 1500);

                }
            }, "forum", "getReportReason", "", ReportResult.class);


        } else {
            MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.Error2), 1500);

        }
    }

    /**
     * Sends a like or unlike for this row. The view is disabled until a callback arrives, which
     * blocks repeated taps. Replies send a reqPost that also carries the reply id; comments send a
     * reqLike without it.
     */
    private void sendLike(View view, int idP, int idReply, int idComment, boolean isReply, int userIdAnswer, String action) {
        if (Setting.isNetworkConnect()) {

            view.setClickable(false);

            Presenter.get_global().PostAction(new IView<globalResult>() {
                @Override
                public void SendRequest() {
                }

                @Override
                public void OnSucceed(globalResult result) {

                    view.clearAnimation();
                    view.setClickable(true);
                    // The new state is derived locally. For example, with isLike false and cLike
                    // 7, a success gives isLike true and cLike 8. The item is updated too, so a
                    // later rebind shows the same state.
                    isLike = !isLike;
                    cLike = isLike ? cLike + 1 : cLike - 1;
                    item.setSetLike(isLike);
                    item.setcLike(cLike);
                    ((TextView) findViewById(R.id.txtCLikeComment)).setText(SplitText.GetOKPrice(String.valueOf(cLike)));
                    ((ImageView) findViewById(R.id.imgLikeComment)).setImageResource(isLike ? R.drawable.ic_liked : R.drawable.ic_fi_rr_heart);

                }

                @Override
                public void OnError(String ex, int err) {
                    // On failure the like state and count stay as they were and the view is
                    // clickable again.
                    MainActivity.getGlobal().showSnackBar("reject", "خطا رخ داد دوباره تلاش کن عزیزم   \uD83D\uDE2C", 1500);
                    view.clearAnimation();
                    view.setClickable(true);

                }
            }, "forum", action, "", isReply ? new reqPost(idP, idComment, idReply, userIdAnswer)
                    : new reqLike(idP, idComment, userIdAnswer), globalResult.class);


        } else
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));


    }
}
