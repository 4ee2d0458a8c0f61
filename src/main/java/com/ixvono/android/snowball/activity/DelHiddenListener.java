/*
 * Handles the reply to the delete-hidden request from a PostActivity menu item, mirroring the
 * add-hidden listener with the opposite values.
 */
package com.ixvono.android.snowball.activity;

import android.view.MenuItem;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class DelHiddenListener extends AbstractServiceImpl.ResultListener {
  final PostActivity activity;
  final MenuItem item;

  DelHiddenListener(PostActivity activity, MenuItem item) {
    this.activity = activity;
    this.item = item;
  }

  @Override
  public void onError(ServiceException e) {
    // On failure the unhide title returns and isHide is set back to 1.
    item.setTitle(R.string.del_hidden);
    activity.post.setIsHide(1);
    SnowballApplication.getInstance().showError(activity, e);
  }

  @Override
  public void onSuccess(ResultSupport rs) {
    // Shows the toString() of the reply's "msg" model, which must exist.
    Toast.makeText(activity, rs.getModels().get("msg").toString(), Toast.LENGTH_SHORT).show();
  }
}
