package com.rallatia.liom._Core.respons.DR1;

import com.rallatia.liom._Core.requset.userRole;

import java.util.List;

/**
 * A member's card: profile, badges and number of posts.
 */
public class profileReslut {
    infoUser infoUser;
    List<userRole> role;
    int cPost;

    public infoUser getInfoUser() {
        return infoUser;
    }

    public List<userRole> getRole() {
        return role;
    }

    public int getcPost() {
        return cPost;
    }
}
