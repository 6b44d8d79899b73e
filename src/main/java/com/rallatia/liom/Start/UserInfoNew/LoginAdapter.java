/*
 * Supplies the eight pages of the first-launch questionnaire to the pager in FragGetInfoNew,
 * building a new page view each time the pager asks for a position. Every page receives the parent
 * fragment so it can write userData and request page changes. The view itself serves as the pager
 * key, which is why isViewFromObject compares by identity and destroyItem removes the object
 * directly.
 */
package com.rallatia.liom.Start.UserInfoNew;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.rallatia.liom.Start.UserInfoNew.Pages.RelConfirmCode;
import com.rallatia.liom.Start.UserInfoNew.Pages.RelCountry;
import com.rallatia.liom.Start.UserInfoNew.Pages.RelCountryEN;
import com.rallatia.liom.Start.UserInfoNew.Pages.RelCycleInfo;
import com.rallatia.liom.Start.UserInfoNew.Pages.RelFreindsCode;
import com.rallatia.liom.Start.UserInfoNew.Pages.RelNotif;
import com.rallatia.liom.Start.UserInfoNew.Pages.RelSetMobile;
import com.rallatia.liom.Start.UserInfoNew.Pages.RelSetPassword;
import com.rallatia.liom.Start.UserInfoNew.Pages.RelUserInfo;

public class LoginAdapter extends PagerAdapter {

    Context context;
    RelCountry relCountry;
    RelConfirmCode relConfirmCode;
    RelSetPassword relPassword;
    RelSetMobile relSetMobile;
    RelNotif relNotif;
    RelCycleInfo relCycleInfo;
    RelCountryEN relCountryEN;
    RelFreindsCode relFreindsCode;
    RelUserInfo relUserInfo;
    /**
     * Passed to every page so it can reach the shared userData, onChangePage and OnFinish.
     */
    FragGetInfoNew parent;

    public LoginAdapter(Context context, FragGetInfoNew parent) {
        this.context = context;
        this.parent = parent;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (position == 0) {
            container.addView(relCountry = new RelCountry(context, parent));
            return relCountry;
        } else if (position == 1) {
            container.addView(relUserInfo = new RelUserInfo(context, parent));
            return relUserInfo;
        } else if (position == 3) {
            container.addView(relCycleInfo = new RelCycleInfo(context, parent));
            return relCycleInfo;
        } else if (position == 2) {
            container.addView(relNotif = new RelNotif(context, parent));
            return relNotif;
        } else if (position == 4) {
            container.addView(relPassword = new RelSetPassword(context, parent));
            return relPassword;
        } else if (position == 5) {
            container.addView(relSetMobile = new RelSetMobile(context, parent));
            return relSetMobile;
        } else if (position == 6) {
            container.addView(relConfirmCode = new RelConfirmCode(context, parent));
            return relConfirmCode;
        }
        container.addView(relFreindsCode = new RelFreindsCode(context, parent));
        return relFreindsCode;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Must stay at 8 so that index 7, used by onChangePage for "friend", stays reachable.
        return 8;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
