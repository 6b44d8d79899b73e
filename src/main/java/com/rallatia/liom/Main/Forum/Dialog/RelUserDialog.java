/*
 * Shows a profile popup for the owner of a forum item. The constructor stores the item and page
 * context and applies the theme colours. It records the opening position in the shared forum or
 * user-data singletons, then after a half-second delay asks the Presenter for the owner's profile.
 * On success the callback fills the name, age and marital line, bio, score, post count,
 * registration days, header, avatar and badge grid, and wires buttons for the full user-post
 * fragment and an enlarged avatar. On error the dialog hides and a snackbar appears. The
 * showUserImage flag decides whether back closes the enlarged avatar or the whole dialog.
 */
package com.rallatia.liom.Main.Forum.Dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Forum.UserDataSingleton;
import com.rallatia.liom.Main.Forum.UserPost.Badges.BadgeRelative;
import com.rallatia.liom.Main.Forum.UserPost.FragUserPost;
import com.rallatia.liom.Main.Forum.UserPost.UserDataModel;
import com.rallatia.liom.Main.Forum.forumSingleton;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomAdapter;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.SplitText;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.requset.Forum.userInfo;
import com.rallatia.liom._Core.requset.userRole;
import com.rallatia.liom._Core.respons.Avatar.avatar_list;
import com.rallatia.liom._Core.respons.DR1.profileReslut;
import com.rallatia.liom._Core.respons.Forum.Forum_Item;
import com.facebook.shimmer.ShimmerFrameLayout;

import ir.metrix.Metrix;

import java.util.List;

public class RelUserDialog extends CustomRel {
    /**
     * Age in whole years, computed in the success callback as the current year minus the birth
     * year.
     */
    int date;
    /**
     * True while the enlarged avatar panel is visible; set by the avatar click and cleared by the
     * inner close button or by back.
     */
    boolean showUserImage;
    Forum_Item item;
    /**
     * Marital-status label; each successful response overwrites it before it is written into the
     * age line.
     */
    String status = " مجردم";
    Setting setting = new Setting();
    ShimmerFrameLayout shimmerFrameLayout;
    List<avatar_list> avatar_lists;
    String pageType;
    boolean isCategory;
    int position;


    /**
     * The layout is inflated by the super call, so every findViewById below depends on it running
     * first.
     */
    public RelUserDialog(Context context, Forum_Item item, List<avatar_list> avatar_lists, String pageType, boolean isCategory, int position) {
        super(context, R.layout.rel_user_dialog);
        this.item = item;
        this.avatar_lists = avatar_lists;
        this.pageType = pageType;
        this.isCategory = isCategory;
        this.position = position;
        // Fires a Metrix event with a fixed key each time the dialog is built.
        Metrix.newEvent("zexwx");
        styleBasedOnTheme();
        // With an empty user-data list, the position goes to forumSingleton as both position and
        // comment position; otherwise only the last UserDataModel in that list receives the
        // comment position.
        if (UserDataSingleton.getGlobal().getUserDataModels().size() == 0)
            forumSingleton.getGlobal().setPosition(position);
        if (UserDataSingleton.getGlobal().getUserDataModels().isEmpty()) {
            forumSingleton.getGlobal().setCommentPos(position);
        } else
            ((UserDataModel) UserDataSingleton.getGlobal().getUserDataModels().get(UserDataSingleton.getGlobal().getUserDataModels().size() - 1)).setCommentPos(position);

        // The name typeface is applied here and again after the response arrives, so the field is
        // styled before data loads.
        setting.setTypeFace(findViewById(R.id.txtUserName));
        shimmerFrameLayout = findViewById(R.id.shimmer);
        // RecBadges must be assigned here because Badges() fills it later from the success
        // callback.
        RecBadges = findViewById(R.id.relChecker1);
        // The request is posted 500 ms later on the constructing thread's looper, after this
        // constructor has found the shimmer and badge views that getUserInfo uses.
        new Handler().postDelayed(this::getUserInfo, 500);
        findViewById(R.id.btnClose).setOnClickListener(v -> MainActivity.getGlobal().HideMyRelDialog());

    }

