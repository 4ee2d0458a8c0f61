/*
 * Stand-in for SuperRecyclerView's list spacing (com.gelitenight.superrecyclerview.LinearSpacingDecoration),
 * which no registry serves: puts the spacing between neighbouring items, and the edge spacing before
 * the first and after the last, along the list's direction.
 */
package com.gelitenight.superrecyclerview;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int edgeSpacing;

    public LinearSpacingDecoration(int spacing, int edgeSpacing) {
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int before = position == 0 ? edgeSpacing : spacing;
        int after = position == state.getItemCount() - 1 ? edgeSpacing : 0;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }
}
