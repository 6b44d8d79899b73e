/*
 * Feeds a RecyclerView with RelAll rows built from a list of Pill objects, handing each row its
 * pill and the RelPillsSelection fragment. The same class serves two lists: with isSearch false
 * rows bind through onStart, and with it true through onSearch, which also gets the typed prefix.
 * update swaps in a filtered list and redraws every row.
 */
package com.rallatia.liom.Main.Calander.PillsSelection;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Calander.PillsSelection.Models.RelAll;
import com.rallatia.liom._Core.respons.Events.Pill;

import java.util.List;

public class AdapterAllPills extends RecyclerView.Adapter<AdapterAllPills.ViewHolder> {

    public AdapterAllPills(List<Pill> pills, RelPillsSelection parent, boolean isSearch) {
        this.pills = pills;
        this.parent = parent;
        this.search = isSearch;
    }

    /**
     * Keeps the given list itself rather than a copy, and the full refresh rebinds every row so
     * each one gets the new prefix in colorTitle.
     */
    public void update(List<Pill> pills, String typed) {
        this.pills = pills;
        this.colorTitle = typed;
        notifyDataSetChanged();
    }

    List<Pill> pills;
    RelPillsSelection parent;
    String colorTitle = "";
    boolean search;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new RelAll(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RelAll relAll = ((RelAll) holder.itemView);
        // search is fixed at construction, so one adapter never mixes the two bind modes.
        if (search)
            relAll.onSearch(pills.get(position), parent, colorTitle);
        else
            relAll.onStart(pills.get(position), parent);
    }

    @Override
    public int getItemCount() {
        return pills.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelAll relAll;

        public ViewHolder(RelAll relAll) {
            super(relAll);
            this.relAll = relAll;
        }
    }
}
