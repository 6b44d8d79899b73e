/*
 * Builds and binds one row of a user's forum post list. The constructor inflates the layout and
 * applies theme colours, and onStartAll must then be called with a Forum_Item to fill in the text,
 * counters, images, background shape, poll, ad block and action button. onStartAll calls
 * convertTime, setItemStyle, updateUI and pollVisibility in turn, and its own later background
 * assignments override the ones setItemStyle made. Clicks reach onClick or per-view lambdas, which
 * send like, bookmark, repost, delete and report-reason requests through the shared Presenter.
 * Those requests report back through OnSucceed or OnError, which restore the buttons and show
 * snackbars, while the fields keep the most recently bound item, position and like state for later
 * clicks.
 */
package com.rallatia.liom.Main.Forum.UserPost;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Forum.Dialog.Ads.RelAds;
import com.rallatia.liom.Main.Forum.Post.FragPost;
import com.rallatia.liom.Main.Forum.UserDataSingleton;
import com.rallatia.liom.Main.Forum.Views.RelPostPoll;
import com.rallatia.liom.Main.Forum.forumSingleton;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Ads.AdManager;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.SplitText;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DeepLinks;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.globalResult;
import com.rallatia.liom._Core.requset.Forum.reqPost;
import com.rallatia.liom._Core.requset.Report.ReportResult;
import com.rallatia.liom._Core.respons.Cat.cat_item;
import com.rallatia.liom._Core.respons.Forum.Ads;
import com.rallatia.liom._Core.respons.Forum.Forum_Item;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.metrix.Metrix;

import java.util.Calendar;
import java.util.List;

/**
 * A row view that can be bound again with a different item, so every visible state is set in both
 * branches of each condition instead of relying on layout defaults.
 */
public class RelItemUserPost extends RelativeLayout implements View.OnClickListener {
    /**
     * Stored by onStartAll together with reportType; neither is read anywhere else in this class.
     */
    int page;
    Setting setting = new Setting();
    /**
     * The post currently bound by onStartAll; click handlers and request builders read this field
     * when they run, not when they were attached.
     */
    Forum_Item item;
    /**
     * Created anew on each menu click by showBottomSheetDialog; the bookmark branches of
     * sendBookmarkLike dereference it, so they need a dialog to have been shown first.
     */
    BottomSheetDialog bottomSheetDialog;
    /**
     * Working like count, loaded from the item at the start of each like response and then written
     * back to it.
     */
    int LikeCount;
    /**
     * Shared list taken from UserDataSingleton; only its last element is ever written here, so the
     * list must be non-empty before an ad with owner info is bound or the post is opened.
     */
    List<UserDataModel> userDModel;
    int position;
    /**
     * isLike mirrors the bound item's liked flag and drives updateUI; isBookmark is toggled by
     * every bookmark response, whatever the result.
     */
    boolean isBookmark, isLike, isDelete;
    AdManager adManager;
    /**
     * Intermediate pieces of the server and device dates kept by convertTime; only the
     * concatenated forms are compared.
     */
    String dateFromServer, monthServer, dayServer, yearServer, month, day, year, currentDate, getCurrentDate, getCurrentTimeServer, reportType;
    /**
     * Layout params of relPost, fetched once in the constructor and changed in place on each bind
     * to set the top margin.
     */
    RelativeLayout.LayoutParams params;

    /**
     * Inflates the row with this view as the parent and reads the shared user-data list once, so a
     * later replacement of that list inside the singleton is not seen by this row.
     */
    public RelItemUserPost(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_item_post_user, this, true);

        userDModel = UserDataSingleton.getGlobal().getUserDataModels();


        // relPost's own params object is kept so onStartAll can edit its margins and re-apply it
        // on each bind.
        params = (RelativeLayout.LayoutParams) findViewById(R.id.relPost).getLayoutParams();

        // Theme text colours are applied only here, so a row built before a theme switch keeps its
        // old colours until it is recreated.
        stylesBasedOnTheme();

