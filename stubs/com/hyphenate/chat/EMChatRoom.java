// Stand-in for the Hyphenate 3.x IM SDK (com.hyphenate.chat.EMChatRoom), not served; written from the app's callers.
package com.hyphenate.chat;

/**
 * A chat room the logged-in account joined.
 */
public class EMChatRoom {

    private final String id;

    EMChatRoom(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
