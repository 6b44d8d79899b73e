/*
 * Hosts the forum screen: a four-page pager (dashboard, categories, trends, new), a header with
 * score and drawer buttons, a dashboard sub-tab strip, and a full-screen overlay for a one-time
 * "super search" promotion. onCreateMyView reads the start page and inner positions from the
 * arguments, then builds the pager and its listeners through initValues, setStyle and setClicks,
 * in that order. Tab clicks and page changes go through the shared forumSingleton: its list and
 * counter are reset and the hot-list or post position is recorded. This fragment and the active
 * _FragForumClasses page are registered there too. A static MediaPlayer plays the overlay's audio
 * and is released on completion, on back and on destroy.
 */
package com.rallatia.liom.Main.Forum;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Forum.Dialog.RelSettingDialog;
import com.rallatia.liom.Main.Forum.ProfileForum.FragProfileTalar;
import com.rallatia.liom.Main.Forum.ViewPager.AdapterForumPager;
import com.rallatia.liom.Main.Forum.ViewPager._FragForumClasses;
import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomFragment;
import com.rallatia.liom.Setting.IAnimationEnd;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.SplitText;
import com.rallatia.liom.Setting.ThreadManage.ThreadManager;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom.Setting.nonScrollViewPager;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.dbResults;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.DeepLinks;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.requset.AdIDList;
import com.rallatia.liom._Core.requset.superSearch;

import ir.metrix.Metrix;

import java.util.ArrayList;
import java.util.List;

public class FragForum extends CustomFragment implements View.OnClickListener {

    /**
     * Helper used here for fonts, animation-end callbacks and gradient backgrounds; one instance
     * per fragment.
     */
    Setting setting = new Setting();
    /**
     * Argument keys shared by getInstance and onCreateMyView; they must match on both sides or the
     * defaults below are used.
     */
    public static String PAGE = "page";
    public static String FROMBACK = "fromBack";
    public static String LASTITEMPOSITION = "lastitemposition";
    public static String INNERPOS = "innerpos";
    /**
     * Read from the arguments in onCreateMyView; getInstance also pushes the same value into
     * forumSingleton.
     */
    boolean fromBack;

    /**
     * Assigned in initValues; setStyle, setBackStyle and onClick all dereference it, so they must
     * run after initValues.
     */
    public nonScrollViewPager viewPager;
    FragmentManager fm;
    /**
     * Trends-only header (the hot-list filter row); shown only while page 2 is on screen.
     */
    public View relHotCats;
    /**
     * Layout params of the pager, kept so each page can re-anchor the pager below a different
     * header view via addRule(BELOW).
     */
    RelativeLayout.LayoutParams params;
    /**
     * Layout params of the sliding tab indicator image; left/right guideline constraints are
     * written here to place it under a tab.
     */
    ConstraintLayout.LayoutParams layoutParams;
    /**
     * Pager page to open; 2 (trends) is also the fallback when the argument is missing.
     */
    int page = 2;
    /**
     * Passed to AdapterForumPager; falls back to 0 when the argument is absent.
     */
    int lastItemPosition = 2;
    /**
     * Selected dashboard sub-tab: 0 alerts, 1 bookmarks, 2 posts, matching setDashboardTabStyle;
     * defaults to 2.
     */
    int innerPos = 2;
    /**
     * Last page reported by onPageSelected.
     */
    int vposition;


    public FragForum() {
    }


    /**
     * Builds a forum fragment with its start state in the arguments, and also sets the back flag
     * on forumSingleton at once. That write happens at construction time, before the fragment is
     * attached, so other code can read it before onCreateMyView runs.
     */
    public static FragForum getInstance(int page, boolean fromBack, int lastItemPosition, int innerPos) {
        FragForum fragment = new FragForum();
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        args.putBoolean(FROMBACK, fromBack);
        forumSingleton.getGlobal().setBack(fromBack);
        args.putInt(LASTITEMPOSITION, lastItemPosition);
        args.putInt(INNERPOS, innerPos);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int layout() {
        // Layout inflated by CustomFragment; every findViewById on parent below expects the ids
        // from this layout.
        return R.layout.frag_forum;
    }


    /**
     * Filled by DataBaseAccess.setSuperID in showSuper with the overlay IDs already stored
     * locally, then scanned for the current ID.
     */
    List<AdIDList> adIDLists = new ArrayList<>();

    @Override
    public void onCreateMyView() {

        // Runs first so theme colours are in place before any later styling touches the same
        // views.
        stylesBasedOnTheme();

        new RequestManager(MainActivity.getGlobal()).setUserProperties();

        // Hides the activity header, leaving the footer shown (first and third flags), while the
        // forum supplies its own top bar.
        MainActivity.getGlobal().setHeaderAndFooter(false, "", true);

        setting.setTypeFace((TextView) parent.findViewById(R.id.txtScore));

        // Opens the side drawer only when it is not already open, so repeated taps do not reopen
        // it.
        parent.findViewById(R.id.relRight).setOnClickListener(v -> {
            if (!MainActivity.getGlobal().isShowDrawer)
                MainActivity.getGlobal().showDrawer();
        });


        // Score chip: logs an analytics event, then shows an info message box that lists the ways
        // to earn points, styled with the rating image and a yellow accent.
        parent.findViewById(R.id.linScore).setOnClickListener(v -> {

            Metrix.newEvent("qmsud");

            RelMessageBox box = new RelMessageBox(getContext())
                    .ExitButton("info",
                            "عزیزم با انجام دادن کار های زیر میتونی امتیاز به دست بیاری 😊 : \n\n" +

                                    "▪️ توییت گذاشتن در توییتر دخترونه\n" +
                                    "▪️ کامنت گذاشتن برای توییت ها\n" +
                                    "▪ لایک و اشتراک گذاری توییت ها \n" +
                                    "▪ لایک و اشتراک گذاری توییت ها \n" +
                                    "▪ دعوت دوستان \n")
                    .setImage(R.drawable.rating,
                            "#FFB31A",
                            R.drawable.shape_rect_yellow);

            MainActivity.getGlobal().ShowMessageBox(box);

        });


        // Shortcut to the alerts list: simulating a click on the dashboard tab and then on the
        // alerts sub-tab goes through onClick, so the same state resets apply as for a real tap.
        parent.findViewById(R.id.Elan).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            parent.findViewById(R.id.txtDashboard).callOnClick();
            parent.findViewById(R.id.relAlerts).callOnClick();
        });


