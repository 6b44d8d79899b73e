package com.rallatia.liom.Other.InviteFriend;

import java.util.List;

/**
 * Reply of ref/getList: the user's referral code, how many joined with it, the share text, the
 * reward slots and pointer, the index of the next slot to fill.
 */
public class ModelFriend {
    int refCount, pointer;
    String refCode, txtRefCode;
    List<FriendsList> list;

    public int getRefCount() {
        return refCount;
    }

    public String getRefCode() {
        return refCode;
    }

    public String getTxtRefCode() {
        return txtRefCode;
    }

    public List<FriendsList> getList() {
        return list;
    }

    public int getPointer() {
        return pointer;
    }
}
