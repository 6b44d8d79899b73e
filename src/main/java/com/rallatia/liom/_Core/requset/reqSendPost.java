/*
 * Builds the body for sending or editing a post; the four constructors chain so the shared fields
 * are set in one place, and each longer form only adds the poll options, the post id, or both.
 */
package com.rallatia.liom._Core.requset;

import java.util.List;

/**
 * Body of a new or edited post: text, title, category, optional poll (title and 2 to 4 options),
 * hashtags, anonymous (1) and, for an edit, the post id.
 */
public class reqSendPost {
    String text, title, pollTitle;
    /**
     * idP stays 0 unless one of the two constructors that take a post id supplies it.
     */
    int cat, anonymous, idP;
    /**
     * poll stays null when the post is built by a constructor that takes no options list.
     */
    List<String> poll;
    List<keyWord_item> hashTags;

    public reqSendPost(String text, String title, int cat, String pollTitle, List<keyWord_item> hashTags, int anonymous) {
        this.text = text;
        this.title = title;
        this.cat = cat;
        this.pollTitle = pollTitle;
        this.hashTags = hashTags;
        this.anonymous = anonymous;
    }

    public reqSendPost(String text, String title, int cat, String pollTitle, List<String> poll, List<keyWord_item> hashTags, int anonymous) {
        this(text, title, cat, pollTitle, hashTags, anonymous);
        this.poll = poll;
    }

    public reqSendPost(String text, String title, int cat, String pollTitle, List<keyWord_item> hashTags, int anonymous, int idP) {
        this(text, title, cat, pollTitle, hashTags, anonymous);
        this.idP = idP;
    }

    public reqSendPost(String text, String title, int cat, String pollTitle, List<String> poll, List<keyWord_item> hashTags, int anonymous, int idP) {
        this(text, title, cat, pollTitle, poll, hashTags, anonymous);
        this.idP = idP;
    }
}
