/*
 * Runs one forum list page: it loads pages of posts from the server into a list, shows them
 * through AdapterForum, and fetches the next page when the list is scrolled to its end. The page
 * in view registers itself with FragForum and the forum singleton. Only that page touches
 * FragForum's buttons, copies its list to the singleton or shows the super search, as checked by
 * isShown. isLoading, isFinish and counter keep requests from overlapping, stop loading after an
 * empty page, and number the pages asked for. Without getPosition, fragForum stays null and
 * register never runs.
 */
package com.rallatia.liom.Main.Forum.ViewPager;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rallatia.liom.Main.Forum.FragForum;
import com.rallatia.liom.Main.Forum.Recycler.AdapterForum;
import com.rallatia.liom.Main.Forum.Search.FragForumSearch;
import com.rallatia.liom.Main.Forum.forumSingleton;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomFragment;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.SplitText;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.respons.Avatar.avatar_list;
import com.rallatia.liom._Core.respons.Cat.CatList;
import com.rallatia.liom._Core.respons.DR1.DataModelResponse;
import com.rallatia.liom._Core.respons.DR1.infoUser;
import com.rallatia.liom._Core.respons.Forum.Forum_Item;
import com.rallatia.liom._Core.respons.ProfileTalar.ProfileResult;
import com.rallatia.liom._OfflineData.OffLineData;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of FragForum's pager: 0 dashboard (alerts, bookmarks or own posts by innerPos),
 * 1 categories, 2 trends (innerAction jiz/hot/day), 3 new. Lists come from
 * forum/getListV2/{action}/0/{page}, ten a page, the next page when the list is scrolled to its end.
 */
public class _FragForumClasses extends CustomFragment {
    /**
     * Default trend action; onCreateMyView replaces it with the one stored in the forum singleton.
     */
    public String innerAction = "jiz";
    /**
     * innerPos indexes the dashboard actions event, bookmark and myPost (0 to 2), so its default
     * shows the user's own posts.
     */
    public int innerPos = 2, position;
    /**
     * Set when a page comes back empty; it blocks further scroll loads until a fresh load clears
     * it.
     */
    public boolean isFinish;
    FragForum fragForum;
    /**
     * lastItemPos is a row to scroll back to after the next fresh load; counter is the page number
     * sent with each request.
     */
    int lastItemPos, counter;
    /**
     * Guards against a second request while one is running; every callback path clears it.
     */
    boolean isLoading;
    List<Forum_Item> list = new ArrayList<>();
    List<avatar_list> avatar_lists = new ArrayList<>();
    RecyclerView recyclerView;

    public _FragForumClasses getPosition(int position, FragForum fragForum) {
        this.position = position;
        this.fragForum = fragForum;
        return this;
    }

    public Fragment getSetction(int section, int lastItemPos, int innerPos) {
        this.lastItemPos = lastItemPos;
        this.innerPos = innerPos;
        return this;
    }

    @Override
    public int layout() {
        return R.layout.frag_forum_classes;
    }

