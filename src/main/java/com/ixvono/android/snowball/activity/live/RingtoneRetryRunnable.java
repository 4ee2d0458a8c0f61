/*
 * Checks the given ringtone and calls play only when it is not playing, so a run never restarts a
 * sound that is already under way.
 */
package com.ixvono.android.snowball.activity.live;

import android.media.Ringtone;

/**
 * Some phones drop the first play of a ringtone: plays it again if it isn't playing.
 */
class RingtoneRetryRunnable implements Runnable {
    private final LiveFragment fragment;
    private final Ringtone ringtone;

    RingtoneRetryRunnable(LiveFragment fragment, Ringtone ringtone) {
        this.fragment = fragment;
        this.ringtone = ringtone;
    }

    @Override
    public void run() {
        if (!ringtone.isPlaying()) {
            ringtone.play();
        }
    }
}
