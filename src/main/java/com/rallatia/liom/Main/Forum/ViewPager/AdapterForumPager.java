/*
 * Supplies a fixed set of four forum pages to a view pager. Each page fragment is built through
 * _FragForumClasses from the page position, the parent FragForum and the section, last item
 * position and inner position given at construction.
 */
package com.rallatia.liom.Main.Forum.ViewPager;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rallatia.liom.Main.Forum.FragForum;

@SuppressWarnings({"deprecation", "SpellCheckingInspection", "CanBeFinal", "FieldCanBeLocal"})
public class AdapterForumPager extends FragmentPagerAdapter {
    FragForum parent;
    int section;
    // These defaults are always replaced, because the only constructor assigns both fields.
    int lastItemPosition = 0;
    int innerPos = 2;

    public AdapterForumPager(FragmentManager fm, FragForum parent, int section, int lastItemPosition, int innerPos) {
        super(fm);
        this.parent = parent;
        this.section = section;
        this.lastItemPosition = lastItemPosition;
        this.innerPos = innerPos;
    }

    @Override
    public Fragment getItem(int position) {
        return new _FragForumClasses().getPosition(position, parent).getSetction(section, lastItemPosition, innerPos);
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // An exception while restoring saved pager state is printed and swallowed instead of
        // propagating.
        try {
            super.restoreState(state, loader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
