/*
 * Switches PostListFragment's views: code 1 hides the empty view, shows the list and notifies the
 * adapter; code 2 shows the empty view and hides the list. Other codes are ignored.
 */
package com.ixvono.android.snowball.activity.date;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PostListHandler extends Handler {
    final PostListFragment fragment;

    PostListHandler(PostListFragment postListFragment) {
        fragment = postListFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                fragment.emptyView.setVisibility(View.GONE);
                fragment.refreshLayout.setVisibility(View.VISIBLE);
                fragment.adapter.notifyDataSetChanged();
                break;
            case 2:
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.refreshLayout.setVisibility(View.GONE);
                break;
        }
    }
}
