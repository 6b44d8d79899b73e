/*
 * Runs a multiple-choice questionnaire in three stages chosen by page: an intro screen, a question
 * screen that steps through questions one at a time, and a result screen. The frag value picks
 * between two question sets. The diagnosis set averages the percent of each chosen answer into one
 * score. The prevent set adds points to fifteen counters in suggests and lists the methods whose
 * count passes a threshold. Choices are written back into the question models through trueAns, so
 * stepping back or forward highlights earlier answers again, and an answer with advice text starts
 * a short countdown that blocks the Next button.
 */
package com.rallatia.liom.Main.Tools.Diagnosis;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.ChangeBounds;
import android.transition.Scene;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Data.EntertainmentNew.FragSelfCare;
import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.Main.Tools.Diagnosis.Prevent.AdapterPrevent;
import com.rallatia.liom.Main.Tools.Diagnosis.Prevent.ModelPrevent;
import com.rallatia.liom.Main.Tools.Diagnosis.RecyclerCounter.AdapterCounter;
import com.rallatia.liom.Main.Tools.RelHeader;
import com.rallatia.liom.Main.Tools.ToolsMain.FragTools;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Ads.AdManager;
import com.rallatia.liom.Setting.IAnimationEnd;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.TimerEvent;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom._Core.requset.Ads.adCallBack;
import com.rallatia.liom._Core.requset.Ads.ad_item;
import com.rallatia.liom._OfflineData.OffLineData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * State lives in fields shared by the click listeners, the animation callbacks and the countdown
 * runnable. cntQues indexes both modelQuestions and each question's answer list, so most methods
 * need setTextQues to have moved it to a valid index first.
 */
public class FragDiagnosis extends mFragment {

    /**
     * Root view inflated in onCreateView; every findViewById here goes through it, so no method
     * may run before onCreateView assigns it.
     */
    View parent;
    RelHeader relHeader;
    /**
     * Progress row adapter, built on the question page with one cell per question.
     */
    AdapterCounter adapterCounter;
    RecyclerView recyclerView;
    /**
     * Callback registered through setCounter. setTextQues reports each step to it only when it is
     * non-null, while the last-question branch of the Next button calls it directly.
     */
    ICounterQues iCounterQues;
    /**
     * One entry per answer row on screen, rebuilt by setList. Index i matches answer i of the
     * current question, and the row listeners look entries up by index at click time.
     */
    List<ModelColors> modelColors = new ArrayList<>();
    /**
     * Set by setBack; the value Main makes mBackPressed return to FragMain whatever the stage.
     */
    String back = "";
    /**
     * Set by changePage. prevent selects the contraception question set and its result page, and
     * any other value selects the diagnosis set. It is passed on each time this fragment restarts
     * itself, so the chosen set survives a restart.
     */
    String frag = "";
    /**
     * Loaded in onStartQuestionPage. Answer selections, each question's percent and its suggest
     * flag are all written into these models.
     */
    List<ModelQuestions> modelQuestions = new ArrayList<>();
    /**
     * Shared helper whose OnAnimationEnd runs a callback once the given animation ends; the click
     * sequences here are chained through it.
     */
    Setting setting = new Setting();
    /**
     * Decides in setBackGroundQuestion whether a highlighted answer with advice starts the
     * countdown (true, after a fresh tap) or cancels it (false, for a selection restored after
     * navigating).
     */
    boolean isTimer = true;
    /**
     * Stage read by startFrag: 0 is the intro, 1 the questions, and any other value the result
     * page.
     */
    int page;
    /**
     * Set when the last question is answered. setHeader adds the share button only while it is
     * true, and mBackPressed then leaves for FragSelfCare instead of stepping back.
     */
    boolean finishPage = false;
    /**
     * Set by setQuesNextOrBefore when it finds a selection to restore; while true, setAnimations
     * skips resetting the row backgrounds.
     */
    boolean isExist = false;
    /**
     * True once the question page has started. Past the intro, mBackPressed acts only while it is
     * set, and the exit dialog clears it.
     */
    boolean isDialog = false;
    /**
     * Running sum of each question's chosen percent, built in Result and then divided into
     * resultPercent.
     */
    int cntPercent = 0;
    int resultPercent;
    /**
     * Handler on the looper of the thread that creates the fragment, used only for the delayed
     * screenshot after a share tap. It is kept apart from handler, so clearing the countdown in
     * onPause or setTimer does not cancel the screenshot.
     */
    Handler myHandler = new Handler(Looper.myLooper());
    /**
     * Whether an answer on the current question counts as selected. setBackGroundQuestion and
     * checkAnswerIsTick set it; UnClickQuestion and every Next press clear it.
     */
    boolean checkAnswer = false;
    /**
     * Set on either result page; mBackPressed calls setUserTracking only when it is true.
     */
    boolean showNotif;
    /**
     * Number of selected rows met so far while UnClickQuestion walks the rows.
     */
    int cnt = 0;
    /**
     * Seconds left in the countdown. It is a field so the reposted runnable in ShowTimer can
     * decrement it between runs.
     */
    int TIME = 0;
    /**
     * Runs the countdown runnable. setTimer, onFinishTime and onPause clear all of its pending
     * callbacks to stop a countdown.
     */
    Handler handler = new Handler();
    private int clickID;
    /**
     * Index of the question on screen. It starts at -1 so the first setTextQues(true) moves it to
     * 0, and each forward or backward step changes it by one.
     */
    int cntQues = -1;
    /**
     * Point counters for the prevent flow, filled with fifteen zeros by setListSuggest. Index k
     * holds the score of the method at slot k in modelPrevents.
     */
    List<Integer> suggests = new ArrayList<>();

    /**
     * Returns this so callers can chain it with changePage before handing the fragment to
     * MainActivity.
     */
    public FragDiagnosis setPage(int page) {
        this.page = page;
        return this;
    }

    /**
     * Only stores the value; mBackPressed reads it.
     */
    public FragDiagnosis setBack(String back) {
        this.back = back;
        return this;
    }

    /**
     * Only stores frag; startFrag, onStartQuestionPage and setHeader read it later.
     */
    public FragDiagnosis changePage(String frag) {
        this.frag = frag;
        return this;
    }

    /**
     * Builds the view once, then hands off to startFrag for the stage in page. setListSuggest must
     * run here, before any answer is scored, because setSuggestsPoint and modelPrevents index into
     * suggests directly.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_diagnosis, container, false);
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        setListSuggest();
        FragTools.currentPage = 1;
        new Setting().setTypeFace((TextView) parent.findViewById(R.id.txtAdvice));
        new Setting().setTypeFace((TextView) parent.findViewById(R.id.txtTitleQuestion));
        new Setting().setTypeFace((TextView) parent.findViewById(R.id.txtTimer));
        // Starts a repeating animation on relComputing; finishPage clears it once a result page
        // shows.
        mAnimation.CustomScaleRepeat(parent.findViewById(R.id.relComputing), 1f, 1f, 0.8f, 0.8f, 0, 1000);
        AdManager adManager = new AdManager();
        adManager.setCustomAdView((RelativeLayout) parent.findViewById(R.id.relAd));
        adManager.setAdmobView(parent.findViewById(R.id.adView), AdManager.ADMOB_BANNER, "ca-app-pub-0000000000000000/0000000000");
        // The interstitial request runs whether the count call succeeds or fails, since both
        // callbacks call getInterstitialAd.
        adManager.getCount("diagnosis", "banner", new adCallBack() {
            @Override
            public void setAd(ad_item item) {
                MainActivity.getGlobal().getInterstitialAd();
            }
            @Override
            public void onError() {
                MainActivity.getGlobal().getInterstitialAd();
            }
        });
        // The advice text color follows the dark or light theme setting.
        if (Setting.isDark()) {
            ((TextView) parent.findViewById(R.id.txtAdvice)).setTextColor(MainActivity.getGlobal().getResources().getColor(R.color.abiAsemoni));
        } else {
            ((TextView) parent.findViewById(R.id.txtAdvice)).setTextColor(MainActivity.getGlobal().getResources().getColor(R.color.newGray2));
        }
        startFrag();
        return parent;
    }

    /**
     * Dispatches on page: 0 shows the intro, 1 the questions, and anything else goes straight to
     * the result page of the set in frag. The intro gets extra bottom padding on linStart and the
     * other stages get none. Calling it again after changing page, as the intro's click handler
     * does, switches the stage inside this same fragment.
     */
    public void startFrag() {
        int pageAmountQuestion = 1;
        if (page == 0) {
            onStartPrimaryPage();
            setPaddingStartTest((int) MainActivity.getGlobal().getResources().getDimension(R.dimen._70sdp));
        } else if (page == pageAmountQuestion) {
            onStartQuestionPage();
            setPaddingStartTest(0);
        } else {
            if (frag.equals("prevent")) {
                onFinishQuestionPrevent();
                setPaddingStartTest(0);
            } else {
                onFinishQuestionDiagnosis();
                setPaddingStartTest(0);
            }
        }
    }

    /**
     * Only the bottom padding of linStart varies; the other three sides are set to 0.
     */
    private void setPaddingStartTest(int paddingBottom) {
        parent.findViewById(R.id.linStart).setPadding(0, 0, 0, paddingBottom);
    }

