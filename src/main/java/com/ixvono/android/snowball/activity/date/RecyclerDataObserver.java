/*
 * Observer that RecyclerListFragment.setAdapter registers on the header/footer wrapper. Every full
 * change, range change, insert or remove re-evaluates the empty state, which also starts fading
 * out the loading view.
 */
package com.ixvono.android.snowball.activity.date;

import android.support.v7.widget.RecyclerView;

class RecyclerDataObserver extends RecyclerView.AdapterDataObserver {
    final RecyclerListFragment owner;

    RecyclerDataObserver(RecyclerListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onChanged() {
        owner.updateEmptyState();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        owner.updateEmptyState();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        owner.updateEmptyState();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        owner.updateEmptyState();
    }
}
