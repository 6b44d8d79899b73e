package com.rallatia.liom._Core.respons.Moshavere;

/**
 * One question: id, topic id (listID), title, first text, date ("y-m-d"), sub-topic name and
 * status (-1 closed, 0 waiting, 1 answered).
 */
public class ticket_item {
    int id, listID, status;
    String title, text, date, subList_name;

    public int getId() {
        return id;
    }

    public int getListID() {
        return listID;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }

    public String getSubList_name() {
        return subList_name;
    }
}
