/*
 * Builds an old-format notice in one of two ways: it wraps plain text as the content, or it lets
 * Gson map a JSON object's keys onto ZKMessage's fields.
 */
package com.ixvono.android.snowball.bean;

import com.ixvono.android.snowball.utils.GsonUtils;
import org.json.JSONObject;

/**
 * A chat notice of the old format: a plain string, or a JSON object without "action".
 */
public class ZKMessageOld extends ZKMessage {

    public static ZKMessageOld newInstance(String text) {
        ZKMessageOld msg = new ZKMessageOld();
        msg.setContent(text);
        return msg;
    }

    public static ZKMessageOld newInstance(JSONObject object) {
        // The object is turned back into text first, because Gson parses strings, not org.json
        // objects.
        return GsonUtils.getGson().fromJson(object.toString(), ZKMessageOld.class);
    }
}
