/*
 * Binds three cells of eye-color choices into a RecyclerView, and each cell is a RelEye view that
 * draws one ModelEye. The choose mode picks which part of the shared list the cells show: mode 0
 * uses entries 0 to 2, mode 1 uses entries 3 to 5, and mode 2 uses entries 0 to 2 without
 * shared-element transition names. Every bind hands the selected index to the cell, and notifyData
 * updates that index and rebinds all cells.
 */
package com.rallatia.liom.Main.Tools.EyeColor;

import android.os.Build;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Tools.EyeColor.FatherMotherColor.FragEyeColor;
import com.rallatia.liom.Main.Tools.EyeColor.FatherMotherColor.InfoFatherMother;
import com.rallatia.liom.R;

import java.util.List;

public class AdapterEye extends RecyclerView.Adapter<AdapterEye.ViewHolder> {

    List<ModelEye> modelEyes;
    FragEyeColor fragEyeColor;
    int choose;
    InfoFatherMother infoFatherMother;
    /**
     * -1 means no cell has been selected yet.
     */
    int selected = -1;

    public AdapterEye(List<ModelEye> modelEyes, FragEyeColor fragEyeColor, InfoFatherMother infoFatherMother, int choose) {
        this.modelEyes = modelEyes;
        this.fragEyeColor = fragEyeColor;
        this.choose = choose;
        this.infoFatherMother = infoFatherMother;
    }


    @Override
    public AdapterEye.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new RelEye(parent.getContext(), fragEyeColor, infoFatherMother));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RelEye relEye = (RelEye) holder.itemView;
        // Transition names carry the list index, so in mode 0 they run from transition0 to
        // transition2.
        if (choose == 0) {
            if (Build.VERSION.SDK_INT >= 21) {
                holder.relEye.findViewById(R.id.relImg).setTransitionName("transition" + position);
            }
            relEye.onStartFMEyes(modelEyes.get(position), this, position, choose, selected);
        } else if (choose == 1) {
            // the second row shows the list entries after the first three
            if (Build.VERSION.SDK_INT >= 21) {
                holder.relEye.findViewById(R.id.relImg).setTransitionName("transition" + (position + 3));
            }
            // Position 2 here reads entry 5, so the list must hold at least six entries in this
            // mode.
            relEye.onStartFMEyes(modelEyes.get(position + 3), this, position, choose, selected);
        } else if (choose == 2) {
            relEye.onStartFMEyes(modelEyes.get(position), this, position, choose, selected);
        }
    }

    @Override
    public int getItemCount() {
        // Stays at three whatever the list size.
        return 3;
    }

    public void notifyData(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelEye relEye;

        public ViewHolder(RelEye itemView) {
            super(itemView);
            relEye = itemView;
        }
    }
}
