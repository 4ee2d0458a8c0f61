// Stands in for the IM server behind the Easemob 2.x and Hyphenate 3.x SDKs (neither is served, and
// their server can't be had): a small in-memory replacement that both SDK stand-ins share, in the
// same JVM. Not part of either SDK.
package com.easemob.chat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The IM server replacement: accounts, the conversations of every account (the receiving side of
 * a message is stored here as soon as it is sent), groups, chat rooms and uploaded files, and the
 * account logged in on this device, whose SDKs it pushes new messages and receipts to.
 *
 * <p>The app's API server replacement creates IM accounts with {@link #register}, groups with
 * {@link #createGroup}/{@link #joinGroup} and live chat rooms with {@link #createChatRoom}; a
 * test or the start command acts as another account with {@link #sendText}, {@link #send},
 * {@link #ackRead} and {@link #sendToRoom}, and reads any account's conversations with
 * {@link #conversationsOf}; the app's API server exports the history of them, which outlives
 * the device's deletions, from {@link #historyOf}.
 */
public class ImServer {

    private static final ImServer INSTANCE = new ImServer();

    /** The SDKs' worker thread: their asynchronous calls run, and their callbacks come, on it. */
    public final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "im-sdk");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Map<String, String> passwords = new HashMap<String, String>();
    private final Map<String, Hashtable<String, EMConversation>> conversations =
            new HashMap<String, Hashtable<String, EMConversation>>();
    private final Map<String, Hashtable<String, EMConversation>> history =
            new HashMap<String, Hashtable<String, EMConversation>>();
    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    private final Map<String, Set<String>> blockedGroups = new HashMap<String, Set<String>>();
    private final Map<String, Set<String>> chatRooms = new HashMap<String, Set<String>>();
    private final File storage = new File(System.getProperty("java.io.tmpdir"), "imserver-" + UUID.randomUUID());
    private String currentUser;
    private String accessToken;

    public static ImServer get() {
        return INSTANCE;
    }

    /** Creates an IM account, or sets the password of an existing one. */
    public synchronized void register(String name, String password) {
        passwords.put(name, password);
    }

    /** Logs the account in on this device if the password is right. */
    synchronized boolean login(String name, String password) {
        if (name == null || password == null || !password.equals(passwords.get(name))) {
            return false;
        }
        currentUser = name;
        accessToken = UUID.randomUUID().toString();
        return true;
    }

    /** A new start of the app on this device (a new install): no account is logged in. */
    synchronized void logout() {
        currentUser = null;
        accessToken = null;
    }

    /** The account logged in on this device, or null. */
    public synchronized String getCurrentUser() {
        return currentUser;
    }

    synchronized String getAccessToken() {
        return accessToken;
    }

    /** The live table of an account's conversations, by peer account or group id. */
    public synchronized Hashtable<String, EMConversation> conversationsOf(String account) {
        Hashtable<String, EMConversation> table = conversations.get(account);
        if (table == null) {
            table = new Hashtable<String, EMConversation>();
            conversations.put(account, table);
        }
        return table;
    }

    /**
     * The server's history of an account's conversations, by peer: every message the account
     * sent or received, kept when the account's device deletes or clears its conversations.
     */
    public synchronized Hashtable<String, EMConversation> historyOf(String account) {
        Hashtable<String, EMConversation> table = history.get(account);
        if (table == null) {
            table = new Hashtable<String, EMConversation>();
            history.put(account, table);
        }
        return table;
    }

    /** Keeps a message in the history of the account's conversation with the peer. */
    private synchronized void keep(String account, String peer, EMMessage message) {
        EMConversation kept = historyOf(account).get(peer);
        if (kept == null) {
            kept = new EMConversation(peer, getGroup(peer) != null);
            historyOf(account).put(peer, kept);
        }
        kept.addMessage(message);
    }

    /** An account's conversation with a peer, made empty if there is none yet. */
    EMConversation conversation(String account, String peer) {
        Hashtable<String, EMConversation> table = conversationsOf(account);
        boolean group = getGroup(peer) != null;
        synchronized (table) {
            EMConversation conversation = table.get(peer);
            if (conversation == null) {
                conversation = new EMConversation(peer, group);
                table.put(peer, conversation);
            }
            return conversation;
        }
    }

    public synchronized void createGroup(String groupId, String groupName, String owner) {
        EMGroup group = new EMGroup(groupId, groupName);
        group.members.add(owner);
        groups.put(groupId, group);
    }

    public synchronized void joinGroup(String groupId, String account) {
        groups.get(groupId).members.add(account);
    }

    public synchronized void leaveGroup(String groupId, String account) {
        EMGroup group = groups.get(groupId);
        if (group != null) {
            group.members.remove(account);
        }
    }

    synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    /** The groups the account is a member of. */
    synchronized List<EMGroup> groupsOf(String account) {
        List<EMGroup> result = new ArrayList<EMGroup>();
        for (EMGroup group : groups.values()) {
            if (group.members.contains(account)) {
                result.add(group);
            }
        }
        return result;
    }

    /** A blocked group's messages are no longer delivered to the account. */
    synchronized void setGroupBlocked(String account, String groupId, boolean blocked) {
        Set<String> blocks = blockedGroups.get(account);
        if (blocks == null) {
            blocks = new HashSet<String>();
            blockedGroups.put(account, blocks);
        }
        if (blocked) {
            blocks.add(groupId);
        } else {
            blocks.remove(groupId);
        }
    }

    synchronized boolean isGroupBlocked(String account, String groupId) {
        Set<String> blocks = blockedGroups.get(account);
        return blocks != null && blocks.contains(groupId);
    }

    public synchronized void createChatRoom(String roomId) {
        if (!chatRooms.containsKey(roomId)) {
            chatRooms.put(roomId, new HashSet<String>());
        }
    }

    /** False if there is no such room. */
    public synchronized boolean joinChatRoom(String roomId, String account) {
        Set<String> members = chatRooms.get(roomId);
        if (members == null) {
            return false;
        }
        members.add(account);
        return true;
    }

    public synchronized void leaveChatRoom(String roomId, String account) {
        Set<String> members = chatRooms.get(roomId);
        if (members != null) {
            members.remove(account);
        }
    }

    /**
     * Carries a chat-room message from one of the room's members to the others: to this device's
     * message listeners if its account is in the room. False if the sender is not in the room.
     */
    public boolean sendToRoom(com.hyphenate.chat.EMMessage message) {
        return sendToRoom(message, false);
    }

    /** As sendToRoom; toSender: the server sends it in the sender's name, so it reaches the sender's device too. */
    public boolean sendToRoom(com.hyphenate.chat.EMMessage message, boolean toSender) {
        boolean toThisDevice;
        synchronized (this) {
            Set<String> members = chatRooms.get(message.getTo());
            if (members == null || !members.contains(message.getFrom())) {
                return false;
            }
            toThisDevice = members.contains(currentUser) && (toSender || !currentUser.equals(message.getFrom()));
        }
        if (toThisDevice) {
            com.hyphenate.chat.EMClient.getInstance().chatManager().onMessageReceived(message);
        }
        return true;
    }

    /** As account from, sends a text message to account to. */
    public void sendText(String from, String to, String text) {
        EMMessage message = new EMMessage(EMMessage.Type.TXT, EMMessage.Direct.SEND);
        message.from = from;
        message.to = to;
        message.body = new TextMessageBody(text);
        send(message);
    }

    /**
     * Sends a message from message.getFrom() to message.getTo() (an account, or every other
     * member of a group for a group chat): uploads its file, keeps it in the sender's
     * conversation and a received copy, with the file downloaded, in each receiver's; the
     * receivers' copies count as unread. A one-to-one message counts as delivered once stored.
     * This device's SDK is told of what concerns its account. False if the file can't be read.
     */
    public boolean send(EMMessage message) {
        if (message.body instanceof FileMessageBody) {
            FileMessageBody body = (FileMessageBody) message.body;
            File uploaded = new File(storage, "files/" + message.msgId + "_" + body.fileName);
            if (body.localUrl == null || !new File(body.localUrl).isFile()
                    || !copy("file://" + body.localUrl, uploaded)) {
                return false;
            }
            body.remoteUrl = "file://" + uploaded.getAbsolutePath();
        }
        boolean group = message.chatType == EMMessage.ChatType.GroupChat;
        String user = getCurrentUser();
        conversation(message.from, message.to).addMessage(message);
        keep(message.from, message.to, message);
        List<EMMessage> received = new ArrayList<EMMessage>();
        for (String receiver : receiversOf(message)) {
            EMMessage copy = message.copyForReceiver(receiver);
            if (message.body instanceof FileMessageBody) {
                FileMessageBody body = ((FileMessageBody) message.body).copyForReceiver();
                body.remoteUrl = ((FileMessageBody) message.body).remoteUrl;
                body.fileName = ((FileMessageBody) message.body).fileName;
                copy.body = body;
                download(receiver, copy);
            }
            conversation(receiver, group ? message.to : message.from).addMessage(copy);
            keep(receiver, group ? message.to : message.from, copy);
            if (receiver.equals(user)) {
                received.add(copy);
            }
        }
        for (EMMessage copy : received) {
            EMChatManager.getInstance().onMessageReceived(copy);
        }
        if (!group) {
            message.isDelivered = true;
            if (message.from.equals(user)) {
                EMChatManager.getInstance().onReceipt(
                        EMChatManager.getInstance().getDeliveryAckMessageBroadcastAction(), message.to, message.msgId);
            }
        }
        return true;
    }

    /** The addressee, or the group's members but the sender and those who blocked the group. */
    private synchronized List<String> receiversOf(EMMessage message) {
        List<String> receivers = new ArrayList<String>();
        if (message.chatType != EMMessage.ChatType.GroupChat) {
            receivers.add(message.to);
        } else if (groups.containsKey(message.to)) {
            for (String member : groups.get(message.to).members) {
                if (!member.equals(message.from) && !isGroupBlocked(member, message.to)) {
                    receivers.add(member);
                }
            }
        }
        return receivers;
    }

    /** Account reader has read message msgId from account sender: both copies count as acked. */
    public void ackRead(String reader, String sender, String msgId) {
        EMMessage read = conversation(reader, sender).getMessage(msgId);
        EMMessage sent = conversation(sender, reader).getMessage(msgId);
        if (read != null) {
            read.isAcked = true;
        }
        if (sent != null) {
            sent.isAcked = true;
            if (sender.equals(getCurrentUser())) {
                EMChatManager.getInstance().onReceipt(
                        EMChatManager.getInstance().getAckMessageBroadcastAction(), reader, msgId);
            }
        }
    }

    /**
     * Downloads the file of a message the account received to its local url (chosen in the
     * account's files if it has none), setting the message SUCCESS or FAIL; false if the file
     * can't be had.
     */
    boolean download(String account, EMMessage message) {
        FileMessageBody body = (FileMessageBody) message.body;
        if (body.localUrl == null || body.localUrl.length() == 0) {
            body.localUrl = new File(storage, account + "/" + message.msgId + "_" + body.fileName).getAbsolutePath();
        }
        boolean downloaded = body.remoteUrl != null && copy(body.remoteUrl, new File(body.localUrl));
        message.status = downloaded ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
        return downloaded;
    }

    /** Copies what url points at (file: or http:) into file; false if it can't be read. */
    static boolean copy(String url, File file) {
        try {
            file.getAbsoluteFile().getParentFile().mkdirs();
            InputStream in = new URL(url).openStream();
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** A stored message as the server's history export gives it: from, to, msg_id, timestamp and payload {bodies, ext}. */
    public static Map<String, Object> exportRecord(EMMessage message) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        MessageBody b = message.getBody();
        if (b instanceof TextMessageBody) {
            body.put("type", "txt");
            body.put("msg", ((TextMessageBody) b).getMessage());
        } else if (b instanceof LocationMessageBody) {
            body.put("type", "loc");
            body.put("addr", ((LocationMessageBody) b).address);
            body.put("lat", ((LocationMessageBody) b).latitude);
            body.put("lng", ((LocationMessageBody) b).longitude);
        } else if (b instanceof FileMessageBody) {
            FileMessageBody file = (FileMessageBody) b;
            body.put("type", b instanceof ImageMessageBody ? "img" : b instanceof VoiceMessageBody ? "audio" : "video");
            body.put("url", file.getRemoteUrl());
            body.put("filename", file.fileName);
            body.put("secret", file.getSecret());
            if (b instanceof ImageMessageBody) {
                body.put("thumb", ((ImageMessageBody) b).getThumbnailUrl());
            }
            if (b instanceof VoiceMessageBody) {
                body.put("length", ((VoiceMessageBody) b).getLength());
            }
        }
        List<Object> bodies = new ArrayList<Object>();
        bodies.add(body);
        Map<String, Object> payload = new LinkedHashMap<String, Object>();
        payload.put("bodies", bodies);
        payload.put("ext", new LinkedHashMap<String, Object>(message.attributes));
        Map<String, Object> record = new LinkedHashMap<String, Object>();
        record.put("from", message.getFrom());
        record.put("to", message.getTo());
        record.put("msg_id", message.getMsgId());
        record.put("timestamp", message.getMsgTime());
        record.put("payload", payload);
        return record;
    }
}
