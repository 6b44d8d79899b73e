/*
 * Binds a list of forum posts to a RecyclerView, building a new RelItemUserPost view for each row
 * and wrapping it in a RecStoryViewHolder. On bind, the row gets its post and index, plus the page
 * number and report type given to the constructor, so every row of one adapter shares those two
 * values.
 */
package com.rallatia.liom.Main.Forum.UserPost;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom._Core.respons.Forum.Forum_Item;

import java.util.List;

public class AdapterUserPost extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<Forum_Item> itemList;
    String type,reportType;
    int page;
    public AdapterUserPost(List<Forum_Item> itemList, String type,String reportType,int page) {
        this.itemList = itemList;
        this.type = type;
        this.reportType=reportType;
        this.page = page;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecStoryViewHolder(new RelItemUserPost(parent.getContext()));
    }

    /**
     * The holder's itemView is cast back to RelItemUserPost, which holds because
     * onCreateViewHolder only ever creates that view type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ((RelItemUserPost) holder.itemView).onStartAll(itemList.get(position), position,page,reportType);


    }

    @Override
    public int getItemCount() {
        // The count reads the list reference passed to the constructor, since the adapter keeps no
        // copy of its own.
        return itemList.size();
    }

    public class RecStoryViewHolder extends RecyclerView.ViewHolder {
        RelItemUserPost VIEW;

        RecStoryViewHolder(RelItemUserPost view) {
            super(view);
            this.VIEW = view;

        }


    }
}
