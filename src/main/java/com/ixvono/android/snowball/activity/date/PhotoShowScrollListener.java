/*
 * Keeps PhotoShowFragment's overlay header in step with the list: it shifts the header by y, fades
 * it by alpha and rebinds it to the first visible photo, all through the fragment's zero-duration
 * animators.
 */
package com.ixvono.android.snowball.activity.date;

import android.view.View;
import android.widget.AbsListView;

import com.ixvono.android.snowball.widget.PowerfulListView;

class PhotoShowScrollListener implements PowerfulListView.ScrollListener {
    final PhotoShowFragment fragment;
    final View headerView;

    PhotoShowScrollListener(PhotoShowFragment photoShowFragment, View view) {
        fragment = photoShowFragment;
        headerView = view;
    }

    @Override
    public void onScrollStateChanged2(AbsListView absListView, int i) {
    }

    // Pushes the overlay header up as the next item reaches it and binds it to the top item.
    @Override
    public void onScroll2(AbsListView absListView, int i, int i2, int i3) {
        View secondView = absListView.getChildAt(1);
        View firstView = absListView.getChildAt(0);

        int[] location = new int[2];
        if (secondView != null) {
            secondView.getLocationInWindow(location);
            int secondViewTop = location[1];
            // The header's window y is measured on the first event that has two rows, then cached
            // on the fragment.
            if (fragment.headerTopInWindow == 0) {
                headerView.getLocationInWindow(location);
                fragment.headerTopInWindow = location[1];
            }
            // Example: header top 200, height 120 and second row top 280 give an offset of -40, so
            // the header moves 40 pixels up; from a row top of 320 onward it rests at 0.
            int offset = secondViewTop - fragment.headerTopInWindow - headerView.getHeight();
            if (offset < 0) {
                fragment.yAnimator.setFloatValues(new float[]{offset});
            } else {
                fragment.yAnimator.setFloatValues(new float[]{0.0F});
            }

            // Rebinding only when the top position changes avoids redoing it on every scroll
            // event.
            if (fragment.visiblePosition != i) {
                fragment.adapter.bindHeader(fragment.adapter.getPhoto(i), fragment.headerBinder);
            }
            fragment.visiblePosition = i;
        } else if (firstView != null) {
            fragment.adapter.bindHeader(fragment.adapter.getPhoto(i), fragment.headerBinder);
            fragment.visiblePosition = -1;
            fragment.yAnimator.setFloatValues(new float[]{0.0F});
        }
        if (firstView != null) {
            // When the first row's top is at or below the list's top edge, the list is at its
            // start and the header is faded out; otherwise it is shown, except during a refresh.
            if (firstView.getTop() >= 0) {
                fragment.alphaAnimator.setFloatValues(new float[]{0.0F});
            } else if (!fragment.refreshLayout.isRefreshing()) {
                fragment.alphaAnimator.setFloatValues(new float[]{1.0F});
                headerView.setVisibility(View.VISIBLE);
            }
        }
        fragment.alphaAnimator.start();
        fragment.yAnimator.start();
    }
}
