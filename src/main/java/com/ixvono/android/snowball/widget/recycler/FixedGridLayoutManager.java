/*
 * A grid layout manager that reports it cannot scroll vertically, so vertical drags reach the
 * enclosing scrolling page instead of the grid.
 */
package com.ixvono.android.snowball.widget.recycler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid that does not scroll by itself: it shows all its rows and leaves scrolling to the page
 * around it.
 */
public class FixedGridLayoutManager extends GridLayoutManager {

    public FixedGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
