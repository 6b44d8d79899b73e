/*
 * Shows the entertainment categories of one type ("video" or "podcast") as a grid of
 * RelItemCategory cards, with a header, a back button and a toggleable text search. setType must
 * be called before the view is created, because the type picks the title, the server request
 * argument, the saved version key and which cached rows are replaced. On creation, catObjects is
 * handed to DataBaseAccess for that type. Online, the fragment asks the server and, in OnSucceed,
 * deletes the cached rows of that type, stores the new version, writes each category back and
 * rebuilds the list; offline, it shows catObjects straight away. The search box filters the same
 * catObjects list through the adapter.
 */
package com.rallatia.liom.Main.Data.EntertainmentNew.Category;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Tools.RelHeader;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomAdapter;
import com.rallatia.liom.Setting.CustomClasses.CustomFragment;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.dbResults;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.OnUpdate;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.respons.EntertainmentNew.CatList;
import com.rallatia.liom._Core.respons.EntertainmentNew.CatObject;

import java.util.ArrayList;
import java.util.List;

public class FragCategoryEntertainment extends CustomFragment implements IView<CatList>, OnUpdate, View.OnClickListener {

    /**
     * Stays empty unless setType is called, in which case no switch case matches and the title
     * stays empty too.
     */
    String type = "";
    Setting setting = new Setting();
    /**
     * Shared list: handed to DataBaseAccess on creation, replaced with server data in OnSucceed,
     * and scanned by filter on every keystroke.
     */
    List<CatObject> catObjects = new ArrayList<>();
    CustomAdapter<CatObject, RelItemCategory> catAdapter;
    mProgress mProgress;
    String title = "";
    /**
     * Flipped on every onSearch call; mBackPressed reads it so that back closes an open search box
     * before leaving the fragment.
     */
    boolean isShowSearch = false;
    /**
     * Keeps the TextWatcher from being attached again each time the search opens, which would run
     * filter several times per keystroke.
     */
    boolean isSearchWatcherAdded = false;
    /**
     * Set to the search text whenever filter finds at least one match.
     */
    String colorTitle = "";

    /**
     * Returns this so the call can be chained right after construction.
     */
    public FragCategoryEntertainment setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public int layout() {
        return R.layout.frag_category_entertainment;
    }

    @Override
    public void onCreateMyView() {
        setStyle();
    }

