/*
 * Drives the home screen of a cycle tracker: it loads the stored cycle start, period length
 * (cycle) and cycle length (length), works out which day of the cycle today is and which phase
 * that day falls in, and draws a circular cycle view, a daily suggestion, a status text and an
 * article card. onCreateMyView styles the page and loads the user record, then StartUi reads the
 * stored report off the main thread and, once that ends, runs todayPos, variables and the UI
 * builders in that order. Most methods share the day-count fields (length, cycle,
 * wBeforeFertility, Fertility, wBeforePms, todayPos, section), so the phase text and percentages
 * are only right after variables has filled them. When the stored start is more than one cycle
 * old, compareDates moves it forward and saves the new start. Clicks open statistics, self-care,
 * signs, invite and help panels, and a back press either closes the help panel or asks before
 * exiting.
 */
package com.rallatia.liom.Main.Main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.rallatia.liom.Dialog.DialogStates;
import com.rallatia.liom.Dialog.DialogStatsBtn;
import com.rallatia.liom.Dialog.MainStatsDialog;
import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Data.EntertainmentNew.FragSelfCare;
import com.rallatia.liom.Main.Main.SelectSuggest.HashModel;
import com.rallatia.liom.Main.Main.SelectSuggest.SelectSuggest;
import com.rallatia.liom.Main.Main.Utilities.Chart;
import com.rallatia.liom.Main.Main.Utilities.MarketsReview;
import com.rallatia.liom.Main.Main.Utilities.SimpleCircle;
import com.rallatia.liom.Main.Main.Utilities.UiManager;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.InviteFriend.FragInviteFriend;
import com.rallatia.liom.Other.Signs.FragSign;
import com.rallatia.liom.Other.Statistic.FragStatistics;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomFragment;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.DateMiladi;
import com.rallatia.liom.Setting.IAnimationEnd;
import com.rallatia.liom.Setting.PersianDate;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.ThreadManage.RxHandler;
import com.rallatia.liom.Setting.TrackingUser.UserTracking;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.ReportStats;
import com.rallatia.liom._Core.DB.SaveInDB;
import com.rallatia.liom._Core.DB.reoprtModel.Reports;
import com.rallatia.liom._Core.DB.reoprtModel.ReportsData;
import com.rallatia.liom._Core.DeepLinks;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.respons.Avatar.avatar_list;
import com.rallatia.liom._Core.respons.UserData;
import com.rallatia.liom._Core.updateMyData;
import com.rallatia.liom._OfflineData.OffLineData;
import com.rallatia.liom.tools.DayEntity;
import com.rallatia.liom.tools.Utils;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.android.material.imageview.ShapeableImageView;

