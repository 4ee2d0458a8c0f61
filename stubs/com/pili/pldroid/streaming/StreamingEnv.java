/*
 * Stand-in for Pili streaming's environment (com.pili.pldroid.streaming.StreamingEnv), which no
 * registry serves: the stand-in streams nothing, so there are no native libraries to load.
 */
package com.pili.pldroid.streaming;

import android.content.Context;

public class StreamingEnv {

    public static void init(Context context) {
    }
}
