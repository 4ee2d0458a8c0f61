/*
 * Handles the delete-only dialog shown for the user's own comment. Item 0, the single delete
 * entry, calls deleteComment on PostActivity through the CommentClickListener, and any other index
 * does nothing.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;

import com.ixvono.android.snowball.bean.Comment;

class CommentDeleteDialogListener  implements DialogInterface.OnClickListener
{
    final CommentClickListener listener;
    final Comment comment;

    CommentDeleteDialogListener(CommentClickListener paramCommentClickListener, Comment paramComment)
    {
        this.listener = paramCommentClickListener;
        this.comment = paramComment;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        switch (paramInt)
        {
            case 0:
                this.listener.activity.deleteComment(this.comment);
                break;
            default:
        }
    }
}
