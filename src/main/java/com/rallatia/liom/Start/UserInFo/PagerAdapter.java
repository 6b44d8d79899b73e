/*
 * Creates the eight question pages on demand and passes each one the context and the FragGetInfo
 * that holds the shared answers. Positions 2, 3 and 4 all build a RelDatesQuest and set it up with
 * a different call: cycle, length or last time. Each page view is also the key object the pager
 * keeps, which is why isViewFromObject compares by identity and destroyItem removes that same
 * view.
 */
package com.rallatia.liom.Start.UserInFo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.rallatia.liom.Start.UserInFo.Pages.RelBirthQuest;
import com.rallatia.liom.Start.UserInFo.Pages.RelCountry;
import com.rallatia.liom.Start.UserInFo.Pages.RelDatesQuest;
import com.rallatia.liom.Start.UserInFo.Pages.RelMarriage;
import com.rallatia.liom.Start.UserInFo.Pages.RelNameQuest;
import com.rallatia.liom.Start.UserInFo.Pages.RelPassword;

public class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    Context context;
    FragGetInfo parent;
    RelNameQuest relNameQuest;
    RelCountry relCountry;
    /**
     * Holds whichever of positions 2 to 4 was instantiated last, since each of them overwrites it.
     */
    RelDatesQuest relDatesQuest;
    RelMarriage relMarriage;
    RelBirthQuest relBirthQuest;
    RelPassword relPassword;
    public PagerAdapter(Context context,FragGetInfo parent) {
        this.context = context;
        this.parent=parent;
    }

    @Override
    public int getCount() {
        // Must equal the eight dots in FragGetInfo.setDot and the indices used in onChangePage.
        return 8;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        switch (position) {
            case 0: container.addView(relNameQuest=new RelNameQuest(context,parent));
                return relNameQuest;

            case 1: container.addView(relCountry=new RelCountry(context,parent));
                return relCountry;


            case 2: container.addView(relDatesQuest=new RelDatesQuest(context,parent));relDatesQuest.onSetCycle();
                return relDatesQuest;
            case 3: container.addView(relDatesQuest=new RelDatesQuest(context,parent));relDatesQuest.onStartLenth();
                return relDatesQuest;
            case 4: container.addView(relDatesQuest=new RelDatesQuest(context,parent));relDatesQuest.onLastTime();
                return relDatesQuest;
            case 5: container.addView(relMarriage=new RelMarriage(context,parent));
                return relMarriage;

            case 6: container.addView(relBirthQuest=new RelBirthQuest(context,parent));
                return relBirthQuest;

            // Covers position 7 and any other index not listed above.
            default: container.addView(relPassword=new RelPassword(context,parent));
                return relPassword;



        }

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        // The view added in instantiateItem is removed here, so the pager can create a fresh
        // instance when that page comes back into range.
        container.removeView((View)object);
    }
}
