/*
 * Sends a click on a post action view to PostActivity.handlePostClick for the post bound here.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

import com.ixvono.android.snowball.bean.Post;

/**
 * Keeps the post given at construction, not whatever post the activity shows when the click
 * happens.
 */
class PostActionClickListener implements View.OnClickListener {
  final PostActivity activity;
  final Post post;

  PostActionClickListener(PostActivity activity, Post post) {
    this.activity = activity;
    this.post = post;
  }

  @Override
  public void onClick(View v) {
    PostActivity.handlePostClick(activity, post);
  }
}
