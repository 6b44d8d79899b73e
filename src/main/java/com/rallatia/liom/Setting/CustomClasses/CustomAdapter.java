/*
 * Builds a RecyclerView adapter and its layout manager in one chain: RecyclerBuilder gathers the
 * list, a row-view factory, a bind callback and layout options. build() then picks a linear, grid,
 * right-to-left grid or staggered manager, attaches both to the RecyclerView and returns the
 * adapter. The adapter has no row logic of its own: each row view comes from ICreateView.onCreate,
 * and every bind goes to IAdapter.onBind with the whole list and the adapter itself. The list can
 * later be swapped with searchOfflineOnItem.
 */
package com.rallatia.liom.Setting.CustomClasses;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.rallatia.liom.Setting.RtlGridLayoutManager;

import java.util.List;

/**
 * Recycler adapter whose rows are views made by setView and filled by setBind. Built with
 * RecyclerBuilder, which also gives the RecyclerView its layout manager.
 */
public class CustomAdapter<T, P> extends RecyclerView.Adapter<CustomAdapter.Holder> {
    /**
     * Not final because searchOfflineOnItem replaces it; a null list counts as empty.
     */
    private List<T> items;
    private final ICreateView<P> view;
    private final IAdapter<T, P> bind;
    private final int orientation;

    public interface ICreateView<P> {
        P onCreate();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    private CustomAdapter(List<T> items, ICreateView<P> view, IAdapter<T, P> bind, int orientation) {
        this.items = items;
        this.view = view;
        this.bind = bind;
        this.orientation = orientation;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The factory's P is cast to View here and back to P in onBindViewHolder, so P has to be a
        // View type or this cast throws.
        View row = (View) view.onCreate();
        // Rows without layout params get them here: full width and wrapped height in a vertical
        // list, wrapped both ways otherwise, so a horizontal list's rows don't each fill the
        // width.
        if (row.getLayoutParams() == null)
            row.setLayoutParams(new RecyclerView.LayoutParams(orientation == RecyclerView.VERTICAL ?
                    ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The callback gets the position, the whole list and the adapter, so it picks the item by
        // position and can notify changes itself.
        bind.onBind(position, items, (P) holder.itemView, holder.getItemViewType(), this);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void notifyMyDataSetChanged() {
        notifyDataSetChanged();
    }

    /** Shows the given (filtered) list in place of the current one. */
    public void searchOfflineOnItem(List<T> list) {
        // Holds the given list by reference and redraws every row; passing the original list again
        // shows the unfiltered items.
        items = list;
        notifyDataSetChanged();
    }

    public static class RecyclerBuilder<T, P> {
        private final Context context;
        private final RecyclerView recyclerView;
        private final List<T> items;
        private ICreateView<P> view;
        private IAdapter<T, P> bind;
        private int span, orientation = RecyclerView.VERTICAL;
        private boolean reverse, rtl, staggered;
        private ISpanSizeLookup lookup;

        public RecyclerBuilder(Context context, RecyclerView recyclerView, List<T> items) {
            this.context = context;
            this.recyclerView = recyclerView;
            this.items = items;
        }

        @SuppressWarnings("unchecked")
        public <V> RecyclerBuilder<T, V> setView(ICreateView<V> view) {
            // Retypes this same builder to the new row type instead of copying it, so setView must
            // come before setBind, whose IAdapter is typed by that row type.
            RecyclerBuilder<T, V> builder = (RecyclerBuilder<T, V>) this;
            builder.view = view;
            return builder;
        }

        public RecyclerBuilder<T, P> setBind(IAdapter<T, P> bind) {
            this.bind = bind;
            return this;
        }

        public RecyclerBuilder<T, P> grid(int span) {
            this.span = span;
            return this;
        }

        public RecyclerBuilder<T, P> enabledRtlGrid(int span) {
            this.span = span;
            rtl = true;
            return this;
        }

        public RecyclerBuilder<T, P> spanSize(boolean rtl, int span, ISpanSizeLookup lookup) {
            this.rtl = rtl;
            this.span = span;
            this.lookup = lookup;
            return this;
        }

        // columns of items of differing heights (FragListArticleWithPDF)
        public RecyclerBuilder<T, P> staggered(int span) {
            this.span = span;
            staggered = true;
            return this;
        }

        public RecyclerBuilder<T, P> orientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public RecyclerBuilder<T, P> reverse() {
            reverse = true;
            return this;
        }

        /**
         * Staggered wins over every other option and uses only span and orientation. Otherwise a
         * span above 0 gives a grid, right-to-left when rtl is set and with the optional span
         * lookup, and span 0 gives a linear list. Example: spanSize(true, 2, lookup) builds a
         * 2-column RtlGridLayoutManager whose item widths come from lookup.getSpan.
         */
        public CustomAdapter<T, P> build() {
            RecyclerView.LayoutManager manager;
            if (staggered)
                manager = new StaggeredGridLayoutManager(span, orientation);
            else if (span > 0) {
                GridLayoutManager grid = rtl ? new RtlGridLayoutManager(context, span, orientation, reverse)
                        : new GridLayoutManager(context, span, orientation, reverse);
                if (lookup != null)
                    grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return lookup.getSpan(position);
                        }
                    });
                manager = grid;
            } else
                manager = new LinearLayoutManager(context, orientation, reverse);
            CustomAdapter<T, P> adapter = new CustomAdapter<>(items, view, bind, orientation);
            // Sets the manager and adapter on the RecyclerView, so calling build again replaces
            // the previous adapter.
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
            return adapter;
        }
    }
}
