/*
 * Retry action of DateListActivity's empty layout: it hides the layout, starts the pull-to-refresh
 * indicator of the current tab, and then reloads that tab from its start.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

/**
 * The button of the empty layout loads the list of the current tab again.
 */
class DateListActionClickListener implements View.OnClickListener {

    final DateListActivity activity;

    DateListActionClickListener(DateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.emptyLayout.setVisibility(View.GONE);
        activity.listViews[activity.currentTab].setRefreshing();
        activity.updatelist(false);
    }
}
