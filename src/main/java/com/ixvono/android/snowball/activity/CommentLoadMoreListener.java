/*
 * When the comment list scrolls to its end, moves PostActivity to the next comment page, records
 * the id of the last loaded comment as a cursor and calls loadComments.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.bean.Comment;
import com.ixvono.android.snowball.widget.PowerfulListView;

class CommentLoadMoreListener implements PowerfulListView.ScrollPositionListener {
    final PostActivity activity;

    CommentLoadMoreListener(PostActivity paramPostActivity) {
        this.activity = paramPostActivity;
    }

    @Override
    public void onScrollToEnd() {
        // Paging continues only while prevCursor is "0" (the post was opened from its start).
        if ("0".equals(activity.prevCursor)) {
            activity.page = (1 + activity.page);
            // The id is updated only when comments exist, so an empty list keeps the earlier
            // lastCommentId.
            if ((activity.comments != null) && (activity.comments.size() > 0))
                activity.lastCommentId = ((Comment) activity.comments.get(-1 + activity.comments.size())).getCommentId();
            activity.loadComments();
        }
    }
}
