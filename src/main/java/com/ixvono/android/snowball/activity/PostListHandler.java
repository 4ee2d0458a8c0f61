/*
 * Drives the visible state of PostListActivity from handler messages. Message 1 shows the list or
 * an empty view for the current tab, message 2 shows the empty view after a failed load, and
 * messages 3 and 4 show and hide the loading indicator. listType 1 selects the public list and 2
 * the collected list. The active tab's pull-refresh layout is shown with its refresh spinner
 * stopped, and the other tab's layout is hidden. Every view is null-checked, so messages can
 * arrive before the views exist.
 */
package com.ixvono.android.snowball.activity;

import android.os.Handler;
import android.os.Message;

import com.ixvono.android.snowball.R;

class PostListHandler extends Handler {
    final PostListActivity activity;

    PostListHandler(PostListActivity paramPostListActivity) {
        this.activity = paramPostListActivity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        // Messages that arrive once the activity is finishing are dropped, so no views change on a
        // closing screen.
        if (!this.activity.isFinishing())
            switch (paramMessage.what) {
                case 1:
                    if (activity.listType == 1) {
                        // The empty state appears when the public adapter is missing or holds no
                        // items, for example after a first page that returned nothing. Visibility
                        // 8 is GONE and 0 is VISIBLE.
                        if ((activity.publicAdapter != null && activity.publicAdapter.getCount() <= 0) || (activity.publicAdapter == null)) {
                            if (activity.listContainer != null)
                                activity.listContainer.setVisibility(8);
                            if (activity.emptyView != null) {
                                activity.emptyView.setVisibility(0);
                                activity.emptyText.setText(R.string.not_post_public);
                            }
                        } else {
                            if (activity.listContainer != null)
                                activity.listContainer.setVisibility(0);
                            if (activity.emptyView != null)
                                activity.emptyView.setVisibility(8);
                        }
                        // Stopping the refresh spinner here ends a pull-to-refresh once a result
                        // has arrived.
                        if (activity.publicRefresh != null) {
                            activity.publicRefresh.setVisibility(0);
                            activity.publicRefresh.setRefreshing(false);
                        }
                        if (activity.collectRefresh != null)
                            activity.collectRefresh.setVisibility(8);
                    } else if (activity.listType == 2) {
                        // Same rule for the collected tab, with its own empty text.
                        if ((activity.collectAdapter != null && activity.collectAdapter.getCount() <= 0) || (activity.collectAdapter == null)) {
                            if (activity.listContainer != null)
                                activity.listContainer.setVisibility(8);
                            if (activity.emptyView != null) {
                                activity.emptyView.setVisibility(0);
                                activity.emptyText.setText(R.string.not_post_collcet);
                            }
                        } else {
                            if (activity.listContainer != null)
                                activity.listContainer.setVisibility(0);
                            if (activity.emptyView != null)
                                activity.emptyView.setVisibility(8);
                        }
                        if (activity.publicRefresh != null)
                            activity.publicRefresh.setVisibility(8);
                        if (activity.collectRefresh != null) {
                            activity.collectRefresh.setVisibility(0);
                            activity.collectRefresh.setRefreshing(false);
                        }
                    }

                    // Queues message 4 so the loading indicator is hidden after the list state is
                    // settled.
                    activity.handler.sendEmptyMessage(4);
                    return;
                case 2:
                    // A failed load always hides the list container and shows the empty text for
                    // the active tab, even when earlier pages are still in the adapter.
                    if (activity.listContainer != null)
                        activity.listContainer.setVisibility(8);
                    // Here message 4 is queued on this handler itself, after the current message,
                    // to hide loading.
                    sendEmptyMessage(4);
                    // As in message 1, the active tab's refresh layout is shown and stopped and
                    // the other tab's layout is hidden.
                    if (activity.listType == 1) {
                        if (activity.publicRefresh != null) {
                            activity.publicRefresh.setVisibility(0);
                            activity.publicRefresh.setRefreshing(false);
                        }
                        if (activity.collectRefresh != null)
                            activity.collectRefresh.setVisibility(8);
                        if (activity.emptyView != null) {
                            activity.emptyView.setVisibility(0);
                            activity.emptyText.setText(R.string.not_post_public);
                        }
                    } else if (activity.listType == 2) {
                        if (activity.publicRefresh != null)
                            activity.publicRefresh.setVisibility(8);
                        if (activity.collectRefresh != null) {
                            activity.collectRefresh.setVisibility(0);
                            activity.collectRefresh.setRefreshing(false);
                        }
                        if (activity.emptyView != null) {
                            activity.emptyView.setVisibility(0);
                            activity.emptyText.setText(R.string.not_post_collcet);
                        }
                    }
                    return;
                // Messages 3 and 4 only toggle the loading indicator and do not look at listType.
                case 3:
                    activity.showLoading();
                    return;
                case 4:
                    activity.hideLoading();
            }
    }
}
