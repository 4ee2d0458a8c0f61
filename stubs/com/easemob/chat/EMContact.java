// Stand-in for the Easemob 2.x IM SDK (com.easemob.chat.EMContact), not served; written from the app's callers.
package com.easemob.chat;

/**
 * Someone to chat with: an account or a group, by its IM name.
 */
public class EMContact {

    final String username;

    public EMContact(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
