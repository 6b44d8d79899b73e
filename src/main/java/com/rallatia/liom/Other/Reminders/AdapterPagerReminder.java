/*
 * Serves the reminder ViewPager with plain views rather than fragments. instantiateItem builds a
 * new page on each call and adds it to the container, and destroyItem removes that same view.
 * Because the page view itself is the key, isViewFromObject can compare by identity. The reminder
 * lists are held by reference and passed into each new page.
 */
package com.rallatia.liom.Other.Reminders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.rallatia.liom.Other.Reminders.Custom._RelCustom_items;
import com.rallatia.liom.Other.Reminders.General._RelGeneral_items;
import com.rallatia.liom._Core.respons.Reminders.ReminderData;

import java.util.List;

/**
 * The two reminder pages: 0 general reminders, 1 the user's own.
 */
public class AdapterPagerReminder extends PagerAdapter {
    /**
     * The context is used to build the page views; fragReminder is passed to the general page and
     * told about it.
     */
    Context context;
    FragReminder fragReminder;
    List<ReminderData> customData, generalData;

    public AdapterPagerReminder(Context context, FragReminder fragReminder, List<ReminderData> customData, List<ReminderData> generalData) {
        this.context = context;
        this.fragReminder = fragReminder;
        this.customData = customData;
        this.generalData = generalData;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page;
        // Position 0 is the general page; every other position gets the custom page.
        if (position == 0) {
            _RelGeneral_items relGeneral_items = new _RelGeneral_items(context, fragReminder, generalData);
            // Each re-creation of page 0 replaces the view the fragment holds, so the fragment
            // always reaches the general page that is currently built.
            fragReminder.setRelGeneral_items(relGeneral_items);
            page = relGeneral_items;
        } else
            page = new _RelCustom_items(context, customData);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object given back here is the view that instantiateItem returned, so this cast is
        // valid.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The count is fixed, whether or not either list has entries.
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
