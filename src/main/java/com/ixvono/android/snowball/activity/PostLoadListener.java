/*
 * Handles the reply that loads a post and its first comments into PostActivity. Success enables
 * the reply controls, parses the "post" and "comment" models, binds the post and fills the comment
 * list. onResultEnd runs after either outcome, stopping the spinners and turning off load-more
 * when prevCursor is not "0".
 */
package com.ixvono.android.snowball.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.Comment;
import com.ixvono.android.snowball.bean.Post;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

class PostLoadListener extends AbstractServiceImpl.ResultListener {
  final PostActivity activity;

  PostLoadListener(PostActivity activity) {
    this.activity = activity;
  }

  /**
   * On failure the input controls are not enabled, since only onSuccess does that.
   */
  @Override
  public void onError(ServiceException e) {
    Log.d("error", "" + e);
    SnowballApplication.getInstance().showError(activity, e);
  }

  @Override
  public void onResultEnd(boolean success) {
    super.onResultEnd(success);
    // Unless prevCursor is "0", no further comment pages are requested.
    if (!"0".equals(activity.prevCursor)) {
      activity.listView.setNeedLoadMore(false);
    }
    activity.listView.finishLoading();
    activity.refreshLayout.setRefreshing(false);
  }

  @Override
  public void onSuccess(ResultSupport rs) {
    // The content and the reply, smiley, input, photo and send controls become usable only after a
    // successful load.
    activity.contentView.setVisibility(View.VISIBLE);
    activity.replyButton.setEnabled(true);
    activity.smileButton.setEnabled(true);
    activity.inputEdit.setEnabled(true);
    activity.addPhotoButton.setEnabled(true);
    activity.sendButton.setEnabled(true);
    // Clears any comments already held when the list is not empty, so a reload does not duplicate
    // them.
    if (!activity.comments.isEmpty() || activity.comments.size() > 1) {
      activity.comments.clear();
    }
    Log.d("result", rs.action);
    try {
      Gson gson = GsonUtils.getGson();
      // The "post" model replaces activity.post, and the options menu is rebuilt to match its
      // flags.
      activity.post = gson.fromJson(rs.getModel("post").toString(), Post.class);
      activity.invalidateOptionsMenu();

      Type type = new PostCommentListTypeToken(this).getType();
      List<Comment> list = gson.fromJson(rs.getModel("comment").toString(), type);
      // An empty or null comment list shows the empty view and stops load-more.
      if (list == null || list.size() == 0) {
        activity.emptyView.setVisibility(View.VISIBLE);
        activity.listView.setNeedLoadMore(false);
      } else {
        activity.emptyView.setVisibility(View.GONE);
        activity.listView.setNeedLoadMore(list.size() > 0 ? true : false);
      }
      if (!"0".equals(activity.prevCursor)) {
        activity.listView.setNeedLoadMore(false);
      }
      // Comment role 3 hides the reply button; any other value shows it.
      if (activity.post.getCommentRole() == 3) {
        activity.replyButton.setVisibility(View.GONE);
      } else {
        activity.replyButton.setVisibility(View.VISIBLE);
      }

      PostActivity.bindPost(activity, activity.post);

      // The adapter is attached only on the first successful load.
      if (activity.listView.getAdapter() == null) {
        activity.listView.setAdapter(activity.commentAdapter);
      }
      activity.comments.addAll(list);

      // Tells the adapter the post author's uid.
      activity.commentAdapter.setCurrentUserId(activity.post.getUid());
      activity.commentAdapter.notifyDataSetChanged();
    } catch (Exception e) {
      // Any parse or binding failure shows the JSON parse error tip.
      Toast.makeText(activity.getApplicationContext(), R.string.json_parse_error_tip,
          Toast.LENGTH_SHORT).show();
      e.printStackTrace();
    }
  }
}
