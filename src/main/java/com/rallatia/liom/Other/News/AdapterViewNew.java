/*
 * Supplies a pager with two pages, each a new FragListNews tagged with its index. getItemPosition
 * returns POSITION_NONE, so noti's notifyDataSetChanged makes the pager rebuild every page instead
 * of keeping the old fragments.
 */
package com.rallatia.liom.Other.News;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class AdapterViewNew extends FragmentPagerAdapter {

    public AdapterViewNew(FragmentManager fm, int behavior) {
        super(fm, behavior);

    }

    @Override
    public Fragment getItem(int position) {
        FragListNews fragListClubs = new FragListNews().Tag(position);
        return fragListClubs;
    }

    @Override
    public int getItemPosition(Object item) {
        return POSITION_NONE;
    }



      public void noti(){
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return 2;
    }
}
