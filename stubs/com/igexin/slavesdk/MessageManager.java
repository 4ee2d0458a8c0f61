/*
 * Stand-in for the Getui push SDK (com.igexin.slavesdk), which no registry serves: there is no push
 * service here, so starting it does nothing.
 */
package com.igexin.slavesdk;

import android.content.Context;

public class MessageManager {

    private static final MessageManager instance = new MessageManager();

    public static MessageManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
    }

    public void setLogEnable(Context context, boolean enabled) {
    }
}
