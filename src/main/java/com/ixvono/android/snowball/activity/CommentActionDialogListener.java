/*
 * Handles the delete-or-reply dialog that admins and the post owner see. Item 0 deletes the
 * comment and item 1 starts a reply, both through the PostActivity held by the
 * CommentClickListener.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;

import com.ixvono.android.snowball.bean.Comment;

class CommentActionDialogListener
    implements DialogInterface.OnClickListener
{
    final CommentClickListener listener;
    final Comment comment;

    CommentActionDialogListener(CommentClickListener paramCommentClickListener, Comment paramComment)
    {
        this.listener = paramCommentClickListener;
        this.comment = paramComment;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        // The indexes follow the order of the delete and reply array built in
        // CommentClickListener. Any other index does nothing.
        switch (paramInt)
        {
        case 0:
            this.listener.activity.deleteComment(this.comment);
            return;
        case 1:
            this.listener.activity.replyToComment(this.comment);
            return;
        }
    }
}
