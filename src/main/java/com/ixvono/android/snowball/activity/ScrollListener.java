/*
 * Hides the soft keyboard when the user starts dragging the message list.
 */
package com.ixvono.android.snowball.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

/**
 * Scrolling the messages by hand puts the keyboard away.
 */
class ScrollListener implements AbsListView.OnScrollListener {
    final MessageActivity activity;

    ScrollListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a finger drag counts. Flings and code-driven scrolls, such as setSelection in
        // ResizeListener, leave the keyboard up.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.inputText.getWindowToken(), 0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
