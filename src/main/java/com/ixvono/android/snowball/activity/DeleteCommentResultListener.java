/*
 * Keeps the Comment whose deletion PhotoShowDetailActivity requested. A status of "1" removes it
 * from the comment adapter and lowers the photo's shown count by one, for example 5 to 4. A
 * non-empty msg is shown as a toast through the UI thread. Errors go to the application's
 * showError, and onResultEnd hides the loading indicator after the base handling.
 */
package com.ixvono.android.snowball.activity;

import android.text.TextUtils;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.Comment;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

/**
 * Handles the result of a comment delete request.
 */
class DeleteCommentResultListener extends AbstractServiceImpl.ResultListener
{
    final PhotoShowDetailActivity activity;
    final Comment comment;

    DeleteCommentResultListener(PhotoShowDetailActivity photoShowDetailActivity, Comment comment) {
        super();
        this.activity = photoShowDetailActivity;
        this.comment = comment;
    }

    @Override
    public void onError(ServiceException exception)
    {
        SnowballApplication.getInstance().showError(activity, exception);
    }

    @Override
    public void onResultEnd(boolean result)
    {
        // The base handling runs first; after it, the loading indicator shown for the request is
        // hidden whatever the result.
        super.onResultEnd(result);
        activity.hideLoading();
    }

    @Override
    public void onSuccess(ResultSupport result)
    {
        // The model entries must exist; a missing status or msg makes toString throw.
        String status = result.getModel("status").toString();
        String message = result.getModel("msg").toString();
        // The status is compared as text, so a numeric model matches only if its toString gives
        // exactly "1".
        if (status.equals("1")) {
            // A closing activity skips the list update, but the server message is still shown.
            if (activity.isFinishing()) {
                return;
            }
            // The comment is removed from the adapter's data before the list is told to redraw.
            activity.commentAdapter.removeComment(comment);
            activity.commentAdapter.notifyDataSetChanged();
            // Removes one from the visible comment count to match the removed comment.
            PhotoShowDetailActivity.updateCommentCount(activity, activity.photo.getCommentCount() - 1);
        }
        if (!TextUtils.isEmpty(message)) {
            // The toast is posted to the UI thread because this callback may not run on it.
            activity.runOnUiThread(new ShowToastRunnable(this, message));
        }
    }
}
