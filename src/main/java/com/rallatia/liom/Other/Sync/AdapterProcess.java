/*
 * Binds a list of sync steps to RelProcess rows. Each row gets its step, the owning fragment, this
 * adapter and the position, so the row can both style itself and start the step's work.
 */
package com.rallatia.liom.Other.Sync;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class AdapterProcess extends RecyclerView.Adapter<AdapterProcess.ViewHolder> {
    List<ModeProcess> list;
    FragProccess fragProccess;

    public AdapterProcess(List<ModeProcess> list, FragProccess fragProccess) {
        this.list = list;
        this.fragProccess = fragProccess;
    }

    @NonNull
    @Override
    public AdapterProcess.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new RelProcess(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterProcess.ViewHolder holder, int position) {
        RelProcess relProcess = (RelProcess) holder.itemView;
        relProcess.onStart(list.get(position),fragProccess, this, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        RelProcess relProcess;

        public ViewHolder(@NonNull RelProcess relProcess) {
            super(relProcess);
            this.relProcess = relProcess;
        }
    }

    /**
     * Rebinds every row, which re-runs RelProcess.onStart for all positions; its started-step set
     * keeps a step from being started twice.
     */
    public void notifyD()
    {
        notifyDataSetChanged();
    }

}
