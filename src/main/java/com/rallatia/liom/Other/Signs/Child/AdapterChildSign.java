/*
 * Shows the signs of one ModelMainSigns group in a RecyclerView, with one RelChildSign row per
 * entry. Each bind hands the row the whole list, the entry at that position, the group title, this
 * adapter and the tracking callback. A click in one row can therefore change other entries and
 * then ask the adapter to redraw every row.
 */
package com.rallatia.liom.Other.Signs.Child;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Other.Signs.ModelMainSigns;
import com.rallatia.liom.Other.Signs.ModelSign;
import com.rallatia.liom.Setting.TrackingUser.IUserTracking;

public class AdapterChildSign extends RecyclerView.Adapter<AdapterChildSign.ViewHolder> {
    ModelMainSigns modelMainSigns;
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelChildSign relChildSign;
        public ViewHolder(RelChildSign relChildSign) {
            super(relChildSign);
            this.relChildSign = relChildSign;
        }
    }


    IUserTracking userTracking;

    public AdapterChildSign(ModelMainSigns modelMainSigns, IUserTracking userTracking) {
        this.modelMainSigns = modelMainSigns;
        this.userTracking = userTracking;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are built in code from the parent's context and viewType is ignored, so every row
        // uses the same view class.
        ViewHolder viewHolder = new ViewHolder(new RelChildSign(parent.getContext()));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RelChildSign relChildSign = (RelChildSign) holder.itemView;
        // The full list and this adapter are passed along because the row's click handler edits
        // other entries and calls notifyDataSetChanged itself.
        relChildSign.onStart(modelMainSigns.getSigns(),(ModelSign) modelMainSigns.getSigns().get(position),
                modelMainSigns.getTitle(),AdapterChildSign.this,userTracking);


    }

    @Override
    public int getItemCount() {
        // The count is read from the live list on every call, so modelMainSigns and its list must
        // not be null.
        return modelMainSigns.getSigns().size();
    }
}
