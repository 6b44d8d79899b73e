/*
 * RecyclerView adapter that shows a list of ModelPrevent entries, building one RelPrevent row for
 * each view holder. Binding passes the whole list and the position to RelPrevent.onStart, which
 * fills in the image, text, click handling and padding.
 */
package com.rallatia.liom.Main.Tools.Diagnosis.Prevent;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class AdapterPrevent extends RecyclerView.Adapter<AdapterPrevent.ViewHolder> {
    List<ModelPrevent> modelPrevents;

    public AdapterPrevent(List<ModelPrevent> modelPrevents) {
        this.modelPrevents = modelPrevents;
    }

    @NonNull
    @Override
    public AdapterPrevent.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is built in code; RelPrevent inflates its own layout in its constructor.
        RelPrevent relPrevent = new RelPrevent(parent.getContext());
        return new ViewHolder(relPrevent);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterPrevent.ViewHolder holder, int position) {
        // Passes the full list rather than one item because the row needs its size to tell whether
        // it is the last one.
        holder.relPrevent.onStart(modelPrevents, position);
    }

    @Override
    public int getItemCount() {
        // Reads the list live, so after changing it the caller has to notify the adapter.
        return modelPrevents.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelPrevent relPrevent;

        public ViewHolder(RelPrevent itemView) {
            super(itemView);
            relPrevent = itemView;
        }
    }
}
