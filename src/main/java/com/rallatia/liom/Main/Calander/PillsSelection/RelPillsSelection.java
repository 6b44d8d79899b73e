/*
 * Shows a screen where the user picks pills from a list loaded from the local database, searches
 * it by name prefix, and can add a new pill named by the search text. Two lists, pills and
 * pillSelected, are shared by reference with the row adapters, so each change is followed by a
 * notify call. onCreateView builds the page in a fixed order, and onSearchListener must run after
 * setRvList because it replaces adapterAllPills with the search adapter. On back, cancel or
 * accept, mBackPressed writes each selected pill to user_pill_tbl and then returns to the
 * statistics or calendar screen given through setFrag.
 */
package com.rallatia.liom.Main.Calander.PillsSelection;

import android.content.ContentValues;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Calander.FragCalendar;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Statistic.FragStatistics;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.dbResults;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.respons.Events.Pill;
import com.rallatia.liom._Core.respons.UserData;
import com.rallatia.liom.tools.DayEntity;

import ir.metrix.Metrix;

import java.util.ArrayList;
import java.util.List;

public class RelPillsSelection extends mFragment {
    View parent;
    Setting setting = new Setting();
    FragCalendar fragCalendar;
    FragStatistics fragStatistics;
    int currentItem;
    DayEntity dayEntity;
    List<DayEntity> dayEntities;
    boolean isStatiscis;
    /**
     * Rebuilt from the global current date split on "/", with the first part passed through
     * Integer.parseInt so leading zeros drop, so a first part "07" becomes "7". infoStatistics
     * replaces it when given a non-null date.
     */
    String date = Integer.parseInt(nValue.getGlobal().getCurrentDate().split("/")[0]) + "/" + nValue.getGlobal().getCurrentDate().split("/")[1] + "/" + nValue.getGlobal().getCurrentDate().split("/")[2];
    List<Pill> pills = new ArrayList<>();
    /**
     * Holds the user's saved pills plus new picks; the selection adapter holds this same list, and
     * mBackPressed saves each entry.
     */
    List<Pill> pillSelected = new ArrayList<>();
    AdapterAllPills adapterAllPills;
    AdapterSelectionPills adapterSelectionPills;
    boolean isLastInserted;
    UserData userData;

    /**
     * Whichever fragment is non-null decides where mBackPressed returns, and statistics is checked
     * before calendar.
     */
    public RelPillsSelection setFrag(FragStatistics fragStatistics, FragCalendar fragCalendar) {
        this.fragCalendar = fragCalendar;
        this.fragStatistics = fragStatistics;
        return this;
    }

    /**
     * Keeps the data needed to rebuild FragStatistics on exit; a null date leaves the field's
     * default value.
     */
    public RelPillsSelection infoStatistics(List<DayEntity> dayEntities, boolean isStatiscis, UserData userData, String date) {
        this.dayEntities = dayEntities;
        this.isStatiscis = isStatiscis;
        this.userData = userData;
        if (date != null)
            this.date = date;
        return this;
    }

    /**
     * Keeps the page item and day needed to rebuild FragCalendar on exit.
     */
    public RelPillsSelection infoCalendar(int currentItem, DayEntity dayEntity) {
        this.currentItem = currentItem;
        this.dayEntity = dayEntity;
        return this;
    }


