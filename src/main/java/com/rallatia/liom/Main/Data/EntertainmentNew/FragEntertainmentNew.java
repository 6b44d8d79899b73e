/*
 * Builds the entertainment screen. It sets the shared header and footer, then loads stored game
 * and article items and their saved copies from the local database. For any type with nothing
 * stored, it seeds both database tables from bundled offline data. It then fills a grid from an
 * offline entertainment list and asks for a banner ad, which it places in the ad slot when one
 * arrives. Back navigation records "game" as the previous page and swaps in FragMain.
 */
package com.rallatia.liom.Main.Data.EntertainmentNew;

import android.content.ContentValues;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.AdZone.RelAdZoneBanner;
import com.rallatia.liom.Main.Data.Entertaiment.Game.GameAssets;
import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomAdapter;
import com.rallatia.liom.Setting.CustomClasses.CustomFragment;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.dbResults;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom.Setting.Ads.AdManager;
import com.rallatia.liom._Core.requset.Ads.adCallBack;
import com.rallatia.liom._Core.requset.Ads.ad_item;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;
import com.rallatia.liom._OfflineData.OffLineData;

import java.util.ArrayList;
import java.util.List;

public class FragEntertainmentNew extends CustomFragment {


    /**
     * These four lists are filled by DataBaseAccess in start(): stored games, stored articles, and
     * the saved copies of each. createOfflineLists may replace the first two with offline
     * defaults.
     */
    List<Hobbies_V2> modelGames = new ArrayList<>();
    List<Hobbies_V2> modelArticle = new ArrayList<>();
    List<Hobbies_V2> modelSavesGames = new ArrayList<>();
    List<Hobbies_V2> modelSavesArticle = new ArrayList<>();


    @Override
    public void onCreateMyView() {


        start();

    }


    private void start() {
        nValue.getGlobal().setFooterStart("Entertainment");

        MainActivity.getGlobal().setHeaderForMainPage("entertainment", "", "شاد، رفع استرس، آرامش بخش...", null);
        MainActivity.getGlobal().setHeaderAndFooter(true, "", true);
        MainActivity.getGlobal().findViewById(R.id.relLeft3).setVisibility(View.GONE);
        // These loads must finish before the isEmpty checks below. The saves lists are loaded as
        // well, because createOfflineLists reads them to decide whether to seed the saves table.
        new DataBaseAccess().setHobbiesV2(getContext(), modelGames, "game", false);
        new DataBaseAccess().setHobbiesV2(getContext(), modelArticle, "article", false);
        new DataBaseAccess().setHobbiesV2Saves(getContext(), modelSavesGames, "game", false);
        new DataBaseAccess().setHobbiesV2Saves(getContext(), modelSavesArticle, "article", false);

        // An empty table for a type triggers seeding. For example, a fresh install with no stored
        // games writes every entry of gamesList() to tbl_hobby_v2, and also to tbl_hobby_save if
        // no saved games were found.
        if (modelGames.isEmpty()) {
            createOfflineLists("game");
        }

        if (modelArticle.isEmpty()) {
            createOfflineLists("article");
        }
        // The grid's items come from OffLineData.getEntertainmentList, chosen by isPackageExist,
        // and not from the four lists above.
        setRecyclerView();

        new AdManager().getAds("hobbies", "banner", new adCallBack() {
            @Override
            public void setAd(ad_item adItem) {
                // Clearing relAd before adding means a repeated setAd call still leaves one
                // banner. onError changes nothing, so the slot keeps whatever state it already
                // had.
                parent.findViewById(R.id.relAd).setVisibility(View.VISIBLE);
                ((RelativeLayout) parent.findViewById(R.id.relAd)).removeAllViews();
                ((RelativeLayout) parent.findViewById(R.id.relAd)).addView(new RelAdZoneBanner(getContext(), adItem, RelAdZoneBanner.CUSTOM_BANNER));
            }

            @Override
            public void onError() {

            }
        });

    }

    private void setRecyclerView() {
        // The GameAssets call is made before the adapter is built.
        new GameAssets(getContext()).setHeight();


        // Each row is a RelEntertainmentNew view, bound with its item, its position and the list
        // size.
        new CustomAdapter.RecyclerBuilder<>(getContext(), (RecyclerView) parent.findViewById(R.id.recyclerViewEntertainment), new OffLineData().getEntertainmentList(getContext(), nValue.getGlobal().isPackageExist()))
                .setView(() -> new RelEntertainmentNew(getContext()))
                .setBind((position, list, rem, extra, adapter) -> {
                    rem.onStart(list.get(position), position, list.size());

                }).spanSize(true, 5, position -> {
            // Spans in each row add up to 5. With the package present, position 0 fills a row, 1
            // (3) pairs with 2 (2), and 3 (2) pairs with 4 (3). Without it, 0 (3) pairs with 1 (2)
            // and 2 (2) pairs with 3 (3). Later positions take 2 in both cases.
            if (nValue.getGlobal().isPackageExist()) {
                if (position == 0)
                    return 5;
                if (position == 1 || position == 4)
                    return 3;
                else {
                    return 2;
                }
            } else {
                if (position == 0 || position == 3)
                    return 3;
                else {
                    return 2;
                }
            }
        }).build();
    }




