/*
 * Runs the forum search screen: the user types a key, picks the post, user or hashtag filter, and
 * pages of results are fetched through Presenter's "forum"/"searchV2" action and appended to a
 * RecyclerView. Search state is shared with forumSingleton (key, type, page counter,
 * back-from-search and from-hashtag flags, and the result lists), so the screen can be rebuilt
 * from stored results after the user returns. Search builds a reqSearch from the field text, the
 * counter and the type; its callback appends results, builds the adapter on the first page and
 * notifies inserts on later pages. getData should be called before display so the forum references
 * reach the singleton, and a static MediaPlayer plays the audio of a "super search" banner.
 */
package com.rallatia.liom.Main.Forum.Search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.rallatia.liom.Main.Forum.FragForum;
import com.rallatia.liom.Main.Forum.Recycler.AdapterForum;
import com.rallatia.liom.Main.Forum.ViewPager._FragForumClasses;
import com.rallatia.liom.Main.Forum.forumSingleton;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomAdapter;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom._Core.DeepLinks;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.requset.reqSearch;
import com.rallatia.liom._Core.respons.Avatar.avatar_list;
import com.rallatia.liom._Core.respons.DR1.DataModelResponse;
import com.rallatia.liom._Core.respons.Forum.Forum_Item;
import com.rallatia.liom._Core.respons.Forum.SearchUsers;
import com.rallatia.liom._OfflineData.OffLineData;

import ir.metrix.Metrix;

import java.util.ArrayList;
import java.util.List;

