/*
 * A list row for one comment that fills itself from a Forum_Item and its host screen: a forum
 * post, video player, podcast, training video, or none. OnStart passes the item to the embedded
 * Rel_Item_CR, registers the adapter and this row with the host, shows any ad and wires the
 * load-more button. OnStartReply does the same, more simply, for reply rows. getReplyList fetches
 * a comment's replies through the global Presenter and, by its page string, puts an AdapterReply
 * in the nested rvReply list and registers it with that host. The host fields stored in OnStart
 * are the ones these reply callbacks later use.
 */
package com.rallatia.liom.Main.Forum.Post;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Data.Entertaiment.Music.FragPodcast;
import com.rallatia.liom.Main.Data.Entertaiment.VideoPlayer.FragVideoPlayer;
import com.rallatia.liom.Main.Data.Entertaiment.VideoPlayer.FragVideoPlayerTraining;
import com.rallatia.liom.Main.Forum.Dialog.Ads.RelAds;
import com.rallatia.liom.Main.Forum.Rel_Item_CR;
import com.rallatia.liom.Main.Forum.forumSingleton;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.requset.Forum.reqReply;
import com.rallatia.liom._Core.respons.Avatar.avatar_list;
import com.rallatia.liom._Core.respons.DR1.DataModelResponse;
import com.rallatia.liom._Core.respons.Forum.Forum_Item;

import java.util.ArrayList;
import java.util.List;

public class Rel_Item_Comment extends RelativeLayout {

    FragPost fragPost ;
    FragVideoPlayer fragVideoPlayer;
    FragPodcast fragPodcast;
    FragVideoPlayerTraining fragVideoPlayerTraining ;
    boolean isSelf ;
    public Forum_Item item ;
    Setting setting = new Setting();
    public List<Forum_Item> repliesListTemp = new ArrayList<>();
    int lastPos = 0 ;
    AdapterReply adapterReply ;
    /**
     * The more-replies link found in OnStart. It is handed to forum reply adapters so onClickAgain
     * can fire it.
     */
    View click ;

    public Rel_Item_Comment(Context context) {
        super(context);

        // Inflates with attach true, so findViewById on this row reaches the inflated children.
        final LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        layoutInflater.inflate(R.layout.rel_item_comment, this , true);

    }

