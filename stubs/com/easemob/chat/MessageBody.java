// Stand-in for the Easemob 2.x IM SDK (com.easemob.chat.MessageBody), not served; written from the app's callers.
package com.easemob.chat;

/**
 * The content of an {@link EMMessage}: text, a file (image, voice, video) or a location.
 */
public abstract class MessageBody {
}