    /**
     * Replaces the list for the given type with offline defaults and writes each item to
     * tbl_hobby_v2. An unknown type string matches no case and does nothing.
     */
    private void createOfflineLists(String type) {
        switch (type) {
            case "game":
                if (modelGames.isEmpty()) {
                    modelGames = new OffLineData().gamesList();
                    for (int i = 0; i < modelGames.size(); i++) {
                        saveInDB(modelGames.get(i));
                        // The saves list is not changed inside the loop, so this check gives the
                        // same answer for every item. Either every item is also written to
                        // tbl_hobby_save, or none is.
                        if (modelSavesGames.isEmpty()) {
                            saveInDBSaveHobbies(modelGames.get(i));
                        }
                    }
                }
                break;
            case "article":
                if (modelArticle.isEmpty()) {
                    modelArticle = new OffLineData().articleListV2();
                    for (int i = 0; i < modelArticle.size(); i++) {
                        saveInDB(modelArticle.get(i));
                        if (modelSavesArticle.isEmpty()) {
                            saveInDBSaveHobbies(modelArticle.get(i));
                        }
                    }
                }
                break;
        }
    }


    /**
     * Upserts one item into tbl_hobby_v2, keyed on its id. The id is turned into a string for the
     * existence check and the update match.
     */
    private void saveInDB(Hobbies_V2 model) {
        mDataBase db = new mDataBase(getContext());
        db.createDB();
        boolean isExist = db.checkIfExists("tbl_hobby_v2", mDataBase.ColID, model.getId() + "", -1);
        ContentValues contentValues = new ContentValues();
        contentValues.put(mDataBase.ColID, model.getId());
        contentValues.put(mDataBase.ColIimg, model.getImg());
        contentValues.put(mDataBase.ColBookmark, model.getBookmark());
        contentValues.put(mDataBase.ColPrice, model.getPrice());
        contentValues.put(mDataBase.ColIsNew, model.getIsNew());
        contentValues.put(mDataBase.ColIS_Buy, model.getBought());
        contentValues.put(mDataBase.ColVip, model.getVip());
        contentValues.put(mDataBase.ColTitle, model.getTitle());
        contentValues.put(mDataBase.ColDesc, model.getText());
        contentValues.put(mDataBase.ColLink, model.getLink());
        contentValues.put(mDataBase.ColSImage, model.getImage());
        contentValues.put(mDataBase.ColShare, model.getTextShare());
        contentValues.put(mDataBase.ColType, model.getType());
        contentValues.put(mDataBase.ColTag, model.getTab());
        contentValues.put(mDataBase.ColNameOwner, model.getNameOwner());
        contentValues.put(mDataBase.ColImgOwner, model.getImgOwner());
        contentValues.put(mDataBase.ColshareText, model.getShareText());
        contentValues.put(mDataBase.ColPreview, model.getPreview());


        // If a row with this id exists it is updated in place, otherwise a new row is inserted.
        // Calling this twice for the same id therefore updates the row rather than inserting a
        // second one.
        if (isExist) {
            db.update("tbl_hobby_v2", contentValues, mDataBase.ColID, String.valueOf(model.getId()), null);

        } else {


            db.insert("tbl_hobby_v2", contentValues, null);

            db.close();
        }
        db.close();
    }

    /**
     * Does the same upsert into tbl_hobby_save, except that no ColshareText value is written. Both
     * result callbacks are empty, so an insert or update failure is silently ignored.
     */
    private void saveInDBSaveHobbies(Hobbies_V2 model) {
        mDataBase db = new mDataBase(getContext());
        db.createDB();
        boolean isExist = db.checkIfExists("tbl_hobby_save", mDataBase.ColID, model.getId() + "", -1);
        ContentValues contentValues = new ContentValues();
        contentValues.put(mDataBase.ColID, model.getId());
        contentValues.put(mDataBase.ColIimg, model.getImg());
        contentValues.put(mDataBase.ColBookmark, model.getBookmark());
        contentValues.put(mDataBase.ColPrice, model.getPrice());
        contentValues.put(mDataBase.ColIsNew, model.getIsNew());
        contentValues.put(mDataBase.ColIS_Buy, model.getBought());
        contentValues.put(mDataBase.ColVip, model.getVip());
        contentValues.put(mDataBase.ColTitle, model.getTitle());
        contentValues.put(mDataBase.ColDesc, model.getText());
        contentValues.put(mDataBase.ColLink, model.getLink());
        contentValues.put(mDataBase.ColSImage, model.getImage());
        contentValues.put(mDataBase.ColShare, model.getTextShare());
        contentValues.put(mDataBase.ColType, model.getType());
        contentValues.put(mDataBase.ColTag, model.getTab());
        contentValues.put(mDataBase.ColNameOwner, model.getNameOwner());
        contentValues.put(mDataBase.ColImgOwner, model.getImgOwner());
        contentValues.put(mDataBase.ColPreview, model.getPreview());

        if (isExist) {
            db.update("tbl_hobby_save", contentValues, mDataBase.ColID, String.valueOf(model.getId()), new dbResults() {
                @Override
                public void onError() {

                }

                @Override
                public void onSuccessed() {

                }
            });

        } else {

            db.insert("tbl_hobby_save", contentValues, new dbResults() {
                @Override
                public void onError() {

                }

                @Override
                public void onSuccessed() {

                }
            });

            db.close();
        }
        db.close();

    }


    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // The previous page is recorded before the fragment switch, so FragMain can see it.
        nValue.getGlobal().setPrevPage("game");
        MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
    }


    @Override
    public int layout() {
        // This layout has to provide recyclerViewEntertainment and relAd, because the code above
        // looks both up.
        return R.layout.frag_entertainment_new;
    }
}