    public void OnStart(Forum_Item item , int position , boolean isSelf ,int itemsize ,
                        FragPost fragPost ,  FragVideoPlayer fragVideoPlayer ,
                        FragPodcast fragPodcast ,   FragVideoPlayerTraining fragVideoPlayerTraining ,
                        AdapterComment adapterCommentCat , List<avatar_list> avatar_lists) {

        this.fragPost = fragPost;
        this.isSelf = isSelf ;
        this.item = item ;
        this.fragVideoPlayer = fragVideoPlayer ;
        this.fragVideoPlayerTraining = fragVideoPlayerTraining ;
        this.fragPodcast = fragPodcast ;

        // Hosts are tested in a fixed order and the first non-null one wins. With none set, the
        // row is drawn as a hobbies comment, and the reply and load-more views keep their prior
        // visibility.
        if (fragPost != null){

            fragPost.setAdapterComment(adapterCommentCat);

            Rel_Item_CR relItemCr = findViewById(R.id.relCr);

            // Searched from the root view rather than from this row, so the result is the first
            // linMoreReplies in the whole view hierarchy.
            click = relItemCr.getRootView().findViewById(R.id.linMoreReplies);

            relItemCr.setData(item, false , position  , itemsize , fragPost ,this , avatar_lists);

            // The reply list and load-more button are reset to hidden on each bind, so a reused
            // row does not keep the previous comment's state.
            findViewById(R.id.rvReply).setVisibility(GONE);
            findViewById(R.id.reLoadMoreComment).setVisibility(GONE);

            if (item.getAds() != null){

                // Old ad views are removed before the new one is added, so a reused row shows only
                // this item's RelAds.
                findViewById(R.id.relAdV2).setVisibility(VISIBLE);
                ((RelativeLayout)findViewById(R.id.relAdV2)).removeAllViews();

                ((RelativeLayout)findViewById(R.id.relAdV2)).addView(
                        new RelAds(getContext(), item.getAds() , "suggest_post" , item, false , position, itemsize, fragPost ,this , avatar_lists));


            }else {

                if (findViewById(R.id.relAdV2) != null){

                    findViewById(R.id.relAdV2).setVisibility(GONE);

                }

            }

        }
        else if (fragVideoPlayer != null){

            fragVideoPlayer.setAdapterComment(adapterCommentCat);
            Rel_Item_CR relItemCr = findViewById(R.id.relCr);
            fragVideoPlayer.setCR(this);
            relItemCr.setVideoData(item, false , isSelf, position  , itemsize , fragVideoPlayer ,null ,null  , this ,  avatar_lists);

            findViewById(R.id.rvReply).setVisibility(GONE);
            findViewById(R.id.reLoadMoreComment).setVisibility(GONE);

        }
        else if (fragPodcast != null){

            fragPodcast.setAdapterComment(adapterCommentCat);

            Rel_Item_CR relItemCr = findViewById(R.id.relCr);
            fragPodcast.setCR(this);
            relItemCr.setVideoData(item, false , isSelf, position  , itemsize , null ,null ,fragPodcast  , this ,  avatar_lists);

            findViewById(R.id.rvReply).setVisibility(GONE);
            findViewById(R.id.reLoadMoreComment).setVisibility(GONE);

        }
        else if (fragVideoPlayerTraining != null){

            fragVideoPlayerTraining.setAdapterComment(adapterCommentCat);
            Rel_Item_CR relItemCr = findViewById(R.id.relCr);
            fragVideoPlayerTraining.setCR(this);
            relItemCr.setVideoData(item, false , isSelf, position  , itemsize , null ,fragVideoPlayerTraining ,null  , this ,  avatar_lists);

            findViewById(R.id.rvReply).setVisibility(GONE);
            findViewById(R.id.reLoadMoreComment).setVisibility(GONE);

        }else {

            Rel_Item_CR relItemCr = findViewById(R.id.relCr);
            relItemCr.setCommentHobbies(item, false , position  , itemsize ,  this , avatar_lists);

        }

        // With a post host, more comments are loaded for the item's parent id. Any other host is
        // treated as the podcast screen.
        findViewById(R.id.reLoadMoreComment).setOnClickListener(view -> {

            if(fragPost != null){
                fragPost.isMore = true ;

                // A non-zero id is saved for later items that carry 0. For example, after an item
                // with idP 12 is clicked, a click on an item with idP 0 requests 12.
                if(item.getIdP() != 0){
                    forumSingleton.getGlobal().setIdP(item.getIdP());
                }

                fragPost.getCommentListMore(item.getIdP() == 0 ? forumSingleton.getGlobal().getIdP() : item.getIdP());
            }
            else {
                fragPodcast.setCR(this);
                fragPodcast.isMore = true ;
                fragPodcast.getCommentListMore(item.getIdP());
            }



            findViewById(R.id.loadingDotsCm).setVisibility(VISIBLE);
            // INVISIBLE rather than GONE keeps the button's space, so the row does not shift while
            // the dots show.
            findViewById(R.id.btnMore).setVisibility(INVISIBLE);

        });

    }

    /**
     * Shows loading, hides read-more and posts a "getReply" request built from reqReply(postID,
     * cID) under the given action. On success, page "forum", "video" or "videoTraining" picks the
     * matching host; any other value goes to the podcast host.
     */
    public void getReplyList(int postID, int cID , View loadinDots , List<avatar_list> avatar_lists , String action , String page , Forum_Item forum_item){

        // The loadinDots argument here only decides whether the row's own loadingDots is shown;
        // success and error hide the passed view instead.
        if(loadinDots != null)
            findViewById(R.id.loadingDots).setVisibility(VISIBLE);

        findViewById(R.id.txtReadMore).setVisibility(GONE);


        // forum_item must be non-null; it is read for this log line only, not for the request.
        Log.i("sksjesklrjewr",postID + "-" + cID + "-" + forum_item.getReplyCount());

        Presenter.get_global().PostAction(new IView<DataModelResponse>() {
            @Override
            public void SendRequest() {

                // Calling SendRequest repeats this whole method with the same arguments, including
                // the loading UI changes.
                getReplyList(postID , cID , loadinDots , avatar_lists , action , page , forum_item);

            }

            @Override
            public void OnSucceed(DataModelResponse obj) {

                findViewById(R.id.loadingDotsCm).setVisibility(GONE);

                if(loadinDots != null)
                    loadinDots.setVisibility(GONE);

                findViewById(R.id.rvReply).setVisibility(VISIBLE);

                if(page.equals("forum")){

                    // For forum posts, the replies are appended to the shared singleton list that
                    // onSetReplyRecycler shows. fragPost.repliesList gets only this response's
                    // batch.
                    forumSingleton.getGlobal().getRepliesList().addAll(obj.getList());

                    fragPost.repliesList = obj.getList() ;

                    onSetReplyRecycler(postID , avatar_lists);

                } else if(page.equals("video")){

                    // Video, training and podcast hosts each get only the latest response's list.
                    fragVideoPlayer.repliesList = obj.getList() ;
                    onSetReplyRecyclerVideo(obj , postID , cID , avatar_lists);

                } else if(page.equals("videoTraining")){

                    fragVideoPlayerTraining.repliesList = obj.getList() ;
                    onSetReplyRecyclerVideoTraining(obj , postID , cID , avatar_lists);

                } else {

                    fragPodcast.repliesList = obj.getList() ;
                    onSetReplyRecyclerPodcast(obj , postID , cID , avatar_lists);

                }
            }

            @Override
            public void OnError(String error, int loadingSize) {

                // On error, only the passed view is hidden; the read-more text hidden above stays
                // hidden.
                if(loadinDots != null)
                    loadinDots.setVisibility(GONE);

            }
        }, action, "getReply", "", new reqReply(postID, cID), DataModelResponse.class);
    }

