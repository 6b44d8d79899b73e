/*
 * Layout holding an auto-scrolling pager and its page indicator. The constructor inflates the
 * layout and gives the indicator a rounded translucent background, and setViewPager must then be
 * called to fill the pager with slider pages and start the endless auto scroll.
 */
package com.rallatia.liom.Main.Data.Entertaiment.Slider;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;
import com.github.demono.AutoScrollViewPager;

import java.util.List;

public class RelMainSlider extends RelativeLayout {
    AutoScrollViewPager autoScrollViewPager;

    public RelMainSlider(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true makes this layout the parent, so findViewById here and
        // in setViewPager finds the inflated views. The indicator color #50000000 is black at
        // alpha 0x50, about 31 percent, with all four corners rounded by the _10sdp dimension.
        inflater.inflate(R.layout.layout_slider, this, true);
        //// set background to page indicator
        findViewById(R.id.pageIndicatorView).setBackground(Setting.setBackGradiantWithRadiuse(Color.parseColor("#50000000"), Color.parseColor("#50000000"),
                Color.parseColor("#50000000"), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp),(int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp),
                (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp),(int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp)));

    }

    public void setViewPager(List<Hobbies_V2> mainSliders) {
        autoScrollViewPager = findViewById(R.id.viewPagerForum);
        AdapterSlider forumAdapter = new AdapterSlider(mainSliders, getContext());
        autoScrollViewPager.setAdapter(forumAdapter);
        // Each call builds a new adapter from the given list and sets it on the pager, then starts
        // the scroll and turns cycling on.
        autoScrollViewPager.startAutoScroll();
        autoScrollViewPager.setCycle(true);
    }
}
