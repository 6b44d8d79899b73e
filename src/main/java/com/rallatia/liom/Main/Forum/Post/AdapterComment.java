/*
 * Feeds a RecyclerView one Rel_Item_Comment per top-level Forum_Item, passing each row the item,
 * its index, the list size and the host screens this adapter holds. One constructor takes a post
 * screen, video player and podcast screen; the other takes only a training video player. Fields a
 * constructor skips stay null, and the row picks its layout path by which host is non-null.
 * OnAddItem appends a new comment to the same list and scrolls toward it.
 */
package com.rallatia.liom.Main.Forum.Post;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Data.Entertaiment.Music.FragPodcast;
import com.rallatia.liom.Main.Data.Entertaiment.VideoPlayer.FragVideoPlayer;
import com.rallatia.liom.Main.Data.Entertaiment.VideoPlayer.FragVideoPlayerTraining;
import com.rallatia.liom._Core.respons.Avatar.avatar_list;
import com.rallatia.liom._Core.respons.Forum.Forum_Item;

import java.util.List;

public class AdapterComment extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so items appended in OnAddItem also land in the list the caller passed
     * in.
     */
    private List<Forum_Item> itemList;
    boolean isSelf ;
    int pID ;
    FragPost fragPost ;
    FragVideoPlayer fragVideoPlayer ;
    private FragVideoPlayerTraining fragVideoPlayerTraining ;
    FragPodcast fragPodcast ;
    List<avatar_list> avatar_lists ;


    public AdapterComment(List<Forum_Item> itemList , int pID , boolean isSelf ,
                          FragPost fragPost , FragVideoPlayer fragVideoPlayer ,
                          FragPodcast fragPodcast ,  List<avatar_list> avatar_lists) {
        this.itemList = itemList;
        this.isSelf = isSelf;
        this.pID = pID;
        this.fragPost = fragPost;
        this.fragVideoPlayer = fragVideoPlayer ;
        this.avatar_lists = avatar_lists;
        this.fragPodcast = fragPodcast;


    }

    /**
     * Leaves fragPost, fragVideoPlayer and fragPodcast null, so rows bound by this adapter take
     * the training-video branch of Rel_Item_Comment.OnStart.
     */
    public AdapterComment(List<Forum_Item> itemList , int pID , boolean isSelf ,
                          FragVideoPlayerTraining fragVideoPlayerTraining ,  List<avatar_list> avatar_lists) {
        this.itemList = itemList;
        this.isSelf = isSelf;
        this.pID = pID;
        this.avatar_lists = avatar_lists;
        this.fragVideoPlayerTraining = fragVideoPlayerTraining;


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is built the same way; viewType is not consulted.
        Rel_Item_Comment VIEW_CARD = new Rel_Item_Comment(parent.getContext());

        return new RecStoryViewHolder(VIEW_CARD);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ((Rel_Item_Comment)holder.itemView).OnStart(itemList.get(position), position , isSelf ,
                itemList.size() , fragPost , fragVideoPlayer ,
                fragPodcast , fragVideoPlayerTraining, this , avatar_lists);

    }


    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return itemList != null ? itemList.size() : 0;
    }

    public class RecStoryViewHolder extends RecyclerView.ViewHolder {
        Rel_Item_Comment VIEW;

        RecStoryViewHolder(Rel_Item_Comment v_view) {
            super(v_view);

            VIEW = v_view;
        }

    }

    /**
     * Shows prePostRV if it is hidden, appends forum at the end, stores isReply on fragPost,
     * refreshes the last position and scrolls toward the end.
     */
    public void OnAddItem(Forum_Item forum, RecyclerView prePostRV , boolean isReply) {

        if (prePostRV.getVisibility() == View.GONE || prePostRV.getVisibility() == View.GONE ) {

            prePostRV.setVisibility(View.VISIBLE);

        }

        itemList.add(forum);

        // fragPost must be non-null here, which holds only when the first constructor was given a
        // post screen.
        fragPost.isReply = isReply ;

        notifyItemChanged(itemList.size() - 1);
        prePostRV.smoothScrollToPosition(itemList.size());

    }

}