    @Override
    public void onCreateMyView() {
        avatar_lists = new OffLineData().ForumAvatars();
        innerAction = forumSingleton.getGlobal().getInnerAction();
        recyclerView = parent.findViewById(R.id.rvForum);
        // Search is offered only on the trends and new pages (positions 2 and 3).
        parent.findViewById(R.id.relSearch).setVisibility(position >= 2 ? View.VISIBLE : View.GONE);
        parent.findViewById(R.id.relSearch).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            onStopRV();
            MainActivity.getGlobal().FinishFragStartFrag(new FragForumSearch().getData(position, this, fragForum));
        });
        ((SwipeRefreshLayout) parent.findViewById(R.id.refreshLaout)).setOnRefreshListener(() -> setRequest(position, false));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false at the bottom of the list, so the next page
                // loads only once scrolling stops there and no load is running or finished.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && !isFinish && !isLoading)
                    setRequest(position, true);
            }
        });
        // A page already in view when its view is made registers here too, because a visibility
        // call made before the view existed skipped the profile load while parent was null.
        if (getUserVisibleHint() && fragForum != null)
            register();
        // Categories are fetched only while the global list is empty, so a failed or empty reply
        // is retried by the next page that is created.
        if (nValue.getGlobal().getCat_items().isEmpty())
            getCats();
        setRequest(position, false);
    }

    /**
     * The page in view is the one FragForum and the forum pages talk to; the dashboard reloads the
     * profile each time it comes into view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && fragForum != null)
            register();
    }

    private void register() {
        fragForum.setFragForumClasses(this);
        forumSingleton.getGlobal().setFragForum(fragForum);
        forumSingleton.getGlobal().setFragForumClasses(this);
        forumSingleton.getGlobal().setvPosition(position);
        if (position == 0 && parent != null)
            getProfile();
    }

    /**
     * Loads the page's list from its start (more false) or its next page. A page not yet shown
     * loads when it is created.
     */
    public void setRequest(int position, boolean more) {
        // A call made while a request is running is dropped rather than queued.
        if (parent == null || isLoading)
            return;
        this.position = position;
        // For example, a fresh load asks for page 0, and two scroll loads then ask for 1 and 2; a
        // failed scroll load steps the counter back.
        counter = more ? counter + 1 : 0;
        if (!more)
            isFinish = false;
        isLoading = true;
        if (isShown()) {
            forumSingleton.getGlobal().setvPosition(position);
            fragForum.enableDisableBtns(0);
        }
        // The full-page progress is shown only for a first load into an empty list; a pull refresh
        // keeps the current rows on screen.
        if (!more && list.isEmpty())
            ((mProgress) parent.findViewById(R.id.progressGSV)).sendReq(recyclerView);
        // For example, position 0 with innerPos 1 asks for getListV2/bookmark, position 2 uses the
        // current trend such as hot, and position 3 asks for hom. The page number goes in the last
        // path part, as 0/counter.
        String action = position == 0 ? new String[]{"event", "bookmark", "myPost"}[innerPos] : position == 1 ? "cat" : position == 2 ? innerAction : "hom";
        Presenter.get_global().GetAction(new IView<DataModelResponse>() {
            @Override
            public void SendRequest() {
                // Retry hook handed to the progress view's error button. It clears isLoading so
                // the repeated call is not dropped, then repeats the same kind of load; after a
                // failed scroll load counter was stepped back, so the repeat asks for the same
                // page again.
                isLoading = false;
                setRequest(position, more);
            }

            @Override
            public void OnSucceed(DataModelResponse result) {
                isLoading = false;
                // The callback may arrive after the view is gone, so nothing is touched then.
                if (parent == null)
                    return;
                ((SwipeRefreshLayout) parent.findViewById(R.id.refreshLaout)).setRefreshing(false);
                ((mProgress) parent.findViewById(R.id.progressGSV)).onSucceed();
                if (isShown())
                    fragForum.enableDisableBtns(1);
                // The old rows are cleared only on success, so a failed refresh leaves them in
                // place.
                if (!more)
                    list.clear();
                if (result.getList() == null || result.getList().isEmpty()) {
                    isFinish = true;
                    if (more)
                        MainActivity.getGlobal().showSnackBar("warning", "عزیزم درحال حاضر توییت بیشتری وجود نداره", 1500);
                } else
                    list.addAll(result.getList());
                // The singleton gets a copy, so its list does not change with later loads of this
                // page.
                if (isShown())
                    forumSingleton.getGlobal().setList(new ArrayList<>(list));
                parent.findViewById(R.id.txtInfo).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                if (!more) {
                    // Row type for AdapterForum: categories, alerts and own posts each have their
                    // own type, while bookmarks and the other pages use all.
                    String type = position == 1 ? "cat" : position == 0 && innerPos == 0 ? "event" : position == 0 && innerPos == 2 ? "post" : "all";
                    AdapterForum adapter = new AdapterForum(list, type, position, "post", _FragForumClasses.this, avatar_lists, position, fragForum, false);
                    if (position == 1)
                        Setting.SetGridRecyclerAdapter(recyclerView, adapter, 2);
                    else
                        Setting.SetRecyclerAdapter(recyclerView, adapter);
                    // Restores a saved row only when it exists in the new list, then clears it so
                    // later refreshes start at the top.
                    if (lastItemPos > 0 && lastItemPos < list.size())
                        recyclerView.scrollToPosition(lastItemPos);
                    lastItemPos = 0;
                } else if (recyclerView.getAdapter() != null)
                    recyclerView.getAdapter().notifyDataSetChanged();
                if (result.getSuperSearch() != null && isShown())
                    fragForum.showSuper(result.getSuperSearch());
            }

            @Override
            public void OnError(String error, int code) {
                isLoading = false;
                // Undoes the step made for this scroll load, so the next try asks for the same
                // page.
                if (more)
                    counter--;
                if (parent == null)
                    return;
                ((SwipeRefreshLayout) parent.findViewById(R.id.refreshLaout)).setRefreshing(false);
                if (isShown())
                    fragForum.enableDisableBtns(1);
                ((mProgress) parent.findViewById(R.id.progressGSV)).onErrorButton(this);
            }
        }, "forum", "getListV2/" + action, "0/" + counter, DataModelResponse.class);
    }

    /**
     * The own profile and counts on FragForum's dashboard; the edit and notification buttons work
     * again once it is shown.
     */
    private void getProfile() {
        Presenter.get_global().GetAction(new IView<ProfileResult>() {
            @Override
            public void SendRequest() {
                getProfile();
            }

            @Override
            public void OnSucceed(ProfileResult result) {
                // The dashboard views live in FragForum's view, so the reply is ignored once that
                // view is gone.
                if (fragForum.getView() == null || result.getUserInfo() == null)
                    return;
                infoUser info = result.getUserInfo();
                View view = fragForum.getView();
                ((TextView) view.findViewById(R.id.txtUserName)).setText(info.getName());
                ((TextView) view.findViewById(R.id.txtBio)).setText(info.getBio());
                ((TextView) view.findViewById(R.id.txtMarriage)).setText("married".equals(info.getMarital_status()) ? "متعهدم \uD83D\uDC6B" : "مجردم \uD83D\uDC78\uD83C\uDFFC");
                if (info.getRegDate() != null)
                    ((TextView) view.findViewById(R.id.txtRegDate)).setText((Setting.dateDifferenceMiladi(info.getRegDate(), DateManager.TodayMiladi(getContext())) + 1) + " روز که لیومی شدم");
                ((TextView) view.findViewById(R.id.txtAlertCount)).setText(SplitText.GetOKPrice(String.valueOf(info.getcEvent())));
                ((TextView) view.findViewById(R.id.txtBookmarkCount)).setText(SplitText.GetOKPrice(String.valueOf(info.getcBookmark())));
                ((TextView) view.findViewById(R.id.txtPostCount)).setText(SplitText.GetOKPrice(String.valueOf(info.getcPost())));
                // onControllClicks(true) is called on success and on error alike, so a failed
                // profile load leaves the buttons as a good one would.
                fragForum.onControllClicks(true);
            }

            @Override
            public void OnError(String error, int code) {
                if (fragForum.getView() != null)
                    fragForum.onControllClicks(true);
            }
        }, "forum", "getProfileData", "", ProfileResult.class);
    }

    /**
     * Categories, for the names on the rows and the post editor's picker.
     */
    private void getCats() {
        Presenter.get_global().GetAction(new IView<CatList>() {
            @Override
            public void SendRequest() {
                getCats();
            }

            @Override
            public void OnSucceed(CatList result) {
                if (result.getList() == null)
                    return;
                nValue.getGlobal().setCat_items(result.getList());
                nValue.getGlobal().setUserWriter(result.getUserWriter());
                // Any non-zero value from the server means anonymous posting is on.
                nValue.getGlobal().setAnonymousActive(result.getAnonymousActive() != 0);
            }

            @Override
            public void OnError(String error, int code) {
            }
        }, "forum", "getCatsV2", "", CatList.class);
    }

    /**
     * Stops the list before another page replaces the forum.
     */
    public void onStopRV() {
        if (recyclerView != null) {
            recyclerView.stopScroll();
            recyclerView.stopNestedScroll();
        }
    }

    private boolean isShown() {
        // True only for the page the forum singleton currently holds, and only while FragForum
        // still has a view.
        return fragForum != null && fragForum.getView() != null && forumSingleton.getGlobal().getFragForumClasses() == this;
    }
}
