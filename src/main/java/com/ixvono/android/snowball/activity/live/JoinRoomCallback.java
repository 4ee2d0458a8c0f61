/*
 * Reacts to joining a Hyphenate chat room for LiveFragment. On success, the fragment's message
 * listener is registered with the chat manager, then pullRedPackets is run on the UI thread. A
 * failed join is reported to the server with the error code and message.
 */
package com.ixvono.android.snowball.activity.live;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;

/**
 * Once the chat room is joined, the room's messages start coming in and the red packets sent so
 * far are fetched; a failed join is reported to the server.
 */
class JoinRoomCallback implements EMValueCallBack<EMChatRoom> {
    private final LiveFragment fragment;

    JoinRoomCallback(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(EMChatRoom room) {
        // Registered before the attach check, so the listener is added even when the fragment has
        // already left its activity.
        EMClient.getInstance().chatManager().addMessageListener(fragment.messageListener);
        if (fragment.getActivity() != null) {
            // The fetch is posted to the UI thread, and isAdded is checked again inside the
            // Runnable because the fragment can detach before the post runs.
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (fragment.isAdded()) {
                        fragment.pullRedPackets();
                    }
                }
            });
        }
    }

    @Override
    public void onError(int code, String message) {
        // The detail is built as code, a colon, then the message: code 5 with "timeout" sends
        // "5:timeout".
        fragment.liveService.joinChatRoomError(fragment.liveInfo.getChatRoomId(), code + ":" + message);
    }
}
