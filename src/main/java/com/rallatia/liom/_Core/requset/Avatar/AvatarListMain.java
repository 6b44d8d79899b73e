/*
 * Exposes a list of avatar_list_item through a getter; nothing in this class assigns it.
 */
package com.rallatia.liom._Core.requset.Avatar;

import java.util.List;

public class AvatarListMain {

    public List<avatar_list_item> getList() {
        return list;
    }

    List<avatar_list_item> list;
}
