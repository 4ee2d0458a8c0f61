/*
 * Retries playback by setting the same video path on the activity's video view again.
 */
package com.ixvono.android.snowball.activity.live;

/**
 * Opens the room's stream again after a playback failure.
 */
class RetryPlayRunnable implements Runnable {
    private final LivePlayerActivity activity;

    RetryPlayRunnable(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The retry is skipped once finished is set or the video view is null.
        if (!activity.finished && activity.mVideoView != null) {
            activity.mVideoView.setVideoPath(activity.videoUrl);
        }
    }
}
