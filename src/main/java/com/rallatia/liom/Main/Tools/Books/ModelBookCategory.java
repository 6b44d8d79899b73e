package com.rallatia.liom.Main.Tools.Books;

/**
 * A book category: id, tag, icon and shown name.
 */
public class ModelBookCategory {
    int id;
    String tag, icon, name;

    public ModelBookCategory(int id, String tag, String icon, String name) {
        this.id = id;
        this.tag = tag;
        this.icon = icon;
        this.name = name;
    }
}
