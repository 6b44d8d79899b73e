/*
 * Shows the reminder screen: a two-tab pager built from custom (type 2) and general (type 1)
 * reminders kept in the tbl_Reminders table, plus an ad banner and back navigation. onCreateView
 * loads both lists from the database and then fetches them from the server, seeds general
 * reminders from bundled offline data, or shows what is stored. Server and offline lists are
 * written row by row through ReminderSaveInDB. The insert made while isSavingLastItem is set
 * reloads general reminders and calls onSetViewPager, which ends the progress view and builds the
 * pager. Edits reported through timeSetSuccesfully update the matching row in place, and
 * mBackPressed returns to the screen chosen with setCurrentFragment or setBack.
 */
package com.rallatia.liom.Other.Reminders;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.rallatia.liom.AdZone.RelAdZoneBanner;
import com.rallatia.liom.Dialog.DifficultsDialog.RelDifficultChoose;
import com.rallatia.liom.Main.Data.EntertainmentNew.FragEntertainmentNew;
import com.rallatia.liom.Main.Forum.FragForum;
import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.Main.Tools.ToolsMain.FragTools;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Reminders.General.ReminderParent;
import com.rallatia.liom.Other.Reminders.General._RelGeneral_items;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Ads.AdManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.ViewPagerAnimation.PopTransformation;
import com.rallatia.liom.Setting.WrapViewPager;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.dbResults;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.OnUpdate;
import com.rallatia.liom._Core.ReqResult;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.requset.Ads.adCallBack;
import com.rallatia.liom._Core.requset.Ads.ad_item;
import com.rallatia.liom._Core.respons.DR1.DataModelResponse;
import com.rallatia.liom._Core.respons.Reminders.ReminderData;
import com.rallatia.liom._OfflineData.OffLineData;

import ir.metrix.Metrix;

import java.util.ArrayList;
import java.util.List;

public class FragReminder extends mFragment implements OnUpdate, ReminderParent {

    /**
     * Return key read by mBackPressed when no fragment is set: "entertainment", "forum" or
     * "tools"; any other value, including the initial one, leads to FragMain.
     */
    String back = "";
    /**
     * Explicit return fragment; when non-null it takes precedence over back.
     */
    mFragment fragment;


    private View parent;
    /**
     * customeData holds type 2 rows and generalData holds type 1 rows, matching the type argument
     * given to setReminders and ReminderSaveInDB.
     */
    List<ReminderData> customeData, generalData;
    /**
     * Set just before the last row of a batch is inserted, so that insert's success callback
     * reloads general reminders and builds the pager once the batch is written; once set it stays
     * true for later inserts.
     */
    boolean isSavingLastItem = false;