    public void onSetReplyRecycler(int postID , List<avatar_list> avatar_lists){

                // Wraps the singleton's accumulated list rather than the response, so replies from
                // several fetches appear together.
                adapterReply = new AdapterReply(forumSingleton.getGlobal().getRepliesList() , postID , true , false ,
                        fragPost , null , null , avatar_lists);

                fragPost.setAdapterReply(adapterReply);

                // Only forum reply adapters get the click view, so onClickAgain has a view only on
                // these.
                adapterReply.view(click);

                setting.SetRecyclerAdapter(findViewById(R.id.rvReply), adapterReply);

    }

    public void onSetReplyRecyclerVideo(DataModelResponse dataModelResponse,  int postID, int cID, List<avatar_list> avatar_lists){

        adapterReply = new AdapterReply(dataModelResponse.getList() , postID , true , false ,
                null , fragVideoPlayer , null ,avatar_lists);

        fragVideoPlayer.setAdapterReply(adapterReply);

        setting.SetRecyclerAdapter(findViewById(R.id.rvReply), adapterReply);

    }

    public void onSetReplyRecyclerVideoTraining(DataModelResponse dataModelResponse,  int postID, int cID, List<avatar_list> avatar_lists){
        // Uses the training constructor with fragPost null, so OnStartReply reaches the training
        // branch.
        adapterReply = new AdapterReply(dataModelResponse.getList() , postID , true , false ,
                null , fragVideoPlayerTraining ,avatar_lists);

        fragVideoPlayerTraining.setAdapterReply(adapterReply);
        setting.SetRecyclerAdapter(findViewById(R.id.rvReply), adapterReply);

    }

    public void onSetReplyRecyclerPodcast(DataModelResponse dataModelResponse, int postID, int cID, List<avatar_list> avatar_lists) {
        adapterReply = new AdapterReply(dataModelResponse.getList() , postID , true , false ,
                null , null , fragPodcast ,avatar_lists);

        fragPodcast.setAdapterReply(adapterReply);
        setting.SetRecyclerAdapter(findViewById(R.id.rvReply), adapterReply);

    }



    /**
     * Replies are only passed to Rel_Item_CR with the reply flag true; there is no ad, host
     * registration or load-more wiring. If no host is set, nothing is bound.
     */
    public void OnStartReply(Forum_Item item , int position , boolean isSelf,int itemsize , FragPost fragPost
    , FragVideoPlayer fragVideoPlayer , FragPodcast fragPodcast , FragVideoPlayerTraining fragVideoPlayerTraining , List<avatar_list> avatar_lists) {
        this.item = item ;
        Rel_Item_CR relItemCr = findViewById(R.id.relCr);

        if (fragPost != null){

            relItemCr.setData(item, true , position  , itemsize , fragPost ,this , avatar_lists);

        } else if (fragVideoPlayer != null){

            relItemCr.setVideoData(item, true , isSelf, position  , itemsize , fragVideoPlayer ,null ,null , this ,  avatar_lists);

        }else if (fragPodcast != null){

            relItemCr.setVideoData(item, true , isSelf, position  , itemsize , null ,null ,fragPodcast  , this ,  avatar_lists);

        }else if (fragVideoPlayerTraining != null){

            relItemCr.setVideoData(item, true , isSelf, position  , itemsize , null ,fragVideoPlayerTraining ,null  , this ,  avatar_lists);

        }
    }

    public void hideMoreLoading(){

        // The dontCheck flag is kept in forumSingleton, so it outlives this row once the button is
        // hidden.
        forumSingleton.getGlobal().setDontCheck(true);
        findViewById(R.id.reLoadMoreComment).setVisibility(GONE);

    }

}
