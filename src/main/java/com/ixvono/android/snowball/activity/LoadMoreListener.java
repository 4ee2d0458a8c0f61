/*
 * Loads the next emoticon page when the list scrolls to its end. The page number is advanced
 * before the request, so the request asks for the new page.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.widget.PowerfulListView;

class LoadMoreListener implements PowerfulListView.ScrollPositionListener {
    final EmoticonStoreActivity activity;

    LoadMoreListener(EmoticonStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollToEnd() {
        activity.page++;
        activity.loadEmoticons();
    }
}
