/*
 * A RecyclerView adapter that shows each Hobbies_V2 entry as a RelAllArticlesitem built in browse
 * mode, not saved mode, with back page "article". On each bind it passes the entry, its position
 * and isFromReadingPage to the item's onStart, with fromReader always false.
 */
package com.rallatia.liom.Main.Data.Article.ViewPager.AllArticles;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

import java.util.List;

public class AdapterAllArticles extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Hobbies_V2> articleList;

    /**
     * Passed to every bind; when true, each item is given a fixed square size.
     */
    boolean isFromReadingPage ;
    public AdapterAllArticles(List<Hobbies_V2> articleList,boolean isFromReadingPage) {
        this.isFromReadingPage = isFromReadingPage;
        // The list is stored as the same reference, so changes the caller makes to it appear after
        // a notify call.
        this.articleList = articleList;
    }




    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is one view type, so viewType is not consulted.
        RelAllArticlesitem view = new RelAllArticlesitem(parent.getContext(),false,"article");

        return new RecStoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((RelAllArticlesitem)holder.itemView).onStart(articleList.get(position),position,false,isFromReadingPage);

    }



    @Override
    public int getItemCount() {
        return articleList.size();
    }



    public class RecStoryViewHolder extends RecyclerView.ViewHolder{
        RelAllArticlesitem VIEW;

        RecStoryViewHolder(RelAllArticlesitem itemView) {
            super(itemView);
            this.VIEW = itemView;

        }
    }
}
