/*
 * Sends a click on a post view to PostActivity.handlePostClick, in the same way as
 * PostActionClickListener.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

import com.ixvono.android.snowball.bean.Post;

/**
 * The post is fixed when the listener is built.
 */
class PostClickListener implements View.OnClickListener {
  final PostActivity activity;
  final Post post;

  PostClickListener(PostActivity activity, Post post) {
    this.activity = activity;
    this.post = post;
  }

  @Override
  public void onClick(View v) {
    PostActivity.handlePostClick(activity, post);
  }
}
