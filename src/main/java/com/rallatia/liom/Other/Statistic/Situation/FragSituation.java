/*
 * Shows a per-day statistics screen with four tabs, whose selected index `page` (0 to 3) decides
 * the recycler adapter, the tab colours, the indicator position, the advice card and the number
 * panel. onCreateView loads specifications, styles the views and calls startFrag. startFrag reads
 * stored rows, merges them into statisticModelFakes in setModels, rebuilds the tab models, binds
 * the horizontal recycler and requests a banner ad. A tab click clears pending work, shows a
 * shimmer and reruns startFrag one second later. The date pickers fill year, month and day fields
 * that specifMonth uses to reload one month and scroll to the chosen day; setWorksList must fill
 * `situations` before any code indexes it by `page`.
 */
package com.rallatia.liom.Other.Statistic.Situation;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.AdZone.RelAdZoneBanner;
import com.rallatia.liom.Main.Calander.FragCalendar;
import com.rallatia.liom.Main.Tools.ToolsMain.FragTools;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Statistic.FragStatistics;
import com.rallatia.liom.Other.Statistic.Situation.Psychic.AdapterPsychic;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Ads.AdManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DeepLinks;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.Status.Specifications;
import com.rallatia.liom._Core.requset.Ads.adCallBack;
import com.rallatia.liom._Core.requset.Ads.ad_item;
import com.rallatia.liom.tools.DayEntity;
import com.rallatia.liom.tools.Utils;
import com.facebook.shimmer.ShimmerFrameLayout;

import ir.metrix.Metrix;

import java.util.ArrayList;
import java.util.List;

public class FragSituation extends mFragment {

    View parent;
    /**
     * Set only through statistics() and passed on unchanged to FragStatistics when the statistics
     * button is pressed.
     */
    List<DayEntity> dayEntities;
    boolean isStatistics;
    /**
     * Parsed once, when the fragment is constructed, from a "year/month/day" string; specifMonth
     * uses nowYear and nowMonth to treat the current month as always having data.
     */
    int nowYear = Integer.parseInt(nValue.getGlobal().getCurrentDate().split("/")[0]);
    int nowMonth = Integer.parseInt(nValue.getGlobal().getCurrentDate().split("/")[1]);
    int nowDay = Integer.parseInt(nValue.getGlobal().getCurrentDate().split("/")[2]);
    /**
     * Set in onCreateView; split on "/" to reload today and compared with dateOrganizeChange to
     * decide whether the return-to-today button shows.
     */
    String todayDate;

    /**
     * `situations` holds one model per tab in page order, so situations.get(page) is the active
     * tab; `Values` holds seven mood rows. setWorksList rebuilds both.
     */
    List<ModelSituation> situations = new ArrayList<>();
    List<ModelSituation> Values = new ArrayList<>();
    /**
     * waterModels holds the rows returned by getStatisticsModel; statisticModelFakes is the list
     * handed to the DataBaseAccess calls, merged in setModels and shown by both adapters.
     */
    List<StatisticModelFake> waterModels = new ArrayList<>();
    List<StatisticModelFake> statisticModelFakes = new ArrayList<>();
    List<Specifications> specifications = new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * max is the first year offered by the year picker, page is the selected tab, position is the
     * recycler index stored by smoothRecyclerView, and number is the weight value passed to the
     * adapter and to RelNumbers.
     */
    int max, page = 0, position,number;
    /**
     * "tools" sends back navigation to FragTools and hides the statistics button; any other value
     * goes back to FragCalendar.
     */
    String TAG = "";
    boolean isExist = false;
    /**
     * True while the date picker panel is open; each lineDate click flips it.
     */
    boolean Pickers = false;
    /**
     * Carries the delayed startFrag after a tab switch and is replaced in specifMonth;
     * clearOnPause removes whatever is pending on the current instance.
     */
    Handler handler = new Handler();
    private Utils utils;
    /**
     * Layout params for the imgWalk indicator; pages 1 and 2 add constraints to this object
     * instead of creating a new one.
     */
    androidx.constraintlayout.widget.ConstraintLayout.LayoutParams params = new androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(
            0, 0);
    AdapterChildSituation adapterChildSituation;
    List<String> years = new ArrayList<>();
    List<String> days = new ArrayList<>();
    /**
     * Sizes match the picker ranges: 3 years, 31 days and 12 months.
     */
    String[] yearsList = new String[3];
    String[] daysList = new String[31];
    String[] monthList = new String[12];
    /**
     * The picker selection, starting at today; the picker listeners update it and the tick button
     * reads it.
     */
    int month = Integer.parseInt(nValue.getGlobal().getCurrentDate().split("/")[1]);
    int day = Integer.parseInt(nValue.getGlobal().getCurrentDate().split("/")[2]);
    int year = Integer.parseInt(nValue.getGlobal().getCurrentDate().split("/")[0]);
    Handler smoothhandler;
    /**
     * Last date confirmed with the tick button, as year/month/day with no zero padding; it stays
     * empty until then.
     */
    String dateOrganizeChange ="";

