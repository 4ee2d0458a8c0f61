/*
 * Handles the reply to the delete-collect request from a PostActivity menu item. On success it
 * tells other components through EventBus which post was removed.
 */
package com.ixvono.android.snowball.activity;

import android.view.MenuItem;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.event.LongHolder;
import com.ixvono.android.snowball.http.ServiceException;

import de.greenrobot.event.EventBus;

class DelCollectListener extends AbstractServiceImpl.ResultListener {
  final PostActivity activity;
  final MenuItem item;

  DelCollectListener(PostActivity activity, MenuItem item) {
    this.activity = activity;
    this.item = item;
  }

  @Override
  public void onError(ServiceException e) {
    // The item again offers the delete action and collect goes back to true, matching a post that
    // is still collected.
    item.setTitle(R.string.del_collect);
    activity.post.setCollect(true);

    SnowballApplication.getInstance().showError(activity, e);
  }

  @Override
  public void onSuccess(ResultSupport rs) {
    // Subscribers for LongHolder get this post's id, for example to drop it from a collected list.
    EventBus.getDefault().post(new LongHolder(activity.postId));

    Toast.makeText(activity, rs.getModels().get("msg").toString(), Toast.LENGTH_SHORT).show();
  }
}
