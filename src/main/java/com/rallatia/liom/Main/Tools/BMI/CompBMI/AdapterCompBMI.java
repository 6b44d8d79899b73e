/*
 * Feeds a horizontal RecyclerView with a fixed run of 40 RelCompBMI segment views. Each bound row
 * colors itself from its position through RelCompBMI.onStart, so together the rows form the
 * colored BMI scale that FragCompBMI draws its arrow over.
 */
package com.rallatia.liom.Main.Tools.BMI.CompBMI;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class AdapterCompBMI extends RecyclerView.Adapter<AdapterCompBMI.ViewHolder> {
    List<ModelCompBMI> models ;
    FragCompBMI fragCompBMI;

    public AdapterCompBMI(List<ModelCompBMI> models) {
        this.models = models;
    }

    /**
     * Constructor used by FragCompBMI; the fragment is passed to every bound row.
     */
    public AdapterCompBMI(FragCompBMI fragCompBMI) {
        this.fragCompBMI = fragCompBMI;
    }

    @NonNull
    @Override
    public AdapterCompBMI.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new RelCompBMI(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterCompBMI.ViewHolder holder, int position) {
        ((RelCompBMI) holder.itemView).onStart(position, fragCompBMI);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 40 whatever list was given, which matches the position bands in
        // RelCompBMI.onStart, whose last band ends below 40.
        return 40;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelCompBMI VIEW ;
        public ViewHolder(RelCompBMI REL) {
            super(REL);
            this.VIEW =REL;
        }
    }
}
