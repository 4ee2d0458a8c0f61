/*
 * Ends a voice playback started by VoicePlayClickListener. It releases that listener's player,
 * clears the reference and restores the icon through stopPlayVoice.
 */
package com.ixvono.android.snowball.adapter;

import android.media.MediaPlayer;

/**
 * Frees the player when the clip ends and puts the voice icon back.
 */
class VoicePlayCompletionListener implements MediaPlayer.OnCompletionListener {

    final VoicePlayClickListener listener;

    VoicePlayCompletionListener(VoicePlayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        listener.mediaPlayer.release();
        // Clearing the field after release stops a released player from being used again through
        // listener.mediaPlayer.
        listener.mediaPlayer = null;
        listener.stopPlayVoice();
    }
}
