/*
 * Shows one consulting-category cell. It inflates its own layout and paints itself from a
 * ModelMoshavere. On tap it stores the category ID in MoshavereSingleton and opens FragSendTicket
 * for that category.
 */
package com.rallatia.liom.Main.Moshavere.MoshavereList;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Main.Moshavere.MoshavereSingleton;
import com.rallatia.liom.Main.Moshavere.Ticket.FragSendTicket;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;

public class RelItemMoshavere extends RelativeLayout {
    Setting setting = new Setting();

    public RelItemMoshavere(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views become children of this RelativeLayout and
        // findViewById on it works in onStart.
        inflater.inflate(R.layout.rel_item_moshavere, this, true);
    }
    public void onStart(ModelMoshavere moshavere,int position,boolean show) {
        // Color.parseColor throws IllegalArgumentException on a malformed colour string, so the
        // model's bgColor and tColor must be valid colours.
        findViewById(R.id.moshavereBg).setBackground(setting.setBackGradiantFullRad(getContext(),Color.parseColor(moshavere.getBgColor()),0,getContext().getResources().getDimension(R.dimen._15sdp)));
        ((TextView) findViewById(R.id.titleMoshavere)).setText(moshavere.getTitle());
        ((TextView) findViewById(R.id.titleMoshavere)).setTextColor(Color.parseColor(moshavere.gettColor()));
        ((ImageView) findViewById(R.id.imgMoshavereIcon)).setImageResource(moshavere.getIcon());
        setting.setTypeFace((TextView) findViewById(R.id.titleMoshavere));
        setOnClickListener(view -> {
            mAnimation.PressClick(view);
            MainActivity.getGlobal().hideMainDialogs();
            // FragQuests later reads this item ID from MoshavereSingleton, both to load its form
            // questions and to post the answers.
            MoshavereSingleton.getGlobal().setItemID(moshavere.getId());
            // -1 is passed as the sub-list ID and as the price, with "moshavere" as the back tag
            // and the doctor ID taken from MoshavereSingleton.
            MainActivity.getGlobal().FinishFragStartFrag(new FragSendTicket().getID(moshavere.getId(),-1,MoshavereSingleton.getGlobal().getDoctorID(),"moshavere",-1));
        });
    }
}
