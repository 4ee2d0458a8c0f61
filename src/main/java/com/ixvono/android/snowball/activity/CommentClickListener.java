/*
 * Decides what tapping a comment in PostActivity does. A user who is neither an admin nor the post
 * owner replies directly to someone else's comment and gets a delete-only dialog for their own.
 * Admins and the post owner get a dialog offering delete and reply.
 */
package com.ixvono.android.snowball.activity;

import android.app.AlertDialog;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.CommentReplyAdapter;
import com.ixvono.android.snowball.bean.Comment;

class CommentClickListener
        implements CommentReplyAdapter.OnItemClickListener
{
    final PostActivity activity;

    CommentClickListener(PostActivity paramPostActivity)
    {
        this.activity = paramPostActivity;
    }

    @Override
    public void onClick(Comment paramComment)
    {

        // A null comment is ignored.
        if (paramComment != null)
        {
            // Neither an admin nor the post owner: reply to others, or only delete one's own comment
            if ((this.activity.post.getIsAdmin() != 1) && (this.activity.post.getUid() != this.activity.userSession.getUid()))
            {
                // Comment uids are strings, so the session uid is turned into a string before the
                // two are compared.
                if (!paramComment.getUid().equals(String.valueOf(this.activity.userSession.getUid())))
                {
                    this.activity.replyToComment(paramComment);

                    return;

                }
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity);
                alertDialogBuilder.setTitle(R.string.notice);
                alertDialogBuilder.setItems(new String[] { this.activity.getString(R.string.delete),}, new CommentDeleteDialogListener(this, paramComment));
                alertDialogBuilder.show();
                return;
            }

            // Reached when post.getIsAdmin() is 1 or the post's uid equals the session uid. The
            // order of the items must match the index switch in CommentActionDialogListener.
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
            localBuilder.setTitle(R.string.notice);
            localBuilder.setItems(new String[] { this.activity.getString(R.string.delete), this.activity.getString(R.string.reply) }, new CommentActionDialogListener(this, paramComment));
            localBuilder.show();
        }

    }
}