    /**
     * Starts the shimmer placeholder and posts a getProfileInfoV2 request in the forum section
     * with the item's owner id; both callbacks stop the shimmer.
     */
    private void getUserInfo() {
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.showShimmer(true);
        Presenter.get_global().PostAction(new IView<profileReslut>() {
            @Override
            public void SendRequest() {

            }

            @Override
            public void OnSucceed(profileReslut reslut) {
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.hideShimmer();
                setting.setTypeFace(findViewById(R.id.txtUserName));
                // Any value other than single or married falls back to the same label as single.
                if (reslut.getInfoUser().getMarital_status().equals("single")) {
                    status = " مجردم " + "\uD83D\uDC78\uD83C\uDFFC";
                } else if (reslut.getInfoUser().getMarital_status().equals("married")) {
                    status = " متعهدم " + "\uD83D\uDC6B";
                } else {
                    status = " مجردم " + "\uD83D\uDC78\uD83C\uDFFC";
                }

                // The bio is shown only when non-null and non-empty; otherwise the view is set to
                // GONE so it takes no space.
                if (reslut.getInfoUser().getBio() != null && reslut.getInfoUser().getBio().length() > 0) {
                    findViewById(R.id.txtBio).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.txtBio)).setText(reslut.getInfoUser().getBio());
                } else {
                    findViewById(R.id.txtBio).setVisibility(View.GONE);
                }

                // The font comes from the forum item's owner info, not from the profile response;
                // a null or empty value makes all six text views use dana.
                if (item.getOwnerInfo().getFont() != null && !item.getOwnerInfo().getFont().equals("")) {
                    setting.setCustomFont(findViewById(R.id.txtUserName), item.getOwnerInfo().getFont());
                    setting.setCustomFont(findViewById(R.id.txtMarried), item.getOwnerInfo().getFont());
                    setting.setCustomFont(findViewById(R.id.txtRegDate), item.getOwnerInfo().getFont());
                    setting.setCustomFont(findViewById(R.id.txtBio), item.getOwnerInfo().getFont());
                    setting.setCustomFont(findViewById(R.id.txtScore), item.getOwnerInfo().getFont());
                    setting.setCustomFont(findViewById(R.id.txtPostCount), item.getOwnerInfo().getFont());

                } else {
                    setting.setCustomFont(findViewById(R.id.txtUserName), "dana");
                    setting.setCustomFont(findViewById(R.id.txtMarried), "dana");
                    setting.setCustomFont(findViewById(R.id.txtRegDate), "dana");
                    setting.setCustomFont(findViewById(R.id.txtBio), "dana");
                    setting.setCustomFont(findViewById(R.id.txtScore), "dana");
                    setting.setCustomFont(findViewById(R.id.txtPostCount), "dana");
                }


                // The role list is stored in forumSingleton even when null, so each opened profile
                // overwrites it; badges are shown only for a non-null list.
                forumSingleton.getGlobal().setUserRole(reslut.getRole());
                if (reslut.getRole() != null) {
                    findViewById(R.id.relChecker1).setVisibility(View.VISIBLE);
                    Badges(reslut.getRole());
                } else findViewById(R.id.relChecker1).setVisibility(View.GONE);
                if (reslut.getInfoUser().getBirthday() != null) {
                    // A year part of 0000 counts as no birthday and shows only the status. The
                    // separator is a slash when present, otherwise a dash.
                    if (!reslut.getInfoUser().getBirthday().split("[-/]")[0].equals("0000")) {
                        String subs;
                        if (reslut.getInfoUser().getBirthday().contains("/")) {
                            subs = "/";
                        } else subs = "-";

                        // Gregorian years are converted to the Persian calendar first
                        String year;
                        // Example: if currentYear returned 1403, a birthday of 2000-05-10 gives
                        // 2000 > 1403, so it is converted and its first slash part is used;
                        // 1375/02/01 is used as is, giving an age of 28.
                        if (Integer.parseInt(reslut.getInfoUser().getBirthday().split(subs)[0]) > DateManager.currentYear(getContext()))
                            year = setting.toShamsi(reslut.getInfoUser().getBirthday()).split("/")[0];
                        else
                            year = reslut.getInfoUser().getBirthday().split(subs)[0];

                        // An age of zero or less prints only the status, so a birth year equal to
                        // the current year shows no number.
                        date = DateManager.currentYear(getContext()) - Integer.parseInt(year);
                        ((TextView) findViewById(R.id.txtMarried)).setText(date > 0 ? date + " سالمه و " + status : status);
                    } else
                        ((TextView) findViewById(R.id.txtMarried)).setText(status);

                } else
                    ((TextView) findViewById(R.id.txtMarried)).setText(status);

                String Score, postCount, RegData;
                // Star and post counts pass through SplitText.GetOKPrice and are wrapped in big
                // and bold tags, then rendered with Html.fromHtml.
                Score = "<big><b>" + SplitText.GetOKPrice(String.valueOf(reslut.getInfoUser().getStars())) + "</big></b>" + "  امتیاز";
                postCount = "<big><b>" + SplitText.GetOKPrice(String.valueOf(reslut.getcPost())) + "</big></b>" + "  توییت";

                ((TextView) findViewById(R.id.txtUserName)).setText(reslut.getInfoUser().getName());
                ((TextView) findViewById(R.id.txtScore)).setText(Html.fromHtml(Score));
                ((TextView) findViewById(R.id.txtPostCount)).setText(Html.fromHtml(postCount));

                String ToDayDate = DateManager.TodayMiladi(getContext());
                // The +1 counts the registration day itself: if dateDifferenceMiladi gives 0 for
                // the same day, a user registered today sees 1.
                int registerDate = new Setting().dateDifferenceMiladi(reslut.getInfoUser().getRegDate(), ToDayDate) + 1;
                RegData = registerDate + " روز که لیومی شدم" + "\uD83D\uDE0D";
                ((TextView) findViewById(R.id.txtRegDate)).setText(RegData);

                // The header loads only when its path is non-null. The path sits between a fixed
                // base address and a .jpg suffix, with place_holder_s shown meanwhile.
                if (reslut.getInfoUser().getHeader() != null) {
                    setting.LoadImageWhitoutSize(getContext(), findViewById(R.id.imgHeader), "https://forum-media.example" + reslut.getInfoUser().getHeader() + ".jpg", R.drawable.place_holder_s);

                }

                // Anonymous value 0 shows the real avatar; any other value shows the detective
                // image and a fixed name, replacing the name set above.
                if (item.getAnonymous() == 0) {
                    // short values are ids of built-in avatars, longer ones are image paths
                    if (reslut.getInfoUser().getProfilePic().length() < 5) {
                        // Picks the first avatar whose type, parsed as an int, equals the profile
                        // pic value and sets it on both the small and enlarged image; with no
                        // match both keep their layout image.
                        for (int i = 0; i < avatar_lists.size(); i++)
                            if (Integer.parseInt(avatar_lists.get(i).getType()) == Integer.parseInt(reslut.getInfoUser().getProfilePic())) {
                                ((ImageView) findViewById(R.id.imgUser)).setImageResource(avatar_lists.get(i).getImage());
                                ((ImageView) findViewById(R.id.imgProfileUser)).setImageResource(avatar_lists.get(i).getImage());
                                break;
                            }

                    } else {
                        // Both image views load the same remote path, so the enlarged panel
                        // matches the thumbnail.
                        setting.LoadImageWhitoutSize(getContext(), findViewById(R.id.imgUser), "https://forum-media.example" + reslut.getInfoUser().getProfilePic() + ".jpg", R.drawable.place_holder_s);
                        setting.LoadImageWhitoutSize(getContext(), findViewById(R.id.imgProfileUser), "https://forum-media.example" + reslut.getInfoUser().getProfilePic() + ".jpg", R.drawable.place_holder_s);

                    }
                } else {
                    ((ImageView) findViewById(R.id.imgUser)).setImageResource(R.drawable.detective);
                    ((TextView) findViewById(R.id.txtUserName)).setText("کاربر ناشناس");
                }
                // The overall image is set through nValue, and the new-user tag shows only when
                // isNewUser accepts the registration date.
                nValue.getGlobal().setOverallProfile(reslut.getInfoUser().getOverall(), findViewById(R.id.overallPic), setting);
                findViewById(R.id.newTag).setVisibility(nValue.getGlobal().isNewUser(reslut.getInfoUser().getRegDate()) ? View.VISIBLE : View.GONE);

                // The fragment gets the score, count, name, registration and age texts read back
                // from the views at click time, so it receives them exactly as displayed. Raw
                // response fields, item and positions are passed too, and the dialog hides before
                // the fragment swap.
                findViewById(R.id.btnPost).setOnClickListener(v -> {
                    mAnimation.PressClick(v);
                    MainActivity.getGlobal().HideMyRelDialog();
                    MainActivity.getGlobal().FinishFragStartFrag(FragUserPost.getInstance(((TextView) findViewById(R.id.txtScore)).getText().toString(),
                            ((TextView) findViewById(R.id.txtPostCount)).getText().toString(),
                            ((TextView) findViewById(R.id.txtUserName)).getText().toString(),
                            ((TextView) findViewById(R.id.txtRegDate)).getText().toString(),
                            reslut.getInfoUser().getProfilePic(),
                            item.getOwnerId(),
                            ((TextView) findViewById(R.id.txtMarried)).getText().toString(),
                            reslut.getInfoUser().getBio(),
                            reslut.getInfoUser().getInstagram(),
                            reslut.getInfoUser().getTwitter(),
                            reslut.getInfoUser().getTelegram(),
                            item,
                            forumSingleton.getGlobal().getvPosition(),
                            position,
                            pageType,
                            isCategory, false,
                            reslut.getInfoUser().getHeader()));

                });

                // Opens the enlarged avatar and sets the flag that onBackPressed checks.
                findViewById(R.id.imgUser).setOnClickListener(v -> {
                    showUserImage = true;
                    findViewById(R.id.relProfileUser).setVisibility(View.VISIBLE);
                });

                // Closes only the enlarged avatar and leaves the dialog open.
                findViewById(R.id.btnCloseInner).setOnClickListener(v -> {
                    showUserImage = false;
                    findViewById(R.id.relProfileUser).setVisibility(View.GONE);
                });

            }

            // On failure the dialog closes at once and a snackbar shows for 1500 ms; the shimmer
            // is stopped as well.
            @Override
            public void OnError(String response, int mod) {

                MainActivity.getGlobal().HideMyRelDialog();
                MainActivity.getGlobal().showSnackBar("reject", "خطایی رخ داد لطفا دوباره تلاش کن", 1500);
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.hideShimmer();
            }
        }, "forum", "getProfileInfoV2", "", new userInfo(item.getOwnerId()), profileReslut.class);
    }

    /**
     * Opens the link with whatever activity handles ACTION_VIEW for its Uri, started from the
     * MainActivity instance; with no handler, startActivity throws ActivityNotFoundException.
     */
    private void openLink(String link) {
        Uri uri = Uri.parse(link);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        MainActivity.getGlobal().startActivity(intent);
    }

    /**
     * Back first closes the enlarged avatar if it is open, otherwise hides the whole dialog
     * through MainActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (showUserImage) {
            showUserImage = false;
            findViewById(R.id.relProfileUser).setVisibility(View.GONE);
        } else
            MainActivity.getGlobal().HideMyRelDialog();


    }

    /**
     * Reads Setting.isDark() for each view and picks the dark or light background drawable and
     * white or dark text for all six text fields.
     */
    void styleBasedOnTheme() {
        findViewById(R.id.linDialogBg).setBackgroundResource(Setting.isDark() ? R.drawable.shape_profile_dark : R.drawable.shape_profile_white);
        ((TextView) findViewById(R.id.txtUserName)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.txtMarried)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.txtRegDate)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.txtBio)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.txtScore)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.txtPostCount)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));

    }

    /**
     * Adapter built by Badges() for the role list; replaced each time a response with roles
     * arrives.
     */
    CustomAdapter BadgeAdapter;
    RecyclerView RecBadges;

    /**
     * Builds a CustomAdapter over the role list, set to grid(3) with horizontal orientation, where
     * every row is a new BadgeRelative and binding hands it the role at that position.
     */
    private void Badges(List<userRole> userRoles) {
        BadgeAdapter = new CustomAdapter.RecyclerBuilder<>(getContext(), RecBadges, userRoles)
                .setView(() -> new BadgeRelative(getContext()))
                .grid(3).orientation(RecyclerView.HORIZONTAL)
                .setBind((position, dataSet, child, selectedPos, callback) -> {
                    // The cast holds because setView above creates every child as a BadgeRelative.
                    BadgeRelative relative = (BadgeRelative) child;
                    relative.onSetBadge(dataSet.get(position));
                }).build();

        // The adapter is attached only after build, so the RecyclerView shows the badges of the
        // latest response.
        RecBadges.setAdapter(BadgeAdapter);
    }

}
