/*
 * Shows an online-class category screen with an optional intro video, a collapsible description
 * and a searchable two-column category grid. On creation it secures the window, wires the video
 * player, description toggle, search and header buttons, then requests the category list through
 * the global Presenter for the current type. OnSucceed stores the returned list and video link,
 * caches the description and version locally, plays the video only when the link starts with
 * "http", and builds the grid; an empty list shows an info panel instead. Text from either the
 * in-page search field or the main activity's search filters the stored list. Back presses unwind
 * in order: close search, leave fullscreen, then restore portrait and finish the fragment.
 */
package com.rallatia.liom.Main.Data.EntertainmentNew.onlineClass;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Data.EntertainmentNew.RelEntertainmentNew;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomAdapter;
import com.rallatia.liom.Setting.CustomClasses.CustomFragment;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.respons.EntertainmentNew.CatObject;
import com.rallatia.liom._Core.respons.EntertainmentNew.onlinePackage.onlineCatList;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import java.util.ArrayList;
import java.util.List;

public class FragOnlineClassCategory extends CustomFragment implements View.OnClickListener , IView<onlineCatList> {

    UniversalVideoView mVideoView;
    UniversalMediaController mMediaController;
    /**
     * Starts false and setStyle flips it once, so the description opens expanded with the arrow at
     * 0 degrees.
     */
    boolean showDesc =false;

    /**
     * Set by the video callback on every scale change and read by mBackPressed to decide whether
     * back should just leave fullscreen.
     */
    boolean isFullScreen;
    mProgress mProgress;

    Setting setting=new Setting();
    String type , linkDL;
    boolean isShowSearch = false;
    TextWatcher searchWatcher;
    CustomAdapter<CatObject , RelEntertainmentNew> catAdapter;
    /**
     * Last search text that matched at least one item; every row bind receives it, and it keeps
     * its old value when a search matches nothing.
     */
    String colorTitle = "";
    /**
     * Replaced by the server list in OnSucceed; until then filter does nothing.
     */
    List<CatObject>catObjects = new ArrayList<>();

