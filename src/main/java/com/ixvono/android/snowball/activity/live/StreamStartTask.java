/*
 * Calls startStreaming on the activity's streaming manager. Only if that reports success does it
 * send MSG_REFRESH_STATE to the activity's handler, so the screen is updated on the handler's
 * thread.
 */
package com.ixvono.android.snowball.activity.live;

/**
 * Starts publishing the stream, off the main thread; once it runs the buffering dialog goes.
 */
class StreamStartTask implements Runnable {
    private final LiveStreamActivity.MessageHandler handler;
    private final LiveStreamActivity activity;

    StreamStartTask(LiveStreamActivity.MessageHandler handler, LiveStreamActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void run() {
        // A null manager or a false result sends nothing, and the state is left as it was.
        if (activity.streamingManager != null && activity.streamingManager.startStreaming()) {
            handler.sendEmptyMessage(LiveStreamActivity.MSG_REFRESH_STATE);
        }
    }
}
