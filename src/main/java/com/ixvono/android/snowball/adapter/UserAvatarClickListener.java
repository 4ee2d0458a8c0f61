/*
 * Reports a tap on a reply's avatar to the adapter's user listener with kind 0, the same value
 * used for name taps, so the host cannot tell the two apart.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.Comment;

class UserAvatarClickListener implements View.OnClickListener {

        Comment comment;
        private CommentReplyAdapter adapter;

        UserAvatarClickListener(CommentReplyAdapter adapter, Comment comment) {
            this.adapter = adapter;
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            adapter.userClickListener.onClick(comment, 0);
        }

    }
