/*
 * Finishes the activity hosting LiveFragment when the quit dialog's button is clicked. If the
 * fragment has already left its activity, nothing happens.
 */
package com.ixvono.android.snowball.activity.live;

import android.content.DialogInterface;

/**
 * Leaving is confirmed: the live screen closes (a broadcast ends with it).
 */
class QuitConfirmListener implements DialogInterface.OnClickListener {
    private final LiveFragment fragment;

    QuitConfirmListener(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
