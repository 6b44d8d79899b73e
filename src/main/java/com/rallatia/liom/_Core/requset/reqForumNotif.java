package com.rallatia.liom._Core.requset;

/**
 * Forum notification settings (forum/settings): 0 means on, for likes and for comments.
 */
public class reqForumNotif {
    int like, comment;

    public reqForumNotif(int like, int comment) {
        this.like = like;
        this.comment = comment;
    }
}
