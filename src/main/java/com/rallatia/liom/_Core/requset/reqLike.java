package com.rallatia.liom._Core.requset;

/**
 * Body of a like on a comment (idC) of a post (idP), with the comment's writer.
 */
public class reqLike {
    int idP, idC, userIdAnswer;

    public reqLike(int idP, int idC, int userIdAnswer) {
        this.idP = idP;
        this.idC = idC;
        this.userIdAnswer = userIdAnswer;
    }
}
