// Stand-in for the Hyphenate 3.x IM SDK (com.hyphenate.chat.EMMessageBody), not served; written from the app's callers.
package com.hyphenate.chat;

/**
 * The content of an {@link EMMessage}.
 */
public abstract class EMMessageBody {
}
