/*
 * Has no constructor or setters, so its fields are only read through getters, and any field left
 * unset keeps its default of false, 0 or null. Callers read the getters that fit the action they
 * made.
 */
package com.rallatia.liom._Core.respons.DR1;

import com.rallatia.liom._Core.requset.pollResult;
import com.rallatia.liom._Core.requset.superSearch;
import com.rallatia.liom._Core.respons.Forum.Forum_Item;
import com.rallatia.liom._Core.respons.Forum.SearchUsers;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

import java.util.List;

/**
 * The common answer envelope: success and message, the account data, and whatever list the action
 * returns (posts, hobbies, users), with a post's counters and poll when a single post is asked for.
 */
public class DataModelResponse {
    /**
     * sendComment is kept apart from success and is read through isSendComment.
     */
    boolean success, sendComment;
    String message, tokenBot, text, link, poll_text;
    /**
     * cComments, cReply, cLike and cShow are the single post's counters; each stays 0 when unset.
     */
    int sandbox, cComments, cReply, cLike, cShow;
    Data data;
    List<Forum_Item> list;
    List<Hobbies_V2> item;
    List<SearchUsers> userList;
    pollResult poll;
    /**
     * The field shares its type's name; Java keeps type and field names apart, so both resolve
     * here.
     */
    superSearch superSearch;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public List<Forum_Item> getList() {
        return list;
    }

    public List<Hobbies_V2> getItem() {
        return item;
    }

    public List<SearchUsers> getUserList() {
        return userList;
    }

    public int getSandbox() {
        return sandbox;
    }

    public String getTokenBot() {
        return tokenBot;
    }

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }

    public pollResult getPoll() {
        return poll;
    }

    public String getPoll_text() {
        return poll_text;
    }

    public superSearch getSuperSearch() {
        return superSearch;
    }

    /**
     * The getter names keep the field's lower-case c, giving getcComments rather than
     * getCComments.
     */
    public int getcComments() {
        return cComments;
    }

    public int getcReply() {
        return cReply;
    }

    public int getcLike() {
        return cLike;
    }

    public int getcShow() {
        return cShow;
    }

    public boolean isSendComment() {
        return sendComment;
    }
}
