/*
 * Stand-in for the Baidu Map SDK's initializer (com.baidu.mapapi.SDKInitializer), which no registry
 * serves: the stand-in map needs no native engine or key, so there is nothing to set up.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    /**
     * Does nothing in this stub; the Baidu SDK starts its map engine here.
     */
    public static void initialize(Context context) {
    }
}
