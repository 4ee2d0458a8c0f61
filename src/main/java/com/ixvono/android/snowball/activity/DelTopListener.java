/*
 * Handles the reply to the delete-top request from a PostActivity menu item. On failure it puts
 * back the delete title and isTop 1.
 */
package com.ixvono.android.snowball.activity;

import android.view.MenuItem;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class DelTopListener extends AbstractServiceImpl.ResultListener {
  final PostActivity activity;
  final MenuItem item;

  DelTopListener(PostActivity activity, MenuItem item) {
    this.activity = activity;
    this.item = item;
  }

  @Override
  public void onError(ServiceException e) {
    // Keeps offering the delete action and marks the post on top again (isTop 1).
    item.setTitle(R.string.del_top);
    activity.post.setIsTop(1);
    SnowballApplication.getInstance().showError(activity, e);
  }

  @Override
  public void onSuccess(ResultSupport rs) {
    // Toasts the "msg" model from the result.
    Toast.makeText(activity, rs.getModels().get("msg").toString(), Toast.LENGTH_SHORT).show();
  }
}
