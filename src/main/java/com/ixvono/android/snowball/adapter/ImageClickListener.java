/*
 * Passes a tap on a reply's picture to the adapter's image listener, which must already be set,
 * because it is called without a null check.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.Comment;

class ImageClickListener implements View.OnClickListener {

        Comment comment;
        private CommentReplyAdapter adapter;

        ImageClickListener(CommentReplyAdapter adapter, Comment comment) {
            this.adapter = adapter;
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            adapter.imageClickListener.onClick(comment);
        }

    }
