/*
 * Pairs a chat payload of any type with a view-type number, so one list can hold entries of
 * different kinds. Readers pick the payload's type by checking viewType.
 */
package com.rallatia.liom._Core.respons.Moshavere;

public class ModelChat {

    Object    chats;
    int viewType;

    public ModelChat(Object chats, int viewType) {
        this.chats = chats;
        this.viewType = viewType;
    }

    public Object getChats() {
        return chats;
    }

    public void setChats(Object chats) {
        this.chats = chats;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