    /**
     * In the intro stage, relComputing acts as the start button. The click chain waits for each
     * animation to end: first the press effect, then relParent slides out, then page becomes 1 and
     * startFrag builds the question stage while the content is off to the side, and finally it
     * slides back in.
     */
    private void onStartPrimaryPage() {
        setHeader(page, this);
        // The bottom buttons and the question area stay hidden until onStartQuestionPage shows
        // them.
        parent.findViewById(R.id.relBottom).setVisibility(View.GONE);
        parent.findViewById(R.id.relQuestion).setVisibility(View.GONE);
        parent.findViewById(R.id.relComputing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setting.OnAnimationEnd(mAnimation.PressClick(v), new IAnimationEnd() {
                    @Override
                    public void TheEnd() {
                        setting.OnAnimationEnd(
                                mAnimation.myTransInRightSabet1(parent.findViewById(R.id.relParent), 0, 500, 0, -3, 0, 0)
                                , new IAnimationEnd() {
                                    @Override
                                    public void TheEnd() {
                                        // Setting page before startFrag is what routes startFrag
                                        // to onStartQuestionPage; the header and views are reused.
                                        page = 1;
                                        startFrag();
                                        mAnimation.myTransInRightSabet1(parent.findViewById(R.id.relParent), 0, 500, -3, 0, 0, 0);
                                    }
                                });
                    }
                });
            }
        });
    }

    /**
     * Sets up the question stage. relBackTools becomes Next and relComputing becomes Previous,
     * replacing the intro's listener on relComputing. ClickOnQuestions attaches the row listeners
     * once; they stay on the views when later setList calls rebuild modelColors.
     */
    private void onStartQuestionPage() {
        // Marks that the questions have started, so back presses go to mBackPressed's question
        // branch.
        isDialog = true;
        modelQuestions = frag.equals("prevent") ? new OffLineData().QuestionPrevent() : new OffLineData().QuestionDiagnosis();
        setHeader(page, this);
        recyclerView = parent.findViewById(R.id.RecyclerViewProgress);
        // The span count equals the number of questions, so all progress cells fill a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), modelQuestions.size()));
        adapterCounter = new AdapterCounter(this, modelQuestions.size());
        recyclerView.setAdapter(adapterCounter);
        adapterCounter.notifyDataSetChanged();
        // Next starts in orange and switches to green only when the final question is reached.
        parent.findViewById(R.id.btnBackTools).setBackgroundResource(R.drawable.shape_orrange_btn);
        ((TextView) parent.findViewById(R.id.btnBackTools)).setTextColor(+MainActivity.getGlobal().getResources().getColor(R.color.veryDarkSorme));
        parent.findViewById(R.id.relQuestion).setVisibility(View.VISIBLE);
        parent.findViewById(R.id.relBottom).setVisibility(View.VISIBLE);
        parent.findViewById(R.id.relBackTools).setVisibility(View.VISIBLE);
        parent.findViewById(R.id.relComputing).setVisibility(View.VISIBLE);
        // Previous is styled to match the dark or light theme.
        parent.findViewById(R.id.btnComputing).setBackgroundResource(Setting.isDark() ? R.drawable.shape_pink_15 : R.drawable.shape_white_btn_15);
        ((TextView) parent.findViewById(R.id.btnComputing)).setTextColor(Setting.isDark() ? MainActivity.getGlobal().getResources().getColor(R.color.colorWhite) : MainActivity.getGlobal().getResources().getColor(R.color.veryDarkSorme));
        ((TextView) parent.findViewById(R.id.btnBackTools)).setText(MainActivity.getGlobal().getResources().getString(R.string.Next));
        ((TextView) parent.findViewById(R.id.btnComputing)).setText(MainActivity.getGlobal().getResources().getString(R.string.Previous));
        // The order matters: setTextQues must move cntQues from -1 to 0 before anything reads the
        // current question, and ClickOnQuestions needs modelColors filled by setList.
        setTextQues(true);
        setList();
        setBackGroundQuestion("");
        ClickOnQuestions();
        // Next button. imgUnAccess is shown first and hidden again either when the slide animation
        // ends or in the not-answered branch; on the last question it stays until finishPage hides
        // it.
        parent.findViewById(R.id.relBackTools).setOnClickListener(v -> {
            parent.findViewById(R.id.imgUnAccess).setVisibility(View.VISIBLE);
            // In the prevent set, this scores the current question's chosen answer once.
            // setSuggestsPoint flags the question, so returning to it and pressing Next again adds
            // no more points. It runs before the answered check, and onCheckPoint adds nothing
            // when no answer is marked.
            if (frag.equals("prevent") && !modelQuestions.get(cntQues).isSuggest()) onCheckPoint();
            mAnimation.PressClick(v);
            // checkAnswer may already be true from setBackGroundQuestion; this call can only set
            // it, never clear it.
            checkAnswerIsTick();
            // Moves forward while the current question is answered and is not the last. With five
            // questions, indexes 0 to 3 take this branch.
            if (checkAnswer && cntQues < modelQuestions.size() - 1) {
                setAnimations(true);
                // When leaving the second-to-last question (index 3 of 5), the button turns green
                // and gets a fixed label for the final step.
                if (cntQues == modelQuestions.size() - 2) {
                    parent.findViewById(R.id.btnBackTools).setBackgroundResource(R.drawable.shape_green_btn_15);
                    ((TextView) parent.findViewById(R.id.btnBackTools)).setTextColor(+MainActivity.getGlobal().getResources().getColor(R.color.colorWhite));
                    ((TextView) parent.findViewById(R.id.btnBackTools)).setText("\u0645\u0634\u0627\u0647\u062f\u0647 \u0646\u062a\u06cc\u062c\u0647");
                }
            } else {
                // Reached on the last question (index 4 of 5) once it is answered. The counter is
                // told the last step is done, and the result stage for frag replaces the questions
                // in place.
                if (cntQues > modelQuestions.size() - 2 && checkAnswer) {
                    iCounterQues.setQues(cntQues, true);
                    finishPage = true;
                    if (frag.equals("prevent")) {
                        onFinishQuestionPrevent();
                    } else {
                        onFinishQuestionDiagnosis();
                    }
                } else {
                    // Not answered: the overlay is hidden and the answer list shakes instead of
                    // moving on.
                    parent.findViewById(R.id.imgUnAccess).setVisibility(View.GONE);
                    mAnimation.Viberation(parent.findViewById(R.id.linQuestions));
                }
            }
            // Cleared after every press, so the next question must be answered, or its earlier
            // answer restored by setBackGroundQuestion, before Next advances again.
            checkAnswer = false;
        });
        // Previous button. imgUnAccess stays up while the press animation plays, and
        // beforeQuestion runs only when that animation ends. setTextQues hides this button and
        // makes it unclickable on question 0.
        parent.findViewById(R.id.relComputing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.findViewById(R.id.imgUnAccess).setVisibility(View.VISIBLE);
                setting.OnAnimationEnd(mAnimation.PressClick(v), new IAnimationEnd() {
                    @Override
                    public void TheEnd() {
                        beforeQuestion();
                    }
                });
            }
        });
    }

    /**
     * Cancels any running countdown, which re-enables Next, before sliding back one question.
     * mBackPressed also uses it to step back.
     */
    private void beforeQuestion() {
        onFinishTime();
        setAnimations(false);
    }

    /**
     * Restores a selection made on an earlier visit: the answer whose trueAns is set is
     * highlighted and its advice shown. isTimer is cleared first, so setBackGroundQuestion cancels
     * the countdown instead of starting it, and revisited answers do not block Next again. isExist
     * records that a selection was found.
     */
    private void setQuesNextOrBefore() {
        for (int i = 0; i < modelQuestions.get(cntQues).getModelAnswers().size(); i++) {
            if (modelQuestions.get(cntQues).getModelAnswers().get(i).isTrueAns()) {
                isTimer = false;
                modelColors.get(i).setClick(true);
                setBackGroundQuestion(modelColors.get(i).getQuestions().getTag() + "");
                setAdvice(i, 0.5f, 0, View.VISIBLE);
                isExist = true;
            }
        }
    }

    /**
     * Diagnosis result stage. finishPage rebinds the two bottom buttons, setHeader rebuilds the
     * header (adding the share button when finishPage is set), the question area is swapped for
     * the result views, and Result fills in the text.
     */
    private void onFinishQuestionDiagnosis() {
        finishPage();
        setHeader(page, this);
        // The finish image background follows the theme.
        parent.findViewById(R.id.imgFinish).setBackgroundResource(Setting.isDark() ? R.drawable.shape_oval_dark : R.drawable.white_circle);
        parent.findViewById(R.id.relQues).setVisibility(View.GONE);
        parent.findViewById(R.id.imgFinish).setVisibility(View.VISIBLE);
        parent.findViewById(R.id.relAnswer).setVisibility(View.VISIBLE);
        parent.findViewById(R.id.relBackTools).setVisibility(View.VISIBLE);
        parent.findViewById(R.id.relComputing).setVisibility(View.VISIBLE);
        Result();
    }

    /**
     * Averages the percent that falseAns stored on each question, using integer division, so any
     * fraction is dropped. Percents 80, 40 and 60 give 180 / 3 = 60, and 50, 51 and 50 give 151 /
     * 3 = 50. A result of 50 or more selects the isPregnant string; below 50 selects
     * isNotPregnant.
     */
    private void Result() {
        showNotif = true;

        for (int i = 0; i < modelQuestions.size(); i++) {
            cntPercent += modelQuestions.get(i).getPercent();
        }

        resultPercent = cntPercent / modelQuestions.size();

        if (resultPercent >= 50) {
            ((TextView) parent.findViewById(R.id.txtResult)).setText(resultPercent + "%" + MainActivity.getGlobal().getResources().getString(R.string.chanceOfGettingPregnant2) + "\n" + getResources().getString(R.string.isPregnant));
        } else {
            ((TextView) parent.findViewById(R.id.txtResult)).setText(resultPercent + "% " + MainActivity.getGlobal().getResources().getString(R.string.chanceOfGettingPregnant2) + "\n" + getResources().getString(R.string.isNotPregnant));
        }
    }
    /**
     * Prevent result stage. It hides the question list and title, then shows a grid of methods
     * built by modelPrevents. modelPrevents runs as the adapter argument after relAdvice is made
     * visible, so the stage ends with relAdvice cleared and hidden.
     */
    private void onFinishQuestionPrevent() {
        finishPage();
        showNotif = true;
        setHeader(page, this);
        parent.findViewById(R.id.linQuestions).clearAnimation();
        parent.findViewById(R.id.txtTitleQuestion).clearAnimation();
        parent.findViewById(R.id.linQuestions).setVisibility(View.GONE);
        parent.findViewById(R.id.txtTitleQuestion).setVisibility(View.GONE);
        parent.findViewById(R.id.relAdvice).setVisibility(View.VISIBLE);
        parent.findViewById(R.id.linPrevent).setVisibility(View.VISIBLE);
        RecyclerView recyclerView = parent.findViewById(R.id.recyclerViewPrevent);
        // Three methods per grid row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(new AdapterPrevent(modelPrevents()));
    }

    // Only methods scoring above the threshold are listed, highest score first
    private List<ModelPrevent> modelPrevents() {
        parent.findViewById(R.id.relAdvice).clearAnimation();
        parent.findViewById(R.id.relAdvice).setVisibility(View.GONE);
        List<ModelPrevent> models = new ArrayList<>();
        // A method qualifies only with a score strictly above 7, that is 8 or more points. With
        // suggests[2] = 9, suggests[4] = 12 and suggests[0] = 7, slots 4 and 2 are listed and slot
        // 0 is not.
        int ckBox = 7;
        // Each check pairs slot k of suggests with a fixed icon, title resource and description.
        // The order of these checks does not decide the display order, because the list is sorted
        // afterwards. suggests holds fifteen entries from setListSuggest, so indexes 0 to 14
        // exist.
        if (suggests.get(0) > ckBox)
            models.add(new ModelPrevent(R.drawable.iud, suggests.get(0), MainActivity.getGlobal().getResources().getString(R.string.WaysOfPrevent5), "\u0622\u06cc \u06cc\u0648 \u062f\u06cc \u06cc\u06a9 \u0648\u0633\u06cc\u0644\u0647 T \u0634\u06a9\u0644 \u0627\u0633\u062a \u06a9\u0647 \u062a\u0648\u0633\u0637 \u067e\u0632\u0634\u06a9 \u062f\u0627\u062e\u0644 \u0631\u062d\u0645 \u0642\u0631\u0627\u0631 \u0645\u06cc \u06af\u06cc\u0631\u062f \u0648 \u062f\u0648 \u0646\u0648\u0639 \u062f\u0627\u0631\u062f. \u0646\u0648\u0639 \u0645\u0633\u06cc \u0622\u0646 \u062a\u0627 10 \u0633\u0627\u0644 \u0642\u0627\u0628\u0644 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0633\u062a \u0648 \u0646\u0648\u0639 \u0647\u0648\u0631\u0645\u0648\u0646\u06cc \u0622\u0646 \u0647\u0631 5 \u0633\u0627\u0644 \u0628\u0627\u06cc\u062f \u0639\u0648\u0636 \u0634\u0648\u062f. \u0627\u06cc\u0646 \u0648\u0633\u06cc\u0644\u0647 \u0644\u0642\u0627\u062d \u0627\u0633\u067e\u0631\u0645 \u0648 \u062a\u062e\u0645\u06a9 \u0631\u0627 \u062f\u0634\u0648\u0627\u0631 \u0645\u06cc \u06a9\u0646\u062f. \u0631\u0648\u0634 \u062c\u0644\u0648\u06af\u06cc\u0631\u06cc \u0637\u0648\u0644\u0627\u0646\u06cc \u0645\u062f\u062a \u0648\u0644\u06cc \u06af\u0631\u0627\u0646\u06cc \u0627\u0633\u062a \u0648 \u0647\u0631 \u0632\u0645\u0627\u0646 \u06a9\u0647 \u0627\u0632 \u0631\u062d\u0645 \u0628\u06cc\u0631\u0648\u0646 \u0622\u0648\u0631\u062f\u0647 \u0634\u0648\u062f \u0628\u0647 \u0633\u0631\u0639\u062a \u0642\u062f\u0631\u062a \u0628\u0627\u0631\u0648\u0631\u06cc \u0628\u0631 \u0645\u06cc \u06af\u0631\u062f\u062f"));
        if (suggests.get(1) > ckBox)
            models.add(new ModelPrevent(R.drawable.two, suggests.get(1), MainActivity.getGlobal().getResources().getString(R.string.Contraceptive), "\u0686\u0633\u0628 \u062c\u0644\u0648\u06af\u06cc\u0631\u06cc \u0627\u0632 \u0628\u0627\u0631\u062f\u0627\u0631\u06cc \u06cc\u06a9 \u0631\u0648\u0634 \u0647\u0648\u0631\u0645\u0648\u0646\u06cc \u0627\u0633\u062a \u06a9\u0647 \u0631\u0648\u06cc \u067e\u0648\u0633\u062a \u0645\u06cc \u0686\u0633\u0628\u062f. \u06cc\u06a9\u0628\u0627\u0631 \u062f\u0631 \u0647\u0641\u062a\u0647 \u0628\u0627\u06cc\u062f \u062a\u0639\u0648\u06cc\u0636 \u0634\u0648\u062f \u0648 \u0628\u0647 \u0645\u062f\u062a 3 \u0647\u0641\u062a\u0647 \u0628\u0627\u06cc\u062f \u0627\u0632 \u0622\u0646 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0634\u0648\u062f. \u06cc\u06a9\u06cc \u0627\u0632 \u0645\u0632\u0627\u06cc\u0627\u06cc \u0622\u0646 \u0627\u06cc\u0646 \u0627\u0633\u062a \u06a9\u0647 \u0639\u0627\u062f\u062a \u0645\u0627\u0647\u0627\u0646\u0647 \u0631\u0627 \u062a\u0646\u0638\u06cc\u0645 \u0645\u06cc \u06a9\u0646\u062f \u0648\u0644\u06cc \u0627\u0632 \u0628\u06cc\u0645\u0627\u0631\u06cc \u0647\u0627\u06cc \u062c\u0646\u0633\u06cc \u0645\u062d\u0627\u0641\u0638\u062a \u0646\u0645\u06cc \u06a9\u0646\u062f"));
        if (suggests.get(2) > ckBox)
            models.add(new ModelPrevent(R.drawable.three, suggests.get(2), MainActivity.getGlobal().getResources().getString(R.string.WaysOfPrevent1), "\u06a9\u0627\u0646\u062f\u0648\u0645 \u0645\u0631\u062f\u0627\u0646\u0647 \u06cc\u06a9 \u0631\u0648\u0634 \u063a\u06cc\u0631 \u0647\u0648\u0631\u0645\u0648\u0646\u06cc \u0627\u0633\u062a \u06a9\u0647 \u0645\u0639\u0645\u0648\u0644\u0627 \u0627\u0632 \u0644\u0627\u062a\u06a9\u0633 \u0633\u0627\u062e\u062a\u0647 \u0645\u06cc \u0634\u0648\u062f \u0648 \u0627\u0632 \u0648\u0631\u0648\u062f \u0627\u0633\u067e\u0631\u0645 \u0628\u0647 \u0648\u0627\u0698\u0646 \u062f\u0631 \u0635\u0648\u0631\u062a\u06cc \u06a9\u0647 \u0628\u0647 \u062f\u0631\u0633\u062a\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0634\u0648\u062f\u060c \u062c\u0644\u0648\u06af\u06cc\u0631\u06cc \u0645\u06cc \u06a9\u0646\u062f. \u06cc\u06a9\u0628\u0627\u0631 \u0645\u0635\u0631\u0641 \u0645\u06cc \u0628\u0627\u0634\u062f \u0648 \u0647\u0645\u0686\u0646\u06cc\u0646 \u062f\u0631 \u0628\u0631\u0627\u0628\u0631 \u0628\u06cc\u0645\u0627\u0631\u06cc \u0647\u0627\u06cc \u0639\u0641\u0648\u0646\u06cc \u0648 \u0645\u0642\u0627\u0631\u0628\u062a\u06cc \u0627\u0632 \u0647\u0631 \u062f\u0648 \u0646\u0641\u0631 \u0645\u062d\u0627\u0641\u0638\u062a \u0645\u06cc \u06a9\u0646\u062f \u0627\u0632 \u062f\u06cc\u06af\u0631 \u0645\u0632\u0627\u06cc\u0627\u06cc \u0622\u0646 \u0645\u06cc \u062a\u0648\u0627\u0646 \u0628\u0647 \u062a\u0647\u06cc\u0647 \u0631\u0627\u062d\u062a \u0648 \u0642\u06cc\u0645\u062a \u0627\u0631\u0632\u0627\u0646 \u0622\u0646 \u0627\u0634\u0627\u0631\u0647 \u06a9\u0631\u062f. \u06a9\u0627\u0646\u062f\u0648\u0645 \u0645\u0631\u062f\u0627\u0646\u0647 \u0628\u06cc\u0634 \u0627\u0632 80 \u062f\u0631\u0635\u062f \u062f\u0631 \u067e\u06cc\u0634\u06af\u06cc\u0631\u06cc \u0627\u0632 \u0628\u0627\u0631\u062f\u0627\u0631\u06cc \u0645\u0624\u062b\u0631 \u0627\u0633\u062a"));
        if (suggests.get(3) > ckBox)
            models.add(new ModelPrevent(R.drawable.four, suggests.get(3), MainActivity.getGlobal().getResources().getString(R.string.dmpa), "\u06cc\u06a9 \u0631\u0648\u0634 \u0647\u0648\u0631\u0645\u0648\u0646\u06cc \u0627\u0633\u062a \u0648 \u062a\u0632\u0631\u06cc\u0642 \u0622\u0646 \u0628\u0627\u06cc\u062f \u0647\u0631 3 \u0645\u0627\u0647 \u06cc\u06a9\u0628\u0627\u0631 \u062a\u0648\u0633\u0637 \u067e\u0632\u0634\u06a9 \u0627\u0646\u062c\u0627\u0645 \u0634\u0648\u062f \u062a\u0623\u062b\u06cc\u0631 \u0628\u0627\u0644\u0627\u06cc\u06cc \u062f\u0627\u0631\u062f \u0648 \u0628\u0639\u062f \u0627\u0632 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0622\u0645\u067e\u0648\u0644 \u0628\u0627\u0632\u06af\u0634\u062a \u0628\u0647 \u062d\u0627\u0644\u062a \u0639\u0627\u062f\u06cc \u0628\u0631\u0627\u06cc \u0628\u0627\u0631\u062f\u0627\u0631\u06cc \u0637\u0648\u0644 \u0645\u06cc \u06a9\u0634\u062f \u062d\u062f\u0648\u062f\u0627 10 \u0645\u0627\u0647 \u0645\u0645\u06a9\u0646 \u0627\u0633\u062a \u0637\u0648\u0644 \u0628\u06a9\u0634\u062f \u062a\u0627 \u0628\u0647 \u062d\u0627\u0644\u062a \u0639\u0627\u062f\u06cc \u0628\u0631\u06af\u0631\u062f\u062f. \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0622\u0646 \u0639\u0648\u0627\u0631\u0636 \u062f\u0627\u0631\u062f \u0648 \u0627\u0632 \u0628\u06cc\u0645\u0627\u0631\u06cc \u0647\u0627\u06cc \u062c\u0646\u0633\u06cc \u0646\u06cc\u0632 \u0645\u062d\u0627\u0641\u0638\u062a \u0646\u0645\u06cc \u06a9\u0646\u062f"));
        if (suggests.get(4) > ckBox)
            models.add(new ModelPrevent(R.drawable.five, suggests.get(4), MainActivity.getGlobal().getResources().getString(R.string.Birthcontrolpills), "\u0642\u0631\u0635 \u0636\u062f \u0628\u0627\u0631\u062f\u0627\u0631\u06cc \u06cc\u06a9 \u0631\u0648\u0634 \u0647\u0648\u0631\u0645\u0648\u0646\u06cc \u0627\u0633\u062a \u0648 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0622\u0646 \u062f\u0631 \u0645\u06cc\u0627\u0646 \u0645\u0631\u062f\u0645 \u0631\u0627\u06cc\u062c \u0627\u0633\u062a. \u0627\u0646\u0648\u0627\u0639 \u0645\u062e\u062a\u0644\u0641\u06cc \u062f\u0627\u0631\u062f \u0648 \u0628\u0627\u06cc\u062f \u0628\u0647 \u0635\u0648\u0631\u062a \u0645\u0646\u0638\u0645 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0634\u0648\u062f. \u0642\u0627\u0639\u062f\u06af\u06cc \u0631\u0627 \u0645\u0646\u0638\u0645 \u0648 \u062e\u0648\u0646 \u0631\u06cc\u0632\u06cc \u0631\u0627 \u06a9\u0645 \u06cc\u0627 \u0642\u0637\u0639 \u0645\u06cc \u06a9\u0646\u062f \u0648 \u0628\u0627\u0639\u062b \u06a9\u0627\u0647\u0634 \u062f\u0631\u062f\u0647\u0627\u06cc \u067e\u0631\u06cc\u0648\u062f\u06cc \u0645\u06cc \u0634\u0648\u062f. \u0647\u0645\u0686\u0646\u06cc\u0646 \u0645\u0645\u06a9\u0646 \u0627\u0633\u062a \u0627\u062b\u0631\u0627\u062a \u062c\u0627\u0646\u0628\u06cc \u0628\u0647 \u0647\u0645\u0631\u0627\u0647 \u062f\u0627\u0634\u062a\u0647 \u0628\u0627\u0634\u062f"));
        if (suggests.get(5) > ckBox)
            models.add(new ModelPrevent(R.drawable.six, suggests.get(5), MainActivity.getGlobal().getResources().getString(R.string.WaysOfPrevent2), "\u06a9\u0627\u0646\u062f\u0648\u0645 \u0632\u0646\u0627\u0646\u0647 \u06cc\u06a9 \u067e\u0648\u0634\u0634 \u067e\u0644\u0627\u0633\u062a\u06cc\u06a9\u06cc \u0646\u0631\u0645 \u0648 \u06cc\u06a9 \u0631\u0648\u0634 \u063a\u06cc\u0631 \u0647\u0648\u0631\u0645\u0648\u0646\u06cc \u0627\u0633\u062a \u06a9\u0647 \u0642\u0628\u0644 \u0627\u0632 \u0646\u0632\u062f\u06cc\u06a9\u06cc \u062f\u0631 \u0648\u0627\u0698\u0646 \u0642\u0631\u0627\u0631 \u0645\u06cc \u06af\u06cc\u0631\u062f \u0648 \u0627\u0632 \u0648\u0631\u0648\u062f \u0627\u0633\u067e\u0631\u0645 \u0628\u0647 \u0648\u0627\u0698\u0646 \u062c\u0644\u0648\u06af\u06cc\u0631\u06cc \u0645\u06cc \u06a9\u0646\u062f. \u062a\u0623\u062b\u06cc\u0631 \u06a9\u0627\u0646\u062f\u0648\u0645 \u0632\u0646\u0627\u0646\u0647 \u0627\u0632 \u0645\u0631\u062f\u0627\u0646\u0647 \u06a9\u0645\u062a\u0631 \u0627\u0633\u062a \u0648\u0644\u06cc \u0647\u0645\u0627\u0646\u0646\u062f \u06a9\u0627\u0646\u062f\u0648\u0645 \u0645\u0631\u062f\u0627\u0646\u0647 \u0628\u0647 \u0631\u0627\u062d\u062a\u06cc \u062a\u0647\u06cc\u0647 \u0645\u06cc \u0634\u0648\u062f \u0648 \u062f\u0631 \u0628\u0631\u0627\u0628\u0631 \u0628\u06cc\u0645\u0627\u0631\u06cc \u0647\u0627\u06cc \u0639\u0641\u0648\u0646\u06cc \u0648 \u0645\u0642\u0627\u0631\u0628\u062a\u06cc \u0627\u0632 \u0647\u0631 \u062f\u0648 \u0646\u0641\u0631 \u0645\u062d\u0627\u0641\u0638\u062a \u0645\u06cc \u06a9\u0646\u062f \u06a9\u0627\u0646\u062f\u0648\u0645 \u0632\u0646\u0627\u0646\u0647 \u06cc\u06a9\u0628\u0627\u0631 \u0645\u0635\u0631\u0641 \u0627\u0633\u062a \u0648 \u0646\u0628\u0627\u06cc\u062f \u0647\u0645\u0631\u0627\u0647 \u0628\u0627 \u06a9\u0627\u0646\u062f\u0648\u0645 \u0645\u0631\u062f\u0627\u0646\u0647 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0634\u0648\u062f \u0686\u0648\u0646 \u0628\u0627\u0639\u062b \u067e\u0627\u0631\u06af\u06cc \u0645\u06cc \u0634\u0648\u062f"));
        if (suggests.get(6) > ckBox)
            models.add(new ModelPrevent(R.drawable.seven, suggests.get(6), MainActivity.getGlobal().getResources().getString(R.string.Vaginalring), "\u06cc\u06a9 \u0631\u0648\u0634 \u0647\u0648\u0631\u0645\u0648\u0646\u06cc \u0627\u0633\u062a \u0648 \u0628\u0647 \u0635\u0648\u0631\u062a \u06cc\u06a9 \u062d\u0644\u0642\u0647 \u067e\u0644\u0627\u0633\u062a\u06cc\u06a9\u06cc \u0646\u0631\u0645 \u0648 \u06a9\u0648\u0686\u06a9 \u0627\u0633\u062a \u06a9\u0647 \u062f\u0631\u0648\u0646 \u0648\u0627\u0698\u0646 \u0642\u0631\u0627\u0631 \u0645\u06cc \u06af\u06cc\u0631\u062f \u0648 \u0628\u0627 \u0647\u0648\u0631\u0645\u0648\u0646 \u0647\u0627\u06cc\u06cc \u06a9\u0647 \u0628\u0647 \u0628\u062f\u0646 \u0645\u0646\u062a\u0642\u0644 \u0645\u06cc \u06a9\u0646\u062f \u0627\u0632 \u0628\u0627\u0631\u062f\u0627\u0631\u06cc \u062c\u0644\u0648\u06af\u06cc\u0631\u06cc \u0645\u06cc \u06a9\u0646\u062f. \u0628\u0647 \u0645\u062f\u062a 3 \u0647\u0641\u062a\u0647 \u062f\u0631\u0648\u0646 \u0648\u0627\u0698\u0646 \u0642\u0631\u0627\u0631 \u0645\u06cc \u06af\u06cc\u0631\u062f \u0648 \u0622\u0646 \u0631\u0627 \u0628\u0631\u0627\u06cc \u06cc\u06a9 \u0647\u0641\u062a\u0647 \u062f\u0631 \u0645\u06cc \u0622\u0648\u0631\u0646\u062f \u0648 \u0628\u0639\u062f \u0627\u0632 \u06cc\u06a9 \u0647\u0641\u062a\u0647 \u062d\u0644\u0642\u0647 \u062c\u062f\u06cc\u062f \u0631\u0627 \u062f\u0631 \u0648\u0627\u0698\u0646 \u0642\u0631\u0627\u0631 \u0645\u06cc \u062f\u0647\u0646\u062f. \u06cc\u06a9\u06cc \u0627\u0632 \u0645\u0632\u0627\u06cc\u0627\u06cc \u0622\u0646 \u0627\u06cc\u0646 \u0627\u0633\u062a \u06a9\u0647 \u0628\u0627\u0639\u062b \u0645\u0646\u0638\u0645 \u0634\u062f\u0646 \u0639\u0627\u062f\u062a \u0645\u0627\u0647\u0627\u0646\u0647 \u0645\u06cc \u0634\u0648\u062f"));
        if (suggests.get(7) > ckBox)
            models.add(new ModelPrevent(R.drawable.eight, suggests.get(7), MainActivity.getGlobal().getResources().getString(R.string.WaysOfPrevent6), "\u06cc\u06a9 \u0631\u0648\u0634 \u063a\u06cc\u0631 \u0647\u0648\u0631\u0645\u0648\u0646\u06cc \u0627\u0633\u062a \u0648 \u0628\u0627 \u062f\u0627\u0634\u062a\u0646 \u067e\u0631\u06cc\u0648\u062f\u06cc \u0645\u0646\u0638\u0645 \u0648 \u0627\u062c\u062a\u0646\u0627\u0628 \u0627\u0632 \u0631\u0627\u0628\u0637\u0647 \u062c\u0646\u0633\u06cc \u062f\u0631 \u0632\u0645\u0627\u0646 \u062a\u062e\u0645\u06a9 \u06af\u0630\u0627\u0631\u06cc \u0645\u06cc \u062a\u0648\u0627\u0646 \u0627\u0632 \u0628\u0627\u0631\u062f\u0627\u0631 \u0634\u062f\u0646 \u062c\u0644\u0648\u06af\u06cc\u0631\u06cc \u06a9\u0631\u062f \u0647\u0645\u0686\u0646\u06cc\u0646 \u0645\u06cc \u062a\u0648\u0627\u0646 \u0628\u0627 \u062a\u0648\u062c\u0647 \u0628\u0647 \u062a\u063a\u06cc\u06cc\u0631\u0627\u062a \u062a\u0631\u0634\u062d\u0627\u062a \u0631\u062d\u0645\u06cc \u0648 \u062f\u0645\u0627\u06cc \u0628\u062f\u0646 \u0627\u0632 \u0632\u0645\u0627\u0646 \u062a\u062e\u0645\u06a9 \u06af\u0630\u0627\u0631\u06cc \u0645\u0637\u0644\u0639 \u0634\u062f. \u0627\u06cc\u0646 \u0631\u0648\u0634 \u0646\u0647 \u0647\u0632\u06cc\u0646\u0647 \u062f\u0627\u0631\u062f \u0648 \u0646\u0647 \u0646\u06cc\u0627\u0632 \u0628\u0647 \u062f\u0627\u0631\u0648 \u06cc\u0627 \u0648\u0633\u06cc\u0644\u0647 \u062e\u0627\u0635\u06cc \u062f\u0627\u0631\u062f"));
        if (suggests.get(8) > ckBox)
            models.add(new ModelPrevent(R.drawable.nine, suggests.get(8), MainActivity.getGlobal().getResources().getString(R.string.Contraceptiveimplants), "\u0627\u06cc\u0645\u067e\u0644\u0646\u062a \u06cc\u06a9 \u0631\u0648\u0634 \u0647\u0648\u0631\u0645\u0648\u0646\u06cc \u0627\u0633\u062a. \u067e\u0632\u0634\u06a9 \u06cc\u06a9 \u0645\u06cc\u0644\u0647 \u06a9\u0648\u0686\u06a9 \u0631\u0627 \u062f\u0631 \u0628\u0627\u0632\u0648\u06cc \u0641\u0631\u062f \u0642\u0631\u0627\u0631 \u0645\u06cc \u062f\u0647\u062f \u06a9\u0647 \u0628\u0627 \u0622\u0632\u0627\u062f \u06a9\u0631\u062f\u0646 \u0647\u0648\u0631\u0645\u0648\u0646 \u0627\u0632 \u062a\u062e\u0645\u06a9 \u06af\u0630\u0627\u0631\u06cc \u062c\u0644\u0648\u06af\u06cc\u0631\u06cc \u0645\u06cc \u06a9\u0646\u062f \u062a\u0623\u062b\u06cc\u0631 \u0632\u06cc\u0627\u062f\u06cc \u062f\u0627\u0631\u062f \u0648 \u0647\u0631 3 \u0633\u0627\u0644 \u06cc\u06a9\u0628\u0627\u0631 \u0628\u0627\u06cc\u062f \u062a\u0639\u0648\u06cc\u0636 \u0634\u0648\u062f. \u0642\u06cc\u0645\u062a \u0628\u0627\u0644\u0627\u06cc\u06cc \u062f\u0627\u0631\u0647 \u0648 \u0645\u0645\u06a9\u0646 \u0627\u0633\u062a \u0627\u062b\u0631\u0627\u062a \u062c\u0627\u0646\u0628\u06cc \u0628\u0647 \u0647\u0645\u0631\u0627\u0647 \u062f\u0627\u0634\u062a\u0647 \u0628\u0627\u0634\u062f. \u0647\u0645\u0686\u0646\u06cc\u0646 \u062f\u0631 \u0628\u0631\u0627\u0628\u0631 \u0628\u06cc\u0645\u0627\u0631\u06cc \u0647\u0627\u06cc \u062c\u0646\u0633\u06cc \u0645\u062d\u0627\u0641\u0638\u062a \u0646\u0645\u06cc \u06a9\u0646\u062f"));
        if (suggests.get(9) > ckBox)
            models.add(new ModelPrevent(R.drawable.ten, suggests.get(9), MainActivity.getGlobal().getResources().getString(R.string.WaysOfPrevent10), "\u0627\u0633\u0641\u0646\u062c \u0636\u062f \u0628\u0627\u0631\u062f\u0627\u0631\u06cc \u06cc\u06a9 \u0631\u0648\u0634 \u063a\u06cc\u0631 \u0647\u0648\u0631\u0645\u0648\u0646\u06cc \u0627\u0633\u062a \u06a9\u0647 \u0627\u0632 \u06a9\u0641 \u0633\u0627\u062e\u062a\u0647 \u0634\u062f\u0647 \u0648 \u062d\u0627\u0648\u06cc \u0627\u0633\u067e\u0631\u0645 \u06a9\u0634 \u0648 \u062a\u0642\u0631\u06cc\u0628\u0627 \u0628\u0647 \u0627\u0646\u062f\u0627\u0632\u0647 \u06a9\u0644\u0627\u0647\u06a9 \u0631\u062d\u0645\u06cc \u0627\u0633\u062a \u0648 \u0645\u0627\u0646\u0646\u062f \u0622\u0646 \u062f\u0631 \u0627\u0646\u062a\u0647\u0627\u06cc \u0648\u0627\u0698\u0646 \u0642\u0631\u0627\u0631 \u0645\u06cc \u06af\u06cc\u0631\u062f \u0648\u0644\u06cc \u0628\u0631\u0627\u06cc \u0642\u0631\u0627\u0631 \u062f\u0627\u062f\u0646 \u0622\u0646 \u062f\u0631 \u0648\u0627\u0698\u0646 \u0646\u06cc\u0627\u0632 \u0628\u0647 \u0645\u0631\u0627\u062c\u0639\u0647 \u067e\u0632\u0634\u06a9 \u0646\u062f\u0627\u0631\u062f. \u062e\u0637\u0631 \u0628\u0627\u0631\u062f\u0627\u0631\u06cc \u0646\u0627\u062e\u0648\u0627\u0633\u062a\u0647 \u062f\u0631 \u0622\u0646 \u0628\u0631\u0627\u06cc \u0632\u0646\u0627\u0646\u06cc \u06a9\u0647 \u0641\u0631\u0632\u0646\u062f\u06cc \u0646\u062f\u0627\u0634\u062a\u0647 \u0627\u0646\u062f \u06a9\u0645\u062a\u0631 \u0627\u0633\u062a. \u062a\u0623\u062b\u06cc\u0631 \u0633\u0631\u06cc\u0639\u06cc \u062f\u0627\u0631\u062f \u0648\u0644\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0622\u0646 \u0633\u062e\u062a \u0627\u0633\u062a \u0648 \u0627\u0632 \u0628\u06cc\u0645\u0627\u0631\u06cc \u0647\u0627\u06cc \u062c\u0646\u0633\u06cc \u0645\u062d\u0627\u0641\u0638\u062a \u0646\u0645\u06cc \u06a9\u0646\u062f"));
        if (suggests.get(10) > ckBox)
            models.add(new ModelPrevent(R.drawable.eleven, suggests.get(10), MainActivity.getGlobal().getResources().getString(R.string.WaysOfPrevent7), "\u0627\u0633\u067e\u0631\u0645 \u06a9\u0634 \u06cc\u06a9 \u0645\u0627\u062f\u0647 \u0634\u06cc\u0645\u06cc\u0627\u06cc\u06cc \u0648 \u06cc\u06a9 \u0631\u0648\u0634 \u063a\u06cc\u0631 \u0647\u0648\u0631\u0645\u0648\u0646\u06cc \u0627\u0633\u062a \u06a9\u0647 \u0627\u0633\u067e\u0631\u0645 \u0631\u0627 \u063a\u06cc\u0631 \u0641\u0639\u0627\u0644 \u0645\u06cc \u06a9\u0646\u062f. \u0628\u0647 \u0635\u0648\u0631\u062a \u06a9\u0631\u0645 \u0648 \u0698\u0644 \u0645\u06cc \u0628\u0627\u0634\u062f \u0648 \u0642\u0628\u0644 \u0627\u0632 \u0646\u0632\u062f\u06cc\u06a9\u06cc \u062f\u0631 \u062f\u0627\u062e\u0644 \u0648\u0627\u0698\u0646 \u0642\u0631\u0627\u0631 \u0645\u06cc \u06af\u06cc\u0631\u062f. \u0628\u0647 \u062a\u0646\u0647\u0627\u06cc\u06cc \u0642\u0627\u0628\u0644 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0633\u062a \u0648\u0644\u06cc \u0645\u0639\u0645\u0648\u0644\u0627 \u0647\u0645\u0631\u0627\u0647 \u0628\u0627 \u06cc\u06a9 \u0631\u0648\u0634 \u062c\u0644\u0648\u06af\u06cc\u0631\u06cc \u062f\u06cc\u06af\u0631 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0645\u06cc \u0634\u0648\u062f. \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0622\u0633\u0627\u0646\u06cc \u062f\u0627\u0631\u062f \u0648 \u0627\u0631\u0632\u0627\u0646 \u0642\u06cc\u0645\u062a \u0627\u0633\u062a. \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u062a\u0646\u0647\u0627 \u0627\u0632 \u0627\u06cc\u0646 \u0631\u0648\u0634 \u062e\u0637\u0631 \u0627\u0628\u062a\u0644\u0627 \u0628\u0647 \u0628\u06cc\u0645\u0627\u0631\u06cc \u0647\u0627\u06cc \u062c\u0646\u0633\u06cc \u0648 \u0639\u0641\u0648\u0646\u06cc \u0631\u0627 \u0628\u0647 \u0647\u0645\u0631\u0627\u0647 \u062f\u0627\u0631\u062f"));
        if (suggests.get(11) > ckBox)
            models.add(new ModelPrevent(R.drawable.twelve, suggests.get(11), MainActivity.getGlobal().getResources().getString(R.string.WaysOfPrevent8), "\u062f\u06cc\u0627\u0641\u0631\u0627\u06af\u0645 \u06cc\u06a9 \u0631\u0648\u0634 \u063a\u06cc\u0631 \u0647\u0648\u0631\u0645\u0648\u0646\u06cc \u0648 \u06a9\u0644\u0627\u0647\u06a9\u06cc \u0646\u0631\u0645 \u0627\u0632 \u062c\u0646\u0633 \u0633\u06cc\u0644\u06cc\u06a9\u0648\u0646 \u0645\u06cc \u0628\u0627\u0634\u062f \u06a9\u0647 \u062f\u0627\u062e\u0644 \u0648\u0627\u0698\u0646 \u0642\u0631\u0627\u0631 \u0645\u06cc \u06af\u06cc\u0631\u062f \u0648 \u0627\u0632 \u0648\u0631\u062f \u0627\u0633\u067e\u0631\u0645 \u062c\u0644\u0648\u06af\u06cc\u0631\u06cc \u0645\u06cc \u06a9\u0646\u062f. 6 \u0633\u0627\u0639\u062a \u0628\u0639\u062f \u0627\u0632 \u0646\u0632\u062f\u06cc\u06a9\u06cc \u0628\u0627\u06cc\u062f \u0627\u0642\u062f\u0627\u0645 \u0628\u0647 \u0628\u06cc\u0631\u0648\u0646 \u0622\u0648\u0631\u062f\u0646 \u0622\u0646 \u06a9\u0631\u062f. \u0642\u0627\u0628\u0644\u06cc\u062a \u0686\u0646\u062f \u0628\u0627\u0631 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0631\u0627 \u062f\u0627\u0631\u062f \u0648 \u0628\u0647\u062a\u0631 \u0627\u0633\u062a \u0647\u0645\u0631\u0627\u0647 \u0628\u0627 \u0627\u0633\u067e\u0631\u0645 \u06a9\u0634 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0634\u0648\u062f \u06a9\u0647 \u0627\u062d\u062a\u0645\u0627\u0644 \u0628\u0627\u0631\u062f\u0627\u0631\u06cc \u0631\u0627 \u0628\u06cc\u0634\u062a\u0631 \u06a9\u0627\u0647\u0634 \u062f\u0647\u062f"));
        if (suggests.get(12) > ckBox)
            models.add(new ModelPrevent(R.drawable.fifteen, suggests.get(12), MainActivity.getGlobal().getResources().getString(R.string.WaysOfPrevent9), "\u06cc\u06a9 \u0631\u0648\u0634 \u062c\u0644\u0648\u06af\u06cc\u0631\u06cc \u063a\u06cc\u0631 \u0647\u0648\u0631\u0648\u0645\u0648\u0646\u06cc \u0648 \u062f\u0627\u0626\u0645\u06cc \u0627\u0633\u062a. \u062f\u0631 \u0627\u06cc\u0646 \u0631\u0648\u0634 \u0637\u06cc \u062c\u0631\u0627\u062d\u06cc \u0644\u0648\u0644\u0647 \u0647\u0627\u06cc \u0631\u062d\u0645\u06cc \u0628\u0633\u062a\u0647 \u0645\u06cc \u0634\u0648\u062f \u0648 \u0627\u0645\u06a9\u0627\u0646 \u0628\u0627\u0631\u0648\u0631 \u0634\u062f\u0646 \u062a\u062e\u0645\u06a9 \u0647\u0627 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f. \u0627\u06cc\u0646 \u0631\u0648\u0634 \u062e\u0637\u0631 \u0627\u0628\u062a\u0644\u0627 \u0628\u0647 \u0633\u0631\u0637\u0627\u0646 \u062a\u062e\u0645\u062f\u0627\u0646\u200c\u0647\u0627 \u0631\u0627 \u06a9\u0627\u0647\u0634 \u0645\u06cc \u062f\u0647\u062f\u060c \u06af\u0631\u0627\u0646 \u0642\u06cc\u0645\u062a \u0627\u0633\u062a \u0648 \u062f\u0631 \u0628\u0631\u0627\u0628\u0631 \u0628\u06cc\u0645\u0627\u0631\u06cc \u0647\u0627\u06cc \u062c\u0646\u0633\u06cc \u0645\u062d\u0627\u0641\u0638\u062a \u0646\u0645\u06cc \u06a9\u0646\u062f"));
        if (suggests.get(13) > ckBox)
            models.add(new ModelPrevent(R.drawable.fourteen, suggests.get(13), MainActivity.getGlobal().getResources().getString(R.string.WaysOfPrevent3), "\u06a9\u0644\u0627\u0647\u06a9 \u0631\u062d\u0645\u06cc \u06cc\u06a9 \u0631\u0648\u0634 \u063a\u06cc\u0631 \u0647\u0648\u0631\u0645\u0648\u0646\u06cc \u0648 \u0628\u0647 \u0635\u0648\u0631\u062a \u06cc\u06a9 \u06a9\u0627\u067e \u0633\u0644\u06cc\u06a9\u0648\u0646\u06cc \u0627\u0633\u062a \u06a9\u0647 \u062f\u0631 \u0627\u0646\u062a\u0647\u0627\u06cc \u0648\u0627\u0698\u0646 \u0642\u0631\u0627\u0631 \u0645\u06cc \u06af\u06cc\u0631\u062f \u0648 \u0627\u0632 \u0648\u0631\u062f \u0627\u0633\u067e\u0631\u0645 \u0628\u0647 \u062f\u0627\u062e\u0644 \u0631\u062d\u0645 \u062c\u0644\u0648\u06af\u06cc\u0631\u06cc \u0645\u06cc \u06a9\u0646\u062f \u0648 \u0628\u0647\u062a\u0631 \u0627\u0633\u062a \u0628\u0647 \u0647\u0645\u0631\u0627\u0647 \u0627\u0633\u067e\u0631\u0645 \u06a9\u0634 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0634\u0648\u062f \u062a\u0623\u062b\u06cc\u0631 \u0622\u0646 \u0628\u0631\u0627\u06cc \u0632\u0646\u0627\u0646\u06cc \u06a9\u0647 \u062a\u0627 \u06a9\u0646\u0648\u0646 \u0641\u0631\u0632\u0646\u062f\u06cc \u0646\u062f\u0627\u0634\u062a\u0647 \u0627\u0646\u062f \u0628\u06cc\u0634\u062a\u0631 \u0627\u0633\u062a. \u0628\u0647 \u0645\u062f\u062a 48 \u0633\u0627\u0639\u062a \u0645\u06cc \u062a\u0648\u0627\u0646\u062f \u062f\u0631 \u062f\u0647\u0627\u0646\u0647 \u0631\u062d\u0645 \u0628\u0645\u0627\u0646\u062f \u0648 8 \u0633\u0627\u0639\u062a \u0628\u0639\u062f \u0627\u0632 \u0646\u0632\u062f\u06cc\u06a9\u06cc \u0628\u0627\u06cc\u062f \u0627\u0642\u062f\u0627\u0645 \u0628\u0647 \u0628\u06cc\u0631\u0648\u0646 \u0622\u0648\u0631\u062f\u0646 \u0622\u0646 \u06a9\u0631\u062f. \u0628\u0647 \u0648\u0633\u06cc\u0644\u0647 \u067e\u0632\u0634\u06a9 \u0628\u0627\u06cc\u062f \u0627\u0632 \u0622\u0646 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u06a9\u0631\u062f \u0647\u0645\u0686\u0646\u06cc\u0646 \u0627\u06cc\u0646 \u0631\u0648\u0634 \u0627\u0632 \u0628\u06cc\u0645\u0627\u0631\u06cc \u0647\u0627\u06cc \u062c\u0646\u0633\u06cc \u0645\u062d\u0627\u0641\u0638\u062a \u0646\u0645\u06cc \u06a9\u0646\u062f"));
        if (suggests.get(14) > ckBox)
            models.add(new ModelPrevent(R.drawable.thirteen, suggests.get(14), MainActivity.getGlobal().getResources().getString(R.string.WaysOfPrevent4), "\u06cc\u06a9 \u0631\u0648\u0634 \u062c\u0644\u0648\u06af\u06cc\u0631\u06cc \u063a\u06cc\u0631 \u0647\u0648\u0631\u0645\u0648\u0646\u06cc \u0648 \u062f\u0627\u0626\u0645\u06cc \u0627\u0633\u062a \u06a9\u0647 \u0637\u06cc \u06cc\u06a9 \u062c\u0631\u0627\u062d\u06cc\u060c \u067e\u0632\u0634\u06a9 \u0645\u0633\u06cc\u0631 \u0639\u0628\u0648\u0631 \u0627\u0633\u067e\u0631\u0645 \u0631\u0627 \u0645\u0633\u062f\u0648\u062f \u0645\u06cc \u06a9\u0646\u062f. \u062c\u0631\u0627\u062d\u06cc \u0633\u062e\u062a \u0648 \u067e\u06cc\u0686\u06cc\u062f\u0647 \u0627\u06cc \u0646\u06cc\u0633\u062a \u0648 \u0646\u06cc\u0627\u0632 \u0628\u0647 \u0628\u0633\u062a\u0631\u06cc \u0634\u062f\u0646 \u0646\u062f\u0627\u0631\u062f. \u0628\u0639\u062f \u0627\u0632 \u062c\u0631\u0627\u062d\u06cc \u0627\u062d\u062a\u0645\u0627\u0644 \u0628\u0627\u0631\u062f\u0627\u0631\u06cc \u06a9\u0645 \u0627\u0633\u062a \u0628\u0631\u0627\u06cc \u0647\u0645\u06cc\u0646 \u0628\u0647\u062a\u0631 \u0627\u0633\u062a \u0645\u062f\u062a\u06cc \u0627\u0632 \u06cc\u06a9 \u0631\u0648\u0634 \u062f\u06cc\u06af\u0631 \u0647\u0645 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0634\u0648\u062f"));

        // Collections.sort is stable, so slots with equal scores keep slot order: if slots 1 and 5
        // both score 9, slot 1 stays before slot 5. Scores only grow from zero in steps of one per
        // listed index, so the subtraction stays well within int range.
        Collections.sort(models,
                (m1, m2) -> m2.getSuggest() - m1.getSuggest()
        );
        return models;
    }

    /**
     * Puts the bottom buttons into the result state shared by both question sets: relBackTools
     * restarts the questionnaire and relComputing returns to FragSelfCare. New click listeners
     * replace the question-stage ones, so the Next and Previous logic stops running once this is
     * called.
     */
    private void finishPage() {
        parent.findViewById(R.id.relBackTools).setVisibility(View.VISIBLE);
        parent.findViewById(R.id.relComputing).setVisibility(View.VISIBLE);
        parent.findViewById(R.id.btnBackTools).setBackgroundResource(R.drawable.shape_orrange_btn);
        parent.findViewById(R.id.btnComputing).setBackgroundResource(Setting.isDark() ? R.drawable.shape_pink_15 : R.drawable.shape_white_btn_15);
        ((TextView) parent.findViewById(R.id.btnComputing)).setTextColor(Setting.isDark() ? MainActivity.getGlobal().getResources().getColor(R.color.colorWhite) : MainActivity.getGlobal().getResources().getColor(R.color.veryDarkSorme));
        ((TextView) parent.findViewById(R.id.btnBackTools)).setTextColor(MainActivity.getGlobal().getResources().getColor(R.color.veryDarkSorme));
        ((TextView) parent.findViewById(R.id.btnComputing)).setText(MainActivity.getGlobal().getResources().getString(R.string.BackToTools));
        // Stops the repeating animation that onCreateView started on relComputing.
        parent.findViewById(R.id.relComputing).clearAnimation();
        // Hides imgUnAccess, which the final Next press left visible.
        parent.findViewById(R.id.imgUnAccess).setVisibility(View.GONE);
        ((TextView) parent.findViewById(R.id.btnBackTools)).setText(MainActivity.getGlobal().getResources().getString(R.string.Restart));
        // Restart builds a fresh FragDiagnosis at page 1 with the same frag. It skips the intro
        // and starts with cntQues at -1, zeroed suggests and cntPercent at 0.
        parent.findViewById(R.id.relBackTools).setOnClickListener(v -> setting.OnAnimationEnd(mAnimation.PressClick(v), () -> {
            setUserTracking();
            MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragDiagnosis().setPage(1).changePage(frag), R.anim.slide_in_up, R.anim.slide_in_down);
        }));
        parent.findViewById(R.id.relComputing).setOnClickListener(v -> setting.OnAnimationEnd(mAnimation.PressClick(v), () -> {
            setUserTracking();
            MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragSelfCare(), R.anim.slide_in_up, R.anim.slide_in_down);
        }));
    }
    /**
     * Sets checkAnswer when any row is marked clicked. It never clears it, so the caller resets
     * checkAnswer after each use.
     */
    public void checkAnswerIsTick() {
        for (int i = 0; i < modelColors.size(); i++) {
            if (modelColors.get(i).isClick()) {
                checkAnswer = true;
            }
        }
    }

    /**
     * Slides to the next question (PlusLenghrth true) or the previous one (false). linQuestions
     * slides out, and when that ends it slides back in while the content is replaced. The advice
     * panel is hidden at once, and its slide animation is cleared when it ends.
     */
    public void setAnimations(boolean PlusLenghrth) {
        mAnimation.myTrans_ToBottomBYFRom(parent.findViewById(R.id.txtTitleQuestion), 0, 500, -1f, 0f, true);
        // Forward passes -1 here and 1 in the second half; backward passes 1 then -1, so the two
        // directions mirror each other.
        setting.OnAnimationEnd(mAnimation.myTransOutLeft(parent.findViewById(R.id.linQuestions), 0, 500, PlusLenghrth ? -1f : 1f, 0f), new IAnimationEnd() {
            @Override
            public void TheEnd() {
                mAnimation.myTransOutLeft(parent.findViewById(R.id.linQuestions), 0, 500, 0f, PlusLenghrth ? 1f : -1f);
                // setTextQues must run before setList and setQuesNextOrBefore. setQuesNextOrBefore
                // reads both the answers of the question at the new cntQues and the rows that
                // setList has just rebuilt. Row backgrounds are reset only when no earlier choice
                // was restored.
                setTextQues(PlusLenghrth);
                setList();
                parent.findViewById(R.id.imgUnAccess).setVisibility(View.GONE);
                setQuesNextOrBefore();
                if (!isExist)
                    setBackGroundQuestion("");
            }
        });
        parent.findViewById(R.id.relAdvice).setVisibility(View.GONE);
        setting.OnAnimationEnd(mAnimation.myTrans_ToBottomBYFRom(parent.findViewById(R.id.relAdvice), 0, 500, 1f, 0f, false), new IAnimationEnd() {
            @Override
            public void TheEnd() {
                parent.findViewById(R.id.relAdvice).clearAnimation();
            }
        });
    }

    /**
     * Animates changes in the bounds of views under root over 300 ms by entering a Scene that
     * wraps root with ChangeBounds. Below API level 21, layout changes apply without animation.
     */
    public void TransitionResize(final View root) {
        if (Build.VERSION.SDK_INT >= 21) {
            final ChangeBounds transition = new ChangeBounds();
            transition.setDuration(300);
            TransitionManager.go(new Scene((ViewGroup) root), transition);
        }
    }

    /**
     * Rebuilds modelColors from the four fixed answer rows with every clicked flag false, then
     * resets the row styling. Row k on screen, its answer text and its radio button all sit at
     * index k, matching answer k of the current question.
     */
    public void setList() {
        modelColors.clear();
        modelColors.add(new ModelColors((TextView) parent.findViewById(R.id.ans1), (RelativeLayout) parent.findViewById(R.id.question1), false, (RadioButton) parent.findViewById(R.id.r1)));
        modelColors.add(new ModelColors((TextView) parent.findViewById(R.id.ans2), (RelativeLayout) parent.findViewById(R.id.question2), false, (RadioButton) parent.findViewById(R.id.r2)));
        modelColors.add(new ModelColors((TextView) parent.findViewById(R.id.ans3), (RelativeLayout) parent.findViewById(R.id.question3), false, (RadioButton) parent.findViewById(R.id.r3)));
        modelColors.add(new ModelColors((TextView) parent.findViewById(R.id.ans4), (RelativeLayout) parent.findViewById(R.id.question4), false, (RadioButton) parent.findViewById(R.id.r4)));
        setBackGroundQuestion("");
    }

    /**
     * Attaches listeners once per row. Each captures only the index i and reads modelColors and
     * cntQues at click time, so it keeps working after setList replaces the list or cntQues moves.
     * A tap on the radio button is forwarded to the row through callOnClick, so both share one
     * toggle.
     */
    public void ClickOnQuestions() {
        for (int index = 0; index < modelColors.size(); index++) {
            int i = index;
            modelColors.get(index).getRadioButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modelColors.get(i).getQuestions().callOnClick();
                }
            });
            modelColors.get(index).getQuestions().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh tap sets isTimer, so if the chosen answer has advice,
                    // setBackGroundQuestion starts the countdown.
                    isTimer = true;
                    // Tapping a selected row deselects it; tapping an unselected row selects it.
                    modelColors.get(i).setClick(!modelColors.get(i).isClick());
                    if (modelColors.get(i).isClick()) {
                        // Selecting row i clears trueAns on every other answer and copies answer
                        // i's percent onto the question, so each question carries one chosen
                        // answer and one percent for Result.
                        falseAns(i);
                        modelQuestions.get(cntQues).getModelAnswers().get(i).setTrueAns(true);
                        // Highlighting by tag also sets every other row's clicked flag to false,
                        // keeping a single selection on screen.
                        setBackGroundQuestion(modelColors.get(i).getQuestions().getTag() + "");
                        setAdvice(i, 0.5f, 0, View.VISIBLE);
                    } else {
                        // Deselecting clears trueAns, but the question keeps the percent that
                        // falseAns last copied.
                        modelQuestions.get(cntQues).getModelAnswers().get(i).setTrueAns(false);
                        UnClickQuestion(modelColors.get(i).getQuestions().getTag() + "");
                    }
                }
            });
        }
    }

    /**
     * Loops over the question's model answers rather than the screen rows, so it reaches every
     * answer of the question.
     */
    private void falseAns(int index) {
        for (int i = 0; i < modelQuestions.get(cntQues).getModelAnswers().size(); i++) {
            if (i != index) {
                modelQuestions.get(cntQues).getModelAnswers().get(i).setTrueAns(false);
            } else {
                modelQuestions.get(cntQues).setPercent(modelQuestions.get(cntQues).getModelAnswers().get(i).getPercent());
            }
        }
    }

    /**
     * Restyles the rows after one has been deselected. Walking the rows in order, cnt counts the
     * rows still selected. A selected row shows its advice, and before any selected row is met, a
     * non-selected row whose tag matches has its advice hidden.
     */
    public void UnClickQuestion(String tag) {
        cnt = 0;
        for (int i = 0; i < modelColors.size(); i++) {
            if (modelColors.get(i).isClick()) {
                setAdvice(i, 0.5f, 0, View.VISIBLE);
                cnt++;
            } else {
                if (cnt == 0) {
                    if (modelColors.get(i).getQuestions().getTag().equals(tag)) {
                        setAdvice(i, 0, 0.5f, View.GONE);
                    }
                }
            }
            // The row matching tag is reset to unselected styling, checkAnswer is cleared and the
            // countdown stopped, so Next needs a new selection. The caller has just turned that
            // row's flag off, so its advice is hidden through setAdvice with GONE.
            if (modelColors.get(i).getQuestions().getTag().equals(tag)) {
                checkAnswer = false;
                onFinishTime();
                modelColors.get(i).getAnswers().setTextColor(new Setting().setColorWithAttrs(getContext(), R.attr.DrakBlueWhite));
                modelColors.get(i).getQuestions().setBackgroundResource(Setting.isDark() ? R.drawable.shape_pink_15 : R.drawable.shape_uclick_ques_white);
                modelColors.get(i).getRadioButton().setChecked(false);
                if (modelColors.get(i).isClick()) {
                    setAdvice(i, 0.5f, 0, View.VISIBLE);
                } else {
                    setAdvice(i, 0f, 0.5f, View.GONE);
                }
            }
        }
    }

    /**
     * Highlights the row whose tag equals tag, and unhighlights and unclicks every other row. For
     * the matching row, when it is visible and its answer has advice, isTimer decides between
     * starting the countdown and cancelling it. Any match sets checkAnswer, so a restored
     * selection counts as answered for Next.
     */
    public void setBackGroundQuestion(String tag) {
        for (int i = 0; i < modelColors.size(); i++) {
            if (modelColors.get(i).getQuestions().getTag().equals(tag)) {
                // Reads the answer at the matching row's index in the current question, so cntQues
                // must already point at the question the rows show.
                if (modelColors.get(i).getQuestions().getVisibility() == View.VISIBLE && !modelQuestions.get(cntQues).getModelAnswers().get(i).getAdvice().equals("")) {
                    if (isTimer)
                        setTimer();
                    else onFinishTime();
                }
                checkAnswer = true;
                modelColors.get(i).getRadioButton().setChecked(true);
                modelColors.get(i).getAnswers().setTextColor(Color.parseColor("#FFFFFF"));
                modelColors.get(i).getQuestions().setBackgroundResource(R.drawable.shape_pink_15);
            } else {
                // Clearing clicked here keeps the selection single: after a tap on row 2, rows 0,
                // 1 and 3 all end with isClick false.
                modelColors.get(i).setClick(false);
                modelColors.get(i).getAnswers().setTextColor(new Setting().setColorWithAttrs(getContext(), R.attr.DrakBlueWhite));
                modelColors.get(i).getQuestions().setBackgroundResource(Setting.isDark() ? R.drawable.shape_pink_15 : R.drawable.shape_uclick_ques_white);
                modelColors.get(i).getRadioButton().setChecked(false);
            }
        }
    }

    /**
     * Adds every answer of the current question marked trueAns to suggests. With no answer marked,
     * nothing changes and the question is not flagged as scored.
     */
    private void onCheckPoint() {
        for (int i = 0; i < modelQuestions.get(cntQues).getModelAnswers().size(); i++) {
            if (modelQuestions.get(cntQues).getModelAnswers().get(i).isTrueAns()) {
                setSuggestsPoint(modelQuestions.get(cntQues).getModelAnswers().get(i));
            }
        }
    }

    /**
     * Starts a two-second countdown during which Next is dimmed to half opacity and is not
     * clickable. Pending callbacks are cleared first, so a second tap restarts the countdown
     * instead of running two at once. onFinishTime restores the button when the countdown ends.
     */
    private void setTimer() {
        int TimeAlert = 2;
        handler.removeCallbacksAndMessages(null);
        parent.findViewById(R.id.txtTimer).setVisibility(View.VISIBLE);
        ShowTimer(TimeAlert, new TimerEvent() {
            @Override
            public void onTick(String timer) {
                parent.findViewById(R.id.btnBackTools).setAlpha(0.5f);
                parent.findViewById(R.id.relBackTools).setClickable(false);
                ((TextView) parent.findViewById(R.id.txtTimer)).setText(timer);
            }
            @Override
            public void onFinish() {
                onFinishTime();
            }
        });

    }

    /**
     * Stops the countdown and re-enables Next. With no countdown running, it only resets the
     * button and hides txtTimer.
     */
    private void onFinishTime() {
        handler.removeCallbacksAndMessages(null);
        parent.findViewById(R.id.txtTimer).setVisibility(View.GONE);
        ((TextView) parent.findViewById(R.id.btnBackTools)).setAlpha(1.0f);
        parent.findViewById(R.id.relBackTools).setClickable(true);
    }

    /**
     * Counts TIME down once per second on handler, posting the first run at once. With time 2 it
     * ticks 2 at 0 s, ticks 1 at 1 s and calls onFinish at 2 s. A time of 0 or less calls onFinish
     * on the first run without any tick.
     */
    public void ShowTimer(int time, final TimerEvent timerEvent) {
        TIME = time;
        handler.post(new Runnable() {
            public void run() {
                if (TIME > 0) {
                    timerEvent.onTick(GetTimerString(TIME));
                    TIME--;
                    // Reposting this same runnable keeps it removable through
                    // removeCallbacksAndMessages(null).
                    handler.postDelayed(this, 1000);
                } else {
                    timerEvent.onFinish();
                }
            }
        });
    }

    /**
     * Converts a count of seconds to milliseconds and returns only the seconds within the current
     * minute: 2 gives 2000 ms and "2", and 75 gives 75 - 60, so "15".
     */
    public static String GetTimerString(int second) {
        long millis = second * 1000;
        long Hour = 0, minute = 0, seconds = 0;
        if (TimeUnit.MILLISECONDS.toHours(millis) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millis)) > 0) {
            Hour = TimeUnit.MILLISECONDS.toHours(millis) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millis));
        }
        if (TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)) > 0) {
            minute = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis));
        }
        seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));
        return seconds + "";

    }

    /**
     * Steps cntQues one forward or back, reports the step to the counter, shows the new question
     * text, and fills and shows the answer rows. Rows 1 and 2 are never hidden here: 2 answers
     * hide rows 3 and 4, 3 answers hide row 4, 4 answers show both, and other counts leave them
     * unchanged. Only the first four answers get text.
     */
    public void setTextQues(boolean PlusLenghrth) {
        int nextQuestions = PlusLenghrth ? cntQues + 1 : cntQues - 1;
        cntQues = nextQuestions;
        // The counter receives nextQuestions - 1: going forward from 0 to 1 reports 0, and going
        // back from 2 to 1 also reports 0. On the first call cntQues moves from -1 to 0, and -1 is
        // reported if a counter is set.
        if (iCounterQues != null) iCounterQues.setQues(nextQuestions - 1, PlusLenghrth);
        ((TextView) parent.findViewById(R.id.txtTitleQuestion)).setText(modelQuestions.get(cntQues).getQuestions());
        int size = modelQuestions.get(cntQues).getModelAnswers().size();
        for (int i = size - 1; i > -1; i--) {
            if (size == 2) {
                visibleQuestions(View.GONE, View.GONE);
            }
            if (size == 3) {
                visibleQuestions(View.VISIBLE, View.GONE);
            }
            if (size == 4) {
                visibleQuestions(View.VISIBLE, View.VISIBLE);
            }
            if (i == 0) {
                ((TextView) parent.findViewById(R.id.ans1)).setText(modelQuestions.get(cntQues).getModelAnswers().get(i).getAnswers());
            } else if (i == 1) {
                ((TextView) parent.findViewById(R.id.ans2)).setText(modelQuestions.get(cntQues).getModelAnswers().get(i).getAnswers());
            } else if (i == 2) {
                ((TextView) parent.findViewById(R.id.ans3)).setText(modelQuestions.get(cntQues).getModelAnswers().get(i).getAnswers());
            } else if (i == 3) {
                ((TextView) parent.findViewById(R.id.ans4)).setText(modelQuestions.get(cntQues).getModelAnswers().get(i).getAnswers());
            }
        }
        // Previous is hidden and unclickable on question 0, so that button cannot move cntQues
        // below 0.
        parent.findViewById(R.id.relComputing).setClickable(cntQues != 0);
        new Setting().TransitionResize(parent.findViewById(R.id.linStart));
        parent.findViewById(R.id.relComputing).setVisibility(cntQues != 0 ? View.VISIBLE : View.GONE);
    }

    private void visibleQuestions(int question3Visible, int question4Visible) {
        parent.findViewById(R.id.question3).setVisibility(question3Visible);
        parent.findViewById(R.id.question4).setVisibility(question4Visible);
    }

    /**
     * Shows or hides the advice panel for answer position of the current question. When the answer
     * has advice text, relAdvice slides between notPush and push, takes the given visibility and
     * text, and relQues resizes with a transition; callers pass (0.5, 0, VISIBLE) to show and (0,
     * 0.5, GONE) to hide. Without advice text the given visibility is ignored: a visible panel
     * slides out and is hidden, and a hidden one stays as it is.
     */
    public void setAdvice(int position, float push, float notPush, int Visible) {
        if (!modelQuestions.get(cntQues).getModelAnswers().get(position).getAdvice().equals("")) {
            setting.OnAnimationEnd(mAnimation.myTrans_ToBottomBYFRom(parent.findViewById(R.id.relAdvice), 0, 400, notPush, push, false), new IAnimationEnd() {
                @Override
                public void TheEnd() {
                    parent.findViewById(R.id.relAdvice).clearAnimation();
                }
            });
            parent.findViewById(R.id.relAdvice).setVisibility(Visible);
            ((TextView) parent.findViewById(R.id.txtDescriptionAdvice)).setText(modelQuestions.get(cntQues).getModelAnswers().get(position).getAdvice());
            TransitionResize(parent.findViewById(R.id.relQues));
        } else if (parent.findViewById(R.id.relAdvice).getVisibility() == View.VISIBLE) {
            setting.OnAnimationEnd(mAnimation.myTrans_ToBottomBYFRom(parent.findViewById(R.id.relAdvice), 0, 400, 0.5f, 0f, false), new IAnimationEnd() {
                @Override
                public void TheEnd() {
                    parent.findViewById(R.id.relAdvice).clearAnimation();
                }
            });
            parent.findViewById(R.id.relAdvice).setVisibility(View.GONE);
            TransitionResize(parent.findViewById(R.id.relQues));
        }
    }

    /**
     * Registers the progress counter callback; until it is set, setTextQues skips reporting.
     */
    public void setCounter(ICounterQues iCounterQues) {
        this.iCounterQues = iCounterQues;
    }

    /**
     * Rebuilds the header from scratch on each call, so each stage change calls it again to pick
     * up the new page type and finishPage. Back on the intro leaves for FragSelfCare; on any other
     * page it asks for confirmation through DialogExit.
     */
    public void setHeader(int pageType, mFragment back) {
        ((RelativeLayout) parent.findViewById(R.id.relHeader)).removeAllViews();
        relHeader = new RelHeader(getContext(), true);
        relHeader.ClickOnBack(back, v -> {
            if (pageType == 0)
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragSelfCare(), R.anim.slide_in_up, R.anim.slide_in_down);
            else DialogExit();
        });
        // The title pair depends on frag; the diagnosis set shows its description only on the
        // intro.
        if (frag.equals("prevent"))
            relHeader.setInfo(MainActivity.getGlobal().getResources().getString(R.string.Contraception), MainActivity.getGlobal().getResources().getString(R.string.ContraceptionDesc));
        else
            relHeader.setInfo(MainActivity.getGlobal().getResources().getString(R.string.PregnancyTest), (pageType == 0) ? MainActivity.getGlobal().getResources().getString(R.string.tashkhis) : "");
        relHeader.visibility(pageType);
        // With finishPage set, the share button slides linStart out to the left, shows the footer
        // share dialog, and after 500 ms takes a screenshot and slides linStart back. If the
        // fragment has lost its context by then, only the dialog is hidden.
        if (finishPage) {
            relHeader.withShare((v -> {
                mAnimation.PressClick(v);
                parent.findViewById(R.id.linStart).clearAnimation();
                parent.findViewById(R.id.linStart).setVisibility(View.INVISIBLE);
                mAnimation.myTransToLeft(parent.findViewById(R.id.linStart), 0, 200, 0, -1);
                MainActivity.getGlobal().showFooterShareDialog();
                int shareDuration = 500;
                myHandler.postDelayed(() -> {
                    if (getContext() == null) {
                        MainActivity.getGlobal().hideFooterShareDialog();
                        return;
                    }
                    new Setting().takeScreenshot(getContext(), getLifecycleActivity(), null);
                    // Clears any other share runnables still pending, so rapid repeated taps
                    // within the delay produce only this one capture.
                    myHandler.removeCallbacksAndMessages(null);
                    MainActivity.getGlobal().hideFooterShareDialog();
                    mAnimation.myTransToLeft(parent.findViewById(R.id.linStart), 0, 200, -1, 0);
                    parent.findViewById(R.id.linStart).setVisibility(View.VISIBLE);
                }, shareDuration);
            }));
        }
        ((RelativeLayout) parent.findViewById(R.id.relHeader)).addView(relHeader);
    }

    /**
     * Fifteen counters, one per slot checked in modelPrevents (0 to 14), created once from
     * onCreateView.
     */
    private void setListSuggest() {
        for (int i = 0; i < 15; i++) {
            suggests.add(0);
        }
    }

    // A single -1 entry means the answer adds a point to every method
    private void setSuggestsPoint(modelAnswer modelAnswer) {
        // Otherwise each listed index gets one point, and an index listed twice gets two: {2, 4,
        // 2} adds 2 to slot 2 and 1 to slot 4. Listed indexes must lie in 0 to 14, the size of
        // suggests. An empty array adds nothing, yet the question is still flagged as scored.
        for (int i = 0; i < modelAnswer.getSuggests().length; i++) {
            if (modelAnswer.getSuggests().length == 1 && modelAnswer.getSuggests()[0] == -1) {
                for (int j = 0; j < suggests.size(); j++) {
                    suggests.set(j, suggests.get(j) + 1);
                }
            } else {
                suggests.set(modelAnswer.getSuggests()[i], suggests.get(modelAnswer.getSuggests()[i]) + 1);
            }
        }
        // This flag makes the Next button skip onCheckPoint on later visits to the question.
        modelQuestions.get(cntQues).setSuggest(true);
    }

    /**
     * Stops the countdown so its runnable does not keep touching the views while the fragment is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    /**
     * Handles back presses by stage. When back is Main it returns to FragMain, and on the intro it
     * goes to FragSelfCare. On the question page, question 0 asks through DialogExit, a finished
     * questionnaire leaves for FragSelfCare, and any other question steps back like Previous. If
     * isDialog is false past the intro, as when startFrag went straight to a result page, nothing
     * navigates.
     */
    @Override
    public void mBackPressed() {
        if (showNotif) {
            setUserTracking();
        }
        if (back.equals("Main")) {
            MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
        } else {
            if (page == 0) {
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragSelfCare(), R.anim.slide_in_up, R.anim.slide_in_down);
            } else {
                if (isDialog) {
                    if (cntQues == 0) {
                        DialogExit();
                    } else {
                        if (finishPage) {
                            MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragSelfCare(), R.anim.slide_in_up, R.anim.slide_in_down);
                        } else {
                            // Also runs while a countdown is blocking Next; beforeQuestion cancels
                            // it.
                            beforeQuestion();
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a confirmation box. Yes clears isDialog, restarts this flow at the intro (page 0) with
     * the same frag and closes the box; cancel only closes it. The same exitDesc string fills both
     * text slots.
     */
    private void DialogExit() {
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ButtonWithListeners(true, MainActivity.getGlobal().getResources().getString(R.string.exitDesc), MainActivity.getGlobal().getResources().getString(R.string.exitDesc), MainActivity.getGlobal().getResources().getString(R.string.yes), MainActivity.getGlobal().getResources().getString(R.string.cancel), v -> {
            isDialog = false;
            MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragDiagnosis().setPage(0).changePage(frag), R.anim.slide_in_up, R.anim.slide_in_down);
            MainActivity.getGlobal().HideMessageBox();
        }, v -> MainActivity.getGlobal().HideMessageBox(), "#ff0000", R.drawable.red_alert));
    }

    private void setUserTracking() {}
}
