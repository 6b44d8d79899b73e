/*
 * Feeds a day's pills into a RecyclerView, one RelPill_item per pill. Each bound row receives its
 * pill, the shared recorded values, the RelList, the adapter itself and the backing list, so the
 * row can delete its own pill and notify the adapter.
 */
package com.rallatia.liom.Main.Calander.Events.Pages.Pills;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Calander.Events.Pages.RelList;
import com.rallatia.liom._Core.requset.Sycn.PillValues;
import com.rallatia.liom._Core.respons.Events.Event;
import com.rallatia.liom._Core.respons.Events.Pill;

import java.util.List;

public class PillsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    RelList relList;
    Event events;
    boolean fromCal;
    /**
     * This is the same list the rows remove from on delete, and getItemCount reads its size
     * directly.
     */
    List<Pill> pills;
    List<PillValues> pillVAl;
    String date;


    public PillsAdapter(String date, RelList relList, Event events, boolean fromCal, List<Pill> pills, List<PillValues> pillVals) {
        this.date = date;
        this.relList = relList;
        this.events = events;
        this.fromCal = fromCal;
        this.pills = pills;
        this.pillVAl = pillVals;
    }


    public class FaqViewHolder extends RecyclerView.ViewHolder {
        RelPill_item View;

        public FaqViewHolder(RelPill_item view) {
            super(view);
            this.View = view;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        FaqViewHolder viewHolder = new FaqViewHolder(new RelPill_item(context, date));
        return viewHolder;

    }

    /**
     * OnStart fills the row and rewires all of its listeners on every bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RelPill_item) holder.itemView).OnStart(pills.get(position), pillVAl, relList, fromCal, events, position, this, pills);
    }

    @Override
    public int getItemCount() {
        return this.pills.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView never reuses a
        // holder built for one position at another.
        return position;
    }

}
