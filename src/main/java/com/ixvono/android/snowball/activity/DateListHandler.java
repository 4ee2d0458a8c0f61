/*
 * Every message, whatever its what, first ends the pull-to-refresh of the current tab. A finishing
 * activity is left untouched.
 */
package com.ixvono.android.snowball.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Main-thread handler of the match lists: message 1 shows the list of the current tab again and
 * ends its refresh; message 2 shows the empty layout in place of an empty list.
 */
class DateListHandler extends Handler {

    final DateListActivity activity;

    DateListHandler(DateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.isFinishing()) {
            return;
        }
        // The tab is read when the message arrives, not when the load began, so a tab switch in
        // between acts on the tab now shown.
        int tab = activity.currentTab;
        activity.listViews[tab].onRefreshComplete();
        switch (msg.what) {
            case 1:
                activity.adapters[tab].notifyDataSetChanged();
                break;
            case 2:
                activity.adapters[tab].notifyDataSetChanged();
                activity.emptyLayout.setVisibility(View.VISIBLE);
                break;
            // Any other code only stops the refresh indicator.
            default:
                break;
        }
    }
}
