package com.rallatia.liom._Core.requset.Forum;

/**
 * Body naming the forum member whose card or posts are asked for.
 */
public class userInfo {
    int ownerId;

    public userInfo(int ownerId) {
        this.ownerId = ownerId;
    }
}
