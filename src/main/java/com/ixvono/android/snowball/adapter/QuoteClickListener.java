/*
 * Reports a tap on the quoted user's name to the adapter's user listener with kind 1, which sets
 * it apart from avatar and name taps that pass 0.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.Comment;

class QuoteClickListener implements View.OnClickListener {

        Comment comment;
        private CommentReplyAdapter adapter;

        QuoteClickListener(CommentReplyAdapter adapter, Comment comment) {
            this.adapter = adapter;
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            adapter.userClickListener.onClick(comment, 1);
        }

    }
