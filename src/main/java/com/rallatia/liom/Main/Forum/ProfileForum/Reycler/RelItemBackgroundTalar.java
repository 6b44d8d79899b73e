/*
 * Renders one selectable profile background in a list and applies it when tapped. onStart outlines
 * the item, shows that outline only when the item's id equals the background id stored locally,
 * and loads the item's image. A click writes the image and id into the parent FragProfileTalar and
 * then asks it to send the "background" change. setProfileItem posts a change directly through the
 * global Presenter, and a failure is reported with a snackbar.
 */
package com.rallatia.liom.Main.Forum.ProfileForum.Reycler;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallatia.liom.Main.Forum.ProfileForum.FragProfileTalar;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomAdapter;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.globalResult;
import com.rallatia.liom._Core.respons.ProfileTalar.backgroundItem;
import com.rallatia.liom._Core.respons.ProfileTalar.reqProfileData;

public class RelItemBackgroundTalar extends CustomRel {
    Setting setting = new Setting();
    String price;
    FragProfileTalar parent;

    public RelItemBackgroundTalar(Context context) {
        super(context, R.layout.rel_item_page_background_talar);
    }

    /**
     * Must be called before the view is shown, because parent is only set here and the click
     * listener reads it. The outline drawable is always applied and then shown or hidden, so
     * calling this again with another item leaves the right state in both cases.
     */
    public void onStart(backgroundItem item, CustomAdapter adapterX, FragProfileTalar parnetX) {
        price = item.getPrice();
        this.parent = parnetX;
        findViewById(R.id.imgBack).setBackground(setting.setBackWithStrokeWith(getContext(), Color.TRANSPARENT, Color.parseColor("#17bd79"), MainActivity.getGlobal().getResources().getDimension(R.dimen._12sdp), R.dimen._3sdp));
        if (item.getId() == mLocalData.getBackgroundTalar(getContext())) {
            findViewById(R.id.imgBack).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.imgBack).setVisibility(GONE);
        }
        setting.LoadImageWhitoutSize(getContext(), (ImageView) findViewById(R.id.img), "https://media.example" + item.getImg(), R.drawable.place_holder_s);
        // The parent's backgroundValue and selectedBackground are set before sendDataToServer
        // runs, so they already hold the new choice during that call.
        setOnClickListener(view -> {
            parent.backgroundValue = item.getImg();
            parent.selectedBackground = item.getId();
            parent.sendDataToServer("background", item.getImg());
        });
    }

    /**
     * Splits a value such as "L-50" on "-". The first part picks the unit word: one word when it
     * is "L", the other word otherwise. The second part, 50 here, is the amount placed before it,
     * either as hint or as text. The price field is overwritten with the unit word.
     */
    private void setPrice(TextView price, String pricee, boolean isHint) {
        if (pricee.split("-")[0].equals("L")) {
            this.price = "امتیاز";
        } else {
            this.price = "لیلیوم";
        }
        if (isHint) {
            price.setHint(pricee.split("-")[1] + " " + this.price + " " + "نیاز داره ");
        } else {
            price.setText(pricee.split("-")[1] + " " + this.price + " " + "نیاز داره ");
        }
    }


    /**
     * Posts type and data as reqProfileData under "forum" and "selectProfileItem". SendRequest
     * calls this method again with the same arguments, and a success needs no UI change here.
     */
    public void setProfileItem(String type, String data) {
        Presenter.get_global().PostAction(new IView<globalResult>() {
            @Override
            public void SendRequest() {
                setProfileItem(type, data);
            }

            @Override
            public void OnSucceed(globalResult model) {
            }

            @Override
            public void OnError(String Message, int ResponseCode) {
                MainActivity.getGlobal().showSnackBar("reject", "مشکلی پیش اومد  ، لطفا دوباره تلاش کن", 2000);
            }
        }, "forum", "selectProfileItem", "", new reqProfileData(type, data), globalResult.class);

    }

}
