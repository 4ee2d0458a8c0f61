/*
 * Handles a click on the post's circle label: it either returns to the circle screen the post was
 * opened from or opens that circle. The event is logged in both cases.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.view.View;

import com.ixvono.android.snowball.analytics.EventLogger;
import com.ixvono.android.snowball.bean.Post;

class CircleClickListener implements View.OnClickListener {
  final PostActivity activity;
  final Post post;

  CircleClickListener(PostActivity activity, Post post) {
    this.activity = activity;
    this.post = post;
  }

  @Override
  public void onClick(View v) {
    // When the caller was CircleDetailActivity, finishing goes back to it rather than stacking a
    // second circle screen.
    if(activity.callingActivity.equals(CircleDetailActivity.class.getCanonicalName())) {
      if(activity.fromType == 3) {
        // Only when fromType is 3 does the caller receive result code 4 before the finish.
        activity.setResult(4);
      }
      activity.finish();

    }else{
      Intent intent = new Intent(activity, CircleDetailActivity.class);
      intent.putExtra("circleId", String.valueOf(post.getCircleId()));
      intent.putExtra("circleName", post.getCircleName());
      activity.startActivity(intent);
    }
    // Logged whichever branch ran above.
    EventLogger.logEvent(activity.getApplicationContext(), "subject_belong_circle");
  }
}
