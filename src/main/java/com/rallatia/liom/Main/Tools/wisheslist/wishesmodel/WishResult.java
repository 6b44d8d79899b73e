/*
 * Holds a list of WishesListModel entries, set through the constructor or the setter, and stores
 * the list reference exactly as passed.
 */
package com.rallatia.liom.Main.Tools.wisheslist.wishesmodel;

import java.util.List;

public class WishResult {

    List<WishesListModel> list;
    public WishResult(List<WishesListModel> list ) {
        this.list=list;
    }

    public WishResult() {
    }

    public List<WishesListModel> getList() {
        return list;
    }

    public void setList(List<WishesListModel> list) {
        this.list = list;
    }
}
