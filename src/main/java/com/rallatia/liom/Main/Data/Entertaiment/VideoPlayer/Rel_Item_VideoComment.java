/*
 * Row view for one comment: it inflates the comment layout into itself and, on each bind, keeps
 * the item and its context objects in fields. When a FragPodcast is present, binding also hands
 * that fragment the adapter that owns the row.
 */
package com.rallatia.liom.Main.Data.Entertaiment.VideoPlayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.rallatia.liom.Main.Data.Entertaiment.Music.FragPodcast;
import com.rallatia.liom.R;
import com.rallatia.liom._Core.respons.Avatar.avatar_list;
import com.rallatia.liom._Core.respons.Forum.Forum_Item;

import java.util.List;

public class Rel_Item_VideoComment extends RelativeLayout {

    public Forum_Item item;
    boolean isSelf;
    FragVideoPlayer fragVideoPlayer;
    FragPodcast fragPodcast;

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    public Rel_Item_VideoComment(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this layout keeps the inflated views as direct children of the row.
        inflater.inflate(R.layout.rel_item_comment, this, true);
    }

    /**
     * Called on every bind, so the fields always describe the most recently bound item. The
     * setAdapterVideoPlayer call is skipped when fragPodcast is null.
     */
    public void OnStart(final Forum_Item item, int position, boolean isSelf, int size, FragVideoPlayer fragVideoPlayer, AdapterVideoPlayer adapterVideoPlayer, List<avatar_list> avatar_lists, FragPodcast fragPodcast) {
        this.fragVideoPlayer = fragVideoPlayer;
        this.fragPodcast = fragPodcast;
        this.isSelf = isSelf;
        this.item = item;
        if (fragPodcast != null)
            fragPodcast.setAdapterVideoPlayer(adapterVideoPlayer);
    }

}
