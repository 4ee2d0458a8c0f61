/*
 * Starts CircleDetailActivity with the given circle's id and name, the same extras a tapped circle
 * row sends, and does nothing when the fragment is no longer added.
 */
package com.ixvono.android.snowball.activity.fragment;

import android.content.Intent;

import com.ixvono.android.snowball.activity.CircleDetailActivity;
import com.ixvono.android.snowball.bean.CircleItemBean;

/**
 * Opens the given circle once the list has been laid out.
 */
class ShowSimpleCircleTask implements Runnable {
    final CircleFragment fragment;
    final CircleItemBean circle;

    ShowSimpleCircleTask(CircleFragment fragment, CircleItemBean circle) {
        this.fragment = fragment;
        this.circle = circle;
    }

    @Override
    public void run() {
        // Between posting and running, the fragment may have been detached, and a detached
        // fragment cannot start activities.
        if (fragment.isAdded()) {
            Intent intent = new Intent(fragment.getMainActivity(), CircleDetailActivity.class);
            intent.putExtra("circleId", circle.getCircleId());
            intent.putExtra("circleName", circle.getCircleName());
            fragment.startActivity(intent);
        }
    }
}
