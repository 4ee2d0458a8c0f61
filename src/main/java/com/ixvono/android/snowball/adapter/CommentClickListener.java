/*
 * Forwards a click on a comment row to the host's CommentActionListener, read from the adapter at
 * click time so a listener set after binding still applies; without a listener the click does
 * nothing.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.Comment;

class CommentClickListener implements View.OnClickListener {
        final CommentAdapter adapter;
        final Comment comment;

        CommentClickListener(CommentAdapter adapter, Comment comment) {
            this.adapter = adapter;
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            if (adapter.listener != null) {
                adapter.listener.onCommentClick(comment);
            }
        }

    }
