/*
 * Clears loading state, the keyboard and the smiley panel when the watched view is touched.
 */
package com.ixvono.android.snowball.activity;

import android.view.MotionEvent;
import android.view.View;

class ComposeTouchListener implements View.OnTouchListener {
  final PostActivity activity;

  ComposeTouchListener(PostActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    activity.finishLoading();
    activity.hideSoftInput();
    activity.hideSmileyPanel();
    // Returning false leaves the touch unconsumed, so the view's own handling still runs.
    return false;
  }
}
