/*
 * Calls the list's scroll-to-end callback once when the last adapter row is on screen and no load
 * is already marked as running.
 */
package com.ixvono.android.snowball.widget;

class ListEndReachedRunnable implements Runnable {
    final PowerfulListView listView;

    ListEndReachedRunnable(PowerfulListView powerfulListView) {
        this.listView = powerfulListView;
    }

    @Override
    public void run() {
        if (listView.getAdapter() != null
                && listView.scrollPositionListener != null
                && !listView.loading) {
            int count = listView.getAdapter().getCount();
            // With 20 rows, this matches when the last visible position is 19. loading is set
            // before the callback, so later runs do nothing until loading is cleared.
            if (count == listView.getLastVisiblePosition() + 1) {
                listView.loading = true;
                listView.scrollPositionListener.onScrollToEnd();
            }
        }
    }
}
