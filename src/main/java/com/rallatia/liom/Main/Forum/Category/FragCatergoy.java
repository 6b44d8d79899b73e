/*
 * Shows one forum category: a header with title, count and banner, a post list that fetches
 * further pages when scrolled to its end, swipe-to-refresh, and a switch between an "all" tab and
 * a hot tab with three sub-filters. The post list, page counter, saved scroll position and chosen
 * hot filter live in the shared forumSingleton, so they outlast this fragment instance, and the
 * local counter is kept in step with it. Each filter records the server action, resets the page to
 * 0 and calls setRecycler, which requests page one; getMoreList advances the page and appends.
 * Filter views are disabled while a request runs and re-enabled through cancelClicks(true) after
 * it returns. All views are looked up in parent, so onCreateMyView must run after the layout is
 * inflated.
 */
package com.rallatia.liom.Main.Forum.Category;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rallatia.liom.Main.Forum.FragForum;
import com.rallatia.liom.Main.Forum.Recycler.AdapterForum;
import com.rallatia.liom.Main.Forum.SendPost.FragSendPost;
import com.rallatia.liom.Main.Forum.ViewPager._FragForumClasses;
import com.rallatia.liom.Main.Forum.forumSingleton;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomFragment;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.ReqResult;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.respons.Avatar.avatar_list;
import com.rallatia.liom._Core.respons.DR1.DataModelResponse;
import com.rallatia.liom._Core.respons.Forum.Forum_Item;
import com.rallatia.liom._Core.respons.catModel;
import com.rallatia.liom._OfflineData.OffLineData;

import ir.metrix.Metrix;

import java.util.ArrayList;
import java.util.List;

public class FragCatergoy extends CustomFragment {

    /**
     * Bundle keys written by getInstance and read back in onCreateMyView.
     */
    public static String TITLE = "title";
    public static String COUNT = "count";
    public static String CATID = "catid";

    /**
     * The title and count are stored as display text and catID as an int; none of them is read
     * until onCreateMyView.
     */
    public static FragCatergoy getInstance(String title, String count, int catID) {
        FragCatergoy fragForum = new FragCatergoy();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(COUNT, count);
        bundle.putInt(CATID, catID);
        fragForum.setArguments(bundle);
        return fragForum;
    }

    ConstraintLayout.LayoutParams layoutParams;
    RelativeLayout.LayoutParams params;
    RecyclerView recyclerView;
    /**
     * Page number of the most recent request; taken from forumSingleton on creation and written
     * back to it whenever it changes.
     */
    int counter = 1;
    String title, count;
    int catID;
    _FragForumClasses fragForumClasses;

    //RecyclerView
    public int lastPos = 0;
    /**
     * Set by the load-more click and cleared by getMoreList's success and error-code handlers;
     * while set, the scroll listener will not start another load.
     */
    boolean isLoading;
    /**
     * Set when a load-more page comes back empty; setRecycler and the refresh clear it, so paging
     * can resume after a reload.
     */
    boolean isFinish;
    /**
     * List passed to the adapter after a first-page load; getMoreList reads its size to choose the
     * scroll position after appending.
     */
    List<Forum_Item> tempList = new ArrayList<>();
    List<avatar_list> avatar_lists = new ArrayList<>();
    Setting setting = new Setting();
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Path segment placed after "getListV2/": "hom" for the all tab, or "jiz", "hot" or "day" for
     * the three hot filters.
     */
    String action = "hom";

    @Override
    public void onCreateMyView() {
        title = getStringBundle(TITLE);
        count = getStringBundle(COUNT);
        catID = getIntBundle(CATID);
        // Without a global category model holding a _FragForumClasses, the forum screen is opened
        // instead; the setup below still runs, with fragForumClasses left null.
        if (nValue.getGlobal().getCatModel() != null && nValue.getGlobal().getCatModel().getFragForumClasses() != null) {
            fragForumClasses = nValue.getGlobal().getCatModel().getFragForumClasses();
        } else {
            MainActivity.getGlobal().FinishFragStartFrag(new FragForum());
        }

        // Stores this category globally so that a newly created instance passes the check above.
        nValue.getGlobal().setCatModel(new catModel(title, count, catID, fragForumClasses));
        Metrix.newEvent("mbelu");
        // Resumes from the shared page counter instead of the field's initial value of 1.
        counter = forumSingleton.getGlobal().getCounter();
        // Views and listeners are bound first, styling is applied next, setData then sends the
        // first request, and clicks finally attaches the hot filter listeners.
        initValues();
        setStyle();
        setData();
        clicks();
        SwipeRefreshLayout refreshLayout = parent.findViewById(R.id.refreshLaout);
        // Refresh freezes and stops the list and empties its view pool, then after 400 ms resets
        // paging to page 0 and reloads through setRecycler.
        refreshLayout.setOnRefreshListener(() -> {
            recyclerView.setLayoutFrozen(true);
            recyclerView.stopNestedScroll();
            recyclerView.stopScroll();
            recyclerView.getRecycledViewPool().clear();
            recyclerView.canScrollVertically(2);
            recyclerView.canScrollHorizontally(1);
            new Handler().postDelayed(() -> {
                isFinish = false;
                counter = 0;
                forumSingleton.getGlobal().setCounter(0);
                setRecycler();
            }, 400);
        });
    }

