/*
 * Feeds the selected-pills RecyclerView with RelSelection rows, one per entry in the given list.
 * Each bind hands the row its position, this adapter, the fragment and the pill, so the row code
 * has all of these at hand.
 */
package com.rallatia.liom.Main.Calander.PillsSelection;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Calander.PillsSelection.Models.RelSelection;
import com.rallatia.liom._Core.respons.Events.Pill;

import java.util.List;

public class AdapterSelectionPills extends RecyclerView.Adapter<AdapterSelectionPills.ViewHolder> {
    RelPillsSelection relPillsSelection;
    List<Pill> pill;

    public AdapterSelectionPills(RelPillsSelection relPillsSelection, final List<Pill> pill) {
        this.relPillsSelection = relPillsSelection;
        // The list is kept by reference, not copied, so the fragment's later adds and removes show
        // up after a notify call.
        this.pill = pill;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new RelSelection(parent.getContext()));
    }


    @Override
    public void onBindViewHolder(@NonNull final AdapterSelectionPills.ViewHolder holder, final int position) {
        RelSelection relSelection = ((RelSelection) holder.itemView);
        // The cast holds because onCreateViewHolder only ever creates RelSelection item views.
        relSelection.onStart(position, this, relPillsSelection, pill.get(position));
    }

    @Override
    public int getItemCount() {
        return pill.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelSelection relSelection;

        public ViewHolder(RelSelection relSelection) {
            super(relSelection);
            this.relSelection = relSelection;
        }
    }
}
