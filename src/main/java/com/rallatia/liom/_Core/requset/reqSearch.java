package com.rallatia.liom._Core.requset;

/**
 * Body of a forum search: the text, the page (from 0) and the type (post, user or hashtag).
 */
public class reqSearch {
    String text, type;
    int page;

    public reqSearch(String text, int page, String type) {
        this.text = text;
        this.page = page;
        this.type = type;
    }
}
