/*
 * Binds a list of avatar_list models to RelAvatar rows in a RecyclerView. onBindViewHolder passes
 * each model together with this adapter, its position and the FragProfileTalar fragment to
 * RelAvatar.onStartTallar, which does all per-row setup and click handling. setAvatarSelected
 * keeps one selected position and refreshes the new row and the previously selected row.
 */
package com.rallatia.liom.Other.Profile.RelAvatarItem;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Forum.ProfileForum.FragProfileTalar;
import com.rallatia.liom._Core.respons.Avatar.avatar_list;

import java.util.List;

public class AdapterAvatar extends RecyclerView.Adapter<AdapterAvatar.ViewHolder> {
    List<avatar_list> avatar_models;
    int choose;
    int avatarSelected = -1;
    /**
     * -1 means no row has been selected yet, so setAvatarSelected has no earlier row to refresh.
     */
    int positionLastSelected = -1;
    FragProfileTalar parent;
    String cycle;

    public AdapterAvatar(List<avatar_list> avatar_models, int choose, String cycle, FragProfileTalar parent) {
        this.avatar_models = avatar_models;
        this.choose = choose;
        this.parent = parent;
        this.cycle = cycle;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every holder gets a new RelAvatar, and the view type argument is ignored.
        RelAvatar relSign_item = new RelAvatar(viewGroup.getContext());
        return new ViewHolder(relSign_item);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        ((RelAvatar) viewHolder.itemView).onStartTallar(avatar_models.get(i), this, i, parent);
    }

    /**
     * Selecting row 3 and then row 5 works as follows: the first call refreshes 3, skips the -1
     * previous value and stores 3; the second refreshes 5 and 3 and stores 5.
     */
    public void setAvatarSelected(int avatarSelected, int positionLastSelected) {
        this.avatarSelected = avatarSelected;
        notifyItemChanged(positionLastSelected);
        if (this.positionLastSelected >= 0) {
            notifyItemChanged(this.positionLastSelected);
        }
        this.positionLastSelected = positionLastSelected;
    }


    @Override
    public int getItemCount() {
        return avatar_models.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelAvatar relSign_item;

        public ViewHolder(@NonNull RelAvatar relSign_item) {
            super(relSign_item);
            this.relSign_item = relSign_item;
        }
    }
}
