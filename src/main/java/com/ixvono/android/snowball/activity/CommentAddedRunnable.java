/*
 * Runs on the UI thread after the server accepts a new comment. It raises the photo's comment
 * count by one and broadcasts the updated photo on the EventBus. It adds the comment to the list
 * when no more pages are pending, then returns the input box to a plain, non-reply state.
 */
package com.ixvono.android.snowball.activity;

import de.greenrobot.event.EventBus;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.Comment;
import com.ixvono.android.snowball.event.PhotoHolder;

class CommentAddedRunnable implements Runnable
{
    final Comment comment;
    final CommentDetailResultListener parent;

    CommentAddedRunnable(CommentDetailResultListener commentDetailResultListener, Comment comment) {
        super();
        this.parent = commentDetailResultListener;
        this.comment = comment;
    }

    @Override
    public void run()
    {
        // The count is derived from the photo's current value; for example, 4 becomes 5.
        PhotoShowDetailActivity.updateCommentCount(parent.activity, parent.activity.photo.getCommentCount() + 1);
        EventBus.getDefault().post(new PhotoHolder(parent.activity.photo));
        // While more pages can still be loaded, the new comment is not added to the adapter here.
        if (!parent.activity.listView.isNeedLoadMore()) {
            parent.activity.commentAdapter.addComment(comment);
            parent.activity.commentAdapter.notifyDataSetChanged();
        }
        parent.activity.commentInput.setText("");
        parent.activity.commentInput.setHint(R.string.add_comment);
        // Clearing replyUid stops the next comment from being sent as a reply to the same user.
        parent.activity.replyUid = 0L;
        parent.activity.resetCommentHint();
        parent.activity.hideInputMethod();
    }
}
