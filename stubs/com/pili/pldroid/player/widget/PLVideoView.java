/*
 * Stand-in for Pili player's video view (com.pili.pldroid.player.widget.PLVideoView), which no registry
 * serves: a plain FrameLayout that decodes and shows nothing. Once given a path it reports, on the main
 * looper, that the player is prepared and that rendering has started (info 3), so the screen leaves
 * its buffering state; stopping playback drops what is still to be reported.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

public class PLVideoView extends FrameLayout {

    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    private final PLMediaPlayer player;
    private AVOptions options;
    private int displayAspectRatio;
    private String videoPath;
    private PLMediaPlayer.OnPreparedListener onPreparedListener;
    private PLMediaPlayer.OnCompletionListener onCompletionListener;
    /**
     * The error and completion listeners are kept but never called, so no playback error or end is
     * ever reported.
     */
    private PLMediaPlayer.OnErrorListener onErrorListener;
    private PLMediaPlayer.OnInfoListener onInfoListener;
    private final Runnable startPlayback = new Runnable() {
        @Override
        public void run() {
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(player);
            }
            if (onInfoListener != null) {
                onInfoListener.onInfo(player, MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        }
    };

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new PLMediaPlayer(context);
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setDisplayAspectRatio(int ratio) {
        displayAspectRatio = ratio;
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setVideoPath(String path) {
        videoPath = path;
        removeCallbacks(startPlayback);
        // Any path, even null or one that can't be reached, leads to a prepared report; Pili's
        // player would report an error.
        post(startPlayback);
    }

    public void stopPlayback() {
        videoPath = null;
        removeCallbacks(startPlayback);
    }
}
