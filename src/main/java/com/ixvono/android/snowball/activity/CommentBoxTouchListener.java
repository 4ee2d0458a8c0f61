/*
 * Touch handler for the photo detail screen. While the comment box exists, it hides the keyboard
 * on any touch. If nothing has been typed, it also drops any pending reply target and restores the
 * plain comment hint.
 */
package com.ixvono.android.snowball.activity;

import android.view.MotionEvent;
import android.view.View;

import com.ixvono.android.snowball.R;

class CommentBoxTouchListener implements View.OnTouchListener
{
    final PhotoShowDetailActivity activity;

    CommentBoxTouchListener(PhotoShowDetailActivity photoShowDetailActivity) {
        super();
        this.activity = photoShowDetailActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        if (activity.commentBox != null) {
            activity.hideInputMethod();
            int length = activity.commentInput.getText().length();
            // Text that is already typed keeps its reply target, so a partly written reply is not
            // redirected.
            if (length == 0) {
                activity.replyUid = 0L;
                activity.commentInput.setHint(activity.getString(R.string.add_comment));
                activity.resetCommentHint();
            }
        }
        // Returning false leaves the touch unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
