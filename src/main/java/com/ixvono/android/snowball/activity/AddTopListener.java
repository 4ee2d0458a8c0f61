/*
 * Handles the reply to the add-top request from a PostActivity menu item. A failure resets the
 * title and isTop to 0, and a success logs the raw reply and toasts its message.
 */
package com.ixvono.android.snowball.activity;

import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class AddTopListener extends AbstractServiceImpl.ResultListener {
  final PostActivity activity;
  final MenuItem item;

  AddTopListener(PostActivity activity, MenuItem item) {
    this.activity = activity;
    this.item = item;
  }

  @Override
  public void onError(ServiceException e) {
    // Puts the menu back to offering the add action and marks the post not on top (isTop 0).
    item.setTitle(R.string.add_top);
    activity.post.setIsTop(0);
    SnowballApplication.getInstance().showError(activity, e);
  }

  @Override
  public void onSuccess(ResultSupport rs) {
    // Logs the raw response text carried in rs.action under an empty tag.
    Log.d("", "addOrDelTop result = " + rs.action);
    Toast.makeText(activity, rs.getModels().get("msg").toString(), Toast.LENGTH_SHORT).show();
  }
}
