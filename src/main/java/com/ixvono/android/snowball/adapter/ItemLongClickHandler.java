/*
 * Long-click listener each ListRecyclerAdapter holder attaches to its root view, forwarding the
 * holder's bound item to the adapter's long-click listener.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

class ItemLongClickHandler implements View.OnLongClickListener {
  final ListRecyclerAdapter.ItemHolder holder;
  final ListRecyclerAdapter adapter;

    ItemLongClickHandler(ListRecyclerAdapter.ItemHolder holder, ListRecyclerAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        // Stays false, leaving the long click unconsumed, when no listener is set or the holder
        // has not been bound yet; otherwise the listener's result decides.
        boolean recReult = false;
        if (adapter.itemLongClickListener != null && holder.item != null) {
            recReult = adapter.itemLongClickListener.onItemLongClick(view, holder.item);
        }
        return recReult;
    }
}
