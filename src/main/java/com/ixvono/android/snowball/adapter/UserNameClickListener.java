/*
 * Reports a tap on a reply's user name to the adapter's user listener with kind 0, matching avatar
 * taps; taps on the quoted name use 1 instead.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.Comment;

class UserNameClickListener implements View.OnClickListener {

        Comment comment;
        private CommentReplyAdapter adapter;

        UserNameClickListener(CommentReplyAdapter adapter, Comment comment) {
            this.adapter = adapter;
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            adapter.userClickListener.onClick(comment, 0);
        }

    }