import ir.metrix.Metrix;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class FragMain extends CustomFragment implements View.OnClickListener, updateMyData {

    /**
     * Gives other classes the root view that this fragment inflated, which every findViewById call
     * here searches.
     */
    public View getParent() {
        return parent;
    }

    @Override
    public int layout() {
        // Picks one of two layouts from a locally stored flag; onCreateMyView reads the same flag
        // into isSimpleCircle, and later code chooses which view ids to touch by that field, so
        // the two reads must agree.
        return mLocalData.isSimpleCircle(nValue.getGlobal().getContext()) ? R.layout.frag_main_circle_simple : R.layout.frag_main_circle_hard;
    }

    /**
     * Shared-element views handed to the statistics transition; only the relDays click adds to it,
     * and it is never cleared, so repeated clicks add relCircle again.
     */
    List<View> viewList = new ArrayList<>();
    /**
     * Filled from the local database in setStyle before StartUi runs; readDataAndExe, todayPos and
     * compareDates all read it and compareDates writes new start dates back into it.
     */
    UserData userData = new UserData();
    Chart chart;
    public boolean isHelpShown = false;
    /**
     * Day counts for the current cycle. cycle is the period length and stays -1 until a value is
     * read, which later code treats as "no cycle recorded"; Fertility, wBeforeFertility and
     * wBeforePms are set in variables; after is the last day of the fertile window; todayPos is
     * today's 1-based day in the cycle.
     */
    int length = 0, cycle = -1, wBeforeFertility = -1, after, Fertility = -1, fertility100 = -1, wBeforePms = -1, pms = -1, endFertility = -1, todayPos;
    /**
     * date and alphabetDate hold today's date in two formats; index holds the start date, in the
     * stored calendar, of the window compareDates is testing.
     */
    String date, index, alphabetDate;
    DateManager dateManager = new DateManager();

    /**
     * rDataList receives the data rows of the current report; rData ends up holding the last row
     * of type prEnded or notEnd, whose value gives the period length.
     */
    List<ReportsData> rDataList = new ArrayList<>();
    SelectSuggest selectSuggest = new SelectSuggest();
    /**
     * Position of the suggestion shown in txtDesc inside the global suggestion list, kept so the
     * share click can remove the same entry.
     */
    int index2;
    ReportsData rData = new ReportsData();
    UiManager manager = new UiManager();

    /**
     * section codes the phase of today: 4 while todayPos is within the period, 3 inside the
     * fertile window, 2 in the last days before the next cycle, 1 in the gaps between; it stays 0
     * when no cycle is known. remainDay is the distance in days between todayPos and cycle.
     */
    int section = 0, remainDay = 0;
    String statusText = "", simpleCircleTxtStatus;
    /**
     * Keys of per-day help flags in local storage; each tour is marked as shown before it starts,
     * so it runs once.
     */
    private final String FIRST_DAY = "FIRST_DAY", FIFTH_DAY = "FIFTH_DAY", NINTH_DAY = "NINTH_DAY", TWELVE_DAY = "TWELVE_DAY", FOURTEEN_DAY = "FOURTEEN_DAY";
    private Utils utils;

    /**
     * Progress through the fertile window, 0 to 100, set in calculteDaysOfPeriod and passed on to
     * the statistics screen.
     */
    float percent = 0f;
    RelativeLayout.LayoutParams params1;
    Setting setting = new Setting();

    UserTracking userTracking;

    /**
     * founded starts true so that the first compareDates call can never accept a window; showStats
     * tracks whether the stats panel is open; counter counts compareDates steps and is not reset
     * within one fragment instance.
     */
    boolean founded = true, isSimpleCircle, showStats;
    int counter = 0;
    List<DayEntity> dayEntities;
    String name = "";

    @Override
    public void onCreateMyView() {
        // Order matters here: setStyle loads userData and the UI flags before StartUi reads them
        // on a worker thread.
        userTracking = new UserTracking(getContext());
        isSimpleCircle = mLocalData.isSimpleCircle(getContext());

        setStyle();

        // Reopens the navigation drawer when the activity asked for it before this page was built.
        if (MainActivity.getGlobal().isShowDrawer||MainActivity.getGlobal().showDrawerBack)
            MainActivity.getGlobal().showDrawer();
        // Today's date in two forms: date is later converted with toMiladi for the stats dialog,
        // alphabetDate is kept for display.
        date = dateManager.getTodayDate(false, false, "-1");
        alphabetDate = new DateManager().getTodayDate(true, false, " -1");

        StartUi();
    }

    /**
     * Reads report data in the background, then builds the UI on the result. Both outcomes run the
     * click, help, suggestion and article steps; only the success path runs todayPos and
     * variables, so after an error todayPos stays 0 and no phase widths are computed.
     */
    public void StartUi() {
        new RxHandler.Builder<Boolean>()
                .setCallable(() -> {
                    readDataAndExe();
                    return true;
                })
                .setSuccess(result -> {
                    todayPos();
                    variables();

                    onClicks();
                    CheckHelp();
                    setDailySuggest();
                    onShowUi();
                    new RequestManager(getContext()).onChekDialog("main");
                })
                .setError(error -> {
                    onClicks();
                    CheckHelp();
                    setDailySuggest();
                    onShowUi();
                    new RequestManager(getContext()).onChekDialog("main");
                })
                .buildFromCallable();
    }

    /**
     * Builds the lower part of the page: self-care tile, signs tile, invite tile and the article
     * card, plus the bouncing arrow that leads to statistics.
     */
    public void onShowUi() {
        try {
            // If this request throws, the global server item is cleared so the article card below
            // falls back to the profile link.
            new RequestManager(getContext(), this).fallExists();
        } catch (Exception e) {
            nValue.getGlobal().setsItem(null);
        }

        ((ImageView) parent.findViewById(R.id.imgSelfCare)).setImageResource(R.drawable.ic_heart2);
        ((TextView) parent.findViewById(R.id.txtSelfCare)).setText(getContext().getResources().getString(R.string.Content));

        // The signs tile appears only while signs have not been recorded; once they are, the
        // article card takes its place further down.
        if (!mLocalData.getSigns(getContext())) {
            parent.findViewById(R.id.relSigns).setVisibility(View.VISIBLE);
            setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgSign), R.color.darkPerpule);
            ((TextView) parent.findViewById(R.id.txtInfoo)).setText(getContext().getResources().getString(R.string.Symptoms));
            ((ImageView) parent.findViewById(R.id.imgSign)).setImageResource(R.drawable.ic_tik);
        } else {
            parent.findViewById(R.id.relSigns).setVisibility(View.GONE);
        }

        // The invite tile is visible only on the day UiManager reports as the fifth day.
        parent.findViewById(R.id.InviteFriend).setVisibility(manager.isFifthDay() ? View.VISIBLE : View.GONE);

        // Article card choice: a server item is used when signs are recorded, one exists and the
        // language is not English; otherwise, with signs recorded, the profile link card is used.
        // A failure while filling the server item, such as an unparseable colour, also falls back
        // to the profile card.
        try {
            if (mLocalData.getSigns(getContext()) && nValue.getGlobal().getsItem() != null && !Setting.isEnLang())
                serverSuggesItem();
            else if (mLocalData.getSigns(getContext())) {
                loadInsta();
            }
        } catch (Exception e) {
            if (mLocalData.getSigns(getContext()))
                loadInsta();
        }

        // Starts a repeating upward motion on the arrow; the ImageArrow and relSabt clicks clear
        // and restart it.
        mAnimation.myTrans_ToTopRepeat(parent.findViewById(R.id.ImageArrow),0,1000);
        parent.findViewById(R.id.ImageArrow).setOnClickListener(this);
    }


    /**
     * Switches the page into help mode: the scroll view is pinned to the top instead of below its
     * sibling, the circle shrinks to half size, most tiles hide and help views are added into
     * relDialogMain and relDialogButtons, both created with this fragment so they can call back
     * into it.
     */
    public void showDialog() {
        isHelpShown = true;
        // The same LayoutParams object is edited and set back, so removing the BELOW rule takes
        // effect on the scroll view.
        params1 = (RelativeLayout.LayoutParams) parent.findViewById(R.id.scrollVIEw).getLayoutParams();
        ((LinearLayout) parent.findViewById(R.id.relBase)).setGravity(Gravity.TOP);
        params1.removeRule(RelativeLayout.BELOW);
        ((NestedScrollView) parent.findViewById(R.id.scrollVIEw)).setFillViewport(false);
        parent.findViewById(R.id.relDialogButtons).setVisibility(View.VISIBLE);
        parent.findViewById(R.id.scrollVIEw).setLayoutParams(params1);
        parent.findViewById(R.id.relDialogMain).setVisibility(View.VISIBLE);
        parent.findViewById(R.id.InviteFriend).setVisibility(View.GONE);
        parent.findViewById(R.id.suggestTExt).setVisibility(View.GONE);
        parent.findViewById(R.id.relItems).setVisibility(View.GONE);
        // Fade-in of the help panel; the tiles are hidden in onAnimationStart so they vanish as
        // the panel begins to appear.
        mAnimation.myFadeIn(parent.findViewById(R.id.relDialogMain), 0, 500).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // If the stats panel is open, a programmatic click on relSabt runs the relSabt
                // branch of onClick, which flips showStats back to false and fades the panel out.
                if (showStats) {
                    parent.findViewById(R.id.relSabt).callOnClick();

                }
                parent.findViewById(R.id.linBtnClick).setVisibility(View.GONE);
                parent.findViewById(R.id.linRight).setVisibility(View.INVISIBLE);
                // In English the article row is removed from layout; otherwise it only becomes
                // invisible and keeps its space.
                parent.findViewById(R.id.linTodayArticle).setVisibility(mLocalData.getLanguage(getContext()).equals("en") ? View.GONE : View.INVISIBLE);
                parent.findViewById(R.id.relSigns).setVisibility(View.INVISIBLE);
                parent.findViewById(R.id.txtSabt).setVisibility(View.INVISIBLE);

                // Scales the circle from half size back toward full size over 500 ms while the
                // panel fades in.
                mAnimation.CustomScale(parent.findViewById(R.id.relCircle), 0.5f, 0.5f, 1, 1, 0, 500);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        ((RelativeLayout) parent.findViewById(R.id.relDialogMain)).addView(new DialogStates(getContext(), this));
        ((RelativeLayout) parent.findViewById(R.id.relDialogButtons)).addView(new DialogStatsBtn(getContext(), this));
    }

    /**
     * Leaves help mode by reversing showDialog: tiles return, the scroll view fills the viewport
     * again and the circle scales up from 1.2 to 1.
     */
    public void hideDialog() {
        isHelpShown = false;
        parent.findViewById(R.id.relItems).setVisibility(View.VISIBLE);
        parent.findViewById(R.id.relDialogButtons).setVisibility(View.GONE);
        parent.findViewById(R.id.relDialogMain).setVisibility(View.GONE);
        parent.findViewById(R.id.linRight).setVisibility(View.VISIBLE);

        // Reuses the current LayoutParams; the BELOW rule removed in showDialog is not added back
        // here.
        params1 = (RelativeLayout.LayoutParams) parent.findViewById(R.id.scrollVIEw).getLayoutParams();
        ((LinearLayout) parent.findViewById(R.id.relBase)).setGravity(Gravity.CENTER);
        ((NestedScrollView) parent.findViewById(R.id.scrollVIEw)).setFillViewport(true);
        parent.findViewById(R.id.scrollVIEw).setLayoutParams(params1);
        parent.findViewById(R.id.suggestTExt).setVisibility(mLocalData.getLanguage(getContext()).equals("en") ? View.GONE : View.VISIBLE);
        // Header and footer are restored when the fade starts; the help views are removed only
        // when the fade ends, so the next showDialog adds fresh ones instead of stacking them.
        mAnimation.myFadeOut(parent.findViewById(R.id.relDialogMain), 0, 500).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                MainActivity.getGlobal().setHeaderAndFooter(true, "", true);
                parent.findViewById(R.id.linBtnClick).setVisibility(View.VISIBLE);
                parent.findViewById(R.id.InviteFriend).setVisibility(manager.isFifthDay() ? View.VISIBLE : View.GONE);

                mAnimation.CustomScale(parent.findViewById(R.id.relCircle), 1.2f, 1.2f, 1, 1, 0, 500);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ((RelativeLayout) parent.findViewById(R.id.relDialogButtons)).removeAllViews();
                ((RelativeLayout) parent.findViewById(R.id.relDialogMain)).removeAllViews();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Re-runs the suggestion and lower-tile setup because showDialog hid those views; each
        // call consumes another entry from the global suggestion list.
        setDailySuggest();
        onShowUi();

    }

    /**
     * Maps todayPos onto a phase by walking the consecutive day ranges set in variables, stores it
     * locally and globally, then fills the suggestion text. Example with length 28, cycle 5,
     * wBeforeFertility 4, Fertility 9, wBeforePms 5: days 1-5 give 4, 6-9 give 1, 10-18 give 3,
     * 19-23 give 1, 24-28 give 2.
     */
    public void setDailySuggest() {
        // With no cycle known the phase is not recomputed and keeps its last value, 0 on a fresh
        // fragment.
        if (cycle != -1) {
            if (todayPos <= cycle)
                section = 4;
            else if (wBeforeFertility != 0 && todayPos > cycle && todayPos <= cycle + wBeforeFertility)
                section = 1;
            else if (todayPos > (cycle + wBeforeFertility) && todayPos <= cycle + wBeforeFertility + Fertility)
                section = 3;
            else if (todayPos > (cycle + wBeforeFertility + Fertility) && todayPos <= cycle + wBeforeFertility + Fertility + wBeforePms)
                section = 1;
            else
                if (todayPos > (cycle + wBeforeFertility + Fertility + wBeforePms) && todayPos <= length)
                section = 2;
        }
        // Saved section values feed other screens and suggestion selection through mLocalData and
        // nValue.
        mLocalData.setSection(getContext(), section);
        nValue.getGlobal().setTodaySection(section);

        // Suggestions are only shown for the non-English locale.
        if (Setting.isEnLang()) parent.findViewById(R.id.suggestTExt).setVisibility(View.GONE);
        else {
            // One of two Persian words is appended to the user's name at random.
            int gender = new Random().nextInt(2);
            String name = userData.getName() + ((gender == 0) ? " جان " : " عزیز ");
            try {
                // When the global suggestion list is empty it is refilled for the current section;
                // the third argument is 0 when marital status starts with "s", else 1.
                if (nValue.getGlobal().getSuggestion() == null || nValue.getGlobal().getSuggestion().size() == 0)
                    selectSuggest.Suggest(getContext(), section, userData != null && userData.getMarital_status() != null && userData.getMarital_status().startsWith("s") ? 0 : 1, 0);
                // Picks from the first six entries when more than five exist, else from the whole
                // list. An empty list makes nextInt(0) throw, which lands in the catch below.
                if (nValue.getGlobal().getSuggestion().size() > 5)
                    index2 = new Random().nextInt(6);
                else
                    index2 = new Random().nextInt(nValue.getGlobal().getSuggestion().size());

                ((TextView) parent.findViewById(R.id.txtDesc)).setText(name + ((HashModel) nValue.getGlobal().getSuggestion().get(index2)).getSuggestModel().getText());

                // The shown suggestion is removed from the shared list so the next call picks a
                // different one.
                if (nValue.getGlobal().getSuggestion() != null)
                    if (nValue.getGlobal().getSuggestion().size() > 0)
                        if (nValue.getGlobal().getSuggestion().size() >= index2)
                            nValue.getGlobal().getSuggestion().remove(index2);

            } catch (Exception e) {
                // Fallback text: a random entry from the offline main texts, still prefixed with
                // the name.
                OffLineData offLineData = new OffLineData();
                List<String> textes = offLineData.MainTexts();
                int index = new Random().nextInt(textes.size());
                ((TextView) parent.findViewById(R.id.txtDesc)).setText(name + textes.get(index));
            }

            parent.findViewById(R.id.suggestTExt).setOnClickListener(this);
        }
        // Status text depends on section, so it must follow the phase calculation above.
        setTxtStatus(todayPos, cycle);

    }

    /**
     * Fills the circle's status views. With c equal to -1 it shows a prompt to register a period
     * and makes relSabt open the info dialog; otherwise it computes remainDay and the day counts,
     * then writes phase-specific titles into the detailed circle or hands the views to
     * SimpleCircle.
     */
    private void setTxtStatus(int todayPos, int c) {

        // No recorded cycle: the detailed layout clears its day number and shows a "register your
        // period" title, the simple layout shows a random offline text and a white circle with
        // pink accents.
        if (c == -1) {
            if (!isSimpleCircle) {
                parent.findViewById(R.id.txtStatus).setVisibility(View.GONE);
                ((TextView) parent.findViewById(R.id.txtDayNumber)).setText("");
                parent.findViewById(R.id.relDays).setBackgroundResource(0);
                ((TextView) parent.findViewById(R.id.txtStatusTitle)).setText(MainActivity.getGlobal().getResources().getString(R.string.ClickToRegisterYourNewMenstrualPeriod));
            } else {
                OffLineData offLineData = new OffLineData();
                List<String> textes = offLineData.MainTexts();
                Random r = new Random();
                int rand = r.nextInt(textes.size());
                parent.findViewById(R.id.txtSectionName).setVisibility(mLocalData.getLanguage(getContext()).equals("en") ? View.GONE : View.VISIBLE);
                ((TextView) parent.findViewById(R.id.txtSectionName)).setText(mLocalData.getName(getContext()) + " " + textes.get(rand));
                parent.findViewById(R.id.relDetails).setVisibility(View.GONE);
                parent.findViewById(R.id.relSimpleCircle).setBackground(setting.setCircle(getContext(), Color.parseColor("#ffffff")));
                setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.gandomRight), R.color.pink2);
                setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.gandomLeft), R.color.pink2);
                setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.liiom), R.color.pink2);
                ((ImageView) parent.findViewById(R.id.circleStroke)).setBackgroundResource(R.drawable.simple_strok_circle_pink);

            }
            parent.findViewById(R.id.txtSabt).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.txtSabt).setBackgroundResource(R.drawable.shape_light_green);
            // The dialog opens only when the press animation ends, so the tap feedback is seen
            // first.
            parent.findViewById(R.id.relSabt).setOnClickListener(view -> {
                mAnimation.PressClick(parent.findViewById(R.id.relSabt)).setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        MainActivity.getGlobal().MainDiallog("infoDialog", 1, null, false,-1);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            });
        } else {

            // In the non-English locale relSabt becomes the toggle for the stats panel handled in
            // onClick; in English its label is hidden.
            if (!Setting.isEnLang()) {
                parent.findViewById(R.id.txtSabt).setVisibility(View.VISIBLE);
                ((TextView) parent.findViewById(R.id.txtSabt)).setText(MainActivity.getGlobal().getResources().getString(R.string.SwitchStatus));
                ((TextView) parent.findViewById(R.id.txtSabt)).setTextColor(Color.parseColor("#000000"));
                parent.findViewById(R.id.txtSabt).setBackgroundResource(nValue.getGlobal().isOldDevice() ? R.drawable.shape_white_btn10_sdp : R.drawable.shape_white_gray_light);
                parent.findViewById(R.id.relSabt).setOnClickListener(this);
            } else
                parent.findViewById(R.id.txtSabt).setVisibility(View.GONE);

            // remainDay is the absolute gap between todayPos and cycle. Example: cycle 5 and
            // todayPos 3 give 2 days of period left; todayPos 5 gives 0, the last period day.
            if (todayPos > c)
                remainDay = todayPos - c;
            else
                remainDay = c - todayPos;

            // Sets statusText, simpleCircleTxtStatus and percent, which both branches below read.
            calculteDaysOfPeriod(todayPos);

            // Detailed layout: shows the day number inside the ring and picks a title and colour
            // per phase.
            if (!isSimpleCircle) {
                parent.findViewById(R.id.txtStatus).setVisibility(View.VISIBLE);
                parent.findViewById(R.id.empty_circle).setVisibility(View.GONE);
                parent.findViewById(R.id.relDays).setBackgroundResource(R.drawable.union);

                switch (section) {

                    // Titles follow the same split as calculteDaysOfPeriod: up to the peak day,
                    // the day after the peak, the last fertile day, and the rest. With cycle 5,
                    // wBeforeFertility 4 and Fertility 9, the peak value is 14: days up to 14
                    // count toward the peak, day 15 gets the peak message, day 18 the last-day
                    // notice.
                    case 3:
                        if (((cycle + Fertility + wBeforeFertility) - 4) >= todayPos)
                            ((TextView) parent.findViewById(R.id.txtStatusTitle)).setText(MainActivity.getGlobal().getResources().getString(R.string.ToThePeakOfFertility));
                        else if (((cycle + Fertility + wBeforeFertility) - 4) == (todayPos - 1))
                            ((TextView) parent.findViewById(R.id.txtStatusTitle)).setText(MainActivity.getGlobal().getResources().getString(R.string.goodStatementy));
                        else if ((cycle + Fertility + wBeforeFertility) == todayPos)
                            ((TextView) parent.findViewById(R.id.txtStatusTitle)).setText(("❕ " + MainActivity.getGlobal().getResources().getString(R.string.ImportantNews) + " ❕"));
                        else
                            ((TextView) parent.findViewById(R.id.txtStatusTitle)).setText(MainActivity.getGlobal().getResources().getString(R.string.UntilTheEndOfTheFertilityPeriod));

                        ((TextView) parent.findViewById(R.id.txtStatus)).setTextColor(MainActivity.getGlobal().getResources().getColor(R.color.orange));
                        break;

                    // Within the period: remainDay 0 means today is the last period day.
                    case 4:

                        if (remainDay == 0) {
                            ((TextView) parent.findViewById(R.id.txtStatusTitle)).setText(MainActivity.getGlobal().getResources().getString(R.string.GoodNews));
                        } else {
                            ((TextView) parent.findViewById(R.id.txtStatusTitle)).setText(MainActivity.getGlobal().getResources().getString(R.string.UntilTheEndOfMenstruation));
                        }
                        ((TextView) parent.findViewById(R.id.txtStatus)).setTextColor(MainActivity.getGlobal().getResources().getColor(R.color.colorRed));

                        break;

                    // Sections 1 and 2 and the unset 0 all count down to the next cycle; the title
                    // changes only when todayPos equals length, the final day.
                    default:

                        if ((length - 1) == todayPos - 1)
                            ((TextView) parent.findViewById(R.id.txtStatusTitle)).setText(MainActivity.getGlobal().getResources().getString(R.string.BreakingNews));
                        else
                            ((TextView) parent.findViewById(R.id.txtStatusTitle)).setText(MainActivity.getGlobal().getResources().getString(R.string.LeftUntilTheStartOfTheNewCourse));
                        ((TextView) parent.findViewById(R.id.txtStatus)).setTextColor(MainActivity.getGlobal().getResources().getColor(R.color.colorBlack));

                        break;
                }
                // statusText is empty only if no branch of calculteDaysOfPeriod has set it yet, in
                // which case the status row hides but keeps its space.
                if (statusText.length() == 0)
                    parent.findViewById(R.id.linStatus).setVisibility(View.INVISIBLE);
                else parent.findViewById(R.id.linStatus).setVisibility(View.VISIBLE);

                ((TextView) parent.findViewById(R.id.txtStatus)).setText(statusText);
                ((TextView) parent.findViewById(R.id.txtDayNumber)).setText(String.valueOf(todayPos));
            } else {
                // Simple layout: SimpleCircle is given the section and all views it styles; the
                // title then shows today's cycle day, with its own wording for day 1 in Persian.
                new SimpleCircle(getContext(), setting,
                        section,
                        parent.findViewById(R.id.txtStatusTitle),
                        parent.findViewById(R.id.txtSectionNum),
                        parent.findViewById(R.id.txtSabt),
                        parent.findViewById(R.id.gandomRight),
                        parent.findViewById(R.id.gandomLeft),
                        parent.findViewById(R.id.liiom),
                        parent.findViewById(R.id.relSimpleCircle),
                        parent.findViewById(R.id.txtSectionName),
                        parent.findViewById(R.id.txtSection),
                        parent.findViewById(R.id.circleStroke),
                        parent.findViewById(R.id.ImageArrow)).SetSection(0);
                ((TextView) parent.findViewById(R.id.txtStatusTitle)).setText(Setting.isEnLang() ? todayPos + " day of menstruation" : (todayPos == 1 ? "اولین روز از چرخه قاعدگی" : (todayPos + "اُمین روز از چرخه قاعدگی")));
                ((TextView) parent.findViewById(R.id.txtSectionNum)).setText(simpleCircleTxtStatus);

            }
        }
    }

    /**
     * Works out the countdown text and the fertility percent for the current section. The peak
     * value is cycle + Fertility + wBeforeFertility - 4, the fourth day before the end of the
     * fertile window.
     */
    void calculteDaysOfPeriod(int todayPos) {

        switch (section) {

            // Example with cycle 5, wBeforeFertility 4, Fertility 9, after 17: the peak value is
            // 14 and the window ends on day 18.
            case 3:
                // Before the peak: percent rises as the peak nears. todayPos 10 gives 100 - (14 -
                // 9) * (100 / 9) ≈ 44.4 and "5 days"; todayPos 14 gives about 88.9 and "1 day".
                if (((cycle + Fertility + wBeforeFertility) - 4) >= todayPos) {
                    percent = 100 - ((((cycle + Fertility + wBeforeFertility) - 4) - (todayPos - 1)) * (100f / (((cycle + Fertility + wBeforeFertility) - 4) - cycle)));
                    statusText = (cycle + Fertility + wBeforeFertility) - 4 - todayPos + 1 + " " + MainActivity.getGlobal().getResources().getString(R.string.Day);
                } else if (((cycle + Fertility + wBeforeFertility) - 4) == (todayPos - 1)) {
                    statusText = MainActivity.getGlobal().getResources().getString(R.string.TodayIsThePeakOfYourFertility) + "  😍";
                    // The day after the peak value (todayPos 15 in the example) is shown as the
                    // peak itself, at 100 percent.
                    percent = 100;
                } else {
                    // After the peak the percent falls toward 0 across the days up to after. With
                    // after 17: todayPos 16 gives 100 - 1 * (100 / 3) ≈ 66.7, todayPos 18 gives 0.
                    percent = 100 - ((todayPos - 1) - ((cycle + Fertility + wBeforeFertility) - 4)) * (100f / (after - ((cycle + Fertility + wBeforeFertility) - 4)));
                    // Day 18 in the example gets the last-day message; other days get the count of
                    // days left, 18 - todayPos.
                    if ((cycle + Fertility + wBeforeFertility) == todayPos)
                        statusText = MainActivity.getGlobal().getResources().getString(R.string.TodayIsTheLastDayOfTheFertilityPeriod);
                    else statusText = (cycle + Fertility + wBeforeFertility) - todayPos + " " + MainActivity.getGlobal().getResources().getString(R.string.Day);

                }
                // The simple circle always shows days to the end of the window, e.g. todayPos 16
                // gives "2 days".
                simpleCircleTxtStatus = (cycle + Fertility + wBeforeFertility) - todayPos + " " + MainActivity.getGlobal().getResources().getString(R.string.Day);
                break;

            case 4:

                // remainDay was set by setTxtStatus just before this call, so this relies on that
                // order.
                if (remainDay == 0) {
                    statusText = MainActivity.getGlobal().getResources().getString(R.string.TodayIsTheLastDayOfYourPeriod);
                    simpleCircleTxtStatus = Setting.isEnLang() ? "last day" : "آخرین روز";
                } else {
                    statusText = remainDay + " " + MainActivity.getGlobal().getResources().getString(R.string.Day);
                    simpleCircleTxtStatus = remainDay + " " + MainActivity.getGlobal().getResources().getString(R.string.Day);
                }
                break;

            // Countdown to the next cycle, counting today: length 28 and todayPos 24 give 5 days.
            // On the final day, todayPos equal to length, a one-day message is used instead.
            default:

                // Only section 2 updates the simple-circle text; in section 1 it keeps whatever an
                // earlier call set.
                if (section == 2)
                    simpleCircleTxtStatus = (length - todayPos + 1) + " " + MainActivity.getGlobal().getResources().getString(R.string.Day);

                if ((length - 1) == todayPos - 1)
                    statusText = "1 " + MainActivity.getGlobal().getResources().getString(R.string.Day) + MainActivity.getGlobal().getString(R.string.LeftUntilTheStartOfTheNewCourse) + " ❤ ";
                else statusText = (length - todayPos + 1) + " " + MainActivity.getGlobal().getResources().getString(R.string.Day);

                break;
        }

    }

    /**
     * Splits the cycle into phases from length and cycle, using fixed 5-day pre-PMS and PMS blocks
     * and a fertile window of at most 9 days, then draws the chart and rotates the ring to today.
     */
    void variables() {
        // This first chart uses the field values as they stand, which on a fresh fragment are the
        // initial -1s and 0; it is replaced below once a cycle is known.
        chart = new Chart(length, cycle, wBeforeFertility, Fertility, 5, after);
        if ((userData.getCycle() != null && !userData.getCycle().equals(""))) {
            // Fixed 5-day blocks. Example: length 28 and cycle 5 leave 28 - 15 = 13 days, more
            // than 9, so Fertility becomes 9 and wBeforeFertility 13 - 9 = 4.
            pms = wBeforePms = 5;
            if (length - (cycle + pms + wBeforePms) == 9) {
                Fertility = 9;
                wBeforeFertility = 0;
            } else if (length - (cycle + pms + wBeforePms) < 9) {
                Fertility = length - (cycle + pms + wBeforePms);
                wBeforeFertility = 0;
            } else {
                Fertility = 9;
                wBeforeFertility = length - (pms + wBeforePms + cycle + Fertility);
            }

            // fertility100 is the fertile window less the 4 days after the peak (5 for a 9-day
            // window).
            fertility100 = Fertility - 4;
            // Inside the window endFertility is |todayPos - cycle + Fertility|, e.g. todayPos 8,
            // cycle 5, Fertility 9 give 12; -2 marks period days and -1 the rest.
            if (todayPos > cycle && todayPos < (cycle + Fertility)) {
                endFertility = Math.abs((todayPos - cycle) + Fertility);
            } else if (todayPos <= cycle) {
                endFertility = -2;
            } else {
                endFertility = -1;
            }

            // after is the last fertile day counted with the period: 5 + 4 + 9 - 1 = 17 in the
            // example above.
            after = (cycle + wBeforeFertility + Fertility) - 1;

            if (!isSimpleCircle) {
                chart = new Chart(length, cycle, wBeforeFertility, Fertility, 5, after);
                chart.setChartPeriod(parent);
            }

        }

        if (!isSimpleCircle) {
            // The chart's extra view set up by setCRV is skipped on devices flagged as old.
            if (!nValue.getGlobal().isOldDevice()) chart.setCRV(parent, getLayoutInflater());
            new Handler(Looper.getMainLooper()).post(() -> {
                // Rotation is posted to the main looper so it runs after layout. Each day is 360 /
                // length degrees: length 28 and todayPos 8 turn the ring 90 degrees, and the day
                // number turns -90 to stay upright.
                mAnimation.CycleRoll(parent.findViewById(R.id.relDays), (360 / (float) length) * (todayPos - 1));
                mAnimation.CycleRoll(parent.findViewById(R.id.txtDayNumber), (360 / (float) length) * -(todayPos - 1));
            });
        }
    }

    /**
     * Runs on a worker thread from StartUi. Finds the report for the stored cycle start, creating
     * it if absent, loads its rows, and sets length and cycle. Any exception is swallowed, leaving
     * length at 0 and cycle at -1.
     */
    public void readDataAndExe() {
        if ((userData.getLast_time() != null && !userData.getLast_time().equals(""))) {
            try {
                Reports reports = new Reports();
                // specificReport fills the passed Reports object; a null start date afterwards
                // means no report exists for that start.
                new DataBaseAccess().specificReport(getContext(), userData.get_mlast_time(), reports, true);
                // A missing report is created by saveStats from the stored start and the date
                // setting.counter derives from it and length - 1, then read again.
                if (reports.getStartDate() == null) {
                    new ReportStats(MainActivity.getGlobal())
                            .saveStats(userData.get_mlast_time(), setting.counter(userData.get_mlast_time(),
                                    Integer.parseInt(userData.getLength()) - 1));

                    new DataBaseAccess().specificReport(getContext(), userData.get_mlast_time(), reports, true);
                }

                // The report id selects its data rows into rDataList.
                new DataBaseAccess().specificReportsData(getContext(), reports.getId(), rDataList);
                // calculatedLength is the day difference between the stored start and the report's
                // end date converted to the stored calendar.
                int calculatedLength = setting.dateDifference(userData.getLast_time(), setting.toShamsi(reports.getEndDate()));
                // length takes the larger of the measured span and the stored length, e.g. stored
                // 28 and measured 31 give 31; a stored "0" or null leaves length at 0, which later
                // makes todayPos skip the date maths.
                if (userData.getLength() != null && !userData.getLength().equals("0"))
                    if (calculatedLength >= Integer.parseInt(userData.getLength()))
                        length = calculatedLength;
                    else length = Integer.parseInt(userData.getLength());

                if ((userData.getCycle() != null && !userData.getCycle().equals(""))) {
                    // The loop keeps overwriting rData, so the last matching row wins.
                    for (int i = 0; i < rDataList.size(); i++) {
                        if ((rDataList.get(i).getType().equals("prEnded")) || (rDataList.get(i).getType().equals("notEnd")))
                            rData = rDataList.get(i);
                    }
                    // A row value of 0 means no recorded period length, so the stored cycle value
                    // is used instead.
                    cycle = Integer.parseInt(Integer.parseInt(rData.getValue()) == 0 ? userData.getCycle() : rData.getValue());
                }

            } catch (Exception e) {
            }
        }
    }

    @SuppressLint("ResourceType")
    private void setStyle() {
        MainActivity.getGlobal().setCurrentPage("main");
        nValue.getGlobal().setFooterStart("home");
        MainActivity.getGlobal().setHeaderAndFooter(true, MainActivity.getGlobal().getResources().getString(R.string.app_name), true);
        MainActivity.getGlobal().setHeaderForMainPage("main", "", "", null);
        MainActivity.getGlobal().setNavigationColor();
        if (!isSimpleCircle) {
            setting.setTypeFace((TextView) parent.findViewById(R.id.txtRemainDay));
            setting.setTypeFace((TextView) parent.findViewById(R.id.txtStatus));
            parent.findViewById(R.id.relDays).setOnClickListener(this);

        } else {
            setting.setTypeFace((TextView) parent.findViewById(R.id.txtSectionName));
            setting.setTypeFace((TextView) parent.findViewById(R.id.txtStatusTitle));
            setting.setTypeFace((TextView) parent.findViewById(R.id.txtSection));
            setting.setTypeFace((TextView) parent.findViewById(R.id.txtSectionNum));
        }

        setting.setTypeFace((TextView) parent.findViewById(R.id.todaySeg));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txt_friend1));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txt_friend2));
        setting.setTypeFace((TextView) parent.findViewById(R.id.InviteFriendTxt));

        setting.changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.imgSelfCare), R.color.pink2);

        MainActivity.getGlobal().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // dayEntities is passed on to the statistics screen from the circle clicks.
        utils = Utils.getInstance(getContext());
        dayEntities = utils.getDays(0);

        // Fills userData from the database; StartUi depends on this having run first.
        new DataBaseAccess().setUserProperties(getContext(), userData);
        mLocalData.SetLength(getContext(), userData.getLength());

        ((TextView) parent.findViewById(R.id.txt_friend1)).setText(Setting.isEnLang() ? "Invite your friend" : "جای کی تو لیوم خالیه؟");
        ((TextView) parent.findViewById(R.id.txt_friend2)).setText(Setting.isEnLang() ? "" : "دعوتش کن");

    }

    /**
     * Sets todayPos to today's 1-based day since the stored cycle start, reusing a globally cached
     * value when one exists. A day count beyond length hands over to compareDates, which advances
     * the start and calls back here.
     */
    void todayPos() {
        // The date maths runs only when length is known and no global value is cached; otherwise
        // the cached value, 0 if never set, is used.
        if (length != 0 && nValue.getGlobal().getTodayPos()==0) {
            // The stored start is year/month/day separated by "/", converted to Gregorian parts
            // before parsing.
            String[] split = userData.getLast_time().split("/");
            int[] miladies = new DateMiladi().toGregorian(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            Date today = new Date(), start;
            try {
                // Formatting and reparsing today drops the time of day, so the difference counts
                // whole days.
                today = sdf.parse(sdf.format(today));
                sdf = new SimpleDateFormat("yyyy/MM/dd");
                start = sdf.parse(miladies[0] + "/" + miladies[1] + "/" + miladies[2]);
                // The start day itself is day 1: a start 10 days ago gives todayPos 11.
                todayPos = Math.abs(new DateMiladi().printDifference(today, start)) + 1;
                // Only an in-range value is cached globally; an out-of-range value first moves the
                // stored start through compareDates.
                if (todayPos > length) {
                    compareDates(todayPos, setting.toMiladi(userData.getLast_time()).replace("-", "/"), setting.counter(setting.toMiladi(userData.getLast_time()), length).replace("-", "/"));

                }else nValue.getGlobal().setTodayPos(todayPos);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else todayPos =  nValue.getGlobal().getTodayPos();
    }

    // Steps forward one cycle length at a time (at most 12 times) until the period containing today is found.
    void compareDates(int todPos, String start, String end) {

        // After 12 steps the search stops: today becomes day 1 and the last tested window start is
        // saved as the new cycle start.
        if (++counter == 12) {
            todayPos = 1;
            userData.setDate_before_last_time(userData.getLast_time());
            userData.setLast_time(index);
            new SaveInDB(getContext(), userData.getLast_time()).updateUserInfo(userData.getDate_before_last_time());
            return;
        }
        // index tracks the window start in the stored calendar; it is replaced by the window end
        // in the else branch below.
        int j[] = new PersianDate().toJalali(Integer.parseInt(start.split("/")[0]), Integer.parseInt(start.split("/")[1]), Integer.parseInt(start.split("/")[2]));
        index = j[0] + "/" + j[1] + "/" + j[2];
        Date today = null, start2 = null;
        try {
            // start2 is always the stored cycle start, not the window start, so difference grows
            // by one window each step. A parse failure leaves a date null and printDifference
            // receives it.
            start2 = new SimpleDateFormat("yyyy/MM/dd").parse(setting.toMiladi(userData.getLast_time()).replace("-", "/"));
            today = new SimpleDateFormat("yyyy/MM/dd").parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Example with length 28 and todPos 40: the first call is rejected because founded is
        // true; the next call measures from the stored start to the end of the second window, and
        // once that reaches 40 the window is accepted.
        int difference = Math.abs(new DateMiladi().printDifference(start2, today));
        // A window is accepted only after at least one step, and only if the days from the stored
        // start to its end reach length and todPos. todPos keeps its first value across calls.
        if (!founded && difference >= length && difference >= todPos) {
            userData.setDate_before_last_time(userData.getLast_time());
            userData.set_mdate_before_last_time(userData.get_mlast_time());
            userData.setLast_time(index);
            userData.set_mlast_time(setting.toOrganizeDate(setting.toMiladi(userData.getLast_time())));
            new SaveInDB(getContext(), userData.getLast_time()).updateUserInfo(userData.getDate_before_last_time());
            new ReportStats(getContext()).saveStats(userData.get_mlast_time(), setting.counter(userData.get_mlast_time(), Integer.parseInt(userData.getLength()) - 1));
            founded = true;
            // Accepting resets the period length to the stored value and, online, pushes the new
            // data through RequestManager before todayPos recomputes from the new start.
            cycle = Integer.parseInt(userData.getCycle());
            if(Setting.isNetworkConnect()) new RequestManager(getContext()).partnerNewData();
            // With the start moved, todayPos recomputes and caches the new day number, e.g. 40 -
            // 28 = 12 when the start moves by 28 days.
            todayPos();
        } else {
            // Rejected window: its end becomes both the next window start and the next candidate
            // index.
            int j2[] = new PersianDate().toJalali(Integer.parseInt(end.split("/")[0]), Integer.parseInt(end.split("/")[1]), Integer.parseInt(end.split("/")[2]));
            index = j2[0] + "/" + j2[1] + "/" + j2[2];

            // The next window end is derived by setting.counter from this end and length.
            String endDate = setting.counter(end, length).replace("-", "/");
            // From here on the next call may accept a window.
            founded = false;
            compareDates(todPos, end, endDate);
        }

    }

    /**
     * Builds a one-time guided tour for the day UiManager reports, unless the main dialog is
     * already on screen. Each flag is saved before the tour starts, so a dismissed tour is not
     * shown again.
     */
    private void CheckHelp() {

        if (!MainActivity.getGlobal().isMainDialogShow) {

            List<TapTarget> list = new ArrayList<>();

            // The footer tip is added once in the non-English locale, before any day-specific
            // targets.
            if (!mLocalData.getHelpFooter(getContext()) && !Setting.isEnLang()) {
                mLocalData.SetHelpFooter(getContext(), true);
                list.add(getTapTarget(MainActivity.getGlobal().relFooter.findViewById(R.id.imgArticle), "توییتر دخترونه", "محیطی امن و شاد که میتونی هر سوالی که داری رو بدون خجالت بپرسی   \n \n"));
            }
            // First-day tour: the targets depend on the layout in use, on whether signs are still
            // unrecorded and on whether the welcome gift has been received.
            if (manager.isFirstDay() && !mLocalData.getHelpsMain(getContext(), FIRST_DAY) && !Setting.isEnLang()) {
                mLocalData.setHelpsMain(getContext(), FIRST_DAY, true);
                if (!isSimpleCircle) {
                    list.add(getTapTarget(parent.findViewById(R.id.relCircle), "دایره", "چرخه قاعدگی که به کمکش میتونی بدونی که تو چه روزی از دوره ات هستی  \n \n"));
                    list.add(getTapTarget(parent.findViewById(R.id.linRight), "راهنما", "اگه چیزی راجع به بخش های چرخه قاعدگی نمیدونی, اینجا کلیک کن"));
                } else {
                    list.add(getTapTarget(parent.findViewById(R.id.relSimpleCircle), "چرخه قاعدگی", "روی این چرخه هر روز برات مینویسیم که تو چه روزی از دوره ات قرار داری  \n \n"));
                }
                list.add(getTapTarget(parent.findViewById(R.id.suggestTExt), "توصیه", "هر لحظه اینجا باهات حرف میزنم و توصیه هایی میدم تا حالت از اینی که هست بهتر باشه"));
                if (!mLocalData.getSigns(getContext()))
                    list.add(getTapTarget(parent.findViewById(R.id.relSigns), "نشانه", "نشانه های دوره قاعدگیت رو اینجا ثبت کن تا بتونم توصیه های بهتری بهت بکنم"));
                if (mLocalData.isGetWellcomGift(getContext()))
                    list.add(getTapTarget(parent.findViewById(R.id.relSelfCare), "مراقبت از خود", "ویدیو، موسیقی، بازی های ریلکسیشن، مقالات و کلی محتوای جذاب برای حال خوبت اینجا گذاشتیم"));

            }
            // The twelfth and fourteenth day tours clear the list, so each shows only its own
            // single target; if both apply, the fourteenth wins.
            if (manager.isTwoelvethDay() && !mLocalData.getHelpsMain(getContext(), TWELVE_DAY) && !Setting.isEnLang()) {
                mLocalData.setHelpsMain(getContext(), TWELVE_DAY, true);
                list.clear();
                list.add(getTapTarget(MainActivity.getGlobal().findViewById(R.id.relLeft), "یادآور", "اگر چیزی رو فراموش میکنی اینجا ثبت کن تا بهت یادآوری کنم"));
            }
            if (manager.isFourteenth() && !mLocalData.getHelpsMain(getContext(), FOURTEEN_DAY) && !Setting.isEnLang()) {
                mLocalData.setHelpsMain(getContext(), FOURTEEN_DAY, true);
                list.clear();
                list.add(getTapTarget(MainActivity.getGlobal().findViewById(R.id.relNews), "پیام", "هر حرف خصوصی ای که باهات داشته باشم اینجا بهت میگم"));
            }

            // Any exception from starting the sequence is printed and the page carries on; an
            // empty list starts a sequence with no targets.
            try {
                new TapTargetSequence((MainActivity) getContext()).targets(list).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one tour step around the given view, with shared colours, the bold typeface from
     * Setting and an 80 dp transparent target.
     */
    private TapTarget getTapTarget(View view, String title, String desc) {
        return TapTarget.forView(view,
                title,
                desc).outerCircleColor(R.color.newyellow)                  // Specify a color for the outer circle
                .outerCircleAlpha(0.96f)                                   // Specify the alpha amount for the outer circle
                .targetCircleColor(R.color.colorWhite)                     // Specify a color for the target circle
                .titleTextSize(25)                                          // Specify the size (in sp) of the title text
                .titleTextColor(R.color.colorWhite)                        // Specify the color of the title text
                .descriptionTextSize(18)                                    // Specify the size (in sp) of the description text
                .descriptionTextColor(R.color.colorWhite)              // Specify the color of the description text
                .descriptionTextAlpha(1.0f)                         // Specify the alpha amount for the description text
                .textColor(R.color.pinkDark)                            // Specify a color for both the title and description text
                .textTypeface(setting.IranSensTypeBold(MainActivity.getGlobal()))                               // Specify a typeface for the text
                .drawShadow(true)                                           // Whether to draw a drop shadow or not
                .cancelable(true)                                          // Whether tapping outside the outer circle dismisses the view
                .transparentTarget(true)                                    // Specify whether the target is transparent (displays the content underneath)
                .targetRadius(80)                                           // Specify the target radius (in dp)
                .dimColor(R.color.colorDrakWhiteProcess)
                .drawShadow(true);
    }

    /**
     * Wires the tiles to onClick; the help button exists only in the detailed layout and the
     * circle itself is clickable only in the simple layout.
     */
    public void onClicks() {
        parent.findViewById(R.id.relSelfCare).setOnClickListener(this);
        parent.findViewById(R.id.relSigns).setOnClickListener(this);
        parent.findViewById(R.id.InviteFriend).setOnClickListener(this);
        parent.findViewById(R.id.suggestTExt).setOnClickListener(this);

        if (!isSimpleCircle)
            parent.findViewById(R.id.btnHelp).setOnClickListener(this);
        else
            parent.findViewById(R.id.relSimpleCircle).setOnClickListener(this);

    }

    /**
     * Routes every click registered with this fragment, by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            // The arrow, the detailed ring and the simple circle all open the statistics screen
            // with the same day counts, fertility values and percent.
            case R.id.ImageArrow:
                parent.findViewById(R.id.ImageArrow).clearAnimation();
                // The arrow's repeating animation is cleared first so the transition starts from a
                // still view.
                MainActivity.getGlobal().FinishFragStartFrag_ShareElement(new FragStatistics().statistics(dayEntities, false, todayPos, cycle, length).isFromMain(true).details(userData).percents(Fertility, wBeforeFertility, percent), viewList, R.transition.transition_bound_transform);

                break;

            case R.id.relSelfCare:
                mAnimation.PressClick(view);
                MainActivity.getGlobal().FinishFragStartFrag(new FragSelfCare());
                break;
            case R.id.relSigns:
                mAnimation.PressClick(view);
                Metrix.newEvent("ovmwj");
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragSign().isFromDrawr(true), R.anim.slide_in_up, R.anim.slide_in_down);
                break;
            case R.id.InviteFriend:
                mAnimation.PressClick(view);
                Metrix.newEvent("qlecc");

                MainActivity.getGlobal().FinishFragStartFrag(new FragInviteFriend());
                break;
            // Ring animations are cleared and relCircle is added as the shared element before the
            // transition.
            case R.id.relDays:

                parent.findViewById(R.id.relDays).clearAnimation();
                parent.findViewById(R.id.txtDayNumber).clearAnimation();
                // Each click adds relCircle to viewList again.
                viewList.add(parent.findViewById(R.id.relCircle));
                Metrix.newEvent("azpnq");
                MainActivity.getGlobal().FinishFragStartFrag_ShareElement(new FragStatistics().statistics(dayEntities, false, todayPos, cycle, length).isFromMain(true).details(userData).percents(Fertility, wBeforeFertility, percent), viewList, R.transition.transition_bound_transform);
                break;
            case R.id.relSimpleCircle:
                Metrix.newEvent("azpnq");
                MainActivity.getGlobal().FinishFragStartFrag_ShareElement(new FragStatistics().statistics(dayEntities, false, todayPos, cycle, length).isFromMain(true).details(userData).percents(Fertility, wBeforeFertility, percent), viewList, R.transition.transition_bound_transform);
                break;
            // Opens the help panel; hideDialog or a back press closes it.
            case R.id.btnHelp:
                showDialog();
                break;

            // Shares the shown suggestion with an image, then drops it from the global list when
            // index2 is still within range.
            case R.id.suggestTExt:
                mAnimation.PressClick(view);
                MainActivity.getGlobal().share(R.drawable.share_pic, "🔸 " + ((TextView) parent.findViewById(R.id.txtDesc)).getText().toString());
                if (nValue.getGlobal().getSuggestion() != null)
                    if (nValue.getGlobal().getSuggestion().size() > 0)
                        if (nValue.getGlobal().getSuggestion().size() > index2)
                            nValue.getGlobal().getSuggestion().remove(index2);
                break;
            // Toggles the stats panel after the press animation: the assignment flips showStats
            // and the branch uses the new value. Opening adds a fresh MainStatsDialog and hides
            // the arrow and, in the detailed layout, the status text; closing fades out over 200
            // ms, then removes the dialog and restores those views.
            case R.id.relSabt:

                setting.OnAnimationEnd(mAnimation.PressClick(view), () -> {
                    if (showStats = !showStats) {
                        parent.findViewById(R.id.statsDialog).setVisibility(View.VISIBLE);
                        parent.findViewById(R.id.ImageArrow).clearAnimation();

                        parent.findViewById(R.id.ImageArrow).setVisibility(View.GONE);
                        mAnimation.myTrans_ToTop2(parent.findViewById(R.id.statsDialog), 0, 500, -0.05f, 0);
                        ((RelativeLayout) parent.findViewById(R.id.statsDialog)).addView(new MainStatsDialog(getContext(), userData, todayPos, setting.toOrganizeDate(setting.toMiladi(date)), cycle, length));
                        if (!isSimpleCircle) {
                            parent.findViewById(R.id.txtStatus).setVisibility(View.INVISIBLE);
                            parent.findViewById(R.id.txtStatusTitle).setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // Clean-up waits for the fade to end so the panel is not removed while
                        // still visible.
                        setting.OnAnimationEnd(mAnimation.myFadeOut(parent.findViewById(R.id.statsDialog), 0, 200), new IAnimationEnd() {
                            @Override
                            public void TheEnd() {
                                parent.findViewById(R.id.statsDialog).clearAnimation();
                                parent.findViewById(R.id.statsDialog).setVisibility(View.GONE);
                                parent.findViewById(R.id.ImageArrow).setVisibility(View.VISIBLE);
                                mAnimation.myTrans_ToTopRepeat(parent.findViewById(R.id.ImageArrow),0,1000);
                                ((RelativeLayout) parent.findViewById(R.id.statsDialog)).removeAllViews();
                                if (!isSimpleCircle) {
                                    parent.findViewById(R.id.txtStatus).setVisibility(View.VISIBLE);
                                    parent.findViewById(R.id.txtStatusTitle).setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                    // Animates the size change of the container that holds the stats panel in the
                    // current layout.
                    if (isSimpleCircle)
                        setting.TransitionResize(parent.findViewById(R.id.relCircle));
                    else
                        setting.TransitionResize(parent.findViewById(R.id.linStatus));
                });
                break;

        }
    }

    /**
     * Back press closes the help panel if it is open; otherwise it shows an exit box whose buttons
     * either close the app or open a store review.
     */
    @Override
    public void mBackPressed() {
        // The stored name, if any, personalises the exit message; an empty stored name keeps the
        // previous value.
        if (!mLocalData.getName(getContext()).equals(""))
            name = mLocalData.getName(getContext());

        super.mBackPressed();
        if (isHelpShown)
            hideDialog();
        else
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ButtonWithListeners(true, "", name + "  "+MainActivity.getGlobal().getResources().getString(R.string.exitDesc), MainActivity.getGlobal().getResources().getString(R.string.exit), MainActivity.getGlobal().getResources().getString(R.string.commenting), view -> {
                // Global join data and the in-app flag are cleared before the app closes.
                nValue.getGlobal().setJoinModel(null);
                nValue.getGlobal().setUserInApp(false);
                mAnimation.PressClick(view);
                MainActivity.getGlobal().closeApp();
            }, view -> {
                mAnimation.PressClick(view);
                new MarketsReview().showReview(this);
            }, "#FF0000", R.drawable.red_alert));

    }

    /**
     * Turns the article card into a link to a profile page whose handle comes from local storage.
     */
    void loadInsta() {
        parent.findViewById(R.id.linTodayArticle).setVisibility(View.VISIBLE);
        parent.findViewById(R.id.linTodayArticle).setBackgroundResource(R.drawable.shape_blue_10);
        ((TextView) parent.findViewById(R.id.artText)).setText(MainActivity.getGlobal().getResources().getString(R.string.instagram));
        ((ShapeableImageView) parent.findViewById(R.id.imgArticleToday)).setImageResource(R.drawable.ic_instagram);
        setting.changeSvgColor(getContext(), ((ImageView) parent.findViewById(R.id.imgArticleToday)), R.color.nili);
        parent.findViewById(R.id.linTodayArticle).setOnClickListener(view -> {
            Uri webPage = Uri.parse("https://instagram.com/" + mLocalData.getInstagram(getContext()));
            Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
            MainActivity.getGlobal().startActivity(intent);
        });
    }

    /**
     * Fills the article card from the global server item: text, badge, colours, icon and click
     * action. Color.parseColor throws on a bad colour string, and the callers catch that and fall
     * back to loadInsta.
     */
    void serverSuggesItem() {
        parent.findViewById(R.id.linTodayArticle).setVisibility(View.VISIBLE);

        ((TextView) parent.findViewById(R.id.artText)).setText(nValue.getGlobal().getsItem().getText());
        ((TextView) parent.findViewById(R.id.catText)).setText(nValue.getGlobal().getsItem().getBage());
        ((TextView) parent.findViewById(R.id.artText)).setTextColor(Color.parseColor(nValue.getGlobal().getsItem().getTitleColor()));
        ((TextView) parent.findViewById(R.id.catText)).setTextColor(Color.parseColor(nValue.getGlobal().getsItem().getColor()));
        // The offline avatar list supplies local images for numeric icon codes.
        parent.findViewById(R.id.catText).setVisibility(View.VISIBLE);
        List<avatar_list> list = new ArrayList<>();
        list = new OffLineData().ForumAvatars();
        // Icon forms: a full http URL is loaded directly; a value not starting with "/" is parsed
        // as a number and matched against the avatar types; a path starting with "/" is joined to
        // the host and ".jpg".
        if (nValue.getGlobal().getsItem().getIcon().startsWith("http")) {
            setting.LoadImageWhitoutSize(getContext(),
                    parent.findViewById(R.id.imgArticleToday),
                    nValue.getGlobal().getsItem().getIcon(),
                    R.drawable.place_holder_s);
        } else if (!nValue.getGlobal().getsItem().getIcon().startsWith("/"))
            for (int i = 0; i < list.size(); i++) {
                // A non-numeric icon throws here, which the callers catch; with no matching type
                // the image stays unchanged.
                if (Integer.parseInt(list.get(i).getType()) == Integer.parseInt(nValue.getGlobal().getsItem().getIcon())) {
                    ((ImageView) parent.findViewById(R.id.imgArticleToday)).setImageResource(list.get(i).getImage());
                    break;
                }
            }
        else
            setting.LoadImageWhitoutSize(getContext(),
                    parent.findViewById(R.id.imgArticleToday),
                    "https://app-host.example" + nValue.getGlobal().getsItem().getIcon() + ".jpg",
                    R.drawable.place_holder_s);


        // The badge background uses the title colour, rounded on two corners; the card uses the
        // item colour with all corners rounded.
        parent.findViewById(R.id.catBg).setVisibility(View.VISIBLE);
        parent.findViewById(R.id.catBg).setBackground(setting.setBackGradiantWithRadiuse(Color.parseColor(nValue.getGlobal().getsItem().getTitleColor()), 0, 0, 0, getContext().getResources().getDimension(R.dimen._10sdp), getContext().getResources().getDimension(R.dimen._10sdp), 0));
        parent.findViewById(R.id.linTodayArticle).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor(nValue.getGlobal().getsItem().getColor()), 0, getContext().getResources().getDimension(R.dimen._10sdp)));
        // The click needs a network connection; without one a warning snackbar shows for 2500 ms.
        parent.findViewById(R.id.linTodayArticle).setOnClickListener(view -> {
            // The icon is swapped for a progress view and the local article counter goes up by one
            // before leaving.
            if (Setting.isNetworkConnect()) {
                parent.findViewById(R.id.imgArticleToday).setVisibility(View.INVISIBLE);
                parent.findViewById(R.id.progressGSV).setVisibility(View.VISIBLE);
                ((mProgress) parent.findViewById(R.id.progressGSV)).sendReq();
                mLocalData.setCounterArticleMain(getContext(), mLocalData.getCounterArticleMain(getContext()) + 1);
                // Actions starting with "#" are handled as in-app deep links; anything else is
                // opened as a URI with ACTION_VIEW.
                if (nValue.getGlobal().getsItem().getAction().startsWith("#")) new DeepLinks(nValue.getGlobal().getsItem().getAction()).onStart();
                else {
                    Uri webPage = Uri.parse(nValue.getGlobal().getsItem().getAction());
                    Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
                    MainActivity.getGlobal().startActivity(intent);
                }
            }else MainActivity.getGlobal().showSnackBar("warning", getContext().getString(R.string.connectionError), 2500);
        });

    }

    /**
     * Callback of the updateMyData interface; onShowUi passes this fragment to RequestManager. It
     * repeats the article card choice made in onShowUi.
     */
    @Override
    public void update() {
        // Same rules as onShowUi: the server item only with signs recorded, an item present and a
        // non-English locale, else the profile card; a failure while filling falls back to the
        // profile card.
        try {
            if (mLocalData.getSigns(getContext()) && nValue.getGlobal().getsItem() != null && !Setting.isEnLang())
                serverSuggesItem();
            else if (mLocalData.getSigns(getContext()))
                loadInsta();
        } catch (Exception e) {
            if (mLocalData.getSigns(getContext()))
                loadInsta();
        }

    }
}