    /**
     * Returns this so it can be chained on construction; type must be set before the view is
     * created, because setStyle sends the request with it.
     */
    public FragOnlineClassCategory setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public void onCreateMyView() {
        setStyle();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void setStyle() {
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays while
        // this screen is active.
        getLifecycleActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        showDesc=!showDesc;
        TextView txtDesc = parent.findViewById(R.id.txtDescription);
        ((ImageView)parent.findViewById(R.id.imgArrow)).setRotation(showDesc?0:180);
        txtDesc.setVisibility(showDesc?View.VISIBLE:View.GONE);
        setting.TransitionResize(parent.findViewById(R.id.relInFo));
        mVideoView = parent.findViewById(R.id.videoView);
        mMediaController = (UniversalMediaController)parent.findViewById(R.id.media_controller);
        mVideoView.setMediaController(mMediaController);

        // Switches the player between filling its parent with the app header and footer hidden,
        // and a fixed 150sdp height with them shown again.
        mVideoView.setVideoViewCallback(new UniversalVideoView.VideoViewCallback() {
            @Override
            public void onScaleChange(boolean isFullscreen) {
                if (isFullscreen) {
                    isFullScreen=true;
                    ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
                    MainActivity.getGlobal().setHeaderAndFooter(false,"",false);

                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

                    mVideoView.setLayoutParams(layoutParams);

                } else {
                    isFullScreen=false;
                    ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    MainActivity.getGlobal().setHeaderAndFooter(true,"",false);

                    // getDimension returns pixels as a float, truncated to int here.
                    layoutParams.height = (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._150sdp);
                    mVideoView.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onPause(MediaPlayer mediaPlayer) { } // Video pause
            @Override
            public void onStart(MediaPlayer mediaPlayer) { } // Video start/resume to play
            @Override
            public void onBufferingStart(MediaPlayer mediaPlayer) { }// stream start loading
            @Override
            public void onBufferingEnd(MediaPlayer mediaPlayer) { }// stream end loading
        });
        // Despite its name, this is the same description view; it shows the locally cached
        // description until the response replaces it.
        TextView btnPlay = parent.findViewById(R.id.txtDescription);


        btnPlay.setText(mLocalData.getDescriptionOnlineClass(getContext()));
        setting.changeSvgColor(getContext(), ((ImageView)parent.findViewById(R.id.imgArrow)),Setting.isDark()? R.color.colorWhite :  R.color.veryDarkSorme);
        mProgress = parent.findViewById(R.id.progressGSV);
        setting.setTypeFace(((TextView)parent.findViewById(R.id.txtTitle)));
        parent.findViewById(R.id.imgSearch).setOnClickListener(this);
        parent.findViewById(R.id.imgBack).setOnClickListener(this);
        parent.findViewById(R.id.relInFo).setOnClickListener(this);
        SendRequest();

        MainActivity.getGlobal().setHeaderAndFooter(true, "", false);
        ((ImageView) MainActivity.getGlobal().findViewById(R.id.relRight)).setImageResource(R.drawable.ic_arrows);
        MainActivity.getGlobal().findViewById(R.id.relRight).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            mBackPressed();
        });
        MainActivity.getGlobal().findViewById(R.id.save).setVisibility(View.GONE);
        MainActivity.getGlobal().findViewById(R.id.relLeft).setVisibility(View.GONE);
        MainActivity.getGlobal().findViewById(R.id.relLeft3).setVisibility(View.VISIBLE);
        ((TextView) MainActivity.getGlobal().findViewById(R.id.txtTitle)).setText("کالج اختصاصی لیوم");

        MainActivity.getGlobal().findViewById(R.id.relLeft3).setOnClickListener(view -> {
            MainActivity.getGlobal().ClickOnSearch("");
        });

        // The main activity's search bar feeds the same filter as the in-page field, so both
        // narrow the same list.
        MainActivity.getGlobal().search(use -> filter(use.toString()));
        MainActivity.getGlobal().findViewById(R.id.relRight).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            mBackPressed();
        });
    }

    @Override
    public void onClick(View view) {
        mAnimation.PressClick(view);
        switch (view.getId()){
            case R.id.imgSearch:
                onSearch();
                break;
            // Repeats the toggle done in setStyle, so each tap alternates between showing and
            // hiding the description.
            case R.id.relInFo:
                showDesc=!showDesc;
                TextView txtDesc = parent.findViewById(R.id.txtDescription);
                ((ImageView)parent.findViewById(R.id.imgArrow)).setRotation(showDesc?0:180);
                txtDesc.setVisibility(showDesc?View.VISIBLE:View.GONE);
                setting.TransitionResize(view);
                break;
            case R.id.imgBack:
                mBackPressed();
                break;
        }
    }

    /**
     * Toggles the in-page search field; closing it hides the keyboard and clears the text, and the
     * still-attached watcher then calls filter(""), which matches every item and restores the full
     * grid.
     */
    private void onSearch(){
        isShowSearch=!isShowSearch;
        parent.findViewById(R.id.edtSearch).setVisibility(isShowSearch? View.VISIBLE : View.GONE);
        setting.TransitionResize(parent.findViewById(R.id.relEdtText));
        if (!isShowSearch){
            Setting.HideKeyBoard();
            ((EditText)parent.findViewById(R.id.edtSearch)).setText("");
            parent.findViewById(R.id.edtSearch).clearFocus();
        }
        if (isShowSearch)
            parent.findViewById(R.id.edtSearch).post(() -> {
                parent.findViewById(R.id.edtSearch).requestFocus();
                InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            });

        // Removes the previous watcher before adding a new one, so only one watcher stays attached
        // however many times search is toggled.
        if (searchWatcher != null)
            ((EditText)parent.findViewById(R.id.edtSearch)).removeTextChangedListener(searchWatcher);
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((EditText)parent.findViewById(R.id.edtSearch)).addTextChangedListener(searchWatcher);

    }

    /**
     * Keeps items whose text contains the query, case-sensitively; with items "Piano" and
     * "Guitar", the query "ar" keeps only "Guitar" and sets colorTitle to "ar".
     */
    public void filter(String text) {
        List<CatObject> filterdNames = new ArrayList<>();

        if (!catObjects.isEmpty()){
            for (CatObject s : catObjects) {
                if (s.getText().contains(text)) {
                    colorTitle=text;
                    filterdNames.add(s);
                }
            }

            catAdapter.searchOfflineOnItem(filterdNames);
        }
    }

    @Override
    public void SendRequest() {
        ((mProgress)parent.findViewById(R.id.progressGSV)).sendReq(parent.findViewById(R.id.parentLayout));
        // Asks the presenter for action "getCat" in the "hobbies" group with the fragment's type;
        // the reply is parsed as onlineCatList and delivered to OnSucceed or OnError.
        Presenter.get_global().GetAction(this,"hobbies","getCat",type,onlineCatList.class);

    }

    @Override
    public void OnSucceed(onlineCatList object) {
        linkDL=object.getData().getVideo();
        catObjects=object.getData().getList();
        if (object.getData().getVideo()==null || object.getData().getVideo().length()<1 || !object.getData().getVideo().startsWith("http")) {
            parent.findViewById(R.id.framLayout).setVisibility(View.GONE);
        }else if (object.getData().getVideo().startsWith("http")){
            onSetVideo();
        }
        // Cached so the next opening of this screen shows this description before the new response
        // arrives.
        mLocalData.setDescriptionOnlineClass(getContext(),object.getData().getDescc());
        ((TextView)parent.findViewById(R.id.txtDescription)).setText(object.getData().getDescc());
        parent.findViewById(R.id.btnComposeMain).clearAnimation();
        parent.findViewById(R.id.btnComposeMain).setVisibility(View.GONE);
        ((mProgress)parent.findViewById(R.id.progressGSV)).onSucceed();
        mLocalData.setCategoryOnlineVersion(getContext(),object.getData().getVersion());
        // The grid is built even for an empty list; the check below then hides it and shows the
        // info panel.
        setRecycler(object.getData().getList());
        if (object.getData().getList().isEmpty()){
            parent.findViewById(R.id.linInfo).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.recycler).setVisibility(View.GONE);
        }

    }

    @Override
    public void OnError(String value, int key) {
        ((mProgress)parent.findViewById(R.id.progressGSV)).onError(this);
    }
    private void setRecycler(List<CatObject> object) {
        // Two-column grid whose rows are fresh RelEntertainmentNew views, each bound with its item
        // and the current highlight text.
        catAdapter = new CustomAdapter.RecyclerBuilder<CatObject, RelEntertainmentNew>(getContext(), (RecyclerView) parent.findViewById(R.id.recycler), object)
                .setView(() -> new RelEntertainmentNew(getContext()))
                .setBind((position, item, holder, payloads, adapter) -> holder.onStartCatOnlineClass(item.get(position),colorTitle,false))
                .grid(2)
                .build();
    }




    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void mBackPressed() {
        // Each back press undoes one layer: an open search first, then fullscreen video, and only
        // then leaves the screen.
        if (isShowSearch){
            onSearch();
        }else if (isFullScreen){
            mVideoView.setFullscreen(false);
        }else {
            // Portrait is requested before the fragment is finished by its tag.
            MainActivity.getGlobal().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            MainActivity.getGlobal().FinishFragStartFragWithBackStackAuto(getTag());
        }
    }

    private void onSetVideo() {
        if (!linkDL.startsWith("https")){
            linkDL=linkDL.replaceFirst("^http","https");
        }
        mVideoView.setVideoPath(linkDL);
        mVideoView.start();

    }

    @Override
    public int layout() {
        return R.layout.frag_online_class_category;
    }
}
