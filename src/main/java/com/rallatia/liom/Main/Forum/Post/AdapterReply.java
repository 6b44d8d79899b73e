/*
 * Lists the replies under one comment. It reuses Rel_Item_Comment rows but binds them through
 * OnStartReply, which draws them as replies with no ads or load-more button. As with
 * AdapterComment, the host screen comes through one of two constructors and the unused hosts stay
 * null. OnAddItem appends a reply, stores the reply flag on fragPost and scrolls toward it. A View
 * can also be attached through view(), and onClickAgain then fires that view's click listener from
 * code.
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

public class AdapterReply extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so OnAddItem's append also changes the caller's list, such as the shared
     * list Rel_Item_Comment passes for forum posts.
     */
    private List<Forum_Item> itemList;
    boolean isReply , isSelf ;
    int pID ;
    FragPost fragPost ;
    FragVideoPlayer fragVideoPlayer ;
    FragVideoPlayerTraining fragVideoPlayerTraining ;
    FragPodcast fragPodcast ;
    List<avatar_list> avatar_lists ;


    public AdapterReply(List<Forum_Item> itemList , int pID , boolean isReply , boolean isSelf ,
                        FragPost fragPost , FragVideoPlayer fragVideoPlayer ,
                        FragPodcast fragPodcast , List<avatar_list> avatar_lists) {
        this.itemList = itemList;
        this.isReply = isReply;
        this.isSelf = isSelf;
        this.pID = pID;
        this.fragPost = fragPost;
        this.fragPodcast = fragPodcast;
        this.fragVideoPlayer = fragVideoPlayer;
        this.avatar_lists = avatar_lists;

    }

    /**
     * This constructor also stores fragPost. If fragPost is non-null, OnStartReply takes the post
     * branch before it reaches the training branch.
     */
    public AdapterReply(List<Forum_Item> itemList , int pID , boolean isReply , boolean isSelf ,
                        FragPost fragPost , FragVideoPlayerTraining fragVideoPlayerTraining , List<avatar_list> avatar_lists) {
        this.itemList = itemList;
        this.isReply = isReply;
        this.isSelf = isSelf;
        this.pID = pID;
        this.fragVideoPlayerTraining = fragVideoPlayerTraining;
        this.avatar_lists = avatar_lists;
        this.fragPost = fragPost;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reply rows use the same row class as comments; only the bind call differs.
        Rel_Item_Comment VIEW_CARD = new Rel_Item_Comment(parent.getContext());

        return new RecStoryViewHolder(VIEW_CARD);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ((Rel_Item_Comment)holder.itemView).OnStartReply(itemList.get(position), position , isSelf ,
                itemList.size() , fragPost , fragVideoPlayer ,
                fragPodcast , fragVideoPlayerTraining , avatar_lists);

    }


    @Override
    public int getItemCount() {
        // itemList must be non-null, because size() is called on it with no guard.
        return itemList.size();
    }

    public class RecStoryViewHolder extends RecyclerView.ViewHolder {
        Rel_Item_Comment VIEW;

        RecStoryViewHolder(Rel_Item_Comment v_view) {
            super(v_view);

            VIEW = v_view;
        }

    }

    /**
     * Same steps as AdapterComment.OnAddItem: show the list, append the reply, store the reply
     * flag on fragPost, refresh the last position, and scroll.
     */
    public void OnAddItem(Forum_Item forum, RecyclerView prePostRV , boolean isReply) {

        if (prePostRV.getVisibility() == View.GONE || prePostRV.getVisibility() == View.GONE ) {

            prePostRV.setVisibility(View.VISIBLE);

        }
        itemList.add(forum);

        // fragPost must be non-null at this point.
        if(isReply){
            fragPost.isReply = true ;
        }else {
            fragPost.isReply = false ;
        }

        notifyItemChanged(itemList.size() - 1);
        prePostRV.smoothScrollToPosition(itemList.size());
    }

    View v ;
    /**
     * A fluent setter: it stores the view and returns this, so it can be chained onto
     * construction.
     */
    public AdapterReply  view(View v) {
        this.v = v;

        return this;
    }

    public void onClickAgain(){
        // Runs the stored view's click listener without a touch. view() must have been called
        // first, or v is null.
        v.callOnClick();
    }

}
