/*
 * A RecyclerView adapter that shows a list of Hobbies_V2 entries, each in its own RleE_item view,
 * and binds each entry by its type string. updateList swaps in a new list together with the search
 * text and the parent search list, then redraws every row; setSearchEntertainment changes only the
 * text. Every row also receives the full current list, its index and the adapter's type.
 */
package com.rallatia.liom.Main.Data.Entertaiment.All;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

import java.util.List;

public class AdapterEntertaimentList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<Hobbies_V2> itemFaqList;
    String type;
    boolean fromSearch;
    String s = "";
    List<Hobbies_V2> modelSearchParent;

    public AdapterEntertaimentList(List<Hobbies_V2> itemFaqList, String type, boolean fromSearch) {
        this.itemFaqList = itemFaqList;
        this.type = type;
        this.fromSearch = fromSearch;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The fromSearch flag given to the constructor is passed to every item view this adapter
        // creates.
        return new FaqViewHolder(new RleE_item(viewGroup.getContext(), fromSearch));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        RleE_item item = (RleE_item) viewHolder.itemView;
        item.setSearch(s, modelSearchParent);

        // Only "music", "video" and "article" get their own bind call; an entry with any other
        // type string is bound through onGame.
        if (itemFaqList.get(i).getType().equals("music"))
            item.onMusic(itemFaqList.get(i), i, itemFaqList, type);
        else if (itemFaqList.get(i).getType().equals("video"))
            item.onVideo(itemFaqList.get(i), itemFaqList, i, type);
        else if (itemFaqList.get(i).getType().equals("article"))
            item.onArticle(itemFaqList.get(i), itemFaqList, i, type);
        else
            item.onGame(itemFaqList.get(i), itemFaqList, i, type);
    }

    @Override
    public int getItemCount() {
        return itemFaqList.size();
    }

    /**
     * Nothing is redrawn here, so the new text reaches rows only when they are next bound.
     */
    public void setSearchEntertainment(String s) {
        this.s = s;
    }

    public class FaqViewHolder extends RecyclerView.ViewHolder {
        RleE_item View;

        public FaqViewHolder(@NonNull RleE_item view) {
            super(view);
            View = view;
        }
    }

    public void updateList(List<Hobbies_V2> itemFaqList, String s, List<Hobbies_V2> mmodelSearchParent) {
        this.itemFaqList = itemFaqList;
        this.s = s;
        this.modelSearchParent = mmodelSearchParent;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView never reuses a holder from one
        // position at another.
        return position;
    }

}
