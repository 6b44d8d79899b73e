/*
 * Builds a self-care content screen with a header, category tiles that open other fragments, and
 * two horizontal lists. onCreateMyView adds the header and runs init, which finds and styles the
 * views. If the device is online it then calls sendRequest to fetch collage categories through
 * Presenter, and it always calls getToolsData to load the tools list from SelfCareRepository. When
 * the request fails, getToolsData and getCollageData read from that repository instead. Repository
 * subscriptions add their Disposables to compositeDisposable, and init has to run before any
 * loading because the loaders use the fields it assigns.
 */
package com.rallatia.liom.Main.Data.EntertainmentNew;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Data.Entertaiment.All.FragEntertainmentList;
import com.rallatia.liom.Main.Data.EntertainmentNew.Category.FragCategoryEntertainment;
import com.rallatia.liom.Main.Data.EntertainmentNew.Category.FragChildCategoryEntertainment;
import com.rallatia.liom.Main.Tools.RelHeader;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomAdapter;
import com.rallatia.liom.Setting.CustomClasses.CustomFragment;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.respons.EntertainmentNew.CatObject;
import com.rallatia.liom._Core.respons.EntertainmentNew.onlinePackage.onlineCatList;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import ir.metrix.Metrix;

import java.util.List;

public class FragSelfCare extends CustomFragment implements View.OnClickListener {
    private mProgress mProgressEntertainment;
    private RelativeLayout imgVideo, imgVideoHobby, imgGame, imgArticle, imgMusic;
    private RecyclerView recyclerViewSpecialCollage, recyclerViewTools;
    private HorizontalScrollView horizontalScrollView;
    /**
     * Stays null until init runs, so every loader depends on init having run first.
     */
    private SelfCareRepository selfCareRepository;
    private Setting setting = new Setting();

