// Stand-in for the Easemob 2.x IM SDK (com.easemob.chat.EMChat), not served; written from the app's callers.
package com.easemob.chat;

import android.content.Context;

/**
 * The SDK's entry: holds the app's context (for its broadcasts) and whether the app is ready
 * for them.
 */
public class EMChat {

    private static final EMChat INSTANCE = new EMChat();

    Context context;
    boolean appInited;

    public static EMChat getInstance() {
        return INSTANCE;
    }

    /**
     * Called by the Application at start, before any other SDK call; the app is not ready yet,
     * and no account is logged in (every run is a new install).
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        appInited = false;
        ImServer.get().logout();
    }

    public boolean isLoggedIn() {
        return ImServer.get().getCurrentUser() != null;
    }

    /**
     * The app has registered its receivers: the new-message and receipt broadcasts held back
     * until now go out, and later ones go out at once.
     */
    public void setAppInited() {
        appInited = true;
        EMChatManager.getInstance().sendHeldBroadcasts();
    }
}
