package com.rallatia.liom._Core.requset.Forum;

/**
 * Body naming a comment to delete.
 */
public class reqCDel {
    int idC;

    public reqCDel(int idC) {
        this.idC = idC;
    }
}
