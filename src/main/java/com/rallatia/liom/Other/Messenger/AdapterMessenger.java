/*
 * Binds support-chat messages into RelMessengerItem rows. For each position it takes a date prefix
 * from the previous message's timestamp and two grouping flags from whether this message and the
 * next have the same answer value. The list is kept by reference, so OnAddItem appends to the
 * caller's own list.
 */
package com.rallatia.liom.Other.Messenger;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom._Core.respons.Messanger.GetMessage_Item;

import java.util.List;

public class AdapterMessenger extends RecyclerView.Adapter<AdapterMessenger.MyViewHolder>{
    private List<GetMessage_Item> Items;
    /**
     * Shared by every bind, so a value not reassigned for a position keeps what the previous bind
     * left.
     */
    String text,firstSubString;
    boolean isUser,isSupport;

    public AdapterMessenger(List<GetMessage_Item> reseller_items) {
        Items = reseller_items;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final RelMessengerItem mView = new RelMessengerItem(parent.getContext());
        return new MyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull final AdapterMessenger.MyViewHolder holder, final int position) {
        if(position==0){
            text = "";
        }
        // Position 0 has no predecessor. Later positions take the text before the first space of
        // the previous timestamp; for a "year/month/day hour:minute" stamp, that is the
        // year/month/day part.
        if(position!=0){
            text = Items.get(position-1).getTimestamp();
            firstSubString = text.split(" ")[0];
        }
        // Answers 0 then 0 make isUser true, and 1 then 1 make isSupport true; a mixed pair sets
        // both false.
        if (position < Items.size() - 1) {
            if (Items.get(position).getAnswer() == 0 && Items.get(position + 1).getAnswer() == 0) {
                isUser = true;
            }
            else {
                    isUser = false;
            }
            if (Items.get(position).getAnswer() == 1 && Items.get(position + 1).getAnswer() == 1) {
                isSupport = true;
            }
            else {
                    isSupport = false;
            }
        }else if(position== Items.size()-1){
            if(Items.get(position).getAnswer()==0){
                isUser = false;
            }
            if(Items.get(position).getAnswer()==1){
                isSupport = false;
            }
        }

        holder.VIEW.OnStart(Items.get(position),position, getItemCount(),firstSubString,isUser,isSupport);
    }

    @Override
    public int getItemCount() {
        return Items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelMessengerItem VIEW;
        public MyViewHolder(RelMessengerItem mView) {
            super(mView);
            VIEW = mView;
        }
    }
    public void OnAddItem(GetMessage_Item model, RecyclerView recyclerView) {
        Items.add(model);
        // Only the new last index is notified. The scroll target is the list size, one past the
        // last index, so the view ends on the new row.
        notifyItemChanged(Items.size()-1);
        recyclerView.smoothScrollToPosition(Items.size());
    }
}
