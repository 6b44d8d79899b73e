/*
 * Shows a two-tab, swipeable list of entertainment items for the type set before display, either
 * the full catalogue or, when backPage is "save", only the saved items. onCreateView sets the tab
 * labels and header for the type, then setDataFull fills modelFull from the local database. When
 * online and the type is not "game", it instead fetches from the server, writes the results back
 * to tbl_hobby_v2 and tbl_hobby_save, and reloads. setData splits modelFull into left and right
 * lists by tab, hands them to a ViewPager adapter, and keeps the tab strip and pager in step in
 * both directions. While visible, the fragment rewires shared MainActivity views, and onPause
 * restores the drawer button.
 */
package com.rallatia.liom.Main.Data.Entertaiment.All;

import android.content.ContentValues;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.rallatia.liom.HeaderEditTextChange;
import com.rallatia.liom.Main.Data.EntertainmentNew.FragSelfCare;
import com.rallatia.liom.Main.Main.PDFArticle.FragListArticleWithPDF;
import com.rallatia.liom.Main.Tools.RelHeader;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.FragSaves.FragSaves;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Ads.AdManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.ThreadManage.RxHandler;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.dbResults;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.OnUpdate;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.respons.EntertainmentNew.CatPost;
import com.rallatia.liom._Core.respons.EntertainmentNew.ResultItems;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;
import com.rallatia.liom._OfflineData.OffLineData;