public class FragForumSearch extends mFragment {
    private View parent;
    /**
     * Replaced in onCreateView by the offline forum avatars; passed to both the post adapter and
     * the user rows.
     */
    List<avatar_list> avatar_lists = new ArrayList<>();
    Setting setting = new Setting();
    AdapterForum adapterForum = new AdapterForum();
    /**
     * Post results gathered across pages for this instance; the adapter holds this same list, so
     * appended items appear after a notify.
     */
    List<Forum_Item> searchTempList = new ArrayList<>();
    /**
     * User results gathered across pages, the user-filter counterpart of searchTempList.
     */
    List<SearchUsers> searchUsersList = new ArrayList<>();
    /**
     * True while a load-more request is in flight; it stops the scroll listener from sending a
     * second one.
     */
    boolean isLoading;
    /**
     * Set once a page comes back empty; it blocks further load-more and is cleared only by a reset
     * search.
     */
    boolean isFinish;
    int finalPosition;
    _FragForumClasses fragForumClasses;
    FragForum fragForum;
    /**
     * True while the super-search banner is shown, so the first back press closes the banner
     * instead of leaving the screen.
     */
    boolean isSuper;
    /**
     * Index of the last item after the newest page is added; the scroll target is found by
     * subtracting the page size.
     */
    int searchLastPos;
    String searchText;
    /**
     * True when the current request fetches a later page rather than the first; it picks between
     * building and notifying the adapter.
     */
    boolean searchLoadMore;
    RecyclerView recyclerView;
    /**
     * Static, so the player is shared by every instance of this fragment and survives a rebuilt
     * view until killMediaPlayer releases it.
     */
    private static MediaPlayer mediaPlayer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Also writes the forum references into forumSingleton, because Search falls back to the
     * singleton copies when these fields are null, for example after the fragment is recreated
     * without this call.
     */
    public FragForumSearch getData(int finalPosition, _FragForumClasses fragForumClasses, FragForum fragForum) {
        this.finalPosition = finalPosition;
        this.fragForumClasses = fragForumClasses;
        this.fragForum = fragForum;
        forumSingleton.getGlobal().setFragForum(fragForum);
        forumSingleton.getGlobal().setFragForumClasses(fragForumClasses);
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_search, container, false);
        avatar_lists = new OffLineData().ForumAvatars();
        forumSingleton.getGlobal().setInFragSearch(true);
        stylesBasedOnTheme();
        // Passing a null view only applies the stored type and highlights its filter; no search is
        // sent.
        OnFilter(forumSingleton.getGlobal().getSearchType(), null);
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        // On a fresh entry the shared result lists are cleared and the keyboard is forced open; on
        // a return from a post both are skipped so the stored results can be shown again.
        if (!forumSingleton.getGlobal().isBackFromSearch()) {
            forumSingleton.getGlobal().getSearchList().clear();
            forumSingleton.getGlobal().getUserSearchList().clear();
            // Focus is requested in a posted runnable so it runs after the view is attached and
            // laid out.
            parent.findViewById(R.id.edtSearch).post(() -> {
                parent.findViewById(R.id.edtSearch).requestFocus();
            });
            InputMethodManager imm = (InputMethodManager) MainActivity.getGlobal().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
        parent.findViewById(R.id.imgBachSuper).setOnClickListener(view -> {
            mBackPressed();
        });
        ((EditText) parent.findViewById(R.id.edtSearch)).setText(forumSingleton.getGlobal().getSearchKey());
        recyclerView = parent.findViewById(R.id.rvChat);
        ((EditText) parent.findViewById(R.id.edtSearch)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // The keyboard's search key reuses the search button's click handler, so both
                // paths share the same length check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    parent.findViewById(R.id.relLeft3).callOnClick();
                    return true; // consume.
                }
                return false; // pass on to other listeners.
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires once the list cannot scroll further down and has come to rest (state 0 is
                // idle), and only if no page is loading and the end has not been reached.
                if (!recyclerView.canScrollVertically(1) && newState == 0 && !isLoading && !isFinish) {
                    parent.findViewById(R.id.reLoadMoreCommentPost).setVisibility(View.VISIBLE);
                    parent.findViewById(R.id.reLoadMoreCommentPost).callOnClick();
                }
            }
        });
        // Load-more handler: flags the request as a later page, shows the small spinner and asks
        // for the next page without a reset.
        parent.findViewById(R.id.reLoadMoreCommentPost).setOnClickListener(view -> {
            searchLoadMore = true;
            isLoading = true;
            view.setClickable(false);
            ((mProgress) parent.findViewById(R.id.mProgressComPost)).sendReq();
            parent.findViewById(R.id.btnMorePost).setVisibility(View.INVISIBLE);
            Search(false);
        });
        parent.findViewById(R.id.relLeft3).setOnClickListener(view -> {
            Setting.HideKeyBoard();
            // A fresh search runs only when the field holds more than one character; otherwise a
            // warning snackbar is shown and nothing is sent.
            if (((EditText) parent.findViewById(R.id.edtSearch)).getText().length() > 1) {
                Search(true);
                // Sends a Metrix analytics event for a started search.
                Metrix.newEvent("dewsm");
            } else {
                MainActivity.getGlobal().showSnackBar("warning", "عزیزم حداقل 1 حرف تایپ کن ⌨️", 2500);
            }
        });
        parent.findViewById(R.id.PostsFilter).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            OnFilter("post", view);
        });
        parent.findViewById(R.id.GirlsFilter).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            OnFilter("user", view);
        });
        parent.findViewById(R.id.HashtagFilter).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            OnFilter("hashtag", view);
        });
        // With a stored key the screen searches on open: a plain return continues without a reset
        // (and, when back from search, shows the stored list), while a hashtag jump clears its
        // flag and starts fresh.
        if (!forumSingleton.getGlobal().getSearchKey().equals("") && !forumSingleton.getGlobal().isFromHashTag()) {
            Search(false);
        } else if (!forumSingleton.getGlobal().getSearchKey().equals("") && forumSingleton.getGlobal().isFromHashTag()) {
            forumSingleton.getGlobal().setFromHashTag(false);
            Search(true);
        }
        return parent;
    }

    /**
     * With reset true the counter goes to 0 and local and shared post results are cleared; with
     * reset false the counter moves to the next page. The counter is sent as the page number, and
     * the callback either builds a new adapter (counter 0) or notifies inserted rows.
     */
    public void Search(boolean reset) {
        searchText = forumSingleton.getGlobal().getSearchKey();
        if (reset) {
            forumSingleton.getGlobal().setSearchCounter(0);
            //false shavad
            isFinish = false;
            //false shavad
            searchLoadMore = false;
            if (searchTempList.size() > 0) {
                searchTempList.clear();
            }
            if (searchUsersList.size() > 0) {
                searchUsersList.clear();
            }
            if (forumSingleton.getGlobal().getSearchList().size() > 0) {
                forumSingleton.getGlobal().getSearchList().clear();
            }
        } else {
            // When returning from a post the counter is left alone so the stored page count stays
            // valid; otherwise it advances, e.g. 0 to 1 for the second page. A counter of -1, set
            // after an empty page or on leaving, becomes 0 here and is handled as a first page.
            if (!forumSingleton.getGlobal().isBackFromSearch()) {
                forumSingleton.getGlobal().setSearchCounter(forumSingleton.getGlobal().getSearchCounter() + 1);
            }
        }
        // Any counter above zero marks the request as a later page, even when reset was false and
        // load-more was not pressed.
        if (forumSingleton.getGlobal().getSearchCounter() > 0) {
            searchLoadMore = true;
        }
        Setting.HideKeyBoard();
        // The full-screen progress over the content is used only for a first page that is really
        // fetched.
        if (!searchLoadMore && !forumSingleton.getGlobal().isBackFromSearch()) {
            ((mProgress) parent.findViewById(R.id.progressGSV)).sendReq(parent.findViewById(R.id.relContent));
        }
        // Returning from a post in a non-user search rebuilds the adapter from the stored shared
        // list and sends no request; the saved position is scrolled to after 100 ms so the list
        // has laid out first.
        if (forumSingleton.getGlobal().isBackFromSearch() && !forumSingleton.getGlobal().getSearchType().equals("user")) {
            forumSingleton.getGlobal().setBackFromSearch(false);
            adapterForum = new AdapterForum(forumSingleton.getGlobal().getSearchList(), forumSingleton.getGlobal().getSearchType().equals("user") ? "user" : "all", 0, "post", forumSingleton.getGlobal().getFragForumClasses(), avatar_lists, -1, forumSingleton.getGlobal().getFragForum(), false);
            setting.SetRecyclerAdapter(recyclerView, adapterForum);
            recyclerView.postDelayed(() -> recyclerView.scrollToPosition(forumSingleton.getGlobal().getPostPos()), 100);
        } else {
            String searchText = ((EditText) parent.findViewById(R.id.edtSearch)).getText().toString();
            // Hashtag searches send the text with a leading "#", so "sea" is sent as "#sea", while
            // the stored key stays as typed.
            if (forumSingleton.getGlobal().getSearchType().equals("hashtag")) {
                if (!((EditText) parent.findViewById(R.id.edtSearch)).getText().toString().startsWith("#"))
                    searchText = "#" + searchText;
            }
            Log.i("searchText", "Search: " + searchText);
            forumSingleton.getGlobal().setSearchKey(((EditText) parent.findViewById(R.id.edtSearch)).getText().toString());
            Presenter.get_global().PostAction(new IView<DataModelResponse>() {
                        @Override
                        public void SendRequest() {
                            // Runs this search again with the same reset flag; with reset false
                            // that advances the page counter once more.
                            Search(reset);
                        }

                        @Override
                        public void OnSucceed(DataModelResponse data) {
                            setting.HideKeyBoard();
                            ((mProgress) parent.findViewById(R.id.progressGSV)).onSucceed();
                            // After the end was reached, a reply only closes the load-more spinner
                            // and row; nothing is appended.
                            if (isFinish) {
                                isLoading = false;
                                searchLoadMore = false;
                                ((mProgress) parent.findViewById(R.id.mProgressComPost)).onSucceed();
                                parent.findViewById(R.id.reLoadMoreCommentPost).setVisibility(View.GONE);
                                return;
                            }

                            if (searchLoadMore) {
                                isLoading = false;
                                if (forumSingleton.getGlobal().getSearchType().equals("user")) {
                                    // Provisional last index before the append; it is recomputed
                                    // below once the new items are in.
                                    searchLastPos = searchUsersList.size() - 1;
                                } else {
                                    searchLastPos = searchTempList.size() - 1;
                                }
                                ((mProgress) parent.findViewById(R.id.mProgressComPost)).onSucceed();
                                parent.findViewById(R.id.reLoadMoreCommentPost).setVisibility(View.GONE);
                            }
                            MainActivity.getGlobal().isShowSerach = false;
                            // New items go both to this instance's list and to the shared list, so
                            // a later return can restore them without a request.
                            if (forumSingleton.getGlobal().getSearchType().equals("user")) {
                                searchUsersList.addAll(data.getUserList());
                                forumSingleton.getGlobal().getUserSearchList().addAll(data.getUserList());
                            } else {
                                searchTempList.addAll(data.getList());
                                forumSingleton.getGlobal().getSearchList().addAll(data.getList());
                            }
                            if (data.getUserList() != null) forumSingleton.getGlobal().getUserSearchList().addAll(data.getUserList());
                            // Worked example: with 20 posts shown and 10 new ones, the list holds
                            // 30 and searchLastPos is 29; the later scroll goes to 29 - 10 = 19,
                            // the last item of the previous page.
                            searchLastPos = forumSingleton.getGlobal().getSearchType().equals("user") ? searchUsersList.size() - 1 : searchTempList.size() - 1;
                            if (data.getSuperSearch() != null) {
                                // The banner is set up only for a first page, so later pages never
                                // replay its audio or reset its views.
                                if (!searchLoadMore) {
                                    isSuper = true;
                                    parent.findViewById(R.id.relSuperSearch).setVisibility(View.VISIBLE);
                                    if (!data.getSuperSearch().getPic().equals("")) {
                                        // The banner image is loaded without disk caching, so each
                                        // display fetches it again.
                                        Glide.with(getContext()).load(data.getSuperSearch().getPic()).fitCenter()
                                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                                                .into(((ImageView) parent.findViewById(R.id.imgSuperSearch)));
                                    }
                                    if (!data.getSuperSearch().getMusic().equals("")) {
                                        playAudio(getContext(), data.getSuperSearch().getMusic());
                                    }
                                    if (!data.getSuperSearch().getDescc().equals("")) {
                                        parent.findViewById(R.id.txtSuperDesc).setVisibility(View.VISIBLE);
                                        ((TextView) parent.findViewById(R.id.txtSuperDesc)).setText(data.getSuperSearch().getDescc());
                                    } else {
                                        parent.findViewById(R.id.txtSuperDesc).setVisibility(View.GONE);
                                    }

                                    // The action button appears only for an action longer than two
                                    // characters; its background and text colours come from the
                                    // response strings through Color.parseColor.
                                    if (data.getSuperSearch().getAction() != null && data.getSuperSearch().getAction().length() > 2) {
                                        setting.setTypeFace(parent.findViewById(R.id.txtSearchAction));
                                        parent.findViewById(R.id.txtSearchAction).setVisibility(View.VISIBLE);
                                        mAnimation.nabz(parent.findViewById(R.id.txtSearchAction), 1.1f, 1.1f, 1f, 1f, 0, 1000, true);
                                        parent.findViewById(R.id.txtSearchAction).setBackground(setting.setBackGradiantFullRad(getContext(),
                                                Color.parseColor(data.getSuperSearch().getActionBackColor()),
                                                Color.parseColor(data.getSuperSearch().getActionBackColor()),
                                                MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)));
                                        ((TextView) parent.findViewById(R.id.txtSearchAction)).setText(data.getSuperSearch().getActionText());
                                        ((TextView) parent.findViewById(R.id.txtSearchAction)).setTextColor(Color.parseColor(data.getSuperSearch().getActionTextColor()));
                                        parent.findViewById(R.id.txtSearchAction).setOnClickListener(view -> {
                                            // The banner audio is stopped before leaving through
                                            // the action.
                                            killMediaPlayer();
                                            mAnimation.PressClick(view);
                                            // Actions starting with "http" (which also covers
                                            // "https") open in an outside viewer through
                                            // ACTION_VIEW; any other value goes to DeepLinks.
                                            if (data.getSuperSearch().getAction().startsWith("http")) {
                                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getSuperSearch().getAction()));
                                                MainActivity.getGlobal().startActivity(browserIntent);
                                            } else {
                                                new DeepLinks(data.getSuperSearch().getAction()).onStart();
                                            }
                                        });
                                    } else {
                                        parent.findViewById(R.id.txtSearchAction).setVisibility(View.GONE);
                                    }
                                }
                            }

                            if (forumSingleton.getGlobal().getSearchType().equals("user")) {
                                // An empty page ends paging: isFinish is set, the info view
                                // replaces the list only if nothing was gathered before, and the
                                // counter goes to -1 so a later non-reset search starts again from
                                // page 0.
                                if (data.getUserList().isEmpty() || data.getUserList() == null || data.getUserList().size() == 0) {
                                    isFinish = true;
                                    if (searchUsersList.size() == 0) {
                                        parent.findViewById(R.id.linInfo).setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    }
                                    MainActivity.getGlobal().showSnackBar("warning", "عزیزم درحال حاضر توییت بیشتری وجود نداره", 1500);
                                    forumSingleton.getGlobal().setSearchCounter(-1);
                                    return;
                                } else {
                                    parent.findViewById(R.id.linInfo).setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (data.getList().isEmpty() || data.getList() == null || data.getList().size() == 0) {
                                    isFinish = true;
                                    if (searchTempList.size() == 0) {
                                        parent.findViewById(R.id.linInfo).setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    }
                                    MainActivity.getGlobal().showSnackBar("warning", "عزیزم درحال حاضر توییت بیشتری وجود نداره", 1500);
                                    forumSingleton.getGlobal().setSearchCounter(-1);
                                    return;
                                } else {
                                    parent.findViewById(R.id.linInfo).setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                            }


                            if (forumSingleton.getGlobal().getSearchType().equals("user")) {
                                if (data.getUserList().isEmpty()) {
                                    parent.findViewById(R.id.linInfo).setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                } else {
                                    parent.findViewById(R.id.linInfo).setVisibility(View.GONE);
                                    forumSingleton.getGlobal().setSearch(true);
                                    if (forumSingleton.getGlobal().getSearchCounter() == 0) {
                                        new CustomAdapter.RecyclerBuilder<SearchUsers, RelUserSearch>(getContext(), recyclerView, searchUsersList)
                                                .setView(() -> new RelUserSearch(getContext()))
                                                .setBind((position, list, holder, viewType, adapter) -> holder.Onstart(list.get(position), position, avatar_lists)).build();
                                    } else if (recyclerView.getAdapter() != null) {
                                        // The inserted range starts at the old size; with 30 users
                                        // after adding 10, rows 20 to 29 are announced.
                                        recyclerView.getAdapter().notifyItemRangeInserted(searchUsersList.size() - data.getUserList().size(), data.getUserList().size());
                                    }
                                    // The target is clamped to 0 when the subtraction drops below
                                    // 1, e.g. a first page of 10 users gives 9 - 10 = -1, which
                                    // becomes 0.
                                    recyclerView.scrollToPosition(searchLastPos - data.getUserList().size() < 1 ? 0 : searchLastPos - data.getUserList().size());
                                }
                            } else {
                                if (data.getList().isEmpty()) {
                                    parent.findViewById(R.id.linInfo).setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                } else {
                                    parent.findViewById(R.id.linInfo).setVisibility(View.GONE);
                                    forumSingleton.getGlobal().setSearch(true);
                                    if (forumSingleton.getGlobal().getSearchCounter() == 0) {
                                        Log.i("Sizeeeeeeeee", "here2");
                                        // Each null forum reference falls back to the copy getData
                                        // put in the singleton.
                                        adapterForum = new AdapterForum(searchTempList, forumSingleton.getGlobal().getSearchType().equals("user") ? "user" : "all", 2, "post", fragForumClasses == null ? forumSingleton.getGlobal().getFragForumClasses() : fragForumClasses, avatar_lists, -1, fragForum == null ? forumSingleton.getGlobal().getFragForum() : fragForum, false);
                                        setting.SetRecyclerAdapter(recyclerView, adapterForum);
                                    } else {
                                        // Later post pages notify only the appended range, counted
                                        // from the list size before the append.
                                        adapterForum.notifyItemRangeInserted(searchTempList.size() - data.getList().size(), data.getList().size());
                                    }
                                    recyclerView.scrollToPosition(searchLastPos - data.getList().size());
                                }
                            }
                        }

                        @Override
                        public void OnError(String error, int code) {
                            // A code of 0 shows the connection error snackbar; other codes only
                            // close the spinners.
                            if (code == 0) {
                                MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.connectionError), 1500);
                            }
                            ((mProgress) parent.findViewById(R.id.progressGSV)).onSucceed();
                            // When a load-more failed, the loading flag is cleared so scrolling to
                            // the bottom can try again.
                            if (isLoading) {
                                isLoading = false;
                                ((mProgress) parent.findViewById(R.id.mProgressComPost)).onSucceed();
                                parent.findViewById(R.id.reLoadMoreCommentPost).setVisibility(View.GONE);
                            }
                        }
                    }, "forum", "searchV2", "",
                    new reqSearch(
                            searchText, forumSingleton.getGlobal().getSearchCounter(),
                            forumSingleton.getGlobal().getSearchType()),
                    DataModelResponse.class);
        }
    }

    /**
     * Releases any existing player and creates one for the given url. On completion the player is
     * released, so the next call builds a fresh one for the new url.
     */
    public void playAudio(Context context, String url) {
        killMediaPlayer();
        // killMediaPlayer has just cleared the field, so a new player is created on each call.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(context, Uri.parse(url));
        }
        // MediaPlayer.create returns null when the source cannot be prepared; in that case nothing
        // plays.
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setOnCompletionListener(player -> killMediaPlayer());
        mediaPlayer.start();
    }

    public void killMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                // The player is reset and released before the field is cleared, so each null check
                // afterwards means no live player; a failure here is only logged.
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and frees the static player so banner audio does not outlive the screen.
        killMediaPlayer();
    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();
        if (isSuper) {
            isSuper = false;
            parent.findViewById(R.id.relSuperSearch).setVisibility(View.GONE);
            killMediaPlayer();
            return;
        }
        // Leaving clears the shared search state, with the counter at -1, cancels any pending
        // request and replaces this screen with a new FragForum.
        forumSingleton.getGlobal().setBackFromSearch(false);
        forumSingleton.getGlobal().setFromHashTag(false);
        forumSingleton.getGlobal().setSearchKey("");
        forumSingleton.getGlobal().setSearchCounter(-1);
        Presenter.get_global().cancelReq();
        MainActivity.getGlobal().FinishFragStartFrag(new FragForum());
    }

    /**
     * The search text and the info text are drawn white in dark mode and in a dark colour
     * otherwise.
     */
    void stylesBasedOnTheme() {
        ((EditText) parent.findViewById(R.id.edtSearch)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) parent.findViewById(R.id.txtInfo)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
    }

    /**
     * Stores the chosen type in the singleton, where Search and the request read it, and
     * highlights that filter at full alpha with the others at half. Any value other than "hashtag"
     * or "user" highlights posts.
     */
    public void OnFilter(String PISearchOption, View view) {
        forumSingleton.getGlobal().setSearchType(PISearchOption);
        if (PISearchOption.equals("hashtag")) {
            parent.findViewById(R.id.PostsFilter).setAlpha(0.5f);
            parent.findViewById(R.id.GirlsFilter).setAlpha(0.5f);
            parent.findViewById(R.id.HashtagFilter).setAlpha(1f);
        } else if (PISearchOption.equals("user")) {
            parent.findViewById(R.id.PostsFilter).setAlpha(0.5f);
            parent.findViewById(R.id.GirlsFilter).setAlpha(1f);
            parent.findViewById(R.id.HashtagFilter).setAlpha(0.5f);
        } else {
            parent.findViewById(R.id.PostsFilter).setAlpha(1f);
            parent.findViewById(R.id.GirlsFilter).setAlpha(0.5f);
            parent.findViewById(R.id.HashtagFilter).setAlpha(0.5f);
        }
        // Only a tap (non-null view) starts a fresh search; the call from onCreateView only
        // restores the highlight.
        if (view != null) {
            Search(true);
        }
    }
}
