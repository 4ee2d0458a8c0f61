// Stand-in for the Easemob 2.x IM SDK (com.easemob.chat.EMChatManager), not served; written from the app's callers.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Login, conversations and messages of the account logged in on this device, against
 * {@link ImServer}. Asynchronous calls run on the server's worker thread and call back from it.
 * New messages, delivery receipts and read receipts are told to the app by ordered broadcasts
 * (extras "msgid", "from", and "type" for a new message), held back until
 * {@link EMChat#setAppInited()}.
 */
public class EMChatManager {

    static final int ERROR_NOT_CONNECTED = -1001;
    static final int ERROR_LOGIN_REFUSED = -1005;
    static final int ERROR_FILE = -1011;

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private final List<Intent> heldBroadcasts = new ArrayList<Intent>();
    /** Broadcasts waiting for the app's main thread to have handled the one before, as a phone hands them on one at a time. */
    private final List<Intent> queuedBroadcasts = new ArrayList<Intent>();
    private final EMChatOptions chatOptions = new EMChatOptions();
    private boolean conversationsLoaded;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public void login(final String userName, final String password, final EMCallBack callback) {
        ImServer.get().worker.execute(new Runnable() {
            @Override
            public void run() {
                if (!ImServer.get().login(userName, password)) {
                    callback.onError(ERROR_LOGIN_REFUSED, "invalid user name or password");
                    return;
                }
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
                com.hyphenate.chat.EMClient.getInstance().onLoggedIn();
                callback.onSuccess();
            }
        });
    }

    /** The listener is told the current state at once, then every change. */
    public void addConnectionListener(final EMConnectionListener listener) {
        connectionListeners.add(listener);
        ImServer.get().worker.execute(new Runnable() {
            @Override
            public void run() {
                if (EMChat.getInstance().isLoggedIn()) {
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

    public void loadAllConversations() {
        // Only sets the flag in this stub, since conversations live in ImServer; the Easemob SDK
        // reads them from its local database here.
        conversationsLoaded = true;
    }

    public boolean areAllConversationsLoaded() {
        return conversationsLoaded;
    }

    /** The live table of the logged-in account's conversations, by peer account or group id. */
    public Hashtable<String, EMConversation> getAllConversations() {
        return ImServer.get().conversationsOf(ImServer.get().getCurrentUser());
    }

    /** The conversation with an account or a group, made empty if there is none yet. */
    public EMConversation getConversation(String userName) {
        return ImServer.get().conversation(ImServer.get().getCurrentUser(), userName);
    }

    public boolean deleteConversation(String userName) {
        // Only drops the conversation from the table; the Easemob SDK also deletes its stored
        // messages.
        return getAllConversations().remove(userName) != null;
    }

    public boolean clearConversation(String userName) {
        EMConversation conversation = getAllConversations().get(userName);
        if (conversation == null) {
            return false;
        }
        conversation.clear();
        return true;
    }

    public EMMessage getMessage(String msgId) {
        Hashtable<String, EMConversation> conversations = getAllConversations();
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                EMMessage message = conversation.getMessage(msgId);
                if (message != null) {
                    return message;
                }
            }
        }
        return null;
    }

    /** Stores a message (e.g. one synced from history) in its conversation, telling no one. */
    public void saveMessage(EMMessage message) {
        String peer;
        if (message.chatType == EMMessage.ChatType.GroupChat || message.direct == EMMessage.Direct.SEND) {
            peer = message.to;
        } else {
            peer = message.from;
        }
        getConversation(peer).addMessage(message);
    }

    /** Sends through the server; the message ends SUCCESS or FAIL before the callback. */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        final String user = ImServer.get().getCurrentUser();
        message.status = EMMessage.Status.INPROGRESS;
        ImServer.get().worker.execute(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    message.status = EMMessage.Status.FAIL;
                    callback.onError(ERROR_NOT_CONNECTED, "not logged in");
                    return;
                }
                if (message.from == null) {
                    message.from = user;
                }
                if (ImServer.get().send(message)) {
                    message.status = EMMessage.Status.SUCCESS;
                    callback.onSuccess();
                } else {
                    message.status = EMMessage.Status.FAIL;
                    callback.onError(ERROR_FILE, "the message's file can't be uploaded");
                }
            }
        });
    }

    /** Downloads the file of a received message again, then tells its body's download callback. */
    public void asyncFetchMessage(final EMMessage message) {
        final String user = ImServer.get().getCurrentUser();
        ImServer.get().worker.execute(new Runnable() {
            @Override
            public void run() {
                FileMessageBody body = (FileMessageBody) message.body;
                boolean downloaded = ImServer.get().download(user, message);
                if (body.downloadCallback == null) {
                    return;
                }
                if (downloaded) {
                    body.downloadCallback.onSuccess();
                } else {
                    body.downloadCallback.onError(ERROR_FILE, "the message's file can't be downloaded");
                }
            }
        });
    }

    /** Tells the sender of a received message that it was read. */
    public void ackMessageRead(String from, String msgId) throws EaseMobException {
        String user = ImServer.get().getCurrentUser();
        if (user == null) {
            throw new EaseMobException("not logged in");
        }
        ImServer.get().ackRead(user, from, msgId);
    }

    public int getUnreadMsgsCount() {
        Hashtable<String, EMConversation> conversations = getAllConversations();
        int count = 0;
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    /** The token of this login, for the file server's Authorization header. */
    public String getAccessToken() {
        return ImServer.get().getAccessToken();
    }

    public String getNewMessageBroadcastAction() {
        return "easemob.newmsg";
    }

    public String getAckMessageBroadcastAction() {
        return "easemob.ackmsg";
    }

    public String getDeliveryAckMessageBroadcastAction() {
        return "easemob.deliverymsg";
    }

    /** From the server: a message reached the logged-in account. */
    void onMessageReceived(EMMessage message) {
        Intent intent = new Intent(getNewMessageBroadcastAction());
        intent.putExtra("msgid", message.msgId);
        intent.putExtra("from", message.from);
        intent.putExtra("type", message.type.ordinal());
        broadcast(intent);
    }

    /** From the server: account from received or read the logged-in account's message. */
    void onReceipt(String action, String from, String msgId) {
        Intent intent = new Intent(action);
        intent.putExtra("msgid", msgId);
        intent.putExtra("from", from);
        broadcast(intent);
    }

    void sendHeldBroadcasts() {
        List<Intent> held;
        synchronized (heldBroadcasts) {
            held = new ArrayList<Intent>(heldBroadcasts);
            heldBroadcasts.clear();
        }
        for (Intent intent : held) {
            broadcast(intent);
        }
    }

    private void broadcast(Intent intent) {
        Context context = EMChat.getInstance().context;
        synchronized (heldBroadcasts) {
            if (!EMChat.getInstance().appInited || context == null) {
                heldBroadcasts.add(intent);
                return;
            }
            queuedBroadcasts.add(intent);
            if (queuedBroadcasts.size() > 1) {
                return;
            }
        }
        new Handler(Looper.getMainLooper()).post(new OrderedSender(context));
    }

    /** On the main thread, sends the queued broadcasts, each when the thread has nothing left to do. */
    private final class OrderedSender implements Runnable, MessageQueue.IdleHandler {
        private final Context context;

        OrderedSender(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            Looper.myQueue().addIdleHandler(this);
        }

        @Override
        public boolean queueIdle() {
            Intent next;
            boolean more;
            synchronized (heldBroadcasts) {
                next = queuedBroadcasts.remove(0);
                more = !queuedBroadcasts.isEmpty();
            }
            context.sendOrderedBroadcast(next, null);
            return more;
        }
    }
}
