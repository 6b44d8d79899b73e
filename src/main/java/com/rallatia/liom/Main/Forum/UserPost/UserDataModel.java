/*
 * Holds per-user forum screen state in plain fields with getters and setters and no logic. It
 * keeps the user model, the list of forum items, a comment list with a comment position and
 * counter, a list position, the user's roles, one current forum item and a nested comment height.
 */
package com.rallatia.liom.Main.Forum.UserPost;

import com.rallatia.liom._Core.requset.userRole;
import com.rallatia.liom._Core.respons.Forum.Forum_Item;

import java.util.ArrayList;
import java.util.List;

public class UserDataModel {
    userModel userModel;
    /**
     * Both lists start as empty ArrayLists, so their getters return non-null until a setter stores
     * null. userRole and forum_item start as null, and the int fields start at 0.
     */
    List<Forum_Item> forum_items = new ArrayList<>();
    List<Forum_Item> commentList = new ArrayList<>();
    int commentPos;
    int commentCounter;
    int position;
    List<userRole> userRole;
    Forum_Item forum_item;
    int nestedCommentHeight;

    public UserDataModel(userModel user) {
        this.userModel = user;
    }


    public List<com.rallatia.liom._Core.requset.userRole> getUserRole() {
        return userRole;
    }

    public void setUserRole(List<com.rallatia.liom._Core.requset.userRole> userRole) {
        this.userRole = userRole;
    }

    public userModel getUserModel() {
        return userModel;
    }

    public void setUserModel(userModel userModel) {
        this.userModel = userModel;
    }

    public List<Forum_Item> getForum_items() {
        return forum_items;
    }

    /**
     * Setters store the caller's list itself, not a copy, so later changes to that list show
     * through this model.
     */
    public void setForum_items(List<Forum_Item> forum_items) {
        this.forum_items = forum_items;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<Forum_Item> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<Forum_Item> commentList) {
        this.commentList = commentList;
    }

    public int getCommentPos() {
        return commentPos;
    }

    public void setCommentPos(int commentPos) {
        this.commentPos = commentPos;
    }

    public Forum_Item getForum_item() {
        return forum_item;
    }

    public void setForum_item(Forum_Item forum_item) {
        this.forum_item = forum_item;
    }

    public int getCommentCounter() {
        return commentCounter;
    }

    public void setCommentCounter(int commentCounter) {
        this.commentCounter = commentCounter;
    }

    public int getNestedCommentHeight() {
        return nestedCommentHeight;
    }

    public void setNestedCommentHeight(int nestedCommentHeight) {
        this.nestedCommentHeight = nestedCommentHeight;
    }
}
