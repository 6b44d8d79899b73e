/*
 * Supplies a view pager with two pages, each a new FragChildTools whose arguments carry its page
 * position under the key "tab", which the child reads to load that tab's tools.
 */
package com.rallatia.liom.Main.Tools.ToolsMain;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class AdapterToolsPager extends FragmentPagerAdapter {

    public AdapterToolsPager(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab" , position);

        FragChildTools fragChildTools = new FragChildTools();
        fragChildTools.setArguments(bundle);
        return fragChildTools;
    }


    @Override
    public int getCount() {
        // Fixed at two, matching the two labels in FragTools that select items 0 and 1.
        return 2;
    }
}
