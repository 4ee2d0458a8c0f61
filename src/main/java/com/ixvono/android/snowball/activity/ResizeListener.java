/*
 * Keeps the last message visible when the chat screen shrinks, such as when the keyboard opens.
 */
package com.ixvono.android.snowball.activity;

import android.widget.ListView;

import com.ixvono.android.snowball.ui.ResizeLayout;

/**
 * When the keyboard comes up and the screen shrinks, the last message stays in view.
 */
class ResizeListener implements ResizeLayout.OnResizeListener {
    final MessageActivity activity;

    ResizeListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResize(int width, int height, int oldWidth, int oldHeight) {
        // Only a smaller height moves the list. When the screen grows back, the scroll position is
        // left alone.
        if (height < oldHeight) {
            ((ListView) activity.listView.getRefreshableView()).setSelection(activity.adapter.getCount());
        }
    }
}
