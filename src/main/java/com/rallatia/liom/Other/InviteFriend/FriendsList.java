/*
 * Holds one row of the referral reward list: the gift type and value shown for the step, its id
 * and stage, and the invited user once one has joined. Values arrive through the setters; type has
 * a getter but no setter.
 */
package com.rallatia.liom.Other.InviteFriend;

public class FriendsList {
    String giftType;
    public String getGiftType() {
        return giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    int id;
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    String type;
    int giftVal;
    public int getGiftVal() {
        return giftVal;
    }

    public void setGiftVal(int giftVal) {
        this.giftVal = giftVal;
    }

    int stage;
    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    /**
     * ItemInviteFriend treats a non-null user as a friend who joined through this step.
     */
    UserList user;
    public UserList getUser() {
        return user;
    }

    public void setUser(UserList user) {
        this.user = user;
    }

    public String getType() {
        return type;
    }
}
