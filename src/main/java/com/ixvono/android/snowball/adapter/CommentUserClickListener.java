/*
 * Handles taps on a comment's avatar or nickname by passing the comment to the adapter's shared
 * PhotoActionHandler with false, as opposed to the span's true. The handler is built on the first
 * click of either kind and then reused.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.Comment;
import com.ixvono.android.snowball.processer.PhotoActionHandler;

class CommentUserClickListener implements View.OnClickListener {
        final CommentAdapter adapter;
        final Comment comment;

        CommentUserClickListener(CommentAdapter adapter, Comment comment) {
            this.adapter = adapter;
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            if (adapter.processor == null) {
                adapter.processor = new PhotoActionHandler().setContext(adapter.context);
            }
            adapter.processor.handleComment(comment, false);
        }

    }
