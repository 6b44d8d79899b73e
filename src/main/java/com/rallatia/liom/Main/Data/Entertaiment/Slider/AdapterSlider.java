/*
 * Pager adapter that builds one RelSlider page for each of the first Hobbies_V2 items, capped at
 * three pages, so five items give three pages and two items give two. Each page gets its own item,
 * the full list and its index, so its click handler can open the item with the whole list.
 */
package com.rallatia.liom.Main.Data.Entertaiment.Slider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

import java.util.List;

public class AdapterSlider extends PagerAdapter {

    ///// get slider Model and context
    List<Hobbies_V2> sliderModels;
    Context context;

    //// constructor
    public AdapterSlider(List<Hobbies_V2> sliderModels, Context context) {
        this.sliderModels = sliderModels;
        this.context = context;
    }

    //// set count of pager
    @Override
    public int getCount() {
        //// get 3 of model
        return Math.min(sliderModels.size(), 3);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // An identity check is enough because instantiateItem returns the page view itself as the
        // key object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RelSlider view = new RelSlider(context);
        //// send model
        view.onStart(sliderModels.get(position),sliderModels,position);
        container.addView(view);
        return view;
    }
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem added; a page is built again from scratch
        // when the pager needs it again.
        container.removeView((View) object);
    }
}
