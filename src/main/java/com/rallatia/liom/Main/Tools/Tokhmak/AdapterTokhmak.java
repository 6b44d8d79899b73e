/*
 * Feeds a list of StringDates into a RecyclerView, with one Rel_Tokhmak_item row per entry. The
 * adapter keeps a reference to the list it was given and reports that list's size as the item
 * count. Each bind hands the row its entry, its position and the total size.
 */
package com.rallatia.liom.Main.Tools.Tokhmak;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class AdapterTokhmak extends RecyclerView.Adapter<AdapterTokhmak.ViewHolder> {
    FragTokhmak fragTokhmak;
    List<StringDates> tokhmakModelList;

    public AdapterTokhmak(List<StringDates> list, FragTokhmak fragTokhmak) {
        this.tokhmakModelList = list;
        this.fragTokhmak = fragTokhmak;
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(new Rel_Tokhmak_item(viewGroup.getContext()));
    }

    /**
     * Passing the list size lets the row tell whether it is the last one (position == size - 1)
     * and adjust its padding; with three entries only position 2 qualifies.
     */
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        ((Rel_Tokhmak_item) viewHolder.VIEW).OnStart(this.tokhmakModelList.get(i), i, this.tokhmakModelList.size());
    }

    public int getItemCount() {
        return this.tokhmakModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        Rel_Tokhmak_item VIEW;

        public ViewHolder(Rel_Tokhmak_item rel_Tokhmak_item) {
            super(rel_Tokhmak_item);
            this.VIEW = rel_Tokhmak_item;
        }
    }
}
