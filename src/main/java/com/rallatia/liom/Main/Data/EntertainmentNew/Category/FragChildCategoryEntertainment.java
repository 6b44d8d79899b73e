/*
 * Shows the items of one entertainment category (video, podcast, game, music or article), or the
 * saved items of that kind when opened in "save" mode. onCreateMyView hides the stock head, builds
 * the header from catObject in onStyle, then calls startFrag. startFrag fills modelParent and
 * modelParentSave from the local database; when the network is up and no list was handed in
 * through modelSave, getData fetches from the server, writes the rows to tbl_hobby_v2 and
 * tbl_hobby_save, and rebuilds the list from the database. setRecyclerView picks a row type by
 * category type, onUpdate refreshes like and comment counts, and the header search filters
 * modelParent by title. The builder setters must run before the view is created, because onStyle
 * and startFrag dereference catObject and read backPage and tab.
 */
package com.rallatia.liom.Main.Data.EntertainmentNew.Category;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.rallatia.liom.HeaderEditTextChange;
import com.rallatia.liom.Main.Data.Entertaiment.RelEItem;
import com.rallatia.liom.Main.Tools.RelHeader;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.FragSaves.FragSaves;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomAdapter;
import com.rallatia.liom.Setting.CustomClasses.CustomFragment;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.ThreadManage.RxHandler;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.dbResults;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.OnUpdate;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.respons.EntertainmentNew.CatObject;
import com.rallatia.liom._Core.respons.EntertainmentNew.CatPost;
import com.rallatia.liom._Core.respons.EntertainmentNew.ResultItems;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

