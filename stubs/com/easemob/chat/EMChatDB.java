// Stand-in for the Easemob 2.x IM SDK (com.easemob.chat.EMChatDB), not served; written from the app's callers.
package com.easemob.chat;

/**
 * The SDK's local message store, which here is the logged-in account's part of {@link ImServer}.
 */
public class EMChatDB {

    private static final EMChatDB INSTANCE = new EMChatDB();

    public static EMChatDB getInstance() {
        return INSTANCE;
    }

    public void updateMessageAck(String msgId, boolean acked) {
        EMMessage message = EMChatManager.getInstance().getMessage(msgId);
        if (message != null) {
            // Changes only the in-memory message; the Easemob SDK updates its local database.
            message.isAcked = acked;
        }
    }
}
