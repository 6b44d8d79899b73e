/*
 * Shows the user's stored cycle and period lengths, an ad area, a header and a list of saved
 * reports, or an info panel when there are none. onCreateView does all setup in one pass: it loads
 * user properties into userData, fills the text fields from them, starts the ad requests, loads
 * reports and builds the list rows from both. The value set through setBack decides both the back
 * button label and where mBackPressed navigates.
 */
package com.rallatia.liom.Main.Tools.MenstrualReport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Calander.FragCalendar;
import com.rallatia.liom.Main.Data.EntertainmentNew.FragSelfCare;
import com.rallatia.liom.Main.Tools.RelHeader;
import com.rallatia.liom.Main.Tools.ToolsMain.FragTools;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Ads.AdManager;
import com.rallatia.liom.Setting.CustomClasses.CustomAdapter;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.reoprtModel.Reports;
import com.rallatia.liom._Core.requset.Ads.adCallBack;
import com.rallatia.liom._Core.requset.Ads.ad_item;
import com.rallatia.liom._Core.respons.UserData;

import java.util.ArrayList;
import java.util.List;

public class FragMenstrualReport extends mFragment {
    View parent;
    /**
     * These display strings are built by setTextCycle, with a dash placeholder when the stored
     * value is missing.
     */
    String cycle;
    String length;
    List<Reports> reports = new ArrayList<>();
    UserData userData = new UserData();
    /**
     * This stays empty unless setBack sets it; only the value "calendar" changes the back label
     * and the back target.
     */
    String back = "";
    Setting setting = new Setting();

    /**
     * Returns this so it can be chained at creation, and it must run before the view is created,
     * since onCreateView reads back.
     */
    public FragMenstrualReport setBack(String back) {
        this.back = back;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.parent = inflater.inflate(R.layout.frag_menstrual_report, container, false);
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);// set header and footer status;
        FragTools.currentPage = 1;




        // userData must be filled before setTextCycle and before the list rows are built, since
        // both read cycle and length from it.
        new DataBaseAccess().setUserProperties(getContext(), userData);
        setTextCycle();


        AdManager adManager=new AdManager();
        adManager.setCustomAdView((RelativeLayout) parent.findViewById(R.id.relAd));
        adManager.setAdmobView(parent.findViewById(R.id.adView),AdManager.ADMOB_BANNER,"ADMOB_BANNER_UNIT_ID");

        // The success and error callbacks both request the interstitial ad, so it is requested
        // whether or not the banner count call succeeds.
        adManager.getCount("report", "banner", new adCallBack() {
            @Override
            public void setAd(ad_item ad) {

                MainActivity.getGlobal().getInterstitialAd();
            }

            @Override
            public void onError() {

                MainActivity.getGlobal().getInterstitialAd();
            }
        });



        // The query writes into reports, which is then checked; an empty result shows relInfo and
        // hides the recycler instead.
        new DataBaseAccess().ReportList_SortDate(getContext(), reports, false);
        if (reports != null && !reports.isEmpty()) {
            parent.findViewById(R.id.relInfo).setVisibility(View.GONE);
            // Each row gets cycle and length as ints, so both stored values must be numeric here:
            // parseInt throws on empty or non-numeric text, while setTextCycle falls back to
            // dashes.
            parent.findViewById(R.id.recy1).setVisibility(View.VISIBLE);
            /* Set recycler */

            new CustomAdapter.RecyclerBuilder<>(getContext(), (RecyclerView) parent.findViewById(R.id.recy1), reports)
                    .setView(() -> new RelMenstrualReportItem(getContext(), Integer.parseInt(userData.getCycle()), Integer.parseInt(userData.getLength())))
                    .setBind((i, List, view, viewHolderType, adapter) -> view.OnStart(List.get(i)))
                    .build();


        } else {
            parent.findViewById(R.id.relInfo).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.recy1).setVisibility(View.GONE);

        }

        // The label follows back: "calendar" gives the back-to-calendar text and any other value
        // the back-to-tools text, matching where mBackPressed goes.
        if (back.equals("calendar"))
            ((TextView) parent.findViewById(R.id.btnBackTools)).setText(MainActivity.getGlobal().getResources().getString(R.string.BackToCalendar));
        else
            ((TextView) parent.findViewById(R.id.btnBackTools)).setText(MainActivity.getGlobal().getResources().getString(R.string.BackToTools));


        parent.findViewById(R.id.btnBackTools).setOnClickListener((view) -> {
            mAnimation.PressClick(view);
            mBackPressed();
        });


        // The dialog opens only after the press animation ends; the flag set to true here is set
        // back to false in mBackPressed on the way to FragSelfCare.
        parent.findViewById(R.id.btnGoEntertaint).setOnClickListener(view -> setting.OnAnimationEnd(mAnimation.PressClick(view), () -> {
            nValue.getGlobal().setFromTools(true);
            MainActivity.getGlobal().MainDiallog("infoDialog", 1, null, false, -1);
        }));


        RelHeader relHeader = new RelHeader(getContext(), true)
                .setInfo(MainActivity.getGlobal().getResources().getString(R.string.ReportMenstrualPeriods), MainActivity.getGlobal().getResources().getString(R.string.reportDec));
        relHeader.ClickOnBack(FragMenstrualReport.this, null);
        ((RelativeLayout) parent.findViewById(R.id.relHeader)).addView(relHeader);

        return parent;
    }

    /**
     * This needs parent already inflated, since it writes into its text views. A length of "0"
     * counts as missing, like null or empty, but a cycle of "0" is shown as it is.
     */
    private void setTextCycle() {
        cycle = (userData.getCycle() == null || userData.getCycle().equals("")) ? "-------" : userData.getCycle() + MainActivity.getGlobal().getResources().getString(R.string.Day);
        length = (userData.getLength() == null || userData.getLength().equals("0") || userData.getLength().equals("")) ? "-------" : userData.getLength() + MainActivity.getGlobal().getResources().getString(R.string.Day);


        ((TextView) parent.findViewById(R.id.txtTimePeriod)).setText(cycle);
        ((TextView) parent.findViewById(R.id.txtTimeLength)).setText(length);

    }


    @Override
    public void mBackPressed() {
        // The base handling runs first, then the next fragment starts: FragCalendar when back is
        // "calendar", otherwise FragSelfCare with slide animations after the tools flag is
        // cleared.
        super.mBackPressed();
        if (back.equals("calendar")) {
            MainActivity.getGlobal().FinishFragStartFrag(new FragCalendar());
        } else {
            nValue.getGlobal().setFromTools(false);
            MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragSelfCare(), R.anim.slide_in_up, R.anim.slide_in_down);
        }
    }

}
