/*
 * Stand-in for Pili player's media player (com.pili.pldroid.player.PLMediaPlayer), which no registry
 * serves: only the player the callbacks name; it plays nothing.
 */
package com.pili.pldroid.player;

import android.content.Context;

public class PLMediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer player);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer player);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer player, int errorCode);
    }

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer player, int what, int extra);
    }

    /**
     * The body is empty: unlike Pili's player, this one prepares and plays nothing.
     */
    public PLMediaPlayer(Context context) {
    }
}
