package com.ixvono.android.snowball.widget;

import android.content.Context;

/**
 * Shows the title and the counts of the selected page, on the UI thread.
 */
class AlbumPageNotifyRunnable implements Runnable {
    final AlbumPagerActivity activity;
    final Context context;
    final int selectedPage;

    AlbumPageNotifyRunnable(AlbumPagerActivity activity, Context context, int selectedPage) {
        this.activity = activity;
        this.context = context;
        this.selectedPage = selectedPage;
    }

    @Override
    public void run() {
        activity.updateInfo(selectedPage);
    }
}
