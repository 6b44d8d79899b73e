package com.rallatia.liom._Core.requset.Forum;

/**
 * Body naming a reply to delete.
 */
public class reqRDel {
    int idR;

    public reqRDel(int idR) {
        this.idR = idR;
    }
}
