/*
 * The send and sync methods reach the server and then keep what they get, so the device copy
 * follows each of those calls. getMessages, getTalks, markRead and the save and delete methods
 * throw no ServiceException and work on the device copy alone.
 */
package com.ixvono.android.snowball.biz.datasource;

import com.ixvono.android.snowball.biz.dataobject.MessageBean;
import com.ixvono.android.snowball.biz.dataobject.TalkBean;
import com.ixvono.android.snowball.biz.dataobject.UserBean;
import com.ixvono.android.snowball.http.ServiceException;

import java.io.File;
import java.util.List;

/**
 * The talks and messages of the signed-in user of the older message screens: kept on the device,
 * sent and fetched through the API server, received by push. Every method blocks, so callers run
 * it off the main thread.
 */
public interface MessageDataSource {

    /**
     * Sends a text; returns the message as the server kept it (its id, time and content).
     */
    MessageBean sendMessage(long toId, String content, int type) throws ServiceException;

    /**
     * Uploads a picture and sends it; the returned message's content is the picture's URL.
     */
    MessageBean sendPicture(long toId, File picture, int type) throws ServiceException;

    /**
     * Fetches the messages sent to the user since the newest one kept, keeps them and their
     * senders, and returns them.
     */
    List<MessageBean> syncMessages(long selfId) throws ServiceException;

    /**
     * Up to pageSize kept messages with a user whose id is below cursor, oldest first.
     */
    List<MessageBean> getMessages(long talkerId, long cursor, int pageSize);

    /**
     * The shown implementation ignores a message whose id is already kept, and lists a new talker
     * with an empty name.
     */
    void saveMessage(MessageBean message);

    /**
     * Removes the message from the device copy only, matched by its id for the signed-in user.
     */
    void deleteMessage(long messageId);

    /**
     * Keeps the other user of a talk, so the talk is listed even before its first message.
     */
    void saveUser(UserBean user);

    /**
     * Every talk of the user, the latest first, with its last message and its unread count in
     * listPosition.
     */
    List<TalkBean> getTalks();

    /**
     * Clears the unread mark on every kept message of the talk, which brings that talk's unread
     * count in getTalks to zero.
     */
    void markRead(long talkerId);

    /**
     * Fetches the profile from the server and keeps the name, so later calls to getTalks show it.
     */
    UserBean getUser(long userId) throws ServiceException;

    /**
     * Tells the API server which push client id reaches this device.
     */
    void registerClientId(String clientId) throws ServiceException;
}
