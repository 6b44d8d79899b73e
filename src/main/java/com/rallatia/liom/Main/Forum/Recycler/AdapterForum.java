/*
 * Feeds forum posts into a RecyclerView in which every row is a Rel_Item_post. The constructor
 * stores the item list, the mode string and the context objects that the rows need. When the list
 * or fragForumClasses is null, it instead replaces the current fragment with a new FragForum and
 * shows a warning, leaving itemList null so that getItemCount reports 0. onBindViewHolder maps the
 * mode string to one of four start methods on the row view.
 */
package com.rallatia.liom.Main.Forum.Recycler;

import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Forum.FragForum;
import com.rallatia.liom.Main.Forum.Search.RelUserSearch;
import com.rallatia.liom.Main.Forum.ViewPager._FragForumClasses;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom._Core.respons.Avatar.avatar_list;
import com.rallatia.liom._Core.respons.Forum.Forum_Item;
import com.rallatia.liom._Core.respons.Forum.SearchUsers;

import java.util.List;

public class AdapterForum extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SearchUsers> searchUsersList;
    private List<Forum_Item> itemList;
    int page;
    int pagee;
    String type;
    String reportType;
    List<avatar_list> avatar_lists;
    _FragForumClasses fragForumClasses;
    boolean isFromCategory;
    FragForum fragForum;

    /**
     * Leaves itemList null, so an adapter built this way shows no rows.
     */
    public AdapterForum() {
    }

    public AdapterForum(List<Forum_Item> itemList, String type, int page,
                        String reportType, _FragForumClasses fragForumClasses, List<avatar_list> avatar_lists, int pagee,
                        FragForum fragForum, boolean isFromCategory) {
        // Only the item list and fragForumClasses are checked; avatar_lists and fragForum may
        // still be null when stored.
        if (itemList != null && fragForumClasses != null) {
            this.itemList = itemList;
            this.reportType = reportType;
            this.fragForumClasses = fragForumClasses;
            this.type = type;
            this.page = page;
            this.avatar_lists = avatar_lists;
            this.pagee = pagee;
            this.fragForum = fragForum;
            this.isFromCategory = isFromCategory;
            Log.i("Sizeeeeeeeee", itemList.size() + "");
            Log.i("Sizeeeeeeeee", type + "::::" + reportType);

        } else {
            MainActivity.getGlobal().FinishFragStartFrag(new FragForum());
            MainActivity.getGlobal().showSnackBar("warning", "اتفاق  پیش بینی نشده ای افتاد, برای همین به توییتر دخترونه منتقلت کردم تا اون خطا رو پیدا کنم", 2500);

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type: each holder wraps a new Rel_Item_post built with the
        // current type, avatar list and fragment, and onBindViewHolder casts itemView back to that
        // class.
        return new RecStoryViewHolder(new Rel_Item_post(parent.getContext(), this.type, avatar_lists, fragForum));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Rel_Item_post v = (Rel_Item_post) holder.itemView;

        // Mode strings map to 0 for "cat", 1 for "all", 2 for "event" and 3 for "post". Any other
        // value keeps -1 and the row is left unbound; for example, type "x" binds nothing. A null
        // type throws in the string switch, but the fallback constructor also leaves itemList
        // empty, so no bind happens there.
        int tt = -1;
        switch (type) {
            case "cat":
                tt = 0;
                break;
            case "all":
                tt = 1;
                break;
            case "event":
                tt = 2;
                break;
            case "post":
                tt = 3;
                break;
        }
        // Each mode gets a different subset of fields. Only "all" receives page and
        // isFromCategory, only "event" receives pagee and fragForum, and "cat" receives just the
        // item, the position and fragForumClasses.
        switch (tt) {
            case 0:
                v.onStartCat(itemList.get(position), position, fragForumClasses);
                break;
            case 1:
                v.onStartAll(itemList.get(position), position, page, reportType, fragForumClasses, isFromCategory);
                break;
            case 2:
                v.onStartEvent(itemList.get(position), position, pagee, this.fragForum);
                break;
            case 3:
                v.onStartPost(itemList.get(position), position, reportType, fragForumClasses);
                break;
        }

    }


    @Override
    public int getItemCount() {
        // The null check covers the no-argument and fallback constructors, where itemList is never
        // assigned.
        return this.itemList != null ? this.itemList.size() : 0;
    }

    public class RecViewHolder extends RecyclerView.ViewHolder {
        RelUserSearch VIEW;

        RecViewHolder(RelUserSearch view) {
            super(view);
            this.VIEW = view;
        }
    }

    public class RecStoryViewHolder extends RecyclerView.ViewHolder {
        Rel_Item_post VIEW;

        RecStoryViewHolder(Rel_Item_post view) {
            super(view);
            this.VIEW = view;
        }
    }
}
