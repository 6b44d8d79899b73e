/*
 * A fragment pager adapter that builds one or two FragChildEntertainmentList pages from the same
 * left and right lists. Each page learns its own position, which decides the list it shows and the
 * search slot it takes on the parent FragEntertainmentList.
 */
package com.rallatia.liom.Main.Data.Entertaiment.All;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

import java.util.List;

public class AdapterViewPagerEntertainment extends FragmentPagerAdapter {
    List<Hobbies_V2> modelRight;
    List<Hobbies_V2> modelLeft;
    String type;
    boolean slider;
    FragEntertainmentList fragEntertainmentList;
    String back;

    @SuppressLint("WrongConstant")
    public AdapterViewPagerEntertainment(@NonNull FragmentManager fm, int behavior, List<Hobbies_V2> modelRight, List<Hobbies_V2> modelLeft, String type, boolean slider, FragEntertainmentList fragEntertainmentList, String back) {
        super(fm, behavior);
        this.modelRight = modelRight;
        this.modelLeft = modelLeft;
        this.type = type;
        this.slider = slider;
        this.fragEntertainmentList = fragEntertainmentList;
        this.back = back;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A new child is built on each call and chained through its setters, which must all run
        // before its view is created, because init reads them.
        return new FragChildEntertainmentList().setModelParent(modelLeft, modelRight, type).slider(slider).Search(fragEntertainmentList,position);
    }

    @Override
    public int getCount() {
        // Two pages unless the type is "game" or back is "save". For example, type "music" with
        // back "Entertaiment" gives 2, and type "game" gives 1.
        return !type.equals("game") && !back.equals("save") ? 2 : 1;
    }
}
