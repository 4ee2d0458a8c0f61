/*
 * Runnable that shows a short toast saying a member could not be removed. It holds nothing but the
 * activity it toasts on.
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import com.ixvono.android.snowball.R;

/**
 * Tells that a member could not be removed from the group.
 */
class ExitFailureRunnable implements Runnable {

    final GroupMemberManagerActivity activity;

    ExitFailureRunnable(GroupMemberManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.group_remove_member_failure, Toast.LENGTH_SHORT).show();
    }
}
