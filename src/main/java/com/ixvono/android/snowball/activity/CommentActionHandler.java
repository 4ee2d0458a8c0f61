/*
 * Reacts to taps and long presses on comments in the photo detail list. A tap on someone else's
 * comment prepares a reply by storing that user's uid and changing the input hint. A tap on your
 * own comment, or a long press by the photo's owner, asks for confirmation before
 * PhotoShowDetailActivity.deleteComment runs.
 */
package com.ixvono.android.snowball.activity;

import android.app.AlertDialog;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.CommentAdapter;
import com.ixvono.android.snowball.bean.Comment;

class CommentActionHandler implements CommentAdapter.CommentActionListener
{
    final PhotoShowDetailActivity activity;

    CommentActionHandler(PhotoShowDetailActivity photoShowDetailActivity) {
        super();
        this.activity = photoShowDetailActivity;
    }

    @Override
    public void onCommentClick(Comment comment)
    {
        String uid = comment.getUid();
        String myId = String.valueOf(activity.userSettings.getUserId());
        // The comparison is done on strings because the comment uid is a String and the user id is
        // converted with String.valueOf.
        if (!uid.equals(myId)) {
            // replyUid stays set until a successful post, a pull-to-refresh, or a touch while the
            // input is empty resets it to 0.
            activity.replyUid = Long.valueOf(comment.getUid());
            activity.commentInput.setHint(activity.getString(R.string.reply_sb, new Object[]{comment.getUsername()}));
            return;
        }
        new AlertDialog.Builder(activity).setTitle(R.string.notice).setMessage(R.string.make_sure_delete).setPositiveButton(R.string.confirm, new ReplyDeleteListener(this, comment)).setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void onCommentLongClick(Comment comment)
    {
        String myId = String.valueOf(activity.userSettings.getUserId());
        // A long press does something only when the photo belongs to the current user. Otherwise
        // no dialog appears.
        if (activity.photo.getUid().equals(myId)) {
            new AlertDialog.Builder(activity).setTitle(R.string.notice).setMessage(R.string.make_sure_delete).setPositiveButton(R.string.confirm, new CommentDeleteListener(this, comment)).setNegativeButton(R.string.cancel, null).show();
        }
    }
}
