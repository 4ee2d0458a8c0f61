/*
 * Shows the circle tip as a long toast and then stores the shown flag in preferences. Both happen
 * only while the fragment is added, so a skipped run leaves the flag unset.
 */
package com.ixvono.android.snowball.activity.fragment;

import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.PreferenceUtils;

/**
 * Tells the user once where more circles are found, and records that it was told.
 */
class CircleTipTask implements Runnable {
    final CircleFragment fragment;

    CircleTipTask(CircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            Toast.makeText(fragment.getMainActivity(), R.string.circle_tip, Toast.LENGTH_LONG).show();
            PreferenceUtils.getInstance(fragment.getMainActivity()).setAlreadyShowedCircleTip();
        }
    }
}
