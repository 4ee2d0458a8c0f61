/*
 * Runs after a successful comment. It restores the add-photo button image, clears photoPath and
 * the input text, and shows a short success toast, so the next comment starts with no leftover
 * photo or text.
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import com.ixvono.android.snowball.R;

class CommentSuccessRunnable
    implements Runnable
{
    final CommentPostListener listener;

    CommentSuccessRunnable(CommentPostListener paramCommentPostListener)
    {
        this.listener = paramCommentPostListener;
    }

    @Override
    public void run()
    {
        this.listener.activity.addPhotoButton.setImageResource(R.drawable.button_addphoto_normal);
        this.listener.activity.photoPath = "";
        this.listener.activity.inputEdit.setText(null);
        Toast.makeText(this.listener.activity, R.string.comment_success, 0).show();
    }
}
