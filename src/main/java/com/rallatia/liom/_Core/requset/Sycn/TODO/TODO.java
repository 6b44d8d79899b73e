/*
 * Carries one to-do row between the database and a list; it is built either by the full
 * constructor or by the no-argument constructor plus setters, and each getter returns its field
 * unchanged.
 */
package com.rallatia.liom._Core.requset.Sycn.TODO;

/**
 * A to-do of a day (tbl_Events_todo); todo_status -1 marks the "add" row.
 */
public class TODO {
    int _id, todo_status;
    String date, title;

    public TODO() {
    }

    /**
     * Arguments come in the order id, date, title, status, which differs from the order of the
     * field declarations.
     */
    public TODO(int _id, String date, String title, int todo_status) {
        this._id = _id;
        this.date = date;
        this.title = title;
        this.todo_status = todo_status;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getTodo_status() {
        return todo_status;
    }

    public void setTodo_status(int todo_status) {
        this.todo_status = todo_status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
