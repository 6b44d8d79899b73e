package com.rallatia.liom.Main.Calander.Events.Pages.TODO;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Calander.Events.Pages.RelList;
import com.rallatia.liom.Main.Calander.Events.RelEvents;
import com.rallatia.liom._Core.requset.Sycn.TODO.TODO;
import com.rallatia.liom._Core.respons.Events.Event;

import java.util.List;

public class TodoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<TODO> item;
    RelList parent;
    RelEvents mainParent;
    Event events;
    String date;
    public TodoAdapter(List<TODO> item, RelList parent, RelEvents mainParent, Event events, String date){
        this.item=item;
        this.parent=parent;
        this.mainParent=mainParent;
        this.events=events;
        this.date=date;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return  new TodoAdapter.ViewHolder(new RelTodo_item(parent.getContext(),date));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((RelTodo_item) holder.itemView).OnStart(item.get(position),parent,mainParent,events,item);
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at five whatever the list size, so binding reads list positions 0
        // to 4.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a recycled row is reused only at the position it
        // was built for.
        return position;
    }
    /**
     * Holds the row view; binding goes through holder.itemView rather than this field.
     */
    public class ViewHolder extends  RecyclerView.ViewHolder{
        RelTodo_item View;

        public ViewHolder(@NonNull RelTodo_item itemView) {
            super(itemView);
            View=itemView;
        }
    }
}
