/*
 * Opens the profile of a user named in a comment, or finishes this screen when that profile is the
 * one it was opened from.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;

import com.ixvono.android.snowball.adapter.CommentReplyAdapter;
import com.ixvono.android.snowball.bean.Comment;

class CommentUserClickListener implements CommentReplyAdapter.OnUserClickListener {
  final PostActivity activity;

  CommentUserClickListener(PostActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final Comment comment, int from) {
    if (comment != null) {
      Intent intent = new Intent(activity, ProfileActivity.class);
      // With from 0 the target is the comment's author (uid, username, avatar); with from 1 it is
      // the buid/busername user. Any other value leaves uid unset, so getLongExtra below returns
      // -1.
      if (from == 0) {
        intent.putExtra("uid", Long.valueOf(comment.getUid()));
        intent.putExtra("username", comment.getUsername());
        intent.putExtra("avatar", comment.getAvatar());
      } else if (from == 1) {
        intent.putExtra("uid", Long.valueOf(comment.getBuid()));
        intent.putExtra("username", comment.getBusername());
      }
      // When PostActivity was started from ProfileActivity for the same uid, finishing returns to
      // that profile instead of opening a copy.
      if (activity.callingActivity.equals(ProfileActivity.class.getCanonicalName())
          && activity.callingActivityId == intent.getLongExtra("uid", -1)) {
        activity.finish();
      } else {
        // The check uses the comment's uid, even when from is 1, against the session uid turned
        // into a string; on a match, tools is set to "none".
        if (comment.getUid().equals(activity.userSession.getUid() + "")) {
          intent.putExtra("tools", "none");
        }
        activity.startActivity(intent);
      }
    }
  }
}
