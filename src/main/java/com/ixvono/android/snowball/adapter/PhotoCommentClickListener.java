/*
 * Clickable span inside a photo's comment text that passes the comment to the PhotoAdapter
 * listener with false when tapped; if no listener is set at that moment, nothing happens.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.Comment;
import com.ixvono.android.snowball.utils.PlainLinkSpan;

class PhotoCommentClickListener extends PlainLinkSpan {

        Comment comment;
        private PhotoAdapter owner;

        PhotoCommentClickListener(PhotoAdapter owner, Comment comment) {
            super();
            this.owner = owner;
            this.comment = comment;
        }

        @Override
        public void onClick(View view) {
            if (owner.listener != null) {
                owner.listener.onCommentClick(comment, false);
            }
        }


    }
