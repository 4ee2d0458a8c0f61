/*
 * Handles one page of comments requested through the detail activity's loadComments. On success it
 * parses the data array with CommentListTypeToken and records the last comment's id as the cursor
 * for the next request. It turns paging off when a page comes back empty. The end callback tells
 * the list view that loading has finished.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.Comment;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class LoadCommentsResultListener extends AbstractServiceImpl.ResultListener
{
    final PhotoShowDetailActivity activity;

    LoadCommentsResultListener(PhotoShowDetailActivity photoShowDetailActivity) {
        super();
        this.activity = photoShowDetailActivity;
    }

    @Override
    public void onError(ServiceException exception)
    {
        SnowballApplication.getInstance().showError(activity, exception);
    }

    @Override
    public void onResultEnd(boolean result)
    {
        super.onResultEnd(result);
        activity.listView.finishLoading();
    }

    @Override
    public void onSuccess(ResultSupport result)
    {
        List list = new ArrayList();
        // When data is missing, the list stays empty, which also turns off further paging below.
        if (result.getModel("data") != null) {
            Type type = (new CommentListTypeToken(this)).getType();
            list = (List<Comment>)GsonUtils.fromJson(activity, result.getModel("data").toString(), type);
        }
        if (list.size() > 0) {
            // The cursor is the id of the last comment in the page; a page ending in comment "57"
            // sets lastCommentId to "57".
            activity.lastCommentId = ((Comment)list.get(list.size() - 1)).getCommentId();
        }
        // An empty page is how the end of the comments is detected, so paging stops after the
        // first empty response.
        activity.listView.setNeedLoadMore(list.size() > 0);
        activity.commentAdapter.setComments(list);
        activity.commentAdapter.notifyDataSetChanged();
    }
}