    /**
     * Stores the day list and flag before the fragment is shown and returns this so calls can be
     * chained.
     */
    public FragSituation statistics(List<DayEntity> days, boolean isStatistics) {
        this.dayEntities = days;
        this.isStatistics = isStatistics;
        return this;
    }

    /**
     * Chainable setter for TAG.
     */
    public FragSituation setBack(String tag) {
        this.TAG = tag;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated first, because Style and startFrag look up every view
        // through `parent`.
        parent = inflater.inflate(R.layout.frag_situation, container, false);
        todayDate = new Setting().getTodayDateForNotif(true);
        // Loads specifications before startFrag, because setModels reads them to mark period,
        // fertile and PMS days.
        new DataBaseAccess().setSpecifications(getContext(), specifications, "");
        Style();
        // Resets the shared tool page index to 0 whenever this screen opens.
        FragTools.currentPage = 0;
        startFrag();
        // Reports an analytics event through Metrix each time the view is created.
        Metrix.newEvent("iakwk");
        return parent;
    }

    /**
     * Rebuilds the whole screen for the current `page`; it runs on creation and again, delayed,
     * after each tab click.
     */
    public void startFrag() {
        waterModels = new DataBaseAccess().getStatisticsModel(getContext(), statisticModelFakes, false);
        setModels();
        setWorksList();
        setRecyclerView();
        setClickTextViews();
        SetParams(page);
        setClickOnItems();
        // On success, relAd is shown and emptied, then given one banner, so repeated loads never
        // stack banners; onError leaves relAd as it was.
        new AdManager().getAds("amar", "banner", new adCallBack() {
            @Override
            public void setAd(ad_item item) {
                parent.findViewById(R.id.relAd).setVisibility(View.VISIBLE);
                ((RelativeLayout) parent.findViewById(R.id.relAd)).removeAllViews();
                ((RelativeLayout) parent.findViewById(R.id.relAd)).addView(new RelAdZoneBanner(getContext(),item,RelAdZoneBanner.CUSTOM_BANNER));
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Copies water, pills, overall and weight from each stored row into the model with the same
     * year, month and day, writing "0" for empty water or weight. The loop is nested over both
     * lists.
     */
    private void setModels() {
        for (int j = 0; j < waterModels.size(); j++) {
            for (int k = 0; k < statisticModelFakes.size(); k++) {
                if (statisticModelFakes.get(k).getDay() == Integer.parseInt(waterModels.get(j).getDate().split("/")[2])
                        && statisticModelFakes.get(k).getMonth() == Integer.parseInt(waterModels.get(j).getDate().split("/")[1])
                        && statisticModelFakes.get(k).getYear() == Integer.parseInt(waterModels.get(j).getDate().split("/")[0])) {
                    statisticModelFakes.get(k).setDay(Integer.parseInt(waterModels.get(j).getDate().split("/")[2]));
                    statisticModelFakes.get(k).setWater(waterModels.get(j).getWater().equals("") ? "0" : waterModels.get(j).getWater());
                    statisticModelFakes.get(k).setPills(waterModels.get(j).getPills());
                    statisticModelFakes.get(k).setOverAll(waterModels.get(j).getOverAll());
                    statisticModelFakes.get(k).setWeight(waterModels.get(j).getWeight().equals("") ? "0" : waterModels.get(j).getWeight());
                }

                // Runs once per stored row, so with no stored rows position is never set here. It
                // matches on month and day only: if today is index 10 of 31, position becomes 11;
                // at the last index, 30, it stays 30.
                if (statisticModelFakes.get(k).getMonth() == Integer.parseInt(nValue.getGlobal().getCurrentDate().split("/")[1])
                        && statisticModelFakes.get(k).getDay() == Integer.parseInt(nValue.getGlobal().getCurrentDate().split("/")[2]))
                    smoothRecyclerView(k == statisticModelFakes.size() - 1 ? k : k + 1);

            }
        }


        // Weekly tab. number takes the integer part of the minimum weight, so "58.7" becomes 58;
        // an empty result leaves number unchanged.
        if (page == 1) {
            if(!new DataBaseAccess().setMinWeight(getContext()).equals(""))
             number = (int) Float.parseFloat(new DataBaseAccess().setMinWeight(getContext()));
            int k = 0;
            // Marks every seventh model as weekly: with 31 models these are indices 0, 7, 14, 21
            // and 28, and k ends at 28, which gets the padding flag.
            for (int i = 0; i < statisticModelFakes.size(); i += 7) {
                statisticModelFakes.get(i).setWeekly(true);
                if (i == 0)
                    statisticModelFakes.get(i).setVisibilityMonth(true);
                else if (statisticModelFakes.get(i).getMonth() != statisticModelFakes.get(i - 7).getMonth()) {
                    statisticModelFakes.get(i).setVisibilityMonth(true);
                }
                k = i;
            }
            statisticModelFakes.get(k).setPaddingWeight(true);

        }
        // Applies period, fertility and PMS flags by exact date match. Flags are only ever set
        // here, never cleared, and any one of them clears the usual flag; one day can carry
        // several.
        for (int j = 0; j < specifications.size(); j++) {
            for (int k = 0; k < statisticModelFakes.size(); k++) {
                if (Integer.parseInt(specifications.get(j).getDate().split("/")[1]) == statisticModelFakes.get(k).getMonth()
                        && Integer.parseInt(specifications.get(j).getDate().split("/")[2]) == statisticModelFakes.get(k).getDay()
                        && Integer.parseInt(specifications.get(j).getDate().split("/")[0]) == statisticModelFakes.get(k).getYear()) {
                    if (specifications.get(j).getPr() == 1) {
                        statisticModelFakes.get(k).setPr(true);
                        statisticModelFakes.get(k).setUsual(false);
                    }
                    if (specifications.get(j).getFertility() == 1) {
                        statisticModelFakes.get(k).setFr(true);
                        statisticModelFakes.get(k).setUsual(false);
                    }
                    if (specifications.get(j).getPms() == 1) {
                        statisticModelFakes.get(k).setPms(true);
                        statisticModelFakes.get(k).setUsual(false);
                    }
                }
            }
        }


    }

    /**
     * Tints the back-to-today icon for the theme and shows the button only when the confirmed date
     * differs from today. Its click reloads today's month and hides the button again.
     */
    private void returnToTodayDate() {
        new Setting().changeSvgColor(getContext(), parent.findViewById(R.id.ic_backtoday), mLocalData.getDarkThemeStatus(getContext()) ? R.color.colorWhite : R.color.blueNafti);
        parent.findViewById(R.id.linTodayReturn).setVisibility(todayDate.equals(dateOrganizeChange) ? View.GONE : View.VISIBLE);
        parent.findViewById(R.id.linTodayReturn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                // Splits todayDate into year, month and day and builds the title suffix from
                // "year@@month", matching the tick button's call.
                specifMonth(Integer.parseInt(todayDate.split("/")[0]), Integer.parseInt(todayDate.split("/")[1]), Integer.parseInt(todayDate.split("/")[2]), new Setting().getTodayDate(true, true, Integer.parseInt(todayDate.split("/")[0]) + "@@" + Integer.parseInt(todayDate.split("/")[1])));
                parent.findViewById(R.id.linTodayReturn).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Creates a new adapter on every call. Page 3 uses AdapterPsychic; all other pages use
     * AdapterChildSituation with page and number. It then scrolls to the position found in
     * setModels.
     */
    private void setRecyclerView() {
        adapterChildSituation = new AdapterChildSituation(statisticModelFakes, FragSituation.this, page,number);
        mAnimation.myTrans_ToTop(parent.findViewById(R.id.txtDesc), 0, 500);
        Setting.SetHorizaentalRecyclerAdapter(recyclerView = parent.findViewById(R.id.recyclerSituation), page == 3 ? new AdapterPsychic(statisticModelFakes, FragSituation.this) : adapterChildSituation);
        recyclerView.smoothScrollToPosition(position);
        ((NestedScrollView) parent.findViewById(R.id.scrollViews)).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling down slides imgStatistics down by the scroll view's height, and
                // scrolling up brings it back to 0.
                if (scrollY > oldScrollY) {
                    parent.findViewById(R.id.imgStatistics).animate()
                            .translationY(((NestedScrollView) parent.findViewById(R.id.scrollViews)).getHeight())
                            .setInterpolator(new AccelerateInterpolator(2)).start();
                } else {
                    parent.findViewById(R.id.imgStatistics).animate().translationY(0)
                            .setInterpolator(new DecelerateInterpolator(2)).start();
                }
            }
        });

        // From the tools screen the statistics button is cleared and hidden, though the scroll
        // listener above still animates it.
        if (TAG.equals("tools")) {
            parent.findViewById(R.id.imgStatistics).clearAnimation();
            parent.findViewById(R.id.imgStatistics).setVisibility(View.GONE);
        }

    }

    /**
     * Applies fonts and colours; views that depend on the theme choose their colour or drawable
     * from mLocalData's dark theme flag.
     */
    private void Style() {
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        new Setting().setTypeFace(parent.findViewById(R.id.txtTitleToday));
        new Setting().setTypeFace(parent.findViewById(R.id.txtDesc));
        new Setting().setTypeFace(parent.findViewById(R.id.txtArticle));
        new Setting().setTypeFace(parent.findViewById(R.id.txtDescArticle));
        new Setting().setTypeFace(parent.findViewById(R.id.txtValue));
        new Setting().setTypeFace(parent.findViewById(R.id.txtFertility));
        new Setting().setTypeFace(parent.findViewById(R.id.txtPeriod));
        new Setting().setTypeFace(parent.findViewById(R.id.txtUsual));
        new Setting().setTypeFace(parent.findViewById(R.id.txtPms));
        new Setting().setTypeFace(parent.findViewById(R.id.txtTime));
        new Setting().setTypeFace(parent.findViewById(R.id.txtRead));
        // readMore gets a solid background with radius values only in some corner slots of
        // setBackGradiantWithRadiuse.
        parent.findViewById(R.id.readMore).setBackground(Setting.setBackGradiantWithRadiuse(Color.parseColor("#9287ff"), 0, 0, 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp), 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)));
        parent.findViewById(R.id.imgWalk).setBackground(Setting.setBackGradiantFullRad(getContext(), Color.parseColor(mLocalData.getDarkThemeStatus(getContext()) ? "#9287ff" : "#8b80ff"), 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._8sdp)));
        parent.findViewById(R.id.consTop).setBackgroundResource(mLocalData.getDarkThemeStatus(getContext()) ? R.drawable.shape_back_title_situation_dark : R.drawable.shape_back_title_situation_light);
        parent.findViewById(R.id.linPickers).setBackgroundResource(mLocalData.getDarkThemeStatus(getContext()) ? R.drawable.back_dark_shape : R.drawable.back_gray_shape);
        parent.findViewById(R.id.linWaterNumber).setBackground(Setting.setBackGradiantFullRad(getContext(), Color.parseColor(mLocalData.getDarkThemeStatus(getContext()) ? "#192040" : "#e6e6e6"), 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._30sdp)));
        parent.findViewById(R.id.imgTick).setBackground(Setting.setBackGradiantFullRad(getContext(), Color.parseColor("#17bd79"), 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._30sdp)));
        parent.findViewById(R.id.imgPeriod).setBackground(Setting.setBackGradiantFullRad(getContext(), Color.parseColor("#ff3365"), 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
        parent.findViewById(R.id.imgPms).setBackground(Setting.setBackGradiantFullRad(getContext(), Color.parseColor("#9999ff"), 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
        parent.findViewById(R.id.imgUsual).setBackground(Setting.setBackGradiantFullRad(getContext(), Color.parseColor(mLocalData.getDarkThemeStatus(getContext()) ? "#dee4e4" : "#747474"), 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
        parent.findViewById(R.id.imgFertility).setBackground(Setting.setBackGradiantFullRad(getContext(), Color.parseColor("#ffb726"), 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
        ((TextView) parent.findViewById(R.id.txtDescArticle)).setTextColor(Color.parseColor(mLocalData.getDarkThemeStatus(getContext()) ? "#eff3f6" : "#768194"));
        ((TextView) parent.findViewById(R.id.txtTitleToday)).setText(new Setting().getTodayDate(true, false, " -" + 1));
        ((ImageView) parent.findViewById(R.id.imgBack)).setColorFilter(Color.parseColor(mLocalData.getDarkThemeStatus(getContext()) ? "#FFFFFF" : "#253858"));
    }

    /**
     * Rebuilds the tab models in a fixed order tied to txtWater, txtWeight, txtMedicine and
     * txtSituation, so that list index equals page. Each model carries its advice text, deep link
     * tag, image and link label.
     */
    public void setWorksList() {
        ((TextView) parent.findViewById(R.id.txtTime)).setText(page == 1 ? "هفتگی" : "روزانه");
        // Cleared first so repeated startFrag calls keep exactly four entries.
        situations.clear();
        situations.add(new ModelSituation("توصیه امروز آب مصرفی", "همش یادت میره که توی روز آب بخوری؟ برو تو یادآورها ثبت کن تا یادت نشه", ((TextView) parent.findViewById(R.id.txtWater)), "آب", "#reminder", R.drawable.livan, "یادآورها"));
        situations.add(new ModelSituation("توصیه امروز وزن", "نمیدونی اضافه وزن داری یا وزنت مناسبه؟ برو بخش ابزارها وزن و قدتو بسنج", ((TextView) parent.findViewById(R.id.txtWeight)), "وزن", "#tools", R.drawable.weight, "ابزارها"));
        situations.add(new ModelSituation("توصیه امروز دارو", "یادت میره چه روزایی و چه ساعتایی باید داروهاتو بخوری؟ برو تو یادآورها ثبتش کن", ((TextView) parent.findViewById(R.id.txtMedicine)), "دارو", "#reminder", R.drawable.ghors, "یادآورها"));
        situations.add(new ModelSituation("توصیه امروز حالت روحی", "حال امروزت چطوره؟ اگه حوصله نداری برو یکم بازی کن تا حال خوب شه", ((TextView) parent.findViewById(R.id.txtSituation)), "حال", "#entertainment", R.drawable.girl_g_yellow, "سرگرمی ها"));


        // Any page above 2 falls through to the last description.
        if (page == 0)
            ((TextView) parent.findViewById(R.id.txtDesc)).setText(MainActivity.getGlobal().getResources().getString(R.string.txtInfoWater));
        else if (page == 1)
            ((TextView) parent.findViewById(R.id.txtDesc)).setText(MainActivity.getGlobal().getResources().getString(R.string.txtInfoWeight));
        else if (page == 2)
            ((TextView) parent.findViewById(R.id.txtDesc)).setText(MainActivity.getGlobal().getResources().getString(R.string.txtInfoDaro));
        else
            ((TextView) parent.findViewById(R.id.txtDesc)).setText(MainActivity.getGlobal().getResources().getString(R.string.txtInfoEmtion));

        // Cleared and refilled the same way, so it always holds the seven mood rows.
        Values.clear();
        Values.add(new ModelSituation(((TextView) parent.findViewById(R.id.txtAngry)), R.drawable.anger));
        Values.add(new ModelSituation(((TextView) parent.findViewById(R.id.txtSick)), R.drawable.sick));
        Values.add(new ModelSituation(((TextView) parent.findViewById(R.id.txtCry)), R.drawable.sad));
        Values.add(new ModelSituation(((TextView) parent.findViewById(R.id.txtSad)), R.drawable.depresed));
        Values.add(new ModelSituation(((TextView) parent.findViewById(R.id.txtSleepy)), R.drawable.tired));
        Values.add(new ModelSituation(((TextView) parent.findViewById(R.id.txtRelax)), R.drawable.emoji_relx));
        Values.add(new ModelSituation(((TextView) parent.findViewById(R.id.txtHappy)), R.drawable.happy));

        // `years` and `days` grow on every call, but only their first 3 and 31 entries are copied
        // into the arrays, so the picker labels stay the same.
        setStylePickers();
        // Requires page between 0 and 3, because situations holds four entries.
        setAdviceArticleDesc(situations.get(page));
        ((ShimmerFrameLayout) parent.findViewById(R.id.shimmerDates)).hideShimmer();
        ((NestedScrollView) parent.findViewById(R.id.scrollViews)).smoothScrollTo(0,0);
    }

    private void setClickTextViews() {
        // The active tab is disabled so it cannot be clicked again; a click enables every tab
        // except the clicked one.
        situations.get(page).getTab().setEnabled(false);
        for (int i = 0; i < situations.size(); i++) {
            final int pos = i;
            new Setting().setTypeFace(situations.get(i).getTab());
            situations.get(i).getTab().setOnClickListener(v -> {
                for (int k = 0; k < situations.size(); k++) {
                    situations.get(k).getTab().setEnabled(situations.get(k).getTab().getId() != v.getId());
                }
                // SetParams uses its argument, so the order against the page assignment does not
                // matter. clearOnPause drops any earlier delayed startFrag, so quick repeated taps
                // lead to one reload one second after the last tap.
                SetParams(pos);
                page = pos;
                clearOnPause();
                ((ShimmerFrameLayout) parent.findViewById(R.id.shimmerDates)).showShimmer(true);
                handler.postDelayed(this::startFrag, 1000);
            });
        }
    }

    /**
     * Moves the indicator between guideline pairs for each page and recolours the tabs. A value
     * outside 0 to 3 leaves the indicator where it is but still recolours.
     */
    private void SetParams(int page) {
        switch (page) {
            case 0:
                setWalkImgParams(R.id.g3v, R.id.gHundredV, true);
                break;
            case 1:
                setWalkImgParams(R.id.g3v, R.id.gCenter, false);
                break;
            case 2:
                setWalkImgParams(R.id.gCenter, R.id.g1v, false);
                break;
            case 3:
                setWalkImgParams(R.id.gZeroV, R.id.g1v, true);
                break;
        }
        setTextColorTitle(page);
    }

    /**
     * With init true, fresh params are built from left and right constraints. Otherwise the
     * existing params get end and start constraints added and keep any left and right constraints
     * from an earlier page.
     */
    private void setWalkImgParams(int leftToRight, int rightToLeft, boolean init) {
        if (init) {
            params = new androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(0, 0);
            params.leftToRight = leftToRight;
            params.rightToLeft = rightToLeft;
        } else {
            params.endToStart = leftToRight;
            params.startToEnd = rightToLeft;
        }
        params.topToTop = R.id.gZeroH;
        params.bottomToBottom = R.id.gHundredH;
        // Called on consTop before the new params are set on imgWalk.
        new Setting().TransitionResize(parent.findViewById(R.id.consTop));
        parent.findViewById(R.id.imgWalk).setLayoutParams(params);
    }

    /**
     * The selected tab is always white; the others are white in dark theme and dark in light
     * theme.
     */
    private void setTextColorTitle(int selectedPage) {
        for (int i = 0; i < situations.size(); i++) {
            if (i == selectedPage)
                situations.get(i).getTab().setTextColor(Color.parseColor("#FFFFFF"));
            else
                situations.get(i).getTab().setTextColor(Color.parseColor(mLocalData.getDarkThemeStatus(getContext()) ? "#FFFFFF" : "#161d32"));
        }
    }

    /**
     * Fills the advice card from the given model. Page 3 shows linWaterNumber and empties and
     * hides relNumbers; other pages put one fresh RelNumbers in relNumbers.
     */
    private void setAdviceArticleDesc(ModelSituation modelSituation) {
        ((TextView) parent.findViewById(R.id.txtDescArticle)).setText(modelSituation.getTxtArticle());
        ((TextView) parent.findViewById(R.id.txtArticle)).setText(modelSituation.getTxtTitle());
        ((TextView) parent.findViewById(R.id.txtValue)).setText(page == 3 ? "وضعیت" : "");
        ((TextView) parent.findViewById(R.id.txtRead)).setText(modelSituation.getMoreTxt());
        ((ImageView) parent.findViewById(R.id.imgArticle)).setImageResource(modelSituation.getImg());

        if (page == 3) {
            parent.findViewById(R.id.linWaterNumber).setVisibility(View.VISIBLE);
            ((RelativeLayout) parent.findViewById(R.id.relNumbers)).removeAllViews();
            parent.findViewById(R.id.relNumbers).setVisibility(View.GONE);
        } else {
            parent.findViewById(R.id.linWaterNumber).setVisibility(View.GONE);
            parent.findViewById(R.id.relNumbers).setVisibility(View.VISIBLE);
            ((RelativeLayout) parent.findViewById(R.id.relNumbers)).removeAllViews();
            ((RelativeLayout) parent.findViewById(R.id.relNumbers)).addView(new RelNumbers(getContext(),page == 0 || page == 2 ? 0:number, page, page != 0 && page != 2?5:2));
        }
        // Waits for the press animation to end before opening the model's deep link.
        parent.findViewById(R.id.relAdvices).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v).setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                          new DeepLinks(modelSituation.getDeepLink()).onStart();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
    }

    /**
     * Builds the three pickers and wires the tick button that confirms a date.
     */
    private void setStylePickers() {
        utils = Utils.getInstance(getContext());
        List<DayEntity> currentYear = utils.getDays(0);
        // The year range ends at the current year: if the current year is 1402, max is 1400 and
        // the labels are 1400, 1401 and 1402.
        max = currentYear.get(0).getPersianDate().getYear() - 2;

        // Each year picker value from 1 to 3 maps to max + value - 1, so value 3 gives the current
        // year, which setValue(3) selects.
        for (int i = 0; i < 3; i++) {
            years.add(String.valueOf(max + i));
            yearsList[i] = years.get(i);
        }

        // Both branches produce the same text, so the day labels are "1" to "31" and picker value
        // n means day n.
        for (int i = 0; i < 31; i++) {
            if (i < 9 && i != 0)
                days.add("" + (i + 1));
            else
                days.add(String.valueOf(i + 1));

            daysList[i] = days.get(i);
        }


        // The month names depend on the app language being "IR". Both arrays have 12 entries, so
        // picker values 1 to 12 equal month numbers.
        if (mLocalData.getAppLang(getContext()).equals("IR")) {
            String[] mj = {"فروردین", "اردیبهشت", "خرداد", "تیر", " مرداد", "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
            monthList = mj;
        } else {
            String[] gr = {"حمل", "ثور", "جوزا", "سرطان", " اسد", "سنبله", "میزان", "عقرب", "قوس", "جدی", "دلو", "حوت"};
            monthList = gr;
        }
        new Setting().createNumPickerWithStringVals(parent.findViewById(R.id.npkRememberMonth), 1, 12, monthList);
        ((NumberPicker) parent.findViewById(R.id.npkRememberMonth)).setOnValueChangedListener((picker, oldVal, newVal) -> {
            month = newVal;
        });

        new Setting().createNumPickerWithStringVals(parent.findViewById(R.id.npkRememberYear), 1, 3, yearsList);
        ((NumberPicker) parent.findViewById(R.id.npkRememberYear)).setOnValueChangedListener((picker, oldVal, newVal) -> {
            year = max + newVal - 1;
        });
        ((NumberPicker) parent.findViewById(R.id.npkRememberYear)).setValue(3);

        new Setting().createNumPickerWithStringVals(parent.findViewById(R.id.npkRememberDays), 1, 31, daysList);
        ((NumberPicker) parent.findViewById(R.id.npkRememberDays)).setOnValueChangedListener((picker, oldVal, newVal) -> {
            day = newVal;
        });

        ((NumberPicker) parent.findViewById(R.id.npkRememberMonth)).setValue(Integer.parseInt(nValue.getGlobal().getCurrentDate().split("/")[1]));
        ((NumberPicker) parent.findViewById(R.id.npkRememberDays)).setValue(Integer.parseInt(nValue.getGlobal().getCurrentDate().split("/")[2]));

        // Stores the confirmed date, reloads that month, then closes the panel by reusing the
        // lineDate toggle.
        parent.findViewById(R.id.imgTick).setOnClickListener(v -> {
            dateOrganizeChange = year + "/" + month + "/" + day;
            specifMonth(year, month, day, new Setting().getTodayDate(true, true, year + "@@" + month));
            parent.findViewById(R.id.lineDate).callOnClick();
        });


    }

    /**
     * Reloads stored rows and checks whether the chosen year and month have any data before
     * rebuilding the list.
     */
    private void specifMonth(int year1, int month1, int day1, String s) {
        waterModels.clear();
        waterModels = new DataBaseAccess().getStatisticsModel(getContext(), statisticModelFakes, true);
        // This local isExist shadows the field of the same name.
        boolean isExist = false;
        for (int i = 0; i < waterModels.size(); i++) {
            // && binds tighter than ||, so the current month always passes even with no rows.
            // Picking month 5 of 1401 when rows exist only for 1402 shows the warning instead.
            if (Integer.parseInt(waterModels.get(i).getDate().split("/")[0]) == year1
                    && Integer.parseInt(waterModels.get(i).getDate().split("/")[1]) == month1 || month1 == nowMonth && year1 == nowYear)
                isExist = true;
        }

        if (isExist) {
            // Passes statisticModelFakes for the chosen month and year, then merges and rebinds.
            // After 100 ms it scrolls to index day1 - 1, so day 15 scrolls to 14, and then clears
            // the handler.
            new DataBaseAccess().chooseSpecificMonth(month1, year1, statisticModelFakes);
            setModels();
            setRecyclerView();
            handler = new Handler(Looper.myLooper());
            handler.postDelayed(() -> {
                recyclerView.smoothScrollToPosition(day1 - 1);
                handler.removeCallbacksAndMessages(null);
            }, 100);

            returnToTodayDate();
        } else {
            // Warning snackbar shown for 2500 with the chosen date in it.
            MainActivity.getGlobal().showSnackBar("warning", "برای تاریخ " + year1 + "/" + month1 + "/" + day1 + "  داده ای ثبت نکردی!", 2500);
        }

        ((TextView) parent.findViewById(R.id.txtTitleToday)).setText(day1 + " " + s);
    }

    /**
     * Wires the date panel toggle, the back arrow, the overlay and the statistics button.
     */
    private void setClickOnItems() {
        parent.findViewById(R.id.lineDate).setOnClickListener(v -> {
            Pickers = !Pickers;
            // Opening scales the panel from 0 to 1 and closing scales it from 1 to 0. Visibility
            // is set right after the animation starts.
            mAnimation.CustomScaleWithPivot(parent.findViewById(R.id.linDatesParent), Pickers ? 0 : 1, Pickers ? 0 : 1, Pickers ? 1 : 0, Pickers ? 1 : 0, 0, 200, 0.85f, 0).setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    parent.findViewById(R.id.linDatesParent).clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            // The unAccess overlay is shown only while the panel is open; tapping it closes the
            // panel through the same toggle.
            parent.findViewById(R.id.unAccess).setVisibility(Pickers ? View.VISIBLE : View.GONE);
            parent.findViewById(R.id.linDatesParent).setVisibility(Pickers ? View.VISIBLE : View.GONE);
        });
        parent.findViewById(R.id.imgBack).setOnClickListener(v -> {
            mAnimation.PressClick(v).setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Navigation waits for the press animation to finish.
                    mBackPressed();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        });
        parent.findViewById(R.id.unAccess).setOnClickListener(v -> {
            parent.findViewById(R.id.lineDate).callOnClick();
        });

        parent.findViewById(R.id.imgStatistics).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            // Opens FragStatistics with the stored day list.
            MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragStatistics().statistics(dayEntities, true,0,0,0), R.anim.scale_anim_up, R.anim.scale_anim_down);
        });

    }

    /**
     * Only records the index; setRecyclerView does the actual scroll.
     */
    protected void smoothRecyclerView(int position) {
        this.position = position;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops animations and drops delayed work so that nothing runs on this view while it is
        // paused.
        clearOnPause();
    }

    /**
     * Also runs on each tab switch; the handler call removes pending startFrag runs and pending
     * scrolls.
     */
    private void clearOnPause() {
        parent.findViewById(R.id.txtDesc).clearAnimation();
        parent.findViewById(R.id.linDatesParent).clearAnimation();
        parent.findViewById(R.id.imgBack).clearAnimation();
        handler.removeCallbacksAndMessages(null);

    }

    @Override
    public void mBackPressed() {
        if (Pickers)
            parent.findViewById(R.id.lineDate).callOnClick();

        if (TAG.equals("tools"))
            MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragTools(), R.anim.slide_in_up, R.anim.slide_in_down);
        else
            MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragCalendar(), R.anim.slide_in_up, R.anim.slide_in_down);
    }
}
