// Stand-in for the Easemob 2.x IM SDK (com.easemob.chat.EMChatConfig), not served; written from the app's callers.
package com.easemob.chat;

/**
 * The SDK's settings; APPKEY names the app on the IM server (the only app of the replacement).
 */
public class EMChatConfig {

    private static final EMChatConfig INSTANCE = new EMChatConfig();

    /**
     * Fixed here; the Easemob SDK reads it from the manifest's EASEMOB_APPKEY entry.
     */
    public String APPKEY = "local#im";

    public static EMChatConfig getInstance() {
        return INSTANCE;
    }
}