        // Private chat is not available; the button only shows a 2.5 second warning snackbar.
        parent.findViewById(R.id.direct).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            MainActivity.getGlobal().showSnackBar("warning", "چت خصوصی به زودی در آپدیت های بعدی ... 😍", 2500);
        });

        ((TextView) parent.findViewById(R.id.txtScore)).setText(SplitText.GetOKPrice(String.valueOf(nValue.getGlobal().getStars())));


        // Looked up before initValues and setStyle, whose page listener toggles and clears its
        // animation.
        relHotCats = parent.findViewById(R.id.relHotCat);


        // getIntBundle appears to return -1 for a missing key; each field replaces -1 with its own
        // default. Example: no LASTITEMPOSITION key gives -1, so lastItemPosition becomes 0.
        page = getIntBundle(PAGE) == -1 ? 2 : getIntBundle(PAGE);
        fromBack = getBooleanBundle(FROMBACK);
        lastItemPosition = getIntBundle(LASTITEMPOSITION) == -1 ? 0 : getIntBundle(LASTITEMPOSITION);
        innerPos = getIntBundle(INNERPOS) == -1 ? 2 : getIntBundle(INNERPOS);

        // Order matters: initValues creates the adapter and sets viewPager, which setStyle needs
        // for its page listener; setClicks then routes taps into onClick.
        initValues();
        setStyle();
        setClicks();

        // On the dashboard page, the sub-tab indicator that matches innerPos is shown before
        // setBackStyle plays the indicator wiggle.
        if (viewPager.getCurrentItem() == 0)
            setDashboardTabStyle(innerPos);

        // Reopens the drawer if it was open, or flagged to be shown again on return, before this
        // fragment replaced the previous screen.
        if (MainActivity.getGlobal().isShowDrawer || MainActivity.getGlobal().showDrawerBack)
            MainActivity.getGlobal().showDrawer();

        // Places the tab indicator and pager anchor for the start page; also applies tab text
        // colours.
        setBackStyle(page);

        // Shows the forum help dialog while the local help flag for the forum is still set.
        if (mLocalData.getHelpForom(getContext())) {
            new RequestManager(getContext()).onChekDialog("foroum");
        }

        // A pending forum event marks the footer with a dot. Opening the forum consumes the flag,
        // stops the dot's animation and hides it, then re-applies the back style.
        if (nValue.getGlobal().isEventForumExists()) {
            nValue.getGlobal().setEventForumExists(false);
            MainActivity.getGlobal().getRelFooter().findViewById(R.id.imgDot).clearAnimation();
            MainActivity.getGlobal().getRelFooter().findViewById(R.id.imgDot).setVisibility(View.GONE);
            setBackStyle(page);
        }

        // Profile edit button: marks the navigation as coming from the forum, stops the indicator
        // animations so none run on detached views, and swaps to the profile fragment.
        parent.findViewById(R.id.btnEdit).setOnClickListener((view) -> {
            mAnimation.PressClick(view);
            nValue.getGlobal().setFromForum(true);
            onClearAnimations();
            Metrix.newEvent("smywf");
            MainActivity.getGlobal().FinishFragStartFrag(new FragProfileTalar());
        });

        // Notification settings: same from-forum flag and animation clearing as edit, then the
        // settings panel opens only when a network connection exists.
        parent.findViewById(R.id.btnNotifSetting).setOnClickListener((view) -> {
            mAnimation.PressClick(view);
            Metrix.newEvent("shgrc");

            nValue.getGlobal().setFromForum(true);
            onClearAnimations();

            if (Setting.isNetworkConnect())
                MainActivity.getGlobal().FinishRelStartRel(new RelSettingDialog(getContext()));
            else {
                // Offline case: a connection error message box with the string resource text.
                RelMessageBox box = new RelMessageBox(getContext()).
                        ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError));
                MainActivity.getGlobal().ShowMessageBox(box);
            }


        });

    }


    /**
     * Shows exactly one dashboard sub-tab indicator: 0 alerts, 1 bookmarks, 2 posts. Any other
     * value leaves the current visibility untouched.
     */
    private void setDashboardTabStyle(int innerPos) {
        switch (innerPos)
        {
            case 0:
                parent.findViewById(R.id.imgIndicatorPost).setVisibility(View.GONE);
                parent.findViewById(R.id.imgIndicatorBookmark).setVisibility(View.GONE);
                parent.findViewById(R.id.imgIndicatorAlert).setVisibility(View.VISIBLE);
                break;
            case 1:
                parent.findViewById(R.id.imgIndicatorPost).setVisibility(View.GONE);
                parent.findViewById(R.id.imgIndicatorBookmark).setVisibility(View.VISIBLE);
                parent.findViewById(R.id.imgIndicatorAlert).setVisibility(View.GONE);
                break;
            case 2:
                parent.findViewById(R.id.imgIndicatorPost).setVisibility(View.VISIBLE);
                parent.findViewById(R.id.imgIndicatorBookmark).setVisibility(View.GONE);
                parent.findViewById(R.id.imgIndicatorAlert).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Creates the pager with a child-fragment adapter and jumps to the start page. Page 2 anchors
     * the pager below the hot-list header. Page 0 shows the dashboard details, anchors below them,
     * slides the profile card in and moves the indicator to the first quarter. Pages 1 and 3 get
     * no layout changes here.
     */
    private void initValues() {
        // The child fragment manager ties the pager's pages to this fragment's lifecycle rather
        // than the activity's.
        fm = getChildFragmentManager();
        viewPager = parent.findViewById(R.id.viewPagerForum);
        params = (RelativeLayout.LayoutParams) parent.findViewById(R.id.viewPagerForum).getLayoutParams();
        layoutParams = (ConstraintLayout.LayoutParams) parent.findViewById(R.id.imgTabLayout).getLayoutParams();
        // The third argument is fixed at 2 here, while onClick's dashboard sub-tabs pass 0, 1 or 2
        // in this slot.
        viewPager.setAdapter(new AdapterForumPager(fm, this, 2, lastItemPosition, innerPos));
        viewPager.setCurrentItem(page);

        if (page == 2) {
            params.addRule(RelativeLayout.BELOW, R.id.relHotCat);
            parent.findViewById(R.id.viewPagerForum).setLayoutParams(params);
            setTabStyles(page);
        }

        if (page == 0) {
            parent.findViewById(R.id.linDashboardDetails).setVisibility(View.VISIBLE);
            params.addRule(RelativeLayout.BELOW, R.id.linDashboardDetails);
            parent.findViewById(R.id.viewPagerForum).setLayoutParams(params);

            // After the profile card slides down over 500 ms, the visible dashboard indicator is
            // kept and the other two are hidden. Checks run post, then bookmark; alert is the
            // fallback. The kept one gets a short 70 ms, 3-repeat wiggle.
            mAnimation.myTrans_fromTop(parent.findViewById(R.id.relProfile), 0, 500)
                    .setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            parent.findViewById(R.id.relProfile).clearAnimation();
                            if (parent.findViewById(R.id.imgIndicatorPost).getVisibility() == View.VISIBLE) {
                                parent.findViewById(R.id.imgIndicatorAlert).setVisibility(View.GONE);
                                parent.findViewById(R.id.imgIndicatorBookmark).setVisibility(View.GONE);
                                mAnimation.CustomViberation(parent.findViewById(R.id.imgIndicatorPost), 70, 3);
                            } else if (parent.findViewById(R.id.imgIndicatorBookmark).getVisibility() == View.VISIBLE) {
                                parent.findViewById(R.id.imgIndicatorAlert).setVisibility(View.GONE);
                                parent.findViewById(R.id.imgIndicatorPost).setVisibility(View.GONE);
                                mAnimation.CustomViberation(parent.findViewById(R.id.imgIndicatorBookmark), 70, 3);
                            } else {
                                parent.findViewById(R.id.imgIndicatorPost).setVisibility(View.GONE);
                                parent.findViewById(R.id.imgIndicatorBookmark).setVisibility(View.GONE);
                                mAnimation.CustomViberation(parent.findViewById(R.id.imgIndicatorAlert), 70, 3);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

            // Guidelines glV0 to glV25 put the tab indicator under the leftmost quarter, the
            // dashboard tab.
            layoutParams.rightToRight = R.id.glV25;
            layoutParams.leftToLeft = R.id.glV0;
            parent.findViewById(R.id.imgTabLayout).setLayoutParams(layoutParams);
            setTabStyles(page);
        }
    }

    /**
     * Every forum tab and sub-tab routes to the single onClick switch, so the shared-state resets
     * at its top run for all of them.
     */
    private void setClicks() {
        parent.findViewById(R.id.txtNew).setOnClickListener(this::onClick);
        parent.findViewById(R.id.txtTrends).setOnClickListener(this::onClick);
        parent.findViewById(R.id.relAllList).setOnClickListener(this::onClick);
        parent.findViewById(R.id.relWeekList).setOnClickListener(this::onClick);
        parent.findViewById(R.id.relDayList).setOnClickListener(this::onClick);
        parent.findViewById(R.id.txtCats).setOnClickListener(this::onClick);
        parent.findViewById(R.id.txtDashboard).setOnClickListener(this::onClick);
        parent.findViewById(R.id.relAlerts).setOnClickListener(this::onClick);
        parent.findViewById(R.id.relBookmakrs).setOnClickListener(this::onClick);
        parent.findViewById(R.id.relPosts).setOnClickListener(this::onClick);
    }

    /**
     * Marks the chat footer item as current, applies fonts to the tab and dashboard texts, and
     * sets the soft keyboard to pan. It then installs the page listener that drives header layout,
     * the sliding indicator and tab colours.
     */
    public void setStyle() {
        nValue.getGlobal().setFooterStart("chat");
        MainActivity.getGlobal().setHeaderAndFooter(false, "", true);

        setting.setTypeFace((TextView) parent.findViewById(R.id.txtAlertCount));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtUserName));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtBookmarkCount));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtPostCount));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtAlls));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtWeek));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtDay));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtNew));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtTrends));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtCats));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtDashboard));
        setting.setTypeFace((TextView) parent.findViewById(R.id.btnEdit));
        setting.setTypeFace((TextView) parent.findViewById(R.id.btnNotifSetting));

        // Pan mode moves the window above the keyboard rather than resizing it, so the pager
        // layout is not squeezed while typing.
        MainActivity.getGlobal().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Tab positions used throughout: 0 dashboard, 1 categories, 2 trends, 3 new.
        viewPager.setOnPageChangeListener(new nonScrollViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // The shared item list and paging counter are reset on every scroll callback, so
                // each page starts from an empty list and counter 0 once scrolling begins. The
                // null check guards a list that was never set.
                if (forumSingleton.getGlobal().getList() != null && !forumSingleton.getGlobal().getList().isEmpty())
                    forumSingleton.getGlobal().getList().clear();

                forumSingleton.getGlobal().setCounter(0);

                // The hot-list header follows the page under the finger during a swipe, before a
                // page is selected.
                if (position == 2)
                    relHotCats.setVisibility(View.VISIBLE);
                else
                    relHotCats.setVisibility(View.GONE);
            }

            @Override
            public void onPageSelected(int position) {

                // Same reset as in onPageScrolled; selection can happen without scroll callbacks
                // (for example setCurrentItem without smooth scroll), so it is repeated here.
                if (forumSingleton.getGlobal().getList() != null && !forumSingleton.getGlobal().getList().isEmpty())
                    forumSingleton.getGlobal().getList().clear();

                forumSingleton.getGlobal().setCounter(0);

                vposition = position;

                // Dashboard: show the details block, anchor the pager below it, hide the hot-list
                // header, then slide the profile card in. The indicator logic matches initValues,
                // but here each wiggle clears its own animation when it ends.
                if (position == 0) {

                    Metrix.newEvent("zrzsq");
                    parent.findViewById(R.id.linDashboardDetails).setVisibility(View.VISIBLE);
                    params.addRule(RelativeLayout.BELOW, R.id.linDashboardDetails);
                    relHotCats.clearAnimation();
                    relHotCats.setVisibility(View.GONE);
                    parent.findViewById(R.id.viewPagerForum).setLayoutParams(params);
                    setting.OnAnimationEnd(mAnimation.myTrans_fromTop(parent.findViewById(R.id.relProfile), 0, 500), new IAnimationEnd() {
                        @Override
                        public void TheEnd() {
                            parent.findViewById(R.id.relProfile).clearAnimation();
                            if (parent.findViewById(R.id.imgIndicatorPost).getVisibility() == View.VISIBLE) {
                                parent.findViewById(R.id.imgIndicatorAlert).setVisibility(View.GONE);
                                parent.findViewById(R.id.imgIndicatorBookmark).setVisibility(View.GONE);
                                setting.OnAnimationEnd(mAnimation.CustomViberation(parent.findViewById(R.id.imgIndicatorPost), 70, 3), new IAnimationEnd() {
                                    @Override
                                    public void TheEnd() {
                                        parent.findViewById(R.id.imgIndicatorPost).clearAnimation();
                                    }
                                });

                            } else if (parent.findViewById(R.id.imgIndicatorBookmark).getVisibility() == View.VISIBLE) {
                                parent.findViewById(R.id.imgIndicatorAlert).setVisibility(View.GONE);
                                parent.findViewById(R.id.imgIndicatorPost).setVisibility(View.GONE);
                                setting.OnAnimationEnd(mAnimation.CustomViberation(parent.findViewById(R.id.imgIndicatorBookmark), 70, 3), new IAnimationEnd() {
                                    @Override
                                    public void TheEnd() {
                                        parent.findViewById(R.id.imgIndicatorBookmark).clearAnimation();
                                    }
                                });

                            } else {
                                parent.findViewById(R.id.imgIndicatorPost).setVisibility(View.GONE);
                                parent.findViewById(R.id.imgIndicatorBookmark).setVisibility(View.GONE);
                                setting.OnAnimationEnd(mAnimation.CustomViberation(parent.findViewById(R.id.imgIndicatorAlert), 70, 3), new IAnimationEnd() {
                                    @Override
                                    public void TheEnd() {
                                        parent.findViewById(R.id.imgIndicatorAlert).clearAnimation();
                                    }
                                });

                            }
                        }
                    });

                } else if (position == 1) {
                    parent.findViewById(R.id.linDashboardDetails).setVisibility(View.GONE);
                    parent.findViewById(R.id.relProfile).setVisibility(View.GONE);
                    relHotCats.clearAnimation();
                    relHotCats.setVisibility(View.GONE);
                } else if (position == 2) {
                    parent.findViewById(R.id.linDashboardDetails).setVisibility(View.GONE);
                    parent.findViewById(R.id.relProfile).setVisibility(View.GONE);
                    params.addRule(RelativeLayout.BELOW, R.id.relHotCat);
                    parent.findViewById(R.id.viewPagerForum).setLayoutParams(params);
                } else {
                    Metrix.newEvent("rzous");
                    parent.findViewById(R.id.linDashboardDetails).setVisibility(View.GONE);
                    parent.findViewById(R.id.relProfile).setVisibility(View.GONE);
                    relHotCats.clearAnimation();
                    relHotCats.setVisibility(View.GONE);
                    params.addRule(RelativeLayout.BELOW, R.id.constTop);
                    parent.findViewById(R.id.viewPagerForum).setLayoutParams(params);
                }


                // Slides the indicator image to the x of the selected tab's text over 1 s.
                // AdditiveAnimator lets a new slide start from wherever a running one has reached.
                if (position == 3) {
                    AdditiveAnimator.animate(parent.findViewById(R.id.imgTabLayout))
                            .setDuration(1000)
                            .x(parent.findViewById(R.id.txtNew).getX())
                            .setInterpolator(new FastOutSlowInInterpolator())
                            .start();
                } else if (position == 2) {
                    AdditiveAnimator.animate(parent.findViewById(R.id.imgTabLayout))
                            .setDuration(1000)
                            .x(parent.findViewById(R.id.txtTrends).getX())
                            .setInterpolator(new FastOutSlowInInterpolator())
                            .start();
                } else if (position == 1) {
                    AdditiveAnimator.animate(parent.findViewById(R.id.imgTabLayout))
                            .setDuration(1000)
                            .x(parent.findViewById(R.id.txtCats).getX())
                            .setInterpolator(new FastOutSlowInInterpolator())
                            .start();
                } else if (position == 0) {
                    AdditiveAnimator.animate(parent.findViewById(R.id.imgTabLayout))
                            .setDuration(1000)
                            .x(parent.findViewById(R.id.txtDashboard).getX())
                            .setInterpolator(new FastOutSlowInInterpolator())
                            .start();
                }

                // Re-colours the tab labels so the selected one stands out in the light theme.
                setTabStyles(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Static placement used on entry. Each page maps to a guideline pair: 3 is glV75 to glV1, 2 is
     * glV5 to glV75, 1 is glV25 to glV5, 0 is glV0 to glV25. Page 2 re-anchors the pager below the
     * hot-list; page 0 shows the dashboard and profile blocks, wiggles the visible indicator and
     * slides the profile in.
     */
    public void setBackStyle(int pos) {
        if (pos == 3) {
            layoutParams.rightToRight = R.id.glV1;
            layoutParams.leftToLeft = R.id.glV75;
        } else if (pos == 2) {

            params.addRule(RelativeLayout.BELOW, R.id.relHotCat);
            parent.findViewById(R.id.viewPagerForum).setLayoutParams(params);

            layoutParams.rightToRight = R.id.glV75;
            layoutParams.leftToLeft = R.id.glV5;

        } else if (pos == 1) {
            layoutParams.rightToRight = R.id.glV5;
            layoutParams.leftToLeft = R.id.glV25;
        } else if (pos == 0) {

            parent.findViewById(R.id.linDashboardDetails).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.relProfile).setVisibility(View.VISIBLE);

            layoutParams.rightToRight = R.id.glV25;
            layoutParams.leftToLeft = R.id.glV0;
            params.addRule(RelativeLayout.BELOW, R.id.linDashboardDetails);
            parent.findViewById(R.id.viewPagerForum).setLayoutParams(params);

            // Only the first visible indicator in the order post, bookmark, alert is kept; if none
            // is visible, the alert indicator is the fallback, but it is not made visible here.
            if (parent.findViewById(R.id.imgIndicatorPost).getVisibility() == View.VISIBLE) {
                parent.findViewById(R.id.imgIndicatorAlert).setVisibility(View.GONE);
                parent.findViewById(R.id.imgIndicatorBookmark).setVisibility(View.GONE);
                mAnimation.CustomViberation(parent.findViewById(R.id.imgIndicatorPost), 70, 3);
            } else if (parent.findViewById(R.id.imgIndicatorBookmark).getVisibility() == View.VISIBLE) {
                parent.findViewById(R.id.imgIndicatorAlert).setVisibility(View.GONE);
                parent.findViewById(R.id.imgIndicatorPost).setVisibility(View.GONE);
                mAnimation.CustomViberation(parent.findViewById(R.id.imgIndicatorBookmark), 70, 3);
            } else {
                parent.findViewById(R.id.imgIndicatorPost).setVisibility(View.GONE);
                parent.findViewById(R.id.imgIndicatorBookmark).setVisibility(View.GONE);
                mAnimation.CustomViberation(parent.findViewById(R.id.imgIndicatorAlert), 70, 3);
            }

            // The slide-in animation is cleared at its end so relProfile does not hold a finished
            // animation that could replay on the next layout pass.
            mAnimation.myTrans_fromTop(parent.findViewById(R.id.relProfile), 0, 500)
                    .setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            parent.findViewById(R.id.relProfile).clearAnimation();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
        }

        // Runs for every position, including values outside 0..3, for which setTabStyles only
        // colours in the dark theme.
        setTabStyles(pos);
    }

    /**
     * Dark theme makes all four labels white. Light theme makes the selected label white and the
     * rest black2. Example: position 2 gives (black2, white, black2, black2), so only Trends is
     * white. Values outside 0..3 change nothing in light mode.
     */
    private void setTabStyles(int position) {

        if (Setting.isDark())
            setTextColors(R.color.colorWhite, R.color.colorWhite, R.color.colorWhite, R.color.colorWhite);
        else {
            switch (position) {
                case 0:
                    setTextColors(R.color.black2, R.color.black2, R.color.black2, R.color.colorWhite);
                    break;
                case 1:
                    setTextColors(R.color.black2, R.color.black2, R.color.colorWhite, R.color.black2);
                    break;
                case 2:
                    setTextColors(R.color.black2, R.color.colorWhite, R.color.black2, R.color.black2);
                    break;
                case 3:
                    setTextColors(R.color.colorWhite, R.color.black2, R.color.black2, R.color.black2);
                    break;
            }
        }
    }

    /**
     * Argument order is new, trends, cats, dashboard, which is tab position 3, 2, 1, 0 in reverse.
     */
    private void setTextColors(int colorNew, int colorTrends,
                               int colorCats, int colorDashboard) {

        ((TextView) parent.findViewById(R.id.txtNew)).setTextColor(getResources().getColor(colorNew));
        ((TextView) parent.findViewById(R.id.txtTrends)).setTextColor(getResources().getColor(colorTrends));
        ((TextView) parent.findViewById(R.id.txtCats)).setTextColor(getResources().getColor(colorCats));
        ((TextView) parent.findViewById(R.id.txtDashboard)).setTextColor(getResources().getColor(colorDashboard));

    }

    @Override
    public void onClick(View v) {
        forumSingleton.setGlobal(null);
        forumSingleton.getGlobal().setFragForum(this);
        forumSingleton.getGlobal().setFragForumClasses(fragForumClasses);
        if (fragForumClasses != null)
            fragForumClasses.isFinish = false;

        switch (v.getId()) {
            // Top tabs only reset the shared counter and switch pages; the page listener does the
            // layout work.
            case R.id.txtNew:
                forumSingleton.getGlobal().setCounter(0);
                viewPager.setCurrentItem(3);
                break;

            case R.id.txtTrends:
                forumSingleton.getGlobal().setCounter(0);
                viewPager.setCurrentItem(2);
                break;

            // The three hot-list filters share one pattern: record hotPos (0 all, 1 week, 2 day)
            // and the matching inner action, and show only that filter's indicator with a wiggle.
            // Then, if a page is registered, it reloads at position 2 with the new action, and the
            // pager moves to trends.
            case R.id.relAllList:
                forumSingleton.getGlobal().setCounter(0);
                forumSingleton.getGlobal().setHotPos(0);
                Metrix.newEvent("zceyr");
                parent.findViewById(R.id.imgIndicatorWeek).setVisibility(View.GONE);
                parent.findViewById(R.id.imgIndicatorDay).setVisibility(View.GONE);
                parent.findViewById(R.id.imgIndicatorAll).setVisibility(View.VISIBLE);
                setting.OnAnimationEnd(mAnimation.CustomViberation(parent.findViewById(R.id.imgIndicatorAll), 70, 3),
                        () -> parent.findViewById(R.id.imgIndicatorAll).clearAnimation());
                forumSingleton.getGlobal().setInnerAction("jiz");
                if (fragForumClasses != null) {
                    fragForumClasses.innerAction = "jiz";
                    fragForumClasses.position = 2;
                    fragForumClasses.setRequest(2, false);
                }

                viewPager.setCurrentItem(2);

                break;
            case R.id.relWeekList:
                forumSingleton.getGlobal().setCounter(0);
                Metrix.newEvent("powqp");
                forumSingleton.getGlobal().setInnerAction("hot");
                parent.findViewById(R.id.imgIndicatorDay).setVisibility(View.GONE);
                parent.findViewById(R.id.imgIndicatorAll).setVisibility(View.GONE);
                parent.findViewById(R.id.imgIndicatorWeek).setVisibility(View.VISIBLE);
                forumSingleton.getGlobal().setHotPos(1);
                // The counter is reset a second time here after the hot position is set; the reset
                // does not depend on order.
                forumSingleton.getGlobal().setCounter(0);
                setting.OnAnimationEnd(mAnimation.CustomViberation(parent.findViewById(R.id.imgIndicatorWeek), 70, 3),
                        () -> parent.findViewById(R.id.imgIndicatorWeek).clearAnimation());
                if (fragForumClasses != null) {
                    fragForumClasses.innerAction = "hot";
                    fragForumClasses.position = 2;
                    fragForumClasses.setRequest(2, false);
                }
                viewPager.setCurrentItem(2);
                break;

            case R.id.relDayList:
                forumSingleton.getGlobal().setCounter(0);
                forumSingleton.getGlobal().setInnerAction("day");
                parent.findViewById(R.id.imgIndicatorWeek).setVisibility(View.GONE);
                parent.findViewById(R.id.imgIndicatorAll).setVisibility(View.GONE);
                parent.findViewById(R.id.imgIndicatorDay).setVisibility(View.VISIBLE);
                forumSingleton.getGlobal().setHotPos(2);
                forumSingleton.getGlobal().setCounter(0);
                setting.OnAnimationEnd(mAnimation.CustomViberation(parent.findViewById(R.id.imgIndicatorDay), 70, 3),
                        () -> parent.findViewById(R.id.imgIndicatorDay).clearAnimation());
                if (fragForumClasses != null) {
                    fragForumClasses.innerAction = "day";
                    fragForumClasses.position = 2;
                    fragForumClasses.setRequest(2, false);
                }
                viewPager.setCurrentItem(2);
                break;
            case R.id.txtCats:
                forumSingleton.getGlobal().setCounter(0);
                viewPager.setCurrentItem(1);
                Metrix.newEvent("mbelu");
                break;
            case R.id.txtDashboard:
                forumSingleton.getGlobal().setCounter(0);
                // Entering the dashboard dims and disables the profile edit and notification
                // buttons; nothing in this file turns them back on, so other code has to call
                // onControllClicks(true).
                onControllClicks(false);
                viewPager.setCurrentItem(0);
                break;
            // The dashboard sub-tabs (0 alerts, 1 bookmarks, 2 posts) reset the counter and post
            // position and hide the other two indicators. They then rebuild the whole adapter with
            // that sub-tab in the third and fifth slots and 0 as the last item position. Each
            // rebuild creates fresh page fragments.
            case R.id.relAlerts:
                forumSingleton.getGlobal().setCounter(0);
                forumSingleton.getGlobal().setPostPos(0);
                parent.findViewById(R.id.imgIndicatorPost).setVisibility(View.GONE);
                parent.findViewById(R.id.imgIndicatorBookmark).setVisibility(View.GONE);
                if (fragForumClasses != null)
                    fragForumClasses.innerPos = 0;
                mAnimation.CustomViberation(parent.findViewById(R.id.imgIndicatorAlert), 70, 3);
                viewPager.setAdapter(new AdapterForumPager(fm, this, 0, 0, 0));
                break;
            case R.id.relBookmakrs:
                forumSingleton.getGlobal().setCounter(0);
                forumSingleton.getGlobal().setPostPos(0);
                parent.findViewById(R.id.imgIndicatorAlert).setVisibility(View.GONE);
                parent.findViewById(R.id.imgIndicatorPost).setVisibility(View.GONE);
                if (fragForumClasses != null)
                    fragForumClasses.innerPos = 1;
                mAnimation.CustomViberation(parent.findViewById(R.id.imgIndicatorBookmark), 70, 3);
                viewPager.setAdapter(new AdapterForumPager(fm, this, 1, 0, 1));
                break;
            case R.id.relPosts:
                forumSingleton.getGlobal().setCounter(0);
                forumSingleton.getGlobal().setPostPos(0);
                parent.findViewById(R.id.imgIndicatorAlert).setVisibility(View.GONE);
                parent.findViewById(R.id.imgIndicatorBookmark).setVisibility(View.GONE);
                if (fragForumClasses != null)
                    fragForumClasses.innerPos = 2;
                mAnimation.CustomViberation(parent.findViewById(R.id.imgIndicatorPost), 70, 3);
                viewPager.setAdapter(new AdapterForumPager(fm, this, 2, 0, 2));
                break;
        }
    }

    /**
     * state 1 enables the pager and the four top tabs; any other value disables them, including 0
     * and negatives.
     */
    public void enableDisableBtns(int state) {
        if (state == 1) {
            parent.findViewById(R.id.viewPagerForum).setEnabled(true);
            parent.findViewById(R.id.txtNew).setEnabled(true);
            parent.findViewById(R.id.txtTrends).setEnabled(true);
            parent.findViewById(R.id.txtCats).setEnabled(true);
            parent.findViewById(R.id.txtDashboard).setEnabled(true);
        } else {
            parent.findViewById(R.id.viewPagerForum).setEnabled(false);
            parent.findViewById(R.id.txtNew).setEnabled(false);
            parent.findViewById(R.id.txtTrends).setEnabled(false);
            parent.findViewById(R.id.txtCats).setEnabled(false);
            parent.findViewById(R.id.txtDashboard).setEnabled(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onClearAnimations();
        nValue.getGlobal().setHasUserData(false);
        MainActivity.getGlobal().findViewById(R.id.imgNoWifi).setVisibility(View.GONE);
        MainActivity.getGlobal().findViewById(R.id.imgNoWifi).clearAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        killMediaPlayer();
    }

    /**
     * Current forum list page; it registers itself through setFragForumClasses. Null until then,
     * which is why every use above is null-checked.
     */
    _FragForumClasses fragForumClasses;

    public void setFragForumClasses(_FragForumClasses fragForumClasses) {
        this.fragForumClasses = fragForumClasses;
    }

    /**
     * Clears the wiggle and slide animations on the three dashboard indicators, the profile card
     * and the hot-list header; called before navigating away and in onPause.
     */
    public void onClearAnimations() {
        parent.findViewById(R.id.imgIndicatorBookmark).clearAnimation();
        parent.findViewById(R.id.imgIndicatorPost).clearAnimation();
        parent.findViewById(R.id.imgIndicatorAlert).clearAnimation();
        parent.findViewById(R.id.relProfile).clearAnimation();
        relHotCats.clearAnimation();
    }


    /**
     * false fades the profile edit and notification buttons to 30% alpha and makes them
     * unclickable; true restores full opacity and clicks.
     */
    public void onControllClicks(boolean state) {
        if (!state) {
            parent.findViewById(R.id.btnEdit).setAlpha(0.3f);
            parent.findViewById(R.id.btnEdit).setClickable(false);
            parent.findViewById(R.id.btnNotifSetting).setAlpha(0.3f);
            parent.findViewById(R.id.btnNotifSetting).setClickable(false);
        } else {
            parent.findViewById(R.id.btnEdit).setAlpha(1f);
            parent.findViewById(R.id.btnEdit).setClickable(true);
            parent.findViewById(R.id.btnNotifSetting).setAlpha(1f);
            parent.findViewById(R.id.btnNotifSetting).setClickable(true);
        }
    }

    /**
     * Static, so one player is shared by every FragForum instance; killMediaPlayer is what sets it
     * back to null.
     */
    private static MediaPlayer mediaPlayer;

    /**
     * Creates the player from the URI string only when none exists; if creation fails, it returns
     * without playing. When a player already exists it is restarted as is, so a different voice
     * argument is ignored until the old player is released.
     */
    public void playAudio(Context context, String voice) {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(context, Uri.parse(voice));
            if (mediaPlayer == null)
                return;
        }
        // Releases the player as soon as playback completes, so the next playAudio call creates a
        // fresh one.
        mediaPlayer.setOnCompletionListener(player -> killMediaPlayer());
        mediaPlayer.start();
    }

    /**
     * Resets and releases the shared player, then drops the reference; any exception is only
     * printed, and the reference then stays set.
     */
    public void killMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True while the super-search overlay is on screen; set in showSuper and cleared by the first
     * back press.
     */
    boolean isSuper;

    @Override
    public void mBackPressed() {
        super.mBackPressed();

        if (isSuper) {
            isSuper = false;
            parent.findViewById(R.id.relSuperSearch).setVisibility(View.GONE);
            killMediaPlayer();
        } else {
            if (fragForumClasses != null) {
                MainActivity.getGlobal().findViewById(R.id.imgNoWifi).setVisibility(View.GONE);
                MainActivity.getGlobal().findViewById(R.id.imgNoWifi).clearAnimation();
                // Clearing the shared reference before reading it means setCanSendComment is
                // called on whatever getGlobal returns after the reset.
                forumSingleton.setGlobal(null);

                // Persistent one-time flag: the hint is shown once, then cleared so later back
                // presses leave the forum.
                if (mLocalData.isFirstBackTalar(getContext())) {
                    mLocalData.setFirstBackTalar(getContext(), false);
                    viewPager.setCurrentItem(1);
                    MainActivity.getGlobal().showSnackBar("normal", "عزیزم از اینجا میتونی محتوایی که دوست داری بخونی رو انتخاب کنی", 3000);
                } else {
                    forumSingleton.getGlobal().setCanSendComment(true);
                    MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
                }
            } else {
                MainActivity.getGlobal().FinishFragStartFrag(new FragForum());
            }
        }

    }

    /**
     * Sets the title, score and profile text colours and the score, profile and top-bar
     * backgrounds from the dark-theme flag. It does nothing when the root view is null.
     */
    void stylesBasedOnTheme(){
        if(parent != null){
            ((TextView) parent.findViewById(R.id.txtTitle)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
            ((TextView) parent.findViewById(R.id.txtScore)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
            ((TextView) parent.findViewById(R.id.txtUserName)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
            ((TextView) parent.findViewById(R.id.txtBio)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
            ((TextView) parent.findViewById(R.id.txtMarriage)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
            ((TextView) parent.findViewById(R.id.txtRegDate)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));

            parent.findViewById(R.id.linScore).setBackgroundResource(Setting.isDark() ? R.drawable.shape_rec_dark : R.drawable.shape_rec_light);
            parent.findViewById(R.id.relProfile).setBackgroundResource(Setting.isDark() ? R.drawable.shape_profile_dark : R.drawable.shape_profile_white);
            parent.findViewById(R.id.constTop).setBackgroundResource(Setting.isDark() ? R.drawable.shape_btn_light_sorme_15 : R.drawable.shape_white_btn_15);


        }
    }

    /**
     * Shows a promotion overlay at most once per ID. The first lambda loads the stored IDs into
     * adIDLists and sets exist if s.getId() is among them. The second acts on that result: for a
     * new ID it saves it, shows the overlay and fills the optional image, audio, description and
     * action button.
     */
    public void showSuper(superSearch s) {
        new ThreadManager(() -> {
            new DataBaseAccess().setSuperID(getContext(), adIDLists);
            // exist is a field, not a local, so the second lambda can read the result the first
            // lambda wrote.
            exist = false;
            // An empty list means nothing was shown before, so exist stays false and the overlay
            // is shown.
            if (adIDLists.size() > 0) {
                for (int i = 0; i < adIDLists.size(); i++) {
                    if (adIDLists.get(i).getId() == s.getId()) {
                        exist = true;
                        break;
                    }
                }
            } else
                exist = false;
        }, () -> {
            if (!exist) {
                // The ID is stored before the overlay is filled, so it is not shown again even if
                // the user leaves at once.
                onSaveInDB(s.getId());
                isSuper = true;
                parent.findViewById(R.id.relSuperSearch).setVisibility(View.VISIBLE);
                // An empty picture, music or description string skips that part; the calls assume
                // the getters do not return null.
                if (!s.getPic().equals(""))
                    Glide.with(getContext())
                            .load(s.getPic())
                            .fitCenter()
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                            .into((ImageView) parent.findViewById(R.id.imgSuperSearch));

                if (!s.getMusic().equals(""))
                    playAudio(getContext(), s.getMusic());

                // The overlay's back image goes through mBackPressed, which hides the overlay and
                // stops the audio because isSuper is now true.
                parent.findViewById(R.id.imgBachSuper).setOnClickListener(v -> mBackPressed());

                if (!s.getDescc().equals("")) {
                    parent.findViewById(R.id.txtSuperDesc).setVisibility(View.VISIBLE);
                    ((TextView) parent.findViewById(R.id.txtSuperDesc)).setText(s.getDescc());
                } else
                    parent.findViewById(R.id.txtSuperDesc).setVisibility(View.GONE);

                // The action button appears only for an action longer than two characters. It
                // pulses, gets a fully rounded gradient in the given background colour and shows
                // the given text and colour. The colour strings must parse with Color.parseColor,
                // which throws on bad input.
                if (s.getAction() != null && s.getAction().length() > 2) {
                    setting.setTypeFace((TextView) parent.findViewById(R.id.txtSearchAction));
                    parent.findViewById(R.id.txtSearchAction).setVisibility(View.VISIBLE);
                    mAnimation.nabz(parent.findViewById(R.id.txtSearchAction), 1.1f, 1.1f, 1f, 1f, 0, 1000, true);
                    parent.findViewById(R.id.txtSearchAction).setBackground(setting.setBackGradiantFullRad(getContext(),
                            Color.parseColor(s.getActionBackColor()),
                            Color.parseColor(s.getActionBackColor()),
                            MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)));
                    ((TextView) parent.findViewById(R.id.txtSearchAction)).setText(s.getActionText());
                    ((TextView) parent.findViewById(R.id.txtSearchAction)).setTextColor(Color.parseColor(s.getActionTextColor()));

                    parent.findViewById(R.id.txtSearchAction).setOnClickListener(v -> {
                        killMediaPlayer();
                        mAnimation.PressClick(v);
                        // A URL starting with "http" opens in an external viewer via ACTION_VIEW;
                        // any other action string goes through the in-app DeepLinks handler.
                        if (s.getAction().startsWith("http")) {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(s.getAction()));
                            MainActivity.getGlobal().startActivity(i);
                        } else {
                            DeepLinks deepLinks = new DeepLinks(s.getAction());
                            deepLinks.onStart();
                        }
                    });

                } else
                    parent.findViewById(R.id.txtSearchAction).setVisibility(View.GONE);

            }


        });
    }

    /**
     * Written by the first lambda in showSuper and read by its follow-up; false until an ID match
     * is found.
     */
    boolean exist;

    /**
     * Records an overlay ID so showSuper will skip it next time. createDB runs before the insert
     * so the table is available; the empty success and error callbacks mean a failed insert is
     * ignored. The database is closed right after the insert call.
     */
    private void onSaveInDB(int id) {
        mDataBase mDataBase = new mDataBase(getContext());
        mDataBase.createDB();
        ContentValues cv = new ContentValues();
        cv.put(mDataBase.ColSuperID, id);
        mDataBase.insert("super_id_table", cv, new dbResults() {
            @Override
            public void onSuccessed() {
            }

            @Override
            public void onError() {
            }
        });
        mDataBase.close();
    }
}
