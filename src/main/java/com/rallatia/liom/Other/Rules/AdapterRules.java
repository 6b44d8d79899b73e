/*
 * Feeds a RecyclerView with rule rows. Each holder wraps a new RelRules view, and binding hands
 * that view the shared list plus the row's position so it reads its own entry.
 */
package com.rallatia.liom.Other.Rules;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class AdapterRules extends RecyclerView.Adapter<AdapterRules.ViewHolder> {

    /**
     * Held by reference and not copied, so getItemCount reads its current size on every call.
     */
    List<ModelRules> modelRules;

    public AdapterRules(List<ModelRules> modelRules) {
        this.modelRules = modelRules;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(
                new RelRules(
                        parent.getContext()
                )
        );
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Passes the whole list rather than one item because RelRules also needs the size to spot
        // the last row.
        holder.relRules.onStart(modelRules,position);
    }

    @Override
    public int getItemCount() {
        return modelRules.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelRules relRules;
        public ViewHolder(@NonNull RelRules itemView) {
            super(itemView);
            relRules = itemView;
        }
    }

}
