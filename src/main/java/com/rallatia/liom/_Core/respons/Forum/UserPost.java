/*
 * Wraps a list of listPost items, returned as stored and null until assigned.
 */
package com.rallatia.liom._Core.respons.Forum;

import java.util.List;

public class UserPost {
    List<listPost> listPost;

    public UserPost() {
    }

    /**
     * The qualified return type names the same listPost class as the field's element type.
     */
    public List<com.rallatia.liom._Core.respons.Forum.listPost> getListPost() {
        return listPost;
    }
}