    @Override
    public int layout() {
        return R.layout.frag_category;
    }

    private void initValues() {
        // Layout params of the tab indicator image; setTabView moves it between tabs by changing
        // its guideline anchors.
        layoutParams = (ConstraintLayout.LayoutParams) parent.findViewById(R.id.imgTabLayout).getLayoutParams();
        recyclerView = parent.findViewById(R.id.rvCategory);
        parent.findViewById(R.id.btnCompose).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            MainActivity.getGlobal().FinishFragStartFrag(FragSendPost.getInstance(1));
        });

        // Load-more row: it marks loading, blocks further clicks until the response re-enables it,
        // shows its progress and fetches the next page. The scroll listener also triggers it
        // through callOnClick.
        parent.findViewById(R.id.reLoadMoreCommentPost).setOnClickListener(view -> {
            isLoading = true;
            view.setClickable(false);
            ((mProgress) parent.findViewById(R.id.mProgressComPost)).sendReq();
            parent.findViewById(R.id.btnMorePost).setVisibility(View.INVISIBLE);
            getMoreList();
        });

        // The all tab switches the layout (setTabView(1) also sets action to "hom"), then reloads
        // from page 0.
        parent.findViewById(R.id.txtAll).setOnClickListener(v -> {
            setTabView(1);
            counter = 0;
            forumSingleton.getGlobal().setCounter(0);
            setRecycler();
        });

        // The hot tab reloads indirectly: setTabView(0) replays the remembered hot filter's click.
        parent.findViewById(R.id.txtCatHot).setOnClickListener(view -> {
            setTabView(0);
        });
    }

    /**
     * pos 0 shows the hot tab and any other value shows the all tab. The shared list is cleared
     * first so the next load shows the response instead of cached posts.
     */
    private void setTabView(int pos) {
        forumSingleton.getGlobal().getList().clear();
        params = (RelativeLayout.LayoutParams) parent.findViewById(R.id.refreshLaout).getLayoutParams();
        if (pos == 0) {
            layoutParams.rightToRight = R.id.glV5;
            layoutParams.leftToLeft = R.id.glV0;
            parent.findViewById(R.id.imgTabLayout).setLayoutParams(layoutParams);
            // Places the list below the hot filter row, so the row stays visible above it while
            // that tab is open.
            params.addRule(RelativeLayout.BELOW, R.id.relHotCat);
            parent.findViewById(R.id.refreshLaout).setLayoutParams(params);
            parent.findViewById(R.id.relHotCat).setVisibility(View.VISIBLE);
            ((TextView) parent.findViewById(R.id.txtAll)).setTextColor(Setting.isDark() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black2));
            ((TextView) parent.findViewById(R.id.txtCatHot)).setTextColor(getResources().getColor(R.color.white));
            // hotPos 0 replays relAllList, 1 replays relWeekList and any other value relDayList;
            // that click sets the action and reloads.
            if (forumSingleton.getGlobal().getHotPos() == 0) {
                parent.findViewById(R.id.relAllList).callOnClick();
            } else if (forumSingleton.getGlobal().getHotPos() == 1) {
                parent.findViewById(R.id.relWeekList).callOnClick();
            } else {
                parent.findViewById(R.id.relDayList).callOnClick();
            }

        } else {
            action = "hom";
            layoutParams.rightToRight = R.id.glV1;
            layoutParams.leftToLeft = R.id.glV5;
            parent.findViewById(R.id.imgTabLayout).setLayoutParams(layoutParams);
            parent.findViewById(R.id.relHotCat).setVisibility(View.GONE);
            // Without the hot row, the list is anchored directly under the top header.
            params.addRule(RelativeLayout.BELOW, R.id.constTop);
            parent.findViewById(R.id.refreshLaout).setLayoutParams(params);
            ((TextView) parent.findViewById(R.id.txtAll)).setTextColor(getResources().getColor(R.color.white));
            ((TextView) parent.findViewById(R.id.txtCatHot)).setTextColor(Setting.isDark() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black2));
        }
        new Setting().TransitionResize(parent.findViewById(R.id.constTop));
    }

    private void clicks() {
        // Each hot filter stores its index in hotPos so setTabView can replay it, sets its action,
        // shows only its own indicator with a short animation cleared at its end, and reloads from
        // page 0.
        parent.findViewById(R.id.relAllList).setOnClickListener(view -> {
            counter = 0;
            forumSingleton.getGlobal().setCounter(0);
            forumSingleton.getGlobal().setHotPos(0);
            action = "jiz";
            parent.findViewById(R.id.imgIndicatorWeek).setVisibility(View.GONE);
            parent.findViewById(R.id.imgIndicatorDay).setVisibility(View.GONE);
            parent.findViewById(R.id.imgIndicatorAll).setVisibility(View.VISIBLE);
            setting.OnAnimationEnd(mAnimation.CustomViberation(parent.findViewById(R.id.imgIndicatorAll), 70, 3), () -> {
                parent.findViewById(R.id.imgIndicatorAll).clearAnimation();
            });
            setRecycler();
        });

        parent.findViewById(R.id.relWeekList).setOnClickListener(view -> {
            counter = 0;
            forumSingleton.getGlobal().setCounter(0);
            forumSingleton.getGlobal().setHotPos(1);
            action = "hot";
            parent.findViewById(R.id.imgIndicatorDay).setVisibility(View.GONE);
            parent.findViewById(R.id.imgIndicatorAll).setVisibility(View.GONE);
            parent.findViewById(R.id.imgIndicatorWeek).setVisibility(View.VISIBLE);
            setting.OnAnimationEnd(mAnimation.CustomViberation(parent.findViewById(R.id.imgIndicatorWeek), 70, 3), () -> {
                parent.findViewById(R.id.imgIndicatorWeek).clearAnimation();
            });
            setRecycler();
        });

        parent.findViewById(R.id.relDayList).setOnClickListener(view -> {
            counter = 0;
            forumSingleton.getGlobal().setCounter(0);
            forumSingleton.getGlobal().setHotPos(2);
            action = "day";
            parent.findViewById(R.id.imgIndicatorWeek).setVisibility(View.GONE);
            parent.findViewById(R.id.imgIndicatorAll).setVisibility(View.GONE);
            parent.findViewById(R.id.imgIndicatorDay).setVisibility(View.VISIBLE);
            setting.OnAnimationEnd(mAnimation.CustomViberation(parent.findViewById(R.id.imgIndicatorDay), 70, 3), () -> {
                parent.findViewById(R.id.imgIndicatorDay).clearAnimation();
            });
            setRecycler();
        });
    }

    private void setStyle() {
        // These offline avatars are handed to every AdapterForum built in this class.
        avatar_lists = new OffLineData().ForumAvatars();

        parent.findViewById(R.id.reLoadMoreCommentPost).setBackground(Setting.isDark() ? setting.setBackWithStroke(getContext(), Color.parseColor("#1b2451"), Color.parseColor("#1b2451"), 0) : setting.setBackWithStroke(getContext(), Color.parseColor("#ffe8ce"), Color.parseColor("#ffe8ce"), 0));

        setting.setTypeFace((TextView) parent.findViewById(R.id.txtCatComment));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtCount));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtAll));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtCatHot));

        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        parent.findViewById(R.id.imgFadeTop).setBackground(Setting.isDark() ? setting.setBackGradiantFullRadTB(getContext(),
                Color.parseColor("#334689"), Color.TRANSPARENT, 0f) :
                setting.setBackGradiantFullRadTB(getContext(),
                        Color.parseColor("#FFF9F9"), Color.TRANSPARENT, 0f));
        parent.findViewById(R.id.imgFadeBot).setBackground(Setting.isDark() ? setting.setBackGradiantFullRadTB(getContext(),
                Color.parseColor("#334689"), Color.TRANSPARENT, 0f) :
                setting.setBackGradiantFullRadTB(getContext(),
                        Color.parseColor("#FFF9F9"), Color.TRANSPARENT, 0f));
    }

    private void setData() {
        ((TextView) parent.findViewById(R.id.txtCatComment)).setText(title);
        ((TextView) parent.findViewById(R.id.txtCount)).setText(count);
        // The same category banner is loaded into both image views.
        setting.setCatBanner(getContext(), catID, (ImageView) parent.findViewById(R.id.imgCat));
        setting.setCatBanner(getContext(), catID, (ImageView) parent.findViewById(R.id.imgBanner));
        setRecycler();

    }

    /**
     * Loads the first page for the current action and counter. The filters stay disabled until a
     * response re-enables them.
     */
    public void setRecycler() {
        isFinish = false;
        cancelClicks(false);
        // Clearing here makes OnSucceed take the response's list as the new shared list.
        forumSingleton.getGlobal().getList().clear();
        ((mProgress) parent.findViewById(R.id.progressGSVCat)).sendReq(parent.findViewById(R.id.rvCategory));
        Presenter presenter = Presenter.get_global();
        // SendRequest retries by starting the whole first-page load again.
        presenter.GetAction(new IView<DataModelResponse>() {
            @Override
            public void SendRequest() {
                setRecycler();
            }

            @Override
            public void OnSucceed(DataModelResponse dr) {
                cancelClicks(true);
                ((SwipeRefreshLayout) parent.findViewById(R.id.refreshLaout)).setRefreshing(false);
                ((mProgress) parent.findViewById(R.id.progressGSVCat)).onSucceed();
                // An empty shared list receives the response's list; a non-empty one is displayed
                // as it stands.
                if (forumSingleton.getGlobal().getList().isEmpty()) {
                    tempList = dr.getList();
                    forumSingleton.getGlobal().setList(dr.getList());
                } else {
                    tempList = forumSingleton.getGlobal().getList();
                }

                if (tempList.size() == 0) {
                    parent.findViewById(R.id.linInfo).setVisibility(View.VISIBLE);
                } else {
                    parent.findViewById(R.id.linInfo).setVisibility(View.GONE);
                    setting.SetRecyclerAdapter(parent.findViewById(R.id.rvCategory), new AdapterForum(tempList, "all", 1, "post", fragForumClasses, avatar_lists, -1, null, true));
                    // Restores the post position saved in the singleton, which mBackPressed resets
                    // to 0.
                    recyclerView.scrollToPosition(forumSingleton.getGlobal().getPostPos());
                    // Removes the previous listener so repeated loads don't stack listeners that
                    // would each trigger load-more.
                    if (scrollListener != null) {
                        recyclerView.removeOnScrollListener(scrollListener);
                    }
                    scrollListener = new RecyclerView.OnScrollListener() {

                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            // Triggers only when the list can't scroll further down, has come to
                            // rest, and paging is neither finished nor already running.
                            if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && !isFinish && !isLoading) {
                                parent.findViewById(R.id.reLoadMoreCommentPost).setVisibility(View.VISIBLE);
                                parent.findViewById(R.id.reLoadMoreCommentPost).callOnClick();
                            }
                        }

                    };
                    recyclerView.addOnScrollListener(scrollListener);
                }

            }

            // On error the refresh and progress indicators are stopped and the filters re-enabled.
            @Override
            public void OnError(String msg, int code) {
                cancelClicks(true);
                ((SwipeRefreshLayout) parent.findViewById(R.id.refreshLaout)).setRefreshing(false);
                ((mProgress) parent.findViewById(R.id.progressGSVCat)).onSucceed();
            }
        }, "forum", "getListV2/" + action, catID + "/" + forumSingleton.getGlobal().getCounter(), DataModelResponse.class);
    }

    /**
     * True when the list has no children or its first child's top edge sits at 0.
     */
    private boolean IsRecyclerViewAtTop() {
        if (recyclerView.getChildCount() == 0) return true;
        return recyclerView.getChildAt(0).getTop() == 0;
    }

    /**
     * Clears the shared nested height, list, counter and post position so the next visit to a
     * category starts fresh, then opens the forum at its saved position and back page.
     */
    @Override
    public void mBackPressed() {
        super.mBackPressed();
        forumSingleton.getGlobal().setNestedHeight(0);
        forumSingleton.getGlobal().setList();
        forumSingleton.getGlobal().setCounter(0);
        forumSingleton.getGlobal().setPostPos(0);
        MainActivity.getGlobal().FinishFragStartFrag(FragForum.getInstance(1, true, forumSingleton.getGlobal().getPosition(), nValue.getGlobal().getBackPage()));
    }

    /**
     * Disables the filters, advances the page (for example 0 to 1) and stores it in the singleton,
     * then requests the whole path "getListV2/<action>/<catID>/<page>". Once isFinish is set, only
     * a warning snack bar is shown.
     */
    public void getMoreList() {
        if (!isFinish) {
            cancelClicks(false);
            counter++;
            forumSingleton.getGlobal().setCounter(counter);
            ReqResult reqResult = new ReqResult() {
                @Override
                public void onSucceed(DataModelResponse dr) {
                    cancelClicks(true);
                    isLoading = false;
                    parent.findViewById(R.id.reLoadMoreCommentPost).setClickable(true);
                    forumSingleton.getGlobal().setDontCheck(true);
                    ((mProgress) parent.findViewById(R.id.mProgressComPost)).onSucceed();
                    parent.findViewById(R.id.reLoadMoreCommentPost).setVisibility(View.GONE);
                    // lastPos is taken from tempList before appending: with 20 items it becomes
                    // 19. The adapter is rebuilt over the full shared list and scrolled there so
                    // the view stays near the previous end.
                    if (dr.getList() != null && !dr.getList().isEmpty() && dr.getList().size() != 0) {
                        lastPos = tempList.size() - 1;
                        forumSingleton.getGlobal().getList().addAll(dr.getList());
                        setting.SetRecyclerAdapter(parent.findViewById(R.id.rvCategory), new AdapterForum(forumSingleton.getGlobal().getList(), "all", 1, "post", fragForumClasses, avatar_lists, -1, null, true));
                        recyclerView.scrollToPosition(lastPos);
                    } else {
                        // An empty or null page marks the end, so the scroll listener stops
                        // requesting.
                        isFinish = true;
                        MainActivity.getGlobal().showSnackBar("warning", "\u0639\u0632\u06cc\u0632\u0645 \u062f\u0631\u062d\u0627\u0644 \u062d\u0627\u0636\u0631 \u062f\u0627\u062f\u0647 \u0628\u06cc\u0634\u062a\u0631\u06cc \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u0647", 1500);
                    }
                }

                @Override
                public void onError(int code) {
                    cancelClicks(true);
                    isLoading = false;
                    forumSingleton.getGlobal().setDontCheck(true);
                    ((mProgress) parent.findViewById(R.id.mProgressComPost)).onSucceed();
                    parent.findViewById(R.id.reLoadMoreCommentPost).setVisibility(View.GONE);
                    parent.findViewById(R.id.reLoadMoreCommentPost).setClickable(true);

                    // Code 0 shows the connection error; any other code only resets the loading
                    // UI.
                    if (code == 0) {
                        MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.connectionError), 1500);
                    }
                }

                @Override
                public void onError() {

                }
            };
            new RequestManager(getContext()).onGetData("forum", "getListV2/" + action + "/" + catID + "/" + forumSingleton.getGlobal().getCounter(), reqResult);
        } else {
            MainActivity.getGlobal().showSnackBar("warning", "\u0639\u0632\u06cc\u0632\u0645 \u062f\u0631\u062d\u0627\u0644 \u062d\u0627\u0636\u0631 \u062a\u0648\u06cc\u06cc\u062a \u0628\u06cc\u0634\u062a\u0631\u06cc \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u0647", 1500);
        }
    }

    /**
     * false disables the five filter views and freezes and stops the list at once; true re-enables
     * only those filter views, 500 ms later.
     */
    void cancelClicks(boolean cancel) {
        if (!cancel) {
            parent.findViewById(R.id.relAllList).setEnabled(false);
            parent.findViewById(R.id.relWeekList).setEnabled(false);
            parent.findViewById(R.id.relDayList).setEnabled(false);
            parent.findViewById(R.id.txtAll).setEnabled(false);
            parent.findViewById(R.id.txtCatHot).setEnabled(false);
            recyclerView.setLayoutFrozen(true);
            recyclerView.stopNestedScroll();
            recyclerView.stopScroll();
        } else {
            new Handler().postDelayed(() -> {
                parent.findViewById(R.id.relAllList).setEnabled(true);
                parent.findViewById(R.id.relWeekList).setEnabled(true);
                parent.findViewById(R.id.relDayList).setEnabled(true);
                parent.findViewById(R.id.txtAll).setEnabled(true);
                parent.findViewById(R.id.txtCatHot).setEnabled(true);
            }, 500);
        }
    }
}
