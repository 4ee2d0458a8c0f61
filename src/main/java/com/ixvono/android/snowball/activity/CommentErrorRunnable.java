/*
 * Shows a short comment-failure toast on PostActivity. CommentPostListener posts it with
 * runOnUiThread when the comment request reports a service error.
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import com.ixvono.android.snowball.R;

class CommentErrorRunnable
    implements Runnable
{
    final CommentPostListener listener;

    CommentErrorRunnable(CommentPostListener paramCommentPostListener)
    {
        this.listener = paramCommentPostListener;
    }

    @Override
    public void run()
    {
        Toast.makeText(this.listener.activity, R.string.comment_failure, 0).show();
    }
}
