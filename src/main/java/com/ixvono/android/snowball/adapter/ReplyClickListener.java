/*
 * Passes a tap on a reply button to the adapter's reply listener only when the comment's isDel is
 * exactly "0"; the listener must be set, because it is called without a null check.
 */
package com.ixvono.android.snowball.adapter;

import android.util.Log;
import android.view.View;

import com.ixvono.android.snowball.bean.Comment;

class ReplyClickListener implements View.OnClickListener {

        private Comment comment;
        private CommentReplyAdapter adapter;

        ReplyClickListener(CommentReplyAdapter adapter, Comment comment) {
            this.adapter = adapter;
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            Log.d("comment.getIsDel()", comment.getIsDel());
            if (comment.getIsDel().equals("0")) {
                adapter.replyClickListener.onClick(comment);
            }
        }

    }
