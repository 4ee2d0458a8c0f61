/*
 * Handles the reply to marking the post as essence. The flag is set to 1 only after success, and a
 * failure sets it to 0 and shows the hidden menu item again.
 */
package com.ixvono.android.snowball.activity;

import android.view.MenuItem;
import android.widget.Toast;

import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class EssenceToggleListener extends AbstractServiceImpl.ResultListener {
  final PostActivity activity;
  final MenuItem item;

  EssenceToggleListener(PostActivity activity, MenuItem item) {
    this.activity = activity;
    this.item = item;
  }

  @Override
  public void onError(ServiceException e) {
    // Makes the menu item visible again so the action can be retried.
    activity.post.setIsEssence(0);
    item.setVisible(true);

    SnowballApplication.getInstance().showError(activity, e);
  }

  @Override
  public void onSuccess(ResultSupport rs) {
    // isEssence is written only once the server has confirmed.
    activity.post.setIsEssence(1);
    Toast.makeText(activity, rs.getModels().get("msg").toString(), Toast.LENGTH_SHORT).show();
  }
}
