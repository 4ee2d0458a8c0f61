package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.biz.service.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.event.DurationHolder;
import com.ixvono.android.snowball.http.ServiceException;

import b.a.a.c_2;

/**
 * Handles the result of submitting a post; on success it closes the activity.
 */
class PostSubmitListener extends AbstractServiceImpl.ResultListener {
  final PostActivity activity;

  PostSubmitListener(PostActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(ServiceException e) {
    // The loading indicator is hidden on both paths before anything else is shown.
    activity.hideLoading();
    SnowballApplication.getInstance().showError(activity, e);
  }

  @Override
  public void onSuccess(ResultSupport rs) {
    activity.hideLoading();

    // Posts an event carrying the post id before finishing, so listeners see it while the activity
    // still exists.
    c_2.a().d(new DurationHolder(activity.postId));
    activity.finish();
  }
}
