/*
 * Runnable that shows a short toast with a fixed message. The toast uses the activity reached
 * through its DeleteCommentResultListener parent.
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

class ShowToastRunnable implements Runnable
{
    final String message;
    final DeleteCommentResultListener parent;

    ShowToastRunnable(DeleteCommentResultListener deleteCommentResultListener, String message) {
        super();
        this.parent = deleteCommentResultListener;
        this.message = message;
    }

    @Override
    public void run()
    {
        // The message is captured when the runnable is built, so the toast shows that text even if
        // it runs later.
        Toast.makeText(parent.activity, message, Toast.LENGTH_SHORT).show();
    }
}
