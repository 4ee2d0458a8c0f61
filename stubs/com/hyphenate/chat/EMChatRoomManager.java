// Stand-in for the Hyphenate 3.x IM SDK (com.hyphenate.chat.EMChatRoomManager), not served; written from the app's callers.
package com.hyphenate.chat;

import com.easemob.chat.ImServer;
import com.hyphenate.EMValueCallBack;

/**
 * Joins and leaves chat rooms of the IM server for the account logged in on this device.
 */
public class EMChatRoomManager {

    static final int ERROR_ROOM_NOT_FOUND = -1201;

    public void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> callback) {
        final String user = ImServer.get().getCurrentUser();
        ImServer.get().worker.execute(new Runnable() {
            @Override
            public void run() {
                if (user != null && ImServer.get().joinChatRoom(roomId, user)) {
                    callback.onSuccess(new EMChatRoom(roomId));
                } else {
                    callback.onError(ERROR_ROOM_NOT_FOUND, "chat room " + roomId + " can't be joined");
                }
            }
        });
    }

    public void leaveChatRoom(String roomId) {
        ImServer.get().leaveChatRoom(roomId, ImServer.get().getCurrentUser());
    }
}
