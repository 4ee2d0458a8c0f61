/*
 * Pull-to-refresh handler: it resets page to 1 and the cursor to "0", so the result listener
 * clears the adapter before adding the new first page.
 */
package com.ixvono.android.snowball.activity.date;

import com.ixvono.android.snowball.widget.PullRefreshLayout;

class PhotoShowRefreshListener implements PullRefreshLayout.OnRefreshListener {
    final PhotoShowFragment fragment;

    PhotoShowRefreshListener(PhotoShowFragment photoShowFragment) {
        fragment = photoShowFragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.lastPhotoId = "0";
        fragment.loadPhotos(false);
    }
}
