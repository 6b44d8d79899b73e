package com.rallatia.liom._Core.requset.Forum;

/**
 * Body naming a comment (idC) of a post or hobby (idP): its replies, or choosing it as the answer.
 */
public class reqReply {
    int idP, idC;

    public reqReply(int idP, int idC) {
        this.idP = idP;
        this.idC = idC;
    }
}