import ir.metrix.Metrix;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FragChildCategoryEntertainment extends CustomFragment implements OnUpdate, View.OnClickListener {
    /**
     * Category whose type, id, text and banner drive the header, every database query and the
     * adapter choice; it has to be set through setCatItem before onCreateMyView runs.
     */
    CatObject catObject;
    /**
     * The value "save" switches to saved-items mode: fixed "saved" titles, and tab is passed as a
     * filter to the database loads.
     */
    String backPage = "";
    Setting setting = new Setting();
    /**
     * Used only in save mode; otherwise -1 is passed to the database loads in its place.
     */
    int tab = -1;
    String title = "";
    /**
     * The list that is shown and searched; getData replaces it outright and rebuilds it from
     * tbl_hobby_v2.
     */
    List<Hobbies_V2> modelParent = new ArrayList<>();
    List<Hobbies_V2> modelParentSave = new ArrayList<>();
    /**
     * When non-null, every adapter shows this list instead of modelParent, and startFrag does not
     * fetch from the network.
     */
    List<Hobbies_V2> modelParentSave2;
    /**
     * Bound to the main looper so the like/comment worker thread in updateLikeComment can get back
     * to the UI to rebuild the list.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    boolean isShowSearch = false;
    /**
     * onSearch runs on every toggle, so this flag keeps the TextWatcher from being added more than
     * once to the same EditText.
     */
    private boolean isSearchWatcherAdded = false;
    HeaderEditTextChange headerEditTextChange;
    HeaderEditTextChange headerEditTextChange2;
    Thread thread;
    /**
     * The last search text that matched at least one title; it is passed to the video and podcast
     * rows when they bind.
     */
    String colorTitle = "";
    RelHeader relHeader;
    // Adpaters ///////////////////
    CustomAdapter<Hobbies_V2, RelItemPodcast> customAdapterPodcast;
    CustomAdapter<Hobbies_V2, RelItemChild> customAdapterVideo;

    @Override
    public int layout() {
        return R.layout.frag_child_category_entertainment;
    }

    /**
     * Each setter returns this, so the fragment can be configured in one chained expression before
     * it is shown.
     */
    public FragChildCategoryEntertainment modelSave(List<Hobbies_V2> modelParentSave2) {
        this.modelParentSave2 = modelParentSave2;
        return this;
    }

    public FragChildCategoryEntertainment setCatItem(CatObject catObject) {
        this.catObject = catObject;
        return this;
    }

    public FragChildCategoryEntertainment setTab(int tab) {
        this.tab = tab;
        return this;
    }

    public FragChildCategoryEntertainment setBack(String s) {
        this.backPage = s;
        return this;
    }

    @Override
    public void onCreateMyView() {
        // The fragment's own head is hidden because onStyle adds a RelHeader into relHeader
        // instead.
        parent.findViewById(R.id.head).setVisibility(View.GONE);

        onStyle();
        startFrag();
    }

    private void onStyle() {
        // An event is fired only when the category text equals one of these four labels; any other
        // text, or a null text, fires nothing.
        if (catObject != null) {
            if (catObject.getText() != null) {
                switch (catObject.getText()) {
                    case "قاعدگی و سلامت جنسی":
                        Metrix.newEvent("scydv");
                        break;
                    case "طب سنتی":
                        Metrix.newEvent("umjoo");
                        break;
                    case "روانشناسی":
                        Metrix.newEvent("awsww");
                        break;
                    case "تغذیه سالم":
                        Metrix.newEvent("nhqfp");
                        break;
                }
            }
        }

        // The header icon is tinted white in dark mode and with the dark colour otherwise.
        setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgIconHeader), setting.isDark() ? R.color.colorWhite : R.color.veryDarkSorme);
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtTitle));

        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);

        // Title and icon depend on the type. An unlisted type leaves title as "" and the icon
        // unchanged. Example: type "podcast" with backPage "save" takes the fixed saved-podcasts
        // title, not catObject.getText().
        switch (catObject.getType()) {
            case "video":
            case "video_entertainment":
                // In save mode this uses the saved-videos string resource; otherwise it uses the
                // category text, and the generic videos resource only when that text is null.
                title = backPage.equals("save") ? MainActivity.getGlobal().getResources().getString(R.string.SavedVideos) : catObject.getText() != null ? catObject.getText() : MainActivity.getGlobal().getResources().getString(R.string.EntertainmentVideos);
                ((ImageView) parent.findViewById(R.id.imgIconHeader)).setImageResource(R.drawable.video_iconn);
                break;
            case "podcast":
                title = backPage.equals("save") ? "پادکست های ذخیره شده" : catObject.getText();
                ((ImageView) parent.findViewById(R.id.imgIconHeader)).setImageResource(R.drawable.podcast);
                break;
            case "game":
                title = backPage.equals("save") ? "ریلکسشن های ذخیره شده" : catObject.getText();
                ((ImageView) parent.findViewById(R.id.imgIconHeader)).setImageResource(R.drawable.game_icon);
                break;
            case "music":
                title = backPage.equals("save") ? "موسیقی های ذخیره شده" : catObject.getText();
                ((ImageView) parent.findViewById(R.id.imgIconHeader)).setImageResource(R.drawable.ic_musicc);
                break;
            case "article":
                title = backPage.equals("save") ? "مقالات ذخیره شده" : catObject.getText();
                ((ImageView) parent.findViewById(R.id.imgIconHeader)).setImageResource(R.drawable.ic_magh);

                break;
        }
        // The header gets the computed title. Its search icon first makes edtSearch visible;
        // onSearch then flips isShowSearch and sets the visibility again from the new value.
        relHeader = new RelHeader(getContext(), false).setInfo(title, "");
        ((RelativeLayout) parent.findViewById(R.id.relHeader)).addView(relHeader);
        relHeader.findViewById(R.id.imgsearch).setVisibility(View.VISIBLE);
        relHeader.findViewById(R.id.imgBack).setVisibility(View.VISIBLE);
        relHeader.findViewById(R.id.txtTitle).setVisibility(View.VISIBLE);
        relHeader.findViewById(R.id.imgBookMark).setVisibility(View.VISIBLE);

        relHeader.findViewById(R.id.imgBack).setOnClickListener(v -> mBackPressed());
        relHeader.findViewById(R.id.imgsearch).setOnClickListener(v -> {
            relHeader.findViewById(R.id.edtSearch).setVisibility(View.VISIBLE);
            onSearch();
        });

        ((TextView) parent.findViewById(R.id.txtTitle)).setText(title);

        // getBanner is compared directly, so a null banner would throw here. Both branches hide
        // the card; only a non-empty banner is also loaded into imgCat.
        if (catObject.getBanner().equals("")) {
            parent.findViewById(R.id.crdParentRemember).setVisibility(View.GONE);
        } else {

            parent.findViewById(R.id.crdParentRemember).setVisibility(View.GONE);
            setting.LoadImageWhitoutSize(getContext(), parent.findViewById(R.id.imgCat), catObject.getBanner(), R.drawable.place_holder_b);
        }
        // These views belong to the fragment layout, not to relHeader, and are routed to onClick.
        parent.findViewById(R.id.imgSearch).setOnClickListener(this);
        parent.findViewById(R.id.imgBack).setOnClickListener(this);
        parent.findViewById(R.id.imgSave).setOnClickListener(this);
    }

    /**
     * Both lists are loaded from the database first, so the offline path still has rows to show.
     * The save flag and tab narrow the loads only in save mode.
     */
    private void startFrag() {
        new DataBaseAccess().setHobbiesV2SavesNew(getContext(), modelParentSave, catObject.getType(), backPage.equals("save"), catObject.getId(), backPage.equals("save") ? tab : -1);
        new DataBaseAccess().setHobbiesV2New(getContext(), modelParent, catObject.getType(), backPage.equals("save"), catObject.getId(), backPage.equals("save") ? tab : -1);
        // A fetch happens only when online and no list was handed in. modelParent is cleared
        // first, so an empty server response leaves it empty and getData shows the empty state
        // instead of stale rows.
        if (Setting.isNetworkConnect() && modelParentSave2 == null) {
            modelParent.clear();
            getData();
        } else {
            setRecyclerView();
        }
    }

    /**
     * Shows progress over relParent, posts the "getHobbies3" request for this type and category,
     * and on success merges the response into the local tables before the list is built.
     */
    private void getData() {
        ((mProgress) parent.findViewById(R.id.progressEntertainment)).sendReq(parent.findViewById(R.id.relParent));

        Presenter.get_global().PostAction(new IView<ResultItems>() {
            @Override
            public void SendRequest() {
                // A resend runs getData again from the top, so the progress view is restarted as
                // well.
                getData();
            }

            @Override
            public void OnSucceed(ResultItems responeLogins) {
                ((mProgress) parent.findViewById(R.id.progressEntertainment)).onSucceed();

                // The server data version is stored per category id, and only for video and
                // podcast categories.
                if (catObject.getType().equals("video")) {
                    mLocalData.setVideoEducationVersion(getContext(), responeLogins.getData().getVersion(), catObject.getId());
                } else if (catObject.getType().equals("podcast")) {
                    mLocalData.setPodcastVersion(getContext(), responeLogins.getData().getVersion(), catObject.getId());

                }

                // The callable does all the database writes and rebuilds modelParent; the success
                // step then chooses between the empty state and the list.
                new RxHandler.Builder<Boolean>().setCallable(() -> {
                    // With an empty server list, no table is touched and modelParent stays as
                    // cleared in startFrag.
                    if (responeLogins.getData().getList().size() != 0) {
                        modelParent = new ArrayList<>();
                        modelParent = responeLogins.getData().getList();

                        for (int i = 0; i < modelParent.size(); i++) {
                            // Server rows are written with hasActions true, so their like and
                            // comment counts are stored too.
                            saveInDB(modelParent.get(i), true);
                        }

                        for (int i = 0; i < modelParentSave.size(); i++) {
                            // Saved rows are written back with hasActions false, so the like and
                            // comment columns are left out of their values.
                            saveInDB(modelParentSave.get(i), false);
                        }

                        // modelParent is rebuilt from tbl_hobby_v2 (not save mode, tab -1), so the
                        // list shows the merged table contents rather than the raw response.
                        modelParent = new ArrayList<>();
                        new DataBaseAccess().setHobbiesV2New(getContext(), modelParent, catObject.getType(), false, catObject.getId(), -1);

                        for (int i = 0; i < modelParent.size(); i++) {
                            // Every row of this category is then mirrored into tbl_hobby_save,
                            // including counts.
                            saveInDBSaveHobbies(modelParent.get(i));
                        }

                        for (int i = 0; i < modelParent.size(); i++) {
                            // Looks for liomVideo plus id plus ".mp4", so id 42 checks
                            // "…/Download/liomVideo42.mp4" and then "…/Downloads/liomVideo42.mp4".
                            // A hit marks the item in memory and in both tables.
                            if (isFilePresent(modelParent.get(i), "liomVideo", ".mp4")) {
                                modelParent.get(i).setDownloaded(1);
                                UpdateDownloadedColSave(modelParent.get(i).getId());
                            }
                        }
                    }
                    return true;
                }).setSuccess(s -> {
                    // An empty result hides the banner card and the list and shows linInfo
                    // instead.
                    if (modelParent.isEmpty()) {
                        parent.findViewById(R.id.crdParentRemember).setVisibility(View.GONE);

                        parent.findViewById(R.id.recyclerViewChildCategory).setVisibility(View.GONE);
                        parent.findViewById(R.id.linInfo).setVisibility(View.VISIBLE);

                    } else {
                        setRecyclerView();
                    }
                }).buildFromCallable();


            }

            @Override
            public void OnError(String s, int i) {
                ((mProgress) parent.findViewById(R.id.progressEntertainment)).onError(this);

            }
        }, "hobbies", "getHobbies3", "", new CatPost(catObject.getType(), catObject.getId()), ResultItems.class);


    }

    /**
     * Deletes this category's rows of this type from tbl_hobby_v2. The type is bound as an
     * argument; the category id is concatenated into the SQL.
     */
    private void deleteTbl() {
        mDataBase db = new mDataBase(getContext());
        String sql = "DELETE FROM tbl_hobby_v2 WHERE " + mDataBase.ColType + " = ?" + " AND col_cat= " + catObject.getId();
        db.getWritableDatabase().execSQL(sql, new Object[]{catObject.getType()});
        db.close();
    }

    /**
     * Requests "getHobbiesData" for this category and copies its like and comment counts into the
     * matching items of modelParent and tbl_hobby_v2.
     */
    private void updateLikeComment() {

        Presenter.get_global().PostAction(new IView<ResultItems>() {
            @Override
            public void SendRequest() {

            }

            @Override
            public void OnSucceed(ResultItems responeLogins) {
                List<Hobbies_V2> l = responeLogins.getData().getList();
                // With an empty modelParent, a successful response changes nothing on screen.
                if (!modelParent.isEmpty()) {
                    // Each item is compared with every response item by id; so with 20 items and
                    // 20 results there are 400 comparisons, and each match also runs one UPDATE.
                    thread = new Thread(() -> {
                        for (int i = 0; i < modelParent.size(); i++) {
                            for (int j = 0; j < l.size(); j++) {
                                if (modelParent.get(i).getId() == l.get(j).getId()) {
                                    modelParent.get(i).setcLike(l.get(j).getcLike());
                                    modelParent.get(i).setcComments(l.get(j).getcComments());
                                    updateDataLikeComment(modelParent.get(i));
                                }
                            }
                        }
                        // The progress view and the RecyclerView may only be touched on the main
                        // thread, so both are posted through handler.
                        handler.post(() -> {
                            ((mProgress) parent.findViewById(R.id.progressEntertainment)).onSucceed();
                            setRecyclerView();
                            handler.removeCallbacksAndMessages(null);
                            thread.interrupt();
                        });

                    });

                    thread.start();
                }
            }

            @Override
            public void OnError(String s, int i) {
                // On failure the list is still rebuilt from whatever modelParent already holds.
                setRecyclerView();
            }
        }, "hobbies", "getHobbiesData", "", new CatPost(catObject.getType(), catObject.getId()), ResultItems.class);

    }

    /**
     * Updates only the row matching this type, this category and the item id. The counts and ids
     * are concatenated into the SQL; the type is bound.
     */
    private void updateDataLikeComment(Hobbies_V2 modelHobby) {
        mDataBase db = new mDataBase(getContext());
        String sql = "UPDATE tbl_hobby_v2" +
                " SET " + mDataBase.ColLike + " = " + modelHobby.getcLike() +
                " , " + mDataBase.ColComment + " = " + modelHobby.getcComments() +
                " where" + " ( " +
                mDataBase.ColType + " = ? and col_cat = " + catObject.getId() + " and " + mDataBase.ColID + " = " + modelHobby.getId() + " )";
        db.getWritableDatabase().execSQL(sql, new Object[]{catObject.getType()});
        db.close();
    }

    /**
     * Chooses rows by type: "video" uses RelItemChild, "podcast" uses RelItemPodcast, and "game",
     * "article" and "music" use a two-column RelEItem grid bound with onStartGames. Any other
     * type, for example "video_entertainment", uses the same grid bound with onStartMusic.
     */
    private void setRecyclerView() {

        ((mProgress) parent.findViewById(R.id.progressEntertainment)).onSucceed();

        if (catObject.getType().equals("video")) {
            customAdapterVideo = new CustomAdapter.RecyclerBuilder<Hobbies_V2, RelItemChild>(getContext(), parent.findViewById(R.id.recyclerViewChildCategory), modelParentSave2 == null ? modelParent : modelParentSave2)

                    .setView(() -> new RelItemChild(getContext())).setBind((position, list, childL, itemCount, obj) -> childL.onStartVideo(list.get(position), catObject, colorTitle, backPage)).build();

        } else if (catObject.getType().equals("podcast")) {

            customAdapterPodcast = new CustomAdapter.RecyclerBuilder<Hobbies_V2, RelItemPodcast>(getContext(), parent.findViewById(R.id.recyclerViewChildCategory), modelParentSave2 == null ? modelParent : modelParentSave2).setView(() -> new RelItemPodcast(getContext())).setBind((position, list, podcastL, itemCount, obj) -> podcastL.onStart(list.get(position), catObject, colorTitle, backPage)).build();

        } else if (!catObject.getType().equals("game") && !catObject.getType().equals("article") && !catObject.getType().equals("music")) {
            if (!catObject.getType().equals("article") && !catObject.getType().equals("music")) {

                // The inner check repeats the outer one, so this branch runs for every type not
                // matched above.
                new CustomAdapter.RecyclerBuilder<Hobbies_V2, RelEItem>(getContext(), parent.findViewById(R.id.recyclerViewChildCategory), modelParentSave2 == null ? modelParent : modelParentSave2).setView(() -> new RelEItem(getContext())).setBind((position, list, relA, itemCount, obj) -> relA.onStartMusic(list.get(position), list, position, backPage)).grid(2).build();

            }
        } else {

            new CustomAdapter.RecyclerBuilder<Hobbies_V2, RelEItem>(getContext(), parent.findViewById(R.id.recyclerViewChildCategory), modelParentSave2 == null ? modelParent : modelParentSave2).setView(() -> new RelEItem(getContext())).setBind((position, list, relA, itemCount, obj) -> relA.onStartGames(list.get(position), list, position, backPage)).grid(2).build();

        }
    }

    @Override
    public void onUpdate() {
        // When the list is still empty it is reloaded from tbl_hobby_v2 first, so the count
        // refresh has items to match against.
        if (modelParent.isEmpty()) {
            new DataBaseAccess().setHobbiesV2New(getContext(), modelParent, catObject.getType(), false, catObject.getId(), -1);
        }
        updateLikeComment();
    }

    /**
     * Marks the item as downloaded in tbl_hobby_save by id alone, whatever its type or category,
     * then does the same in tbl_hobby_v2.
     */
    private void UpdateDownloadedColSave(int Id) {
        mDataBase db = new mDataBase(getContext());
        String sql = "UPDATE tbl_hobby_save" +
                " SET " + mDataBase.ColDownloaded + " = 1" +
                " where " + mDataBase.ColID + " = " + Id;
        db.getWritableDatabase().execSQL(sql);
        db.close();
        UpdateDownloadedCol(Id);
    }

    private void UpdateDownloadedCol(int Id) {
        mDataBase db = new mDataBase(getContext());
        String sql = "UPDATE tbl_hobby_v2" +
                " SET " + mDataBase.ColDownloaded + " = 1" +
                " where " + mDataBase.ColID + " = " + Id;
        db.getWritableDatabase().execSQL(sql);

        db.close();

    }

    /**
     * Download is checked first; Downloads is checked only when the file is not there. The id is
     * appended directly after nameFolder, with no separator.
     */
    public boolean isFilePresent(Hobbies_V2 model, String nameFolder, String format) {

        String path = Environment.getExternalStoragePublicDirectory(
                "Download").getAbsolutePath() + "/" + nameFolder + model.getId() + format;
        File file = new File(path);
        if (file.exists()) {
            return file.exists();
        }else {
            path = Environment.getExternalStoragePublicDirectory(
                    "Downloads").getAbsolutePath() + "/" + nameFolder + model.getId() + format;
            file = new File(path);
            return file.exists();
        }

    }

    /**
     * Inserts the item into tbl_hobby_v2, or updates it when a row with the same id already
     * exists. The row is tagged with the current category id, and the connection is closed on both
     * paths.
     */
    public void saveInDB(Hobbies_V2 o, boolean hasActions) {
        mDataBase db = new mDataBase(getContext());
        db.createDB();
        ContentValues values;
        boolean isUpdate = db.checkIfExists("tbl_hobby_v2", mDataBase.ColID, o.getId() + "", -1);
        values = new ContentValues();
        values.put(mDataBase.ColID, o.getId());
        values.put(mDataBase.ColIimg, o.getImg());
        values.put(mDataBase.ColBookmark, o.getBookmark());
        values.put(mDataBase.ColPrice, o.getPrice());
        values.put(mDataBase.ColIsNew, o.getIsNew());
        values.put(mDataBase.ColIS_Buy, o.getBought());
        values.put(mDataBase.ColVip, o.getVip());
        values.put(mDataBase.ColTitle, o.getTitle());
        values.put(mDataBase.ColDesc, o.getText());
        values.put(mDataBase.ColLink, o.getLink());
        values.put(mDataBase.ColSImage, o.getImage());
        values.put(mDataBase.ColShare, o.getTextShare());
        values.put(mDataBase.ColType, o.getType());
        values.put(mDataBase.ColTag, o.getTab());
        values.put(mDataBase.ColNameOwner, o.getNameOwner());
        values.put(mDataBase.ColImgOwner, o.getImgOwner());
        values.put(mDataBase.ColshareText, o.getShareText());
        values.put(mDataBase.ColPreview, o.getPreview());
        values.put("col_cat", catObject.getId());


        // Like and comment columns are written only when hasActions is true; getData passes false
        // for saved rows.
        if (hasActions) {
            values.put(mDataBase.ColLike, o.getcLike());
            values.put(mDataBase.ColComment, o.getcComments());
        }


        if (isUpdate) {
            db.update("tbl_hobby_v2", values, mDataBase.ColID, String.valueOf(o.getId()), new dbResults() {
                @Override
                public void onSuccessed() {

                }

                @Override
                public void onError() {

                }
            });
            db.close();
        } else {
            db.insert("tbl_hobby_v2", values, new dbResults() {
                @Override
                public void onSuccessed() {

                }

                @Override
                public void onError() {

                }
            });
            db.close();
        }
    }

    /**
     * Same insert-or-update as saveInDB, but for tbl_hobby_save. Counts are always written here,
     * and the share-text column that saveInDB sets is not included.
     */
    public void saveInDBSaveHobbies(Hobbies_V2 o) {
        mDataBase db = new mDataBase(getContext());
        db.createDB();
        ContentValues values;
        boolean isUpdate = db.checkIfExists("tbl_hobby_save", mDataBase.ColID, o.getId() + "", -1);
        values = new ContentValues();
        values.put(mDataBase.ColID, o.getId());
        values.put(mDataBase.ColIimg, o.getImg());
        values.put(mDataBase.ColBookmark, o.getBookmark());
        values.put(mDataBase.ColPrice, o.getPrice());
        values.put(mDataBase.ColIsNew, o.getIsNew());
        values.put(mDataBase.ColIS_Buy, o.getBought());
        values.put(mDataBase.ColVip, o.getVip());
        values.put(mDataBase.ColTitle, o.getTitle());
        values.put(mDataBase.ColDesc, o.getText());
        values.put(mDataBase.ColLink, o.getLink());
        values.put(mDataBase.ColSImage, o.getImage());
        values.put(mDataBase.ColShare, o.getTextShare());
        values.put(mDataBase.ColType, o.getType());
        values.put(mDataBase.ColTag, o.getTab());
        values.put(mDataBase.ColNameOwner, o.getNameOwner());
        values.put(mDataBase.ColImgOwner, o.getImgOwner());
        values.put(mDataBase.ColPreview, o.getPreview());
        values.put("col_cat", catObject.getId());
        values.put(mDataBase.ColLike, o.getcLike());
        values.put(mDataBase.ColComment, o.getcComments());

        if (isUpdate) {
            db.update("tbl_hobby_save", values, mDataBase.ColID, String.valueOf(o.getId()), new dbResults() {
                @Override
                public void onSuccessed() {

                }

                @Override
                public void onError() {

                }
            });
            db.close();
        } else {
            db.insert("tbl_hobby_save", values, new dbResults() {
                @Override
                public void onSuccessed() {

                }

                @Override
                public void onError() {

                }
            });
            db.close();
        }
    }

    @Override
    public void onClick(View view) {
        mAnimation.PressClick(view);
        switch (view.getId()) {
            case R.id.imgBack:
                mBackPressed();

                break;
            case R.id.imgSave:
                // Replaces this fragment with FragSaves, using the slide-up animations.
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragSaves(), R.anim.slide_in_up, R.anim.slide_in_down);
                break;
            case R.id.imgSearch:
                onSearch();
                break;
        }
    }

    //ON SEARCH List RECYCLERVIEW...
    private void onSearch() {
        // Each call flips the search state, so calls alternate between opening and closing the
        // search box.
        isShowSearch = !isShowSearch;
        relHeader.findViewById(R.id.edtSearch).setVisibility(isShowSearch ? View.VISIBLE : View.GONE);

        setting.TransitionResize(parent.findViewById(R.id.relEdtText));

        // Closing hides the keyboard and clears the text. The watcher then calls filter(""), and
        // since every title contains "", the full list is pushed back before the view scrolls to
        // the top.
        if (!isShowSearch) {
            Setting.HideKeyBoard();
            ((EditText) relHeader.findViewById(R.id.edtSearch)).setText("");
            relHeader.findViewById(R.id.edtSearch).clearFocus();
            ((NestedScrollView) parent.findViewById(R.id.relParent)).smoothScrollTo(0, 0);
        }
        if (isShowSearch) {
            // Focus is requested through post, so it runs after the visibility change has been
            // applied.
            relHeader.findViewById(R.id.edtSearch).post(() -> relHeader.findViewById(R.id.edtSearch).requestFocus());
            InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }

        if (!isSearchWatcherAdded) {
            isSearchWatcherAdded = true;
        ((EditText) relHeader.findViewById(R.id.edtSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filtering is skipped while modelParent is empty.
                if (!modelParent.isEmpty())
                    filter(charSequence.toString());

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        }
    }

    /**
     * Matches titles with case-sensitive String.contains, so "ab" matches "Tab" but not "AB".
     * colorTitle changes only when at least one title matches. A video category filters
     * customAdapterVideo; any other type filters the podcast adapter only when it was built, so
     * the grid lists are not filtered.
     */
    public void filter(String text) {
        List<Hobbies_V2> temp = new ArrayList<>();
        for (Hobbies_V2 d : modelParent) {
            if (d.getTitle().contains(text)) {
                colorTitle = text;
                temp.add(d);

            }
        }
        if (catObject.getType().equals("video")) {
            customAdapterVideo.searchOfflineOnItem(temp);

        } else if (customAdapterPodcast != null) {
            customAdapterPodcast.searchOfflineOnItem(temp);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any running animations on the banner image and title are stopped when the fragment
        // pauses.
        parent.findViewById(R.id.imgCat).clearAnimation();
        parent.findViewById(R.id.txtTitle).clearAnimation();
    }

    public void setSearch(HeaderEditTextChange headerEditTextChange) {
        this.headerEditTextChange = headerEditTextChange;
    }

    public void setSearch2(HeaderEditTextChange headerEditTextChange) {
        this.headerEditTextChange2 = headerEditTextChange;
    }

    @Override
    public void mBackPressed() {
        // While search is open, back only closes it; otherwise this fragment is finished by its
        // tag.
        if (isShowSearch) {
            onSearch();
        } else {
            MainActivity.getGlobal().FinishFragStartFragWithBackStackAuto(getTag());
        }
    }
}