    WrapViewPager viewPager;
    /**
     * Layout params for txtWalk on page 1; this object is only ever given END_OF, while params1
     * (page 0) only ever gets START_OF, so neither object carries both rules.
     */
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
    );
    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
    );
    _RelGeneral_items relGeneral_items;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public _RelGeneral_items getRelGeneral_items() {
        return relGeneral_items;
    }

    public void setRelGeneral_items(_RelGeneral_items relGeneral_items) {
        this.relGeneral_items = relGeneral_items;
    }

    /**
     * Returns this so the call can be chained with setBack.
     */
    public FragReminder setCurrentFragment(mFragment fragment) {
        this.fragment = fragment;
        return this;
    }


    public FragReminder setBack(String fragment) {
        this.back = fragment;
        return this;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_reminder, container, false);
        // Resets the static page index shared through FragTools.
        FragTools.currentPage = 0;

        // Logs an analytics event to Metrix on every view creation.
        Metrix.newEvent("suoxv");

        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);

        mLocalData.SetCurrentDay(getContext(), new Setting().getTodayDate(false, false, "-1"));


        customeData = new ArrayList<>();
        generalData = new ArrayList<>();

        // setReminders fills the list it is given; type 2 selects custom reminders and type 1
        // general ones, so fresh lists are made just above.
        new DataBaseAccess().setReminders(getContext(), customeData, 2);
        new DataBaseAccess().setReminders(getContext(), generalData, 1);


        // The progress view is started on the pager before any load path runs; onSetViewPager
        // later calls onSucceed on it.
        viewPager = parent.findViewById(R.id.viewPagerForum);
        ((mProgress) parent.findViewById(R.id.progressReminder)).sendReq(parent.findViewById(R.id.viewPagerForum));

        // Online with both lists empty: fetch from the server. General reminders stored: go
        // through onUpdate, or show them directly when offline.
        // Only custom reminders stored, or offline with nothing stored: seed general reminders
        // from OffLineData.
        if (new Setting().isNetworkConnect() && customeData.size() == 0 && generalData.size() == 0)
            onGetData();
        else if (customeData.size() != 0 || generalData.size() != 0) {
            // On this path no table delete happens, so the seeded offline general rows are added
            // beside the stored custom rows.
            if (generalData.size() == 0) {
                createOfflineList();
            } else {
                if (new Setting().isNetworkConnect())
                    onUpdate();
                else
                    onSetViewPager();
            }

        } else

            createOfflineList();


        new Setting().setTypeFace(parent.findViewById(R.id.txtLeft));
        // Finishes the current view and opens the difficulty chooser.
        parent.findViewById(R.id.txtLeft).setOnClickListener(src -> MainActivity.getGlobal().FinishRelStartRel(new RelDifficultChoose(getContext())));


        // Requests a banner for the reminder placement; on success the container is shown and its
        // children are replaced, so a repeated callback does not stack banners, while errors leave
        // it unchanged.
        new AdManager().getAds(
                "reminder",
                "banner",
                new adCallBack() {
                    @Override
                    public void setAd(ad_item list) {
                        parent.findViewById(R.id.relAd).setVisibility(View.VISIBLE);
                        ((RelativeLayout) parent.findViewById(R.id.relAd)).removeAllViews();
                        ((RelativeLayout) parent.findViewById(R.id.relAd)).addView(new RelAdZoneBanner(getContext(), list, RelAdZoneBanner.CUSTOM_BANNER));

                    }

                    @Override
                    public void onError() {

                    }
                }
        );


        parent.findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The back button takes the same route as a system back press.
                mBackPressed();

            }
        });
        return parent;
    }

    /**
     * Builds a new adapter from both lists and picks the opening tab: page 0 when there are no
     * custom reminders, otherwise page 1. For example, with 0 custom and 5 general reminders the
     * pager opens on page 0 and txtDay gets the whiteBlue color.
     */
    public void onSetViewPager() {
        ((mProgress) parent.findViewById(R.id.progressReminder)).onSucceed();

        // reload both lists from the database when nothing is held in memory
        if (customeData.size() == 0 && generalData.size() == 0) {
            new DataBaseAccess().setReminders(getContext(), customeData, 2);
            new DataBaseAccess().setReminders(getContext(), generalData, 1);
        }

        viewPager.setAdapter(new AdapterPagerReminder(getContext(), this, customeData, generalData));
        viewPager.getAdapter().notifyDataSetChanged();


        viewPager.setPageTransformer(true, new PopTransformation());
        if (customeData.size() == 0) {
            viewPager.setCurrentItem(0);
            setActiveStyle(true, params1, 1, R.attr.whiteBlue, R.attr.grayWhite2);
        } else {
            viewPager.setCurrentItem(1);
            setActiveStyle(false, params, -1, R.attr.grayWhite2, R.attr.whiteBlue);
        }

        // Keeps tab styling in step with swipes; only positions 0 and 1 are handled.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1)
                    setActiveStyle(false, params, -1, R.attr.grayWhite2, R.attr.whiteBlue);
                if (position == 0)
                    setActiveStyle(true, params1, 1, R.attr.whiteBlue, R.attr.grayWhite2);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tab taps move the pager and restyle directly; when the page actually changes,
        // onPageSelected applies the same style again.
        parent.findViewById(R.id.txtRemember).setOnClickListener((View v) -> {
            viewPager.setCurrentItem(1);
            setActiveStyle(false, params, -1, R.attr.grayWhite2, R.attr.whiteBlue);
        });

        parent.findViewById(R.id.txtDay).setOnClickListener((View v) -> {
            viewPager.setCurrentItem(0);
            setActiveStyle(true, params1, 1, R.attr.whiteBlue, R.attr.grayWhite2);
        });
    }

    /**
     * Fetches reminders from the server; on success the table is cleared and both lists are
     * rewritten row by row, and the pager is built by the final insert's callback rather than
     * here.
     */
    public void onGetData() {

        new RequestManager(getContext()).onGetData(
                "reminder",
                "getReminder",
                new ReqResult() {
                    @Override
                    public void onSucceed(DataModelResponse reminders) {
                        // Stores the server's reminder version locally before the data is written.
                        mLocalData.setReminderVersion(getContext(), reminders.getData().getVersion());


                        // Clears stored reminders so the server lists replace them instead of
                        // being appended.
                        deleteTbl();

                        // generalData is replaced again by the database reload in the final
                        // insert's callback.
                        generalData = reminders.getData().getGeneral();
                        for (int i = 0; i < reminders.getData().getGeneral().size(); i++) {
                            // With no custom reminders the last general row ends the batch;
                            // otherwise the flag waits for the last custom row. For example, with
                            // 3 general and 0 custom rows the flag is set at i = 2 of this loop.
                            if (reminders.getData().getCostume() == null || reminders.getData().getCostume().size() == 0)
                                if (i == reminders.getData().getGeneral().size() - 1)
                                    isSavingLastItem = true;

                            ReminderSaveInDB(reminders.getData().getGeneral().get(i), 1, false);
                        }

                        // A non-null but empty custom list inserts nothing here, leaving the flag
                        // set by the general loop.
                        if (reminders.getData().getCostume() != null) {
                            customeData = reminders.getData().getCostume();
                            for (int i = 0; i < reminders.getData().getCostume().size(); i++) {
                                if (i == reminders.getData().getCostume().size() - 1)
                                    isSavingLastItem = true;
                                ReminderSaveInDB(reminders.getData().getCostume().get(i), 2, false);
                            }
                        } else {
                            // A null custom list becomes an empty one so later size checks do not
                            // fail.
                            customeData = new ArrayList<>();
                        }

                    }

                    @Override
                    public void onError() {

                        // Falls back to the offline list only when no general reminders are held;
                        // otherwise the stored reminders are shown. Coded errors are ignored, since
                        // onError() always follows them.
                        if (generalData.size() == 0) {
                            createOfflineList();
                        } else
                            onSetViewPager();
                    }

                    @Override
                    public void onError(int code) {
                    }
                }
        );
    }


    /**
     * Loads bundled general reminders, replaces generalData and inserts each as type 1; the last
     * insert's callback builds the pager.
     */
    public void createOfflineList() {
        generalData = new OffLineData().listReminderGeneralDatas();

        for (int i = 0; i < generalData.size(); i++) {
            if (i == generalData.size() - 1)
                isSavingLastItem = true;
            ReminderSaveInDB(generalData.get(i), 1, false);
        }
    }


    /**
     * Opens the database, clears tbl_Reminders and closes it; in this class it is called only from
     * onGetData before a fresh server copy is written.
     */
    public void deleteTbl() {
        mDataBase dataBase = new mDataBase(getContext());
        dataBase.createDB();
        dataBase.delete("tbl_Reminders");

        dataBase.close();
    }


    /**
     * Moves the txtWalk indicator next to imgCenter (START_OF for page 0, END_OF for page 1),
     * gives it 4sdp margins, animates it with direction x, and colors txtDay with color and
     * txtRemember with color1. Page 0 passes x = 1 and page 1 passes x = -1.
     */
    public void setActiveStyle(boolean setTime, RelativeLayout.LayoutParams params, int x, int color, int color1) {
        if (setTime)
            params.addRule(RelativeLayout.START_OF, R.id.imgCenter);
        else
            params.addRule(RelativeLayout.END_OF, R.id.imgCenter);

        // getDimension returns pixels as a float; the int cast drops the fraction.
        params.setMargins(
                (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._4sdp),
                (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._4sdp),
                (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._4sdp),
                (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._4sdp)
        );

        parent.findViewById(R.id.txtWalk).setLayoutParams(params);
        mAnimation.myTransInLeft1(parent.findViewById(R.id.txtWalk), 0, 200, x);
        ((TextView) parent.findViewById(R.id.txtDay)).setTextColor(new Setting().setColorWithAttrs(getContext(), color));
        ((TextView) parent.findViewById(R.id.txtRemember)).setTextColor(new Setting().setColorWithAttrs(getContext(), color1));
    }

    /**
     * It refetches when nValue reports an update, seeds offline data when no
     * general reminders are held, and otherwise shows what is stored.
     */
    @Override
    public void onUpdate() {

        if (nValue.getGlobal().isUpdate())
            onGetData();
        else if (generalData.size() == 0) {
            createOfflineList();
        } else
            onSetViewPager();
    }


    /**
     * Writes one reminder into tbl_Reminders. A type of 1 or 2 is stored as given, and a type of
     * -1 stores data.getIsCustome(); with isUpdate, the row whose ColID equals data.getId() is
     * rewritten instead of a new one being inserted.
     */
    public void ReminderSaveInDB(ReminderData data, int type, boolean isUpdate) {

        mDataBase dataBase = new mDataBase(getContext());

        dataBase.createDB();

        ContentValues cv = new ContentValues();
        cv.put(mDataBase.ColActive, data.getFlag());
        cv.put(mDataBase.ColTitle, data.getText());
        cv.put(mDataBase.ColDate, data.getDate());
        cv.put(mDataBase.ColTime, data.getTime());
        cv.put(mDataBase.ColSound, data.getSound());
        cv.put(mDataBase.ColColor, data.getBackColor());
        cv.put(mDataBase.ColColor2, data.getBackColor2());
        cv.put(mDataBase.ColDesc, data.getDescc());
        cv.put(mDataBase.ColTag, data.getTag());
        if (type == -1)
            cv.put(mDataBase.ColType, data.getIsCustome());
        else
            cv.put(mDataBase.ColType, type);

        if (!isUpdate)
            dataBase.insert("tbl_Reminders", cv, new dbResults() {
                @Override
                public void onSuccessed() {
                    // Only inserts made while isSavingLastItem is set trigger the reload: general
                    // rows are read back from the database as type 1 and the pager is rebuilt.
                    if (isSavingLastItem) {
                        generalData = new ArrayList<>();
                        new DataBaseAccess().setReminders(getContext(), generalData, 1);
                        onSetViewPager();

                    }
                }

                @Override
                public void onError() {
                }

            });
        else
            dataBase.update("tbl_Reminders", cv, mDataBase.ColID,
                    String.valueOf(data.getId()), new dbResults() {
                        @Override
                        public void onSuccessed() {
                        }

                        @Override
                        public void onError() {
                        }
                    });

        dataBase.close();


    }

    @Override
    public void timeSetSuccesfully(ReminderData data) {
        // Passing data.getIsCustome() as type means ColType always ends up equal to that value: it
        // is stored directly, and a value of -1 reaches the -1 branch, which stores the same
        // value.
        ReminderSaveInDB(data, data.getIsCustome(), true);
    }

    @Override
    public void mBackPressed() {
        // The base back handling runs first; then a replacement is chosen: the explicit fragment,
        // then the back key, else FragMain, all with the same slide animations.
        super.mBackPressed();
        if (fragment != null)
            MainActivity.getGlobal().FinishFragStartFragCustomAnimation(fragment, R.anim.slide_in_up, R.anim.slide_in_down);
        else if (back.equals("entertainment"))
            MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragEntertainmentNew(), R.anim.slide_in_up, R.anim.slide_in_down);
        else if (back.equals("forum")) {
            MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragForum(), R.anim.slide_in_up, R.anim.slide_in_down);
        } else if (back.equals("tools")) {
            MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragTools(), R.anim.slide_in_up, R.anim.slide_in_down);
            // Returning to tools also resets the back-reminder key held by MainActivity.
            MainActivity.getGlobal().setBackReminder("");
        } else
            MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragMain(), R.anim.slide_in_up, R.anim.slide_in_down);


    }

    /**
     * true blocks swiping in both directions; false allows swipes both ways again.
     */
    public void setLockViewPager(boolean isLock) {
        if (isLock)
            viewPager.setAllowedSwipeDirection(WrapViewPager.SwipeDirection.none);
        else
            viewPager.setAllowedSwipeDirection(WrapViewPager.SwipeDirection.all);

    }
}
