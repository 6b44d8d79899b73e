package com.rallatia.liom._Core.requset;

/**
 * Answer to a vote: the poll with its new counts.
 */
public class pollResultGlobal {
    boolean success;
    pollResult poll;

    public boolean isSuccess() {
        return success;
    }

    public pollResult getPoll() {
        return poll;
    }
}
