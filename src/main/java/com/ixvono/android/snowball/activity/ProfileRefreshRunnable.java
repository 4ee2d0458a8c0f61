/*
 * Shows the loading indicator first, so it is visible while loadProfile fetches the target user's
 * profile.
 */
package com.ixvono.android.snowball.activity;

class ProfileRefreshRunnable implements Runnable {
    final ProfileActivity activity;

    ProfileRefreshRunnable(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showLoading();
        activity.loadProfile(activity.targetUid);
    }
}
