/*
 * Reports comment and like counts, three booleans for like, comment and bookmark state, and a list
 * of Forum_Item entries, all readable only through getters.
 */
package com.rallatia.liom._Core.respons;

import com.rallatia.liom._Core.respons.Forum.Forum_Item;

import java.util.List;

public class VideoResponse {

    int cComments ,cLike;
    /**
     * setLike and setComment are booleans read through isSetLike and isSetComment, and the field
     * isBookmark is read through a getter of the same name.
     */
    boolean setLike,setComment,isBookmark;
    List<Forum_Item> list;

    public int getcComments() {
        return cComments;
    }

    public int getcLike() {
        return cLike;
    }

    public boolean isSetLike() {
        return setLike;
    }

    public boolean isSetComment() {
        return setComment;
    }

    public boolean isBookmark() {
        return isBookmark;
    }

    public List<Forum_Item> getList() {
        return list;
    }
}
