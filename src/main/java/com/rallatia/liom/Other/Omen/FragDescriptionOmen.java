/*
 * Shows the fortune for one chosen month: an icon, the month name, the scrollable description text
 * and a background image, plus a banner ad area. The caller passes everything in through the
 * constructor, and onCreateMyView builds the header, fills the views and then wires the share and
 * back buttons. Sharing sends the icon bitmap with a text made of a heading, the date, the month
 * name and the description. Going back hands this fragment's tag to MainActivity to finish it.
 */
package com.rallatia.liom.Other.Omen;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Main.Tools.RelHeader;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Ads.AdManager;
import com.rallatia.liom.Setting.CustomClasses.CustomFragment;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.NumberToText;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom._Core.respons.fall.FallObject;

import java.util.List;

public class FragDescriptionOmen extends CustomFragment {
    String month, description;
    String back;
    Bitmap icon;
    int monthId;
    List<FallObject> fallObjects;
    Setting setting = new Setting();

    /**
     * monthId is one-based when it comes from the month grid, where it is the cell position plus
     * one; 0 is also accepted, and both 0 and 1 map to month index 0 in the label and share text.
     */
    public FragDescriptionOmen(Bitmap icon, String month, String description, int monthId, List<FallObject> fallObjects, String back) {
        this.icon = icon;
        this.month = month;
        this.description = description;
        this.monthId = monthId;
        this.fallObjects = fallObjects;
        this.back= back;
    }

    @Override
    public int layout() {
        return R.layout.rel_description_omen;
    }


    @Override
    public void onCreateMyView() {
        style();
        ClickOnItem();
        // A null icon, which can happen when the grid cell's bitmap had not finished downloading,
        // falls back to the placeholder drawable.
        if (icon != null)
            ((ImageView) parent.findViewById(R.id.imgOmen)).setImageBitmap(icon);
        else
            ((ImageView) parent.findViewById(R.id.imgOmen)).setImageResource(R.drawable.place_holder_n);
        AdManager adManager = new AdManager();
        adManager.setCustomAdView(parent.findViewById(R.id.relAd));
        adManager.setAdmobView(parent.findViewById(R.id.adView), AdManager.ADMOB_BANNER);
        adManager.getCount("fall", "banner");
        ((TextView) parent.findViewById(R.id.txtMonth)).setText(NumberToText.month(monthId!=0?monthId-1:monthId));
        ((TextView) parent.findViewById(R.id.txtDescriptionOmen)).setText(description);
        ((TextView) parent.findViewById(R.id.txtDescriptionOmen)).setMovementMethod(new ScrollingMovementMethod());

        setting.LoadImageWhitoutSizeNoPLace(getContext(), parent.findViewById(R.id.imgBackground), back);
        // ClickOnItem runs a second time here; setOnClickListener replaces the earlier listeners,
        // so each button still has one handler.
        ClickOnItem();
    }

    private void style() {
        // The header is built in code and added into rel_header, with only the back button and
        // title visible, and its back click is routed to this fragment.
        RelHeader relHeader = new RelHeader(getContext(), false);
        relHeader.setInfo("فال روزانه", "");
        ((RelativeLayout) parent.findViewById(R.id.rel_header)).addView(relHeader);
        relHeader.findViewById(R.id.imgsearch).setVisibility(View.GONE);
        relHeader.findViewById(R.id.imgBack).setVisibility(View.VISIBLE);
        relHeader.findViewById(R.id.txtTitle).setVisibility(View.VISIBLE);
        relHeader.findViewById(R.id.imgBookMark).setVisibility(View.GONE);
        relHeader.ClickOnBack(this, null);
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);


        // The month label and the send text get the app typeface; the description color set next
        // follows the theme, white in dark mode and a grey-blue otherwise.
        new Setting().setTypeFace(parent.findViewById(R.id.txtMonth));
        new Setting().setTypeFace(parent.findViewById(R.id.txtSend));

        ((TextView) parent.findViewById(R.id.txtDescriptionOmen)).setTextColor(Color.parseColor(Setting.isDark() ? "#FFFFFF" : "#768194"));
    }

    private void ClickOnItem() {

        parent.findViewById(R.id.btnSend).setOnClickListener(v -> {
            mAnimation.PressClick(v);

            // The share text is the heading, the date built for the shown month, then the month
            // name and the description on separate lines, using the same zero-based month index as
            // the label.
            MainActivity.getGlobal().shareIconBitmap(icon, " فال روزانه  " +
                    new DateManager().getTodayDate(false, true, (monthId==0? monthId :monthId-1 )+ "" )
                    + "\n" + NumberToText.month(monthId!=0?monthId-1:monthId) + "\n" + description);
        });
        parent.findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBackPressed();
            }
        });
    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // After the base back handling, MainActivity is asked to finish this fragment by its tag.
        MainActivity.getGlobal().FinishFragStartFragWithBackStackAuto(getTag());
    }


}
