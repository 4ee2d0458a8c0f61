/*
 * Handles one page of comments for PostActivity. It parses the JSON in rs.action, replaces the
 * list on page 1 or appends to it on later pages, and turns off load-more once a page comes back
 * empty. onResultEnd runs after either outcome and stops the refresh and loading indicators.
 */
package com.ixvono.android.snowball.activity;

import android.util.Log;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.Comment;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class CommentQueryListener extends AbstractServiceImpl.ResultListener {
  final PostActivity activity;

  CommentQueryListener(PostActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(ServiceException e) {
    // Shows the footer view again when the request fails.
    activity.footerView.setVisibility(android.view.View.VISIBLE);
    SnowballApplication.getInstance().showError(activity, e);
  }

  @Override
  public void onResultEnd(boolean success) {
    // Runs after success or error, so the spinners stop in both cases.
    super.onResultEnd(success);
    activity.refreshLayout.setRefreshing(false);
    activity.listView.finishLoading();
    activity.finishLoading();
  }

  @Override
  public void onSuccess(ResultSupport rs) {
    Log.d("", "queryComment result=" + rs.action);
    try {
      JSONObject result = new JSONObject(rs.action);
      // A reply without "status" is ignored, with no toast.
      if (result.has("status")) {
        int status = result.getInt("status");
        if (status == 1) {
          Gson gson = GsonUtils.getGson();
          Type type = new CommentListTypeToken2(this).getType();
          JSONArray commentArray = result.getJSONArray("data");
          List<Comment> list = gson.fromJson(commentArray.toString(), type);
          // An empty page switches off further load-more requests.
          activity.listView.setNeedLoadMore(list.size() > 0 ? true : false);
          // Page 1 replaces both the activity list and the adapter's list. Later pages append to
          // activity.comments, the same list handed to the adapter on page 1.
          if (activity.page == 1) {
            activity.comments = list;
            activity.commentAdapter.setComments(list);
          } else {
            activity.comments.addAll(list); // 分页
          }

          if (list.size() == 0) {
            Toast.makeText(activity.getApplicationContext(), R.string.no_more,
                Toast.LENGTH_SHORT).show();
          }

          activity.commentAdapter.notifyDataSetChanged();
          // Sends an empty message with what = 0 to the activity's handler after the adapter
          // refresh.
          activity.handler.sendEmptyMessage(0);
        } else {
          // Any status other than 1 is treated as no more comments.
          Toast.makeText(activity, R.string.no_more, Toast.LENGTH_SHORT).show();
        }
      }
    } catch (Exception e) {
      // JSON or Gson failures are only printed.
      e.printStackTrace();
    }
  }
}
