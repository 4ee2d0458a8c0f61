/*
 * Holds the items and the click listener that all rows share. The mutators change the list and
 * redraw everything, and onBindViewHolder passes the item at a position to the holder's bind. bind
 * wires the row's click to the adapter's listener before the subclass draws the row in bindData.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items. Subclasses create BaseViewHolders, which get each
 * item through bind; a tap on a row goes to the item click listener when one is set. The list
 * given to the constructor is used as it is, so later changes to it show in the item count.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the tapped row's view and the item bound to it.
     */
    public interface UserItemClickListener<T> {
        void onItemClick(View view, T data);
    }

    private final Context context;
    private final List<T> items;
    private UserItemClickListener<T> onItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public BaseRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public Context getContext() {
        return context;
    }

    public void setOnItemClickListener(UserItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Follows List.get, so a position outside 0 to size minus one throws
     * IndexOutOfBoundsException.
     */
    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Each mutator redraws every row through notifyDataSetChanged rather than a ranged notify.
     */
    public void set(int position, T item) {
        items.set(position, item);
        notifyDataSetChanged();
    }

    public void add(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inflates a row layout into the parent's layout parameters without attaching it.
     */
    public View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    /**
     * Every holder the subclass creates must be a BaseViewHolder, or this cast throws
     * ClassCastException.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).bind(getItem(position), position);
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private T data;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public Context getContext() {
            return context;
        }

        /**
         * Keeps the item for the click listener, then hands it to bindData.
         */
        public void bind(T data, int position) {
            this.data = data;
            // The click is wired only if a listener exists at bind time. A row bound before
            // setOnItemClickListener stays unclickable until it is bound again.
            if (onItemClickListener != null) {
                itemView.setOnClickListener(this);
            }
            bindData(data, position);
        }

        /**
         * Empty by default; subclasses override it to fill the row's views.
         */
        public void bindData(T data, int position) {
        }

        @Override
        public void onClick(View view) {
            // Checked again because the listener may have been cleared since binding.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, data);
            }
        }
    }
}
