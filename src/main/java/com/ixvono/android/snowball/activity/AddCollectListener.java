/*
 * Handles the reply to PostActivity's add-collect request for one menu item. A failed request puts
 * the menu title and the post's collect flag back to the not-collected state, and a successful one
 * only shows a toast.
 */
package com.ixvono.android.snowball.activity;

import android.view.MenuItem;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class AddCollectListener extends AbstractServiceImpl.ResultListener {
  final PostActivity activity;
  final MenuItem item;

  AddCollectListener(PostActivity activity, MenuItem item) {
    this.activity = activity;
    this.item = item;
  }

  @Override
  public void onError(ServiceException e) {
    // The item again offers the add action and collect is reset to false, so the menu and the post
    // agree that the post is not collected.
    item.setTitle(R.string.add_collect);
    activity.post.setCollect(false);

    SnowballApplication.getInstance().showError(activity, e);
  }

  @Override
  public void onSuccess(ResultSupport rs) {
    // The result must carry a "msg" model; its toString() becomes the toast text.
    Toast.makeText(activity, rs.getModels().get("msg").toString(), Toast.LENGTH_SHORT).show();
  }
}
