package com.rallatia.liom._Core.requset.Forum;

import java.util.List;

/**
 * Body of a reply to a comment (idC) or to a reply (idR) of a post or hobby.
 */
public class sendReply {
    int idP, idC, idR, anonymous;
    String text;
    List hashTags;

    public sendReply(int idP, int idC, int idR, String text) {
        this.idP = idP;
        this.idC = idC;
        this.idR = idR;
        this.text = text;
    }

    public sendReply(int idP, int idC, int idR, String text, List hashTags, int anonymous) {
        this(idP, idC, idR, text);
        this.hashTags = hashTags;
        this.anonymous = anonymous;
    }
}
