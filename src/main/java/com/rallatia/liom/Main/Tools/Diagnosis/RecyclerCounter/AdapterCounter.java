/*
 * Adapter for a row of numbered step indicators whose count is fixed at construction. All rows
 * share selectedItem and next. notifyItem stores new values and rebinds every row. Each RelCounter
 * then compares its own position with selectedItem to choose its look.
 */
package com.rallatia.liom.Main.Tools.Diagnosis.RecyclerCounter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Tools.Diagnosis.FragDiagnosis;

public class AdapterCounter extends RecyclerView.Adapter<AdapterCounter.ViewHolder> {
    /**
     * With selectedItem -1, every position is greater, so all rows draw in the not-yet-reached
     * style until notifyItem is called.
     */
    int selectedItem = -1, size;
    FragDiagnosis parentt;
    boolean next;

    public AdapterCounter(FragDiagnosis parent, int size) {
        this.parentt = parent;
        this.size = size;
    }

    @NonNull
    @Override
    public AdapterCounter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RelCounter relCounter = new RelCounter(parent.getContext(), this);
        return new ViewHolder(relCounter);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterCounter.ViewHolder holder, int position) {
        // The fragment is passed so the row can register itself with it as the counter.
        holder.relCounter.onStart(position, parentt, selectedItem, next);
    }

    @Override
    public int getItemCount() {
        return size;
    }

    public void notifyItem(int p, boolean next) {
        this.selectedItem = p;
        this.next = next;
        // Rebinds every row because each row's look depends on where it sits relative to
        // selectedItem, not only the old and new ones.
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        RelCounter relCounter;

        public ViewHolder(RelCounter itemView) {
            super(itemView);
            relCounter = itemView;
        }
    }
}
