/*
 * When the list reaches its end, advances the fragment's page and requests it; lastPhotoId stays
 * as the previous result left it and serves as the cursor.
 */
package com.ixvono.android.snowball.activity.date;

import com.ixvono.android.snowball.widget.PowerfulListView;

class PhotoShowLoadMoreListener implements PowerfulListView.ScrollPositionListener {
    final PhotoShowFragment fragment;

    PhotoShowLoadMoreListener(PhotoShowFragment photoShowFragment) {
        fragment = photoShowFragment;
    }

    @Override
    public void onScrollToEnd() {
        fragment.page++;
        fragment.loadPhotos(false);
    }
}
