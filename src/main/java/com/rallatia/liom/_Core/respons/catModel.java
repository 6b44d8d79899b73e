/*
 * Holds a category's title, its count as text, its id and a _FragForumClasses reference. All four
 * are set once in the constructor and are only exposed through getters, so an instance never
 * changes after it is built.
 */
package com.rallatia.liom._Core.respons;

import com.rallatia.liom.Main.Forum.ViewPager._FragForumClasses;

/**
 * The category last opened from the forum, so pages can go back to it.
 */
public class catModel {
    String title, count;
    int catID;
    /**
     * Holds a reference to the given fragment object itself, so the object it points to can still
     * change.
     */
    _FragForumClasses fragForumClasses;

    public catModel(String title, String count, int catID, _FragForumClasses fragForumClasses) {
        this.title = title;
        this.count = count;
        this.catID = catID;
        this.fragForumClasses = fragForumClasses;
    }

    public String getTitle() {
        return title;
    }

    public String getCount() {
        return count;
    }

    public int getCatID() {
        return catID;
    }

    public _FragForumClasses getFragForumClasses() {
        return fragForumClasses;
    }
}
