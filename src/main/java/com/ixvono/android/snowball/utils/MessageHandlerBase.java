/*
 * Subclasses decide in filterMessage what survives a pause and handle everything in onMessage.
 * handleMessage is final, so pausing can't be bypassed.
 */
package com.ixvono.android.snowball.utils;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * A Handler that can be paused with its host: while paused, the messages filterMessage keeps are
 * held back and delivered to onMessage, in order, on resume.
 */
public abstract class MessageHandlerBase extends Handler {

    private final List<Message> pending = new ArrayList<Message>();
    private boolean paused;

    /**
     * Whether a message that arrives while paused is kept for resume (true) or dropped.
     */
    protected abstract boolean filterMessage(Message msg);

    protected abstract void onMessage(Message msg);

    @Override
    public final void handleMessage(Message msg) {
        if (paused) {
            if (filterMessage(msg)) {
                // A copy is kept because the Looper recycles the original message once
                // handleMessage returns.
                pending.add(Message.obtain(msg));
            }
        } else {
            onMessage(msg);
        }
    }

    public final void pause() {
        paused = true;
    }

    public final void resume() {
        paused = false;
        while (!pending.isEmpty()) {
            // Held messages are queued again at the back, so messages already waiting are
            // delivered first. If pause comes again before they run, they pass through
            // filterMessage once more.
            sendMessage(pending.remove(0));
        }
    }
}