    @Override
    public void onCreateMyView() {

        RelHeader relHeader = new RelHeader(getContext(), false);
        relHeader.setInfo(MainActivity.getGlobal().getResources().getString(R.string.Content), "");
        ((RelativeLayout) parent.findViewById(R.id.relHeader)).addView(relHeader);
        relHeader.findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBackPressed();
            }
        });

        // Must come before sendRequest and getToolsData, since they use the progress view, the
        // recyclers and the repository assigned here.
        init();

        // The server request runs only when online, while the repository tools list loads in every
        // case.
        if (new Setting().isNetworkConnect())
            sendRequest();
        getToolsData();
    }

    private void init() {

        setting.setTypeFace((TextView) parent.findViewById(R.id.title1));
        setting.setTypeFace((TextView) parent.findViewById(R.id.title2));
        setting.setTypeFace((TextView) parent.findViewById(R.id.title3));
        setting.setTypeFace((TextView) parent.findViewById(R.id.title4));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtVideoHobby));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtArticle));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtVideo));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtMusic));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtEntertainment));

        // Exact match on the code "en": English shows the text labels under the tiles and hides
        // the collage row, title1, title3 and the tutorial scroller. Other languages get the
        // reverse.
        boolean isEN = mLocalData.getLanguage(getContext()).equals("en");

        parent.findViewById(R.id.txtVideoHobby).setVisibility(isEN ? View.VISIBLE : View.GONE);
        parent.findViewById(R.id.txtArticle).setVisibility(isEN ? View.VISIBLE : View.GONE);
        parent.findViewById(R.id.txtVideo).setVisibility(isEN ? View.VISIBLE : View.GONE);
        parent.findViewById(R.id.txtMusic).setVisibility(isEN ? View.VISIBLE : View.GONE);
        parent.findViewById(R.id.txtEntertainment).setVisibility(isEN ? View.VISIBLE : View.GONE);

        parent.findViewById(R.id.relHeader).setVisibility(View.VISIBLE);
        // The header's imgBack receives the same mBackPressed handler that onCreateMyView already
        // set.
        parent.findViewById(R.id.imgBack).setOnClickListener(view -> mBackPressed());

        ((TextView) parent.findViewById(R.id.title1)).setTextColor(Setting.isDark() ? MainActivity.getGlobal().getResources().getColor(R.color.colorWhite) : MainActivity.getGlobal().getResources().getColor(R.color.colorBrown));
        ((TextView) parent.findViewById(R.id.title2)).setTextColor(Setting.isDark() ? MainActivity.getGlobal().getResources().getColor(R.color.colorWhite) : MainActivity.getGlobal().getResources().getColor(R.color.colorBrown));
        ((TextView) parent.findViewById(R.id.title3)).setTextColor(Setting.isDark() ? MainActivity.getGlobal().getResources().getColor(R.color.colorWhite) : MainActivity.getGlobal().getResources().getColor(R.color.colorBrown));
        ((TextView) parent.findViewById(R.id.title4)).setTextColor(Setting.isDark() ? MainActivity.getGlobal().getResources().getColor(R.color.colorWhite) : MainActivity.getGlobal().getResources().getColor(R.color.colorBrown));

        // Hides the activity's own header, footer and left item while this screen is shown.
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        MainActivity.getGlobal().findViewById(R.id.relLeft3).setVisibility(View.GONE);

        selfCareRepository = new SelfCareRepository(getContext());
        recyclerViewSpecialCollage = parent.findViewById(R.id.recyclerViewSpecialCollage);
        recyclerViewTools = parent.findViewById(R.id.recyclerTools);
        imgVideo = parent.findViewById(R.id.imgVideo);
        imgVideoHobby = parent.findViewById(R.id.imgVideoHobby);
        imgArticle = parent.findViewById(R.id.imgArticle);
        imgGame = parent.findViewById(R.id.imgGame);
        imgMusic = parent.findViewById(R.id.imgMusics);
        horizontalScrollView = parent.findViewById(R.id.horizontalScrollView);
        mProgressEntertainment = parent.findViewById(R.id.progressEntertainment);
        imgVideo.setOnClickListener(this);
        imgVideoHobby.setOnClickListener(this);
        imgArticle.setOnClickListener(this);
        imgGame.setOnClickListener(this);
        imgMusic.setOnClickListener(this);
        // Posting the call makes it wait until the view has a laid-out width to scroll across.
        // After one second the tile row jumps to its right end.
        horizontalScrollView.postDelayed(() -> horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT), 1000);

        // Later results from getToolsData and getCollageData reset title1, overriding this
        // starting value.
        parent.findViewById(R.id.title1).setVisibility(isEN ? View.GONE : View.VISIBLE);
        parent.findViewById(R.id.recyclerViewSpecialCollage).setVisibility(isEN ? View.GONE : View.VISIBLE);
        parent.findViewById(R.id.title3).setVisibility(isEN ? View.GONE : View.VISIBLE);

        parent.findViewById(R.id.horizontalScrollViewTut).setVisibility(isEN ? View.GONE : View.VISIBLE);
    }

    private void sendRequest() {

        // Shows the loading state over nScrollParent until a success or error callback clears it.
        mProgressEntertainment.sendReq(parent.findViewById(R.id.nScrollParent));
        // The three strings select the server action, and the reply is parsed into onlineCatList.
        Presenter.get_global().GetAction(new IView<onlineCatList>() {
            @Override
            public void SendRequest() {
                // Each call through this hook repeats the whole request, including the progress
                // state.
                sendRequest();
            }

            @Override
            public void OnSucceed(onlineCatList model) {
                mProgressEntertainment.onSucceed();
                List<CatObject> list = model.getData().getList();
                // Two fixed local entries with bundled icons are appended after the server
                // categories.
                list.add(new CatObject(R.drawable.important_icon, "imp"));
                list.add(new CatObject(R.drawable.youga_icon, "youga"));
                new CustomAdapter.RecyclerBuilder<>(getContext(), recyclerViewSpecialCollage, list)
                        .setView(() -> new RelSelfCare(getContext()))
                        .setBind((position1, list1, view, eventCallBack, adapter) -> view.onStart(list1.get(position1))).orientation(RecyclerView.HORIZONTAL).reverse().build();
                // Hands the server list to the repository so that getCollageData can show it later
                // without a connection.
                selfCareRepository.saveCollageInDB(model.getData().getList(), compositeDisposable);
            }

            @Override
            public void OnError(String msg, int flag) {
                // onSucceed also clears the progress on failure, so the screen does not stay in
                // its loading state.
                mProgressEntertainment.onSucceed();
                // Falls back to repository data for both rows. This is a second tools load, after
                // the one started in onCreateMyView.
                getToolsData();
                getCollageData();
            }
        }, "hobbies", "getCat", "package", onlineCatList.class);
    }

    private void getToolsData() {
        selfCareRepository.getHobbiesList().subscribe(new Observer<List<Hobbies_V2>>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(List<Hobbies_V2> hobbies_v2List) {
                // Offline, title1 is always hidden. Online, it is hidden only for English.
                if (new Setting().isNetworkConnect()) {
                    parent.findViewById(R.id.title1).setVisibility(mLocalData.getLanguage(getContext()).equals("en") ? View.GONE : View.VISIBLE);
                } else {
                    parent.findViewById(R.id.title1).setVisibility(View.GONE);
                }
                // Each result rebuilds the tools recycler as a reversed horizontal list of
                // RelSelfCare rows.
                new CustomAdapter.RecyclerBuilder<>(getContext(), recyclerViewTools, hobbies_v2List)
                        .setView(() -> new RelSelfCare(getContext()))
                        .setBind((position1, list1, view, eventCallBack, adapter) -> view.onStartTools(list1.get(position1))).orientation(RecyclerView.HORIZONTAL).reverse().build();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getCollageData() {
        selfCareRepository.getCollageList().subscribe(new Observer<List<CatObject>>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(List<CatObject> catObjects) {

                // The collage recycler is rebuilt from repository data instead of the server
                // reply.
                new CustomAdapter.RecyclerBuilder<>(getContext(), recyclerViewSpecialCollage, catObjects)
                        .setView(() -> new RelSelfCare(getContext()))
                        .setBind((position1, list1, view, eventCallBack, adapter) -> view.onStart(list1.get(position1))).orientation(RecyclerView.HORIZONTAL).reverse().build();
                if (new Setting().isNetworkConnect()) {
                    // Online, with language "en" and three items, title1 is hidden. With another
                    // language and an empty list it is also hidden. With another language and
                    // three items it is shown.
                    parent.findViewById(R.id.title1).setVisibility(mLocalData.getLanguage(getContext()).equals("en") || catObjects.isEmpty() ? View.GONE : View.VISIBLE);
                } else {
                    parent.findViewById(R.id.title1).setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Each tile replaces this fragment through FinishFragStartFrag.
        switch (v.getId()) {
            case R.id.imgVideo:
                // Video needs a connection. Offline, the connectionError message box is shown
                // instead of navigating.
                if (new Setting().isNetworkConnect())
                    MainActivity.getGlobal().FinishFragStartFrag(new FragCategoryEntertainment().setType("video"));
                else
                    MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
                break;
            // Article and game open without a connectivity check.
            case R.id.imgArticle:
                MainActivity.getGlobal().FinishFragStartFrag(new FragEntertainmentList().setType("article"));
                break;
            case R.id.imgGame:
                MainActivity.getGlobal().FinishFragStartFrag(new FragEntertainmentList().setType("game"));
                break;
            case R.id.imgMusics:
                // Music follows the same online-only rule as video.
                if (new Setting().isNetworkConnect())
                    MainActivity.getGlobal().FinishFragStartFrag(new FragEntertainmentList().setType("music"));
                else
                    MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
                break;


            case R.id.imgVideoHobby:
                // Records a Metrix analytics event before navigating.
                Metrix.newEvent("odfqs");
                // Opens the child-category screen directly with a "video" category object that has
                // id 0 and an empty name.
                MainActivity.getGlobal().FinishFragStartFrag(new FragChildCategoryEntertainment().setCatItem(new CatObject(0, "", "video")));
                break;
        }


    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // After the base back handling, the activity picks the fragment to return to, keyed by
        // this fragment's tag.
        MainActivity.getGlobal().FinishFragStartFragWithBackStackAuto(getTag());
    }

    @Override
    public int layout() {
        return R.layout.frag_self_care;
    }
}
