/*
 * Holds one show-case step: the view to highlight, its title and description, a numeric id, and an
 * extra string.
 */
package com.rallatia.liom.Setting.ShowCase;

import android.view.View;

public class ShowCaseItem {
    private View view;
    private String title;
    private String desc;
    private int id;

    public int getId() {
        return id;
    }


    String where;
    public ShowCaseItem(View view, String title, String desc, String where) {
        this.view = view;
        this.title = title;
        this.desc = desc;
        // This constructor always sets the id to 0, so items built with it share that id; the
        // int-based constructor leaves where null.
        this.id = 0;
        this.where = where;
    }

    public ShowCaseItem(View view, String title, String desc, int id) {
        this.view = view;
        this.title = title;
        this.desc = desc;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public View getView() {
        return view;
    }

    public String getDesc() {
        return desc;
    }

    public String getWhere() {
        return where;
    }
}
