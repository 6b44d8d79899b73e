package com.rallatia.liom;

import static com.rallatia.liom.Main.Calander.CalApp.*;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rallatia.liom._Core.DB.mDataBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The app on a phone of 360 by 740 dp, walked by touch from the main page through its tabs, the state panel and the menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
    static final int WIDTH = 360, HEIGHT = 740;

    @Before
    public void setUp() throws Exception {
        start();
        storeCycle(2, 5, 28);
        // onboarding always stores the country the user picked, which the menu reads
        ContentValues country = new ContentValues();
        country.put(mDataBase.ColCountry, "fa");
        mDataBase db = new mDataBase(activity);
        db.getWritableDatabase().update("tbl_User_Properties", country, null, null);
        db.close();
        // the first start's hints over the page, put away as a tap beside them does
        Finger.dismissHints(activity);
    }

    @After
    public void tearDown() {
        stop();
    }

    @Test
    public void everyControlOnTheWayHasRoomAndTakesATouch() throws Exception {
        List<String> faults = new ArrayList<>();
        for (int tab : new int[]{R.id.linHome, R.id.linMoshavere, R.id.linTools, R.id.linChat}) {
            touch(activity.findViewById(tab), faults);
            check(activity.getWindow().getDecorView(), faults);
        }
        touch(activity.findViewById(R.id.linHome), faults);
        touch(activity.findViewById(R.id.relSabt), faults);
        check(activity.findViewById(R.id.statsDialog), faults);
        touch(activity.findViewById(R.id.relRight), faults);
        check(activity.findViewById(R.id.relDrawer), faults);
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** A finger on the view's middle, after the page has settled; noted when the view isn't the one it reaches. */
    void touch(View view, List<String> faults) throws InterruptedException {
        check(view, faults);
        Finger.touch(view);
        // 2.5 s of the app's clock, the server's answers let in as they come
        for (int t = 0; t < 2500; t += 50) {
            Thread.sleep(10);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        Finger.dismissHints(activity);
    }

    /** Each shown control under v: some room, on the screen (or inside what scrolls), and on top at its middle. */
    void check(View v, List<String> faults) {
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, WIDTH, HEIGHT);
        if (!v.isShown()) return;
        if (v.hasOnClickListeners()) {
            String name = v.getId() > 0 ? activity.getResources().getResourceEntryName(v.getId()) : v.toString();
            RectF at = bounds(v);
            boolean acrossInside = at.left >= -1 && at.right <= WIDTH + 1, upDownInside = at.top >= -1 && at.bottom <= HEIGHT + 1;
            if (v.getWidth() == 0 || v.getHeight() == 0)
                faults.add(name + " is " + v.getWidth() + "x" + v.getHeight() + " px");
            else if (!(acrossInside || inside(v, RecyclerView.class, ViewPager.class, HorizontalScrollView.class))
                    || !(upDownInside || inside(v, RecyclerView.class, ScrollView.class, NestedScrollView.class)))
                faults.add(name + " is off the screen at " + at);
            else if (acrossInside && upDownInside && !reaches(root, v, at.centerX(), at.centerY()))
                faults.add(name + " is covered at its middle");
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            check(((ViewGroup) v).getChildAt(i), faults);
    }

    static boolean inside(View v, Class<?>... scrolling) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent())
            for (Class<?> type : scrolling)
                if (type.isInstance(p)) return true;
        return false;
    }

    /** Where v lies in the window, through its own and its parents' moves, turns and scrolls. */
    static RectF bounds(View v) {
        RectF r = new RectF(0, 0, v.getWidth(), v.getHeight());
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            p.getMatrix().mapRect(r);
            r.offset(p.getLeft(), p.getTop());
            if (p.getParent() instanceof View)
                r.offset(-((View) p.getParent()).getScrollX(), -((View) p.getParent()).getScrollY());
        }
        return r;
    }

    /** Whether a touch at x, y goes to target: the topmost shown clickable view there is it, inside it or holds it. */
    static boolean reaches(View root, View target, float x, float y) {
        View top = topmost(root, x, y);
        for (View p = top; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null)
            if (p == target) return true;
        for (View p = target; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null)
            if (p == top) return true;
        return false;
    }

    static View topmost(View v, float x, float y) {
        if (v.getVisibility() != View.VISIBLE || !bounds(v).contains(x, y)) return null;
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = topmost(((ViewGroup) v).getChildAt(i), x, y);
            if (found != null) return found;
        }
        return v.isClickable() ? v : null;
    }
}
