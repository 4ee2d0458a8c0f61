/*
 * Forwards a long press on a comment row to the host's onCommentLongClick, provided a listener is
 * set on the adapter when the press happens.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.Comment;

class CommentLongClickListener implements View.OnLongClickListener {
        final CommentAdapter adapter;
        final Comment comment;

        CommentLongClickListener(CommentAdapter adapter, Comment comment) {
            this.adapter = adapter;
            this.comment = comment;
        }

        @Override
        public boolean onLongClick(View v) {
            if (adapter.listener != null) {
                adapter.listener.onCommentLongClick(comment);
            }
            // Returning false marks the long press as not consumed, so the view's ordinary click
            // handling may still run.
            return false;
        }

    }
