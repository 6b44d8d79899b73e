package com.rallatia.liom._Core.respons.Cat;

/**
 * A forum category; readOnly 1 means only writers may post in it.
 */
public class cat_item {
    int id, readOnly;
    String text;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getReadOnly() {
        return readOnly;
    }
}
