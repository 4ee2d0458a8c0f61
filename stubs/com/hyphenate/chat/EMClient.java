// Stand-in for the Hyphenate 3.x IM SDK (com.hyphenate.chat.EMClient), not served; written from the app's callers.
package com.hyphenate.chat;

import com.easemob.chat.ImServer;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's entry. It shares the IM server replacement and its login with the Easemob SDK
 * stand-in: connected while an account is logged in on this device.
 */
public class EMClient {

    static final int ERROR_NOT_CONNECTED = -1001;

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager();
    /**
     * After the first report on adding, only onConnected ever reaches these listeners; a logout or
     * a lost link is never reported here.
     */
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }

    /** The listener is told the current state at once, then every change. */
    public void addConnectionListener(final EMConnectionListener listener) {
        connectionListeners.add(listener);
        ImServer.get().worker.execute(new Runnable() {
            @Override
            public void run() {
                if (ImServer.get().getCurrentUser() != null) {
                    listener.onConnected();
                } else {
                    listener.onDisconnected(ERROR_NOT_CONNECTED);
                }
            }
        });
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** From the Easemob SDK stand-in, whose login logs this device in for both SDKs. */
    public void onLoggedIn() {
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
    }
}
