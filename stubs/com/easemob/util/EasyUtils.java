// Stand-in for the Easemob 2.x IM SDK (com.easemob.util.EasyUtils), not served; written from the app's callers.
package com.easemob.util;

import android.content.Context;

public class EasyUtils {

    /** The app's string resource of that name. */
    public static String getAppResourceString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return context.getString(id);
    }
}
