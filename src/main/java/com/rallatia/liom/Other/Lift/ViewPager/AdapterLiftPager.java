/*
 * Builds a pager with exactly two pages. Each page is created on demand as a new _FragLifePagers,
 * given the package result from the latest setList call, the owning FragLift and its page index.
 * setList has to run before pages are created, or they receive a null result.
 */
package com.rallatia.liom.Other.Lift.ViewPager;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rallatia.liom.Other.Lift.FragLift;
import com.rallatia.liom._Core.respons.EntertainmentNew.onlinePackage.onlinePackageResult;

public class AdapterLiftPager extends FragmentPagerAdapter {
    private onlinePackageResult result;
    FragLift parent;
    Bundle bundle;

    public AdapterLiftPager(FragmentManager fm, FragLift parent) {
        super(fm);
        this.parent = parent;
        bundle = new Bundle();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        _FragLifePagers _fragLifePagers = new _FragLifePagers<>();
        _fragLifePagers.setList(result, parent);
        _fragLifePagers.setPage(position);
        return _fragLifePagers;
    }

    @Override
    public int getCount() {
        return 2;
    }


    public void setList(onlinePackageResult result) {
        this.result = result;
    }


    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // Any exception while restoring saved pager state is printed and dropped, so the pager
        // carries on without that state.
        try {
            super.restoreState(state, loader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
