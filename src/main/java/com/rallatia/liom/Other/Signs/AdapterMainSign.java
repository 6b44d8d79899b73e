/*
 * Lists the symptom groups. Each row is a RelMainSign that receives its group model and the
 * tracking callback, and passes both on to its nested child list.
 */
package com.rallatia.liom.Other.Signs;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Setting.TrackingUser.IUserTracking;

import java.util.List;

public class AdapterMainSign extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<ModelMainSigns> modelMainSigns;
    /**
     * Handed unchanged to every row; FragSign passes itself here.
     */
    IUserTracking userTracking;

    public AdapterMainSign(List<ModelMainSigns> modelMainSigns, IUserTracking userTracking) {
        this.modelMainSigns = modelMainSigns;
        this.userTracking = userTracking;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SignHolder(
                new RelMainSign(
                        parent.getContext()
                )
        );
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ((SignHolder) holder).relMainSign.start(modelMainSigns.get(position), userTracking);
    }

    @Override
    public int getItemCount() {
        // Fixed at five, matching the five groups FragSign.setLists builds. The constructor list
        // needs at least five entries or get(position) throws, and any entries beyond five are
        // never shown.
        return 5;
    }

    public class SignHolder extends RecyclerView.ViewHolder {
        RelMainSign relMainSign;

        public SignHolder(@NonNull RelMainSign itemView) {
            super(itemView);
            relMainSign = itemView;
        }
    }
}