        // The menu and card click listeners are attached once, while the remaining listeners are
        // attached on each bind.
        findViewById(R.id.imgMenu).setOnClickListener(this::onClick);
        findViewById(R.id.relPost).setOnClickListener(this::onClick);
        setting.setTypeFace(findViewById(R.id.txtcComments));
        setting.setTypeFace(findViewById(R.id.btnSendReply));
        setting.setTypeFace(findViewById(R.id.txtViewCount));
    }

    /**
     * Binds one post: p is its list position, used for the first-row margin and stored for opening
     * the post. The steps run top to bottom and several of them overwrite earlier ones (fonts,
     * category text, background), so reordering them changes what is shown.
     */
    @SuppressLint("SetTextI18n")
    public void onStartAll(Forum_Item item, int p, int page, String reportType) {
        position = p;
        this.item = item;
        this.page = page;
        this.reportType = reportType;
        adManager = new AdManager();
        setting.setTypeFace(findViewById(R.id.txtNameComment));

        // Runs first and parses item.getTimestamp(); a timestamp not in the expected "date time"
        // shape throws here, before anything else is bound.
        convertTime(item);
        // An empty owner font falls back to the fixed default font name; the owner info is assumed
        // non-null throughout this method.
        if (!item.getOwnerInfo().getFont().equals("")) {
            setting.setCustomFont(findViewById(R.id.txtInsideComment), item.getOwnerInfo().getFont());
            setting.setCustomFont(findViewById(R.id.txtNameComment), item.getOwnerInfo().getFont());
        } else {
            setting.setCustomFont(findViewById(R.id.txtInsideComment), "dana");
            setting.setCustomFont(findViewById(R.id.txtNameComment), "dana");
        }

        ((TextView) findViewById(R.id.txtViewCount)).setText(SplitText.GetOKPrice(String.valueOf(item.getcShow())));
        // The ad block is built only when the item carries ads and all three ad views exist in the
        // inflated layout; otherwise the ad container is hidden whenever it exists.
        if (item.getAds() != null && findViewById(R.id.relAdV2) != null && findViewById(R.id.adView) != null && findViewById(R.id.standardBanner) != null) {
            findViewById(R.id.relAdV2).setVisibility(VISIBLE);
            findViewById(R.id.standardBanner).setVisibility(GONE);
            ((RelativeLayout) findViewById(R.id.relAdV2)).removeAllViews();
            // Ads with owner info are treated as suggested posts: the item and position are stored
            // in the last user-data entry, matching what a tap on relPost stores, and the RelAds
            // type string becomes "suggest_post" instead of "ad".
            if (item.getAds().getOwnerInfo() != null) {
                userDModel.get(userDModel.size() - 1).setForum_item(item);
                userDModel.get(userDModel.size() - 1).setPosition(position);
            }
            ((RelativeLayout) findViewById(R.id.relAdV2)).addView(new RelAds(getContext(), item.getAds(), item.getAds().getOwnerInfo() == null ? "ad" : "suggest_post", null, false, 0, 0, null, null, null));
        } else if (findViewById(R.id.relAdV2) != null)
            findViewById(R.id.relAdV2).setVisibility(GONE);

        // An empty picture path hides the whole image card; otherwise the image is loaded with a
        // placeholder.
        if (item.getPic().equals("")) {
            findViewById(R.id.cardImage).setVisibility(GONE);
        } else {
            findViewById(R.id.cardImage).setVisibility(VISIBLE);
            setting.LoadImageWhitoutSize(getContext(), ((ImageView) findViewById(R.id.postPicture)), item.getPic(), R.drawable.place_holder_b);
        }

        // Only a pin value of exactly 1 shows the pin icon, and tapping it shows a fixed info
        // snackbar.
        if (item.getPin() == 1)
            findViewById(R.id.imgPin).setVisibility(VISIBLE);
        else
            findViewById(R.id.imgPin).setVisibility(GONE);

        findViewById(R.id.imgPin).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                MainActivity.getGlobal().showSnackBar("normal", "عزیزم این توییت توسط ادمین نمونه  پین شده 📌", 1500);
            }
        });

        if (!item.getOwnerInfo().getFont().equals("")) {
            setting.setCustomFont(findViewById(R.id.txtInsideComment), item.getOwnerInfo().getFont());
        } else {
            setting.setCustomFont(findViewById(R.id.txtInsideComment), "dana");
        }

        // Only the first row (p == 0) gets a top margin; every other row gets 0 so the gap between
        // cards comes from the bottom margin alone, e.g. rows 1 and 2 sit one 5sdp bottom margin
        // apart.
        if (p == 0)
            params.setMargins(
                    (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp),
                    (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp),
                    (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp),
                    (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp));
        else
            params.setMargins(
                    (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp),
                    0,
                    (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp),
                    (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp));

        findViewById(R.id.relPost).setLayoutParams(params);
        findViewById(R.id.imgRepost).setOnClickListener(this::onClick);

        findViewById(R.id.btnRepost).setOnClickListener(this::onClick);

        ((TextView) findViewById(R.id.txtNameComment)).setText(item.getOwnerInfo().getName());
        // Own posts show the "you" label and delete icon in place of the menu, so an owner cannot
        // open the report sheet for their own post.
        if (item.isSelf()) {
            findViewById(R.id.txtYou).setVisibility(VISIBLE);
            findViewById(R.id.imgDelete).setVisibility(VISIBLE);
            findViewById(R.id.imgMenu).setVisibility(GONE);
        } else {
            findViewById(R.id.txtYou).setVisibility(GONE);
            findViewById(R.id.imgMenu).setVisibility(VISIBLE);
            findViewById(R.id.imgDelete).setVisibility(GONE);
        }

        // Repost control table: own and not reposted (0) shows btnRepost; own and reposted (1)
        // shows imgRepost; someone else's with 0 shows neither; every remaining case, including
        // other rePost values, shows imgRepost.
        if (item.isSelf() && item.getRePost() == 0) {
            findViewById(R.id.btnRepost).setVisibility(VISIBLE);
            findViewById(R.id.imgRepost).setVisibility(GONE);
        } else if (item.isSelf() && item.getRePost() == 1) {
            findViewById(R.id.btnRepost).setVisibility(GONE);
            findViewById(R.id.imgRepost).setVisibility(VISIBLE);
        } else if (!item.isSelf() && item.getRePost() == 0) {
            findViewById(R.id.btnRepost).setVisibility(GONE);
            findViewById(R.id.imgRepost).setVisibility(GONE);
        } else {
            findViewById(R.id.btnRepost).setVisibility(GONE);
            findViewById(R.id.imgRepost).setVisibility(VISIBLE);
        }

        ((TextView) findViewById(R.id.txtCatComment)).setText(item.getCat());
        // The title is wrapped in bold/big tags and followed by ": " and the question. Both values
        // are escaped before being passed to Html.fromHtml.
        String content = "<b><big>" + Html.escapeHtml(item.getTitle()) + "</b></big> " + ":  " + Html.escapeHtml(item.getQuestion());
        ((TextView) findViewById(R.id.txtInsideComment)).setText(Html.fromHtml(content));

        ((TextView) findViewById(R.id.btnSendReply)).setText(SplitText.GetOKPrice(String.valueOf(item.getcLike())));
        ((TextView) findViewById(R.id.txtcComments)).setText(SplitText.GetOKPrice(String.valueOf(item.getcComments())));

        // setItemStyle hides cardView when the owner has no background, and the blocks below only
        // ever make it visible, so calling it first is what clears a background image left by a
        // previously bound item.
        setItemStyle(item);
        // Seeds isLike from the item before updateUI so the icon and count colour match the server
        // flag.
        isLike = item.isSetLike();
        updateUI();

        findViewById(R.id.imgDelete).setOnClickListener(this::onClick);

        findViewById(R.id.btnRepost).setOnClickListener(this::onClick);

        // Inter-word justification exists only from API 26 (O); older devices keep the default
        // alignment.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((TextView) findViewById(R.id.txtInsideComment)).setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }

        // The later assignment wins. The answered shape, then the admin shape, then the
        // owner-background rule are applied in turn; the plain shape applies only without them.
        if (Setting.isDark()) {
            if (item.getAnswered() == 1)
                findViewById(R.id.relPost).setBackground(getResources().getDrawable(R.drawable.shape_answer_dark));

            if (item.isAdmin())
                findViewById(R.id.relPost).setBackground(getResources().getDrawable(R.drawable.shape_admin_dark));

            if (item.getOwnerInfo().getBackground().equals("")) {
                if (item.getAnswered() != 1 && !item.isAdmin())
                    findViewById(R.id.relPost).setBackground(getResources().getDrawable(R.drawable.shape_btn_light_sorme_15));
            } else {
                // With an owner background image the card behind the post is shown, the image is
                // loaded without a placeholder and relPost's own background is removed so the
                // image shows through.
                findViewById(R.id.cardView).setVisibility(VISIBLE);
                setting.LoadImageWhitoutSizeNoPLace(getContext(), ((ImageView) findViewById(R.id.imgBackground)), "https://app.example" + item.getOwnerInfo().getBackground());
                findViewById(R.id.relPost).setBackgroundResource(0);
            }
        } else {
            if (item.getAnswered() == 1)
                findViewById(R.id.relPost).setBackground(getResources().getDrawable(R.drawable.shape_accepted_light));

            if (item.isAdmin())
                findViewById(R.id.relPost).setBackground(getResources().getDrawable(R.drawable.shape_admin_light));

            if (item.getOwnerInfo().getBackground().equals("")) {
                if (item.getAnswered() != 1 && !item.isAdmin())
                    findViewById(R.id.relPost).setBackground(getResources().getDrawable(R.drawable.shape_white_btn_15));
            } else {
                findViewById(R.id.cardView).setVisibility(VISIBLE);
                setting.LoadImageWhitoutSizeNoPLace(getContext(), ((ImageView) findViewById(R.id.imgBackground)), "https://app.example" + item.getOwnerInfo().getBackground());
                findViewById(R.id.relPost).setBackgroundResource(0);
            }
        }

        // A null or empty action hides the button; the click listener is still attached below, but
        // a hidden button cannot be clicked.
        if (item.getAction() == null || item.getAction().equals("")) {
            findViewById(R.id.btnAction).setVisibility(GONE);
        } else {
            findViewById(R.id.btnAction).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.btnAction)).setText(item.getTxtAction());
        }

        findViewById(R.id.btnAction).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            // Actions starting with "htt" open in an external viewer through ACTION_VIEW, actions
            // starting with "#" go to DeepLinks, and any other value does nothing.
            if (item.getAction().startsWith("htt")) {
                Uri uri = Uri.parse(item.getAction());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                MainActivity.getGlobal().startActivity(intent);
            } else if (item.getAction().startsWith("#"))
                new DeepLinks(item.getAction()).onStart();
        });


        // Replaces the server category text with the text of the first cached category whose id
        // matches getCatId(); with no match the text from item.getCat() remains.
        for (int i = 0; i < nValue.getGlobal().getCat_items().size(); i++) {
            if (item.getCatId() == ((cat_item) nValue.getGlobal().getCat_items().get(i)).getId()) {
                ((TextView) findViewById(R.id.txtCatComment)).setText(((cat_item) nValue.getGlobal().getCat_items().get(i)).getText());
                break;
            }
        }

        findViewById(R.id.btnLike).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            // The action follows the item's stored flag, not isLike: a liked item sends
            // "sendLikeM" and an unliked one "sendLikeP", and the item is updated only when the
            // server answers.
            String action = item.isSetLike() ? "sendLikeM" : "sendLikeP";
            sendBookmarkLike(action);
        });

        // Runs last so the poll view is built from the fully bound item.
        pollVisibility(item);
    }

    /**
     * Views are removed in both branches so rebinding never stacks a second poll view; a poll
     * needs both a non-null poll object and non-empty poll text.
     */
    private void pollVisibility(Forum_Item item) {
        if (item.getPoll() == null || (item.getPoll_text() == null || item.getPoll_text().equals(""))) {
            ((RelativeLayout) findViewById(R.id.pollRel)).removeAllViews();
            findViewById(R.id.pollRel).setVisibility(GONE);
            findViewById(R.id.imgSplitt).setVisibility(GONE);
        } else {
            findViewById(R.id.pollRel).setVisibility(VISIBLE);
            findViewById(R.id.imgSplitt).setVisibility(VISIBLE);
            ((RelativeLayout) findViewById(R.id.pollRel)).removeAllViews();
            ((RelativeLayout) findViewById(R.id.pollRel)).addView(new RelPostPoll(getContext(), item,null));
        }
    }

    /**
     * Sends a like or bookmark action for the bound post and updates the UI from the reply.
     * Without a network connection only an error message box is shown and nothing is sent.
     */
    private void sendBookmarkLike(String action) {
        if (Setting.isNetworkConnect()) {
            // Both like actions start with "sendLike"; the button pulses and is made unclickable
            // until the reply arrives, so a second tap cannot send a duplicate request.
            if (action.startsWith("sendLike")) {
                mAnimation.myFadeOutRepeat(findViewById(R.id.btnLike), 0, 300);
                findViewById(R.id.btnLike).setClickable(false);
            }

            // The bookmark path uses views in bottomSheetDialog, so it needs that dialog to exist.
            if (action.equals("setBookmark")) {
                mAnimation.myFadeOutRepeat(bottomSheetDialog.findViewById(R.id.imgBookmark), 0, 300);
                bottomSheetDialog.findViewById(R.id.relReportBookMark).setClickable(false);
            }

            // Captures the item at send time; if the row is rebound to another post before the
            // reply, the count is still written to the post that was liked, but the on-screen text
            // is left alone.
            Forum_Item likedItem = item;
            Presenter myPresenter = Presenter.get_global();
            // The request goes to the "forum" endpoint with the action name and the post id
            // wrapped in reqPost.
            myPresenter.PostAction(new IView<globalResult>() {
                @Override
                public void SendRequest() {
                    // If the presenter asks to send again, the same action is repeated through the
                    // full method, including the network check and the animation.
                    sendBookmarkLike(action);
                }

                @Override
                public void OnSucceed(globalResult result) {
                    // Example: cLike 10 and action "sendLikeP" with success gives LikeCount 11 and
                    // liked = true; "sendLikeM" from 11 gives 10 and liked = false. On a failed
                    // result, count and flag stay as they were.
                    if (action.startsWith("sendLike")) {
                        findViewById(R.id.btnLike).clearAnimation();
                        findViewById(R.id.btnLike).setClickable(true);
                        isLike = likedItem.isSetLike();
                        LikeCount = likedItem.getcLike();
                        if (result.isSuccess()) {
                            isLike = !isLike;
                            if (action.equals("sendLikeP")) {
                                LikeCount++;
                                likedItem.setcLike(LikeCount);
                                likedItem.setSetLike(true);
                            } else {
                                LikeCount--;
                                likedItem.setcLike(LikeCount);
                                likedItem.setSetLike(false);
                            }
                            // Reference comparison: the count text is written only while this row
                            // still shows the item that was liked.
                            if (likedItem == item)
                                ((TextView) findViewById(R.id.btnSendReply)).setText(SplitText.GetOKPrice(String.valueOf(LikeCount)));
                        }
                    }

                    // isBookmark and the item flag are flipped before the success check, so a
                    // failed reply also toggles them; only the icon depends on success.
                    if (action.equals("setBookmark")) {
                        isBookmark = !isBookmark;
                        bottomSheetDialog.findViewById(R.id.imgBookmark).clearAnimation();
                        bottomSheetDialog.findViewById(R.id.relReportBookMark).setClickable(true);
                        item.setBookmark(isBookmark);
                        if (result.isSuccess()) {
                            Metrix.newEvent("llcur");

                            ((ImageView) bottomSheetDialog.findViewById(R.id.imgBookmark)).setImageResource(R.drawable.ic_bookmarked);
                            setting.changeSvgColor(getContext(), bottomSheetDialog.findViewById(R.id.imgBookmark), R.color.redNew);
                        } else {
                            ((ImageView) bottomSheetDialog.findViewById(R.id.imgBookmark)).setImageResource(R.drawable.ic_redd_bookmark);
                        }
                    }

                    // Reloads isLike from the currently bound item, overriding the toggle above,
                    // so the icon always reflects the item now on screen.
                    isLike = item.isSetLike();
                    updateUI();
                }

                @Override
                public void OnError(String reson, int code) {
                    // The like button is restored on every error, even for a bookmark action,
                    // which is harmless because it was never disabled then.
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
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
        }
    }

    /**
     * Sets the like and comment icons, the admin stripe and the base background. When the owner
     * has no background image, the order answered-then-admin means the admin shape wins when both
     * apply.
     */
    private void setItemStyle(Forum_Item item) {
        if (item.isSetLike())
            ((ImageView) findViewById(R.id.imgLike)).setImageResource(R.drawable.ic_liked);
        else
            ((ImageView) findViewById(R.id.imgLike)).setImageResource(R.drawable.ic_fi_rr_heart);

        if (item.isSetComment())
            ((ImageView) findViewById(R.id.imgComment)).setImageResource(R.drawable.ic_commented);
        else
            ((ImageView) findViewById(R.id.imgComment)).setImageResource(R.drawable.ic_fi_rr_comment);

        // Admins get a visible stripe filled with one solid colour and rounded on two corners by
        // the 5sdp radius; for others the stripe is hidden.
        if (item.isAdmin()) {
            findViewById(R.id.imgSpliterPost).setBackground(setting.setBackGradiantWithRadiuse(
                    Color.parseColor("#a88fff"),
                    Color.parseColor("#a88fff"),
                    Color.parseColor("#a88fff"),
                    MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp), 0, 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp)));
            findViewById(R.id.imgSpliterPost).setVisibility(VISIBLE);
        } else
            findViewById(R.id.imgSpliterPost).setVisibility(GONE);

        // The dark and light branches are the same apart from the drawables; the owner background
        // image, when present, replaces every shape.
        if (Setting.isDark()) {
            if (item.getOwnerInfo().getBackground().equals("")) {
                findViewById(R.id.relPost).setBackground(getResources().getDrawable(R.drawable.shape_btn_light_sorme_15));
                findViewById(R.id.cardView).setVisibility(GONE);

                // These shapes are applied on top of the plain one set just above, so the last
                // matching condition decides the background.
                if (item.getAnswered() == 1)
                    findViewById(R.id.relPost).setBackground(getResources().getDrawable(R.drawable.shape_answer_dark));

                if (item.isAdmin())
                    findViewById(R.id.relPost).setBackground(getResources().getDrawable(R.drawable.shape_admin_dark));
            } else {
                findViewById(R.id.cardView).setVisibility(VISIBLE);
                setting.LoadImageWhitoutSize(getContext(), ((ImageView) findViewById(R.id.imgBackground)), "https://app.example" + item.getOwnerInfo().getBackground(), R.drawable.place_holder_b);
                findViewById(R.id.relPost).setBackgroundResource(0);
            }
        } else {
            if (item.getOwnerInfo().getBackground().equals("")) {
                findViewById(R.id.relPost).setBackground(getResources().getDrawable(R.drawable.shape_white_btn_15));
                findViewById(R.id.cardView).setVisibility(GONE);

                if (item.getAnswered() == 1)
                    findViewById(R.id.relPost).setBackground(getResources().getDrawable(R.drawable.shape_accepted_light));

                if (item.isAdmin())
                    findViewById(R.id.relPost).setBackground(getResources().getDrawable(R.drawable.shape_admin_light));
            } else {
                findViewById(R.id.cardView).setVisibility(VISIBLE);
                setting.LoadImageWhitoutSize(getContext(), ((ImageView) findViewById(R.id.imgBackground)), "https://app.example" + item.getOwnerInfo().getBackground(), R.drawable.place_holder_b);
                findViewById(R.id.relPost).setBackgroundResource(0);
            }
        }
    }

    /**
     * Only isLike is read; the count colour for an unliked post also depends on the theme.
     */
    private void updateUI() {
        if (isLike) {
            ((ImageView) findViewById(R.id.imgLike)).setImageResource(R.drawable.ic_liked);
            ((TextView) findViewById(R.id.btnSendReply)).setTextColor(getResources().getColor(R.color.colorRedLight));
        } else {
            ((ImageView) findViewById(R.id.imgLike)).setImageResource(R.drawable.ic_fi_rr_heart);
            ((TextView) findViewById(R.id.btnSendReply)).setTextColor(Setting.isDark() ? getResources().getColor(R.color.colorWhite) : getResources().getColor(R.color.blueNafti));
        }
    }

    // Shows a relative time for posts from today, otherwise the server date
    private void convertTime(Forum_Item item) {
        // The timestamp is split on a space into date and time parts, and the date is then split
        // on the separator character in the literal below into year, month and day; fewer parts
        // throw an array index exception.
        String[] splitDot = item.getTimestamp().split(" ");
        dateFromServer = splitDot[0];

        String[] splitDiv2 = splitDot[0].split("٫");
        yearServer = splitDiv2[0];
        monthServer = splitDiv2[1];
        dayServer = splitDiv2[2];


        // Today's date comes from DateManager as slash-separated year, month and day.
        currentDate = String.valueOf(new DateManager().getTodayDate(false, false,"12"));
        String[] splitDiv = currentDate.split("/");
        year = splitDiv[0];
        month = splitDiv[1];
        day = splitDiv[2];

        // Dates match only when the two concatenated strings are identical, so both must use the
        // same calendar and zero padding; otherwise the raw server date is shown.
        getCurrentTimeServer = yearServer + monthServer + dayServer;
        getCurrentDate = year + month + day;

        String[] splitColon2 = splitDot[1].split(":");
        String[] splitColon = splitDot[1].split(":");
        // Only hour and minute are compared for today's posts, and the device clock is read
        // through Calendar.
        if (getCurrentTimeServer.equals(getCurrentDate)) {
            if (Integer.parseInt(splitColon[0]) == getCurrentHour()) {
                // Same hour: minutes elapsed. Example: post at minute 05, now minute 07, val = 2,
                // the "just now" text. Now at minute 20 gives 15 and the minutes-ago text.
                int val = getCurrentMin() - Integer.parseInt(splitColon[1]);
                // val from 0 to 3 counts as just now; any other value, including a negative one
                // when the post time is ahead of the device clock, is printed with the minutes
                // suffix.
                if (val >= 0 && val <= 3) {
                    ((TextView) findViewById(R.id.txtTimeComment)).setText("لحظاتی پیش");

                } else {
                    ((TextView) findViewById(R.id.txtTimeComment)).setText(val + " دقیقه قبل ");
                }

            } else {
                // Different hour: post at hour 11 and now 13 gives 2 and the hours-ago text; post
                // at hour 8 and now 13 gives 5, and the raw hour and minute from the timestamp are
                // shown instead.
                int val = getCurrentHour() - Integer.parseInt(splitColon[0]);

                if (val >= 0 && val <= 3) {
                    ((TextView) findViewById(R.id.txtTimeComment)).setText(val + " ساعت قبل ");
                } else
                    ((TextView) findViewById(R.id.txtTimeComment)).setText(splitColon2[0] + " : " + splitColon2[1]);
            }

        } else
            ((TextView) findViewById(R.id.txtTimeComment)).setText(dateFromServer);

    }

    /**
     * Uses the device's default time zone, so the relative text assumes server timestamps are in
     * the same zone.
     */
    private int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    private int getCurrentMin() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * s and m are View visibility values for the standard and custom banners.
     */
    private void setBanner(int s, int m, String link, Ads ads) {
        findViewById(R.id.standardBanner).setVisibility(s);
        findViewById(R.id.myBanner).setVisibility(m);
        // 0 is the value of View.VISIBLE, so the custom banner is wired up only when it is being
        // shown.
        if (m == 0) {

            findViewById(R.id.myBanner).setOnClickListener(view -> {
                mAnimation.PressClick(view);
                // Unlike btnAction, the check here is for "http", and anything else, not only "#",
                // is passed to DeepLinks.
                if (ads.getAction().startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ads.getAction()));
                    getContext().startActivity(intent);
                } else {
                    new DeepLinks(ads.getAction()).onStart();
                }
            });

            // The ad text is shown only when non-empty; txtBanner's text is then set again to link
            // below, and that last assignment is what remains.
            if (ads.getText() != null && ads.getText().length() > 0) {
                ((TextView) findViewById(R.id.txtBanner)).setText(ads.getText());
                findViewById(R.id.txtBanner).setVisibility(VISIBLE);
            } else
                findViewById(R.id.txtBanner).setVisibility(GONE);

            setting.LoadImageWhitoutSize(getContext(), ((ImageView) findViewById(R.id.imgBanner)), ads.getBanner(), R.drawable.place_holder_s);

            ((TextView) findViewById(R.id.txtBanner)).setText(link);
        }

    }

    /**
     * A new dialog is built on every menu tap and replaces the field, so bookmark callbacks reach
     * the newest dialog. The bookmark row is hidden, which leaves report as the only action.
     */
    private void showBottomSheetDialog() {

        bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.SheetDialog);
        bottomSheetDialog.setContentView(R.layout.share_bottom_sheet_dialog);
        bottomSheetDialog.show();
        View relReportPost = bottomSheetDialog.findViewById(R.id.relReportPost);
        bottomSheetDialog.findViewById(R.id.relReportBookMark).setVisibility(View.GONE);


        relReportPost.setBackground(setting.setBackWithStroke(getContext(), Color.parseColor("#fdf2d1"), Color.parseColor("#f39c12"), MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp)));

        // The sheet is dismissed first. Report reasons are fetched only when the cached list is
        // empty; otherwise the report screen opens at once with the cached reasons.
        relReportPost.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            Metrix.newEvent("byhwo");
            if (nValue.getGlobal().getReportItemList().size() == 0)
                getReportList(item);
            else
                MainActivity.getGlobal().showReport(item, "post", "forum");
        });
    }

    /**
     * One handler serves the repost, delete, card and menu views; each click plays the press
     * animation first.
     */
    @Override
    public void onClick(View view) {
        mAnimation.PressClick(view);
        switch (view.getId()) {
            case R.id.btnRepost:
            case R.id.imgRepost:
                mAnimation.PressClick(view);
                // Repost first asks for confirmation; only the confirm listener calls repost, and
                // both listeners hide the message box.
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ButtonWithListeners(true, "", "عزیزم اگر میخوای که توییتت مجددا در توییتر دخترونه منتشر بشه و کاربرها ببیننش، روی دکمه ی ' تایید ' کلیک کن  ", "تایید ", "نه", view1 -> {
                    mAnimation.PressClick(view1);
                    MainActivity.getGlobal().HideMessageBox();
                    repost(item.getIdP());


                }, view1 -> {
                    mAnimation.PressClick(view1);
                    MainActivity.getGlobal().HideMessageBox();
                }, "#FDAE50", R.drawable.yellow_alert));
                break;

            case R.id.imgDelete:
                // Delete also needs confirmation, and the confirm listener passes the post id to
                // deletePost.
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ButtonWithListeners(true, "", "عزیزم مطمئنی میخوای توییتت رو پاک کنی؟ 🗑 ", "آره", "نه", view1 -> {
                    mAnimation.PressClick(view1);
                    MainActivity.getGlobal().HideMessageBox();
                    deletePost(item.getIdP());


                }, view1 -> {
                    mAnimation.PressClick(view1);
                    MainActivity.getGlobal().HideMessageBox();
                }, "#FDAE50", R.drawable.yellow_alert));
                break;

            case R.id.itemPost:
            case R.id.relPost:
                // Opening the post needs a connection. The item and position are stored in the
                // last user-data entry before FragPost replaces the current fragment.
                if (Setting.isNetworkConnect()) {
                    userDModel.get(userDModel.size() - 1).setForum_item(item);
                    userDModel.get(userDModel.size() - 1).setPosition(position);
                    MainActivity.getGlobal().FinishFragStartFrag(FragPost.getInstance(position, true, item, false));
                } else
                    MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
                break;

            case R.id.imgMenu:
                showBottomSheetDialog();
                break;
        }
    }

    public void onStartTapSell() {
    }

    /**
     * Sends a "rePost" request for idP with the icon pulsing, and the animation is stopped on both
     * success and error. A failed result shows a separate warning message.
     */
    public void repost(int idP) {
        mAnimation.myFadeOutRepeat(findViewById(R.id.imgRepost), 0, 300);
        Presenter myPresenter = Presenter.get_global();
        myPresenter.PostAction(new IView<globalResult>() {
            @Override
            public void SendRequest() {
                // A resend calls repost again with the same id, which also restarts the animation.
                repost(idP);
            }

            @Override
            public void OnSucceed(globalResult result) {
                findViewById(R.id.imgRepost).clearAnimation();
                if (result.isSuccess()) {
                    MainActivity.getGlobal().showSnackBar("accept", "عزیزم توییتت با موفقیت بازانتشار شد", 2000);
                } else {
                    MainActivity.getGlobal().showSnackBar("warning", "عزیزم توییتت قبلا بازانتشار شده", 2000);
                }
            }

            @Override
            public void OnError(String reson, int code) {
                findViewById(R.id.imgRepost).clearAnimation();
                MainActivity.getGlobal().showSnackBar("reject", "خطا رخ داد. دوباره امتحان کن ", 1500);
            }

        }, "forum", "rePost", "", new reqPost(idP), globalResult.class);
    }

    /**
     * Sends "delPost" for idP with no network check and no change to this row; on success the
     * shared forum list is emptied and its counter reset to 0.
     */
    public void deletePost(int idP) {
        Presenter myPresenter = Presenter.get_global();
        myPresenter.PostAction(new IView<globalResult>() {
            @Override
            public void SendRequest() {
                deletePost(idP);
            }

            @Override
            public void OnSucceed(globalResult result) {
                if (result.isSuccess()) {
                    // Clearing the cached forum list and resetting its counter to 0 means the next
                    // forum screen starts from an empty list rather than showing the deleted post.
                    forumSingleton.getGlobal().setCounter(0);
                    forumSingleton.getGlobal().getList().clear();
                    MainActivity.getGlobal().showSnackBar("accept", "عزیزم توییتت با موفقیت پاک شد 🗑", 2000);

                } else
                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.Error2), 2000);
            }

            @Override
            public void OnError(String reson, int code) {
                MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.Error1), 1500);
            }

        }, "forum", "delPost", "", new reqPost(idP), globalResult.class);
    }

    /**
     * Fetches report reasons, caches them in nValue and then opens the report screen for the given
     * item. SendRequest is empty, so a resend does nothing, and without a connection only an error
     * snackbar is shown.
     */
    private void getReportList(Forum_Item result) {
        if (Setting.isNetworkConnect()) {
            Presenter myPresenter = Presenter.get_global();
            myPresenter.GetAction(new IView<ReportResult>() {
                @Override
                public void SendRequest() {
                }

                @Override
                public void OnSucceed(ReportResult reportResult) {
                    // Caching the list means later report taps skip this request, as
                    // showBottomSheetDialog checks the list size.
                    nValue.getGlobal().setReportItemList(reportResult.getList());
                    MainActivity.getGlobal().showReport(result, "post", "forum");
                }

                @Override
                public void OnError(String reson, int code) {
                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.Error2), 1500);
                }

            }, "forum", "getReportReason", "", ReportResult.class);
        } else {
            MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.Error2), 1500);

        }
    }

    /**
     * Sets fixed text colours for the current theme; btnSendReply's colour is later replaced by
     * updateUI on every bind.
     */
    void stylesBasedOnTheme() {
        ((TextView) findViewById(R.id.txtTimeComment)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.txtYou)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.txtNameComment)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.txtReplyPost)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.txtInsideComment)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.txtcComments)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.btnSendReply)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.txtCatPost)).setTextColor(Color.parseColor(Setting.isDark() ? "#c0eaff" : "#8b80ff"));
    }

}
