// Stand-in for the Easemob 2.x IM SDK (com.easemob.chat.EMChatOptions), not served; written from the app's callers.
package com.easemob.chat;

/**
 * Chat settings of the app; voice messages play through the speaker.
 */
public class EMChatOptions {

    /**
     * Fixed at true in this stub, with no setter; the SDK's EMChatOptions lets setUseSpeaker
     * change it.
     */
    private final boolean useSpeaker = true;

    public boolean getUseSpeaker() {
        return useSpeaker;
    }
}
