/*
 * Callback that takes a BookListModel list; WishesListFragment's implementation ignores the list.
 */
package com.rallatia.liom.Main.Tools.wisheslist.wishesfragment;

import java.util.List;

public interface UpdateBookList {
    void onUpdate(List<BookListModel> wishesListModels);
}
