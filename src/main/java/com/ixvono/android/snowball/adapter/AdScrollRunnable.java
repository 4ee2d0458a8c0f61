/*
 * Advances the ad banner pager by one page with smooth scrolling; AdScrollTask posts it to the UI
 * thread.
 */
package com.ixvono.android.snowball.adapter;

class AdScrollRunnable implements Runnable {
    final AdScrollTask task;

    AdScrollRunnable(AdScrollTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.holder.bannerAdapter != null
                && task.holder.bannerAdapter.getCount() > 0) {
            // The last page wraps to the first. With 3 ads shown at index 2, 3 == 2 + 1, so the
            // pager jumps to 0.
            if (task.holder.bannerAdapter.getCount() == task.holder.viewPager.getCurrentItem() + 1) {
                task.holder.viewPager.setCurrentItem(0, true);
            } else {
                task.holder.viewPager.setCurrentItem(task.holder.viewPager.getCurrentItem() + 1, true);
            }
        }
    }
}
