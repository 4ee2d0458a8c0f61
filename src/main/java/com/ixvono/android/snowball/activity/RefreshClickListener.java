/*
 * Resets comment paging on PostActivity and reloads from the first page.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

import com.ixvono.android.snowball.R;

class RefreshClickListener implements View.OnClickListener {
  final PostActivity activity;

  RefreshClickListener(PostActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.loadingText.setText(R.string.loading);
    // Both cursors go back to "0" and page to 1, so the load is treated as a fresh first page.
    activity.prevCursor = "0";
    activity.nextCursor = "0";
    activity.comments.clear();
    activity.page = 1;
    activity.footerView.setVisibility(View.GONE);
    // The emptied list is shown and load-more is switched back on before loadComments runs.
    activity.commentAdapter.notifyDataSetChanged();
    activity.listView.setNeedLoadMore(true);
    activity.loadComments();
  }
}
