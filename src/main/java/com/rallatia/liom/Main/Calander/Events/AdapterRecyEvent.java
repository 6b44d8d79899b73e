/*
 * Binds a list of ModelRecyEvent entries to ItemRecy rows and keeps one selected index that the
 * rows compare against to decide their highlight. A row click goes back through notifyItem, which
 * changes that index and rebinds every row; the row itself then moves the shared ViewPager to the
 * same index.
 */
package com.rallatia.liom.Main.Calander.Events;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class AdapterRecyEvent extends RecyclerView.Adapter<AdapterRecyEvent.adapter> {

    List<ModelRecyEvent> modelRecyEvents = new ArrayList<>();
    /**
     * Position of the highlighted row; ItemRecy.OnStart compares it with each bound position.
     */
    int selectItem;
    ViewPager viewPager;

    public AdapterRecyEvent(List<ModelRecyEvent> modelRecyEvents, ViewPager viewPager,int selectItem) {
        this.modelRecyEvents = modelRecyEvents;
        this.viewPager = viewPager;
        this.selectItem = selectItem ;
    }

    @Override
    public adapter onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemRecy itemRecy = new ItemRecy(parent.getContext());
        // The row view is built in code rather than inflated here, so the holder's itemView is
        // always an ItemRecy and the cast in onBindViewHolder holds.
        return new adapter(itemRecy);
    }

    @Override
    public void onBindViewHolder(adapter holder, int position) {

        ItemRecy itemRecy = (ItemRecy)holder.itemView ;
        itemRecy.OnStart(modelRecyEvents.get(position),selectItem,position,viewPager,this);


    }

    @Override
    public int getItemCount() {
        return modelRecyEvents.size();
    }

    /**
     * Rebinds the whole list rather than two rows, so the old row loses its highlight and the new
     * one gains it in one pass.
     */
    public void notifyItem(int position) {
        selectItem = position;
        notifyDataSetChanged();
    }



    public class adapter extends RecyclerView.ViewHolder {
        ItemRecy view ;

        public adapter(ItemRecy view) {
            super(view);
            this.view = view ;
        }


    }
}
