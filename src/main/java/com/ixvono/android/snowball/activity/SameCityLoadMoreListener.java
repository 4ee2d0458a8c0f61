/*
 * On reaching the list's end, moves to the next page and sets timeStamp to the adapter's last
 * timestamp, or 0 when there is no adapter yet, before requesting more posts.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.widget.PowerfulListView;

class SameCityLoadMoreListener implements PowerfulListView.ScrollPositionListener {
    final SameCityPostActivity owner;

    SameCityLoadMoreListener(SameCityPostActivity sameCityPostActivity) {
        this.owner = sameCityPostActivity;
    }

    @Override
    public void onScrollToEnd() {
        owner.page++;
        SameCityLoadMoreListener.this.owner.timeStamp = SameCityLoadMoreListener.this.owner.postAdapter != null ? SameCityLoadMoreListener.this.owner.postAdapter.getLastTimestamp() : 0;
        owner.requestPosts();

    }
}
