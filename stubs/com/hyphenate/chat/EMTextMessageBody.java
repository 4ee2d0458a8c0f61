// Stand-in for the Hyphenate 3.x IM SDK (com.hyphenate.chat.EMTextMessageBody), not served; written from the app's callers.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
