/*
 * Binds a list of Hobbies_V2 items into RecyclerView rows, each one a RelEItem view. The mode
 * number given at construction picks the RelEItem setup method: 1, 3 and 4 set up games, music and
 * video with "PassTime", 5, 6 and 7 set up music, video and games with "save", and 8 sets up tool
 * tiles. updateList swaps in a new list and highlight text, then rebinds every row.
 */
package com.rallatia.liom.Main.Data.Entertaiment;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

import java.util.List;

public class AdapterEItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Text to highlight inside tool titles in mode 8; it stays empty until updateList sets it, and
     * onStartTools skips highlighting when it is empty.
     */
    String colorTitle = "";
    private List<Hobbies_V2> modelParents;
    /**
     * Mode number read on every bind; a value outside 1 and 3 to 8 leaves rows with only their
     * constructor defaults.
     */
    int choose;
    String back;

    public AdapterEItem(List<Hobbies_V2> modelParents,int choose, String back) {
        this.modelParents = modelParents;
        this.choose = choose;
        this.back = back;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is a fresh RelEItem, which is why onBindViewHolder can cast holder.itemView
        // back to RelEItem.
        return new GameViewHolder(new RelEItem(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Example: with choose 5 a row calls onStartMusic with "save", so a tap checks for a
        // downloaded file before it needs the network.
        if (choose == 1) {
            ((RelEItem) holder.itemView).onStartGames(modelParents.get(position),modelParents,position,"PassTime");
        }else if (choose == 3) {
            ((RelEItem) holder.itemView).onStartMusic(modelParents.get(position),modelParents,position,"PassTime");
        } else if (choose == 4) {
            ((RelEItem) holder.itemView).onStartVideo(modelParents.get(position),modelParents,position,"PassTime");
        } else if (choose == 5) {
            ((RelEItem) holder.itemView).onStartMusic(modelParents.get(position),modelParents,position,"save");
        } else if (choose == 6) {
            ((RelEItem) holder.itemView).onStartVideo(modelParents.get(position),modelParents,position,"save");
        } else if (choose == 7) {
            ((RelEItem) holder.itemView).onStartGames(modelParents.get(position),modelParents,position,"save");
        } else if (choose == 8) {
            ((RelEItem) holder.itemView).onStartTools(modelParents.get(position),colorTitle);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows whichever list updateList last assigned.
        return modelParents.size();
    }

    public class GameViewHolder extends RecyclerView.ViewHolder {

        RelEItem relEList;

        public GameViewHolder(RelEItem view) {
            super(view);
            relEList = view;
        }

    }


    /**
     * Keeps the caller's list reference instead of copying it; notifyDataSetChanged rebinds all
     * rows so the new colorTitle reaches each tool tile.
     */
    public void updateList(List<Hobbies_V2> modelParent,String colorTitle) {
        modelParents = modelParent;
        this.colorTitle = colorTitle;
        notifyDataSetChanged();
    }
}
