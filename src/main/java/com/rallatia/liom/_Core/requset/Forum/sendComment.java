package com.rallatia.liom._Core.requset.Forum;

import java.util.List;

/**
 * Body of a new comment on a post or hobby: its text, the hashtags in it and whether it is
 * anonymous (1), or the kind of item it is on.
 */
public class sendComment {
    String idP, text;
    List hashTags;
    int anonymous, type;

    public sendComment(String idP, String text) {
        this.idP = idP;
        this.text = text;
    }

    public sendComment(String idP, String text, int type) {
        this.idP = idP;
        this.text = text;
        this.type = type;
    }

    public sendComment(String idP, String text, List hashTags, int anonymous) {
        this.idP = idP;
        this.text = text;
        this.hashTags = hashTags;
        this.anonymous = anonymous;
    }
}
