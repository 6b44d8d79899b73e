package com.rallatia.liom._Core.respons.Hobbies;

/**
 * A saved hobby tile: its duration text, title text and bookmark flag (1 = bookmarked).
 */
public class hobbies {
    String time, text;
    int bookmark;

    public String getTime() {
        return time;
    }

    public String getText() {
        return text;
    }

    public int getBookmark() {
        return bookmark;
    }
}
