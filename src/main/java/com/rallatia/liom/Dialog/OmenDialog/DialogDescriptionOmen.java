/*
 * Shows one month's omen text, fetched earlier by the month grid. It shows the month's icon (or a
 * placeholder), a themed background image, scrollable text and an optional text ad. The share
 * button sends the icon together with a caption built from today's date, the month name and the
 * text. The back arrow reopens the month grid with the list of months it was given. The month
 * index is kept 1-based and turned back into a 0-based index wherever a name or date is shown.
 */
package com.rallatia.liom.Dialog.OmenDialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.AdZone.RelAdZoneBanner;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.NumberToText;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.Ads.AdManager;
import com.rallatia.liom._Core.requset.Ads.adCallBack;
import com.rallatia.liom._Core.requset.Ads.ad_item;
import com.rallatia.liom._Core.respons.fall.FallObject;

import java.util.ArrayList;
import java.util.List;

public class DialogDescriptionOmen extends CustomRel {
    Bitmap icon;
    String month;
    /**
     * Comes from the grid as the item position plus one, so 3 means index 2. The expression
     * monthId == 0 ? 0 : monthId - 1 maps 3 to 2 and keeps 0 at 0.
     */
    int monthId;
    String description;
    String back;
    /**
     * Kept only so it can be passed back to the month grid; it may be null.
     */
    List<FallObject> fallObjects;

    public DialogDescriptionOmen(Context context, Bitmap icon, String month, int monthId, String text, String background,
                                 List<FallObject> fallObjects) {
        super(context, R.layout.rel_description_omen);
        this.icon = icon;
        this.month = month;
        this.monthId = monthId;
        this.description = text;
        this.back = background;
        this.fallObjects = fallObjects;
        onStart();
        ClickOnItem();
    }

    private void onStart() {
        style();
        ClickOnItem();
        // A null icon means the bitmap had not loaded when the month was chosen, so the drawable
        // placeholder is shown.
        if (icon != null)
            ((ImageView) findViewById(R.id.imgOmen)).setImageBitmap(icon);
        else
            ((ImageView) findViewById(R.id.imgOmen)).setImageResource(R.drawable.place_holder_n);

        // The ad request returns on its own schedule. The ad area is shown and refilled only when
        // an ad arrives. On error, the area stays as the layout left it.
        new AdManager().getAds("fall", "text", new adCallBack() {
            @Override
            public void setAd(ad_item ad_item) {
                findViewById(R.id.relAd).setVisibility(VISIBLE);
                ((RelativeLayout) findViewById(R.id.relAd)).removeAllViews();
                ((RelativeLayout) findViewById(R.id.relAd)).addView(new RelAdZoneBanner(getContext(),
                        ad_item, RelAdZoneBanner.TEXT_BANNER));
            }

            @Override
            public void onError() {

            }
        });

        ((TextView) findViewById(R.id.txtMonth)).setText(NumberToText.month(monthId == 0 ? monthId : (monthId - 1)));
        ((TextView) findViewById(R.id.txtDescriptionOmen)).setText(this.description);
        ((TextView) findViewById(R.id.txtDescriptionOmen)).setMovementMethod(new ScrollingMovementMethod());
        // The background is loaded from the string given by the month response.
        Setting.LoadImageWhitoutSizeNoPLace(getContext(), (ImageView) findViewById(R.id.imgBackground), this.back);
    }


    /**
     * The description color follows the dark-theme flag: white in dark mode, grey otherwise.
     */
    private void style() {
        new Setting().setTypeFace((TextView) findViewById(R.id.txtMonth));
        new Setting().setTypeFace((TextView) findViewById(R.id.txtSend));
        new Setting().setTypeFace((TextView) findViewById(R.id.txtIdea));
        ((TextView) findViewById(R.id.txtDescriptionOmen)).setTextColor(Color.parseColor(mLocalData.getDarkThemeStatus(getContext()) ? "#FFFFFF" : "#768194"));

    }

    private void ClickOnItem() {
        // The caption is a fixed label, then the date formatted for the 0-based month, then the
        // month name, then the description, with each part on its own line after the date.
        findViewById(R.id.btnSend).setOnClickListener(view1 -> {
            mAnimation.PressClick(view1);
            MainActivity.getGlobal().shareIconBitmap(icon,
                    new StringBuilder().append(" فال روزانه ").append(" ")
                            .append(new Setting().getTodayDate(false, true, monthId == 0 ? monthId + "" : (monthId - 1) + ""))
                            .append("\n").append(NumberToText.month(monthId == 0 ? monthId : (monthId - 1))).append("\n").append(description).toString());
        });


        findViewById(R.id.imgBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null list is replaced by an empty one so the grid always gets a list.
                MainActivity.getGlobal().fallMainDialog(fallObjects == null ? new ArrayList<FallObject>() : DialogDescriptionOmen.this.fallObjects);
            }
        });
    }
}
