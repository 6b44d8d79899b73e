package com.rallatia.liom._Core.requset;

import java.io.Serializable;
import java.util.List;

/**
 * A post's poll: its options, the number of voters and whether this user has voted.
 */
public class pollResult implements Serializable {
    List<poll_item> values;
    int voters;
    boolean setPoll;

    public List<poll_item> getValues() {
        return values;
    }

    public int getVoters() {
        return voters;
    }

    public boolean isSetPoll() {
        return setPoll;
    }
}
