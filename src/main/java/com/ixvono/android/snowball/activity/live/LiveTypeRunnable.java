/*
 * Switches LivePlayerFragment into its ended state. The button and input bars are hidden, an ended
 * notice is appended to the message list, and the list scrolls to that notice.
 */
package com.ixvono.android.snowball.activity.live;

import android.view.View;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.live.LiveMsgComment;

/**
 * The live has ended: the viewer can no longer talk or give, and the message list says so.
 */
class LiveTypeRunnable implements Runnable {
    private final LivePlayerFragment fragment;

    LiveTypeRunnable(LivePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Either may be missing if this runs after the fragment has left its activity or before
        // its message list is set up. In that case nothing changes.
        if (fragment.getActivity() == null || fragment.msgAdapter == null) {
            return;
        }
        fragment.mBtnBar.setVisibility(View.GONE);
        fragment.mInputBar.setVisibility(View.GONE);
        fragment.msgAdapter.addMessage(new LiveMsgComment(null, fragment.getString(R.string.live_ended), 101));
        // Scrolls to the last position so that the notice just added is in view.
        fragment.mMsg.smoothScrollToPosition(fragment.msgAdapter.getLastPosition());
    }
}
