/*
 * When the comment list scrolls to its end, this advances the detail activity's page number by one
 * and asks it to load that page.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.widget.PowerfulListView;

class LoadMoreListener2 implements PowerfulListView.ScrollPositionListener
{
    final PhotoShowDetailActivity activity;

    LoadMoreListener2(PhotoShowDetailActivity photoShowDetailActivity) {
        super();
        this.activity = photoShowDetailActivity;
    }

    @Override
    public void onScrollToEnd()
    {
        // The number is raised before loading, so a list on page 1 requests page 2.
        activity.pageNum = activity.pageNum + 1;
        activity.loadComments();
    }
}
