/*
 * A process-wide holder: the id and token are read from UserSettings on every call, while the
 * open-chat and foreground fields live only in this object and start over when the process
 * restarts.
 */
package com.ixvono.android.snowball;

import android.content.Context;

import com.ixvono.android.snowball.utils.UserSettings;

/**
 * The signed-in user's id and token, as UserSettings stores them, and which chat is open now, so
 * a push for that chat can be told apart.
 */
public class SessionManager {

    private static SessionManager instance;

    /**
     * -1 until setCurrentTalkerId is called.
     */
    private long currentTalkerId = -1L;
    private boolean chatForeground;
    /**
     * Starts true, as the app is in front when this object is made.
     */
    private boolean foreground = true;

    private SessionManager() {
    }

    /**
     * Made on the first call under the class lock; every caller shares that one instance.
     */
    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public long getUserId() {
        return UserSettings.getInstance().getUserId();
    }

    public String getToken() {
        return UserSettings.getInstance().getToken();
    }

    public String getSessionToken() {
        // The same value as getToken.
        return getToken();
    }

    /**
     * The user whose chat is open, or -1 when no chat is open.
     */
    public long getCurrentUserId() {
        return currentTalkerId;
    }

    public void setCurrentTalkerId(long talkerId) {
        currentTalkerId = talkerId;
    }

    public void setChatForeground(boolean chatForeground) {
        this.chatForeground = chatForeground;
    }

    /**
     * False once the user has left the home screen with Back.
     */
    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    /**
     * A push is not shown while the chat screen is in front: the open chat shows the message.
     */
    public boolean isPushSuppressed() {
        // Reads only the chat-foreground flag; which chat is open does not enter into it.
        return chatForeground;
    }
}
