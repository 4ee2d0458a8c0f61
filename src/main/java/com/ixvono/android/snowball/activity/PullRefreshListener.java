/*
 * Pull-to-refresh handler for the photo detail screen. It resets paging to its starting state,
 * with comment cursor "0", page 1 and no reply target, then asks the activity to fetch comments
 * again.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.widget.PullRefreshLayout;

class PullRefreshListener implements PullRefreshLayout.OnRefreshListener
{
    final PhotoShowDetailActivity activity;

    PullRefreshListener(PhotoShowDetailActivity photoShowDetailActivity) {
        super();
        this.activity = photoShowDetailActivity;
    }

    @Override
    public void onRefresh()
    {
        // Resetting the cursor and the page together keeps the next load from continuing where the
        // old list stopped.
        activity.lastCommentId = "0";
        activity.pageNum = 1;
        activity.replyUid = 0L;
        activity.fetchComments(false);
    }
}
