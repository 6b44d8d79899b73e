/*
 * RecyclerView adapter that renders every RecyclerModel as a RelDailySuggestionMain card, passing
 * it the model, list size, position, one Hobbies_V2 item, the main flag and the hobbies list so
 * the card picks its own layout.
 */
package com.rallatia.liom.Main.Main.RecyclerMain;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

import java.util.List;

public class AdapterDailySuggestion extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<RecyclerModel> modelList;
    List<Hobbies_V2> hobbies_v2List;
    Hobbies_V2 hobbies_v2;
    /**
     * Starts true; in the card it sets the icon alpha to 0.5 instead of 1.
     */
    boolean main = true;

    public AdapterDailySuggestion(List<RecyclerModel> modelList, Hobbies_V2 hobbies_v2, List<Hobbies_V2> hobbies_v2List) {
        this.modelList = modelList;
        this.hobbies_v2 = hobbies_v2;
        this.hobbies_v2List = hobbies_v2List;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is one view type; the card switches its look by position while binding.
        return new RecStoryViewHolder(new RelDailySuggestionMain(parent.getContext()));
    }

    /**
     * Binds through itemView, so the holder's VIEW field is not needed here.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((RelDailySuggestionMain) holder.itemView).onStart(
                modelList.get(position),
                modelList.size(),
                position,
                hobbies_v2,
                main,
                hobbies_v2List
        );

    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }


    public class RecStoryViewHolder extends RecyclerView.ViewHolder {
        RelDailySuggestionMain VIEW;

        RecStoryViewHolder(RelDailySuggestionMain view) {
            super(view);
            this.VIEW = view;
        }
    }

    /**
     * Does not notify the adapter, so only cards bound after the call use the new value.
     */
    public void setMain(boolean main) {
        this.main = main;
    }
}
