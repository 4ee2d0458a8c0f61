/*
 * Opens a comment's attached URL when its link or image is tapped in the reply adapter.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.adapter.CommentReplyAdapter;
import com.ixvono.android.snowball.bean.Comment;

class CommentLinkClickHandler implements CommentReplyAdapter.OnImageClickListener {
  final PostActivity activity;

  CommentLinkClickHandler(PostActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(Comment comment) {
    // A null URL or one of length 0 or 1 is ignored.
    if (comment.getUrl() != null && comment.getUrl().length() > 1) {
      PostActivity.openCommentUrl(activity, comment.getUrl());
    }
  }
}
