package com.rallatia.liom.Main.Forum.ViewPager;

import androidx.fragment.app.Fragment;

/**
 * One page of FragForum's pager: 0 dashboard, 1 categories, 2 trends, 3 new.
 */
public class _FragForumClasses extends Fragment {
    public String innerAction = "jiz";
    public int innerPos = 2, position;
    public boolean isFinish;
    Fragment fragForum;

    public _FragForumClasses getPosition(int position, Fragment fragForum) {
        this.position = position;
        this.fragForum = fragForum;
        return this;
    }

    public Fragment getSetction(int section, int lastItemPos, int innerPos) {
        this.innerPos = innerPos;
        return this;
    }

    public void setRequest(int position, boolean more) {
    }

    public void onStopRV() {
    }
}
