/*
 * Span lookup for grid layouts that lets RecyclerListFragment's header/footer wrapper decide how
 * many spans each position takes, given the grid's current span count; footerAdapter must be set
 * before the grid lays out items.
 */
package com.ixvono.android.snowball.activity.date;

import android.support.v7.widget.GridLayoutManager;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final RecyclerListFragment owner;
    final GridLayoutManager manager;

    GridSpanSizeLookup(RecyclerListFragment fragment, GridLayoutManager gridLayoutManager) {
        owner = fragment;
        manager = gridLayoutManager;
    }

    @Override
    public int getSpanSize(int i) {
        return owner.footerAdapter.getSpanSize(i, manager.getSpanCount());
    }
}
