package com.rallatia.liom._Core.requset;

/**
 * Body of a vote: the post and the chosen option.
 */
public class reqPoll {
    int idP, pollId;

    public reqPoll(int idP, int pollId) {
        this.idP = idP;
        this.pollId = pollId;
    }
}
