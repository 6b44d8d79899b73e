package com.rallatia.liom._Core.requset.Sycn.TODO;

import java.util.List;

/**
 * getList returns the stored list itself, or null before setList has been called.
 */
public class TODOList {

    List<TODO> listTodo;

    public List<TODO> getList() {
        return listTodo;
    }

    public void setList(List<TODO> listTodo) {
        this.listTodo = listTodo;
    }
}
