/*
 * Feeds a RecyclerView of detail rows either from a list of pill entries or from an array of
 * weight entries. Each setter stores its data with the mode and returns the adapter for chaining,
 * so the last call decides the source; rows are RelDialogDetails views filled per position.
 */
package com.rallatia.liom.Other.Statistic.Situation.Pills;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class AdapterDialogDetails extends RecyclerView.Adapter<AdapterDialogDetails.ViewHolder> {
List<String> pills;
String[] weights;
    /**
     * Mode: 0 reads pills; any other value, this initial -1 included, makes counting and binding
     * read weights.
     */
    int choose = -1;

    public AdapterDialogDetails setPills(List<String> pills, int choose) {
        this.pills = pills;
        this.choose = choose;
        return this;
    }

    public AdapterDialogDetails setWeight(String[] weight, int choose) {
        this.weights = weight;
        this.choose = choose;
        return this;
    }

    @NonNull
    @Override
    public AdapterDialogDetails.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(new RelDialogDetails(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterDialogDetails.ViewHolder holder, int position) {
        RelDialogDetails relDialogDetails = (RelDialogDetails) holder.itemView;
        if (choose == 0)
        relDialogDetails.onStart(pills, position);
        else
            relDialogDetails.onStartWeight(weights[position]);
    }

    @Override
    public int getItemCount() {
        return  choose == 0? pills.size() : weights.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelDialogDetails relPills;

        public ViewHolder(@NonNull RelDialogDetails relPills) {
            super(relPills);
            this.relPills = relPills;
        }
    }


}
