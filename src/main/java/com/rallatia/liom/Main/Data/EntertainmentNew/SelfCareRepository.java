/*
 * Loads and stores self-care tools and entertainment categories in the local database through
 * DataBaseAccess and mDataBase. The two getters wrap their queries in Observables that run on the
 * io scheduler and deliver on the Android main thread. They fill list fields held by the
 * repository instance. When the tools query finds nothing, a bundled offline tools list is written
 * to tbl_hobby_v2 and returned instead. Categories supplied by the caller are inserted or updated
 * by id in the entertainment category table.
 */
package com.rallatia.liom.Main.Data.EntertainmentNew;

import android.content.ContentValues;
import android.content.Context;

import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.dbResults;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.respons.EntertainmentNew.CatObject;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;
import com.rallatia.liom._OfflineData.OffLineData;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SelfCareRepository {
    /**
     * Filled in place by the tools query and replaced by the offline list when that query leaves
     * it empty. Subscribers receive whichever list object the field holds at return time.
     */
    private List<Hobbies_V2> hobbies = new ArrayList<>();
    /**
     * Filled in place by getCollageList. The same list object is returned to subscribers.
     */
    private List<CatObject> catObjects = new ArrayList<>();
    private DataBaseAccess dataBaseAccess = new DataBaseAccess();
    /**
     * Used for every database helper this repository creates.
     */
    private Context context;

    public SelfCareRepository(Context context) {
        this.context = context;
    }

    /**
     * Queries tools with filter -1, tab "tools" and flag true. The callable runs anew on each
     * subscription. The return statement reads the field after getOfflineToolsAndSaveInDB, so an
     * empty query result yields the freshly saved offline list.
     */
    public Observable<List<Hobbies_V2>> getHobbiesList() {
        return Observable.fromCallable(() -> {
                    dataBaseAccess.setHobbiesV2FilterTab(context, hobbies,-1, "tools", true);
                    if(hobbies.isEmpty())
                        getOfflineToolsAndSaveInDB();

                    return hobbies;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }
    public Observable<List<CatObject>> getCollageList() {
        return Observable.fromCallable(() -> {
                    // A fresh DataBaseAccess is built here; it shadows the field of the same name.
                    DataBaseAccess dataBaseAccess=new DataBaseAccess();
                    dataBaseAccess.setEntertainmentCategory(context, catObjects, "package");
                    return catObjects;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }


    /**
     * Clears the current list, then points the field at offline toolsList(3) and saves each entry
     * through saveInDB. Each save opens its own database helper.
     */
    private void getOfflineToolsAndSaveInDB(){
        hobbies.clear();
        OffLineData offLineData = new OffLineData();
        hobbies = offLineData.toolsList(3);
        for (int i = 0; i < hobbies.size(); i++) {
            saveInDB(hobbies.get(i));
        }
    }
    /**
     * Writes each category on io threads. checkIfExists on the id decides between update and
     * insert, so a repeated id overwrites the stored row instead of adding one. The result
     * callbacks are empty, so failures are not reported. The subscription goes into the caller's
     * CompositeDisposable, so disposing it stops any remaining rows. createDB runs once, before
     * the loop.
     */
    public void saveCollageInDB (List<CatObject> list, CompositeDisposable compositeDisposable) {
        mDataBase db = new mDataBase(context);

        db.createDB();

        compositeDisposable.add(
                Observable.fromIterable(list)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(
                                this_object_is_not_manadatory -> {

                                    boolean exist = db.checkIfExists(
                                            mDataBase.tblCatEntertainment,
                                            mDataBase.ColID,
                                            "" + this_object_is_not_manadatory.getId(),
                                            -1
                                    );

                                    // The category's icon, banner, type, text and count are stored
                                    // under the id column shared with the existence check.
                                    ContentValues cv = new ContentValues();
                                    cv.put(mDataBase.ColID, this_object_is_not_manadatory.getId());
                                    cv.put(mDataBase.ColImage, this_object_is_not_manadatory.getIcon());
                                    cv.put(mDataBase.ColBanner, this_object_is_not_manadatory.getBanner());
                                    cv.put(mDataBase.ColType, this_object_is_not_manadatory.getType());
                                    cv.put(mDataBase.ColDesc, this_object_is_not_manadatory.getText());
                                    cv.put(mDataBase.ColCount, this_object_is_not_manadatory.getCount());

                                    if (exist) {
                                        db.update(
                                                mDataBase.tblCatEntertainment,
                                                cv,
                                                mDataBase.ColID,
                                                String.valueOf(this_object_is_not_manadatory.getId()),
                                                new dbResults() {
                                                    @Override
                                                    public void onSuccessed() {


                                                    }

                                                    @Override
                                                    public void onError() {


                                                    }
                                                });
                                        db.close();
                                    } else {
                                        db.insert(mDataBase.tblCatEntertainment, cv, new dbResults() {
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
                        )

        );

    }


    /**
     * Inserts or updates one tool in tbl_hobby_v2, keyed by id, copying every field. It runs on
     * the calling thread and passes null as the result callback.
     */
    public void saveInDB(Hobbies_V2 hobby) {
        mDataBase db = new mDataBase(context);
        db.createDB();

        ContentValues cv = new ContentValues();

        cv.put(mDataBase.ColID, hobby.getId());
        cv.put(mDataBase.ColIimg, hobby.getImg());
        cv.put(mDataBase.ColBookmark, hobby.getBookmark());
        cv.put(mDataBase.ColPrice, hobby.getPrice());
        cv.put(mDataBase.ColIsNew, hobby.getIsNew());
        cv.put(mDataBase.ColIS_Buy, hobby.getBought());
        cv.put(mDataBase.ColVip, hobby.getVip());
        cv.put(mDataBase.ColTitle, hobby.getTitle());
        cv.put(mDataBase.ColDesc, hobby.getText());
        cv.put(mDataBase.ColLink, hobby.getLink());
        cv.put(mDataBase.ColSImage, hobby.getImage());
        cv.put(mDataBase.ColShare, hobby.getTextShare());
        cv.put(mDataBase.ColType, hobby.getType());
        cv.put(mDataBase.ColTag, hobby.getTab());
        cv.put(mDataBase.ColNameOwner, hobby.getNameOwner());
        cv.put(mDataBase.ColImgOwner, hobby.getImgOwner());
        cv.put(mDataBase.ColshareText, hobby.getShareText());
        cv.put(mDataBase.ColPreview, hobby.getPreview());
        cv.put(mDataBase.ColOrder, hobby.getOrder());
        // The id is compared as a string, matching the string key used for the update below.
        boolean exist = db.checkIfExists("tbl_hobby_v2",
                mDataBase.ColID, "" + hobby.getId(), -1);
        if (!exist) {
            db.insert("tbl_hobby_v2", cv, null);
            db.close();
        } else {
            db.update("tbl_hobby_v2", cv, mDataBase.ColID,
                    String.valueOf(hobby.getId()), null);
        }

        db.close();
    }

}
