/*
 * Handles the reply to the add-hidden request started from a PostActivity menu item, shaped like
 * the other add and delete listeners.
 */
package com.ixvono.android.snowball.activity;

import android.view.MenuItem;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

/**
 * Holds the menu item whose title onError rewrites, and the activity whose post flag it resets.
 */
class AddHiddenListener extends AbstractServiceImpl.ResultListener {
  final PostActivity activity;
  final MenuItem item;

  AddHiddenListener(PostActivity activity, MenuItem item) {
    this.activity = activity;
    this.item = item;
  }

  @Override
  public void onError(ServiceException e) {
    // On failure the item offers hiding again; this sets isHide back to 0 while restoring the add
    // title.
    item.setTitle(R.string.add_hidden);
    activity.post.setIsHide(0);
    SnowballApplication.getInstance().showError(activity, e);
  }

  @Override
  public void onSuccess(ResultSupport rs) {
    // The toast text is the toString() of the result's "msg" model, which must be present.
    Toast.makeText(activity, rs.getModels().get("msg").toString(), Toast.LENGTH_SHORT).show();
  }
}
