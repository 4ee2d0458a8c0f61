/*
 * Starts a reply to a tapped comment in PostActivity.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.adapter.CommentReplyAdapter;
import com.ixvono.android.snowball.bean.Comment;

class CommentReplyClickListener implements CommentReplyAdapter.OnReplyClickListener {
  final PostActivity activity;

  CommentReplyClickListener(PostActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(Comment comment) {
    // A null comment is ignored.
    if (comment != null) {
      activity.replyToComment(comment);
    }
  }
}