    /**
     * Order matters: parent must be inflated before any findViewById call, and onSearchListener
     * runs after onStartPage so its search adapter replaces the one setRvList stored in
     * adapterAllPills.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_pills_selection, container, false);
        onStartPage();
        Style();
        userSuggest();
        Metrix.newEvent("shgsa");
        onClicks();
        MainActivity.getGlobal().HideEventDialog();
        MainActivity.getGlobal().HideMyRelDialog();
        // Pan mode shifts the window up for the keyboard instead of resizing the layout.
        MainActivity.getGlobal().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        onSearchListener();
        return parent;
    }

    public void onStartPage() {
        MainActivity.getGlobal().blcokCharacter((EditText) parent.findViewById(R.id.edit_text));

        setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgTickMain), R.color.colorPGray);
        parent.findViewById(R.id.imgPlus).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor("#6cdeaf"), 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
        parent.findViewById(R.id.edit_text).setBackgroundResource(Setting.isDark() ? R.drawable.back_dark_10sdp : R.drawable.back_gray_10sdp);
        parent.findViewById(R.id.edit_text).setPadding((int) MainActivity.getGlobal().getResources().getDimension(R.dimen._35sdp), 0, (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._35sdp), 0);
        parent.findViewById(R.id.relSearchPill).setBackgroundResource(Setting.isDark() ? R.drawable.back_search_dark : R.drawable.back_search);
        ((EditText) parent.findViewById(R.id.edit_text)).setHintTextColor(Color.parseColor(Setting.isDark() ? "#55f6f6f6" : "#55253858"));
        ((TextView) parent.findViewById(R.id.txtTitlePills)).setTextColor(Setting.isDark() ? Color.parseColor("#f6f6f6") : Color.parseColor("#768194"));
        ((TextView) parent.findViewById(R.id.txtDescPills)).setTextColor(Setting.isDark() ? Color.parseColor("#f6f6f6") : Color.parseColor("#768194"));
        setRvList();
    }


    /**
     * Both buttons run mBackPressed, so the selections are saved on cancel as well as on accept.
     */
    public void onClicks() {
        parent.findViewById(R.id.btnCancel).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            mBackPressed();
        });
        parent.findViewById(R.id.btnAccept).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            mBackPressed();
        });
    }


    private void Style() {
        parent.findViewById(R.id.edit_text).clearFocus();
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtTitlePills));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtDescPills));
        setting.setTypeFace((TextView) parent.findViewById(R.id.edit_text));
        setting.setTypeFace((TextView) parent.findViewById(R.id.btnAccept));
        setting.setTypeFace((TextView) parent.findViewById(R.id.btnCancel));
    }

    public void setRvList() {
        // Fills pills with every known pill and pillSelected with the user's saved pills, then
        // marks each entry in pills whose id matches a saved pill as clicked and inserted before.
        new DataBaseAccess().allPillsList(getContext(), pills, -1);
        new DataBaseAccess().userPillsList(getContext(), pillSelected);
        for (int i = 0; i < pillSelected.size(); i++) {
            for (int j = 0; j < pills.size(); j++) {
                if (pillSelected.get(i).getId() == pills.get(j).getId()) {
                    pills.get(j).setClick(true);
                    pills.get(j).setInsertedBefore(true);
                }
                // Set inside the inner loop, so a user pill gets the inserted-before flag only
                // when pills is not empty.
                pillSelected.get(i).setInsertedBefore(true);
            }
        }


        ((RecyclerView) parent.findViewById(R.id.recyclerViewAllPills)).setLayoutManager(new LinearLayoutManager(getContext()));
        adapterAllPills = new AdapterAllPills(pills, this, false);
        ((RecyclerView) parent.findViewById(R.id.recyclerViewAllPills)).setAdapter(adapterAllPills);


        ((RecyclerView) parent.findViewById(R.id.recyclerViewSelectionPills)).setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, true));
        adapterSelectionPills = new AdapterSelectionPills(this, pillSelected);
        ((RecyclerView) parent.findViewById(R.id.recyclerViewSelectionPills)).setAdapter(adapterSelectionPills);
        // From three pills on, the selection list gets a fixed height; the add paths test for
        // exactly three because they grow the list by one at a time.
        if (pillSelected.size() >= 3)
            FixedSizeOfRecyclerView();
    }


    /**
     * Receives a pill whose click flag already holds the new state. It copies that flag to the
     * entry with the same id in pills, appends the pill to pillSelected when clicked, and when
     * unclicked calls List.remove, which drops the first element equal to it by equals.
     */
    public void onClickListener(Pill pill) {
        for (int i = 0; i < pills.size(); i++) {
            if (pills.get(i).getId() == pill.getId()) {
                pills.get(i).setClick(pill.isClick());
                if (pill.isClick()) {
                    pillSelected.add(pill);
                } else {
                    for (int j = 0; j < pillSelected.size(); j++) {
                        if (pill.getId() == pillSelected.get(j).getId()) {
                            pillSelected.remove(pill);
                        }
                    }
                }
            }
        }
        // Repeats the removal for an unclicked pill whether or not its id matched an entry in
        // pills.
        for (int i = 0; i < pillSelected.size(); i++) {
            if (!pill.isClick() && pillSelected.get(i).getId() == pill.getId()) {
                pillSelected.remove(pill);
            }
        }
        if (pillSelected.size() == 3)
            FixedSizeOfRecyclerView();
        // By now adapterAllPills is the search list's adapter, set by onSearchListener, so this
        // call refreshes the search results.
        adapterAllPills.notifyDataSetChanged();
        // The main list is rebound in place (a payload keeps each row on its own view).
        ((RecyclerView) parent.findViewById(R.id.recyclerViewAllPills)).getAdapter().notifyItemRangeChanged(0, pills.size(), pill);
        adapterSelectionPills.notifyDataSetChanged();
    }


    /**
     * True while the search panel is open; when it is set, mBackPressed closes the panel instead
     * of leaving the page.
     */
    boolean isShowSearch = false;

    /**
     * Scales the search panel from full size to zero, then hides it and the overlays. Clearing the
     * text fires onTextChanged, so filter runs with an empty string, which every name starts with,
     * and the search list shows all pills again.
     */
    public void onClickAfterSearch() {
        View view = parent.findViewById(R.id.relSearchPill);
        setting.OnAnimationEnd(mAnimation.CustomScaleWithPivot(view, 1f, 1f, 0f, 0f, 0, 100, 0.5f, 0), () -> {
            parent.findViewById(R.id.relSearchPill).clearAnimation();
            Setting.HideKeyBoard();
            isShowSearch = false;
            parent.findViewById(R.id.relSearchPill).setVisibility(View.GONE);
            parent.findViewById(R.id.edit_text).clearFocus();
            ((EditText) parent.findViewById(R.id.edit_text)).getText().clear();
            setShadows(View.GONE, View.GONE);
        });
    }

    /**
     * Shows or hides the two dim overlays. When shown, they get a translucent black fill and a
     * click that closes the search, and the second overlay forwards its click to the first.
     */
    private void setShadows(int vus1, int vus2) {
        parent.findViewById(R.id.imgUnAccess).setVisibility(vus1);
        parent.findViewById(R.id.imgUnAccess2).setVisibility(vus2);
        if (vus1 == View.VISIBLE) {
            parent.findViewById(R.id.imgUnAccess).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor("#55000000"), Color.parseColor("#55000000"), 0));
            parent.findViewById(R.id.imgUnAccess2).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor("#55000000"), Color.parseColor("#55000000"), 0));
            parent.findViewById(R.id.imgUnAccess).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isShowSearch = false;
                    onClickAfterSearch();
                }
            });
            parent.findViewById(R.id.imgUnAccess2).setOnClickListener(view -> parent.findViewById(R.id.imgUnAccess).callOnClick());
        }
    }

    /**
     * Replaces each entry in pillSelected whose id matches the given pill; a pill with a new id is
     * not added.
     */
    public void addPillUser(Pill pill) {
        for (int i = 0; i < pillSelected.size(); i++) {
            if (pillSelected.get(i).getId() == pill.getId()) {
                pillSelected.set(i, pill);
            }
        }
    }

    public void userSuggest() {
        // Gaining focus opens the search panel by scaling it up from zero, and only once that
        // animation ends are the overlays shown and isShowSearch set.
        parent.findViewById(R.id.edit_text).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    parent.findViewById(R.id.relSearchPill).setVisibility(View.VISIBLE);
                    View view = parent.findViewById(R.id.relSearchPill);
                    setting.OnAnimationEnd(mAnimation.CustomScaleWithPivot(view, 0f, 0f, 1f, 1f, 0, 100, 0.5f, 0), () -> {
                        setShadows(View.VISIBLE, View.VISIBLE);
                        isShowSearch = true;
                    });
                }
            }
        });
        ((EditText) parent.findViewById(R.id.edit_text)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke reruns the filter over the full pills list.
                filter(String.valueOf(s));
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Writes one pill's id, name and description to user_pill_tbl, updating the row with that id
     * when it exists and inserting one otherwise. Both result callbacks do nothing, and the
     * database is closed after the write call returns.
     */
    public void userPillDB(Pill pill) {
        mDataBase database = new mDataBase(getContext());
        database.createDB();
        ContentValues cv = new ContentValues();
        cv.put(mDataBase.ColID, pill.getId());
        cv.put(mDataBase.ColPillName, pill.getName());
        cv.put(mDataBase.ColPillDesc, pill.getDescription());
        if (database.checkIfExists("user_pill_tbl", mDataBase.ColID, String.valueOf(pill.getId()), -1))
            database.update("user_pill_tbl", cv, mDataBase.ColID, String.valueOf(pill.getId()), new dbResults() {
                @Override
                public void onError() {
                }

                @Override
                public void onSuccessed() {
                }
            });
        else {
            database.insert("user_pill_tbl", cv, new dbResults() {
                @Override
                public void onError() {
                }

                @Override
                public void onSuccessed() {
                }
            });
        }
        database.close();
    }

    //########################################## OnSearchListener
    private void onSearchListener() {
        RecyclerView rv = parent.findViewById(R.id.recyclerViewSearchPill);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Overwrites the adapter stored by setRvList, so from here on adapterAllPills drives the
        // search list and the main list is reached only through its RecyclerView.
        adapterAllPills = new AdapterAllPills(pills, this, true);
        rv.setAdapter(adapterAllPills);
    }

    /**
     * Holds the last prefix that matched at least one name; a prefix with no match leaves the
     * earlier value in place.
     */
    String colorTitle = "";

    /**
     * Keeps the pills whose name starts with typed, case-sensitive. With names Aspirin and Advil,
     * "A" keeps both and "Ad" keeps only Advil. With no match the plus button is shown pulsing and
     * the tick is hidden; with any match the tick returns and the plus button is hidden.
     */
    void filter(String typed) {
        List<Pill> filterNames = new ArrayList<>();

        for (Pill s : pills) {
            if (s.getName().startsWith(typed)) {
                colorTitle = typed;
                filterNames.add(s);
            }
        }

        adapterAllPills.update(filterNames, colorTitle);

        if (filterNames.size() == 0) {
            parent.findViewById(R.id.imgPlus).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.imgPlus).clearAnimation();
            mAnimation.nabz(parent.findViewById(R.id.imgPlus), 0.5f, 0.5f, 1f, 1f, 0, 1000, true);
            parent.findViewById(R.id.imgTickMain).setVisibility(View.GONE);
            // The new pill goes into pillSelected only, never into pills, so it shows in the
            // selection list but not in the full or search lists.
            parent.findViewById(R.id.imgPlus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setting.OnAnimationEnd(mAnimation.PressClick(view), () -> {
                        parent.findViewById(R.id.imgTickMain).setVisibility(View.VISIBLE);
                        parent.findViewById(R.id.imgPlus).clearAnimation();
                        parent.findViewById(R.id.imgPlus).setVisibility(View.GONE);
                    });
                    onClickAfterSearch();
                    MainActivity.getGlobal().showSnackBar("accept", MainActivity.getGlobal().getResources().getString(R.string.add_pill), 1500);
                    // New id is one above the highest id among all and selected pills. The name
                    // is the text from the latest no-match filter call, because the listener is
                    // replaced on each one.
                    pillSelected.add(new Pill(nextPillId(), typed, true));
                    adapterSelectionPills.notifyDataSetChanged();
                    if (pillSelected.size() == 3)
                        FixedSizeOfRecyclerView();
                }
            });
        } else {
            parent.findViewById(R.id.imgTickMain).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.imgPlus).clearAnimation();
            parent.findViewById(R.id.imgPlus).setVisibility(View.GONE);
        }
    }


    /**
     * Shared by every FixedSizeOfRecyclerView call: full width and a height of 100sdp.
     */
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._100sdp));

    /**
     * Takes the highest id across both lists and adds one. With ids 3 and 7 in pills and 12 in
     * pillSelected the result is 13; with both lists empty it is 1.
     */
    private int nextPillId() {
        int max = 0;
        for (Pill p : pills)
            if (p.getId() > max) max = (int) p.getId();
        for (Pill p : pillSelected)
            if (p.getId() > max) max = (int) p.getId();
        return max + 1;
    }

    /**
     * Applies the shared params with 5sdp side margins and 7sdp top and bottom margins, which caps
     * the selection list's height.
     */
    private void FixedSizeOfRecyclerView() {
        params.setMargins((int) MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._7sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._7sdp));
        parent.findViewById(R.id.recyclerViewSelectionPills).setLayoutParams(params);
    }


    @Override
    public void mBackPressed() {
        super.mBackPressed();
        for (int i = 0; i < pillSelected.size(); i++) {
            if (i == pillSelected.size() - 1) {
                isLastInserted = true;
            }
            userPillDB(pillSelected.get(i));
        }
        if (parent != null && parent.findViewById(R.id.imgPlus) != null)
            parent.findViewById(R.id.imgPlus).clearAnimation();
        if (isShowSearch) {
            onClickAfterSearch();
            isShowSearch = false;
        } else if (fragStatistics != null) {
            MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragStatistics().statistics(dayEntities, isStatiscis, 0, 0, 0).details(userData).saveDates(date), R.anim.scale_anim_up, R.anim.scale_anim_down);
        } else if (fragCalendar != null) {
            nValue.getGlobal().setDialogEvent(true);
            MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragCalendar().saveDate(currentItem, dayEntity), R.anim.scale_anim_up, R.anim.scale_anim_down);
        }
    }

}
