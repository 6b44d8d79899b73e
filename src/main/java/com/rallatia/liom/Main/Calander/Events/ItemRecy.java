/*
 * Row view for the event list. It inflates its layout into itself once, then on each bind sets the
 * image and highlights itself when its position is the selected one. A click updates the adapter's
 * selection and moves the ViewPager to that same position.
 */
package com.rallatia.liom.Main.Calander.Events;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;

public class ItemRecy extends RelativeLayout {
    public ItemRecy(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_recy_event, this , true);
    }

    public void OnStart(ModelRecyEvent modelRecyEvent,int selectItem,int position,ViewPager viewPager,AdapterRecyEvent adapterRecyEvent){

        findViewById(R.id.img).setBackgroundResource(modelRecyEvent.getImg());
        // Unselected rows clear their background explicitly because recycled views can still carry
        // the highlight from an earlier bind.
        if (selectItem==position)
            findViewById(R.id.rel_main).setBackgroundColor(Color.parseColor(Setting.isDark()?"#2C3964":"#FFEEE0"));
        else
            findViewById(R.id.rel_main).setBackgroundResource(0);

        // The position is captured at bind time, so list index and pager page are assumed to match
        // one to one.
        setOnClickListener(view -> {
            adapterRecyEvent.notifyItem(position);
            viewPager.setCurrentItem(position);
        });

    }

}
