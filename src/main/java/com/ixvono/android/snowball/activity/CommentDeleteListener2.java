/*
 * Handles the reply to deleting a comment on PostActivity. It parses the raw response and, on
 * status 1, marks the comment deleted in place and refreshes the comment list.
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.BaseGSONBean;
import com.ixvono.android.snowball.bean.Comment;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.GsonUtils;

class CommentDeleteListener2 extends AbstractServiceImpl.ResultListener {
  final PostActivity activity;
  final Comment comment;

  CommentDeleteListener2(PostActivity activity, Comment comment) {
    this.activity = activity;
    this.comment = comment;
  }

  @Override
  public void onError(ServiceException e) {
    // Only the loading indicator is cleared; no error message is shown here.
    activity.hideLoading();
  }

  @Override
  public void onSuccess(ResultSupport rs) {
    activity.hideLoading();

    // The raw JSON text in rs.action is parsed into a BaseGSONBean.
    BaseGSONBean baseBean = GsonUtils.fromJson(activity, rs.action, BaseGSONBean.class);
    // The comment stays in the list, with its content replaced by the "already deleted" text,
    // isDel set to "1" and the URL emptied, so positions in the adapter stay the same.
    if (baseBean != null && baseBean.getStatus() == 1) {

      comment.setContent(activity.getString(R.string.comment_already_deleted));
      comment.setIsDel("1");
      comment.setUrl("");
      activity.commentAdapter.notifyDataSetChanged();

      Toast.makeText(activity, R.string.delete_success, Toast.LENGTH_LONG).show();
    } else if (baseBean != null) {
      Toast.makeText(activity, baseBean.getMsg(), Toast.LENGTH_LONG).show();
    }
  }
}
