/*
 * Feeds the day sheet's pager from a fixed array of ten views, one slot per page. Each view is
 * created lazily from the day's shared data: date, events, to-do list, month adapter and calendar
 * fragment. instantiateItem fills a slot once and reuses it afterwards, while destroyItem only
 * detaches the view, so a page swiped away and back keeps its state instead of being rebuilt. The
 * two list pages need a start call after their first attach.
 */
package com.rallatia.liom.Main.Calander.Events;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.rallatia.liom.Main.Calander.AdapterMonth;
import com.rallatia.liom.Main.Calander.Events.Pages.Hobby.RelHobby;
import com.rallatia.liom.Main.Calander.Events.Pages.RelFeels;
import com.rallatia.liom.Main.Calander.Events.Pages.RelList;
import com.rallatia.liom.Main.Calander.Events.Pages.RelNotes;
import com.rallatia.liom.Main.Calander.Events.Pages.RelRelation;
import com.rallatia.liom.Main.Calander.Events.Pages.RelSleep;
import com.rallatia.liom.Main.Calander.Events.Pages.RelTemp;
import com.rallatia.liom.Main.Calander.Events.Pages.RelWaterWeight;
import com.rallatia.liom.Main.Calander.FragCalendar;
import com.rallatia.liom.Setting.TrackingUser.IUserTracking;
import com.rallatia.liom._Core.requset.Sycn.TODO.TODO;
import com.rallatia.liom._Core.respons.Events.Event;
import com.rallatia.liom.tools.DayEntity;

import java.util.List;

/**
 * The ten pages of the day sheet, in the order of RelEvents.onShowPages and SetRecy: to-do, note,
 * pills, hobbies, sleep, mood, sex, temperature, weight, water. A page is built when the pager
 * first asks for it and kept for the life of the sheet.
 */
public class eventsAdapter extends PagerAdapter {
    Context context;
    RelEvents parent;
    DayEntity dayEntity;
    String date, dateString;
    Event events;
    List<TODO> todoList;
    AdapterMonth adapterMonth;
    FragCalendar fragCalendar;
    IUserTracking userTracking;
    /**
     * Cache indexed by pager position. Its length is the page count, so adding a page means
     * growing it and adding a case in createPage.
     */
    View[] pages = new View[10];

    public eventsAdapter(Context context, RelEvents parent, DayEntity dayEntity, String date, String dateString, Event events,
                         List<TODO> todoList, AdapterMonth adapterMonth, FragCalendar fragCalendar, IUserTracking userTracking) {
        this.context = context;
        this.parent = parent;
        this.dayEntity = dayEntity;
        this.date = date;
        this.dateString = dateString;
        this.events = events;
        this.todoList = todoList;
        this.adapterMonth = adapterMonth;
        this.fragCalendar = fragCalendar;
        this.userTracking = userTracking;
    }

    private View createPage(int position) {
        // Positions 0 and 2 share the RelList class and differ only in the start call
        // instantiateItem makes. Positions 8 and 9 share RelWaterWeight with a "weight" or "water"
        // mode, and any position above 8 falls to the water page.
        switch (position) {
            case 0:
            case 2:
                return new RelList(context, date, dateString, parent, events, adapterMonth, dayEntity, fragCalendar);
            case 1:
                return new RelNotes(context, date, dateString, parent, events, dayEntity, adapterMonth);
            case 3:
                return new RelHobby(context, events, date, parent, adapterMonth, dayEntity, dateString);
            case 4:
                return new RelSleep(context, events, date, parent, adapterMonth, dayEntity, dateString);
            case 5:
                return new RelFeels(context, date, dateString, parent, events, dayEntity, adapterMonth);
            case 6:
                // Only the sex page gets the tracking hook, through its chained setter.
                return new RelRelation(context, events, date, parent, adapterMonth, dayEntity, dateString).setUserTracking(userTracking);
            case 7:
                return new RelTemp(context, events, date, parent, adapterMonth, dayEntity, dateString);
            case 8:
                return new RelWaterWeight(context, date, dateString, parent, "weight", events, dayEntity, adapterMonth);
            default:
                return new RelWaterWeight(context, date, dateString, parent, "water", events, dayEntity, adapterMonth);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // isNew is read before the slot is filled, so the start calls below run on the first
        // attach only, not each time the pager re-adds a cached page.
        boolean isNew = pages[position] == null;
        if (isNew) pages[position] = createPage(position);
        container.addView(pages[position]);
        // the list pages look up views of the sheet (through parent), so they start once attached
        if (isNew && position == 0) ((RelList) pages[0]).OnStartTODOList(todoList);
        if (isNew && position == 2) ((RelList) pages[2]).OnStartPill();
        return pages[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches without clearing the slot; the view stays in pages and is re-added on the next
        // instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The view itself is the pager's key object, since instantiateItem returns it.
        return view == object;
    }
}
