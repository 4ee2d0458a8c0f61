/*
 * Opens the post's button URL when the button is clicked, leaving the choice of screen to
 * UrlRouter.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

import com.ixvono.android.snowball.bean.Post;
import com.ixvono.android.snowball.utils.UrlRouter;

class ButtonUrlClickListener implements View.OnClickListener {
  final PostActivity activity;
  final Post post;

  ButtonUrlClickListener(PostActivity activity, Post post) {
    this.activity = activity;
    this.post = post;
  }

  @Override
  public void onClick(View v) {
    // Hands UrlRouter the activity, the fixed argument 1 and the URL taken from the post.
    UrlRouter.startTargetActivity(activity, 1, post.getButtonUrl());
  }
}
