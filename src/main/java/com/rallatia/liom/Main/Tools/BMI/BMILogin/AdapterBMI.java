/*
 * Backs a horizontal list of 150 weight rows, each shown by a RelBMI. A row's position stands for
 * weight position + 25, the same offset FragBMI uses. The adapter keeps the selected position and
 * passes it to every row at bind time. notifyData moves the selection and rebinds all rows.
 */
package com.rallatia.liom.Main.Tools.BMI.BMILogin;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class AdapterBMI extends RecyclerView.Adapter<AdapterBMI.ViewHolder> {
    FragBMI fragBMI;
    int selected =0;
    public AdapterBMI(FragBMI fragBMI) {
        this.fragBMI=fragBMI;
        // Turns the fragment's weight into a position, e.g. weight 70 gives 45; a weight of 24 or
        // less falls back to position 0.
        selected = fragBMI.weight>24? fragBMI.weight-25 : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new RelBMI(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The row gets the fragment, this adapter and the selection, so it can report a choice
        // back through both.
        holder.VIEW.onStart(position,fragBMI, AdapterBMI.this,selected);
    }
    public void notifyData(int position) {
        selected = position;
        // Rebinds every row, not just the old and new ones, so all rows see the new selection.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Fixed count: positions 0 to 149, which maps to weights 25 to 174.
        return 150;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        RelBMI VIEW;
        public ViewHolder(RelBMI relDate) {
            super(relDate);
            VIEW = relDate;
        }
    }

}
