/*
 * Supplies month pages for a fragment pager. Each position gets a new FragMonth built from the
 * same parent, user data, FragGedner, notification list and day entity, with an OFFSET_ARGUMENT of
 * position minus 2.
 */
package com.rallatia.liom.Main.Calander;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rallatia.liom.Main.Tools.Gender.FragGedner;
import com.rallatia.liom._Core.respons.NotifModel;
import com.rallatia.liom._Core.respons.UserData;
import com.rallatia.liom.tools.DayEntity;

import java.util.List;

public class CalendarAdapter extends FragmentPagerAdapter {

    FragCalendar parent;
    UserData userData;
    FragGedner fragGedner;
    List<NotifModel> notifModels;
    DayEntity dayEntity;
    public CalendarAdapter(FragmentManager fm, FragCalendar parent, UserData userData, FragGedner fragGedner
    , List<NotifModel> notifModels, DayEntity dayEntity) {
        super(fm);
        this.parent = parent;
        this.userData = userData;
        this.fragGedner = fragGedner;
        this.notifModels = notifModels;
        this.dayEntity = dayEntity;
    }

    @Override
    public Fragment getItem(int position) {

        FragMonth fm = new FragMonth().builder(parent,userData,fragGedner,notifModels,dayEntity);
        Bundle args = new Bundle();
        // Position 2 gives offset 0, so the pages run from two before that month onward, for
        // example position 0 is -2 and position 11 is 9.
        args.putInt("OFFSET_ARGUMENT", position - 2);
        fm.setArguments(args);
        return fm;
    }

    @Override
    public int getCount() {

        // With a FragGedner there are 12 pages (offsets -2 to 9); without one there are 4 (offsets
        // -2 to 1).
        return fragGedner != null ? 12 : 4;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // Any exception while restoring saved pager state is caught and printed, so the call still
        // returns normally.
        try {
            super.restoreState(state, loader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
