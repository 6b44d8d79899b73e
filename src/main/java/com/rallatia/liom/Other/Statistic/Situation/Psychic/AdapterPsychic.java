/*
 * Feeds a list of StatisticModelFake entries into a RecyclerView with one ItemPsychic row per
 * entry. Binding hands each row its position together with the whole shared list. The row reads
 * its own entry from that list and writes a month-visibility flag back into it.
 */
package com.rallatia.liom.Other.Statistic.Situation.Psychic;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Other.Statistic.Situation.FragSituation;
import com.rallatia.liom.Other.Statistic.Situation.StatisticModelFake;

import java.util.List;

public class AdapterPsychic extends RecyclerView.Adapter<AdapterPsychic.ViewHolder> {

    List<StatisticModelFake> statisticModelFake;
    FragSituation fragSituation;

    public AdapterPsychic(List<StatisticModelFake> statisticModelFake, FragSituation fragSituation) {
        this.statisticModelFake = statisticModelFake;
        this.fragSituation = fragSituation;
    }

    @NonNull
    @Override
    public AdapterPsychic.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row is the same self-inflating ItemPsychic.
        return new ViewHolder(new ItemPsychic(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterPsychic.ViewHolder holder, int position) {
        holder.itemPsychic.onStart(position, statisticModelFake);
    }

    @Override
    public int getItemCount() {
        return statisticModelFake.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemPsychic itemPsychic;

        public ViewHolder(@NonNull ItemPsychic itemView) {
            super(itemView);
            itemPsychic = itemView;
        }
    }
}
