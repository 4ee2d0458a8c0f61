package com.ixvono.android.snowball.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Passes change events from the wrapped adapter to its HeaderFooterAdapter, shifting positions by
 * the header count.
 */
class DataChangeObserver extends RecyclerView.AdapterDataObserver {
    final HeaderFooterAdapter<?> owner;
    DataChangeObserver(HeaderFooterAdapter<?> owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        owner.notifyDataSetChanged();
    }

    @Override
    public void a(int positionStart, int itemCount) {
        owner.a(owner.toWrappedPosition(positionStart), itemCount);
    }

    @Override
    public void b(int positionStart, int itemCount) {
        owner.b(owner.toWrappedPosition(positionStart), itemCount);
    }
}
