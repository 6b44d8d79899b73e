/*
 * RecyclerView adapter whose rows are RelRecWishesList views, each built with the same shared
 * list, pager flag and update callback. Binding passes only a position, and the row reads its own
 * entry from that list. The item count is read live from the list, so whoever owns it must change
 * this very list and then notify the adapter for new rows to appear.
 */
package com.rallatia.liom.Main.Tools.wisheslist.wishesadapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Tools.wisheslist.RelRecWishesList;
import com.rallatia.liom.Main.Tools.wisheslist.wishesfragment.UpdateBookList;
import com.rallatia.liom.Main.Tools.wisheslist.wishesmodel.WishesListModel;

import java.util.List;

public class RecWishesListAdapter extends RecyclerView.Adapter<RecWishesListAdapter.WishesListViewHolder> {
    private Context context;
    private List<WishesListModel> wishesListModels;
    private boolean typePager;
    private UpdateBookList updateBookList;

    public RecWishesListAdapter(Context context, List<WishesListModel> wishesListModels, boolean typePager,  UpdateBookList updateBookList) {
        this.context = context;
        this.wishesListModels = wishesListModels;
        this.typePager = typePager;
        this.updateBookList = updateBookList;
    }


    @NonNull
    @Override
    public WishesListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewtype) {
        // viewtype is ignored; every holder gets a new row view that holds the whole list rather
        // than one item.
        RelRecWishesList relRecWishesList = new RelRecWishesList(context, wishesListModels, typePager, updateBookList);
        return new WishesListViewHolder(relRecWishesList);
    }

    @Override
    public void onBindViewHolder(@NonNull WishesListViewHolder holder, int position) {
        // The row looks up its own model by this position in the shared list.
        holder.relRecWishesListViewHolder.setupWishesList(position);
    }

    @Override
    public int getItemCount() {
        return wishesListModels.size();
    }

    public class WishesListViewHolder extends RecyclerView.ViewHolder {
       RelRecWishesList relRecWishesListViewHolder;
        public WishesListViewHolder(RelRecWishesList relRecWishesList) {
            super(relRecWishesList);
            this.relRecWishesListViewHolder = relRecWishesList;

        }
    }
}
