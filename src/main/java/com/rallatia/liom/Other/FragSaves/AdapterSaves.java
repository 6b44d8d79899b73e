/*
 * Supplies a RecyclerView with a fixed six rows, each a newly created RelSavedItem held by a
 * GameViewHolder. The six lists from the constructor are kept as fields. Binding sets nothing, so
 * each row shows only what RelSavedItem sets up for itself.
 */
package com.rallatia.liom.Other.FragSaves;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

import java.util.List;

public class AdapterSaves extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<Hobbies_V2> modelMusics;
    List<Hobbies_V2> modelVideosEntertainment;
    List<Hobbies_V2> modelGames;
    List<Hobbies_V2> modelArticles;
    List<Hobbies_V2> modelVideosEducations;
    List<Hobbies_V2> modelPodcasts;

    public AdapterSaves(List<Hobbies_V2> modelMusics, List<Hobbies_V2> modelVideosEntertainment, List<Hobbies_V2> modelGames, List<Hobbies_V2> modelArticles, List<Hobbies_V2> modelVideosEducations, List<Hobbies_V2> modelPodcasts) {
        this.modelMusics = modelMusics;
        this.modelVideosEntertainment = modelVideosEntertainment;
        this.modelGames = modelGames;
        this.modelArticles = modelArticles;
        this.modelVideosEducations = modelVideosEducations;
        this.modelPodcasts = modelPodcasts;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new GameViewHolder(new RelSavedItem(viewGroup.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 6 whatever the sizes of the six lists, including when all of them
        // are empty.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives each of the six rows its own type, so
        // RecyclerView never hands one position's holder to another.
        return position;
    }

    /**
     * Keeps a typed RelSavedItem reference so code holding the holder can call its show methods
     * without casting itemView.
     */
    public class GameViewHolder extends RecyclerView.ViewHolder {

        RelSavedItem relEntertainment;

        public GameViewHolder(@NonNull RelSavedItem itemView) {
            super(itemView);
            relEntertainment = itemView;
        }

    }
}