import ir.metrix.Metrix;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FragEntertainmentList extends mFragment implements View.OnClickListener, OnUpdate {

    /**
     * Root of the inflated layout; every view lookup in this class goes through it, so it is only
     * valid after onCreateView.
     */
    private View parent;
    /**
     * Layout params of the tabLayout indicator, captured once in initValues and re-anchored
     * between guidelines on every tab click.
     */
    ConstraintLayout.LayoutParams params;
    /**
     * Passed on unchanged to FragListArticleWithPDF when the PDF button is pressed.
     */
    List<Hobbies_V2> modelParent;
    /**
     * Selects labels, titles and loading behaviour; it must be set before the view is created,
     * because a switch on a null String throws NullPointerException.
     */
    String type;
    boolean isAd;
    boolean isShowSerach;
    /**
     * Defaults to empty so the many backPage.equals("save") checks never see null; "save" switches
     * every branch to saved-item mode.
     */
    String backPage = "";
    String title;
    /**
     * Forwarded to AdapterViewPagerEntertainment as is.
     */
    boolean slider = true;
    /**
     * Pager page to restore; -1 means none was given, and setData then opens page 1.
     */
    int page = -1;
    /**
     * Kept so setData can detach the previous listener before adding a new one, since setData can
     * run more than once through onUpdate.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Chained setter; like the others it only stores a field that onCreateView reads, so calls
     * must come before the fragment is shown.
     */
    public FragEntertainmentList setType(String type) {
        this.type = type;
        return this;
    }

    public FragEntertainmentList setIsAd(boolean isAd) {
        this.isAd = isAd;
        return this;
    }

    /**
     * Stores the parent list and the page that back navigation and saved-mode checks depend on.
     */
    public FragEntertainmentList setModel(List<Hobbies_V2> obj, String backPage) {
        this.modelParent = obj;
        this.backPage = backPage;
        return this;
    }

    public FragEntertainmentList slider(boolean slider) {
        this.slider = slider;
        return this;
    }

    public FragEntertainmentList savePage(int page) {
        this.page = page;
        return this;
    }

    /**
     * Fragments need a public no-argument constructor; all configuration comes through the chained
     * setters instead.
     */
    public FragEntertainmentList() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the screen in a fixed order: style and tab listeners first, then type-specific
     * labels, then data loading. Data loading comes after the tab listeners because setData
     * triggers callOnClick on a tab, and the click handler uses params set up in initValues.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_enterrainment_list, container, false);
        // Locks the host activity to portrait while this list is shown.
        MainActivity.getGlobal().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setStyle();
        initValues();
        // The default branch covers every type other than music, video, walk and game, and treats
        // it as the article list.
        switch (type) {
            case "music":
                // In saved mode the title becomes the saved-items string; otherwise the plain type
                // title is used. The same pattern repeats in each branch.
                title = backPage.equals("save") ? parent.getContext().getResources().getString(R.string.SavedMusic) : MainActivity.getGlobal().getResources().getString(R.string.Music);
                parent.findViewById(R.id.constTop).setVisibility(View.GONE);
                MainActivity.getGlobal().findViewById(R.id.relRight).setVisibility(View.GONE);
                ((TextView) parent.findViewById(R.id.txtRight)).setText(parent.getContext().getResources().getString(R.string.Music));
                ((TextView) parent.findViewById(R.id.txtLeft)).setText("پادکست");
                break;
            case "video":
                title = backPage.equals("save") ? parent.getContext().getResources().getString(R.string.SavedVideos) : "ویدیو";
                // The top tab bar is shown for video only in the full catalogue; in saved mode
                // everything sits on the left list, so tabs are hidden.
                parent.findViewById(R.id.constTop).setVisibility(backPage.equals("save") ? View.GONE : View.VISIBLE);
                ((TextView) parent.findViewById(R.id.txtRight)).setText("آموزشی");
                ((TextView) parent.findViewById(R.id.txtLeft)).setText("سرگرمی");
                break;
            case "walk":
                title = backPage.equals("save") ? "تور های ذخیره شده" : "تور مجازی";
                parent.findViewById(R.id.constTop).setVisibility(View.GONE);
                break;
            case "game":
                title = backPage.equals("save") ? parent.getContext().getResources().getString(R.string.SavedGames) : MainActivity.getGlobal().getResources().getString(R.string.game);
                parent.findViewById(R.id.constTop).setVisibility(View.GONE);
                break;
            default:
                title = backPage.equals("save") ? "مقالات ذخیره شده" : "مقالات";
                MainActivity.getGlobal().findViewById(R.id.save).setVisibility(View.GONE);
                parent.findViewById(R.id.constTop).setVisibility(backPage.equals("save") ? View.GONE : View.VISIBLE);
                // Only this branch makes the PDF entry visible, although its click handler below
                // is attached for every type.
                parent.findViewById(R.id.relPdf).setVisibility(View.VISIBLE);
                break;
        }
        parent.findViewById(R.id.relPdf).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            MainActivity.getGlobal().FinishFragStartFrag(new FragListArticleWithPDF().setBack("article", modelParent, "Entertaiment"));
        });
        // Swaps the activity's left header button for the search button, which opens the global
        // search with an empty query.
        MainActivity.getGlobal().findViewById(R.id.relLeft).setVisibility(View.GONE);
        MainActivity.getGlobal().findViewById(R.id.relLeft3).setVisibility(View.VISIBLE);
        ((TextView) MainActivity.getGlobal().findViewById(R.id.txtTitle)).setText(title);
        MainActivity.getGlobal().findViewById(R.id.relLeft3).setOnClickListener(v -> MainActivity.getGlobal().ClickOnSearch(""));
        // Replaces the animated back listener that setStyle attached to relRight; back now runs as
        // soon as the press animation is started.
        MainActivity.getGlobal().findViewById(R.id.relRight).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            mBackPressed();
        });
        // Must run after the switch above, because setData reads page and fires a tab click, which
        // styles tabs using type.
        setDataFull();
        // When the caller enabled ads, prepares interstitial ads through both ad managers before
        // the count check in getCount.
        if (isAd) {
            AdManager adManager = new AdManager();
            adManager.setTapsellView(null, null, AdManager.TAPSELL_InterstitialAd);
            adManager.setAdmobView(null, AdManager.ADMOB_InterstitialAd, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            adManager.getCount("full", "banner");
        }
        // Hides the activity's own header and footer, which setStyle had turned on, because this
        // fragment adds its own RelHeader below.
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        final RelHeader relHeader = new RelHeader(getContext(), false).setInfo(title, "");
        // The bookmark icon is hidden only when the title equals the non-saved article title from
        // the default branch; every other title shows it.
        if (title.equals("مقالات")){
            relHeader.findViewById(R.id.imgBookMark).setVisibility(View.GONE);
        } else {
            relHeader.findViewById(R.id.imgBookMark).setVisibility(View.VISIBLE);
        }
        ((RelativeLayout) parent.findViewById(R.id.relHeader)).addView(relHeader);

        relHeader.findViewById(R.id.imgsearch).setVisibility(View.VISIBLE);
        relHeader.findViewById(R.id.imgsearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards each typed query to whichever listeners were registered through
                // setSearch and setSearch2, skipping any still null, so both pager pages can
                // filter at once.
                relHeader.search(new HeaderEditTextChange() {
                    @Override
                    public void Search(CharSequence s) {
                        if (headerEditTextChange != null) {
                            headerEditTextChange.Search(s);
                        }

                        if (headerEditTextChange2 != null) {
                            headerEditTextChange2.Search(s);
                        }
                    }
                });
            }
        });

        relHeader.findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBackPressed();
            }
        });

        return parent;
    }

    /**
     * Current items for the selected type, replaced from the database, the server or OffLineData
     * before each setData split.
     */
    List<Hobbies_V2> modelFull = new ArrayList<>();
    /**
     * Saved items loaded from the local database; they are rewritten into tbl_hobby_v2 alongside a
     * fresh server result.
     */
    List<Hobbies_V2> modelFullSave = new ArrayList<>();
    /**
     * Items whose tab is non-zero; shown on pager page 1.
     */
    List<Hobbies_V2> modelFullRight = new ArrayList<>();
    /**
     * Items whose tab is 0, or all items for game, walk or saved mode; shown on pager page 0.
     */
    List<Hobbies_V2> modelFullLeft = new ArrayList<>();

    /**
     * Loads local data first so there is something to show offline, then either discards it for a
     * server fetch or displays it directly.
     */
    private void setDataFull() {
        new DataBaseAccess().setHobbiesV2Saves(getContext(), modelFullSave, type, backPage.equals("save"));
        new DataBaseAccess().setHobbiesV2(getContext(), modelFull, type, backPage.equals("save"));
        // Games never use the network here; setData replaces their list with
        // OffLineData.gamesList() anyway.
        if (new Setting().isNetworkConnect() && !type.equals("game")) {
            modelFull.clear();
            getData();
        } else {
            setData();
        }
    }

    /**
     * Shows the progress view over relParent and posts a "getHobbies4" request for this type with
     * a CatPost whose second value is 0.
     */
    private void getData() {
        ((mProgress) parent.findViewById(R.id.progressEntertainment)).sendReq(parent.findViewById(R.id.relParent));
        Presenter.get_global().PostAction(new IView<ResultItems>() {
            // Retry hook: re-issues the whole request, including showing progress again.
            @Override
            public void SendRequest() {
                getData();
            }

            @Override
            public void OnSucceed(final ResultItems obj) {
                // Database writes run inside an RxHandler callable, and setData runs from its
                // success callback once they finish.
                new RxHandler.Builder<Boolean>().setCallable(() -> {
                    modelFull.clear();
                    // A null or empty server list leaves modelFull cleared, so setData then builds
                    // both pages empty.
                    if (obj.getData().getList() != null && obj.getData().getList().size() != 0) {
                        modelFull = obj.getData().getList();
                        for (int i = 0; i < modelFull.size(); i++) {
                            saveInDB(modelFull.get(i));
                        }
                        // Saved items are also written into tbl_hobby_v2 so the refreshed main
                        // table includes them.
                        for (int i = 0; i < modelFullSave.size(); i++) {
                            saveInDB(modelFullSave.get(i));
                        }

                        // A fresh list is passed to DataBaseAccess.setHobbiesV2 with the saved
                        // flag false, and every entry it then holds is also written into
                        // tbl_hobby_save.
                        modelFull = new ArrayList<>();
                        modelFull.clear();
                        new DataBaseAccess().setHobbiesV2(getContext(), modelFull, type, false);
                        for (int i = 0; i < modelFull.size(); i++) {
                            saveInDBSaveHobbies(modelFull.get(i));
                        }
                    }
                    return true;
                }).setSuccess(aBoolean -> setData())
                        .buildFromCallable();

            }

            // Hands this request object to the progress view on failure; modelFull stays empty and
            // setData is not called.
            @Override
            public void OnError(String message, int status) {
                ((mProgress) parent.findViewById(R.id.progressEntertainment)).onError(this);
            }
        }, "hobbies", "getHobbies4", "", new CatPost(type, 0), ResultItems.class);
    }


    /**
     * Marks the row with this id as downloaded in tbl_hobby_save, then does the same in
     * tbl_hobby_v2 so both tables agree.
     */
    private void UpdateDownloadedColSave(int id) {
        mDataBase dataBase = new mDataBase(getContext());
        // The id is an int, so the concatenated WHERE clause holds only digits; for example, id 7
        // gives "... = 1 where <ColID> = 7".
        String sql = "UPDATE " + "tbl_hobby_save" + " SET " + dataBase.ColDownloaded + " = 1 where " + dataBase.ColID + " = " + id;
        SQLiteDatabase db = dataBase.getWritableDatabase();
        db.execSQL(sql);
        dataBase.close();

        UpdateDownloadedCol(id);
    }

    /**
     * Sets the downloaded column to 1 for the matching row of tbl_hobby_v2 only.
     */
    private void UpdateDownloadedCol(int id) {
        mDataBase dataBase = new mDataBase(getContext());
        String sql = "UPDATE " + "tbl_hobby_v2" + " SET " + dataBase.ColDownloaded + " = 1 where " + dataBase.ColID + " = " + id;
        SQLiteDatabase db = dataBase.getWritableDatabase();
        db.execSQL(sql);
        dataBase.close();
    }

    /**
     * Reports whether a downloaded file for this item exists. The file name is the type, then the
     * item id, then the format.
     */
    public boolean isFilePresent(Hobbies_V2 objHobbies, String type, String format) {
        // Example: type "music", id 12, format ".mp3" gives <public Download folder>/music12.mp3.
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS) + "/" + type + objHobbies.getId() + format;
        File file = new File(path);
        if (file.exists())
            return file.exists();

        // Fall back to the plural "Downloads" folder
        path = Environment.getExternalStoragePublicDirectory(
                "Downloads") + "/" + type + objHobbies.getId() + format;
        file = new File(path);
        if (file.exists())
            return file.exists();
        else
            return false;
    }

    /**
     * Rebuilds both pager pages from modelFull each time it runs. It hides the progress view,
     * re-partitions the items, installs a new adapter, restores the page, and reattaches the page
     * listener.
     */
    private void setData() {
        ((mProgress) parent.findViewById(R.id.progressEntertainment)).onSucceed();
        modelFullLeft.clear();
        modelFullRight.clear();
        // Games always come from bundled offline data, whatever was loaded before.
        if (type.equals("game"))
            modelFull = new OffLineData().gamesList();
        for (int i = 0; i < modelFull.size(); i++) {
            // Example: for type "video" in full mode, items with tabs [0, 1, 0] give two left
            // items and one right item; for walk, game or saved mode, all three go left.
            if (type.equals("game") || type.equals("walk") || backPage.equals("save")) {
                modelFullLeft.add(modelFull.get(i));
            } else if (modelFull.get(i).getTab() == 0) {
                modelFullLeft.add(modelFull.get(i));
            } else {
                modelFullRight.add(modelFull.get(i));
            }
        }
        // The child fragment manager ties the pager's page fragments to this fragment; the adapter
        // takes the right list before the left one, plus this fragment as its update callback.
        FragmentManager fragman = getChildFragmentManager();
        ((ViewPager) parent.findViewById(R.id.viewPagerEntertainment)).setAdapter(new AdapterViewPagerEntertainment(fragman, 0, modelFullRight, modelFullLeft, type, slider, this, backPage));
        ((ViewPager) parent.findViewById(R.id.viewPagerEntertainment)).setCurrentItem(page == -1 ? 1 : page);
        // Page -1 or any page other than 0 clicks the right tab, which shows pager item 1; page 0
        // clicks the left tab, which shows item 0. This keeps the indicator and pager aligned.
        parent.findViewById(page == -1 || page != 0 ? R.id.txtRight : R.id.txtLeft).callOnClick();
        // Without this removal, each setData call would stack another listener, and swipes would
        // run the tab click several times.
        if (pageChangeListener != null)
            ((ViewPager) parent.findViewById(R.id.viewPagerEntertainment)).removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Records the chosen page in the global nValue store, then clicks the matching tab
                // so the indicator follows swipes.
                nValue.getGlobal().setArticlePage(position);
                parent.findViewById(position == 0 ? R.id.txtLeft : R.id.txtRight).callOnClick();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        ((ViewPager) parent.findViewById(R.id.viewPagerEntertainment)).addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Applies the tab typeface and turns the activity's right button into a back arrow. Back runs
     * only when the press animation ends.
     */
    private void setStyle() {
        MainActivity.getGlobal().setHeaderAndFooter(true, "", false);
        new Setting()
                .setTypeFace((TextView) parent.findViewById(R.id.txtRight));
        new Setting()
                .setTypeFace((TextView) parent.findViewById(R.id.txtLeft));
        ((ImageView) MainActivity.getGlobal().findViewById(R.id.relRight)).setImageResource(R.drawable.ic_arrows);
        MainActivity.getGlobal().findViewById(R.id.relRight).setOnClickListener(view ->
                mAnimation.PressClick(view).setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mBackPressed();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                }));

    }

    /**
     * Back leads to the saves screen in saved mode and to FragSelfCare otherwise; the activity
     * finishes this fragment and starts the new one.
     */
    @Override
    public void mBackPressed() {
        if (backPage.equals("save"))
            MainActivity.getGlobal().FinishFragStartFrag(new FragSaves());
        else
            MainActivity.getGlobal().FinishFragStartFrag(new FragSelfCare());
    }

    /**
     * Must run before any tab click, because onClick mutates params.
     */
    private void initValues() {
        params = (ConstraintLayout.LayoutParams) parent.findViewById(R.id.tabLayout).getLayoutParams();

        parent.findViewById(R.id.txtRight).setOnClickListener(this);
        parent.findViewById(R.id.txtLeft).setOnClickListener(this);
    }

    /**
     * The selected tab turns white; the other uses colorSorme in light mode and white in dark
     * mode. Types starting with "art" also send a Metrix event for each tab.
     */
    private void setTabStyle(String isSelected) {
        if (isSelected.equals("right")) {
            if (type.startsWith("art"))
                Metrix.newEvent("kybdw");
            ((TextView) parent.findViewById(R.id.txtRight)).setTextColor(parent.getContext().getResources().getColor(R.color.colorWhite));
            ((TextView) parent.findViewById(R.id.txtLeft)).setTextColor(!Setting.isDark() ? MainActivity.getGlobal().getResources().getColor(R.color.colorSorme) : parent.getContext().getResources().getColor(R.color.colorWhite));
        } else {
            if (type.startsWith("art"))
                Metrix.newEvent("jchhw");
            ((TextView) parent.findViewById(R.id.txtLeft)).setTextColor(parent.getContext().getResources().getColor(R.color.colorWhite));
            ((TextView) parent.findViewById(R.id.txtRight)).setTextColor(!Setting.isDark() ? MainActivity.getGlobal().getResources().getColor(R.color.colorSorme) : parent.getContext().getResources().getColor(R.color.colorWhite));
        }
    }

    /**
     * Moves the indicator by re-anchoring it between guidelines: the left tab spans glv0 to
     * glvSpliter and the right tab spans glvSpliter to glv1. It then styles the tabs and switches
     * the pager.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtLeft:
                params.leftToLeft = R.id.glv0;
                params.rightToRight = R.id.glvSpliter;
                parent.findViewById(R.id.tabLayout).setLayoutParams(params);
                setTabStyle("left");
                ((ViewPager) parent.findViewById(R.id.viewPagerEntertainment)).setCurrentItem(0);
                break;
            case R.id.txtRight:
                params.leftToLeft = R.id.glvSpliter;
                params.rightToRight = R.id.glv1;
                parent.findViewById(R.id.tabLayout).setLayoutParams(params);
                setTabStyle("right");
                ((ViewPager) parent.findViewById(R.id.viewPagerEntertainment)).setCurrentItem(1);
                break;

        }
        // Animates the size change of the top bar after each tab switch.
        new Setting().TransitionResize(parent.findViewById(R.id.constTop));
    }

    /**
     * Search receivers for the two pages; either may stay null, and the header search checks each
     * before use.
     */
    HeaderEditTextChange headerEditTextChange;
    HeaderEditTextChange headerEditTextChange2;

    public void setSearch(final HeaderEditTextChange headerEditTextChange) {
        this.headerEditTextChange = headerEditTextChange;
    }

    public void setSearch2(final HeaderEditTextChange headerEditTextChange2) {
        this.headerEditTextChange2 = headerEditTextChange2;
    }


    /**
     * Gives the activity's right button back its drawer icon and drawer-opening click, undoing the
     * back arrow set in setStyle.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((ImageView) MainActivity.getGlobal().findViewById(R.id.relRight)).setImageResource(R.drawable.ic_drawer);
        MainActivity.getGlobal().findViewById(R.id.relRight).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            MainActivity.getGlobal().showDrawer();
        });
    }

    /**
     * Update callback passed to the adapter: it reloads from the main table only when nothing is
     * in memory, then rebuilds the pages.
     */
    @Override
    public void onUpdate() {
        if (modelFull.isEmpty()) {
            new DataBaseAccess().setHobbiesV2(getContext(), modelFull, type, false);
        }
        setData();
    }

    /**
     * Upserts one item into tbl_hobby_v2 by id: it updates when a row with that id exists and
     * inserts otherwise. The result callbacks do nothing.
     */
    public void saveInDB(Hobbies_V2 item) {
        mDataBase dbTransaction = new mDataBase(getContext());
        dbTransaction.createDB();

        boolean isExist = dbTransaction.checkIfExists("tbl_hobby_v2", mDataBase.ColID, item.getId() + "", -1);
        ContentValues values = new ContentValues();
        values.put(mDataBase.ColID, item.getId());
        values.put(mDataBase.ColIimg, item.getImg());
        values.put(mDataBase.ColBookmark, item.getBookmark());
        values.put(mDataBase.ColPrice, item.getPrice());
        values.put(mDataBase.ColIsNew, item.getIsNew());
        values.put(mDataBase.ColIS_Buy, item.getBought());
        values.put(mDataBase.ColVip, item.getVip());
        values.put(mDataBase.ColTitle, item.getTitle());
        values.put(mDataBase.ColDesc, item.getText());
        values.put(mDataBase.ColLink, item.getLink());
        values.put(mDataBase.ColSImage, item.getImage());
        values.put(mDataBase.ColShare, item.getTextShare());
        values.put(mDataBase.ColType, item.getType());
        values.put(mDataBase.ColTag, item.getTab());
        values.put(mDataBase.ColNameOwner, item.getNameOwner());
        values.put(mDataBase.ColImgOwner, item.getImgOwner());
        values.put(mDataBase.ColshareText, item.getShareText());
        values.put(mDataBase.ColPreview, item.getPreview());
        // Action is written only when non-empty, so an update keeps the stored action for items
        // that arrive without one; getAction must not return null, or equals throws.
        if (!item.getAction().equals("")) {
            values.put(mDataBase.ColAction, item.getAction());
        }
        if (isExist) {
            dbTransaction.update("tbl_hobby_v2", values, mDataBase.ColID, String.valueOf(item.getId()), new dbResults() {
                @Override
                public void onSuccessed() {
                }

                @Override
                public void onError() {
                }
            });
        } else {
            dbTransaction.insert("tbl_hobby_v2", values, new dbResults() {
                @Override
                public void onSuccessed() {
                }

                @Override
                public void onError() {
                }
            });
        }
        dbTransaction.close();
    }

    /**
     * Same id-based upsert as saveInDB, but into tbl_hobby_save and without the share-text and
     * action columns.
     */
    public void saveInDBSaveHobbies(Hobbies_V2 item) {
        mDataBase dbTransaction = new mDataBase(getContext());
        dbTransaction.createDB();

        boolean isExist = dbTransaction.checkIfExists("tbl_hobby_save", mDataBase.ColID, item.getId() + "", -1);
        ContentValues values = new ContentValues();
        values.put(mDataBase.ColID, item.getId());
        values.put(mDataBase.ColIimg, item.getImg());
        values.put(mDataBase.ColBookmark, item.getBookmark());
        values.put(mDataBase.ColPrice, item.getPrice());
        values.put(mDataBase.ColIsNew, item.getIsNew());
        values.put(mDataBase.ColIS_Buy, item.getBought());
        values.put(mDataBase.ColVip, item.getVip());
        values.put(mDataBase.ColTitle, item.getTitle());
        values.put(mDataBase.ColDesc, item.getText());
        values.put(mDataBase.ColLink, item.getLink());
        values.put(mDataBase.ColSImage, item.getImage());
        values.put(mDataBase.ColShare, item.getTextShare());
        values.put(mDataBase.ColType, item.getType());
        values.put(mDataBase.ColTag, item.getTab());
        values.put(mDataBase.ColNameOwner, item.getNameOwner());
        values.put(mDataBase.ColImgOwner, item.getImgOwner());
        values.put(mDataBase.ColPreview, item.getPreview());
        if (isExist) {
            dbTransaction.update("tbl_hobby_save", values, mDataBase.ColID, String.valueOf(item.getId()), new dbResults() {
                @Override
                public void onSuccessed() {
                }

                @Override
                public void onError() {
                }
            });
        } else {
            dbTransaction.insert("tbl_hobby_save", values, new dbResults() {
                @Override
                public void onSuccessed() {
                }

                @Override
                public void onError() {
                }
            });
        }
        dbTransaction.close();
    }

    /**
     * Deletes every tbl_hobby_v2 row whose type column equals this fragment's type.
     */
    public void deleteTbl() {
        mDataBase dataBase = new mDataBase(getContext());
        // The type is bound through the "?" placeholder rather than concatenated into the SQL.
        String sql = "DELETE FROM " + "tbl_hobby_v2" + " WHERE " + dataBase.ColType + " = ?";
        SQLiteDatabase db = dataBase.getWritableDatabase();
        db.execSQL(sql, new Object[]{type});
        dataBase.close();
    }
}
