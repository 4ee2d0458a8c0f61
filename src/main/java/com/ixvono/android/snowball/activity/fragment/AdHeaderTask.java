/*
 * Runs the circle fragment's click handler on its first header tab, and does nothing once the
 * fragment is no longer added.
 */
package com.ixvono.android.snowball.activity.fragment;

/**
 * Selects the first tab once the new list header has been laid out, which places its indicator.
 */
class AdHeaderTask implements Runnable {
    final CircleFragment fragment;

    AdHeaderTask(CircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.onClick(fragment.headerTabOne);
        }
    }
}
