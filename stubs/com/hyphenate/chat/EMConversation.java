// Stand-in for the Hyphenate 3.x IM SDK (com.hyphenate.chat.EMConversation), not served; written from the app's callers.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages this device's account got in one chat (here: a live chat room), with how many
 * are unread.
 */
public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    final List<EMMessage> messages = new ArrayList<EMMessage>();
    int unreadCount;

    public synchronized void markAllMessagesAsRead() {
        unreadCount = 0;
    }

    synchronized void addReceived(EMMessage message) {
        messages.add(message);
        unreadCount++;
    }
}
