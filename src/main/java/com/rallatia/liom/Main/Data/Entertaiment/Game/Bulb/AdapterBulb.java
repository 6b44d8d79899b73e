/*
 * Shows a fixed grid of 56 RelBulb_item cells; every bind calls the cell's onStart with the owning
 * FragBulb and a shared GameAssets.
 */
package com.rallatia.liom.Main.Data.Entertaiment.Game.Bulb;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Data.Entertaiment.Game.GameAssets;

public class AdapterBulb extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    FragBulb parentt;
    GameAssets gameAssets;

    public AdapterBulb(FragBulb parentt, GameAssets gameAssets) {
        this.parentt = parentt;
        this.gameAssets = gameAssets;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new RelBulb_item(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RelBulb_item) holder.itemView).onStart(parentt, gameAssets);
    }

    @Override
    public int getItemCount() {
        // Fixed at 56, which matches the number*56 round target in FragBulb.
        return 56;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelBulb_item modelRelChild;

        public ViewHolder(RelBulb_item modelRelChild) {
            super(modelRelChild);
            this.modelRelChild = modelRelChild;
        }
    }

}
