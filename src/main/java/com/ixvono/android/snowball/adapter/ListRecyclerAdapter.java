/*
 * Generic RecyclerView adapter base that keeps an item list and hands each position's item to an
 * ItemHolder. Subclasses create the holders; onBindViewHolder casts each one to ItemHolder and
 * calls bind, which stores the item so ItemClickHandler and ItemLongClickHandler can report it to
 * the listeners set here. The mutating methods change the list and then send the matching
 * RecyclerView notification so positions and animations stay in step.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvono.android.snowball.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ListRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The two-argument constructor stores the given list itself, so changes made to it from
     * outside reach the adapter without any notification.
     */
    protected List<T> items;
    OnItemClickListener<T> itemClickListener;
    OnItemLongClickListener<T> itemLongClickListener;
    private Context context;

    public ListRecyclerAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public ListRecyclerAdapter(Context context, List<T> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void setItemClickListener(OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public void setItemLongClickListener(OnItemLongClickListener<T> listener) {
        this.itemLongClickListener = listener;
    }

    /**
     * Every holder a subclass creates has to be an ItemHolder, since each one is cast before bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemHolder) holder).bind(getItem(position));
    }

    public void removeItem(T item) {
        // Removes the first element equal to item; if it is absent, nothing happens and no
        // notification is sent.
        int position = items.indexOf(item);
        if (position != -1) {
            this.items.remove(position);
            this.notifyItemRemoved(position);
        }
    }

    public void addAll(Collection<T> items) {
        // The old size is where the inserted range starts: with 3 items and 2 added, positions 3
        // and 4 are announced. Inside this method items names the argument, not the field, and the
        // range is announced only when CollectionUtils.addAll reports a change.
        int oldSize = this.getItemCount();
        if (CollectionUtils.addAll(this.items, items)) {
            notifyItemRangeInserted(oldSize, items.size());
        }
    }

    public void clear() {
        int count = items.size();
        this.items.clear();
        // Clearing sends a full data-set change rather than a range removal.
        this.notifyDataSetChanged();
    }

    public void removeAt(int position) {
        // Out-of-range positions, negatives included, are ignored silently.
        if (position >= 0 && position < getItemCount()) {
            this.items.remove(position);
            this.notifyItemRemoved(position);
        }
    }

    public Context getContext() {
        return context;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public abstract class ItemHolder extends RecyclerView.ViewHolder {

        T item;
        View rootView;

        public ItemHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            // Both handlers are attached once per holder and read its current item and the
            // adapter's listeners when fired, so rebinding or later setter calls need no
            // reattaching.
            this.rootView.setOnClickListener(new ItemClickHandler(this, ListRecyclerAdapter.this));
            this.rootView.setOnLongClickListener(new ItemLongClickHandler(this, ListRecyclerAdapter.this));
        }

        public void bind(T item) {
            this.item = item;
        }
    }

    /**
     * Holder over an empty view with no layout.
     */
    public class PlaceholderHolder extends ItemHolder {

        protected PlaceholderHolder() {
            super(new View(getContext()));
        }

        @Override
        public void bind(T item) {
            super.bind(item);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item);
    }

    public interface OnItemLongClickListener<T> {
        boolean onItemLongClick(View view, T item);
    }
}
