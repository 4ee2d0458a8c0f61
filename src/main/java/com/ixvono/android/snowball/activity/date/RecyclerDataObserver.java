package com.ixvono.android.snowball.activity.date;

import android.support.v7.widget.RecyclerView;

/**
 * Updates the empty state whenever the wrapped adapter's data changes.
 */
class RecyclerDataObserver extends RecyclerView.c_2 {
    final RecyclerListFragment owner;

    RecyclerDataObserver(RecyclerListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void a() {
        owner.updateEmptyState();
    }

    @Override
    public void a(int positionStart, int itemCount) {
        owner.updateEmptyState();
    }

    @Override
    public void b(int positionStart, int itemCount) {
        owner.updateEmptyState();
    }
}
