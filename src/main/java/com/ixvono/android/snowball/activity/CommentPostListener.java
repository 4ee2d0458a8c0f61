/*
 * Handles the reply to posting a comment from PostActivity. On status "1" it clears the reply
 * target, puts the returned Comment into the shown list wherever the sort order and paging allow,
 * switches the empty view and shows a success toast. Any other status shows a failure toast.
 * onResultEnd re-enables the send button, hides loading, resets the reply target and reloads the
 * comments.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.Comment;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.GsonUtils;

class CommentPostListener extends AbstractServiceImpl.ResultListener {
    final PostActivity activity;

    CommentPostListener(PostActivity paramPostActivity) {
        this.activity = paramPostActivity;
    }

    @Override
    public void onError(ServiceException paramServiceException) {
        this.activity.runOnUiThread(new CommentErrorRunnable(this));
        SnowballApplication.getInstance().handleError(this.activity, paramServiceException);
    }

    @Override
    public void onResultEnd(boolean paramBoolean) {
        super.onResultEnd(paramBoolean);
        this.activity.sendButton.setEnabled(true);
        this.activity.hideLoading();
        this.activity.resetReplyTarget();
        this.activity.refreshComments();
    }

    @Override
    public void onSuccess(ResultSupport paramResultSupport) {
        // The status, data and msg models are read with toString, so the reply must contain each
        // of them.
        String str1 = paramResultSupport.getModel("status").toString();
        Comment localComment = GsonUtils.getGson().fromJson(paramResultSupport.getModel("data").toString(), Comment.class);
        paramResultSupport.getModel("msg").toString();
        if (str1.equals("1")) {
            activity.replyTargetId = "0";
            activity.inputEdit.setHint(R.string.reply);
            // With commentAtTop set, the new comment goes first, but under hot sort only when the
            // first page is shown, so it is not placed on a later hot-sorted page. Otherwise it is
            // appended only when the list needs no more loading, so it is not placed before
            // comments that have not loaded yet.
            if (activity.commentAtTop)
            {
                if ((!activity.sortedByHot) || (activity.isAtFirstPage()))
                    activity.comments.add(0, localComment);
            }
            else if ((!activity.listView.getNeedLoadMore()) && ((!activity.sortedByHot) || (activity.isAtFirstPage())))
                activity.comments.add(localComment);

            // The empty view uses the View visibility values: 0 shows it and 8 hides it.
            if ((activity.comments == null) || (activity.comments.size() == 0))
                activity.emptyView.setVisibility(0);
            else
                activity.emptyView.setVisibility(8);

            activity.commentAdapter.notifyDataSetChanged();
            // Clearing the photo and the input and showing the toast run on the UI thread through
            // CommentSuccessRunnable.
            activity.runOnUiThread(new CommentSuccessRunnable(this));
            return;
        }
        // Any status other than "1" leaves the list unchanged and shows the failure toast.
        activity.runOnUiThread(new CommentFailureRunnable(this));
    }
}
