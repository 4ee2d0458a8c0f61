/*
 * Handles the server's reply after a comment is posted from the photo detail screen. Each callback
 * first checks that the activity is not finishing. On a status of "1", the data is parsed into a
 * Comment and handed to CommentAddedRunnable on the UI thread. Errors go to the application's
 * error display, and the end callback re-enables the send button and hides the loading indicator.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.Comment;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.GsonUtils;

class CommentDetailResultListener extends AbstractServiceImpl.ResultListener
{

    final PhotoShowDetailActivity activity;

    CommentDetailResultListener(PhotoShowDetailActivity photoShowDetailActivity) {
        super();
        this.activity = photoShowDetailActivity;
    }

    @Override
    public void onError(ServiceException exception)
    {
        if (!activity.isFinishing()) {
            SnowballApplication.getInstance().showError(activity, exception);
        }
    }

    @Override
    public void onResultEnd(boolean result)
    {
        if (!activity.isFinishing()) {
            super.onResultEnd(result);
            // Re-enabling the button here rather than in onSuccess means a reply whose status is
            // not "1" also frees it.
            activity.sendButton.setClickable(true);
            activity.hideLoading();
        }
    }

    @Override
    public void onSuccess(ResultSupport result)
    {
        if (activity.isFinishing()) {
            return;
        }
        String status = result.getModel("status").toString();
        // The second isFinishing check repeats the early return, so the parsing below runs only
        // for a live activity.
        if (status.equals("1") && !activity.isFinishing()) {
            Comment comment = GsonUtils.fromJson(activity, result.getModel("data").toString(), Comment.class);
            // The UI updates are posted with runOnUiThread so they run on the main thread,
            // whichever thread delivers this callback.
            activity.runOnUiThread(new CommentAddedRunnable(this, comment));
        }
    }
}
