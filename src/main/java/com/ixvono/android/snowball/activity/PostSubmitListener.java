/*
 * Handles the reply to a PostActivity submit. It clears the loading state, announces the post id
 * through EventBus on success and closes the screen.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.event.DurationHolder;
import com.ixvono.android.snowball.http.ServiceException;

import de.greenrobot.event.EventBus;

class PostSubmitListener extends AbstractServiceImpl.ResultListener {
  final PostActivity activity;

  PostSubmitListener(PostActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(ServiceException e) {
    activity.hideLoading();
    // On failure the screen stays open after the error is shown.
    SnowballApplication.getInstance().showError(activity, e);
  }

  @Override
  public void onSuccess(ResultSupport rs) {
    activity.hideLoading();

    // Posts a DurationHolder with this post's id before finishing, so subscribers can react.
    EventBus.getDefault().post(new DurationHolder(activity.postId));
    activity.finish();
  }
}
