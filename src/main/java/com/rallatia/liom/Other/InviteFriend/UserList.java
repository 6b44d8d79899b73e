package com.rallatia.liom.Other.InviteFriend;

/**
 * The friend who filled a reward slot.
 */
public class UserList {
    String name;

    public String getName() {
        return name;
    }
}
