package com.rallatia.liom.Main.Moshavere;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbgTest extends MoshavereApp {
    void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? activity.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test
    public void dbg() throws Exception {
        open(new com.rallatia.liom.Main.Moshavere.MoshavereList.FragMoshavere());
        settle(); settle();
        dump(page().getView(), ""); System.out.println("FOUND " + text("قاعدگی")); View v = page().getView(); while (v != null) { System.out.println("UP " + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " shown=" + v.isShown()); v = v.getParent() instanceof View ? (View) v.getParent() : null; }
    }
}
