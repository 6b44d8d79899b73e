/*
 * Supplies a list of cat_item entries to a RecyclerView, one rel_item_sendPost row per entry.
 * There is a single view type, so every holder wraps that row class. Binding passes the item and
 * the owning FragSendPost to the row's OnStart.
 */
package com.rallatia.liom.Main.Forum.SendPost;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom._Core.respons.Cat.cat_item;

import java.util.List;

public class AdapterCatPost extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<cat_item> itemList;
    FragSendPost parent;

    public AdapterCatPost(List<cat_item> list,FragSendPost parent) {
       // The list is stored as given, so the adapter shows that list's current size and contents.
       this.itemList = list;
       this.parent=parent;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecStoryViewHolder(new rel_item_sendPost(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // This cast holds because onCreateViewHolder builds every holder around a
        // rel_item_sendPost.
        rel_item_sendPost VIEW = (rel_item_sendPost) holder.itemView;

        VIEW.OnStart(itemList.get(position),parent);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Keeps the row view, but binding reads holder.itemView instead.
     */
    public class RecStoryViewHolder extends RecyclerView.ViewHolder {
        rel_item_sendPost VIEW;
        RecStoryViewHolder(rel_item_sendPost v) {
            super(v);
            VIEW = v;

        }
    }
}
