/*
 * Ends playback when the audio finishes: releasing and clearing the MediaPlayer first makes
 * stopPlayback skip its own stop and release while still restoring the icon and audio settings.
 */
package com.ixvono.android.snowball.adapter;

import android.media.MediaPlayer;

class VoicePlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    final VoicePlayer player;

	VoicePlayerCompletionListener(VoicePlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.mediaPlayer.release();
        player.mediaPlayer = null;
        player.stopPlayback();
    }
}
