/*
 * Passes a tap on a recycler row, along with the item last bound to it, to the adapter's click
 * listener.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

/**
 * Forwards a tap on a row to the adapter's click listener.
 */
class ItemClickHandler implements View.OnClickListener {
    final ListRecyclerAdapter.ItemHolder holder;
    final ListRecyclerAdapter adapter;

    ItemClickHandler(ListRecyclerAdapter.ItemHolder holder, ListRecyclerAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    /**
     * The listener and the item are both read at tap time, so rebinding the holder changes what is
     * delivered.
     */
    @Override
    public void onClick(View view) {
        // Nothing happens without a listener or before any item is bound.
        if (adapter.itemClickListener != null && holder.item != null) {
            adapter.itemClickListener.onItemClick(view, holder.item);
        }
    }
}
