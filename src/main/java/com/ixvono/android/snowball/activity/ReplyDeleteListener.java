/*
 * Confirm button of the delete dialog that opens when users tap their own comment. It deletes that
 * comment through the detail activity, the same call CommentDeleteListener makes.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;

import com.ixvono.android.snowball.bean.Comment;

class ReplyDeleteListener implements DialogInterface.OnClickListener
{
    final Comment comment;
    final CommentActionHandler parent;

    ReplyDeleteListener(CommentActionHandler commentActionHandler, Comment comment) {
        super();
        this.parent = commentActionHandler;
        this.comment = comment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The which argument is ignored because this listener is attached only to the positive
        // button.
        PhotoShowDetailActivity.deleteComment(parent.activity, comment);
    }
}
