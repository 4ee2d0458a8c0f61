/*
 * Stand-in for the Getui push SDK (com.igexin.slavesdk), which no registry serves: there is no push
 * service here. Once started it hands the app's receiver this phone's client id (action 10002,
 * "clientid"), as the SDK does; the id is made once and kept.
 */
package com.igexin.slavesdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class MessageManager {

    private static final MessageManager instance = new MessageManager();

    public static MessageManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("igexin", Context.MODE_PRIVATE);
        if (!prefs.contains("clientid")) {
            prefs.edit().putString("clientid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        context.sendBroadcast(new Intent().setClassName(context, context.getPackageName() + ".receiver.PushMessageReceiver")
                .putExtra("action", 10002).putExtra("clientid", prefs.getString("clientid", null)));
    }

    /**
     * The body is empty, so nothing changes either way, whereas the Getui SDK turns its own
     * logging on or off.
     */
    public void setLogEnable(Context context, boolean enabled) {
    }
}
