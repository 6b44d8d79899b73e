/*
 * Feeds a list of Forum_Item comments into a RecyclerView, building one Rel_Item_VideoComment row
 * per entry and passing each row its item, position, the list size and the shared objects given to
 * the constructor. The adapter keeps the caller's list rather than a copy, so OnAddItem appends to
 * that same list and getItemCount follows it.
 */
package com.rallatia.liom.Main.Data.Entertaiment.VideoPlayer;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Data.Entertaiment.Music.FragPodcast;
import com.rallatia.liom._Core.respons.Avatar.avatar_list;
import com.rallatia.liom._Core.respons.Forum.Forum_Item;

import java.util.List;

public class AdapterVideoPlayer extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Forum_Item> itemList;
    boolean isSelf;
    int pID;
    FragVideoPlayer fragVideoPlayer;
    FragPodcast fragPodcast;
    List<avatar_list> avatar_lists;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row is a Rel_Item_VideoComment, which the cast in onBindViewHolder depends on.
        return new RecStoryViewHolder(new Rel_Item_VideoComment(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        Rel_Item_VideoComment v = (Rel_Item_VideoComment) holder.itemView;
        // Each bind passes this adapter along, so a row can register it with fragPodcast.
        v.OnStart(itemList.get(position), position, isSelf, itemList.size(), fragVideoPlayer, this, avatar_lists, fragPodcast);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class RecStoryViewHolder extends RecyclerView.ViewHolder {
        Rel_Item_VideoComment VIEW;

        RecStoryViewHolder(Rel_Item_VideoComment view) {
            super(view);
            VIEW = view;
        }
    }

    public AdapterVideoPlayer(List<Forum_Item> comment, int pID, boolean isSelf, FragVideoPlayer fragVideoPlayer, FragPodcast fragPodcast, List<avatar_list> avatar_lists) {
        this.itemList = comment;
        this.isSelf = isSelf;
        this.pID = pID;
        this.fragVideoPlayer = fragVideoPlayer;
        this.avatar_lists = avatar_lists;
        this.fragPodcast = fragPodcast;
    }

    /**
     * Shows a hidden list, appends the item, refreshes the last index and scrolls toward the end.
     */
    public void OnAddItem(Forum_Item item, RecyclerView rec) {

        if (rec.getVisibility() == View.GONE || rec.getVisibility() == View.GONE)
            rec.setVisibility(View.VISIBLE);

        itemList.add(item);
        notifyItemChanged(itemList.size() - 1);
        rec.smoothScrollToPosition(itemList.size());
    }
}
