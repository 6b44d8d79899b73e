/*
 * Adapter that fills a RecyclerView of statistic rows, with one RelChildSituation view per
 * StatisticModelFake; the page value picks which of the row's three bind methods runs. It holds a
 * single selected row index. The rows call notifyData on click, which stores that index and
 * redraws every row, so only the selected one can show its open detail panel.
 */
package com.rallatia.liom.Other.Statistic.Situation;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class AdapterChildSituation extends RecyclerView.Adapter<AdapterChildSituation.ViewHolder>{

    List<StatisticModelFake> statisticsModels;
    /**
     * -1 means no row is selected; it is only passed to the weight and pills binds.
     */
    int selectedItem=-1;
    FragSituation fragSituation;
    int page=0;
    int number=0;

    public AdapterChildSituation(List<StatisticModelFake> statisticsModels, FragSituation fragSituation,int page,int number) {
        this.statisticsModels = statisticsModels;
        this.fragSituation = fragSituation;
        this.page=page;
        this.number=number;
    }

    @Override
    public AdapterChildSituation.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AdapterChildSituation.ViewHolder(new RelChildSituation(viewGroup.getContext(),fragSituation));
    }

    @Override
    public void onBindViewHolder(final AdapterChildSituation.ViewHolder viewHolder, final int i) {
        // Page 0 binds water, 1 weight and 2 pills; any other page leaves the recycled row as it
        // was last bound.
        if (page==0){
            ((RelChildSituation) viewHolder.itemView).onStartWater(i,AdapterChildSituation.this,statisticsModels);
        }else if (page==1){
            ((RelChildSituation) viewHolder.itemView).onStartWeight(i,AdapterChildSituation.this,statisticsModels,selectedItem,number);
        }else if (page==2){
           ((RelChildSituation) viewHolder.itemView).onStartPills(i,AdapterChildSituation.this,statisticsModels,selectedItem);

        }
    }


    @Override
    public int getItemCount() {
        return statisticsModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelChildSituation VIEW;

        public ViewHolder(RelChildSituation rel) {
            super(rel);
            VIEW=rel;
        }
    }

    public void notifyData(int i) {
        selectedItem=i;
        notifyDataSetChanged();
    }
}
