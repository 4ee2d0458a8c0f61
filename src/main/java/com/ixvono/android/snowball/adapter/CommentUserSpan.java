/*
 * Clickable text span over the replied-to user's name in a comment line; a click reports the
 * comment with the reply flag true, and is skipped when no listener is set.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.Comment;
import com.ixvono.android.snowball.utils.PlainLinkSpan;

class CommentUserSpan extends PlainLinkSpan {

    final PhotoAdapter adapter;
    final Comment comment;

    CommentUserSpan(PhotoAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View widget) {
        if (adapter.listener != null) {
            adapter.listener.onCommentClick(comment, true);
        }
    }
}