    private void setStyle() {

        mProgress = parent.findViewById(R.id.progressGSV);
        mProgress.sendReq(parent.findViewById(R.id.relParent));
        mProgress.onSucceed();


        setting.setTypeFace((TextView) parent.findViewById(R.id.txtTitle));
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        parent.findViewById(R.id.imgSearch).setOnClickListener(this);
        parent.findViewById(R.id.imgBack).setOnClickListener(this);
        // Any type other than "video" or "podcast" leaves title as an empty string.
        switch (type) {
            case "video":
                title = "ویدئوهای آموزشی";
                break;
            case "podcast":
                title = "پادکست";
                break;
        }
        RelHeader relHeader = new RelHeader(getContext(), false).setInfo(title, "");
        ((RelativeLayout) parent.findViewById(R.id.relHeader)).addView(relHeader);
        relHeader.findViewById(R.id.imgsearch).setVisibility(View.GONE);
        relHeader.findViewById(R.id.imgBack).setVisibility(View.VISIBLE);
        relHeader.findViewById(R.id.txtTitle).setVisibility(View.VISIBLE);
        relHeader.findViewById(R.id.imgBookMark).setVisibility(View.VISIBLE);
        relHeader.findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBackPressed();
            }
        });
        relHeader.findViewById(R.id.imgsearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relHeader.findViewById(R.id.edtSearch).setVisibility(View.VISIBLE);
                onSearch();
            }
        });
        ((TextView) parent.findViewById(R.id.txtTitle)).setText(title);
        // Filled before the network check so the offline branch below has cached categories to
        // show.
        DataBaseAccess dbAcces = new DataBaseAccess();
        dbAcces.setEntertainmentCategory(getContext(), catObjects, type);
        // Online, the list is built later in OnSucceed, or OnError hands control to mProgress;
        // offline, the cached list is shown at once.
        if (Setting.isNetworkConnect()) {
            SendRequest();
        } else
            setRecycler(catObjects);
    }

    @Override
    public void SendRequest() {
        ((mProgress) parent.findViewById(R.id.progressGSV)).sendReq(parent.findViewById(R.id.recycler));
        // The reply arrives as a CatList in OnSucceed or as a message in OnError, because this
        // fragment is passed as the IView.
        Presenter.get_global().<CatList>GetAction(this, "hobbies", "getCat", type, CatList.class);
    }

    @Override
    public void OnSucceed(CatList list) {
        ((mProgress) parent.findViewById(R.id.progressGSV)).onSucceed();
        // Clears only rows whose type column equals this fragment's type, so categories dropped by
        // the server do not stay in the cache, and the other type's rows are untouched.
        deleteTbl();
        if (type.equals("video"))
            mLocalData.setCategoryVideoVersion(getContext(), list.getData().getVersion());
        if (type.equals("podcast"))
            mLocalData.setCategoryPodcastVersion(getContext(), list.getData().getVersion());
        // Each category is written through its own saveInDB call, which opens and closes a
        // separate mDataBase.
        for (int i = 0; i < list.getData().getList().size(); i++) {
            saveInDB(list.getData().getList().get(i));
        }
        // Cleared and refilled rather than reassigned, so filter and onUpdate see the fresh server
        // list.
        catObjects.clear();
        catObjects.addAll(list.getData().getList());
        setRecycler(list.getData().getList());
        // An empty reply swaps the list for the info panel.
        if (list.getData().getList().isEmpty()) {
            parent.findViewById(R.id.linInfo).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.recycler).setVisibility(View.GONE);
        }
    }

    @Override
    public void OnError(String message, int requestCode) {
        ((mProgress) parent.findViewById(R.id.progressGSV)).onError(this);
    }

    /**
     * The parameter hides the field of the same name; both branches build the same adapter, and
     * each bound row calls RelItemCategory.onStartCat with its CatObject.
     */
    private void setRecycler(List<CatObject> catObjects) {
        if (type.equals("video")) {
            catAdapter = new CustomAdapter.RecyclerBuilder<>(getContext(), ((RecyclerView) parent.findViewById(R.id.recycler)), catObjects)
                    .setView(() -> new RelItemCategory(getContext()))
                    .setBind((position, theList, theAdapter, holder, context) -> theAdapter.onStartCat(theList.get(position))).build();
        } else {
            catAdapter = new CustomAdapter.RecyclerBuilder<>(getContext(), ((RecyclerView) parent.findViewById(R.id.recycler)), catObjects)
                    .setView(() -> new RelItemCategory(getContext()))
                    .setBind((position, theList, theAdapter, holder, context) -> theAdapter.onStartCat(theList.get(position))).build();
        }
    }


    /**
     * Upserts one category keyed by its id: checks whether the id exists, then updates or inserts
     * the same six columns. The result callbacks are empty, so nothing here reacts to a failed
     * write.
     */
    public void saveInDB(CatObject catObject) {
        mDataBase db = new mDataBase(getContext());
        db.createDB();
        boolean exists = db.checkIfExists(mDataBase.tblCatEntertainment, mDataBase.ColID, catObject.getId() + "", -1);
        ContentValues values = new ContentValues();
        values.put(mDataBase.ColID, catObject.getId());
        values.put(mDataBase.ColImage, catObject.getIcon());
        values.put(mDataBase.ColBanner, catObject.getBanner());
        values.put(mDataBase.ColType, catObject.getType());
        values.put(mDataBase.ColDesc, catObject.getText());
        values.put(mDataBase.ColCount, catObject.getCount());
        if (exists) {
            db.update(mDataBase.tblCatEntertainment, values, mDataBase.ColID, String.valueOf(catObject.getId()), new dbResults() {
                @Override
                public void onSuccessed() {
                }

                @Override
                public void onError() {
                }
            });
            db.close();
        } else {
            db.insert(mDataBase.tblCatEntertainment, values, new dbResults() {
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
     * The type is passed as a bound argument to the "?" placeholder instead of being concatenated
     * into the SQL.
     */
    public void deleteTbl() {
        mDataBase db = new mDataBase(getContext());
        String StrSql = "DELETE FROM " +
                mDataBase.tblCatEntertainment + " WHERE " + mDataBase.ColType + " = ?";
        SQLiteDatabase sql = db.getWritableDatabase();
        sql.execSQL(StrSql, new Object[]{type});
        db.close();
    }

    @Override
    public void onClick(View v) {
        mAnimation.PressClick(v);
        int id = v.getId();
        if (id == R.id.imgBack) {
            mBackPressed();
        } else if (id == R.id.imgSearch) {
            onSearch();
        }
    }

    /**
     * Each call toggles the search box: opening shows it, focuses it and forces the keyboard up;
     * closing hides the keyboard, clears the text and drops focus.
     */
    private void onSearch() {
        isShowSearch = !isShowSearch;
        parent.findViewById(R.id.edtSearch).setVisibility(isShowSearch ? View.VISIBLE : View.GONE);
        setting.TransitionResize(parent.findViewById(R.id.relEdtText));
        if (!isShowSearch) {
            Setting.HideKeyBoard();
            ((EditText) parent.findViewById(R.id.edtSearch)).setText("");
            parent.findViewById(R.id.edtSearch).clearFocus();
        }

        if (isShowSearch)
            parent.findViewById(R.id.edtSearch).post(() -> {
                parent.findViewById(R.id.edtSearch).requestFocus();
                InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            });

        if (isSearchWatcherAdded) return;
        isSearchWatcherAdded = true;
        ((EditText) parent.findViewById(R.id.edtSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Matching is a case-sensitive substring test on each category's text, so "Mus" matches
     * "Music" but "mus" does not.
     */
    public void filter(String text) {
        List<CatObject> temp = new ArrayList();
        for (CatObject d : catObjects) {
            if (d.getText().contains(text)) {
                colorTitle = text;
                temp.add(d);
            }
        }
        // The adapter exists only after setRecycler has run.
        if (catAdapter != null)
            catAdapter.searchOfflineOnItem(temp);
    }


    /**
     * Rebuilds the adapter from whatever catObjects currently holds.
     */
    @Override
    public void onUpdate() {
        ((mProgress) parent.findViewById(R.id.progressGSV)).onSucceed();
        setRecycler(catObjects);
    }

    @Override
    public void mBackPressed() {
        if (isShowSearch)
            onSearch();
        else
            MainActivity.getGlobal().FinishFragStartFragWithBackStackAuto(getTag());
    }
}
