/*
 * Clickable span over the replied user's name in a comment's text. On tap it passes the comment to
 * the adapter's PhotoActionHandler with true. It creates that handler from the adapter's context
 * on first use and leaves it on the adapter for later clicks.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.Comment;
import com.ixvono.android.snowball.processer.PhotoActionHandler;
import com.ixvono.android.snowball.utils.PlainLinkSpan;

class CommentSpanClickListener extends PlainLinkSpan {

        Comment comment;
        private CommentAdapter adapter;

        CommentSpanClickListener(CommentAdapter adapter, Comment comment) {
            super();
            this.adapter = adapter;
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            if (adapter.processor == null) {
                adapter.processor = new PhotoActionHandler().setContext(adapter.context);
            }
            adapter.processor.handleComment(comment, true);


        }
    }
