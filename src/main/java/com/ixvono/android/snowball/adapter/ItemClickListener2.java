/*
 * Passes a tap on a reply row to the adapter's item listener only when the comment's isDel is
 * exactly "0"; rows with any other value ignore the tap.
 */
package com.ixvono.android.snowball.adapter;

import android.util.Log;
import android.view.View;

import com.ixvono.android.snowball.bean.Comment;

class ItemClickListener2 implements View.OnClickListener {

        Comment comment;
        private CommentReplyAdapter adapter;

        ItemClickListener2(CommentReplyAdapter adapter, Comment comment) {
            this.adapter = adapter;
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            Log.d("comment.getIsDel()", comment.getIsDel());
            if (comment.getIsDel().equals("0")) {
                adapter.itemClickListener.onClick(comment);
            }

        }

    }
