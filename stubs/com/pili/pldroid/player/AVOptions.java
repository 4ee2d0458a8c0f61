/*
 * Stand-in for Pili player's options (com.pili.pldroid.player.AVOptions), which no registry serves:
 * keeps the options the app sets.
 */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {

    /**
     * These values are only stored; nothing reads them.
     */
    private final Map<String, Object> options = new HashMap<String, Object>();

    public void setInteger(String key, int value) {
        options.put(key, value);
    }

    public void setString(String key, String value) {
        options.put(key, value);
    }
}
