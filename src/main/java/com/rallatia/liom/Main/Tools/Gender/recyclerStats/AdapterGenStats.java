/*
 * Feeds a RecyclerView with one Rel_Item_genStats row per StringDates entry, and passes every row
 * the shared hundredPos and the list size so each row can style itself by where it sits relative
 * to that position.
 */
package com.rallatia.liom.Main.Tools.Gender.recyclerStats;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Tools.Tokhmak.StringDates;

import java.util.List;

public class AdapterGenStats extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<StringDates> modelList;

    boolean isExpanded;
    int hundredPos;

    /**
     * The list is kept by reference, not copied, so getItemCount and binding read whatever the
     * list holds at that moment.
     */
    public AdapterGenStats(List<StringDates> modelList, boolean isExpanded, int hundredPos) {
        this.modelList = modelList;
        this.isExpanded = isExpanded;
        this.hundredPos = hundredPos;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecStoryViewHolder(new Rel_Item_genStats(parent.getContext()));
    }

    /**
     * The cast holds because onCreateViewHolder builds every holder around a Rel_Item_genStats.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((Rel_Item_genStats) holder.itemView).onStart(modelList.get(position), position, hundredPos, modelList.size());
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    public class RecStoryViewHolder extends RecyclerView.ViewHolder {

        Rel_Item_genStats VIEW;


        RecStoryViewHolder(@NonNull Rel_Item_genStats itemView) {
            super(itemView);
            this.VIEW = itemView;

        }
    }
}
