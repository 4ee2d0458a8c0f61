/*
 * Hides the soft keyboard whenever the watched view's focus changes.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

class ComposeFocusListener implements View.OnFocusChangeListener {
  final PostActivity activity;

  ComposeFocusListener(PostActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // Runs for gaining and losing focus alike.
    activity.hideSoftInput();
  }
}
