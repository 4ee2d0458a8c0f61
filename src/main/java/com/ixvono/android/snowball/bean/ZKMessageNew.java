/*
 * Builds a new-format notice from JSON text through GsonUtils, using the caller's Context. The
 * notice's fields come from ZKMessage.
 */
package com.ixvono.android.snowball.bean;

import android.content.Context;
import com.ixvono.android.snowball.utils.GsonUtils;

/**
 * A chat notice of the new format: a JSON object with an "action".
 */
public class ZKMessageNew extends ZKMessage {

    public static ZKMessageNew newInstance(Context context, String json) {
        return GsonUtils.fromJson(context, json, ZKMessageNew.class);
    }
}
