/*
 * Gives every item the same inset on all sides: half the configured gap per side.
 */
package com.ixvono.android.snowball.widget.recycler;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts half the given space on each side of every item, so neighbouring items are the whole space
 * apart.
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {
    private final int verticalSpace;
    private final int horizontalSpace;

    public MarginDecoration(int space) {
        this(space, space);
    }

    public MarginDecoration(int verticalSpace, int horizontalSpace) {
        this.verticalSpace = verticalSpace;
        this.horizontalSpace = horizontalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The halves use integer division: a space of 10 gives 5 per side and 10 between items,
        // while an odd 11 also gives 5, so neighbours end up 10 apart.
        outRect.set(horizontalSpace / 2, verticalSpace / 2, horizontalSpace / 2, verticalSpace / 2);
    }
}
