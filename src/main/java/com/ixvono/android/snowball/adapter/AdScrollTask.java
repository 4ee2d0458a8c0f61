/*
 * Timer callback that hands off from the timer's background thread to the activity's UI thread,
 * where AdScrollRunnable moves the ad pager.
 */
package com.ixvono.android.snowball.adapter;

import java.util.TimerTask;

class AdScrollTask  extends TimerTask {
    final DiscoveryAdapter.AdHolder holder;

    AdScrollTask(DiscoveryAdapter.AdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.discoveryAdapter.activity.runOnUiThread(new AdScrollRunnable(this));
    }
}
