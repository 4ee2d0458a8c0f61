/*
 * Relays change events from the wrapped adapter to HeaderFooterAdapter. Each start position is
 * shifted by toWrappedPosition so it matches the outer list.
 */
package com.ixvono.android.snowball.adapter;

import android.support.v7.widget.RecyclerView;

class DataChangeObserver extends RecyclerView.AdapterDataObserver {
    final HeaderFooterAdapter<?> owner;
    DataChangeObserver(HeaderFooterAdapter<?> owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        // A full refresh needs no position mapping, so the outer adapter simply redraws
        // everything.
        owner.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        // With 2 headers, a change at inner position 3 is reported at outer position 5.
        owner.notifyItemRangeChanged(owner.toWrappedPosition(positionStart), itemCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        owner.notifyItemRangeInserted(owner.toWrappedPosition(positionStart), itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        owner.notifyItemRangeRemoved(owner.toWrappedPosition(positionStart), itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // Only the start positions are mapped and reported as a single-item move.
        owner.notifyItemMoved(owner.toWrappedPosition(fromPosition), owner.toWrappedPosition(toPosition));
    }
}
