// Stand-in for the Hyphenate 3.x IM SDK (com.hyphenate.chat.EMChatManager), not served; written from the app's callers.
package com.hyphenate.chat;

import com.easemob.chat.ImServer;
import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends the logged-in account's chat-room messages through {@link ImServer} and hands the
 * room messages it receives to the message listeners, on the SDK's worker thread.
 */
public class EMChatManager {

    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<EMMessageListener>();
    private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();

    /**
     * The type argument is ignored, so a conversation is created the same way whatever type is
     * asked for.
     */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation();
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /**
     * deleteMessages is ignored: the messages always go with the conversation, whereas the
     * Hyphenate SDK keeps them when it is false.
     */
    public synchronized void deleteConversation(String id, boolean deleteMessages) {
        conversations.remove(id);
    }

    /** Sends in the background; a room message from a non-member goes nowhere. */
    public void sendMessage(final EMMessage message) {
        ImServer.get().worker.execute(new Runnable() {
            @Override
            public void run() {
                ImServer.get().sendToRoom(message);
            }
        });
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** From the server: a room message reached the logged-in account. */
    public void onMessageReceived(final EMMessage message) {
        getConversation(message.getTo(), EMConversation.EMConversationType.ChatRoom, true).addReceived(message);
        ImServer.get().worker.execute(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : messageListeners) {
                    listener.onMessageReceived(Collections.singletonList(message));
                }
            }
        });
    }
}
