// Stand-in for the Easemob 2.x IM SDK (com.easemob.chat.EMConversation), not served; written from the app's callers.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages one account exchanged with one peer (an account, or a group), oldest first, with
 * the count of received messages not yet read. Kept by {@link ImServer}.
 */
public class EMConversation {

    final String userName;
    boolean isGroup;
    int unreadCount;
    final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String userName, boolean isGroup) {
        this.userName = userName;
        this.isGroup = isGroup;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMMessage message : messages) {
            if (message.msgId.equals(msgId)) {
                return message;
            }
        }
        return null;
    }

    /** The message at that position, oldest first. */
    public synchronized EMMessage getMessage(int position) {
        return messages.get(position);
    }

    public synchronized int getMsgCount() {
        return messages.size();
    }

    public synchronized int getUnreadMsgCount() {
        return unreadCount;
    }

    /** Marks every message read. */
    public synchronized void resetUnsetMsgCount() {
        unreadCount = 0;
        for (EMMessage message : messages) {
            message.unread = false;
        }
    }

    /** Adds a message once (by id), in time order; an unread received one counts as unread. */
    public synchronized void addMessage(EMMessage message) {
        if (getMessage(message.msgId) != null) {
            return;
        }
        int i = messages.size();
        while (i > 0 && messages.get(i - 1).msgTime > message.msgTime) {
            i--;
        }
        messages.add(i, message);
        if (message.direct == EMMessage.Direct.RECEIVE && message.unread) {
            unreadCount++;
        }
    }

    public synchronized void removeMessage(String msgId) {
        EMMessage message = getMessage(msgId);
        if (message != null) {
            messages.remove(message);
            if (message.direct == EMMessage.Direct.RECEIVE && message.unread && unreadCount > 0) {
                unreadCount--;
            }
        }
    }

    /** At most pageSize stored messages just older than startMsgId (the newest if it is empty or unknown). */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        // This stub only copies a slice of the messages already held in memory and leaves the
        // conversation unchanged, unlike the SDK, which loads the older messages from its local
        // database into the conversation.
        EMMessage start = getMessage(startMsgId);
        int end = start == null ? messages.size() : messages.indexOf(start);
        return new ArrayList<EMMessage>(messages.subList(Math.max(0, end - pageSize), end));
    }

    public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
        return loadMoreMsgFromDB(startMsgId, pageSize);
    }

    synchronized void clear() {
        messages.clear();
        unreadCount = 0;
    }
}
