package com.rallatia.liom._Core.requset.Forum;

/**
 * Body naming a post or hobby (idP); for comment lists also the count already loaded and the
 * comment type, for an action on a reply the comment, the reply and its writer.
 */
public class reqPost {
    int idP, counter, idC, idR, userID;
    String type;

    public reqPost(int idP) {
        this.idP = idP;
    }

    public reqPost(int idP, int counter) {
        this.idP = idP;
        this.counter = counter;
    }

    public reqPost(int idP, int counter, String type) {
        this.idP = idP;
        this.counter = counter;
        this.type = type;
    }

    public reqPost(int idP, int idC, int idR, int userID) {
        this.idP = idP;
        this.idC = idC;
        this.idR = idR;
        this.userID = userID;
    }
}
